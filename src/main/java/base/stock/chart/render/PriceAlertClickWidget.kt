/*
 * Draws an add-alert button at the right edge of the chart content, vertically centred on a given
 * y, and turns a tap inside that button into a price callback. onDraw sets clickableRect to the
 * button's current bounds, so it must run before onClickThis. onClickThis then tests the touch
 * point against those bounds and hands the first highlight's value to the listener.
 */
package base.stock.chart.render

import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent

import base.stock.chart.utils.ChartConditionUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil

import com.github.mikephil.charting.mod.R
import com.github.mikephil.charting.mod.utils.XLabels
import com.quaroza.kernel.data.chart.DataSet
import com.quaroza.kernel.data.chart.Entry
import com.quaroza.kernel.data.chart.Highlight

class PriceAlertClickWidget(val clickListener: OnPriceAlertLineClickListener) : ChartClickableWidget() {


    override fun onDraw(mDrawCanvas: Canvas, mXLabels: XLabels, pts: FloatArray, rect: Rect, mOffsetBottom: Float, xIndex: Int, dataProvider: HighlightRendererBaseStockChart.DP) {
        val data = dataProvider.data
        // Returns before clickableRect is updated or anything is drawn when the contract and
        // period do not support price alerts.
        if (!ChartConditionUtil.isSupportPriceAlert(data.contract, data.period)) {
            return // 若不支持价格提醒绘制，直接中断
        }
        val drawable = ResourceUtil.getDrawable(R.drawable.chart_btn_add_alert)
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight
        val endLeft = dataProvider.contentRect.right - DensityUtil.dp2px(6F)
        // Example: a 40x40 drawable, contentRect.right 1000 and a 6dp margin of 18px give endLeft
        // 982. With pts[1]=300, both the hit area and the drawn bounds span x 942..982 and y
        // 280..320.
        clickableRect.set((endLeft - drawableWidth).toFloat(), (pts[1] - drawableHeight / 2).toFloat(), endLeft.toFloat(), (pts[1] + drawableHeight / 2).toFloat())
        drawable.setBounds(endLeft - drawableWidth, pts[1].toInt() - drawableHeight / 2, endLeft, pts[1].toInt() + drawableHeight / 2)
        drawable.draw(mDrawCanvas)
    }

    override fun onClickThis(e: MotionEvent, indicesToHighlight: Array<Highlight>, dataSet: DataSet<Entry>): Boolean {
        if (clickableRect.contains(e.x, e.y)) {
            clickListener.onClick(indicesToHighlight[0].getVal().toDouble())
            return true
        }

        return false
    }

    interface OnPriceAlertLineClickListener {
        fun onClick(price: Double)
    }

}
