/*
 * Maps region codes to URL lists, with commonUrl as the fallback. put appends to a region's list,
 * and getUrl returns the first URL in that list.
 */
package com.quaroza.kernel.data.network

import android.text.TextUtils

class RegionUri {
    val mapRegionUrl: MutableMap<String, MutableList<String>> = HashMap()
    var commonUrl: String? = null

    // An empty region sets the common url instead of a regional one
    fun put(region: String?, url: String) {
        if (!TextUtils.isEmpty(region)) {
            if (mapRegionUrl[region] == null) mapRegionUrl[region!!] = java.util.ArrayList()
            mapRegionUrl[region]!!.add(url)
        } else {
            commonUrl = url
        }
    }

    /**
     * For example, after put("CHN", a) and put("CHN", b), getUrl("CHN") returns a. getUrl("SGP")
     * with no entry, null or empty returns commonUrl.
     */
    fun getUrl(region: String?): String? {
        var url: String? = null
        if (!TextUtils.isEmpty(region)) {
            if (mapRegionUrl[region] != null) {
                url = mapRegionUrl[region]!![0]
            }
        } else {
            url = commonUrl
        }
        // This falls back to commonUrl when the region has no list and also when the stored URL
        // itself is empty.
        if (TextUtils.isEmpty(url)) {
            url = commonUrl
        }
        return url
    }
}
