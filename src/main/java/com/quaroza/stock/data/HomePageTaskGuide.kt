/*
 * Holds the text and picture fields of a home-page task guide along with its symbol list, and
 * implements Parcelable so it can be passed through an Intent or Bundle. The parcel constructor
 * rebuilds the object by reading values in the same order that writeToParcel writes them.
 */
package com.quaroza.stock.data

import android.os.Parcel
import android.os.Parcelable

data class HomePageTaskGuide(
        val guidePic: String? = "",
        val buttonPic: String? = "",
        val campaignDes: String? = "",
        val symbolsDesPic: String? = "",
        val rewardDes: String? = "",
        val taskRules: String? = "",
        val complianceText: String? = "",
        val campaignDesTitle: String? = "",
        val symbols: List<GuideSymbol>? = mutableListOf()
) : Parcelable {
    /**
     * The eight reads must follow the write order in writeToParcel. All eight fields are strings,
     * so swapping two reads would not fail; it would quietly put each value into the wrong
     * property.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(GuideSymbol)
            ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(guidePic)
        parcel.writeString(buttonPic)
        parcel.writeString(campaignDes)
        parcel.writeString(symbolsDesPic)
        parcel.writeString(rewardDes)
        parcel.writeString(taskRules)
        parcel.writeString(complianceText)
        parcel.writeString(campaignDesTitle)
        // writeTypedList writes -1 for a null list, and createTypedArrayList reads that back as
        // null, so a null symbols list stays null after the round trip.
        parcel.writeTypedList(symbols)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * framework looks up.
     */
    companion object CREATOR : Parcelable.Creator<HomePageTaskGuide> {
        override fun createFromParcel(parcel: Parcel): HomePageTaskGuide {
            return HomePageTaskGuide(parcel)
        }

        override fun newArray(size: Int): Array<HomePageTaskGuide?> {
            return arrayOfNulls(size)
        }
    }

}
