/*
 * Carries one season's Gson-mapped fields between Android components as a Parcelable.
 * writeToParcel writes the ten fields in declaration order, and the Parcel constructor, reached
 * through createFromParcel, reads them back in that same order, so both lists must change
 * together.
 */
package com.weldemex.lion.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A season of get_series_info. airDate and releaseDate may be null; the other strings are
 * expected to be present.
 */
data class Season(
    @SerializedName("name")
    val name: String,
    @SerializedName("episode_count")
    val episodeCount: String,
    @SerializedName("overview")
    val overview: String,
    @SerializedName("air_date")
    val airDate: String?,
    @SerializedName("cover")
    val cover: String,
    @SerializedName("cover_tmdb")
    val coverTmdb: String,
    @SerializedName("season_number")
    val seasonNumber: Int,
    @SerializedName("cover_big")
    val coverBig: String,
    @SerializedName("releaseDate")
    val releaseDate: String?,
    @SerializedName("duration")
    val duration: String
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString(),
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readInt(),
        parcel.readString() as String,
        parcel.readString(),
        parcel.readString() as String
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(episodeCount)
        parcel.writeString(overview)
        // airDate and releaseDate are the only strings that may be written as null. The
        // constructor reads them without a cast, while a null in any other string field makes its
        // as String cast throw.
        parcel.writeString(airDate)
        parcel.writeString(cover)
        parcel.writeString(coverTmdb)
        // The single int sits between coverTmdb and coverBig, matching the readInt position in the
        // constructor.
        parcel.writeInt(seasonNumber)
        parcel.writeString(coverBig)
        parcel.writeString(releaseDate)
        parcel.writeString(duration)
    }

    companion object CREATOR : Parcelable.Creator<Season> {
        override fun createFromParcel(parcel: Parcel): Season {
            return Season(parcel)
        }

        override fun newArray(size: Int): Array<Season?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }
}
