/*
 * Shows profit and loss for one contract, read from a "contract" string extra and an optional JSON
 * "position" holding. onCreate decodes the extras, builds the title bar and hands the child views
 * DataFetcher callbacks that read this activity's fields when called. loadDataOnCreate asks the
 * quote service for contract detail and fetches PnL components in a coroutine. The detail reply
 * arrives as a broadcast event that calls updateContractDetail, while the network reply fills
 * pnlComponent and refreshes the cumulative and per-type views. extractExtras must run first,
 * because the title bar, fetchers and loaders all read contract.
 */
package com.quaroza.stock.pnl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.data.contract.SecType
import base.stock.tiger.trade.data.omnibus.PnlComponent
import base.stock.tiger.trade.data.omnibus.PnlComponentRequest
import base.stock.tiger.trade.model.PnlModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.network.api.TradeOmniApi
import base.stock.tools.FontScaleType
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.FakeActionBar

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.model.CommonPrefs
import com.quaroza.stock.pnl.widget.PnlComponentsView
import com.quaroza.stock.pnl.widget.PnlItemView
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.scollDispatch.ScrollDispatchParentView
import com.quaroza.stock.utils.UIUtils

import kotlinx.coroutines.launch

/**
 * Pnl: Profit and loss.
 */
class PnlDetailActivitySec : BaseStockActivity() {
    /**
     * View type codes and sort direction values exposed as public constants.
     */
    companion object {
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_CONTENT_OPTION = 2
        const val VIEW_TYPE_CONTENT_NO_MORE = 3

        const val SORT_ASC = "asc"
        const val SORT_DESC = "desc"
    }

    /**
     * 正股
     */
    private var contract: IBContract? = null

    /** 交易轨迹合约，期权或正股 */
    private var currentPoContract: IBContract? = null
    /**
     * Holding decoded from the "position" extra; null when no such extra was passed.
     */
    private var position: Holding? = null
    /**
     * True exactly when a position was decoded, so it always agrees with position != null after
     * extractExtras.
     */
    private var isFromPosition = false
    /**
     * Quote detail cached by updateContractDetail; null until a detail event arrives, so the jump
     * button does nothing before then.
     */
    private var stockMarket: StockMarket? = null
    /**
     * Data from the last successful PnL components call; a failed call leaves the previous value
     * in place.
     */
    private var pnlComponent: PnlComponent? = null
    /**
     * Set from the resolved contract in extractExtras; it holds SEC only until then.
     */
    private var segType: SegType = SegType.SEC

    // UI

    private val jumpToStockView by lazyFind<View>(R.id.jump_to_stock)
    private val jumpStockNameTv by lazyFind<TextView>(R.id.jump_to_stock_name)
    private val jumpStockSymbolTv by lazyFind<TextView>(R.id.jump_to_stock_symbol)
    private val stockStatusTv by lazyFind<TextView>(R.id.stock_status)

    private val pnlCumulativeView by lazyFind<PnlCumulativeView>(R.id.pnl_cumulative_view)
    private val pnlCurrentPositionPnlView by lazyFind<PnlCurrentPositionPnlView>(R.id.pnl_current_position_pnl_view)
    private val pnlComponentView by lazyFind<PnlComponentsView>(R.id.pnl_component)
    private val pnlItemStockView by lazyFind<PnlItemView>(R.id.pnl_item_stock)
    private val pnlItemOptionView by lazyFind<PnlItemView>(R.id.pnl_item_option)
    private val pnlItemWarrantView by lazyFind<PnlItemView>(R.id.pnl_item_warrant)

    private val pnlTradeDetailsView by lazyFind<PnlTradeDetailsView>(R.id.pnl_trade_history_view)

    // Lifecycle

    private fun extractExtras() {
        // May be an option; its underlying replaces it below when PnlModel finds one.
        val contractSecu = IBContract.fromString(getIntent().getStringExtra("contract"))
        val underlyingContract = PnlModel.getUnderlyingContract(contractSecu)
        // For example, an option on a stock makes contract the stock, while currentPoContract
        // below keeps the option itself.
        contract = if (underlyingContract != null) {
            // 仅 基于正股的期权，取正股
            underlyingContract
        } else {
            contractSecu
        }

        position = getIntent().getStringExtra("position")?.let {
            GsonHelper.fromJson(it, Holding::class.java)
        }

        isFromPosition = position != null
        // Set only when opened from a position, and always to the unresolved contract rather than
        // its underlying.
        if (isFromPosition) currentPoContract = contractSecu
        // Derived after contract is resolved, so an option on a stock gets the stock's segment.
        segType = SegType.fromContract(contract)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pnl_detail_v2)

        // Must precede setTitleBar, which reads contract for the title, icon and jump labels.
        extractExtras()

        setTitleBar()

        // The click is ignored until a detail event has filled stockMarket.
        jumpToStockView.setOnClickListener {
            stockMarket?.let {
                Navigations.startStockDetail(context, it)
                TrackUtils.onAppBehavior("个股盈亏明细页", "前往标的详情页按钮_点击")
            }
        }

        // The fetcher reads fields on each call, so the view sees pnlComponent and segType as they
        // change later.
        pnlCumulativeView.init(object : PnlCumulativeView.DataFetcher {
            override fun getSegType(): SegType = segType

            override fun getTradeCurrency(): String? = this@PnlDetailActivitySec.getTradeCurrency()

            override fun getPnlComponent(): PnlComponent? = pnlComponent

            override fun hasCurrentPositionPnlModule(): Boolean = this@PnlDetailActivitySec.hasCurrentPositionPnlModule()

            override fun getFullSymbol(): String = contract?.getFullSymbol() ?: ""

        })

        // Shown only for positions whose contract is an option or multi-leg; a plain stock
        // position hides it.
        if (hasCurrentPositionPnlModule()) {
            visible(pnlCurrentPositionPnlView)
            pnlCurrentPositionPnlView.init(object : PnlCurrentPositionPnlView.DataFetcher {
                override val currentPoContract: IBContract? get() = this@PnlDetailActivitySec.currentPoContract

                override val position: Holding? get() = this@PnlDetailActivitySec.position

                override val fragmentManager: FragmentManager get() = supportFragmentManager

                override fun onCurrentPositionPnlClick() {
                    pnlTradeDetailsView.jumpToCurrentPo()
                    // The 100 ms delay gives the trade details view time to lay out after
                    // jumpToCurrentPo before its top is read; the scroll leaves 100dp above it.
                    pnlTradeDetailsView.postDelayed({
                        findViewById<ScrollDispatchParentView>(R.id.scroll_view)
                                .scrollTo(0, pnlTradeDetailsView.top - DensityUtil.dp2px(100f))
                    }, 100L)
                    TrackUtils.onActionClick("个股盈亏分析页", "持仓总盈亏")
                }
            })
        } else {
            gone(pnlCurrentPositionPnlView)
        }
        // Fills the separate position header, which applies only to WI contracts.
        setCurrentPositionView()
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        loadContractDetail()
        loadPnlComponents()
    }

    /**
     * Only sends the request; the result comes back as the matching event registered in
     * onCreateEventHandler.
     */
    private fun loadContractDetail() {
        contract?.let {
            when {
                it.isWI() -> {
                    KernelService.getQuoteService().loadWIDetailData(it, Event.WI_DETAIL_DATA)
                }
                it.isOption() -> {
                    KernelService.getQuoteService().loadOptionDetailData(it, Event.OPTION_DETAIL_FUNDAMENTAL_DATA)
                }
                else -> {
                    KernelService.getQuoteService().loadStockDetailData(it, Event.STOCK_DETAIL_DATA)
                }
            }
        }
    }

    /**
     * Reads the cache filled by loadContractDetail; WI detail is looked up by symbol, options and
     * stocks by key.
     */
    private fun getDetail(): StockMarket? {
        return contract?.let {
            return@let when {
                it.isOption() -> {
                    KernelService.getQuoteService().getOptionDetail(it.getKey())
                }
                it.isWI() -> {
                    KernelService.getQuoteService().getWIDetail(it.getSymbol())
                }
                else -> {
                    KernelService.getQuoteService().getStockDetail(it.getKey())
                }
            }
        }
    }

    /**
     * A StockDetail supplies its own trade currency; otherwise the region's market currency of
     * stockMarket is used, or of contract before any detail has loaded.
     */
    private fun getTradeCurrency(): String? = if (stockMarket is StockDetail) {
        (stockMarket as StockDetail).getTradeCurrency()
    } else {
        (stockMarket ?: contract)?.region?.marketCurrency?.getName()
    }

    /**
     * Views refresh only when the response carries data; on an exception updatePnlItems still runs
     * and redraws from whatever pnlComponent already held.
     */
    private fun loadPnlComponents() {
        lifecycleScope.launch {
            try {
                val response = TradeOmniApi.getPnlComponents(PnlComponentRequest(contract).toMap()).await()
                pnlComponent = response.data
                if (pnlComponent != null) {
                    updatePnlCumulative()
                    updatePnlItems()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                updatePnlItems()
            }
        }

        // Starts at once without waiting for the coroutine; contract must be non-null here or the
        // call throws.
        pnlTradeDetailsView.loadData(isFromPosition, contract!!, currentPoContract, position)
    }

    private fun hasCurrentPositionPnlModule(): Boolean {
        // True only with a position, a non-null currentPoContract and an option or multi-leg
        // contract; a stock position gives false.
        return isFromPosition && currentPoContract != null && position != null && (currentPoContract?.isOption() == true || currentPoContract?.isMLEG() == true)
    }

    private fun setCurrentPositionView() {
        // Continues only for a WI contract opened from a position.
        if (!isFromPosition || currentPoContract == null) return
        if (currentPoContract?.isWI() == false) return
        val positionView = findViewById<View>(R.id.position_pnl_wrapper).apply { visible(this) }
        val firstLineTv = findViewById<TextView>(R.id.position_first_line)
        val secondLineTv = findViewById<TextView>(R.id.position_second_line)
        firstLineTv.text = currentPoContract?.getOptionNameString(30)
        var code = ""
        if (currentPoContract?.isWI() == true) {
            code = currentPoContract?.symbol + " "
        }
        // The second line reads symbol, expiry and strike separated by spaces.
        secondLineTv.text = code + (currentPoContract?.expiry + " " + currentPoContract?.strike)
        ViewUtil.setTextViewDrawable(secondLineTv, UIUtils.getRegionImageRes(currentPoContract?.region), 0)

        val pnlTv = findViewById<TextView>(R.id.position_pnl)
        val positionPnlString = position?.getPositionPnlString()
        pnlTv.text = positionPnlString ?: ""
        // 负值显示跌色，正值显示涨色，空值或 "--" 显示默认色
        var displayColorDiff = 0.0
        if (!positionPnlString.isNullOrEmpty() && positionPnlString != "--") {
            displayColorDiff = if (positionPnlString.startsWith("-")) -1.0 else 1.0
        }
        pnlTv.setTextColor(CommonPrefs.getDisplayColor(displayColorDiff))
        // Same jump-and-scroll behaviour as the current position module click.
        positionView.setOnClickListener {
            pnlTradeDetailsView.jumpToCurrentPo()
            pnlTradeDetailsView.postDelayed({
                findViewById<ScrollDispatchParentView>(R.id.scroll_view)
                        .scrollTo(0, pnlTradeDetailsView.top - DensityUtil.dp2px(100f))
            }, 100L)
            TrackUtils.onActionClick("个股盈亏分析页", "持仓总盈亏")
        }
    }

    /**
     * Totals update only when pnlComponent is set, but the daily chart renders every time,
     * including from detail events that arrive before the components do.
     */
    private fun updatePnlCumulative() {
        pnlComponent?.let {
            val pnlTotal = it.totalPnl
            val pnlRealized = it.realizedPnl
            val pnlUnRealized = it.unRealizedPnl
            pnlCumulativeView.updateTotalPnlItem(pnlTotal, pnlRealized, pnlUnRealized)
        }
        pnlCumulativeView.renderDailyPnlChart()
    }

    /**
     * Each section is revealed only when the component has a detail for that security type;
     * sections without data keep their layout visibility.
     */
    private fun updatePnlItems() {
        pnlComponent?.let {
            it.getPnlDetail(SecType.STK)?.let { secPnld ->
                pnlItemStockView.updateStockView(secPnld, contract)
                visible(pnlItemStockView)
            }
            it.getPnlDetail(SecType.OPT)?.let { secPnlDetail ->
                pnlItemOptionView.updateOptionView(secPnlDetail)
                visible(pnlItemOptionView)
            }
            it.getPnlDetail(SecType.WAR)?.let { securPnlDetail ->
                pnlItemWarrantView.updateWarrantView(securPnlDetail)
                visible(pnlItemWarrantView)
            }
            // The component breakdown is hidden from accounts using contra.
            if (!TigerAccountModel.isUsingContra() && pnlComponent != null) {
                pnlComponentView.updateView(pnlComponent!!)
                visible(pnlComponentView)
            }
        }
    }

    // Event

    private fun updateContractDetail() {
        // The cache refreshes on every event, but the labels below are filled only once.
        stockMarket = getDetail()

        // Once the status has text, the return leaves updateContractDetail itself, because let is
        // inline.
        stockStatusTv.let {
            if (!it.text.isNullOrEmpty()) return
        }

        stockMarket?.let {
            jumpStockNameTv.text = ""
            stockStatusTv.text = it.getPriceInfoString() ?: ""
            // Posted so that the status and symbol widths are measured. maxWidth is the screen
            // width minus 90dp minus both widths; for example, 1080 − 270 − 200 − 150 = 460px at
            // density 3.
            jumpStockNameTv.post {
                val stockStatusW = stockStatusTv.width
                val symbolW = jumpStockSymbolTv.width
                jumpStockNameTv.maxWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(90f) - stockStatusW - symbolW
                jumpStockNameTv.text = it.getNameCN()
                // Replaces the contract name set in setTitleBar with the detail's name.
                getActionBarView().setTitle(it.getNameCN())
            }
            // The subtitle appends the trade currency in parentheses, or empty parentheses when
            // none is known.
            val title = getString(R.string.common_stock_pl) + "(${getTradeCurrency() ?: ""})"
            getActionBarView().setSubtitle(StringUtil.getColorIntTextSpannable(title, ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary)))
                updatePnlCumulative()
                // Pnl analysis receives the latest price only when contract is a stock.
                if (contract?.isStock().orFalse()) pnlCurrentPositionPnlView.updatePnlAnalysis(it.getLatestPrice())
        }
    }

    private fun setTitleBar() {
        getActionBarView().setBackEnabled(true)
        getActionBarView().setOnActionListener(object : FakeActionBar.SimpleOnActionListener() {
            override fun onClickIconLeft() {
                onBackPressed()
            }
        })

        // Initial title and jump labels come from contract; updateContractDetail may overwrite the
        // name later.
        ViewUtil.setTextViewDrawable(getTitleView(), UIUtils.getRegionImageRes(contract?.getRegion()), 0)
        getActionBarView().setTitle(contract?.getNameCN() ?: "")

        jumpStockNameTv.text = contract?.getNameCN() ?: ""
        jumpStockSymbolTv.text = "(${contract?.getPureSymbol() ?: ""})"
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Each receiver checks the contract kind, so only the event matching the request from
        // loadContractDetail updates the screen, and intents without success are ignored.
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (contract != null && contract?.isWI() != true && contract?.isOption() != true && IntentUtil.isSuccessWithoutError(intent)) {
                    updateContractDetail()
                }
            }
        })
        registerEvent(Event.WI_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (contract != null && contract!!.isWI() && IntentUtil.isSuccessWithoutError(intent)) {
                    updateContractDetail()
                }
            }
        })
        registerEvent(Event.OPTION_DETAIL_FUNDAMENTAL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (contract != null && contract!!.isOption() && IntentUtil.isSuccessWithoutError(intent)) {
                    updateContractDetail()
                }
            }
        })
    }

    /**
     * Caps font scaling at Normal for this screen.
     */
    override fun getMaxFontScaleType(): FontScaleType = FontScaleType.Normal
}
