package com.quaroza.stock.navigation

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.initInterface

/**
 * Screens of the account-opening module (opening guide, live face check, signature capture,
 * country picker, paper account). The module that implements them is found through ServiceLoader;
 * without it every call does nothing. The companion delegates every call to it.
 */
interface IOpenNavigations {

    companion object : IOpenNavigations by initInterface(IOpenNavigations::class.java)

    fun getOpenAccountGuideFragment(): Fragment

    /** The captured signature comes back to [activity]'s onActivityResult under [requestCode]. */
    fun openSignatureCaptureActivityV4(activity: Activity, requestCode: Int)

    fun startLiveDetectPage(activity: Activity)

    fun startLiveDetectPage(activity: Activity, requestCode: Int, customerId: String?)

    fun startOmnibusUpgradeLearnMore(context: Context?, isSgpLicense: Boolean)

    fun startOpenAccountGuide(context: Context?, customerId: String?, account: Account?)

    fun startOpenVirtualPage(context: Context?)

    fun startSelectCountryPage(activity: Activity?, requestCode: Int, countryCode: String?, license: String?, type: Int)
}
