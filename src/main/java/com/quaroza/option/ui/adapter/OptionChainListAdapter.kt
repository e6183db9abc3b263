/*
 * Shows an option chain as a horizontally scrollable list whose first row is a pinned column
 * header and whose other rows each show one strike line with its call and put sides. setData
 * supplies the lines. Row position p shows line p - 1, because position 0 is always the pinned
 * header. Headers and content cells are built once per view holder from the style type (from the
 * contract and dataProvider.strategy) and the column order in contentSequence. Quote pushes arrive
 * as StockMarket payloads; update merges them into the line's call or put contract, and then the
 * row is bound again. headerWidth depends on dataProvider.showType, so changeShowType must run
 * whenever that value changes.
 */
package com.quaroza.option.ui.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.contract.Contract
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionChainContractHelper
import com.quaroza.kernel.data.quote.OptionChains
import com.quaroza.kernel.data.quote.OptionChains.ItemStyleType
import com.quaroza.kernel.data.quote.OptionResult
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.option.ui.OptionChainDataProvider
import com.quaroza.option.ui.OptionChainFragment.Companion.linearLayout
import com.quaroza.option.ui.OptionChainFragment.Companion.textView
import com.quaroza.option.ui.widget.ContentViewHolderMerge
import com.quaroza.option.ui.widget.ContentViewHolderMergeWithDirection
import com.quaroza.option.ui.widget.HeaderViewHolderWithDirection
import com.quaroza.option.ui.widget.OptionChainContentViewHolder
import com.quaroza.option.ui.widget.OptionChainHeaderViewHolder
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.OptionSeqModel
import com.quaroza.stock.ui.hscroll.ItemDraggableLayout
import com.quaroza.stock.ui.hscroll.ItemScrollableRecyclerAdapter
import com.quaroza.stockdetail.R

class OptionChainListAdapter(
    listView: RecyclerView,
    private val dataProvider: OptionChainDataProvider,
    val contract: Contract
) : ItemScrollableRecyclerAdapter(listView, false) {

    /**
     * Turning calculation on redraws every row so the holders get the new flag. Turning it off
     * only stores false, so rows already on screen stay as they are until their next bind.
     */
    var calcEnabled = false
        set(value) {
            // For a Hong Kong contract while the account's HK option level-1 quotes are delayed,
            // the flag is forced to false, whatever value is assigned.
            if(contract.isHk && AccountKernelModel.getInstance().isHkOptionLv1Delay){
                field = false
            }else{
                field = value
                if (field) {
                    notifyDataSetChanged()
                }
            }
        }
    /**
     * Written by chooseNearestStrike and left at 0 until then. It stays unchanged when there is no
     * contract or no chain data.
     */
    var nearestStrikeIndex = 0

    private var optionChain: OptionChain? = null

    /**
     * The list the rows are read from. getItemCount and getItem index into it, with an offset of
     * one for the header row.
     */
    private var data: MutableList<OptionChain.Line> = ArrayList()

    // 期权计算结果
    private var mCalcResultCache: HashMap<String, OptionResult> = HashMap()

    /**
     * Passed, together with mCalcResultCache, to every content bind, so holders share one store
     * keyed by int.
     */
    private var mapOfVisibleChildViewsInRow: SparseArray<OptionResult> = SparseArray()

    /**
     * The column keys, in display order, for sort slot 0. The pinned header labels and the cells
     * built in buildListViewItemBySetting both follow this order, so the two stay aligned.
     */
    private val contentSequence = OptionSeqModel.getOptionSortable(0)//default

    var showOptionStrategyEntry = false

    private var number: Int = 0

    init {
        updateHeaderWidth()
        // number keeps the column count as it was at construction.
        number = contentSequence.size
    }

    private fun updateHeaderWidth() {
        // The width is kept in the field as well as passed to the base adapter, because content
        // holders and setContentOffsetX read the field.
        headerWidth = headerWidth()
        setHeaderWidth(headerWidth)
    }

    private fun headerWidth(): Int {
        // When showType is not 0, 52dp is removed from the direction-style and default widths, but
        // not from COMPLEX. For example, COMPLEX_WITH_DIRECTION gives 150dp at showType 0 and 98dp
        // otherwise, and the default style gives 106dp or 54dp.
        val offset = if (dataProvider.showType != 0) -52f else 0f
        val width: Int

        val itemStyleType = OptionChains.ItemStyleType.getStyleType(contract, dataProvider.strategy)
        when (itemStyleType) {
            ItemStyleType.COMPLEX -> {
                width = DensityUtil.dp2px(98f).toInt()
            }
            ItemStyleType.COMPLEX_WITH_DIRECTION -> {
                width = DensityUtil.dp2px(150f + offset).toInt()
            }
            else -> {
                width = DensityUtil.dp2px(106f + offset).toInt()
            }
        }
        return width
    }

    fun chooseNearestStrike() {
        // Without a contract there is no latest price to compare against, so the previous index is
        // kept.
        if (dataProvider.iBContract == null) {
            return
        }
        val data = optionChain?.data
        if (data == null || data.isEmpty()) {
            return
        }
        nearestStrikeIndex = 0
        // Exact match gives index + 1 and the first higher strike gives its own index. For strikes
        // 10, 20, 30: price 20 gives 2, price 25 gives 2, price 5 gives 0. A price above every
        // strike gives the last row, 3.
        for ((index, v) in data.withIndex()) {
            // A strike that is not a plain number, such as "20/25", is compared by its first part,
            // here 20.
            val curStrike = if (NumberUtil.isDoubleValid(v.strike)) {
                NumberUtil.parseDouble(v.strike)
            } else {
                NumberUtil.parseDouble(v.strike?.split("/")?.get(0))
            }
            val latestPrice = dataProvider.latestPrice
            when {
                curStrike == latestPrice -> {
                    // Row positions are line index + 1, so index + 1 is the adapter position of
                    // the matching strike's own row.
                    nearestStrikeIndex = index + 1
                    return
                }
                curStrike > latestPrice -> {
                    nearestStrikeIndex = index
                    return
                }
            }
        }
        // Reached only when every strike is below the latest price.
        nearestStrikeIndex = data.size

    }

    // show type change
    fun changeShowType() {
        updateHeaderWidth()
        notifyDataSetChanged()
        // Content holders take headerWidth in their constructor. Clearing the pool stops holders
        // built with the old width or layout from being reused.
        recyclerView.recycledViewPool.clear()
    }

    override fun onHorizontalPositionChanged(layout: ItemDraggableLayout, changedView: View, left: Int, top: Int, dx: Int, dy: Int) {

    }

    fun setData(optionChain: OptionChain?) {
        this.optionChain = optionChain
        if (!CollectionUtil.isEmpty(optionChain?.data)) {
            // If the new chain has no lines, the previous rows are kept, although optionChain
            // still points to the new chain.
            this.data = optionChain!!.data as MutableList<OptionChain.Line>
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The extra row is the pinned header, so an empty chain still shows one row.
        return data.size + 1
    }

    fun getItem(position: Int): OptionChain.Line? {
        if (position == 0) {
            // header
            return null
        }
        val dataSize = data.size
        val index = position - 1
        // Positions past the end of the list give null rather than throwing.
        return if (index in 0 until dataSize) data.getOrNull(position - 1) else null
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // The pinned header row is never recycled, so its inflated views and tag stay attached to
        // it.
        holder.setIsRecyclable(viewType != VIEW_TYPE_PINNED)
        return holder
    }

    override fun initHeaderView(viewType: Int, header: ViewGroup, layout: ItemDraggableLayout) {
        if (viewType == VIEW_TYPE_PINNED) {
            val pinnedHeader = View.inflate(context, R.layout.option_chain_list_pinned_header, header)
            val itemStyleType: ItemStyleType = OptionChains.ItemStyleType.getStyleType(contract, dataProvider.strategy)

            val pinnedHeaderViewHolder = PinnedHeader(pinnedHeader, itemStyleType, dataProvider.showType)
            // The holder is stored in the header's tag. updateHeaderView reads it back from there
            // and casts it.
            header.tag = pinnedHeaderViewHolder
        } else {
            val viewHolder: OptionChainHeaderViewHolder?
            val itemStyleType = OptionChains.ItemStyleType.getStyleType(contract, dataProvider.strategy)

            val view: View
            when (itemStyleType) {
                // Both direction styles share one header layout. Every other style uses the layout
                // without the direction column.
                ItemStyleType.COMPLEX_WITH_DIRECTION, ItemStyleType.SINGLE_WITH_DIRECTION -> {
                    view = LayoutInflater.from(header.context).inflate(R.layout.option_chain_item_header, header)
                    viewHolder = HeaderViewHolderWithDirection(view)
                }
                else -> {
                    view = LayoutInflater.from(header.context).inflate(R.layout.option_chain_item_header_without_direction, header)
                    viewHolder = OptionChainHeaderViewHolder(view)
                }
            }
            header.tag = viewHolder
        }
    }

    override fun initContentView(viewType: Int, content: ViewGroup, layout: ItemDraggableLayout) {
        if (viewType == VIEW_TYPE_PINNED) {
            initPinnedContent(content)
        } else {
            val itemStyleType = OptionChains.ItemStyleType.getStyleType(contract, dataProvider.strategy)

            val viewHolder: OptionChainContentViewHolder = when (itemStyleType) {
                // Each holder captures headerWidth at creation time. Rows created before a width
                // change keep the old value until the pool is cleared.
                ItemStyleType.COMPLEX_WITH_DIRECTION -> ContentViewHolderMergeWithDirection(buildListViewItemBySetting(content), headerWidth, dataProvider.strategy)
                ItemStyleType.SINGLE_WITH_DIRECTION -> OptionChainContentViewHolder(buildListViewItemBySetting(content), headerWidth, dataProvider.strategy)
                else -> ContentViewHolderMerge(buildListViewItemBySetting(content), headerWidth, dataProvider.strategy)
            }
            content.tag = viewHolder
        }
    }

    private fun initPinnedContent(layout: ViewGroup) {
        // Everything is removed first, because this runs again on every bind of row 0 and would
        // otherwise stack duplicate layouts.
        layout.removeAllViews()
        View.inflate(context, R.layout.option_chain_pinned_content, layout)

        val container = layout.findViewById<LinearLayout>(R.id.layout_content)
        val resId = contentSequence.map {
            OptionSeqModel.getReadableText(it)
        }.toIntArray()
        for (i in 0 until container.childCount) {
            val v = container.getChildAt(i)
            val textView = v as TextView
            // Cells beyond the number of configured columns get the placeholder string instead of
            // going out of bounds.
            textView.setText(resId.getOrNull(i) ?: R.string.common_empty_3)
        }
        //update Layout
        val pinnedParam: ViewGroup.LayoutParams = layout.layoutParams
        // Each pinned label gets 64dp, so five child views give a width of 320dp.
        pinnedParam.width = (DensityUtil.dp2px(64f) * container.childCount).toInt()
        layout.layoutParams = pinnedParam
    }

    override fun updateHeaderView(position: Int, header: ViewHolder, payloads: List<*>?) {
        if (position == 0) {
            // Row 0 carries the PinnedHeader, which is refreshed here so that a style or showType
            // change is shown. The range check below then ends the method for that row.
            val pinned = header.header.tag as PinnedHeader?
            if (pinned != null) {
                val itemStyleType: ItemStyleType = OptionChains.ItemStyleType.getStyleType(contract, dataProvider.strategy)
                pinned.updateHeaderView(itemStyleType, dataProvider.showType)
            }
        }
        if (position < 1 || position >= itemCount) {
            return
        }
        val vhHeader = header.header.tag ?: return
        val holderHeader = vhHeader as OptionChainHeaderViewHolder
        if (payloads != null && payloads.isNotEmpty()) {
            // Only the first payload is used, and it must be a StockMarket. A symbol containing
            // "PUT" updates the put side. Otherwise a symbol containing "CALL" updates the call
            // side, and any other symbol changes no data, but the header is still bound again.
            val market = payloads[0] as StockMarket
            val line: OptionChain.Line? = getItem(position)
            if (market.symbol.contains("PUT")) {
                update(line?.put, (line?.putHelper), market)
            } else {
                if (market.symbol.contains("CALL")) {
                    update(line?.call, line?.callHelper, market)
                }
            }
            if (line != null) {
                holderHeader.bindData(line,dataProvider,position)
            }
        } else {
            // With no payload, a full bind is done.
            updateHeaderView(position, header)
        }
    }

    override fun updateHeaderView(position: Int, header: ViewHolder) {
        if (position == 0) {
            val pinned = header.header.tag as PinnedHeader?
            if (pinned != null) {
                val itemStyleType: ItemStyleType = OptionChains.ItemStyleType.getStyleType(contract, dataProvider.strategy)
                pinned.updateHeaderView(itemStyleType, dataProvider.showType)
            }
        }

        if (position < 1 || position >= itemCount) {
            return
        }

        // A header with no holder in its tag is skipped.
        val vhHeader = header.header.tag ?: return

        val holderHeader = vhHeader as OptionChainHeaderViewHolder
        val line = getItem(position)

        holderHeader.bindData(line,dataProvider,position)

    }

    /**
     * Merges one pushed quote into a line's call or put contract. When the line has no contract
     * for that side, nothing happens.
     */
    fun update(ibContract: IBContract?, contractHelper: OptionChainContractHelper?, stockMarket: StockMarket) {
        if (ibContract == null) {
            return
        }

        // Each field passes NumberUtil both the pushed value and the contract's current value, so
        // the current value is always offered as the alternative.
        ibContract.latestPrice = NumberUtil.getValidDouble(false, stockMarket.latestPrice, ibContract.latestPrice)
        ibContract.askPrice = NumberUtil.getValidDouble(false, stockMarket.askPrice, ibContract.askPrice)
        ibContract.bidPrice = NumberUtil.getValidDouble(false, stockMarket.bidPrice, ibContract.bidPrice)
        ibContract.volume = NumberUtil.getValidPositive(false, stockMarket.volume, ibContract.volume)
        ibContract.askSize = NumberUtil.getValidDouble(false, stockMarket.askSize, ibContract.askSize)
        ibContract.bidSize = NumberUtil.getValidDouble(false, stockMarket.bidSize, ibContract.bidSize)

        // The helper's display texts are copied only after the quote fields above are written, so
        // they are read from the updated contract. When there is no helper, this step is skipped.
        contractHelper?.changeString = ibContract.changeString
        contractHelper?.changeRatioString = ibContract.changeRatioString
        contractHelper?.buySizeText = ibContract.buySizeText
        contractHelper?.sellSizeText = ibContract.sellSizeText
        contractHelper?.buyText = ibContract.buyText
        contractHelper?.sellText = ibContract.sellText
        contractHelper?.volumeIntText = ibContract.volumeIntText
        contractHelper?.openCountText = ibContract.openCountText

    }

    override fun updateContentView(position: Int, content: ViewHolder) {
        // Dragging is enabled again on every bind, so a change in dataProvider.canScrollHorizontal
        // applies to rows already on screen.
        content.layout.setDragEnable(dataProvider.canScrollHorizontal())

        if (position in 1 until itemCount) {
            val vh = content.content.tag ?: return

            val holder = vh as OptionChainContentViewHolder
            // This is non-null because positions 1 until itemCount map exactly onto the list
            // indices 0 until data.size.
            val line: OptionChain.Line = getItem(position)!!
            holder.bindData(line, dataProvider,
                    calcEnabled,mCalcResultCache,mapOfVisibleChildViewsInRow,position)

            // Moves the content past the header column so that the cells start right after it.
            content.layout.setContentOffsetX(headerWidth)
        }

        if (position == 0) {
            //pinned header
            val holderPinned = content.itemView.tag as ViewHolder
            val pinnedContent = holderPinned.content
            // Row 0's content is rebuilt on every bind, so its labels and width follow the current
            // contentSequence.
            initContentView(VIEW_TYPE_PINNED, pinnedContent, holderPinned.layout)
        }
    }

    override fun updateContentView(position: Int, content: ViewHolder, payloads: List<*>?) {
        val vhContent = content.content.tag ?: return
        // The tag is read before the range check, so a row whose content has no tag returns here
        // whatever its position.
        val holderContent = vhContent as OptionChainContentViewHolder

        if (position < 1 || position >= itemCount) {
            return
        }

        if (payloads != null && payloads.isNotEmpty()) {
            // The same PUT/CALL routing as the header version. After the merge the whole row is
            // bound again from the updated line.
            val market = payloads[0] as StockMarket
            val line: OptionChain.Line? = getItem(position)
            if (market.symbol.contains("PUT")) {
                update(line?.put, (line?.putHelper), market)
            } else {
                if (market.symbol.contains("CALL")) {
                    update(line?.call, line?.callHelper, market)
                }
            }
            if (line != null) {
                holderContent.bindData(line, dataProvider,
                        calcEnabled,mCalcResultCache,mapOfVisibleChildViewsInRow,position)
            }
        } else {
            updateContentView(position, content)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 gets the pinned type, 2. Every strike row shares type 0 and can
        // therefore reuse any recycled row holder.
        return if (position == 0) VIEW_TYPE_PINNED else 0
    }

    /**
     * Builds the content view of a list item in the order of the content sequence
     */
    private fun buildListViewItemBySetting(parent: ViewGroup?): View {

        // Columns are added to both the call side and the put side in contentSequence order, so
        // the two sides always have the same columns.
        val container = View.inflate(context, R.layout.option_chain_item_content_container, parent)
        val viewCall = container.findViewById<ViewGroup>(R.id.layout_option_chain_call)
        val viewPut = container.findViewById<ViewGroup>(R.id.layout_option_chain_put)

        for (name in contentSequence) {
            // Most keys become a single 60dp text cell with 2dp side margins.
            if (name != "ASK" && name != "BID") {
                viewCall.textView {
                    // The map lookup throws if a key in the sequence has no view id. The holder
                    // finds each cell by this id.
                    id = OptionChainPortraitAdapter.viewIdMapCall[name]!!
                    layoutParams = LinearLayout.LayoutParams(DensityUtil.dp2px(60f).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(DensityUtil.dp2px(2f).toInt(), 0, DensityUtil.dp2px(2f).toInt(), 0)
                    }
                }
                viewPut.textView {
                    id = OptionChainPortraitAdapter.viewIdMapPut[name]!!
                    layoutParams = LinearLayout.LayoutParams(DensityUtil.dp2px(60f).toInt(), LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(DensityUtil.dp2px(2f).toInt(), 0, DensityUtil.dp2px(2f).toInt(), 0)
                    }
                }
            } else {
                // ASK and BID instead get a small row with the price text followed by a
                // secondary-colour size text in 12sp.
                viewCall.linearLayout {
                    textView {
                        id = OptionChainPortraitAdapter.viewIdMapCall[name]!!
                    }
                    textView {
                        // ASK pairs with the sell-one size id and BID with the buy-one size id, on
                        // each side.
                        id = if (name == "ASK") {
                            R.id.text_option_item_call_sell_one_size
                        } else {
                            R.id.text_option_item_call_buy_one_size
                        }
                        textSize = 12f
                        setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary))
                    }
                }

                viewPut.linearLayout {
                    textView {
                        id = OptionChainPortraitAdapter.viewIdMapPut[name]!!
                    }
                    textView {
                        id = if (name == "ASK") {
                            R.id.text_option_item_put_sell_one_size
                        } else {
                            R.id.text_option_item_put_buy_one_size
                        }
                        textSize = 12f
                        setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary))
                    }
                }

            }
        }
        return container
    }

    /**
     * Holds the four possible layouts for the pinned header and shows one of them for a given
     * style and showType.
     */
    class PinnedHeader(
            layout: View,
            itemStyle: ItemStyleType,
            showType: Int
    ) : RecyclerView.ViewHolder(layout) {

        private var itemStyle: ItemStyleType
        private val pinnedHeaderWithDirection = layout.findViewById<LinearLayout>(R.id.single_header_with_direction)
        private val pinnedHeader = layout.findViewById<LinearLayout>(R.id.single_header)
        private val mergeHeaderWithDirection = layout.findViewById<LinearLayout>(R.id.merge_header_with_direction)
        private val mergedHeader = layout.findViewById<LinearLayout>(R.id.merge_header)
        val shadow: ImageView = itemView.findViewById(R.id.shadow)

        init {
            this.itemStyle = itemStyle
            // Visibility is applied at construction, so the header is correct before its first
            // bind.
            updateHeaderView(this.itemStyle, showType)
        }

        fun updateHeaderView(itemStyle: ItemStyleType, showType: Int) {
            this.itemStyle = itemStyle
            when (itemStyle) {
                // showType 0 shows the header variant with the direction column. Any other
                // showType shows the plain variant. The merged variants are hidden.
                ItemStyleType.SINGLE_WITH_DIRECTION -> {
                    ViewUtil.setVisibleOrGone(pinnedHeaderWithDirection, showType == 0)
                    ViewUtil.setVisibleOrGone(pinnedHeader, showType != 0)
                    ViewUtil.setVisibleOrGone(mergeHeaderWithDirection, false)
                    ViewUtil.setVisibleOrGone(mergedHeader, false)
                }
                ItemStyleType.COMPLEX_WITH_DIRECTION -> {
                    ViewUtil.setVisibleOrGone(mergeHeaderWithDirection, showType == 0)
                    ViewUtil.setVisibleOrGone(mergedHeader, showType != 0)
                    ViewUtil.setVisibleOrGone(pinnedHeaderWithDirection, false)
                    ViewUtil.setVisibleOrGone(pinnedHeader, false)
                }
                else -> {
                    ViewUtil.setVisibleOrGone(mergedHeader, true)
                    ViewUtil.setVisibleOrGone(mergeHeaderWithDirection, false)
                    ViewUtil.setVisibleOrGone(pinnedHeaderWithDirection, false)
                    ViewUtil.setVisibleOrGone(pinnedHeader, false)
                }
            }
            // The shadow is shown whenever the chain is set to scroll horizontally.
            shadow.visibleOrGone(QuotePrefs.isOptionChainScrollable())
        }
    }

    companion object {
        /**
         * The view type of row 0. Every other row uses type 0.
         */
        const val VIEW_TYPE_PINNED = 2
    }

}
