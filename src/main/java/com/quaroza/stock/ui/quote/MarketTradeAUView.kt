/*
 * Renders a level-two order book as two expandable lists, one for bids and one for asks. Each
 * group row is one price level, and its children are the individual volumes queued at that price.
 * New data arrives through onLoadFinished and is handed to each adapter, which buffers it and
 * applies it on the UI thread at most once per second from its own timer, flashing rows whose
 * volume changed. Each list keeps at most one level expanded, tracked by price so the expansion
 * follows the level when rows shift. A scroll listener swaps pinned header rows, and onPause stops
 * both adapter timers.
 */
package com.quaroza.stock.ui.quote

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.interfaces.MarketTradeItemClickListener3
import com.quaroza.stock.ui.widget.ShimmerLayout
import com.quaroza.stock.utils.UIUtils

import java.util.Timer
import java.util.TimerTask

/**
 * 澳股LII盘口，按档位分组
 */
class MarketTradeAUView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), View.OnClickListener, IMarketGroupOrderBook {
    
    /**
     * Both lists sit inside one scroll view with the view-more row between them, which the scroll
     * listener and the first centring scroll rely on.
     */
    private val listViewBid: ExpandableListView
    private val listViewAsk: ExpandableListView
    /**
     * Shared with both adapters and told which price level was expanded, with true for the bid
     * side and false for the ask side.
     */
    private var itemClickListener: MarketTradeItemClickListener3? = null
    /**
     * Both adapters are built with detailPage set to false, so they inflate the compact row
     * layouts and never show the expand icon.
     */
    private val bidAdapter:AUTradeAdapter
    private val askAdapter: AUTradeAdapter
    /**
     * Set only by updateContract; until then the view-more clicks navigate nowhere.
     */
    private var contract: IBContract? = null
    private val viewMore: TextView by lazy { findViewById(R.id.view_more) }
    private val topBidTitle: LinearLayout by lazy { findViewById(R.id.top_bid_title) }
    private val topAskTitle: LinearLayout by lazy { findViewById(R.id.top_ask_title) }
    private val topViewMore: TextView by lazy { findViewById(R.id.top_view_more) }
    private val scrollView: InnerScrollView by lazy { findViewById(R.id.scroll_view_au_trade) }
    private val emptyView: TextView by lazy { findViewById(R.id.empty_data) }
    /**
     * Reused on every scroll callback; index 1 holds the on-screen y coordinate that the scroll
     * listener compares.
     */
    private val locationOnScreenArray = IntArray(2)
    private val locationOnScreenArrayScrollView = IntArray(2)
    /**
     * Becomes true after the first delayed centring scroll, so later data loads keep the user's
     * scroll position.
     */
    private var showView: Boolean=false
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    init {
        // Inflation must come first because the list views and every lazy lookup below search this
        // view's inflated children.
        View.inflate(context, R.layout.widget_market_trade_au_layout, this)
        
        listViewBid = findViewById(R.id.bid_list)
        listViewAsk = findViewById(R.id.ask_list)
        
        bidAdapter = AUTradeAdapter(listViewBid, false)
        askAdapter = AUTradeAdapter(listViewAsk, false)
        
        listViewBid.setAdapter(bidAdapter)
        listViewAsk.setAdapter(askAdapter)
        // Expanding a bid level collapses whichever bid level was open before, so at most one
        // stays open. The match is by price, not position, because updates can move a level to
        // another row.
        listViewBid.setOnGroupExpandListener { groupPosition ->
            if (bidAdapter.expandedItem != null && bidAdapter.expandedItem?.price != bidAdapter.getGroup(groupPosition)?.price) {
                // The non-null assertion holds because the condition above checked expandedItem;
                // the index comes from a price lookup in the adapter's current rows.
                val index = findSelectedDataIndex(bidAdapter.expandedItem!!, bidAdapter.getData())
                listViewBid.collapseGroup(index)
            }
            // The item itself is remembered so that updateData and onLoadFinished can find the
            // same price again in new data.
            bidAdapter.expandedItem = bidAdapter.getGroup(groupPosition)
            bidAdapter.getGroup(groupPosition)?.let { item ->
                itemClickListener?.onMarketItemClicked(item.price, true)
            }
        }
        // Follows the same single-expansion rule as the bid list, reporting the ask side with
        // false.
        listViewAsk.setOnGroupExpandListener { groupPosition ->
            if (askAdapter.expandedItem != null && askAdapter.expandedItem?.price != askAdapter.getGroup(groupPosition)?.price) {
                val index = findSelectedDataIndex(askAdapter.expandedItem!!, askAdapter.getData())
                listViewAsk.collapseGroup(index)
            }
            askAdapter.expandedItem = askAdapter.getGroup(groupPosition)
            askAdapter.getGroup(groupPosition)?.let { item ->
                itemClickListener?.onMarketItemClicked(item.price, false)
            }
        }
        // The remembered item is cleared only when the collapsed row holds its price. A collapse
        // that updateData performs on a row now holding another price, after the level moved,
        // leaves the remembered level in place.
        listViewBid.setOnGroupCollapseListener { groupPosition ->
            if (bidAdapter.expandedItem != null && bidAdapter.expandedItem?.price == bidAdapter.getGroup(groupPosition)?.price) {
                bidAdapter.expandedItem = null
            }
        }
        listViewAsk.setOnGroupCollapseListener { groupPosition ->
            if (askAdapter.expandedItem != null && askAdapter.expandedItem?.price == askAdapter.getGroup(groupPosition)?.price) {
                askAdapter.expandedItem = null
            }
        }
        viewMore.setOnClickListener(this)
        topViewMore.setOnClickListener(this)
        emptyView.setOnClickListener(this)
        // When the view-more row's top edge scrolls above the scroll view's top edge, the pinned
        // view-more and bid title appear and the pinned ask title hides; otherwise the reverse.
        // Example: scroll view at y 300 and view-more at y 280 gives 280 < 300, so the bid title
        // is pinned.
        scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
            viewMore.getLocationOnScreen(locationOnScreenArray)
            scrollView.getLocationOnScreen(locationOnScreenArrayScrollView)
            topViewMore.visibleOrGone(locationOnScreenArray[1] < locationOnScreenArrayScrollView[1])
            topBidTitle.visibleOrGone(locationOnScreenArray[1] < locationOnScreenArrayScrollView[1])
            topAskTitle.visibleOrGone(locationOnScreenArray[1] >= locationOnScreenArrayScrollView[1])
        }
    }

    /**
     * The listener is registered only while attached and removed in onDetachedFromWindow, so the
     * tree observer stops calling it once the view leaves the window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scrollChangedListener?.let { viewTreeObserver.addOnScrollChangedListener(it) }
    }

    override fun onDetachedFromWindow() {
        scrollChangedListener?.let { viewTreeObserver.removeOnScrollChangedListener(it) }
        super.onDetachedFromWindow()
    }
    
    /**
     * Kept here for the expand callbacks and also passed to both adapters, which hand it to their
     * row holders.
     */
    fun setItemClickListener(itemClickListener: MarketTradeItemClickListener3?) {
        this.itemClickListener = itemClickListener
        askAdapter.setItemClickListener(itemClickListener)
        bidAdapter.setItemClickListener(itemClickListener)
    }

    
    /**
     * Receives each new book snapshot. The adapters apply it on their next timer tick, so rows
     * change shortly after this returns.
     */
    override fun onLoadFinished(data: MarketAskBidTape) {
        // Data with both sides empty shows the empty view. The
        // adapters keep their previous rows in that case.
        if ((CollectionUtil.isEmpty(data.ask) && CollectionUtil.isEmpty(data.bid))) {
            // 没有档位数据，显示空数据
            ViewUtil.setVisibleOrGone(emptyView, true)
            ViewUtil.setVisibleOrGone(scrollView, false)
            return
        }
        
        bidAdapter.setData(data.bid)
        // The ask list is shown in the opposite order to the incoming list: asks a, b, c become
        // rows c, b, a.
        askAdapter.setData(data.ask?.reversed())
        
        // The remembered level is looked up in the adapter's current rows, because setData only
        // buffers the new list. If its price is not listed, the index is -1 and nothing is
        // expanded.
        if (bidAdapter.expandedItem != null) {
            val expandIndex = findSelectedDataIndex(bidAdapter.expandedItem!!, bidAdapter.getData())
            if (expandIndex >= 0) {
                listViewBid.expandGroup(expandIndex)
            }
        }
        if (askAdapter.expandedItem != null) {
            val expandIndex = findSelectedDataIndex(askAdapter.expandedItem!!, askAdapter.getData())
            if (expandIndex >= 0) {
                listViewAsk.expandGroup(expandIndex)
            }
        }
        
        // 有档位数据，隐藏空数据，显示档位数据
        ViewUtil.setVisibleOrGone(emptyView, false)
        ViewUtil.setVisibleOrGone(scrollView, true)
        
        // handler is null while the view is not attached, and then no centring happens for this
        // load. Positions are read 200 ms later, after this call has returned.
        handler?.postDelayed({
            if (!showView) {
                showView = true
                //滚动到ask和bid各占一半的状态
                val half = height/2
                // Scrolls so the middle of the view-more row lands at the middle of this view.
                // Example: height 800, view-more top 1000 and bottom 1040 gives 1000 + 20 - 400 =
                // 620.
                scrollView.scrollTo(0, viewMore.top+(viewMore.bottom-viewMore.top)/2-half)
            }
        }, 200)
    }
    
    /**
     * Cancels both adapter timers. A later onLoadFinished with data restarts them through setData,
     * since startTimer creates a timer whenever none exists.
     */
    fun onPause() {
        bidAdapter.stopTimer()
        askAdapter.stopTimer()
    }
    /**
     * Also keeps the contract for navigation and passes its previous close to both adapters, which
     * colour each price by its difference from that value.
     */
    override fun updateContract(contract: IBContract, size: Int) {
        super.updateContract(contract, size)
        this.contract = contract
        bidAdapter.setPreCloseData(contract.preClose)
        askAdapter.setPreCloseData(contract.preClose)
    }

    /**
     * Does the same as the override, without the superclass call or size.
     */
    fun updateContract(contract: IBContract) {
        this.contract = contract
        bidAdapter.setPreCloseData(contract.preClose)
        askAdapter.setPreCloseData(contract.preClose)
    }
    /**
     * All three targets open the transaction statistics screen for the stored contract; the
     * tracking event is recorded even when no contract has been set.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_more,R.id.top_view_more,R.id.empty_data -> {
                //查看更多
                contract?.let { Navigations.startTransactionStatistics(context, it, 0) }
                TrackUtils.onAppBehavior("标的详情页", "澳股L2查看更多")
            }
        }
    }

    companion object {
        /**
         * Returns the position of the first level whose price equals the selected item's price. It
         * returns -1 when the item is null, the list is empty or no price matches. For prices
         * 10.0, 10.1, 10.2 and a selected 10.1 it returns 1.
         */
        @JvmStatic
        fun findSelectedDataIndex(selectedItem: MarketAskBidTape.Item?, data: ArrayList<MarketAskBidTape.Item>): Int {
            if (CollectionUtil.getCount(data) > 0 && selectedItem != null) {
                for (i in data.indices) {
                    if (selectedItem.price == data[i].price) {
                        return i
                    }
                }
            }
            return -1
        }

        /**
         * Holds the views of one price-level row and is stored in the row's tag, so recycled rows
         * skip the view lookups.
         */
        class ViewHolder(rootView: View, listener: MarketTradeItemClickListener3?) {
            var rootView: View
            private val priceView: TextView
            private val orderCountView: TextView
            private val iconView: ImageView
            private val volumeView: TextView
            private var itemData: MarketAskBidTape.Item? = null
            val shimmerLayout:ShimmerLayout
            /**
             * A null item fills every text with the placeholder string and clears the icon.
             */
            fun setData(item: MarketAskBidTape.Item?, preClose: Double, isExpanded: Boolean, detailPage: Boolean) {
                this.itemData = item
                if (item == null) {
                    priceView.text = ResourceUtil.getString(R.string.common_22)
                    orderCountView.text = ResourceUtil.getString(R.string.common_22)
                    volumeView.text = ResourceUtil.getString(R.string.common_22)
                    iconView.setImageResource(0)
                } else {
                    // The third argument is the change from the previous close: price 10.2 with
                    // close 10.0 passes 0.2. A missing close arrives here as 0.0, so the
                    // difference is then the price itself.
                    UIUtils.setTextWithColor(
                            priceView, NumberUtil.formatPrice(item.price, 3, 3), item.price - // 与昨收价比较
                            preClose)
                    orderCountView.text = item.count.toString()
                    volumeView.text = NumberUtil.doubleBigToStringWithUnit(item.volume, true)
                    // The plus or minus icon appears only for levels with more than one order and
                    // a non-empty volume breakdown, and only on the detail-page layout. Otherwise
                    // the icon is cleared.
                    if (item.count > 1 && CollectionUtil.getCount(item.subVolume) > 0 && detailPage) {
                        val imageRes = ResourceUtil.getDrawableResId(rootView.context, if (isExpanded) R.attr.icAuMarketTradeMinus else R.attr.icAuMarketTradeAdd)
                        iconView.setImageResource(imageRes)
                    } else {
                        iconView.setImageResource(0)
                    }
                }
            }

            init {
                this.rootView = rootView
                priceView = rootView.findViewById(R.id.au_market_price)
                orderCountView = rootView.findViewById(R.id.au_market_order_count)
                iconView = rootView.findViewById(R.id.au_market_icon)
                volumeView = rootView.findViewById(R.id.au_market_volume)
                shimmerLayout = rootView.findViewById(R.id.shimmer_container)
            }
        }

        /**
         * Holds the volume text of one child row, which shows one entry of a level's subVolume
         * list, or the placeholder when that entry is null.
         */
        class ViewHolderChild(rootView: View) {
            var rootView: View
            var sumView: TextView
            fun setData(volume: Int?) {
                if (volume == null) {
                    sumView.text = ResourceUtil.getString(R.string.common_22)
                } else {
                    sumView.text = NumberUtil.intToPureString(volume)
                }
            }

            init {
                this.rootView = rootView
                sumView = rootView.findViewById(R.id.au_market_volume)
            }
        }

        /**
         * Adapter for one side of the book. Incoming lists go into newListData, and a timer moves
         * them into listData on the list view's thread. oldListData keeps the rows shown before
         * the last update, so getGroupView can flash changed volumes.
         */
        class AUTradeAdapter(val listView: ExpandableListView, private val detailPage: Boolean = true) : BaseExpandableListAdapter() {
            private val listData = ArrayList<MarketAskBidTape.Item>()
            /**
             * The expanded level, matched by price rather than position; null when nothing is
             * expanded.
             */
            var expandedItem: MarketAskBidTape.Item? = null
            private var listener: MarketTradeItemClickListener3? = null
            private var preClose: Double? = null
            private var timer: Timer? = null
            /**
             * The rows shown before the most recent updateData, searched by price during drawing
             * to find each level's previous volume.
             */
            private val oldListData:ArrayList<MarketAskBidTape.Item> = ArrayList()
            /**
             * The newest pending list. It is cleared after being applied, so a timer tick with
             * nothing new changes nothing.
             */
            private val newListData:ArrayList<MarketAskBidTape.Item> = ArrayList()

            fun getData(): ArrayList<MarketAskBidTape.Item> {
                return listData
            }

            /**
             * Empty or null lists are ignored, so the last rows shown remain. Only the newest list
             * waits here: one arriving before the next tick replaces the one before it.
             */
            fun setData(list: List<MarketAskBidTape.Item>?) {
                if (CollectionUtil.isEmpty(list)){
                    return
                }
                newListData.clear()
                if (!CollectionUtil.isEmpty(list)) {
                    newListData.addAll(list!!)
                }
                startTimer()
            }
            /**
             * The list is notified first and the expansion moved afterwards, so the open group
             * stays with the same price. If the expanded level was at row 2 and is at row 3 after
             * the update, row 2 is collapsed and row 3 expanded. If its price is gone, only the
             * collapse happens.
             */
            private fun updateData(list: List<MarketAskBidTape.Item>?){
                val oldExpandIndex = MarketTradeAUView.findSelectedDataIndex(expandedItem, listData)
                oldListData.clear()
                oldListData.addAll(listData)
                listData.clear()
                if (!CollectionUtil.isEmpty(list)) {
                    listData.addAll(list!!)
                }
                notifyDataSetChanged()
                val item = expandedItem
                if (item != null) {
                    val newExpandIndex = MarketTradeAUView.findSelectedDataIndex(item, listData)
                    if (oldExpandIndex != newExpandIndex) {
                        if (oldExpandIndex >= 0) {
                            listView.collapseGroup(oldExpandIndex)
                        }
                        if (newExpandIndex >= 0) {
                            listView.expandGroup(newExpandIndex)
                        }
                    }
                }
            }
            /**
             * The task runs on the Timer's background thread at once and then every 1000 ms. It
             * posts its work to the list view, so data and list changes happen on the UI thread.
             * Calling this while a timer exists does nothing.
             */
            private fun startTimer(){
                if (timer==null){
                    timer = Timer()
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            listView.post {
                                if (!CollectionUtil.isEmpty(newListData)) {
                                    updateData(newListData)
                                    newListData.clear()
                                }
                            }
                        }
                    }, 0,1000)
                }
            }
            /**
             * After cancel no more ticks run, and clearing the field lets the next setData start a
             * new timer.
             */
            fun stopTimer(){
                timer?.cancel()
                timer = null
            }
            fun setPreCloseData(preClose: Double?) {
                this.preClose = preClose
            }

            fun setItemClickListener(listener: MarketTradeItemClickListener3?) {
                this.listener = listener
            }

            /**
             * Rows are inflated once and reused through the tag holder, and detailPage picks the
             * layout. A missing previous close is passed to the holder as 0.0.
             */
            override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
                val viewHolder: ViewHolder
                val rootView: View
                if (convertView == null) {
                    rootView = if (detailPage) {
                        LayoutInflater.from(parent!!.context).inflate(R.layout.lite_item_market_trade_au_detail_page, parent, false)
                    } else {
                        LayoutInflater.from(parent!!.context).inflate(R.layout.list_item_market_trade_au, parent, false)
                    }
                    viewHolder = ViewHolder(rootView,listener)
                    rootView.tag = viewHolder
                } else {
                    rootView = convertView
                    viewHolder = convertView.tag as ViewHolder
                }
                // The previous volume comes from the level with the same price before the last
                // update. When it differs, the shimmer plays in a colour chosen from the volume
                // change. A price that is new has no previous item and does not flash.
                val groupItem = getGroup(groupPosition)
                groupItem?.let {
                    val index = MarketTradeAUView.findSelectedDataIndex(it, oldListData)
                    val oldItem: MarketAskBidTape.Item? = if(index>=0){
                        oldListData[index]
                    }else{
                        null
                    }
                    if(it.volume!=oldItem?.volume ){
                        oldItem?.let { oldItem->
                            viewHolder.shimmerLayout.playAnimation(ColorConfigs.getColor(it.volume-oldItem.volume))
                        }
                    }
                }
                viewHolder.setData(groupItem, preClose ?: 0.0, isExpanded, detailPage)
                return rootView
            }

            override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
                val viewHolder: ViewHolderChild
                val rootView: View
                if (convertView == null) {
                    rootView = if (detailPage) {
                        LayoutInflater.from(parent!!.context).inflate(R.layout.list_item_child_market_trade_au_detail_page, parent, false)
                    } else {
                        LayoutInflater.from(parent!!.context).inflate(R.layout.list_item_child_market_trade_au, parent, false)
                    }
                    viewHolder = ViewHolderChild(rootView)
                    rootView.tag = viewHolder
                } else {
                    rootView = convertView
                    viewHolder = convertView.tag as ViewHolderChild
                }
                val item = getChild(groupPosition, childPosition)
                viewHolder.setData(item)
                return rootView
            }

            /**
             * A level gets children only when its breakdown has more than one entry. With one
             * entry or none the count is 0, so expanding it shows nothing. Positions out of range
             * also give 0.
             */
            override fun getChildrenCount(groupPosition: Int): Int {
                return if (groupPosition < 0 || groupPosition >= groupCount) 0 else {
                    val count = CollectionUtil.getCount(listData[groupPosition].subVolume)
                    if (count > 1) count else 0
                }
            }

            /**
             * Returns null for positions outside the child count, and ViewHolderChild shows null
             * as the placeholder.
             */
            override fun getChild(groupPosition: Int, childPosition: Int): Int? {
                val groupItem = getGroup(groupPosition)
                return if (groupItem == null || childPosition < 0 || childPosition >= getChildrenCount(groupPosition)) {
                    null
                } else groupItem.subVolume?.get(childPosition)
            }

            /**
             * Ids are plain positions and hasStableIds reports false, since rows shift between
             * updates.
             */
            override fun getGroupId(groupPosition: Int): Long {
                return groupPosition.toLong()
            }

            override fun getChildId(groupPosition: Int, childPosition: Int): Long {
                return childPosition.toLong()
            }

            override fun hasStableIds(): Boolean {
                return false
            }

            override fun getGroupCount(): Int {
                return CollectionUtil.getCount(listData)
            }

            /**
             * Out-of-range positions give null, which the row holder renders as placeholder text.
             */
            override fun getGroup(groupPosition: Int): MarketAskBidTape.Item? {
                return if (groupPosition in 0 until groupCount) listData[groupPosition] else null
            }

            override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
                return true
            }
        }
    }
}
