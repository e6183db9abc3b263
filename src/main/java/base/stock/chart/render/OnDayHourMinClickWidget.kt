/*
 * Draws a tappable time-frame label under the X axis at the highlighted point and reports taps on
 * it. onDraw positions the label, paints its rounded background and stores a larger hit area in
 * clickableRect. onClickThis tests touches against the area from the latest onDraw and passes the
 * highlighted x index, plus every entry's time, to the listener.
 */
package base.stock.chart.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.MotionEvent

import base.stock.chart.utils.ChartConditionUtil
import base.stock.chart.utils.ChartDataProvider
import base.stock.tools.ResourceUtil

import com.github.mikephil.charting.mod.R
import com.github.mikephil.charting.mod.utils.XLabels
import com.quaroza.kernel.data.chart.DataSet
import com.quaroza.kernel.data.chart.Entry
import com.quaroza.kernel.data.chart.Highlight
import com.quaroza.kernel.data.chart.IndexEntry

// 高亮时在 X 轴下方绘制可点击的时间周期标签
class OnDayHourMinClickWidget(private val onDayHourMinClickListener: OnDayHourMinClickListener) : ChartClickableWidget() {

    override fun onDraw(mDrawCanvas: Canvas, mXLabels: XLabels, pts: FloatArray, rect: Rect, mOffsetBottom: Float, xIndex: Int, dataProvider: HighlightRendererBaseStockChart.DP) {


        val contract = dataProvider.data.contract
        val period = dataProvider.data.period
        // Nothing is drawn when the contract or period does not support the day/hour/minute view,
        // or when a candle chart shows its minor chart; clickableRect then keeps whatever it held
        // before.
        if (!ChartConditionUtil.isSupportDayMinHour(contract, period)) {
            return
        }
        if (dataProvider.isCandleChart && ChartDataProvider.getInstance().isShowMinorChart) {
            return
        }

        val mContentRect = dataProvider.contentRect
        val infoPadding = dataProvider.infoPadding
        val mHighlightLabelPaint = dataProvider.highlightLabelPaint
        val align = mHighlightLabelPaint.textAlign

        val xLabel = ResourceUtil.getString(R.string.common_view_timeframe)
        mHighlightLabelPaint.getTextBounds(xLabel, 0, xLabel.length, rect)
        // The label is centred on pts[0], which is clamped in place so the label stays inside the
        // content rect horizontally; this changes the caller's array.
        if (pts[0] + rect.width() / 2f > mContentRect.right) {
            pts[0] = (mContentRect.right - rect.width() / 2).toFloat()
        }
        if (pts[0] - rect.width() / 2f < mContentRect.left) {
            pts[0] = (mContentRect.left + rect.width() / 2).toFloat()
        }

        val x = pts[0] - rect.width() / 2f
        // y is the label's top, placed inside the X-label band below the content area.
        val y = dataProvider.height - mOffsetBottom + mXLabels.height - infoPadding
        // The drawn background pads the text bounds by infoPadding. The rect is then widened to
        // twice that padding, so the tap target is larger than what is shown.
        clickableRect.set(
                x - infoPadding, y - infoPadding,
                x - rect.left + rect.right + infoPadding,
                y - rect.top + rect.bottom + infoPadding
        )
        mDrawCanvas.drawRoundRect(clickableRect, 5f, 5f, dataProvider.highlightClickableBgPaint)
        clickableRect.set(
                x - 2 * infoPadding, y - 2 * infoPadding,
                x - rect.left + rect.right + 2 * infoPadding,
                y - rect.top + rect.bottom + 2 * infoPadding
        )

        // Left alignment matches x as the label's left edge; the paint's original alignment is
        // restored afterwards because the paint belongs to the data provider.
        mHighlightLabelPaint.textAlign = Paint.Align.LEFT
        mDrawCanvas.drawText(xLabel, x - rect.left, y - rect.top, mHighlightLabelPaint)
        mHighlightLabelPaint.textAlign = align
    }

    /**
     * Only the first highlight is used, so indicesToHighlight must not be empty. Every entry must
     * be an IndexEntry for the cast to succeed. A tap inside the area returns true even when no
     * entry exists at the highlighted x index and the listener is not called.
     */
    override fun onClickThis(e: MotionEvent, indicesToHighlight: Array<Highlight>, dataSet: DataSet<Entry>): Boolean {
        if (clickableRect.contains(e.x, e.y)) {
            val entriesByXIndex = dataSet.getEntriesByXIndex(indicesToHighlight[0].xIndex)
            val entries = dataSet.entries
            val times = arrayListOf<Long>()
            entries.forEach {
                times.add((it as IndexEntry).time)
            }
            if (entriesByXIndex.isNotEmpty()) {
                onDayHourMinClickListener.onClick(indicesToHighlight[0].xIndex, times)
            }
            return true
        }
        return false
    }

    interface OnDayHourMinClickListener {
        fun onClick(timeXIndex: Int, timestamp: List<Long>)
    }

}
