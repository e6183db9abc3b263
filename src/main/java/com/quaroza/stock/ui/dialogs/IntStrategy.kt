/*
 * Reads period settings from a Bundle in which each period is an Android string resource id, and
 * turns those ids into display text through ResourceUtil.
 */
package com.quaroza.stock.ui.dialogs

import android.os.Bundle
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import com.google.gson.reflect.TypeToken

/**
 * Int数据类型策略
 */
class IntStrategy : TypeStrategy<Any>() {

    override fun getPeriodText(t: Any): String {
        // Any Number type is narrowed to Int before the resource lookup.
        return getPeriodText((t as Number).toInt())
    }

    fun getPeriodText(t: Int): String {
        return ResourceUtil.getString(t).orEmpty()
    }

    override fun parseCurPeriod(arguments: Bundle?): Int {
        // Gives -1 only when the Bundle is null; a present Bundle without the key yields getInt's
        // default of 0.
        return arguments?.getInt("cur_period_res") ?: -1
    }

    override fun parsePeriodList(arguments: Bundle?): List<Int> {
        val json = arguments?.getString("period_res", "")
        // The list arrives as a JSON array of ints; a null parse result becomes an empty list.
        val chartPeriodList = GsonHelper.fromJson<List<Int>>(
            json,
            object : TypeToken<ArrayList<Int>>() {}.type
        )
        return chartPeriodList.orEmpty()
    }

    override fun parseCurTitle(arguments: Bundle?): String {
        return arguments?.getString("title") ?: ""
    }
}
