/*
 * Supplies the String case of TypeStrategy: values come from the Bundle arguments, and each period
 * is shown as its own text.
 */
package com.quaroza.stock.ui.dialogs

import android.os.Bundle

import base.stock.tools.GsonHelper

import com.google.gson.reflect.TypeToken

class StringStrategy : TypeStrategy<String>() {


    override fun parsePeriodList(arguments: Bundle?): List<String> {
        // The "periods" JSON is decoded as a string list, and a null result from the decode falls
        // back to an empty list.
        return GsonHelper.fromJson<List<String>>(arguments?.getString("periods", ""), object : TypeToken<List<String>>() {}.type) ?: emptyList()
    }

    override fun parseCurPeriod(arguments: Bundle?): String {
        return arguments?.getString("cur_period") ?: ""
    }

    override fun parseCurTitle(arguments: Bundle?): String {
        return arguments?.getString("title") ?: ""
    }

    override fun getPeriodText(t: String): String {
        return t
    }


}
