/*
 * Binds one bulk-order contract row. It spaces the connector line by view type, fills in the time
 * and name, rebuilds coloured tag chips, and fills a grid of field values through
 * OptionParamsAdapter. A tap on the row or on any grid cell goes through onClick, which logs a
 * tracking event and then opens the option detail screen for a US option contract built from the
 * item.
 */
package com.quaroza.option.ui.active

import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.graphics.drawable.GradientDrawable

import androidx.collection.arrayMapOf

import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tools.ColorUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.widget.SimpleViewHolder

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.data.BulkOrderContract
import com.quaroza.quote.data.BulkOrderHeader
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.fullheight.FullHeightGridView

class BulkOrderHolder(itemView: View, private val isMain : Boolean) : SimpleViewHolder(itemView) {

    private val line: View = itemView.findViewById(R.id.viw_line)
    private val txtTime: TextView = itemView.findViewById(R.id.txt_time)
    private val txtName: TextView = itemView.findViewById(R.id.txt_name)
    private val layoutTags: LinearLayout = itemView.findViewById(R.id.layout_tags)
    private val gridParams: FullHeightGridView = itemView.findViewById(R.id.grid_fields)

    fun bindData(item: BulkOrderContract, headers: List<BulkOrderHeader>?) {
        // The listener is set on every bind so that it captures the item currently shown.
        itemView.setOnClickListener {
            onClick(item)
        }

        (line.layoutParams as ViewGroup.MarginLayoutParams).let {
            // The values 1, 3 and 4 are the adapter's FIRST, LAST and ONLY. FIRST gets 26dp above,
            // LAST gets 15dp below, and ONLY gets both. Every other type gets zero on both sides,
            // which also clears margins left over from a recycled holder.
            when (itemViewType) {
                1 -> {
                    it.topMargin = DensityUtil.dp2px(itemView.context, 26F)
                    it.bottomMargin = 0
                }
                3 -> {
                    it.topMargin = 0
                    it.bottomMargin = DensityUtil.dp2px(itemView.context, 15F)
                }
                4 -> {
                    it.topMargin = DensityUtil.dp2px(itemView.context, 26F)
                    it.bottomMargin = DensityUtil.dp2px(itemView.context, 15F)
                }
                else -> {
                    it.topMargin = 0
                    it.bottomMargin = 0
                }
            }
            line.layoutParams = it
        }
        txtTime.text = item.tradeTimeStamp
        txtName.text = item.contract
        // Recycled holders still carry the chips from their last item, so these are cleared before
        // new ones are added.
        layoutTags.removeAllViews()
        // Sorting keeps chip order the same from bind to bind. A null tag list leaves the
        // container empty.
        item.unusualTag?.sorted()?.forEach { tag ->
            val contextThemeWrapper = ContextThemeWrapper(itemView.context, R.style.BulkOrderTag)
            val tagView = TextView(contextThemeWrapper)
            // Tag 1 has fixed purple text. Tag 2 uses ColorConfigs.getColor(true) and any other
            // tag uses getColor(false). The two background constants swap with
            // KernelPrefs.isRedDown.
            val (textColor, bgColor) = when (tag) {
                1 -> ResourceUtil.getColor(R.color.purple_84) to ColorUtil.parseColor("#14846CFF")
                2 -> ColorConfigs.getColor(true) to if(KernelPrefs.isRedDown()) ColorUtil.parseColor("#1427C77E") else ColorUtil.parseColor("#14F25855")
                else -> ColorConfigs.getColor(false) to if(KernelPrefs.isRedDown()) ColorUtil.parseColor("#14F25855") else ColorUtil.parseColor("#1427C77E")
            }
            tagView.setTextColor(textColor)
            tagView.background = GradientDrawable().also {
                it.cornerRadius = DensityUtil.sp2px(itemView.context, 2F).toFloat()
                it.setColor(bgColor)
            }
            tagView.text = item.getTagText(tag)
            layoutTags.addView(tagView)
            (tagView.layoutParams as LinearLayout.LayoutParams).let {
                it.marginEnd = DensityUtil.dp2px(itemView.context, 4F)
                tagView.layoutParams = it
            }
        }

        // A new adapter is built on every bind, so no field list carries over from the item this
        // holder showed before.
        OptionParamsAdapter(itemView.context).let {
            it.addAllAfterClear(item.getFields(headers, isMain))
            gridParams.adapter = it
        }
        // Without this, taps that land on grid cells would not open the detail screen.
        gridParams.setOnItemClickListener { _, _, _, _ ->
            onClick(item)
        }
    }

    private fun onClick(item: BulkOrderContract) {
        // The region is fixed to US and the type to OPT. The strike is converted to a string, and
        // the right goes through OptRight.get.
        val contract = IBContract(item.symbol, "", Region.US, SecType.OPT, item.expiry, "${item.strike}", OptRight.get(item.right))
        TrackUtils.onActionClick("期权Tab", "期权异动-内容点击", arrayMapOf(
                "SymbolName" to item.symbol,
                "SymbolType" to item.type
        ))
        IQuoteNavigations.startOptionDetail(itemView.context, contract, false)
    }
}
