/*
 * Shows a searchable, filterable and sortable list of FCN hot items with pull-to-refresh and
 * paging. Search text, market tabs, the tenor dropdown, the four sort headers, pull-down and
 * scroll-to-bottom are each turned into an FCNHotIntent and sent to FCNHotViewModel. The view
 * model answers through viewState; each emission fills the adapter, switches between the list and
 * the empty view, and ends any running refresh. In onCreate, trackPage has to be read from the
 * launching Intent before initViews first touches the lazy adapter, and the observer is attached
 * before Init is sent.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.postDelayed
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.RecyclerViewDslBuilder.Companion.addDslListener
import base.stock.tools.ResourceUtil
import base.stock.tools.TextWatcherDslBuilder.Companion.addDslTextWatcher
import base.stock.tools.getLastVisiblePosition
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import base.stock.widget.PagerSlidingTabStrip
import base.stock.widget.RightClearEditText
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.viewmodel.FCNHotIntent
import com.quaroza.quote.viewmodel.FCNHotViewModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.FCNHotAdapter
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration
import com.quaroza.stock.ui.widget.CommonEmptyView
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.utils.SortStateHelper
import com.quaroza.stock.utils.horizontalMoveOptimized
import com.quaroza.stockdetail.R
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

class FCNHotActivity : BaseStockActivity() {

    private val edtSearch: RightClearEditText by lazyFind(R.id.edt_search)
    private val tabMarket: PagerSlidingTabStrip by lazyFind(R.id.tab_market)
    internal val txtTenor: TextView by lazyFind(R.id.txt_tenor)
    private val txtSortBySymbol: TextView by lazyFind(R.id.txt_sort_by_symbol)
    private val txtSortByStrike: TextView by lazyFind(R.id.txt_sort_by_strike)
    private val txtSortByTenor: TextView by lazyFind(R.id.txt_sort_by_tenor)
    private val txtSortByCoupon: TextView by lazyFind(R.id.txt_sort_by_coupon)
    private val layoutPtr: PtrClassicFrameLayout by lazyFind(R.id.layout_ptr)
    private val listFcnHot: RecyclerView by lazyFind(R.id.list_fcn_hot)
    private val viewEmpty: CommonEmptyView by lazyFind(R.id.view_empty)
    /**
     * Built on the first tenor click and reused afterwards; its items are replaced on every click.
     */
    private val dropdownWindow by lazy {
        DropdownPopupWindow(context).apply {
            tickMode = true
            showLine = true
            showBarrier = true
        }
    }

    /**
     * Page name passed to every TrackUtils call and to the adapter; it is empty when the Intent
     * has no "page" extra.
     */
    var trackPage = ""

    /**
     * Each helper ties one header TextView to the key that is sent in FCNHotIntent.Sort, with
     * "desc" as its starting direction.
     */
    private val symbolSortHelper by lazy { SortStateHelper(txtSortBySymbol, "desc", "name") }
    private val strikeSortHelper by lazy { SortStateHelper(txtSortByStrike, "desc", "strikePercentage") }
    private val tenorSortHelper by lazy { SortStateHelper(txtSortByTenor, "desc", "tenor") }
    private val couponSortHelper by lazy { SortStateHelper(txtSortByCoupon, "desc", "couponPercentage") }

    private val adapter by lazy { FCNHotAdapter(trackPage, "今日热门二级页-内容点击", false) }

    internal val viewModel: FCNHotViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setContentView(R.layout.activity_fcn_hot)
        setTitle(R.string.mobile_comm_common_today_popular)
        setBackEnabled(true)
        // Must run before initViews, because initViews is the first thing to touch the lazy
        // adapter.
        trackPage = intent.getStringExtra("page") ?: ""
        initViews()
        viewModel.dispatch(FCNHotIntent.Init)
    }

    private fun initViews() {
        edtSearch.apply {
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    TrackUtils.onActionClick(trackPage, "今日热门二级页-搜索框点击")
                }
            }
            // Returning false leaves the IME action to its default handling once the keyboard has
            // been hidden for search or done.
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE -> ViewUtil.hideKeyboard(this)
                }
                false
            }
            addDslTextWatcher {
                afterTextChanged { editable ->
                    // Debounce the search input by 500 ms on the activity's handler
                    this@FCNHotActivity.handler.removeMessages(0)
                    this@FCNHotActivity.handler.postDelayed(500L) {
                        viewModel.dispatch(FCNHotIntent.Search(editable?.toString().orEmpty()))
                    }
                }
            }
        }

        tabMarket.apply {
            listOf(R.string.mobile_comm_common_all, R.string.mobile_comm_common_us, R.string.mobile_comm_common_hk).map {
                ResourceUtil.getString(it)
            }.let { setTabs(it) }
            setOnTabClickListener { index ->
                val marketString = when (index) {
                    0 -> "全部"
                    1 -> "美股"
                    else -> "港股"
                }
                TrackUtils.onActionClick(trackPage, "今日热门二级页-${marketString}点击")
                ViewUtil.hideKeyboard(edtSearch)
                viewModel.dispatch(FCNHotIntent.SetMarket(viewModel.marketList[index]))
            }
        }

        txtTenor.apply {
            setText(R.string.mobile_comm_common_tenor_m)
            setOnClickListener {
                ViewUtil.hideKeyboard(edtSearch)
                // The item tag carries the raw tenor value, and the selected index keeps the tick
                // on the current choice.
                dropdownWindow.setData(viewModel.tenorList.map {
                    DropdownPopupWindow.ItemData(null, 0, viewModel.getTenorString(it), it)
                }, viewModel.getTenorSelectedIndex())
                dropdownWindow.setOnDropdownItemClickListener { itemData ->
                    TrackUtils.onActionClick(trackPage, "今日热门二级页-期限筛选点击")
                    with(itemData.tag as String) {
                        txtTenor.text = viewModel.getTenorString(this)
                        viewModel.dispatch(FCNHotIntent.SetTenor(this))
                    }
                }
                dropdownWindow.showAsDropDown(this)
            }
        }

        layoutPtr.apply {
            horizontalMoveOptimized()
            setPtrHandler(object : PtrHandler {
                // Checks listFcnHot instead of the content view it is given, so a pull only starts
                // once the list is scrolled to its top.
                override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View) =
                        PtrDefaultHandler.checkContentCanBePulledDown(frame, listFcnHot, header)

                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    viewModel.dispatch(FCNHotIntent.PullToRefresh)
                }
            })
        }

        listFcnHot.apply {
            layoutManager = LinearLayoutManager(this@FCNHotActivity.context)
            addItemDecoration(HorizontalDividerDecoration.Builder(this@FCNHotActivity.context)
                    .size(DensityUtil.dp2px(0.5f))
                    .color(ResourceUtil.getColorFromTheme(this@FCNHotActivity.context, R.attr.colorA3))
                    .build())
            adapter = this@FCNHotActivity.adapter
            addDslListener {
                // Called on every scroll callback; loadMore decides whether to ask for the next
                // page.
                onScrolled { recyclerView, _, dy -> loadMore(recyclerView, dy) }
                onScrollStateChanged { _, newState ->
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // Starting a drag takes focus off the search box and hides the keyboard.
                        clearFocusHideKeyboard()
                    }
                }
            }
        }

        txtSortBySymbol.setOnClickListener { updateSort(symbolSortHelper) }
        txtSortByStrike.setOnClickListener { updateSort(strikeSortHelper) }
        txtSortByTenor.setOnClickListener { updateSort(tenorSortHelper) }
        txtSortByCoupon.setOnClickListener { updateSort(couponSortHelper) }
        // Only shows a descending icon on the coupon header when the screen opens; the other
        // headers keep their default icons.
        couponSortHelper.setSortIcon("desc")

        // state.reset is passed to addAll alongside the new rows. Because refreshComplete runs on
        // every emission, load-more and search results also end a pull-to-refresh.
        viewModel.viewState.observe(this@FCNHotActivity) { state ->
            adapter.addAll(state.data, state.reset)
            // The list and the empty view are toggled with opposite conditions, so exactly one of
            // them is visible.
            listFcnHot.visibleOrGone(!adapter.data.isNullOrEmpty())
            viewEmpty.visibleOrGone(adapter.data.isNullOrEmpty())
            layoutPtr.refreshComplete()
        }
    }

    private fun updateSort(targetSort: SortStateHelper) {
        ViewUtil.hideKeyboard(edtSearch)
        // Every header except the tapped one is reset with default sorting allowed. The tapped
        // header then flips its direction and sends its key together with its new direction.
        listOf(symbolSortHelper, strikeSortHelper, tenorSortHelper, couponSortHelper)
                .filterNot { it == targetSort }
                .forEach {
                    it.containDefaultSort = true
                    it.resetSortIcon()
                }
        targetSort.apply {
            containDefaultSort = false
            turnSortType()
            viewModel.dispatch(FCNHotIntent.Sort(this.key, this.currentSort))
        }
    }

    /**
     * Asks for more only while scrolling down with at least 20 rows loaded and the last row
     * visible. For example, with 20 rows and the row at position 19 on screen, a scroll with dy =
     * 5 dispatches LoadMore, while 19 rows never do.
     */
    internal fun loadMore(recyclerView: RecyclerView, dy: Int) {
        if (dy > 0 && adapter.size() >= 20
                && recyclerView.getLastVisiblePosition() >= (adapter.size() - 1)) {
            viewModel.dispatch(FCNHotIntent.LoadMore)
        }
    }

    /**
     * Clearing focus first means the focus listener will not log another search-box click until
     * the user taps it again.
     */
    internal fun clearFocusHideKeyboard() {
        edtSearch.clearFocus()
        ViewUtil.hideKeyboard(edtSearch)
    }

    companion object {
        /**
         * The page argument becomes trackPage through the "page" extra read in onCreate.
         */
        fun startThisActivity(context: Context, page: String) {
            Navigations.startActivity(context, Intent(context, FCNHotActivity::class.java).apply {
                putExtra("page", page)
            })
        }
    }
}
