/*
 * Shows a cart of option legs picked from an option chain, and hands its behaviour to one of
 * several strategy objects chosen by a string key. A broadcast or a call to setStrategy picks the
 * strategy. update() then passes the selected OptionDetail entries to it, and the strategy fills
 * the CartAdapter with ContractLeg rows and shows or hides the title, buy/sell, call/put and
 * empty-hint views. While binding, each row calls back into the current strategy to set up its
 * delete slot, direction label and quantity editor. The custom strategy also polls a combined
 * bid/ask quote every 3 s on a Timer that reset and detach stop, and the profit-and-loss link
 * turns the cart into legs for an analysis dialog.
 */
package com.quaroza.option.ui.widget

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.ContractLeg
import base.stock.data.contract.OptRight
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.toJson
import base.stock.tools.visible
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.data.clearAndAddAll
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.view.compoundDrawable

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionChainSelectedData
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.MathUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.option.ui.OptionChainViewModel
import com.quaroza.quote.data.OptionAskBidRequestBody
import com.quaroza.quote.data.OptionAskBidRequestItem
import com.quaroza.quote.model.OptionModel2
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stockdetail.R

import java.util.Timer
import java.util.TimerTask

import kotlin.math.abs

/**
 * The layout is inflated into this view in init, so every lazy lookup below finds its view in that
 * inflated tree the first time it is used.
 */
class OptionChainCart(context: Context, attr: AttributeSet) : RelativeLayout(context, attr) {
    private val layoutTitle: FrameLayout by lazy { findViewById(R.id.layout_title) }
    private val txtName: TextView by lazy { findViewById(R.id.txt_name) }
    private val txtPL: TextView by lazy { findViewById(R.id.text_profit_and_loss_curve) }
    private val txtBuySell: TextView by lazy { findViewById(R.id.txt_buy_sell) }
    private val txtCallPut: TextView by lazy { findViewById(R.id.txt_call_put) }
    private val listCartItems: RecyclerView by lazy { findViewById(R.id.list_cart_items) }
    private val layoutAskBid: RelativeLayout by lazy { findViewById(R.id.layout_ask_bid) }
    private val txtBidPrice: TextView by lazy { findViewById(R.id.txt_bid_price) }
    private val txtBidSize: TextView by lazy { findViewById(R.id.txt_bid_size) }
    private val txtAskPrice: TextView by lazy { findViewById(R.id.txt_ask_price) }
    private val txtAskSize: TextView by lazy { findViewById(R.id.txt_ask_size) }
    private val txtEmpty: TextView by lazy { findViewById(R.id.txt_empty) }
    /**
     * Underlying price for the analysis dialog; a null value is sent there as 0.0.
     */
    private var stockLastPrice: Double? = null
    /**
     * Set through onDeleteCartItem(action); only the custom strategy's delete slot calls it, with
     * the OptionDetail at that row's position.
     */
    private var onDeleteCartItem: ((OptionDetail) -> Unit)? = null
    /**
     * Also set through onEditQuantity; the custom quantity editor calls it with the detail's
     * complex key and the new size.
     */
    var onEditQuantityListener: ((complexKey: String, quantity: Int) -> Unit)? = null

    /**
     * For the custom strategy this list holds one detail per adapter row in the same order, so a
     * row position indexes both. The complex strategies keep only their single combined detail
     * here.
     */
    val optionDetails = arrayListOf<OptionDetail>()
    /**
     * The strategy in use, swapped by setStrategy; every strategy-specific call in the view goes
     * through it.
     */
    var strategy: OptionChainStrategy? = null
    /**
     * Cached per-key instances, created the first time setStrategy needs them and dropped by
     * clear().
     */
    private var singleStrategy: SingleStrategy? = null
    private var verticalStrategy: VerticalStrategy? = null
    private var straddleStrategy: StraddleStrategy? = null
    private var strangleStrategy: StrangleStrategy? = null
    private var calendarStrategy: CalendarStrategy? = null
    private var customStrategy: CustomStrategy? = null
    private val cartAdapter by lazy { CartAdapter() }
    /**
     * Raw key from setStrategy. Click handlers and analysis compare this string directly, rather
     * than strategy.strategyKey.
     */
    var curStrategyKey = "singleOption"
    /**
     * On a strategy-switch broadcast the intent message becomes the key. setStrategy must run
     * before reset so that the new strategy clears the views, not the old one.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            curStrategyKey = IntentUtil.extractMsg(intent)
            setStrategy(curStrategyKey)
            reset()
        }
    }

    init {
        View.inflate(context, R.layout.layout_option_chain_cart, this)
        findViewById<LinearLayout>(R.id.layout_root).setOnClickListener { /* 拦截点击，避免穿透到下层视图 */ }
        txtBuySell.setOnClickListener { switchBuySell() }
        // Only the vertical and calendar keys react to a tap here; for other strategies the tap
        // does nothing.
        txtCallPut.setOnClickListener {
            if (curStrategyKey == "bullVertical" || curStrategyKey == "calendarSpread") {
                switchCallPut()
            }
        }
        listCartItems.layoutManager = LinearLayoutManager(context)
        listCartItems.adapter = cartAdapter
        // With no item animator, rows that are rebound after a direction or quantity change are
        // redrawn without change animations.
        listCartItems.itemAnimator = null
        // Runs before the empty hint is read, so the first hint comes from the default
        // single-option strategy.
        setStrategy(curStrategyKey)
        txtEmpty.text = strategy?.cartEmptyText
        // Opens the analysis and logs a tracking event with the first detail's symbol, or an empty
        // symbol when the cart is empty.
        txtPL.setOnClickListener {
            onClickAnalyse()
            TrackUtils.onActionClick(
                "期权链",
                "期权链组合盈亏分析点击",
                mapOf("symbol_name" to (optionDetails.getOrNull(0)?.symbol ?: ""), "symbol_type" to "MLEG")
            )
        }
    }

    // 剥离字体缩放/主题包装，取得宿主 Activity
    private fun hostActivity(): AppCompatActivity {
        // Only one layer of wrapping is removed. If what remains is not an AppCompatActivity the
        // method throws, so the analysis dialog and the ask/bid request need the view to be hosted
        // directly in such an activity.
        val original = when (val ctx = context) {
            is FontScaleContext -> ctx.originalContext
            is TigerThemeContext -> ctx.originalContext
            else -> ctx
        }
        return original as? AppCompatActivity
            ?: throw NullPointerException("null cannot be cast to non-null type androidx.appcompat.app.AppCompatActivity")
    }

    /**
     * Builds the legs in two passes. First it makes ContractLegs from the cart: one per custom
     * detail, or the legs expanded from the single combined detail. Then it makes trimmed copies
     * that carry only symbol, expiry, strike, right, size and the direction adjusted for the
     * global buy/sell mode. The copies go to the combo analysis dialog.
     */
    private fun onClickAnalyse() {
        val legList = ArrayList<ContractLeg>()
        val stockLatestPrice: Double = stockLastPrice ?: 0.0
        // 自定义组合需要循环遍历所有的期权合约
        // 复杂期权需要考虑交易方向
        if (strategy?.strategyKey == "custom") {
            optionDetails.forEach { optionDetail ->
                val contractLeg = ContractLeg(
                    optionDetail.symbol,
                    optionDetail.nameCN,
                    optionDetail.region,
                    optionDetail.secType,
                    optionDetail.expiry,
                    optionDetail.strike,
                    optionDetail.right,
                )
                // The leg keeps its own direction here. Sell mode inverts it once, below, when the
                // dialog legs are built.
                contractLeg.direction = optionDetail.direction
                contractLeg.latestPrice = optionDetail.latestPrice
                contractLeg.size = optionDetail.size
                legList.add(contractLeg)
            }
        } else {
            // The complex strategies hold one combined detail. toContractLegs expands it into its
            // legs, and the flag is true only for the calendar key.
            optionDetails.getOrNull(0)
                ?.run { legList.clearAndAddAll(toContractLegs(curStrategyKey == "calendarSpread")) }
        }
        // An empty cart has nothing to analyse, so no tracking event is sent and no dialog opens.
        if (legList.isEmpty()) {
            return
        }
        TrackUtils.onActionClick("期权链", "分析策略", mapOf("strategyKey" to curStrategyKey))
        val optionContractLeg = legList.getOrNull(0) ?: return
        val legs = arrayListOf<ContractLeg>()
        // Each analysis leg is rebuilt from an IBContract, so no other leg fields reach the
        // dialog. In sell mode every direction goes through flipDirection; in buy mode it is
        // passed unchanged.
        legList.forEach { optionInfoItem ->
            val ibContract = IBContract()
            ibContract.symbol = optionInfoItem.symbol
            ibContract.expiry = optionInfoItem.expiry
            ibContract.strike = optionInfoItem.strike
            ibContract.right = optionInfoItem.right
            legs.add(ContractLeg(ibContract).also {
                it.size = optionInfoItem.size
                it.direction =
                    if (OptionChainViewModel.isBuy) optionInfoItem.direction else flipDirection(optionInfoItem.direction)
            })
        }
        hostActivity().supportFragmentManager.run {
            if (legs.size <= 1) {
                // The callback sends a tracking event with the string the dialog hands back and
                // ignores the first argument.
                IQuoteNavigations.showOptionComboAnalysisDialog(
                    this, legs, stockLatestPrice
                ) { _, s ->
                    run {
                        ContractTrackUtils.onActionClick(
                            "期权链",
                            "期权链组合盈亏分析加自选点击",
                            s,
                            hashMapOf()
                        )
                    }
                }
            } else {
                IQuoteNavigations.showOptionComboAnalysisDialog(
                    this, legs, stockLatestPrice
                ) { _, s ->
                    run {
                        ContractTrackUtils.onActionClick(
                            "期权链",
                            "期权链组合盈亏分析加自选点击",
                            s,
                            hashMapOf()
                        )
                    }
                }
            }
        }

    }

    private fun analyseFirstLeg(leg: ContractLeg): () -> Unit = { }
    private fun analyseAllLegs(leg: ContractLeg): () -> Unit = { }

    /**
     * Exact, case-sensitive match: "BUY" becomes "SELL", and any other value, including "SELL",
     * becomes "BUY".
     */
    private fun flipDirection(direction: String): String =
        if (direction == "BUY") "SELL" else "BUY"

    /**
     * Kept only for the analysis dialog; the cart's own views never read it.
     */
    fun setLastPrice(lastPrice: Double?) {
        stockLastPrice = lastPrice
    }

    fun onDeleteCartItem(action: (OptionDetail) -> Unit) {
        onDeleteCartItem = action
    }

    fun onEditQuantity(action: (complexKey: String, quantity: Int) -> Unit) {
        onEditQuantityListener = action
    }

    /**
     * Reuses the cached instance for a key, so switching back returns the same object.
     * "diagonalSpread" and any unknown key both map to the custom strategy. curStrategyKey keeps
     * the raw key, so checks on curStrategyKey see the original string while checks on
     * strategy.strategyKey see "custom". This method changes no views; callers call reset or
     * update afterwards.
     */
    fun setStrategy(key: String) {
        strategy = when (key) {
            "singleOption" -> singleStrategy ?: SingleStrategy().also { singleStrategy = it }
            "bullVertical" -> verticalStrategy
                ?: VerticalStrategy().also { verticalStrategy = it }
            "straddle" -> straddleStrategy
                ?: StraddleStrategy().also { straddleStrategy = it }
            "strangle" -> strangleStrategy
                ?: StrangleStrategy().also { strangleStrategy = it }
            "calendarSpread" -> calendarStrategy
                ?: CalendarStrategy().also { calendarStrategy = it }
            "diagonalSpread" -> customStrategy
                ?: CustomStrategy().also { customStrategy = it }
            else -> customStrategy ?: CustomStrategy().also { customStrategy = it }
        }
        curStrategyKey = key
    }

    /**
     * y of the ACTION_DOWN that started the current gesture; moves are measured from it.
     */
    private var firstY = 0f
    /**
     * Expanded list height for the current cart. The animators run between 0 and this value.
     */
    private var animHeight = 0
    /**
     * Built by updateCartHeight and null until a non-empty list has been sized, so drags do
     * nothing before then.
     */
    private var downAnim: ValueAnimator? = null
    private var upAnim: ValueAnimator? = null

    /**
     * Vertical drags over 100 px collapse or expand the leg list by animating its height. Example:
     * down at y=500 and a move to y=620 gives deltaY = -120, a downward drag, which collapses a
     * visible list; a move to y=380 gives +120, which expands a collapsed list. Once the drag
     * passes 100 px the event is intercepted even if no animation starts. Shorter moves go to the
     * default handling.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                firstY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val secondY = ev.y
                val deltaY = firstY - secondY
                if (abs(deltaY) > 100) {
                    val layoutParams = listCartItems.layoutParams
                    // The height tests make a downward drag act only on an open list and an upward
                    // drag act only on a closed one.
                    if (deltaY < -100 && layoutParams.height != 0) {
                        if (downAnim != null && downAnim?.isRunning == false) {
                            if (downAnim?.isRunning == true) {
                                downAnim?.end()
                            }
                            downAnim?.removeAllUpdateListeners()
                            // Old listeners are removed first so that one listener writes the
                            // height. Each frame assigns layoutParams back to the list so that it
                            // is laid out again.
                            downAnim?.addUpdateListener { valueAnimator ->
                                layoutParams.height = valueAnimator.animatedValue as Int
                                listCartItems.layoutParams = layoutParams
                            }
                            downAnim?.start()
                            // A collapse returns at once. An expansion reaches the return true
                            // below, so the result is the same.
                            return true
                        }
                    } else if (deltaY > 100 && layoutParams.height == 0) {
                        if (upAnim != null && upAnim?.isRunning == false) {
                            if (upAnim?.isRunning == true) {
                                upAnim?.end()
                            }
                            upAnim?.removeAllUpdateListeners()
                            upAnim?.addUpdateListener { valueAnimator ->
                                layoutParams.height = valueAnimator.animatedValue as Int
                                listCartItems.layoutParams = layoutParams
                            }
                            upAnim?.start()
                        }
                    }
                    return true
                }
            }
            else -> {

            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Custom carts get 40 dp per leg, so three legs give the 120 dp value; every other strategy
     * gets a fixed 80 dp. An empty list keeps the previous height and animators. When the height
     * changes, a visible list takes it directly, a collapsed list stays at 0, and both 500 ms
     * animators are rebuilt for the new range.
     */
    private fun updateCartHeight(list: List<OptionDetail>) {
        if (CollectionUtil.isEmpty(list)) {
            return
        }
        val height = when (strategy?.strategyKey) {
            "custom" -> list.size * DensityUtil.dp2px(40f)
            else -> DensityUtil.dp2px(80f)
        }
        if (height != animHeight) {
            if (listCartItems.layoutParams.height != 0) {
                listCartItems.layoutParams.height = height
            }
            animHeight = height
            downAnim = ValueAnimator.ofInt(animHeight, 0)
            downAnim?.setDuration(500)
            upAnim = ValueAnimator.ofInt(0, animHeight)
            upAnim?.setDuration(500)
        }
    }

    /**
     * First key of the last map passed to update, or "" for an empty map. switchCallPut sends it
     * with the call/put broadcast.
     */
    private var selectedKey: String? = null

    /**
     * Takes the map's values in iteration order and copies the first item's nameCN onto every
     * item. It then sizes the list and lets the current strategy rebuild the cart.
     */
    fun update(map: Map<String, OptionChainSelectedData>, resetBuySell: Boolean) {
        val items = map.map { it.value.data }
        selectedKey = if (CollectionUtil.isEmpty(map.keys)) "" else map.keys.elementAt(0)
        items.forEach { optionDetail -> optionDetail.nameCN = items.getOrNull(0)?.nameCN }
        updateCartHeight(items)
        strategy?.update(items, resetBuySell)
        // The arrow is hidden only for a custom cart with one leg or none. For custom carts,
        // tapping the name opens the combined detail only when there is more than one leg.
        when {
            (items.size <= 1 && strategy?.strategyKey == "custom") -> {
                txtName.compoundDrawable(null, null, null, null)
            }
            else -> {
                txtName.compoundDrawable(
                    right = ResourceUtil.getDrawableFromTheme(
                        context, R.attr.arrowRightIconSmall
                    )
                )
            }
        }
    }

    /**
     * Each strategy decides how the cart reacts to update and reset, and how a row's delete slot,
     * direction label and quantity editor look. CartHolder.bindData calls the three init methods
     * for every row it binds.
     */
    interface OptionChainStrategy {
        val strategyKey: String
        val cartEmptyText: String
        fun reset()

        fun update(items: List<OptionDetail>?, resetBuySell: Boolean)
        fun initCartListDeleteIcon(
            deleteLayout: FrameLayout,
            nameView: TextView,
            item: ContractLeg,
            position: Int
        )

        fun initCartListDirectionBackground(view: TextView, item: ContractLeg, position: Int)
        fun initCartQuantityView(view: QuantityView?, item: ContractLeg, position: Int)
    }

    /**
     * A single option never shows the cart: update and reset both hide the whole view, and rows
     * get a plain direction label with no click handler.
     */
    inner class SingleStrategy : OptionChainStrategy {
        override val strategyKey: String
            get() = "singleOption"
        override val cartEmptyText: String
            get() = ""

        override fun update(items: List<OptionDetail>?, resetBuySell: Boolean) {
            gone()
        }

        override fun reset() {
            gone()
        }

        override fun initCartListDeleteIcon(
            deleteLayout: FrameLayout,
            nameView: TextView,
            item: ContractLeg,
            position: Int
        ) {
        }

        override fun initCartListDirectionBackground(
            view: TextView,
            item: ContractLeg,
            position: Int
        ) {
            view.run {
                background = null
                setOnClickListener(null)
            }
        }

        override fun initCartQuantityView(view: QuantityView?, item: ContractLeg, position: Int) {

        }
    }

    /**
     * Shared base for strategies built from one combined OptionDetail whose legs become the rows.
     * Subclasses only decide how the title's call/put label is shown.
     */
    abstract inner class ComplexOptionStrategy : OptionChainStrategy {
        override val cartEmptyText: String
            get() = ResourceUtil.getString(com.quaroza.service.quote.R.string.mobile_comm_common_add_strategy_tip)

        /**
         * Unlike the custom reset, this also empties optionDetails. It leaves the whole view
         * visible with only the empty hint, and stops polling.
         */
        override fun reset() {
            cartAdapter.clear()
            optionDetails.clear()
            ViewUtil.hideViews(layoutTitle, listCartItems, layoutAskBid)
            txtEmpty.text = cartEmptyText
            ViewUtil.showViews(txtEmpty, this@OptionChainCart)
            stopTimer()
        }

        /**
         * Only the first item is used; the combined detail already contains all the legs.
         */
        override fun update(items: List<OptionDetail>?, resetBuySell: Boolean) {
            if (items.isNullOrEmpty()) {
                reset()
            } else {
                addCartItem(items[0], resetBuySell)
            }
        }

        /**
         * The adapter is filled before updateCallPutView runs, because the vertical and calendar
         * versions show their labels only when the adapter has data.
         */
        private fun addCartItem(item: OptionDetail, resetBuySell: Boolean) {
            cartAdapter.addAll(
                item.toContractLegs(strategyKey == "calendarSpread"),
                true
            )
            optionDetails.clear()
            optionDetails.add(item)
            txtName.text = item.optionName
            // In sell mode the directions are flipped only around the navigation call. The second
            // flip puts the stored item back to its own directions for later taps and analysis.
            txtName.setOnClickListener {
                item.flipDirections()
                IQuoteNavigations.startComplexOptionDetail(context, item, false, null)
                item.flipDirections()
                TrackUtils.onActionClick(
                    "期权链",
                    "期权链跳转组合期权详情页",
                    mapOf("symbol_name" to item.symbol, "symbol_type" to "MLEG")
                )
            }
            txtName.setTextSize(14f)
            updateCallPutView(item)
            updateBuySellView()
        }

        abstract fun updateCallPutView(item: OptionDetail)

        /**
         * Acts only in sell mode, and replaces complexDirections with a list holding just the
         * first two legs' flipped directions.
         */
        private fun OptionDetail.flipDirections() {
            if (!OptionChainViewModel.isBuy) {
                complexDirections = listOf(
                    flipDirection(getComplexDirectionFromPosition(0)),
                    flipDirection(getComplexDirectionFromPosition(1))
                )
            }
        }

        /**
         * Lowercase variant used inside this class: "buy" becomes "sell" and anything else becomes
         * "buy".
         */
        private fun flipDirection(direction: String): String =
            if (direction == "buy") "sell" else "buy"

        /**
         * Combined legs cannot be removed one at a time, so the delete slot is hidden and the name
         * is indented 15 dp in its place.
         */
        override fun initCartListDeleteIcon(
            deleteLayout: FrameLayout,
            nameView: TextView,
            item: ContractLeg,
            position: Int
        ) {
            deleteLayout.gone()
            deleteLayout.setOnClickListener(null)
            nameView.updateLayoutParams<LinearLayout.LayoutParams> {
                marginStart = DensityUtil.dp2px(15f)
            }
        }

        override fun initCartListDirectionBackground(
            view: TextView,
            item: ContractLeg,
            position: Int
        ) {
            view.run {
                background = null
                setOnClickListener(null)
                setTextColor(
                    ResourceUtil.getColorFromTheme(
                        context, android.R.attr.textColorSecondary
                    )
                )
            }
        }

        /**
         * The label and colour follow the global buy/sell mode, not the legs' own directions.
         */
        private fun updateBuySellView() {
            txtBuySell.text = OptionChainViewModel.getDirectionText(OptionChainViewModel.isBuy)
            txtBuySell.setTextColor(ColorConfigs.getColor(OptionChainViewModel.isBuy))
            txtBuySell.visible()
        }

        override fun initCartQuantityView(view: QuantityView?, item: ContractLeg, position: Int) {
            view?.gone()
        }
    }

    /**
     * Shows the title views and the call/put label only when the adapter has rows. The colour
     * picks the call side when the first right equals "call", ignoring case.
     */
    inner class VerticalStrategy : ComplexOptionStrategy() {
        override val strategyKey: String
            get() = "bullVertical"

        override fun updateCallPutView(item: OptionDetail) {
            cartAdapter.data?.takeIf { it.isNotEmpty() }?.run {
                ViewUtil.showViews(layoutTitle, txtCallPut, txtBuySell, listCartItems)
                txtCallPut.text =
                    OptionChainViewModel.capitalizeFirstLetter(item.complexRights[0])
                txtCallPut.setTextColor(ColorConfigs.getColor(item.complexRights[0].equals("call", true)))
                txtEmpty.gone()
            }
        }
    }

    /**
     * The containers are shown even when the adapter is empty; only the call/put text and colour
     * wait for rows.
     */
    inner class CalendarStrategy : ComplexOptionStrategy() {
        override val strategyKey: String
            get() = "calendarSpread"

        override fun updateCallPutView(item: OptionDetail) {
            ViewUtil.showViews(txtCallPut, layoutTitle, listCartItems)
            ViewUtil.hideViews(txtEmpty)
            cartAdapter.data?.takeIf { it.isNotEmpty() }?.run {
                txtCallPut.text =
                    OptionChainViewModel.capitalizeFirstLetter(item.complexRights[0])
                txtCallPut.setTextColor(ColorConfigs.getColor(item.complexRights[0].equals("call", true)))
            }
        }
    }

    /**
     * Straddle rows mix calls and puts, so there is no single call/put label to show.
     */
    inner class StraddleStrategy : ComplexOptionStrategy() {
        override val strategyKey: String
            get() = "straddle"

        override fun updateCallPutView(item: OptionDetail) {
            ViewUtil.showViews(layoutTitle, listCartItems)
            ViewUtil.hideViews(txtCallPut, txtEmpty)
        }
    }

    /**
     * Strangle rows mix calls and puts too, so the call/put label stays hidden.
     */
    inner class StrangleStrategy : ComplexOptionStrategy() {
        override val strategyKey: String
            get() = "strangle"

        override fun updateCallPutView(item: OptionDetail) {
            ViewUtil.showViews(layoutTitle, listCartItems)
            ViewUtil.hideViews(txtCallPut, txtEmpty)
        }
    }

    /**
     * Each selected OptionDetail becomes its own row. Rows can be deleted, can have their
     * direction toggled and their size edited, and the cart polls a combined bid/ask quote while
     * it has legs.
     */
    inner class CustomStrategy : OptionChainStrategy {
        override val strategyKey: String
            get() = "custom"

        override val cartEmptyText: String
            get() = ResourceUtil.getString(com.quaroza.service.quote.R.string.mobile_comm_common_add_leg_tip)

        /**
         * Keeps the view visible with the custom title and the empty hint. optionDetails is not
         * cleared here; the next non-empty update clears it.
         */
        override fun reset() {
            cartAdapter.clear()
            txtName.text = ResourceUtil.getString(R.string.mobile_comm_common_custom)
            ViewUtil.hideViews(
                layoutTitle,
                txtCallPut,
                txtBuySell,
                listCartItems,
                layoutAskBid
            )
            txtEmpty.text = cartEmptyText
            ViewUtil.showViews(txtEmpty)
            this@OptionChainCart.visible()
            stopTimer()
        }

        /**
         * The adapter and optionDetails are rebuilt in the same loop, so row i matches
         * optionDetails[i]. initTimer ignores repeat calls, so updating again does not stack
         * timers. The title shows the row count, for example " (3)" for three legs, or " (0)"
         * after a reset.
         */
        override fun update(items: List<OptionDetail>?, resetBuySell: Boolean) {
            if (items.isNullOrEmpty()) {
                reset()
            } else {
                cartAdapter.clear()
                optionDetails.clear()
                items.forEach { optionDetail ->
                    addCartItem(optionDetail)
                }
                ViewUtil.showViews(layoutTitle, listCartItems)
                ViewUtil.hideViews(txtCallPut, txtBuySell, txtEmpty)
                requestOptionAskBid()
                initTimer()
            }
            txtName.setTextSize(16f)
            txtName.text =
                ResourceUtil.getString(R.string.mobile_comm_common_custom) + " (${cartAdapter.size()})"
            // The listener captures this call's items, so a tap opens the legs from the latest
            // update, and only when there are at least two.
            txtName.setOnClickListener {
                if ((items?.size ?: 0) > 1) {
                    IQuoteNavigations.startComplexOptionDetail(
                        context, transferOptionDetail(items!!), false, null
                    )
                    TrackUtils.onActionClick(
                        "期权链",
                        "期权链跳转组合期权详情页",
                        mapOf("symbol_name" to items[0].symbol, "symbol_type" to "MLEG")
                    )
                }
            }
        }

        /**
         * Copies symbol, contract fields, direction, price and size into the row's leg. The detail
         * and the leg are appended together so their positions stay paired.
         */
        private fun addCartItem(item: OptionDetail) {
            val contractLeg = ContractLeg(
                item.symbol,
                item.nameCN,
                item.region,
                item.secType,
                item.expiry,
                item.strike,
                item.right,
            )
            contractLeg.run {
                direction = item.direction
                latestPrice = item.latestPrice
                size = item.size
            }
            optionDetails.add(item)
            cartAdapter.add(contractLeg)
        }

        /**
         * Merges the legs into one OptionDetail with per-leg lists in list order, taking symbol
         * and region from the first leg. Sizes are divided by the GCD of the sizes in
         * optionDetails; for example, sizes 2 and 6 give a GCD of 2 and ratios 1 and 3.
         */
        private fun transferOptionDetail(list: List<OptionDetail>): OptionDetail {
            val optionDetail = OptionDetail()
            optionDetail.run {
                symbol = list[0].symbol
                region = list[0].region
                expiryList = list.map { it.expiry }
                complexStrike = list.map { it.strike }
                complexOptRight = list.map { OptRight.toString(it.right).lowercase() }
                complexDirections = list.map { it.direction }
                val gcd = MathUtils.getGCD(optionDetails.map { it.size })
                sizes = list.map { it.size / gcd }
            }
            return optionDetail
        }

        override fun initCartListDeleteIcon(
            deleteLayout: FrameLayout,
            nameView: TextView,
            item: ContractLeg,
            position: Int
        ) {
            deleteLayout.visible()
            // The position is captured when the row is bound, and the listener passes the detail
            // at that index.
            deleteLayout.setOnClickListener { onDeleteCartItem?.invoke(optionDetails[position]) }
            nameView.updateLayoutParams<LinearLayout.LayoutParams> {
                marginStart = 0
            }
        }

        override fun initCartListDirectionBackground(
            view: TextView,
            item: ContractLeg,
            position: Int
        ) {
            // A tap flips both the row's leg and the detail at the same position, then relabels
            // and recolours from the leg's new direction. It then asks for a fresh quote and
            // broadcasts the leg as JSON with the buy/sell switch event.
            view.run {
                setBackgroundResource(ResourceUtil.getResIdByAttr(context, R.attr.bgOptionChainCartButton))
                setTextColor(ColorConfigs.getColor(item.direction.equals("buy", true)))
                setOnClickListener {
                    val contractLeg = cartAdapter.get(position)
                    contractLeg?.switchDirection()
                    optionDetails.getOrNull(position)?.switchDirection()
                    view.text = ResourceUtil.getString(
                        if (contractLeg.direction.equals(
                                "buy",
                                true
                            )
                        ) R.string.mobile_comm_common_buy else R.string.mobile_comm_common_sell
                    )
                    view.setTextColor(
                        ColorConfigs.getColor(
                            contractLeg.direction.equals(
                                "buy",
                                true
                            )
                        )
                    )
                    requestOptionAskBid()
                    BroadcastUtil.sendBroadcast(
                        IntentUtil.makeIntent(Event.OPTION_CHAIN_SWITCH_BUYSELL, true, contractLeg.toJson())
                    )
                }
            }
        }

        override fun initCartQuantityView(view: QuantityView?, item: ContractLeg, position: Int) {
            // Shows the leg's current size. An edit writes the new size to both the leg and the
            // paired detail, then requests a quote for the new sizes and reports the detail's
            // complex key with the quantity.
            view?.quantity = item.size
            view?.visible()
            view?.onEditQuantity { quantity: Int ->
                item.size = quantity
                optionDetails[position].size = quantity
                requestOptionAskBid()
                onEditQuantityListener?.invoke(
                    optionDetails[position].getComplexKey(),
                    quantity
                )
            }
        }
    }

    fun initTimer() {
        // The guard keeps a single timer alive. The first poll runs after 3 s, then every 3 s. The
        // Timer ticks on its own background thread and posts each request to the main thread.
        if (timer != null) return
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                post { requestOptionAskBid() }
            }
        }, 3000, 3000)
    }

    /**
     * Non-null only while polling. stopTimer cancels it and sets it back to null so initTimer can
     * start a new one.
     */
    private var timer: Timer? = null

    inner class CartHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val layoutDelete: FrameLayout = itemView.findViewById(R.id.layout_delete)
        private val txtName: TextView = itemView.findViewById(R.id.txt_name)
        private val txtCallPut: TextView = itemView.findViewById(R.id.txt_call_put)
        private val txtBuySell: TextView = itemView.findViewById(R.id.txt_buy_sell)
        private val viewQuantity: QuantityView = itemView.findViewById(R.id.view_quantity)
        /**
         * Called for every row the adapter binds. The strategy hooks run in a fixed order, and the
         * direction text is set before initCartListDirectionBackground so the strategy only
         * restyles a label that is already filled in.
         */
        fun bindData(item: ContractLeg, position: Int) {
            strategy?.initCartListDeleteIcon(
                deleteLayout = layoutDelete,
                nameView = txtName,
                item = item,
                position = position
            )
            // Reformats an expiry from yyyyMMdd to yyMMdd, dropping the century digits for the
            // short row name.
            val expiryDate = TimeUtil.fromString(item.expiry, "yyyyMMdd")
            val stringDate = TimeUtil.toString(expiryDate, "yyMMdd")
            /*期权名称（合约代码 + 到期时间 + 执行价 + C / P）*/
            txtName.text =
                "${item.symbol} $stringDate ${item.strike}${item.right.toSimpleString()}"
            txtCallPut.text = item.right?.run {
                OptionChainViewModel.capitalizeFirstLetter("$this")
            }
            // Custom rows show each leg's own direction. For other strategies, in buy mode a leg
            // reads as buy when its direction is "buy", and in sell mode when its direction is
            // "sell". So switching the global mode inverts every label: a "sell" leg shows the buy
            // text in sell mode.
            val isBuy = if (strategy?.strategyKey == "custom") {
                item.direction.equals("buy", true)
            } else {
                if (OptionChainViewModel.isBuy) item.direction.equals(
                    "buy",
                    true
                ) else item.direction.equals("sell", true)
            }
            txtBuySell.text = OptionChainViewModel.getDirectionText(isBuy)
            strategy?.initCartListDirectionBackground(
                view = txtBuySell,
                item = item,
                position = position
            )
            strategy?.initCartQuantityView(viewQuantity, item, position)
            // Tapping a row opens that single option's detail page with the region fixed to US,
            // and stores the leg's expiry as the option chain date.
            itemView.setOnClickListener {
                val ibContract = IBContract(
                    item.symbol,
                    item.nameCN
                ).apply {
                    localSymbol = item.symbol
                    symbol = item.symbol
                    secType = item.secType
                    strike = item.strike
                    expiry = item.expiry.toString()
                    region = Region.US
                    right = item.right
                    latestPrice = item.latestPrice
                }
                IQuoteNavigations.startOptionDetail(context, ibContract, false)
                KernelPrefs.setOptionChainDate(item.expiry.toString())
            }
        }
    }

    /**
     * Each row binds the ContractLeg at its position together with that position, which the
     * strategy hooks use to reach optionDetails.
     */
    inner class CartAdapter : RecyclerArrayAdapter<ContractLeg, CartHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartHolder =
            CartHolder(
                itemView = LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_option_chain_cart, parent, false
                )
            )

        override fun onBindViewHolder(holder: CartHolder, position: Int) {
            holder.bindData(data[position], position)
        }
    }

    /**
     * Flips the global mode, then rebinds every row so that the direction labels of non-custom
     * rows are worked out again. Listeners are told by broadcast.
     */
    private fun switchBuySell() {
        OptionChainViewModel.isBuy = !OptionChainViewModel.isBuy
        txtBuySell.text = OptionChainViewModel.getDirectionText(OptionChainViewModel.isBuy)
        txtBuySell.setTextColor(ColorConfigs.getColor(OptionChainViewModel.isBuy))
        cartAdapter.notifyDataSetChanged()
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.OPTION_CHAIN_SWITCH_BUYSELL))
    }

    /**
     * Changes no state itself. It refreshes the buy/sell label and broadcasts the call/put switch
     * with the first selected key, so a listener can swap the legs and call update.
     */
    private fun switchCallPut() {
        txtBuySell.text = OptionChainViewModel.getDirectionText(OptionChainViewModel.isBuy)
        txtBuySell.setTextColor(ColorConfigs.getColor(OptionChainViewModel.isBuy))
        BroadcastUtil.sendBroadcast(
            IntentUtil.makeIntent(Event.OPTION_CHAIN_SWITCH_CALLPUT).apply {
                putExtra("key", selectedKey)
            }
        )
    }

    /**
     * Sends every row in adapter order with its current direction, expiry, right, size, strike and
     * symbol, and the result is delivered through the host activity. The response is used only
     * when there is no error and the adapter still has rows by then, so a reply that arrives after
     * a reset does not show the quote again.
     */
    fun requestOptionAskBid() {
        val items =
            cartAdapter.data.map {
                OptionAskBidRequestItem(
                    it.direction, it.expiryLong, it.right.toString(), it.size, it.strike, it.symbol
                )
            }
        val requestBody = OptionAskBidRequestBody(options = items)
        OptionModel2.getOptionComplexAskBid(requestBody)
            .scheduleUIResumed(hostActivity())
            .whenComplete { response, e ->
                if (e == null) {
                    if (!cartAdapter.data.isNullOrEmpty()) {
                        layoutAskBid.visible()
                        OptionChainViewModel.shimmer(
                            txtBidPrice,
                            txtBidSize,
                            response.data.bidPrice,
                            response.data.bidSize.toInt(),
                            response.data.preClose
                        )
                        OptionChainViewModel.shimmer(
                            txtAskPrice,
                            txtAskSize,
                            response.data.askPrice,
                            response.data.askSize.toInt(),
                            response.data.preClose
                        )
                    }
                }
            }
    }

    /**
     * Safe to call again; with no timer it only sets null again.
     */
    fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Delegates to the current strategy. The strategy decides whether the view is hidden, as for a
     * single option, or shows the empty hint.
     */
    fun reset() {
        strategy?.reset()
    }

    /**
     * Drops the cached strategies so that the next setStrategy builds new ones. strategy keeps
     * pointing at the old instance until then.
     */
    fun clear() {
        singleStrategy = null
        verticalStrategy = null
        straddleStrategy = null
        strangleStrategy = null
        calendarStrategy = null
        customStrategy = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The receiver is registered on each attach. onDetachedFromWindow is where it is
        // unregistered.
        BroadcastUtil.registerReceiver(Event.OPTION_CHAIN_SWITCH_STRATEGY, receiver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Polling stops together with the receiver, so no quote requests are posted after the view
        // leaves the window.
        BroadcastUtil.unregisterReceiver(receiver)
        stopTimer()
    }
}
