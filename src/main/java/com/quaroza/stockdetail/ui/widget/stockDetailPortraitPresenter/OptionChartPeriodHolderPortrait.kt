/*
 * Sets up the options variant of the portrait chart's period buttons, plus two toggles that add or
 * remove the IV and open-interest index charts. The selected index types are loaded from
 * ChartPrefs as a space-separated list when the holder is built. Each toggle click changes them,
 * writes them back to ChartPrefs in enum ordinal order and passes them to initOptionIndexCharts on
 * the chart combo. onSwitchPeriod decides whether the toggle row is visible, and updatePeriods
 * rebuilds the button-to-period map and gives every mapped button one shared click listener.
 */
package com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat

import base.stock.data.ChartPeriod
import base.stock.data.OneOneMap
import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil

import com.garvidex.IndexType
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quotechart.AbsChartPeriodHolderPortrait
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.quotechart.TimeCandleChartCombo
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R

import java.util.Collections

class OptionChartPeriodHolderPortrait(chartCombo: TimeCandleChartCombo, btnsView: ViewGroup) : AbsChartPeriodHolderPortrait(chartCombo, btnsView) {

    /**
     * Selection shared by the init loop, the toggles and getSelectedIndexType, which returns this
     * same mutable list.
     */
    internal val selectedIndexType = ArrayList<IndexType>()
    private val layoutOptionMultiIndexChartSwitch: LinearLayout

    init {
        val addedOptionIndexChart = ChartPrefs.addedOptionIndexChart
        // A stored value with two space-separated names gives two entries, and empty tokens are
        // skipped. IndexType.valueOf throws for any token that is not an IndexType constant name.
        for (type in addedOptionIndexChart.split(" ".toRegex()).toTypedArray()) {
            if (!TextUtils.isEmpty(type)) {
                selectedIndexType.add(IndexType.valueOf(type))
            }
        }

        layoutOptionMultiIndexChartSwitch = chartCombo.findViewById(R.id.layout_option_multi_index_chart_switch)
        // The row starts out visible, and onSwitchPeriod hides it later when it does not apply.
        ViewUtil.setVisibleOrGone(layoutOptionMultiIndexChartSwitch, true)

        val textIv = chartCombo.findViewById<TextView>(R.id.text_iv)
        val textOpenInterest = chartCombo.findViewById<TextView>(R.id.text_open_interest)

        textIv.setOnClickListener { v -> toggleOptionIndexChartSwitch(v, IndexType.IV) }
        textOpenInterest.setOnClickListener { v -> toggleOptionIndexChartSwitch(v, IndexType.OPEN_INT) }

        // The initial selected state and styling of both toggles follow the loaded preference.
        textIv.isSelected = selectedIndexType.contains(IndexType.IV)
        textOpenInterest.isSelected = selectedIndexType.contains(IndexType.OPEN_INT)
        setTextState(textIv.isSelected, textIv)
        setTextState(textOpenInterest.isSelected, textOpenInterest)
    }

    fun onSwitchPeriod(currentPeriod: ChartPeriod?) {
        val contract = chartCombo.contract
        // The row is visible only when the combo has a contract that is an option and the period
        // is day, week or month; a null contract or null period hides it.
        val option = contract != null && contract.isOption && currentPeriod != null && currentPeriod.isDayWeekMonth
        ViewUtil.setVisibleOrGone(layoutOptionMultiIndexChartSwitch, option)
    }

    /**
     * Flips whether type is selected, restyles the clicked view, then saves the selection and
     * rebuilds the index charts. A tracking event is sent only when a type is added.
     */
    private fun toggleOptionIndexChartSwitch(v: View, type: IndexType) {
        if (selectedIndexType.contains(type)) {
            selectedIndexType.remove(type)
        } else {
            selectedIndexType.add(type)
            if (type == IndexType.OPEN_INT) {
                TrackUtils.onAppBehavior("标的详情页", "单期权页-未平仓数")
            } else if (type == IndexType.IV) {
                TrackUtils.onAppBehavior("标的详情页", "单期权页-隐含波动率-点击")
            }
        }
        v.isSelected = selectedIndexType.contains(type)
        setTextState(v.isSelected, v as TextView)

        // keep the saved order stable regardless of toggle order
        Collections.sort(selectedIndexType) { o1, o2 -> o1.ordinal - o2.ordinal }
        // Joins names with single spaces and no trailing space, so the init loop's split reads the
        // same entries back.
        val sb = StringBuilder()
        for (i in 0 until selectedIndexType.size) {
            sb.append(selectedIndexType[i].getName())
            if (i < selectedIndexType.size - 1) {
                sb.append(" ")
            }
        }
        ChartPrefs.addedOptionIndexChart = sb.toString()

        // Called on every toggle with the sorted list, including when the list becomes empty.
        chartCombo.initOptionIndexCharts(selectedIndexType)
    }


    override fun updatePeriods(switchBtnPeriodMap: OneOneMap<Int, ChartPeriod>) {
        // Clearing first keeps repeated calls from holding stale entries. Six buttons map to
        // hourMinute, dayK and the 1, 5, 30 and 60 minute periods.
        switchBtnPeriodMap.clear()
        switchBtnPeriodMap.put(R.id.btn_chart_portrait_1, ChartPeriod.hourMinute)
        switchBtnPeriodMap.put(R.id.btn_chart_portrait_2, ChartPeriod.dayK)
        switchBtnPeriodMap.put(R.id.btn_chart_portrait_3, ChartPeriod.oneMinute)
        switchBtnPeriodMap.put(R.id.btn_chart_portrait_4, ChartPeriod.fiveMinutes)
        switchBtnPeriodMap.put(R.id.btn_chart_portrait_5, ChartPeriod.thirtyMinutes)
        switchBtnPeriodMap.put(R.id.btn_chart_portrait_6, ChartPeriod.sixtyMinutes)

        // Only buttons 1 to 6 are mapped, so button 7, the minute-K button and the two spacers are
        // hidden.
        ViewUtil.hideViews(btnsView.findViewById(R.id.btn_chart_portrait_7),
                btnsView.findViewById(R.id.btn_chart_portrait_6_space),
                btnsView.findViewById(R.id.btn_chart_portrait_7_space),
                btnsView.findViewById(R.id.btn_chart_portrait_minute_k))
        val portraitBtnClickListener = View.OnClickListener { v ->

            val currentPeriodBtn = chartCombo.currentPeriodBtn
            // Tapping the current button returns early unless the combo is empty; in that case the
            // tap falls through and switches to the same period again.
            if (currentPeriodBtn != null && v.id == currentPeriodBtn.id) {
                if (!chartCombo.isEmpty) {
                    return@OnClickListener
                }
            }
            if (currentPeriodBtn != null) {
                UIUtils.setTextViewSelected(currentPeriodBtn, false)
            }
            chartCombo.currentPeriodBtn = v as TextView
            UIUtils.setTextViewSelected(chartCombo.currentPeriodBtn, true)

            // Only keys of switchBtnPeriodMap get this listener, so looking up v.id finds its
            // period.
            val period = switchBtnPeriodMap.getVal(v.id)
            chartCombo.switchPeriod(period)
        }
        for (key in switchBtnPeriodMap.keysIterator) {
            val textView = btnsView.findViewById<TextView>(key)
            val period = switchBtnPeriodMap.getVal(key)
            // The `!!` throws if a mapped period is null.
            textView.text = period!!.text
            textView.setOnClickListener(portraitBtnClickListener)
        }
    }

    override fun getHolderType(): Int {
        return 2
    }

    fun getSelectedIndexType(): List<IndexType> {
        return selectedIndexType
    }

    fun setTextState(isSelect: Boolean, v: TextView) {
        if (isSelect) {
            setTextSelectTheme(v)
        } else {
            setTextNormalTheme(v)
        }
    }


    /**
     * The selected style uses the theme's button text colour and bg_iv_text tinted with colorB4.
     */
    private fun setTextSelectTheme(v: TextView) {
        v.setTextColor(ResourceUtil.getColorFromTheme(v.context, R.attr.ttsdk_btnTextColor))
        val drawable = ResourceUtil.getDrawable(R.drawable.bg_iv_text)
        drawable!!.setTint(ResourceUtil.getColorFromTheme(v.context, R.attr.colorB4))
        v.setBackground(drawable)
    }

    /**
     * The normal style wraps bg_open_int with DrawableCompat before tinting it. The tint is
     * grey_f9 in light mode and color_262732 otherwise, and the text uses colorB3.
     */
    private fun setTextNormalTheme(v: TextView) {
        val drawable = ResourceUtil.getDrawable(R.drawable.bg_open_int)

        val wrappedDrawable = DrawableCompat.wrap(drawable!!)
        if (ThemeManager.isLightMode(v.context)) {
            DrawableCompat.setTint(wrappedDrawable, ResourceUtil.getColor(v.context, R.color.grey_f9))
        } else {
            DrawableCompat.setTint(wrappedDrawable, ResourceUtil.getColor(v.context, R.color.color_262732))
        }

        v.background = wrappedDrawable
        v.setTextColor(ResourceUtil.getColorFromTheme(v.context, R.attr.colorB3))
    }

}
