/*
 * Holds the strings ApiClient sends: most are action values, while CETEGORY, SERIES_ID and
 * STREAM_ID are used as query parameter names.
 */
package com.weldemex.lion.enum_

enum class ActionEnum(val action: String) {
    LIVE_CATEGORIES("get_live_categories"),
    VOD_CATEGORIES("get_vod_categories"),
    SERIES_CATEGORIES("get_series_categories"),
    LIVE_STREAMS("get_live_streams"),
    VOD_STREAMS("get_vod_streams"),
    SERIES("get_series"),
    CETEGORY("category_id"),
    SERIES_INFO("get_series_info"),
    SERIES_ID("series_id"),
    VOD_INFO("get_vod_info"),
    VOD_ID("vod_id"),

    GET_EPG("get_short_epg"),
    ALL_EPG("get_simple_data_table"),
    STREAM_ID("stream_id"),
}
