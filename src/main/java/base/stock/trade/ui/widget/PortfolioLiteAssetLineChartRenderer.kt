/*
 * Line renderer that widens the computed Y range by a tenth of its span on each side.
 */
package base.stock.trade.ui.widget

import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.renderer.LineChartRenderer

internal class PortfolioLiteAssetLineChartRenderer(dataSet: DataSet<Entry>?) : LineChartRenderer(dataSet) {

    override fun calcMinMax() {
        super.calcMinMax()
        // Example: minY -100 and maxY 100 give offset 20, so the range becomes -120 to 120.
        val offset = (maxY - minY) * 0.1f
        this.maxY += offset
        this.minY -= offset
    }
}
