package com.weldemex.lion.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * A channel of get_live_streams. Live streams are always played as HLS, so the Stream extension is
 * "m3u8" and its MIME type "application/x-mpegURL".
 */
class Live(
    @SerializedName("num")
    var num: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("stream_id")
    var id: Int,
    @SerializedName("stream_icon")
    val streamIcon: String? = null,
    @SerializedName("category_id")
    val categoryId: String? = null
) : Stream(
    id, num, name, "m3u8", "application/x-mpegURL"
), Parcelable {


    /**
     * Equality ignores streamIcon and categoryId. hashCode combines the same three fields, so
     * equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Live

        if (num != other.num) return false
        if (name != other.name) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = num
        result = 31 * result + name.hashCode()
        result = 31 * result + id
        return result
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(num)
            writeString(name)
            writeInt(id)
            writeString(streamIcon)
            writeString(categoryId)
        }
    }


    companion object CREATOR : Parcelable.Creator<Live> {
        /**
         * Arguments follow the writeToParcel order. name must be non-null in the parcel, or the
         * assertion throws.
         */
        override fun createFromParcel(parcel: Parcel): Live {
            return Live(
                parcel.readInt(),
                parcel.readString()!!, parcel.readInt(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Live?> {
            return arrayOfNulls(size)
        }
    }

}
