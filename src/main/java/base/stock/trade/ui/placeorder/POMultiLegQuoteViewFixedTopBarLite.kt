/*
 * Fixed-height top bar for a multi-leg quote showing a name, an optional region flag and a colored
 * price. onMeasure keeps the parent's width spec but forces the height to exactly HEIGHT_DP in
 * pixels, whatever the layout requests. update sets all three views on each call and hides the
 * flag when no resource id is given.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R

class POMultiLegQuoteViewFixedTopBarLite @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val name: TextView by lazyFind(R.id.name)
    private val region: ImageView by lazyFind(R.id.region)
    private val price: TextView by lazyFind(R.id.price)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_po_multi_leg_quote_fixed_top_bar, this)
    }

    /**
     * With dp2px scaling by density, a 3x screen turns 36dp into an exact 108px height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
                widthMeasureSpec, MeasureSpec.makeMeasureSpec(DensityUtil.dp2px(HEIGHT_DP), MeasureSpec.EXACTLY)
        )
    }

    fun update(name: String, @DrawableRes regionResId: Int?, price: String, priceTextColor: Int) {
        this.name.text = name

        if (regionResId != null) {
            region.visible()
            region.setImageResource(regionResId)
        } else {
            region.gone()
        }

        this.price.text = price
        this.price.setTextColor(priceTextColor)
    }

    companion object {
        const val HEIGHT_DP = 36F
    }
}
