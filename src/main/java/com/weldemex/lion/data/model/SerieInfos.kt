/*
 * Groups a series' seasons, its Serie details and its episodes, keyed by season number as text.
 * The parcel holds the season count and each Season, then the Serie, then the number of episode
 * groups, each with its key, its size and its Episodes. The seasonsList getter can replace the
 * seasons field, so later writes carry the rebuilt list.
 */
package com.weldemex.lion.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class SerieInfos(
    @SerializedName("seasons")
    var seasons: ArrayList<Season>,
    @SerializedName("info")
    var info: Serie,
    @SerializedName("episodes")
    var episodes: HashMap<String, ArrayList<Episode>>
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes, with each Season, Serie and Episode consuming
     * exactly what its own writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this(
        ArrayList<Season>().apply {
            for (i in 0..<parcel.readInt()) {
                add(Season.CREATOR.createFromParcel(parcel))
            }
        },
        Serie.CREATOR.createFromParcel(parcel),
        HashMap<String, ArrayList<Episode>>().apply {
            for (i in 0..<parcel.readInt()) {
                put(
                    parcel.readString() as String,
                    ArrayList<Episode>().apply {
                        for (j in 0..<parcel.readInt()) {
                            add(Episode.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }
        })

    // When the season list doesn't match the episode groups, it is rebuilt from the episode keys.
    val seasonsList: ArrayList<Season> get() {
        // Three seasons and three episode keys return the stored list as is.
        if (seasons.isNotEmpty() && seasons.size == episodes.size) {
            return seasons
        } else {
            // Trailing digits and whitespace are stripped from the first season's name, so "Season
            // 2" gives the prefix "Season"; with no seasons it is "S".
            val seasonPrefix = if (seasons.isNotEmpty()) seasons[0].name.replace(
                "\\d+$".toRegex(),
                ""
            ).trim() else "S"
            // Assigning the field means the next call with a non-empty rebuilt list returns it
            // directly.
            seasons = ArrayList<Season>()
            // Each key gives one season named prefix plus key, e.g. "Season" and "3" give "Season
            // 3", with the group size as text; HashMap order is kept and a non-numeric key throws.
            for (entry in episodes) {
                seasons.add(
                    Season(
                        "$seasonPrefix ${entry.key}",
                        entry.value.size.toString(),
                        "",
                        null,
                        info.cover,
                        "",
                        entry.key.toInt(),
                        info.cover,
                        info.releaseDate,
                        ""
                    )
                )
            }
            return seasons
        }
    }

    fun haveOneSeason(): Boolean {
        // Only the episode groups count, not the seasons list.
        return episodes.entries.size == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.seasons.size)
        this.seasons.forEach {
            it.writeToParcel(parcel, flags)
        }
        this.info.writeToParcel(parcel, flags)
        parcel.writeInt(this.episodes.size)
        for (entry in this.episodes) {
            parcel.writeString(entry.key)
            parcel.writeInt(entry.value.size)
            entry.value.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SerieInfos> {
        override fun createFromParcel(parcel: Parcel): SerieInfos {
            return SerieInfos(parcel)
        }

        override fun newArray(size: Int): Array<SerieInfos?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
