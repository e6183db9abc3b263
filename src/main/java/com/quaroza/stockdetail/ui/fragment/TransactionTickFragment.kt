/*
 * Shows a scrolling list of trade ticks for one contract and keeps it refreshed. onCreateView
 * reads the contract from the arguments and gives the tick layout a request callback: stocks load
 * through QuoteModel, and other contracts load through the presenter's loader. Results come back
 * as broadcast events and pass through onLoadMarketTradeTickComplete. While the fragment is
 * visible, a Timer reloads the list at the contract's refresh interval. Once a time-located result
 * arrives, isLocateTime blocks push and regular tick updates and stops the timer, until a refresh
 * event clears it.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import base.stock.consts.Event
import base.stock.tools.NumberUtil
import base.stock.tools.isShowToUser
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.extractMsg
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quotechart.tradedata.TickViewPresenter
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.quote.MarketTradeTickLayout
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.activity.TransactionStatisticsActivity
import java.util.Timer
import java.util.TimerTask

class TransactionTickFragment:BaseLoaderFragment() {
    private lateinit var layoutMarketTradeTick: MarketTradeTickLayout
    private lateinit var ivScrollToBottom:ImageView
    /**
     * Read only in onCreateView, so it must be set before the view is created. When true, the
     * scroll-to-bottom button starts hidden.
     */
    var comboMode = false
    /**
     * True while the list shows a result located at a chosen time. Push and regular tick events
     * are ignored while it is true.
     */
    private var isLocateTime = false

    private var contract : IBContract = IBContract.DEFAULT_CONTRACT

    /**
     * Null means no timer exists. startTimer only creates one when this is null, and stopTimer
     * resets it.
     */
    private var timer: Timer? = null



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A missing or unparsable "contract" argument falls back to the default contract.
        contract = IBContract.fromString(arguments?.getString("contract")) ?: IBContract.DEFAULT_CONTRACT



        val view:View = inflater.inflate(R.layout.fragment_transaction_tick,container,false)

        layoutMarketTradeTick = view.findViewById(R.id.trade_tick)
        layoutMarketTradeTick.setCheckMoreInfoShow(false)
        // Gets the contract, the start and end index and the skipRecent flag. It sends no request
        // if the contract is null or not one whose ticks are shown.
        layoutMarketTradeTick.setTradeDetailReq2 { reqContract, startIndex, endIndex, skipRecent ->
            reqContract ?: return@setTradeDetailReq2
            if (!TickViewPresenter.showTickAndDistribution(reqContract)) return@setTradeDetailReq2
            if (reqContract.isStock) {
                QuoteModel.loadStockTradeTick(reqContract, Event.STOCK_DETAIL_TRADE_TICK, startIndex, endIndex, true, skipRecent)
            } else {
                TickViewPresenter.getTradeDetailReqImpl(reqContract)?.load(reqContract, startIndex, endIndex)
            }
        }
        layoutMarketTradeTick.setComboMode(comboMode)
        layoutMarketTradeTick.setTimeStats(true)
        layoutMarketTradeTick.setContract(contract)
        layoutMarketTradeTick.setReverseSort(true)

        ivScrollToBottom = view.findViewById(R.id.iv_scroll_to_bottom)

        ivScrollToBottom.setOnClickListener{
            layoutMarketTradeTick.scrollToBottom()
            ivScrollToBottom.visibility = View.GONE
        }

        // The layout reports which visibility the scroll-to-bottom button should have as the list
        // scrolls.
        layoutMarketTradeTick.setOnListScrollListener{
            visibility-> ivScrollToBottom.visibility = visibility
        }

        if(comboMode){
            ivScrollToBottom.visibility = View.GONE
        }



        return view
    }

    /**
     * The timer is assigned even when loop loading is off for the region. Later calls then
     * schedule nothing until stopTimer sets it back to null.
     */
    private fun startTimer() {
        if (timer == null) {
            timer = Timer()
            if (!QuoteModel.isQuoteLoopLoad(contract.region)) return
            scheduleTask(timer!!)
        }
    }

    private fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    private fun scheduleTask(timer:Timer){
        val interval = TransactionStatisticsActivity.getRefreshInterval(contract)
        // Delay and period are both the interval. loadDataOnCreate does the first load, so the
        // first tick comes one interval later.
        timer.schedule(object : TimerTask() {
            override fun run() {
                if(TickViewPresenter.showTickAndDistribution(contract)){
                    // Skips the reload while the layout is not on screen, but the task stays
                    // scheduled.
                    if (layoutMarketTradeTick.isShowToUser(false)) {
                        layoutMarketTradeTick.loadPick(true)
                    }
                }
            }
        }, interval, interval)
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        if(TickViewPresenter.showTickAndDistribution(contract)){
            layoutMarketTradeTick.loadPick(true)
            // Uses the cached stock detail's real previous close. If no detail is cached, it uses
            // the contract's own preClose.
            layoutMarketTradeTick.updatePreClose(QuoteModel.getStockDetail(contract.key)?.realPreClose ?: contract.preClose)
        }
    }

    override fun onPause() {
        super.onPause()
        // onVisible starts the timer again.
        stopTimer()
    }

    override fun onVisible() {
        super.onVisible()
        layoutMarketTradeTick.requestLayout()
        startTimer()
        // Subscribes to tick updates for the contract key and passes whether it is a future.
        KernelService.getQuoteService().subTick(contract.key,contract.isFuture)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        // On a time-located result: enter locate mode, show the scroll button, render the data,
        // then stop the timer so a periodic reload does not replace the located view.
        registerEvent(Event.STOCK_DETAIL_TRADE_TICK_IN_TIME,object : BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {
                isLocateTime = true

                ivScrollToBottom.visibility = View.VISIBLE

                layoutMarketTradeTick.setIsLocateTime(isLocateTime)

                onLoadMarketTradeTickComplete(intent,QuoteTime.isDuringMarket(contract.region))

                stopTimer()
            }
        })
        registerEvent(Event.STOCK_DETAIL_TRADE_TICK_BY_PUSH,object :BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {
                // Live pushes are dropped while a located result is shown.
                if(!isLocateTime) {
                    layoutMarketTradeTick.addMarketTradeDetailDataByPush(intent.extractMsg())
                }
            }
        })

        registerEvent(Event.STOCK_DETAIL_TRADE_TICK,object :BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {
                if (!isLocateTime) {

                    onLoadMarketTradeTickComplete(intent,QuoteTime.isDuringMarket(contract.region))
                }
            }
        })

        // 期权成交明细
        registerEvent(Event.OPTION_DETAIL_TRADE_LIST, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only successful results that are not repeats are rendered.
                if (IntentUtil.isSuccessNotRepeat(intent)) {
                    onLoadMarketTradeTickComplete(intent, QuoteTime.isDuringMarket(contract.region))
                }
            }
        })

        registerEvent(Event.STOCK_DETAIL_DATA,object : BroadcastReceiver(){
            override fun onReceive(context: Context, intent: Intent) {
                val stockDetail = QuoteModel.getStockDetail(contract.key)
                if(stockDetail != null){
                    layoutMarketTradeTick.updatePreClose(stockDetail.realPreClose)
                }
            }
        })

        registerEvent(Event.TAB_MARKET_REFRESH,object : BroadcastReceiver(){
            override fun onReceive(context: Context?, intent: Intent?) {
                // Reloads only when the message parses to a nonzero integer.
                if(NumberUtil.parseInt(IntentUtil.extractMsg(intent)) != 0){
                    loadDataOnCreate()
                }
            }
        })

        registerEvent(Event.STOCK_DETAIL_ON_REFRESH,object: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Leaves locate mode and restarts the timer. startTimer does nothing if a timer
                // already exists.
                isLocateTime = false
                layoutMarketTradeTick.setIsLocateTime(isLocateTime)
                startTimer()
            }
        })

        registerEvent(Event.STOCK_DETAIL_ON_LOAD_NEXT_PAGE,object: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Only the flag is cleared. The layout's locate state and the timer are left as
                // they are.
                isLocateTime = false
            }
        })
    }

    /**
     * A null or failed intent makes the layout show a load failure. A successful but empty payload
     * changes nothing.
     */
    fun onLoadMarketTradeTickComplete(intent: Intent?, duringMarket: Boolean) {
        if (intent != null && IntentUtil.isSuccessWithoutError(intent)) {
            val jsonDatas: String? = IntentUtil.extractMsg(intent)
            if (!TextUtils.isEmpty(jsonDatas)) {
                layoutMarketTradeTick.setDataFromString(jsonDatas, duringMarket)
            }
        } else {
            layoutMarketTradeTick.onLoadFailed()
        }
    }
}
