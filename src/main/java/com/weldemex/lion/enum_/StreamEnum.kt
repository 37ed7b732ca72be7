package com.weldemex.lion.enum_

import com.weldemex.lion.R

/**
 * title is a string resource id. s is a short key string for the stream type.
 */
enum class StreamEnum(
    val title: Int,
    val s: String,
) {
    LIVE(R.string.title_live, "live"),
    VOD(R.string.title_vod, "movie"),
    SERIES(R.string.title_series, "series"),
}
