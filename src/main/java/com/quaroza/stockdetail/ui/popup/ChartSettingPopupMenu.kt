/*
 * Builds a bottom-sheet dialog of chart settings, inflating one layout and binding its buttons and
 * check boxes in the constructor. setClickListener wires every control. Plain buttons forward to a
 * listener the caller supplies. Switches write to ChartPrefs or BaseUIPrefs, then push the new
 * state into the CandleIndexChart, the TimeCandleChartCombo or the ChartProvider. onSwitchPeriod
 * shows, hides and enables controls for the current period and contract, then resizes the first
 * row of buttons. show re-reads the stored preferences into the check states before displaying the
 * sheet, and every dismissal triggers AccountKernelModel.updatePersonalSetting.
 */
package com.quaroza.stockdetail.ui.popup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import base.stock.chart.CandleIndexChart
import base.stock.consts.Event
import base.stock.data.ChartPeriod
import base.stock.data.Right
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.tools.LanguageUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.compoundDrawable
import base.stock.tools.view.ViewUtil

import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.PositionCostType
import com.quaroza.kernel.data.config.ChartPriceLineConfig
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.quotechart.TimeCandleChartCombo
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stockdetail.R

/**
 * context is used only to inflate the layout; chartProvider supplies the current contract and
 * receives the drawn-line and cost-price toggles.
 */
class ChartSettingPopupMenu(context: Context, private var chartProvider: ChartProvider) :
    BaseBottomDialog() {

    /**
     * Implemented by the host. curContract is read on every show and in the US Lv2 handler, and
     * show casts it to Contract.
     */
    interface ChartProvider {
        val curContract: IBContract
        fun setShowDrawedLine(showDrawedLine: Boolean)
        fun setDrawCostPrice(showCostPrice: Boolean)
    }

    /**
     * Inflated once per dialog instance; every view field below is looked up inside this
     * container.
     */
    private val vContainer: ViewGroup = ViewUtil.newInstance(context, R.layout.popup_chart_setting) as ViewGroup
    private val btnsParent: View

    private val btnChartExplain: View
    private val btnChartLandscape: LinearLayout
    private val layoutLargeScreenMode: LinearLayout
    private val txtLargeScreenMode: TextView
    private val btnChartCompare: LinearLayout
    private val btnChartDrawLine: LinearLayout
    private val btnChartAddIndex: LinearLayout
    private val btnCandleChartTrendLine: CheckBox
    private val btnCandleChartChips: CheckBox
    private val btnChartQuant: TextView
    private val btnMagicPoint: TextView

    private val switchCompanyAction: CheckBox
    private val switchBuySellPoint: CheckBox
    private val switchJumpGap: CheckBox
    private val switchHoldCost: CheckBox
    private val switchAskBidChart40: CheckBox
    private val switchChartLatestLine: CheckBox
    private val switchChartAlertLine: CheckBox
    private val switchDrawedLine: CheckBox
    private val btnMoreSetting: TextView

    private val btnBeforeRight: CheckBox
    private val btnNoRight: CheckBox
    private val btnAfterRight: CheckBox
    private val titleStrategy: TextView
    private val layoutStrategy: View
    private val divider1: View
    private val divider2: View
    private val textRightSwitch: View
    private val layoutRightSwitch: View

    /**
     * The five first-row containers; how many of them are VISIBLE decides their shared minimum
     * width in adjustFirstLineButtons.
     */
    private val firstLineButtons: List<LinearLayout>

    init {
        vContainer.also {
            setCustomView(it)
        }
        btnsParent = vContainer.findViewById(R.id.layout_btns_parents)

        btnChartExplain = vContainer.findViewById(R.id.btn_chart_explain)
        btnChartLandscape = vContainer.findViewById(R.id.btn_chart_full_screen)
        layoutLargeScreenMode = vContainer.findViewById(R.id.layout_large_screen_mode)
        txtLargeScreenMode = vContainer.findViewById(R.id.txt_large_screen_mode)
        btnChartCompare = vContainer.findViewById(R.id.btn_chart_compare)
        btnChartDrawLine = vContainer.findViewById(R.id.btn_chart_draw_line)
        btnChartAddIndex = vContainer.findViewById(R.id.btn_chart_add_index)
        btnCandleChartTrendLine = vContainer.findViewById(R.id.btn_candle_chart_trend_line)
        btnCandleChartChips = vContainer.findViewById(R.id.btn_candle_chart_chips)
        btnChartQuant = vContainer.findViewById(R.id.btn_chart_quant)
        btnMagicPoint = vContainer.findViewById(R.id.btn_magic_points)

        switchCompanyAction = vContainer.findViewById(R.id.switch_company_action)
        switchBuySellPoint = vContainer.findViewById(R.id.switch_buy_sell_point)

        // 该版本隐藏买卖点开关
        if (KernelService.getAndroidService().isTradeUp) {
            // Only the visibility changes here; onSwitchPeriod and show still set its enabled and
            // checked state while it is gone.
            switchBuySellPoint.visibility = View.GONE
        }

        switchJumpGap = vContainer.findViewById(R.id.switch_jump_gap)
        switchHoldCost = vContainer.findViewById(R.id.switch_hold_cost)
        switchAskBidChart40 = vContainer.findViewById(R.id.btn_chart_us2_tape)
        switchChartLatestLine = vContainer.findViewById(R.id.btn_chart_latest_line)
        switchChartAlertLine = vContainer.findViewById(R.id.btn_chart_alert_line)

        switchDrawedLine = vContainer.findViewById(R.id.switch_drawed_line)
        btnMoreSetting = vContainer.findViewById(R.id.btn_more_setting)

        btnBeforeRight = vContainer.findViewById(R.id.btn_before_right)
        btnNoRight = vContainer.findViewById(R.id.btn_no_right)
        btnAfterRight = vContainer.findViewById(R.id.btn_after_right)
        titleStrategy = vContainer.findViewById(R.id.title_strategy)
        layoutStrategy = vContainer.findViewById(R.id.layout_strategy)
        divider1 = vContainer.findViewById(R.id.divider_1)
        divider2 = vContainer.findViewById(R.id.divider_2)
        setCancelable(true)
        textRightSwitch = vContainer.findViewById(R.id.text_right_switch)
        layoutRightSwitch = vContainer.findViewById(R.id.layout_right_switch)

        // 隐藏 量化 入口
        gone(btnChartQuant)
        // Starts hidden and unselected; showQuantitativeEnter can reveal it, and it then counts
        // toward the strategy section the next time updateStrategyStatus runs.
        btnChartQuant.isSelected = false

        firstLineButtons = listOf(
            btnChartLandscape,
            layoutLargeScreenMode,
            btnChartCompare,
            btnChartDrawLine,
            btnChartAddIndex
        )
        // TextView.setTextSize(float) takes sp, so English labels on the large-screen-mode text
        // drop to 10sp.
        if (LanguageUtil.isEnglish()) {
            txtLargeScreenMode.textSize = 10f
        }
        // Runs on every dismissal, including cancels, which setCancelable(true) allows by back
        // press or tapping outside.
        setOnDismissListener {
            AccountKernelModel.updatePersonalSetting()
        }
    }

    /**
     * Controls do nothing until this runs. It also syncs the right buttons and the trend-line and
     * magic-point states from stored values. Plain buttons share the wrapper c, so the caller's
     * listener tells them apart by the View it receives.
     */
    fun setClickListener(
        onClickListener: View.OnClickListener,
        candleIndexChart: CandleIndexChart,
        timeCandleChartCombo: TimeCandleChartCombo
    ) {
        val c = View.OnClickListener { v -> onClickListener.onClick(v) }

        btnChartLandscape.setOnClickListener(c)
        layoutLargeScreenMode.setOnClickListener(c)
        btnChartCompare.setOnClickListener(c)
        btnChartDrawLine.setOnClickListener(c)
        btnChartAddIndex.setOnClickListener(c)
        btnChartQuant.setOnClickListener(c)
        btnMagicPoint.setOnClickListener(c)

        btnMoreSetting.setOnClickListener(c)

        // The new state is the flipped ChartPrefs value, not the check box state. History is
        // requested only when turning the chart on, before the combo is told to show it.
        switchAskBidChart40.setOnClickListener {
            val showUsLv2AB = !ChartPrefs.isShowUsLv2()
            if (showUsLv2AB) {
                QuoteModel.loadUSAskBidMarketChartData(
                    Event.STOCK_DETAIL_US_LV2_ASK_BID_HIST,
                    QuoteModel.getCurrentLv2DataSource(chartProvider.curContract.overnightSupported).toParams(),
                    chartProvider.curContract.symbol
                )
            }
            timeCandleChartCombo.switchUsLv2ABChartShow(showUsLv2AB)
            ChartPrefs.setShowUsLv2(showUsLv2AB)
        }

        // The preference is written first, so getChartPriceLineConfig reads values that already
        // include this change before the config goes to BFFModel. Both the time chart and the
        // candle chart are updated.
        switchChartLatestLine.setOnClickListener {
            val showLatestLine = !BaseUIPrefs.showStockDetailChartPriceLine()
            BaseUIPrefs.putStockDetailChartPriceLine("", showLatestLine)
            timeCandleChartCombo.timeIndexChart.priceChart.setShowLatestPriceLine(showLatestLine)
            timeCandleChartCombo.candleIndexChart.priceChart.setShowLatestPriceLine(showLatestLine)
            BFFModel.setConfigByModuleType(
                "quoteDetailCurrentPriceLine",
                ConfigAll(
                    quoteDetailCurrentPriceLine = getChartPriceLineConfig()
                )
            )
        }

        // The stored flag is flipped first, then the combo redraws its alert line.
        switchChartAlertLine.setOnClickListener {
            val ishow = !ChartPrefs.isShowAlertLine()
            ChartPrefs.setShowAlertLine(ishow)
            timeCandleChartCombo.refreshAlertLine()
        }
        // Marks the current right on the buttons before their handlers are attached.
        updateRightBtn(TimeCandleChartCombo.right)
        btnBeforeRight.setOnClickListener {
            timeCandleChartCombo.switchRight(Right.BEFORE_RIGHT)
            updateRightBtn(Right.BEFORE_RIGHT)
        }
        btnAfterRight.setOnClickListener {
            timeCandleChartCombo.switchRight(Right.AFTER_RIGHT)
            updateRightBtn(Right.AFTER_RIGHT)
        }
        btnNoRight.setOnClickListener {
            timeCandleChartCombo.switchRight(Right.NO_RIGHT)
            updateRightBtn(Right.NO_RIGHT)
        }

        // A CheckBox toggles itself before its OnClickListener fires, so isChecked is already the
        // new state. The same pattern follows in the next four handlers: store the value, then
        // read it back from prefs to drive the chart or provider.
        switchJumpGap.setOnClickListener {
            ChartPrefs.setDrawCandleChartGap(switchJumpGap.isChecked)
            candleIndexChart.setDrawGap(ChartPrefs.isDrawCandleChartGap())
        }
        switchBuySellPoint.setOnClickListener {
            ChartPrefs.setDrawTradeMarking(switchBuySellPoint.isChecked)
            candleIndexChart.setDrawTradeMarking(ChartPrefs.isDrawTradeMarking())
        }
        switchCompanyAction.setOnClickListener {
            ChartPrefs.setShowCompanyActionMarker(switchCompanyAction.isChecked)
            candleIndexChart.setDrawCompanyActionMarker(ChartPrefs.isShowCompanyActionMarker())
        }
        switchDrawedLine.setOnClickListener {
            ChartPrefs.setShowDrawedLine(switchDrawedLine.isChecked)
            chartProvider.setShowDrawedLine(ChartPrefs.isShowDrawedLine())
        }
        switchHoldCost.setOnClickListener {
            ChartPrefs.setShowCostPrice(switchHoldCost.isChecked)
            chartProvider.setDrawCostPrice(ChartPrefs.isShowCostPrice())
        }
        // The stored value is applied before the change listener is attached, so this assignment
        // does not call toggleTrendLine; any later change, including a programmatic one, does.
        btnCandleChartTrendLine.isChecked = ChartPrefs.isTrendLineEnabled()
        btnCandleChartTrendLine.setOnCheckedChangeListener { _, v ->
            timeCandleChartCombo.toggleTrendLine()
            TrackUtils.onAppBehavior("标的详情页", "画线-趋势线")
        }

        // Stores the new flag and passes the check box itself to the caller's listener. show later
        // assigns isChecked from ChartPrefs; if that differs from the current state, this listener
        // fires again.
        btnCandleChartChips.setOnCheckedChangeListener { v, b ->
            ChartPrefs.setChipChartEnabled(b)
            onClickListener.onClick(v)
        }

        // A View keeps only one OnClickListener, so this replaces c for this button. The selected
        // flag is flipped before the caller sees the view, so the caller reads the new state.
        btnMagicPoint.setOnClickListener {
            it.isSelected = !it.isSelected
            onClickListener.onClick(it)
        }
        // Initial selection comes from ChartPrefs; this class never writes the flag back.
        btnMagicPoint.isSelected = ChartPrefs.isMagicPointEnabled()
    }

    /**
     * Hides every section except the switches. The views are looked up again by id and are the
     * same objects held in the fields. A later onSwitchPeriod can make the strategy, right-switch
     * and divider views visible again, but not the button row or the more-settings entry.
     */
    fun onlyShowLayers() {
        // 把除了图层的功能都隐藏
        gone(vContainer.findViewById(R.id.layout_btns_parents))
        gone(vContainer.findViewById(R.id.layout_strategy))
        gone(vContainer.findViewById(R.id.title_strategy))
        gone(vContainer.findViewById(R.id.divider_1))
        gone(vContainer.findViewById(R.id.divider_2))
        gone(vContainer.findViewById(R.id.text_right_switch))
        gone(vContainer.findViewById(R.id.layout_right_switch))
        gone(vContainer.findViewById(R.id.btn_more_setting))
    }

    /**
     * Returns two entries, one per key, each read from BaseUIPrefs at the time of the call.
     */
    private fun getChartPriceLineConfig(): List<ChartPriceLineConfig> {
        val result = mutableListOf<ChartPriceLineConfig>()
        result.add(ChartPriceLineConfig(
                "Pro",
                BaseUIPrefs.showStockDetailChartPriceLine("Pro")))
        result.add(ChartPriceLineConfig(
                "Lite",
                BaseUIPrefs.showStockDetailChartPriceLine("Lite")))
        return result
    }

    /**
     * DEFAULT is shown as BEFORE_RIGHT. For example, right = DEFAULT gives before = true, after =
     * false and none = false. A value other than these four leaves all three unchecked.
     */
    private fun updateRightBtn(right: Right) {
        btnBeforeRight.isChecked = right == Right.BEFORE_RIGHT || right == Right.DEFAULT
        btnAfterRight.isChecked = right == Right.AFTER_RIGHT
        btnNoRight.isChecked = right == Right.NO_RIGHT
    }

    /**
     * Order matters here. The trend-line, chip and magic-point visibility is settled first because
     * updateStrategyStatus reads it. The dividers then read the strategy and right layouts, and
     * first-row widths are recomputed last. The strategy title loses its right drawable and click
     * handler on each call.
     */
    fun onSwitchPeriod(period: ChartPeriod, contract: IBContract, stockMarket: StockMarket?) {
        // Any real-time period shows it whatever the contract; fiveDays shows it only when
        // contract.hasBKDetail() is true; all other periods hide it.
        btnMagicPoint.visibleOrGone(period.isRealTime ||  (ChartPeriod.fiveDays == period && contract.hasBKDetail()))
        titleStrategy.compoundDrawable(right = null)
        titleStrategy.setOnClickListener(null)
        btnCandleChartTrendLine.visibleOrGone(ChartPeriod.isKLine(period))
        updateChipVisibility(contract, stockMarket, period)
        // Disabled for hasBKDetail contracts, AU or NZ indexes, bond yields and forex;
        // switchHoldCost below uses the same test.
        switchBuySellPoint.isEnabled = !(contract.hasBKDetail() || (contract.isAu && contract.isIndex)
                || (contract.isBondYield) || contract.isForex || (contract.isNz && contract.isIndex))
        // Enabled only for UK, SI, HK, US, NZ or AU contracts that are not indexes, not
        // hasBKDetail, not forex and not bond yields.
        switchCompanyAction.isEnabled = (contract.isUk || contract.isSi || contract.isHk || contract.isUs
                || contract.isNz || contract.isAu) && !contract.isIndex && !contract.hasBKDetail()
                && !contract.isForex && !contract.isBondYield
        switchHoldCost.isEnabled = !(contract.hasBKDetail() || (contract.isAu
                && contract.isIndex) || (contract.isBondYield) || contract.isForex || (contract.isNz && contract.isIndex))
        // The right buttons appear only for these contract kinds, and only on K-line periods.
        val hasRight =
            contract.isStock || contract.hasBKDetail() || contract.isForex || contract.isBondYield
        updateRightSwitchStatus(hasRight && ChartPeriod.isKLine(period))
        updateStrategyStatus()
        divider1.visibleOrGone(layoutStrategy.isVisible || layoutRightSwitch.isVisible)
        divider2.visibleOrGone(layoutStrategy.isVisible || layoutRightSwitch.isVisible)
        adjustFirstLineButtons()
    }

    /**
     * Hides the chip toggle for any arguments; it runs before updateStrategyStatus, so the chip
     * never keeps the strategy section visible.
     */
    fun updateChipVisibility(
        contract: IBContract,
        stockMarket: StockMarket?,
        period: ChartPeriod
    ) {
        btnCandleChartChips.visibleOrGone(false)
    }

    /**
     * The strategy title and layout show together when at least one of the four strategy controls
     * is visible, and hide together otherwise.
     */
    private fun updateStrategyStatus() {
        val s = btnCandleChartTrendLine.isVisible || btnCandleChartChips.isVisible || btnMagicPoint.isVisible || btnChartQuant.isVisible
        titleStrategy.visibleOrGone(s)
        layoutStrategy.visibleOrGone(s)
    }


    fun setShowUsLv2ABChart(show: Boolean) {
    }

    /**
     * Check states are refreshed from stored preferences on every call, so changes made elsewhere
     * appear when the sheet reopens. Casting curContract to Contract throws if the provider
     * returns another IBContract type.
     */
    fun show(supportFragmentManager: FragmentManager) {
        switchCompanyAction.visibleOrGone(false)
        switchJumpGap.isChecked = ChartPrefs.isDrawCandleChartGap()
        switchBuySellPoint.isChecked = ChartPrefs.isDrawTradeMarking()
        // Checked only when onSwitchPeriod left it enabled and the preference is on.
        switchCompanyAction.isChecked =
            switchCompanyAction.isEnabled && ChartPrefs.isShowCompanyActionMarker()
        // Forex and bond-yield contracts always show it checked, ignoring the stored flag, and
        // onSwitchPeriod disables the switch for them.
        switchHoldCost.isChecked = if(chartProvider.curContract.isForex() || chartProvider.curContract.isBondYield()) true else ChartPrefs.isShowCostPrice()
        val costType: PositionCostType = KernelService.getTradeService().getPositionCostType(SegType.fromContract(
            chartProvider.curContract as Contract
        ))
        // The label follows the trade service's position cost type for the contract's segment:
        // average buy price or holding cost.
        switchHoldCost.setText(if (costType.isAverage) R.string.common_buy_avg_price else R.string.common_holding_cost)
        switchDrawedLine.isChecked = ChartPrefs.isShowDrawedLine()
        btnCandleChartChips.isChecked = ChartPrefs.isChipChartEnabled()
        switchAskBidChart40.isChecked = ChartPrefs.isShowUsLv2()
        switchChartLatestLine.isChecked = BaseUIPrefs.showStockDetailChartPriceLine()
        switchChartAlertLine.isChecked = ChartPrefs.isShowAlertLine()
        updateRightBtn(TimeCandleChartCombo.right)
        show(supportFragmentManager, "ChartSettingPopupMenu")
    }

    private fun updateRightSwitchStatus(visible: Boolean) {
        textRightSwitch.visibleOrGone(visible)
        layoutRightSwitch.visibleOrGone(visible)
    }

    /**
     * Reveals the quant entry hidden in init; the strategy section only takes it into account on
     * the next onSwitchPeriod.
     */
    fun showQuantitativeEnter(show: Boolean) {
        btnChartQuant.visibleOrGone(show)
    }

    /**
     * Available width is the screen width minus 60dp. For example, at 1080px and density 3 this is
     * 1080 − 180 = 900. With four or fewer visible buttons each gets 900 / 4 = 225px. With five it
     * gets 900 / 4.6 ≈ 195.65, truncated to 195. The list has five members, so the second branch
     * applies only when all are visible. Only minimumWidth is set, so a button can still grow
     * wider.
     */
    private fun adjustFirstLineButtons() {
        val buttonsWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(60f)
        val visibleAmount = firstLineButtons.count { it.visibility == View.VISIBLE }

        val buttonWidth = when {
            visibleAmount <= 4 -> buttonsWidth / 4
            else -> (buttonsWidth / 4.6).toInt()
        }
        firstLineButtons.forEach {
            it.minimumWidth = buttonWidth
        }
    }
}
