/*
 * Pro variant of the stock-detail position view: it inflates the pro layout, then runs the base
 * class's `init`, with no overrides.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import base.stock.trade.ui.R

class StockDetailPositionViewPro @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseStockDetailPositionView(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.widget_stock_detail_position_pro, this)
        init()
    }
}
