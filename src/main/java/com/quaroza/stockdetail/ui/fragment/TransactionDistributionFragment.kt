/*
 * Shows the price distribution of trades for a single contract and keeps it current while the
 * fragment is visible. The contract is read from the fragment arguments when the view is created,
 * and the distribution view, its data request and the price sort toggle are all wired there. A
 * Timer is created when the fragment becomes visible and cancelled on pause; it periodically
 * reloads the distribution. Broadcast events push the previous close and latest price into the
 * view, or trigger a full reload.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.consts.Event
import base.stock.tools.NumberUtil
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quotechart.tradedata.TickViewPresenter
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.quote.InnerScrollView
import com.quaroza.stock.ui.quote.MarketDistributionView
import com.quaroza.stock.utils.SortStateHelper
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.activity.TransactionStatisticsActivity

import java.util.Timer
import java.util.TimerTask

class TransactionDistributionFragment : BaseLoaderFragment() {

    private lateinit var price: TextView
    private lateinit var layoutDistribution: MarketDistributionView
    private lateinit var sortHelper: SortStateHelper

    private var timer: Timer? = null

    /**
     * Holds the default contract until onCreateView parses the arguments; the timer task and event
     * handlers read it later.
     */
    private var contract: IBContract = IBContract.DEFAULT_CONTRACT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing or unparsable "contract" argument falls back to the default contract rather
        // than failing.
        contract = IBContract.fromString(arguments?.getString("contract")) ?: IBContract.DEFAULT_CONTRACT
        val rootView = inflater.inflate(R.layout.fragment_transaction_distribution, container, false)
        price = rootView.findViewById(R.id.title_price_distribution)
        sortHelper = SortStateHelper(price)
        layoutDistribution = rootView.findViewById(R.id.distribution)
        layoutDistribution.registerLifeCycle(lifecycle)
        layoutDistribution.setOnClickListener(null)
        sortHelper.setContainDefaultSort(false)

        val innerScrollView = rootView.findViewById<InnerScrollView>(R.id.scroll_parent)
        // Forwards the outer scroll view's edge signals so the distribution view knows when the
        // parent cannot scroll any further.
        innerScrollView.setScrollStateListener(object : InnerScrollView.ScrollStateListener {
            override fun reachTopNoMore() {
                layoutDistribution.onReachTopNoMore()
            }

            override fun reachBottomNoMore() {
                layoutDistribution.onReachBottomNoMore()
            }

        })

        layoutDistribution.setDistributionDetailReq(TickViewPresenter.getDistributionDetailReqImpl(contract))
        layoutDistribution.setContract(contract)

        // Toggle the price sort order; anything other than ascending is shown reversed
        price.setOnClickListener {
            sortHelper.turnSortType()
            layoutDistribution.setReverseSort(sortHelper.currentSort != "asc")
        }
        // Applies the helper's initial sort state so the view matches it before any click.
        layoutDistribution.setReverseSort(sortHelper.currentSort != "asc")
        return rootView
    }

    private fun startTimer() {
        // The null check keeps repeated onVisible calls without an onPause from stacking a second
        // Timer.
        if (timer == null) {
            timer = Timer()
            scheduleTask(timer)
        }
    }

    private fun stopTimer() {
        if (timer != null) {
            // A cancelled Timer cannot be reused, so the field is cleared and startTimer builds a
            // fresh one next time.
            timer!!.cancel()
            timer = null
        }
    }

    private fun scheduleTask(timer: Timer?) {
        // The interval serves as both initial delay and period, so the first timed reload comes
        // one interval after start; loadDataOnCreate covers the immediate load.
        val period = TransactionStatisticsActivity.getRefreshInterval(contract)
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // When quote loop loading is off for the contract's region, this tick is skipped
                // but the timer keeps running.
                if (!QuoteModel.isQuoteLoopLoad(contract.region))
                    return
                if (TickViewPresenter.showTickAndDistribution(contract)) {
                    layoutDistribution.loadData()
                }
            }
        }, period, period)
    }

    /**
     * Initial load, also reused by the market refresh event; it loads only when ticks and
     * distribution are shown for this contract.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        if (TickViewPresenter.showTickAndDistribution(contract)) {
            layoutDistribution.loadData()
        }
    }

    override fun onPause() {
        super.onPause()
        stopTimer()
    }

    override fun onVisible() {
        super.onVisible()
        startTimer()
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // No detail cached for this contract key yet means nothing to update.
                val stockDetail = QuoteModel.getStockDetail(contract.key)
                if (stockDetail != null) {
                    layoutDistribution.updatePreClose(stockDetail.preClose)
                    layoutDistribution.setCurrentPrice(stockDetail.latestPrice)
                }
            }
        })
        registerEvent(Event.TAB_MARKET_REFRESH, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Only a message that parses to a non-zero number triggers a reload.
                if (NumberUtil.parseInt(IntentUtil.extractMsg(intent)) != 0) {
                    loadDataOnCreate()
                }
            }
        })
    }

}
