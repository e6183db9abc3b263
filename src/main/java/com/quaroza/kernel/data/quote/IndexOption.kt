/*
 * Index option detail that shows "--" for a missing name and copies the session tag and prices
 * from its HourTrading into the inherited fields.
 */
package com.quaroza.kernel.data.quote

import android.text.TextUtils
import com.quaroza.kernel.data.IBContract

class IndexOption : StockDetail(IBContract.DEFAULT_CONTRACT) {
    var hourTrading: HourTrading? = null

    override fun getNameCN(): String {
        return if (name.isNullOrEmpty()) {
            "--"
        } else {
            name!!
        }
    }

    /**
     * Compares the inherited hourTradingTag rather than hourTrading.tag, so it stays false until
     * updateHourTrading has copied a tag equal to one of the two fixed strings.
     */
    override fun isHourTrading(): Boolean {
        return hourTrading != null &&
                ("\u76d8\u524d" == hourTradingTag ||
                        "\u76d8\u540e" == hourTradingTag)
    }

    fun updateHourTrading() {
        if (hourTrading != null && !TextUtils.isEmpty(hourTrading?.tag)) {
            hourTradingTag = hourTrading!!.tag
            hourTradingPrice = hourTrading!!.latestPrice ?: 0.0
            hourTradingPreClose = hourTrading!!.preClose ?: 0.0
        }
    }
}
