/*
 * Shows the ask and bid rows of an order book as two expandable lists, either in a normal layout
 * or in a combined layout whose top header names the side scrolled under it. setData chooses the
 * layout by comboMode, fills the matching pair of AUTradeAdapter instances and re-expands the
 * remembered rows. Expand and collapse listeners on all four lists maintain expandedAsk and
 * expandedBid, and their setters push each choice to both adapters of that side, so a selection
 * carries over between layouts. updateContract gives the previous close to every adapter.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.stock.ui.fullheight.FullHeightExpandableListView
import com.quaroza.stock.ui.quote.InnerScrollView
import com.quaroza.stock.ui.quote.MarketTradeAUView
import com.quaroza.stock.ui.quote.MarketTradeAUView.Companion.AUTradeAdapter
import com.quaroza.stockdetail.R

class AUTransactionLevelView : LinearLayout {

    /**
     * These are looked up on first use, which comes after init has inflated the layout.
     */
    private val emptyView: TextView by lazy { findViewById(R.id.empty_data) as TextView }
    private val scrollView: InnerScrollView by lazy { findViewById(R.id.scroll_view) as InnerScrollView }
    private val topSubTitle: TextView by lazy { findViewById(R.id.top_sub_title) as TextView }
    private val topTitle: TextView by lazy { findViewById(R.id.top_title) as TextView }
    private val topViewLayout: LinearLayout by lazy { findViewById(R.id.top_view) as LinearLayout }

    //    普通视图
    private val auLinearLayout: LinearLayout by lazyFind(R.id.list_au_layout)
    private val bidList: FullHeightExpandableListView by lazyFind(R.id.list_bid)
    private val askList: FullHeightExpandableListView by lazyFind(R.id.list_ask)

    //    组合视图
    private val auLinearVerticalLayout: LinearLayout by lazyFind(R.id.vertical_list_au_layout)
    private val bidVerticalList: FullHeightExpandableListView by lazyFind(R.id.vertical_list_bid)
    private val askVerticalList: FullHeightExpandableListView by lazyFind(R.id.vertical_list_ask)

    private val bidTitle: LinearLayout by lazyFind(R.id.vertical_bid_title)

    private var contract: IBContract? = null

    // The adapters get the selection too, so that when the timer applies new rows they move the
    // expansion to the same price (group ids are positions).
    var expandedAsk: MarketAskBidTape.Item? = null
        set(value) {
            field = value
            auAskAdapter.expandedItem = value
            auVerticalAskAdapter.expandedItem = value
        }
    var expandedBid: MarketAskBidTape.Item? = null
        set(value) {
            field = value
            auBidAdapter.expandedItem = value
            auVerticalBidAdapter.expandedItem = value
        }

    /**
     * Only the top header is shown or hidden here. The list layouts switch on the next setData
     * call, and the scroll listener reads this flag on every scroll.
     */
    var comboMode: Boolean = false
        set(value) {
            field = value
            topViewLayout.visibleOrGone(field)
        }

    // The layout has to be inflated before the adapters look up their lists
    init {
        View.inflate(context, R.layout.au_transaction_level_view_layout, this)
    }

    private val auAskAdapter = AUTradeAdapter(askList)
    private val auBidAdapter = AUTradeAdapter(bidList)
    private val auVerticalAskAdapter = AUTradeAdapter(askVerticalList)
    private val auVerticalBidAdapter = AUTradeAdapter(bidVerticalList)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        bidList.setAdapter(auBidAdapter)
        askList.setAdapter(auAskAdapter)
        bidVerticalList.setAdapter(auVerticalBidAdapter)
        askVerticalList.setAdapter(auVerticalAskAdapter)

        bidList.setOnGroupExpandListener { groupPosition ->
            expandedBid = groupExpand(expandedBid, bidList, groupPosition, auBidAdapter)
        }
        bidVerticalList.setOnGroupExpandListener { groupPosition ->
            expandedBid = groupExpand(expandedBid, bidVerticalList, groupPosition, auVerticalBidAdapter)
        }
        askList.setOnGroupExpandListener { groupPosition ->
            expandedAsk = groupExpand(expandedAsk, askList, groupPosition, auAskAdapter)
        }
        askVerticalList.setOnGroupExpandListener { groupPosition ->
            expandedAsk = groupExpand(expandedAsk, askVerticalList, groupPosition, auVerticalAskAdapter)
        }

        bidList.setOnGroupCollapseListener { groupPosition ->
            expandedBid = groupCollapse(expandedBid, auBidAdapter.getGroup(groupPosition))
        }
        askList.setOnGroupCollapseListener { groupPosition ->
            expandedAsk = groupCollapse(expandedAsk, auAskAdapter.getGroup(groupPosition))
        }
        bidVerticalList.setOnGroupCollapseListener { groupPosition ->
            expandedBid = groupCollapse(expandedBid, auVerticalBidAdapter.getGroup(groupPosition))
        }
        askVerticalList.setOnGroupCollapseListener { groupPosition ->
            expandedAsk = groupCollapse(expandedAsk, auVerticalAskAdapter.getGroup(groupPosition))
        }

        // The header title is chosen by screen position. If the bid title's y (index 1) is above
        // the scroll view's top, for example 180 against 240, the bid string is shown; otherwise
        // the ask string is shown.
        scrollChangedListener = ViewTreeObserver.OnScrollChangedListener {
            if (comboMode) {
                bidTitle.getLocationOnScreen(locationOnScreenArray)
                scrollView.getLocationOnScreen(locationOnScreenArrayScrollView)
                if (locationOnScreenArray[1] < locationOnScreenArrayScrollView[1]) {
                    topTitle.text = ResourceUtil.getString(R.string.common_bid_price)
                    topSubTitle.text = ResourceUtil.getString(R.string.common_bid_price)
                } else {
                    topTitle.text = ResourceUtil.getString(R.string.common_ask_price_1)
                    topSubTitle.text = ResourceUtil.getString(R.string.common_ask_price_1)
                }
            }
        }
    }

    /**
     * The constructor body runs after this null initializer and assigns the listener, so it is set
     * before the view can be attached.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is registered only while the view is attached, and it is removed in
        // onDetachedFromWindow before super, so the observer stops calling into a detached view.
        scrollChangedListener?.let { viewTreeObserver.addOnScrollChangedListener(it) }
    }

    override fun onDetachedFromWindow() {
        scrollChangedListener?.let { viewTreeObserver.removeOnScrollChangedListener(it) }
        super.onDetachedFromWindow()
    }

    /**
     * All four adapters get the previous close, including the pair in the hidden layout, so either
     * layout is ready when comboMode changes.
     */
    fun updateContract(contract: IBContract) {
        this.contract = contract
        auAskAdapter.setPreCloseData(contract.preClose)
        auBidAdapter.setPreCloseData(contract.preClose)
        auVerticalAskAdapter.setPreCloseData(contract.preClose)
        auVerticalBidAdapter.setPreCloseData(contract.preClose)
    }

    /**
     * This runs after a group has opened. If a different price was selected, that price is found
     * in this adapter's rows and its group is collapsed, which fires the collapse listener first.
     * The caller then stores the returned item, which overrides anything that listener set. For
     * example, with 10.50 selected, opening 10.60 closes 10.50 and makes 10.60 the selection.
     */
    private fun groupExpand(selectedItem: MarketAskBidTape.Item?,
                            listView: FullHeightExpandableListView,
                            position: Int,
                            adapter: AUTradeAdapter): MarketAskBidTape.Item? {
        // Comparison is by price, so when the opened row has the selected price, nothing is
        // collapsed.
        if (selectedItem != null && selectedItem.price != adapter.getGroup(position)?.price) {
            val index = MarketTradeAUView.findSelectedDataIndex(selectedItem, adapter.getData())
            listView.collapseGroup(index)
        }
        return adapter.getGroup(position)
    }

    /**
     * The selection is cleared only when the closed row equals the selected item. Closing any
     * other row keeps the current selection.
     */
    private fun groupCollapse(selectedItem: MarketAskBidTape.Item?, currentItem: MarketAskBidTape.Item?): MarketAskBidTape.Item? {
        return if (selectedItem != null && selectedItem == currentItem) {
            null
        } else {
            selectedItem
        }
    }


    /**
     * These buffers are reused for getLocationOnScreen, so no scroll callback allocates an array;
     * index 1 holds the y coordinate.
     */
    private val locationOnScreenArray: IntArray = IntArray(2)
    private val locationOnScreenArrayScrollView: IntArray = IntArray(2)

    fun setData(data: MarketAskBidTape) {
        // When CollectionUtil reports both sides empty, only the empty text is shown and the
        // adapters keep their previous rows.
        if (CollectionUtil.isEmpty(data.ask) && CollectionUtil.isEmpty(data.bid)) {
            ViewUtil.setVisibleOrGone(emptyView, true)
            ViewUtil.setVisibleOrGone(scrollView, false)
            return
        } else {
            ViewUtil.setVisibleOrGone(emptyView, false)
            ViewUtil.setVisibleOrGone(scrollView, true)
            // Only one of the two list layouts is visible, picked by comboMode at the time of this
            // call.
            ViewUtil.setVisibleOrGone(auLinearVerticalLayout, comboMode)
            ViewUtil.setVisibleOrGone(auLinearLayout, !comboMode)
        }
        if (comboMode) {
            // In the stacked layout the ask rows go in reversed order; a null ask list stays null
            // through ?.
            auVerticalAskAdapter.setData(data.ask?.reversed())
            auVerticalBidAdapter.setData(data.bid)
            // The remembered selection is expanded again by price in the rows shown now (index >= 0).
            // The new rows come on a later timer tick, and the adapter then moves the expansion.
            expandPreGroup(expandedAsk, askVerticalList, auVerticalAskAdapter)
            expandPreGroup(expandedBid, bidVerticalList, auVerticalBidAdapter)
        } else {
            auAskAdapter.setData(data.ask)
            auBidAdapter.setData(data.bid)
            expandPreGroup(expandedAsk, askList, auAskAdapter)
            expandPreGroup(expandedBid, bidList, auBidAdapter)
        }
        // This happens once, on the first data in combined mode. After 200 ms it scrolls to the
        // bid list's top minus half this view's height; for example, a top of 900 and a height of
        // 600 give scrollTo(0, 600).
        if (!showView && comboMode) {
            postDelayed({
                // The check is repeated inside because several setData calls can each post this
                // block before the first one runs.
                if (!showView) {
                    scrollView.scrollTo(0, bidVerticalList.top - height / 2)
                    showView = true
                }
            }, 200)
        }
    }

    /**
     * This records whether the one-time scroll in setData has run. Only setData sets it to true,
     * and nothing sets it back.
     */
    private var showView: Boolean = false

    /**
     * The remembered row is re-opened by finding its price in the adapter's current rows. A
     * negative index is skipped, so nothing is expanded when that price is absent.
     */
    private fun expandPreGroup(selectedItem: MarketAskBidTape.Item?,
                               listView: FullHeightExpandableListView,
                               adapter: AUTradeAdapter) {
        if (selectedItem != null) {
            val index = MarketTradeAUView.findSelectedDataIndex(selectedItem, adapter.getData())
            if (index >= 0) {
                listView.expandGroup(index)
            }
        }
    }
}
