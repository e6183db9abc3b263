/*
 * A base class for tappable chart widgets that does nothing by default. onClickThis reports no hit
 * and onDraw draws nothing until a subclass overrides them.
 */
package base.stock.chart.render

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent

import com.github.mikephil.charting.mod.utils.XLabels
import com.quaroza.kernel.data.chart.DataSet
import com.quaroza.kernel.data.chart.Entry
import com.quaroza.kernel.data.chart.Highlight

/**
 * 图表上可以点击的组件的默认封装.
 * */
open class ChartClickableWidget {
    /**
     * Hit area available to subclasses; it starts empty.
     */
    var clickableRect: RectF = RectF()

    /**
     * 是否点击了该组件
     * */
    open fun onClickThis(e: MotionEvent, indicesToHighlight: Array<Highlight>, dataSet: DataSet<Entry>): Boolean {

        return false
    }

    open fun onDraw(mDrawCanvas: Canvas, mXLabels: XLabels, pts: FloatArray, rect: Rect, mOffsetBottom: Float,
               xIndex: Int, dataProvider: HighlightRendererBaseStockChart.DP) {

    }
}
