/*
 * Parcelable value of three nullable strings, symbol, name and pic, each defaulting to empty.
 */
package com.quaroza.stock.data

import android.os.Parcel
import android.os.Parcelable

data class GuideSymbol(val symbol: String? = "", val name: String? = "", val pic: String? = "") : Parcelable {
    /**
     * Reads the strings in the same order writeToParcel writes them; changing one order without
     * the other would put values in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(symbol)
        parcel.writeString(name)
        parcel.writeString(pic)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GuideSymbol> {
        override fun createFromParcel(parcel: Parcel): GuideSymbol {
            return GuideSymbol(parcel)
        }

        override fun newArray(size: Int): Array<GuideSymbol?> {
            return arrayOfNulls(size)
        }
    }

}
