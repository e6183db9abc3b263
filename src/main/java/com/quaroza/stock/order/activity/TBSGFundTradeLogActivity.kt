/*
 * Hosts a FundOrdersFragment that lists fund trade history, binds a tips banner through
 * ExtremeScenarioModel under key "19", and records a page view. The fragment receives the position
 * and symbol from the launch intent. TAB_ORDERS_REFRESH events then toggle the action-bar progress
 * indicator.
 */
package com.quaroza.stock.order.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import base.stock.consts.Event
import base.stock.tools.lazyFind
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.model.ExtremeScenarioModel
import com.quaroza.stock.order.R
import com.quaroza.stock.order.fragment.FundOrdersFragment
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.widget.BannerView

class TBSGFundTradeLogActivity : BaseStockActivity() {

    companion object {
        const val TAB_INDEX_ALL = 0
    }

    private val bannerView by lazyFind<BannerView>(this, R.id.banner_tips)
    private var fragment: FundOrdersFragment?=null

    @Suppress("DEPRECATION")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setTitle(R.string.common_trading_history)

        setBackEnabled(true)
        setContentView(R.layout.activity_fund_orders)


        initView()
        ExtremeScenarioModel.bindBannerView("19",bannerView)

        TrackUtils.onPageView("基金交易记录")
    }

    private fun initView() {
       // A missing position extra becomes -1, and the symbol may be null; both are passed on to
       // the fragment unchanged.
       fragment = FundOrdersFragment.newInstance(
            intent.getIntExtra("position", -1),
            intent.getStringExtra("symbol"))

        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container,fragment!!)
            .commitAllowingStateLoss()

    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        registerEvent(Event.TAB_ORDERS_REFRESH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The progress indicator shows only for a success result without an error and is
                // hidden for any other result.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    showActionBarProgress()
                } else {
                    hideActionBarProgress()
                }
            }
        })
    }

}
