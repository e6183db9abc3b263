/*
 * Keeps lazily evaluated fetchers for four page fields per live Activity: name, position, content
 * id and extra. When an activity starts another one, their current values travel as a JSON string
 * extra on the new Intent. The started activity reads them back with the getSource* methods, which
 * parse its own launch intent. init must run first, because every setter and both inject methods
 * return silently until it has. The callback that init registers removes an activity's fetchers
 * when it is destroyed, so the maps do not keep destroyed activities.
 */
package com.quaroza.kernel.utils

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.text.TextUtils
import base.stock.tools.component.ActivityUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * 页面相关数据管理
 * 用于保存前一个页面数据
 */
object TrackPageUtils {

    /** Page position (and name) of the stock (quote) detail page. */
    const val PAGE_POSITION_QUOTE_DETAIL = "个股详情页"

    /**
     * Stays false until init has registered the lifecycle callback.
     */
    private var isInited = false

    /**
     * 源页面数据键名
     */
    private const val INTENT_EXTRA_NAME_SOURCE_PAGE_DATA =
        "\$track_page_utils_intent_extra_name_source_page_data"

    /**
     * These strings are both the fetcher-map keys and the field names in the JSON extra, so
     * writers and readers must share them.
     */
    private object PageKey {
        /**
         * 在当前页面的位置
         */
        const val PAGE_POSITION = "page_position"

        /**
         * 页面中对应具体内容 ID
         */
        const val PAGE_CONTENT_ID = "page_content_id"

        /**
         * 额外拓展字段
         */
        const val PAGE_EXTRA = "page_extra"

        /**
         * 页面上报的名称
         */
        const val PAGE_NAME = "page_name"
    }

    /**
     * 需要保存的活动页面数据
     */
    private val stringFetchers = mutableMapOf(
        PageKey.PAGE_NAME to mutableMapOf<Activity, () -> String>(),
        PageKey.PAGE_POSITION to mutableMapOf<Activity, () -> String>(),
        PageKey.PAGE_CONTENT_ID to mutableMapOf<Activity, () -> String>(),
        PageKey.PAGE_EXTRA to mutableMapOf<Activity, () -> String>()
    )

    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        // The flag is set only after registration, so no fetcher is stored before destroy cleanup
        // is in place.
        isInited = true
    }

    /**
     * 将页面数据保存到活动Intent中
     * @param startActivityIntent 活动Intent
     */
    fun onStartActivity(activity: Activity, startActivityIntent: Intent?) {
        if (!isInited) return
        val pageDataJson = JSONObject()
        // Each fetcher is invoked now, at start time. A field with no fetcher gives null, and
        // JSONObject.put with null drops the key, so only the position is sent when only the
        // position was set.
        for (entry in stringFetchers.entries) {
            val pageKey = entry.key
            val stringFetcher = entry.value[activity]
            val pageData = stringFetcher?.invoke()
            pageDataJson.put(pageKey, pageData)
        }
        // With a null intent the fetchers still run, but nothing is stored.
        startActivityIntent?.putExtra(
            INTENT_EXTRA_NAME_SOURCE_PAGE_DATA,
            pageDataJson.toString()
        )
    }

    @JvmOverloads
    @Throws(JSONException::class)
    fun injectPageDataToStartActivityIntent(
        startActivityIntent: Intent?,
        pagePosition: String? = null,
        pageContentId: String? = null,
        pageExtra: String? = null,
        pageName: String? = null
    ) {
        if (!isInited) return
        // The fetchers are skipped here; the explicit arguments are used, and null ones are
        // omitted from the JSON.
        val pageDataJson = JSONObject()
        pageDataJson.put(PageKey.PAGE_POSITION, pagePosition)
        pageDataJson.put(PageKey.PAGE_CONTENT_ID, pageContentId)
        pageDataJson.put(PageKey.PAGE_EXTRA, pageExtra)
        pageDataJson.put(PageKey.PAGE_NAME, pageName)
        startActivityIntent?.putExtra(
            INTENT_EXTRA_NAME_SOURCE_PAGE_DATA,
            pageDataJson.toString()
        )
    }


    /**
     * 设置页面位置
     */
    @JvmOverloads
    fun setPagePosition(
        activity: Activity, pagePositionFetcher: () -> Any?, sameAsPageName: Boolean = false
    ) {
        if (!isInited) return
        if (activity.isDestroyed) return
        // Fetchers may give a nullable String or a number (a list position); the value is stored as its text.
        val fetcher: () -> String = { pagePositionFetcher()?.toString() ?: "" }
        // This replaces any position fetcher this activity already had.
        putStringFetcher(PageKey.PAGE_POSITION, activity, fetcher)
        // Registers the same converted fetcher as the page name too.
        if (sameAsPageName) {
            // 页面名称与位置场景重叠
            setPageName(activity, fetcher)
        }
    }

    /**
     * 获取页面位置
     */
    @JvmStatic
    fun getPagePosition(activity: Activity): String? {
        // Returns null when no fetcher is registered, and "" when the fetcher produced null.
        return stringFetchers[PageKey.PAGE_POSITION]?.get(activity)?.invoke()
    }

    fun removePagePosition(activity: Activity) {
        stringFetchers[PageKey.PAGE_POSITION]?.remove(activity)
    }

    fun containsPagePositionStringFetcher(activity: Activity): Boolean {
        return containsStringFetcher(PageKey.PAGE_POSITION, activity)
    }

    @JvmOverloads
    fun generatePagePosition(page: String?, position: String?, ignorePage: Boolean = false): String? {
        // For example, page "Home" with position "3" gives "Home-3", with an empty position gives
        // "Home", and a null page gives null. With ignorePage and position "3" it gives "3"; with
        // ignorePage and an empty position, the page rules apply.
        return if (ignorePage && !TextUtils.isEmpty(position)) position ?: ""
        else if (!TextUtils.isEmpty(page))
            if (!TextUtils.isEmpty(position)) "$page-$position"
            else page
        else null
    }

    /**
     * 设置页面内容ID
     */
    fun setPageContentId(activity: Activity, pageContentIdFetcher: () -> String) {
        if (!isInited) return
        if (activity.isDestroyed) return
        putStringFetcher(PageKey.PAGE_CONTENT_ID, activity, pageContentIdFetcher)
    }

    /**
     * 获取页面内容ID
     */
    fun getPageContentId(activity: Activity): String? {
        return stringFetchers[PageKey.PAGE_CONTENT_ID]?.get(activity)?.invoke()
    }

    fun removePageContentId(activity: Activity) {
        stringFetchers[PageKey.PAGE_CONTENT_ID]?.remove(activity)
    }

    fun containsPageContentIdStringFetcher(activity: Activity): Boolean {
        return containsStringFetcher(PageKey.PAGE_CONTENT_ID, activity)
    }

    /**
     * 设置页面附加字段
     */
    fun setPageExtra(activity: Activity, pageExtraFetcher: () -> Any?) {
        if (!isInited) return
        if (activity.isDestroyed) return
        // Fetchers may give a String, a JSONObject or a Map; the value is stored as its text.
        putStringFetcher(PageKey.PAGE_EXTRA, activity) { pageExtraFetcher()?.toString() ?: "" }
    }

    /**
     * 获取页面附加字段
     */
    fun getPageExtra(activity: Activity): String? {
        return stringFetchers[PageKey.PAGE_EXTRA]?.get(activity)?.invoke()
    }

    fun removePageExtra(activity: Activity) {
        stringFetchers[PageKey.PAGE_EXTRA]?.remove(activity)
    }

    fun containsPageExtraStringFetcher(activity: Activity): Boolean {
        return containsStringFetcher(PageKey.PAGE_EXTRA, activity)
    }

    /**
     * 设置页面名称
     */
    fun setPageName(activity: Activity, pageNameFetcher: () -> String) {
        if (!isInited) return
        if (activity.isDestroyed) return
        putStringFetcher(PageKey.PAGE_NAME, activity, pageNameFetcher)
    }

    /**
     * 获取页面名称
     */
    fun getPageName(activity: Activity): String? {
        return stringFetchers[PageKey.PAGE_NAME]?.get(activity)?.invoke()
    }

    fun removePageName(activity: Activity) {
        stringFetchers[PageKey.PAGE_NAME]?.remove(activity)
    }

    fun containsPageNameStringFetcher(activity: Activity): Boolean {
        return containsStringFetcher(PageKey.PAGE_NAME, activity)
    }

    @JvmStatic
    fun getSourcePagePosition(activity: Activity): String? {
        // optString with a null fallback returns null when the source page did not send the field.
        // The extra is parsed again on every call.
        return getSourcePageData(activity)?.optString(PageKey.PAGE_POSITION, null)
    }

    @JvmStatic
    fun getSourcePageContentId(activity: Activity): String? {
        return getSourcePageData(activity)?.optString(PageKey.PAGE_CONTENT_ID, null)
    }

    fun getSourcePageExtra(activity: Activity): String? {
        return getSourcePageData(activity)?.optString(PageKey.PAGE_EXTRA, null)
    }

    @JvmStatic
    fun getSourcePageName(activity: Activity): String? {
        return getSourcePageData(activity)?.optString(PageKey.PAGE_NAME, null)
    }

    private fun containsStringFetcher(
        pageKey: String, activity: Activity
    ): Boolean {
        // A key that has no map reports false.
        return stringFetchers[pageKey]?.containsKey(activity) ?: false
    }

    private fun putStringFetcher(
        pageKey: String, activity: Activity, stringFetcher: () -> String
    ) {
        stringFetchers[pageKey]?.put(activity, stringFetcher)
    }

    private fun removeStringFetchers(activity: Activity) {
        // Drops the activity from all four maps, so its fields are no longer sent or returned.
        for (entry in stringFetchers.entries) {
            stringFetchers[entry.key]?.remove(activity)
        }
    }

    private fun getSourcePageData(activity: Activity): JSONObject? {
        // No extra gives null. An extra that is not valid JSON makes the JSONObject constructor
        // throw JSONException.
        return activity.intent.getStringExtra(
            INTENT_EXTRA_NAME_SOURCE_PAGE_DATA
        )?.let {
            JSONObject(it)
        }
    }

    /**
     * Activity 销毁时移除其页面数据
     */
    private val activityLifecycleCallbacks =
        object : ActivityUtil.SimpleActivityLifecycleCallbacks() {
            // Runs for every activity in the application once init has registered it.
            override fun onActivityDestroyed(activity: Activity) {
                removeStringFetchers(activity)
            }
        }
}
