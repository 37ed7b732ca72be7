/*
 * Holds server connection details from JSON, a URL, three ports and a protocol, all as text. As a
 * Parcelable it writes the five strings in field order and the Parcel constructor reads them back
 * in that order.
 */
package com.weldemex.lion.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ServerInfo(
    val url: String,
    val port: String,
    @SerializedName("https_port")
    val httpsPort: String,
    @SerializedName("server_protocol")
    val protocol: String,
    @SerializedName("rtmp_port")
    val rtmpPort: String
) : Parcelable {
    /**
     * Every read is cast to String, so a null written for any field throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(port)
        parcel.writeString(httpsPort)
        parcel.writeString(protocol)
        parcel.writeString(rtmpPort)
    }

    companion object CREATOR : Parcelable.Creator<ServerInfo> {
        override fun createFromParcel(parcel: Parcel): ServerInfo {
            return ServerInfo(parcel)
        }

        override fun newArray(size: Int): Array<ServerInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
