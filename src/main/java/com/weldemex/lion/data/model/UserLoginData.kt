/*
 * Pairs a user's info with the server info from the login response. It parcels both into a single
 * Parcel by delegating to each part's own writer and CREATOR.
 */
package com.weldemex.lion.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserLoginData(@SerializedName("user_info") val userInfo: UserInfo,
                         @SerializedName("server_info") val serverInfo: ServerInfo
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * UserInfo goes first and ServerInfo after it in the shared Parcel, and createFromParcel reads
     * them in the same order. Swapping either side would misread every field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            userInfo.writeToParcel(this, flags)
            serverInfo.writeToParcel(this, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserLoginData> {
        override fun createFromParcel(parcel: Parcel): UserLoginData {
            return UserLoginData(
                UserInfo.CREATOR.createFromParcel(parcel),
                ServerInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UserLoginData?> {
            return arrayOfNulls(size)
        }
    }
}
