/*
 * Draws a horizontally scrollable row of asset-allocation entries, each with a coloured marker, a
 * label and its share of the total value. setData grows a pool of inflated item views to the list
 * size, fills the leading ones and hides the rest. The pool never shrinks, so a shorter list just
 * leaves extra rows hidden. Each ViewHolder turns one AssetAllocation plus the precomputed sum
 * into text and a theme colour.
 */
package com.quaroza.stock.pnl

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.data.contract.SecType
import base.stock.tiger.trade.data.omnibus.AssetAllocation
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable

class AssetProportionView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0) :
        HorizontalScrollView(context, attrs, defStyleAttr) {
    private val container: LinearLayout = LinearLayout(context)
    /**
     * Holders kept in the same order as their views in container.
     */
    private val itemViews: MutableList<ViewHolder> = mutableListOf()

    init {
        addView(container)
        container.orientation = LinearLayout.HORIZONTAL
    }

    fun setData(data: List<AssetAllocation>?) {
        ensureItemViewsCapacity(data?.size ?: 0)
        // The total of all values is the denominator for every share; with values 30 and 70 it is
        // 100.
        val sum = (data?.fold(0.0) { acc, asset -> acc + asset.value }) ?: 0.0
        itemViews.forEachIndexed { index: Int, itemView: ViewHolder ->
            val assetAllocation: AssetAllocation? = data?.getOrNull(index)
            if (assetAllocation != null) {
                itemView.setData(assetAllocation, sum)
                itemView.itemView.visible()
            } else {
                itemView.itemView.gone()
            }
        }
    }

    private fun ensureItemViewsCapacity(size: Int) {
        // repeat does nothing for a zero or negative count, so views are added only when the list
        // outgrew the pool.
        repeat(size - itemViews.size) {
            val view = ViewUtil.newInstance(this, R.layout.layout_pnl_analysis_asset_proportion_item)
            itemViews.add(ViewHolder(view))
            container.addView(view)
        }
    }

    /**
     * Inner so it can read the outer view's context for theme colours.
     */
    inner class ViewHolder(val itemView: View) {
        val vKey: TextView = itemView.findViewById(R.id.proportion_key)
        val vValue: TextView = itemView.findViewById(R.id.proportion_value)
        val vColor: ImageView = itemView.findViewById(R.id.proportion_color)

        fun setData(data: AssetAllocation?, sum: Double) {
            val type = data?.type
            // Options get a combined options/warrants label and OTHER_SEC_TYPE the generic others
            // label. Any other type shows its SecType string or, failing a match, the raw type.
            when (type) {
                SecType.OPT.name -> {
                    vKey.text = "${ResourceUtil.getString(R.string.common_options)}/${ResourceUtil.getString(R.string.common_warrantscbbcs)}"
                }
                OTHER_SEC_TYPE -> {
                    vKey.text = ResourceUtil.getString(R.string.mobile_comm_common_others)
                }
                else -> {
                    vKey.text = SecType.get(data?.type, null)?.secString ?: data?.type
                }
            }

            // A zero sum leaves the share blank instead of dividing by zero; with a sum of 100, a
            // value of 30 passes 0.3 to the formatter.
            vValue.text = if (sum == 0.0) "" else NumberUtil.doubleToPercentageString((data?.value ?: 0.0) / sum)

            // STK, FUT and CC share one colour, and unlisted types fall back to a single default.
            val color = when (type) {
                SecType.STK.name,
                SecType.FUT.name,
                SecType.CC.name -> {
                    ResourceUtil.getColorFromTheme(context, R.attr.colorB4)
                }
                SecType.OPT.name -> ResourceUtil.getColorFromTheme(context, R.attr.colorB9)
                SecType.CASH.name -> ResourceUtil.getColorFromTheme(context, R.attr.colorB25)
                SecType.FUND.name -> ResourceUtil.getColorFromTheme(context, R.attr.colorB15)
                else -> ResourceUtil.getColorFromTheme(context, R.attr.colorB17)
            }
            vColor.setImageDrawable(RoundedRectColorDrawable(color, DensityUtil.dp2px(99F)))
        }
    }

    companion object {
        const val OTHER_SEC_TYPE = "[OTHER]"
    }
}
