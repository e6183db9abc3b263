/*
 * Binds one hot-trade ranking entry into a RecyclerView row. It works out the entry's overall rank
 * from the page and row position, colours the first three ranks, shows the change rate, and fills
 * a buy/sell bar for non-fund regions. A click opens either a fund detail page or a stock detail
 * page and sends tracking events. `region` and `page` are mutable, and the click handler reads
 * `region` when the click happens, so a later change to `region` affects rows that are already
 * bound.
 */
package base.stock.trade.ui

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.trade.data.HotTradeRankItem
import base.stock.trade.data.HotTradeRankList

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IFundNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.widget.HedgingBar
import com.quaroza.stock.utils.UIUtils

class RankListItemHolder(
    var region: Region?,
    var page: Int,
    itemView: View,
    val adapter: RankListAdapter
) : RecyclerView.ViewHolder(itemView) {
    private val rank: TextView = itemView.findViewById(R.id.text_rank)
    private val name: TextView = itemView.findViewById(R.id.text_name)
    private val ratio: TextView = itemView.findViewById(R.id.text_ratio)
    private val buyRatio: TextView = itemView.findViewById(R.id.text_buy_ratio)
    private val sellRatio: TextView = itemView.findViewById(R.id.text_sell_ratio)
    private val hedgingBar: HedgingBar = itemView.findViewById(R.id.hedging_bar)
    private val layoutBar: LinearLayout = itemView.findViewById(R.id.layout_bar)

    /**
     * A null item leaves the row untouched, so a recycled view keeps whatever content it showed
     * before.
     */
    fun bind(item: HotTradeRankItem?, position: Int, isRthPre: Boolean) {
        item?.run {
            // The zero-based index across all pages. With a PAGE_SIZE of 20, for example, page 1
            // and position 4 give 24, which is displayed as rank "25".
            val pos = page * HotTradeRankList.PAGE_SIZE + position
            rank.text = (pos + 1).toString()
            // The colour is chosen by comparing the rank text, so only overall ranks 1 to 3 get
            // their own colours. All other ranks share colorB3.
            val tint = when (rank.text) {
                "1" -> base.stock.R.attr.colorB7
                "2" -> base.stock.R.attr.colorB9
                "3" -> base.stock.R.attr.colorB10
                else -> base.stock.R.attr.colorB3
            }

            rank.setTextColor(ResourceUtil.getColorFromTheme(itemView.context, tint))

            // The qualified `this` picks the holder's TextView, while the plain `this.name` is the
            // item's name.
            this@RankListItemHolder.name.text = this.name

            // Uses the hour-trading change rate only when isRthPre is true and that data exists.
            // Otherwise it uses the item's own changeRate.
            if (isRthPre && item.hourTrading != null) {
                UIUtils.setRatioWithColor(ratio, item.hourTrading!!.changeRate)
            } else {
                UIUtils.setRatioWithColor(ratio, changeRate)
            }

            // A null region counts as non-fund here, so the bar is shown.
            if (region?.isFund() == true) {
                layoutBar.gone()
            } else {
                layoutBar.visible()
                buyRatio.text = buyRatioString
                // Buy text and the bar's left side use the getColor(1.0) colour, and sell text and
                // the right side use the getColor(-1.0) colour, so each side matches its own part
                // of the bar.
                buyRatio.setTextColor(ColorConfigs.getColor(1.0))
                sellRatio.text = sellRatioString
                sellRatio.setTextColor(ColorConfigs.getColor(-1.0))
                hedgingBar.setColor(ColorConfigs.getColor(1.0), ColorConfigs.getColor(-1.0))
                hedgingBar.leftValue = buyOrderRate.toFloat()
                hedgingBar.rightValue = sellOrderRate.toFloat()
            }

            // The listener is set again on every bind and captures the current item. A click does
            // nothing if region is null at click time.
            itemView.setOnClickListener {
                if (region != null) {
                    // A fund entry with an empty code falls through to the stock-detail branch.
                    if (region!!.isFund() && !TextUtils.isEmpty(this.code)) {
                        TrackUtils.onActionClick(
                            HotTradeRankPagerAdapter.trackPage,
                            "热门交易榜fund内容点击"
                        )
                        IFundNavigations.startFundDetailPage(itemView.context, code, currency)
                    } else {
                        // unwrap font-scale / theme wrappers to reach the hosting activity
                        val activity = itemView.context.let {
                            // Removes the font-scale or theme wrapper by one level only before
                            // testing for an Activity.
                            when (it) {
                                is FontScaleContext -> it.originalContext
                                is TigerThemeContext -> it.originalContext
                                else -> it
                            }
                        }.let {
                            if (Activity::class.java.isAssignableFrom(it.javaClass)) {
                                it as? Activity
                            } else null
                        }
                        // The page position is set only when an Activity was found. The click
                        // tracking and navigation below still run without one.
                        activity?.let {
                            TrackPageUtils.setPagePosition(it, { HotTradeRankPagerAdapter.trackPage })
                        }
                        TrackUtils.onActionClick(
                            HotTradeRankPagerAdapter.trackPage,
                            "热门交易榜" + region?.name + "内容点击"
                        )
                        // The quick-switch list is built from the adapter's full data when the
                        // click happens, not when the row is bound.
                        IQuoteNavigations.startStockDetail(
                            itemView.context,
                            this.toContract(region!!),
                            quickSwitch = adapter.data.map { IBContract(it.symbol, it.name) })
                    }
                    // This label is sent after either branch. Regions other than US and HK, funds
                    // included, get the final label.
                    val pageStr = when {
                        region!!.isUs() -> {
                            "热门交易榜单-美股榜单点击进入个股详情"
                        }
                        region!!.isHk() -> {
                            "热门交易榜单-港股榜单点击进入个股详情"
                        }
                        else -> {
                            "热门交易榜单-港股榜单点击进入基金详情"
                        }
                    }
                    TrackUtils.onAppBehavior("热门Tab", pageStr)
                }
            }
        }
    }
}
