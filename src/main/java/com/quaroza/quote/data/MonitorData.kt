/*
 * Extends StockMarket with a contract built from the given symbol and name, plus an id, update
 * time and a set of enabled switch keys. containsSwitch looks up a key only after CollectionUtil
 * reports the set non-empty. updateEnableSwitches adds or removes a key, and does nothing while
 * the set is null.
 */
package com.quaroza.quote.data

import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket

class MonitorData(symbol: String, nameCN: String) :StockMarket(IBContract(symbol, nameCN)){

    var id: Long? = null
    var updateTime: Long? = null
    var enableSwitches: HashSet<String>? = null

    fun containsSwitch(key: String): Boolean {
        if (CollectionUtil.isEmpty(enableSwitches)) {
            return false
        }
        return enableSwitches!!.contains(key)
    }

    fun updateEnableSwitches(isChecked: Boolean, key: String) {
        if (isChecked) {
            enableSwitches?.add(key)
        }else {
            enableSwitches?.remove(key)
        }
    }

    enum class SwitchType(val type: String) {
        BULK_ORDER("orderSwitch"),
        OPTION_BULK_ORDER("optionOrderSwitch"),
        UNKNOWN("")
    }

}
