package com.quaroza.quotechart

import android.content.Context
import android.content.Intent
import android.util.Pair
import android.view.Gravity
import android.view.View
import base.stock.chart.BaseStockChart
import base.stock.chart.CandleIndexChart
import base.stock.chart.data.CompanyActionMarker
import base.stock.chart.drawline.ChartLines
import base.stock.chart.drawline.DrawLineOperation
import base.stock.chart.interfaces.OnIndexChartSwitchListener
import base.stock.chart.render.HighlightRendererCandleChart
import base.stock.chart.render.PriceAlertClickWidget
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.SafeBroadcastReceiver
import base.stock.tools.network.NetworkUtil
import com.garvidex.IndexType
import com.quaroza.StockDetailNavigations
import com.quaroza.quotechart.component.ChartCompanyActionView
import com.quaroza.quotechart.popup.ChartDrawLineStylePopupMenu

/*
 * The listeners and event receivers a TimeCandleChartCombo hands to its charts and registers for
 * its events; each forwards to the combo.
 */

/**
 * Passes the highlight shown on a price chart (and its dismissal) to the combo's highlight info
 * listeners.
 */
internal class DefaultShowHighlightListener(private val combo: TimeCandleChartCombo) : BaseStockChart.ShowHighlightListener {
    override fun onShowHighlightInfo(textsMap: LinkedHashMap<String, Pair<String, Int>>) {
        combo.onShowHighlightInfoListener.toList().forEach { it.onShow(true, textsMap) }
    }

    override fun onDismissHighlightInfo() {
        combo.onShowHighlightInfoListener.toList().forEach { it.onShow(false, LinkedHashMap()) }
    }
}

/**
 * Shows the highlighted bar's figures in the info bar popup over the top of the chart, with the
 * trades of that bar; hides it when the highlight goes.
 */
internal class InitOnResumeShowHighlightListener(private val combo: TimeCandleChartCombo) :
    TimeCandleChartCombo.OnShowHighlightInfoListener {
    override fun onShow(isShow: Boolean, highlightInfoTexts: LinkedHashMap<String, Pair<String, Int>>) {
        if (!isShow) {
            combo.layoutChartInfoBarPopup?.dismiss()
            return
        }
        val provider = combo.dataProvider ?: return
        if (combo.layoutChartInfoBarPopup == null) {
            combo.createHighlightPopupInfo()
        }
        val period = provider.currentPeriod
        combo.layoutChartInfoBar.updateContract(provider.ibContract)
        combo.layoutChartInfoBar.updateChartPeriod(period)
        combo.layoutChartInfoBar.setInfo(highlightInfoTexts)
        combo.showOrderDetailBar(highlightInfoTexts, period)
        val popup = combo.layoutChartInfoBarPopup ?: return
        if (!popup.isShowing && combo.windowToken != null) {
            val location = IntArray(2)
            combo.getLocationInWindow(location)
            popup.showAtLocation(combo, Gravity.NO_GRAVITY, location[0], location[1])
        }
    }
}

/**
 * A tap on a price alert line opens the alerts of the shown contract.
 */
internal class PriceAlertLineClickListener(private val combo: TimeCandleChartCombo) :
    PriceAlertClickWidget.OnPriceAlertLineClickListener {
    override fun onClick(price: Double) {
        val contract = combo.contract ?: return
        StockDetailNavigations.startAlerts(combo.context, contract)
    }
}

/**
 * Selecting a drawn line shows the line tool box for it; unselecting hides it.
 */
internal class LineSelectedListener(private val combo: TimeCandleChartCombo) : BaseStockChart.onLineSelectedListener {
    override fun onLineSelected(focusedLine: ChartLines?) {
        combo.hideDrawCountTips(focusedLine)
        combo.showDrawLineToolBox()
    }

    override fun onLineUnSelected() {
        combo.hideDrawLineToolBox()
    }
}

/**
 * Shows the highlighted values of the main index lines, or of the compared stocks, in the tags
 * above the chart.
 */
internal class ChartTagChangeListener(private val combo: TimeCandleChartCombo) :
    HighlightRendererCandleChart.ChartTagChangeListener {
    override fun onSetChartMAIndexValue(label: String?, tags: List<String>, paints: Array<android.graphics.Paint>) {
        combo.setChartMAIndexValue(label, tags, paints)
    }

    override fun onSetCompareStockValue(symbols: List<String>, texts: List<String>, paints: Array<android.graphics.Paint>) {
        combo.setCompareStockValue(symbols, texts, paints)
    }
}

/**
 * A tap on a company action marker shows that action's box beside it; a tap elsewhere hides it.
 */
internal class CompanyActionMarkerClickListener(private val combo: TimeCandleChartCombo) :
    CandleIndexChart.OnCompanyActionMarkerClickListener {
    override fun onCompanyActionMarker(touchedCompanyAction: CompanyActionMarker?, dx: Float) {
        combo.hideCompanyActionMarker()
        if (touchedCompanyAction == null) return
        val view = ChartCompanyActionView(combo.context)
        view.bindData(touchedCompanyAction)
        combo.addPopupWindow(combo.candleIndexChart, Gravity.TOP or Gravity.START, dx.toInt(), 0, view)
    }
}

/**
 * Switching an index chart to another index applies it as the combo's index.
 */
internal class IndexSwitchListener(private val combo: TimeCandleChartCombo) : OnIndexChartSwitchListener {
    override fun renderIndex(type: IndexType) {
        combo.setIndexType(ChartIndex.getChartIndex(type))
    }
}

/**
 * Enables the undo and redo buttons of the line tool box as the drawing history allows.
 */
internal class DrawLineListener(private val lineRevert: View, private val lineNext: View) :
    DrawLineOperation.OnDrawLineListener {
    override fun onDrawLine(canBack: Boolean, canForward: Boolean) {
        lineRevert.isEnabled = canBack
        lineNext.isEnabled = canForward
    }
}

/**
 * Applies the colour, width and style picked in the style popup to the selected line. A change
 * records the line's previous attributes for undo; the popup's own replay of the current ones on
 * opening records nothing.
 */
internal class ColorStyleListener(private val chartLines: ChartLines?, private val combo: TimeCandleChartCombo) :
    ChartDrawLineStylePopupMenu.OnColorStyleSelectedListener {
    override fun onColorStyleSelected(color: Int, lineWidth: Int, style: Int) {
        chartLines?.let {
            if (it.lineColor != color || it.lineWidth != lineWidth || it.lineStyle != style)
                DrawLineOperation.stylePoint(it, it.lineColor, it.lineWidth, it.lineStyle)
        }
        chartLines?.setLineAttr(color, style, lineWidth)
        combo.invalidate()
    }
}

/** NETWORK_CHANGE: reloads the chart once the network is back. */
internal class EventReceiver1(private val combo: TimeCandleChartCombo) : SafeBroadcastReceiver(combo) {
    override fun onSafeReceive(context: Context, intent: Intent) {
        if (NetworkUtil.available()) combo.refreshChartData(false, false)
    }
}

/** TRADE_RECORD_DETAIL: the orders of a highlighted bar, for the order detail bar. */
internal class EventReceiver2(private val combo: TimeCandleChartCombo) : SafeBroadcastReceiver(combo) {
    override fun onSafeReceive(context: Context, intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) combo.historyModel.onLoadTradeDetailComplete(intent)
    }
}

/** LOAD_FUTURE_TRADING_TIME: the chart axis depends on the trading times, so reload. */
internal class EventReceiver3(private val combo: TimeCandleChartCombo) : SafeBroadcastReceiver(combo) {
    override fun onSafeReceive(context: Context, intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) combo.refreshChartData(false, true)
    }
}

/** LOAD_FUTURE_EXCHANGE: as for the trading times. */
internal class EventReceiver4(private val combo: TimeCandleChartCombo) : SafeBroadcastReceiver(combo) {
    override fun onSafeReceive(context: Context, intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) combo.refreshChartData(false, true)
    }
}

/** STOCK_DETAIL_DATA: the quote changed, update the chart's latest values. */
internal class EventReceiver5(private val combo: TimeCandleChartCombo) : SafeBroadcastReceiver(combo) {
    override fun onSafeReceive(context: Context, intent: Intent) {
        if (IntentUtil.isSuccessNotRepeat(intent)) combo.updateStockDetail(combo.stockDetail)
    }
}

/** STOCK_GREY_DETAIL_DATA: as STOCK_DETAIL_DATA, for grey market quotes. */
internal class EventReceiver6(private val combo: TimeCandleChartCombo) : SafeBroadcastReceiver(combo) {
    override fun onSafeReceive(context: Context, intent: Intent) {
        if (IntentUtil.isSuccessNotRepeat(intent)) combo.updateStockDetail(combo.stockDetail)
    }
}

/** STOCK_DETAIL_DATA_LOOP: the periodically reloaded quote. */
internal class EventReceiver7(private val combo: TimeCandleChartCombo) : SafeBroadcastReceiver(combo) {
    override fun onSafeReceive(context: Context, intent: Intent) {
        if (IntentUtil.isSuccessNotRepeat(intent)) combo.updateStockDetail(combo.stockDetail)
    }
}

/** STOCK_CHART_DATA_HISTORICAL: older candles were added to the cache; show them. */
internal class EventReceiver8(private val combo: TimeCandleChartCombo) : SafeBroadcastReceiver(combo) {
    override fun onSafeReceive(context: Context, intent: Intent) {
        combo.onLoadChartDataComplete(intent)
    }
}

/** STOCK_DETAIL_UPDATE_TIME_DATA: a pushed minute point for the time chart. */
internal class EventReceiver9(private val combo: TimeCandleChartCombo) : SafeBroadcastReceiver(combo) {
    override fun onSafeReceive(context: Context, intent: Intent) {
        combo.onReceivedTimeDataPush()
    }
}

/** STOCK_CHART_DATA_NEW: chart data loaded. */
internal class EventReceiver10(private val combo: TimeCandleChartCombo) : SafeBroadcastReceiver(combo) {
    override fun onSafeReceive(context: Context, intent: Intent) {
        combo.onLoadChartDataComplete(intent)
    }
}

/** OPTION_DETAIL_CHART_DATA: chart data of an option loaded. */
internal class EventReceiver11(private val combo: TimeCandleChartCombo) : SafeBroadcastReceiver(combo) {
    override fun onSafeReceive(context: Context, intent: Intent) {
        combo.onLoadChartDataComplete(intent)
    }
}
