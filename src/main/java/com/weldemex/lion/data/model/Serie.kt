/*
 * Holds one series record that Gson fills from JSON through the SerializedName keys and that moves
 * between Android components as a Parcelable. writeToParcel writes every field in a fixed order,
 * the Parcel constructor reads them back in that same order, and CREATOR calls that constructor.
 * Any change to a field's position or type must be made on both sides, or later fields are read
 * from the wrong bytes.
 */
package com.weldemex.lion.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Only num, name, seriesId and cover have no default, so every other field can be left out when
 * building one by hand.
 */
class Serie(
    @SerializedName("num")
    var num: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("series_id")
    var seriesId: Int,
    @SerializedName("cover")
    var cover: String,
    @SerializedName("plot")
    var plot: String? = null,
    @SerializedName("cast")
    var cast: String? = null,
    @SerializedName("director")
    var director: String? = null,
    @SerializedName("genre")
    var genre: String? = null,
    @SerializedName("releaseDate")
    var releaseDate: String? = null,
    @SerializedName("rating")
    var rating: String? = null,
    @SerializedName("rating_5based")
    var rating5based: String? = null,
    @SerializedName("backdrop_path")
    var backdropPath: ArrayList<String> = arrayListOf(),
    @SerializedName("youtube_trailer")
    var youtubeTrailer: String? = null,
    @SerializedName("tmdb")
    var tmdb: String? = null,
    @SerializedName("episode_run_time")
    var episodeRunTime: String? = null,
    @SerializedName("category_id")
    var categoryId: String? = null,
    @SerializedName("category_ids")
    var categoryIds: ArrayList<Int> = ArrayList()
) : Parcelable {
    /**
     * Each read matches a write in writeToParcel, one for one; a null name or cover makes its
     * String cast throw here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() as String,
        parcel.readInt(),
        parcel.readString() as String,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList() as ArrayList<String>,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        ArrayList<Int>().apply {
            // The range end is evaluated once, so the count is read before any element; a count of
            // 2 followed by 7 and 9 gives [7, 9].
            for (i in 0..<parcel.readInt()) {
                add(parcel.readInt())
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.num)
        parcel.writeString(this.name)
        parcel.writeInt(this.seriesId)
        parcel.writeString(this.cover)
        parcel.writeString(this.plot)
        parcel.writeString(this.cast)
        parcel.writeString(this.director)
        parcel.writeString(this.genre)
        parcel.writeString(this.releaseDate)
        parcel.writeString(this.rating)
        parcel.writeString(this.rating5based)
        parcel.writeStringList(this.backdropPath)
        parcel.writeString(this.youtubeTrailer)
        parcel.writeString(this.tmdb)
        parcel.writeString(this.episodeRunTime)
        parcel.writeString(this.categoryId)
        // The size goes first so the Parcel constructor knows how many ints to read back.
        parcel.writeInt(this.categoryIds.size)
        for (categoryId in this.categoryIds) {
            parcel.writeInt(categoryId)
        }
    }

    /**
     * Android finds this factory through the CREATOR name, which Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<Serie> {
        override fun createFromParcel(parcel: Parcel): Serie {
            return Serie(parcel)
        }

        override fun newArray(size: Int): Array<Serie?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
