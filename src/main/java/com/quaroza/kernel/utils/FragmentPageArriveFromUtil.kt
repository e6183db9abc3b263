/*
 * Keeps, for each live Activity, an ordered list of page-position strings shown in it, and answers
 * which page led to the current one. pageShow appends the current position, or the source position
 * when that is missing, unless it equals the last entry; getArriveFrom reads the list back. Both
 * reach the list through getFragmentPageHistory, which first drops entries whose Activity has been
 * collected and creates an empty list for an Activity seen for the first time. The callbacks
 * registered by init save the list into the instance-state Bundle and restore it when the Activity
 * is re-created.
 */
package com.quaroza.kernel.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

import base.stock.tools.component.ActivityUtil

import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * 按 Activity 记录 Fragment 页面的展示历史，用于获取 Fragment 页面的访问来源
 */
object FragmentPageArriveFromUtil {

    //用于存储页面展示历史，仅用于获取访问来源
    private val fragmentPageHistoryOfActivities: HashMap<WeakReference<Activity>, MutableList<String>> = hashMapOf()

    /**
     * Bundle key under which the history is stored as a CharSequence array.
     */
    private const val STATE_KEY_FRAGMENT_PAGE_HISTORY = "\$fragment_page_arrive_from_util_state_key_fragment_page_history"
    private val activityLifecycleCallbacks: ActivityUtil.SimpleActivityLifecycleCallbacks = object : ActivityUtil.SimpleActivityLifecycleCallbacks() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            super.onActivityCreated(activity, savedInstanceState)
            if (savedInstanceState != null) {
                // A re-created Activity is a new instance, so it gets a fresh list here; clear
                // plus addAll makes the restored array replace it fully.
                val fragmentPageHistorySaveInstanceState: Array<CharSequence>? = savedInstanceState.getCharSequenceArray(STATE_KEY_FRAGMENT_PAGE_HISTORY)
                fragmentPageHistorySaveInstanceState?.let {
                    val itemsHistory: MutableList<String> = getFragmentPageHistory(activity)
                    itemsHistory.clear()
                    itemsHistory.addAll(fragmentPageHistorySaveInstanceState.map { item -> item.toString() })
                }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            super.onActivitySaveInstanceState(activity, outState)
            val itemsHistory: MutableList<String> = getFragmentPageHistory(activity)
            // The Array<String> from toTypedArray is stored as a CharSequence array and turned
            // back into strings on restore.
            outState.putCharSequenceArray(STATE_KEY_FRAGMENT_PAGE_HISTORY, itemsHistory.toTypedArray())
        }
    }

    /**
     * Without this registration the history is still recorded but never saved or restored across
     * Activity re-creation.
     */
    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    @JvmStatic
    fun pageShow(activity: Activity) {
        var pagePosition: String? = TrackPageUtils.getPagePosition(activity)
        if (pagePosition.isNullOrEmpty()) {
            // If both lookups give null, nothing is recorded; a non-null empty fallback is still
            // added.
            pagePosition = TrackPageUtils.getSourcePagePosition(activity)
        }
        pagePosition?.let {
            val items= getFragmentPageHistory(activity)
            //同一页面连续展示时只记录一次
            if(items.lastOrNull() != it) {
                items.add(it)
            }
        }

    }

    @JvmStatic
    fun getArriveFrom(activity: Activity):String? {
     val items= getFragmentPageHistory(activity)
        // Example: history [A, B] with current position B returns A; history [B] alone returns the
        // source position.
        return if (items.lastOrNull() == TrackPageUtils.getPagePosition(activity)) {
            if (items.size >= 2) items[items.size - 2] else TrackPageUtils.getSourcePagePosition(activity)
        } else {
            //上一个页面到达当前页面，后退到上一个页面没有销毁的情况的发生
            items.lastOrNull() ?: TrackPageUtils.getSourcePagePosition(activity)
        }
    }

    /**
     * Keys are matched by the referent they hold, so each lookup scans every key; pruning first
     * keeps collected Activities from piling up.
     */
    private fun getFragmentPageHistory(activity: Activity): MutableList<String> {
        //删掉为null的weakReference
        fragmentPageHistoryOfActivities.keys.filter { it.get() == null }.forEach {
            fragmentPageHistoryOfActivities.remove(it)
        }

        //为第一次获取得activity添加新的历史记录
        var akey: WeakReference<Activity>? = fragmentPageHistoryOfActivities.keys.firstOrNull { activity == it.get() }
        if (akey == null) {
            akey = WeakReference<Activity>(activity)
            val items : MutableList<String> =  mutableListOf()
            fragmentPageHistoryOfActivities.put(akey, items)
        }
        // The key was either found or just inserted, so this lookup is never null.
        return fragmentPageHistoryOfActivities.get(akey)!!
    }
}
