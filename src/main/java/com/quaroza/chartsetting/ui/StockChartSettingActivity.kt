/*
 * Shows the chart and quote display settings for one contract, passed as a string under the
 * "contract" extra that the companion's putExtra writes. onCreate parses the contract, then
 * initView derives a region, lets a per-region method show, hide, enable or disable the preference
 * rows by quote entitlement, and binds each checkbox to its stored preference. A seek bar maps
 * progress onto a pixel chart height and saves it locally and to the user profile on release, and
 * three other views forward their touches into that bar. A single-choice list stores the candle
 * style by its position, read as a CandleStyle ordinal.
 */
package com.quaroza.chartsetting.ui

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView

import base.stock.chart.data.CandleStyle
import base.stock.data.ChartPeriod
import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.Volatiles
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.widget.PrefItemView

import com.quaroza.common.ChartDataContainer
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.user.UserProfileCons
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.QuotePrefs
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.quotechart.EditPeriodHelper
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.StockDetailUIPrefs

/**
 * Registers itself as the touch listener of the views that drive the seek bar and as the click
 * listener of the candle style list.
 */
class StockChartSettingActivity : BaseStockActivity(), View.OnTouchListener, AdapterView.OnItemClickListener {

    private val candleStyleList: ListView by lazyFind(R.id.list_candle_style)
    private val candleStyleSetting: View by lazyFind(R.id.layout_candle_style_setting)
    /**
     * Only onSelectedUsTab makes this section visible, and no path here hides it, so other regions
     * keep the layout's own visibility.
     */
    private val USExtendMarketSwitch: View by lazyFind(R.id.layout_extened_trading_hours_setting)
    private val prePostMarket: PrefItemView by lazyFind(R.id.layout_pre_post_market)
    private val overnightMarket: PrefItemView by lazyFind(R.id.layout_overnight_market)
    /**
     * Assigned in onCreate before initView, which reads it through contract.region and the
     * entitlement checks.
     */
    private lateinit var contract: IBContract

    private lateinit var askBidBroker: PrefItemView
    private lateinit var bidAskBar: PrefItemView
    private lateinit var marketTick: PrefItemView
    private lateinit var chartHeight: SeekBar
    private lateinit var chartPreviewArea: ImageView
    private lateinit var chartPreviewRatio: TextView
    private lateinit var chartPreviewLayout: View
    private lateinit var quoteViewLayout: View
    /**
     * The market tick listener captures this field, so the tick preference is read and written
     * under the same derived region.
     */
    private lateinit var curRegion: Region

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_chart_setting)
        setTitle(R.string.mobile_comm_common_more_settings)
        setBackEnabled(true)
        // Must run before initView, because the region and period choices there depend on the
        // parsed contract.
        contract = IBContract.fromString(intent.getStringExtra("contract"))
        initView()

        ChartDataContainer.getInstance().clearCacheData()
    }

    fun initView() {
        bidAskBar = findViewById(R.id.layout_bid_ask_setting)
        marketTick = findViewById(R.id.layout_market_tick_setting)
        askBidBroker = findViewById(R.id.layout_ask_bid_broker_setting)
        chartHeight = findViewById(R.id.seekbar_chart_height)
        chartPreviewArea = findViewById(R.id.chart_preview_area)
        chartPreviewRatio = findViewById(R.id.chart_preview_ratio)
        chartPreviewLayout = findViewById(R.id.layout_chart_preview)
        quoteViewLayout = findViewById(R.id.layout_quote_view_setting)

        // A region flagged isCn collapses to CN, and a digital currency contract becomes CC
        // regardless of its region, because that check runs second.
        curRegion = contract.region
        if (curRegion.isCn) {
            curRegion = Region.CN
        }
        if (contract.isDigiccy) {
            curRegion = Region.CC
        }
        // Runs before the checkboxes get listeners below, so the isChecked assignments inside the
        // per-region methods never write preferences back.
        onSelectedTab(curRegion)

        // Inverse of the listener's mapping: with default 300 px, range 200 px and a stored 400
        // px, progress is (400 - 300) * 100 / 200 = 50; progress 0 stands for the default (origin)
        // height, not the minimum.
        chartHeight.progress = ((ChartPrefs.getPortraitStockChartHeight() - defaultChartHeight) * 100f / chartHeightRange).toInt()
        chartHeight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Forward mapping with the same numbers: progress 50 gives 0.5 * 200 + 300 = 400
                // px, applied to the preview only while dragging.
                val height = (progress / 100f * chartHeightRange + defaultChartHeight).toInt()
                // The label receives progress + 100, so progress 50 passes 150.
                chartPreviewRatio.text = ResourceUtil.getString(R.string.common_now_s, seekBar.progress + 100)
                ViewUtil.setViewHeight(chartPreviewArea, height)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                chartPreviewRatio.text = ResourceUtil.getString(R.string.common_now_s, seekBar.progress + 100)
                ViewUtil.setVisibleOrGone(chartPreviewLayout, true)
                // The preview opens at the saved height, not the bar's position, until the first
                // progress change resizes it.
                ViewUtil.setViewHeight(chartPreviewArea, ChartPrefs.getPortraitStockChartHeight())
            }

            // Only the released value is persisted, both in ChartPrefs and as the appChartHeight
            // profile property sent through the kernel service; intermediate drag values are never
            // saved.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val height = (seekBar.progress / 100f * chartHeightRange + defaultChartHeight).toInt()
                ChartPrefs.setPortraitStockChartHeight(height)
                ViewUtil.setVisibleOrGone(chartPreviewLayout, false)
                val service = KernelService.getAndroidService()
                val properties = UserProfileCons()
                properties.appChartHeight = height
                service.onProfileSet(properties.toJSONProperties())
            }
        })
        // Each checkbox takes its stored value before its listener is attached, so initialisation
        // does not trigger a write.
        askBidBroker.checkBox.isChecked = QuotePrefs.isShowAskBidBroker()
        askBidBroker.checkBox
                .setOnCheckedChangeListener { buttonView, isChecked -> QuotePrefs.setShowAskBidBroker(isChecked) }
        bidAskBar.checkBox.isChecked = StockDetailUIPrefs.isShowAskBidBar()
        bidAskBar.checkBox
                .setOnCheckedChangeListener { buttonView, isChecked -> StockDetailUIPrefs.setShowAskBidBar(isChecked) }
        marketTick.checkBox.isChecked = ChartPrefs.isShowMarketTradeTick(curRegion)
        marketTick.checkBox
                .setOnCheckedChangeListener { buttonView, isChecked -> ChartPrefs.setShowMarketTradeTick(isChecked, curRegion) }
        // These views route touches into the seek bar through onTouch.
        findViewById<View>(R.id.k_chart_height).setOnTouchListener(this)
        findViewById<View>(R.id.k_chart_seek_bkg).setOnTouchListener(this)
        findViewById<View>(R.id.k_chart_addition).setOnTouchListener(this)
        initCandleStyleList()
        // Futures read their own current period. A K-line period shows the candle style section
        // and hides the market tick row, any other period does the reverse.
        val period = if (contract.isFuture) EditPeriodHelper.getCurrentFutPeriod() else EditPeriodHelper.getCurrentPeriod()
        candleStyleSetting.visibleOrGone(ChartPeriod.isKLine(period))
        marketTick.visibleOrGone(!ChartPeriod.isKLine(period))
        // Runs after onSelectedTab, so tourist mode hides the quote section even where the digital
        // currency branch made it visible.
        if (AccountKernelModel.getInstance().isTouristMode) {
            quoteViewLayout.gone()
        }
        prePostMarket.checkBox.isChecked = QuotePrefs.isWithHourtrading()
        prePostMarket.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            QuotePrefs.setWithHourtrading(isChecked)
        }
        overnightMarket.checkBox.isChecked = QuotePrefs.isWithOvernight()
        overnightMarket.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            QuotePrefs.setWithOvernight(isChecked)
        }

    }

    /**
     * 根据区域选项，隐藏其相应的显示/隐藏选项
     */
    private fun onSelectedTab(region: Region?) {
        // A null region changes nothing. NZ, FOREX and BOND reuse the AU layout; an unmapped
        // region falls back to the US layout in the online version and throws a RuntimeException
        // otherwise.
        if (region != null) {
            when (region) {
                base.stock.data.Region.US -> onSelectedUsTab()
                base.stock.data.Region.HK -> onSelectedHkTab()
                base.stock.data.Region.CN -> onSelectedATab()
                base.stock.data.Region.UK -> onSelectedUkTab()
                base.stock.data.Region.SI -> onSelectedSiTab()
                base.stock.data.Region.FUT -> onSelectedFutureTab()
                base.stock.data.Region.AU -> onSelectedAUTab()
                base.stock.data.Region.CC -> onSelectedDigiccyTab()
                base.stock.data.Region.NZ -> onSelectedAUTab()
                base.stock.data.Region.FOREX, base.stock.data.Region.BOND -> onSelectedAUTab()
                else -> if (Volatiles.isOnlineVersion()) {
                    onSelectedUsTab()
                } else {
                    throw RuntimeException("未设置权限样式")
                }
            }
        }
    }

    /**
     * Hides both bid/ask rows and always enables the tick row, with no entitlement check.
     */
    private fun onSelectedATab() {
        ViewUtil.hideViews(bidAskBar, askBidBroker)
        marketTick.setTitle(R.string.common_tickbytick_transactionlevel_data)
        marketTick.isEnabled = true
        marketTick.checkBox.isChecked = ChartPrefs.isShowMarketTradeTick(curRegion)
    }

    /**
     * Shows the broker row and hides the bar. Level 0 hides the whole quote section, and anything
     * below level 2 disables the broker and tick rows.
     */
    private fun onSelectedHkTab() {
        askBidBroker.visibility = View.VISIBLE
        bidAskBar.visibility = View.GONE
        marketTick.setTitle(R.string.common_tickbytick_transactionlevel_data)
        if (AccountKernelModel.isHkQuoteLv0()) {
            quoteViewLayout.gone()
        }
        if (!AccountKernelModel.isHkQuoteLv2()) {
            disableCheckBox(askBidBroker)
            disableCheckBox(marketTick)
        } else {
            askBidBroker.isEnabled = true
            marketTick.isEnabled = true
            marketTick.checkBox.isChecked = ChartPrefs.isShowMarketTradeTick(curRegion)
        }
    }

    /**
     * Enables the tick row with no entitlement check.
     */
    private fun onSelectedAUTab() {
        bidAskBar.visibility = View.VISIBLE
        marketTick.setTitle(R.string.common_tickbytick_transaction_)
        marketTick.isEnabled = true
        marketTick.checkBox.isChecked = ChartPrefs.isShowMarketTradeTick(curRegion)
    }

    private fun onSelectedUkTab() {
        bidAskBar.visibility = View.VISIBLE
        marketTick.setTitle(R.string.common_tickbytick_transaction_)
        // Level 0 hides the quote section while the tick row stays enabled.
        if (AccountKernelModel.isUkQuoteLv0()) {
            quoteViewLayout.gone()
        }
        marketTick.isEnabled = true
        marketTick.checkBox.isChecked = ChartPrefs.isShowMarketTradeTick(curRegion)
    }

    private fun onSelectedSiTab() {
        bidAskBar.visibility = View.VISIBLE
        marketTick.setTitle(R.string.common_tickbytick_transaction_)
        // A delayed level 1 hides the quote section; without level 1 the tick and bar rows are
        // disabled.
        if (AccountKernelModel.isSiQuoteLv1Delay()) {
            quoteViewLayout.gone()
        }
        if (!AccountKernelModel.isSiQuoteLv1()) {
            disableCheckBox(marketTick)
            disableCheckBox(bidAskBar)
        } else {
            marketTick.isEnabled = true
            marketTick.checkBox.isChecked = ChartPrefs.isShowMarketTradeTick(curRegion)
        }
    }

    private fun onSelectedFutureTab() {
        marketTick.setTitle(R.string.common_tickbytick_transactionlevel_data)
        bidAskBar.visibility = View.VISIBLE
        marketTick.visibility = View.VISIBLE
        // The bar is enabled first, then disabled again when the contract has neither level 1 nor
        // level 2 entitlement.
        bidAskBar.isEnabled = true
        if (AccountKernelModel.isFutureQuoteLv0(contract)) {
            quoteViewLayout.gone()
        }
        if (!AccountKernelModel.isFutureQuoteLv2(contract) && !AccountKernelModel.isFutureQuoteLv1(contract)) {
            disableCheckBox(marketTick)
            disableCheckBox(bidAskBar)
        } else {
            marketTick.isEnabled = true
            marketTick.checkBox.isChecked = ChartPrefs.isShowMarketTradeTick(curRegion)
        }

    }

    private fun onSelectedUsTab() {
        bidAskBar.visibility = View.VISIBLE
        // The only branch that shows the pre/post and overnight market section.
        USExtendMarketSwitch.visible()
        marketTick.setTitle(R.string.common_tickbytick_transaction_)
        if (!AccountKernelModel.isUsQuoteLv1()) {
            disableCheckBox(marketTick)
            disableCheckBox(bidAskBar)
        } else {
            marketTick.isEnabled = true
            marketTick.checkBox.isChecked = ChartPrefs.isShowMarketTradeTick(curRegion)
        }
    }

    private fun onSelectedDigiccyTab() {
        bidAskBar.visibility = View.VISIBLE
        marketTick.setTitle(R.string.common_tickbytick_transaction_)
        // Forces the quote section visible even if a layout default hid it.
        quoteViewLayout.visible()
        marketTick.isEnabled = true
        marketTick.checkBox.isChecked = ChartPrefs.isShowMarketTradeTick(curRegion)
    }

    private fun initCandleStyleList() {
        // Positions become CandleStyle ordinals in onItemClick, so the order of these labels and
        // the icon attributes must follow that enum's order.
        val list = arrayOf(getString(R.string.common_hollow_candle_pic), getString(R.string.common_solid_candlestick),
                getString(R.string.common_bar), getString(R.string.common_line_chart))
        val iconList = arrayOf(R.attr.iconCandleStrokeStyle, R.attr.iconCandleFillStyle,
                R.attr.iconCandleAmericanStyle, R.attr.iconCandleLineStyle)
        val adapter = object : MyArrayAdapter<String>(context, R.layout.list_item_candle_chart_setting, R.id.checked_text) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val view = super.getView(position, convertView, parent)
                // Each row gets the icon resolved from the theme attribute at its own position.
                ViewUtil.setTextViewDrawable(view as CheckedTextView, ResourceUtil.getDrawableResId(context, iconList[position]), 0)
                return view
            }
        }
        adapter.set(list.toList())
        candleStyleList.adapter = adapter
        candleStyleList.choiceMode = ListView.CHOICE_MODE_SINGLE
        candleStyleList.onItemClickListener = this
        updateChoiceState()
    }

    /**
     * Checks the row whose ordinal matches the stored style and calls onItemClick for it, which
     * stores that same style again; if no value matches, no row is checked.
     */
    private fun updateChoiceState() {
        val candleChartStyle = ChartPrefs.getCandleChartStyle()
        for (style1 in base.stock.chart.data.CandleStyle.values()) {
            val index = style1.ordinal
            if (style1 == candleChartStyle) {
                candleStyleList.setItemChecked(index, true)
                onItemClick(candleStyleList, candleStyleList, index, 0)
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Position indexes CandleStyle.values() directly, so a list with more rows than the enum
        // has values would throw here.
        ChartPrefs.setCandleChartStyle(base.stock.chart.data.CandleStyle.values()[position])
    }

    /**
     * Only disables the row; the checkbox state and the stored preference stay as they were.
     */
    private fun disableCheckBox(prefItemView: PrefItemView) {
        prefItemView.isEnabled = false
    }


    /**
     * Recomputed from resources on every access.
     */
    val defaultChartHeight: Int
        get() = ResourceUtil.getDimensionPixelSize(R.dimen.candle_index_chart_portrait_origin_height)

    /**
     * Span between the max and min heights, added on top of the origin height rather than the min.
     */
    val chartHeightRange: Int
        get() = ResourceUtil.getDimensionPixelSize(R.dimen.candle_index_chart_portrait_max_height) - ResourceUtil.getDimensionPixelSize(R.dimen.candle_index_chart_portrait_min_height)

    /**
     * Stops the parent from intercepting, then shifts the event in place by the offset between the
     * touched view and the seek bar plus half the bar's height. With the view at (0, 500), the bar
     * at (40, 520) and 40 px tall, x moves by -40 and y by -20 + 20 = 0, and the bar's dispatch
     * result is returned.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        v.parent.requestDisallowInterceptTouchEvent(true)
        val rView = Rect()
        v.getGlobalVisibleRect(rView)
        val rProgress = Rect()
        chartHeight.getGlobalVisibleRect(rProgress)
        val centerY = rProgress.height() / 2f
        val dX = rView.left - rProgress.left
        val dY = rView.top - rProgress.top
        event.offsetLocation(dX.toFloat(), dY.toFloat() + centerY)
        return chartHeight.dispatchTouchEvent(event)
    }

    companion object {
        @JvmStatic
        fun putExtra(intent: Intent, contract: IBContract?) {
            // Writes the form onCreate parses back under the same "contract" key; a null contract
            // is passed to IBContract.toString as is.
            intent.putExtra("contract", IBContract.toString(contract))
        }
    }
}
