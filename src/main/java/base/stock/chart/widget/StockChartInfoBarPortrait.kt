/*
 * Shows the values of a highlighted chart point as a grid of text cells in a portrait info bar,
 * laid out in a TableBorderLayout. updateChartPeriod builds one of two grids: a time-chart grid,
 * or a candle (K-line) grid whose column count and volume/amount cells depend on the current
 * contract. It then applies the holding visibility rules. setInfo fills the cells of the active
 * grid from a map of key to (text, color) and hides cells whose key is missing. Call
 * updateContract before updateChartPeriod, because the grid reflects the contract at build time
 * and changing the contract alone does not rebuild it.
 */
package base.stock.chart.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.widget.TextView

import base.stock.data.ChartPeriod
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

import com.github.mikephil.charting.mod.R
import com.quaroza.kernel.data.IBContract
import com.quaroza.stock.ui.table.TableBorderLayout

open class StockChartInfoBarPortrait : StockChartInfoBar {

    private var timeChartTime: TextView? = null
    private var timeChartDate: TextView? = null
    private var timeChartChangeRatio: TextView? = null
    private var timeChartPrice: TextView? = null
    private var timeChartAvgPrice: TextView? = null
    private var timeChartVolume: TextView? = null


    private var candleChartWeek: TextView? = null
    private var candleChartDate: TextView? = null
    private var candleChartHigh: TextView? = null
    private var candleChartOpen: TextView? = null
    private var candleChartLow: TextView? = null
    private var candleChartClose: TextView? = null
    private var candleChartChangRatio: TextView? = null
    private var candleChartVolume: TextView? = null
    private var candleChartAmount: TextView? = null
    private var candleChartMarketText: TextView? = null
    private var chartPnl: TextView? = null
    private var positionCost: TextView? = null

    private var marketDot: View? = null
    /**
     * Selects which grid updateChartPeriod builds and which cells setInfo fills;
     * ChartPeriod.isKLine decides between candle and time cells.
     */
    var chartPeriod: ChartPeriod? = null
    private var isShowCompanyActionMarker = false
    private var isShowPnlPosCost: Boolean = false
    /**
     * Combined with isShowPnlPosCost: the P&L and cost cells are visible only when both flags are
     * true.
     */
    private var haveHolding = false
    private var contract: IBContract? = null

    /**
     * One table is reused for both grids; each init method clears it with removeAllViews before
     * adding its own cells.
     */
    private val infoTable: TableBorderLayout by lazy { TableBorderLayout(context) }
    /**
     * Maps each setInfo key to the label printed before its value; the same keys must be used by
     * callers of setInfo.
     */
    private val nameMap = HashMap<String, String>()

    /**
     * This constructor neither fills nameMap nor adds infoTable to the view, and a null context
     * throws at the !! assertion.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        nameMap.put("time", "")
        nameMap.put("date", "")
        nameMap.put("week", "")
        nameMap.put("high", ResourceUtil.getString(R.string.common_high_1))
        nameMap.put("open", ResourceUtil.getString(R.string.common_open_3))
        nameMap.put("low", ResourceUtil.getString(R.string.common_low_1))
        nameMap.put("close", ResourceUtil.getString(R.string.common_close_3))
        nameMap.put("price", ResourceUtil.getString(R.string.common_price_4))
        nameMap.put("avg_price", ResourceUtil.getString(R.string.common_avg_price))
        nameMap.put("volume", ResourceUtil.getString(R.string.common_vol_1))
        nameMap.put("amount", ResourceUtil.getString(R.string.common_to_2))
        nameMap.put("changRatio", ResourceUtil.getString(R.string.common_chg))
        nameMap.put("pnl_ratio", ResourceUtil.getString(R.string.common_pl_ratio))
        nameMap.put("cost_price", ResourceUtil.getString(R.string.common_cost_price))
        addView(infoTable)
    }

    /**
     * Builds a 3 x 3 grid: the time/date cell plus two blank views in the first row, then price,
     * change ratio, average price, volume, P&L and cost, for 9 children in all.
     */
    private fun initTimeInfoBar() {
        // While the change-ratio cell is still attached, the time grid is already in place and is
        // kept as is; initCandleInfoBar detaches it, which forces a rebuild here.
        if (timeChartChangeRatio?.parent != null) {
            return
        }
        infoTable.removeAllViews()
        infoTable.setRowColCount(3, 3)
        infoTable.mergeCell(0, 0, TableBorderLayout.RIGHT)
        val timeLayout = ViewUtil.newInstance(infoTable, R.layout.table_cell_stock_info_time)
        timeChartTime = timeLayout.findViewById(R.id.table_cell_text)
        timeChartDate = timeLayout.findViewById(R.id.table_cell_text2)
        timeChartPrice = ViewUtil.newInstance(infoTable, R.layout.table_cell_stock_info_text) as TextView
        timeChartChangeRatio = ViewUtil.newInstance(infoTable, R.layout.table_cell_stock_info_text) as TextView
        timeChartVolume = ViewUtil.newInstance(infoTable, R.layout.table_cell_stock_info_text) as TextView
        timeChartAvgPrice = ViewUtil.newInstance(infoTable, R.layout.table_cell_stock_info_text) as TextView
        infoTable.addView(timeLayout)
        infoTable.addView(View(context))
        infoTable.addView(View(context))
        infoTable.addView(timeChartPrice)
        infoTable.addView(timeChartChangeRatio)
        infoTable.addView(timeChartAvgPrice)
        infoTable.addView(timeChartVolume)
        // Multi-leg contracts drop average price and volume, leaving 7 children in the 3 x 3 grid.
        if (contract?.isMLEG() == true) {
            infoTable.removeView(timeChartAvgPrice)
            infoTable.removeView(timeChartVolume)
        }
        chartPnl = ViewUtil.newInstance(infoTable, R.layout.table_cell_stock_info_text) as TextView
        positionCost = ViewUtil.newInstance(infoTable, R.layout.table_cell_stock_info_text) as TextView
        infoTable.addView(chartPnl)
        infoTable.addView(positionCost)
    }

    /**
     * Builds the candle grid. It has 4 columns, or 3 for a multi-leg contract, so the first row
     * holds the date/week cell plus 3 or 2 blank views. Example: a non-multi-leg stock with volume
     * shown adds 14 children into 4 x 4, while a multi-leg contract adds 11 into 4 x 3.
     */
    private fun initCandleInfoBar() {
        if (candleChartVolume?.parent != null) {
            return
        }
        infoTable.removeAllViews()
        if (contract?.isMLEG() == true) {
            infoTable.setRowColCount(4, 3)
        } else {
            infoTable.setRowColCount(4, 4)
        }
        infoTable.mergeCell(0, 0, TableBorderLayout.RIGHT)
        candleChartVolume = ViewUtil.newInstance(infoTable, R.layout.table_cell_stock_info_text) as TextView
        candleChartAmount = ViewUtil.newInstance(infoTable, R.layout.table_cell_stock_info_text) as TextView

        val timeLayout = ViewUtil.newInstance(infoTable, R.layout.table_cell_stock_info_time)
        candleChartDate = timeLayout.findViewById(R.id.table_cell_text)
        candleChartWeek = timeLayout.findViewById(R.id.table_cell_text2)
        candleChartOpen = ViewUtil.newInstance(infoTable, R.layout.table_cell_stock_info_text) as TextView
        candleChartHigh = ViewUtil.newInstance(infoTable, R.layout.table_cell_stock_info_text) as TextView
        candleChartLow = ViewUtil.newInstance(infoTable, R.layout.table_cell_stock_info_text) as TextView
        candleChartClose = ViewUtil.newInstance(infoTable, R.layout.table_cell_stock_info_text) as TextView
        candleChartChangRatio = ViewUtil.newInstance(infoTable, R.layout.table_cell_stock_info_text) as TextView
        // The company-action cell carries both the marker text and the dot view that setText
        // updates for the date key.
        val marketText = ViewUtil.newInstance(infoTable, R.layout.table_cell_stock_info_company_action)
        candleChartMarketText = marketText.findViewById(R.id.text_market_text)
        marketDot = marketText.findViewById(R.id.view_market)
        chartPnl = ViewUtil.newInstance(infoTable, R.layout.table_cell_stock_info_text) as TextView
        positionCost = ViewUtil.newInstance(infoTable, R.layout.table_cell_stock_info_text) as TextView

        infoTable.addView(timeLayout)
        // A null contract also gets this extra blank cell, matching its 4 x 4 grid.
        if (contract?.isMLEG() != true) {
            infoTable.addView(View(context))
        }
        infoTable.addView(View(context))
        infoTable.addView(View(context))
        infoTable.addView(candleChartOpen)
        infoTable.addView(candleChartHigh)

        // Shanghai/Shenzhen, option, future, multi-leg and crypto contracts get no volume/amount cells
        val isShowVolAndAmount = contract?.run { !isSh() && !isSz() && !isOption() && !isFuture() && !isMLEG() && !isDigiccy() }?:true
        // Volume and amount are added or skipped together, so the remaining cells shift left in
        // the same order when they are absent.
        if (isShowVolAndAmount){
            infoTable.addView(candleChartVolume)
        }
        infoTable.addView(candleChartChangRatio)
        infoTable.addView(candleChartClose)
        infoTable.addView(candleChartLow)
        if (isShowVolAndAmount) {
            infoTable.addView(candleChartAmount)
        }
        infoTable.addView(marketText)

        infoTable.addView(chartPnl)
        infoTable.addView(positionCost)
    }


    /**
     * Hides the cell when the key is missing or its text equals NO_DATA. Otherwise it shows "label
     * value", styled by StringUtil.getColorTextSpannable from the pair's color and the value text.
     * The pair's color is asserted non-null, so a null color throws. Example: "high" mapped to
     * ("12.50", c) produces the high label, a space, then 12.50.
     */
    private fun setTextWithColor(highlightPair: Map<String, Pair<String, Int>>, textView: TextView?, key: String) {
        if (textView == null) {
            return
        }
        if (highlightPair.containsKey(key) && NO_DATA != highlightPair[key]!!.first) {
            textView.visibility = View.VISIBLE
            textView.text = StringUtil.getColorTextSpannable(
                String.format("%s %s", nameMap[key], highlightPair[key]!!.first),
                highlightPair[key]!!.second!!, false, highlightPair[key]!!.first)
        } else {
            textView.visibility = View.GONE
        }
    }

    /**
     * Shows the value alone when the key's label is empty or absent, and otherwise as the label
     * with an English colon added, followed by the value with no space.
     */
    private fun setText(highlightInfoTexts: LinkedHashMap<String, Pair<String, Int>>, textView: TextView?, key: String) {
        if (textView == null) {
            return
        }
        if (!highlightInfoTexts.containsKey(key)) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            // The date key also drives the company-action marker. The date text is passed to
            // getMarketText, and the marker is shown only on the day K period, with the marker
            // flag on and a non-null message; in every other case both the dot and the text are
            // hidden.
            if (key == "date" && candleChartMarketText != null) {
                val markTime = highlightInfoTexts[key]
                val markMessage = getMarketText(markTime!!.first)
                if (markMessage != null && chartPeriod == ChartPeriod.dayK && isShowCompanyActionMarker) {
                    candleChartMarketText!!.text = markMessage.text
                    marketDot!!.background = CompanyActionTagDrawable(markMessage.tag, markMessage.color)
                    ViewUtil.showViews(marketDot, candleChartMarketText)
                } else {
                    ViewUtil.hideViews(marketDot, candleChartMarketText)
                }
            }
            if (TextUtils.isEmpty(nameMap[key])) {
                textView.text = highlightInfoTexts[key]!!.first
            } else {
                textView.text = String.format("%s%s", StringUtil.addColonEnglish(nameMap[key]), highlightInfoTexts[key]!!.first)
            }
        }
    }

    /**
     * Expects the grid for chartPeriod to be built already through updateChartPeriod. Cells from
     * the other grid are not touched, and cells that were never created are skipped by the null
     * checks.
     */
    fun setInfo(highlightInfoTexts: LinkedHashMap<String, Pair<String, Int>>) {
        if (ChartPeriod.isKLine(chartPeriod)) {
            setText(highlightInfoTexts, candleChartDate, "date")
            setText(highlightInfoTexts, candleChartWeek, "week")

            setTextWithColor(highlightInfoTexts, candleChartHigh, "high")
            setTextWithColor(highlightInfoTexts, candleChartOpen, "open")
            setTextWithColor(highlightInfoTexts, candleChartLow, "low")
            setTextWithColor(highlightInfoTexts, candleChartClose, "close")

            setTextWithColor(highlightInfoTexts, candleChartVolume, "volume")
            setTextWithColor(highlightInfoTexts, candleChartAmount, "amount")
            setTextWithColor(highlightInfoTexts, candleChartChangRatio, "changRatio")
        } else {
            setText(highlightInfoTexts, timeChartTime, "time")
            setText(highlightInfoTexts, timeChartDate, "date")

            setTextWithColor(highlightInfoTexts, timeChartChangeRatio, "changRatio")
            setTextWithColor(highlightInfoTexts, timeChartVolume, "volume")

            setTextWithColor(highlightInfoTexts, timeChartPrice, "price")
            setTextWithColor(highlightInfoTexts, timeChartAvgPrice, "avg_price")
            ViewUtil.setVisibleOrGone(timeChartDate, highlightInfoTexts.containsKey("date"))
        }
        // When either flag is off, the P&L and cost cells keep the GONE state set by
        // updateTradeInfoVisible and are not refreshed here.
        if (isShowPnlPosCost && haveHolding) {
            setTextWithColor(highlightInfoTexts, chartPnl, "pnl_ratio")
            TextViewUtil.adjustWidth(chartPnl)
            setTextWithColor(highlightInfoTexts, positionCost, "cost_price")
            TextViewUtil.adjustWidth(positionCost)
        }
        // Runs after both branches and overrides the average-price visibility set above, hiding it
        // for the ALL period even when the key is present.
        ViewUtil.setVisibleOrGone(timeChartAvgPrice, chartPeriod != ChartPeriod.ALL && highlightInfoTexts.containsKey("avg_price"))
    }

    /**
     * Called after every change to the period, the holding flag or the show flag, so the P&L and
     * cost cells follow the latest pair of flags.
     */
    private fun updateTradeInfoVisible() {
        ViewUtil.setVisibleOrGone(chartPnl, haveHolding && isShowPnlPosCost)
        ViewUtil.setVisibleOrGone(positionCost, haveHolding && isShowPnlPosCost)
    }

    /**
     * Builds or keeps the grid for the new period, then reapplies the P&L and cost visibility to
     * the possibly new cells.
     */
    fun updateChartPeriod(period: ChartPeriod?) {
        chartPeriod = period
        if (ChartPeriod.isKLine(chartPeriod)) {
            initCandleInfoBar()
        } else {
            initTimeInfoBar()
        }
        updateTradeInfoVisible()
    }

    fun setShowPnlPosCost(showPnlPosCost: Boolean) {
        isShowPnlPosCost = showPnlPosCost
        updateTradeInfoVisible()
    }

    fun setHaveHolding(haveHolding: Boolean) {
        this.haveHolding = haveHolding
        updateTradeInfoVisible()
    }

    /**
     * Takes effect only on the next setInfo call that includes a date key; the marker is not
     * updated immediately.
     */
    fun setShowCompanyActionMarker(show: Boolean) {
        isShowCompanyActionMarker = show
    }

    /**
     * Stores the contract only; the grid is not rebuilt until updateChartPeriod runs with a grid
     * that is not already attached.
     */
    fun updateContract(data: IBContract?) {
        contract = data
    }

    companion object {
        /**
         * setTextWithColor treats a value equal to this constant as having no data and hides its
         * cell.
         */
        const val NO_DATA = ""
    }
}
