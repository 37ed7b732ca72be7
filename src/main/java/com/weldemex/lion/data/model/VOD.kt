/*
 * Describes one video-on-demand entry from a Gson-parsed listing. It hands its id, number, name
 * and container extension to the Stream base, choosing the mime type from the extension. Equality
 * and hashing use num, name and id only, so icon, category and extension are ignored. Its writer
 * and CREATOR share one field order.
 */
package com.weldemex.lion.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Only the exact lowercase "mkv" maps to "video/avc". Any other extension, for example "mp4" or
 * "MKV", gets "video/mp4".
 */
class VOD(
    @SerializedName("num")
    var num: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("stream_id")
    var id: Int,
    @SerializedName("stream_icon")
    val streamIcon: String? = null,
    @SerializedName("category_id")
    val categoryId: String? = null,
    @SerializedName("container_extension")
    var containerExt: String
) : Stream(
    id, num, name, containerExt, if (containerExt == "mkv") "video/avc" else "video/mp4"
), Parcelable {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VOD

        if (num != other.num) return false
        if (name != other.name) return false
        if (id != other.id) return false

        return true
    }

    /**
     * Combines the fields with the 31 multiplier. For example, num 1, a name hash h and id 5 give
     * 31*(31*1+h)+5, matching the three fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = num
        result = 31 * result + name.hashCode()
        result = 31 * result + id
        return result
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Icon and category are written as possibly-null strings, and createFromParcel reads them
     * without !!. Name and extension are read with !!, so they throw if null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(num)
            writeString(name)
            writeInt(id)
            writeString(streamIcon)
            writeString(categoryId)
            writeString(containerExt)
        }
    }


    companion object CREATOR : Parcelable.Creator<VOD> {
        override fun createFromParcel(parcel: Parcel): VOD {
            return VOD(
                parcel.readInt(),
                parcel.readString()!!, parcel.readInt(), parcel.readString(), parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VOD?> {
            return arrayOfNulls(size)
        }
    }

}
