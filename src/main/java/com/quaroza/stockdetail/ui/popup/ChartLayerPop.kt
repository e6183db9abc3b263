/*
 * Shows a bottom dialog of switches that turn candle-chart layers on and off, such as gaps, trade
 * marks, company-action markers, hold cost and drawn lines. The constructor inflates the layout
 * and looks up the switches. setClickListener then wires each switch to store its state in
 * ChartPrefs and apply the stored value to the chart or the provider. onSwitchPeriod records the
 * contract and enables only the switches that fit it. show() copies ChartPrefs into the switches,
 * and it reads the contract that onSwitchPeriod sets, so onSwitchPeriod must run before the first
 * show().
 */
package com.quaroza.stockdetail.ui.popup

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import base.stock.chart.CandleIndexChart
import base.stock.tools.LanguageUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import com.quaroza.StockDetailNavigations
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.stockdetail.R

class ChartLayerPop(context: Context, chartProvider: ChartSettingPopupMenu.ChartProvider) : Dialog(context) {

    var chartProvider: ChartSettingPopupMenu.ChartProvider = chartProvider
    /**
     * Set only by onSwitchPeriod; reading it in show() before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contract: IBContract

    private var switchCompanyAction: CheckBox
    private var switchBuySellPoint: CheckBox
    private var switchJumpGap: CheckBox
    private var switchHoldCost: CheckBox
    private var switchAskBidChart40: CheckBox
    private var switchDrawedLine: CheckBox
    private var txtSeeDetail: TextView
    private val vContainer: ViewGroup

    init {
        vContainer = ViewUtil.newInstance(context, R.layout.popup_chart_layer) as ViewGroup
        setContentView(vContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        switchCompanyAction = vContainer.findViewById(R.id.switch_company_action)
        switchBuySellPoint = vContainer.findViewById(R.id.switch_buy_sell_point)
        // The buy/sell point switch is hidden entirely when isTradeUp() returns true, not just
        // disabled.
        if (KernelService.getAndroidService().isTradeUp()) {
            switchBuySellPoint.visibility = View.GONE
        }
        switchJumpGap = vContainer.findViewById(R.id.switch_jump_gap)
        switchHoldCost = vContainer.findViewById(R.id.switch_hold_cost)
        switchAskBidChart40 = vContainer.findViewById(R.id.btn_chart_us2_tape)
        switchDrawedLine = vContainer.findViewById(R.id.switch_drawed_line)
        txtSeeDetail = vContainer.findViewById(R.id.txt_see_detail)
        this.setCancelable(true)
        window?.setWindowAnimations(R.style.bottom_dialog_anim_style)
        // In English, the hold cost label is shrunk to 12sp.
        var language = LanguageUtil.isEnglish()
        if(language){
            switchHoldCost.textSize=12f
        }
    }

    fun setClickListener(onClickListener: View.OnClickListener, candleIndexChart: CandleIndexChart) {
        // The wrapper dismisses the dialog first and then calls the caller's listener; only the
        // ask/bid switch uses it.
        var clickListener = View.OnClickListener { v ->
            this.dismiss()
            onClickListener.onClick(v)
        }

        switchAskBidChart40.setOnClickListener(clickListener)

        switchJumpGap.setOnClickListener {
            // Each handler writes the preference first and then reads it back, so the chart always
            // follows the stored value rather than the checkbox directly.
            ChartPrefs.setDrawCandleChartGap(switchJumpGap.isChecked)
            candleIndexChart.setDrawGap(ChartPrefs.isDrawCandleChartGap())
        }

        switchBuySellPoint.setOnClickListener {
            ChartPrefs.setDrawTradeMarking(switchBuySellPoint.isChecked)
            candleIndexChart.setDrawTradeMarking(ChartPrefs.isDrawTradeMarking())
        }

        switchCompanyAction.setOnClickListener {
            ChartPrefs.setShowCompanyActionMarker(switchCompanyAction.isChecked);
            candleIndexChart.setDrawCompanyActionMarker(ChartPrefs.isShowCompanyActionMarker())
        }

        switchDrawedLine.setOnClickListener{
            ChartPrefs.setShowDrawedLine(switchDrawedLine.isChecked);
            // Drawn lines and hold cost are applied through chartProvider, not through
            // candleIndexChart.
            chartProvider.setShowDrawedLine(ChartPrefs.isShowDrawedLine());
        }

        switchHoldCost.setOnClickListener {
            ChartPrefs.setShowCostPrice(switchHoldCost.isChecked)
            chartProvider.setDrawCostPrice(ChartPrefs.isShowCostPrice())
        }

        txtSeeDetail.setOnClickListener {
            dismiss()
            StockDetailNavigations.startCandleExampleActivity(context)
        }
    }

    fun onSwitchPeriod(contract: IBContract) {
        this.contract = contract
        // Company-action markers need a UK, SI, HK or US contract that is not an index, has no BK
        // detail, and is not a bond yield or forex. For example, a US index leaves this switch
        // disabled.
        switchCompanyAction.isEnabled = (contract.isUk || contract.isSi || contract.isHk || contract.isUs) &&
                !contract.isIndex && !contract.hasBKDetail() && !contract.isBondYield && !contract.isForex
        switchBuySellPoint.isEnabled = !contract.hasBKDetail() && !contract.isBondYield && !contract.isForex
        switchHoldCost.isEnabled = !contract.hasBKDetail() && !contract.isForex && !contract.isBondYield
    }

    fun setShowUsLv2ABChart(show: Boolean) {
        ViewUtil.setVisibleOrGone(switchAskBidChart40, show)
    }

    override fun show() {
        // Visibility uses chartProvider.curContract, while the checked states below use the
        // contract from onSwitchPeriod.
        switchCompanyAction.visibleOrGone(!chartProvider.curContract.isDigiccy)
        switchJumpGap.isChecked = ChartPrefs.isDrawCandleChartGap()
        // The flag passed to these three preference reads is false for forex and bond-yield
        // contracts.
        switchBuySellPoint.isChecked = ChartPrefs.isDrawTradeMarking(!contract.isForex && !contract.isBondYield)
        switchCompanyAction.isChecked = ChartPrefs.isShowCompanyActionMarker(!contract.isForex && !contract.isBondYield)
        switchHoldCost.isChecked = ChartPrefs.isShowCostPrice(!contract.isForex && !contract.isBondYield)
        switchDrawedLine.isChecked = ChartPrefs.isShowDrawedLine();
        switchAskBidChart40.isChecked = ChartPrefs.isShowUsLv2()

        // The window attributes are set to full width at the bottom, with the container's
        // background, before super.show() displays the dialog.
        val wlp = window!!.attributes
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        wlp.gravity = Gravity.BOTTOM
        window!!.setBackgroundDrawable(vContainer.getBackground())
        window!!.attributes = wlp
        super.show()
    }
}
