package com.norvafen.roro.view.fragment.martk

import android.content.Intent
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.FragmentStockOptionalPageBinding
import com.norvafen.roro.databinding.LayoutStockOptActionsBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.model.MainActivityViewModel
import com.norvafen.roro.view.activity.WatchlistBatchEditActivity
import com.norvafen.roro.view.dialog.AddStockToGroupDialog
import com.norvafen.roro.view.dialog.StockSearchDialog
import com.norvafen.roro.view.fragment.base.AppBaseFragment
import com.norvafen.roro.viewmodel.StockOptionalViewModel
import com.torteren.lib_api.entity.bean.optional.OptionalGetBean
import com.torteren.lib_common.util.SPUtils
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.stock.navigation.IQuoteNavigations
import kotlin.math.abs

/**
 * One page of the watchlist (StockOptionalFragment's pager): the stocks of one group, in the
 * server's order (pinned ones first as the server sends them), with the latest quotes.
 *
 * - The stock list comes from StockOptionalViewModel.OptionalGet(groupId); the quotes come from
 *   MainActivityViewModel, which MainActivity2 refreshes every 10 s for all watchlist symbols
 *   (updateStockInfoLiveData / cacheStockMarketResult), matched by symbol.
 * - The price and change-rate headers sort the list: descending, then ascending, then the
 *   server's order again. Only one column sorts at a time.
 * - Pull to refresh reloads this group and asks the parent to reload the groups and the index
 *   header (StockOptionalFragment.onOptionalPagePullToRefresh).
 * - An empty group shows clNoData; its search_stock_code button opens StockSearchDialog to add
 *   stocks, after which the list reloads.
 * - A row opens the stock's detail page; a long press shows the actions card by the row (pin or
 *   unpin, move to top or bottom, delete, group, batch edit), after which the group reloads.
 */
class StockOptionalPageFragment :
    AppBaseFragment<FragmentStockOptionalPageBinding>(FragmentStockOptionalPageBinding::inflate) {

    /** One watchlist row: the group entry plus its latest quote, when one has arrived. */
    private class Row(val entry: OptionalGetBean.DataBean) {
        var quote: StockMarket? = null
        val symbol: String get() = entry.code ?: ""
    }

    private val viewModel: StockOptionalViewModel by viewModels()
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()

    private var groupId = 0
    private var isFirstPage = false
    private var groupName: String? = null

    /** Rows in the server's order. */
    private val serverRows = arrayListOf<Row>()

    /** Rows as shown (serverRows, possibly sorted). The adapter wraps this list. */
    private val shownRows = arrayListOf<Row>()

    private var sortColumn = SORT_NONE
    private var sortDescending = true
    private var hasLoadedOnce = false
    private var pendingPageActivation = false
    private var touchDownX = 0f
    private var touchDownY = 0f
    private val touchSlop by lazy { ViewConfiguration.get(requireContext()).scaledTouchSlop }

    /** Rise/fall colours: "increase_type" 1 means green up, red down; anything else swaps them. */
    private var marketType = SPUtils.getInstance().getInt("increase_type", 1)
    private val redColor = Color.parseColor("#FFFF4848")
    private val greenColor = Color.parseColor("#FF15BC7B")

    companion object {
        private const val ARG_GROUP_ID = "group_id"
        private const val ARG_FIRST_PAGE = "first_page"
        private const val ARG_GROUP_NAME = "group_name"
        private const val SORT_NONE = 0
        private const val SORT_PRICE = 1
        private const val SORT_RATE = 2

        @JvmStatic
        fun newInstance(groupId: Int, isFirstPage: Boolean, groupName: String?) =
            StockOptionalPageFragment().apply {
                arguments = bundleOf(
                    ARG_GROUP_ID to groupId,
                    ARG_FIRST_PAGE to isFirstPage,
                    ARG_GROUP_NAME to groupName
                )
            }
    }

    override fun onLoad() {
        groupId = arguments?.getInt(ARG_GROUP_ID) ?: 0
        isFirstPage = arguments?.getBoolean(ARG_FIRST_PAGE) ?: false
        groupName = arguments?.getString(ARG_GROUP_NAME)
    }

    override fun onInitView() {
        initList()
        initHeader()
        observeData()
        // The first page loads at once; the others wait until they are shown.
        if (isFirstPage || pendingPageActivation) {
            activatePageNow()
        }
    }

    /**
     * Called by the parent when this page becomes the visible one, possibly before the view
     * exists; then onInitView does the load.
     */
    fun onPageActivated() {
        pendingPageActivation = true
        if (view != null) {
            activatePageNow()
        }
    }

    /** Re-reads the rise/fall colour setting and redraws the rows. */
    fun onMarketSettingChanged() {
        marketType = SPUtils.getInstance().getInt("increase_type", 1)
        if (view != null) {
            binding.stockOptionalRec.adapter?.notifyDataSetChanged()
        }
    }

    private fun activatePageNow() {
        pendingPageActivation = false
        requestGroupStocks()
    }

    private fun requestGroupStocks() {
        viewModel.OptionalGet(groupId)
    }

    private fun initList() {
        binding.stockOptionalRec.layoutManager = LinearLayoutManager(context)
        binding.stockOptionalRec.itemAnimator = null
        binding.stockOptionalRec.isNestedScrollingEnabled = false
        binding.stockOptionalRec.adapter =
            object : AbsRecyclerViewAdapter<Row>(shownRows, R.layout.optional_all_get_list) {
                override fun onBindData(holder: CommonViewHolder, position: Int) {
                    bindRow(holder, shownRows[position])
                }
            }
        binding.swipeRefresh.setOnChildScrollUpCallback { _, _ ->
            binding.clNoData.visibility != View.VISIBLE && binding.contentScrollView.canScrollVertically(-1)
        }
        binding.swipeRefresh.setOnRefreshListener {
            requestGroupStocks()
            (parentFragment as? StockOptionalFragment)?.onOptionalPagePullToRefresh()
        }
        // While a finger drags the list vertically the parent must not take the gesture as a group
        // swipe; the flag is cleared when the finger lifts.
        binding.contentScrollView.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownX = event.x
                    touchDownY = event.y
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = abs(event.x - touchDownX)
                    val dy = abs(event.y - touchDownY)
                    if (dy > touchSlop && dy > dx) {
                        (parentFragment as? StockOptionalFragment)?.setChildVerticalScrolling(true)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    (parentFragment as? StockOptionalFragment)?.setChildVerticalScrolling(false)
            }
            false
        }
        binding.searchStockCode.setOnClickListener { openStockSearch() }
        // ViewPager2 may detach this page and attach it again while its content waits for a layout
        // (rows that came during the pager's scroll); the window then clears that wait on the page
        // and above but not inside it, and the list would keep 0 px: the content asks again.
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = binding.clContent.requestLayout()
            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    private fun initHeader() {
        binding.tvPriceTitle.setOnClickListener { onSortClick(SORT_PRICE) }
        binding.clPrice.setOnClickListener { onSortClick(SORT_PRICE) }
        binding.tvUpDownRate.setOnClickListener { onSortClick(SORT_RATE) }
        showSortArrows()
    }

    private fun observeData() {
        viewModel.optionalGetBeanMutableLiveData.observe(viewLifecycleOwner) { result ->
            binding.swipeRefresh.isRefreshing = false
            if (result == null || result.code != 0 || result.data == null) {
                // A failed request keeps the rows on screen; the first failure shows the empty view.
                if (!hasLoadedOnce) {
                    showRows(emptyList())
                }
                return@observe
            }
            hasLoadedOnce = true
            showRows(result.data!!.map { Row(it) })
        }
        for (done in listOf(viewModel.pinOptionalStockLiveData, viewModel.moveOptionalTopLiveData,
                viewModel.moveOptionalBottomLiveData)) {
            done.observe(viewLifecycleOwner) { requestGroupStocks() }
        }
        viewModel.deleteOptionalStockLiveData.observe(viewLifecycleOwner) { onGroupsChanged() }
        viewModel.requestErrorLiveData.observe(viewLifecycleOwner) { showTips(this, it) }
        mainActivityViewModel.updateStockInfoLiveData.observe(viewLifecycleOwner) { quotes ->
            if (quotes.isNullOrEmpty() || serverRows.isEmpty()) return@observe
            applyQuotes(quotes)
            sortRows()
        }
    }

    private fun showRows(rows: List<Row>) {
        serverRows.clear()
        serverRows.addAll(rows)
        applyQuotes(mainActivityViewModel.cacheStockMarketResult)
        val empty = serverRows.isEmpty()
        binding.clNoData.visibility = if (empty) View.VISIBLE else View.GONE
        binding.stockOptionalRec.visibility = if (empty) View.GONE else View.VISIBLE
        sortRows()
    }

    private fun applyQuotes(quotes: List<StockMarket>) {
        if (quotes.isEmpty()) return
        val bySymbol = HashMap<String, StockMarket>()
        for (quote in ArrayList(quotes)) {
            val symbol = quote.symbol ?: continue
            if (!bySymbol.containsKey(symbol)) bySymbol[symbol] = quote
        }
        for (row in serverRows) {
            bySymbol[row.symbol]?.let { row.quote = it }
        }
    }

    /** Cycles one column through descending, ascending and the server's order. */
    private fun onSortClick(column: Int) {
        if (sortColumn != column) {
            sortColumn = column
            sortDescending = true
        } else if (sortDescending) {
            sortDescending = false
        } else {
            sortColumn = SORT_NONE
        }
        showSortArrows()
        sortRows()
    }

    private fun sortRows() {
        shownRows.clear()
        shownRows.addAll(serverRows)
        val key: ((Row) -> Double)? = when (sortColumn) {
            SORT_PRICE -> { row -> row.quote?.latestPrice ?: Double.NEGATIVE_INFINITY }
            SORT_RATE -> { row -> row.quote?.changeRatio ?: Double.NEGATIVE_INFINITY }
            else -> null
        }
        if (key != null) {
            if (sortDescending) shownRows.sortByDescending(key) else shownRows.sortBy(key)
        }
        binding.stockOptionalRec.adapter?.notifyDataSetChanged()
    }

    private fun showSortArrows() {
        binding.imgPriceSortUp.setImageResource(R.drawable.sort_up_svg)
        binding.imgPriceSortDown.setImageResource(R.drawable.sort_down_svg)
        binding.imgRateSortUp.setImageResource(R.drawable.sort_up_svg)
        binding.imgRateSortDown.setImageResource(R.drawable.sort_down_svg)
        val (up: ImageView?, down: ImageView?) = when (sortColumn) {
            SORT_PRICE -> binding.imgPriceSortUp to binding.imgPriceSortDown
            SORT_RATE -> binding.imgRateSortUp to binding.imgRateSortDown
            else -> null to null
        }
        if (sortDescending) {
            down?.setImageResource(R.drawable.down_active_svg)
        } else {
            up?.setImageResource(R.drawable.up_active_svg)
        }
    }

    private fun bindRow(holder: CommonViewHolder, row: Row) {
        val quote = row.quote
        val name = quote?.nameCN?.takeIf { it.isNotEmpty() } ?: row.entry.name ?: row.symbol
        holder.setText(R.id.tvStockName, name)
        holder.setText(R.id.tvStockCode, row.symbol)
        val market = row.entry.market ?: quote?.market ?: ""
        holder.setText(R.id.tvMarket, market)
        when (market) {
            "US" -> {
                holder.setTextColor(R.id.tvMarket, requireContext().getColor(R.color.prompt_gender_withdrawal))
                holder.getView<View>(R.id.tvMarket).background =
                    AppCompatResources.getDrawable(requireContext(), R.drawable.drawable_stock_market_us_bg)
            }
            "HK" -> {
                holder.setTextColor(R.id.tvMarket, requireContext().getColor(R.color.prompt_gender_deposit))
                holder.getView<View>(R.id.tvMarket).background =
                    AppCompatResources.getDrawable(requireContext(), R.drawable.drawable_stock_market_hk_bg)
            }
        }
        // Pinned stocks are marked by clTop.
        holder.getView<View>(R.id.clTop).visibility = if (row.entry.pinType == 1) View.VISIBLE else View.GONE

        if (quote == null) {
            holder.setText(R.id.tvStockPrice, "--")
            holder.setText(R.id.tvChangeRate, "--")
            holder.getView<View>(R.id.tvClosePrice).visibility = View.GONE
            holder.getView<View>(R.id.tvPreCloseChangeRate).visibility = View.GONE
        } else {
            holder.setText(R.id.tvStockPrice, quote.latestPriceString)
            holder.setText(R.id.tvChangeRate, quote.changeRatioString)
            setRiseFallColor(holder, R.id.tvStockPrice, quote.change)
            setRiseFallColor(holder, R.id.tvChangeRate, quote.change)
            // Outside regular hours (US pre/post-market or overnight) the extended-hours price and
            // its change rate show beneath.
            val extended = quote.isHourTrading || quote.isOvernightTrading
            val closeView = holder.getView<View>(R.id.tvClosePrice)
            val closeRateView = holder.getView<View>(R.id.tvPreCloseChangeRate)
            if (extended) {
                closeView.visibility = View.VISIBLE
                closeRateView.visibility = View.VISIBLE
                holder.setText(R.id.tvClosePrice, quote.realLatestPriceString)
                holder.setText(R.id.tvPreCloseChangeRate, quote.realChangeRatioString)
                val up = !quote.realChangeRatioString.orEmpty().startsWith("-")
                setRiseFallColor(holder, R.id.tvPreCloseChangeRate, if (up) 1.0 else -1.0)
            } else {
                closeView.visibility = View.GONE
                closeRateView.visibility = View.GONE
            }
        }
        holder.itemView.setOnClickListener { openStockDetail(row) }
        holder.itemView.setOnLongClickListener {
            showRowActions(it, row)
            true
        }
    }

    /** The actions card under the long-pressed row; each action closes it. */
    private fun showRowActions(anchor: View, row: Row) {
        val card = LayoutStockOptActionsBinding.inflate(layoutInflater)
        val popup = PopupWindow(card.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val pinned = row.entry.pinType == 1
        card.actionPinText.setText(if (pinned) R.string.watchlist_unpin else R.string.watchlist_pin)
        val body = hashMapOf<String, Any>("group_id" to groupId, "code" to row.symbol)
        fun action(view: View, run: () -> Unit) = view.setOnClickListener {
            popup.dismiss()
            run()
        }
        action(card.actionPin) { viewModel.pinOptionalStock(HashMap(body).apply { put("pin_type", if (pinned) 0 else 1) }) }
        action(card.actionMoveTop) { viewModel.moveOptionalTop(body) }
        action(card.actionMoveBottom) { viewModel.moveOptionalBottom(body) }
        action(card.actionDelete) { viewModel.deleteOptStock(row.symbol, groupId) }
        action(card.actionGroup) {
            AddStockToGroupDialog(row.symbol, row.entry.name ?: row.symbol, row.entry.market ?: "").apply {
                setAddFinishedCallback { this@StockOptionalPageFragment.onGroupsChanged() }
            }.show(childFragmentManager)
        }
        // The batch editor marks "needUpdate"; StockOptionalFragment reloads on return.
        action(card.actionBatchEdit) {
            startActivity(Intent(requireContext(), WatchlistBatchEditActivity::class.java)
                .putExtra(WatchlistBatchEditActivity.EXTRA_GROUP_ID, groupId)
                .putExtra(WatchlistBatchEditActivity.EXTRA_GROUP_NAME, groupName))
        }
        popup.showAsDropDown(anchor)
    }

    /** The group's stocks changed in a way the groups' counts show too. */
    private fun onGroupsChanged() {
        requestGroupStocks()
        (parentFragment as? StockOptionalFragment)?.refreshGroup()
    }

    private fun setRiseFallColor(holder: CommonViewHolder, viewId: Int, change: Double) {
        val up = change >= 0
        val color = if (marketType == 1) {
            if (up) greenColor else redColor
        } else {
            if (up) redColor else greenColor
        }
        holder.setTextColor(viewId, color)
    }

    private fun openStockDetail(row: Row) {
        val contract: IBContract = row.quote ?: IBContract(row.symbol, row.entry.name)
        // The group's stocks are the switch list of the detail page, in the order shown.
        val switchList: List<IBContract> = shownRows.map { it.quote ?: IBContract(it.symbol, it.entry.name) }
        IQuoteNavigations.startStockDetail(context, contract, quickSwitch = switchList)
    }

    private fun openStockSearch() {
        StockSearchDialog().apply {
            setFinishedCallback { this@StockOptionalPageFragment.onGroupsChanged() }
        }.show(childFragmentManager)
    }
}
