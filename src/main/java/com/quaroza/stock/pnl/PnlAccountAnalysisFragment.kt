/*
 * Shows an account's profit-and-loss analysis in five cards: an asset-history line chart, a return
 * chart set against a chosen benchmark index, a win/loss pie with counts, a top-five profit or
 * loss list, and a text summary. onCreateView binds the views and period tabs, and
 * loadDataOnResume computes the startTime/endTime window and calls requestData. FdOrNd accounts
 * request the analysis straight away; other accounts first load the omnibus max date, and
 * onOmnibusMaxDateComplete clamps the window and then requests the analysis. Results arrive as
 * broadcasts registered in onCreateEventHandler, are merged into the shared pnlAnalysisData, and
 * then each card refreshes from it. The return chart is drawn only once both the account's own
 * ratios and the benchmark ratios loaded from the quote service are marked complete.
 */
package com.quaroza.stock.pnl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import base.stock.consts.Event
import base.stock.data.AssetDate
import base.stock.data.Currency
import base.stock.data.ExchangeType
import base.stock.data.PnlPeriod
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.PnlAnalysisData
import base.stock.tiger.trade.data.PnlExchangeRate
import base.stock.tiger.trade.data.omnibus.OmnibusPnl
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.PnlModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.lazyFind
import base.stock.tools.GsonHelper
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.tools.softenShadows
import base.stock.tools.visible
import base.stock.tools.gone
import base.stock.tools.isGone
import base.stock.tools.visibleOrGone
import com.google.gson.reflect.TypeToken
import com.quaroza.chart.Chart
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.PieEntry
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.PieChartRenderer
import com.quaroza.chart.renderer.additionRenderer.MaxMinValueRenderer
import com.quaroza.chart.renderer.additionRenderer.ShadowLineChartRenderer
import com.quaroza.chart.renderer.backgroundRenderer.BgGridRenderer
import com.quaroza.chart.renderer.highlightRenderer.HighlightLineCircleRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.highlightRenderer.XLabelHighlightRenderer
import com.quaroza.chart.renderer.labelrenderer.CustomXLabelRenderer
import com.quaroza.chart.utils.XClosestEntryToHighlightAlgorithm
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.PnlRatio
import com.quaroza.kernel.data.trade.AssetHistory
import com.quaroza.kernel.data.trade.OmnibusPnlAsset
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.dialogs.AssetExchangeWindow
import com.quaroza.stock.ui.dialogs.DataPickerDialogs
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.ui.widget.SingleChoiceView
import java.util.Date
import org.joda.time.LocalDate

class PnlAccountAnalysisFragment : BasePnlAccountAnalysisFragment() {

    /**
     * Benchmark whose return series is loaded next to the account's own ratios in updatePnlRatio;
     * onCreateView switches it to BTC_USD for the digital segment, and showPnlOtherPopup replaces
     * it.
     */
    private var pnlOtherContract: IBContract = IBContract.IXIC_CONTRACT//默认为纳斯达克

    //account_detail
    private var layoutAsset: View? = null
    /**
     * Asset point shown on the asset card, set by updateAssetCard; its date is the settle date
     * used for the exchange-rate request and the header of the rate window.
     */
    private var assetHistorySelected: AssetHistory? = null
    private var vAssetTotal: TextView? = null
    private var vAssetTotalKey: TextView? = null
    private var vAssetCardDetail: View? = null
    private var vAssetSecurities: TextView? = null
    private var vAssetSecuritiesContainer: View? = null
    private var vAssetTotalTime: TextView? = null
    private var vAssetCash: TextView? = null
    private var vAssetDeposit: TextView? = null
    private var vAssetWithdraw: TextView? = null
    private var vAssetChart: Chart? = null
    private var vAssetTitle: View? = null
    private var vAssetCard: View? = null
    //pnl_ratio
    private var layoutPnl: View? = null
    private var vPnlTitle: View? = null
    private var vPnlCard: View? = null
    private var vPnlTotal: TextView? = null
    private var vPnlTextEaringRate: TextView? = null
    private var vPnlEaringRate: TextView? = null
    /**
     * Resolved on first access, so it is only touched from onViewCreated and the click handler,
     * once the root view exists.
     */
    private val vPnlTextEaringRateExplain: ImageView by lazyFind(
            R.id.pnl_text_earing_rate_explain)
    private var vPnlAnnualizedReturn: TextView? = null
    private var vPnlTextOther: TextView? = null
    private var vPnlOther: TextView? = null
    private var vPnlChart: Chart? = null
    private var vPnlShare: View? = null
    //trade_count
    private var layoutTradeCount: View? = null
    private var vTradeCountCard: View? = null
    private var vTradeCountChartContainer: View? = null
    private var vTradeCountShare: View? = null

    //top 5
    private var layoutTop5: View? = null
    private var vTop5Share: View? = null
    //summary
    private var layoutSummary: View? = null
    private var vSummaryCard: View? = null

    /**
     * Rate-of-return type key read from TradePrefs; getRorTypeText knows the keys "SIMPLE",
     * "TIME_WEIGHTED" and "CASH_WEIGHTED", and updateTextEaringRate falls back to this field when
     * the summary has no type.
     */
    internal var rorType: String = "SIMPLE"
    /**
     * Created on first use in showPnlOtherPopup and reused afterwards; its data and click listener
     * are replaced on every opening.
     */
    private var pnlOtherPopup: DropdownPopupWindow? = null

    /**
     * Rate cached for assetHistorySelected only; updateAssetCard clears it on every selection
     * change, so the next tap on the total key fetches a rate for the new date.
     */
    private var pnlExchangeRate: PnlExchangeRate? = null

    /**
     * Tab position and index in this list are the same value, both when the tabs are built and
     * when a tab selection is resolved.
     */
    private val periods = PnlPeriod.VALUES
    /**
     * Earliest date with data, in epoch milliseconds; 0 means unknown and then puts no lower bound
     * on startTime.
     */
    private var minDate: Long = 0
    /**
     * Latest settled date in epoch milliseconds, from the omnibus max-date reply or
     * pnlAnalysisData.maxDate; 0 means unknown, and then end dates are neither clamped nor
     * rejected.
     */
    private var maxDate: Long = 0
    /**
     * Gate for drawing the return chart in updatePnl: it is cleared while a benchmark request is
     * pending, taken from the benchmark reply's boolean extra, and set when the account has no
     * ratios at all.
     */
    private var isFillWeekendData: Boolean = false
    private var textDate: TextView? = null
    private var vTradeCountLegend: ListView? = null
    private var tradeCountAdapter: PnlTradeCountAdapter? = null
    private var vTradeCountChart: Chart? = null
    private var vTradeCountEmpty: View? = null
    private var vTradeCount: TextView? = null
    private var vTradeCountProfit: TextView? = null
    private var vTradeCountLoss: TextView? = null


    /*
     * top5
     */
    private var vTop5Choice: SingleChoiceView? = null
    private var vTop5List: ListView? = null
    private var vTop5Empty: View? = null
    private var top5Adapter: PnlTopAdapter? = null
    private var vTop5ViewAll: View? = null

    /*
     * summary
     */
    private var vSummaryPeriod: TextView? = null
    private var vSummaryAmount: TextView? = null
    private var vSummaryCount: TextView? = null
    private var vSummaryTopProfit: TextView? = null
    private var vSummaryRankProgress: SeekBar? = null
    private var vSummaryRank: TextView? = null
    private var vSummaryShare: View? = null
    private var vSummaryEmpty: View? = null


    /**
     * Builds the views only; data is requested later from loadDataOnResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Read before anything else, because the benchmark default, the adapters and the card
        // visibility below all depend on segType.
        segType = BasePnlAccountAnalysisFragment.getSegType(arguments)
        rorType = TradePrefs.getPnlAnalysisRortype()
        if (segType.isDigi) {
            pnlOtherContract = IBContract.BTC_USD
        }
        val root = inflater.inflate(R.layout.fragment_pnl_account_analysis,
                container, false)
        initTopAssetView(root)
        textPeriod = root.findViewById(R.id.text_period)
        textDate = root.findViewById(R.id.text_date)
        textPeriod?.update(periods.map { p -> p.toString() })
        textPeriod?.selectTab(periods.indexOf(currentPeriod))
        // Choosing CUSTOM only opens the picker, and the picker callback puts the tab back if the
        // user cancels; choosing the period that is already active reloads nothing.
        textPeriod?.setTabSelectedListener { _, position ->
            vAppBarLayout?.setExpanded(false, true)
            val period = periods[position]
            when (period) {
                PnlPeriod.CUSTOM -> showDateRangePicker()
                else -> if (period != currentPeriod) {
                    currentPeriod = period
                    TradePrefs.setAccountPnlPeriod(currentPeriod)
                    updateTimeViewForPickPeriod()
                    // Clears both ratio series and their flags first, so updatePnl cannot pair old
                    // benchmark data with the ratios of the new period.
                    resetChartData()
                    requestAssetData()
                }
            }
            TrackUtils.onAppBehavior(AppBehaviorPropes("交易", "盈亏分析页", "时间维度_点击").apply {
                setParams(mapOf("tab_name" to period.logName()))
            })
        }
        layoutAsset = root.findViewById(R.id.layout_asset)
        vAssetTitle = root.findViewById(R.id.asset_title)
        vAssetCard = root.findViewById(R.id.asset_card)
        vAssetCard?.softenShadows()
        vAssetTotalKey = root.findViewById(R.id.asset_total_key)
        vAssetTotal = root.findViewById(R.id.asset_total)
        vAssetTotalTime = root.findViewById(R.id.asset_total_time)
        vAssetSecuritiesContainer = root.findViewById(R.id.asset_securities_container)
        vAssetSecurities = root.findViewById(R.id.asset_securities)
        vAssetCardDetail = root.findViewById(R.id.asset_card_detail)
        vAssetCash = root.findViewById(R.id.asset_cash)
        vAssetDeposit = root.findViewById(R.id.asset_deposit)
        vAssetWithdraw = root.findViewById(R.id.asset_withdraw)
        vAssetChart = root.findViewById(R.id.asset_chart)
        // When the currency can be switched, the total-asset label gets an info icon and opens the
        // historical exchange-rate window through onClick.
        if (isCurrencySwitchSupported) {
            vAssetTotalKey?.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    ResourceUtil.getDrawableResId(context, R.attr.explanationIcon),
                    0)
            vAssetTotalKey?.setOnClickListener(this)
        }
        layoutPnl = root.findViewById(R.id.layout_pnl)
        vPnlTitle = root.findViewById(R.id.pnl_title)
        vPnlCard = root.findViewById(R.id.pnl_card)
        vPnlCard?.softenShadows()
        vPnlTotal = root.findViewById(R.id.pnl_total)
        vPnlTextEaringRate = root.findViewById(R.id.pnl_text_earing_rate)
        vPnlEaringRate = root.findViewById(R.id.pnl_earing_rate)
        vPnlEaringRate?.setOnClickListener(this)
        vPnlAnnualizedReturn = root.findViewById(R.id.pnl_annualized_return)
        vPnlTextOther = root.findViewById(R.id.pnl_text_other)
        vPnlOther = root.findViewById(R.id.pnl_other)
        vPnlChart = root.findViewById(R.id.pnl_chart)
        vPnlShare = root.findViewById(R.id.pnl_share)
        // The drop-down icon is added only when isRorTypeSupported is true; otherwise 0 means no
        // right-hand drawable.
        vPnlTextEaringRate?.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                if (isRorTypeSupported) ResourceUtil.getDrawableResId(root.context,
                        R.attr.triangleDownIcon) else 0, 0)
        vPnlTextEaringRate?.setOnClickListener(this)
        vPnlTextOther?.setOnClickListener(this)
        // Initial label; later changes of pnlOtherContract go through updatePnlTextOther and
        // getPnlOtherText.
        vPnlTextOther?.text = if (pnlOtherContract === IBContract.BTC_USD)
            "BTC/USD" else ResourceUtil.getString(R.string.common_nasdaq)
        vPnlShare?.setOnClickListener(this)
        layoutTradeCount = root.findViewById(R.id.layout_trade_count)
        vTradeCountCard = root.findViewById(R.id.trade_count_card)
        vTradeCountCard?.softenShadows()
        vTradeCount = root.findViewById(R.id.trade_count)
        vTradeCountProfit = root.findViewById(R.id.trade_count_profit)
        vTradeCountLoss = root.findViewById(R.id.trade_count_loss)
        vTradeCountChartContainer = root.findViewById(R.id.trade_count_chart_container)
        vTradeCountChart = root.findViewById(R.id.trade_count_chart)
        vTradeCountLegend = root.findViewById(R.id.trade_count_legend)
        tradeCountAdapter = PnlTradeCountAdapter()
        vTradeCountLegend?.adapter = tradeCountAdapter
        vTradeCountEmpty = root.findViewById(R.id.trade_count_empty)
        vTradeCountShare = root.findViewById(R.id.trade_count_share)
        vTradeCountShare?.setOnClickListener(this)
        vTradeCountChart?.setEmptyLayoutId(R.layout.chart_empty_view)

        layoutTop5 = root.findViewById(R.id.layout_top_5)
        vTop5Choice = root.findViewById(R.id.top_5_choice)
        vTop5List = root.findViewById(R.id.top_5_list)
        vTop5Empty = root.findViewById(R.id.top_5_empty)
        top5Adapter = PnlTopAdapter(segType)
        vTop5List?.adapter = top5Adapter
        // The adapter reports its item count, and the empty view shows exactly when that count is
        // 0.
        top5Adapter?.setDataWatcher { count -> vTop5Empty?.visibleOrGone(count == 0) }
        vTop5Choice?.setItemPadding(
                DensityUtil.dp2px(20f))
        vTop5Choice?.setData(
                listOf(ResourceUtil.getString(R.string.common_top_s_of_my_profi, 5),
                        ResourceUtil.getString(R.string.common_top_s_of_my_los, 5)))
        // Position 0 (profit) is the default; position 1 means loss, and both updateTop5 and the
        // top-five share button test for it.
        vTop5Choice?.initReselect(0)
        vTop5Choice?.setOnChoiceChangedListener(
                object : SingleChoiceView.OnChoiceChangedListener {
                    override fun onChoiceChanged(pos: Int, isChangedByUser: Boolean) {
                        updateTop5()
                    }
                })
        vTop5ViewAll = root.findViewById(R.id.top_5_view_all)
        vTop5ViewAll?.setOnClickListener(this)
        vTop5Share = root.findViewById(R.id.top_5_share)
        vTop5Share?.setOnClickListener(this)

        layoutSummary = root.findViewById(R.id.layout_summary)
        vSummaryCard = root.findViewById(R.id.summary_card)
        vSummaryCard?.softenShadows()
        vSummaryPeriod = root.findViewById(R.id.sumary_period)
        vSummaryAmount = root.findViewById(R.id.summary_amount)
        vSummaryCount = root.findViewById(R.id.summary_count)
        vSummaryTopProfit = root.findViewById(R.id.summary_top_profit)
        vSummaryRankProgress = root.findViewById(R.id.summary_rank_progress)
        // Horizontal padding matches the global margin so the thumb lines up with the card
        // content.
        val padding = ResourceUtil.getDimension(
                R.dimen.padding_global_horizontal).toInt()
        vSummaryRankProgress?.setPadding(padding, 0, padding, 0)
        // Disabled so the bar only displays the rank and cannot be dragged.
        vSummaryRankProgress?.isEnabled = false
        vSummaryRank = root.findViewById(R.id.summary_rank)
        vSummaryShare = root.findViewById(R.id.summary_share)
        vSummaryEmpty = root.findViewById(R.id.summary_empty)
        vSummaryShare?.setOnClickListener(this)

        // Cash, deposit and withdrawal details exist only for omnibus accounts, and the securities
        // value only for the securities segment.
        vAssetCardDetail?.visibleOrGone(TigerAccountModel.isUsingOmnibus())
        vAssetSecuritiesContainer?.visibleOrGone(segType.isSec)
        // Virtual accounts show neither the trade-count card nor the top-five card; the summary
        // needs both an omnibus account and the securities segment.
        layoutTradeCount?.visibleOrGone(!TigerAccountModel.isUsingVirtual())
        layoutTop5?.visibleOrGone(!TigerAccountModel.isUsingVirtual())
        layoutSummary?.visibleOrGone(TigerAccountModel.isUsingOmnibus() && segType.isSec)
        return root
    }


    /**
     * Wires the explanation icon here because it is found lazily rather than in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vPnlTextEaringRateExplain.setOnClickListener(this)
        // Because && binds tighter than ||, an omnibus account shows the icon in any segment,
        // while a virtual account shows it only in the securities segment; TradeUp never shows it.
        if (!KernelService.getAndroidService()
                        .isTradeUp && (TigerAccountModel.isUsingOmnibus() || TigerAccountModel.isUsingVirtual() && segType.isSec)) {
            vPnlTextEaringRateExplain.visible()
        }else{
            vPnlTextEaringRateExplain.gone()
        }
    }

    /**
     * Lets the user pick the display currency; a pick is saved to TradePrefs, the asset visibility
     * is refreshed and all data is requested again in the new currency.
     */
    private fun onClickAsset() {
        if (!isCurrencySwitchSupported) {
            return
        }
        assetExchangeWindow.setOnDropdownItemClickListener { (_, currency) ->
            TradePrefs.setAssetCurrency(currency)// 保存
            updateTopAssetVisibility()
            requestData()
            TrackUtils.onAppBehavior(AppBehaviorPropes("交易", "货币类型选择页", "各类货币图标_点击")
                    .setParams(mapOf("currency" to currency.getDetailNameForLog())))
        }
        // The builder lists the currencies for this segment, and getCurrentIndex marks the one
        // currently in use.
        val assetItemBuilder =
                AssetExchangeWindow.AssetItemBuilder()
        val currency = getAssetCurrency(segType)
        val assetItems = assetItemBuilder
                .setSegType(segType)
                .getAssetItem(currency, true)
        assetExchangeWindow.setData(assetItems,
                assetItemBuilder.getCurrentIndex(assetItems, currency))
        // Anchored to the top asset text view; if that view is absent, nothing is shown.
        vTopAssetAllText?.let { assetExchangeWindow.showAsDropDown(it) }
        TrackUtils.onAppBehavior(AppBehaviorPropes("交易", "盈亏分析页", "货币类型图标_点击"))
    }

    /**
     * Shows the exchange rates for the selected asset date, first fetching them when they are not
     * cached.
     */
    private fun onClickAssetTotalKey() {
        if (!isCurrencySwitchSupported) {
            return
        }
        // With a selected point but no cached rate, the rate is requested, and
        // onPnlExchangeRateComplete opens the window once the reply matches; otherwise the window
        // opens at once, with a null rate when nothing is selected.
        if (assetHistorySelected != null && pnlExchangeRate == null) {
            PnlModel.requestAnalyticsExchangerate(Event.PNL_EXCHANGE_RATE,
                    getSettleTime())
        } else {
            showAssetHistoryExchangeRate()
        }
    }

    /**
     * Builds a read-only list: a highlighted header with the settle date, one row per currency
     * priced with the cached rates, and a footer note that the values use a non-real-time rate.
     */
    private fun showAssetHistoryExchangeRate() {
        val exchangeRate = pnlExchangeRate
        val assetItemBuilder = AssetExchangeWindow.AssetItemBuilder()
        // pnlExchangeRate may be null here when no asset point is selected; the builder receives
        // it as it is.
        assetItemBuilder.setExchange(PnlAssetExchangeRate(exchangeRate))
        val currency = getAssetCurrency(segType)
        val assetItemsContent = assetItemBuilder
                .setSegType(segType)
                .getAssetItem(currency)
        // Header and footer are plain text rows using index 0 and Currency.NULL, so they match no
        // real currency.
        val headerItem = AssetExchangeWindow.AssetItem(0, Currency.NULL, "").apply {
            text = ResourceUtil.getString(
                    R.string.common_current_exchange_rate) + " " + (exchangeRate?.settleTime
                    ?: "")
            isTextHighlight = true
        }
        val footerItem = AssetExchangeWindow.AssetItem(0, Currency.NULL, "").apply {
            text = ResourceUtil.getString(R.string.common_calculated_by_nonrealtime_exchange_rate)
        }
        val items = ArrayList<AssetExchangeWindow.AssetItem>().apply {
            add(headerItem)
            addAll(assetItemsContent)
            add(footerItem)
        }
        val exchangeWindow = AssetExchangeWindow(context)
        // The current index is searched in the full list including the header, so it already
        // accounts for the header row.
        exchangeWindow.setData(items, assetItemBuilder.getCurrentIndex(items, currency))
        // An empty listener keeps taps on the rows from doing anything.
        exchangeWindow.setOnDropdownItemClickListener { }
        vAssetTotalKey?.let { exchangeWindow.showAsDropDownNotCenter(it) }
        TrackUtils.onAppBehavior(AppBehaviorPropes("交易", "盈亏分析页", "总资产货币图标_点击"))
    }

    /**
     * Recomputes startTime and endTime for the selected period and then refreshes the date text.
     */
    private fun updateTimeViewForPickPeriod() {
        if (currentPeriod !== PnlPeriod.CUSTOM) {
            // The end is maxDate when that date is known and earlier than the period's "today",
            // and "today" otherwise; for example, when maxDate is yesterday, the window ends
            // yesterday.
            endTime = if (maxDate in 1 until currentPeriod.todayTimeMills) maxDate else currentPeriod.todayTimeMills
            // The start is counted back from the end and never goes before minDate; with minDate 0
            // the period start stands as computed.
            startTime = Math.max(minDate, currentPeriod.getStartTime(endTime))
        } else {
            // A custom range comes from TradePrefs, so the picker must store the range before
            // calling this method.
            startTime = TradePrefs.getAccountPnlPeriodStart()
            endTime = TradePrefs.getAccountPnlPeriodEnd()
        }
        updateTimeView()
    }

    /**
     * Writes the "start - end" text; with assetFirstDayAsStart, the start shown can come from the
     * first asset point instead of startTime.
     */
    private fun updateTimeView(assetFirstDayAsStart: Boolean = false) {
        var assetHistoryFirst = startTime
        // The first asset date replaces the start only for the ALL period on non-omnibus accounts,
        // and only when at least one asset point exists.
        if (assetFirstDayAsStart && currentPeriod === PnlPeriod.ALL && !TigerAccountModel.isUsingOmnibus()) {
            val firstAsset = pnlAnalysisData.assetHistory?.firstOrNull()
            if (firstAsset != null) {
                assetHistoryFirst = firstAsset.date
            }
        }
        // The end shown is clamped to maxDate when maxDate is known and earlier; with maxDate 0,
        // endTime is shown as it is.
        val endTimeCorrected = if (maxDate in 1 until endTime) maxDate else endTime
        // The last-settlement suffix is added for non-FdOrNd accounts when the end reaches or
        // passes maxDate, or falls on the same day; with maxDate 0 the first test is always true.
        val showTheLastSettlementDate = !KernelService.getTradeService().isUsingFdOrNd() && (endTime >= maxDate || TimeUtil.isSameDate(endTime, maxDate))

        // English text puts the settlement note on a second line.
        val dateRangeText = if (showTheLastSettlementDate)
            TimeUtil.toDate(assetHistoryFirst) + " - " + TimeUtil.toDate(endTimeCorrected) + " " +
                    (if (LanguageUtil.isEnglish()) "\n" else "") + "(" + ResourceUtil.getString(R.string.common_the_last_settlement_date_i) + " " + TimeUtil.toString(endTimeCorrected, "yyyy/MM/dd") + ")"
        else
            TimeUtil.toDate(assetHistoryFirst) + " - " + TimeUtil.toDate(endTimeCorrected)
        textDate!!.text = dateRangeText
    }

    /**
     * Opens a date-range picker bounded by whatever minDate and maxDate are known, and applies the
     * chosen range as the CUSTOM period.
     */
    private fun showDateRangePicker() {
        val dateRangePickerCallback = DataPickerDialogs.DateRangePickerCallback { resolved, startDate, endDate ->
            if (resolved) {
                // An end date after the last settled date is refused with a toast; the range is
                // not applied and, if the previous period was not CUSTOM, its tab is selected
                // again.
                if (maxDate != 0L && endDate > maxDate) {
                    Toasts.show(getString(R.string.common_account_analysis_date_cannot_be,
                            LocalDate.fromDateFields(Date(maxDate)).toString("yyyy-MM-dd")))
                    if (currentPeriod !== PnlPeriod.CUSTOM) {
                        textPeriod?.setCurrentTab(periods.indexOf(currentPeriod))
                    }
                    return@DateRangePickerCallback
                }
                // The chosen dates are the new window for the custom period.
                startTime = startDate
                endTime = endDate
                currentPeriod = PnlPeriod.CUSTOM
                // The range is saved before updateTimeViewForPickPeriod runs, because that method
                // reads the CUSTOM range back from TradePrefs; without the save, the old saved
                // range would overwrite the new one.
                TradePrefs.setAccountPnlPeriod(currentPeriod)
                TradePrefs.setAccountPnlPeriodStart(startDate)
                TradePrefs.setAccountPnlPeriodEnd(endDate)
                updateTimeViewForPickPeriod()
                resetChartData()
                requestAssetData()
            } else {
                if (currentPeriod !== PnlPeriod.CUSTOM) {//非自定义下点了自定义关闭了则重置tabbar
                    textPeriod?.setCurrentTab(periods.indexOf(currentPeriod))
                }
            }
        }
        // Both bounds known gives a bounded picker, only maxDate gives an upper bound only, and
        // neither gives an unbounded picker.
        if (minDate > 0 && maxDate > 0) {
            DataPickerDialogs.showChooseDateRangeDialog(activity,
                    Date(minDate), Date(maxDate), dateRangePickerCallback)
        } else if (maxDate > 0) {
            DataPickerDialogs.showChooseDateRangeDialog(activity,
                    Date(maxDate), dateRangePickerCallback)
        } else {
            DataPickerDialogs.showChooseDateRangeDialog(activity, dateRangePickerCallback)
        }
    }

    /**
     * 重置图表数据
     */
    private fun resetChartData() {
        // Clears both ratio series and their completion flags, so updatePnl keeps the chart as it
        // is until the new own and benchmark data have both arrived.
        myRatio = null
        otherRatio = null
        isOtherRatioComplete = false
        isMyRatioComplete = false
    }

    /**
     * Runs in this order: top asset first, then the time window, then the request, so the request
     * uses the freshly computed window.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        updateTopAsset()
        updateTimeViewForPickPeriod()
        requestAssetData()
    }

    /**
     * Passes straight to requestData.
     */
    private fun requestAssetData() {
        requestData()
    }

    /**
     * Starts a full reload of every card using the current window, segment and asset currency.
     */
    internal fun requestData() {
        showProgressBar()
        // FdOrNd accounts skip the max-date lookup and request the analysis directly, with dates
        // formatted as yyyyMMdd.
        if (TigerAccountModel.isUsingFdOrNd()) {
            val endDate = TimeUtil.toString(endTime, "yyyyMMdd")
            val startDate = TimeUtil.toString(startTime, "yyyyMMdd")
            // Both omnibus completion flags start false, so hideOmnibusLoading keeps the progress
            // bar until both the asset reply and the pnl reply have come back.
            isAssetLoadComplete = false
            isPnlLoadComplete = false
            PnlModel.requestAccountAnalyze(
                    currentPeriod, startDate,
                    endDate,
                    segType, getAssetCurrency(segType).name)
        } else {
            // Other accounts first fetch the data bounds; the analysis request is sent from
            // onOmnibusMaxDateComplete after the window is clamped.
            PnlModel.loadOmnibusMaxDate(segType)
        }
    }

    /**
     * Takes the account's sorted return ratios from pnlAnalysisData and starts loading the
     * matching benchmark series.
     */
    private fun updatePnlRatio() {
        // The flag passed to the sort is true for omnibus or virtual accounts, as reported by
        // ElmeRioModel.
        val pnlRatios = pnlAnalysisData.getSortedPnlRatio(ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual())
        myRatio = pnlRatios
        isMyRatioComplete = true
        // With no ratios, the benchmark is marked complete with null, so updatePnl resets the
        // chart instead of waiting for a reply.
        if (pnlRatios.isNullOrEmpty()) {
            isFillWeekendData = true
            otherRatio = null
            isOtherRatioComplete = true
        } else {
            // startTime moves to the first ratio date, and the benchmark request is built from the
            // same ratio list, so the two series can be paired index by index in updatePnl.
            startTime = pnlRatios[0].date
            isFillWeekendData = false
            // The reply arrives as STOCK_CHART_DATA_NEW_AS_PNL and is handled in
            // onLoadChartDataComplete.
            KernelService.getQuoteService().loadNewChartDataAsPnl(Event.STOCK_CHART_DATA_NEW_AS_PNL, pnlOtherContract, pnlRatios)
        }
        // Refreshes the return card at once from the account's own latest ratio; the chart itself
        // waits for the benchmark.
        updatePnl()
    }

    /**
     * Maps each broadcast to its handler; all of them update the shared pnlAnalysisData or the
     * date bounds of this fragment.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // The combined analysis reply hides the progress bar at once, because it carries every
        // part of the data.
        registerEvent(Event.PNL_ASSETS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                hideProgressBar()
                onPnlDataUpdate(intent)
            }
        })
        registerEvent(Event.STOCK_CHART_DATA_NEW_AS_PNL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                hideProgressBar()
                onLoadChartDataComplete(intent)
            }
        })
        // Omnibus data arrives in two halves, asset and pnl; each sets its own flag, and the
        // progress bar hides only after both have arrived.
        registerEvent(Event.PNL_OMNIBUS_ASSET, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                isAssetLoadComplete = true
                hideOmnibusLoading()
                onOmnibusPnlAssetComplete(intent)
            }
        })
        // Pnl half of the omnibus reply: it fills the trade-count, top-five and summary parts.
        registerEvent(Event.PNL_OMNIBUS_PNL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                isPnlLoadComplete = true
                hideOmnibusLoading()
                onOmnibusPnlAnalysisComplete(intent)
            }
        })
        registerEvent(Event.OMNIBUS_MAX_DATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onOmnibusMaxDateComplete(intent)
            }
        })
        registerEvent(Event.PNL_EXCHANGE_RATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onPnlExchangeRateComplete(intent)
            }
        })
    }

    /**
     * Stores the data bounds and then always sends the analysis request, whether the lookup failed
     * or not.
     */
    private fun onOmnibusMaxDateComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val assetDate = GsonHelper.fromJson(IntentUtil.extractMsg(intent),
                    AssetDate::class.java)
            // Missing fields become 0, which the rest of this class reads as an unknown bound.
            minDate = assetDate?.sinceTimestamp ?: 0L
            maxDate = assetDate?.toTimestamp ?: 0L
        }else{
            // On failure the bounds keep their previous values and the progress bar is hidden, but
            // the request below still follows.
            hideProgressBar()
        }
        // The window is clamped to the new bounds before its dates are formatted for the request.
        updateTimeViewForPickPeriod()

        val endDate = TimeUtil.toString(endTime, "yyyyMMdd")
        val startDate = TimeUtil.toString(startTime, "yyyyMMdd")
        // Clears the two omnibus completion flags that the PNL_OMNIBUS_ASSET and PNL_OMNIBUS_PNL
        // handlers set.
        isAssetLoadComplete = false
        isPnlLoadComplete = false
        PnlModel.requestAccountAnalyze(
                currentPeriod, startDate,
                endDate,
                segType, getAssetCurrency(segType).name)
    }

    /**
     * Returns 0 when no asset point is selected.
     */
    private fun getSettleTimestamp(): Long {
        return assetHistorySelected?.date ?: 0L
    }

    private fun getSettleTime(): String {
        return TimeUtil.toString(getSettleTimestamp(), "yyyyMMdd")
    }

    private fun getSettleTimeForUI(): String {
        return TimeUtil.toString(getSettleTimestamp(), "yyyy/MM/dd")
    }

    /**
     * Caches and shows the exchange rate, but only when the reply belongs to the asset date that
     * is still selected.
     */
    private fun onPnlExchangeRateComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            // The string extra holds the settle date of the request, in yyyyMMdd as produced by
            // getSettleTime.
            val settleTime = IntentUtil.getExtraString(intent)
            // A reply for an earlier selection no longer matches and is dropped, so the window
            // never shows rates for a different date.
            if (settleTime == getSettleTime()) {
                pnlExchangeRate = PnlExchangeRate.fromJson(IntentUtil.extractMsg(intent))
                // The stored settle time is replaced with the yyyy/MM/dd form, because
                // showAssetHistoryExchangeRate prints it in the header.
                pnlExchangeRate?.settleTime = getSettleTimeForUI()
                showAssetHistoryExchangeRate()
            }
        }
    }

    /**
     * Hides the progress bar only after both omnibus halves have reported back.
     */
    private fun hideOmnibusLoading() {
        if (isAssetLoadComplete && isPnlLoadComplete) {
            hideProgressBar()
        }
    }

    /**
     * Merges the asset half into pnlAnalysisData and refreshes the parts that depend on it.
     */
    private fun onOmnibusPnlAssetComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            val assetModel = OmnibusPnlAsset.fromJson(msg)
            if (assetModel != null) {
                // Merging comes first, because every update call below reads from pnlAnalysisData.
                OmnibusPnlAsset.updatePnlAnalysisData(pnlAnalysisData,
                        assetModel)
                updateTimeView(true)
                updateAssetHistory()
                // Return ratios come with the asset half, so the benchmark request starts here.
                updatePnlRatio()
                updateSummary()
            }
        }
    }

    /**
     * Merges the pnl half and refreshes win counts, the top-five list and the summary; the summary
     * is refreshed by both halves because it reads fields from each.
     */
    private fun onOmnibusPnlAnalysisComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            val pnlModel = OmnibusPnl.fromJson(msg)
            if (pnlModel != null) {
                OmnibusPnl.updatePnlAnalysisData(pnlAnalysisData,
                        pnlModel)
                updateTradeCount()
                updateTop5()
                updateSummary()
            }
        }
    }

    /**
     * Stores the benchmark ratios and redraws; a failed reply leaves isOtherRatioComplete false,
     * so the chart is not redrawn.
     */
    protected fun onLoadChartDataComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            // Parsed as a list, so its indices line up with myRatio, which was used to build the
            // request.
            otherRatio = GsonHelper.fromJson(msg,
                    object : TypeToken<List<PnlRatio>>() {}.type)
            // The boolean extra decides whether updatePnl draws the chart at all.
            isFillWeekendData = IntentUtil.getExtraBoolean(intent)
            isOtherRatioComplete = true
            updatePnl()
        }
    }

    /**
     * Handles the combined analysis reply by merging it into the shared data and refreshing every
     * card.
     */
    private fun onPnlDataUpdate(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            val pnlAnalysisData = GsonHelper.fromJson(msg,
                    PnlAnalysisData::class.java)
            if (pnlAnalysisData != null) {
                // The parsed local shadows the field; the field object is updated in place, so
                // references held elsewhere see the new values.
                this.pnlAnalysisData.update(pnlAnalysisData)
                // maxDate is read after the merge, so a reply without a max date still leaves
                // whatever the merged data holds.
                maxDate = this.pnlAnalysisData.maxDate

                updateTimeView(true)
                updateAssetHistory()
                updatePnlRatio()
                updateTradeCount()
                updateTop5()
                updateSummary()
            }
        }
    }

    /**
     * Fills the asset card for one point, or with "--" placeholders when the point is null.
     */
    internal fun updateAssetCard(assetHistory: AssetHistory?) {
        assetHistorySelected = assetHistory
        // The cached rate belongs to the previous date, so it is dropped here.
        pnlExchangeRate = null
        vAssetTotalTime?.visible()
        if (assetHistory != null) {
            vAssetTotal?.text = NumberUtil.formatNumber(assetHistory.netLiq, true)
            vAssetTotalTime?.text = TimeUtil.toString(assetHistory.date, "yy/MM/dd")
            vAssetSecurities?.text = NumberUtil.formatNumber(assetHistory.grossPositionValue, true)
            vAssetCash?.text = NumberUtil.formatNumber(assetHistory.cashBalance, true)
            vAssetDeposit?.text = NumberUtil.formatNumber(assetHistory.deposit, true)
            vAssetWithdraw?.text = NumberUtil.formatNumber(assetHistory.withdrawal, true)
        } else {
            vAssetTotal?.text = "--"
            vAssetTotalTime?.text = ""
            vAssetSecurities?.text = "--"
            vAssetCash?.text = "--"
            vAssetDeposit?.text = "--"
            vAssetWithdraw?.text = "--"
        }
    }

    /**
     * Shows the latest asset point on the card and draws the net-liquidation line over all points,
     * or clears the chart when there are none.
     */
    private fun updateAssetHistory() {
        val assetHistories = pnlAnalysisData.assetHistory
        // The card shows the last point before any padding below, so a synthetic point never
        // appears on the card.
        updateAssetCard(assetHistories?.lastOrNull())
        if (!assetHistories.isNullOrEmpty()) {
            if (assetHistories.size == 1) {
                // 只有一条数据时补一个当前时间的点，使图表可以画出来
                val history = assetHistories[0]
                // The extra point is added to the list held by pnlAnalysisData, so later readers
                // of that list see two entries.
                assetHistories.add(AssetHistory(
                        history.change,
                        history.changeRatio,
                        history.netLiq,
                        System.currentTimeMillis().toString(),
                        history.cashBalance,
                        history.deposit,
                        history.withdrawal,
                        history.grossPositionValue,
                        0))
            }
            // For three points the x labels are [d0, d1, d2] and the values sit at x = 0, 1 and 2.
            val xVals = ArrayList<String>()
            val yVals = ArrayList<Entry>()
            val size = assetHistories.size
            for (i in 0 until size) {
                val assetHistory = assetHistories[i]
                val xVal = TimeUtil.toString(assetHistory.date, "yy/MM/dd")
                xVals.add(xVal)
                val yVal = assetHistory.netLiq
                // x is the list index and y is net liquidation value.
                // AssetHighlightListener gets the same list, so the indices match.
                yVals.add(Entry(i.toFloat(), yVal.toDouble()))
            }
            // The line is drawn in the blue_44 colour; the same renderer is also wrapped by the
            // shadow renderer added below.
            val set = DataSet(yVals, ResourceUtil.getColor(R.color.blue_44))
            // Zero top and bottom space lets the line fill the chart height.
            val renderer = AssetLineChartRenderer(set)
            renderer.setTopBottomSpace(0f)
            renderer.addBackGroundRenderer(BgGridRenderer(0, 5).apply { setDashEffect(true) })
            // Only the first and last dates are printed on the axis; with three points, labels sit
            // at x = 0 and x = 2.
            renderer.addLabelRenderer(CustomXLabelRenderer(floatArrayOf(0f, (xVals.size - 1).toFloat()),
                    arrayOf(xVals[0], xVals[xVals.size - 1])))
            // Marks the highest and lowest values, each with a label.
            renderer.addAdditionRenderer(MaxMinValueRenderer(true, true).apply { setWithLable(2) })

            // A touch highlights the entry closest in x, and the highlight renderers draw a
            // circle, a date label and a vertical line at that index.
            renderer.setClosestEntryToHighlightAlgorithm(XClosestEntryToHighlightAlgorithm())
            renderer.addHighlightRenderer(HighlightLineCircleRenderer().apply { setCircleStyle(1) })
            renderer.addHighlightRenderer(XLabelHighlightRenderer().apply { setLabelFormatter(AssetHistoryLabelFormatter(xVals)) })
            renderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
            // The listener gets this fragment and the same list that feeds the chart, so a
            // highlighted index maps straight to an AssetHistory.
            vAssetChart?.setHighlightChangedListener(AssetHighlightListener(renderer, this, assetHistories))
            vAssetChart?.setChartRenderer(renderer)
            vAssetChart?.addRenderer(ShadowLineChartRenderer(renderer))
            vAssetChart?.animateXY()
        } else {
            // With no data the listener is removed before the reset, so old entries cannot be
            // highlighted.
            vAssetChart?.setHighlightChangedListener(null)
            vAssetChart?.reset()
        }
    }


    /**
     * Returns the benchmark label currently shown, or "" when the view is absent.
     */
    override fun getPnlTextOther(): String {
        return vPnlTextOther?.text?.toString() ?: ""
    }

    /**
     * Display name for each known benchmark; any other contract, including null, gives "".
     */
    private fun getPnlOtherText(contract: Contract?): String {
        return when (contract) {
            IBContract.BTC_USD -> "BTC/USD"
            IBContract.IXIC_CONTRACT -> ResourceUtil.getString(R.string.common_nasdaq)
            IBContract.INX_CONTRACT -> ResourceUtil.getString(R.string.common_spy)
            IBContract.HSI_CONTRACT -> ResourceUtil.getString(R.string.common_hsi_1)
            IBContract.SSE_CONTRACT -> ResourceUtil.getString(R.string.common_sse)
            IBContract.SZSE_CONTRACT -> ResourceUtil.getString(R.string.common_shenzhen_stock_index)
            IBContract.STI_CONTRACT -> ResourceUtil.getString(R.string.common_sgsti_1)
            IBContract.A200_CONTRACT -> ResourceUtil.getString(R.string.common_aua)
            IBContract.NZX50_CONTRACT -> ResourceUtil.getString(R.string.common_spnzx)
            else -> ""
        }
    }

    /**
     * Offers benchmarks by account kind: one for digital, three for TradeUp, five for non-omnibus
     * accounts and eight for omnibus accounts.
     */
    private fun showPnlOtherPopup(v: View) {
        val contracts: List<IBContract>
        if (segType.isDigi) {
            contracts = listOf(IBContract.BTC_USD)
        } else if (KernelService.getAndroidService().isTradeUp) {
            contracts = listOf(IBContract.IXIC_CONTRACT, IBContract.INX_CONTRACT, IBContract.HSI_CONTRACT)
        } else if(!TigerAccountModel.isUsingOmnibus()) {
            contracts = listOf(IBContract.IXIC_CONTRACT,
                    IBContract.INX_CONTRACT,
                    IBContract.HSI_CONTRACT,
                    IBContract.SSE_CONTRACT,
                    IBContract.SZSE_CONTRACT
            )
        }else {
            contracts = listOf(IBContract.IXIC_CONTRACT,
                    IBContract.INX_CONTRACT,
                    IBContract.HSI_CONTRACT,
                    IBContract.SSE_CONTRACT,
                    IBContract.SZSE_CONTRACT,
                    IBContract.STI_CONTRACT,
                    IBContract.A200_CONTRACT,
                    IBContract.NZX50_CONTRACT)
        }

        // Rows are in the same order as contracts, so a row's index selects its contract.
        val datas = contracts.map { DropdownPopupWindow.ItemData(text = getPnlOtherText(it)) }
        if (pnlOtherPopup == null) {
            pnlOtherPopup = DropdownPopupWindow(context)
        }
        // The current benchmark is marked by its index; a contract that is not in the list gives
        // -1.
        pnlOtherPopup?.setData(datas, contracts.indexOf(pnlOtherContract))
        // Picking a row swaps the benchmark, relabels it and reloads all data, which requests the
        // new benchmark series through updatePnlRatio.
        pnlOtherPopup?.setOnDropdownItemClickListener({ item ->
            pnlOtherContract = contracts[datas.indexOf(item)]
            updatePnlTextOther()
            requestData()
        })
        pnlOtherPopup?.showAsDropDown(v)
    }

    /**
     * Always false, so onClickTextEaringRate opens nothing, onCreateView adds no drop-down icon,
     * and updateTextEaringRate shows the plain return label.
     */
    private val isRorTypeSupported: Boolean
        get() {
            return false
        }

    /**
     * Unknown or null types give an empty label.
     */
    private fun getRorTypeText(rorType: String?): String {
        return when (rorType) {
            "SIMPLE" -> ResourceUtil.getString(R.string.common_simple)
            "TIME_WEIGHTED" -> ResourceUtil.getString(R.string.common_time_weighted)
            "CASH_WEIGHTED" -> ResourceUtil.getString(R.string.common_cash_weighting)
            else -> ""
        }
    }

    /**
     * Would offer the three return types in a drop-down; the choice is handled by
     * TextEaringRateSelectListener with this fragment.
     */
    private fun onClickTextEaringRate(v: View) {
        if (isRorTypeSupported) {
            val popup = DropdownPopupWindow(context)
            val params = listOf("SIMPLE", "TIME_WEIGHTED", "CASH_WEIGHTED")
            val data = params.map { DropdownPopupWindow.ItemData(text = getRorTypeText(it)) }
            popup.setData(data, params.indexOf(rorType))
            popup.setOnDropdownItemClickListener(
                    TextEaringRateSelectListener(params, data, this))
            popup.showAsDropDown(v)
        }
    }

    /**
     * Opens the return-rate explanation page in the in-app browser.
     */
    private fun onClickEaringRate(v: View) {
        Navigations.startInnerBrowser(requireContext(),
                WebApi.URL_PNLR_EXPLAIN_URL, false, false)
    }

    /**
     * A null type from the summary falls back to the field rorType.
     */
    internal fun updateTextEaringRate(rorType: String?) {
        if (isRorTypeSupported) {
            vPnlTextEaringRate?.text = ResourceUtil.getString(
                    R.string.common_ror) + "·" + getRorTypeText(rorType
                    ?: this.rorType)
        } else {
            vPnlTextEaringRate?.text = ResourceUtil.getString(R.string.common_ror)
        }
    }

    private fun updatePnlTextOther() {
        vPnlTextOther?.text = getPnlOtherText(pnlOtherContract)
    }

    /**
     * Fills the return card from the given own and benchmark points, with "--" and the neutral
     * colour for any missing value.
     */
    internal fun updatePnlCard(myPnl: PnlRatio?, otherPnl: PnlRatio?) {
        val summaryData = pnlAnalysisData.summary
        updateTextEaringRate(summaryData?.rorType)
        if (myPnl != null) {
            var pnl = myPnl.pnl
            // FdOrNd accounts with a summary show the summary's pnl as the total, while the rate
            // still comes from myPnl.
            if (TigerAccountModel.isUsingFdOrNd() && summaryData != null) {
                pnl = summaryData.pnl
            }
            vPnlTotal?.text = NumberUtil.formatNumber(pnl, true)
            // Text colour follows the sign of the value through ColorConfigs; 0.0 gives the colour
            // used for the placeholders.
            vPnlTotal?.setTextColor(ColorConfigs.getColor(pnl))
            vPnlEaringRate?.text = NumberUtil.doubleToPercentageString(
                    myPnl.pnlRatio)
            vPnlEaringRate?.setTextColor(ColorConfigs.getColor(
                    myPnl.pnlRatio))
        } else {
            vPnlTotal?.text = "--"
            vPnlTotal?.setTextColor(ColorConfigs.getColor(0.0))
            vPnlEaringRate?.text = "--"
            vPnlEaringRate?.setTextColor(ColorConfigs.getColor(0.0))
        }
        if (summaryData != null) {
            vPnlAnnualizedReturn?.text = NumberUtil.doubleToPercentageString(
                    summaryData.annualizedReturn)
            vPnlAnnualizedReturn?.setTextColor(ColorConfigs.getColor(
                    summaryData.annualizedReturn))
        } else {
            vPnlAnnualizedReturn?.text = "--"
            vPnlAnnualizedReturn?.setTextColor(ColorConfigs.getColor(0.0))
        }
        updatePnlTextOther()
        // The benchmark value is its return ratio at the last point.
        if (otherPnl != null) {
            vPnlOther?.text = NumberUtil.doubleToPercentageString(
                    otherPnl.pnlRatio)
            vPnlOther?.setTextColor(ColorConfigs.getColor(
                    otherPnl.pnlRatio))
        } else {
            vPnlOther?.text = "--"
            vPnlOther?.setTextColor(ColorConfigs.getColor(0.0))
        }
    }

    /**
     * Refreshes the card from the latest own and benchmark points, then draws the chart only when
     * both series are complete.
     */
    private fun updatePnl() {
        updatePnlCard(myRatio?.lastOrNull(), otherRatio?.lastOrNull())
        // While either series is still loading, the chart keeps its previous state.
        if (isMyRatioComplete && isOtherRatioComplete) {
            // Drawing needs both series non-empty and isFillWeekendData set; any other case resets
            // the chart.
            if (!myRatio.isNullOrEmpty() && !otherRatio.isNullOrEmpty() && isFillWeekendData) {
                val xVals = ArrayList<String>()
                val yVals = ArrayList<Entry>()
                val yVals2 = ArrayList<Entry>()
                var i = 0
                // Pairs points by index up to the shorter list; with 5 own points and 4 benchmark
                // points, 4 are drawn.
                while (i < myRatio!!.size && i < otherRatio!!.size) {
                    val first = myRatio!![i]
                    val second = otherRatio!![i]
                    val xVal = TimeUtil.toString(first.date, "yy/MM/dd")
                    xVals.add(xVal)
                    val yVal = first.pnlRatio
                    yVals.add(Entry(i.toFloat(), yVal.toDouble()))
                    val yVal2 = second.pnlRatio
                    yVals2.add(Entry(i.toFloat(), yVal2.toDouble()))
                    i++
                }
                val yDataSet = DataSet(yVals, ResourceUtil.getColor(R.color.blue_44))
                val yDataSet2 = DataSet(yVals2, ResourceUtil.getColor(R.color.yellow_f8))
                // The benchmark set, in yellow_f8, comes first and the own set, in blue_44,
                // second; both share x values 0..n-1.
                val data = Data(yDataSet2, yDataSet)
                val renderer = LineChartRenderer(data)
                renderer.addBackGroundRenderer(BgGridRenderer(0, 5).apply { setDashEffect(true) })
                // As on the asset chart, only the first and last dates are labelled.
                renderer.addLabelRenderer(CustomXLabelRenderer(floatArrayOf(0f, (xVals.size - 1).toFloat()), arrayOf(xVals[0], xVals[xVals.size - 1])))
                renderer.setClosestEntryToHighlightAlgorithm(XClosestEntryToHighlightAlgorithm())
                renderer.addHighlightRenderer(HighlightLineCircleRenderer().apply { setCircleStyle(1) })
                renderer.addHighlightRenderer(XLabelHighlightRenderer().apply { setLabelFormatter(PnlLabelFormatter(xVals)) })
                renderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())
                // The listener receives this fragment so that highlights can update the card.
                vPnlChart?.setHighlightChangedListener(PnlHighlightListener(renderer, this))
                vPnlChart?.setChartRenderer(renderer)
                vPnlChart?.addRenderer(ShadowLineChartRenderer(renderer))
                vPnlChart?.animateXY()
            } else {
                // Resetting clears whatever was drawn for the previous period or benchmark.
                vPnlChart?.setHighlightChangedListener(null)
                vPnlChart?.reset()
            }
        }
    }

    /**
     * Shows total, winning and losing trade counts and a three-slice pie; without win-ratio data,
     * or with a total of 0, the empty view is shown instead.
     */
    private fun updateTradeCount() {
        val winRatio = pnlAnalysisData.winRatio
        if (winRatio != null) {
            // The same string resource formats all three counts.
            val count = winRatio.totalNum.toString()
            val txt = ResourceUtil.getString(R.string.common_s_8, count)
            val spannableString = SpannableString(txt)
            // Shrinks every character from index count.length to the end; for a count of "12",
            // that is everything after the first two characters.
            spannableString.setSpan(AbsoluteSizeSpan(ResourceUtil.getDimenPixelSize(R.dimen.text_size_micro)), count.length, txt.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            vTradeCount?.text = spannableString
            vTradeCountProfit?.text = ResourceUtil.getString(R.string.common_s_8, winRatio.winNum.toString())
            vTradeCountLoss?.text = ResourceUtil.getString(R.string.common_s_8, winRatio.loseNum.toString())
            // A total of 0 still fills the three counts but shows the empty view rather than a pie
            // with no data.
            if (winRatio.totalNum != 0) {
                vTradeCountChartContainer?.visible()
                vTradeCountEmpty?.gone()
                tradeCountAdapter?.setDatas(winRatio.winRatioList)
                val entries = ArrayList<PieEntry>()
                // Slices for wins, losses and break-evens, in that order, each with its own
                // colour.
                entries.add(PieEntry(ResourceUtil.getColor(R.color.chart_win), winRatio.winNum.toDouble()))
                entries.add(PieEntry(ResourceUtil.getColor(R.color.chart_lose), winRatio.loseNum.toDouble()))
                entries.add(PieEntry(ResourceUtil.getColor(R.color.chart_even), winRatio.breakEvenNum.toDouble()))
                val rendererPie = PieChartRenderer(entries)
                rendererPie.setDrawValue(false)
                rendererPie.setCenterTextSize(
                        DensityUtil.dp2px(10f).toFloat())
                rendererPie.setCenterText(ResourceUtil.getString(R.string.common_winning_rate) + "\n" + winRatio.winRatioString)
                vTradeCountChart!!.setChartRenderer(rendererPie)
            } else {
                // Hides the pie area; the counts set above stay visible.
                vTradeCountChartContainer?.gone()
                vTradeCountEmpty?.visible()
            }
        } else {
            vTradeCount?.text = "--"
            vTradeCountProfit?.text = "--"
            vTradeCountLoss?.text = "--"

            vTradeCountChartContainer?.gone()
            vTradeCountEmpty?.visible()
        }
    }

    /**
     * Loads the profit or loss ranking into the list, depending on the selected tab.
     */
    private fun updateTop5() {
        // Position 1 is the loss tab; a missing chooser counts as the profit tab.
        val isShowLoss = vTop5Choice?.isSelectPos(1) ?: false
        if (isShowLoss) {
            val lossRank = pnlAnalysisData.lossRank
            val items = if (lossRank != null) lossRank.items else null
            top5Adapter?.setDatas(items)
        } else {
            val profitRank = pnlAnalysisData.profitRank
            val items = if (profitRank != null) profitRank.items else null
            top5Adapter?.setDatas(items)
        }
    }

    /**
     * Builds the summary sentences, inserting each highlighted value at the placeholder in a
     * localized string.
     */
    private fun updateSummary() {
        if (pnlAnalysisData == null) {
            vSummaryCard?.gone()
            vSummaryEmpty?.visible()
            return
        } else {
            vSummaryCard?.visible()
            vSummaryEmpty?.gone()
        }
        // A named period shows its own label, while a custom period shows its date range.
        vSummaryPeriod?.text = if (currentPeriod !== PnlPeriod.CUSTOM) {
            currentPeriod.toString()
        } else {
            String.format("%s - %s",
                    TimeUtil.toDate(startTime),
                    TimeUtil.toDate(endTime))
        }
        // Marker put into each resource string and replaced later by decorateSummaryColorAndSize
        // with the coloured value.
        val placeHolder = "@@@@@"
        val color = ResourceUtil.getColor(context, R.color.yellow_f8)
        var srcString: String
        //累计交易额
        val winRatio = pnlAnalysisData.winRatio
        // A missing amount becomes NaN, which skips the conversion below.
        var tradeAmount: Double = winRatio?.tradeAmount?.toDouble() ?: Double.NaN
        var currency = Currency.USD
        if (!tradeAmount.isNaN()) {
            val toCurrency = getAssetCurrency(segType)
            // The amount is treated as USD and converted to the asset currency; if the rate is
            // NaN, the amount and the label both stay in USD.
            val rate = ExchangeModel.getRateByExchangeType(ExchangeType(currency, toCurrency), false)
            if (!rate.isNaN()) {
                tradeAmount *= rate
                currency = toCurrency
            }
        }
        // The currency name follows the placeholder, so only the number is coloured and enlarged.
        srcString = ResourceUtil.getString(
                R.string.common_total_value_that_youve_traded_1,
                "$placeHolder ${currency.detailName}")
        vSummaryAmount?.text = decorateSummaryColorAndSize(
                srcString,
                placeHolder,
                NumberUtil.doubleBigToStringWithUnit(tradeAmount, false),
                color)
        //累计交易次数
        srcString = ResourceUtil.getString(
                R.string.common_cumulative_transactions_are_s, placeHolder)
        // A missing total count shows "--".
        vSummaryCount?.text = decorateSummaryColorAndSize(
                srcString, placeHolder,
                pnlAnalysisData.winRatio?.totalNum?.toString() ?: "--",
                color)
        //盈利最多标的
        var item: PnlAnalysisData.Item? = null
        // The best-performing holding is the first item of the profit ranking.
        val profitRank = pnlAnalysisData.profitRank
        if (profitRank != null) {
            val items = profitRank.items
            if (items != null && !items.isEmpty()) {
                item = items[0]
            }
        }
        if (item != null) {
            // A missing name shows "--"; the currency label comes from the item's own currency
            // name.
            val name: String? = item.nameCNText
            srcString = ResourceUtil.getString(
                    R.string.common_the_stock_with_best_profit_1,
                    name ?: "--",
                    "$placeHolder ${Currency.getCurrencyByName(item.currency).detailName}")

            // This value is coloured by the sign of the realized pnl rather than in the fixed
            // summary colour.
            vSummaryTopProfit?.text = decorateSummaryColorAndSize(
                    srcString, placeHolder,
                    NumberUtil.doubleToString(item.realizedPnl),
                    ColorConfigs.getColor(item.realizedPnl))
        } else {
            vSummaryTopProfit?.text = ResourceUtil.getString(
                    R.string.common_dont_get_discouraged_if_there)
        }
        //账户表现
        val pnlRatio: Double = pnlAnalysisData.summary?.pnlRatio ?: Double.NaN
        // A missing summary gives NaN, and NaN fails the threshold test below, so the rank views
        // are hidden.
        val annualizedReturn: Double = pnlAnalysisData.summary?.annualizedReturn ?: Double.NaN
        // Annualized return at or above 0.0004 shows the rank bar and sentence.
        if (annualizedReturn >= 0.0004) {
            val overUserPercentage: Double = pnlAnalysisData.summary?.overUserPercentage ?: 0.0
            vSummaryRankProgress?.max = 100
            // The share of users outranked is scaled to 0..100; for example, 0.873 gives progress
            // 87.
            vSummaryRankProgress?.progress = (100 * overUserPercentage).toInt()
            vSummaryRankProgress?.visible()
            srcString = ResourceUtil.getString(
                    R.string.common_your_rate_of_return_is_1,
                    NumberUtil.doubleToPercentageString(pnlRatio),
                    placeHolder)
            vSummaryRank?.text = decorateSummaryColorAndSize(
                    srcString, placeHolder,
                    NumberUtil.doubleToPercentageString(overUserPercentage),
                    color)
            vSummaryRank?.visible()
        } else {
            // Below the threshold, both the bar and the rank text are hidden.
            vSummaryRankProgress?.gone()

            vSummaryRank?.text = ResourceUtil.getString(
                    R.string.common_account_revenue_s,
                    NumberUtil.doubleToPercentageString(pnlRatio))
            vSummaryRank?.gone()
        }
    }

    /**
     * Replaces the placeholder with the value and styles the value with the colour and 1.4x size.
     */
    private fun decorateSummaryColorAndSize(srcString: String, srcTarget: String,
                                            dstTarget: String, color: Int): CharSequence {
        // Case-sensitive search; without a placeholder, the string comes back unchanged and
        // unstyled.
        val start = srcString.indexOf(srcTarget, 0, false)
        if (start < 0) {
            return srcString
        }
        // Every occurrence is replaced, but the spans cover only the first one; for "Traded @@@@@
        // USD" with "1.2M", the span runs from index 7 to 11.
        val dstSpan = SpannableString(srcString.replace(srcTarget,
                dstTarget))
        dstSpan.setSpan(ForegroundColorSpan(color), start,
                start + dstTarget.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        dstSpan.setSpan(RelativeSizeSpan(1.4f), start,
                start + dstTarget.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return dstSpan
    }

    /**
     * Routes every click listener set up by this fragment.
     */
    override fun onClick(v: View) {
        // Clicks within 600 ms of the previous one are ignored.
        if (ViewUtil.isFastClick(600L, false)) {
            return
        }
        when (val id = v.id) {
            R.id.pnl_text_other -> showPnlOtherPopup(v)
            // Toggles the saved asset-visibility preference and broadcasts the change to other
            // screens that listen for it.
            R.id.top_asset_visibility -> {
                TradePrefs.toggleTradePnlAssetVisible()
                updateTopAssetVisibility()
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(
                        Event.TAB_TRADE_ASSET_VISIBILITY))
            }
            R.id.top_asset_all_text -> onClickAsset()
            R.id.asset_total_key -> onClickAssetTotalKey()
            R.id.pnl_text_earing_rate -> onClickTextEaringRate(v)
            R.id.pnl_text_earing_rate_explain -> onClickEaringRate(v)
            R.id.top_asset_share -> sharePnlAnalysis("asset_trend")
            R.id.pnl_share -> sharePnlAnalysis("return_rate")
            R.id.trade_count_share -> sharePnlAnalysis("win_rate")
            // Opening the full list is left to a broadcast receiver instead of navigating from
            // here.
            R.id.top_5_view_all ->
                BroadcastUtil.sendBroadcast(
                        IntentUtil.makeIntent(
                                Event.VIEW_PNL_LIST))
            // The share key follows the top-five tab: position 1 shares the loss list, any other
            // position shares the profit list.
            R.id.top_5_share -> if (vTop5Choice?.isSelectPos(1) ?: false) {
                sharePnlAnalysis("loss_top")
            } else {
                sharePnlAnalysis("win_top")
            }
            R.id.summary_share -> sharePnlAnalysis("win_rate")
        }
    }

}
