/*
 * Carries one listing entry whose eleven nullable string fields Gson maps from JSON and that
 * Android can pass between components as a Parcelable. writeToParcel and CREATOR move the fields
 * in the same fixed order, so the two lists must stay aligned.
 */
package com.weldemex.lion.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Epg(
    @SerializedName("id") var id: String? = null,
    @SerializedName("epg_id") var epgId: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("lang") var lang: String? = null,
    @SerializedName("start") var start: String? = null,
    @SerializedName("end") var end: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("channel_id") var channelId: String? = null,
    @SerializedName("start_timestamp") var startTimestamp: String? = null,
    @SerializedName("stop_timestamp") var stopTimestamp: String? = null,
    @SerializedName("stream_id") var streamId: String? = null
) : Parcelable {

    /**
     * Fields go out in constructor order. writeString accepts null, so absent values come back as
     * null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(epgId)
        dest.writeString(title)
        dest.writeString(lang)
        dest.writeString(start)
        dest.writeString(end)
        dest.writeString(description)
        dest.writeString(channelId)
        dest.writeString(startTimestamp)
        dest.writeString(stopTimestamp)
        dest.writeString(streamId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Epg> {
        /**
         * Reads strings back by position into the constructor, so reordering either side silently
         * moves values into the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel) = Epg(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Gives Android the typed array it needs when unparceling arrays of Epg.
         */
        override fun newArray(size: Int) = arrayOfNulls<Epg>(size)
    }
}
