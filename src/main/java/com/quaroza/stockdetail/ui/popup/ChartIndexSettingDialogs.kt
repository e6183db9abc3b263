/*
 * Chooses and shows the index-setting bottom sheet for a chart. Time periods get the MinHour
 * variant and all other periods get the DayK variant. Both are built on a context from
 * FontScaleUtil.createContextWithMaxScale with FontScaleType.Normal.
 */
package com.quaroza.stockdetail.ui.popup

import android.content.Context

import androidx.fragment.app.FragmentManager

import base.stock.chart.utils.ChartConditionUtil
import base.stock.data.ChartPeriod
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil

/**
 * @description 创建 指标设置对话框
 */
object ChartIndexSettingDialogs {

    fun showChartIndexSettingPopupMenu(
        currentPeriod: ChartPeriod,
        context: Context,
        chart: ChartIndexSettingPopupMenus.ChartProvider,
        supportFragmentManager: FragmentManager
    ) {
        // This adjusted context shadows the parameter, so whichever dialog is built inflates its
        // views with it rather than with the caller's context.
        val context = FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal)
        val dialog = if (ChartConditionUtil.isTimeIndex(currentPeriod)) {
            ChartIndexSettingPopupMenusMinHour(context, chart)
        } else {
            ChartIndexSettingPopupMenusDayK(context, chart)
        }
        dialog.show(supportFragmentManager)
    }
}
