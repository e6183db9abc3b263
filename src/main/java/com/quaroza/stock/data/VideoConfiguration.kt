/*
 * Holds playback state (position, clicked flag, silence flag) and carries it through a Parcel. The
 * parcel constructor must read the fields in the same order writeToParcel writes them: a long,
 * then two bytes.
 */
package com.quaroza.stock.data

import android.os.Parcel
import android.os.Parcelable

data class VideoConfiguration(
        /** 目前为播放位置 */
        var currentPosition: Long = 0,
        var clicked: Boolean = false
) : Parcelable {

    var silence: Boolean = false

    /**
     * silence is declared outside the primary constructor, so the data class leaves it out of
     * equals, copy and toString, and it has to be restored separately here.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readByte() != 0.toByte()) {
        silence = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(currentPosition)
        parcel.writeByte(if (clicked) 1 else 0)
        parcel.writeByte(if (silence) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoConfiguration> {
        override fun createFromParcel(parcel: Parcel): VideoConfiguration {
            return VideoConfiguration(parcel)
        }

        override fun newArray(size: Int): Array<VideoConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
