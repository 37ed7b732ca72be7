/*
 * Callback that an episode row calls with its adapter position and episode.
 */
package com.weldemex.lion.adapter

import com.weldemex.lion.data.model.Episode

interface EpisodesListListener {
    fun onEpisodeClicked(position: Int, episode: Episode)
}
