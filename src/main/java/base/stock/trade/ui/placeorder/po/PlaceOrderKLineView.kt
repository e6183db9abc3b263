/*
 * Shows a chart of the current contract inside an order form and keeps it updated with live
 * prices. setIBContract or setContract stores the contract in this view and its view model, then
 * passes it to the inner during-market view. When the lifecycle resumes, polling starts and the
 * combo chart gets this view's dataProvider, which reads the shared contract and chartPeriod.
 * Stock-detail and option-detail broadcasts update prices only when their data matches the stored
 * contract.
 */
package base.stock.trade.ui.placeorder.po

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import base.stock.consts.Event
import base.stock.data.ChartPeriod
import base.stock.data.contract.Contract
import base.stock.data.contract.SecType
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.vm.PlaceOrderKLineViewModel
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.QuoteMarket
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stock.utils.OnViewModelAttachedToWindowListener
import com.quaroza.stock.utils.ViewModelForViewDelegate
import com.quaroza.stock.utils.ViewModelForViewDelegateWithAttachedToWindowListener
import com.quaroza.stock.utils.getTigerThemeContext
import com.quaroza.stock.utils.lifeCycleOwner
import com.quaroza.stock.utils.setInflaterFactory2

/**
 * Observes the host lifecycle, so it must be attached to a window before polling and chart resume
 * can happen.
 */
class PlaceOrderKLineView @JvmOverloads constructor(
    mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr), DefaultLifecycleObserver,
    ViewBroadCastHelper.DefaultOnRegisterEvent {
    /**
     * Stays null until a contract is set, and MLEG contracts are never stored here; the provider,
     * price updates and onResume all read it.
     */
    private var contract: IBContract? = null

    /**
     * The delegate type depends only on the two classes, so the same branch is chosen every time
     * for this view.
     */
    private val viewModel: PlaceOrderKLineViewModel by (
        if (OnViewModelAttachedToWindowListener::class.java.isAssignableFrom(PlaceOrderKLineViewModel::class.java))
            ViewModelForViewDelegateWithAttachedToWindowListener(PlaceOrderKLineViewModel::class.java)
        else
            ViewModelForViewDelegate(PlaceOrderKLineViewModel::class.java)
        )
    private val duringMarketKLineView: PODuringMarketKLineView by lazyFind(R.id.place_order_during_market_kline)
    private val lifecycleOwner by lifeCycleOwner()
    private val viewBroadCastHelper = ViewBroadCastHelper(this)

    /**
     * Starts at hourMinute; setCurrentPeriod overwrites it, and getCurrentPeriod may change it to
     * FUThourMinute.
     */
    private var chartPeriod: ChartPeriod = ChartPeriod.hourMinute

    /**
     * Falls back to the plain constructor context when getTigerThemeContext returns null; it is
     * used for inflation and handed to the chart.
     */
    private val themeContext: Context =
        getTigerThemeContext(mContext) ?: mContext

    /**
     * The inner during-market view exists as a child only after this layout is inflated into this
     * view.
     */
    init {
        themeContext.setInflaterFactory2().run {
            inflate(R.layout.place_order_kline_view, this@PlaceOrderKLineView)
        }
    }

    /**
     * The combo chart calls back into this object for its contract, context, period and fragment
     * manager.
     */
    private val dataProvider = object : TimeCandleChartComboProvider {
        // With no contract set, the chart is given IBContract.IXIC_CONTRACT.
        override fun getIBContract(): IBContract = contract ?: IBContract.IXIC_CONTRACT
        override fun getContext(): Context = themeContext
        override fun getCurrentPeriod(): ChartPeriod {
            // Futures switch the intraday period to their own variant
            contract?.let {
                // For a future still on hourMinute, the stored period becomes FUThourMinute and
                // stays that way on later reads; other periods are returned unchanged.
                if (it.isFuture() && chartPeriod == ChartPeriod.hourMinute) {
                    chartPeriod = ChartPeriod.FUThourMinute
                }
            }
            return chartPeriod
        }

        // Saves the period first, so a later getCurrentPeriod returns it, then tells the combo
        // view to redraw.
        override fun setCurrentPeriod(period: ChartPeriod) {
            chartPeriod = period
            updateByPeriod(period)
        }

        override fun getContractInfoo(): ContractInfo? = null
        override fun isLandScapeMode(): Boolean = false
        override fun getParentPtrView(): ViewGroup? = null
        override fun getSupportFragmentManager(): FragmentManager {
            // Removes one FontScaleContext or TigerThemeContext wrapper to reach the context it
            // wraps.
            val originalContext = themeContext.let {
                when (it) {
                    is FontScaleContext -> it.originalContext
                    is TigerThemeContext -> it.originalContext
                    else -> it
                }
            }
            // A non-Activity context throws NullPointerException, and an Activity that is not an
            // AppCompatActivity throws IllegalStateException.
            if (!Activity::class.java.isAssignableFrom(originalContext.javaClass)) {
                throw NullPointerException("null cannot be cast to non-null type android.app.Activity")
            }
            val activity = originalContext as Activity
            if (activity !is AppCompatActivity) {
                throw IllegalStateException("Current activity is not AppCompatActivity")
            }
            return activity.supportFragmentManager
        }
    }

    /**
     * An MLEG contract returns early and leaves the previous contract untouched; a null contract
     * is still passed on to the inner view.
     */
    fun setIBContract(contract: IBContract?) {
        if (contract?.isMLEG().orFalse()) return
        this.contract = contract
        viewModel.contract = contract
        contract?.apply {
            // A non-null contract hides the combo view before the inner view receives it.
            duringMarketKLineView.comboView.gone()
        }
        duringMarketKLineView.setIBContract(contract)
    }

    /**
     * Builds a fresh contract from its parts and then goes through setIBContract, so the MLEG
     * check still applies.
     */
    fun setContract(market: String, secType: SecType, symbol: String) {
        val contract = IBContract().apply {
            this.market = market
            this.secType = secType
            this.symbol = symbol

            when (secType) {
                // Only options need their option key parsed from these fields.
                SecType.OPT -> parseOptionKey()
                else -> Unit
            }
        }

        setIBContract(contract)
    }

    /**
     * The view model also calls this through extraLoad, which is set in onAttachedToWindow.
     */
    fun loadChartDataIfDuringMarket() {
        duringMarketKLineView.comboView.loadChartDataWithAskBidTapeSchedule()
    }


    fun clear() {
        duringMarketKLineView.comboView.gone()
    }


    /**
     * Does nothing unless the stored contract matches the detail; the detail is cast to
     * StockMarket before it is passed on.
     */
    private fun updatePrice(detail: StockDetail, quoteMarket: QuoteMarket = QuoteMarket.NORMAL) {
        contract?.takeIf { it.match(detail) }?.let {
            duringMarketKLineView.updatePriceInfo(detail as StockMarket, quoteMarket)
        }
    }

    private fun updateOptionData(detail: OptionDetail) {
        contract?.takeIf { it.match(detail) }?.let {
            duringMarketKLineView.updatePriceInfo(detail as StockMarket, QuoteMarket.NORMAL)
        }
    }

    private fun updateByPeriod(period: ChartPeriod) {
        duringMarketKLineView.comboView.updateByPeriod(period)
    }

    /**
     * Private helper that the lifecycle onResume calls once it has resolved the activity and
     * lifecycle.
     */
    private fun onResume(
        period: ChartPeriod,
        contract: IBContract,
        activity: FragmentActivity,
        lifecycle: Lifecycle,
        dataProvider: TimeCandleChartComboProvider
    ) {
        duringMarketKLineView.comboView.onResume(
            period,
            contract,
            activity,
            lifecycle,
            dataProvider
        )
        // Chart settings are hidden after each resume.
        duringMarketKLineView.comboView.hideChartSetting()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Polling starts even when no contract is set, but the chart is resumed only when one
        // exists.
        viewModel.startPolling()
        contract?.let {
            val originalContext = themeContext.let { context ->
                when (context) {
                    is FontScaleContext -> context.originalContext
                    is TigerThemeContext -> context.originalContext
                    else -> context
                }
            }
            // Any context that is not a FragmentActivity, after one wrapper is removed, throws
            // here.
            if (!FragmentActivity::class.java.isAssignableFrom(originalContext.javaClass)) {
                throw NullPointerException("null cannot be cast to non-null type androidx.fragment.app.FragmentActivity")
            }
            // Always passes hourMinute rather than the stored chartPeriod.
            onResume(
                ChartPeriod.hourMinute,
                it,
                originalContext as FragmentActivity,
                (lifecycleOwner as LifecycleOwner).lifecycle,
                dataProvider
            )
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Polling stops before the superclass call, mirroring onResume.
        viewModel.stopPolling()
        super.onPause(owner)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The broadcast helper and this observer both follow the owner's lifecycle, so receivers
        // and polling follow its resume and pause.
        viewBroadCastHelper.registerLifeCycle((lifecycleOwner as LifecycleOwner).lifecycle)
        (lifecycleOwner as LifecycleOwner).lifecycle.addObserver(this)

        // Lets the view model ask for chart data without holding a reference to this view.
        viewModel.extraLoad = { loadChartDataIfDuringMarket() }
    }

    /**
     * Registers two receivers: stock detail prices and option fundamentals.
     */
    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadPriceDataComplete(intent)
            }
        })

        viewBroadCastHelper.registerEvent(Event.OPTION_DETAIL_FUNDAMENTAL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionDetailComplete(intent)
            }
        })
    }

    private fun onLoadPriceDataComplete(intent: Intent) {
        // Failed or errored broadcasts are ignored.
        if (!IntentUtil.isSuccessWithoutError(intent)) return
        val quoteMarket = QuoteMarket.NORMAL

        if (contract != null) {
            // Reads the cached detail by the contract key for the NORMAL market instead of from
            // the intent, and the match is checked again inside updatePrice.
            KernelService.getQuoteService()
                .getStockDetailByMarket(contract!!.key, quoteMarket)?.let {
                    if (contractMatch(it)) {
                        updatePrice(it, quoteMarket)
                    }
                }
        }
    }

    /**
     * False whenever no contract is stored.
     */
    private fun contractMatch(contract: Contract): Boolean {
        if (this.contract != null && contract.match(this.contract!!))
            return true
        return false
    }

    private fun onLoadOptionDetailComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            val json = IntentUtil.extractMsg(intent)
            // With no contract the region is null, and any detail that does parse then fails
            // contractMatch.
            val optionDetail = OptionDetail.fromJson(json, contract?.region)

            optionDetail?.takeIf { contractMatch(it) }?.let {
                updateOptionData(it)
            }
        }
    }
}
