/*
 * Shows the holding and the active or today's orders for one contract on a detail page, inside a
 * block that can be expanded or collapsed, with the expanded state stored in TradePrefs. The host
 * sets contract, activity and market data, and onResume asks ElmeRioModel to load holdings and
 * orders. Results arrive as broadcasts registered in registerEvent through ViewBroadCastHelper,
 * and they feed onPositionUpdate and onOrderUpdate. Both paths end in updateTradePanelVisibility,
 * which shows the whole view only for a deposit account that has an order or a position. The
 * adapter reads isLite and hasPosition through lambdas, so it always sees their current values.
 */
package base.stock.trade.ui.widget

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.data.contract.SecType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.option.OptionMVPSymbolResponse
import base.stock.tiger.trade.model.OptionMvpModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.orDefault
import base.stock.tools.orFalse
import base.stock.tools.setImageAttr
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.SafeBroadcastReceiver
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.tools.view.compoundDrawable
import base.stock.trade.ui.R
import base.stock.trade.ui.order.StockDetailOrdersAdapter

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageBottomSheet
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.interfaces.AbStockDetailPositionAndOrderView
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.dialogs.DrawerDialog

/**
 * 标的详情的持仓与订单
 */
class StockDetailPositionAndOrderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbStockDetailPositionAndOrderView(context, attrs, defStyleAttr), ViewBroadCastHelper.OnRegisterEvent,
    SafeBroadcastReceiver.DataReceiverView, ViewBroadCastHelper.ActivityStateListener, View.OnClickListener {

    /**
     * Market passed on to the order adapter. Assigning null changes neither the field nor the
     * adapter.
     */
    override var stockMarket: StockMarket? = null
        set(value) {
            value?.let {
                field = value
                adapter.update(value)
            }
        }

    /**
     * Passes the activity to the lite position layout and to the adapter. The adapter call asserts
     * non-null, so only a non-null activity may be assigned.
     */
    override var activity: FragmentActivity? = null
        set(value) {
            field = value
            positionLayoutLite.currentActivity = activity
            adapter.setActivity(activity!!)
        }

    /**
     * Every assignment redraws the title's notice icon, because shouldShowNotice depends on the
     * contract's market and type.
     */
    override var contract: IBContract? = null
        set(value) {
            field = value
            updateTitle()
        }

    /**
     * 获取标的详情页面activity的方法
     *
     */
    private var getStockDetailActivity: (() -> Activity?)? = null

    /**
     * The supplied callable is preferred over the activity unwrapped from the context when
     * initParentNeedScrollToMe reads the source-page extra.
     */
    override fun setGetStockDetailActivity(callable: () -> Activity) {
        getStockDetailActivity = callable
    }

    //判断是否显示精简版布局
    internal var isLite: Boolean = false
        set(value) {
            // Only a real change runs updateUILiteOrPro, so repeated setDefaultData calls with the
            // same flag leave visibility alone.
            if (field != value) {
                field = value
                updateUILiteOrPro()
            }
        }

    /**
     * These view lookups are lazy and depend on the layout inflated in init, so none of them may
     * be read before inflation.
     */
    private val positionLayoutLite: StockDetailPositionViewLite by lazy {
        findViewById(R.id.stock_detail_position_layout_lite)
    }
    private val ordersLayout: RecyclerView by lazy {
        findViewById(R.id.stock_detail_order_layout)
    }
    private val content: View by lazy {
        findViewById(R.id.content)
    }

    private val moreOrderLayout: FrameLayout by lazy {
        findViewById(R.id.stock_detail_order_more_layout)
    }

    private val moreOrderLabel: TextView by lazy {
        findViewById(R.id.stock_detail_order_more_trigger)
    }

    private val collapseLayout: View by lazy {
        findViewById(R.id.position_order_collapse_layout)
    }

    private val positionOrderTitle: TextView by lazy {
        findViewById(R.id.position_order_title)
    }

    private val collapseArrow: ImageView by lazy {
        findViewById(R.id.position_order_collapse_arrow)
    }

    private val viewMore: View by lazy {
        findViewById(R.id.view_more)
    }

    /**
     * Created on first use with lambdas, so the adapter reads the live isLite and hasPosition each
     * time rather than values captured at creation.
     */
    internal val adapter: StockDetailOrdersAdapter by lazy {
        StockDetailOrdersAdapter(context, { isLite }, { hasPosition })
    }

    /**
     * Listeners are attached on first access. Tapping the banner opens the option page for the
     * contract's symbol and logs a click. Its close button stores the closed flag in TradePrefs
     * and hides the banner view, the receiver of apply.
     */
    private val layoutOptionMvpEntry: View by lazy {
        findViewById<View>(R.id.layout_option_mvp_entry).apply {
            setOnClickListener {
                ITradeNavigations.startOptionMVPPage(it.context, contract?.symbol)
                TrackUtils.onAppBehavior(AppBehaviorPropes("交易", "期权", "optionMVP_banner_click"))
            }
            findViewById<View>(R.id.opt_mvp_entry_close).setOnClickListener {
                TradePrefs.setOptionMVPEntryClosed(true)
                gone(this)
            }
        }
    }

    /**
     * Built during construction with this view passed for both parameters. registerEvent and
     * registerLifeCycle forward to it, and updateOptionMVP reads its lifecycle.
     */
    private val viewBroadCastHelper = ViewBroadCastHelper(this, this)

    init {
        // Inflation must come first, because every lazy view lookup used below depends on it.
        inflate(context, R.layout.widget_stock_detail_position_and_orders, this)
        collapseLayout.setOnClickListener(this)
        positionOrderTitle.setOnClickListener(this)
        moreOrderLayout.setOnClickListener(this)
        // The view-all button is shown only for omnibus or virtual trading accounts, or when
        // isTradeUp is set.
        visibleOrGone(viewMore, KernelService.getTradeService().isUsingOmnibus || KernelService.getTradeService().isUsingVirtual
                || KernelService.getAndroidService().isTradeUp)
        viewMore.setOnClickListener {
            contract?.let {
                // Futures map to FUT, digital currency to DIGI and anything else to SEC, the same
                // mapping loadOrders uses.
                val type = if (it.isFuture.orDefault(false)) {
                    SegType.FUT
                } else {
                    if (it.isDigiccy.orDefault(false)) {
                        SegType.DIGI
                    } else {
                        SegType.SEC
                    }
                }
                // Builds the label passed to the all-orders page. An option gives "symbol right",
                // and a multi-leg contract gives "symbol strategy", with an empty strategy if
                // setStrategy never supplied one. Any other contract gives null.
                val orderAccount = if (it.isOption) {
                    "${it.symbol} ${it.right}"
                } else if (it.isMLEG) {
                    "${it.symbol} ${strategyName.orEmpty()}"
                } else {
                    null
                }
                IOrderNavigations.startAllOrders(context, type, it, orderAccount, false)
                TrackUtils.onActionClick("个股详情页", "查看所有订单")
            }
        }
        // The list is wired to the adapter before any data arrives, so later adapter updates
        // render at once.
        ordersLayout.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        ordersLayout.adapter = adapter
        // Sets the initial state: content visibility from the stored preference, an arrow that
        // matches it, the scroll-request flag from the launching page, and lite layout visibility.
        refreshCollapsePositionLayoutOrExpand()
        updateArrow()
        initParentNeedScrollToMe()
        updateUILiteOrPro()
    }

    /**
     * Places the notice icon at the end of the title when shouldShowNotice holds, and clears that
     * slot otherwise.
     */
    private fun updateTitle() {
        positionOrderTitle.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            if (shouldShowNotice()) ResourceUtil.getDrawableFromAttr(positionOrderTitle, R.attr.abNoticeIcon) else null,
            null
        )
    }

    /**
     * Toggles only the lite position layout: visible when isLite is true, gone otherwise.
     */
    private fun updateUILiteOrPro() {
        visibleOrGone(positionLayoutLite, isLite)
    }

    /**
     * The stored strategy is read only when the view-all button builds a label for a multi-leg
     * contract.
     */
    override fun setStrategy(strategy: String?) {
        strategyName = strategy
    }

    override fun onPause() {
    }

    private var strategyName: String? = null

    /**
     * 恢复到默认状态
     */
    override fun setDefaultData(isLite: Boolean) {
        // Resets in order: the contract first, then the lite flag (visibility changes only if the
        // flag changed), then market and contract info, the adapter rows, the scroll flag, the
        // more-orders label, and finally the lite position view with no holding.
        contract = null
        this.isLite = isLite
        stockMarket = null
        this.contractInfo = null
        adapter.clearData()
        initParentNeedScrollToMe()
        updateMoreOrderArrow()
        positionLayoutLite.update(null)
    }

    /**
     * True only for a US stock on an omnibus account while isTradeUp is off. A null contract gives
     * false through orFalse.
     */
    private fun shouldShowNotice(): Boolean {
        return !(KernelService.getAndroidService().isTradeUp)
                && contract?.isUs.orFalse()
                && contract?.isStock.orFalse()
                && TigerAccountModel.isUsingOmnibus()

    }

    /**
     * Every assignment, including null, is forwarded to the adapter.
     */
    override var contractInfo: ContractInfo? = null
        set(value) {
            field = value
            adapter.update(value)
        }

    /**
     * Unwraps a font-scale or theme wrapper to reach the underlying context. If that context is
     * not an Activity, the flag keeps its current value.
     */
    private fun initParentNeedScrollToMe() {
        val activity = context.run {
            when (this) {
                is FontScaleContext -> originalContext
                is TigerThemeContext -> originalContext
                else -> this
            }
        }
        (activity as? Activity)?.let {
            // The host-supplied activity wins when present. The flag becomes true only when the
            // source-page extra equals the scroll marker.
            val activity = getStockDetailActivity?.invoke() ?: it
            this.parentNeedScrollToMe =
                TrackPageUtils.getSourcePageExtra(activity) == "scroll_to_position_orders"
        }
    }

    /**
     * An index contract hides the whole view. For any other contract, the adapter gets the current
     * contract before the load starts.
     */
    override fun onResume() {
        if (contract?.isIndex.orFalse()) {
            gone(this)
        } else {
            adapter.contract = contract
            loadHoldingsAndOrders()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.position_order_collapse_layout -> {
                // Flips the stored expand flag before applying it. updateArrow must run after the
                // refresh because it reads the content view's new visibility.
                TradePrefs.setStockDetailHoldingAndOrdersModuleExpand(!TradePrefs.isStockDetailHoldingAndOrdersModuleExpand())
                refreshCollapsePositionLayoutOrExpand()
                updateArrow()
            }

            R.id.position_order_title -> {
                // The explanation dialog opens only while the notice icon is shown. It needs a
                // live activity, so a null or finishing activity makes the tap do nothing.
                if (shouldShowNotice()) {
                    val activity = activity ?: return
                    if (activity.isFinishing) {
                        return
                    }
                    DrawerDialog.Builder(activity)
                        .setContent(ResourceUtil.getString(R.string.mobile_comm_common_nbbo_position_pnl))
                        .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_learn_nbbo)) { _, _ ->
                            Navigations.startInnerBrowser(activity, WebApi.URL_QUOTE_LEVEL + "/docs/us-handicap-price")
                        }
                        .setNegativeButton(ResourceUtil.getString(R.string.mobile_comm_common_close), null)
                        .show()
                }
            }

            R.id.stock_detail_order_more_layout -> {
                // The tap toggles only when expanding changes the row count. For example, if the
                // count is 2 both collapsed and expanded, there is nothing extra to reveal and the
                // tap is ignored.
                if (adapter.getItemCountByShowMore(true) != adapter.getItemCountByShowMore(false)) {
                    adapter.toggleShowMore()
                    updateMoreOrderArrow()
                    TrackUtils.onAppBehavior("标的详情页", "更多订单")
                }
            }
        }
    }

    /**
     * Follows adapter.showMore: expanded shows the show-less text with an up arrow, collapsed
     * shows the view-more text with a down arrow.
     */
    private fun updateMoreOrderArrow() {
        moreOrderLabel.text =
            ResourceUtil.getString(if (adapter.showMore) R.string.common_show_less else R.string.common_view_more)
        moreOrderLabel.compoundDrawable(
            0,
            0, ResourceUtil.getDrawableResId(
                context,
                if (adapter.showMore) R.attr.arrowUpIcon
                else R.attr.arrowDownIcon
            ), 0
        )
    }

    /**
     * Reflects the content view's actual visibility, so call it after
     * refreshCollapsePositionLayoutOrExpand.
     */
    private fun updateArrow() {
        collapseArrow.setImageAttr(
            if (content.isVisible()) R.attr.arrowUpIcon
            else R.attr.arrowDownIcon
        )

    }

    /**
     * The stored preference alone decides whether the content is expanded.
     */
    private fun refreshCollapsePositionLayoutOrExpand() {
        if (TradePrefs.isStockDetailHoldingAndOrdersModuleExpand()) {
            visible(content)
        } else {
            gone(content)
        }
    }

    /**
     * Data can be requested only once a contract is set.
     */
    override fun isDataProviderReady(): Boolean {
        return contract != null
    }

    /**
     * Time of this view's first holdings request. It is set only while still null, and
     * onPositionUpdate uses it to drop older single-contract responses.
     */
    private var lastLoadHoldingsFirstTime: Long? = null

    private fun loadHoldings() {
        if (!enableStockDetailPositionAndOrderView()) {
            return
        }
        if (lastLoadHoldingsFirstTime == null) {
            lastLoadHoldingsFirstTime = System.currentTimeMillis()
        }
        // A multi-leg contract loads combo-related holdings, and any other contract loads its
        // individual holding. The POSITION_COMBO_CORRELATE and POSITION_UPDATE receivers each
        // accept only the matching contract kind.
        if (contract?.isMLEG.orFalse()) {
            ElmeRioModel.loadComboCorrelatelHolding((contract))
        } else {
            ElmeRioModel.loadIndividualHolding(contract)
        }
    }

    /**
     * In lite mode without an Fd/Nd account, today's orders are requested under
     * STOCK_DETAIL_TODAY_ORDERS. Otherwise active orders are loaded, and the ORDER_UPDATE receiver
     * accepts exactly this second case.
     */
    fun loadOrders() {
        if (isLite && !KernelService.getTradeService().isUsingFdOrNd) {
            val segTpe = if (contract?.isFuture.orDefault(false)) {
                SegType.FUT
            } else {
                if (contract?.isDigiccy.orDefault(false)) {
                    SegType.DIGI
                } else {
                    SegType.SEC
                }
            }
            // secType is passed only when the contract is a Contract, and is null otherwise.
            ElmeRioModel.loadOrderToday(Event.STOCK_DETAIL_TODAY_ORDERS, segTpe, (contract as? Contract?)?.secType, contract)
        } else {
            ElmeRioModel.loadIndividualOrders(contract)
        }
    }


    /**
     * Gate checked by loadHoldings, loadHoldingsAndOrders, updateTradePanelVisibility and most
     * receivers. The feature must not be switched off and a contract must be set. The contract
     * must not be an index, a plate, a bond yield, or a multi-leg contract on a virtual account.
     */
    internal fun enableStockDetailPositionAndOrderView(): Boolean {
        return !FeaturesConfigModel.isFalse("DetailPositionAndOrderView")
                && contract != null
                && (contract?.isIndex.orFalse().not())
                && (contract?.secType != SecType.PLATE)
                && !(contract?.isMLEG.orFalse() && KernelService.getTradeService().isUsingVirtual)
                && (contract?.isBondYield() == false)
    }

    /**
     * On success, clears the modifying highlight, toasts the message and reloads orders. A failed
     * intent is ignored here.
     */
    fun onCancelOrderComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            adapter.clearModifyingStyle()
            Toasts.showLong(IntentUtil.extractMsg(intent))
            loadOrders()
        }
    }

    /**
     * Only an order whose key matches this contract's trade key triggers a visibility check. The
     * adapter rows are not changed here.
     */
    fun onMqttOrderUpdate(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            val data = Order.fromJson(IntentUtil.extractMsg(intent))
            if (data != null && data.equalsKey(contract!!.tradeKey)) {
                updateTradePanelVisibility()
            }
        }
    }

    /**
     * Set from the launching page and consumed once by checkParentScrollToMe.
     */
    private var parentNeedScrollToMe = false

    /**
     * Clears the flag so the scroll happens at most once. After 200 ms it walks up to the first
     * NestedScrollView or ScrollView, broadcasts SCROLL_TO_TOP, and 300 ms later scrolls that
     * container to y = top. Each delayed step rechecks attachment, because the view may be
     * detached in between.
     */
    private fun checkParentScrollToMe() {
        if (this.isVisible() && parentNeedScrollToMe) {
            parentNeedScrollToMe = false
            postDelayed({
                if (isAttachedToWindow) {
                    var parent = parent
                    while (parent != null) {
                        if (parent is NestedScrollView) {
                            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.SCROLL_TO_TOP))
                            parent.postDelayed({
                                if (isAttachedToWindow && parent is NestedScrollView) {
                                    (parent as NestedScrollView).scrollTo(0, top)
                                }
                            }, 300)
                            break
                        } else if (parent is ScrollView) {
                            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.SCROLL_TO_TOP))
                            parent.postDelayed({
                                if (isAttachedToWindow && parent is ScrollView) {
                                    (parent as ScrollView).scrollTo(0, top)
                                }
                            }, 300)
                            break
                        } else {
                            parent = parent.parent
                        }
                    }
                }
            }, 200)
        }
    }

    /**
     * For a disabled contract, hiding is posted to the app handler and the method returns before
     * any footer or scroll work.
     */
    private fun updateTradePanelVisibility() {
        if (!enableStockDetailPositionAndOrderView()) {
            KernelService.getAndroidService().appHandler.post {
                ViewUtil.setVisibleOrGone(this, false)
            }
            return
        }
        // Lite mode counts the adapter's rows. Full mode asks ElmeRioDataModel for active orders
        // under the trade key, treating null as none.
        val opened = TigerAccountModel.isDeposit()
        val hasOrder = if (isLite) {
            adapter.itemTotalCount > 0
        } else {
            ElmeRioDataModel.getActiveOrders(contract!!.tradeKey)?.isNotEmpty().orFalse()
        }
        // The panel shows only when opened and (an order or a position exists). For example, a
        // deposit account with no orders but a position stays visible. This change is posted,
        // while the footer updates below apply immediately.
        KernelService.getAndroidService().appHandler.post {
            ViewUtil.setVisibleOrGone(this, opened && (hasOrder || hasPosition))
        }
        // The footer stays for any orders or for a non-Fd/Nd account. Its label shows only when
        // expanding would add rows.
        visibleOrGone(moreOrderLayout, hasOrder || !KernelService.getTradeService().isUsingFdOrNd())
        visibleOrGone(moreOrderLabel, adapter.getItemCountByShowMore(true) != adapter.getItemCountByShowMore(false))
        // Next, a pending scroll request is attempted and the observer, if set, is notified.
        checkParentScrollToMe()
        viewShowStateObserver?.onChange()
    }

    /**
     * A null list keeps the adapter's current rows but still re-evaluates visibility.
     */
    internal fun onOrderUpdate(orderList: List<Order>?) {
        orderList?.let {
            adapter.update(it)
        }
        updateTradePanelVisibility()
    }

    /**
     * Visibility is re-evaluated even when loading is disabled, so an unsupported contract ends up
     * hidden.
     */
    override fun loadHoldingsAndOrders() {
        if (enableStockDetailPositionAndOrderView()) {
            loadHoldings()
            loadOrders()
        }
        updateTradePanelVisibility()
    }

    /**
     * True when the last accepted position result held a non-empty holding. The adapter reads it
     * through its lambda.
     */
    internal var hasPosition = false

    internal fun onPositionUpdate(intent: Intent) {
        val hasPositionOld = hasPosition
        if (IntentUtil.isSuccess(intent)) {
            if (contract?.isMLEG.orFalse().not()) {
                val reqTime = intent.getLongExtra("request_time", 0)
                // Drops stale single-contract responses. For example, if the first load is at 1000
                // ms, a response stamped 900 ms is ignored. A missing stamp of 0 always passes.
                if (lastLoadHoldingsFirstTime != null && reqTime != 0L && reqTime < lastLoadHoldingsFirstTime!!) {
                    return
                }
            }
            // A multi-leg holding is parsed from the intent's JSON, and a single-contract holding
            // comes from the model cache. An empty holding counts as none, and future fields are
            // filled from the contract when null.
            val holding = (
                if (contract?.isMLEG.orFalse()) {
                    Holding.fromJson(IntentUtil.extractMsg(intent))
                } else {
                    ElmeRioDataModel.getHolding(contract as Contract?)
                }
            )?.takeIf {
                it.isEmpty().not()
            }?.apply {
                setFutureFieldIfNull(contract as Contract?)
            }
            hasPosition = holding != null
            (getPositionLayout() as BaseStockDetailPositionView).update(holding, contract)
            updateOptionMVP(holding)
        } else {
            (getPositionLayout() as BaseStockDetailPositionView).update(null)
            updateOptionMVP(null)
            hasPosition = false
        }
        updateTradePanelVisibility()
        // Lite rows depend on hasPosition, so the whole list is redrawn when it flips.
        if (isLite && hasPositionOld != hasPosition) {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Keeps the banner view event to at most one log per view instance.
     */
    private var isOptionMVPBannerViewLogged = false

    /**
     * Does nothing while the helper reports no lifecycle. The banner is considered only for a US
     * stock holding with a scaled position of at least 100 on a supporting account; for example,
     * 99.5 hides it at once. Otherwise the symbol list is fetched tied to the resumed lifecycle,
     * and a null response or an error hides the banner.
     */
    private fun updateOptionMVP(holding: Holding?) {
        val lifecycle = viewBroadCastHelper.getLifecycle() ?: return
        if (holding != null && holding.isUs() && holding.isStock()
            && holding.scaledPosition >= 100.0 && OptionMvpModel.doAccountSupportOptionMVP()
        ) {
            scheduleUIResumed(
                OptionMvpModel.optionMVPSymbol,
                lifecycle
            ).whenComplete { data: OptionMVPSymbolResponse?, _: Throwable? ->
                visibleOrGone(layoutOptionMvpEntry, data != null && data.isSymbolExisted(holding.getSymbol()))
                // Logs the view only if the banner is still shown 3 seconds later.
                if (!isOptionMVPBannerViewLogged && layoutOptionMvpEntry.isShown) {
                    isOptionMVPBannerViewLogged = true
                    layoutOptionMvpEntry.postDelayed({
                        if (layoutOptionMvpEntry.isShown) {
                            TrackUtils.onAppBehavior(AppBehaviorPropes("交易", "期权", "optionMVP_banner_view"))
                        }
                    }, 3000)
                }
            }
        } else {
            gone(layoutOptionMvpEntry)
        }

    }

    override fun registerEvent() {
        // SafeBroadcastReceiver instances get this view as data receiver. The place and modify
        // receivers further down are plain BroadcastReceivers.
        viewBroadCastHelper.registerEvent(Event.TRADE_ORDER_CANCEL, object : SafeBroadcastReceiver(this) {
            override fun onSafeReceive(context: Context, intent: Intent) {
                if (enableStockDetailPositionAndOrderView()) {
                    onCancelOrderComplete(intent)
                }
            }
        })
        viewBroadCastHelper.registerEvent(Event.MQTT_ORDER_INDIVIDUAL, object : SafeBroadcastReceiver(this) {
            override fun onSafeReceive(context: Context, intent: Intent) {
                if (enableStockDetailPositionAndOrderView()) {
                    onMqttOrderUpdate(intent)
                }
            }
        })
        viewBroadCastHelper.registerEvent(Event.ORDER_UPDATE, object : SafeBroadcastReceiver(this) {
            override fun onSafeReceive(context: Context, intent: Intent) {
                // Active orders come from the model cache, not the intent. Lite mode on a
                // non-Fd/Nd account ignores this event because it uses today's orders instead.
                val list = if (IntentUtil.isSuccess(intent)) {
                    ElmeRioDataModel.getActiveOrders(contract!!.tradeKey)
                } else {
                    null
                }
                if (!isLite || KernelService.getTradeService().isUsingFdOrNd()) {
                    onOrderUpdate(list)
                }
            }
        })
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_TODAY_ORDERS, object : SafeBroadcastReceiver(this) {
            override fun onSafeReceive(context: Context, intent: Intent) {
                // Splits today's orders into undone and done groups while keeping linked orders
                // together. For example, if a filled main order is followed by its still-open
                // additional order, both go to undone.
                if (IntentUtil.isSuccessNotRepeat(intent)) {
                    val list = Order.listFromJson(IntentUtil.extractMsg(intent))
                    if (list != null) {
                        val undoneOrders = ArrayList<Order>()
                        val doneOrders = ArrayList<Order>()
                        ElmeRioDataModel.sortOrders(list, false)
                        list.forEachIndexed { index, order ->
                            if (order.isHide || order.isComplete) {
                                // Neighbours are taken by position in the sorted list. An index
                                // out of range gives null.
                                val nextOrder = list.getOrNull(index + 1)
                                val nextNextOrder = list.getOrNull(index + 2)
                                val lastOrder = list.getOrNull(index - 1)
                                val lastLastOrder = list.getOrNull(index - 2)
                                // A finished main order whose next row is attached to it stays
                                // undone while an additional child in either of the next two rows
                                // is live.
                                if (order.isMainOrder() && nextOrder != null && nextOrder.isAttachOrderCompat()
                                    && nextOrder.parentId == order.orderId
                                ) {
                                    if (nextOrder.isAdditional && nextOrder.parentId == order.orderId
                                        && !nextOrder.isHide && !nextOrder.isComplete
                                    ) {
                                        undoneOrders.add(order)
                                    } else {
                                        if (nextNextOrder != null && nextNextOrder.isAdditional
                                            && nextNextOrder.parentId == order.orderId && !nextNextOrder.isHide && !nextNextOrder.isComplete
                                        ) {
                                            undoneOrders.add(order)
                                        } else {
                                            doneOrders.add(order)
                                        }
                                    }
                                } else {
                                    // For a second additional order after its sibling and the main
                                    // order, it is done only when both earlier rows are finished.
                                    if (order.isAdditional && lastOrder != null && lastLastOrder != null
                                        && lastOrder.isAdditional && order.parentId == lastOrder.parentId
                                        && lastLastOrder.isMainOrder() && order.parentId == lastLastOrder.orderId
                                    ) {
                                        if ((lastOrder.isHide || lastOrder.isComplete) && (lastLastOrder.isHide || lastLastOrder.isComplete)) {
                                            doneOrders.add(order)
                                        } else {
                                            undoneOrders.add(order)
                                        }
                                    } else if (order.isAdditional && lastOrder != null && !lastOrder.isAdditional
                                        && order.parentId == lastOrder.orderId
                                    ) {
                                        // For a first additional order right after its finished
                                        // parent, it stays undone only while the next sibling
                                        // additional order is live.
                                        if (lastOrder.isHide || lastOrder.isComplete) {
                                            if (nextOrder != null && nextOrder.isAdditional && nextOrder.parentId == lastOrder.orderId
                                                && !nextOrder.isHide && !nextOrder.isComplete
                                            ) {
                                                undoneOrders.add(order)
                                            } else {
                                                doneOrders.add(order)
                                            }
                                        } else {
                                            undoneOrders.add(order)
                                        }
                                    } else if (order.isOcaOrder) {
                                        // An OCA order follows the next row in the same group
                                        // first, then the previous row. An OCA order with no group
                                        // neighbour is done.
                                        if (nextOrder != null && nextOrder.isOcaOrder
                                            && nextOrder.ocaGroupId == order.ocaGroupId
                                        ) {
                                            if (nextOrder.isHide || nextOrder.isComplete) {
                                                doneOrders.add(order)
                                            } else {
                                                undoneOrders.add(order)
                                            }
                                        } else {
                                            if (lastOrder != null && lastOrder.isOcaOrder
                                                && lastOrder.ocaGroupId == order.ocaGroupId
                                            ) {
                                                if (lastOrder.isHide || lastOrder.isComplete) {
                                                    doneOrders.add(order)
                                                } else {
                                                    undoneOrders.add(order)
                                                }
                                            } else {
                                                doneOrders.add(order)
                                            }
                                        }
                                    } else {
                                        doneOrders.add(order)
                                    }
                                }
                            } else {
                                undoneOrders.add(order)
                            }
                        }
                        // Each group is sorted again, and undone rows are placed before done ones.
                        ElmeRioDataModel.sortOrders(undoneOrders, false)
                        ElmeRioDataModel.sortOrders(doneOrders, false)
                        onOrderUpdate(undoneOrders + doneOrders)
                    } else {
                        onOrderUpdate(null)
                    }
                }
            }
        })
        viewBroadCastHelper.registerEvent(Event.POSITION_UPDATE, object : SafeBroadcastReceiver(this) {
            override fun onSafeReceive(context: Context, intent: Intent) {
                // Handles single contracts only. The combo receiver below handles multi-leg
                // contracts, so each kind has exactly one source.
                if (enableStockDetailPositionAndOrderView() && contract?.isMLEG.orFalse().not()) {
                    onPositionUpdate(intent)
                }
            }
        })
        viewBroadCastHelper.registerEvent(Event.POSITION_COMBO_CORRELATE, object : SafeBroadcastReceiver(this) {
            override fun onSafeReceive(context: Context, intent: Intent) {
                if (enableStockDetailPositionAndOrderView() && contract?.isMLEG.orFalse()) {
                    onPositionUpdate(intent)
                }
            }
        })
        viewBroadCastHelper.registerEvent(Event.TRADE_ORDER_PLACE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (enableStockDetailPositionAndOrderView()) {
                    // A successful placement reloads orders. A failure shows its message in a
                    // bottom sheet.
                    if (IntentUtil.isSuccessWithoutError(intent)) {
                        loadOrders()
                    } else {
                        MessageBottomSheet.showMessage(getContext(), IntentUtil.extractMsg(intent))
                    }
                }
            }
        })
        viewBroadCastHelper.registerEvent(Event.TRADE_ORDER_MODIFY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (enableStockDetailPositionAndOrderView()) {
                    // Clears the modifying highlight before reloading, so edited rows redraw
                    // normally.
                    if (IntentUtil.isSuccessWithoutError(intent)) {
                        adapter.clearModifyingStyle()
                        loadOrders()
                    } else {
                        MessageBottomSheet.showMessage(getContext(), IntentUtil.extractMsg(intent))
                    }
                }
            }
        })
    }

    /**
     * updateOptionMVP returns early while the helper reports no lifecycle.
     */
    override fun registerLifeCycle(lifecycle: Lifecycle) {
        viewBroadCastHelper.registerLifeCycle(lifecycle)
    }

    /**
     * The lite view is returned in every mode, and onPositionUpdate casts it to
     * BaseStockDetailPositionView.
     */
    override fun getPositionLayout(): View {
        return positionLayoutLite
    }

    override fun getOrderLayout(): View {
        return ordersLayout
    }

    private var isCollapsed = true

}
