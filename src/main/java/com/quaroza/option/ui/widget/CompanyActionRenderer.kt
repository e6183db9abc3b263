/*
 * Marks earnings dates on a chart with a ring around the first character of a string resource.
 * createIndexList turns each action date into the index of the data entry with the same date.
 * onDraw draws a mark at each index that lies inside the chart's visible x range.
 */
package com.quaroza.option.ui.widget

import android.graphics.Canvas
import android.graphics.Paint

import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.chart.data.Highlight
import com.quaroza.chart.renderer.additionRenderer.AdditionRenderer
import com.quaroza.kernel.data.quote.fundamental.BannerType
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.tigerchart.R

class CompanyActionRenderer(private val xIndexList: List<Float>): AdditionRenderer() {
    companion object {
        fun <T> createIndexList(data: List<T>, actions: List<CompanyAction>, timeExtract: (T) -> Long): CompanyActionRenderer {
            // toMap keeps the last index for a repeated date. Example: dates D1, D2, D3 give {D1:
            // 0, D2: 1, D3: 2}, so an earnings action on D2 becomes 1f. Other action types and
            // dates not in the data are dropped.
            val timeMap = data.mapIndexed { index, t -> Pair(TimeUtil.toDate(timeExtract(t)), index.toFloat()) }.toMap()
            val xIndexList = actions.filter { it.type == BannerType.EARNING && timeMap.containsKey(TimeUtil.toDate(it.dateLong)) }
                .map { timeMap[TimeUtil.toDate(it.dateLong)] ?: 0f }
            return CompanyActionRenderer(xIndexList)
        }
    }

    /**
     * Given in raw pixels, unlike the dp-converted text size and top offset.
     */
    private val COMPANY_ACTION_DOT_RADIUS = 20f
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val offsetTop = DensityUtil.dp2px(3f).toFloat()
    private val tag = ResourceUtil.getString(R.string.common_eqqq)[0].toString()

    init {
        paint.textSize = DensityUtil.dp2px(9f).toFloat()
        paint.color = ResourceUtil.getColor(R.color.candle_chart_company_action_dot)
        paint.strokeWidth = 3f
        paint.textAlign = Paint.Align.CENTER
    }

    override fun onDraw(canvas: Canvas, highlight: Highlight?) {
        for (index in xIndexList) {
            if (index !in chartRenderer.minX..chartRenderer.maxX) continue

            val x = transformer.value2PosX(index)
            val y = offsetTop + COMPANY_ACTION_DOT_RADIUS

            // One paint draws both shapes, so its style switches to STROKE for the ring and back
            // to FILL for the centered character.
            paint.style = Paint.Style.STROKE
            canvas.drawCircle(x, y, COMPANY_ACTION_DOT_RADIUS, paint)
            paint.style = Paint.Style.FILL
            canvas.drawText(tag, x, y + paint.textSize / 2 - paint.descent() / 2, paint)
        }
    }
}
