/*
 * Callback that a season row calls with its adapter position and season.
 */
package com.weldemex.lion.adapter

import com.weldemex.lion.data.model.Season

interface SeasonListListener {
    fun onSeasonClicked(position: Int, season: Season)
}
