/*
 * A vertical LinearLayout that inflates a stock row and fills it with fixed labels, colors and a
 * chart image instead of quote data. Three methods change the row's appearance: one shows or hides
 * the index bar, one switches the change ratio between a filled block and colored text, and one
 * swaps the order of the name and code labels. Every child view is found lazily, so no lookup
 * happens before init inflates the layout.
 */
package com.quaroza.portfolio.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrInvisible
import com.quaroza.kernel.KernelPrefs
import com.quaroza.portfolio.R

class PortfolioStockItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The lazy lookup first runs inside init, after inflate has added the children to this view.
     */
    private val textName: TextView by lazyFind(this, R.id.text_stock_name)
    private val textCode: TextView by lazyFind(this, R.id.text_stock_code)
    private val textChangeRatio: TextView by lazyFind(this, R.id.text_change_ratio)
    private val textOutsideRth: TextView by lazyFind(this, R.id.text_outside_rth)
    private val imageChart: ImageView by lazyFind(this, R.id.image_chart)
    private val layoutIndexBar: View by lazyFind(this, R.id.layout_index_bar)

    private val textIndexPrice: TextView by lazyFind(this, R.id.text_index_price)
    private val textIndexChange: TextView by lazyFind(this, R.id.text_index_change)
    private val textIndexRatio: TextView by lazyFind(this, R.id.text_index_ratio)

    init {
        orientation = LinearLayout.VERTICAL
        // Because this view is the root, the inflated children become its direct children and are
        // stacked vertically.
        inflate(context, R.layout.widget_portfolio_stock_view, this)
        textOutsideRth.text = ResourceUtil.getString(R.string.common_pre) + "+2.90%"
        // All three index texts use the color that ColorConfigs returns for the value 1.0.
        textIndexPrice.setTextColor(ColorConfigs.getColor(1.0))
        textIndexChange.setTextColor(ColorConfigs.getColor(1.0))
        textIndexRatio.setTextColor(ColorConfigs.getColor(1.0))
        // When KernelPrefs.isRedDown() is true the green chart is shown, and otherwise the red
        // chart is shown.
        imageChart.setImageResource(if (KernelPrefs.isRedDown()) R.drawable.ic_mini_chart_green else R.drawable.ic_mini_chart_red)
    }

    fun updateIndexBar(isShow: Boolean) {
        layoutIndexBar.visibleOrInvisible(isShow)
    }
    fun updateChangeBlock(isShow: Boolean) {
        if (isShow) {
            // The filled style pairs the background from ColorConfigs for 1.0 with white text.
            textChangeRatio.setBackgroundResource(ColorConfigs.getDrawableRes(1.0))
            textChangeRatio.setTextColor(ResourceUtil.getColor(R.color.white))
        } else {
            textChangeRatio.setTextColor(ColorConfigs.getColor(1.0))
            // A resource id of 0 removes the background, leaving only the colored text.
            textChangeRatio.setBackgroundResource(0)
        }
    }

    fun updateNameCode(isSwap: Boolean) {
        if (isSwap) {
            // When isSwap is true, the symbol label goes in the name field and the name label goes
            // in the code field.
            textName.text = ResourceUtil.getString(R.string.common_stock_symbol_1)
            textCode.text = ResourceUtil.getString(R.string.common_stock_name)
        } else {
            textName.text = ResourceUtil.getString(R.string.common_stock_name)
            textCode.text = ResourceUtil.getString(R.string.common_stock_symbol_1)
        }
    }
}
