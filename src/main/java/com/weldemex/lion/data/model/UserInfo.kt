/*
 * Holds one account's login reply. Gson maps the snake_case JSON keys onto these fields, and the
 * class travels between Android components as a Parcel. Identity rests on username alone: equals
 * and hashCode look at nothing else, so two instances with a different status or different formats
 * still count as equal. writeToParcel and CREATOR.createFromParcel must keep the same field order,
 * because a Parcel is read back by position.
 */
package com.weldemex.lion.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserInfo(val username: String, val password: String, val message: String, val status: String,
                    @SerializedName("exp_date") val expDate: String,
                    @SerializedName("created_at") val createdAt: String,
                    @SerializedName("allowed_output_formats") val outputFormats: Array<String>) : Parcelable {

    /**
     * Replaces the generated data-class equality, which would compare the array by reference. Here
     * only username decides, so copies that differ in any other field collapse into one in sets or
     * map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserInfo

        if (username != other.username) return false

        return true
    }

    /**
     * Hashes username alone so that it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return username.hashCode()
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes six strings and then the array, and createFromParcel reads them back in exactly this
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(username)
            writeString(password)
            writeString(message)
            writeString(status)
            writeString(expDate)
            writeString(createdAt)
            writeStringArray(outputFormats)
        }
    }

    override fun toString(): String {
        return "UserInfo(username=$username, password=$password, message=$message, status=$status, expDate=$expDate, createdAt=$createdAt, outputFormats=${outputFormats.contentToString()})"
    }


    companion object CREATOR : Parcelable.Creator<UserInfo> {
        /**
         * Each !! throws if the value read back is null, so every field must be non-null when it
         * is written.
         */
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArray()!!
            )
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
