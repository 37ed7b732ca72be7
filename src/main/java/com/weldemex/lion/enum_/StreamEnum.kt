package com.weldemex.lion.enum_

import com.weldemex.lion.R

/**
 * title is a string resource id. path is the stream type's folder in a stream URL.
 */
enum class StreamEnum(
    val title: Int,
    val path: String,
) {
    LIVE(R.string.title_live, "live"),
    VOD(R.string.title_vod, "movie"),
    SERIES(R.string.title_series, "series"),
}
