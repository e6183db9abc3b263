/*
 * Bottom sheet showing an order type's title, description and an animated PAG demo chart for the
 * buy or sell side. setData fills the text, clears both animations and checks the orientation
 * button. updateDemoChart then shows the matching view and loads its asset only when that view is
 * empty. Later radio changes rerun updateDemoChart, so each side loads once per order type.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.stock.ui.ThemeManager
import org.libpag.PAGFile
import org.libpag.PAGView

class OrderTypeChartDialog(context: Context) : BottomSheetDialog(context) {

    private val vTitle: TextView by lazyFind(R.id.title)
    private val vDescription: TextView by lazyFind(R.id.description)
    private val vOrientationSel: RadioGroup by lazyFind(R.id.orientation_sel)

    private val vDemoChartToBuy: PAGView by lazyFind(R.id.demo_chart_to_buy)
    private val vDemoChartToSell: PAGView by lazyFind(R.id.demo_chart_to_sell)
    /**
     * Last type passed to setData; a repeat call with the same type returns early and keeps the
     * loaded animations.
     */
    private var orderType: OrderType? = null

    init {
        val contentView = ViewUtil.newInstance(context, R.layout.layout_order_type_chart)
        setContentView(contentView)
        findViewById<View>(R.id.design_bottom_sheet)?.run {
            setBackgroundColor(ResourceUtil.getColor(R.color.translucent))
        }

        vOrientationSel.setOnCheckedChangeListener { _, _ ->
            updateDemoChart()
        }
    }

    fun setData(orderType: OrderType, orderOrientation: OrderOrientation) {
        if (this.orderType == orderType) {
            return
        }
        this.orderType = orderType
        // Clearing both compositions makes updateDemoChart load the new type's file for either
        // side when it is next shown.
        vDemoChartToBuy.composition = null
        vDemoChartToSell.composition = null

        vTitle.text = orderType.text()
        vDescription.text = orderType.chartDescription()

        // Checking a different button fires the change listener, which already runs
        // updateDemoChart; the explicit call below covers the case where the button was already
        // checked and no change fires.
        setOrientation(orderOrientation)
        updateDemoChart()
    }

    private fun getOrientation(): OrderOrientation {
        // Anything other than the sell button, including no selection, counts as BUY.
        return if (vOrientationSel.checkedRadioButtonId != R.id.to_sell) {
            OrderOrientation.BUY
        } else {
            OrderOrientation.SELL
        }
    }

    private fun setOrientation(orientation: OrderOrientation) {
        vOrientationSel.check(
                if (orientation == OrderOrientation.BUY) R.id.to_buy else R.id.to_sell
        )
    }

    /**
     * Only STP_LMT has charts. For example, STP_LMT with SELL in dark mode gives
     * to_sell_stp_lmt_dark.pag, and any other type gives an empty name, so nothing loads.
     */
    private fun chartFileName(orderType: OrderType, orientation: OrderOrientation): String {
        return when (orderType) {
            OrderType.STP_LMT -> {
                if (orientation == OrderOrientation.BUY) {
                    if (ThemeManager.isLightMode(context)) "to_buy_stp_lmt_light.pag" else "to_buy_stp_lmt_dark.pag"
                } else {
                    if (ThemeManager.isLightMode(context)) "to_sell_stp_lmt_light.pag" else "to_sell_stp_lmt_dark.pag"
                }
            }
            else -> ""
        }
    }

    private fun updateDemoChart(force: Boolean = false) {
        val orientation = getOrientation()

        val vDemoChart = if (orientation == OrderOrientation.BUY) {
            vDemoChartToBuy.visible()
            vDemoChartToSell.gone()
            vDemoChartToBuy
        } else {
            vDemoChartToBuy.gone()
            vDemoChartToSell.visible()
            vDemoChartToSell
        }

        // A view that already holds a composition keeps it unless force is true; with no order
        // type or an empty name the view stays blank.
        if (vDemoChart.composition == null || force) {
            val chartFileName = orderType?.let { chartFileName(it, orientation) }
            if (!chartFileName.isNullOrEmpty()) {
                vDemoChart.composition = PAGFile.Load(context.assets, chartFileName)
                vDemoChart.play()
            }
        }
    }

}
