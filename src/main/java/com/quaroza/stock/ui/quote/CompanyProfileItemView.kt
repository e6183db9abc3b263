/*
 * Shows one label–value row in two weighted columns. The constructor inflates the layout and reads
 * the styled attributes for title, colours, weights (default 3 and 7) and gap. It then assigns
 * content to itself so that the setter sets up both columns. Every content assignment reapplies
 * the stored weights, so values set through setWeight also hold for later updates.
 */
package com.quaroza.stock.ui.quote

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.lazyFind
import com.quaroza.common.ui.R

class CompanyProfileItemView : LinearLayout {

    private val txtLeft: TextView by lazyFind(this, R.id.txt_left)
    private val txtRight: TextView by lazyFind(this, R.id.txt_right)

    private var leftWeight = 1f
    private var rightWeight = 1f
    private var gap = -1f
    /**
     * Kept so the content setter can restore the configured colour after a placeholder has
     * switched the text to the theme's primary colour.
     */
    private var rightTextColor = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_company_profile, this, true)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CompanyProfileItemView)
        var title = ta.getString(R.styleable.CompanyProfileItemView_left_text)
        // drop a trailing colon from the title
        title?.takeIf { it.endsWith(":") }?.let {
            title = it.substring(0, it.length - 1)
        }
        txtLeft.text = title
        txtLeft.setTextColor(ta.getColor(R.styleable.CompanyProfileItemView_left_text_color,
                ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)))
        rightTextColor = ta.getColor(R.styleable.CompanyProfileItemView_right_text_color,
                ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
        txtRight.setTextColor(rightTextColor)
        leftWeight = ta.getFloat(R.styleable.CompanyProfileItemView_left_weight, 3f)
        rightWeight = ta.getFloat(R.styleable.CompanyProfileItemView_right_weight, 7f)
        // The gap defaults to 3dp converted to pixels and becomes the start margin of the right
        // text, separating the two columns.
        gap = ta.getDimension(R.styleable.CompanyProfileItemView_gap, DensityUtil.dp2px(3f).toFloat())
        (txtRight.layoutParams as LinearLayout.LayoutParams).apply {
            marginStart = gap.toInt()
            txtRight.layoutParams = this
        }
        ta.recycle()
        // The self-assignment runs the setter on the initial empty value, which shows "--" and
        // applies the attribute weights with width 0.
        content = content
        orientation = LinearLayout.HORIZONTAL
    }

    fun setWeight(leftWeight: Float, rightWeight: Float) {
        // The weights are stored as well as applied, because the content setter rewrites both
        // layouts from these fields.
        this.leftWeight = leftWeight
        (txtLeft.layoutParams as LinearLayout.LayoutParams).apply {
            width = 0
            weight = leftWeight
            txtLeft.layoutParams = this
        }

        this.rightWeight = rightWeight
        (txtRight.layoutParams as LinearLayout.LayoutParams).apply {
            width = 0
            weight = rightWeight
            txtRight.layoutParams = this
        }
        invalidate()
    }

    var content: CharSequence? = ""
        set(value) {
            field = value
            // Null, empty text and the literal "null" all show the "--" placeholder in the theme's
            // primary colour instead of the configured right colour.
            if (value == null || TextUtils.isEmpty(value) || value == "null") {
                txtRight.text = "--"
                txtRight.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
            } else {
                txtRight.text = value
                txtRight.setTextColor(rightTextColor)
            }

            (txtLeft.layoutParams as LinearLayout.LayoutParams).apply {
                width = 0
                weight = leftWeight
                txtLeft.layoutParams = this
            }
            (txtRight.layoutParams as LinearLayout.LayoutParams).apply {
                width = 0
                weight = rightWeight
                txtRight.layoutParams = this
            }
        }
}
