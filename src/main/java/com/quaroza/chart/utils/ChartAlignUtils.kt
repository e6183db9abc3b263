/*
 * Keeps several charts horizontally aligned through one shared content rectangle, which starts as
 * the full screen. Each chart's content-prepared callback narrows the shared left and right to the
 * tightest bounds seen so far. It writes them back into the reported rectangle and asks every
 * chart whose content edges still differ to refresh.
 */
package com.quaroza.chart.utils

import android.graphics.RectF

import base.stock.tools.hardware.DensityUtil

import com.quaroza.chart.Chart
import com.quaroza.chart.listener.ChartContentPreparedListener

object ChartAlignUtils {
    fun bind(vararg chart: Chart) {
        val stockContent = RectF(0f, 0f, DensityUtil.getScreenWidth().toFloat(), DensityUtil.getScreenHeight().toFloat())
        chart.forEach {
            it.setChartContentPreparedListener(object : ChartContentPreparedListener {
                override fun prepare(newStockContent: RectF?) {
                    // A rectangle of zero width or height is ignored, so it can't collapse the
                    // shared bounds.
                    if (newStockContent?.width() == 0f || newStockContent?.height() == 0f)
                        return
                    stockContent.left = Math.max(newStockContent?.left ?: 0f, stockContent.left)
                    stockContent.right = Math.min(newStockContent?.right ?: 0f, stockContent.right)
                    newStockContent?.left = stockContent.left
                    newStockContent?.right = stockContent.right
                    for (e in chart) {
                        if (stockContent.left == e.chartContent.left && stockContent.right == e.chartContent.right)
                            continue
                        e.notifyDataChanged()
                    }
                }
            })
        }
    }
}
