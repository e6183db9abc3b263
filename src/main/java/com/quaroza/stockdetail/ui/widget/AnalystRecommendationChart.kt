/*
 * Draws analyst recommendation shares as a vertical stack of rows, one per rating from strong buy
 * to strong sell, each with a label, a bar and a rounded percentage. setRecommendationData stores
 * the data and calls update, which rebuilds every row from typeList. Each rating is a localized
 * string, and the when-lookups match it by value to get its share, bar drawable, highlight color
 * and circle drawable. Buy-side and sell-side styles swap when KernelPrefs.isRedDown() is true.
 * Bar widths are scaled against the largest share found by getMaxType.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.isNull

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.quote.RecommendationResponse.RecommendationData
import com.quaroza.stockdetail.R

import kotlin.math.roundToInt

class AnalystRecommendationChart : LinearLayout {
    constructor(context: Context) : super(context) { orientation = VERTICAL }

    /**
     * Stays null until setRecommendationData runs; getPercent returns 0.0 for every rating while
     * it is null.
     */
    private var data: RecommendationData? = null

    /**
     * Fixes the top-to-bottom row order; each entry must equal a string matched in the
     * when-lookups below, because those lookups compare by string value.
     */
    private val typeList: List<String> = listOf(
        ResourceUtil.getString(R.string.mobile_comm_common_strongbuy),
        ResourceUtil.getString(R.string.mobile_comm_common_buy2),
        ResourceUtil.getString(R.string.mobile_comm_common_hold),
        ResourceUtil.getString(R.string.mobile_comm_common_sell2),
        ResourceUtil.getString(R.string.mobile_comm_common_strongsell)
    )

    /**
     * Returns the rating's share as a fraction; update multiplies it by 100 for display, and an
     * unmatched string yields 0.0.
     */
    private fun getPercent(type: String) = when (type) {
        ResourceUtil.getString(R.string.mobile_comm_common_strongbuy) -> {
            if (data != null) data!!.strongBuy else 0.0
        }
        ResourceUtil.getString(R.string.mobile_comm_common_buy2) -> {
            if (data != null) data!!.buy else 0.0
        }
        ResourceUtil.getString(R.string.mobile_comm_common_hold) -> {
            if (data != null) data!!.hold else 0.0
        }
        ResourceUtil.getString(R.string.mobile_comm_common_sell2) -> {
            if (data != null) data!!.sell else 0.0
        }
        ResourceUtil.getString(R.string.mobile_comm_common_strongsell) -> {
            if (data != null) data!!.strongSell else 0.0
        }
        else -> 0.0
    }

    /**
     * When isRedDown is true, strong buy and strong sell trade drawables, and so do buy and sell;
     * hold keeps one style either way.
     */
    private fun getDrawable(type: String) = when (type) {
        ResourceUtil.getString(R.string.mobile_comm_common_strongbuy) -> {
            if (KernelPrefs.isRedDown()) R.drawable.bg_analyst_sell_bar
            else R.drawable.bg_analyst_recommend_bar
        }
        ResourceUtil.getString(R.string.mobile_comm_common_buy2) -> {
            if (KernelPrefs.isRedDown()) R.drawable.bg_analyst_underperform_bar
            else R.drawable.bg_analyst_buy_bar
        }
        ResourceUtil.getString(R.string.mobile_comm_common_hold) -> {
            R.drawable.bg_analyst_hold_bar
        }
        ResourceUtil.getString(R.string.mobile_comm_common_sell2) -> {
            if (!KernelPrefs.isRedDown()) R.drawable.bg_analyst_underperform_bar
            else R.drawable.bg_analyst_buy_bar
        }
        ResourceUtil.getString(R.string.mobile_comm_common_strongsell) -> {
            if (!KernelPrefs.isRedDown()) R.drawable.bg_analyst_sell_bar
            else R.drawable.bg_analyst_recommend_bar
        }
        else -> R.drawable.bg_analyst_default_bar
    }

    /**
     * Returns a color resource id rather than a resolved color; update resolves it with
     * ResourceUtil.getColor. It uses the same side-swapping rule as getDrawable.
     */
    fun getColor(type: String) = when (type) {
        ResourceUtil.getString(R.string.mobile_comm_common_strongbuy) -> {
            if (KernelPrefs.isRedDown()) R.color.color_b6_blue
            else R.color.orange_f25
        }
        ResourceUtil.getString(R.string.mobile_comm_common_buy2) -> {
            if (KernelPrefs.isRedDown()) R.color.green_91
            else R.color.orange_f62
        }
        ResourceUtil.getString(R.string.mobile_comm_common_hold) -> {
            R.color.orange_fe9
        }
        ResourceUtil.getString(R.string.mobile_comm_common_sell2) -> {
            if (!KernelPrefs.isRedDown()) R.color.green_91
            else R.color.orange_f62
        }
        ResourceUtil.getString(R.string.mobile_comm_common_strongsell) -> {
            if (!KernelPrefs.isRedDown()) R.color.color_b6_blue
            else R.color.orange_f25
        }
        else -> R.color.orange_fe9
    }

    /**
     * Follows the same mapping as getDrawable but for circle drawables, and falls back to the hold
     * circle for an unmatched string.
     */
    fun getCircleDrawable(type: String) = when (type) {
        ResourceUtil.getString(R.string.mobile_comm_common_strongbuy) -> {
            if (KernelPrefs.isRedDown()) R.drawable.bg_analyst_sell_circle
            else R.drawable.bg_analyst_recommend_circle
        }
        ResourceUtil.getString(R.string.mobile_comm_common_buy2) -> {
            if (KernelPrefs.isRedDown()) R.drawable.bg_analyst_underperform_circle
            else R.drawable.bg_analyst_buy_circle
        }
        ResourceUtil.getString(R.string.mobile_comm_common_hold) -> {
            R.drawable.bg_analyst_hold_circle
        }
        ResourceUtil.getString(R.string.mobile_comm_common_sell2) -> {
            if (!KernelPrefs.isRedDown()) R.drawable.bg_analyst_underperform_circle
            else R.drawable.bg_analyst_buy_circle
        }
        ResourceUtil.getString(R.string.mobile_comm_common_strongsell) -> {
            if (!KernelPrefs.isRedDown()) R.drawable.bg_analyst_sell_circle
            else R.drawable.bg_analyst_recommend_circle
        }
        else -> R.drawable.bg_analyst_hold_circle
    }

    /**
     * Holds the winning rating string together with its share.
     */
    inner class MaxType(val maxType: String, val maxPercent: Double)

    /**
     * Checks ratings in typeList order and replaces the leader only on a strict <, so a tie keeps
     * the earlier rating; strongBuy 0.4, buy 0.4, hold 0.2 gives strong buy with 0.4.
     */
    private fun getMaxType(data: RecommendationData): MaxType {
        var maxType = ResourceUtil.getString(R.string.mobile_comm_common_strongbuy)
        var maxPercent = data.strongBuy
        if (data.strongBuy < data.buy) {
            maxType = ResourceUtil.getString(R.string.mobile_comm_common_buy2)
            maxPercent = data.buy
        }
        if (maxPercent < data.hold) {
            maxType = ResourceUtil.getString(R.string.mobile_comm_common_hold)
            maxPercent = data.hold
        }
        if (maxPercent < data.sell) {
            maxType = ResourceUtil.getString(R.string.mobile_comm_common_sell2)
            maxPercent = data.sell
        }
        if (maxPercent < data.strongSell) {
            maxType = ResourceUtil.getString(R.string.mobile_comm_common_strongsell)
            maxPercent = data.strongSell
        }
        return MaxType(maxType, maxPercent)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    /**
     * Every call replaces the stored data and rebuilds all rows.
     */
    fun setRecommendationData(recommendationData: RecommendationData) {
        data = recommendationData
        update()
    }

    private fun update() {
        if (data.isNull()) {
            return
        }
        // Clears the old rows so that repeated updates don't append a second set.
        removeAllViews()
        val data = this.data!!
        val maxType = getMaxType(data)
        for (type in typeList) {
            // Passing the parent with attachToRoot false gives the row layout params that match
            // this layout, and addView attaches it at the end of each iteration.
            val view = LayoutInflater.from(context).inflate(R.layout.item_analyst_chart, this, false)
            val name = view.findViewById<TextView>(R.id.tv_analyst_chart_type)
            val percentBar = view.findViewById<View>(R.id.view_analyst_percent)
            val percentNum = view.findViewById<TextView>(R.id.tv_analyst_chart_percent)
            name.text = type
            percentBar.background = ResourceUtil.getDrawable(getDrawable(type))
            // A share of 0.456 becomes 45.6, rounds to 46 and shows "46%".
            percentNum.text = "${(getPercent(type) * 100).roundToInt()}%"
            // Only the row whose string equals data.label takes the rating's color; every row is
            // freshly inflated, so the others keep the item layout's colors.
            if (type == this.data!!.label) {
                name.setTextColor(ResourceUtil.getColor(getColor(type)))
                percentNum.setTextColor(ResourceUtil.getColor(getColor(type)))
            }

            // Bars are scaled relative to the largest share
            val params = percentBar.layoutParams
            // The leading row keeps its full layout width only when its share is exactly 1.0,
            // otherwise it gets 85% of that width.
            if (type == maxType.maxType) {
                if (maxType.maxPercent == 1.0) {
                    params.width = params.width
                } else {
                    params.width = (params.width * 0.85).toInt()
                }
            } else {
                // Other rows scale to their share of the leader; with a width of 200, a leader at
                // 0.5 and a share of 0.25, the result is 200 * 0.85 * 0.25 / 0.5 = 85.
                params.width = (params.width * 0.85 * getPercent(type) / maxType.maxPercent).toInt()
            }
            // Assigning the params back applies the new width to the bar.
            percentBar.layoutParams = params
            addView(view)
        }
    }
}
