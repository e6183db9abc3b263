/*
 * Shows or hides an entry row according to StockDetailUIUtil.showWI for a StockDetail; a click
 * logs a tracking event and opens Navigations.startWIChain. setStockDetail applies the LiveData's
 * current value at once and also observes later values, with activity as the lifecycle owner.
 * setDefaultData hides the row and clears the init flag.
 */
package com.quaroza.stockdetail.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import base.stock.tools.gone
import base.stock.tools.visibleOrGone

import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.utils.StockDetailUIUtil

/**
 * 跟多窝轮牛熊的查看入口
 */
class StockDetailWarEnter(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val currentWar: TextView by lazy {
        findViewById<TextView>(R.id.current_tradable_war)
    }
    var activity: Activity? = null
    private var init = false

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_stock_detail_war_enter, this, true)
    }

    /**
     * The activity property must hold a LifecycleOwner before this call, because it is cast to one
     * to observe the LiveData.
     */
    fun setStockDetail(stockDetailLiveData: MutableLiveData<StockDetail>) {
        activity.let {
            // Each emitted value re-registers the click listener, so a click opens the chain for
            // the latest emitted stockDetail.
            stockDetailLiveData.observe(it as LifecycleOwner, { stockDetail ->
                visibleOrGone(StockDetailUIUtil.showWI(stockDetail))
                if (!init) init = true
                currentWar.setOnClickListener {
                    TrackUtils.onAppBehavior("标的详情页", "窝轮牛熊栏")
                    Navigations.startWIChain(context, stockDetail)
                }
            })
        }
        // Applies the value already held, without waiting for the observer's first call.
        visibleOrGone(StockDetailUIUtil.showWI(stockDetailLiveData.value))
        currentWar.setOnClickListener {
            TrackUtils.onAppBehavior("标的详情页", "窝轮牛熊栏")
            Navigations.startWIChain(context, stockDetailLiveData.value)
        }
    }

    /**
     * Hides the row and resets init, so the next observed value sets init again.
     */
    fun setDefaultData() {
        gone()
        init = false
    }

}
