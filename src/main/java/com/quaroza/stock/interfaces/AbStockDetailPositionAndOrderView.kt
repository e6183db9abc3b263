/*
 * Declares the base for a LinearLayout that shows a stock's positions and orders on a detail page.
 * The host fills contract, stockMarket, contractInfo and activity, then calls
 * loadHoldingsAndOrders, and subclasses build the views returned by getOrderLayout and
 * getPositionLayout.
 */
package com.quaroza.stock.interfaces

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import base.stock.tools.component.ViewBroadCastHelper

import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket

abstract class AbStockDetailPositionAndOrderView constructor(context: Context,
                                                             attrs: AttributeSet?,
                                                             defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr), ViewBroadCastHelper.OnRegisterEvent {

    /**
     * Lets a host react when what the view shows changes. Nothing in this class calls onChange, so
     * subclasses decide when to fire it through viewShowStateObserver.
     */
    interface IViewShowStateChangeObserver {
        fun onChange()
    }

    // 设置视图所需数据方式
    open var contract: IBContract? = null
    open var stockMarket: StockMarket? = null
    open var contractInfo: ContractInfo? = null
    open var activity: FragmentActivity? = null
    var viewShowStateObserver: IViewShowStateChangeObserver? = null

    abstract fun getOrderLayout(): View
    abstract fun getPositionLayout(): View
    abstract fun loadHoldingsAndOrders()
    /**
     * Takes a function rather than an Activity, so the activity is fetched only when the subclass
     * invokes it.
     */
    abstract fun setGetStockDetailActivity(getStockDetailActivity: () -> (Activity))

    /**
     * @param strategyName 策略名称
     */
    open fun setStrategy(strategyName: String?) {

    }

    open fun setDefaultData() {

    }

    // 是否轻量化显示
    open fun setDefaultData(isLite: Boolean) {

    }

}
