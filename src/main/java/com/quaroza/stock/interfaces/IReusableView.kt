/*
 * Marks views that can reset to default data and be reused. The default getSupportFragmentManager
 * looks up the activity through the context of the first touchable view under rootView, and
 * returns null for implementers that are not ViewGroups or when that activity is not a
 * FragmentActivity.
 */
package com.quaroza.stock.interfaces

import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import base.stock.tools.component.AndroidUtil

interface IReusableView {
    fun setDefaultData()

    fun getSupportFragmentManager(): FragmentManager? {
        if (this is ViewGroup) {
            val currentActivity = AndroidUtil.getCurrentActivity(rootView.touchables.getOrNull(0)?.context)
            val fragmentActivity = if (currentActivity is FragmentActivity) currentActivity else null
            return fragmentActivity?.supportFragmentManager
        }
        return null
    }
}
