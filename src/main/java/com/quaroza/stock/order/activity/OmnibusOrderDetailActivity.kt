/*
 * Shows one trading order's full details and keeps them current. onCreate reads the order, error,
 * id and account from the intent through extractExtras, binds the collapsible sections and draws
 * whatever order it already has. Each resume calls loadData(true), which asks ElmeRioModel for the
 * order detail and posts a retry every POLL_INTERVAL on the handler; onPause drops it. The answer
 * comes back as an ORDER_DETAIL broadcast whose receiver merges it into `order`, redraws through
 * updateView, then loads the banner, any associated currency-conversion orders and the fill list.
 * `order`, orderTradeList and orderConvertedList are shared between the receivers and the two
 * inner adapters that render them.
 */
package com.quaroza.stock.order.activity

import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.OrderError
import base.stock.tiger.trade.data.OrderTrade
import base.stock.tiger.trade.data.omnibus.CouponOrderDetailData
import base.stock.tiger.trade.data.option.OptionMVPSymbolResponse
import base.stock.tiger.trade.model.OptionMvpModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.network.api.TradeOmniApi
import base.stock.tools.ActivityStatusUtil
import base.stock.tools.L
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.setBackgroundAttr
import base.stock.tools.setTextColorAttr
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.isVisible
import base.stock.tools.forEachChild
import base.stock.tools.toJson
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.RebateStatus
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.trade.Condition
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.TradeInfo
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageBottomSheet
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.navigation.ITradeUPNavigations
import com.quaroza.stock.order.R
import com.quaroza.stock.order.adapter.ChargeDetailAdapter
import com.quaroza.stock.order.adapter.OrderDetailMultiLegAdapter
import com.quaroza.stock.order.utils.ChargeDetailUtil
import com.quaroza.stock.order.utils.OrderDetailViewHelper
import com.quaroza.stock.order.utils.OrderListRender
import com.quaroza.stock.order.utils.OrderUtils
import com.quaroza.stock.order.widget.OrderDetailSectionView
import com.quaroza.stock.order.widget.OrderDialogs
import com.quaroza.stock.order.widget.OrderFcnTermsView
import com.quaroza.stock.order.widget.OrderFcnUnderlyingView
import com.quaroza.stock.order.widget.OrderListItemTagsView
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.recyclerview.HeaderViewRecyclerAdapter
import com.quaroza.stock.ui.recyclerview.RecyclerListView
import com.quaroza.stock.ui.richText.LinkClickSpan
import com.quaroza.stock.ui.sticky.StickyHeaderScrollView
import com.quaroza.stock.ui.widget.CommonBannerView
import com.quaroza.stock.ui.widget.LeftRightTextView
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stock.utils.VerifyTradeCompat
import java.util.ArrayList
import java.util.HashMap
import java.util.TimeZone

/**
 * Every view field below is a lazy findViewById, so none may be touched before setContentView in
 * onCreate. Until then the lookup returns null, and the declared non-null type then throws.
 */
class OmnibusOrderDetailActivity : BaseStockActivity() {
    private val scrollRootView: StickyHeaderScrollView by lazy { findViewById<StickyHeaderScrollView>(R.id.scroll_root_view) }

    private val orderStatusTv: TextView by lazy { findViewById<TextView>(R.id.text_status) }
    private val vTags: OrderListItemTagsView by lazy { findViewById<OrderListItemTagsView>(R.id.tags) }
    private val triggerTypeLayout: View by lazy { findViewById<View>(R.id.order_trigger_type_layout) }
    private val triggerTypeTv: TextView by lazy { findViewById<TextView>(R.id.order_trigger_type) }
    private val triggerPriceLayout: View by lazy { findViewById<View>(R.id.order_trigger_condition_layout) }
    private val triggerPriceTv: TextView by lazy { findViewById<TextView>(R.id.order_trigger_condition) }
    private val createTimeTv: TextView by lazy { findViewById<TextView>(R.id.order_place_date) }
    private val modifyTimeNameTv: TextView by lazy { findViewById<TextView>(R.id.text_status_change_time) }
    private val modifyTimeTv: TextView by lazy { findViewById<TextView>(R.id.order_modify_date) }
    private val orderTimeTipsTv: TextView by lazy { findViewById<TextView>(R.id.text_tips) }
    private val secTypeTag: TextView by lazy { findViewById<TextView>(R.id.sec_type_tag) }
    private val orderSymbol: TextView by lazy { findViewById<TextView>(R.id.order_detail_name_symbol) }
    private val orderRegionImage: ImageView by lazy { findViewById<ImageView>(R.id.image_region) }
    private val regionAndSymbolContainer: View by lazy { findViewById<View>(R.id.region_and_symbol_container) }
    private val multiLegList: RecyclerView by lazy { findViewById<RecyclerView>(R.id.multi_leg_list) }
    private val chargeDetail: View by lazy { findViewById<View>(R.id.charge_detail_title_icon) }
    /**
     * The click listeners are attached on first access, which happens in updateOptionMVP or
     * updateOptionMVPDone. Entry taps open the option page for the current order's symbol.
     */
    private val layoutOptionMvpEntry: View by lazy {
        findViewById<View>(R.id.layout_option_mvp_entry).apply {
            setOnClickListener {
                ITradeNavigations.startOptionMVPPage(it.context, order?.symbol)
                TrackUtils.onAppBehavior(AppBehaviorPropes("交易", "期权", "optionMVP_banner_click"))
            }
            // Inside apply, gone() hides the whole entry layout, not just the close button. The
            // closed flag is stored in TradePrefs.
            findViewById<View>(R.id.opt_mvp_entry_close).setOnClickListener {
                TradePrefs.setOptionMVPEntryClosed(true)
                gone()
            }
        }
    }

    private val orderDetailTitleLayout: ViewGroup by lazy { findViewById<ViewGroup>(R.id.layout_order_detail_title) }
    private val orderDetailTitleIcon: ImageView by lazy { findViewById<ImageView>(R.id.layout_order_detail_icon) }
    private val orderDetailContentLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.layout_order_detail_content) }
    private val orderDetailContentExtraLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.layout_order_detail_content_extra) }

    private val orderTradeDetailsTitleLayout: ViewGroup by lazy { findViewById<ViewGroup>(R.id.layout_order_trade_details_title) }
    private val orderTradeDetailsTitleIcon: ImageView by lazy { findViewById<ImageView>(R.id.layout_order_trade_details_icon) }
    private val orderTradeDetailRecycler: RecyclerListView by lazy { findViewById<RecyclerListView>(R.id.order_trade_detail_list) }
    private val orderTradeDetailsEmpty: View by lazy { findViewById<View>(R.id.order_trade_detail_empty) }

    private val orderConvertedTitleLayout: ViewGroup by lazy { findViewById<ViewGroup>(R.id.layout_order_converted_title) }
    private val orderConvertedTitleIcon: ImageView by lazy { findViewById<ImageView>(R.id.layout_order_converted_icon) }
    private val orderConvertedRecycler: RecyclerListView by lazy { findViewById<RecyclerListView>(R.id.order_converted_list) }

    private val orderTradeFeeTitleLayout: ViewGroup by lazy { findViewById<ViewGroup>(R.id.layout_order_trade_fee_title) }
    private val orderTradeFeeTitleIcon: ImageView by lazy { findViewById<ImageView>(R.id.layout_order_trade_fee_icon) }
    private val orderTradeFeeContentLayout: ViewGroup by lazy { findViewById<ViewGroup>(R.id.layout_order_trade_fee_content) }
    private val vUpfrontfee: LeftRightTextView by lazy { findViewById<LeftRightTextView>(R.id.upfrontfee) }
    private val commissionAndPlatformFreeContainer: View by lazy { findViewById<View>(R.id.commission_and_platform_fee_container) }
    private val commissionLabelTv: TextView by lazy { findViewById<TextView>(R.id.commission_label) }
    private val expectedCommissionTv: TextView by lazy { findViewById<TextView>(R.id.expected_commission) }
    private val commissionFreeContainer: View by lazy { findViewById<View>(R.id.commission_free_container) }
    private val commissionFreeBtn: TextView by lazy { findViewById<TextView>(R.id.commission_use_free_card) }
    private val commissionFreeRightTv: TextView by lazy { findViewById<TextView>(R.id.commission_free_right) }
    private val commissionFreeTipsTv: TextView by lazy { findViewById<TextView>(R.id.commission_free_tips) }
    private val chargeDetailList: RecyclerView by lazy { findViewById<RecyclerView>(R.id.charge_detail_list) }
    private val feeTips: TextView by lazy { findViewById<TextView>(R.id.fee_tips) }

    private val layoutBottomErrorInfo: ViewGroup by lazy { findViewById<ViewGroup>(R.id.bottom_error_info) }
    private val cancelOrderBtn: AppCompatTextView by lazy { findViewById<AppCompatTextView>(R.id.cancel_order) }
    private val editOrderBtn: AppCompatTextView by lazy { findViewById<AppCompatTextView>(R.id.edit_order) }
    private val cancelEditContainer: View by lazy { findViewById<View>(R.id.cancel_edit_container) }

    /**
     * Null until it arrives either from the intent's "order" extra or from the first ORDER_DETAIL
     * broadcast. Later ORDER_DETAIL answers merge into it through update, while onOrderUpdate
     * replaces it outright.
     */
    var order: Order? = null
    /**
     * Becomes true on the first loadOrderTrades call, so the network fetch runs once per activity
     * and later calls only redraw the list.
     */
    private var orderTradesLoaded = false
    /**
     * Backing list for OrderTradesAdapter. It is refilled only by loadOrderTrades, already sorted
     * by leg for multi-leg orders.
     */
    private val orderTradeList = mutableListOf<OrderTrade>()
    /**
     * Backing list for OrderConvertedAdapter. It is filled by the ORDER_LIST_ASSOCIATED receiver
     * and never includes the order shown on this screen.
     */
    private val orderConvertedList = mutableListOf<Order>()

    /**
     * Starts as the intent's "order_id", which defaults to 0. getOrderId overwrites it with the
     * error's or the order's id, and 0 means no id is known.
     */
    private var orderId: Long = 0
    /**
     * True while pollingData is posted on the handler, so scheduleNext does not post it a second
     * time.
     */
    protected var isNextInQueue = false

    /**
     * Set only from the intent's "order_account". When it is null, loading, isBsOrVirtualAccount
     * and the option banner check all fall back to the current account state in ElmeRioModel or
     * TigerAccountModel.
     */
    private var account: Account? = null
    private var orderError: OrderError? = null

    /**
     * Passed to the header tags, the detail helper, the fee list and the bottom messages. Each of
     * those call sites accepts null.
     */
    private var couponOrderDetailData: CouponOrderDetailData? = null
    /**
     * Ensures the banner view event is logged at most once per activity instance.
     */
    private var isOptionMVPBannerViewLogged = false

    // Reloads the order data when the charge detail list asks for a refresh
    private val chargeDetailAdapter = ChargeDetailAdapter(this) {
        // loadDataOnResume goes through loadData(true), so a refresh requested by the charge list
        // also re-posts the poll.
        loadDataOnResume()
    }

    /**
     * Recomputed in updateView from whether the order has charges. It decides which fee view the
     * fee title toggles: the itemised chargeDetailList or the summary orderTradeFeeContentLayout.
     */
    private var showChargeDetail = false
    /**
     * Built in onCreate with the account value known at that point, after extractExtras has run.
     */
    private var orderDetailHelper: OrderDetailViewHelper? = null

    private val commonBanner: CommonBannerView by lazyFind(R.id.common_banner)

    /**
     * The order of steps matters: setContentView must precede every lazy view access, and
     * extractExtras must precede the filledQuantity check, the helper construction and the first
     * updateView, all of which read order or account.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TrackPageUtils.setPagePosition(this, { OmnibusOrderDetailActivity::class.java.simpleName })
        useA1Mode()
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        setBackEnabled(true)
        setTitle(R.string.common_order_details_1)
        setContentView(R.layout.activity_omni_order_detail)

        extractExtras()

        // Each section title toggles its body using the body's current visibility as the only
        // state. It swaps the arrow icon and, for this section, the divider background.
        orderDetailTitleLayout.setOnClickListener {
            if (orderDetailContentLayout.isVisible()) {
                orderDetailContentLayout.gone()
                orderDetailTitleLayout.setBackgroundAttr(R.attr.itemBgWithBothDivider)
                orderDetailTitleIcon.setImageDrawable(ResourceUtil.getDrawableFromTheme(getContext(), R.attr.arrowDownIcon))
                TrackUtils.onAppBehavior("交易-订单详情", "交易-订单详情-收起订单详情")
            } else {
                orderDetailContentLayout.visible()
                orderDetailTitleLayout.setBackgroundAttr(R.attr.itemBgWithTopDivider)
                orderDetailTitleIcon.setImageDrawable(ResourceUtil.getDrawableFromTheme(getContext(), R.attr.arrowUpIcon))
                TrackUtils.onAppBehavior("交易-订单详情", "交易-订单详情-展开订单详情")
            }
        }

        // Taps are ignored while the empty placeholder is showing, so an order without fills
        // cannot be expanded.
        orderTradeDetailsTitleLayout.setOnClickListener {
            if (orderTradeDetailsEmpty.isVisible()) {
                return@setOnClickListener
            }
            if (orderTradeDetailRecycler.isVisible()) {
                orderTradeDetailRecycler.gone()
                orderTradeDetailsTitleIcon.setImageDrawable(ResourceUtil.getDrawableFromTheme(getContext(), R.attr.arrowDownIcon))
                TrackUtils.onAppBehavior("交易-订单详情", "交易-订单详情-收起成交数量")
            } else {
                orderTradeDetailRecycler.visible()
                orderTradeDetailsTitleIcon.setImageDrawable(ResourceUtil.getDrawableFromTheme(getContext(), R.attr.arrowUpIcon))
            }
        }
        // Hides the fill section when the intent's order has no fills. With no order, null == 0L
        // is false, so the section stays as laid out; loadOrderTrades reveals it once trades
        // arrive.
        if (order?.filledQuantity == 0L) {
            setOrderFilledDetailsVisibility(false)
        }

        orderConvertedTitleLayout.setOnClickListener {
            if (orderConvertedRecycler.isVisible()) {
                orderConvertedRecycler.gone()
                orderConvertedTitleIcon.setImageDrawable(ResourceUtil.getDrawableFromTheme(getContext(), R.attr.arrowDownIcon))
            } else {
                orderConvertedRecycler.visible()
                orderConvertedTitleIcon.setImageDrawable(ResourceUtil.getDrawableFromTheme(getContext(), R.attr.arrowUpIcon))
            }
        }

        // With itemised charges the title expands or collapses chargeDetailList. Otherwise it
        // toggles the summary fee layout, matching what updateView chose to show.
        orderTradeFeeTitleLayout.setOnClickListener {
            if (showChargeDetail) {
                if (chargeDetailList.isVisible()) {
                    chargeDetailList.gone()
                    orderTradeFeeTitleIcon.setImageDrawable(ResourceUtil.getDrawableFromTheme(getContext(), R.attr.arrowDownIcon))
                    TrackUtils.onAppBehavior("交易-订单详情", "交易-订单详情-收起费用明细")
                } else {
                    chargeDetailList.visible()
                    // The scroll is posted so it runs after the list has been laid out and
                    // measured; otherwise the scroll would stop short of the newly shown rows.
                    scrollRootView.post {
                        scrollRootView.fullScroll(View.FOCUS_DOWN)
                    }
                    orderTradeFeeTitleIcon.setImageDrawable(ResourceUtil.getDrawableFromTheme(getContext(), R.attr.arrowUpIcon))
                    TrackUtils.onAppBehavior("交易-订单详情", "交易-订单详情-展开费用明细")
                }
            } else {
                if (orderTradeFeeContentLayout.isVisible()) {
                    orderTradeFeeContentLayout.gone()
                    orderTradeFeeTitleIcon.setImageDrawable(ResourceUtil.getDrawableFromTheme(getContext(), R.attr.arrowDownIcon))
                    TrackUtils.onAppBehavior("交易-订单详情", "交易-订单详情-收起费用明细")
                } else {
                    orderTradeFeeContentLayout.visible()
                    orderTradeFeeTitleIcon.setImageDrawable(ResourceUtil.getDrawableFromTheme(getContext(), R.attr.arrowUpIcon))
                    TrackUtils.onAppBehavior("交易-订单详情", "交易-订单详情-展开费用明细")
                }

            }
        }

        // Tapping the placed time lets the user choose a time zone for the order's region. The
        // choice is saved in the TradePrefs zones read by getOrderTimeZoneString, and reloading
        // the detail makes ORDER_DETAIL redraw every time with that zone.
        createTimeTv.setOnClickListener {
            val orderLocal = order ?: return@setOnClickListener
            // Digital-currency orders take their region from the market string rather than from
            // order.region; the same rule is repeated wherever times are formatted.
            val region: Region? = if (orderLocal.isDigiccy) Region.fromString(orderLocal.market) else orderLocal.region
            OrderDialogs.showTimeZoneRadio(this@OmnibusOrderDetailActivity, region) { _, _ ->
                loadOrderDetail()
            }
        }

        val tradesAdapter = OrderTradesAdapter()
        // The trades adapter is wrapped with no header or footer views. Code elsewhere only ever
        // calls notifyDataSetChanged on the wrapper.
        orderTradeDetailRecycler.adapter = HeaderViewRecyclerAdapter(null, null, tradesAdapter)

        val convertedAdapter = OrderConvertedAdapter()
        // The title row is inflated against the list so it gets proper layout params, but it is
        // not attached; the wrapper adapter places it as the first row.
        val headers = arrayListOf(
                LayoutInflater.from(this).inflate(R.layout.list_item_order_converted_title, orderConvertedRecycler, false)
        )
        orderConvertedRecycler.adapter = HeaderViewRecyclerAdapter(headers, null, convertedAdapter)

        // The helper keeps this account; a later change to account would not reach it.
        orderDetailHelper = OrderDetailViewHelper(orderDetailContentLayout, layoutInflater, account)

        cancelOrderBtn.background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(this, R.attr.colorB4),
                DensityUtil.dp2px(6f)
        )
        cancelOrderBtn.setTextColorAttr(R.attr.ttsdk_btnTextColor)
        editOrderBtn.background = RoundedRectColorDrawable(
                0,
                DensityUtil.dp2px(6f),
                ResourceUtil.getColorFromTheme(this, R.attr.colorB1),
                DensityUtil.dp2px(0.5f),
        )

        // When the SDK config disallows modifying, the edit button is removed from the layout.
        // updateCancelOrEditOrderBtn still sets its alpha and listener.
        if (!SDKFeatureConfig.getConfig().canModifyOrder) editOrderBtn.gone()

        // Fund orders get no cancel or edit row. With no order, orFalse yields false, so the row
        // shows until a fund order is known.
        cancelEditContainer.visibleOrGone(!order?.isFund.orFalse())
        // updateView returns early while order is null, so when only an id was passed the first
        // real draw comes from the ORDER_DETAIL receiver.
        updateView()
        setNotificationPriority(NotificationManager.IMPORTANCE_HIGH)

        // NOTE orders have no stock detail page, so the symbol tap does nothing for them or while
        // no order is loaded.
        orderSymbol.setOnClickListener {
            val odr = order
            if (odr != null && !odr.isNOTE) {
                Navigations.startStockDetail(this@OmnibusOrderDetailActivity, odr)
                TrackUtils.onAppBehavior(TigerAccountModel.currentAccountType()!!.shortName, "订单详情-标的详情")
            }
        }

        chargeDetail.setOnClickListener {
            ChargeDetailUtil.goChargeDesPage(this@OmnibusOrderDetailActivity)
            TrackUtils.onAppBehaviorWithParam12("交易", "交易-订单详情", "费用明细图标_点击", null, null)
        }

        with(chargeDetailList) {
            layoutManager = LinearLayoutManager(this@OmnibusOrderDetailActivity)
            adapter = chargeDetailAdapter
        }

        TextViewUtil.setTextBold(findViewById(R.id.order_detail_title), LanguageUtil.isEnglish())
        TextViewUtil.setTextBold(findViewById(R.id.order_trade_detail_title), LanguageUtil.isEnglish())
        TextViewUtil.setTextBold(findViewById(R.id.charge_detail_title), LanguageUtil.isEnglish())

        // The base class's progress bar is pointed at this layout's container; the cancel flow
        // shows and hides it.
        progressBar = findViewById(R.id.progress_container)

        if (account == null) {
            TigerAccountModel.currentAccountType()
        }

        chargeDetail.gone()
    }
    
    /**
     * Called from the ORDER_DETAIL receiver on every detail answer, so after the first fetch it
     * only re-notifies the list.
     */
    private fun loadOrderTrades() {
        if (orderTradesLoaded) {
            orderTradeDetailRecycler.adapter?.notifyDataSetChanged()
            return
        }
        // The flag is set before the request starts, so another detail answer during the request
        // does not start a second fetch. A failed or empty response leaves the flag set, and the
        // fetch is not repeated.
        orderTradesLoaded = true

        TradeOmniApi.getOrderTrades(getOrderId(), 100).scheduleUIResumed(this)
                .whenComplete { tigerResponse, _ ->
                    tigerResponse?.data?.let { trades ->
                        orderTradeList.clear()
                        // For multi-leg orders the list is regrouped by leg, and trades matching
                        // no leg are dropped.
                        orderTradeList.addAll(sortOrderTradeList(trades))
                        if (!CollectionUtil.isEmpty(orderTradeList)) {
                            orderTradeList.forEach { orderTrade -> orderTrade.transTime() }
                            // A non-empty result re-shows the fill section even if onCreate hid it
                            // because the order had no fills.
                            setOrderFilledDetailsVisibility(true)
                        } else {
                            order?.status?.isFilled
                        }
                        orderTradeDetailRecycler.adapter?.notifyDataSetChanged()
                    }
                }
    }

    /**
     * Groups multi-leg fills by the order's leg sequence. For each leg, in order, it appends every
     * trade whose symbol, action, expiry, strike and right all match, keeping the trades' own
     * order within a leg. For example, legs [A, B] and trades [b1, a1, b2] give [a1, b1, b2]. A
     * null orderLegs gives an empty list, non-multi-leg orders get a plain copy, and a null order
     * returns trades unchanged. OrderTradesAdapter depends on this grouping to draw one header per
     * run of a leg.
     */
    private fun sortOrderTradeList(trades: List<OrderTrade>): List<OrderTrade> = order?.let {
        if (it.isMLEG) {
            val tdList = mutableListOf<OrderTrade>()
            it.orderLegs?.forEach { orderLeg ->
                trades.forEach { item ->
                    if (item.symbol == orderLeg.symbol &&
                            item.action == orderLeg.action &&
                            item.expiry == orderLeg.expiry &&
                            item.strike == orderLeg.strike &&
                            item.right == orderLeg.right) {
                        tdList.add(item)
                    }
                }
            }
            tdList
        } else {
            trades.toMutableList()
        }
    } ?: trades

    /**
     * The right toolbar icon opens the help chat carrying this order's id.
     */
    override fun onClickIconRight() {
        super.onClickIconRight()
        trackOpenChat(this, order?.orderId?.toString())
    }

    /**
     * Every resume forces a fresh detail request and restarts the poll that onPause removed.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        loadData(true)
    }

    /**
     * Nothing is returned: ElmeRioModel delivers the result as an Event.ORDER_DETAIL broadcast,
     * handled in onCreateEventHandler. The account-specific overload is used when the intent named
     * an account.
     */
    private fun loadOrderDetail() {
        val orderId: Long = getOrderId()
        if (orderId != 0L) {
            account?.let {
                ElmeRioModel.loadOrderDetail(orderId, it, Event.ORDER_DETAIL, true)
            } ?: ElmeRioModel.loadOrderDetail(orderId, Event.ORDER_DETAIL, true)
        } else {
            L.codeWithLogcat("OmnibusOrderDetailActivity -> orderId == Order.INVALID_ORDER_ID")
        }
    }

    /**
     * loadAll true always reloads. Polls pass false, so they reload only while order is still
     * null. Once an order is known, pollingData does nothing and no further poll is posted. So,
     * after a resume, a request goes out and one check follows 6000 ms later, repeating only until
     * the first order exists.
     */
    private fun loadData(loadAll: Boolean) {
        if (loadAll || order == null) {
            // The flag is cleared first because onPause removes the posted Runnable without
            // resetting it; without this, scheduleNext would never post again after a pause.
            isNextInQueue = false
            loadOrderDetail()
            scheduleNext()
        }
    }

    /**
     * Posts pollingData once per POLL_INTERVAL (6000 ms) and records that it is pending.
     */
    private fun scheduleNext() {
        if (!isNextInQueue) {
            handler.postDelayed(pollingData, POLL_INTERVAL)
            isNextInQueue = true
        }
    }

    /**
     * Clears the pending flag before calling loadData so that call can queue the next poll.
     */
    private val pollingData = Runnable {
        isNextInQueue = false
        loadData(false)
    }

    /**
     * Removing every callback and message with a null token cancels the poll along with any other
     * pending posts on this handler.
     */
    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Neither button is hidden here; each is dimmed and made inert with a null listener, edit to
     * 0.15 alpha and cancel to 0.35. Both are enabled only when the order allows the action (the
     * flag passed is whether FD/ND is not in use), is not filled and is not hidden. Edit is also
     * dimmed for CN orders while FD/ND is in use.
     */
    private fun updateCancelOrEditOrderBtn() {
        editOrderBtn.apply {
            if (order?.canModify(!ElmeRioModel.isUsingFdOrNd()).orFalse() && !order!!.status!!.isFilled &&
                    !order!!.isHide) {
                if (order!!.isCn && ElmeRioModel.isUsingFdOrNd()) {
                    alpha = 0.15f
                    setOnClickListener(null)
                } else {
                    alpha = 1f
                    setOnClickListener {
                        // The tap re-checks canModify because order may have been replaced by
                        // polling or a broadcast since the listener was set. If it can no longer
                        // be modified, the reason is shown as a toast.
                        if (ViewUtil.isFastClick()) return@setOnClickListener
                        if (order!!.canModify(!ElmeRioModel.isUsingFdOrNd())) {
                            ITradeNavigations.startModifyOrder(this@OmnibusOrderDetailActivity.getContext(), order!!)
                        } else {
                            Toasts.show(order!!.getDisableModifyText(!ElmeRioModel.isUsingFdOrNd()))
                        }
                        TrackUtils.onActionClick("订单详情页", "订单详情页-改单按钮")
                    }
                }
            } else {
                alpha = 0.15f
                setOnClickListener(null)
            }
        }
        cancelOrderBtn.apply {
            if (order?.canCancel(!ElmeRioModel.isUsingFdOrNd()).orFalse() && !order!!.status!!.isFilled &&
                    !order!!.isHide) {
                alpha = 1f
                setOnClickListener {
                    if (ViewUtil.isFastClick()) return@setOnClickListener
                    if (order!!.canCancel(!ElmeRioModel.isUsingFdOrNd())) {
                        // The prompt text differs for a main order. The confirm action first asks
                        // for the trade password, and only its success callback sends the cancel
                        // and shows the progress bar; the result comes back as TRADE_ORDER_CANCEL.
                        MessageBottomSheet.showMessage(this@OmnibusOrderDetailActivity.getContext(), R.string.common_prompt_1,
                            if (order!!.isMainOrder()) R.string.common_if_the_main_order_is else R.string.common_confirm_to_cancel_the_orde,
                            R.string.mobile_comm_common_confirm,
                            R.string.mobile_comm_common_cancel,
                            { dialog, _ ->
                                VerifyTradeCompat.verifyTradePwd(this@OmnibusOrderDetailActivity, TradeInfo.createTradeInfo(order!!, isCancel = true)) {
                                    ElmeRioModel.cancelOrder(order)
                                    showProgressBar()
                                }
                                // The sheet is dismissed as soon as verification starts, whatever
                                // its outcome.
                                dialog.dismiss()
                            },
                            { dialog, _ ->
                                dialog.dismiss()
                            }
                        )
                    } else {
                        Toasts.show(order!!.getDisableCancelText(!ElmeRioModel.isUsingFdOrNd()))
                    }
                    TrackUtils.onActionClick("订单详情页", "订单详情页-撤单按钮")
                }
            } else {
                alpha = 0.35f
                setOnClickListener(null)
            }
        }
    }

    /**
     * Picks the id in order of precedence: the intent's error, then the loaded order, then the
     * last stored value (initially the "order_id" extra). It writes the choice back into orderId,
     * so the last known id survives if both sources are absent. For example, "order_id" 42 with no
     * order gives 42 until an order arrives, after which that order's id is used.
     */
    private fun getOrderId(): Long {
        if (this.orderError != null) {
            orderId = this.orderError!!.orderId
        } else if (this.order != null) {
            orderId = order!!.orderId
        }
        return orderId
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        // Parses the detail payload. The first answer becomes order, and later ones are merged
        // into the existing instance. The merged order is re-broadcast as ORDER_ITEM_REFRESH so
        // other screens can refresh their copy of it.
        registerEvent(Event.ORDER_DETAIL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    val orderJson = IntentUtil.extractMsg(intent)
                    val orderNew: Order? = Order.fromJson(orderJson)
                    if (order == null) {
                        order = orderNew
                    } else {
                        order!!.update(orderNew!!)
                    }
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ORDER_ITEM_REFRESH, true, order?.toJson()))
                    // For futures whose quote detail is not cached, a load is requested;
                    // STOCK_DETAIL_DATA later attaches the futureContract and redraws.
                    if (order!!.isFuture) {
                        val stockDetail = KernelService.getQuoteService().getStockDetail(order!!.key)
                        if (stockDetail == null) {
                            KernelService.getQuoteService().loadStockDetailData(order!!, Event.STOCK_DETAIL_DATA)
                        }
                    }
                    updateView()
                    loadCommonBanner()

                    // Auto-forex orders request their associated orders, answered by
                    // ORDER_LIST_ASSOCIATED, and show the conversion section on every answer.
                    if (order?.isAutoForex() == true) {
                        ElmeRioModel.loadAssociatedOrders(order!!.orderId)
                        orderConvertedTitleLayout.visible()
                        orderConvertedRecycler.visible()
                    }

                    // The fills are loaded last, after updateView has rendered the header the list
                    // depends on.
                    loadOrderTrades()
                }
            }
        })
        registerEvent(Event.ORDER_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onOrderUpdate(intent)
            }
        })
        // On success the reload is posted 1000 ms later on a view, so it runs on the UI thread,
        // and the activity is checked as still active first. On failure the progress bar is hidden
        // and the server message is shown only when it is non-empty.
        registerEvent(Event.TRADE_ORDER_CANCEL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    cancelEditContainer.postDelayed({
                        if (ActivityStatusUtil.isActive(this@OmnibusOrderDetailActivity)) {
                            hideProgressBar()
                            loadData(true)
                        }
                    }, 1000)
                } else {
                    hideProgressBar()
                    val errorMsg = IntentUtil.extractMsg(intent)
                    if (!TextUtils.isEmpty(errorMsg)) {
                        MessageBottomSheet.showMessage(getContext(), errorMsg)
                    }
                }
            }
        })
        // Only futures contracts are copied from the cached quote detail into the order, followed
        // by a redraw; other answers are ignored.
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent) && order != null) {
                    val stockDetail = KernelService.getQuoteService().getStockDetail(order!!.key)
                    if (stockDetail != null && stockDetail.isFuture && stockDetail.futureContract != null) {
                        order!!.futureContract = stockDetail.futureContract
                        updateView()
                    }
                }
            }
        })
        // Drops the displayed order itself from the associated list. If nothing remains, or the
        // payload is empty, the previous converted list is left as it was.
        registerEvent(Event.ORDER_LIST_ASSOCIATED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val orderJson = IntentUtil.extractMsg(intent)
                    val orderNewList: ArrayList<Order>? = Order.listFromJson(orderJson)
                    if (!CollectionUtil.isEmpty(orderNewList)) {
                        val items = orderNewList?.filter { order == null || it.orderId != order?.orderId }
                        if (!CollectionUtil.isEmpty(items)) {
                            orderConvertedList.clear()
                            orderConvertedList.addAll(items!!)
                            orderConvertedRecycler.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        })
    }

    private fun onOrderUpdate(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            // The intent's payload is not read. The current copy is taken from ElmeRioDataModel
            // by id and replaces order outright, and the screen is redrawn only when
            // noImportantChange reports a difference.
            val orderUpdated = ElmeRioDataModel.getOrder(getOrderId())
            // If the data model has no copy for this id, order is left untouched.
            if (orderUpdated != null) {
                val orderPrev = order
                order = orderUpdated
                if (!Order.noImportantChange(orderUpdated, orderPrev)) {
                    updateView()
                }
            }
        }
    }

    /**
     * A no-op until order exists. The header is drawn first, then the option banner, then the
     * rebuilt detail rows, the one-time extra sections, the fee area, the list refreshes and
     * finally the buttons.
     */
    fun updateView() {
        if (order == null) return
        updateHeader()
        updateOptionMVP()
        // The helper adds rows on every call, so the content is cleared first to avoid duplicating
        // them on each poll or broadcast.
        orderDetailContentLayout.removeAllViews()
        orderDetailHelper?.updateView(order, couponOrderDetailData)
        // A view tag marks that the extra sections were set up. The NOTE views are added only if
        // the order is a NOTE on the first draw; every later call just passes the order to each
        // OrderDetailSectionView child.
        if (orderDetailContentExtraLayout.getTag(R.id.layout_order_detail_content_extra) == null) {
            if (order?.isNOTE.orFalse()) {
                orderDetailContentExtraLayout.addView(OrderFcnUnderlyingView(orderDetailContentExtraLayout.context),
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                orderDetailContentExtraLayout.addView(OrderFcnTermsView(orderDetailContentExtraLayout.context),
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            orderDetailContentExtraLayout.setTag(R.id.layout_order_detail_content_extra, true)
        }
        orderDetailContentExtraLayout.forEachChild { _, v ->
            (v as? OrderDetailSectionView)?.setOrder(order)
        }
        // NOTE orders show no fee area at all.
        if (order?.isNOTE.orFalse()) {
            orderTradeFeeTitleLayout.gone()
            chargeDetailList.gone()
            orderTradeFeeContentLayout.gone()
            feeTips.gone()
        } else {
            orderTradeFeeTitleLayout.visible()
            // With charges, the itemised list is shown, built from upfront fee (NaN when absent),
            // order charges and coupon charges. Without charges, the summary views are filled by
            // updateFeeDetail.
            showChargeDetail = order?.charges?.isNotEmpty().orFalse()
            if (showChargeDetail) {
                orderTradeFeeContentLayout.gone()
                chargeDetailList.visible()
                val list = CouponOrderDetailData.getShowChargeListItems(this, order?.upfrontFee
                        ?: Double.NaN, order?.charges, couponOrderDetailData?.charges)
                chargeDetailAdapter.setData(list, order!!)
            } else {
                chargeDetailList.gone()
                orderTradeFeeContentLayout.visible()
                updateFeeDetail()
            }
            // The fee footnote appears only in the TradeUp build.
            feeTips.visibleOrGone(KernelService.getAndroidService().isTradeUp)
        }

        if (!CollectionUtil.isEmpty(orderConvertedList)) {
            orderConvertedRecycler.adapter?.notifyDataSetChanged()
        }

        updateCancelOrEditOrderBtn()
        orderTradeDetailRecycler.adapter?.notifyDataSetChanged()

    }

    /**
     * Assumes order and its status are non-null; updateView guarantees the first, and the second
     * is not checked.
     */
    private fun updateHeader() {
        val status = order!!.status!!
        // The time tip shows only while the order is neither filled nor canceled.
        ViewUtil.setVisibleOrGone(orderTimeTipsTv, !status.isFilled && !status.isCanceled)
        orderStatusTv.text = order?.statusString
        vTags.bind(order!!, couponOrderDetailData, true)

        // The trigger rows come from the first condition only. The price gets the currency
        // appended when there is one, for example "150.00 USD".
        if (!CollectionUtil.isEmpty(order!!.conditions)) {
            triggerTypeTv.text = ResourceUtil.getString((order!!.conditions[0]!! as Condition).conditionType.text())
            if (TextUtils.isEmpty(order!!.currency)) {
                triggerPriceTv.text = order!!.conditionPriceString
            } else {
                triggerPriceTv.text = order!!.conditionPriceString + " " + order!!.currency
            }

            triggerTypeLayout.visible()
            triggerPriceLayout.visible()
        } else {
            triggerTypeLayout.gone()
            triggerPriceLayout.gone()
        }

        val region = if (order!!.isDigiccy) Region.fromString(order!!.market) else order!!.region
        createTimeTv.text = getOrderOpenTimeString(order!!.openTime, region)
        modifyTimeTv.text = getOrderLastModifiedTimeString(order)
        modifyTimeNameTv.text = order!!.statusDateString

        // Multi-leg orders replace the region and symbol row with a leg list, and a new adapter is
        // built on each redraw.
        if (order!!.isMLEG) {
            regionAndSymbolContainer.gone()
            multiLegList.visible()
            multiLegList.apply {
                layoutManager = LinearLayoutManager(this@OmnibusOrderDetailActivity.getContext())
                adapter = OrderDetailMultiLegAdapter(order!!.orderLegs ?: mutableListOf())
            }
        } else {
            regionAndSymbolContainer.visible()
            multiLegList.gone()
            OrderListRender.renderRegion(order!!, orderRegionImage)
            // The symbol line shows first-line info for a NOTE, the Chinese name for a bond and
            // the key otherwise.
            orderSymbol.text = when {
                order!!.isNOTE -> order!!.firstLineInfo
                order!!.isBond -> order!!.nameCN
                else -> order!!.key
            }
        }

        // The security subtype tag is rendered for every order but shown only for NOTE orders.
        secTypeTag.apply {
            OrderUtils.renderSecTypeTag(this, order?.secSubType, order?.secSubType?.getSecShortCode().orEmpty())
            visibleOrGone(order!!.isNOTE)
        }

        // A remark is taken for omnibus or virtual accounts, and for canceled or pending orders;
        // otherwise it is empty. When it ends up empty, the special filled-order description is
        // used instead if present.
        val remarkText = when {
            (isBsOrVirtualAccount() || status.isCanceled || status.isPending) -> order!!.getRemarkInfo(isBsOrVirtualAccount())
            else -> ""
        }.let {
            if (it.isNullOrEmpty() && !order!!.specialFilledOrderDesc.isNullOrEmpty()) order!!.specialFilledOrderDesc
            else it
        }
        // The bottom message area is rebuilt from scratch on every header update.
        layoutBottomErrorInfo.removeAllViews()
        if (!remarkText.isNullOrEmpty()) {
            val msgInfoItem = LayoutInflater.from(context).inflate(R.layout.order_detail_bottom_info_item, layoutBottomErrorInfo, false)
            val textMessage: TextView = msgInfoItem.findViewById(R.id.text_error_info)
            // Links found in the remark open in the in-app browser.
            val messageSpan = UIUtils.parseLinks(remarkText) { _, link ->
                Navigations.startInnerBrowser(context, link)
            }
            // In the TradeUp build, option combo sequence orders get a clickable access link
            // appended after a space. Its span covers the whole link string and opens the option
            // upgrade page.
            if (KernelService.getAndroidService().isTradeUp && order?.isOptionComboSequence.orFalse()) {
                val checkAccessSpan = ResourceUtil.getString(R.string.common_check_my_access).let {
                    SpannableString(it).apply {
                        setSpan(LinkClickSpan(ResourceUtil.getColorFromTheme(this@OmnibusOrderDetailActivity, android.R.attr.textColorLink)) {
                            ITradeUPNavigations.startOptionUpgradePage(it.context)
                        }, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
                textMessage.text = SpannableStringBuilder().append(messageSpan).append(" ").append(checkAccessSpan)
            } else {
                textMessage.text = messageSpan
            }
            // A transparent highlight stops a tapped link from painting a background, and the link
            // movement method is what makes the spans respond to taps.
            textMessage.highlightColor = Color.TRANSPARENT
            TextViewUtil.setLinkMovementMethod(textMessage)
            layoutBottomErrorInfo.addView(msgInfoItem)
        }
        // Each non-empty coupon failure message gets its own row below the remark.
        couponOrderDetailData?.failMsg?.forEach {
            if (it.isNullOrEmpty().not()) {
                val couponInfoItem = LayoutInflater.from(context).inflate(R.layout.order_detail_bottom_info_item, layoutBottomErrorInfo, false)
                couponInfoItem.findViewById<TextView>(R.id.text_error_info).text = it
                layoutBottomErrorInfo.addView(couponInfoItem)
            }
        }
        // The area is hidden whenever no row was added.
        layoutBottomErrorInfo.visibleOrGone(layoutBottomErrorInfo.childCount > 0)
    }

    /**
     * The option banner is considered only when every condition holds: a complete US stock buy,
     * last modified within 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms (30 days) of server time,
     * opened without an explicit account while on omnibus, a holding of at least 100 (a missing
     * holding counts as 0.0), and an account that supports the feature. If any check fails, the
     * entry is hidden at once.
     */
    private fun updateOptionMVP() {
        if (order?.isComplete.orFalse()
                && order?.isUs.orFalse()
                && order?.isStock.orFalse()
                && order?.orientation == OrderOrientation.BUY
                && QuoteTime.serverTime - order!!.lastModifiedTime <= 30 * 24 * 60 * 60 * 1000L
                && account == null
                && TigerAccountModel.isUsingOmnibus()
                && (ElmeRioDataModel.getHolding(order!!)?.scaledPosition ?: 0.0) >= 100
                && OptionMvpModel.doAccountSupportOptionMVP()) {
            // The symbol list loads asynchronously, and its result, possibly null, goes to
            // updateOptionMVPDone.
            OptionMvpModel.optionMVPSymbol
                    .scheduleUIResumed(this@OmnibusOrderDetailActivity)
                    .whenComplete { t, _ -> updateOptionMVPDone(t) }
        } else {
            layoutOptionMvpEntry.gone()
        }
    }

    /**
     * The entry is shown only when the response contains the order's symbol; a null response hides
     * it. The first time it is visible, a view event is logged 3000 ms later, but only if it is
     * still on screen then.
     */
    private fun updateOptionMVPDone(t: OptionMVPSymbolResponse?) {
        layoutOptionMvpEntry.visibleOrGone(t?.isSymbolExisted(order?.symbol).orFalse())
        if (!isOptionMVPBannerViewLogged && layoutOptionMvpEntry.isShown) {
            isOptionMVPBannerViewLogged = true
            layoutOptionMvpEntry.postDelayed({
                if (layoutOptionMvpEntry.isShown) {
                    TrackUtils.onAppBehavior(AppBehaviorPropes("交易", "期权", "optionMVP_banner_view"))
                }
            }, 3_000)
        }
    }

    /**
     * The upfront fee row is hidden when the fee is NaN. With zero filled quantity, both
     * commission blocks are hidden and nothing else is updated.
     */
    private fun updateFeeDetail() {
        vUpfrontfee.visibleOrGone(!order!!.upfrontFee.isNaN())
        vUpfrontfee.setTextRight(order!!.upfrontFeeText)

        if (order!!.filledQuantity == 0L) {
            commissionFreeContainer.gone()
            commissionAndPlatformFreeContainer.gone()
            return
        }

        // The free-commission block is hidden in the TradeUp build.
        commissionFreeContainer.visibleOrGone(KernelService.getAndroidService().isTradeUp.not())

        // The discount shows only when the commission is waived and the discount amount is
        // positive, for example 1.99 formatted by NumberUtil; in every other case it is "0.00".
        val commissionDiscount = if (order!!.isCommissionWaived() && order!!.omniCommissionDiscountAmount > 0) {
            NumberUtil.doubleToString(order!!.omniCommissionDiscountAmount)
        } else {
            "0.00"
        }

        // The named str argument selects the local extension below, so a null commission text
        // renders as "--".
        expectedCommissionTv.setText(str = order?.commissionText)

        if (order?.isLifeTimeFree() == true) {
            commissionLabelTv.visible()
            commissionLabelTv.text = getString(R.string.common_free_for_life)
            commissionLabelTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_lifetime_free_commission_tag, 0, 0, 0)
        } else {
            commissionLabelTv.gone()
        }

        // All three rebate views are reset to hidden first, so only the current branch's views
        // show; an unlisted status leaves them all hidden.
        commissionFreeBtn.gone()
        commissionFreeRightTv.gone()
        commissionFreeTipsTv.gone()

        when (order?.omniCommissionRebateStatus) {
            // Every branch except REBATED clears the compound drawables, because REBATED sets a
            // left icon and the same view is reused on later redraws.
            RebateStatus.DEFAULT -> {
                commissionFreeRightTv.setText(str = commissionDiscount)
                commissionFreeRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                commissionFreeRightTv.visible()
            }
            RebateStatus.REBATING -> {
                commissionFreeRightTv.setText(str = getString(RebateStatus.REBATING.stringRes))
                commissionFreeRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                commissionFreeRightTv.visible()
                commissionFreeTipsTv.visible()
            }
            RebateStatus.REBATED -> {
                // Shows the discount with the REBATED tag icon set as a left drawable.
                commissionFreeRightTv.setText(commissionDiscount, OrderUtils.getTagIcon(RebateStatus.REBATED, commissionFreeRightTv.context))
                commissionFreeRightTv.visible()
            }
            RebateStatus.APPLIED -> {
                commissionFreeRightTv.setText(str = getString(RebateStatus.APPLIED.stringRes))
                commissionFreeRightTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                commissionFreeRightTv.visible()
            }
            else -> {
            }
        }
    }

    /**
     * Sets the text, or default when str is null, so a null shows "--". A left drawable is applied
     * only when given; an existing one is never cleared here.
     */
    private fun TextView.setText(str: String?, leftDrawable: Drawable? = null, default: String? = "--") {
        this.text = str ?: default
        leftDrawable?.also { setCompoundDrawablesWithIntrinsicBounds(it, null, null, null) }
    }

    /**
     * An account passed in the intent wins; otherwise the current mode in ElmeRioModel decides.
     */
    private fun isBsOrVirtualAccount(): Boolean {
        return if (account != null) {
            (account!!.isOmnibus || account!!.isVirtual)
        } else {
            ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()
        }
    }

    /**
     * A null region yields "". When the region has no configured zone, TradeUp formats in the
     * device zone and other builds use TimeUtil's default. Otherwise the time is formatted in the
     * configured zone, followed by the zone's abbreviation unless needAbbreviations is false, as
     * the fill rows pass.
     */
    private fun getOrderOpenTimeString(time: Long, region: Region?,needAbbreviations :Boolean = true): String {
        if (region == null) {
            return ""
        }
        return if (TextUtils.isEmpty(getOrderTimeZoneString(region))) {
            if (KernelService.getAndroidService().isTradeUp) {
                TimeUtil.toFullTime(time, TimeZone.getDefault().id)
            } else TimeUtil.toFullTime(time)
        } else {
            TimeUtil.toFullTime(time, getOrderTimeZoneString(region)) + (if ( needAbbreviations) " " + TimeUtil.TIME_ZONE_ABBREVIATIONS[getOrderTimeZoneString(region)].toString() else "")
        }
    }

    /**
     * Applies the same zone rules as the open time, but always appends the abbreviation and yields
     * "" for a null order. Both branches read lastModifiedTime; only the region source differs
     * between digital-currency and other orders.
     */
    private fun getOrderLastModifiedTimeString(order: Order?): String =
            if (order != null) {
                var time: Long
                val region = if (order.isDigiccy) {
                    time = order.lastModifiedTime
                    Region.fromString(order.market)
                } else {
                    time = order.lastModifiedTime
                    order.region
                }

                if (TextUtils.isEmpty(getOrderTimeZoneString(region))) (if (KernelService.getAndroidService().isTradeUp) TimeUtil.toFullTime(time, TimeZone.getDefault().id) else TimeUtil.toFullTime(order.lastModifiedTime)) else TimeUtil.toFullTime(time, getOrderTimeZoneString(region)) + " " + TimeUtil.TIME_ZONE_ABBREVIATIONS[getOrderTimeZoneString(region)].toString()
            } else {
                ""
            }

    /**
     * Maps the region to its zone from TradePrefs. Any region not matched as CN, HK, UK, SI, AU or
     * NZ uses the US zone, and null yields "".
     */
    private fun getOrderTimeZoneString(orderRegion: Region?): String {
        if (orderRegion == null) {
            return ""
        }
        return when {
            orderRegion.isCn -> TradePrefs.getTimeZoneCN()
            orderRegion.isHk -> TradePrefs.getTimeZoneHK()
            orderRegion.isUk -> TradePrefs.getTimeZoneUK()
            orderRegion.isSi -> TradePrefs.getTimeZoneSI()
            orderRegion.isAu -> TradePrefs.getTimeZoneAU()
            orderRegion.isNZ -> TradePrefs.getTimeZoneNZ()
            else -> TradePrefs.getTimeZoneUS()
        }
    }

    /**
     * Reads the extras "order", "order_error", "order_id" and "order_account". A missing or empty
     * string extra leaves its field unchanged, and a missing id becomes 0.
     */
    private fun extractExtras() {
        val intent = intent
        val orderJson: String? = intent.getStringExtra("order")
        if (!TextUtils.isEmpty(orderJson)) {
            order = Order.fromJson(orderJson)
        }

        val orderErrorJson = intent.getStringExtra("order_error")
        if (!TextUtils.isEmpty(orderErrorJson)) {
            orderError = OrderError.fromJson(orderErrorJson)
        }
        orderId = intent.getLongExtra("order_id", 0L)

        val accountSValue = intent.getStringExtra("order_account")
        if (!TextUtils.isEmpty(accountSValue)) {
            account = Account.fromType(accountSValue)
        }
    }

    /**
     * Renders orderTradeList directly, so callers must notify after changing that list. For
     * multi-leg orders it assumes sortOrderTradeList has grouped rows by leg.
     */
    private inner class OrderTradesAdapter : RecyclerView.Adapter<OrderTradesAdapter.OrderTradesViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderTradesViewHolder {
            return OrderTradesViewHolder(LayoutInflater.from(this@OmnibusOrderDetailActivity).inflate(R.layout.list_item_order_trades_item, parent, false))
        }

        override fun onBindViewHolder(holder: OrderTradesViewHolder, position: Int) {
            val it = orderTradeList[position]

            // For multi-leg orders, the header and leg description appear only on the first row of
            // a run of trades with the same leg fields. A divider goes under a row when the next
            // row starts a different leg. For rows [A, A, B], row 0 gets header and leg with no
            // divider, row 1 gets neither but a divider, and row 2 gets header and leg with no
            // divider because it is last.
            if (order?.isMLEG == true) {
                val preItem = if (position != 0) orderTradeList[position - 1] else null
                if (preItem != null &&
                        it.expiry == preItem.expiry &&
                        it.symbol == preItem.symbol &&
                        it.right == preItem.right &&
                        it.strike == preItem.strike &&
                        it.action == preItem.action
                ) {
                    holder.legInfoContainer.gone()
                    holder.headerContainer.gone()
                } else {
                    holder.legInfoContainer.visible()
                    // An action that OrderOrientation does not recognise shows "--" in the primary
                    // text color.
                    val orientation = it.action?.let { action -> OrderOrientation.get(action) }
                    holder.legOrientation.text = orientation?.displayName ?: "--"
                    holder.legOrientation.setTextColor(orientation?.displayColor
                            ?: ResourceUtil.getColorFromTheme(this@OmnibusOrderDetailActivity, android.R.attr.textColorPrimary))
                    holder.legName.text = "${it.symbol} ${it.expiry} ${it.strike} ${it.right}"
                    holder.headerContainer.visible()
                }
                val nextItem = if (position != orderTradeList.size - 1) orderTradeList[position + 1] else null
                if (nextItem != null &&
                        (it.expiry != nextItem.expiry ||
                                it.symbol != nextItem.symbol ||
                                it.right != nextItem.right ||
                                it.strike != nextItem.strike ||
                                it.action != nextItem.action)) {
                    holder.legDivider.visible()
                } else {
                    holder.legDivider.gone()
                }
            } else {
                // Single-leg orders show the column header only above the first row.
                holder.headerContainer.visibleOrGone(position == 0)
                holder.legInfoContainer.gone()
                holder.legDivider.gone()
            }
            // Fill times use the order's region and zone but without an abbreviation; with no
            // order, TimeUtil's default formatting is used.
            holder.time.text = if (order != null) {
                val order = this@OmnibusOrderDetailActivity.order
                val region = if (order!!.isDigiccy) {
                    Region.fromString(order.market)
                } else {
                    order.region
                }
                getOrderOpenTimeString(it.transactedAt, region,false)
            } else {
                TimeUtil.toFullTime(it.transactedAt)
            }
            // Prices use the order's own formatting when available, otherwise 3 decimals.
            holder.price.text = order?.formatPrice(it.filledPrice) ?: NumberUtil.formatNumber(it.filledPrice, 3)
            holder.amount.text = it.getFilledQuantityString()
            holder.opponent.text = it.counterpartyBroker ?: "--"
        }

        /**
         * Opponent brokers are shown only for non-future HK orders while on omnibus.
         */
        private fun showOpponent(): Boolean = order?.let { it.isHk && TigerAccountModel.isUsingOmnibus() && !it.isFuture } ?: false

        override fun getItemCount(): Int = orderTradeList.size

        /**
         * The opponent column's visibility and the amount title are decided once, when the holder
         * is created, from the order at that moment; reused holders are not re-evaluated on bind.
         */
        private inner class OrderTradesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val headerContainer: ViewGroup = itemView.findViewById(R.id.header_container)
            val titleAmount: TextView = itemView.findViewById(R.id.title_amount)
            val legInfoContainer: View = itemView.findViewById(R.id.leg_info_container)
            val legOrientation: TextView = itemView.findViewById(R.id.leg_orientation)
            val legName: TextView = itemView.findViewById(R.id.leg_name)
            val legDivider: View = itemView.findViewById(R.id.leg_divider)
            lateinit var time: TextView
            lateinit var price: TextView
            lateinit var amount: TextView
            lateinit var opponent: TextView
            lateinit var titleOpponent: View

            init {
                time = itemView.findViewById(R.id.time)
                price = itemView.findViewById(R.id.price)
                amount = itemView.findViewById(R.id.amount)
                opponent = itemView.findViewById(R.id.opponent)
                titleOpponent = itemView.findViewById(R.id.title_opponent)
                if (showOpponent()) {
                    titleOpponent.visible()
                    opponent.visible()
                } else {
                    titleOpponent.gone()
                    opponent.gone()
                }
                // Bond orders label the amount column with the filled nominal-value string.
                titleAmount.text = getString(if (order?.isBond.orFalse()) R.string.mobile_comm_common_filled_nv else R.string.common_filled_1)
            }
        }
    }

    /**
     * Renders each associated conversion order from orderConvertedList as a time, a from amount, a
     * to amount and an exchange rate.
     */
    private inner class OrderConvertedAdapter : RecyclerView.Adapter<OrderConvertedAdapter.OrderConvertedViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderConvertedViewHolder {
            return OrderConvertedViewHolder(LayoutInflater.from(this@OmnibusOrderDetailActivity).inflate(R.layout.list_item_order_converted_item, parent, false))
        }

        override fun onBindViewHolder(holder: OrderConvertedViewHolder, position: Int) {
            val it = orderConvertedList[position]

            val region = if (it.isDigiccy) {
                Region.fromString(it.market)
            } else {
                it.region
            }
            // Conversion rows are timed by last modification, with the zone abbreviation.
            holder.time.text = getOrderOpenTimeString(it.lastModifiedTime, region)

            val fromCurrencyDefault = it.symbol?.split(".")?.getOrNull(0)
            val toCurrencyDefault = it.symbol?.split(".")?.getOrNull(1)
            // The symbol holds two currencies split on ".". A BUY swaps them, so for "USD.HKD" a
            // BUY converts from HKD (filledCashAmount) to USD (filledQuantityValue). For a BUY the
            // rate is 1 / avgFillPrice to 4 places, e.g. 7.8 gives "1HKD ~ 0.1282USD"; a SELL shows
            // avgFillPrice itself, "1USD ~ 7.8000HKD".
            val fromCurrency = if (OrderOrientation.BUY == it.orientation) toCurrencyDefault else fromCurrencyDefault
            val toCurrency = if (OrderOrientation.BUY == it.orientation) fromCurrencyDefault else toCurrencyDefault
            val fromAmount = if (OrderOrientation.BUY == it.orientation) it.filledCashAmount else it.filledQuantityValue
            val toAmount = if (OrderOrientation.BUY == it.orientation) it.filledQuantityValue else it.filledCashAmount
            // For a BUY, the rate is a Double division, so an avgFillPrice of 0 yields Infinity
            // rather than throwing.
            val exchangeRateInfo = "1${fromCurrency} ~ ${NumberUtil.formatNumber(if (OrderOrientation.BUY == it.orientation) 1 / it.avgFillPrice else it.avgFillPrice, 4)}${toCurrency}"

            // Both amounts are formatted to 2 decimals and followed by their currency code.
            holder.from.text = "${NumberUtil.formatNumber(fromAmount, 2)} $fromCurrency"
            holder.to.text = "${NumberUtil.formatNumber(toAmount, 2)} $toCurrency"
            holder.exchangeRate.text = exchangeRateInfo
        }

        override fun getItemCount(): Int = orderConvertedList.size

        private inner class OrderConvertedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            lateinit var time: TextView
            lateinit var from: TextView
            lateinit var to: TextView
            lateinit var exchangeRate: TextView

            init {
                time = itemView.findViewById(R.id.time)
                from = itemView.findViewById(R.id.from)
                to = itemView.findViewById(R.id.to)
                exchangeRate = itemView.findViewById(R.id.exchange_rate)
            }
        }
    }

    /**
     * The fill section's title and list are always shown or hidden together.
     */
    private fun setOrderFilledDetailsVisibility(visible: Boolean) {
        orderTradeDetailsTitleLayout.visibleOrGone(visible)
        orderTradeDetailRecycler.visibleOrGone(visible)
    }

    /**
     * The option order ad banner loads only for option orders, and a null material list shows as
     * empty.
     */
    private fun loadCommonBanner() {
        order?.takeIf { it.isOption }?.also {
            StreamPopupMaterialModel.loadMaterialsByGroup(StreamPopupGroup.OptionOrderAds)
                    .scheduleUIResumed(this).whenComplete { adsList, _ ->
                        commonBanner.showMaterials(adsList ?: arrayListOf())
                    }
        }
    }

    companion object {

        /**
         * Delay in milliseconds between detail polls, used by scheduleNext.
         */
        private const val POLL_INTERVAL: Long = 6000

        /**
         * Opens the VIP chat with the order number as business data, using an empty string when
         * the id is null, and logs the click. Rapid repeat taps are ignored, and both branches
         * yield Unit. It takes the Activity as a parameter because it lives in the companion
         * object.
         */
        fun trackOpenChat(activity: Activity, orderId: String?) = if (!ViewUtil.isFastClick()) {
            val params = HashMap<String, String>()
            params["bizDataType"] = "orderNo"
            params["bizDataContent"] = orderId.orEmpty()
            Navigations.startChatWithVip(activity, "Order_Details_Page", params)
            TrackUtils.onActionClick("订单详情页", "订单详情页-快捷帮助中心")
        } else {
            Unit
        }
    }
}
