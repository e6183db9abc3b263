/*
 * Shows Tweet3 posts as order rows in a RecyclerView. Each row has the author's avatar, name and
 * win rate, the post digest, and a sell-to-open line with the fill price and creation time.
 * setData replaces the whole list and refreshes every row. Only the last row can show the
 * view-more control. Whether that control is visible and clickable is asked of
 * transactionOrdersShowHasMore at bind time, so the caller's answer may change between binds.
 * Tapping the avatar or the name opens the author's user page by id.
 */
package com.quaroza.stockdetail.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.invisible
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.media.ImageLoaderUtil

import com.quaroza.kernel.data.community.Tweet3
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stockdetail.R

/**
 * transactionOrdersShowHasMore is evaluated each time the last row binds. onViewMoreClick runs
 * when that row's view-more control is tapped.
 */
class OptionSellScenarioTransactionOrdersAdapter(
    val transactionOrdersShowHasMore: () -> Boolean,
    val onViewMoreClick : () -> Unit
) :
    RecyclerView.Adapter<OptionSellScenarioTransactionOrdersAdapter.ViewHolder>() {


    /**
     * setData clears this list and copies the given entries into it, so the adapter reads only its
     * own list.
     */
    private val list = mutableListOf<Tweet3>()

    fun setData(list: List<Tweet3>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_option_sell_scenario_transaction_order, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // isLast decides which row handles view-more; with a single item, that item is the last.
        val isLast = position == itemCount - 1
        holder.bind(list[position], isLast)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val avatar: ImageView = itemView.findViewById(R.id.avatar)
        private val name: TextView = itemView.findViewById(R.id.name)
        private val winRate: TextView = itemView.findViewById(R.id.win_rate)
        private val chatFirstLine: TextView = itemView.findViewById(R.id.chat_first_line)
        private val chatSecondLine: TextView = itemView.findViewById(R.id.chat_second_line)
        private val viewMore: View = itemView.findViewById(R.id.view_more)

        /**
         * The rounded background depends on no data, so it is set once per holder instead of on
         * every bind.
         */
        init {
            itemView.findViewById<View>(R.id.chart_content).background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(itemView.context, R.attr.colorA5),
                DensityUtil.dp2px(8f)
            )
        }

        fun bind(data: Tweet3, isLast: Boolean) {
            // For any row but the last, takeIf yields viewMore and it is hidden with gone. For the
            // last row, takeIf yields null and the elvis branch runs. If more orders exist, the
            // control is shown with a click handler; otherwise it is made invisible, still taking
            // space, and its listener is cleared.
            viewMore.takeIf { !isLast }?.gone()
                ?: if (transactionOrdersShowHasMore()) {
                    viewMore.visible()
                    viewMore.setOnClickListener {
                        onViewMoreClick()
                    }
                } else {
                    viewMore.invisible()
                    viewMore.setOnClickListener(null)
                }


            // Both branches use the ic_head placeholder; a null or empty avatar URL is passed as
            // null rather than as an empty string.
            if (!data.author?.avatar.isNullOrEmpty()) {
                ImageLoaderUtil.displayRoundImageWithHolder(
                    data.author?.avatar,
                    avatar,
                    R.drawable.ic_head
                )
            } else {
                ImageLoaderUtil.displayRoundImageWithHolder(
                    null,
                    avatar,
                    R.drawable.ic_head
                )
            }
            avatar.setOnClickListener {
                // A missing author or id gives an empty string, which is still passed to
                // enterUserMainPage.
                val id = data.author?.id ?: ""
                enterUserMainPage(id)

            }
            name.text = data.author?.name ?: ""
            name.setOnClickListener {
                val id = data.author?.id ?: ""
                enterUserMainPage(id)
            }

            // A present rate is formatted to 2 decimals by NumberUtil with "%" appended; a null
            // author or rate gives "--".
            val winRationPercentage =
                data.author?.winRationPercentage?.let { "${NumberUtil.formatNumber(it, 2)}%" }
                    ?: "--"
            val winRate = "${ResourceUtil.getString(R.string.mobile_comm_common_win_rate)}: $winRationPercentage"
            // Only a real percentage is coloured with colorB30; the "--" placeholder leaves the
            // whole label uncoloured.
            this.winRate.text = if (winRationPercentage == "--"){
                winRate
            }else{
                StringUtil.getColorTextSpannable(winRate, ResourceUtil.getColorFromTheme(itemView.context, R.attr.colorB30), false,
                    winRationPercentage, false
                )
            }
            // A null digest shows as blank. On the next line, a createTime of 0 leaves the time
            // blank, and the time is multiplied by 1000 for milliseconds. A time in the current
            // year drops the year from the format.
            chatFirstLine.text = data.digest?: ""
            // createTime is in seconds
            chatSecondLine.text = "${ResourceUtil.getString(R.string.mobile_comm_common_sell_to_open)} @ ${data.orderData?.avgFillPrice}   ${
                data.orderData?.createTime?.let {
                    if (it == 0L) "" else TimeUtil.toString(
                        1000 * it,
                        if (TimeUtil.isInSameYear(1000 * it, System.currentTimeMillis())) {
                            "MM/dd HH:mm"
                        } else {
                            "MM/dd/yyyy HH:mm"
                        }
                    )
                }
            }"
        }

        /**
         * Shared by the avatar and name click listeners; it starts the profile screen from the
         * item view's context.
         */
        private fun enterUserMainPage(id: String) {
            ICommunityNavigations.startStarInvestorUserInfo(itemView.context, id, null)
        }
    }

}
