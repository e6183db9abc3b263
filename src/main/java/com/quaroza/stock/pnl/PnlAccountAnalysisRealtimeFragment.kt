/*
 * Shows a securities account analysis screen: an asset trend, a profit-and-loss chart and card,
 * trade counts, a top-5 list, a summary and a calendar, for preset or custom periods. requestData
 * shows progress and asks PnlModel for the account's date range. The OMNIBUS_MAX_DATE broadcast
 * fixes the dates and starts two requests, one for asset analysis and one for PnL analysis. Their
 * broadcasts merge into the shared pnlAnalysisData and refresh the child views, and progress hides
 * only once both have arrived. assetHandler reloads at the server's next pull time and, for
 * realtime periods, refreshes total assets every minute until onDestroy cancels both.
 */
package com.quaroza.stock.pnl

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.stock.consts.Event
import base.stock.data.AssetDate
import base.stock.data.Currency
import base.stock.data.PnlPeriod
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.PnlExchangeRate
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.data.omnibus.OmnibusPnl
import base.stock.tiger.trade.model.PnlModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.GsonHelper
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import com.google.gson.reflect.TypeToken
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.PnlRatio
import com.quaroza.kernel.data.trade.OmnibusPnlAsset
import com.quaroza.kernel.data.trade.PnlAnalysisBaseData
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.pnl.widget.PnlAnalysisAssetView
import com.quaroza.stock.pnl.widget.PnlAnalysisCalendar
import com.quaroza.stock.pnl.widget.PnlAnalysisPnlView
import com.quaroza.stock.pnl.widget.PnlAnalysisSummary
import com.quaroza.stock.pnl.widget.PnlAnalysisTop5View
import com.quaroza.stock.pnl.widget.PnlAnalysisTradeCountView
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.dialogs.AssetExchangeWindow
import com.quaroza.stock.ui.widget.CustomDatePickerBottomDialog
import com.quaroza.stock.ui.widget.TabBar
import java.util.Calendar
import java.util.Date
import org.joda.time.LocalDate

/**
 * Hosts the analysis widgets and drives all requests for them through PnlModel broadcasts
 * registered in onCreateEventHandler.
 */
class PnlAccountAnalysisRealtimeFragment : BasePnlAccountAnalysisFragment() {

    /**
     * Each view is found on first access, so none of these may be touched before onCreateView has
     * inflated the layout.
     */
    private val pnlAnalysisAssetView by lazyFind<PnlAnalysisAssetView>(R.id.pnl_analysis_asset)
    private val pnlAnalysisPnlView by lazyFind<PnlAnalysisPnlView>(R.id.pnl_analysis_pnl)
    private val pnlTradeCountView by lazyFind<PnlAnalysisTradeCountView>(R.id.pnl_trade_count)
    private val pnlTop5View by lazyFind<PnlAnalysisTop5View>(R.id.pnl_top5)
    private val pnlAnalysisSummaryView by lazyFind<PnlAnalysisSummary>(R.id.pnl_summary)
    private val pnlAnalysisCalendarView by lazyFind<PnlAnalysisCalendar>(R.id.pnl_calendar)

    /**
     * Holds the preset that matches a picked custom range of 3, 6 or 12 months, or null. Custom
     * requests send it as their period, and responses are matched against its name.
     */
    private var customPeriod: PnlPeriod? = null

    /**
     * Tab positions map straight onto this list, both when selecting the initial tab and when
     * handling clicks.
     */
    private val periods = PnlPeriod.OmniSecValues

    /**
     * minDate and maxDate are filled from the max-date response, and 0 means not yet known. They
     * clamp preset start times and bound the date picker.
     */
    private var minDate = 0L
    private var maxDate = 0L
    /**
     * This is the end of preset ranges: the current time when the segment uses realtime assets,
     * otherwise maxDate.
     */
    private var realMaxDate = 0L
    /**
     * Passed to the PnL chart. It is set when there are no own ratios, reset before a comparison
     * request, and then taken from that response's extra.
     */
    private var isFillWeekendData = false
    /**
     * Marks that the pending realtime exchange-rate request came from tapping the top asset. Its
     * response then reopens the currency menu instead of going to the asset view.
     */
    private var clickTopAsset = false
    /**
     * Caches the exchange rate for the current settle timestamp. changePeriod clears it, so the
     * next tap fetches a fresh rate.
     */
    private var realTimePnlExchangeRate: PnlExchangeRate? = null

    // 100: reload the analysis data, 200: refresh the total assets
    private val assetHandler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so reloads can touch views. onDestroy removes both message
        // codes before the fragment goes away.
        override fun handleMessage(msg: Message) {
            if (msg.what == 100) {
                requestData()
            } else if (msg.what == 200) {
                loadTotalAssets()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // segType must be read first because useConsolidatedAsset depends on it.
        segType = getSegType(arguments)
        // Consolidated assets apply only to the SEC segment when a fund asset exists.
        useConsolidatedAsset = segType == SegType.SEC && ElmeRioDataModel.hasOmnibusFundAsset()

        val view = inflater.inflate(R.layout.fragment_pnl_account_analysis_sec, container, false)
        initTopAssetView(view)
        textPeriod = view.findViewById<TabBar>(R.id.text_period)?.also {
            it.update(periods.map(PnlPeriod::toString))
            it.selectTab(periods.indexOf(currentPeriod))
            it.setTabSelectedListener { _, index ->
                vAppBarLayout?.setExpanded(false, true)

                val period = periods[index]
                // Selecting the CUSTOM tab opens the picker, and the period only changes later in
                // onDateSelected.
                if (period != PnlPeriod.CUSTOM) {
                    // Reselecting the active preset skips the reload but still reschedules the
                    // one-minute asset refresh below.
                    if (period != currentPeriod) {
                        currentPeriod = period
                        // The order matters: the period is persisted, start and end are recomputed
                        // for it, stale ratios are cleared so an old chart is not redrawn, and
                        // only then are new requests sent.
                        changePeriod()
                        updateTimeViewForPickPeriod()
                        resetChartData()

                        requestData()
                    }

                    sendLoadTotalAssetMessage()
                } else {
                    showDateRangePicker()
                }
                // The flag is re-read after the possible change, so the chart knows whether the
                // new period is realtime.
                pnlAnalysisPnlView.setIsRealtime(isRealTime())

                AppBehaviorPropes("\u4ea4\u6613", "\u8d26\u6237\u5206\u6790\u9875", "\u65f6\u95f4\u7ef4\u5ea6_\u70b9\u51fb").also {
                    it.setParams(mapOf("tab_name" to period.logName()))
                    TrackUtils.onAppBehavior(it)
                }
            }
        }
        return view
    }

    override fun getPnlTextOther() = pnlAnalysisPnlView.getPnlTextOther()

    /**
     * Clears the cached exchange rate because the rate depends on the settle timestamp of the
     * current data. For CUSTOM it also stores startTime and endTime, which
     * updateTimeViewForPickPeriod reads back.
     */
    private fun changePeriod() {
        pnlAnalysisAssetView.changePeriod(currentPeriod)

        realTimePnlExchangeRate = null
        TradePrefs.setAccountPnlPeriodSec(currentPeriod)
        if (currentPeriod == PnlPeriod.CUSTOM) {
            TradePrefs.setAccountPnlPeriodStartSec(startTime)
            TradePrefs.setAccountPnlPeriodEndSec(endTime)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In consolidated mode the action bar gets a subtitle, and the title container is set to
        // wrap content around it.
        if (useConsolidatedAsset) {
            (activity as? BaseStockActivity)?.actionBarView?.let {
                it.setSubtitle("(${ResourceUtil.getString(R.string.mobile_comm_common_securities_funds)})")
                (it.titleView.parent as? View)?.layoutParams?.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }

        // Every child view gets the same segment and consolidated flag. Each share callback routes
        // to sharePnlAnalysis with that card's index.
        pnlAnalysisAssetView.setData(segType, currentPeriod, useConsolidatedAsset)
        pnlAnalysisPnlView.let {
            it.setData(segType, useConsolidatedAsset)
            it.setIsRealtime(isRealTime())

            it.setComponentListener(object : PnlComponentListener {
                override fun onShare(index: String) = sharePnlAnalysis(index)
                override fun onLoadOtherContractData() = loadOtherContractPnl()
            })
        }
        pnlTradeCountView.let {
            it.setData(segType, useConsolidatedAsset)
            // Trade counts and the top-5 list are hidden for virtual accounts.
            it.visibleOrGone(!TigerAccountModel.isUsingVirtual())
            it.setComponentListener(object : PnlComponentListener {
                override fun onShare(index: String) = sharePnlAnalysis(index)
            })
        }
        pnlTop5View?.visibleOrGone(!TigerAccountModel.isUsingVirtual())
        pnlTop5View.let {
            it.setData(segType, pnlAnalysisData, useConsolidatedAsset)
            it.setComponentListener(object : PnlComponentListener {
                override fun onShare(index: String) = sharePnlAnalysis(index)
            })
        }
        pnlAnalysisSummaryView.let {
            // The summary shows only for omnibus securities, and the calendar only for omnibus
            // accounts.
            it.visibleOrGone(TigerAccountModel.isUsingOmnibus() && segType.isSec)
            it.setData(segType, useConsolidatedAsset)
            it.setComponentListener(object : PnlComponentListener {
                override fun onShare(index: String) = sharePnlAnalysis(index)
            })
        }
        pnlAnalysisCalendarView.let {
            it.visibleOrGone(TigerAccountModel.isUsingOmnibus())
            it.setData(segType, useConsolidatedAsset)
            it.setComponentListener(object : PnlComponentListener {
                override fun onShare(index: String) = sharePnlAnalysis(index)
            })
        }

        // Starts the periodic total-asset refresh if the saved period is realtime.
        sendLoadTotalAssetMessage()
    }

    /**
     * At this point minDate and realMaxDate are still 0, so the times set here are provisional.
     * onOmnibusMaxDateComplete recomputes them once the range is known.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()

        if (useConsolidatedAsset) loadTotalAssets() else updateTopAsset()

        updateTimeViewForPickPeriod()
        requestData()
        requestCalendarData()
    }

    /**
     * Results arrive through the ASSETS_CONSOLIDATED_OMNIBUS or ASSETS_ALL_* broadcasts.
     */
    private fun loadTotalAssets() {
        if (useConsolidatedAsset) {
            ElmeRioModel.loadConsolidatedAssets()
        } else {
            ElmeRioModel.loadTotalAssets()
        }
    }

    /**
     * Starts the load chain. The max-date response then triggers the asset and PnL analysis
     * requests.
     */
    private fun requestData() {
        showProgressBar()
        PnlModel.loadOmnibusMaxDate(segType)
    }

    private fun requestCalendarData() {
        pnlAnalysisCalendarView.requestOmniPnlCalendar()
    }

    /**
     * Works in two phases. Without a cached rate it requests one and sets clickTopAsset, and the
     * realtime-rate receiver stores the result and calls this again to open the dropdown. If the
     * parsed rate is null, nothing opens.
     */
    private fun onClickAsset() {
        if (!isCurrencySwitchSupported()) return
        if (realTimePnlExchangeRate == null) {
            clickTopAsset = true
            PnlModel.requestAnalyticsRealtimeExchangerate(Event.PNL_EXCHANGE_RATE_REALTIME, getSettleTimestamp())
        } else {
            val builder = AssetExchangeWindow.AssetItemBuilder()
            builder.setExchange(object : AssetExchangeWindow.AssetItemBuilder.ExchangeRate {
                override fun exchange(orgCurrency: Currency, dstCurrency: Currency): Double {
                    // Missing rates give NaN instead of a number.
                    return realTimePnlExchangeRate?.exchange(orgCurrency, dstCurrency) ?: Double.NaN
                }
            })
            val orgCurrency = getAssetCurrency(segType)
            val assetItems = builder.setSegType(segType).getAssetItem(orgCurrency, true)
            assetExchangeWindow.setData(assetItems, builder.getCurrentIndex(assetItems, orgCurrency))
            // A new currency changes every amount, so the analysis and the calendar are both
            // reloaded.
            assetExchangeWindow.setOnDropdownItemClickListener { (_, currency) ->
                TradePrefs.setAssetCurrency(currency)
                updateTopAssetVisibility()
                requestData()
                requestCalendarData()

                TrackUtils.onAppBehavior(
                    AppBehaviorPropes("\u4ea4\u6613", "\u8d27\u5e01\u7c7b\u578b\u9009\u62e9\u9875", "\u5404\u7c7b\u8d27\u79cd\u56fe\u6807_\u70b9\u51fb")
                        .setParams(mapOf("currency" to currency.detailNameForLog))
                )
            }
            vTopAssetAllText?.let {
                assetExchangeWindow.showAsDropDown(it)
            }
            AppBehaviorPropes("\u4ea4\u6613", "\u76c8\u4e8f\u5206\u6790\u9875", "\u8d27\u5e01\u7c7b\u578b\u56fe\u6807_\u70b9\u51fb").also {
                TrackUtils.onAppBehavior(it)
            }
        }
    }

    /**
     * Uses the date of the last server-returned history point. If that lies in the future, it
     * falls back to now truncated to the hour, e.g. 14:37:12.500 becomes 14:00:00.000. With no
     * history the result is 0.
     */
    private fun getSettleTimestamp(): Long {
        var timestamp = lastServerReturn?.date ?: 0L
        if (timestamp > System.currentTimeMillis()) {
            timestamp = Calendar.getInstance().let { calendar ->
                calendar.timeInMillis = System.currentTimeMillis()
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                calendar.timeInMillis
            }
        }
        return timestamp
    }

    /**
     * Skips points that updateAssetHistory appended locally (isAdded), so only server data sets
     * the settle time.
     */
    private val lastServerReturn get() = pnlAnalysisData.assetHistory?.lastOrNull { !it.isAdded }

    /**
     * CUSTOM reads start and end from prefs, so changePeriod must have stored them first. Presets
     * end at realMaxDate and start at the period start, raised to minDate when the account's
     * history begins later.
     */
    private fun updateTimeViewForPickPeriod() {
        if (currentPeriod == PnlPeriod.CUSTOM) {
            startTime = TradePrefs.getAccountPnlPeriodStartSec()
            endTime = TradePrefs.getAccountPnlPeriodEndSec()
        } else {
            endTime = realMaxDate
            startTime = currentPeriod.getStartTime(endTime).coerceAtLeast(minDate)
        }
        updateTimeView()
    }

    /**
     * Chooses among four texts. Realtime periods show an update time only when useAssetTime is
     * true and history exists. Segments with realtime assets show the range and may flag pending
     * settlement. Ranges ending on an earlier day than maxDate show the plain range. All others
     * append the last settlement date, with a line break in English.
     */
    private fun updateTimeView(useAssetTime: Boolean = false) {
        var hasFuture = false
        val dateText = if (isRealTime()) {
            pnlAnalysisData.assetHistory?.lastOrNull()?.date.let {
                if (useAssetTime && it != null) {
                    "${getString(R.string.mobile_comm_common_updated)} ${TimeUtil.toString(it, "MM/dd HH:mm")}"
                } else ""
            }
        } else if (PnlModel.useRealtimeAsset(segType)) {
            hasFuture = useAssetTime && hasPendingSettleItem()
            val endStr = "${TimeUtil.toString(startTime, "yyyy/MM/dd")} - ${TimeUtil.toString(endTime, "yyyy/MM/dd")}"
            endStr
        } else if (endTime < maxDate && !TimeUtil.isSameDate(endTime, maxDate)) {
            val endStr = "${TimeUtil.toString(startTime, "yyyy/MM/dd")} - ${TimeUtil.toString(endTime, "yyyy/MM/dd")}"
            endStr
        } else {
            val start = TimeUtil.toString(startTime, "yyyy/MM/dd")
            val end = TimeUtil.toString(endTime, "yyyy/MM/dd")
            "$start - $end ${if (LanguageUtil.isEnglish()) "\n" else ""}(" +
                    "${ResourceUtil.getString(R.string.common_the_last_settlement_date_i)} ${TimeUtil.toString(endTime, "yyyy/MM/dd")})"
        }
        pnlAnalysisAssetView.updateDateTv(dateText, hasFuture, maxDate)
    }

    private fun hasPendingSettleItem() = pnlAnalysisData.assetHistory?.any { it.isPendingSettled } ?: false

    /**
     * TODAY and FIVE_DAYS count as realtime. That drives the minute refresh, the live history
     * point, the chart's completeness rule and the absence of a comparison request.
     */
    override fun isRealTime(): Boolean =
            currentPeriod == PnlPeriod.TODAY || currentPeriod == PnlPeriod.FIVE_DAYS

    /**
     * Bounds the picker by whatever range is known: both ends, only the maximum, or neither.
     */
    private fun showDateRangePicker() {
        if (minDate > 0 && maxDate > 0) {
            CustomDatePickerBottomDialog(requireContext())
                .show(minDate, maxDate, ::onDateSelected)
        } else if (maxDate > 0) {
            CustomDatePickerBottomDialog(requireContext())
                .show(null, maxDate, ::onDateSelected)
        } else {
            CustomDatePickerBottomDialog(requireContext())
                .show(null, null, ::onDateSelected)
        }
    }

    /**
     * An end after maxDate is rejected with a toast. On rejection or cancel, a previously active
     * preset tab is reselected, because the tab bar has already moved to CUSTOM. If CUSTOM was
     * already active, the tab stays.
     */
    private fun onDateSelected(ok: Boolean, startTimestamp: Long, endTimestamp: Long, pickedPeriod: Int) {
        if (ok) {
            if (maxDate != 0L && endTimestamp > maxDate) {
                Toasts.show(getString(R.string.common_account_analysis_date_cannot_be, LocalDate.fromDateFields(Date(maxDate)).toString("yyyy-MM-dd")))
                if (currentPeriod != PnlPeriod.CUSTOM) {
                    textPeriod?.currentTab = periods.indexOf(currentPeriod)
                }
            } else {
                startTime = startTimestamp
                endTime = endTimestamp
                currentPeriod = PnlPeriod.CUSTOM
                // A picked span of 3, 6 or 12 months maps to a preset; any other value leaves it
                // null, so requests send CUSTOM.
                customPeriod = when (pickedPeriod) {
                    3 -> PnlPeriod.THREE_MONTH
                    6 -> PnlPeriod.SIX_MONTH
                    12 -> PnlPeriod.ONE_YEAR
                    else -> null
                }
                // changePeriod must run before updateTimeViewForPickPeriod, which reloads start
                // and end from the prefs it writes.
                changePeriod()
                updateTimeViewForPickPeriod()
                resetChartData()
                requestData()
            }
        } else if (currentPeriod != PnlPeriod.CUSTOM) {
            textPeriod?.currentTab = periods.indexOf(currentPeriod)
        }
    }

    private fun resetChartData() {
        myRatio = null
        otherRatio = null
        isOtherRatioComplete = false
        isMyRatioComplete = false
    }

    /**
     * Stores sorted own ratios up to endTime. If there are any, the comparison contract is
     * requested. Otherwise the comparison is marked complete and empty, so the chart can draw
     * without waiting.
     */
    private fun updatePnlRatio() {
        val pnlRatios = pnlAnalysisData.getSortedPnlRatio(ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual(), endTime)
        myRatio = pnlRatios
        isMyRatioComplete = true
        if (!pnlRatios.isNullOrEmpty()) {
            loadOtherContractPnl()
        } else {
            isFillWeekendData = true
            otherRatio = null
            isOtherRatioComplete = true
        }
        updatePnl()
    }

    /**
     * Realtime periods never request the comparison, and updatePnl does not wait for it then. The
     * reply arrives as STOCK_CHART_DATA_NEW_AS_PNL.
     */
    private fun loadOtherContractPnl() {
        isFillWeekendData = false
        if (!isRealTime()) {
            myRatio?.let { ratio ->
                KernelService.getQuoteService().loadNewChartDataAsPnl(Event.STOCK_CHART_DATA_NEW_AS_PNL, pnlAnalysisPnlView.getOtherContract(), ratio)
            }
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        registerEvent(Event.STOCK_CHART_DATA_NEW_AS_PNL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                hideProgressBar()
                onLoadChartDataComplete(intent)
            }
        })

        registerEvent(Event.PNL_OMNIBUS_ASSET, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Each completion flag is set before hideOmnibusLoading, so progress hides only
                // when both asset and PnL results are in.
                isAssetLoadComplete = true
                hideOmnibusLoading()
                onOmnibusPnlAssetComplete(intent)
            }
        })
        registerEvent(Event.PNL_OMNIBUS_PNL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                isPnlLoadComplete = true
                hideOmnibusLoading()
                onOmnibusPnlAnalysisComplete(intent)
            }
        })

        registerEvent(Event.OMNIBUS_MAX_DATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = onOmnibusMaxDateComplete(intent)
        })
        registerEvent(Event.PNL_EXCHANGE_RATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = pnlAnalysisAssetView.onPnlExchangeRateComplete(intent, false)
        })
        // This event serves two requesters, and clickTopAsset decides whether the rate opens the
        // currency menu or goes to the asset view.
        registerEvent(Event.PNL_EXCHANGE_RATE_REALTIME, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (clickTopAsset) {
                    clickTopAsset = false
                    realTimePnlExchangeRate = PnlExchangeRate.fromJson(IntentUtil.extractMsg(intent))
                    if (realTimePnlExchangeRate != null) onClickAsset()
                } else pnlAnalysisAssetView.onPnlExchangeRateComplete(intent, true)
            }
        })
        registerEvent(Event.OMNIBUS_PNL_CANLENDAR, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) = pnlAnalysisCalendarView.onPnlCalendarComplete(intent)
        })

        // Plain total-asset events are ignored in consolidated mode. The consolidated event is
        // used only on success and replaces consolidatedAsset before updating.
        registerEvent(Event.ASSETS_ALL_OMNIBUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (!useConsolidatedAsset) onLoadTotalAssetComplete()
            }
        })
        registerEvent(Event.ASSETS_ALL_VIRTUAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (!useConsolidatedAsset) onLoadTotalAssetComplete()
            }
        })
        registerEvent(Event.ASSETS_CONSOLIDATED_OMNIBUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (useConsolidatedAsset && IntentUtil.isSuccess(intent)) {
                    consolidatedAsset = OmnibusAsset.fromJson(IntentUtil.extractMsg(intent))
                    onLoadTotalAssetComplete()
                }
            }
        })
    }

    /**
     * Acts only for realtime periods. It refreshes the live history point and the PnL card, then
     * schedules the next minute's refresh only while showRealtimeDot holds, which ends the loop
     * otherwise.
     */
    private fun onLoadTotalAssetComplete() {
        if (isRealTime()) {
            updateAssetHistory()
            updatePnl()

            if (showRealtimeDot()) {
                sendLoadTotalAssetMessage()
            }
        }
    }

    /**
     * Removing first keeps at most one pending refresh. Nothing is scheduled outside realtime
     * periods or when the fragment is detached.
     */
    private fun sendLoadTotalAssetMessage() {
        assetHandler.removeMessages(200)
        if (isRealTime() && isAdded) {
            assetHandler.sendEmptyMessageDelayed(200, 60000L)
        }
    }

    /**
     * On failure the progress bar hides, but the time view and both analysis requests still run
     * with the previous dates.
     */
    private fun onOmnibusMaxDateComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            GsonHelper.fromJson(IntentUtil.extractMsg(intent), AssetDate::class.java).let {
                minDate = it?.getSinceTimestamp() ?: 0L
                maxDate = it?.toTimestamp ?: 0L
                // For example, a realtime-asset segment ends preset ranges now, even if the last
                // settled date maxDate is earlier.
                realMaxDate = if (PnlModel.useRealtimeAsset(segType)) System.currentTimeMillis() else maxDate
                pnlAnalysisCalendarView.setMaxDate(minDate, currentPeriod.getTodayTimeMills())
            }

        } else hideProgressBar()

        updateTimeViewForPickPeriod()
        loadAssetAnalyze()
        loadPnlAnalyze()
    }

    /**
     * Presets send only the period. Custom ranges send yyyyMMdd start and end strings with
     * customPeriod, or CUSTOM when none matched.
     */
    private fun loadAssetAnalyze() {
        isAssetLoadComplete = false
        if (currentPeriod != PnlPeriod.CUSTOM) {
            PnlModel.requestOmniAssetAnalyzeV2(currentPeriod, null, null, segType,
                getAssetCurrency(segType).name, "Pro", useConsolidatedAsset, null)
        } else {
            val start = TimeUtil.toString(startTime, "yyyyMMdd")
            val end = TimeUtil.toString(endTime, "yyyyMMdd")
            PnlModel.requestOmniAssetAnalyzeV2(customPeriod ?: PnlPeriod.CUSTOM, start, end, segType,
                getAssetCurrency(segType).name, "Pro", useConsolidatedAsset, null)
        }
    }

    private fun loadPnlAnalyze() {
        isPnlLoadComplete = false
        if (currentPeriod != PnlPeriod.CUSTOM) {
            PnlModel.requestOmniPnlAnalyzeV2(currentPeriod, null, null, segType)
        } else {
            val start = TimeUtil.toString(startTime, "yyyyMMdd")
            val end = TimeUtil.toString(endTime, "yyyyMMdd")
            PnlModel.requestOmniPnlAnalyzeV2(customPeriod ?: PnlPeriod.CUSTOM, start, end, segType)
        }
    }

    private fun hideOmnibusLoading() {
        if (isAssetLoadComplete && isPnlLoadComplete) {
            hideProgressBar()
        }
    }

    /**
     * Drops replies for another period. With CUSTOM active, a reply is accepted if it names CUSTOM
     * or the matching preset; e.g. a picked 3-month range accepts THREE_MONTH.
     */
    private fun onOmnibusPnlAssetComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val period = intent.getStringExtra("period")
            if (period != currentPeriod.name) {
                if (currentPeriod != PnlPeriod.CUSTOM) {
                    return
                } else if (period != customPeriod?.name) {
                    return
                }
            }
            OmnibusPnlAsset.fromJson(IntentUtil.extractMsg(intent))?.let { omnibusPnl ->
                OmnibusPnlAsset.updatePnlAnalysisData(pnlAnalysisData as PnlAnalysisBaseData, omnibusPnl)
                updateTimeView(true)
                updatePnlRatio()
                updateAssetHistory()
                updateSummary()

                // Schedules the next reload at the server's pull time, replacing any pending one,
                // only when it is more than 5 s away. A null time gives a negative delay, so
                // nothing is scheduled.
                val delay = (omnibusPnl.nextPullTime ?: 0L) - System.currentTimeMillis()
                if (delay > 5000) {
                    assetHandler.removeMessages(100)
                    assetHandler.sendEmptyMessageDelayed(100, delay)
                }
            }
        }
    }

    private fun onOmnibusPnlAnalysisComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val period = intent.getStringExtra("period")
            if (period != currentPeriod.name) {
                if (currentPeriod != PnlPeriod.CUSTOM) {
                    return
                } else if (period != customPeriod?.name) {
                    return
                }
            }
            // The summary is also refreshed from the asset reply, so whichever reply arrives last
            // renders it with both parts merged.
            OmnibusPnl.fromJson(IntentUtil.extractMsg(intent))?.let { pnl ->
                OmnibusPnl.updatePnlAnalysisData(pnlAnalysisData, pnl)
                updateTradeCount()
                updateTop5()
                updateSummary()
            }
        }
    }

    private fun onLoadChartDataComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            // Marks the comparison complete only on success. On failure the chart stays reset for
            // non-realtime periods.
            otherRatio = GsonHelper.fromJson(IntentUtil.extractMsg(intent), object : TypeToken<MutableList<PnlRatio>>() {}.type)
            isFillWeekendData = IntentUtil.getExtraBoolean(intent)

            isOtherRatioComplete = true
            updatePnl()
        }
    }

    /**
     * For realtime with the dot, the last point is updated in place if it was added locally,
     * skipping NaN values. Otherwise a copy carrying the current net liquidation is appended and
     * marked added. For other cases, a single-point history is duplicated at endTime so the trend
     * has two points.
     */
    private fun updateAssetHistory() {
        if (isRealTime() && showRealtimeDot()) {
            pnlAnalysisData.assetHistory?.lastOrNull()?.let {
                asset.getNetLiquidation(getAssetCurrency(segType)).let { netLiq ->
                    if (it.isAdded) {
                        if (!netLiq.isNaN()) {
                            it.date = System.currentTimeMillis()
                            it.netLiq = netLiq
                        }
                    } else {
                        val period = currentPeriod.getTodayTimeMills()
                        it.copyAssetHistory(netLiq, period.toString()).also { new ->
                            new.isAdded = true
                            pnlAnalysisData.assetHistory?.add(new)
                        }
                    }
                }
            }
        } else {
            pnlAnalysisData.assetHistory?.let { assetHistory ->
                if (assetHistory.size == 1) {
                    assetHistory.first().let { old ->
                        assetHistory.add(old.copyAssetHistory(old.netLiq, endTime.toString()))
                    }
                }
            }
        }
        updateTopAsset()
        pnlAnalysisAssetView.updateAssetHistory(pnlAnalysisData)
    }

    /**
     * The card always shows the latest ratios and asset point. The chart draws only once own
     * ratios are in and, outside realtime, the comparison too; otherwise it is reset.
     */
    private fun updatePnl() {
        pnlAnalysisPnlView.let {
            it.updatePnlCard(pnlAnalysisData as PnlAnalysisBaseData, myRatio?.lastOrNull(), otherRatio?.lastOrNull(),
                    pnlAnalysisData.assetHistory?.lastOrNull())
            if (isMyRatioComplete && (isRealTime() || isOtherRatioComplete)) {
                it.updatePnl(myRatio, otherRatio, isFillWeekendData)
            } else {
                it.resetChart()
            }
        }
    }

    private fun updateTradeCount() {
        pnlTradeCountView.updateTradeCount(pnlAnalysisData)
    }

    private fun updateTop5() {
        pnlTop5View.updateTop5(pnlAnalysisData)
    }

    private fun updateSummary() {
        pnlAnalysisSummaryView.updateSummary(pnlAnalysisData, currentPeriod, startTime, endTime)
    }

    override fun onClick(v: View) {
        // Ignores taps within 600 ms of the previous one.
        if (ViewUtil.isFastClick(600L, false)) return

        if (v.id == R.id.top_asset_visibility) {
            TradePrefs.toggleTradePnlAssetVisible()
            updateTopAssetVisibility()
            // Broadcasts the visibility change so other trade screens can follow the toggled
            // preference.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TAB_TRADE_ASSET_VISIBILITY))
        } else if (v.id == R.id.top_asset_all_text) {
            onClickAsset()
        } else if (v.id == R.id.top_asset_share) {
            sharePnlAnalysis("asset_trend")
        }
    }

    override fun onDestroy() {
        // Cancels pending reloads and asset refreshes so neither runs against a destroyed
        // fragment.
        assetHandler.removeMessages(100)
        assetHandler.removeMessages(200)

        pnlAnalysisAssetView.clearAnim()

        super.onDestroy()
    }

    /**
     * Both callbacks have empty defaults, so each widget's listener overrides only what it uses.
     */
    interface PnlComponentListener {
        fun onShare(index: String) {}
        fun onLoadOtherContractData() {}
    }
}
