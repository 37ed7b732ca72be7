/*
 * Wraps the epg_listings JSON array and parcels it by hand: a count, then each Epg's fields, which
 * CREATOR reads back in the same sequence.
 */
package com.weldemex.lion.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EpgList(
    @SerializedName("epg_listings") var list: List<Epg> = emptyList()
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size prefix tells createFromParcel how many Epg records follow, since entries carry
        // no separator.
        dest.writeInt(list.size)
        for (epg in list) {
            epg.writeToParcel(dest, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<EpgList> {
        override fun createFromParcel(parcel: Parcel): EpgList {
            val size = parcel.readInt()
            // With a count of 0 the loop never runs, and an empty EpgList results.
            val list = ArrayList<Epg>(size)
            for (i in 0 until size) {
                list.add(Epg.createFromParcel(parcel))
            }
            return EpgList(list)
        }

        override fun newArray(size: Int) = arrayOfNulls<EpgList>(size)
    }
}
