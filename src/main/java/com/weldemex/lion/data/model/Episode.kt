/*
 * Describes one episode decoded by Gson and parcelable by Android. It also builds a Stream from
 * its id, number, title and container extension. Equality uses id, num and title only. Parcel
 * reads mirror the write order field for field.
 */
package com.weldemex.lion.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Stream receives id parsed to Int, so a non-numeric id throws NumberFormatException. A
 * containerExt of "mkv" yields "video/avc", and any other value, such as "avi", yields
 * "video/mp4".
 */
class Episode(
    @SerializedName("id") var id: String,
    @SerializedName("episode_num") var num: Int,
    @SerializedName("title") var title: String,
    @SerializedName("container_extension") var containerExt: String,
    @SerializedName("custom_sid") var customSid: String? = null,
    @SerializedName("added") var added: String? = null,
    @SerializedName("season") var season: Int,
    @SerializedName("direct_source") var directSource: String? = null
) : Stream(
    id.toInt(),
    num,
    title,
    containerExt,
    when (containerExt) {
        "mkv" -> "video/avc"
        else -> "video/mp4"
    }
), Parcelable {
    // season and the optional fields are ignored. Episodes with equal id, num and title but
    // different seasons are equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Episode

        if (id != other.id) return false
        if (num != other.num) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same three fields that equals checks, using the usual 31 multiplier.
        var result = id.hashCode()
        result = 31 * result + num
        result = 31 * result + title.hashCode()
        return result
    }

    // Order must match createFromParcel exactly. Only customSid, added and directSource may be
    // written as null.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(num)
        dest.writeString(title)
        dest.writeString(containerExt)
        dest.writeString(customSid)
        dest.writeString(added)
        dest.writeInt(season)
        dest.writeString(directSource)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Episode> {
        /**
         * The three !! reads throw if the parcel holds null there. That is never the case for the
         * non-null properties written above.
         */
        override fun createFromParcel(parcel: Parcel) = Episode(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Episode>(size)
    }
}
