package base.stock.chart.drawline

import base.stock.tools.hardware.DensityUtil

/**
 * Sizes of the line style preview (LineStyleSimple).
 */
object LineStyle {
    /**
     * Length of an arrow head's strokes along the line, in px.
     */
    @JvmField
    val ARROW_WIDTH: Float = DensityUtil.dp2px(8f).toFloat()
}
