package com.quaroza.common

import android.content.Intent

import androidx.fragment.app.Fragment

/**
 * The Flutter page of the account-opening flow, hosted by FlutterViewActivity. The activity hands
 * on its lifecycle calls, and answers the page's native requests through success().
 */
interface IOpenAccountFlutterView {
    /**
     * Creates the Flutter fragment that shows the route given as JSON.
     */
    fun createFragment(routeJson: String): Fragment

    /**
     * Attaches a fragment that was restored by the fragment manager.
     */
    fun setFlutterFragment(fragment: Fragment)

    /**
     * The pending result object of the current native request; null clears it.
     */
    fun setResultObject(result: Any?)

    /**
     * Answers the pending native request.
     */
    fun success(data: Any?)

    fun onPostResume()
    fun onNewIntent(intent: Intent)
    fun onBackPressed()
    fun onUserLeaveHint()
    fun onTrimMemory(level: Int)
}
