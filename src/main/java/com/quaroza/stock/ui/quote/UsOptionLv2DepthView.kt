/*
 * Shows a two-sided order book for one option contract as two lists, asks and bids, inside a
 * scroll view with sticky headers. Each update from onLoadFinished is ignored until updateContract
 * has stored a contract, then both sides are re-sorted in place and the adapters are notified.
 * Each OptionAdapter keeps a reference to one of the view's mutable lists, so the lists must be
 * refilled rather than replaced. While binding, the adapter compares each row with the last row it
 * bound for the same code and briefly tints the row on a change.
 */
package com.quaroza.stock.ui.quote

import android.content.Context
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.config.ColorConfigs
import base.stock.tools.format
import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.sticky.StickyHeaderScrollView
import com.quaroza.stock.ui.widget.SimpleAutoSizeTextView
import com.quaroza.stock.utils.UIUtils

class UsOptionLv2DepthView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    IMarketGroupOrderBook {

    private val layoutScroller  by lazy { findViewById<StickyHeaderScrollView>(R.id.layout_us_option_scroller) }
    private val bidTitle by lazy { findViewById<TextView>(R.id.txt_ask_title) }
    private val askTitle by lazy { findViewById<TextView>(R.id.txt_bid_title) }
    private val layoutAskList by lazy {  findViewById<RecyclerView>(R.id.layout_ask_list) }
    private val layoutBidList by lazy {findViewById<RecyclerView>(R.id.layout_bid_list)  }
    private val askAdapterList: MutableList<MarketAskBidTape.Item> = mutableListOf()
    private val bidAdapterList: MutableList<MarketAskBidTape.Item> = mutableListOf()
    private var askAdapter: OptionAdapter? = null
    private var bidAdapter: OptionAdapter? = null
    private var firstScroll  = true

    // Higher price first; equal prices ordered by ascending volume
    private val askValidComparator: Comparator<MarketAskBidTape.Item> =
        Comparator { o1, o2 ->
            if (o1.price == o2.price) {
                if (o1.volume == o2.volume) 0 else (o1.volume - o2.volume).toInt()
            } else {
                ((o2.price - o1.price) * 1000).toInt()
            }
        }

    /**
     * The setter passes each new value to any adapter already created, so price colours use the
     * latest value on the next bind.
     */
    var preClose: Double = 0.0
        set(value) {
            field = value
            askAdapter?.preClose = field
            bidAdapter?.preClose = field
        }

    init {
        // The layout is inflated before the lazy views are first read, so their findViewById calls
        // can find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.widget_us_option_lv2_depth, this)

        // The view found under txt_ask_title gets the ask string, and the view found under
        // txt_bid_title gets the bid string.
        bidTitle.text = ResourceUtil.getString(R.string.common_ask)
        askTitle.text = ResourceUtil.getString(R.string.common_bid)
    }

    /**
     * Runs only after updateContract has stored a contract. An empty ask or bid side leaves that
     * side's previous rows in place.
     */
    override fun onLoadFinished(data: MarketAskBidTape) {
        if (contract == null) {
            return
        }


        if(data.isInvalidData(contract!!)) return

        val optionDetail = KernelService.quoteService.getOptionDetail(contract!!.key)
        preClose = optionDetail?.preClose ?: 0.0

        if(!CollectionUtil.isEmpty(data.ask)) {
            askAdapterList.clear()
            // Rows with zero volume keep their incoming order and go above the priced asks, which
            // are sorted from the highest price down.
            val askPartition = data.ask!!.partition { it.volume == 0.0 }
            askAdapterList.addAll(askPartition.first)
            askAdapterList.addAll(askPartition.second.sortedWith(askValidComparator))

            // The adapter is built once around askAdapterList. Later updates reach the screen only
            // through the notify calls below. The pool limits for both lists are set here, once.
            if(askAdapter == null) {
                askAdapter = OptionAdapter(askAdapterList, preClose, true)
                layoutAskList.adapter = askAdapter
                layoutAskList.recycledViewPool.setMaxRecycledViews(0, 20)
                layoutBidList.recycledViewPool.setMaxRecycledViews(0, 20)
            }
        }

        if(!CollectionUtil.isEmpty(data.bid)) {
            bidAdapterList.clear()
            val tempList = mutableListOf<MarketAskBidTape.Item>()
            // Example: bids (1.10, 5), (1.20, 3), (1.10, 8) sort to (1.10, 5), (1.10, 8), (1.20,
            // 3). Reversed, that becomes (1.20, 3), (1.10, 8), (1.10, 5). Zero-volume rows follow
            // at the end.
            val bidPartition = data.bid!!.partition { it.volume == 0.0 }
            tempList.addAll(bidPartition.second.sortedWith(
                compareBy({it.price}, {it.volume})
            ))
            tempList.reverse()
            bidAdapterList.addAll(tempList)
            bidAdapterList.addAll(bidPartition.first)

            if(bidAdapter == null) {
                bidAdapter = OptionAdapter(bidAdapterList, preClose, false)
                layoutBidList.adapter = bidAdapter
            }
        }

        // Only the first update posts a scroll, so later updates keep the user's position. The
        // offset is read in the posted block, after layout, when height is known.
        layoutScroller.takeIf { firstScroll }?.post {
            firstScroll = false
            layoutScroller.scrollTo(0, DensityUtil.dp2px(340.0f) - height / 2)
        }

        // Both lists may already have been refilled above. The adapters are told only when
        // data.isNonNull holds.
        if(data.isNonNull) {
            askAdapter?.notifyDataSetChanged()
            bidAdapter?.notifyDataSetChanged()
        }
    }

    private var contract: IBContract? = null
    /**
     * Callers must call this before onLoadFinished, or every update is dropped.
     */
    override fun updateContract(contract: IBContract, size: Int) {
        super.updateContract(contract, size)
        this.contract = contract
    }

    /**
     * data is the same list object that the view refills. isAsk selects which shimmer map this
     * adapter uses.
     */
    class OptionAdapter(val data: List<MarketAskBidTape.Item>, var preClose: Double, private var isAsk: Boolean) : RecyclerView.Adapter<OptionHolder>() {

        private val isLightMode = ThemeManager.isLightMode()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
            return OptionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_us_option_lv2, parent, false))
        }

        override fun onBindViewHolder(holder: OptionHolder, position: Int) {
            val item = data[position]

            holder.txtName.text = item.code
            // A zero-volume row shows dashes and tertiary colours, and is not coloured against
            // preClose.
            holder.txtPrice.text = if(item.volume == 0.0) "--" else item.price.format(2)
            holder.txtVolume.text = if(item.volume == 0.0) "--" else item.volume.toInt().toString()
            holder.txtVolume.setTextColor(if(item.volume == 0.0) ResourceUtil.getColorFromTheme(holder.itemView.context, android.R.attr.textColorTertiary) else ResourceUtil.getColorFromTheme(holder.itemView.context, android.R.attr.textColorPrimary))

            if(item.volume == 0.0) {
                holder.txtPrice.setTextColor(ResourceUtil.getColorFromTheme(holder.itemView.context, android.R.attr.textColorTertiary))
            }else if(item.price > preClose) {
                holder.txtPrice.setTextColor(ColorConfigs.getRiseColor())
            }else if(item.price < preClose) {
                holder.txtPrice.setTextColor(ColorConfigs.getDownColor())
            }else {
                holder.txtPrice.setTextColor(ColorConfigs.getDefaultColor())
            }

            // A row flashes only when an earlier bind left an entry for the same code and
            // getShimmerColor returns a non-zero colour. A larger value is passed in dark mode
            // than in light mode. Storing the item afterwards means a rebind with unchanged data
            // does not flash.
            if(isAsk) {
                val oldItem = askShimmerMap[item.code]
                val color = getShimmerColor(item, oldItem)

                if (color != 0) {
                    UIUtils.shimmerBg(
                        holder.txtName.parent as  View,
                        if(isLightMode) 76 else 102,
                        color)
                }
                askShimmerMap[item.code] = item
            }else {
                val oldItem = bidShimmerMap[item.code]
                val color = getShimmerColor(item, oldItem)

                if (color != 0) {
                    UIUtils.shimmerBg(
                        holder.txtName.parent as  View,
                        if(isLightMode) 76 else 102,
                        color)
                }
                bidShimmerMap[item.code] = item
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * Each map holds the last item bound for each code. It lives as long as the adapter,
         * across data updates.
         */
        private var askShimmerMap = ArrayMap<String, MarketAskBidTape.Item>()
        private var bidShimmerMap = ArrayMap<String, MarketAskBidTape.Item>()

        /**
         * A price change decides the colour before any volume change. Example: old (1.20, 5) and
         * new (1.20, 8) give the rise colour. It returns 0 when there is no earlier item or
         * nothing changed.
         */
        private fun getShimmerColor(item1: MarketAskBidTape.Item, item2: MarketAskBidTape.Item?): Int {
            if(item2 != null) {
                if (item1.price > item2.price) {
                    return ColorConfigs.getRiseColor()
                }
                if (item1.price < item2.price) {
                    return ColorConfigs.getDownColor()
                }
                if (item1.volume > item2.volume) {
                    return ColorConfigs.getRiseColor()
                }
                if (item1.volume < item2.volume) {
                    return ColorConfigs.getDownColor()
                }
            }
            return 0
        }
    }

    /**
     * The parent of txtName is the view that onBindViewHolder tints.
     */
    class OptionHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val txtName : TextView = itemView.findViewById(R.id.txt_name)
        val txtPrice : SimpleAutoSizeTextView = itemView.findViewById(R.id.txt_price)
        val txtVolume : SimpleAutoSizeTextView = itemView.findViewById(R.id.txt_volume)
    }

}
