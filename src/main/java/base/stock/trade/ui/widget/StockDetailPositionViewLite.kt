/*
 * Lite variant of the stock-detail position view. It inflates the lite layout and then runs the
 * base class's `init`. It gives the position flag a rounded drawable and supplies the lite
 * close-icon attribute and action background used by the base class.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R
import com.quaroza.kernel.data.Holding
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable

class StockDetailPositionViewLite @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseStockDetailPositionView(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.widget_stock_detail_position_lite, this)
        // Runs after inflation, once the lite layout's child views exist.
        init()
        // The flag's background uses the theme's colorB30 with 2dp and 0.5dp dimensions.
        findViewById<View>(R.id.position_flag).background = RoundedRectColorDrawable(
                0, DensityUtil.dp2px(2f), ResourceUtil.getColorFromTheme(context, R.attr.colorB30),
                DensityUtil.dp2px(0.5f)
        )
    }

    override fun getCloseIcAttrId(holding: Holding): Int {
        // HK odd-lot holdings get their own lite close-icon attribute; every other holding uses
        // the standard one.
        return if(holding.isHKOddLots) {
            R.attr.icPosOrderCloseOddLotsLite
        } else {
            R.attr.icPosOrderCloseLite
        }
    }

    /**
     * A new drawable is built on each call, tinted from the theme's tertiary text color.
     */
    override fun getActionBackground(): Drawable {
        return RoundedRectColorDrawable(
                0, DensityUtil.dp2px(4f),
                ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary),
                DensityUtil.dp2px(0.5f)
        )
    }
}
