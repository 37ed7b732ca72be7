/*
 * Callback that a VOD row calls with its adapter position and stream.
 */
package com.weldemex.lion.adapter

import com.weldemex.lion.data.model.VOD

interface VodListListener {
    fun onVodClicked(position: Int, stream: VOD)
}
