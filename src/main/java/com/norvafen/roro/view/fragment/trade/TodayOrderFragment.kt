/*
 * Shows the day's orders in a RecyclerView and lets four header titles re-sort them.
 * getTodayOrderInfo asks TradingViewModel to load the orders, and its observer hands each
 * non-empty list to initAdapter. initAdapter builds the adapter once, then refills the shared
 * dataSources list in place on later loads. A header click runs sort, which steps one sortType
 * field shared by all four headers through descending, reset-and-reload and ascending, staging
 * sorted rows in values before refreshList copies them into dataSources. LiveData from the
 * activity's view model triggers reloads and fills in missing stock names by symbol.
 */
package com.norvafen.roro.view.fragment.trade

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.FragmentTodayOrderBinding
import com.norvafen.roro.ext.LogD
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.ext.thousandsStr
import com.norvafen.roro.model.MainActivityViewModel
import com.norvafen.roro.view.fragment.base.AppBaseFragment
import com.norvafen.roro.viewmodel.TradingViewModel
import com.torteren.lib_api.entity.bean.trading.TodayOrderBean
import com.torteren.lib_common.util.SPUtils
import com.quaroza.kernel.data.IBContract
import com.quaroza.stock.navigation.IQuoteNavigations

class TodayOrderFragment : AppBaseFragment<FragmentTodayOrderBinding>(FragmentTodayOrderBinding::inflate) {
    private val viewModel: TradingViewModel by viewModels()

    /**
     * The list the adapter reads from. It is cleared and refilled in place, never replaced, and
     * every change is followed by a matching notify call.
     */
    private val dataSources = mutableListOf<TodayOrderBean.Data.Orders>()

    private val originDataSources = mutableListOf<TodayOrderBean.Data.Orders>()

    private val mainActivityViewModel: MainActivityViewModel by activityViewModels()

    /**
     * Scratch buffer for sorting: sort clears it, a selector fills it with a sorted copy of
     * dataSources, and refreshList copies it back into dataSources.
     */
    private val values = mutableListOf<TodayOrderBean.Data.Orders>()

    /**
     * Read once when the fragment is created; onBindData picks the buy/sell label by substring
     * checks on this value.
     */
    private val language = SPUtils.getInstance().getString("language")

    /**
     * Sort state shared by all headers: 1 means the next click sorts descending, 2 means it resets
     * and reloads, 0 means it sorts ascending.
     */
    private var sortType = 1

    override fun onLoad() {
        getTodayOrderInfo()
    }

    override fun onInitView() {
        initSortViewClickListener()
        // With no item animator, the remove-all/insert-all notifications that swap the list redraw
        // at once without animating.
        binding.recyclerView.itemAnimator = null
        observeTradePageRefresh()
        observerMarketChange()
    }

    private fun getTodayOrderInfo(){
        viewModel.TodayOrder()
        // Removing first keeps repeated calls, from page refresh or sort reset, from stacking
        // observers that would each call initAdapter.
        viewModel.todayOrderBeanMutableLiveData.removeObservers(this)
        viewModel.todayOrderBeanMutableLiveData.observe(this){
            it.data?.orders?.let{
                if (it.isNotEmpty()){
                    binding.noDataView.root.visibility = View.GONE
                    // The count is reported only for a non-empty list; an empty result only shows
                    // the no-data view.
                    mainActivityViewModel.setTodayOrderCount(it.size)
                    initAdapter(it)
                }else {
                    binding.noDataView.root.visibility = View.VISIBLE
                }
            } ?: showTips(this,"出错了...")
        }
    }

    private fun observerMarketChange(){
        // Each displayed order whose symbol matches an updated quote gets nameCN as its name;
        // unmatched rows keep theirs. Then every row is rebound.
        mainActivityViewModel.updateStockInfoLiveData.observe(this){ result ->
            dataSources.forEach { item ->
                result.find { stockMarket ->
                    stockMarket.symbol == item.symbol
                }?.let { stockMarket ->
                    item.stockName = stockMarket.nameCN
                }
            }

            binding.recyclerView.adapter?.apply {
                notifyItemRangeChanged(0,dataSources.size)
            }
        }
    }

    private fun observeTradePageRefresh() {
        // A refresh signal refetches through the same observer and initAdapter path as the first
        // load.
        mainActivityViewModel.tradePageRefreshLiveData.observe(viewLifecycleOwner) {
            Log.d("observeTradePageRefresh", "今日订单页面刷新...")
            getTodayOrderInfo()
        }
    }

    private fun initSortViewClickListener() {
        binding.tvTitle1.setOnClickListener {
            onNameSortClick()
        }
        binding.tvTitle2.setOnClickListener {
            onMarketValueSortClick()
        }
        binding.tvTitle3.setOnClickListener {
            onPriceSortClick()
        }
        binding.tvTitle4.setOnClickListener {
            onProfitLossPriceSortClick()
        }
    }

    /**
     * Orders rows by totalQty; with sortType 1 the largest quantity comes first.
     */
    private fun onPriceSortClick() {
        sort(
            binding.imgTitle3Up, binding.imgTitle3Down
        ) {
            if (sortType == 1) {
                values.addAll(dataSources.sortedByDescending { it.totalQty })
            } else {
                values.addAll(dataSources.sortedBy { it.totalQty })
            }
        }

    }

    /**
     * Compares stockName as text. Null names count as smaller than any text, so they come last
     * when descending and first when ascending.
     */
    private fun onNameSortClick() {
        sort(
            binding.imgTitle1Up, binding.imgTitle1Down
        ) {
            if (sortType == 1) {
                values.addAll(dataSources.sortedByDescending { it.stockName })
            } else {
                values.addAll(dataSources.sortedBy { it.stockName })
            }
        }
    }

    /**
     * Orders rows by price.
     */
    private fun onMarketValueSortClick() {
        sort(
            binding.imgTitle2Up, binding.imgTitle2Down
        ) {
            if (sortType == 1) {
                values.addAll(dataSources.sortedByDescending { it.price })
            } else {
                values.addAll(dataSources.sortedBy { it.price })
            }
        }
    }

    /**
     * Orders rows by the action text, so descending puts actions that sort after "BUY" ahead of
     * it.
     */
    private fun onProfitLossPriceSortClick() {
        sort(
            binding.imgTitle4Up, binding.imgTitle4Down
        ) {
            if (sortType == 1) {
                values.addAll(dataSources.sortedByDescending { it.action })
            } else {
                values.addAll(dataSources.sortedBy { it.action })
            }
        }
    }

    /**
     * The old size is captured before clearing because notifyItemRangeRemoved needs the count of
     * rows that existed. If values is empty, as in the reset step, the list ends empty.
     */
    private fun refreshList() {
        dataSources.apply {
            val originSize = this.size
            this.clear()
            binding.recyclerView.adapter?.apply {
                notifyItemRangeRemoved(0, originSize)
            }
            this.addAll(values)
            LogD(this@TodayOrderFragment,"dataSources:${this.size} values = ${values.size}")
            binding.recyclerView.adapter?.apply {
                notifyItemRangeInserted(0, dataSources.size)
            }
        }
    }

    /**
     * State 1 marks imgDown active, sorts descending and moves to 2. State 2 clears every arrow,
     * empties the list, refetches and moves to 0. State 0 marks imgUp active, sorts ascending and
     * moves to 1. Because the state is shared, a first click on price sorts descending and a
     * following click on name resets.
     */
    private fun sort(imgUp: ImageView, imgDown: ImageView, selector: (Int) -> Unit) {
        when (sortType) {
            1 -> {
                resetSortState(imgDown, false)
                values.clear()
                // The selectors branch on the sortType field rather than the argument, so the
                // field changes only after this call.
                selector(sortType)
                refreshList()
                sortType = 2
            }

            0 -> {
                resetSortState(imgUp,true)
                values.clear()
                selector(sortType)
                refreshList()
                sortType = 1
            }

            else -> {
                // Set first so the next click, on any header, sorts ascending.
                sortType = 0
                resetSortState(null, false)
                values.clear()
                refreshList()
                getTodayOrderInfo()
            }
        }
    }

    /**
     * 重置排序状态
     */
    private fun resetSortState(
        activeView: ImageView?,
        isUp: Boolean
    ) {
        // All eight arrows are set back to inactive first, so only the one passed in shows as
        // active; a null activeView leaves all of them inactive.
        binding.apply {
            imgTitle1Up.setImageResource(R.drawable.sort_up_svg)
            imgTitle1Down.setImageResource(R.drawable.sort_down_svg)
            imgTitle2Up.setImageResource(R.drawable.sort_up_svg)
            imgTitle2Down.setImageResource(R.drawable.sort_down_svg)
            imgTitle3Up.setImageResource(R.drawable.sort_up_svg)
            imgTitle3Down.setImageResource(R.drawable.sort_down_svg)
            imgTitle4Up.setImageResource(R.drawable.sort_up_svg)
            imgTitle4Down.setImageResource(R.drawable.sort_down_svg)
            if (isUp) {
                activeView?.setImageResource(R.drawable.up_active_svg)
            } else {
                activeView?.setImageResource(R.drawable.down_active_svg)
            }
        }
    }

    private fun initAdapter(list: List<TodayOrderBean.Data.Orders>){
        // The adapter is created once. Later loads reuse it and only replace the rows in
        // dataSources.
        if (binding.recyclerView.adapter == null){
            dataSources.addAll(list)
            originDataSources.clear()
            // Keeps a separate copy of the first loaded list.
            originDataSources.addAll(list)
            binding.recyclerView.adapter = object : AbsRecyclerViewAdapter<TodayOrderBean.Data.Orders>(
                dataSources,
                R.layout.layout_today_order_item
            ){
                override fun onBindData(holder: CommonViewHolder, position: Int) {
                    // Reads by position from the same list that sorting and reloading mutate.
                    val item = this@TodayOrderFragment.dataSources[position]
                    if (item.stockName == null){
                        // A missing name is looked up by symbol in the activity's cached quote
                        // results.
                        val data = mainActivityViewModel.cacheStockMarketResult.find {
                            it.symbol == item.symbol
                        }
                        // Only a resolved name is cached; the symbol is shown as a fallback
                        val temp = data?.nameCN
                        if (temp != null) {
                            item.stockName = temp
                        }
                        holder.setText(R.id.tvStockName, temp ?: item.symbol)
                    }else {
                        holder.setText(R.id.tvStockName, item.stockName)
                    }
                    holder.setText(R.id.tvMarket, item.market)
                    holder.setText(R.id.tvStockCode, item.symbol)
                    holder.setText(R.id.tvNowPrice, item.price.toString())
                    holder.setText(R.id.tvDelegatePrice, thousandsStr(item.avgFilledPrice))
                    // The quantity is shown as totalQty.toInt(), with no decimal part.
                    holder.setText(R.id.tvCount, item.totalQty.toInt().toString())
                    // Checked in order, so a value such as zh-HK contains "zh" and gets the first
                    // labels. "ch" or "HK" without "zh" gets the second pair, and anything else
                    // shows the raw action. Any action other than BUY gets the sell label.
                    if (language.contains("zh")){
                        holder.setText(R.id.tvDict, if (item.action == "BUY") "买入" else "卖出")
                    }else if (language.contains("ch") || language.contains("HK")){
                        holder.setText(R.id.tvDict, if (item.action == "BUY") "買入" else "賣出")
                    }else {
                        holder.setText(R.id.tvDict, item.action)
                    }
                    // Only BUY gets the fixed green; every other action uses the log_out colour.
                    if (item.action == "BUY") {
                        holder.setTextColor(
                            R.id.tvDict, Color.parseColor("#15BC7B")
                        )
                    } else {
                        holder.setTextColor(
                            R.id.tvDict, requireContext().getColor(R.color.log_out)
                        )
                    }

                    // Only US and HK set a colour and background here; any other market leaves
                    // both as they are.
                    when (item.market) {
                        "US" -> {
                            holder.setTextColor(
                                R.id.tvMarket, requireContext().getColor(R.color.prompt_gender_withdrawal)
                            )
                            holder.getView<View>(R.id.tvMarket).background = AppCompatResources.getDrawable(requireContext(), R.drawable.drawable_stock_market_us_bg)
                        }
                        "HK" -> {
                            holder.setTextColor(
                                R.id.tvMarket, requireContext().getColor(R.color.prompt_gender_deposit)
                            )
                            holder.getView<View>(R.id.tvMarket).background = AppCompatResources.getDrawable(requireContext(), R.drawable.drawable_stock_market_hk_bg)
                        }
                    }

                    // stockName is read when the row is clicked, so a name filled in later by a
                    // quote update is passed on. It can still be null if no name was ever found.
                    holder.itemView.setOnClickListener {
                        IQuoteNavigations.startStockDetail(
                            context,
                            IBContract(
                                item.symbol, item.stockName
                            ),
                            false,
                            true,
                            "",
                            null,
                            false,
                            null,
                            null,
                            null
                        )
                    }
                }
            }
        }else {
            // The same remove-then-insert swap as refreshList, using the size before clearing as
            // the removal count.
            dataSources.apply {
                val originSize = this.size
                this.clear()
                binding.recyclerView.adapter?.apply {
                    notifyItemRangeRemoved(0, originSize)
                }
                this.addAll(list)
                binding.recyclerView.adapter?.apply {
                    notifyItemRangeInserted(0, list.size)
                }
            }
        }
    }
}
