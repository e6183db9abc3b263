/*
 * Turns the first portrait period button into an intraday-session selector for the stock chart, on
 * top of the base holder's period buttons. After the base holder runs `updatePeriods`, the first
 * button is taken out of the passed period map, gets an arrow background and the stored hour-min
 * label, and gets its own click handler, unless the contract forces the hour-min period. A tap
 * either switches straight to the session whose label matches the button or opens a bottom dialog
 * listing the sessions. `minHourPeriodList` is the state shared by the click handler and the
 * dialog's data provider, and it is rebuilt on every tap before either one reads it.
 */
package com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter

import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.TextView

import base.stock.chart.utils.ChartConditionUtil
import base.stock.data.ChartPeriod
import base.stock.data.OneOneMap
import base.stock.tools.ResourceUtil
import base.stock.tools.padding
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.quotechart.AbsChartPeriodHolderPortrait
import com.quaroza.quotechart.EditPeriodHelper
import com.quaroza.quotechart.TimeCandleChartCombo
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.popup.HourMinPeriodSwitchDialog
import com.quaroza.stockdetail.ui.popup.TableButtonSwitchPopupMenu
import com.quaroza.stockdetail.ui.widget.ChartPeriodSwitchBar

class StockChartPeriodHolderPortrait(chartCombo: TimeCandleChartCombo, switchBar: ChartPeriodSwitchBar) :
    AbsChartPeriodHolderPortrait(chartCombo, switchBar) {
    /**
     * Assigned from the constructor argument in `init`; the direct-switch path uses it to refresh
     * the bar.
     */
    var switchBar: ChartPeriodSwitchBar
    /**
     * Filled only by `updatePeriodList`, in this order: pre-market, regular, post-market,
     * overnight if supported, then whole day; the dialog reads this same list live through
     * `getItems`.
     */
    private val minHourPeriodList: MutableList<ChartPeriod> = ArrayList()
    override fun getHolderType(): Int {
        return 0
    }

    override fun updatePeriods(topPeriodsMap: OneOneMap<Int, ChartPeriod>) {
        super.updatePeriods(topPeriodsMap)
        val ibContract: IBContract? = chartCombo.dataProvider?.getIBContract()
        // When the contract forces the hour-min period, the first button keeps whatever the base
        // holder set up and gets none of the changes below.
        if (!ChartConditionUtil.isForceHourMinPeriod(ibContract)) {
            updateUsStockPrePostPopup(topPeriodsMap)
            val btn1: TextView = btnsView.findViewById(R.id.btn_chart_portrait_1)
            val d = ResourceUtil.getDrawableFromTheme(chartCombo.context, R.attr.bgChartPeriodWithArrow)
            // Only a `StateListDrawable` gets the extra selected-state layer; any other drawable
            // from the theme is used as the background unchanged.
            if (d is StateListDrawable) {
                val layer = ResourceUtil.getDrawable(
                    chartCombo.context,
                    R.drawable.bg_chart_period_selected_with_arrow
                ) as LayerDrawable
                // The arrow layer is tinted only when the layered drawable has more than one
                // layer, and it is looked up by its layer id.
                if (layer.numberOfLayers > 1) {
                    layer.findDrawableByLayerId(R.id.ic_chart_period_btn_with_arrow).setTint(
                        ResourceUtil.getColorFromTheme(
                            chartCombo.context,
                            R.attr.ttsdk_btnTextColor
                        )
                    )
                }
                d.addState(intArrayOf(android.R.attr.state_selected), layer)
            }
            btn1.background = d
            btn1.padding(
                left = DensityUtil.dp2px(3.0f),
                right = ResourceUtil.getDimenPixelSize(R.dimen.btn_switch_arrow_text_right_padding)
            )
            // The label comes from the hour-min period stored by `EditPeriodHelper`, which need
            // not be the period the chart is currently showing.
            btn1.text =
                EditPeriodHelper.getCurrentStockHourMinPeriod().getBtnText(chartCombo.contract)
        }
    }

    override fun btnMoreOnclick() {
        super.btnMoreOnclick()
        // Tracking event; the string arguments are passed through as labels.
        ContractTrackUtils.onActionClick("标的详情页", "图表时间维度More", chartCombo.contract)
    }

    override fun btnMoreItemOnclick(period: ChartPeriod?) {
        super.btnMoreItemOnclick(period)
        // `modelName` is the chosen period's text, or an empty string when the period or its text
        // is null.
        ContractTrackUtils.onActionDropDownSelection(
            "标的详情页",
            "图表时间维度More子选项",
            chartCombo.contract,
            mutableMapOf<String, Any>("modelName" to period?.text.orEmpty())
        )
    }

    private fun updateUsStockPrePostPopup(topPeriodsMap: OneOneMap<Int, ChartPeriod>) {
        val btnMinHour = btnsView.findViewById<TextView>(R.id.btn_chart_portrait_1)
        // Drops the first button's entry from the caller's map, so that map no longer pairs this
        // button with a fixed period.
        topPeriodsMap.removeKey(R.id.btn_chart_portrait_1)
        // If the chart already shows a real-time period, the selection moves from the previous
        // current button to this one.
        if (chartPeriod?.isRealTime() == true) {
            UIUtils.setTextViewSelected(chartCombo.currentPeriodBtn, false)
            UIUtils.setTextViewSelected(btnMinHour, true)
            chartCombo.setCurrentPeriodBtn(btnMinHour)
        }
        btnMinHour.setOnClickListener { v: View ->
            if (ViewUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The list is rebuilt before either branch, so both the text match and the dialog see
            // the current overnight support.
            updatePeriodList()
            // A null current period makes this comparison false, so a tap with no data provider
            // opens the dialog rather than switching directly.
            if (chartPeriod?.isRealTime() == false) {
                for (period in minHourPeriodList) {
                    // Example: if the button text equals the pre-market period's button text, the
                    // chart switches to pre-market. If no text matches, no switch happens, but the
                    // button still becomes the current one below. The loop has no `break`, so
                    // every matching entry triggers a switch.
                    if (period.getBtnText(chartCombo.contract) == btnMinHour.text.toString()) {
                        UIUtils.setTextViewSelected(chartCombo.currentPeriodBtn, false)
                        UIUtils.setTextViewSelected(btnMinHour, true)
                        chartCombo.switchPeriod(period)
                        switchBar.updatePeriods()
                    }
                }
                chartCombo.setCurrentPeriodBtn(btnMinHour)
            } else {
                val prePostPeriodPopup = createPrePostSwitchPopup(btnMinHour)
                prePostPeriodPopup.show(chartCombo.getSupportFragmentManager(), "prePostPeriodPopup")
            }
        }
    }

    /**
     * Overnight is added only when the stock detail exists and supports it, which gives four or
     * five entries.
     */
    private fun updatePeriodList() {
        minHourPeriodList.clear()
        minHourPeriodList.add(ChartPeriod.preHourMinute)
        minHourPeriodList.add(ChartPeriod.hourMinute)
        minHourPeriodList.add(ChartPeriod.postHourMinute)
        val stockDetail = chartCombo.stockDetail
        if (stockDetail != null && stockDetail.overnightSupported) {
            minHourPeriodList.add(ChartPeriod.overnight)
        }
        minHourPeriodList.add(ChartPeriod.prePostHourMinute)
    }

    /**
     * The dialog receives an anonymous provider, so its items, labels and selection callback all
     * work on this holder's state.
     */
    private fun createPrePostSwitchPopup(btnMinHour: TextView): BaseBottomDialog {
        val prePostPeriodPopup1 = HourMinPeriodSwitchDialog.build(object :
            TableButtonSwitchPopupMenu.DataProvider<ChartPeriod> {
            override fun getItems(): List<ChartPeriod> {
                return minHourPeriodList
            }

            override fun mapText(item: ChartPeriod): String {
                // Any period outside the five listed sessions maps to an empty label.
                return when (item) {
                    ChartPeriod.hourMinute -> ResourceUtil.getString(R.string.mobile_comm_common_intraday1)
                    ChartPeriod.postHourMinute -> ResourceUtil.getString(R.string.mobile_comm_common_post_market2)
                    ChartPeriod.preHourMinute -> ResourceUtil.getString(R.string.mobile_comm_common_pre_market1)
                    ChartPeriod.prePostHourMinute -> ResourceUtil.getString(R.string.mobile_comm_common_whole_day1)
                    ChartPeriod.overnight -> ResourceUtil.getString(R.string.mobile_comm_common_overnight1)
                    else -> ""
                }
            }

            override fun getTitle(): String {
                return ResourceUtil.getString(R.string.common_period_3)
            }

            // With two columns, five sessions take three rows and four sessions take two.
            override fun getColumnCount(): Int {
                return 2
            }

            // Uses a reference comparison with the current period to choose the preselected cell.
            override fun initSelected(item: ChartPeriod): Boolean {
                return chartPeriod === item
            }

            // Deselects the previous current button, if one exists, then relabels this button and
            // switches the chart; unlike the direct path, this one does not refresh the switch
            // bar.
            override fun onSelected(item: ChartPeriod) {
                val btnCurrentPeriod = chartCombo.currentPeriodBtn
                if (btnCurrentPeriod != null) {
                    UIUtils.setTextViewSelected(btnCurrentPeriod, false)
                }
                UIUtils.setTextViewSelected(btnMinHour, true)
                chartCombo.setCurrentPeriodBtn(btnMinHour)
                btnMinHour.text = item.getBtnText(chartCombo.contract)
                chartCombo.switchPeriod(item)
            }
        })
        return prePostPeriodPopup1
    }

    /**
     * Read from the data provider on every access; it is null when there is no provider.
     */
    private val chartPeriod: ChartPeriod?
        get() = chartCombo.dataProvider?.getCurrentPeriod()

    init {
        this.switchBar = switchBar
    }
}
