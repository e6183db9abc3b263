/*
 * Binds one ActiveStockItem into a list row, filling the first source tag, a time in the market's
 * own time zone, the name with its region icon, signed percent changes, a tag coloured by
 * direction and an optional article title. Clicking the row records page-position and behaviour
 * tracking, then opens stock detail. It passes the contracts of every item in the adapter so the
 * detail screen can switch between them. When article data exists, the explanation view is
 * registered for exposure tracking under a label chosen from fromPage.
 */
package com.quaroza.stock.ui.widget

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.TimeUtil
import base.stock.tools.isNotNull
import base.stock.tools.visibleOrGone

import com.quaroza.common.ui.R
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.discovery.ActiveStockItem
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.utils.UIUtils

class ActiveStockVH @JvmOverloads constructor(
    itemView: View,
    val adapter: RecyclerArrayAdapter<ActiveStockItem, ActiveStockVH>? = null
) : RecyclerArrayAdapterViewHolder<ActiveStockItem>(itemView) {

    /**
     * Values for item.fromPage, used only to pick the exposure label; 0 and 1 get their own
     * labels, while 2 and any other value share the fallback label.
     */
    companion object {
        const val FROM_PAGE_DISCOVER = 0
        const val FROM_PAGE_STOCK = 1
        const val FROM_PAGE_STAR_LIST = 2
    }

    private val textTime: TextView = itemView.findViewById(R.id.text_time)
    private val textName: TextView = itemView.findViewById(R.id.text_name)
    private val textChange: TextView = itemView.findViewById(R.id.text_change)
    private val textCurrentChange: TextView = itemView.findViewById(R.id.text_current_change)
    private val textTag: TextView = itemView.findViewById(R.id.text_tag)
    private val textCompanyAction: TextView = itemView.findViewById(R.id.text_company_action)
    private val textExplanation: TextView = itemView.findViewById(R.id.text_explanation)

    override fun bind(item: ActiveStockItem) {
        val region = Region.fromString(item.market)

        // `let` runs on the nullable result without `?.`, so the block also runs when there are no
        // tags: it hides the view and clears its text, and a recycled row keeps no earlier item's
        // tag.
        item.sourceTags?.getOrNull(0).let {
            textCompanyAction.visibleOrGone(it != null)
            textCompanyAction.text = it

        }
        // A missing timestamp is formatted as 0 instead of being skipped. The contract built with
        // empty symbol strings is used only to read the region's time zone.
        textTime.text =
            TimeUtil.toString(item.timeStamp ?: 0L, "HH:mm:ss", IBContract("", "", region).timeZone)
        UIUtils.setRegionIconAndContent(textName, region, item.name)
        // A null quoteChange is passed on as Double.NaN, so the view is still rewritten on every
        // rebind.
        UIUtils.setChangePercentAndColor(
            textChange,
            NumberUtil.doubleToSignPercentageString(item.quoteChange ?: Double.NaN)
        )
        textTag.text = item.activeName

        textCurrentChange.text =
            "${item.marketStatus} ${NumberUtil.doubleToSignPercentageString(item.currQuoteChange ?: Double.NaN)}"
        // Direction 0 takes the colour ColorConfigs gives a negative value (-1.0) and 1 the colour
        // for a positive one. Any other value, null included, falls back to grey.
        textTag.setTextColor(
            when (item.direction) {
                0 -> ColorConfigs.getColor(-1.0)
                1 -> ColorConfigs.getColor(1.0)
                else -> ResourceUtil.getColor(R.color.grey_4f)
            }
        )
        // The listener is replaced on each bind and captures this item, so a recycled row opens
        // the item it currently shows.
        itemView.setOnClickListener {
            // unwrap font-scale and theme wrappers to reach the hosting activity
            val context = it.context
            val originalContext: Context = when (context) {
                is FontScaleContext -> context.originalContext
                is TigerThemeContext -> context.originalContext
                else -> context
            }
            (originalContext as? Activity)?.let { activity ->
                TrackPageUtils.setPagePosition(activity, { "盘中异动-个股异动信息" })
            }
            // The quick-switch list is built from adapter.data at click time, so it reflects the
            // adapter's list as it stands then. It is null when the holder was made without an
            // adapter. The wrapped context, not the unwrapped activity, starts the navigation.
            IQuoteNavigations.startStockDetail(
                it.context,
                IBContract(item.symbol, item.name),
                quickSwitch = adapter?.data?.map { IBContract(it.symbol, it.name) },
            )
            TrackUtils.onAppBehavior("热门Tab", "盘中异动-个股异动信息")
        }
        // Shown only when article data exists and the CommunityHide feature flag is false. The
        // title is set either way, so a null title clears stale text.
        textExplanation.visibleOrGone(
            item.articleItemData.isNotNull() && FeaturesConfigModel.isFalse("CommunityHide")
        )
        textExplanation.text = item.articleItemData?.title
        // The exposure target is added on every bind that has article data, including rebinds of a
        // recycled row.
        if (item.articleItemData.isNotNull()) {
            ContractTrackUtils.addExposureTarget(
                textExplanation,
                when (item.fromPage) {
                    FROM_PAGE_DISCOVER -> {
                        "行情页-发现-明星异动"
                    }
                    FROM_PAGE_STOCK -> {
                        "行情页-股票-今日异动"
                    }
                    else -> {
                        "明星异动二级页"
                    }
                },
                "资讯入口可见曝光",
                null,
                mutableMapOf()
            )
        }
    }
}
