/*
 * A chart toolbar that picks a period holder for the contract's kind, replays the current period's
 * button click, and routes its own button clicks to chart style, indicator, setting, drawing and
 * navigation actions. createPresenterByType must run first, because it stores the chart combo,
 * data provider and contract that every other method reads. initOnResume then asks the holder to
 * fill topPeriodsMap and clicks the button mapped to the provider's current period. onSwitchPeriod
 * refreshes button state from that period. The candle style is shared through ChartPrefs, so a
 * toggle here is read back when the icon is refreshed.
 */
package com.quaroza.stockdetail.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import base.stock.chart.data.CandleStyle
import base.stock.chart.utils.ChartConditionUtil
import base.stock.data.ChartPeriod
import base.stock.data.IContract
import base.stock.data.OneOneMap
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.visibleOrGone
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import com.quaroza.StockDetailNavigations
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quotechart.AbsChartPeriodHolderPortrait
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.quotechart.TimeCandleChartCombo
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.popup.ChartIndexSettingDialogs
import com.quaroza.stockdetail.ui.popup.ChartIndexSettingPopupMenus
import com.quaroza.stockdetail.ui.popup.ChartSettingPopupMenu
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.AStockChartPeriodHolderPortrait
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.BondChartPeriodHolderPortrait
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.CryptoChartPeriodHolderPortrait
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.FutureChartPeriodHolderPortrait
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.OptionChartPeriodHolderPortrait
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.StockChartPeriodHolderPortrait
import kotlin.collections.mutableMapOf

/**
 * Acts as its own View.OnClickListener, so one onClick handles the three toolbar buttons and any
 * ids raised by views that are handed this bar as their listener, such as the setting popup.
 */
class ChartPeriodSwitchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), View.OnClickListener {
    
    /**
     * These three are set only in createPresenterByType, and reading them earlier throws
     * UninitializedPropertyAccessException. Only onSwitchPeriod checks for that first.
     */
    private lateinit var contract: IBContract
    private lateinit var chartCombo: TimeCandleChartCombo
    private lateinit var dataProvider: TimeCandleChartComboProvider
    /**
     * Stays null until createPresenterByType runs. updatePeriods dereferences it with !!, so that
     * call must come after createPresenterByType.
     */
    private var periodHolder: AbsChartPeriodHolderPortrait? = null
    
    /**
     * The holder's updatePeriods fills this map from button view ids to periods.
     * performPeriodBtnClickByPeriod reads it in reverse to find the button for a period.
     */
    private val topPeriodsMap = OneOneMap<Int, ChartPeriod>()
    /**
     * A new menu replaces this on every settings-button click.
     */
    private var settingPopupMenu: ChartSettingPopupMenu? = null
    
    /**
     * Only onSwitchPeriod reads this, so a change takes effect at the next period switch.
     */
    var showSettingBtn = true
    
    /**
     * Kotlin runs init blocks and property initializers in declaration order. This inflation must
     * stay above the findViewById fields below, or they would find no views.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_chart_period_switch_bar, this, true)
    }
    
    private val btnChartSetting: View = findViewById(R.id.btn_chart_setting)//设置按钮
    private val btnCandleLineStyleSetting: ImageView = findViewById(R.id.btn_chart_line_setting)//蜡烛图/折线切换
    private val btnIndicatorSetting: View = findViewById(R.id.btn_chart_indicator_setting)//指标设置
    private val btnIndicatorSettingRed: View = findViewById(R.id.btn_chart_indicator_setting_red)//指标设置红点提示

    /**
     * The red dot stays visible until the INDICATOR_SETTING guide event is fired, which happens
     * when the indicator button is clicked.
     */
    init {
        btnCandleLineStyleSetting.setOnClickListener(this)
        btnIndicatorSetting.setOnClickListener(this)
        btnChartSetting.setOnClickListener(this)
        btnIndicatorSettingRed.visibleOrGone(!GuideHelper.hasFired(context, GuideHelper.GuideEvent.INDICATOR_SETTING))
    }

    /**
     * Recomputed on every read. For example, a Lv2 account viewing a US stock that is not an
     * index, bond yield or forex, with a real-time period and no cached detail, gives true,
     * because `isOTC != true` treats a missing detail as not OTC.
     */
    private val isShowUsLv2ABChart: Boolean
        get() {
            val stockDetail = QuoteModel.getStockDetail(contract.key)
            return AccountKernelModel.isUsQuoteLv2() &&
                    contract.isUs &&
                    !contract.isIndex &&
                    !contract.isBondYield &&
                    !contract.isForex &&
                    (dataProvider.currentPeriod.isRealTime && stockDetail?.isOTC != true)
        }

    /**
     * updatePeriods must run first so topPeriodsMap holds the button ids before the current
     * period's button is looked up. Option index charts are rebuilt only when the holder is the
     * option holder.
     */
    fun initOnResume() {
        updatePeriods()
        performPeriodBtnClickByPeriod(dataProvider.currentPeriod)
        periodHolder?.let {
            if (contract.isOption && it is OptionChartPeriodHolderPortrait) {
                val indexTypeList = it.selectedIndexType
                chartCombo.initOptionIndexCharts(indexTypeList)
            }
        }
        updateCandleStyleSettingBtn()
    }
    
    /**
     * Does nothing when the period has no mapped button or that id is not found under this bar.
     * Otherwise the button's own click listener handles the switch.
     */
    fun performPeriodBtnClickByPeriod(currentPeriod: ChartPeriod) {
        val btnId: Int? = topPeriodsMap.getKeyByValue(currentPeriod)
        val btnView = btnId?.let { findViewById<View>(it) }
        
        btnView?.performClick()
    }

    /**
     * Returns quietly if called before createPresenterByType has set the provider.
     */
    fun onSwitchPeriod() {
        if (!this::dataProvider.isInitialized){
            return
        }
        if (periodHolder is OptionChartPeriodHolderPortrait) {
            (periodHolder as OptionChartPeriodHolderPortrait).onSwitchPeriod(dataProvider.currentPeriod)
        }
        // 蜡烛图/折线切换按钮，只有K线周期下才能点击
        btnCandleLineStyleSetting.isEnabled = ChartPeriod.isKLine(dataProvider.currentPeriod)

        // The setting button shows only when showSettingBtn is true and the contract is none of
        // WAR, option, MLEG or IOPT.
        ViewUtil.setVisibleOrGone(btnChartSetting, showSettingBtn && !contract.isWAR && !contract.isOption && !contract.isMLEG && !contract.isIOPT)
    }

    /**
     * Precondition: createPresenterByType has set periodHolder, else this throws.
     */
    fun updatePeriods() {
        periodHolder!!.updatePeriods(topPeriodsMap)
    }

    /**
     * Branches are tested top to bottom and the first match wins, so a contract that is both a
     * future and a bond gets the future holder. Inside the branches `periodHolder` still holds the
     * previous holder, because the field is assigned only after the whole if-expression is
     * evaluated. An existing holder of the matching type is therefore kept rather than rebuilt.
     */
    fun createPresenterByType(
        chartCombo: TimeCandleChartCombo,
        dataProvider: TimeCandleChartComboProvider
    ) {
        this.chartCombo = chartCombo
        this.dataProvider = dataProvider
        this.contract = dataProvider.ibContract
        
        // Saved so the code below can tell whether a new holder was built.
        val oldPeriodHolder = this.periodHolder
        this.periodHolder = if (contract.isFuture) {
            if (periodHolder !is FutureChartPeriodHolderPortrait) {
                FutureChartPeriodHolderPortrait(chartCombo, this)
            } else {
                periodHolder
            }
        }
        else if (contract.isOption || contract.isMLEG) {
            if (periodHolder !is OptionChartPeriodHolderPortrait) {
                OptionChartPeriodHolderPortrait(chartCombo, this)
            } else {
                periodHolder
            }
        }
        else if (contract.isBond) {
            if (periodHolder !is BondChartPeriodHolderPortrait) {
                BondChartPeriodHolderPortrait(chartCombo, this)
            } else {
                periodHolder
            }
        }
        else if (contract.isDigiccy){
            if (periodHolder !is CryptoChartPeriodHolderPortrait){
                CryptoChartPeriodHolderPortrait(chartCombo, this)
            } else {
                periodHolder
            }
        }
        else if (contract.isSh || contract.isSz) {
            // A-share stocks use their own holder, reused only when it is already an A-share one.
            if (periodHolder !is AStockChartPeriodHolderPortrait) {
                AStockChartPeriodHolderPortrait(chartCombo, this)
            } else {
                periodHolder
            }
        }
        else {
            if (periodHolder !is StockChartPeriodHolderPortrait) {
                StockChartPeriodHolderPortrait(chartCombo, this)
            } else {
                periodHolder
            }
        }
        
        // Only a newly built holder gets the period supplier. The supplier reads the bar's current
        // data provider, so a reused holder follows later calls.
        if (oldPeriodHolder != this.periodHolder) {
            this.periodHolder?.selectedPeriod = { this@ChartPeriodSwitchBar.dataProvider.currentPeriod }
        }
        
    }

    /**
     * Fast repeated clicks are dropped entirely. A null view would throw at v!!.
     */
    override fun onClick(v: View?) {
        if (ViewUtil.isFastClick()) return

        when (v!!.id) {
            R.id.btn_chart_line_setting -> {// 蜡烛图/折线切换
                ContractTrackUtils.onActionClick("标的详情页", "图表蜡烛/折线切换", dataProvider.ibContract)

                // Toggles between two styles: any style other than LINE becomes LINE, and LINE
                // becomes STROKE. The preference is written as well as applied to the chart, so
                // updateCandleStyleSettingBtn reads the new value when it picks the icon.
                if (ChartPrefs.getCandleChartStyle() != CandleStyle.LINE){
                    ChartPrefs.setCandleChartStyle(CandleStyle.LINE)
                    chartCombo.candleIndexChart.setCandleStyle(CandleStyle.LINE)
                } else {
                    ChartPrefs.setCandleChartStyle(CandleStyle.STROKE)
                    chartCombo.candleIndexChart.setCandleStyle(CandleStyle.STROKE)
                }

                updateCandleStyleSettingBtn()
                // Redraws the price chart so the new style appears without waiting for new data.
                chartCombo.candleIndexChart.priceChart.invalidate()
            }

            R.id.btn_chart_add_index -> {// 添加指标
                val period = dataProvider.currentPeriod
                // Requires chartCombo to be a TimeCandleChartComboPortrait whose
                // indexChartViewHolder implements ChartProvider; otherwise the casts throw
                // ClassCastException.
                ChartIndexSettingDialogs.showChartIndexSettingPopupMenu(
                    period,
                    context,
                    (chartCombo as TimeCandleChartComboPortrait).indexChartViewHolder as ChartIndexSettingPopupMenus.ChartProvider,
                    dataProvider.supportFragmentManager
                )
                ContractTrackUtils.onActionClick("标的详情页", "添加指标点击", contract)
            }
            R.id.btn_chart_setting -> {// 设置按钮
                // A fresh menu is built on each click and is given this bar as its click listener.
                // It assumes chartCombo implements ChartProvider and stockDetail is a StockMarket.
                settingPopupMenu = ChartSettingPopupMenu(context, chartCombo as ChartSettingPopupMenu.ChartProvider).apply {
                    setClickListener(this@ChartPeriodSwitchBar, chartCombo.candleIndexChart, chartCombo)
                    onSwitchPeriod(dataProvider.currentPeriod, contract, chartCombo.stockDetail as StockMarket)
                    setShowUsLv2ABChart(this@ChartPeriodSwitchBar.isShowUsLv2ABChart)
                    updateChipVisibility(contract, chartCombo.stockDetail as StockMarket, dataProvider.currentPeriod)
                    show(dataProvider.supportFragmentManager)
                }
                ContractTrackUtils.onActionClick("标的详情页", "图表设置", contract)
            }

            R.id.btn_candle_chart_chips ->{
                // The toast appears only when chips are currently on and the period is not dayK.
                // The visibility update runs either way, and tracking is sent only if chips are on
                // after it.
                if (dataProvider.currentPeriod != ChartPeriod.dayK && chartCombo.isChipsEnabled){
                    Toasts.show(R.string.common_position_cost_distribution_distribution_is)
                }
                chartCombo.updateChipsDistributionVisibility(true)
                if (chartCombo.isChipsEnabled){
                    TrackUtils.onAppBehavior("标的详情页","筹码分布开关")
                }
            }
            
            R.id.btn_chart_indicator_setting -> { //快捷指标设置
                val period = dataProvider.currentPeriod
                ChartIndexSettingDialogs.showChartIndexSettingPopupMenu(period, context,
                    (chartCombo as MultiIndexChartViewHolder.ITimeCandleMultiIndexChart).chartProvider,
                    dataProvider.supportFragmentManager)
                ContractTrackUtils.onActionClick("标的详情页", "快捷指标设置点击", contract)
                // Firing the guide event makes the init check hide the red dot for later bars as
                // well. gone() hides it on this bar right away.
                GuideHelper.setFired(context,GuideHelper.GuideEvent.INDICATOR_SETTING)
                btnIndicatorSettingRed.gone()
            }
            R.id.btn_chart_full_screen -> { //横屏
                //切换到图表横屏
                Navigations.startStockDetailLandscapePageFromPortrait(dataProvider.context?.asActivity(),dataProvider.ibContract,dataProvider.currentPeriod,null,false)
                TrackUtils.onAppBehavior("标的详情页", "行情Tab-线图-横屏")
            }
            R.id.btn_chart_draw_line-> { //画线
                chartCombo.showDrawLineTypeMenu()
                TrackUtils.onAppBehavior("标的详情页", "画线按钮")
            }
            R.id.btn_chart_compare->{
                Navigations.startChartCompareSettingPortraitActivity(dataProvider.context?.asActivity(),dataProvider.ibContract)
                TrackUtils.onAppBehavior("标的详情页", "图表-股价对比")
            }
            R.id.layout_large_screen_mode->{
                // Unlike the other navigation branches, this one uses !!, so it throws when the
                // provider's context does not unwrap to an Activity.
                IQuoteNavigations.startStockLargeScreenActivity2(dataProvider.context?.asActivity()!!, IBContract.toString(dataProvider.ibContract))
                TrackUtils.onAppBehavior("标的详情页", "大屏")
            }
            R.id.btn_chart_quant -> {
                Navigations.startAdvisorDetail(dataProvider.context?.asActivity(),dataProvider.ibContract,true)
            }
            R.id.btn_magic_points -> {
                chartCombo.toggleMagicPoints()
            }
            R.id.btn_more_setting -> {
                StockDetailNavigations.startChartSettingPage(dataProvider.context?.asActivity(),dataProvider.ibContract)
                TrackUtils.onAppBehavior("标的详情页","图表-设置")
            }

        }
    }

    // 解开字体缩放/主题包装的Context，是Activity时返回，否则为null
    private fun Context.asActivity(): Activity? {
        val original: Context = when (this) {
            is FontScaleContext -> originalContext
            is TigerThemeContext -> originalContext
            else -> this
        }
        // Only one wrapper layer is removed. For example, a FontScaleContext wrapping a
        // TigerThemeContext wrapping an Activity unwraps to the TigerThemeContext, which is not an
        // Activity, so the result is null.
        return if (Activity::class.java.isAssignableFrom(original.javaClass)) original as Activity else null
    }

    /**
     * Exactly one of the two buttons is visible. The indicator button shows when the contract
     * supports indicator setting and the pro version is on; otherwise the candle/line button
     * shows.
     */
    private fun updateCandleStyleSettingBtn() {
        val hideIndicatorSetting =
            !(ChartConditionUtil.isSupportIndicatorSetting(dataProvider.ibContract as IContract) && BaseUIPrefs.isProVersion())
        with(btnIndicatorSetting) {
            visibleOrGone(!hideIndicatorSetting)
        }

        with(btnCandleLineStyleSetting) {
            visibleOrGone(hideIndicatorSetting)
        }

        // 当前显示折线，按钮图标则显示蜡烛并且点击切换蜡烛图；否则反之
        if (ChartPrefs.getCandleChartStyle() == CandleStyle.STROKE){
            btnCandleLineStyleSetting.setImageResource(ResourceUtil.getResourceIdFromTheme(context, R.attr.btnChartStyleLine))
        } else {
            btnCandleLineStyleSetting.setImageResource(ResourceUtil.getResourceIdFromTheme(context, R.attr.btnChartStyleStoke))
        }
    }
    
    /**
     * Does nothing while no holder has been created.
     */
    fun hideChartSetting() {
        periodHolder?.hideChartSetting()
    }

    companion object {
        /**
         * Sends one tracking event for each known period. The four 1D sub-periods are sent as a
         * drop-down selection carrying period.text. FUThourMinute shares the 1D label with
         * hourMinute, and FUTQuarterHour shares the Q label with seasonK. Periods not listed send
         * nothing.
         */
        @JvmStatic fun logPeriod(period: ChartPeriod, contract: IBContract) {
            when (period) {
                ChartPeriod.overnight,
                ChartPeriod.preHourMinute,
                ChartPeriod.postHourMinute,
                ChartPeriod.prePostHourMinute -> ContractTrackUtils.onActionDropDownSelection("标的详情页", "图表时间维度1D子选项", contract, mutableMapOf("modelName" to period.text))
                ChartPeriod.FUThourMinute,
                ChartPeriod.hourMinute -> ContractTrackUtils.onActionClick("标的详情页", "图表时间维度1D", contract)
                ChartPeriod.fiveDays -> ContractTrackUtils.onActionClick("标的详情页", "图表时间维度5D", contract)
                ChartPeriod.dayK -> ContractTrackUtils.onActionClick("标的详情页", "图表时间维度D", contract)
                ChartPeriod.monthK -> ContractTrackUtils.onActionClick("标的详情页", "图表时间维度M", contract)
                ChartPeriod.weekK -> ContractTrackUtils.onActionClick("标的详情页", "图表时间维度W", contract)
                ChartPeriod.FUTQuarterHour,
                ChartPeriod.seasonK -> ContractTrackUtils.onActionClick("标的详情页", "图表时间维度Q", contract)
                ChartPeriod.yearK -> ContractTrackUtils.onActionClick("标的详情页", "图表时间维度Y", contract)

                ChartPeriod.oneMinute -> ContractTrackUtils.onActionClick("标的详情页", "图表时间维度1min", contract)
                ChartPeriod.fiveMinutes -> ContractTrackUtils.onActionClick("标的详情页", "图表时间维度5min", contract)
                ChartPeriod.tenMinutes -> ContractTrackUtils.onActionClick("标的详情页", "图表时间维度10min", contract)
                ChartPeriod.thirtyMinutes -> ContractTrackUtils.onActionClick("标的详情页", "图表时间维度30min", contract)
                ChartPeriod.sixtyMinutes -> ContractTrackUtils.onActionClick("标的详情页", "图表时间维度60min", contract)
                ChartPeriod.fourHours -> ContractTrackUtils.onActionClick("标的详情页", "图表时间维度480min", contract)

                else -> {}
            }
        }
    }

}
