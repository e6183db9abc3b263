/*
 * Shows the signed-in account's holdings for one market as an expandable, sortable list, with
 * per-row name, price, quantity, value and profit/loss. The page is started by onPageActivated,
 * which resets sorting and asks HomeViewModel for positions; the LiveData observer then fills
 * dataSources and builds or refreshes the RecyclerView adapter. A second observer on the
 * activity-scoped MainActivityViewModel later patches names and markets into the same positions
 * and rebinds the rows. dataSources is the single list the adapter reads, so every path that
 * changes it also sends the matching adapter notification.
 */
package com.norvafen.roro.view.fragment.martk

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.stock.data.Region
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.FragmentMyStockRepPageBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.ext.sub
import com.norvafen.roro.ext.thousandsStr
import com.norvafen.roro.model.MainActivityViewModel
import com.norvafen.roro.utils.PositionMarketValueHelper
import com.norvafen.roro.view.activity.StockMarketShareActivity
import com.norvafen.roro.view.fragment.base.AppBaseFragment
import com.norvafen.roro.viewmodel.home.HomeViewModel
import com.torteren.lib_api.entity.bean.account.StockTransactionBean
import com.torteren.lib_common.util.SPUtils
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.sdk.TTSDKNavigations
import com.quaroza.stock.sdk.data.OrderBasicInfo
import kotlin.math.abs

/**
 * Row taps expand details and lead to stock detail, order entry (BUY/SELL) and a share screen.
 */
class MyStockRepPageFragment :
    AppBaseFragment<FragmentMyStockRepPageBinding>(FragmentMyStockRepPageBinding::inflate) {

    /**
     * Market code sent with the holdings request; set in onLoad and falls back to "US" when no
     * argument was given.
     */
    private lateinit var type: String
    /**
     * Becomes true once any non-null positions list has arrived, so onMarketSettingChanged reloads
     * only a page that has shown data.
     */
    private var hasLoadedOnce = false
    /**
     * Remembers an activation that came before the view existed, so onInitView can run it once the
     * bindings are ready.
     */
    private var pendingPageActivation = false
    /**
     * Backing list for the adapter; onBindData indexes it directly by position, so its size must
     * match what the adapter was last told.
     */
    private val dataSources = arrayListOf<StockTransactionBean.Data.Positions>()
    private val viewModel by viewModels<HomeViewModel>()
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
    /**
     * First name seen per symbol from market updates; an entry is only written while it is absent
     * or null, so later names do not replace it.
     */
    private val stockNameCacheMap = HashMap<String, String?>()
    /**
     * Snapshot of the activity's cached quote results, taken on each non-empty holdings response
     * and searched first for a row's display name.
     */
    private val cacheResultList = arrayListOf<StockMarket>()
    /**
     * Read from preferences; 1 selects green for gains and red for losses, any other value swaps
     * the two colors in setTextColor.
     */
    private var marketType = SPUtils.getInstance().getInt("increase_type", 1)
    private val redColor = Color.parseColor("#FFFF4848")
    private val greenColor = Color.parseColor("#FF15BC7B")
    /**
     * Scratch buffer that a sort selector fills from dataSources before refreshList copies it
     * back.
     */
    private val values = arrayListOf<StockTransactionBean.Data.Positions>()
    private val stockResultList = arrayListOf<StockMarket>()
    /**
     * Shared by all four header columns, so the next state of any column depends on the last click
     * on any column.
     */
    private var sortType = 1

    companion object {
        private const val ARG_MARKET_TYPE = "market_type"
        /**
         * The market code travels in the arguments bundle so it survives fragment re-creation.
         */
        fun newInstance(type: String) = MyStockRepPageFragment().apply {
            arguments = bundleOf(ARG_MARKET_TYPE to type)
        }
    }

    override fun onLoad() {
        type = arguments?.getString(ARG_MARKET_TYPE) ?: "US"
    }

    override fun onInitView() {
        initView()
        observeHoldingResult()
        observeMarketChange()
        // onPageActivated may have run before the view was created; the deferred activation
        // happens here.
        if (pendingPageActivation) {
            activatePageNow()
        }
    }

    /**
     * Sets the pending flag first so that, if the view is not created yet, onInitView picks it up
     * later.
     */
    fun onPageActivated() {
        pendingPageActivation = true
        if (view != null) {
            activatePageNow()
        }
    }

    /**
     * Re-reads the color preference; rows already bound keep their colors until the reload rebinds
     * them.
     */
    fun onMarketSettingChanged() {
        marketType = SPUtils.getInstance().getInt("increase_type", 1)
        if (hasLoadedOnce) {
            activatePageNow()
        }
    }

    /**
     * Clears the pending flag, puts sorting back to its first state with no active arrow, and
     * fetches fresh holdings.
     */
    private fun activatePageNow() {
        pendingPageActivation = false
        sortType = 1
        resetSortState(null, false)
        requestHoldingData()
    }

    private fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.isNestedScrollingEnabled = false
        // While the empty view is showing, pull-to-refresh is always allowed; otherwise it only
        // starts when the content scroll view is at its top.
        binding.swipeRefresh.setOnChildScrollUpCallback { _, _ ->
            if (binding.noDataView.root.visibility == View.VISIBLE) {
                false
            } else {
                binding.contentScrollView.canScrollVertically(-1)
            }
        }
        // A manual refresh also drops any sort, so the list comes back in server order.
        binding.swipeRefresh.setOnRefreshListener {
            sortType = 1
            resetSortState(null, false)
            requestHoldingData()
        }
        binding.tvTitle1.setOnClickListener { onNameSortClick() }
        binding.tvTitle2.setOnClickListener { onMarketValueSortClick() }
        binding.tvTitle3.setOnClickListener { onPriceSortClick() }
        binding.tvTitle4.setOnClickListener { onProfitLossPriceSortClick() }
    }

    private fun observeHoldingResult() {
        // Null positions count as a failure and only show a tip; an empty list clears the rows and
        // shows the empty view; a non-empty list refreshes the name snapshot and then the adapter.
        viewModel.stockTransactionBeanMutableLiveData.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = false
            if (it.data?.positions != null) {
                hasLoadedOnce = true
                val sources = it.data?.positions ?: arrayListOf()
                if (sources.isNotEmpty()) {
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.noDataView.root.visibility = View.GONE
                    cacheResultList.clear()
                    cacheResultList.addAll(mainActivityViewModel.cacheStockMarketResult)
                    initAdapter(sources)
                } else {
                    // Takes the size before clearing so the removal notification covers exactly
                    // the rows the adapter still holds.
                    val oldCount = dataSources.size
                    dataSources.clear()
                    if (oldCount > 0) {
                        binding.recyclerView.adapter?.notifyItemRangeRemoved(0, oldCount)
                    }
                    binding.recyclerView.visibility = View.GONE
                    binding.noDataView.root.visibility = View.VISIBLE
                }
            } else {
                showTips("Unknown error!")
            }
        }
    }

    private fun requestHoldingData() {
        Log.d("getMyStockRepInfo", "getMyStockRepInfo type = $type")
        viewModel.StockTransaction(type)
    }

    /**
     * Sorts by latest price; the lambda receives the current sortType, 1 for descending and
     * anything else for ascending.
     */
    private fun onPriceSortClick() {
        sort(binding.imgTitle3Up, binding.imgTitle3Down) { sort ->
            if (sort == 1) {
                values.addAll(dataSources.sortedByDescending { p -> p.latestPrice })
            } else {
                values.addAll(dataSources.sortedBy { p -> p.latestPrice })
            }
        }
    }

    /**
     * Sorts by the contract name, which observeMarketChange may have replaced with a name from the
     * market update.
     */
    private fun onNameSortClick() {
        sort(binding.imgTitle1Up, binding.imgTitle1Down) { sort ->
            if (sort == 1) {
                values.addAll(dataSources.sortedByDescending { p -> p.contract.name })
            } else {
                values.addAll(dataSources.sortedBy { p -> p.contract.name })
            }
        }
    }

    /**
     * This column is ordered by position quantity.
     */
    private fun onMarketValueSortClick() {
        sort(binding.imgTitle2Up, binding.imgTitle2Down) { sort ->
            if (sort == 1) {
                values.addAll(dataSources.sortedByDescending { p -> p.positionQty })
            } else {
                values.addAll(dataSources.sortedBy { p -> p.positionQty })
            }
        }
    }

    /**
     * Ordered by the size of the unrealized profit or loss, so a loss of -50 ranks above a gain of
     * 30 in descending order.
     */
    private fun onProfitLossPriceSortClick() {
        sort(binding.imgTitle4Up, binding.imgTitle4Down) { sort ->
            if (sort == 1) {
                values.addAll(dataSources.sortedByDescending { p -> abs(p.unrealizedPnlByAverage) })
            } else {
                values.addAll(dataSources.sortedBy { p -> abs(p.unrealizedPnlByAverage) })
            }
        }
    }

    /**
     * Replaces the adapter's rows with the sorted buffer, reusing dataSources as the adapter's
     * list.
     */
    private fun refreshList() {
        dataSources.clear()
        binding.recyclerView.adapter?.notifyItemRangeRemoved(0, dataSources.size)
        dataSources.addAll(values)
        binding.recyclerView.adapter?.notifyItemRangeChanged(0, dataSources.size)
    }

    // Cycles through the sort states: 1 = descending, 2 = back to server order, 0 = ascending
    private fun sort(
        imgUp: ImageView, imgDown: ImageView, selector: (Int) -> Unit
    ) {
        // The selector has to run before resetSortState, because resetSortState empties
        // dataSources, the list the selector sorts from.
        values.clear()
        when (sortType) {
            // Ascending pass: the up arrow is highlighted and the next click on any column starts
            // again at descending.
            0 -> {
                selector(sortType)
                resetSortState(imgUp, true)
                refreshList()
                sortType = 1
            }

            // Descending pass. Example: clicking Name from the start sorts Z to A and sets state
            // 2; a later click on Price then takes the reset branch instead of sorting by price.
            1 -> {
                selector(sortType)
                resetSortState(imgDown, false)
                refreshList()
                sortType = 2
            }

            else -> {
                // Clears all rows and arrows, then reloads from the server so rows come back in
                // server order via the holdings observer; the next click sorts ascending.
                sortType = 0
                resetSortState(null, false)
                refreshList()
                requestHoldingData()
            }
        }
    }

    /**
     * Resets all eight header arrows to their idle icons, forces the list visible and empties
     * dataSources with a matching removal notification, then highlights activeView if one was
     * given.
     */
    private fun resetSortState(activeView: ImageView?, isUp: Boolean) {
        binding.imgTitle1Up.setImageResource(R.drawable.sort_up_svg)
        binding.imgTitle1Down.setImageResource(R.drawable.sort_down_svg)
        binding.imgTitle2Up.setImageResource(R.drawable.sort_up_svg)
        binding.imgTitle2Down.setImageResource(R.drawable.sort_down_svg)
        binding.imgTitle3Up.setImageResource(R.drawable.sort_up_svg)
        binding.imgTitle3Down.setImageResource(R.drawable.sort_down_svg)
        binding.imgTitle4Up.setImageResource(R.drawable.sort_up_svg)
        binding.imgTitle4Down.setImageResource(R.drawable.sort_down_svg)
        binding.recyclerView.visibility = View.VISIBLE
        binding.noDataView.root.visibility = View.GONE

        // Count is read before clearing; a removal notification for an empty list is skipped.
        val oldCount = dataSources.size
        dataSources.clear()
        if (oldCount > 0) {
            binding.recyclerView.adapter?.notifyItemRangeRemoved(0, oldCount)
        }
        activeView?.setImageResource(if (isUp) R.drawable.up_active_svg else R.drawable.down_active_svg)
    }

    /**
     * Copies quote names and markets into positions matched by symbol; positions with no match
     * keep their old values and are only logged.
     */
    private fun observeMarketChange() {
        mainActivityViewModel.updateStockInfoLiveData.observe(viewLifecycleOwner) { result ->
            if (dataSources.isNotEmpty() && result != null && result.isNotEmpty()) {
                stockResultList.clear()
                stockResultList.addAll(result)
                for (i in dataSources.indices) {
                    val saveBean = dataSources[i]
                    // Linear search per position, so the cost is positions times results; the
                    // first result with a matching symbol wins.
                    val item = result.firstOrNull { it.symbol == saveBean.contract.symbol }
                    if (item != null) {
                        saveBean.contract.name = item.nameCN
                        saveBean.contract.market = item.market
                        if (stockNameCacheMap[item.symbol] == null) {
                            stockNameCacheMap[item.symbol] = item.nameCN
                        }
                    } else {
                        Log.d(
                            "TradeMyStockFragment",
                            "找不到${saveBean.contract.symbol}的股票信息!"
                        )
                    }
                }
                // Posted to the root view so the rebind runs on a later main-thread pass rather
                // than inside this observer callback.
                binding.root.post {
                    binding.recyclerView.adapter?.notifyItemRangeChanged(0, dataSources.size)
                }
            } else {
                Log.d(
                    "observerMarketChange",
                    "if(dataSources.size == 0 || result == null || result.size == 0)"
                )
            }
        }
    }

    /**
     * On first data the adapter is created over dataSources; later calls replace dataSources in
     * place and notify removal then insertion.
     */
    private fun initAdapter(list: List<StockTransactionBean.Data.Positions>) {
        mainActivityViewModel.cacheStockMarketResult
        if (binding.recyclerView.adapter == null) {
            dataSources.addAll(list)
            binding.recyclerView.adapter = object : AbsRecyclerViewAdapter<StockTransactionBean.Data.Positions>(
                dataSources, R.layout.layout_my_stock_rep_trade_item
            ) {
                override fun onBindData(holder: CommonViewHolder, position: Int) {
                    val item = dataSources[position]
                    if (item.contract.secType != "OPTION") {
                        // Display name order for stocks: snapshot quote name, then the cached
                        // market-update name, then the bare symbol.
                        val tempName = cacheResultList.firstOrNull {
                            it.symbol == item.contract.symbol
                        }
                        if (tempName != null) {
                            holder.setText(R.id.tvStockName, tempName.nameCN)
                        } else if (item.contract.name != null) {
                            if (stockNameCacheMap[item.contract.symbol] == null){
                                holder.setText(R.id.tvStockName, item.contract.symbol)
                            }else{
                                holder.setText(R.id.tvStockName, stockNameCacheMap[item.contract.symbol])
                            }
                        } else {
                            if (stockNameCacheMap[item.contract.symbol] == null){
                                holder.setText(R.id.tvStockName, item.contract.symbol)
                            }else{
                                holder.setText(R.id.tvStockName, stockNameCacheMap[item.contract.symbol])
                            }
                        }
                        holder.setText(R.id.tvStockCode, item.contract.symbol)
                    } else {
                        // Options are named "symbol right", and the name is written back to the
                        // position, so name sorting uses this text.
                        item.contract.name = "${item.contract.symbol} ${item.contract.right}"
                        holder.setText(R.id.tvStockName, item.contract.name)
                        holder.setText(R.id.tvStockCode, formatOptionCode(item))
                    }
                    holder.setText(R.id.tvMarket, item.contract.market)
                    holder.setText(R.id.tvNowPrice, sub(item.latestPrice, 6))
                    holder.setText(R.id.tvMyStockCount, PositionMarketValueHelper.formatQuantity(item.positionQty))
                    holder.setText(R.id.tvStockPrice, PositionMarketValueHelper.calculate(item).thousandsStr())
                    holder.setText(R.id.tvCost, item.averageCostByAverage.thousandsStr())
                    // Only a strictly positive P/L gets a "+" sign; zero prints unsigned but is
                    // still colored as a gain below.
                    if (item.unrealizedPnlByAverage > 0) {
                        holder.setText(
                            R.id.tvProfitLossPrice, "+" + item.unrealizedPnlByAverage.thousandsStr()
                        )
                    } else {
                        holder.setText(
                            R.id.tvProfitLossPrice, item.unrealizedPnlByAverage.thousandsStr()
                        )
                    }
                    // The percent field is a ratio, so 0.05 is turned into 5 before formatting and
                    // the "%" is appended.
                    if (item.unrealizedPnlPercentByAverage > 0) {
                        holder.setText(
                            R.id.tvProfitLossPercent,
                            "+" + (item.unrealizedPnlPercentByAverage * 100).thousandsStr() + "%"
                        )
                    } else {
                        holder.setText(
                            R.id.tvProfitLossPercent,
                            (item.unrealizedPnlPercentByAverage * 100).thousandsStr() + "%"
                        )
                    }
                    // Only US and HK get a market color and badge background here.
                    when (item.contract.market) {
                        "US" -> {
                            holder.setTextColor(
                                R.id.tvMarket, requireContext().getColor(R.color.prompt_gender_withdrawal)
                            )
                            holder.getView<View>(R.id.tvMarket).background = AppCompatResources.getDrawable(
                                requireContext(), R.drawable.drawable_stock_market_us_bg
                            )
                        }

                        "HK" -> {
                            holder.setTextColor(
                                R.id.tvMarket, requireContext().getColor(R.color.prompt_gender_deposit)
                            )
                            holder.getView<View>(R.id.tvMarket).background = AppCompatResources.getDrawable(
                                requireContext(), R.drawable.drawable_stock_market_hk_bg
                            )
                        }
                    }
                    val clBottom = holder.getView<View>(R.id.clBottom)
                    val clBottomOptions = holder.getView<View>(R.id.clBottomOptions)
                    // Stocks and options use different detail panels; collapsing hides both, and a
                    // visibility is only set when it is not already GONE.
                    if (item.expand) {
                        if (item.contract.secType != "OPTION"){
                            clBottom.visibility = View.VISIBLE
                        }else{
                            clBottomOptions.visibility = View.VISIBLE
                        }
                        // When the last row expands, the scroll view moves to its bottom after 200
                        // ms so the new panel is on screen.
                        if (position == dataSources.size - 1) {
                            binding.root.postDelayed({
                                binding.contentScrollView.smoothScrollTo(
                                    0, binding.contentScrollView.getChildAt(0).bottom
                                )
                            }, 200)
                        }
                    } else {
                        if (clBottomOptions.visibility != View.GONE){
                            clBottomOptions.visibility = View.GONE
                        }
                        if (clBottom.visibility != View.GONE) {
                            clBottom.visibility = View.GONE
                        }
                    }
                    // At most one row is expanded: tapping the open row closes just that row, and
                    // tapping another closes all rows before opening it.
                    holder.itemView.setOnClickListener {
                        if (item.expand) {
                            item.expand = false
                            binding.recyclerView.adapter?.notifyItemChanged(position)
                            return@setOnClickListener
                        }
                        dataSources.forEach {
                            it.expand = false
                        }
                        item.expand = true
                        binding.recyclerView.adapter?.notifyItemRangeChanged(0, dataSources.size)
                    }
                    holder.getView<View>(R.id.tvExecOptions).setOnClickListener {
                        TTSDKNavigations.openOptionExercisePage(requireContext())
                    }
                    holder.getView<View>(R.id.tvStockMarket).setOnClickListener {
                        openStockDetail(item)
                    }
                    holder.getView<View>(R.id.tvStockMarket2).setOnClickListener {
                        openStockDetail(item)
                    }
                    holder.setOnClickListener(R.id.tvBuy) {
                        openPlaceOrderPage(getOrderBasicInfo(item), "BUY")
                    }
                    holder.setOnClickListener(R.id.tvBuy2) {
                        openPlaceOrderPage(getOrderBasicInfo(item), "BUY")
                    }
                    holder.setOnClickListener(R.id.tvSell) {
                        openPlaceOrderPage(getOrderBasicInfo(item), "SELL")
                    }
                    holder.setOnClickListener(R.id.tvSell2) {
                        openPlaceOrderPage(getOrderBasicInfo(item), "SELL")
                    }
                    holder.setOnClickListener(R.id.tvShare) {
                        openSharePage(item, holder.getView<TextView>(R.id.tvStockName).text)
                    }
                    holder.setOnClickListener(R.id.tvShare2) {
                        openSharePage(item, holder.getView<TextView>(R.id.tvStockName).text)
                    }
                    val tvProfitLossPrice = holder.getView<TextView>(R.id.tvProfitLossPrice)
                    val tvProfitLossPercent = holder.getView<TextView>(R.id.tvProfitLossPercent)
                    // Both P/L texts take their color from the amount's sign; the percent's own
                    // sign is not checked.
                    setTextColor(tvProfitLossPrice, item.unrealizedPnlByAverage >= 0)
                    setTextColor(tvProfitLossPercent, item.unrealizedPnlByAverage >= 0)
                }
            }
        } else {
            // Count is taken before clearing so the removal covers the old rows; then all of the
            // new list is reported as inserted at 0.
            val oldCount = dataSources.size
            dataSources.clear()
            if (oldCount > 0) {
                binding.recyclerView.adapter?.notifyItemRangeRemoved(0, oldCount)
            }
            dataSources.addAll(list)
            binding.recyclerView.adapter?.notifyItemRangeInserted(0, list.size)
        }
    }

    /**
     * Joins expiry and strike and cuts them to six characters plus "...": "ABC 10.5" (8 chars)
     * becomes "ABC 10...".
     */
    private fun formatOptionCode(item: StockTransactionBean.Data.Positions): String {
        val optionCode = "${item.contract.expiry} ${item.contract.strike}"
        return if (optionCode.length > 6) {
            optionCode.take(6) + "..."
        } else {
            optionCode
        }
    }

    /**
     * Options are identified by "symbol expiry strike right" joined by spaces; stocks by their
     * symbol alone.
     */
    private fun getOrderBasicInfo(item: StockTransactionBean.Data.Positions): OrderBasicInfo =
        if (item.contract.secType == "OPTION") {
            OrderBasicInfo(
                item.contract.market,
                SecType.OPT,
                "${item.contract.symbol} ${item.contract.expiry} ${item.contract.strike} ${item.contract.right}"
            )
        } else {
            OrderBasicInfo(
                item.contract.market, SecType.STK, item.contract.symbol
            )
        }

    private fun openPlaceOrderPage(orderBasicInfo: OrderBasicInfo, action: String) {
        TTSDKNavigations.openPlaceOrder(activity as AppCompatActivity, orderBasicInfo, action)
    }

    private fun openSharePage(item: StockTransactionBean.Data.Positions, name: CharSequence) {
        val intent = Intent(context, StockMarketShareActivity::class.java)
        // Profit and market price are sent as raw numbers (profit as the unscaled ratio), while
        // the average cost is sent already formatted.
        intent.putExtra("profit", item.unrealizedPnlPercentByAverage.toString())
        intent.putExtra("symbol", item.contract.symbol)
        intent.putExtra("stockName", name)
        intent.putExtra("marketPrice", item.latestPrice.toString())
        intent.putExtra("avgPrice", item.averageCostByAverage.thousandsStr())
        startActivity(intent)
    }

    private fun openStockDetail(item: StockTransactionBean.Data.Positions) {
        // The option detail contract always uses the US region and an empty second field; stocks
        // pass symbol, name and expiry.
        if (item.contract.secType == "OPTION") {
            val optionConfig = IBContract(
                item.contract.symbol,
                "",
                Region.US,
                SecType.OPT,
                item.contract.expiry,
                item.contract.strike,
                getOptRight(item.contract.right)
            )
            IQuoteNavigations.startStockDetail(context, optionConfig)
        } else {
            IQuoteNavigations.startStockDetail(
                context,
                IBContract(item.contract.symbol, item.contract.name),
                false,
                true,
                "",
                null,
                false,
                null,
                null,
                item.contract.expiry
            )
        }
    }

    /**
     * Any right other than PUT, CALL or MERGE, including an empty string, maps to OptRight.NULL.
     */
    private fun getOptRight(right: String): OptRight {
        return when (right) {
            "PUT" -> OptRight.PUT
            "CALL" -> OptRight.CALL
            "MERGE" -> OptRight.MERGE
            else -> OptRight.NULL
        }
    }

    /**
     * Example: with marketType 1 a gain shows green; with 2 the same gain shows red.
     */
    private fun setTextColor(tv: TextView, increase: Boolean) {
        if (marketType == 1) {
            if (increase) {
                tv.setTextColor(greenColor)
            } else {
                tv.setTextColor(redColor)
            }
        } else {
            if (increase) {
                tv.setTextColor(redColor)
            } else {
                tv.setTextColor(greenColor)
            }
        }
    }
}
