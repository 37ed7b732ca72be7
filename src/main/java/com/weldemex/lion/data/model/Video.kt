/*
 * Holds the codec details of one video track, decoded from JSON by Gson with every field nullable,
 * and parcels them field by field. A nullable Int cannot go through writeInt directly, so each one
 * is preceded by a presence flag: 1 followed by the value, or 0 alone. createFromParcel must read
 * the same sequence, with strings and flagged ints interleaved in declaration order.
 */
package com.weldemex.lion.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Video(
    @SerializedName("codec_name")
    var codecName: String? = null,
    @SerializedName("codec_type")
    var codecType: String? = null,
    @SerializedName("codec_tag_string")
    var codecTagString: String? = null,
    @SerializedName("width")
    var width: Int? = null,
    @SerializedName("height")
    var height: Int? = null,
    @SerializedName("has_b_frames")
    var hasBFrames: Int? = null,
    @SerializedName("display_aspect_ratio")
    var displayAspectRatio: String? = null,
    @SerializedName("level")
    var level: Int? = null,
    @SerializedName("field_order")
    var fieldOrder: String? = null,
    @SerializedName("is_avc")
    var isAvc: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(codecName)
            writeString(codecType)
            writeString(codecTagString)
            // For example, a width of 1920 writes 1 and then 1920, while a null width writes only
            // 0. The let block returns Unit, which is non-null, so the elvis branch runs only when
            // width is null.
            width?.let {
                this.writeInt(1)
                this.writeInt(it)
            } ?: this.writeInt(0)
            height?.let {
                this.writeInt(1)
                this.writeInt(it)
            } ?: this.writeInt(0)
            hasBFrames?.let {
                this.writeInt(1)
                this.writeInt(it)
            } ?: this.writeInt(0)
            writeString(displayAspectRatio)
            level?.let {
                this.writeInt(1)
                this.writeInt(it)
            } ?: this.writeInt(0)
            writeString(fieldOrder)
            writeString(isAvc)
        }
    }

    companion object CREATOR : Parcelable.Creator<Video> {
        /**
         * Constructor arguments are evaluated left to right, which keeps the reads in step with
         * the write order.
         */
        override fun createFromParcel(parcel: Parcel): Video {
            return with(parcel) {
                Video(
                    readString(),
                    readString(),
                    readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    readString(),
                    readString()
                )
            }
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }
}
