/*
 * Shows the account's stock and option positions for one market at a time (US or HK) in a
 * RecyclerView, with four sortable columns and rows that expand into buy, sell, share and detail
 * actions. Positions come from an authenticated OkHttp GET per market, whose callback is handed
 * this fragment. allDataSources is a merged cache across markets, while dataSources is the list
 * the adapter draws. Switching tabs filters the cache, or refetches when it holds no rows for that
 * market, and a trade-page refresh empties both lists and refetches. Position count, today's order
 * count and unrealized P&L are published to the activity-scoped MainActivityViewModel.
 */
package com.norvafen.roro.view.fragment.trade

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import base.stock.data.Region
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.FragmentTradeMyStockRepBinding
import com.norvafen.roro.ext.LogD
import com.norvafen.roro.ext.sub
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.ext.thousandsStr
import com.norvafen.roro.model.MainActivityViewModel
import com.norvafen.roro.utils.PositionMarketValueHelper
import com.norvafen.roro.view.activity.StockMarketShareActivity
import com.norvafen.roro.view.fragment.base.AppBaseFragment
import com.norvafen.roro.viewmodel.TradingViewModel
import com.norvafen.roro.viewmodel.home.HomeViewModel
import com.torteren.lib_api.config.API
import com.torteren.lib_api.entity.bean.account.StockTransactionBean
import com.torteren.lib_common.util.SPUtils
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.sdk.TTSDKNavigations
import com.quaroza.stock.sdk.data.OrderBasicInfo
import okhttp3.Request

//当前用户的持仓
class TradeMyStockFragment : AppBaseFragment<FragmentTradeMyStockRepBinding>(FragmentTradeMyStockRepBinding::inflate) {
    /**
     * Activity-scoped, so its position LiveData is shared with other fragments of the same
     * activity; here it is only read by observeRepChange.
     */
    private val viewModel :HomeViewModel by activityViewModels()
    private val tradeViewModel : TradingViewModel by viewModels()
    /**
     * Handed to the adapter by reference, so every change to it must be paired with a matching
     * notify call; this is why each clear captures the size first.
     */
    private val dataSources = mutableListOf<StockTransactionBean.Data.Positions>()
    /**
     * Merged cache of every market fetched so far; tab switches filter it by contract.market
     * instead of refetching, and a trade-page refresh empties it.
     */
    private val allDataSources = mutableListOf<StockTransactionBean.Data.Positions>()
    /**
     * Snapshot of the list given to the first initAdapter call; later calls leave it as it is.
     */
    private val originDataSources = mutableListOf<StockTransactionBean.Data.Positions>()
    internal val mainActivityViewModel : MainActivityViewModel by activityViewModels()
    /**
     * Symbol-to-name lookup used by the row binder; a symbol with no entry is shown as its raw
     * symbol.
     */
    private val stockNameCacheMap = HashMap<String,String>()
    /**
     * Last nonzero counts seen by observeRepChange; see there for why a zero never overwrites
     * them.
     */
    private var usStockCount = 0
    private var hkStockCount = 0
    /**
     * Quotes searched by symbol for the nameCN shown on non-option rows.
     */
    var cacheResultList = mutableListOf<StockMarket>()
    private var language = "zh"
    /**
     * Current market tab; it is compared with contract.market, so it must be exactly "US" or "HK".
     */
    private var stockType = "US"
    private val redColor = Color.parseColor("#FFFF4848")
    private val greenColor = Color.parseColor("#FF15BC7B")
    /**
     * 1 means positive values are drawn green and negative red; any other value swaps the colors
     * (see setTextColor).
     */
    private var marketType = SPUtils.getInstance().getInt("increase_type",1)
    override fun onLoad() {
        loadLanguage()
        getTodayOrderInfo()
    }

    private fun loadLanguage() {
        language = MyApplication.getAppLanguage()
    }
    override fun onInitView() {
        initSortViewClickListener()
        binding.tvUsStock.setOnClickListener {
            onUsTypeClick()
        }
        binding.tvHkStock.setOnClickListener {
            onHkTypeClick()
        }
        // Without an item animator, the remove-then-insert pairs used for every list swap redraw
        // at once instead of animating.
        binding.recyclerView.itemAnimator = null
        observeTradePageRefresh()
        observerMarketChange()
        observerMarketSettingChange()
        observeRepChange()
        // The first load always requests US, matching stockType's starting value.
        getMyStockRepInfoNew("US")
    }

    private fun observeTradePageRefresh() {
        mainActivityViewModel.tradePageRefreshLiveData.observe(viewLifecycleOwner) {
            LogD(this,"我的持仓页面刷新...")
            // Emptying the cache makes the next tab switch refetch instead of showing old rows.
            allDataSources.clear()
            // Size is taken before clearing so the removal notice covers the rows the adapter
            // still believes it has.
            val size = dataSources.size
            dataSources.clear()
            binding.recyclerView.adapter?.notifyItemRangeRemoved(0,size)
            getMyStockRepInfoNew(stockType)
        }
    }

    private fun observerMarketSettingChange() {
        mainActivityViewModel.updateMarketSettingTypeChangeLiveData.observe(viewLifecycleOwner) {
            // Only the field changes; rows already on screen keep their colors until they are
            // rebound.
            marketType = (SPUtils.getInstance().getInt("increase_type"))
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

    private fun observerMarketChange() {
        mainActivityViewModel.updateStockInfoLiveData.observe(this) {
        }
    }

    private fun getTodayOrderInfo() {
        // The request is fired before the observer is attached, and the observer follows the
        // fragment's lifecycle, not the view's.
        tradeViewModel.TodayOrder()
        tradeViewModel.todayOrderBeanMutableLiveData.observe(this) {
            // Null data or a null order list shows an error tip and leaves the previously
            // published count unchanged.
            if (it.data == null || it.data.orders == null){
                showTips(this,"出错了...")
                return@observe
            }
            mainActivityViewModel.setTodayOrderCount(it.data.orders.size)
        }
    }

    /**
     * Scratch list that each sort fills and refreshList copies into dataSources.
     */
    private val values = mutableListOf<StockTransactionBean.Data.Positions>()
    /**
     * Live quotes matched by symbol at bind time; a match overrides the row's latestPrice.
     */
    private val stockResultList = mutableListOf<StockMarket>()
    private fun onPriceSortClick() {
        sort(binding.imgTitle3Up,binding.imgTitle3Down){
            // The lambda reads the field sortType, not its Int parameter; sort() changes the field
            // only after calling the selector, so 1 picks descending and 0 picks ascending.
            if (sortType == 1){
                values.addAll(dataSources.sortedWith(PriceDescComparator()))
            }else{
                values.addAll(dataSources.sortedWith(PriceAscComparator()))
            }
        }
    }

    private fun onNameSortClick() {
        sort(binding.imgTitle1Up,binding.imgTitle1Down){
            if (sortType == 1){
                values.addAll(dataSources.sortedWith(NameDescComparator()))
            }else{
                values.addAll(dataSources.sortedWith(NameAscComparator()))
            }
        }
    }

    private fun onMarketValueSortClick() {
        sort(binding.imgTitle2Up,binding.imgTitle2Down){
            if (sortType == 1){
                values.addAll(dataSources.sortedWith(MarketValueDescComparator()))
            }else{
                values.addAll(dataSources.sortedWith(MarketValueAscComparator()))
            }
        }
    }

    private fun onProfitLossPriceSortClick() {
        sort(binding.imgTitle4Up,binding.imgTitle4Down){
            if (sortType == 1){
                values.addAll(dataSources.sortedWith(ProfitLossAbsDescComparator()))
            }else{
                values.addAll(dataSources.sortedWith(ProfitLossAbsAscComparator()))
            }
        }
    }

    /**
     * Precondition: values holds as many rows as dataSources did, because its size is used for the
     * removal notice.
     */
    private fun refreshList() {
        dataSources.clear()
        binding.recyclerView.adapter?.notifyItemRangeRemoved(0,values.size)
        dataSources.addAll(values)
        binding.recyclerView.adapter?.notifyItemRangeInserted(0,dataSources.size)
    }
    /**
     * One cycle state shared by all four columns: 1 means the next click sorts descending, 2 means
     * it clears the arrows, 0 means it sorts ascending.
     */
    private var sortType = 1
    /**
     * Starting at 1, a click on Price sorts with PriceDescComparator, lights the down arrow and
     * sets state 2. A second click clears the arrows and sets 0, and a third sorts with
     * PriceAscComparator under the up arrow and sets 1. A click on another column continues from
     * the same state.
     */
    private fun sort(imgUp: ImageView,imgDown: ImageView,selector:(Int)->Unit){
        when(sortType){
            0 -> {
                resetSortState(imgUp,true)
                values.clear()
                selector(sortType)
                refreshList()
                sortType = 1;
            }
            1 -> {
                resetSortState(imgDown,false)
                values.clear()
                selector(sortType)
                refreshList()
                sortType = 2;
            }
            else -> {
                // This step copies dataSources as it stands, so the rows keep their last sorted
                // order; only the arrows reset.
                sortType = 0;
                resetSortState(null,false)
                values.clear()
                values.addAll(dataSources)
                refreshList()
            }
        }
    }

    /**
     * All eight arrows are reset first, then activeView alone is lit up or down; a null activeView
     * leaves every arrow plain.
     */
    private fun resetSortState(activeView:ImageView?,isUp:Boolean){
        binding.imgTitle1Up.setImageResource(R.drawable.sort_up_svg)
        binding.imgTitle1Down.setImageResource(R.drawable.sort_down_svg)

        binding.imgTitle2Up.setImageResource(R.drawable.sort_up_svg)
        binding.imgTitle2Down.setImageResource(R.drawable.sort_down_svg)

        binding.imgTitle3Up.setImageResource(R.drawable.sort_up_svg)
        binding.imgTitle3Down.setImageResource(R.drawable.sort_down_svg)

        binding.imgTitle4Up.setImageResource(R.drawable.sort_up_svg)
        binding.imgTitle4Down.setImageResource(R.drawable.sort_down_svg)
        if (isUp){
            activeView?.setImageResource(R.drawable.up_active_svg)
        }else{
            activeView?.setImageResource(R.drawable.down_active_svg)
        }
    }

    private fun resetActiveState(activeState: TextView) {
        // Both tabs get the inactive background and text color, then only the active tab is
        // restyled; the empty-state view is hidden on every tab change.
        val incomingBg = AppCompatResources.getDrawable(requireContext(), R.drawable.drawable_stock_type_bg)
        binding.tvUsStock.background = incomingBg
        binding.tvHkStock.background = incomingBg
        binding.tvUsStock.setTextColor(themedColor(R.color.verification_code))
        binding.tvHkStock.setTextColor(themedColor(R.color.verification_code))
        binding.noDataView.root.visibility = View.GONE
        activeState.setTextColor(themedColor(R.color.trade_stock_type_active_text))
        activeState.background = AppCompatResources.getDrawable(requireContext(),R.drawable.drawable_stock_type_active_bg)
    }

    private fun onUsTypeClick() {
        if (stockType == "US")
            return;
        // The current rows are rebound through refreshList before the tab changes; the HK handler
        // has no such step.
        values.clear()
        values.addAll(dataSources)
        refreshList()
        stockType = "US"
        resetActiveState(binding.tvUsStock)
        // Any cached US row means the cache is used. A cache with no US rows triggers a network
        // fetch, so an account without US positions fetches again on every switch.
        val isExist = allDataSources.any { it.contract.market == stockType }
        if (isExist){
            LogD(this,"TradeMyStockFragment 使用缓存美股持仓数据的数据!")
            changeDataSources(stockType)
        }else{
            LogD(this,"TradeMyStockFragment 获取最新的美股持仓数据！")
            getMyStockRepInfoNew("US")
        }

    }

    /**
     * Replaces the shown rows with the cached rows of the given market, then publishes their
     * summed unrealized P&L. For example, 120.5 and -20.5 give 100.0, which is formatted by
     * thousandsStr. No matching rows sum to 0. Any WaitDialog on screen is dismissed.
     */
    private fun changeDataSources(type:String) {
        val size = dataSources.size
        dataSources.clear()
        binding.recyclerView.adapter?.notifyItemRangeRemoved(0,size)
        dataSources.addAll(allDataSources.filter { it.contract.market == type })
        binding.recyclerView.adapter?.notifyItemRangeInserted(0,dataSources.size)
        val value = dataSources.sumOf {
            it.unrealizedPnlByAverage
        }
        val stockProfitLoss = thousandsStr(value)
        mainActivityViewModel.setProfitLossValue(stockProfitLoss)
        WaitDialog.dismiss()
    }

    private fun onHkTypeClick() {
        if (stockType == "HK")
            return
        // The tab state is set before the cache check, so changeDataSources and later refreshes
        // use HK.
        stockType = "HK";
        resetActiveState(binding.tvHkStock)
        val isExist = allDataSources.any { it.contract.market == stockType }
        if (isExist){
            LogD(this,"TradeMyStockFragment 使用缓存的港股持仓数据!")
            changeDataSources(stockType)
        }else{
            LogD(this,"TradeMyStockFragment 获取最新的港股持仓数据!")
            getMyStockRepInfoNew("HK")
        }
        LogD(this,"onHKTypeClick...")
    }

    //根据持仓数据统计美股和港股的持仓数量
    private fun observeRepChange() {
        viewModel.stockTransactionBeanMutableLiveData.observe(viewLifecycleOwner) {
            // Only contract.market values of exactly "US" or "HK" are counted.
            val usCount = it.data.positions.count { it1 -> it1.contract.market == "US" }
            val hkCount = it.data.positions.count { it1 -> it1.contract.market == "HK" }
            // A count changes only when it differs and is nonzero. With a previous US count of 3
            // and a response holding no US rows and 2 HK rows, usStockCount stays 3 and the
            // published total is 5.
            if (usStockCount != usCount && usCount != 0){
                usStockCount = usCount
            }
            if (hkStockCount != hkCount && hkCount != 0){
                hkStockCount = hkCount
            }
            LogD(this,"总持仓数量:${usStockCount + hkStockCount}")
            mainActivityViewModel.setMyStockRepCount(usStockCount + hkStockCount)
        }
    }
    private fun getMyStockRepInfoNew(type:String) {
        Log.d("getMyStockRepInfoNew","获取账户$type 持仓==========")
        // Authenticated GET for one market's positions; the bearer token is read from SPUtils
        // under "apiToken" and inserted as stored.
        val request = Request.Builder().url(API.URL_HOST_USER + "api/stocktransaction/GetAccountPositions?market=$type")
            .addHeader("Authorization","Bearer ${SPUtils.getInstance().getString("apiToken")}")
            .get()
            .build()
        // enqueue returns at once; OkHttp delivers the response on a background thread to
        // TradeMyStockRepInfoCallback, which gets this fragment and the market.
        MyApplication.getOkHttpClient().newCall(request).enqueue(TradeMyStockRepInfoCallback(this,type))
    }

    fun updateAllDataSources(list:List<StockTransactionBean.Data.Positions>){
        // Merges by contract (symbol, type, expiry, strike and right) under the fragment's
        // monitor; a contract not yet in allDataSources is appended.
        synchronized(this){
            // The key leaves out contract.market, so identical contracts reported under two
            // markets collapse into one entry.
            for (position in list){
                val allP = allDataSources.find { it.contract.symbol ==  position.contract.symbol && it.contract.secType == position.contract.secType && it.contract.expiry == position.contract.expiry && it.contract.strike == position.contract.strike && it.contract.right == position.contract.right }
                if (allP == null){
                    allDataSources.add(position)
                }else{
                    // A match is replaced where it sits, keeping its position; a key repeated
                    // within list ends up holding the later element.
                    allDataSources[allDataSources.indexOf(allP)] = position
                }
            }
            Log.d("TradeMyStockFragment","allDataSources.size = ${allDataSources.size}")
        }
    }

    /**
     * The first call builds the adapter over dataSources; later calls only swap the rows.
     */
    fun initAdapter(list:List<StockTransactionBean.Data.Positions>) {
        if (binding.recyclerView.adapter == null){
            // Appended without clearing, so dataSources must be empty before the adapter exists.
            dataSources.addAll(list)
            originDataSources.clear()
            originDataSources.addAll(list)
            binding.recyclerView.adapter = object : AbsRecyclerViewAdapter<StockTransactionBean.Data.Positions>(dataSources,R.layout.layout_my_stock_rep_trade_item) {
                override fun onBindData(holder: CommonViewHolder, position: Int) {
                    val item = dataSources[position]
                    if (item.contract.secType == "OPTION"){
                        // The display name is written back into the model, so later reads of
                        // contract.name for an option see "symbol right", e.g. "ABC CALL"; the
                        // code column shows expiry and strike.
                        item.contract.name = item.contract.symbol +" "+ item.contract.right;
                        holder.setText(R.id.tvStockName,item.contract.name)
                        holder.setText(R.id.tvStockCode,item.contract.expiry+" "+item.contract.strike)
                    }else{
                        // For stocks, a cacheResultList quote with the same symbol supplies the
                        // name first.
                        val tempName = cacheResultList.find { it.symbol == item.contract.symbol }
                        if (tempName != null){
                            holder.setText(R.id.tvStockName,tempName.nameCN)
                        }else{
                            //上图不是期权,先检测item.name是否有值
                            if (item.contract.name != null){
                                // Whether or not contract.name is set, the shown name is the
                                // stockNameCacheMap entry or, when that is missing, the symbol.
                                if (stockNameCacheMap[item.contract.symbol] == null){
                                    holder.setText(R.id.tvStockName,item.contract.symbol)
                                }else{
                                    holder.setText(R.id.tvStockName,stockNameCacheMap[item.contract.symbol])
                                }
                            }else{
                                if (stockNameCacheMap[item.contract.symbol] == null){
                                    holder.setText(R.id.tvStockName,item.contract.symbol)
                                }else{
                                    holder.setText(R.id.tvStockName,stockNameCacheMap[item.contract.symbol])
                                }
                            }
                        }
                        holder.setText(R.id.tvStockCode,item.contract.symbol)
                    }
                    holder.setText(R.id.tvMarket,item.contract.market)
                    val newStockInfo = stockResultList.find { it.symbol == item.contract.symbol }
                    if (newStockInfo != null){
                        // Copying the quote into the model keeps later binds and the share page's
                        // marketPrice equal to the price on screen.
                        item.latestPrice = newStockInfo.latestPrice
                        holder.setText(R.id.tvNowPrice,sub(newStockInfo.latestPrice,6))
                        LogD(this,"TradeMyStockFragment newStockInfo.latestPrice = ${newStockInfo.latestPrice}")
                    }else{
                        holder.setText(R.id.tvNowPrice,sub(item.latestPrice,6))
                        LogD(this,"TradeMyStockFragment newStockInfo.latestPrice = ${item.latestPrice}")
                    }
                    holder.setText(R.id.tvMyStockCount, PositionMarketValueHelper.formatQuantity(item.positionQty))
                    holder.setText(R.id.tvStockPrice, thousandsStr(PositionMarketValueHelper.calculate(item)))
                    holder.setText(R.id.tvCost,thousandsStr(item.averageCostByAverage))
                    // Only values above zero get a "+"; zero is shown without a sign.
                    if (item.unrealizedPnlByAverage > 0){
                        holder.setText(R.id.tvProfitLossPrice,"+"+ thousandsStr( item.unrealizedPnlByAverage))
                    }else{
                        holder.setText(R.id.tvProfitLossPrice, thousandsStr(item.unrealizedPnlByAverage))
                    }
                    if (item.unrealizedPnlPercentByAverage > 0){
                        // The fraction is scaled by 100 before formatting, so 0.05 becomes 5.0
                        // followed by "%".
                        holder.setText(R.id.tvProfitLossPercent, "+"+thousandsStr(item.unrealizedPnlPercentByAverage*100)+"%")
                    }else{
                        holder.setText(R.id.tvProfitLossPercent, thousandsStr(item.unrealizedPnlPercentByAverage*100)+"%")
                    }
                    // Only US and HK set the badge color and background; any other market string
                    // leaves what the recycled view last showed.
                    when(item.contract.market){
                        "US" -> {
                            holder.setTextColor(R.id.tvMarket, requireContext().getColor(R.color.prompt_gender_withdrawal))
                            holder.getView<View>(R.id.tvMarket).background = AppCompatResources.getDrawable(requireContext(),
                                R.drawable.drawable_stock_market_us_bg)
                        }
                        "HK" -> {
                            holder.setTextColor(R.id.tvMarket, requireContext().getColor(R.color.prompt_gender_deposit))
                            holder.getView<View>(R.id.tvMarket).background = AppCompatResources.getDrawable(requireContext(),
                                R.drawable.drawable_stock_market_hk_bg)
                        }
                    }

                    val clBottom = holder.getView<View>(R.id.clBottom)
                    val clBottomOptions = holder.getView<View>(R.id.clBottomOptions)
                    // Expanded stocks show clBottom and expanded options show clBottomOptions; the
                    // collapsed branch hides both.
                    if (item.expand){
                        if (item.contract.secType != "OPTION"){
                            clBottom.visibility = View.VISIBLE
                        }else{
                            clBottomOptions.visibility = View.VISIBLE
                        }
                        //显示最底部的item
                        if (position == dataSources.size -1 ){
                            // The 200 ms delay lets the row lay out its panel before the scroll,
                            // so the last row's panel comes into view.
                            binding.root.postDelayed(Runnable {
                                kotlin.run {
                                    binding.recyclerView.smoothScrollToPosition(position)
                                }
                            },200)
                        }
                    }else{
                        if (clBottomOptions.visibility != View.GONE)
                            clBottomOptions.visibility = View.GONE
                        if (clBottom.visibility != View.GONE)
                            clBottom.visibility = View.GONE
                    }
                    // Keeps at most one row expanded: tapping an expanded row collapses only it,
                    // while tapping a collapsed one clears every flag, expands itself and rebinds
                    // the whole list. position is the value captured at bind time.
                    holder.itemView.setOnClickListener {
                        if (item.expand){
                            item.expand = false
                            binding.recyclerView.adapter?.notifyItemChanged(position);
                            return@setOnClickListener
                        }else{
                            dataSources.forEach {
                                it.expand = false;
                            }
                            item.expand = true;
                            binding.recyclerView.adapter?.notifyItemRangeChanged(0,dataSources.size);
                        }
                    }
                    holder.getView<View>(R.id.tvExecOptions).setOnClickListener {
                        TTSDKNavigations.openOptionExercisePage(requireContext());
                    }

                    holder.getView<View>(R.id.tvStockMarket).setOnClickListener {
                        openStockDetail(item)
                    }
                    holder.getView<View>(R.id.tvStockMarket2).setOnClickListener {
                        openStockDetail(item)
                    }
                    // Paired ids (tvBuy/tvBuy2, tvSell/tvSell2, tvShare/tvShare2,
                    // tvStockMarket/tvStockMarket2) run the same action.
                    holder.setOnClickListener(R.id.tvBuy){
                        openPlaceOrderPage(getOrderBasicInfo(item),"BUY")
                    }
                    holder.setOnClickListener(R.id.tvBuy2){
                        openPlaceOrderPage(getOrderBasicInfo(item),"BUY")
                    }
                    holder.setOnClickListener(R.id.tvSell){
                        openPlaceOrderPage(getOrderBasicInfo(item),"SELL")
                    }
                    holder.setOnClickListener(R.id.tvSell2){
                        openPlaceOrderPage(getOrderBasicInfo(item),"SELL")
                    }
                    holder.setOnClickListener(R.id.tvShare){
                        // Passes the name text already bound to this row, so the share page
                        // receives the resolved display name.
                        openSharePage(item,(holder.getView(R.id.tvStockName) as TextView).text)
                    }
                    holder.setOnClickListener(R.id.tvShare2){
                        openSharePage(item,(holder.getView(R.id.tvStockName) as TextView).text)
                    }
                    val profitLossPriceView = holder.getView(R.id.tvProfitLossPrice) as TextView
                    val profitLossPercentView = holder.getView(R.id.tvProfitLossPercent) as TextView
                    // Both views are colored by the sign of the P&L amount, and zero counts as up.
                    setTextColor(profitLossPriceView,item.unrealizedPnlByAverage >= 0)
                    setTextColor(profitLossPercentView,item.unrealizedPnlByAverage >= 0)
                }
            }
        }else{
            // On later calls, the remove notice uses the old size and the insert notice the new
            // one, keeping the adapter count consistent.
            val size = dataSources.size
            dataSources.clear()
            binding.recyclerView.adapter?.notifyItemRangeRemoved(0,size)
            dataSources.addAll(list)
            binding.recyclerView.adapter?.notifyItemRangeInserted(0,list.size)
        }
    }

    /**
     * Options get the name "symbol expiry strike right"; for example, symbol "ABC", strike 150.0
     * and right "PUT" give "ABC <expiry> 150.0 PUT". Stocks pass only the symbol, and both keep
     * contract.market.
     */
    private fun getOrderBasicInfo(item: StockTransactionBean.Data.Positions): OrderBasicInfo {
        return if (item.contract.secType == "OPTION"){
             val name = item.contract.symbol +" "+item.contract.expiry+" "+item.contract.strike+" "+item.contract.right
             OrderBasicInfo(item.contract.market, SecType.OPT,name)
        }else{
            OrderBasicInfo(item.contract.market, SecType.STK,item.contract.symbol,)
        }
    }

    private fun openPlaceOrderPage(info: OrderBasicInfo, action: String) {
        // The fragment must be attached to an AppCompatActivity, because the cast throws
        // otherwise.
        TTSDKNavigations.openPlaceOrder(activity as AppCompatActivity, info, action)
    }

    private fun openSharePage(item: StockTransactionBean.Data.Positions, stockName: CharSequence) {
        val intent = Intent(context, StockMarketShareActivity::class.java)
        // profit is the raw fraction (0.05, not 5%) and marketPrice the raw latest price, while
        // avgPrice is already formatted by thousandsStr.
        intent.putExtra("profit",item.unrealizedPnlPercentByAverage.toString())
        intent.putExtra("symbol",item.contract.symbol)
        intent.putExtra("stockName",stockName)
        intent.putExtra("marketPrice",item.latestPrice.toString())
        intent.putExtra("avgPrice",thousandsStr(item.averageCostByAverage))
        startActivity(intent)
    }

    private fun openStockDetail(item: StockTransactionBean.Data.Positions) {
        if (item.contract.secType == "OPTION"){
            // Options always open under Region.US, with the right mapped by getOptRight.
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
        }else{
            IQuoteNavigations.startStockDetail(context,
                IBContract(item.contract.symbol,item.contract.name), false, true,"",null,false,null,null,item.contract.expiry)
        }

    }

    /**
     * Any string other than CALL, PUT or MERGE maps to OptRight.NULL.
     */
    private fun getOptRight(right: String): OptRight {
        return when(right){
            "CALL" -> OptRight.CALL
            "PUT" -> OptRight.PUT
            "MERGE" -> OptRight.MERGE
            else -> OptRight.NULL
        }
    }

    /**
     * With marketType 1, up is green and down is red; any other value swaps them.
     */
    private fun setTextColor(tv:TextView,isUp:Boolean){
        if (marketType == 1){
            if (isUp){
                tv.setTextColor(greenColor)
            }else{
                tv.setTextColor(redColor)
            }
        }else{
            if (isUp){
                tv.setTextColor(redColor)
            }else{
                tv.setTextColor(greenColor)
            }
        }
    }

}
