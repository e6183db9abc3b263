/*
 * Renders an option chain as a T-shaped quote board: a call list, a strike column and a put list
 * that scroll vertically in lockstep, each fed the same chain lines for the selected expiry. Data
 * arrives through the inherited load callbacks, first onLoadAllChainsComplete for the set of
 * expiries and then onLoadSingleChainComplete for one expiry, which push the lines into the two
 * OptionLineAdapter instances and the StrikeAdapter and, on a first load or after a strategy or
 * width change, scroll to the strike nearest the underlying price. Each option row binds quote
 * fields at once and starts background implied-volatility calculations whose results are cached
 * per contract key and per position; combination rows merge two leg results and request breakeven
 * and profit statistics separately. The views must be looked up in onCreateView before any adapter
 * or data callback runs, and pushed quotes reach rows as notifyItemChanged payloads.
 */
package com.quaroza.option.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.hardware.DensityUtil
import com.quaroza.kernel.data.SingleChoiceWithDefault
import com.quaroza.kernel.data.quote.OptionChainSelectedData
import com.quaroza.option.ui.adapter.OptionChainPortraitAdapter
import com.quaroza.stock.ui.hscroll.HorizontalScrollViewSwitcher
import com.quaroza.stock.ui.hscroll.ItemDraggableLayout
import com.quaroza.stock.ui.recyclerview.RecyclerListView
import com.quaroza.stockdetail.R
import android.text.TextUtils
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import com.quaroza.stock.utils.horizontalMoveOptimized
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import base.stock.consts.Event
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.isNotNull
import base.stock.tools.visible
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionChains
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.quote.model.OptionSeqModel
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar
import android.content.res.Configuration
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import base.stock.tools.NumberUtil
import com.quaroza.kernel.data.quote.OptionResult
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.option.ui.util.OptionsPathGuideHelper
import com.quaroza.quote.QuotePrefs
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupTopCloseComponent
import uk.co.deanwild.guideview.Component
import base.stock.data.contract.OptRight
import base.stock.tools.ColorUtil
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.data.quote.OptionChainContractHelper
import com.quaroza.quote.option.OptionCalcUtils
import com.quaroza.stock.utils.UIUtils
import java8.util.function.BiConsumer
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.option.ui.widget.complexOptionCalculator
import com.elmerio.optionCalculation.CalcOptionComboStrategyResult
import java.util.HashMap
import java8.util.concurrent.CompletableFuture
import com.quaroza.kernel.data.IBContract

/**
 * 期权T型报价
 */
class OptionChainTFragment() : OptionChainFragment() {

    /**
     * Container for the related-option link, made visible only when a US index has no chain and
     * its related contract carries options.
     */
    private lateinit var llRelatedOption: LinearLayout
    private lateinit var tvRelatedOption: TextView
    /**
     * Shown when the loaded set of chains is null or empty.
     */
    private lateinit var emptyView: View
    /**
     * Call and put adapters are created in loadDataOnResume and initAdapter; until one of those
     * runs they are null, and several callbacks below dereference them with !!.
     */
    internal var callAdapter: OptionLineAdapter? = null
    internal var putAdapter: OptionLineAdapter? = null
    /**
     * Feeds the middle strike column; its item count matches the option adapters because both
     * append one footer line.
     */
    private var strikeAdapter: StrikeAdapter? = null

    /**
     * Width in pixels that modifyHeaderText gives every pinned header cell.
     */
    internal val scrollCallWidth: Int = DensityUtil.dp2px(60f)
    /**
     * Offset caches for each side, handed to every row's TOptionChainHScrollListener; initOffset
     * is cleared whenever the full set of chains reloads or the strategy changes.
     */
    internal var offsetXCall = OffsetXCache(0)
    internal var offsetXPut = OffsetXCache(0)

    /**
     * Registers column keys against call-row view ids in the portrait adapter's shared map; this
     * runs once, when the class is first initialized, so the map is filled before any instance
     * exists.
     */
    companion object {
        init {
            OptionChainPortraitAdapter.viewIdMapCall.put("ASK", R.id.text_option_item_call_sell_one)
            OptionChainPortraitAdapter.viewIdMapCall.put("BID", R.id.text_option_item_call_buy_one)
            OptionChainPortraitAdapter.viewIdMapCall.put("VOL", R.id.text_option_item_call_volume)
            OptionChainPortraitAdapter.viewIdMapCall.put("CHA", R.id.text_option_item_call_change)
            OptionChainPortraitAdapter.viewIdMapCall.put("CHG", R.id.text_option_item_call_change_ratio)
            OptionChainPortraitAdapter.viewIdMapCall.put("OPE", R.id.text_option_item_call_open_count)
            OptionChainPortraitAdapter.viewIdMapCall.put("ΔOP", R.id.text_option_item_call_text_open_int_change)
            OptionChainPortraitAdapter.viewIdMapCall.put("BRE", R.id.text_option_item_call_breakeven)
            OptionChainPortraitAdapter.viewIdMapCall.put("PRE", R.id.text_option_item_call_text_premium_rate)
            OptionChainPortraitAdapter.viewIdMapCall.put("PRO", R.id.text_option_item_call_profit_rate)
            OptionChainPortraitAdapter.viewIdMapCall.put("IV", R.id.text_option_item_call_implied_volaility)
            OptionChainPortraitAdapter.viewIdMapCall.put("IV/", R.id.text_option_item_call_text_volailty_rate)
            OptionChainPortraitAdapter.viewIdMapCall.put("INT", R.id.text_option_item_call_intrinsic)
            OptionChainPortraitAdapter.viewIdMapCall.put("TIM", R.id.text_option_item_call_time_value)
            OptionChainPortraitAdapter.viewIdMapCall.put("DEL", R.id.text_option_item_call_delta)
            OptionChainPortraitAdapter.viewIdMapCall.put("GAM", R.id.text_option_item_call_gamma)
            OptionChainPortraitAdapter.viewIdMapCall.put("THE", R.id.text_option_item_call_theta)
            OptionChainPortraitAdapter.viewIdMapCall.put("VEG", R.id.text_option_item_call_vega)
            OptionChainPortraitAdapter.viewIdMapCall.put("LAT", R.id.text_option_item_call_price)
            OptionChainPortraitAdapter.viewIdMapCall.put("RHO", R.id.text_option_item_call_rho)
        }
    }

    /**
     * Sets each pinned header cell's label from the user's column order and fixes its width. The
     * key list must hold at least as many entries as the header has children, or id[i] throws;
     * when contract.isHk it must also hold at least eleven, since labels at indices 9 and 10 are
     * replaced with other string resources.
     */
    private fun modifyHeaderText(headerView: ViewGroup, isCall: Boolean) {
        var optionSortable = OptionSeqModel.getOptionSortable(1)
        // The call side shows the columns in mirrored order
        if (isCall) {
            optionSortable = optionSortable.asReversed()
        }
        // Each key becomes a string resource id, which is why the entries can be passed straight
        // to setText(Int) below.
        val id = optionSortable.map { OptionSeqModel.getReadableText(it) }.toIntArray()
        if (contract.isHk) {
            id[9] = R.string.common_iv_1
            id[10] = R.string.common_ivhist_vol_2
        }
        for (i in 0 until headerView.childCount) {
            val textView = headerView.getChildAt(i) as TextView
            textView.setText(id[i])
            val layoutParams = textView.layoutParams
            layoutParams.width = scrollCallWidth
            textView.layoutParams = layoutParams
        }
    }

    /**
     * The strike list is reported as this fragment's scrollable view.
     */
    override fun getScrollableView(): ViewGroup? {
        return strikeList
    }

    /**
     * Turns horizontal row dragging on or off for both sides. It acts only once the call adapter
     * exists, and returns early when the flag already matches, so repeated calls do not rebind
     * every row of both lists.
     */
    override fun switchScrollable(enable: Boolean) {
        super.switchScrollable(enable)
        if ((callAdapter?.canHorizontalScroll).isNotNull()) {
            if(callAdapter?.canHorizontalScroll == enable){
                return
            }
            callAdapter?.canHorizontalScroll = enable
            putAdapter?.canHorizontalScroll = enable
            callAdapter?.notifyDataSetChanged()
            putAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds headers and adapters when the column setting has changed or on the first resume,
     * detected by the call list having no adapter yet. The new adapters start with calcEnabled
     * false, so rows first show cached or empty values; 500 ms later the flag is switched on, and
     * its setter rebinds all rows so the calculations start.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        if (OptionSeqModel.isSettingChanged() || callList.adapter == null) {
            modifyHeaderText(backgroundView!!.findViewById<View>(R.id.option_chain_pinned_header_call) as ViewGroup, true)
            modifyHeaderText(backgroundView!!.findViewById<View>(R.id.option_chain_pinned_header_put) as ViewGroup, false)
            callAdapter = OptionLineAdapter(isCall = true, recyclerView = callList)
            putAdapter = OptionLineAdapter(isCall = false, recyclerView = putList)
            strikeAdapter = StrikeAdapter()
            callList.adapter = callAdapter
            putList.adapter = putAdapter
            strikeList.setAdapter(strikeAdapter)
            // When the current expiry's chain is already loaded it is fed in directly and the list
            // scrolls to the nearest strike, without waiting for another load.
            if (chains?.get(currentDate) != null) {
                callAdapter!!.chainsData = chains!![currentDate].data
                putAdapter!!.chainsData = chains!![currentDate].data
                strikeAdapter!!.setData(chains!![currentDate].data)
                isFistLoad = true
                locateToNearestStrike()
            }
            handler.postDelayed( {
                callAdapter?.calcEnabled = true
                putAdapter?.calcEnabled = true}, 500)
        }
    }

    /**
     * Removing every pending callback stops the delayed calcEnabled switch and a scheduled guide
     * popup from running after the fragment has paused.
     */
    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Recomputes the nearest-strike index on the call adapter; callAdapter must already exist or
     * the !! throws.
     */
    override fun onLoadStockDataComplete(intent: Intent?) {
        callAdapter!!.chooseNearestStrike()
    }

    /**
     * Gives the same lines to both option adapters and the strike column; each adapter appends its
     * own footer line, so all three lists get the same item count and their rows stay aligned
     * while they scroll together.
     */
    override fun setListData(chain: OptionChain?) {
        if (chain != null) {
            callAdapter!!.chainsData = chain.data
            putAdapter!!.chainsData = chain.data
            strikeAdapter!!.setData(chain.data)
        }
    }

    /**
     * Applies a pushed quote to the row at updateQuoteByPush on both sides through a payload bind.
     * While the call list is being dragged the push is skipped; since the pushed values are merged
     * into the line only inside the payload bind, a skipped push leaves the line unchanged.
     */
    override fun quoteUpdateByPush(updateQuoteByPush: Int?, stockMarket: StockMarket) {
        if (updateQuoteByPush == null) {
            return
        }
        if (callList.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
            callAdapter?.notifyItemChanged(updateQuoteByPush, stockMarket)
            putAdapter?.notifyItemChanged(updateQuoteByPush, stockMarket)
        }
    }

    /**
     * Opens the strategy trade page for the selected expiry, falling back to the default date when
     * none is selected, and does nothing when no expiries exist or the date is not among them. The
     * permission check uses the first line's call option and runs only while an activity is
     * attached; when it fails, nothing opens.
     */
    override fun goOptionTradeStrategyPage(stock: StockDetail) {
        if (chains == null || (chains?.dates?.size ?: 0) <= 0) {
            return
        }
        var date = currentDate
        if (date == null) {
            date = chains?.defaultDate
        }
        if (date == null || chains?.dates!![date] == null) {
            return
        }
        val temp = chains?.get(date)?.data?.firstOrNull()?.call
        if(activity != null && temp != null ){
            if(!ITradeNavigations.checkOptActPermission(requireActivity(), temp)){
                return
            }
        }
        // Expiry keys and their mapped values are copied in one pass over the map's entries, so
        // index i in stockDates always pairs with index i in symbols.
        val stockDates: java.util.ArrayList<String> = java.util.ArrayList()
        val symbols: java.util.ArrayList<String> = java.util.ArrayList()
        val dates = chains?.dates
        if (dates != null) {
            val entries = dates.entries
            for ((key, value) in entries) {
                stockDates.add(key)
                symbols.add(value)
            }
        }
        ITradeNavigations.startOptionTradeStrategyPage(
            context,
            stock,
            stockDates,
            date,
            symbols
        )
    }

    /**
     * Receives the whole set of expiries. An empty result broadcasts the empty event and shows the
     * empty view; otherwise it broadcasts the non-empty event, stores the set, picks the expiry to
     * show and marks the next single-chain load as a first load.
     */
    override fun onLoadAllChainsComplete(chain: OptionChains?) {
        if (chain == null || chain.chains == null || chain.chains.isEmpty()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_OPTION_CHAIN_EMPTY))
            emptyView.visible()
            // For a US index with no chain, a related contract is looked up so the user can be
            // pointed to its options instead.
            if(contract.isUs && contract.isIndex){
                val symbol = contract.symbol
                val relateContract = UniversalQuoteModel.getRelateContract(symbol)
                // Unwrap themed/font-scaled contexts to reach the hosting activity
                val ctx: Context = requireContext()
                val hostActivity = when (ctx) {
                    is FontScaleContext -> ctx.originalContext
                    is TigerThemeContext -> ctx.originalContext
                    else -> ctx
                }
                // The lookup is scheduled on the host activity's resumed lifecycle, so after
                // unwrapping the context must be an AppCompatActivity; any other host throws here.
                if (!AppCompatActivity::class.java.isAssignableFrom(hostActivity.javaClass)) {
                    throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity")
                }
                relateContract.scheduleUIResumed(hostActivity as AppCompatActivity).whenComplete { t, u ->
                    if(t != null && !t.opt.isNullOrEmpty() && !KernelService.androidService.isTradeUp){
                        // Shown only when the related contract has at least one option and
                        // isTradeUp is false; the label and the click target both use the first
                        // entry of t.opt.
                        ViewUtil.setVisibleOrGone(llRelatedOption, true)
                        tvRelatedOption.setOnClickListener {
                            // Opens that option's stock detail on the option tab, carrying this
                            // contract's expiry, and records the click.
                            IQuoteNavigations.startStockDetail(context, ArrayList<StockMarket>(t.opt!!)[0], false, false, StockInfoTabBar.TabType.OPTION.name,null, false, null, null, contract.expiry)
                            ContractTrackUtils.onActionClick("组合期权页","相关期权_点击", contract)
                        }
                        tvRelatedOption.text = ArrayList<StockMarket>(t.opt!!)[0].nameCN
                    }
                }
            }
            return
        }
        // From here the set of chains is non-empty.
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_OPTION_CHAIN_NOT_EMPTY))
        chains = chain
        hideProgressBar()
        // Nothing more is set up when the default expiry has no chain in the set.
        if (chains == null || chains!!.get(chains!!.defaultDate) == null) {
            return
        }
        // A previously selected expiry is kept and force-loaded when needLoadTargetChains reports
        // that its chain is still needed; otherwise the selection falls back to the default expiry
        // and the chooser is reset to it.
        if (!TextUtils.isEmpty(currentDate) && needLoadTargetChains(currentDate)) {
            chooser?.setDates(chains!!.dates.keys, currentDate)
            loadData(force = true)
        } else {
            currentDate = chains!!.defaultDate
            chooser?.setDates(chains!!.dates.keys, currentDate)
        }
        // Horizontal offsets start over and isFistLoad is set, so the next single-chain result
        // re-sets the adapters and scrolls to the nearest strike.
        offsetXCall.initOffset = false
        offsetXPut.initOffset = false
        setChainIV(chains!!.chainIV)
        isFistLoad = true
    }

    /**
     * The three vertical lists and the strike column container are assigned in onCreateView and
     * must not be touched before it has run.
     */
    lateinit var strikeContainer: LinearLayout
    lateinit var callList: RecyclerView
    lateinit var strikeList: RecyclerListView
    lateinit var putList: RecyclerView
    /**
     * Each side's draggable row layouts are added here by the holders' init blocks and passed,
     * together with the pinned headers, to every TOptionChainHScrollListener.
     */
    private val horizontalScrollCalls: MutableList<ItemDraggableLayout> = mutableListOf()
    private val horizontalScrollPuts: MutableList<ItemDraggableLayout> = mutableListOf()
    /**
     * The three syncing listeners are kept as properties because each one detaches and re-attaches
     * the other two by reference while mirroring a scroll.
     */
    var strikeScrollListener: RecyclerView.OnScrollListener? = null
        private set
    var callScrollListener: RecyclerView.OnScrollListener? = null
        private set
    var putScrollListener: RecyclerView.OnScrollListener? = null
        private set

    private lateinit var chainIVNameView: TextView
    private lateinit var chainIVValueView: TextView
    /**
     * Pinned header rows for each side; their touch listeners consume every event, so the user
     * cannot scroll them directly.
     */
    private lateinit var horizontalScrollCall: HorizontalScrollViewSwitcher
    private lateinit var horizontalScrollPut: HorizontalScrollViewSwitcher
    /**
     * Read from the parent portrait fragment in onCreateView; chooses between the full and the
     * small footer layout when footer rows are created.
     */
    private var showOptionStrategyEntry: Boolean = false

    /**
     * Snapshots compared in onLoadSingleChainComplete to notice that the strategy or strike width
     * changed since the last load.
     */
    private var preStrategy: String = strategy
    private var preOptionChainExpiryWidth : SingleChoiceWithDefault<Double>? = strikeWidthWrapper

    /**
     * Strike column width: 67 dp for the singleOption and custom strategies, 96 dp for every other
     * strategy; recomputed in onCreateView and whenever the strategy changes.
     */
    private var strikeWidthForT: Int = DensityUtil.dp2px(if (strategy == "singleOption"
            || strategy == "custom") {
        67f
    } else {
        96f
    })

    /**
     * Creates the fragment with a preselected option map and strike width; the show type is
     * updated only when it differs from the inherited value.
     */
    constructor(selectedMap: Map<String, OptionChainSelectedData>,
                strikeWidthWrapper: SingleChoiceWithDefault<Double>?,
                showType: Int
    ) : this() {
        // The inherited selection is replaced by the given map, not merged with it.
        selectedOptionMap.clear()
        selectedOptionMap.putAll(selectedMap)
        this.strikeWidthWrapper = strikeWidthWrapper
        if (showType != this.showType) {
            updateShowType(showType)
        }
    }

    override val rootLayoutId: Int get() = R.layout.fragment_option_chain_landscape

    /**
     * Looks up every view, sizes the strike column for the current strategy, wires
     * pull-to-refresh, and installs the listeners that keep the three lists scrolled together and
     * pause calculations while scrolling.
     */
    override fun onCreateView() {
        super.onCreateView()
        run {
            // The empty state gets a themed image and a fixed message about the underlying having
            // no options.
            emptyView = backgroundView!!.findViewById(R.id.list_layout_empty_data)
            val imageView: ImageView = backgroundView!!.findViewById<ImageView>(R.id.list_data_no_img);
            imageView.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, (R.attr.portfolioInsightEmpty)));
            val noDataTextView: TextView = backgroundView!!.findViewById<TextView>(R.id.list_data_no_text);
            noDataTextView.setText(R.string.common_no_options_for_the_underlyin);
        }
        llRelatedOption = backgroundView!!.findViewById(R.id.ll_related_option)
        tvRelatedOption = backgroundView!!.findViewById(R.id.tv_related_option)
        callList = backgroundView!!.findViewById(R.id.list_call)
        putList = backgroundView!!.findViewById(R.id.list_put)
        // Up to 20 recycled option rows of view type 0 are kept per side; footers use type 1 and
        // are not covered by this limit.
        callList.recycledViewPool.setMaxRecycledViews(0, 20)
        putList.recycledViewPool.setMaxRecycledViews(0, 20)
        // With no item animator, payload and data-set updates redraw rows in place instead of
        // running change animations on every push.
        callList.itemAnimator = null
        putList.itemAnimator = null
        strikeList = backgroundView!!.findViewById(R.id.list_strike)
        strikeContainer = backgroundView!!.findViewById(R.id.ll_list_strike)
        horizontalScrollCall = backgroundView!!.findViewById(R.id.scroll_option_chain_pinned_header_call)
        horizontalScrollPut = backgroundView!!.findViewById(R.id.scroll_option_chain_pinned_header_put)
        (backgroundView!!.findViewById<View>(R.id.text_option_chain_head_call) as TextView).setTextColor(ColorConfigs.getRiseColor())
        (backgroundView!!.findViewById<View>(R.id.text_option_chain_head_put) as TextView).setTextColor(ColorConfigs.getDownColor())
        chainIVNameView = backgroundView!!.findViewById(R.id.text_option_chain_head_chainiv_name)
        chainIVValueView = backgroundView!!.findViewById(R.id.text_option_chain_head_chainiv_value)

        preStrategy = strategy
        // Recomputed here because the strategy may differ from the one seen when the field was
        // first initialized.
        strikeWidthForT = DensityUtil.dp2px(when(strategy) {
                                                        "singleOption", "custom" -> 67f
                                                        else -> 96f
                                                    })
        val layoutParams = strikeContainer.layoutParams
        layoutParams.width = strikeWidthForT
        strikeContainer.layoutParams = layoutParams

        // Only a portrait parent decides whether the strategy entry is shown; under any other
        // parent the flag keeps its false default.
        val parent: Fragment? = parentFragmentFix
        if (parent is OptionChainPortraitFragment) {
            showOptionStrategyEntry = parent.isShowOptionStrategyEntry()
        }
        chooser?.setOnChooseListener(this)
        horizontalMoveOptimized(ptrLayout)
        ptrLayout?.setPtrHandler(object : PtrHandler {
            // Pull-to-refresh is allowed only when the call list can no longer scroll up; the
            // other lists follow the call list's position.
            override fun checkCanDoRefresh(ptrFrameLayout: PtrFrameLayout, view: View, header: View): Boolean {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, callList, header)
            }

            override fun onRefreshBegin(ptrFrameLayout: PtrFrameLayout) {
                // Without a selected expiry there is nothing to reload, so the refresh indicator
                // is closed on the next turn of the message loop.
                if(TextUtils.isEmpty(currentDate)) {
                    handler.post { ptrLayout?.refreshComplete() }
                } else {
                    doLoad()
                }
            }
        })
        callList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        putList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        progressBar = backgroundView!!.findViewById(R.id.progress_container)
        // IV calculation only runs while the lists are idle
        val calcIvListener = object: RecyclerView.OnScrollListener(){
            // The idle state enables calculation on both adapters, and the setter then rebinds
            // every row so pending calculations start; any other state blocks new calculations
            // until scrolling stops.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                putAdapter?.calcEnabled = newState==RecyclerView.SCROLL_STATE_IDLE
                callAdapter?.calcEnabled = newState==RecyclerView.SCROLL_STATE_IDLE
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

        }
        callList.addOnScrollListener(calcIvListener)
        putList.addOnScrollListener(calcIvListener)

        // Both pinned headers consume every touch, so they move only with the rows, not from the
        // user's own drags on them.
        horizontalScrollCall.setOnTouchListener   { view, motionEvent ->
            val value = true
            return@setOnTouchListener value
        }
        horizontalScrollPut.setOnTouchListener { view, motionEvent ->
            true
        }
        // The call, put and strike lists scroll together; each listener detaches the others while mirroring the scroll
        putScrollListener = object : RecyclerView.OnScrollListener() {
            // Mirrors the put list's scroll onto the call and strike lists. The other two
            // listeners are removed during scrollBy so their onScrolled cannot scroll this list
            // back and start an endless loop, and are added again afterwards.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                callList.removeOnScrollListener(callScrollListener!!)
                strikeList.removeOnScrollListener(strikeScrollListener!!)
                callList.scrollBy(dx, dy)
                strikeList.scrollBy(dx, dy)
                callList.addOnScrollListener(callScrollListener!!)
                strikeList.addOnScrollListener(strikeScrollListener!!)
            }

            // On idle the parent's strategy entry is shown; when a drag starts it is hidden only
            // while this list can still scroll down, so at the bottom of the list the entry stays
            // visible.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val parent: Fragment? = parentFragmentFix
                if (parent is OptionChainPortraitFragment) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> parent.setOptionStrategyEntry(true)

                        RecyclerView.SCROLL_STATE_DRAGGING -> if (putList.canScrollVertically(1)) {
                            parent.setOptionStrategyEntry(false)
                        }
                    }
                }
            }
        }
        // Same mirroring as the put listener, driven by the call list and moving the put and
        // strike lists.
        callScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                putList.removeOnScrollListener(putScrollListener!!)
                strikeList.removeOnScrollListener(strikeScrollListener!!)
                putList.scrollBy(dx, dy)
                strikeList.scrollBy(dx, dy)
                putList.addOnScrollListener(putScrollListener!!)
                strikeList.addOnScrollListener(strikeScrollListener!!)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val parent: Fragment? = parentFragmentFix
                if (parent is OptionChainPortraitFragment) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> parent.setOptionStrategyEntry(true)
                        RecyclerView.SCROLL_STATE_DRAGGING -> if (callList.canScrollVertically(1)) {
                            parent.setOptionStrategyEntry(false)
                        }
                    }
                }
            }
        }
        // Same mirroring driven by the strike column, moving both option lists.
        strikeScrollListener = object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                putList.removeOnScrollListener(putScrollListener!!)
                callList.removeOnScrollListener(callScrollListener!!)
                putList.scrollBy(dx, dy)
                callList.scrollBy(dx, dy)
                putList.addOnScrollListener(putScrollListener!!)
                callList.addOnScrollListener(callScrollListener!!)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val parent: Fragment? = parentFragmentFix
                if (parent is OptionChainPortraitFragment) {
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> parent.setOptionStrategyEntry(true)
                        RecyclerView.SCROLL_STATE_DRAGGING -> if (strikeList.canScrollVertically(1)) {
                            parent.setOptionStrategyEntry(false)
                        }
                    }
                }
            }
        }
        // Attached only after all three listeners exist, because each onScrolled dereferences the
        // other two with !!.
        callList.addOnScrollListener(callScrollListener!!)
        putList.addOnScrollListener(putScrollListener!!)
        strikeList.addOnScrollListener(strikeScrollListener!!)
    }

    /**
     * Holder for the trailing empty line at the end of every list; nothing is bound into it.
     */
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Receives one expiry's chain. It closes refresh and progress, notices strategy or width
     * changes, stores the chain, feeds the adapters when it is the displayed expiry, and on a
     * first load re-sets the adapters and scrolls to the nearest strike.
     */
    override fun onLoadSingleChainComplete(chain: OptionChain?) {
        ptrLayout?.refreshComplete()
        hideProgressBar()

        /**
         * A different strike-width wrapper makes this load count as a first load, so the list is
         * re-set and scrolled again.
         */
        if (preOptionChainExpiryWidth != strikeWidthWrapper) {
            preOptionChainExpiryWidth = strikeWidthWrapper
            isFistLoad = true
        }

        /**
         * A strategy change resizes the strike column and resets horizontal offsets, since the
         * holder type, row content and strike text all depend on the strategy.
         */
        if (preStrategy != strategy) {
            preStrategy = strategy
            isFistLoad = true
            strikeWidthForT =
                DensityUtil.dp2px(if (strategy == "singleOption" || strategy == "custom") 67f else 96f)
            strikeContainer.run {
                layoutParams.width = strikeWidthForT
                layoutParams = layoutParams
            }
            offsetXCall.initOffset = false
            offsetXPut.initOffset = false
        }

        /**
         * Refresh and progress are already closed, so a missing set of chains ends the load
         * without error.
         */
        if (chains == null) return

        if (chain != null) {
            val date = chain.date
            // The chain is stored under its own date even when a different expiry is on screen.
            chains!!.put(date, chain)

            // Only the displayed expiry's lines reach the adapters; chains for other dates wait in
            // the set until chosen.
            if (date == currentDate) {
                if (chains!![date] != null) {
                    callAdapter!!.chainsData = chains!![date].data
                    putAdapter!!.chainsData = chains!![date].data
                    strikeAdapter!!.setData(chains!![date].data)
                }
            }
            // The expiry IV header shows the value of the latest loaded chain.
            setChainIV(chain.chainIV)
        }

        /**
         * Re-setting the adapters makes each list drop its current rows, so rows are recreated
         * with the current strategy's holder type and footer layout before locateToNearestStrike
         * scrolls.
         */
        if (isFistLoad) {
            callList.adapter = callAdapter
            putList.adapter = putAdapter
            strikeList.setAdapter(strikeAdapter)
            locateToNearestStrike()
        }
    }

    /**
     * Shows the chain-wide implied volatility as a label and percentage in landscape and hides
     * both views in portrait; a null value leaves the views as they are.
     */
    private fun setChainIV(chainIv: Double?) {
        if (chainIv == null) {
            return
        }

        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The title resource depends on contract.isHk.
            val res = if (contract.isHk) R.string.common_iv_for_the_exp_1 else R.string.common_iv_for_the_exp
            val title = ResourceUtil.getString(res)
            chainIVNameView.text = title
            val ivValue = NumberUtil.doubleToPercentageString(chainIv as Double)
            chainIVValueView.text = ivValue
        } else {
            chainIVNameView.visibility = View.GONE
            chainIVValueView.visibility = View.GONE
        }

    }

    /**
     * Acts only while isFistLoad is set and clears it at once, so a burst of loads scrolls once.
     * It then waits for a layout pass of the call list and scrolls it so the nearest strike sits a
     * few rows down; the put and strike lists follow through the scroll listeners.
     */
    private fun locateToNearestStrike() {
        if (isFistLoad) {
            isFistLoad = false
            ViewUtil.addOnGlobalLayoutListener(callList.viewTreeObserver, object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val orientation = resources.configuration.orientation
                    // Keep a few rows above the nearest strike visible
                    val offsetIndex: Int
                    // Landscape keeps three rows above the target and portrait four; a target near
                    // the top gives a negative offset, which scrolls upward.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        offsetIndex = callAdapter!!.chooseNearestStrike() - 3
                    } else {
                        offsetIndex = callAdapter!!.chooseNearestStrike() - 4
                    }

                    // Before any row has been laid out there is nothing to scroll; the listener
                    // stays registered and tries again on the next layout pass.
                    if (callList.childCount == 0) {
                        return
                    }

                    // Each row step counts as 45 dp. Example: the nearest strike at index 10 in
                    // portrait gives offsetIndex 6 and a scroll of 6 × 45 dp; in landscape the
                    // same strike gives 7 steps. The listener is removed only after this scroll
                    // has run.
                    if (callList.scrollY == 0) {
                        callList.scrollBy(0, DensityUtil.dp2px(45f) * offsetIndex)
                        ViewUtil.removeOnGlobalLayoutListener(callList.viewTreeObserver, this)
                    }

                    // Tried whenever rows exist; the guide method itself checks whether the guide
                    // is active.
                    if (callList.childCount > 0) {
                        showSelectVerticalOptionsGuide()
                    }
                }
            })
        }
    }

    /**
     * Shows the guide popup for picking a call row, but only while the options guide is running
     * and nextStep accepts this step. The popup is built 500 ms later, after the scroll to the
     * nearest strike has had time to take effect.
     */
    private fun showSelectVerticalOptionsGuide() {
        if (OptionsPathGuideHelper.isGuiding()) {
            if (OptionsPathGuideHelper.nextStep(requireContext(), OptionsPathGuideHelper.GuideStep.StepSelectComplexOption)) {
                handler.postDelayed(
                    {
                        // If the nearest-strike row is not laid out or has no draggable layout,
                        // this guide step is skipped without showing anything.
                        val nearestCallView =
                            callList.layoutManager?.findViewByPosition(callAdapter!!.chooseNearestStrike())
                                ?: return@postDelayed
                        val targetView = nearestCallView.findViewById<View>(R.id.item_draggable_layout)
                            ?: return@postDelayed
                        val popupComponent = PopupTopCloseComponent(
                            requireContext(),
                            R.drawable.bg_guide_left_up_light,
                            getString(R.string.mobile_comm_common_depth_analysis),
                            2,
                            16,
                            24,
                            0
                        )
                        // Closing the popup ends the whole guide and records the exit.
                        popupComponent.setOnCloseClickListener {
                            OptionsPathGuideHelper.finish(requireContext())
                            TrackUtils.onActionClick("组合期权页", "退出组合期权引导")
                        }
                        popupComponent.setMaxWidth(DensityUtil.dp2px(270f))
                        // Tapping the highlighted row dismisses the guide, clicks the row itself
                        // so it is selected exactly as a real tap would, and moves on to the next
                        // guide step.
                        GuideHelper.showPopupGuideWithoutFired(
                            GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE,
                            activity,
                            targetView,
                            102,
                            DensityUtil.dp2px(8f),
                            0,
                            0,
                            0,
                            0,
                            true,
                            false,
                            { _, _ ->
                                GuideHelper.dismissGuide(GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE)
                                targetView.findViewById<View>(R.id.layout_option_chain).performClick()
                                showOptionGuideAfterSelectVerticalCall()
                            },
                            *arrayOf<Component>(popupComponent)
                        )
                        // Records that this step has been shown, right after the popup is
                        // requested.
                        OptionsPathGuideHelper.step(OptionsPathGuideHelper.GuideStep.StepSelectComplexOption)
                    },
                    500
                )
            }
        }
    }

    /**
     * Rebinds both option lists; the strike column is not refreshed here.
     */
    override fun adapterNotifyDataSetChanged() {
        callAdapter?.notifyDataSetChanged()
        putAdapter?.notifyDataSetChanged()
    }

    /**
     * Creates fresh adapters with calculation already enabled, unlike loadDataOnResume, which
     * waits 500 ms before enabling it, and attaches them to the three lists.
     */
    override fun initAdapter() {
        callAdapter = OptionLineAdapter(isCall = true, recyclerView = callList)
        putAdapter = OptionLineAdapter(isCall = false, recyclerView = putList)
        strikeAdapter = StrikeAdapter()
        callAdapter?.calcEnabled = true
        putAdapter?.calcEnabled = true
        callList.adapter = callAdapter
        putList.adapter = putAdapter
        strikeList.setAdapter(strikeAdapter)
    }

    /**
     * Joins breakeven values into one text, one formatted value per line; null or empty input
     * gives "--". Example: two values give the first formatted value, a newline, then the second,
     * each with decimalCount decimals.
     */
    protected fun getComplexBreakEvens(data: DoubleArray?, decimalCount: Int): String {
        if (data == null || data.isEmpty()) {
            return "--"
        } else {
            var result = ""
            data.forEachIndexed { index, item ->
                if (index == 0) {
                    result += NumberUtil.formatNumber(item, decimalCount)
                } else {
                    result += "\n" + NumberUtil.formatNumber(item, decimalCount)
                }
            }
            return result
        }
    }

    /**
     * Binds one side of the chain, calls or puts, against a shared list of lines. Rows show quote
     * values right away, and option rows start implied-volatility calculations whose results are
     * kept per contract key and per position; combination rows compute two legs, merge them and
     * fetch breakeven and profit statistics.
     */
    inner class OptionLineAdapter(
        private var isCall: Boolean,
        private var recyclerView: RecyclerView
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

        /**
         * Finished results keyed by contract key; a hit binds at once and skips recalculating that
         * contract when the row is rebound.
         */
        private val calcResultCache: HashMap<String, OptionResult> = HashMap()
        /**
         * Last result for each adapter position, shown while a cache miss recalculates; it may
         * belong to whatever contract last sat at that position.
         */
        private val positionMap: SparseArray<OptionResult> = SparseArray()
        /**
         * Draggable layouts of every holder this adapter created, added by the holders' init
         * blocks.
         */
        private val horizontalScrollViews = mutableSetOf<ItemDraggableLayout>()
        /**
         * Starts from the saved preference and is changed through switchScrollable.
         */
        var canHorizontalScroll = QuotePrefs.isOptionChainScrollable()

        /**
         * Gates new calculations; switching it on rebinds every row so calculations start for all
         * visible rows.
         */
        var calcEnabled: Boolean = false
            set(value) {
                field = value
                if (value) notifyDataSetChanged()
            }

        /**
         * Setting copies the given lines into the existing list, appends an empty line for the
         * footer, and rebinds everything; after any assignment the list is at least one entry long
         * and its last entry is the footer.
         */
        var chainsData: MutableList<OptionChain.Line> = mutableListOf()
            set(value) {
                field.clear()
                field.addAll(value)
                // Trailing empty line backs the footer row
                field.add(OptionChain.Line())
                chooseNearestStrike()
                notifyDataSetChanged()
            }

        /**
         * The last position is always the footer line appended by the chainsData setter.
         */
        override fun getItemViewType(position: Int): Int {
            if (position == chainsData.size - 1) {
                return 1
            } else {
                return 0
            }
        }

        /**
         * Footer rows use the full or small layout depending on showOptionStrategyEntry; option
         * rows use the same row layout for both holder types.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder: RecyclerView.ViewHolder
            if (viewType == 1) {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(
                        if (showOptionStrategyEntry) R.layout.option_chain_item_footer
                        else R.layout.option_chain_item_footer_small,
                        parent, false
                    )
                holder = FooterViewHolder(itemView)
            } else {
                // Every strategy other than singleOption and custom binds through
                // CombinationHolder, which computes two legs per row.
                if (strategy != "singleOption" && strategy != "custom") {
                    val view = buildTViewItemBySetting(parent, isCall)
                    holder = CombinationHolder(
                        recyclerView,
                        view,
                        horizontalScrollViews,
                        isCall,
                        horizontalScrollCalls,
                        horizontalScrollPuts
                    )
                } else {
                    val view = buildTViewItemBySetting(parent, isCall)
                    holder = CallPutHolder(
                        recyclerView,
                        view,
                        horizontalScrollViews,
                        isCall,
                        horizontalScrollCalls,
                        horizontalScrollPuts
                    )
                }
            }
            return holder
        }

        /**
         * Builds one row's cells from the user's column order, reversed for the call side just as
         * modifyHeaderText reverses the header, so cells line up with the labels. ASK and BID keys
         * get a LinearLayout and every other key a TextView, each tagged with its column key.
         */
        private fun buildTViewItemBySetting(parent: ViewGroup, isCall: Boolean): View {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_option_line_t, parent, false)
            val callContainer = itemView.findViewById<ViewGroup>(R.id.layout_option_chain)
            var optionSortable = OptionSeqModel.getOptionSortable(1)
            if (isCall) {
                optionSortable = optionSortable.asReversed()
            }
            optionSortable.forEach {
                if (it == "ASK" || it == "BID") {
                    linearLayout(callContainer, false) {
                        tag = it
                    }
                } else {
                    textView(callContainer) {
                        tag = it
                    }
                }
            }
            return itemView
        }

        // Index of the first line whose strike is at or above the contract's latest price.
        // For multi-leg strategies only the part of the strike before '/' is compared.
        fun chooseNearestStrike(): Int {
            // Example: strikes 95, 100 and 105 with a latest price of 101 return index 2; a price
            // above every strike falls through the loop and returns 0, as does an empty list. For
            // a combination strike "100/105" only 100 is compared.
            if (chainsData.size == 0) return 0
            var needShowChain = false
            var i = 0
            val size = chainsData.size
            while (i < size) {
                val line = chainsData[i]
                val strike =
                    if (strategy != "singleOption" && strategy != "custom") line.strike?.substringBefore('/') else line.strike
                if (NumberUtil.parseDouble(strike) == contract.latestPrice) {
                    needShowChain = true
                }
                if (NumberUtil.parseDouble(strike) >= contract.latestPrice) {
                    return i
                }
                i++
            }
            return 0
        }

        /**
         * Handles pushed quotes. For an option row with a StockMarket payload, the push is merged
         * into the matching side of the line; combination rows and the footer get only the plain
         * rebind done by the super call.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            super.onBindViewHolder(holder, position, payloads)
            if (holder is CallPutHolder && position < chainsData.size - 1) {
                if (payloads.isNotEmpty()) {
                    // The pushed symbol decides the side: a symbol containing "PUT" updates the
                    // put leg, one containing "CALL" the call leg, and any other symbol changes
                    // nothing.
                    val p = payloads[0] as StockMarket
                    val line = chainsData[position]
                    if (p.symbol.contains("PUT"))
                        OptionChainPortraitAdapter.update(line.put, line.putHelper, p)
                    else if (p.symbol.contains("CALL"))
                        OptionChainPortraitAdapter.update(line.call, line.callHelper, p)
                }
                // The super call has already delegated to the full bind; this second full bind
                // shows the values just merged into the line.
                onBindViewHolder(holder, position)
            }
        }

        /**
         * Full bind for both holder types; the footer line is skipped by the position check. Each
         * branch wires dragging, clears stale work, sets tags and backgrounds, fills quote fields,
         * then shows a cached result or starts calculations.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is CallPutHolder && position < chainsData.size - 1) {
                // A fresh listener is set on each bind; the offset cache and side lists passed in
                // are those of this adapter's side, with its own list first.
                holder.draggableLayout.setDragEnable(canHorizontalScroll)
                if (isCall) {
                    holder.draggableLayout.setOnPositionChangeListener(TOptionChainHScrollListener(recyclerView, offsetXCall, isCall, horizontalScrollCalls, horizontalScrollPuts, horizontalScrollCall, horizontalScrollPut) { contract!! })
                } else {
                    holder.draggableLayout.setOnPositionChangeListener(TOptionChainHScrollListener(recyclerView, offsetXPut, isCall, horizontalScrollPuts, horizontalScrollCalls, horizontalScrollCall, horizontalScrollPut) { contract!! })
                }
                // The previous computation of a recycled holder is cancelled so its result cannot
                // appear in this row.
                holder.future?.cancel(false)
                holder.future = null
                val line = chainsData[position]
                holder.rootLayout.setOnClickListener(this)
                // The line and its position are stored on the row for onClick to read back.
                holder.rootLayout.tag = line
                holder.rootLayout.setTag(R.id.layout_option_chain, position)
                val option = if (isCall) line.call else line.put
                val targetPrice: Double = OptionCalcUtils.calcTargetPrice(option.askPrice, option.bidPrice)
                // Key of the option for this expiry and side; it indexes the result cache and the
                // selection map.
                val contractKey: String = option.getOptionChainKey(option, currentDate, if (isCall) OptRight.CALL else OptRight.PUT)
                // The selection marker is only updated under the custom strategy; other strategies
                // leave it as the layout or a previous bind set it.
                if (strategy == "custom") {
                    holder.chooseBg.visibleOrGone(selectedOptionChainData.containsKey(contractKey))
                }
                holder.callBg.visibleOrGone(isCall)
                holder.putBg.visibleOrGone(!isCall)
                // The theme background is set first and then replaced by a tint for options at or
                // in the money.
                holder.rootLayout.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.itemBgColor))
                var ratio = 0.0
                var askSize = 0.0
                var buySize = 0.0
                var open = "--"
                var openInt = "--"
                if (option != null) {
                    // Calls with strike at or below the latest price, and puts with strike at or
                    // above it, get a 25-alpha tint. Example: with the underlying at 100, a 95
                    // call is tinted and a 95 put is not.
                    if (isCall) {
                        if (NumberUtil.parseDouble(option.strike) <= NumberUtil.parseDouble(contract.getLatestPriceString())) {
                            holder.rootLayout.setBackgroundColor(ColorUtil.getAlphaColor(25, ColorConfigs.getRiseColor()))
                        }
                    } else {
                        if (NumberUtil.parseDouble(option.strike) >= NumberUtil.parseDouble(contract.getLatestPriceString())) {
                            holder.rootLayout.setBackgroundColor(ColorUtil.getAlphaColor(25, ColorConfigs.getDownColor()))
                        }
                    }
                    // Open-interest change is today's open interest minus the previous one,
                    // formatted with a unit.
                    ratio = option.getChangeRatio()
                    askSize = option.getAskSize()
                    buySize = option.getBidSize()
                    openInt = option.getOpenCountText()
                    open = NumberUtil.doubleBigToStringWithUnit(
                        option.getOpenInt().toDouble() - option.getPreOpenInt(),
                        true
                    )
                    // A cached result for this contract is bound directly and no calculation
                    // starts.
                    if (calcResultCache[contractKey] != null) {
                        val calOptionResult = calcResultCache[contractKey]
                        if (calOptionResult != null) {
                            holder.bindOptionResult(calOptionResult, option, contract.getLatestPrice(), isCall)
                        }
                    } else {
                        // On a cache miss the last result for this position is shown, or every
                        // calculated field is reset to "--" when there is none.
                        positionMap[position]?.let {
                            holder.bindOptionResult(it, option, contract.getLatestPrice(), isCall)
                        } ?: run {
                            holder.resetTextValue()
                        }
                        // The calculation starts only while calcEnabled is set; its completion is
                        // delivered on the fragment's resumed lifecycle and stored by
                        // bindCallPutFuture.
                        if (calcEnabled) {
                            holder.future = showVolatility(targetPrice, option.expiryLong, option.strike,
                                option.ratesBonds, if (isCall) OptRight.CALL else OptRight.PUT, option.latestPrice)
                            holder.future?.scheduleUIResumed(this@OptionChainTFragment)
                                ?.whenComplete(BiConsumer { result, error -> bindCallPutFuture(holder, this@OptionLineAdapter, contractKey, position, option, this@OptionChainTFragment, result, error) })
                        }
                    }
                    holder.latestPrice.text = option.getLatestPriceString()
                    holder.change.text = option.getChangeString()
                    holder.askPrice.text = option.getSellText()
                    holder.bidPrice.text = option.getBuyText()
                    holder.ratio.text = option.getChangeRatioString()
                } else {
                    holder.latestPrice.text = "--"
                    holder.change.text = "--"
                    holder.askPrice.text = "--"
                    holder.bidPrice.text = "--"
                    holder.ratio.text = "--"
                }
                // Volume comes from the side's contract helper, not from the option detail.
                val helper: OptionChainContractHelper = if (isCall) line.callHelper else line.putHelper
                holder.volume.text = helper.volumeIntText
                holder.openChange.text = open
                holder.openCount.text = openInt
                holder.ratio.setTextColor(ColorConfigs.getColor(ratio))
                holder.change.setTextColor(ColorConfigs.getColor(ratio))
                if (option != null) {
                    // With no previous close the ratio is rendered from NaN, since no meaningful
                    // change ratio exists.
                    if (option.preClose == 0.0) {
                        UIUtils.setRatioWithColor(holder.ratio, Double.NaN)
                    }
                }
                // Sizes are truncated to whole numbers before formatting.
                UIUtils.setSizeText(holder.askSize, askSize.toLong())
                UIUtils.setSizeText(holder.bidSize, buySize.toLong())
            }
            // Combination rows: two legs are computed separately and merged, breakeven and profit
            // come from a separate strategy request, and volume and open-interest fields are not
            // shown.
            if (holder is CombinationHolder && position < chainsData.size - 1) {
                holder.draggableLayout.setDragEnable(canHorizontalScroll)
                if (isCall) {
                    holder.draggableLayout.setOnPositionChangeListener(TOptionChainHScrollListener(recyclerView, offsetXCall, isCall, horizontalScrollCalls, horizontalScrollPuts, horizontalScrollCall, horizontalScrollPut) { contract!! })
                } else {
                    holder.draggableLayout.setOnPositionChangeListener(TOptionChainHScrollListener(recyclerView, offsetXPut, isCall, horizontalScrollPuts, horizontalScrollCalls, horizontalScrollCall, horizontalScrollPut) { contract!! })
                }
                // Both leg futures are cancelled and both leg results cleared, so a result
                // computed for the previous row cannot be combined with this row's legs.
                holder.firstFuture?.cancel(false)
                holder.firstFuture = null
                holder.secondFuture?.cancel(false)
                holder.secondFuture = null
                holder.firstOptionResult = null
                holder.secondOptionResult = null
                val line = chainsData[position]
                holder.rootLayout.setOnClickListener(this)
                holder.rootLayout.tag = line
                holder.rootLayout.setTag(R.id.layout_option_chain, position)
                val option = if (isCall) line.call else line.put
                val helper = if (isCall) line.callHelper else line.putHelper
                // Combination rows are keyed by the complex key, and the selection marker is shown
                // under every combination strategy.
                val contractKey: String = option.getOptionComlpexChainKey(option, currentDate, if (isCall) OptRight.CALL else OptRight.PUT)
                holder.chooseBg.visibleOrGone(selectedOptionChainData.containsKey(contractKey))
                holder.callBg.visibleOrGone(isCall)
                holder.putBg.visibleOrGone(!isCall)
                holder.rootLayout.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.itemBgColor))
                if (option != null) {
                    if (isCall) {
                        // Only the first strike before '/' decides the tint. Example: "100/105"
                        // with the underlying at 102 tints the call row and leaves the put row
                        // untinted.
                        if (NumberUtil.parseDouble(line.strike.substringBefore('/')) <= NumberUtil.parseDouble(contract.getLatestPriceString())) {
                            holder.rootLayout.setBackgroundColor(ColorUtil.getAlphaColor(25, ColorConfigs.getRiseColor()))
                        }
                    } else {
                        if (NumberUtil.parseDouble(line.strike.substringBefore('/')) >= NumberUtil.parseDouble(contract.getLatestPriceString())) {
                            holder.rootLayout.setBackgroundColor(ColorUtil.getAlphaColor(25, ColorConfigs.getDownColor()))
                        }
                    }
                    // The line's strike is stored on both views so the combo-stats callbacks can
                    // check the holder still shows this line before writing.
                    holder.breakeven.tag = line.strike
                    holder.profitRate.tag = line.strike
                    holder.breakeven.text = "--"
                    holder.profitRate.text = "--"
                    // On a cache hit the Greeks come from the cache, but breakeven and profit
                    // probability are not cached, so they are requested again.
                    if (calcResultCache[contractKey] !== null) {
                        val calOptionResult = calcResultCache[contractKey]
                        if (calOptionResult != null) {
                            holder.bindOptionResult(calOptionResult, option, contract.getLatestPrice(), isCall)
                        }
                        // Three decimals when the option is an HK option, two otherwise.
                        val size = if (option.isHKOption) 3 else 2
                        this@OptionChainTFragment.getOptionComboStrategy(option, latestPrice, strategy)
                            ?.scheduleUIResumed(lifeCycle)
                            ?.whenComplete(BiConsumer { result, error -> bindComboStatsAgain(holder, line, this@OptionChainTFragment, size, result, error) })
                    } else {
                        positionMap[position]?.let {
                            holder.bindOptionResult(it, option, contract.getLatestPrice(), isCall)
                        } ?: run {
                            holder.resetTextValue()
                        }
                        if (calcEnabled) {
                            // Position 0 and position 1 each compute their own implied volatility
                            // with that leg's expiry and strike; whichever future completes second
                            // merges both into one result.
                            for (i in 0..1) {
                                val originalAskBid = option.getOriginalAskBidFromPosition(i)
                                val strike = option.getComplexStrikeFromPosition(i)
                                // A leg without original ask and bid starts no future, so no
                                // merged result forms for the row on this bind.
                                if (originalAskBid != null) {
                                    val targetPrice = OptionCalcUtils.calcTargetPrice(originalAskBid.askPrice, originalAskBid.bidPrice)
                                    if (i == 0) {
                                        holder.firstFuture = showVolatility(targetPrice, option.getComplexOptionExpiryLong(option.getComplexExpiryFromPosition(0)),
                                            strike, option.ratesBonds, if (isCall) OptRight.CALL else OptRight.PUT, option.latestPrice)
                                        holder.firstFuture?.scheduleUIResumed(this@OptionChainTFragment)
                                            ?.whenComplete(BiConsumer { result, error -> bindFirstLegFuture(holder, option, this@OptionLineAdapter, contractKey, position, this@OptionChainTFragment, result, error) })
                                    } else {
                                        holder.secondFuture = showVolatility(targetPrice, option.getComplexOptionExpiryLong(option.getComplexExpiryFromPosition(1)),
                                            strike, option.ratesBonds, if (isCall) OptRight.CALL else OptRight.PUT, option.latestPrice)
                                        holder.secondFuture?.scheduleUIResumed(this@OptionChainTFragment)
                                            ?.whenComplete(BiConsumer { result, error -> bindSecondLegFuture(holder, option, this@OptionLineAdapter, contractKey, position, this@OptionChainTFragment, result, error) })
                                    }
                                }
                            }
                            // Statistics are requested only on a cache miss while calcEnabled is
                            // set, alongside the leg calculations.
                            val size = if (option.isHKOption) 3 else 2
                            getOptionComboStrategy(option, latestPrice, strategy)
                                ?.scheduleUIResumed(lifeCycle)
                                ?.whenComplete(BiConsumer { result, error -> bindComboStats(holder, line, this@OptionChainTFragment, size, result, error) })
                        }
                    }
                    holder.latestPrice.text = option.getLatestPriceString()
                    holder.change.text = helper.getChangeString()
                    holder.askPrice.text = helper.getSellText()
                    holder.bidPrice.text = helper.getBuyText()
                    holder.ratio.text = helper.getChangeRatioString()
                } else {
                    holder.latestPrice.text = "--"
                    holder.change.text = "--"
                    holder.askPrice.text = "--"
                    holder.bidPrice.text = "--"
                    holder.ratio.text = "--"
                }
                // Volume, open-interest change and open interest always show "--" for combination
                // rows.
                holder.volume.text = "--"
                holder.openChange.text = "--"
                holder.openCount.text = "--"
                holder.ratio.setTextColor(OptionChainPortraitAdapter.getChangeColor(option))
                holder.change.setTextColor(OptionChainPortraitAdapter.getChangeColor(option))
                // With no previous close the ratio is rendered from NaN.
                if (option.preClose == 0.0) {
                    UIUtils.setRatioWithColor(holder.ratio, Double.NaN)
                }
                // Sizes are prefixed with "x" and taken from the side's helper.
                holder.askSize.text = "x" + helper.getSellSizeText()
                holder.bidSize.text = "x" + helper.getBuySizeText()
            }
        }

        /**
         * The count includes the footer line, so any list set through chainsData has at least one
         * item.
         */
        override fun getItemCount() = CollectionUtil.getCount(chainsData)

        /**
         * Handles a tap on a row's root layout, reading the line and position stored by the bind.
         */
        override fun onClick(v: View) {
            val item: OptionChain.Line = v.tag as OptionChain.Line
            val position: Int = v.getTag(R.id.layout_option_chain) as Int
            when (v.id) {
                R.id.layout_option_chain -> {
                    // Under singleOption, or whenever contract.isHk, a tap is passed straight to
                    // onClickItem with no selection bookkeeping.
                    if ("singleOption" == strategy || contract.isHk) {
                        onClickItem(item, if (isCall) OptRight.CALL else OptRight.PUT)
                    } else {
                        if (isCall) {
                            val key: String = if ("custom" == strategy) //自定义
                                item.getCall().getOptionChainKey(item.getCall(), currentDate, OptRight.CALL)
                            else //复杂
                                item.getCall().getOptionComlpexChainKey(item.getCall(), currentDate, OptRight.CALL)
                            item.getCall().setComplexKey(key)
                            // Other strategies store the tapped option under its key before
                            // passing the click on; custom uses the plain chain key, the remaining
                            // strategies the complex key, and the stored index is position plus
                            // one.
                            updateSelectedOptionChainData(key, OptionChainSelectedData(item.getCall(), position + 1))
                            onClickItem(item, OptRight.CALL)
                        } else {
                            val key: String = if ("custom" == strategy) //自定义
                                item.getPut().getOptionChainKey(item.getPut(), currentDate, OptRight.PUT)
                            else //复杂
                                item.getPut().getOptionComlpexChainKey(item.getPut(), currentDate, OptRight.PUT)
                            item.getPut().setComplexKey(key)
                            updateSelectedOptionChainData(key, OptionChainSelectedData(item.getPut(), position + 1))
                            onClickItem(item, OptRight.PUT)
                        }
                    }
                }
            }
        }

        /**
         * Completion of a single-option calculation. The holder's future is cleared first; a null
         * result, as after a failure or cancellation, leaves the row unchanged, which is what
         * keeps a cancelled computation from writing into a recycled row.
         */
        private fun bindCallPutFuture(viewHolder: RecyclerView.ViewHolder, adapter: OptionLineAdapter, key: String?,
                                      position: Int, item: OptionDetail, fragment: OptionChainTFragment, optionResult: OptionResult?, throwable: Throwable?) {
            (viewHolder as CallPutHolder).future = null
            if (optionResult == null) return
            // A result is stored by contract key and by position before it is bound.
            adapter.calcResultCache[key!!] = optionResult
            adapter.positionMap.put(position, optionResult)
            (viewHolder as CallPutHolder).bindOptionResult(optionResult, item, fragment.contract.latestPrice, adapter.isCall)
        }

        /**
         * Completion of the first leg. The result is kept on the holder; once the second leg's
         * result is also present, both are merged into a new OptionResult, cached under the row's
         * key and position, and bound.
         */
        private fun bindFirstLegFuture(viewHolder: RecyclerView.ViewHolder, item: OptionDetail, adapter: OptionLineAdapter, key: String?, position: Int,
                                       fragment: OptionChainTFragment, optionResult: OptionResult?, throwable: Throwable?) {
            (viewHolder as CombinationHolder).firstFuture = null
            if (optionResult == null) return
            (viewHolder as CombinationHolder).firstOptionResult = optionResult
            // Whichever leg completes last performs the merge, so the legs may finish in either
            // order.
            if ((viewHolder as CombinationHolder).secondOptionResult != null && (viewHolder as CombinationHolder).firstOptionResult != null) {
                val complexOptionResult = OptionResult()
                complexOptionCalculator((viewHolder as CombinationHolder).firstOptionResult!!, (viewHolder as CombinationHolder).secondOptionResult!!, complexOptionResult, item)
                adapter.calcResultCache[key!!] = complexOptionResult
                adapter.positionMap.put(position, complexOptionResult)
                (viewHolder as CombinationHolder).bindOptionResult(complexOptionResult, item, fragment.contract.latestPrice, adapter.isCall)
            }
        }

        /**
         * Mirror of bindFirstLegFuture for the second leg; the same rule applies that whichever
         * leg finishes last merges.
         */
        private fun bindSecondLegFuture(
                viewHolder: RecyclerView.ViewHolder, item: OptionDetail,
                adapter: OptionLineAdapter, key: String?, position: Int,
                fragment: OptionChainTFragment, optionResult: OptionResult?, throwable: Throwable?) {
            (viewHolder as CombinationHolder).secondFuture = null
            if (optionResult == null) return
            (viewHolder as CombinationHolder).secondOptionResult = optionResult
            if ((viewHolder as CombinationHolder).firstOptionResult != null && (viewHolder as CombinationHolder).secondOptionResult != null) {
                val complexOptionResult = OptionResult()
                complexOptionCalculator((viewHolder as CombinationHolder).firstOptionResult!!, (viewHolder as CombinationHolder).secondOptionResult!!, complexOptionResult, item)
                adapter.calcResultCache[key!!] = complexOptionResult
                adapter.positionMap.put(position, complexOptionResult)
                (viewHolder as CombinationHolder).bindOptionResult(complexOptionResult, item, fragment.contract.latestPrice, adapter.isCall)
            }
        }

        /**
         * Writes breakeven values and profit probability once the strategy statistics arrive, only
         * if the holder's breakeven tag still equals this line's strike. Breakeven becomes
         * multiline with 4 px of extra spacing; a null response or zero probability shows "--".
         */
        private fun bindComboStats(viewHolder: RecyclerView.ViewHolder, item: OptionChain.Line, fragment: OptionChainTFragment, decimalCount: Int, response: CalcOptionComboStrategyResult?, throwable: Throwable?) {
            //ui更新保证处于同一个 item
            if ((viewHolder as CombinationHolder).breakeven.tag == item.getStrike()) {
                (viewHolder as CombinationHolder).breakeven.setSingleLine(false)
                (viewHolder as CombinationHolder).breakeven.setLineSpacing(4f, 1f)
                (viewHolder as CombinationHolder).breakeven.text = fragment.getComplexBreakEvens(response?.getBreakEvens(), decimalCount)
                (viewHolder as CombinationHolder).profitRate.text = (if (response == null || response.getProfitProbability() == 0.0) "--" else NumberUtil.doubleToPercentageString(response.getProfitProbability()))
            }
        }

        /**
         * Used on the cache-hit path; writes the same breakeven and profit fields under the same
         * strike check as bindComboStats.
         */
        private fun bindComboStatsAgain(viewHolder: RecyclerView.ViewHolder, item: OptionChain.Line, fragment: OptionChainTFragment, decimalCount: Int, response: CalcOptionComboStrategyResult?, throwable: Throwable?) {
            if ((viewHolder as CombinationHolder).breakeven.tag == item.getStrike()) {
                (viewHolder as CombinationHolder).breakeven.setSingleLine(false)
                (viewHolder as CombinationHolder).breakeven.setLineSpacing(4f, 1f)
                (viewHolder as CombinationHolder).breakeven.text = fragment.getComplexBreakEvens(response?.getBreakEvens(), decimalCount)
                (viewHolder as CombinationHolder).profitRate.text = (if (response == null || response.getProfitProbability() == 0.0) "--" else NumberUtil.doubleToPercentageString(response.getProfitProbability()))
            }
        }
    }
    // endregion

    class CallPutHolder(private val recyclerView: RecyclerView, view: View, horizontalScrollViews: MutableSet<ItemDraggableLayout>,
                        isCall: Boolean, horizontalScrollCalls: MutableList<ItemDraggableLayout>,
                        horizontalScrollPuts: MutableList<ItemDraggableLayout>) : RecyclerView.ViewHolder(view) {
        /**
         * Calculation in flight for the bound option; cancelled on rebind and cleared when it
         * completes.
         */
        var future: CompletableFuture<OptionResult>? = null
        var draggableLayout: ItemDraggableLayout = view.findViewById(R.id.item_draggable_layout)
        var rootLayout: View = view.findViewById(R.id.layout_option_chain)
        var change: TextView = view.findViewById(R.id.text_option_item_call_change)
        var bidPrice: TextView = view.findViewById(R.id.text_option_item_call_buy_one)
        var askPrice: TextView = view.findViewById(R.id.text_option_item_call_sell_one)
        var bidSize: TextView = view.findViewById(R.id.text_option_item_call_buy_one_size)
        var askSize: TextView = view.findViewById(R.id.text_option_item_call_sell_one_size)
        var ratio: TextView = view.findViewById(R.id.text_option_item_call_change_ratio)
        var latestPrice: TextView = view.findViewById(R.id.text_option_item_call_price)
        var openCount: TextView = view.findViewById(R.id.text_option_item_call_open_count)
        var volume: TextView = view.findViewById(R.id.text_option_item_call_volume)
        var theta: TextView = view.findViewById(R.id.text_option_item_call_theta)
        var delta: TextView = view.findViewById(R.id.text_option_item_call_delta)
        var gamma: TextView = view.findViewById(R.id.text_option_item_call_gamma)
        var vega: TextView = view.findViewById(R.id.text_option_item_call_vega)
        var rho: TextView = view.findViewById(R.id.text_option_item_call_rho)
        var profitRate: TextView = view.findViewById(R.id.text_option_item_call_profit_rate)
        var premiumRate: TextView = view.findViewById(R.id.text_option_item_call_text_premium_rate)
        var impliedVolailty: TextView = view.findViewById(R.id.text_option_item_call_implied_volaility)
        var volailtyRate: TextView = view.findViewById(R.id.text_option_item_call_text_volailty_rate)
        var openChange: TextView = view.findViewById(R.id.text_option_item_call_text_open_int_change)
        var intrinsic: TextView = view.findViewById(R.id.text_option_item_call_intrinsic)
        var breakeven: TextView = view.findViewById(R.id.text_option_item_call_breakeven)
        var timeValue: TextView = view.findViewById(R.id.text_option_item_call_time_value)
        var chooseBg: View = view.findViewById(R.id.view_option_chain_choose)
        var callBg: ImageView = view.findViewById(R.id.view_option_chain_call)
        var putBg: ImageView = view.findViewById(R.id.view_option_chain_put)

        /**
         * Registration happens once per holder, so every option row created on a side is in that
         * side's list.
         */
        init {
            // Register the row's draggable layout with the shared list and the list for its side
            val element = draggableLayout
            element.setScrollableViewId(R.id.layout_child_position_scrollable)
            element.addListener()
            horizontalScrollViews.add(element)
            if (isCall) {
                horizontalScrollCalls.add(element)
            } else {
                horizontalScrollPuts.add(element)
            }
        }

        /**
         * Fills the calculated fields from a result; a null result changes nothing. Greeks get
         * three decimals, implied volatility becomes a percentage, and time value and breakeven
         * use three decimals for HK options and two otherwise.
         */
        fun bindOptionResult(optionResult: OptionResult?, item: IBContract, latestPrice: Double?, isCall: Boolean) {
            optionResult?.let { result ->
                val index = result.index
                // The open-interest change is rewritten only when a previous open interest exists;
                // otherwise the value set during the bind stays.
                if (item.preOpenInt != 0) {
                    openChange.text = NumberUtil.doubleBigToStringWithUnit(item.openInt - item.preOpenInt.toDouble(), true)
                }
                theta.text = NumberUtil.formatNumber(index.theta, 3)
                delta.text = NumberUtil.formatNumber(index.delta, 3)
                gamma.text = NumberUtil.formatNumber(index.gamma, 3)
                vega.text = NumberUtil.formatNumber(index.vega, 3)
                rho.text = NumberUtil.formatNumber(index.rho, 3)
                profitRate.text = result.profitRate.toString()
                impliedVolailty.text = NumberUtil.doubleToPercentageString(result.impliedVolailty)
                // Implied volatility divided by the contract's volatility value. Example: 0.30
                // against "0.25" gives 1.2, formatted by NumberUtil.
                volailtyRate.text = NumberUtil.formatNumber(result.impliedVolailty / NumberUtil.parseDouble(item.volatility), 2, 2)
                premiumRate.text = result.premiumRate.toString()
                val decimal = if (item.isHKOption) 3 else 2
                timeValue.text = result.getTimeValueString(decimal)
                // With no latest price the intrinsic text is set to null.
                intrinsic.text = latestPrice?.let { OptionCalcUtils.calcInstrinics(item, it) }

                // Breakeven is the strike plus, for calls, or minus, for puts, the mid of ask and
                // bid. Example: strike 100, ask 2.2, bid 1.8 gives a mid of 2.0, so 102.00 for a
                // call and 98.00 for a put.
                if (isCall) {
                    breakeven.text = NumberUtil.formatNumber(item.strikeDouble + (item.askPrice + item.bidPrice) / 2, decimal)
                } else {
                    breakeven.text = NumberUtil.formatNumber(item.strikeDouble - (item.askPrice + item.bidPrice) / 2, decimal)
                }
            }
        }

        /**
         * Shows "--" in every calculated field while no result is available for the row.
         */
        fun resetTextValue() {
            theta.text = "--"
            delta.text = "--"
            gamma.text = "--"
            vega.text = "--"
            rho.text = "--"
            profitRate.text = "--"
            impliedVolailty.text = "--"
            volailtyRate.text = "--"
            premiumRate.text = "--"
            timeValue.text = "--"
            intrinsic.text = "--"
            breakeven.text = "--"
        }
    }

    /**
     * Holder for combination rows. It holds the same views as CallPutHolder plus two leg futures
     * and their results, which are merged once both are present.
     */
    class CombinationHolder(recyclerView: RecyclerView, view: View, horizontalScrollViews: MutableSet<ItemDraggableLayout>, isCall: Boolean, horizontalScrollCalls: MutableList<ItemDraggableLayout>, horizontalScrollPuts: MutableList<ItemDraggableLayout>) : RecyclerView.ViewHolder(view) {
        private val recyclerView: RecyclerView
        /**
         * The leg futures and results are cleared on every bind so legs from different rows never
         * mix.
         */
        var firstFuture: CompletableFuture<OptionResult>? = null
        var firstOptionResult: OptionResult? = null
        var secondFuture: CompletableFuture<OptionResult>? = null
        var secondOptionResult: OptionResult? = null

        lateinit var draggableLayout: ItemDraggableLayout
        lateinit var rootLayout: View
        lateinit var change: TextView
        lateinit var bidPrice: TextView
        lateinit var askPrice: TextView
        lateinit var bidSize: TextView
        lateinit var askSize: TextView
        lateinit var ratio: TextView
        lateinit var latestPrice: TextView
        lateinit var openCount: TextView
        lateinit var volume: TextView
        lateinit var theta: TextView
        lateinit var delta: TextView
        lateinit var gamma: TextView
        lateinit var vega: TextView
        lateinit var rho: TextView
        lateinit var profitRate: TextView
        lateinit var premiumRate: TextView
        lateinit var impliedVolailty: TextView
        lateinit var volailtyRate: TextView
        lateinit var openChange: TextView
        lateinit var intrinsic: TextView
        lateinit var breakeven: TextView
        lateinit var timeValue: TextView
        lateinit var chooseBg: View
        lateinit var callBg: ImageView
        lateinit var putBg: ImageView

        /**
         * Looks up every view and registers the draggable layout with the shared set and the list
         * for its side, once per holder.
         */
        init {
            this.recyclerView = recyclerView
            draggableLayout = view.findViewById(R.id.item_draggable_layout)
            rootLayout = view.findViewById(R.id.layout_option_chain)
            change = view.findViewById(R.id.text_option_item_call_change)
            bidPrice = view.findViewById(R.id.text_option_item_call_buy_one)
            askPrice = view.findViewById(R.id.text_option_item_call_sell_one)
            bidSize = view.findViewById(R.id.text_option_item_call_buy_one_size)
            askSize = view.findViewById(R.id.text_option_item_call_sell_one_size)
            ratio = view.findViewById(R.id.text_option_item_call_change_ratio)
            latestPrice = view.findViewById(R.id.text_option_item_call_price)
            openCount = view.findViewById(R.id.text_option_item_call_open_count)
            volume = view.findViewById(R.id.text_option_item_call_volume)
            theta = view.findViewById(R.id.text_option_item_call_theta)
            delta = view.findViewById(R.id.text_option_item_call_delta)
            gamma = view.findViewById(R.id.text_option_item_call_gamma)
            vega = view.findViewById(R.id.text_option_item_call_vega)
            rho = view.findViewById(R.id.text_option_item_call_rho)
            profitRate = view.findViewById(R.id.text_option_item_call_profit_rate)
            premiumRate = view.findViewById(R.id.text_option_item_call_text_premium_rate)
            impliedVolailty = view.findViewById(R.id.text_option_item_call_implied_volaility)
            volailtyRate = view.findViewById(R.id.text_option_item_call_text_volailty_rate)
            openChange = view.findViewById(R.id.text_option_item_call_text_open_int_change)
            intrinsic = view.findViewById(R.id.text_option_item_call_intrinsic)
            breakeven = view.findViewById(R.id.text_option_item_call_breakeven)
            timeValue = view.findViewById(R.id.text_option_item_call_time_value)
            chooseBg = view.findViewById(R.id.view_option_chain_choose)
            callBg = view.findViewById(R.id.view_option_chain_call)
            putBg = view.findViewById(R.id.view_option_chain_put)
            draggableLayout.setScrollableViewId(R.id.layout_child_position_scrollable)
            draggableLayout.addListener()
            horizontalScrollViews.add(draggableLayout)
            if (isCall) {
                horizontalScrollCalls.add(draggableLayout)
            } else {
                horizontalScrollPuts.add(draggableLayout)
            }
        }

        /**
         * Fills Greeks, time value and intrinsic value from a merged result; implied-volatility
         * fields show "--", and breakeven and profit probability are left to the combo-stats
         * callbacks.
         */
        fun bindOptionResult(optionResult: OptionResult?, item: IBContract, latestPrice: Double?, isCall: Boolean) {
            optionResult?.let {
                val index = it.index

                // The open-interest change is rewritten only when a previous open interest exists.
                if (item.preOpenInt != 0) {
                    openChange.text = NumberUtil.doubleBigToStringWithUnit(item.openInt.toDouble() - item.preOpenInt, true)
                }
                theta.text = NumberUtil.formatNumber(index.theta, 3)
                delta.text = NumberUtil.formatNumber(index.delta, 3)
                gamma.text = NumberUtil.formatNumber(index.gamma, 3)
                vega.text = NumberUtil.formatNumber(index.vega, 3)
                rho.text = NumberUtil.formatNumber(index.rho, 3)
                premiumRate.text = "--"
                impliedVolailty.text = "--"
                volailtyRate.text = "--"
                val decimalCount = if (item.isHKOption) 3 else 2
                timeValue.text = it.getTimeValueString(decimalCount)
                // The complex intrinsic calculation needs an OptionDetail, so item must be one or
                // the cast throws.
                intrinsic.text = latestPrice?. let { price ->
                    OptionCalcUtils.calcInstrinicsComplex(item as OptionDetail, price)
                }
            }
        }

        /**
         * Shows "--" in every calculated field, including breakeven, until new values are bound.
         */
        fun resetTextValue() {
            theta.text = "--"
            delta.text = "--"
            gamma.text = "--"
            vega.text = "--"
            rho.text = "--"
            profitRate.text = "--"
            impliedVolailty.text = "--"
            volailtyRate.text = "--"
            premiumRate.text = "--"
            timeValue.text = "--"
            intrinsic.text = "--"
            breakeven.text = "--"
        }
    }

    /**
     * Feeds the middle strike column with the same lines as the option lists, plus one footer line
     * so all three lists have equal counts and stay aligned while they scroll together.
     */
    inner class StrikeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var dataList: MutableList<OptionChain.Line> = mutableListOf()

        /**
         * Takes a copy of the given lines, so later changes to the caller's list do not reach the
         * column, and appends the footer line before rebinding.
         */
        fun setData(data: List<OptionChain.Line>) {
            dataList.clear()
            dataList = ArrayList(data)
            // trailing placeholder row is rendered as the footer
            dataList.add(OptionChain.Line())
            notifyDataSetChanged()
        }

        /**
         * The last position is the footer line appended by setData.
         */
        override fun getItemViewType(position: Int): Int {
            if (position == (dataList.size - 1)) {
                return 1
            }
            return 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 1) {
                // The footer uses the same layout choice as the option lists, so the three footers
                // have matching heights.
                val view = LayoutInflater.from(parent.context).inflate(if (showOptionStrategyEntry) R.layout.option_chain_item_footer else R.layout.option_chain_item_footer_small, parent, false)
                return FooterViewHolder(view)
            }
            val view = ViewUtil.newInstance(parent, R.layout.list_item_strike)
            return StrikeHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The footer line is never bound.
            if (holder is StrikeHolder && position < dataList.size - 1) {
                holder.bindData(dataList[position])
            }
        }

        override fun getItemCount(): Int {
            return CollectionUtil.getCount(dataList)
        }
    }

    /**
     * Shows one strike value and a marker for old option data.
     */
    class StrikeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val text: TextView
        val icon: View

        init {
            text = itemView.findViewById(R.id.list_item_strike)
            icon = itemView.findViewById(R.id.list_item_strike_tag)
        }

        fun bindData(data: OptionChain.Line) {
            text.text = data.strike
            // The marker appears only for old option data, and only while the preference to hide
            // old chains is off.
            icon.visibleOrGone(data.isOldOptionData && !QuotePrefs.isOldOptionChainHide())
        }
    }
}
