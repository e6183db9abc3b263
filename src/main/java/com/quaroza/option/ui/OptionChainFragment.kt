/*
 * Loads an option chain screen's expiries and per-expiry chains through OptionModel, keeps quote
 * push subscriptions in step with the chosen expiry, and tracks the legs a user picks for a
 * strategy. Loading runs loadData, then doLoad, then loadChains: it fetches all chains when
 * nothing usable is held, then fetches the chain for currentDate, and hands the results to the
 * abstract onLoad hooks that subclasses implement. While a market is open, a Runnable on the
 * handler repeats loadData at the account's polling interval until onPause clears the handler.
 * Picks live in selectedOptionMap and are mirrored to the cart and bottom bar, whose callbacks in
 * turn change strategy, widths and selection. Broadcast receivers feed pushed quotes, stock
 * details, dividends and call/put switches back into this state, and the companion holds small
 * view builders plus the date of the last pick, shared by every instance.
 */
package com.quaroza.option.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import base.stock.consts.Event
import base.stock.data.contract.Contract
import base.stock.data.contract.OptRight
import base.stock.tools.L
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.isShowToUser
import base.stock.tools.isVisible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.Toasts

import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.SingleChoiceWithDefault
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionChainSelectedData
import com.quaroza.kernel.data.quote.OptionChains
import com.quaroza.kernel.data.quote.OptionCorporateActions
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.OptionResult
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.option.ui.util.OptionsPathGuideHelper
import com.quaroza.option.ui.widget.OptionChainBottomBar
import com.quaroza.option.ui.widget.OptionChainCart
import com.quaroza.option.ui.widget.OptionDateChooser
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.option.OptionCalcHelper
import com.quaroza.quote.option.OptionCalcUtils
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupBottomCloseComponent
import com.quaroza.stock.ui.guide.PopupComponent2
import com.quaroza.stock.ui.guide.PopupTopCloseComponent
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.ui.widget.ScrollableContentFragment
import com.quaroza.stockdetail.R
import com.elmerio.optionCalculation.CalcOptionComboStrategyParam
import com.elmerio.optionCalculation.CalcOptionComboStrategyResult
import com.elmerio.optionCalculation.StrategyOption

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout

import java.util.Calendar
import java.util.TimeZone

import java8.util.concurrent.CompletableFuture

import kotlin.math.min

/**
 * Subclasses supply the list UI through setListData, quoteUpdateByPush and the onLoad hooks, while
 * this class keeps date, strategy, selection and subscription state and serves it through
 * OptionChainDataProvider.
 */
abstract class OptionChainFragment : BaseStockDetailFragment(), ScrollableContentFragment,
    OptionDateChooser.onDateChooseListener,
    OptionChainDataProvider {

    /**
     * Called by loadTargetDataChain with a chain already held in chains, so showing it needs no
     * request.
     */
    abstract fun setListData(chain: OptionChain?)

    /**
     * Receives the result of OptionChain.updateQuoteByPush on the current date's chain, or null
     * when no chain for that date is held, together with the pushed quote.
     */
    abstract fun quoteUpdateByPush(updateQuoteByPush: Int?, stockMarket: StockMarket)

    @JvmField
    protected var chains: OptionChains? = null
    var chooser: OptionDateChooser? = null
    var currentDate: String? = null
        set(value) {
            // Runs before field is assigned because switchQuoteSubscribe compares the incoming
            // date with the old currentDate to decide whether to unsubscribe the old feed.
            switchQuoteSubscribe(value)
            field = value
            // Written back to the activity intent so loadDataOnResume and the hosting screen can
            // recover the date under expire_date.
            activity?.intent?.putExtra("expire_date", value)
            // dates maps an expiry key to its option symbol; a missing key or missing chains
            // leaves currentSymbol null.
            currentSymbol = chains?.dates?.get(field)
        }

    protected var currentDateListener: CurrentDateListener? = null

    var currentSymbol: String? = null

    var strikeWidthWrapper: SingleChoiceWithDefault<Double>? = null
    /**
     * Starts from the saved expiry-width choice, while strikeWidthWrapper starts null, is sent as
     * 0.0 on requests and is later read back from the bottom bar.
     */
    var expiryWidthWrapper: SingleChoiceWithDefault<OptionChain.ExpiryWidth>? = KernelPrefs.getOptionChainExpiryWidth()
    var isOptionChainDialog: Boolean = false
    var dialogItemOnClickListener: OptionChainDialogItemOnClickListener? = null
    var findDefaultOptionChainListener: OnFindDefaultOptionChainListener? = null
    private var dateChooseListener: OptionDateChooser.onDateChooseListener? = null
    var defaultOptionChainIndex: Int? = null
    var targetStrike: String? = null
    @JvmField
    var dividend: OptionCorporateActions.DividendBean? = null
    @JvmField
    var right: OptRight? = null
    /**
     * Strategy key sent with every chain request; singleOption means single-leg browsing, in which
     * updateSelectedOptionChainData ignores picks and a tap opens the option detail.
     */
    private var currentStrategyKey: String = "singleOption"
    private var canScrollHorizontal: Boolean = QuotePrefs.isOptionChainScrollable()
    override fun canScrollHorizontal() = canScrollHorizontal
    /**
     * Subclasses read these to decide whether to jump the list to a strike; a date, strategy or
     * width change sets both back to true.
     */
    protected var strikeQuickLocation = true
    protected var strikeQuickDefaultLocation = true
    protected var isFistLoad = true
    /**
     * True while a pollingData run is posted on the handler, so scheduleNext never queues a second
     * one.
     */
    protected var isNextInQueue = false
    /**
     * Snapshot of the hide-old-options preference, compared in onResume to notice a change made on
     * another screen.
     */
    protected var lastisOldOptionChainHide = QuotePrefs.isOldOptionChainHide()
    /**
     * Keys are complex option keys; LinkedHashMap keeps pick order, so values[0] is the first leg
     * and the cart, bottom bar and combo calculation see legs in that order.
     */
    protected val selectedOptionMap: MutableMap<String, OptionChainSelectedData> = LinkedHashMap()

    /**
     * Looked up once on first use from backgroundView; a null result stays cached by lazy, so
     * these views must not be read before the layout exists.
     */
    protected val ptrLayout: PtrClassicFrameLayout? by lazy {
        backgroundView?.findViewById<PtrClassicFrameLayout>(R.id.ptr_frame_layout)
    }

    protected val optionChainCart: OptionChainCart? by lazy {
        backgroundView?.findViewById<OptionChainCart>(R.id.view_option_chain_cart)
    }

    private val optionChainBottomBar: OptionChainBottomBar? by lazy {
        backgroundView?.findViewById<OptionChainBottomBar>(R.id.view_option_chain_bottom_bar)
    }

    /**
     * Exposes the current strategy key to the provider interface.
     */
    override val strategy: String get() = currentStrategyKey

    /**
     * In dialog mode the map holds at most one entry: a key already present is overwritten and any
     * other key replaces everything. Elsewhere singleOption ignores picks, and a key already
     * selected toggles that leg off. A new key under a custom strategy passes the cart limit, the
     * index rule that all legs share one option symbol and the rule that old and standard options
     * do not mix, then is added as a buy; other strategies keep only the latest pick.
     */
    override fun updateSelectedOptionChainData(key: String, value: OptionChainSelectedData, date: String?) {
        if (isOptionChainDialog) {
            if (selectedOptionMap.containsKey(key)) {
                selectedOptionMap[key] = value
            } else {
                selectedOptionMap.clear()
                selectedOptionMap[key] = value
            }
        } else {
            if (currentStrategyKey == "singleOption") {
                return
            }

            var refresh = true
            if (selectedOptionMap.containsKey(key)) {
                selectedOptionMap.remove(key)
            } else {
                if (OptionChains.ItemStyleType.isCustomStrategy(contract.region, strategy)) {
                    val cartFull = isCartFull()
                    // cartFull.second is the string shown when the cart refuses another leg.
                    if (cartFull.first) {
                        refresh = false
                        Toasts.show(ResourceUtil.getString(cartFull.second))
                    } else {
                        if (contract.isIndex && selectedOptionMap.isNotEmpty()) {
                            // For index underlyings every leg must share the first selected leg's
                            // symbol; a mismatch shows a tip and leaves the map as it was.
                            if (selectedOptionMap.values.map { it.data.symbol }[0] != value.data.symbol) {
                                refresh = false
                                Toasts.show(ResourceUtil.getString(R.string.mobile_comm_common_index_option_weekly_combo_tip))
                                return
                            }
                        }
                        // Compares the new leg's isOld flag with the first leg's; a mismatch shows
                        // a tip and returns without adding.
                        if (selectedOptionMap.isNotEmpty() && selectedOptionMap.values.toList()[0].data.isOld != value.data.isOld) {
                            refresh = false
                            Toasts.show(ResourceUtil.getString(R.string.mobile_comm_common_unsupport_standard_nonstandard_combo_tip))
                            return
                        }

                        // New legs always start as buy, which buildCalcOptionComboStrategyParam
                        // turns into direction 0.
                        value.data.direction = "buy"
                        selectedOptionMap[key] = value
                        // Stored in the companion, so every instance shares it; the call/put
                        // switch receiver uses it to find the chain of the picked leg.
                        OptionChainFragment.selectedOptionDate = date ?: currentDate
                    }
                } else {
                    selectedOptionMap.clear()
                    selectedOptionMap[key] = value
                    OptionChainFragment.selectedOptionDate = date ?: currentDate
                }
            }

            // Cart and bottom bar are redrawn only while the cart is shown; otherwise they catch
            // up in updateCartAndBottomBar, updateBottomBar or onVisible.
            if (refresh && optionChainCart.isVisible()) {
                optionChainCart?.update(selectedOptionMap, true)
                optionChainBottomBar?.updateContractLegs(
                        selectedOptionMap.values.map { it.data },
                        stockDetail?.latestPrice
                )
            }
        }
    }

    /**
     * setShowType stores this and refreshes the adapter, while updateShowType only stores it for
     * callers that refresh on their own.
     */
    internal var showTypeValue = 0

    override val showType: Int get() = showTypeValue

    open fun setShowType(showType: Int) {
        this.showTypeValue = showType
        adapterNotifyDataSetChanged()
    }

    protected fun updateShowType(showType: Int) {
        this.showTypeValue = showType
    }

    /**
     * A right read from the intent's right_type puts the screen in pick-and-return mode, which
     * onClickItem handles by finishing the activity with the option.
     */
    protected fun isSelectMode(): Boolean = right != null


    /**
     * Wires cart and bottom bar callbacks, then reads the saved strategy; dialog mode forces
     * singleOption whatever was saved.
     */
    override fun onCreateView() {
        super.onCreateView()
        // Deleting from the cart reuses the toggle: the key is already in the map, so
        // updateSelectedOptionChainData removes that leg, and the list is redrawn.
        optionChainCart?.onDeleteCartItem { optionDetail: OptionDetail? ->
            if (optionDetail != null) {
                updateSelectedOptionChainData(optionDetail.complexKey, OptionChainSelectedData(optionDetail, 0))
                adapterNotifyDataSetChanged()
            }
        }
        // The cart reports quantities by key; only a key already selected updates the leg size and
        // the bottom bar.
        optionChainCart?.onEditQuantity { symbol: String, quantity: Int ->
            if (selectedOptionMap.containsKey(symbol)) {
                selectedOptionMap[symbol]?.data?.size = quantity
                optionChainBottomBar?.updateSize(selectedOptionMap[symbol]?.data)
            }
        }
        // A strategy or width change from the bottom bar reloads chains, resets strike jumping,
        // rebuilds the adapter and empties both selection and cart, so no leg picked under the
        // previous settings remains.
        optionChainBottomBar?.onRefresh { strategy, width, expiryWidthWrapper ->
            if (!TextUtils.isEmpty(strategy)) {
                currentStrategyKey = strategy
                ptrLayout?.let {
                    // The pull-to-refresh list sits above the bottom bar for single options and
                    // above viw_ref2 for strategies; ALIGN_PARENT_BOTTOM is removed first so it
                    // does not compete with the ABOVE rule.
                    val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    if (currentStrategyKey == "singleOption") {
                        layoutParams.addRule(RelativeLayout.ABOVE, R.id.view_option_chain_bottom_bar)
                    } else {
                        layoutParams.addRule(RelativeLayout.ABOVE, R.id.viw_ref2)
                    }
                    it.layoutParams = layoutParams
                }
            }

            if (width != null) {
                strikeWidthWrapper = width
            }

            if (expiryWidthWrapper != null) {
                this.expiryWidthWrapper = expiryWidthWrapper
            }

            loadChains()
            strikeQuickLocation = true
            strikeQuickDefaultLocation = true

            initAdapter()
            resetSelectedOptionChainData()
            optionChainCart?.reset()
        }

        currentStrategyKey = KernelPrefs.getOptionChainStrategy(stockDetail)
        if (isOptionChainDialog) {
            currentStrategyKey = "singleOption"
        }

        //组合期权引导
        OptionsPathGuideHelper.prepareGuide(stockDetail)

    }


    abstract fun goOptionTradeStrategyPage(stock: StockDetail)

    /**
     * Restores state only once: with currentDate already set it returns. Otherwise the expire_date
     * extra written by the currentDate setter wins over the contract's own expiry, and a
     * right_type extra turns on select mode.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        if (currentDate != null) {
            return
        }
        activity?.intent?.apply {
            val dateInfo = getStringExtra("expire_date")
            if (!TextUtils.isEmpty(dateInfo)) {
                currentDate = dateInfo
            } else if (!TextUtils.isEmpty(contract.expiry)) {
                currentDate = contract.expiry
            }
            if (!TextUtils.isEmpty(getStringExtra("right_type"))) {
                right = OptRight.get(getStringExtra("right_type"))
            }
        }
    }

    /**
     * Clears the queued flag before loadData(false) so scheduleNext inside that call can queue the
     * next run; the two form a loop at the account's option polling interval.
     */
    private val pollingData = Runnable {
        isNextInQueue = false
        loadData(false)
    }

    /**
     * force always loads. Otherwise a load happens during the region's market hours, when no
     * chains are held, or when server time lies inside the chains' open and close windows. A load
     * first removes any queued pollingData and clears the flag, so a forced load from onVisible or
     * onChooseDate restarts the timer instead of stacking a second one; scheduleNext runs in every
     * case.
     */
    fun loadData(force: Boolean) {
        //在盘中状态、或上次成功拉取到最新数据、或本地没有数据时自动刷新
        val duringMarket = if (force) true else QuoteTime.isDuringMarket(contract.region) || chains == null || StockMarket.OpenAndCloseTime.isInTradingTime(
            BaseQuoteTime.serverTime, chains?.openAndCloseTime
        )
        if (duringMarket) {
            handler.removeCallbacks(pollingData)
            isNextInQueue = false
            doLoad()
        }
        scheduleNext()
    }

    /**
     * Unlike loadData, this checks the chains' latestTimestamp instead of server time and does not
     * poll just because chains is null; with no chains the timestamp falls back to 0.
     */
    private fun scheduleNext() {
        //在盘中状态、或上次成功拉取到最新数据时自动刷新
        val isAutoRefreshMarket = QuoteTime.isDuringMarket(contract.region) || StockMarket.OpenAndCloseTime.isInTradingTime(
            chains?.latestTimestamp ?: 0L, chains?.openAndCloseTime
        )
        if (isAutoRefreshMarket) {
            if (!isNextInQueue) {
                handler.postDelayed(pollingData, AccountKernelModel.getOptionQuotePolling().toLong())
                isNextInQueue = true
            }
        }
    }

    /**
     * Without a stock detail it requests one; the STOCK_DETAIL_DATA receiver stores the result and
     * calls loadChains when the date chooser is still empty.
     */
    protected fun doLoad() {
        if (stockDetail != null) {
            loadChains()
        } else {
            QuoteModel.loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
        }
    }


    /**
     * Two paths. A full load runs when no date is chosen, no chains are held or the bottom bar
     * asked for everything: it fetches all chains, lets the subclass handle them, sets up cart and
     * bar, restores the saved date and then fetches the chain for currentDate. Otherwise only the
     * currentDate chain is fetched. Both send the current strategy and widths, with strike width
     * 0.0 while none is chosen.
     */
    private fun loadChains() {
        if (stockDetail == null) {
            return
        }

        // Read on every load, so changing the preference takes effect on the next request.
        val hideOldOptionChain = QuotePrefs.isOldOptionChainHide()
        val supportOld = !hideOldOptionChain
        if (TextUtils.isEmpty(currentDate) || chains == null || optionChainBottomBar?.isLoadAll == true) {
            // Cleared before the request so later loads take the single-chain path unless the bar
            // sets it again.
            optionChainBottomBar?.isLoadAll = false
            val loadBaseStockContract = stockDetail!!
            OptionModel.loadAllOptionChains(
                loadBaseStockContract,
                supportOld,
                strikeWidthWrapper?.value ?: 0.0,
                expiryWidthWrapper?.value,
                currentStrategyKey
            ).scheduleUIResumed(this).whenComplete { chain: OptionChains?, _ ->
                if (!isAdded) {
                    // The fragment may have been detached while the request ran; nothing is
                    // touched then.
                    return@whenComplete
                }
                // Captured before onLoadAllChainsComplete runs, so it tells whether chains was
                // null before this response was handled; updateCartAndBottomBar does first-time
                // setup only in that case.
                val fistLoad = this.chains == null
                this.onLoadAllChainsComplete(chain)
                this.updateCartAndBottomBar(fistLoad)
                // Dialogs keep the date they were given; elsewhere the saved date, when the new
                // keys contain it, replaces currentDate and the chooser and date listener are
                // told.
                if (!isOptionChainDialog) {
                    getFixDate(chain?.dates?.keys)?.let {
                        currentDate = it
                        chooser?.setDates(chain!!.dates.keys, currentDate)
                        currentDateListener?.onFresh(currentDate)
                    }
                }

                // The single-chain request is built from the underlying's detail with the symbol
                // swapped for the option symbol that dates maps to currentDate; etf and symbolType
                // are set after construction.
                val loadSingleContract = StockDetail(stockDetail as IBContract?)
                loadSingleContract.etf = stockDetail!!.etf
                loadSingleContract.symbolType = stockDetail!!.symbolType
                loadSingleContract.symbol = chains?.dates?.get(currentDate)
                OptionModel.loadSingleOptionChain(
                    loadSingleContract,
                    currentDate,
                    supportOld,
                    strikeWidthWrapper?.value ?: 0.0,
                    currentStrategyKey
                ).scheduleUIResumed(this).whenComplete { c: OptionChain?, _ ->
                    this.onLoadSingleChainComplete(c)
                    this.updateBottomBar(c)
                }
            }
        } else {
            val loadSingleContract = StockDetail(stockDetail as IBContract?)
            loadSingleContract.etf = stockDetail!!.etf
            loadSingleContract.symbolType = stockDetail!!.symbolType
            loadSingleContract.symbol = chains?.dates?.get(currentDate)
            // Kept in step with the symbol requested, the same value the currentDate setter
            // derives.
            currentSymbol = chains?.dates?.get(currentDate)
            OptionModel.loadSingleOptionChain(
                loadSingleContract,
                currentDate,
                supportOld,
                strikeWidthWrapper?.value ?: 0.0,
                currentStrategyKey
            ).scheduleUIResumed(this).whenComplete { c: OptionChain?, _ ->
                if (c != null) {
                    this.onLoadSingleChainComplete(c)
                    this.updateBottomBar(c)
                }
            }
        }
    }

    protected open fun onLoadMore() {}

    protected abstract fun onLoadAllChainsComplete(chain: OptionChains?)

    protected abstract fun onLoadSingleChainComplete(chain: OptionChain?)

    protected abstract fun onLoadStockDataComplete(intent: Intent?)

    /**
     * Maps the saved expiry preference onto a key of the loaded dates, or returns null with no
     * saved date, no dates or no match. A W marker in a key is ignored when matching, and for
     * calendar and diagonal spreads, whose keys join two dates with '-', only the part before '-'
     * is compared. Example: saved 20240119 matches key 20240119W, and under calendarSpread it
     * matches 20240119W-20240216.
     */
    private fun getFixDate(dateList: Set<String>?): String? {
        val preDate = KernelPrefs.getOptionChainDate()
        if (preDate == null) {
            return null
        }
        if (dateList == null) {
            return null
        }
        if (strategy == "calendarSpread" || strategy == "diagonalSpread") {
            for (it in dateList) {
                val currentDate1 = it.substring(0, it.indexOf('-')).replace("W", "")
                if (preDate == currentDate1) {
                    return it
                }
            }
            return null
        }

        for (it in dateList) {
            if (preDate == it.replace("W", "")) {
                return it
            }
        }
        return null
    }

    /**
     * Returns when no chains are held. On a first load it sets the chains' strategy from
     * preferences, or singleOption in dialogs, decides cart visibility and initialises cart and
     * bar; later loads only refresh the bar from the current date's chain.
     */
    private fun updateCartAndBottomBar(fistLoad: Boolean) {
        chains ?: return
        if (fistLoad) {
            chains?.currentStrategy = if (isOptionChainDialog) "singleOption" else KernelPrefs.getOptionChainStrategy(stockDetail)
            currentStrategyKey = chains?.currentStrategy ?: "singleOption"

            toggleCartBottomBarVisibility(chains != null)

            optionChainCart?.setStrategy(currentStrategyKey)
            optionChainCart?.setLastPrice(stockDetail?.latestPrice)

            if (optionChainCart.isVisible()) {
                val chain = chains?.get(currentDate)
                optionChainCart?.update(selectedOptionMap, false)
                optionChainBottomBar?.initStrategies(chains!!.strategies, currentStrategyKey)
                chain?.let {
                    optionChainBottomBar?.updateStrikeWidthAndExpiryWidth(
                            it.strikeWidth,
                            it.defaultStrikeWidth.toDouble(),
                            strikeWidthWrapper,
                            chains?.expiryWidth,
                            chains?.defaultExpiryWidth,
                            expiryWidthWrapper
                    )
                }
                // Reads back the width the bar settled on, so the next request sends the bar's
                // choice rather than the earlier wrapper.
                strikeWidthWrapper = optionChainBottomBar?.currentStrikeWidth
                optionChainBottomBar?.updateContractLegs(
                        selectedOptionMap.values.map { it.data },
                        stockDetail?.latestPrice
                )
            }
        } else {
            chains?.get(currentDate)?.let {
                updateBottomBar(it)
            }
        }
    }

    /**
     * Skipped when the bar is hidden or the chain is null; the trade-analysis button is enabled
     * only while at least one leg is selected.
     */
    private fun updateBottomBar(c: OptionChain?) {
        if (optionChainBottomBar.isVisible() && c != null) {
            optionChainBottomBar?.updateStrikeWidthAndExpiryWidth(
                    c.strikeWidth,
                    c.defaultStrikeWidth.toDouble(),
                    strikeWidthWrapper,
                    chains?.expiryWidth,
                    chains?.defaultExpiryWidth,
                    expiryWidthWrapper
            )
            strikeWidthWrapper = optionChainBottomBar?.currentStrikeWidth
            optionChainBottomBar?.updateTradeAnalyseButton(selectedOptionMap.isEmpty().not())
            optionChainBottomBar?.updateContractLegs(
                    selectedOptionMap.values.map { it.data },
                    stockDetail?.latestPrice
            )
        }
    }

    fun updateCurrentData(date: String?) {
        // A null date becomes an empty string, which still goes through the setter and so through
        // the subscription switch.
        currentDate = date ?: ""
        chains?.let {
            chooser?.setDates(it.dates?.keys, currentDate)
        }
    }

    /**
     * Shows the chain already held for the date when there is one and requests it only otherwise;
     * chains must be non-null here.
     */
    private fun loadTargetDataChain(date: String?) {
        currentDate = date
        chooser?.setDates(chains!!.dates.keys, currentDate)

        val chain = chains!![currentDate]
        if (chain != null) {
            setListData(chain)
        } else {
            loadChains()
        }
    }

    /**
     * Tries the date as given, then with W appended, so 20240119 falls back to 20240119W; returns
     * false with nothing changed when neither key exists. chains must be loaded before calling.
     */
    fun needLoadTargetChains(date: String?): Boolean {
        return if (chains!!.dates.containsKey(date)) {
            loadTargetDataChain(date)
            true
        } else if (chains!!.dates.containsKey(date + "W")) {
            loadTargetDataChain(date + "W")
            true
        } else {
            false
        }
    }


    /**
     * Unsubscribes the current date's push feed, using the underlying detail's optionSymbol for HK
     * and the symbol in dates elsewhere. Removing every handler callback also drops a queued
     * pollingData while isNextInQueue stays true; loadData(true) from onVisible clears the flag
     * again.
     */
    override fun onPause() {
        super.onPause()
        if (contract.isHk) {
            val stockDetail = QuoteModel.getStockDetail(contract.key)
            val optionSymbol = stockDetail?.optionSymbol
            KernelService.getQuoteService().unsubOptionChain(optionSymbol, currentDate)
        } else {
            val optionContract = IBContract(contract as Contract)
            optionContract.symbol = chains?.dates?.get(currentDate)
            KernelService.getQuoteService().unsubOptionChain(optionContract.symbol, currentDate)
        }

        //清理计算任务队列
        OptionCalcHelper.clearCalcTasks()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Also cancels the guide countdown so its onFinish cannot run after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        optionChainCart?.clear()
        timer?.cancel()
        timer = null
    }


    override fun onRefresh() {
        showProgressBar()
    }


    /**
     * A tap on a missing option only shows a toast. For non-HK strategies and for dialogs this
     * method leaves the selection as it is, redraws the list and lets a dialog hand the whole map
     * to its listener; in select mode the option returns to the caller as an IBContract string
     * under option; otherwise the option detail opens, with HK using the leg's stockSymbol as
     * localSymbol and other markets carrying the old-option flag.
     */
    override fun onClickItem(line: OptionChain.Line, right: OptRight?) {
        if (line.get(right) == null) {
            Toasts.show(R.string.common_this_option_does_not_exis)
            return
        }
        if ((currentStrategyKey != "singleOption" && !contract.isHk) || isOptionChainDialog) {
            adapterNotifyDataSetChanged()
            if (isOptionChainDialog) {
                dialogItemOnClickListener?.onClick(selectedOptionMap)
            }
        } else if (isSelectMode()) {
            val optionContract = line.getFullOption(contract, right)
            val intent = activity?.intent
            intent?.putExtra("option", IBContract.toString(optionContract))
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        } else {
            TrackUtils.onAppBehavior("标的详情页", "单期权页")
            val fullOption = line.getFullOption(contract, right)
            if (contract.isHk) {
                if (right === OptRight.CALL) {
                    fullOption.localSymbol = line.call.stockSymbol
                } else {
                    fullOption.localSymbol = line.put.stockSymbol
                }
                IQuoteNavigations.startStockDetail(context, fullOption)
                return
            }
            fullOption.isOld = if (right === OptRight.CALL) line.callIsOld else line.putIsOld
            IQuoteNavigations.startStockDetail(context, fullOption)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For request 9022 with RESULT_OK, the returned expire_date becomes currentDate through
        // the setter, the chooser is updated when chains exist and doLoad fetches that date's
        // chain.
        if (data != null && requestCode == 9022 && resultCode == Activity.RESULT_OK) {
            currentDate = data.getStringExtra("expire_date")
            if (chains != null) {
                chooser?.setDates(chains!!.dates.keys, currentDate)
            }
            doLoad()
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Forced, so returning to the screen always refreshes and restarts polling whatever the
        // market hours.
        loadData(true)
        optionChainCart?.update(selectedOptionMap, false)
    }

    /**
     * Picking a date resets strike jumping and first-load state, forces a load and forwards the
     * date to any outside listener. Dialogs do not save the date, so choosing inside a dialog
     * leaves the remembered date untouched.
     */
    override fun onChooseDate(date: String?) {
        strikeQuickLocation = true
        strikeQuickDefaultLocation = true
        currentDate = date
        isFistLoad = true
        loadData(true)
        dateChooseListener?.onChooseDate(date)
        // the saved date drops the "W" marker and, for spread dates, everything after '-'
        var localDate: String? = null
        // Example: 20240119W-20240216 is saved as 20240119, and 20240119W also as 20240119, the
        // form getFixDate matches against.
        if (date != null && date.contains("-")) {
            localDate = date.substring(0, date.indexOf('-')).replace("W", "")
        } else if (date != null) {
            localDate = date.replace("W", "")
        }
        if (!isOptionChainDialog) {
            KernelPrefs.setOptionChainDate(localDate)
        }
    }

    override fun onResume() {
        super.onResume()
        switchQuoteSubscribe(currentDate)
        // A preference change made elsewhere reloads chains and empties selection and cart, since
        // the set of shown options may differ.
        if (lastisOldOptionChainHide != QuotePrefs.isOldOptionChainHide()) {
            lastisOldOptionChainHide = QuotePrefs.isOldOptionChainHide()
            loadChains()
            resetSelectedOptionChainData()
            optionChainCart?.reset()
        }
    }

    private fun resetSelectedOptionChainData() {
        selectedOptionMap.clear()
        adapterNotifyDataSetChanged()
    }

    /**
     * Must run while currentDate still holds the old date: it unsubscribes that date when it
     * differs from the new one, then subscribes the new one, so setting the same date again only
     * resubscribes. For non-HK contracts each date has its own symbol from dates, looked up
     * separately for old and new; without chains both are null.
     */
    private fun switchQuoteSubscribe(date: String?) {
        if (contract.isHk) {
            val stockDetail = QuoteModel.getStockDetail(contract.key)
            val symbol = stockDetail?.optionSymbol
            if (currentDate != date) {
                KernelService.getQuoteService().unsubOptionChain(symbol, currentDate)
            }
            KernelService.getQuoteService().subOptionChain(symbol, date)
        } else {
            val optionContract = IBContract(contract as Contract)
            optionContract.symbol = chains?.dates?.get(currentDate)
            if (currentDate != date) {
                KernelService.getQuoteService().unsubOptionChain(optionContract.symbol, currentDate)
            }
            optionContract.symbol = chains?.dates?.get(date)
            KernelService.getQuoteService().subOptionChain(optionContract.symbol, date)
        }
    }

    override fun onUIRender() {}

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.OPTION_CHAIN_ITEM_QUOTE_BY_PUSH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Pushes that arrive while the view is hidden from the user are dropped; with no
                // view at all they still pass.
                if (view != null && !(view?.isShowToUser(false))!!) {
                    return
                }
                val json = IntentUtil.extractMsg(intent)
                val stockMarket = StockMarket.fromJson(json)
                val chain = chains?.get(currentDate)
                val updateQuoteByPush = chain?.updateQuoteByPush(stockMarket)
                quoteUpdateByPush(updateQuoteByPush, stockMarket)
            }
        })
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDataComplete(intent)
                // Refreshes the cached stock detail after the subclass hook has seen the intent; a
                // missing detail is only logged.
                stockDetail = QuoteModel.getStockDetail(contract.key)
                if (stockDetail == null) {
                    L.codeWithLogcat("OptionChainFragment -> " + contract.key + ": stockDetail is null")
                }
                // Chains are requested only while the chooser has no dates, as after the stock
                // detail that doLoad asked for arrives.
                if (chooser?.isEmpty() == true) {
                    loadChains()
                }
            }
        })
        registerEvent(Event.US_STOCK_BANNERS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOptionCorporateActionComplete(intent)
            }
        })
        // The key names a selected leg; on the line whose call or put has that key, the other side
        // is toggled in and clicked, so a call is switched to the put on the same line and the
        // reverse. Lines come from the chain of selectedOptionDate, the date of the last pick,
        // which need not be currentDate.
        registerEvent(Event.OPTION_CHAIN_SWITCH_CALLPUT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val key = intent.getStringExtra("key")
                if (TextUtils.isEmpty(key)) {
                    return
                }
                val lines = chains?.get(selectedOptionDate)?.data

                if (!CollectionUtil.isEmpty(lines) && lines != null) {
                    lines.forEach { line ->
                        val callKey = line.call.getOptionComlpexChainKey(line.call, selectedOptionDate, OptRight.CALL)
                        val putKey = line.put.getOptionComlpexChainKey(line.put, selectedOptionDate, OptRight.PUT)
                        if (key == callKey) {
                            updateSelectedOptionChainData(putKey, OptionChainSelectedData(line.put), selectedOptionDate)
                            onClickItem(line, OptRight.PUT)
                        } else if (key == putKey) {
                            updateSelectedOptionChainData(callKey, OptionChainSelectedData(line.call), selectedOptionDate)
                            onClickItem(line, OptRight.CALL)
                        }
                    }
                }
            }
        })
    }

    /**
     * The dividend is replaced only on a successful response that carries one; otherwise the
     * earlier value stays.
     */
    private fun onLoadOptionCorporateActionComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            val json = IntentUtil.extractMsg(intent)
            val data = OptionCorporateActions.fromJson(json)
            if (data != null && data.getDividend() != null) {
                dividend = data.getDividend()
            }
        }
    }

    /**
     * Persists the choice so the next chain screen starts with the same scroll mode.
     */
    open fun switchScrollable(enable: Boolean) {
        canScrollHorizontal = enable
        QuotePrefs.setOptionChainScrollable(enable)
        adapterNotifyDataSetChanged()
    }


    override val selectedDate: String? get() = currentDate

    override val selectedOptionChainData: MutableMap<String, OptionChainSelectedData> get() = selectedOptionMap

    /**
     * When chains carry an index option quote, its price replaces the contract's own latest price.
     */
    override val latestPrice: Double get() {
        var optionLatestPrice = contract.latestPrice
        if (chains != null && chains?.getIndexOptionQuote() != null) {
            optionLatestPrice = chains!!.indexOptionQuote.latestPrice
        }
        return optionLatestPrice
    }

    override val iBContract: IBContract get() {
        return contract
    }

    override val lifeCycle: Lifecycle get() {
        return lifecycle
    }

    /**
     * Looks up the underlying's detail by symbol and passes its index flag, price and dividend
     * rate, with the parsed strike and the chains' trading sessions, to OptionCalcHelper; without
     * that detail it returns a new future that this method does not complete.
     */
    override fun showVolatility(targetPrice: Double, expiryLong: Long, strike: String, ratesBonds: Double, right: OptRight, optionLatestPrice: Double): CompletableFuture<OptionResult> {
        val contractDetail = QuoteModel.getStockDetail(contract.symbol) ?: return CompletableFuture()
        return OptionCalcHelper.calcOptionIndex(
                contractDetail.isIndex, chains?.openAndCloseTime,
                expiryLong, ratesBonds,
                contractDetail.latestPrice, targetPrice,
                contractDetail.dividendRate, NumberUtil.parseDouble(strike),
                right, contract.region, optionLatestPrice
        )
    }

    override fun getOptionComboStrategy(
            optionDetail: OptionDetail,
            stockLatestPrice: Double,
            currentStrategy: String
    ): CompletableFuture<CalcOptionComboStrategyResult>? {
        // Returns null whenever the parameters cannot be built, so callers must handle a missing
        // result.
        val param = buildCalcOptionComboStrategyParam(optionDetail, stockLatestPrice, currentStrategy) ?: return null
        val openAndCloseTime = (chains as? OptionChains)?.openAndCloseTime
        return OptionCalcHelper.calcOptionComboStrategy(openAndCloseTime, contract.region, param)
    }

    /**
     * Builds the two-leg input for the combo calculation, or returns null without a strategy, with
     * a zero price, or when either leg lacks an ask/bid quote. All dates are computed in New York
     * time.
     */
    private fun buildCalcOptionComboStrategyParam(
            optionDetail: OptionDetail,
            stockLatestPrice: Double,
            currentStrategy: String?
    ): CalcOptionComboStrategyParam? {
        // A zero price would also make the dividend yield below divide by zero.
        if (currentStrategy == null || stockLatestPrice == 0.0) {
            return null
        }
        // Each leg's target price is derived from its original ask and bid; a leg with no quote
        // makes the whole result null.
        val askBid0 = optionDetail.getOriginalAskBidFromPosition(0)
        val targetPrice0 = askBid0?.let { OptionCalcUtils.calcTargetPrice(it.askPrice, it.bidPrice) }
        val askBid1 = optionDetail.getOriginalAskBidFromPosition(1)
        val targetPrice1 = askBid1?.let { OptionCalcUtils.calcTargetPrice(it.askPrice, it.bidPrice) }
        if (targetPrice0 == null || targetPrice1 == null) {
            return null
        }
        // 无风险利率
        val riskFreeRate: Double = optionDetail.ratesBonds
        //分红率
        val dividendYield: Double = optionDetail.dividePrice / stockLatestPrice
        val exerciseType = if (optionDetail.isIndexOption) 2 else 0
        // With two expiries, as in calendar or diagonal spreads, settlement is the earlier one;
        // with one expiry both arguments are the same.
        val settlementTimeMills = if (optionDetail.expiryList.size > 1)
            getPnlChartLastDateTime(optionDetail.getComplexOptionExpiryLong(optionDetail.expiryList[0] as String), optionDetail.getComplexOptionExpiryLong(optionDetail.expiryList[1] as String))
        else
            getPnlChartLastDateTime(optionDetail.expiryLong, optionDetail.expiryLong)

        //到期日（日历跨月：取最近到期日期）
        val settlementDate = Calendar.getInstance(TimeZone.getTimeZone("America/New_York")).apply {
            // Calendar months are 0-based, hence the +1; a settlement on 19 January becomes [year,
            // 1, 19].
            timeInMillis = settlementTimeMills
        }.run { intArrayOf(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH)) }

        // Exactly two legs, from positions 0 and 1. Each gets 1 for a call or -1 for a put, its
        // strike, its own expiry date, its target price, SHARES per contract, 1 when the leg is
        // not a buy or 0 for a buy, and the underlying price.
        val optionContractList = mutableListOf(
                StrategyOption(
                        if (optionDetail.getComplexOptRightFromPosition(0) == OptRight.CALL.value) 1 else -1,
                        optionDetail.getComplexStrikeDoubleFromPosition(0),
                        Calendar.getInstance(TimeZone.getTimeZone("America/New_York")).apply {
                            timeInMillis =
                                if (optionDetail.expiryList.size > 1) optionDetail.getComplexOptionExpiryLong(optionDetail.expiryList[0] as String) else optionDetail.getExpiryLong("America/New_York")
                        }.run { intArrayOf(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH)) },
                        targetPrice0,
                        SHARES,
                        if (optionDetail.getComplexDirectionFromPosition(0) != "buy") 1 else 0,
                        stockLatestPrice
                ),
                StrategyOption(
                        if (optionDetail.getComplexOptRightFromPosition(1) == OptRight.CALL.value) 1 else -1,
                        optionDetail.getComplexStrikeDoubleFromPosition(1),
                        Calendar.getInstance(TimeZone.getTimeZone("America/New_York")).apply {
                            timeInMillis =
                                if (optionDetail.expiryList.size > 1) optionDetail.getComplexOptionExpiryLong(optionDetail.expiryList[1] as String) else optionDetail.getExpiryLong("America/New_York")
                        }.run { intArrayOf(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH)) },
                        targetPrice1,
                        SHARES,
                        if (optionDetail.getComplexDirectionFromPosition(1) != "buy") 1 else 0,
                        stockLatestPrice
                )
        )
        // End of the first trading session, or now when no sessions are known; currentDays counts
        // New York days between it and settlement, and one is added when passing it on.
        val closeTime = (chains as? OptionChains)?.openAndCloseTime?.first()?.last()
                ?: System.currentTimeMillis()
        val currentDays = TimeUtil.daysBetween(settlementTimeMills, closeTime, TimeZone.getTimeZone("America/New_York"))

        return CalcOptionComboStrategyParam(
                doubleArrayOf(),
                riskFreeRate,
                dividendYield,
                exerciseType,
                settlementDate,
                optionContractList.toTypedArray(),
                null,
                0.0,
                1,
                true,
                stockLatestPrice,
                getCurrentDateChainIV(),
                currentDays + 1
        )
    }

    /**
     * Clears the HOUR, MINUTE and SECOND fields of each expiry in New York time and returns the
     * earlier instant; milliseconds are left as they are.
     */
    private fun getPnlChartLastDateTime(option1Expiry: Long, option2Expiry: Long): Long {
        val option1ExpiryCalendar =
                Calendar.getInstance(TimeZone.getTimeZone("America/New_York"))
        option1ExpiryCalendar.timeInMillis = option1Expiry
        option1ExpiryCalendar.set(Calendar.HOUR, 0)
        option1ExpiryCalendar.set(Calendar.MINUTE, 0)
        option1ExpiryCalendar.set(Calendar.SECOND, 0)

        val option2ExpiryCalendar =
                Calendar.getInstance(TimeZone.getTimeZone("America/New_York"))
        option2ExpiryCalendar.timeInMillis = option2Expiry
        option2ExpiryCalendar.set(Calendar.HOUR, 0)
        option2ExpiryCalendar.set(Calendar.MINUTE, 0)
        option2ExpiryCalendar.set(Calendar.SECOND, 0)

        return min(
                option1ExpiryCalendar.timeInMillis,
                option2ExpiryCalendar.timeInMillis
        )
    }

    /**
     * Looks up the current date's implied volatility under underlying symbol, underscore and
     * expiry millis, with the date cut and stripped of W as in onChooseDate. Returns null with no
     * chain IVs or no entry; currentDate must be non-null once IVs exist.
     */
    private fun getCurrentDateChainIV(): Double? {
        var dateChainIV: Double? = null
        val chainIVs = chains?.chainIVs
        if (!CollectionUtil.isEmpty(chainIVs)) {
            val date = currentDate!!
            val expireDate = if (date.contains("-")) {
                date.substring(0, date.indexOf('-')).replace("W", "")
            } else {
                date.replace("W", "")
            }
            val expiryLong = Contract.getExpiryLong(expireDate, "America/New_York")
            dateChainIV = chainIVs?.get(contract.symbol + "_" + expiryLong)
            if (dateChainIV != null) {
                NumberUtil.doubleToPercentageString(dateChainIV)
            }
        }
        return dateChainIV
    }

    /**
     * Owned here so onDestroy can cancel a countdown still running.
     */
    private var timer: CountDownTimer? = null

    //组合期权策略引导
    private fun showComboStrategyGuide() {
        // The popup appears 300 ms later, anchored to the bar's popTarget, while the 3-second
        // countdown starts at once, so the popup stays about 2.7 s.
        handler.postDelayed({
            val showComboStrategyPopupComponent = PopupComponent2(
                    context, R.drawable.guide_pop_down_left_bg_white,
                    ResourceUtil.getString(R.string.mobile_comm_common_switch_strategy_tip),
                    2, 32, 0, 0
            )
            GuideHelper.showPopupGuide(GuideHelper.GuideEvent.OPTION_CHAIN_STRATEGY, activity, optionChainBottomBar?.popTarget, showComboStrategyPopupComponent, false)
        }, 300)
        // closes the strategy guide when the countdown ends
        timer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                GuideHelper.dismissGuide(GuideHelper.GuideEvent.OPTION_CHAIN_STRATEGY)
            }
        }
        timer?.start()
    }

    /**
     * The path guide starts only from single-option list mode, when the helper allows guides and
     * the guide has not fired yet.
     */
    private fun needShowMultiOptionsPathGuide() = currentStrategyKey == "singleOption"
            && showType == 0
            && OptionsPathGuideHelper.enableOptionsGuide()
            && !GuideHelper.hasFired(context, GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE)

    /**
     * Someone already on a multi-leg strategy has the path guide marked as fired, so it is never
     * offered to them later.
     */
    private fun beforeShowOptionsPathGuide() {
        if (currentStrategyKey != "singleOption"
                && OptionsPathGuideHelper.enableOptionsGuide()
                && !GuideHelper.hasFired(context, GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE)) {
            GuideHelper.setFired(context, GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE)
        }
    }

    private fun showMultiOptionsPathGuide() {
        if (!needShowMultiOptionsPathGuide()) {
            return
        }

        if (OptionsPathGuideHelper.isGuiding()) {
            return
        }

        // nextStep decides whether this step may start; the popup follows 500 ms later and step
        // records that the step was shown.
        if (!OptionsPathGuideHelper.nextStep(context!!, OptionsPathGuideHelper.GuideStep.StepSelectStrategy)) {
            return
        }
        handler.postDelayed({
            val showComboStrategyGuideUpTipPopup = PopupTopCloseComponent(
                    context!!, R.drawable.bg_guide_center_up_light, ResourceUtil.getString(R.string.mobile_comm_common_options_strategy),
                    2, 32, 0, 0
            )

            showComboStrategyGuideUpTipPopup.setOnCloseClickListener {
                OptionsPathGuideHelper.finish(context!!)
                TrackUtils.onActionClick("组合期权页", "退出组合期权引导")
            }

            GuideHelper.showPopupGuideWithoutFired(
                    GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE,
                    activity,
                    optionChainBottomBar?.popTarget,
                    showComboStrategyGuideUpTipPopup,
                    102,
                    DensityUtil.dp2px(8f),
                    10,
                    true,
                    false
            ) { _, _ ->
                GuideHelper.dismissGuide(GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE)
                // Tapping the highlighted area dismisses the guide and clicks popTarget to open
                // the strategy choice.
                optionChainBottomBar?.popTarget?.performClick()
            }
            OptionsPathGuideHelper.step(OptionsPathGuideHelper.GuideStep.StepSelectStrategy)
        }, 500)

    }

    /**
     * Second guide step, shown only while guiding, once nextStep allows it, and only with legs
     * selected under bullVertical; it highlights the cart's option name and profit-and-loss curve
     * together.
     */
    protected fun showOptionGuideAfterSelectVerticalCall() {
        if (!OptionsPathGuideHelper.isGuiding()) {
            return
        }

        if (!OptionsPathGuideHelper.nextStep(context!!, OptionsPathGuideHelper.GuideStep.StepOptionAnalysis)) {
            return
        }

        if (selectedOptionMap.isEmpty() || currentStrategyKey != "bullVertical") {
            return
        }
        handler.postDelayed({
            val showDragOptionChainTipPopup = PopupTopCloseComponent(
                    context!!,
                    R.drawable.bg_guide_right_up_light,
                    getString(R.string.mobile_comm_common_profit_loss_curve),
                    2,
                    48,
                    0, 0
            )
            showDragOptionChainTipPopup.setOnCloseClickListener {
                OptionsPathGuideHelper.finish(context!!)
                TrackUtils.onActionClick("组合期权页", "退出组合期权引导")
            }
            showDragOptionChainTipPopup.setMaxWidth(DensityUtil.dp2px(270f))
            val showAddOpionPopup = PopupBottomCloseComponent(
                    context!!,
                    R.drawable.bg_guide_left_down_light,
                    getString(R.string.mobile_comm_common_quote_option),
                    4,
                    16,
                    20, 0
            )
            showAddOpionPopup.setOnCloseClickListener {
                OptionsPathGuideHelper.finish(context!!)
                TrackUtils.onActionClick("组合期权页", "退出组合期权引导")
            }

            showAddOpionPopup.setMaxWidth(DensityUtil.dp2px(270f))

            val target1 = optionChainCart!!.findViewById<View>(R.id.txt_name)
            val target2 = optionChainCart!!.findViewById<View>(R.id.text_profit_and_loss_curve)
            val optionAnalysisGuideTargetRect = getOptionAnalysisGuideTargetRect(target1!!, target2!!)
            // An empty rect, for example when both views measure zero, skips the step.
            if (optionAnalysisGuideTargetRect.isEmpty) {
                return@postDelayed
            }
            GuideHelper.showPopupGuideWithoutFired(
                    GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE,
                    activity,
                    optionAnalysisGuideTargetRect,
                    102,
                    DensityUtil.dp2px(8f),
                    4,
                    4,
                    4, 4,
                    false,
                    onGuideClick@{ x, y ->
                        val locationInWindow = IntArray(2)
                        target1.getLocationInWindow(locationInWindow)
                        // Click coordinates are compared after adding the status bar height,
                        // matching the rect that getOptionAnalysisGuideTargetRect shifted up by
                        // that height.
                        val bannerOffset: Int = AndroidUtil.getStatusBarHeight()
                        val isClickOnOption = (x > locationInWindow[0]
                                && x < locationInWindow[0] + target1.measuredWidth
                                && y + bannerOffset > locationInWindow[1]
                                && y + bannerOffset < locationInWindow[1] + target1.measuredHeight)
                        // A tap on the option name ends the whole guide before passing the click
                        // on.
                        if (isClickOnOption) {
                            OptionsPathGuideHelper.finish(context!!)
                            target1.performClick()
                            return@onGuideClick
                        }

                        val locationInWindow2 = IntArray(2)
                        target2.getLocationInWindow(locationInWindow2)
                        val isClickOnAnalysis = (x > locationInWindow2[0] &&
                                x < locationInWindow2[0] + target2.measuredWidth &&
                                y + bannerOffset > locationInWindow2[1] &&
                                y + bannerOffset < locationInWindow2[1] + target2.measuredHeight)
                        // A tap on the curve only dismisses this popup, leaving the guide running
                        // for the next step.
                        if (isClickOnAnalysis) {
                            GuideHelper.dismissGuide(GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE)
                            target2.performClick()
                        }
                    },
                    showDragOptionChainTipPopup,
                    showAddOpionPopup
            )
            OptionsPathGuideHelper.step(OptionsPathGuideHelper.GuideStep.StepOptionAnalysis)
        }, 500)
    }

    /**
     * Returns the smallest rect holding both views in window coordinates, moved up by the status
     * bar height.
     */
    private fun getOptionAnalysisGuideTargetRect(target1: View, target2: View): Rect {
        val optionAnalysisRect = Rect()
        val locationInWindow = IntArray(2)
        val locationInWindow2 = IntArray(2)
        target1.getLocationInWindow(locationInWindow)
        target2.getLocationInWindow(locationInWindow2)
        optionAnalysisRect.left = Math.min(locationInWindow[0], locationInWindow2[0])
        optionAnalysisRect.right = Math.max(locationInWindow[0] + target1.measuredWidth, locationInWindow2[0] + target2.measuredWidth)
        optionAnalysisRect.top = Math.min(locationInWindow[1], locationInWindow2[1])
        optionAnalysisRect.bottom = Math.max(locationInWindow[1] + target1.measuredHeight, locationInWindow2[1] + target2.measuredHeight)
        optionAnalysisRect.offset(0, -AndroidUtil.getStatusBarHeight())
        return optionAnalysisRect
    }

    /**
     * first says whether another leg is refused, second is the toast text. With four-leg ability
     * the limit is 4 and with combo ability 2, so two legs under combo ability give true with the
     * two-legs tip; without either ability the cart never counts as full.
     */
    private fun isCartFull(): Pair<Boolean, Int> {
        if (AccountAbilities.has4LegsAbility()) {
            return Pair(selectedOptionMap.size >= 4, R.string.mobile_comm_common_supports_adding_up_four_legs)
        } else {
            if (AccountAbilities.hasComboAbility()) {
                return Pair(selectedOptionMap.size >= 2, R.string.mobile_comm_common_strategy_twolegs_tip)
            } else {
                return Pair(false, R.string.common_22)
            }
        }
    }

    /**
     * Empty hooks for subclasses; every selection, show type, strategy and scroll change here ends
     * in adapterNotifyDataSetChanged.
     */
    open fun initAdapter() {}

    open fun adapterNotifyDataSetChanged() {}

    fun setDateChooseListener(listener: OptionDateChooser.onDateChooseListener) {
        dateChooseListener = listener
    }

    fun setCurrentDateListener1(listener: CurrentDateListener) {
        currentDateListener = listener
    }

    /**
     * The cart shows only in portrait for US stocks or ETFs, with chain data and combo ability,
     * outside TradeUp and outside dialogs. When shown, a guide is offered and the list is placed
     * above the bar; when hidden, the list fills down to the parent bottom.
     */
    private fun toggleCartBottomBarVisibility(hasOptionChainData: Boolean) {
        if (stockDetail == null) return

        val hasCartAbility = hasOptionChainData
                && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                && (stockDetail!!.isUs && (stockDetail!!.isEtf || stockDetail!!.isStock))
                && !stockDetail!!.isHk
                && AccountAbilities.hasComboAbility()
                && KernelService.getAndroidService().isTradeUp.not()
                && isOptionChainDialog.not()

        optionChainCart.visibleOrGone(hasCartAbility)
        optionChainBottomBar.visibleOrGone(hasCartAbility)

        if (hasCartAbility) {
            beforeShowOptionsPathGuide()

            if (needShowMultiOptionsPathGuide()) {
                showMultiOptionsPathGuide()
            } else {
                showComboStrategyGuide()
            }

            ptrLayout?.let {
                val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                if (currentStrategyKey == "singleOption") {
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.view_option_chain_bottom_bar)
                } else {
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.viw_ref2)
                }
                it.layoutParams = layoutParams
            }
        } else {
            ptrLayout?.let {
                val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
                layoutParams.removeRule(RelativeLayout.ABOVE)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                it.layoutParams = layoutParams
            }
        }
    }

    /**
     * Told the date restored after a full chain load.
     */
    interface CurrentDateListener {
        fun onFresh(currentDate: String?)

    }

    /**
     * Holds a found default chain option and exposes the selected one.
     */
    interface OnFindDefaultOptionChainListener {
        fun onFind(data: OptionDetail?)

        val selectedOptionChain: OptionDetail?

    }

    /**
     * Receives the whole selection map after a tap in dialog mode.
     */
    interface OptionChainDialogItemOnClickListener {
        fun onClick(selectedMap: MutableMap<String, OptionChainSelectedData>)
    }

    companion object {
        /**
         * Contract multiplier passed for each leg of the combo calculation.
         */
        private const val SHARES = 100
        /**
         * Shared by every instance: set on each pick and read by the call/put switch receiver.
         */
        private var selectedOptionDate: String? = null

        /**
         * Builds a vertical, vertically centred column 60 dp wide and matching the parent's
         * height; when noMargin is true, 2 dp margins are set on each side. block runs before the
         * view is added, so it can fill the column first.
         */
        fun linearLayout(parent: ViewGroup, noMargin: Boolean = true, block: ViewGroup.() -> Unit): View {
            val linearLayout = LinearLayout(parent.context)
            val layoutParams = LinearLayout.LayoutParams(DensityUtil.dp2px(60f), -1)
            if (noMargin) {
                layoutParams.setMargins(DensityUtil.dp2px(2f), 0, DensityUtil.dp2px(2f), 0)
            }
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            linearLayout.gravity = Gravity.CENTER_VERTICAL
            linearLayout.layoutParams = layoutParams
            linearLayout.orientation = LinearLayout.VERTICAL
            block.invoke(linearLayout)
            parent.addView(linearLayout)
            return linearLayout
        }

        fun textView(parent: ViewGroup, block: TextView.() -> Unit): TextView {
            val textView = TextView(parent.context)
            textView.gravity = Gravity.CENTER
            textView.textSize = 13f
            textView.setSingleLine()
            textView.typeface = ResourceUtil.getDefaultFont(parent.context)
            textView.setTextColor(ResourceUtil.getColorFromTheme(parent.context, android.R.attr.textColorPrimary))
            block.invoke(textView)
            parent.addView(textView)
            return textView
        }

        /**
         * JvmName keeps this extension from clashing with the static linearLayout, which has the
         * same JVM signature.
         */
        @JvmName("linearLayoutIn")
        fun ViewGroup.linearLayout(noMargin: Boolean = true, block: ViewGroup.() -> Unit): View = linearLayout(this, noMargin, block)

        /**
         * JvmName avoids the same clash with the static textView.
         */
        @JvmName("textViewIn")
        fun ViewGroup.textView(block: TextView.() -> Unit): TextView = textView(this, block)

        /**
         * Like textView but with a fixed width in pixels, no single-line setting and no custom
         * font.
         */
        fun textViewFix(parent: ViewGroup, width: Int, block: TextView.() -> Unit): TextView {
            val textView = TextView(parent.context)
            textView.gravity = Gravity.CENTER
            textView.textSize = 13f
            textView.width = width
            textView.setTextColor(ResourceUtil.getColorFromTheme(parent.context, android.R.attr.textColorPrimary))
            block.invoke(textView)
            parent.addView(textView)
            return textView
        }

        /**
         * Offers list and T-type views, preselecting list when the saved show type is 0 and T-type
         * otherwise; listener gets the chosen item and its index.
         */
        fun showSwitchPopupWindow(context: Context, listener: ((DropdownPopupWindow.ItemData, Int) -> Unit)?, anchor: View) {
            val popupWindow = DropdownPopupWindow(context)
            val datas = listOf(
                    DropdownPopupWindow.ItemData(
                            text = ResourceUtil.getString(R.string.common_list)
                    ),
                    DropdownPopupWindow.ItemData(
                            text = ResourceUtil.getString(R.string.common_ttype)
                    )
            )
            popupWindow.setData(datas, if (QuotePrefs.getOptionChainShowType() == 0) 0 else 1)
            popupWindow.setOnDropdownItemClickIndexedListener(listener)
            popupWindow.showAsDropDown(anchor)
        }
    }
}
