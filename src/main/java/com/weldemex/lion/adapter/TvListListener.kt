/*
 * Callback that a live channel row calls with its adapter position and channel.
 */
package com.weldemex.lion.adapter

import com.weldemex.lion.data.model.Live

interface TvListListener {
    fun onTVClicked(position: Int, stream: Live)
}
