/*
 * Adapter for a pinned-section RecyclerView that shows portfolio holdings and their option
 * implied-volatility results. updateHoldingStore replaces the holding list, pushes it into the
 * section, and refreshes the list. The section decides which view type each row gets, and
 * onCreateViewHolder builds the matching row layout and holder. Binding puts each row's draggable
 * layout into a horizontal-scroll group keyed by group type and region, using three shared maps.
 * Option IV is computed on a background snapshot from the quote map, so setStockQuoteMap must run
 * before updateHoldingStore or underlying prices are missing and those results come out null.
 */
package base.stock.trade.ui.portfoliosection.pro

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import base.stock.app.BaseFragment
import base.stock.data.Region
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tools.data.CollectionUtil
import base.stock.tools.invisible
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.portfoliosection.pro.data.PinnedHolding
import base.stock.trade.ui.portfoliosection.pro.data.PlainHolding
import base.stock.trade.ui.position.TradeAdapterHScrollListener
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.quote.OptionResult
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.stock.ui.hscroll.ItemDraggableLayout
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter
import java8.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A null segType falls back to SEC for the section and the option-column check, but the view
 * holders receive the raw value, which may be null.
 */
class TradeHoldingAdapter(
        val activity: Activity,
        val fragmentManager: FragmentManager?,
        val recyclerView: PinnedSectionRecyclerView,
        val isOmnibusOrVirtual: Boolean = false,
        val segType: SegType? = null
) : BaseSectionAdapter<PortfolioProSection>(PortfolioProSection(segType ?: SegType.SEC)),
        PinnedSectionRecyclerView.Adapter {

    /**
     * View type ids returned by the section. The four PINNED types are exactly the ones
     * isPinnedSectionItem reports as pinned headers.
     */
    companion object {
        const val TYPE_HOLDING = 0
        const val TYPE_PINNED_HOLDING = 1
        const val TYPE_PINNED_SUB_HOLDING = 2
        const val TYPE_GROUP_HOLDING = 3

        //simple
        const val TYPE_HOLDING_SIMPLE = 4
        const val TYPE_PINNED_HOLDING_SIMPLE = 5

        //note
        const val TYPE_HOLDING_NOTE = 6
        const val TYPE_PINNED_HOLDING_NOTE = 7
    }

    /**
     * Starts from the saved preference and changes afterwards only through
     * setAssetVisibleWithNotify.
     */
    var assetVisible = TradePrefs.getTradeAssetVisible()
    val positionDataPlaceHolder = "*****"

    /**
     * Replaced as a whole by updateHoldingStore and read on the calling thread by calcMlegIv and
     * loadOptionStockQuote. The background IV job works on a copy instead.
     */
    private val mHoldings = ArrayList<Holding>()
    /**
     * Keyed by holding key, or by leg key for multi-leg legs. Results are merged through putAll
     * and per-key writes, so entries build up across updates.
     */
    val mHoldingOptionIv = HashMap<String, OptionResult>()
    /**
     * Copy-on-write: setStockQuoteMap swaps in a new map instead of mutating this one, so the
     * background IV job reads one consistent map without a lock.
     */
    @Volatile
    private var mStockQuote: HashMap<String, StockMarket> = HashMap()

    /**
     * Scroll-group key ("groupType-REGION") mapped to every layout currently in that group.
     */
    private val horizontalScrollMarketMap = HashMap<String, HashSet<ItemDraggableLayout>>()
    /**
     * Reverse lookup from a layout to the group key it was last bound to.
     */
    private val horizontalLayoutMarketMap = HashMap<ItemDraggableLayout, String>()
    /**
     * Horizontal offset stored per scroll-group key.
     */
    private val hScrolloffsetXMap = HashMap<String, Int>()

    val operationOpenState = HashMap<String, Boolean>()

    val holdingCount get() = mHoldings.size
    val isEmpty: Boolean get() = mHoldings.isEmpty()

    /**
     * RecyclerView keeps only 5 spare views per type by default. Raising each type to 20 lets long
     * lists reuse rows instead of inflating new ones.
     */
    init {
        recyclerView.recycledViewPool.setMaxRecycledViews(TYPE_HOLDING, 20)
        recyclerView.recycledViewPool.setMaxRecycledViews(TYPE_PINNED_HOLDING, 20)
        recyclerView.recycledViewPool.setMaxRecycledViews(TYPE_PINNED_SUB_HOLDING, 20)
        recyclerView.recycledViewPool.setMaxRecycledViews(TYPE_GROUP_HOLDING, 20)

        recyclerView.recycledViewPool.setMaxRecycledViews(TYPE_HOLDING_SIMPLE, 20)
        recyclerView.recycledViewPool.setMaxRecycledViews(TYPE_PINNED_HOLDING_SIMPLE, 20)
        recyclerView.recycledViewPool.setMaxRecycledViews(TYPE_HOLDING_NOTE, 20)
        recyclerView.recycledViewPool.setMaxRecycledViews(TYPE_PINNED_HOLDING_NOTE, 20)
    }


    /**
     * notifyDataSetChanged rebinds the normal rows, and the pinned header is refreshed through its
     * own call.
     */
    fun setAssetVisibleWithNotify(assetVisible: Boolean) {
        this.assetVisible = assetVisible
        notifyDataSetChanged()
        recyclerView.updatePinnedSection()
    }

    /**
     * Full and pinned rows set up a draggable layout, with dragging on only for plain holding
     * rows. Simple and note rows skip this setup. Unknown types fall back to the base adapter.
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): BaseSectionViewHolder {
        return when (viewType) {
            TYPE_HOLDING -> {
                val holdingView = ViewUtil.newInstance(parent, R.layout.list_item_position)
                holdingView.findViewById<ItemDraggableLayout>(R.id.item_draggable_layout).also {
                    it.setDragEnable(true)
                    it.setScrollableViewId(R.id.layout_child_position_scrollable)
                }
                HoldingViewHolder(holdingView, this, segType = segType)
            }

            TYPE_PINNED_HOLDING -> {
                val groupHoldingView = ViewUtil.newInstance(parent, R.layout.list_item_group_position)
                groupHoldingView.findViewById<ItemDraggableLayout>(R.id.item_draggable_layout).also {
                    it.setDragEnable(false)
                    it.setScrollableViewId(R.id.layout_child_position_scrollable)
                }
                PinnedHoldingViewHolder(groupHoldingView, this, segType = segType)
            }

            TYPE_PINNED_SUB_HOLDING -> {
                val groupHoldingView = ViewUtil.newInstance(parent, R.layout.list_item_group_position)
                groupHoldingView.findViewById<ItemDraggableLayout>(R.id.item_draggable_layout).also {
                    // Sub-holding rows reuse the group layout but hide its expand indicator.
                    groupHoldingView.findViewById<View>(R.id.image_group_item_expand_indicator).invisible()
                    it.setDragEnable(false)
                    it.setScrollableViewId(R.id.layout_child_position_scrollable)
                }
                PinnedSubHoldingViewHolder(groupHoldingView, this, segType = segType)
            }

            TYPE_GROUP_HOLDING -> {
                GroupHoldingViewHolder(ViewUtil.newInstance(parent, R.layout.item_list_portfolio_pro_section_group))
            }

            TYPE_HOLDING_SIMPLE -> {
                val holdingView = ViewUtil.newInstance(parent, R.layout.list_item_position_simple)
                HoldingViewHolderSimple(holdingView, this, segType = segType)
            }

            TYPE_PINNED_HOLDING_SIMPLE -> {
                val groupHoldingView = ViewUtil.newInstance(parent, R.layout.list_item_group_position_simple)
                PinnedHoldingViewHolderSimple(groupHoldingView, this, segType = segType)
            }

            TYPE_HOLDING_NOTE -> {
                val holdingView = ViewUtil.newInstance(parent, R.layout.list_item_position_note)
                HoldingViewHolderNote(holdingView, this, segType = segType)
            }

            TYPE_PINNED_HOLDING_NOTE -> {
                val groupHoldingView = ViewUtil.newInstance(parent, R.layout.list_item_group_position_note)
                PinnedHoldingViewHolderNote(groupHoldingView, this, segType = segType)
            }
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    /**
     * The base binding runs first. Then only full holding rows whose section carries a region join
     * a horizontal-scroll group. With no region, bindHScrollListener is skipped. With no group
     * type, the key starts with a bare dash, e.g. "-US".
     */
    override fun onBindViewHolderInternal(
            holder: BaseSectionViewHolder,
            section: BaseSection?,
            sectionPosition: Int,
            position: Int
    ) {
        super.onBindViewHolderInternal(holder, section, sectionPosition, position)
        if (holder is PinnedHoldingViewHolder) {
            val holding = section as? PinnedHolding
            val region = holding?.pinnedData?.region
            val secGroupType = holding?.secGroupType ?: ""
            region?.let {
                bindHScrollListener(secGroupType, it, holder.draggableLayout)
            }
        } else if (holder is HoldingViewHolder) {
            val holding = section as? PlainHolding
            val region = holding?.pinnedData?.region
            val secGroupType = holding?.secGroupType ?: ""
            region?.let {
                bindHScrollListener(secGroupType, it, holder.itemDraggableLayout)
            }
        }
    }

    /**
     * Every region whose isCn is true collapses to CN, so those rows share one group. For example,
     * group "STK" with such a region gives "STK-CN".
     */
    fun bindHScrollListener(secGroupType: String, key: Region, element: ItemDraggableLayout) {
        val region = if (key.isCn) {
            Region.CN
        } else {
            key
        }
        val scrollKey = "$secGroupType-${region.name}"
        //bind item scroll listener
        element.addListener()
        //remove other listener
        horizontalScrollMarketMap.values.forEach { it.remove(element) }

        horizontalScrollMarketMap.getOrPut(scrollKey) { HashSet() }.add(element)
        horizontalLayoutMarketMap[element] = scrollKey
        // The listener gets the shared maps themselves, not copies, so every layout with the same
        // key sees the same set and offset entry.
        val listener = TradeAdapterHScrollListener(
                recyclerView, scrollKey, horizontalScrollMarketMap, horizontalLayoutMarketMap, hScrolloffsetXMap
        )
        element.setOnPositionChangeListener(listener)
    }

    /**
     * byPush updates only refresh the list and skip IV work. Otherwise IV runs only when the
     * option column is shown for this segment type.
     */
    fun updateHoldingStore(fragment: BaseFragment, holdings: Map<String, Holding>, byPush: Boolean = false) {
        mHoldings.clear()
        mHoldings.addAll(holdings.values)

        updateHoldingViews(mHoldings)
        if (!byPush) {
            if (PositionSettingsModel.hasOptionItemShow(segType ?: SegType.SEC)) {
                // A copy, because mHoldings is cleared and refilled on later calls while the
                // coroutine is still reading.
                val holdingsSnapshot = ArrayList(mHoldings)
                val ivResults = HashMap<String, OptionResult>()
                val future = CompletableFuture<Unit>()
                // The completion callback is attached before the coroutine starts. It merges the
                // background results into mHoldingOptionIv and redraws once the future is released
                // through the fragment.
                scheduleUIResumed(future, fragment)
                        .whenComplete { _, _ ->
                            mHoldingOptionIv.putAll(ivResults)
                            notifyDataSetChanged()
                        }
                // calcOptionsIv catches its own exceptions, so complete is always reached, even
                // when some results are missing.
                CoroutineScope(Dispatchers.Default).launch {
                    calcOptionsIv(holdingsSnapshot, ivResults)
                    future.complete(Unit)
                }
                // Runs right away on the calling thread with the current quote map. Its results
                // arrive through separate futures.
                calcMlegIv(fragment)
            }
        }
    }

    /**
     * Section data is always updated. The redraw happens only when this adapter is the one wrapped
     * by the RecyclerView's current adapter.
     */
    private fun updateHoldingViews(holdings: List<Holding>, notify: Boolean = true) {
        section.updateHoldings(holdings)
        if (notify && this == recyclerView.adapter?.wrappedAdapter) {
            notifyDataSetChanged()
            recyclerView.updatePinnedSectionData()
        }
    }


    override fun isPinnedSectionItem(position: Int): Boolean {
        val viewType = getItemViewType(position)
        return viewType == TYPE_PINNED_HOLDING || viewType == TYPE_PINNED_SUB_HOLDING || viewType == TYPE_PINNED_HOLDING_SIMPLE || viewType == TYPE_PINNED_HOLDING_NOTE
    }


    /**
     * The maps are cleared, not replaced. Listeners already attached keep references to them and
     * see empty groups and offsets.
     */
    fun resetHScrollPosition() {
        horizontalScrollMarketMap.clear()
        horizontalLayoutMarketMap.clear()
        hScrolloffsetXMap.clear()
    }

    /**
     * Merges by market key: new entries overwrite, and others stay. For example, old {A, B} plus
     * [A', C] gives {A', B, C}.
     */
    fun setStockQuoteMap(map: List<StockMarket>) {
        val quotes = HashMap(mStockQuote)
        map.forEach { market ->
            quotes[market.key] = market
        }
        mStockQuote = quotes
    }

    /**
     * Collects the underlying symbols of single options and of option legs in multi-leg holdings.
     * Options without a cached detail are skipped, and a shared underlying is added once per
     * option. The returned list is the shape setStockQuoteMap takes.
     */
    fun loadOptionStockQuote(): CompletableFuture<List<StockMarket>> {
        val stockKeys = ArrayList<String>()
        mHoldings.forEach {
            if (it.isOption) {
                if (KernelService.getQuoteService().getOptionDetail(it.key) != null) {
                    stockKeys.add(KernelService.getQuoteService().getOptionDetail(it.key)!!.stockSymbol)
                }
            } else if (it.isMLEG) {
                it.legPositions.forEach { leg ->
                    if (leg.isOption && KernelService.getQuoteService().getOptionDetail(leg.key) != null) {
                        stockKeys.add(KernelService.getQuoteService().getOptionDetail(leg.key)!!.stockSymbol)
                    }
                }
            }
        }
        return KernelService.getQuoteService().loadStockBriefData(stockKeys, true, false)
    }

    /**
     * 计算期权组合的IV
     */
    private fun calcMlegIv(fragment: BaseFragment) {
        // Each multi-leg holding is priced with its underlying quote, which may be absent. This
        // callback stores the result without a redraw, so it shows at the next rebind.
        mHoldings.forEach {
            if (it.isMLEG) {
                KernelService.getQuoteService().calcOptionComboStrategy(it.holdingContract as Contract, mStockQuote[it.underlyingSymbol])?.let { future ->
                    scheduleUIResumed(future, fragment = fragment)?.whenComplete { optionIv, _ ->
                        optionIv?.let { result ->
                            mHoldingOptionIv[it.key] = result
                        }
                    }
                }
            }
        }
    }

    /**
     * 计算单独期权的IV
     */
    private fun calcOptionsIv(holdings: List<Holding>, results: MutableMap<String, OptionResult>) {
        // Any exception stops the loop silently. Results gathered so far are kept, and the caller
        // still completes its future.
        try {
            holdings.forEach {
                if (it.isOption) {
                    calcOptionIndex(it)?.let { optionIv ->
                        results[it.key] = optionIv
                    }
                } else if (it.isMLEG) {
                    it.legPositions?.forEach { holding ->
                        if (holding.isOption) {
                            calcOptionIndex(holding)?.let { optionIv ->
                                results[holding.key] = optionIv
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 计算单独期权的IV
     */
    private fun calcOptionIndex(it: Holding): OptionResult? {
        // Non-index options need their underlying in mStockQuote. Index options use the first
        // underlying quote from the option detail instead. If either the detail or the underlying
        // is missing, the result is null.
        val optionDetail = KernelService.getQuoteService().getOptionDetail(it.key)
        var stockDetail: StockMarket? = mStockQuote[optionDetail?.stockSymbol]
        //如果是指数期权，取期权详情中的标的行情
        if (optionDetail?.isIndexOption == true
                && !CollectionUtil.isEmpty(optionDetail.stockQuotes)
        ) {
            stockDetail = optionDetail.stockQuotes[0] as StockMarket
        }
        if (optionDetail != null && stockDetail != null) {
            // The option price passed to the IV calculation is derived from the current ask and
            // bid.
            val targetPrice = KernelService.getQuoteService()
                    .calcTargetPrice(optionDetail.askPrice, optionDetail.bidPrice)
            return KernelService.getQuoteService().calcOptionIndex(stockDetail.isIndex,
                    optionDetail.openAndCloseTimeList, optionDetail.expiryLong, optionDetail.ratesBonds,
                    stockDetail.latestPrice, targetPrice, 0.0, optionDetail.strikeDouble, optionDetail.right,
                    optionDetail.region, optionDetail.latestPrice)
        }
        return null
    }

}
