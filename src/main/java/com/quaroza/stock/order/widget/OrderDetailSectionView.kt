/*
 * Collapsible section for the order detail screen: a title row with an arrow icon above a content
 * view. Tapping the title row or the icon toggles the content between visible and gone, and swaps
 * the arrow and the title background to match.
 */
package com.quaroza.stock.order.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.setBackgroundAttr
import base.stock.tools.setImageAttr
import base.stock.tools.visible
import com.quaroza.kernel.data.trade.Order
import com.quaroza.stock.order.R

open class OrderDetailSectionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val vLayoutSectionTitle: LinearLayout by lazyFind(this, R.id.layout_section_title)
    protected val vSectionTitle: TextView by lazyFind(this, R.id.section_title)
    private val vSectionIcon: ImageView by lazyFind(this, R.id.section_icon)
    /**
     * Stays null unless a subclass assigns it; while it is null, taps do nothing.
     */
    protected var vContent: View? = null

    init {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_order_detail_section, this)

        val onClickListener = OnClickListener {
            vContent?.let {
                if (it.isVisible) {
                    it.gone()
                    vSectionIcon.setImageAttr(R.attr.arrowDownIcon)
                    // Collapsed, the title row takes the background with a bottom divider;
                    // expanded, it takes the plain item background.
                    vLayoutSectionTitle.setBackgroundAttr(R.attr.itemBgWithBottomDivider)
                } else {
                    it.visible()
                    vSectionIcon.setImageAttr(R.attr.arrowUpIcon)
                    vLayoutSectionTitle.setBackgroundAttr(R.attr.itemBg)
                }
            }
        }
        vLayoutSectionTitle.setOnClickListener(onClickListener)
        vSectionIcon.setOnClickListener(onClickListener)
    }

    /**
     * Empty here; it is open so a subclass can fill the section from an order.
     */
    open fun setOrder(order: Order?) {}
}
