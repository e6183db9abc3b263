/*
 * Maps a click event's numeric key to a navigation action. The key, value and landing URL fields
 * come from JSON, and handleClickJump chooses a branch by the key. The deep-link branch tries
 * landingUrl as an external VIEW intent. If no activity resolves that intent, it falls back to
 * opening eventValue in a browser.
 */
package com.quaroza.material.data

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.navigations.Navigations

class AdvertisementResponseEvent {

    @SerializedName("event_key")
    var eventKey: Int = 0

    @SerializedName("event_value")
    var eventValue: String = ""

    @SerializedName("landing_url")
    var landingUrl = ""

    public fun isDeepLinkUrl(): Boolean {
        return eventKey == TYPE_DEEP
    }

    /**
     * Returns true for link, download, paste and unmatched keys, including keys that trigger no
     * action; only the deep-link branch can return false.
     */
    public fun handleClickJump(activity: Activity): Boolean {
        when (eventKey) {
            TYPE_LINK -> {
                Navigations.handleInnerUrlLoading(eventValue, activity, Navigations.InnerUrlLoadingExtra.openInBrowser())
            }
            TYPE_DOWNLOAD -> {
                Navigations.startAppBrowser(activity, eventValue)
            }
            TYPE_DEEP -> {
                return handleDeepLinkJump(activity)
            }
            TYPE_PASTE -> {
                // A non-numeric eventValue parses to null, and 0L is passed on in its place.
                val tweetId = eventValue.toLongOrNull()
                Navigations.resolveObjectIdTweet(activity, tweetId ?: 0L)
            }
        }
        return true
    }

    /**
     * Returns false without any fallback when landingUrl is empty. When nothing resolves the
     * intent, it opens eventValue instead but still returns false, so callers see false in both
     * cases.
     */
    private fun handleDeepLinkJump(activity: Activity): Boolean {
        if (TextUtils.isEmpty(landingUrl)) {
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl))
        val pm = activity.packageManager
        if (null != intent.resolveActivity(pm)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            return true
        } else {
            Navigations.handleInnerUrlLoading(eventValue, activity, Navigations.InnerUrlLoadingExtra.openInBrowser())
        }
        return false
    }

    companion object {
        /**
         * Values are compared against eventKey, which is read from "event_key".
         */
        const val TYPE_LINK = 1//link for url
        const val TYPE_DOWNLOAD = 2//link for download url
        const val TYPE_DEEP = 3//link for deep link url
        const val TYPE_PASTE = 4//tweet for tweet
    }
}
