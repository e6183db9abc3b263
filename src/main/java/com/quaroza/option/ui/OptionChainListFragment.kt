/*
 * Shows one expiry of an option chain as a vertical list with sticky headers, and keeps the list's
 * dividers, scroll position and selection marks in step with the loaded data.
 * onLoadAllChainsComplete receives the full set of expiries. It either shows the empty state or
 * stores the chains, picks a date and passes the dates to the chooser. onLoadSingleChainComplete
 * then fills the adapter for the current date. Each later reload, show-type change or single-chain
 * load calls scrollToLatestPrice, and in dialog mode also scrollToSpecifiedStrikePrice. The flags
 * strikeQuickLocation and strikeQuickDefaultLocation decide whether one-shot layout listeners are
 * registered to centre the list. Once the nearest-price scroll has run, a guide popup may point at
 * the call cell of the nearest strike row.
 */
package com.quaroza.option.ui

import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.data.contract.OptRight
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.SingleChoiceWithDefault
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionChainSelectedData
import com.quaroza.kernel.data.quote.OptionChains
import com.quaroza.kernel.data.quote.OptionChains.ItemStyleType
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.option.ui.adapter.OptionChainListAdapter
import com.quaroza.option.ui.util.OptionsPathGuideHelper
import com.quaroza.option.ui.widget.OptionChainBottomHalfDecoration
import com.quaroza.option.ui.widget.OptionChainItemDecoration
import com.quaroza.option.ui.widget.OptionChainTopHalfDecoration
import com.quaroza.quote.data.FutureRelateQuote
import com.quaroza.quote.model.OptionSeqModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.divider.RecyclerViewDivider
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupTopCloseComponent
import com.quaroza.stock.ui.loadmore.LoadMoreRecyclerContainer
import com.quaroza.stock.ui.ptr.PtrRecyclerController
import com.quaroza.stock.ui.recyclerview.sticky.StickyHeaderListener
import com.quaroza.stock.ui.recyclerview.sticky.StickyHeadersLinearLayoutManager
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class OptionChainListFragment : OptionChainFragment, StickyHeaderListener {

    constructor()

    /**
     * Copies the caller's selections into selectedOptionMap, replacing any it already held.
     * updateShowType is called only when the requested type differs from the current one, so
     * passing the same value causes no redraw.
     */
    constructor(selectedMap: MutableMap<String, OptionChainSelectedData>,
                strikeWidthWrapper: SingleChoiceWithDefault<Double>?,
                showType: Int) : this() {
        selectedOptionMap.clear()
        selectedOptionMap.putAll(selectedMap)
        this.strikeWidthWrapper = strikeWidthWrapper
        if (showType != this.showType) {
            updateShowType(showType)
        }
    }

    private lateinit var dividerDecor: RecyclerViewDivider
    private lateinit var dividerDecor2: RecyclerViewDivider
    private lateinit var selectedCallDividerDecor: OptionChainTopHalfDecoration
    private lateinit var selectedPutDividerDecor: OptionChainBottomHalfDecoration
    private lateinit var selectedMergeDividerDecor: OptionChainItemDecoration
    private lateinit var recyclerView: RecyclerView
    lateinit var adapter: OptionChainListAdapter
    private lateinit var emptyView: View
    private lateinit var llRelatedOption: LinearLayout // 存在交集期权
    private lateinit var tvRelatedOption: TextView
    lateinit var ptrController: PtrRecyclerController
    /**
     * Shared top margin given to all three selection decorations in onCreateView.
     */
    private val headerHeight = DensityUtil.dp2px(30f)//header的高度
    /**
     * Divider height used for dividerDecor2 when the show type is 0.
     */
    var twoDp = DensityUtil.dp2px(2f)

    override val rootLayoutId: Int get() = R.layout.fragment_option_chain_list

    override fun onCreateView() {
        super.onCreateView()

        // The right arrow button scrolls the list 100 px sideways on each click.
        val pinnedHeaderArrowRight = backgroundView!!.findViewById<View>(R.id.image_btn_action_right)

        emptyView = backgroundView!!.findViewById(R.id.list_layout_empty_data)
        backgroundView!!.findViewById<ImageView>(R.id.list_data_no_img).setImageDrawable(ResourceUtil.getDrawableFromTheme(context, R.attr.portfolioInsightEmpty))
        backgroundView!!.findViewById<TextView>(R.id.list_data_no_text).setText(R.string.common_no_options_for_the_underlyin)

        llRelatedOption = backgroundView!!.findViewById(R.id.ll_related_option)
        tvRelatedOption = backgroundView!!.findViewById(R.id.tv_related_option)

        val ptrFrameLayout = backgroundView!!.findViewById<PtrFrameLayout>(R.id.ptr_frame_layout)
        val container = ptrFrameLayout.findViewById<LoadMoreRecyclerContainer>(R.id.load_more_container)
        ptrController = PtrRecyclerController(container, ptrFrameLayout)
        ptrController.setLoadMoreHandler {
            onLoadMore()
        }

        // dividerDecor is the only decoration added here; the selection decorations are added or
        // removed later in adapterNotifyDataSetChanged.
        dividerDecor = RecyclerViewDivider(context, LinearLayout.HORIZONTAL, R.dimen.divider_padding_height, R.attr.colorB3)
        dividerDecor2 = RecyclerViewDivider(context, LinearLayout.HORIZONTAL, R.dimen.tab_bar_bottom_line_width, R.attr.dividerBlockBg)
        selectedCallDividerDecor = OptionChainTopHalfDecoration(this)
        selectedPutDividerDecor = OptionChainBottomHalfDecoration(this)
        selectedMergeDividerDecor = OptionChainItemDecoration(this)
        selectedCallDividerDecor.setTopMargin(headerHeight)
        selectedPutDividerDecor.setTopMargin(headerHeight)
        selectedMergeDividerDecor.setTopMargin(headerHeight)

        dividerDecor2.drawAll = true

        recyclerView = ptrFrameLayout.findViewById<RecyclerView>(R.id.pinned_section_header)
        recyclerView.itemAnimator = null
        // Keeps up to 20 spare views of view type 0 in the recycled pool, so scrolling can reuse
        // rows instead of inflating new ones.
        recyclerView.recycledViewPool.setMaxRecycledViews(0, 20)
        recyclerView.addItemDecoration(dividerDecor)
        // Passing this as the listener makes the layout manager call isStickyHeader to decide
        // which rows stay pinned.
        recyclerView.layoutManager = StickyHeadersLinearLayoutManager(context, RecyclerView.VERTICAL, false, this)

        initAdapter()

        chooser?.setOnChooseListener(this)

        ptrController.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Returning false means a pull gesture never starts a refresh, so onRefresh is
                // reached only if the controller starts a refresh by other means.
                return false
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                onRefresh()
            }
        })
        pinnedHeaderArrowRight.setOnClickListener {
            recyclerView.smoothScrollBy(100, 0)
        }
    }

    override fun loadDataOnResume() {
        super.loadDataOnResume()

        // The adapter is rebuilt when option settings changed or when none is attached. The flags
        // are then set to true so that the scrolls below register their layout listeners.
        if (OptionSeqModel.isSettingChanged() || recyclerView.adapter == null) {
            initAdapter()
            if (chains != null) {
                adapter.setData(chains!![currentDate])
                strikeQuickLocation = true
                strikeQuickDefaultLocation = true
                scrollToLatestPrice()
                if (isOptionChainDialog) {
                    scrollToSpecifiedStrikePrice()
                }
            }
        }

        // Sets calcEnabled true again one second later, whether or not the adapter was rebuilt
        // above.
        handler.postDelayed({ adapter.calcEnabled = true }, 1000)
    }

    override fun initAdapter() {
        adapter = OptionChainListAdapter(recyclerView, this, contract)
        // Only a portrait parent supplies whether the strategy entry is shown; under any other
        // parent the adapter keeps its default.
        val fragment = parentFragmentFix
        if (fragment is OptionChainPortraitFragment) {
            adapter.showOptionStrategyEntry = fragment.isShowOptionStrategyEntry()
        }
        adapter.calcEnabled = true
        recyclerView.adapter = adapter
    }

    override fun switchScrollable(enable: Boolean) {
        super.switchScrollable(enable)
        // Calls can arrive before onCreateView has created the adapter, so the isInitialized check
        // keeps this from throwing.
        if (this::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun setShowType(showType: Int) {
        super.setShowType(showType)
        // Show type 0 uses a 2 dp divider, types 1 and 2 a 1 px divider, and any other value keeps
        // the current height.
        when (showType) {
            0 -> {
                dividerDecor2.setDividerHeight(twoDp)
            }
            1, 2 -> {
                dividerDecor2.setDividerHeight(1)
            }
        }
        adapter.changeShowType()
        // Detaching the adapter, installing a fresh sticky layout manager and reattaching the same
        // adapter makes the list lay out again under the new show type.
        recyclerView.swapAdapter(null, false)
        recyclerView.layoutManager = StickyHeadersLinearLayoutManager(context, RecyclerView.VERTICAL, false, this)
        recyclerView.swapAdapter(adapter, false)
        // The flag is false once an earlier centring scroll has run. It is re-armed here so the
        // list centres on the nearest price again after the layout change.
        if (!strikeQuickLocation) {
            strikeQuickLocation = true
            scrollToLatestPrice()
        }
        if (isOptionChainDialog) {
            if (!strikeQuickDefaultLocation) {
                strikeQuickDefaultLocation = true
                scrollToSpecifiedStrikePrice()
            }
        }
    }

    private fun updateDividerPosition() {
        adapter.chooseNearestStrike()
        // The divider is drawn at the nearest strike only when that index is above 0; an index of
        // 0 or less passes -1 instead.
        dividerDecor.setDrawDividerPosition(if (adapter.nearestStrikeIndex > 0) adapter.nearestStrikeIndex else -1)
    }

    override fun onLoadSingleChainComplete(chain: OptionChain?) {
        // The refresh indicator is stopped first, so it ends even when no chains are stored or the
        // chain is null.
        ptrController.refreshComplete()
        val chains = chains
        if (chains == null) {
            return
        }
        if (chain != null) {
            val date = chain.date
            // Each loaded chain is cached under its date, but it reaches the adapter only when
            // that date is the one on show; the scroll still runs either way.
            chains.put(date, chain)

            if (date == currentDate) {
                adapter.setData(chains[date])
            }
            scrollToLatestPrice()
            if (isOptionChainDialog) {
                scrollToSpecifiedStrikePrice()
            }
        }
    }

    override fun onLoadStockDataComplete(intent: Intent?) {
        // In dialog mode the contract is never replaced. Otherwise it is replaced only when the
        // quote model holds a detail for the symbol.
        if (IntentUtil.isSuccessNotRepeat(intent)) {
            if (isOptionChainDialog) {
                return
            }
            val stockDetail = QuoteModel.getStockDetail(contract.symbol) ?: return
            contract = stockDetail
        }
    }

    // load all separate chain successfully
    override fun onLoadAllChainsComplete(chain: OptionChains?) {
        val map = if (chain == null) null else chain.chains
        // A null result and an empty map both count as "no options": an empty event is broadcast,
        // the empty view is shown, and nothing is stored in chains.
        if (map == null || map.isEmpty()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_OPTION_CHAIN_EMPTY))
            visible(emptyView)
            // 如果没有期权数据，查看是否需要提供和底层股票相关的期权
            if (contract.isUs && contract.isIndex) {
                val symbol = contract.symbol
                val futureContract = UniversalQuoteModel.getRelateContract(symbol)
                // unwrap the themed / font-scaled context to reach the hosting activity
                val originalContext = when (val currentContext = requireContext()) {
                    is FontScaleContext -> currentContext.originalContext
                    is TigerThemeContext -> currentContext.originalContext
                    else -> currentContext
                }
                // Throws before the cast if the unwrapped context is not an AppCompatActivity, so
                // the cast on the next call cannot fail.
                if (!AppCompatActivity::class.java.isAssignableFrom(originalContext.javaClass)) {
                    throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity")
                }
                scheduleUIResumed(futureContract, originalContext as AppCompatActivity)
                        .whenComplete { results, _ ->
                            val value = (results as FutureRelateQuote).opt
                            // The link appears only when the related quote lists at least one
                            // option and the service reports isTradeUp as false. Both the label
                            // and the click target use the first option in the list.
                            if (value != null && value.isNotEmpty()
                                    && !KernelService.getAndroidService().isTradeUp) {
                                ViewUtil.setVisibleOrGone(llRelatedOption, true)
                                tvRelatedOption.setOnClickListener {
                                    IQuoteNavigations.startStockDetail(context, ArrayList(value)[0] as IBContract,
                                            false, false,
                                            StockInfoTabBar.TabType.OPTION.name, null, false, null, null, contract.expiry)
                                    ContractTrackUtils.onActionClick("组合期权页", "相关期权_点击", contract)
                                }
                                tvRelatedOption.text = ArrayList(value)[0].nameCN
                            }
                        }
            }
            return
        }
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_OPTION_CHAIN_NOT_EMPTY))
        // In dialog mode with no option chosen yet, and only on the first load (chains still
        // null), the date moves to the first expiry in key order whose time is later than the
        // current date's. For example, with 20240119 current and keys 20240112, 20240126,
        // 20240202, it becomes 20240126. If no later expiry exists, the date is kept.
        if (isOptionChainDialog) {
            if (findDefaultOptionChainListener?.selectedOptionChain == null) {
                if (!TextUtils.isEmpty(currentDate)) {
                    if (this.chains == null) {
                        val time = IBContract.getExpiryLong(currentDate, contract.timeZone)
                        val newDates = chain!!.dates.keys
                        val newDate = newDates.firstOrNull { date->
                            IBContract.getExpiryLong(date, contract.timeZone) > time
                        }
                        if (newDate != null) {
                            currentDate = newDate
                        }
                    }
                }
            }
        }

        this.chains = chain
        gone(emptyView)

        // When no date is set, or its chain needs no separate load, a non-dialog view falls back
        // to the default date while a dialog keeps its date. Otherwise the chooser gets the
        // current date and loadData(true) fetches that chain.
        if (TextUtils.isEmpty(currentDate) || !needLoadTargetChains(currentDate)) {
            if (!isOptionChainDialog) {
                currentDate = this.chains!!.defaultDate
            }
            chooser?.setDates(this.chains!!.dates.keys, currentDate)
        } else {
            // 目标日期的期权链数据有可能已经请求到了，
            // 有可能还没有请求到，需要异步加载。
            chooser?.setDates(this.chains!!.dates.keys, currentDate)
            loadData(true)
        }
        // Arming both flags makes the next scroll calls, usually from onLoadSingleChainComplete,
        // register their one-shot centring listeners.
        strikeQuickLocation = true
        strikeQuickDefaultLocation = true
    }

    /**
     * Finds the first row whose strike exactly equals targetStrike parsed as a double. It then
     * selects the call, or the put for a PUT contract, in that row and reports it to
     * findDefaultOptionChainListener.
     */
    private fun updateDefaultOptionChainIndex() {
        defaultOptionChainIndex = null
        for (i in 0 until adapter.itemCount) {
            if (targetStrike != null) {
                val item = adapter.getItem(i)
                if (item?.strikePrice() == NumberUtil.parseDouble(targetStrike)) {
                    defaultOptionChainIndex = i
                    break
                }
            }
        }
        // The listener gets null when there is no matching row, or when the shown expiry is not
        // later than the contract's own expiry. For example, with the contract expiring 20240119,
        // browsing 20240119 or earlier reports null. Without a listener the method also stops
        // here.
        if (defaultOptionChainIndex == null || defaultOptionChainIndex!! < 0
                || (IBContract.getExpiryLong(currentDate, contract.timeZone) <= contract.getExpiryLong())
                || findDefaultOptionChainListener == null) {
            findDefaultOptionChainListener?.onFind(null)
            return
        }
        // An option the listener already holds wins, so no default is picked over it.
        if (findDefaultOptionChainListener?.selectedOptionChain != null) {
            findDefaultOptionChainListener?.onFind(null)
            return
        }
        val itemIndex = defaultOptionChainIndex!!
        val item = adapter.getItem(itemIndex)
        var detail = if (contract.right == OptRight.PUT) item?.put else item?.call
        if (detail == null) {
            return
        }
        // The key built from detail, date and right is stored on the detail and used as the key
        // for the selection map, so the selection decorations can find it.
        val key = detail.getOptionChainKey(detail, currentDate, contract.right)
        detail.complexKey = key
        updateSelectedOptionChainData(key,
                OptionChainSelectedData(detail, itemIndex))
        adapterNotifyDataSetChanged()
        if (findDefaultOptionChainListener != null) {
            findDefaultOptionChainListener!!.onFind(detail)
        }
    }

    override fun setListData(chain: OptionChain?) {
        adapter.setData(chain)
    }

    override fun quoteUpdateByPush(updateQuoteByPush: Int?, stockMarket: StockMarket) {
        if (updateQuoteByPush == null) {
            return
        }
        // Pushed quotes are applied as partial rebinds of one row, and are skipped while the user
        // drags. The row is the pushed index plus one; for example, index 4 updates adapter
        // position 5.
        if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_DRAGGING)
            adapter.notifyItemChanged(updateQuoteByPush + 1, stockMarket)
    }

    override fun goOptionTradeStrategyPage(stock: StockDetail) {
        if (chains == null) return
        // Nothing happens when the chain set has no dates. Otherwise the current date is used, or
        // the default date if none is set, and that date must have an entry.
        if (chains!!.dates?.size ?: 0 > 0) {
            // 获取当前日期、期权链
            var date = currentDate
            if (date == null) {
                date = chains!!.defaultDate
            }
            val optionChain: OptionChain?
            if (date != null && chains!!.dates[date] != null) {
                optionChain = chains?.get(date as String)
            } else {
                return
            }
            // 获取期权链上某个期权
            val optionDetail= if (optionChain==null) null else optionChain.data?.firstOrNull()?.call
            // The permission check uses the call of the first row. If there is no activity or no
            // such call, the check is skipped and navigation goes ahead.
            if (activity != null && optionDetail != null) {
                if (!ITradeNavigations.checkOptActPermission(requireActivity(), optionDetail)) {
                    return
                }
            }
            // Both lists come from the same pass over the dates entries, so index i in each refers
            // to the same expiry: keys become expiries and values become symbols.
            val optionExpiryList = ArrayList<String>()
            val optionSymbolList = ArrayList<String>()
            // 获取所有日期
            val entrySet = chains!!.dates?.entries
            if (entrySet != null) {
                for ((key, value) in entrySet) {
                    optionExpiryList.add(key)
                    optionSymbolList.add(value)
                }
            }
            ITradeNavigations.startOptionTradeStrategyPage(context, stock,
                    optionExpiryList, date, optionSymbolList)
        }
    }

    /**
     * The divider is always updated, but the centring listener is added only while
     * strikeQuickLocation is true.
     */
    private fun scrollToLatestPrice() {
        updateDividerPosition()
        if (strikeQuickLocation) {
            ViewUtil.addOnGlobalLayoutListener(recyclerView.viewTreeObserver, scroll2NearestPrice)
        }
    }

    private fun scrollToSpecifiedStrikePrice() {
        // Recomputes defaultOptionChainIndex before the check, so the scroll targets the row
        // matched for the current date.
        updateDefaultOptionChainIndex()
        if (defaultOptionChainIndex != null && strikeQuickDefaultLocation) {
            ViewUtil.addOnGlobalLayoutListener(recyclerView.viewTreeObserver, scrollToStrikePrice)
        }
    }

    /**
     * Runs on the next layout that has at least one child, then removes itself. Layouts with no
     * children leave it registered and clear only the flag.
     */
    private val scroll2NearestPrice = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            strikeQuickLocation = false
            if (recyclerView.childCount > 0) {
                val itemHeight = recyclerView.getChildAt(0).height
                // Puts the target row one item height above the vertical middle. For example, a
                // 1200 px list with 80 px rows gives an offset of 520 px.
                val offset = recyclerView.height / 2 - itemHeight
                (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(adapter.nearestStrikeIndex, offset)
                ViewUtil.removeOnGlobalLayoutListener(recyclerView.viewTreeObserver, this)

                // The guide is tried only after a successful centring, so the row it points at is
                // likely laid out.
                showSelectVerticalOptionsGuide()
            }
        }
    }

    private val scrollToStrikePrice = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Same one-shot pattern as scroll2NearestPrice, but it targets the row matched to the
            // specified strike.
            strikeQuickDefaultLocation = false
            if (recyclerView.childCount > 0) {
                val itemHeight = recyclerView.getChildAt(0).height
                val offset = recyclerView.height / 2 - itemHeight
                if (defaultOptionChainIndex != null) {
                    (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(defaultOptionChainIndex!!, offset)
                }
                ViewUtil.removeOnGlobalLayoutListener(recyclerView.viewTreeObserver, this)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only scroll2NearestPrice is removed here; scrollToStrikePrice removes itself after its
        // first layout with children.
        ViewUtil.removeOnGlobalLayoutListener(recyclerView.viewTreeObserver, scroll2NearestPrice)
    }

    override fun getScrollableView(): ViewGroup? {
        return recyclerView
    }

    override fun adapterNotifyDataSetChanged() {
        val selectedSet = selectedOptionMap
        val selectedStyleType = ItemStyleType.getStyleType(contract, strategy)
        // Left margin is 54 dp for SINGLE_WITH_DIRECTION and 98 dp for every other style, and all
        // three selection decorations share it.
        val leftMargin = DensityUtil.dp2px(if (selectedStyleType == ItemStyleType.SINGLE_WITH_DIRECTION) 54f else 98f)

        selectedPutDividerDecor.setLeftMargin(leftMargin)
        selectedPutDividerDecor.setDrawDividerPosition(selectedSet)
        selectedPutDividerDecor.forceLine = false
        selectedCallDividerDecor.setLeftMargin(leftMargin)
        selectedCallDividerDecor.setDrawDividerPosition(selectedSet)
        selectedCallDividerDecor.forceLine = false

        selectedMergeDividerDecor.setLeftMargin(leftMargin)
        selectedMergeDividerDecor.setDrawDividerPosition(selectedSet)
        // COMPLEX uses only the merged decoration with forceLine on. Other styles use the top-half
        // and bottom-half pair. Each decoration is removed before it is added, so repeated calls
        // never stack duplicates.
        if (selectedStyleType == ItemStyleType.COMPLEX) {
            selectedMergeDividerDecor.forceLine = true
            recyclerView.removeItemDecoration(selectedCallDividerDecor)
            recyclerView.removeItemDecoration(selectedPutDividerDecor)
            recyclerView.removeItemDecoration(selectedMergeDividerDecor)
            recyclerView.addItemDecoration(selectedMergeDividerDecor)
        } else {
            recyclerView.removeItemDecoration(selectedCallDividerDecor)
            recyclerView.removeItemDecoration(selectedPutDividerDecor)
            recyclerView.addItemDecoration(selectedCallDividerDecor)
            recyclerView.addItemDecoration(selectedPutDividerDecor)
            recyclerView.removeItemDecoration(selectedMergeDividerDecor)
        }

        adapter.notifyDataSetChanged()
    }

    override fun isStickyHeader(position: Int): Boolean {
        // Rows of view type 2 are the ones kept pinned as sticky headers.
        return (recyclerView.adapter as OptionChainListAdapter).getItemViewType(position) == 2
    }

    private fun showSelectVerticalOptionsGuide() {
        if (OptionsPathGuideHelper.isGuiding()) {
            // The guide continues only while a guide is running and the helper accepts the
            // complex-option step. The popup is built 500 ms later so rows are laid out.
            if (OptionsPathGuideHelper.nextStep(requireContext(), OptionsPathGuideHelper.GuideStep.StepSelectComplexOption)) {
                handler.postDelayed({
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager == null) {
                        return@postDelayed
                    }
                    // Uses the same one-row shift as quote pushes. If that row or its call label
                    // is not on screen, the guide step is dropped silently.
                    val itemByPosition = layoutManager.findViewByPosition(adapter.nearestStrikeIndex + 1)
                    if (itemByPosition == null) {
                        return@postDelayed
                    }
                    val tvCall = itemByPosition.findViewById<View>(R.id.tv_option_type_call) ?: return@postDelayed
                    val itemLocation = IntArray(2)
                    itemByPosition.getLocationInWindow(itemLocation)
                    val callLocation = IntArray(2)
                    tvCall.getLocationInWindow(callLocation)

                    val popupComponent = PopupTopCloseComponent(requireContext(),
                            R.drawable.bg_guide_center_up_light,
                            getString(R.string.mobile_comm_common_depth_analysis),
                            2, 16, -6, 0)
                    popupComponent.setOnCloseClickListener {
                        OptionsPathGuideHelper.finish(requireContext())
                        TrackUtils.onActionClick("组合期权页", "退出组合期权引导")
                    }
                    popupComponent.setMaxWidth(DensityUtil.dp2px(270f))
                    // The target spans from the call label's top-left to the row's right edge, one
                    // label high. It is moved up by the status bar height and trimmed 5 dp on the
                    // right. For example, a label at (300, 800) that is 40 px high, in a row
                    // ending at x 1080, with a 60 px status bar, gives roughly (300, 740, 1080
                    // minus 5 dp, 780).
                    val targetRect = Rect()
                    targetRect.left = callLocation[0]
                    targetRect.top = callLocation[1]
                    targetRect.right = itemLocation[0] + itemByPosition.measuredWidth
                    targetRect.bottom = targetRect.top + tvCall.measuredHeight
                    targetRect.offset(0, -AndroidUtil.getStatusBarHeight())
                    targetRect.right -= DensityUtil.dp2px(5f)
                    if (targetRect.isEmpty()) {
                        return@postDelayed
                    }
                    GuideHelper.showPopupGuideWithoutFired(GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE,
                            activity, targetRect,
                            102,
                            DensityUtil.dp2px(8f), 0, 0, 0, 0,
                            false,
                            { _, _ ->
                                GuideHelper.dismissGuide(GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE)
                                // performClick
                                itemByPosition.findViewById<View>(R.id.layout_option_chain_call).performClick()
                                // 显示手动指定价差的引导
                                showOptionGuideAfterSelectVerticalCall()
                            },
                            popupComponent)
                    // Records the step right after the popup is requested, whether or not the user
                    // interacts with it.
                    OptionsPathGuideHelper.step(OptionsPathGuideHelper.GuideStep.StepSelectComplexOption)
                }, 500)
            }
        }
    }
}
