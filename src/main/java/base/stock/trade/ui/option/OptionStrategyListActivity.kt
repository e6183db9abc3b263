/*
 * Shows the option contracts that an option screener request matches, ranked by their rate, and
 * lets the user place a live or demo order on one of them. The request arrives as JSON in the
 * launching intent, is sent through StockOptionApi, and the returned StrategyHit feeds both the
 * header views and the ListAdapter rows. Quote subscriptions for the listed contracts follow
 * onResume and onPause, and price updates change the row items in place before the list is
 * refreshed. A demo order may switch the account to the local virtual one first; accountToRestore
 * and pendingStrategyOption carry that switch across the account-status broadcast, and the
 * original account mode is switched back on resume or once an order completes.
 */
package base.stock.trade.ui.option

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.data.option.OptionStrategyRequest
import base.stock.tiger.trade.data.option.StrategyHit
import base.stock.tiger.trade.data.option.StrategyOption
import base.stock.tiger.trade.model.SwitchAccountModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tiger.trade.network.api.StockOptionApi
import base.stock.tools.compare
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.widget.SimpleViewHolder
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.account.IStatus
import com.quaroza.kernel.data.account.Status2
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

/**
 * Every view field is found lazily, so none may be touched before setContentView in onCreate.
 */
class OptionStrategyListActivity : BaseStockActivity() {
    companion object {
        /**
         * Used both for the sort header and for each row's rate label when the request is a Delta
         * screen.
         */
        const val TEXT_DELTA = "Delta"
    }

    /**
     * Parsed once in onCreate; it also decides between the Delta and the expected-ARR mode.
     */
    private var requestParams: OptionStrategyRequest? = null

    /**
     * Read by the demo-order button so that it ignores taps while a request or an account switch
     * is in progress.
     */
    private var isLoading: Boolean = false
        set(value) {
            field = value
        }

    /**
     * Status saved before a forced switch to the virtual account, so restoreAccount can switch
     * back; null when nothing is to be restored.
     */
    private var accountToRestore: IStatus? = null
    /**
     * Option held while the account switch is in progress, and ordered once the status-change
     * handler sees the default virtual account in use.
     */
    private var pendingStrategyOption:StrategyOption? = null
    private val vName: TextView by lazyFind(R.id.name)
    private val vSortLayout: View by lazyFind(R.id.sort_layout)
    private val vSortText: TextView by lazyFind(R.id.sort_text)
    private val vSortImg: ImageView by lazyFind(R.id.sort_img)
    private val vDescription: TextView by lazyFind(R.id.description)
    private val strategyList: RecyclerView by lazyFind(R.id.strategy_list)
    private val adapter = ListAdapter()
    private var strategyHit = StrategyHit()

    /**
     * True keeps the descending order from loadStrategy; false shows the reversed list.
     */
    private var isSortByDesc: Boolean = true
        private set

    /**
     * Elvis binds tighter than the comparison here, so this reads as (length ?: 0) > 0 and is true
     * only for a non-empty delta string.
     */
    private fun isDelta(): Boolean {
        return (requestParams?.delta?.length ?: 0 > 0)
    }

    /**
     * A Delta screen buys the contract, while any other screen sells it; the rows show the same
     * side.
     */
    private fun getOrderOrientation(): OrderOrientation {
        return if (isDelta()) OrderOrientation.BUY else OrderOrientation.SELL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra is passed on as an empty string rather than null.
        val requestParamsInJson = intent.getStringExtra("requestParams")
        requestParams = OptionStrategyRequest.fromJson(requestParamsInJson ?: "")
        useA1Mode()
        setBackEnabled(true)
        setTitle(getString(R.string.common_option_screener))
        setContentView(R.layout.activity_option_strategies_list)
        strategyList.layoutManager = LinearLayoutManager(context)
        strategyList.adapter = adapter
        // Stays registered until onDestroy, so an order completed from the order screen can close
        // this list.
        BroadcastUtil.registerReceiver(Event.TRADE_PLACE_ORDER_COMPLETE, broadcastReceiver)

        if(isDelta()) {
            vSortText.text = TEXT_DELTA
        } else {
            vSortText.setText(R.string.common_exp_arr_1)
        }
        // Sorting only reverses the list already sorted in loadStrategy; the fast-click check
        // drops repeated taps.
        vSortLayout.setOnClickListener {
            if (!ViewUtil.isFastClick(false)) {
                isSortByDesc = !isSortByDesc
                renderSortImg()
                renderList()
            }
        }
        // The view state is all set up above before the request starts, because the callback
        // renders into these views.
        loadStrategy()
    }

    /**
     * Keeps the action-bar spinner and the isLoading flag in step.
     */
    private fun setLoadingStatus(isLoading: Boolean) {
        if (isLoading) {
            showActionBarProgress()
            this.isLoading = true
        } else {
            hideActionBarProgress()
            this.isLoading = false
        }
    }

    /**
     * Both receivers live for as long as the base class keeps its registered events.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ACCOUNT_STATUS_CHANGED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val newStatusUniqueId = TigerAccountModel.getCurrentStatus().getUniqueId()
                // Compares the unique id so that a broadcast repeating the same status does not
                // resume a pending order twice.
                if (currentStatusUniqueId != newStatusUniqueId) {
                    currentStatusUniqueId = newStatusUniqueId
                    onStatusChanged()
                }
            }
        })
        // A successful broadcast means cached option details are ready to be copied into the rows.
        registerEvent(Event.OPTION_DETAIL_FUNDAMENTAL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onLoadOptionDetailComplete(intent)
            }
        })
    }

    /**
     * Ends the spinner started by the switch; the pending order is only placed once the default
     * virtual account is active, and the option is cleared so it runs once.
     */
    private fun onStatusChanged() {
        setLoadingStatus(false)
        if (pendingStrategyOption != null && TigerAccountModel.isUsingDefaultVirtual()) {
            placeOrder(pendingStrategyOption, false)
            pendingStrategyOption = null
        }
    }

    /**
     * Keys last passed to subQuoteSimple, kept so onPause can unsubscribe exactly the same set.
     */
    private var preSubQuoteKeys: List<String>? = null
    override fun onResume() {
        super.onResume()
        // Restores first, so an account switched for a demo order is switched back when the user
        // returns here.
        restoreAccount()
        subOptionDetail()
    }

    /**
     * Undoes the quote subscription made by subOptionDetail while the screen is hidden.
     */
    override fun onPause() {
        super.onPause()
        unsubOptionDetail()
    }

    /**
     * Does nothing unless a forced virtual switch recorded a status.
     */
    private fun restoreAccount() {
        val originAccount = accountToRestore  ?: return
        val curAccount = TigerAccountModel.getCurrentStatus()
        // Switches back only when the virtual flag differs between the saved and the current
        // status, e.g. saved live and now virtual.
        if (originAccount.isVirtual && !curAccount.isVirtual
            || !originAccount.isVirtual && curAccount.isVirtual) {
            originAccount.getAccount()?.let {
                setLoadingStatus(true)
                SwitchAccountModel.switchAccountMute(
                    this, it, originAccount as? Status2, originAccount.getAccountId()
                )
            }
        }
        // Cleared on every path, so a restore is tried at most once per recorded switch.
        accountToRestore = null
    }

    private fun renderStrategy() {
        val strategy = strategyHit.strategy ?: return
        vName.text = strategy.name ?: ""
        vDescription.text = strategy.description ?: ""
    }

    private fun renderSortImg() {
        val id = if (isSortByDesc) R.attr.iconOptionScreenerSortDown
                 else R.attr.iconOptionScreenerSortUp
        vSortImg.setImageResource(ResourceUtil.getDrawableResId(this, id))
    }

    /**
     * For rates 9, 5, 3 after loading, descending shows 9, 5, 3 and ascending shows 3, 5, 9; both
     * lists share the same item objects, so later price updates reach either one.
     */
    private fun renderList() {
        if (isSortByDesc) {
            adapter.data = strategyHit.options
        } else {
            adapter.data = strategyHit.options?.reversed()
        }
    }

    /**
     * Errors give a null result, so the spinner stops and the list is left unchanged.
     */
    private fun loadStrategy() {
        setLoadingStatus(true)
        // The result is delivered through scheduleUIResumed, so the views can be updated directly
        // in the callback.
        StockOptionApi.getOptionStrategies(requestParams).scheduleUIResumed(this).whenComplete { res, _ ->
            setLoadingStatus(false)
            (res?.data as? StrategyHit)?.let {
                strategyHit = it
                // Highest rate first
                strategyHit.options?.sortWith { o1, o2 ->
                    -o1.getRateCompat(isDelta()).compareTo(o2.getRateCompat(isDelta()))
                }
                // An empty match set shows a toast and closes the screen instead of showing an
                // empty list.
                if (strategyHit.options?.isNotEmpty() == true) {
                    renderStrategy()
                    renderList()
                    subOptionDetail()
                } else {
                    // Closing here means the user lands back on the screen that opened this one.
                    Toasts.show(getString(R.string.common_we_found_matches_please))
                    finish()
                }
            }
        }
    }

    /**
     * Runs on each resume as well as after loading; before the first result the options list is
     * null and nothing is subscribed.
     */
    private fun subOptionDetail() {
        strategyHit.options?.let {
            if (it.isNotEmpty()) {
                val keys = it.map { it.contract.fullSymbol }
                // Subscription keys replace spaces with underscores, while the brief request below
                // uses the raw full symbols.
                val subQuoteKeys = keys.map { it.replace(" ", "_") }
                KernelService.getQuoteService().subQuoteSimple(subQuoteKeys)
                preSubQuoteKeys = subQuoteKeys
                // The callback hops to the UI thread before touching adapter data.
                KernelService.getQuoteService().loadQuoteBriefByKeys(keys) { isSuccess, jsonStr, _ ->
                    if (isSuccess && !jsonStr.isNullOrEmpty()) {
                        val stockMarkets = StockMarket.parsePortfolioFromJson(jsonStr)
                        if (stockMarkets?.isNotEmpty() == true) {
                            // Map keyed by market key, matched against each row's contract key;
                            // rows with no match keep their old price.
                            val stockMap = stockMarkets.map { it.key to it }.toMap()
                            activity?.runOnUiThread {
                                for (item in adapter.data) {
                                    val key = item.contract.key
                                    stockMap[key]?.let {
                                        item.updatePrice(it)
                                    }
                                }
                                adapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the stored keys only after an actual unsubscribe, so an empty list leaves nothing to
     * undo.
     */
    private fun unsubOptionDetail() {
        preSubQuoteKeys?.let {
            if (it.isNotEmpty()) {
                KernelService.getQuoteService().unsubQuoteSimple(it)
                preSubQuoteKeys = null
            }
        }
    }

    /**
     * On a completed order, switches back any borrowed account, reports RESULT_OK to the caller
     * and closes.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            restoreAccount()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Updates items in place from the quote service cache, then redraws every row at once.
     */
    private fun onLoadOptionDetailComplete(intent: Intent?) {
        if (IntentUtil.isSuccess(intent)) {
            for (item in adapter.data) {
                val key = item.contract.key
                KernelService.getQuoteService().getOptionDetail(key)?.let { item.updatePrice(it) }
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The forceVirtual path only begins the account switch and returns; the order itself is placed
     * later from onStatusChanged.
     */
    private fun placeOrder(data: StrategyOption?, forceVirtual: Boolean = false) {
        if (data == null) return
        // Forcing the virtual account while already on it falls through to the normal order path.
        if (forceVirtual && !TigerAccountModel.isUsingVirtual()) {
            if (!VirtualAccountModel.isVirtualLocalOpen()) {
                Toasts.show(R.string.common_you_have_no_access_to)
            } else {
                VirtualAccountModel.getLocalVirtualAccount()?.also {
                    pendingStrategyOption = data
                    setLoadingStatus(true)
                    // Falls back to Account.VIRTUAL when the local virtual entry has no account.
                    SwitchAccountModel.switchAccountMute(this, it.account ?: Account.VIRTUAL, null, it.getAccountId())
                    // Recorded right after the switch call so that restoreAccount can compare
                    // virtual flags later.
                    accountToRestore = TigerAccountModel.getCurrentStatus()
                }
            }
            return
        }
        // On a virtual account the order is refused unless that account can trade US options.
        if (TigerAccountModel.isUsingVirtual()) {
            val currentVirtualAccount = VirtualAccountModel.getCurrentVirtualAccount()
            if (currentVirtualAccount?.isUsOptTradeable != true) {
                Toasts.show(R.string.common_the_current_account_is_not_1)
                return
            }
        }
        // The order screen opens only after the option permission check passes and the trade
        // verification callback runs.
        getActivity()?.takeIf { ITradeNavigations.checkOptActPermission(it, data.contract) }
                ?.also {
                    ITradeNavigations.verifyTrade(it) {
                        ITradeNavigations.startPlaceOrder(it, data.contract, getOrderOrientation())
                    }
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        BroadcastUtil.unregisterReceiver(broadcastReceiver)
    }


    /**
     * Evaluated once when the activity is constructed, so a later account switch does not change
     * which buttons the rows show.
     */
    private val showLivePlaceBtn = !TigerAccountModel.getCurrentStatus().isVirtual
    /**
     * Seeds the comparison used by the account-status receiver.
     */
    private var currentStatusUniqueId: String? = TigerAccountModel.getCurrentStatus().getUniqueId()

    /**
     * Inner class so that rows can read the activity's mode, loading flag and request parameters.
     */
    private inner class ListAdapter : RecyclerArrayAdapter<StrategyOption, ListAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.list_item_option_strategy)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindData(get(position))
        }

        inner class ViewHolder(itemView: View) : SimpleViewHolder(itemView) {

            /**
             * Set by bindData and read by both button listeners, so a recycled holder orders its
             * current item.
             */
            private var data: StrategyOption? = null
            val vRate: TextView = itemView.findViewById(R.id.rate)
            val vRateKey: TextView = itemView.findViewById(R.id.rate_key)
            val vOrientation: TextView = itemView.findViewById(R.id.orientation)
            val vSymbol: TextView = itemView.findViewById(R.id.symbol)
            val vLatestPriceText: TextView = itemView.findViewById(R.id.latest_price_text)
            val vLatestPrice: TextView = itemView.findViewById(R.id.latest_price)
            val vTryDemoAccount: TextView = itemView.findViewById(R.id.try_demo_account)
            val vPlaceOrder: TextView = itemView.findViewById(R.id.place_order)

            init {
                vTryDemoAccount.setOnClickListener {
                    // Ignores taps while loading, so a second switch cannot start before the first
                    // one ends.
                    if (isLoading) return@setOnClickListener
                    if (!ViewUtil.isFastClick(false)) {
                        placeOrder(data, true)
                        TrackUtils.onAppBehavior(
                            AppBehaviorPropes(
                                "期权筛选器",
                                "期权筛选器_单个期权_模拟下单"
                            ).setParams(mapOf(
                                "symbol" to requestParams?.symbol,
                                "strategy" to requestParams?.strategy
                            ))
                        )
                    }
                }
                vPlaceOrder.setOnClickListener {
                    if (!ViewUtil.isFastClick(false)) {
                        placeOrder(data)
                        TrackUtils.onAppBehavior(
                            AppBehaviorPropes(
                                "期权筛选器",
                                "期权筛选器_单个期权_实盘下单"
                            ).setParams(mapOf(
                                "symbol" to requestParams?.symbol,
                                "strategy" to requestParams?.strategy
                            ))
                        )
                    }
                }
                // On a virtual account the live button is hidden and the demo button takes over
                // its text colors and background.
                if (showLivePlaceBtn) {
                    visible(vPlaceOrder)
                } else {
                    gone(vPlaceOrder)
                    vPlaceOrder.textColors?.let {
                        vTryDemoAccount.setTextColor(it)
                    }
                    vPlaceOrder.background?.let {
                        vTryDemoAccount.background = it
                    }
                }
            }


            /**
             * A null item leaves the holder showing its previous data.
             */
            fun bindData(data: StrategyOption?) {
                if (data == null) return
                this.data = data
                val contract = data.contract

                // Delta mode shows the delta value, and the other mode shows the expected ARR
                // percentage.
                if (isDelta()) {
                    vRate.text = data.deltaString
                    vRateKey.text = TEXT_DELTA
                } else {
                    val expectedArr = data.expectedArrPercentageString
                    // Only the trailing percent sign is shrunk: for "12.5%" the span covers 4..5,
                    // so the "%" is drawn at half size.
                    if (expectedArr.endsWith("%")) {
                        val sp = SpannableString(expectedArr)
                        sp.setSpan(
                            RelativeSizeSpan(0.5f),
                            expectedArr.length - 1,
                            expectedArr.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        vRate.text = sp
                    } else {
                        vRate.text = expectedArr
                    }
                    vRateKey.setText(R.string.common_exp_arr_1)
                }

                // The side follows the screen mode, and buy or sell sets the color.
                val orientation = getOrderOrientation()
                vOrientation.text = orientation.displayName
                vOrientation.setTextColor(ColorConfigs.getColor(orientation == OrderOrientation.BUY))

                vSymbol.text = contract.fullSymbol
                // Price and change ratio share one view and take the contract's change color.
                vLatestPrice.text = "${contract.latestPriceString} ${contract.changeRatioString}"
                vLatestPrice.setTextColor(contract.changeColor)
            }
        }
    }
}
