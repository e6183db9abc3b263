/*
 * Keeps an AskBidLiteView supplied with quote data for one contract, tied to the lifecycle of the
 * host owner. On attach and on resume, loadAskBid subscribes to the contract's detail stream and
 * then either lets the presenter load its own level data or asks the quote service for a detail
 * load picked by contract type. On pause and detach the subscription is dropped. Results come back
 * as broadcasts registered through ViewBroadCastHelper; each handler checks the contract type,
 * reads the detail and passes it to the presenter.
 */
package base.stock.trade.ui.widget.askbid

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import base.stock.consts.Event
import base.stock.data.contract.SecType
import base.stock.tools.GsonHelper
import base.stock.tools.orFalse
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MlegMarket
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.utils.toIBContract
import com.quaroza.stock.utils.getTigerThemeContext
import com.quaroza.stock.utils.lifeCycleOwner

class AskBidView@JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr:Int = 0)
    : LinearLayout(mContext, attrs, defStyleAttr), DefaultLifecycleObserver, ViewBroadCastHelper.DefaultOnRegisterEvent{

    /**
     * Themed context used to build the child view; falls back to the constructor context when no
     * themed one is returned.
     */
    private var context: Context = getTigerThemeContext(mContext)?: mContext

    private var contract: IBContract? = null

    /**
     * Contract whose detail stream is currently subscribed, kept apart from contract so the
     * unsubscribe uses the key that was really sent even after setContractInfo has changed
     * contract.
     */
    private var preSymbolSubed: IBContract? = null
    /**
     * Latest detail from any of the three result handlers; only onLoadDetailComplete reads it.
     */
    private var stockMarket: StockMarket? = null

    private val viewBroadCastHelper = ViewBroadCastHelper(this)

    private val askBidLiteView = AskBidLiteView(context)

    private val lifecycleOwner by lifeCycleOwner()

    init {
        addView(askBidLiteView)
    }

    /**
     * Resets the child view to the new contract with no detail; nothing is subscribed or loaded
     * here, that waits for the next loadAskBid.
     */
    fun setContractInfo(market: String, secType: SecType, symbol: String) {
        contract = symbol.toIBContract(market = market, secType = secType)
        askBidLiteView.setData(contract, null)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Ties the broadcast helper to the owner's lifecycle; the receivers it installs come from
        // registerEvent below.
        viewBroadCastHelper.registerLifeCycle(lifecycleOwner.lifecycle)
        // Lifecycle observers are brought up to the owner's current state when added, so an
        // already resumed owner calls onResume at once and loadAskBid may run twice on attach.
        lifecycleOwner.lifecycle.addObserver(this)
        loadAskBid()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        loadAskBid()
    }

    /**
     * Digital currency contracts stop here with no subscription or load. loadData gets true so
     * presenters that need a manual refresh still load.
     */
    fun loadAskBid() {
        if (contract?.isDigiccy == true){
            return
        }
        subStockDetail()
        askBidLiteView.presenter.let {
            if (it.useDetailData()) {
                loadContractDetail()
            } else {
                it.loadData(true)
            }
        }
    }

    /**
     * A null contract only clears any existing subscription; options subscribe by optionKey, other
     * types by key.
     */
    private fun subStockDetail() {
        if(contract == null) {
            unsubStockDetail()
            return
        }
        val symbol = if (contract!!.isOption) {
            contract!!.optionKey
        } else {
            contract!!.key
        }
        if(preSymbolSubed == null || preSymbolSubed!!.symbol != symbol) {
            // The old stream is dropped before the new one is opened, so at most one subscription
            // is held at a time.
            unsubStockDetail()
            KernelService.getQuoteService().subStockDetail(symbol)
            preSymbolSubed = contract
        }
    }

    private fun unsubStockDetail() {
        if(preSymbolSubed != null) {
            // Unsubscribe the contract that was actually subscribed
            val symbol = if(preSymbolSubed!!.isOption) {
                preSymbolSubed!!.optionKey
            } else {
                preSymbolSubed!!.key
            }
            KernelService.getQuoteService().unsubStockDetail(symbol)
            preSymbolSubed = null
        }
    }

    /**
     * The stream is dropped while paused; onResume subscribes again through loadAskBid.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        unsubStockDetail()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unsubStockDetail()
    }

    /**
     * Each request names the broadcast event that registerEvent listens for; a null contract or
     * any other type sends no request.
     */
    private fun loadContractDetail() {
        if (contract?.isStock == true || contract?.isBond == true || contract?.isDigiccy == true) {
            KernelService.getQuoteService()
                    .loadStockDetailData(contract!!, Event.STOCK_DETAIL_DATA)
        } else if (contract?.isOption == true) {
            KernelService.getQuoteService()
                    .loadOptionDetailData(contract!!, Event.OPTION_DETAIL_FUNDAMENTAL_DATA)
        } else if (contract?.isMLEG == true) {
            KernelService.getQuoteService()
                .loadOptionComplexAskBid(contract!!, Event.OPTION_COMPLEX_ASK_BID)
        }
    }

    /**
     * One receiver for each event requested by loadContractDetail.
     */
    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDetailComplete(intent)
            }
        })
        viewBroadCastHelper.registerEvent(Event.OPTION_DETAIL_FUNDAMENTAL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionDetailComplete(intent)
            }
        })
        viewBroadCastHelper.registerEvent(Event.OPTION_COMPLEX_ASK_BID, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionComplexComplete(intent)
            }
        })
    }

    private fun onLoadStockDetailComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            // A result that arrives after the contract has switched to another type is dropped.
            if (!contract?.isStock.orFalse() && !contract?.isBond.orFalse() && !contract?.isDigiccy.orFalse()) {
                return
            }

            // The detail is read from the quote service by contract key rather than from the
            // intent, then cast to StockMarket.
            val detail = KernelService.getQuoteService().getStockDetail(contract?.key)
            if (detail != null) {
                stockMarket = detail as StockMarket
                onLoadDetailComplete()
            }
        }
    }

    private fun onLoadOptionDetailComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            if (!contract?.isOption.orFalse()) {
                return
            }

            val detail = KernelService.getQuoteService().getOptionDetail(contract?.key)
            if (detail != null) {
                stockMarket = detail as StockMarket
                onLoadDetailComplete()
            }
        }
    }

    private fun onLoadOptionComplexComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            if (!contract?.isMLEG.orFalse()) {
                return
            }
            // Combo results are parsed from the intent's JSON message instead; a null parse is
            // ignored.
            GsonHelper.fromJson(IntentUtil.extractMsg(intent), MlegMarket::class.java)?.let{
                stockMarket = it
                onLoadDetailComplete()
            }
        }
    }

    private fun onLoadDetailComplete() {
        stockMarket?.also {
            askBidLiteView.presenter.setDetail(it)
        }
    }
}
