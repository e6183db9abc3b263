/*
 * Holds the state shared by the market-specific order-book presenters: which depth permission is
 * selected, which row counts it allows, and which count is chosen. That choice is persisted per
 * contract through QuotePrefs. Construction runs updateConfig, where subclasses fill
 * permissionMap, and then initDefaultPermission, which restores the saved choice. Afterwards,
 * changedPermission and changedSize update the selection, save it and call the subclass loadData,
 * whose results reach loadFinishListener. The topic subscription hooks bracket each permission
 * switch.
 */
package com.quaroza.quotechart.tradedata.stockOrderBookPresenter

import base.stock.tools.NumberUtil
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.data.CollectionUtil
import base.stock.tools.data.clearAndAddAll

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.data.quote.StockOrderBookPermissionData
import com.quaroza.quote.QuotePrefs

abstract class AbStockOrderBookPresenter constructor(var contract: IBContract, val viewBroadCastHelper: ViewBroadCastHelper) {
    var bidPrice: Double = 0.0
    var askPrice: Double = 0.0
    var preClose: Double = 0.0

    protected var currentSelectedPermission: StockOrderBookPermissionData? = null
    private var defaultPermissionData: AccountPermission? = null

    interface OnLoadFinishListener {
        fun onLoadFinished(data: MarketAskBidTape)
    }

    /**
     * The setter is renamed on the JVM so that it does not clash with the explicit
     * setLoadFinishListener below.
     */
    @set:JvmName("assignLoadFinishListener")
    var loadFinishListener: OnLoadFinishListener? = null
    fun setLoadFinishListener(value: OnLoadFinishListener?) {
        this.loadFinishListener = value
    }

    protected val permissionMap = PermissionMap()
    private var defaultSizeLevel: Int = 1
    /**
     * getSizeLevelList returns this same instance, and it is only ever mutated in place, so
     * callers holding it see later changes.
     */
    private var currentSelectedSizeList = ArrayList<Int>()

    /**
     * These overrides run before any subclass property initializers. updateConfig must fill
     * permissionMap here, or initDefaultPermission finds no entries and leaves nothing selected.
     */
    init {
        updateConfig()
        initDefaultPermission()
    }

    open fun loadData() {}

    open fun subQuoteTopic() {}

    open fun unsubQuoteTopic() {}

    fun initDefaultPermission() {
        if (permissionMap.values.isEmpty())
            return

        // 默认展示的Permission
        val prefsRet = QuotePrefs.getOrderBookSelectedPermission(contract)
        defaultPermissionData = AccountPermission.get(prefsRet?.get("permission"))
        currentSelectedPermission = ensureSelectedPermission()
        // When the saved permission is no longer offered, the Level 2 hook is tried; it returns
        // null in this class. The saved size is then overwritten with 5 in the loaded prefs map,
        // and if no prefs were loaded nothing is stored.
        if (currentSelectedPermission == null) {
            currentSelectedPermission = getUSPermissionFromLv2DataSource()
            prefsRet?.put("size", "5")
        }
        if (currentSelectedPermission == null)
            // As a last resort the first entry in permissionMap is used; the empty check above
            // guarantees that one exists.
            currentSelectedPermission = permissionMap.values.elementAt(0)

        subQuoteTopic()

        // 选中的SizeList
        currentSelectedSizeList.clear()
        currentSelectedSizeList.addAll(currentSelectedPermission!!.sizeLimit)
        // A saved size counts only if it is one of the permission's sizes. Otherwise 5 is used
        // when more than one size exists, else 1. For example, sizes [1, 5, 10] with a saved "10"
        // give 10, and with a saved "7" give 5.
        defaultSizeLevel = if ((prefsRet?.get("size") != null) && currentSelectedSizeList.contains(NumberUtil.parseInt(prefsRet["size"])))
            NumberUtil.parseInt(prefsRet["size"])
        else
            if (CollectionUtil.getCount(currentSelectedPermission!!.sizeLimit) > 1) 5 else 1
    }

    open fun ensureSelectedPermission(): StockOrderBookPermissionData? {
        return permissionMap[defaultPermissionData]
    }

    /**
     * Switches to the entry whose largest size is the biggest and returns that size, or returns 1
     * when there are no entries. It neither resubscribes topics nor saves prefs.
     */
    fun selectHighestPermission(): Int {
        if (permissionMap.values.isEmpty())
            return 1

        // 如果size一致，默认选中的size不变
        val maxPermissionData = permissionMap.values.maxBy { it.sizeLimit.last() }
        // Equal size lists keep the current selection and leave defaultSizeLevel untouched; only
        // the top size is returned.
        if (maxPermissionData?.sizeLimit == currentSelectedPermission?.sizeLimit) {
            return currentSelectedPermission?.sizeLimit?.last() ?: 1
        }

        currentSelectedPermission = permissionMap.values.maxBy { it.sizeLimit.last() }
        currentSelectedSizeList.clearAndAddAll(currentSelectedPermission!!.sizeLimit)
        defaultSizeLevel = currentSelectedPermission?.sizeLimit?.last() ?: 1
        return defaultSizeLevel
    }

    open fun getSizeLevelList(): List<Int> {
        return currentSelectedSizeList
    }

    open fun getSelectedSizeLevel(): Int {
        return defaultSizeLevel
    }

    open fun getPermissionList(): List<StockOrderBookPermissionData> {
        return permissionMap.values.toMutableList()
    }

    open fun getSelectedPermission(): StockOrderBookPermissionData? {
        return currentSelectedPermission
    }

    /**
     * An unknown permission falls back to the first entry. The size resets to 5 or 1 without
     * consulting prefs, and the new choice is saved before data is reloaded.
     */
    open fun changedPermission(permission: AccountPermission) {
        unsubQuoteTopic()

        currentSelectedPermission = permissionMap[permission] ?: permissionMap.values.elementAt(0)
        subQuoteTopic()

        // 选中的SizeList
        currentSelectedSizeList.clear()
        currentSelectedSizeList.addAll(currentSelectedPermission!!.sizeLimit)
        defaultSizeLevel = if (CollectionUtil.getCount(currentSelectedSizeList) > 1) 5 else 1
        QuotePrefs.setOrderBookSelectedPermission(contract, currentSelectedPermission!!.permissionLevel, defaultSizeLevel)
        loadData()
    }

    /**
     * The size is stored even when no permission is selected, but it is saved and reloaded only
     * when one exists. It is not checked against the size list.
     */
    open fun changedSize(size: Int) {
        defaultSizeLevel = size
        currentSelectedPermission?.run {
            QuotePrefs.setOrderBookSelectedPermission(contract, currentSelectedPermission!!.permissionLevel, size)
            loadData()
        }
    }

    open fun getPermissionFromKey(permission: AccountPermission): StockOrderBookPermissionData? {
        return permissionMap[permission]
    }

    /**
     * Returns null only when permissionMap is empty.
     */
    open fun getPermissionFromKeyOrDefault(permission: AccountPermission): StockOrderBookPermissionData? {
        var result = getPermissionFromKey(permission)
        if (result == null) {
            result = if (permissionMap.isNotEmpty()) permissionMap.values.elementAt(0) else null
        }
        return result
    }

    open fun updateConfig() {}

    open fun registerEvent() {}

    fun unregisterAllEvent() {
        viewBroadCastHelper.unregisterAllEvent()
    }

    /**
     * Hook used by initDefaultPermission when the saved permission is missing; by default it
     * yields no fallback.
     */
    open fun getUSPermissionFromLv2DataSource(): StockOrderBookPermissionData? = null

}
