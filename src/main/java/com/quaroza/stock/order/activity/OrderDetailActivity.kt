/*
 * Shows one trade order's status, remarks, trigger condition and times, and offers modify and
 * cancel buttons. The order JSON, an error JSON or an id, and an account type arrive as intent
 * extras that the companion's addExtras methods write. onCreate reads them and draws any order
 * already present, and each resume requests the order detail again by id. Receivers registered in
 * onCreateEventHandler feed results back into the shared order field, and every path ends in
 * updateView, which rebuilds the screen from that field. Times use a per-region zone kept in
 * TradePrefs, which the place-time dialog can change.
 */
package com.quaroza.stock.order.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.OrderError
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.ActivityStatusUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.quickLazy
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.trade.Condition
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.TradeInfo
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.ui.MessageBottomSheet
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.navigation.ITradeUPNavigations
import com.quaroza.stock.order.R
import com.quaroza.stock.order.utils.OrderDetailViewHelper
import com.quaroza.stock.order.widget.OrderDialogs
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.richText.LinkClickSpan
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stock.utils.VerifyTradeCompat

import java.util.TimeZone

/**
 * The order field drives every view here; when only an id was passed it stays null, and updateView
 * returns early until an ORDER_DETAIL broadcast supplies data.
 */
class OrderDetailActivity : BaseStockActivity(R.layout.activity_order_detail) {

    /**
     * Null until it comes from the EXTRA_ORDER extra or from the first successful ORDER_DETAIL
     * result; later results are merged into it or replace it.
     */
    private var order: Order? = null
    /**
     * When set, its orderId takes precedence over the order's own id in getOrderId.
     */
    private var orderError: OrderError? = null
    /**
     * Zero means no id is known; loadOrderDetail sends no request while getOrderId yields 0.
     */
    private var orderId: Long = 0
    /**
     * Null when no account extra was passed; then isBsOrVirtualAccount falls back to the current
     * trading mode and loadOrderDetail uses the overload without an account.
     */
    private var account: Account? = null

    private val layoutTable: LinearLayout by lazyFind(R.id.layout_table_detail)
    private val textTriggerTypeLayout: LinearLayout by lazyFind(R.id.order_trigger_type_layout)
    private val textTriggerPriceLayout: LinearLayout by lazyFind(R.id.order_trigger_condition_layout)
    private val textOrderStatus: TextView by lazyFind(R.id.text_status)
    private val textMessage: TextView by lazyFind(R.id.text_message_content)
    private val textTriggerType: TextView by lazyFind(R.id.order_trigger_type)
    private val textTriggerPrice: TextView by lazyFind(R.id.order_trigger_condition)
    private val textPlaceData: TextView by lazyFind(R.id.order_place_date)
    private val textModifyDate: TextView by lazyFind(R.id.order_modify_date)
    private val textStatusDate: TextView by lazyFind(R.id.text_status_change_time)
    private val textNameSymbol: TextView by lazyFind(R.id.order_detail_name_symbol)
    private val imageRegion: ImageView by lazyFind(R.id.image_region)
    private val layoutMessage: View by lazyFind(R.id.layout_order_message)
    private val cancelOrderBtn: AppCompatTextView by lazy { findViewById(R.id.cancel_order) }
    private val editOrderBtn: AppCompatTextView by lazy { findViewById(R.id.edit_order) }
    private val cancelEditContainer: View by lazy { findViewById(R.id.cancel_edit_container) }

    /**
     * Captures account on first access, which happens in updateView and so after extractExtras has
     * run in onCreate; the helper therefore sees the extracted account.
     */
    private val orderDetailHelper: OrderDetailViewHelper by quickLazy {
        OrderDetailViewHelper(layoutTable, layoutInflater, account)
    }

    /**
     * Missing or empty string extras are skipped, so those fields keep their null defaults, and a
     * missing id extra reads as 0.
     */
    private fun extractExtras() {
        val orderJson = intent.getStringExtra(EXTRA_ORDER)
        if (!TextUtils.isEmpty(orderJson)) {
            order = Order.fromJson(orderJson)
        }
        val errorJson = intent.getStringExtra(EXTRA_ORDER_ERROR)
        if (!TextUtils.isEmpty(errorJson)) {
            orderError = OrderError.fromJson(errorJson)
        }
        orderId = intent.getLongExtra(EXTRA_ORDER_ID, 0)
        val purposeCode = intent.getStringExtra(EXTRA_ORDER_ACCOUNT)
        if (!TextUtils.isEmpty(purposeCode)) {
            account = Account.fromType(purposeCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this page's tag for tracking before any other setup.
        TrackPageUtils.setPagePosition(this, { "订单详情页" })
        extractExtras()
        supportActionBar?.setDisplayShowHomeEnabled(false)
        setBackEnabled(true)
        setTitle(R.string.common_order_details_1)

        // The right-side icon is hidden for TradeUp builds and for virtual accounts; without a
        // passed account the current account type is tested.
        val orderAccount = account ?: TigerAccountModel.currentAccountType()
        if (!KernelService.getAndroidService().isTradeUp && orderAccount != Account.VIRTUAL) {
            setIconRight(ResourceUtil.getDrawableResId(context, R.attr.abServiceIcon))
        }
        // The handler dereferences order with !!, so a tap assumes an order came from the extras
        // or has already loaded.
        textPlaceData.setOnClickListener {
            OrderDialogs.showTimeZoneRadio(this, order!!.region,
                    object : OrderDialogs.OnLocalTimeZoneChecker {
                        // Checking the local option stores an empty string, so
                        // getOrderTimeZoneString returns empty and the time falls back to the
                        // device or local zone; unchecking stores the region zone, e.g. a US order
                        // stores America/New_York and its time is shown in that zone with an
                        // abbreviation. Orders in none of these six regions store nothing.
                        override fun onLocalTimeZoneChecked(region: Region, checked: Boolean) {
                            // An empty value means the local time zone is used
                            if (order!!.isUs) {
                                TradePrefs.setTimeZoneUS(if (!checked) "America/New_York" else "")
                            } else if (order!!.isHk) {
                                TradePrefs.setTimeZoneHK(if (!checked) "Asia/Hong_Kong" else "")
                            } else if (order!!.isUk) {
                                TradePrefs.setTimeZoneUK(if (!checked) "Europe/London" else "")
                            } else if (order!!.isCn) {
                                TradePrefs.setTimeZoneCN(if (!checked) "Asia/Shanghai" else "")
                            } else if (order!!.isSi) {
                                TradePrefs.setTimeZoneSI(if (!checked) "Asia/Singapore" else "")
                            } else if (order!!.isAu) {
                                TradePrefs.setTimeZoneAU(if (!checked) "Australia/Sydney" else "")
                            }
                            // Redraws with the default hkCommission of true so the place and
                            // modify times pick up the new preference.
                            updateView()
                        }
                    })
        }
        // The cancel button is filled with the colorB4 theme color; the edit button passes 0 as
        // its first color plus the colorB1 theme color and a 0.5dp width. Both use 6dp corners.
        cancelOrderBtn.background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(this, R.attr.colorB4), DensityUtil.dp2px(6F))
        editOrderBtn.background = RoundedRectColorDrawable(0, DensityUtil.dp2px(6F),
                ResourceUtil.getColorFromTheme(this, R.attr.colorB1), DensityUtil.dp2px(.5F))
        // Fund orders get no cancel or edit row; a null order counts as not a fund, so the row
        // stays visible.
        cancelEditContainer.visibleOrGone(!order?.isFund.orFalse())
        // The first draw passes false for hkCommission; every later redraw uses the default true.
        updateView(false)
        setNotificationPriority(4)

        // Runs only for an order passed in the extras, so an order that first arrives through
        // ORDER_DETAIL gets no tap handler on its name.
        order?.run {
            textNameSymbol.setOnClickListener { Navigations.startStockDetail(this@OrderDetailActivity, this@run) }
            val tradeType = TigerAccountModel.currentAccountType()
            // Assumes the current account type is non-null here.
            TrackUtils.onAppBehavior(tradeType!!.shortName, "订单详情-标的详情")
        }
    }

    /**
     * Runs on every resume, so coming back from the modify screen or a cancel flow fetches the
     * order again.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        loadOrderDetail()
    }

    /**
     * Passes the order id as a string, or null when no order is loaded.
     */
    override fun onClickIconRight() {
        super.onClickIconRight()
        OmnibusOrderDetailActivity.trackOpenChat(this, order?.orderId?.toString())
    }

    /**
     * The result is not returned here; it arrives as an ORDER_DETAIL broadcast handled in
     * onCreateEventHandler.
     */
    private fun loadOrderDetail() {
        val id = getOrderId()
        if (id != 0L) {
            if (account != null) {
                ElmeRioModel.loadOrderDetail(id, account, Event.ORDER_DETAIL, false)
            } else {
                ElmeRioModel.loadOrderDetail(id, Event.ORDER_DETAIL, false)
            }
        }
    }

    /**
     * Edit is enabled only if canModify passes, the order is neither filled nor hidden, and it is
     * not a Cn order while isUsingFdOrNd is true. canModify and the disable text receive the
     * negation of isUsingFdOrNd. Disabled buttons are dimmed and lose their click handler.
     */
    private fun updateCancelOrEditOrderBtn() {
        if (order?.canModify(!ElmeRioModel.isUsingFdOrNd()).orFalse() && !order!!.status!!.isFilled
                && !order!!.isHide && !(order!!.isCn && ElmeRioModel.isUsingFdOrNd())) {
            editOrderBtn.alpha = 1.0f
            editOrderBtn.setOnClickListener {
                if (!ViewUtil.isFastClick()) {
                    // canModify is checked again at tap time, so a change after the last redraw
                    // shows the disable text instead of opening the modify screen.
                    if (order!!.canModify(!ElmeRioModel.isUsingFdOrNd())) {
                        // The modify screen opens only after verifyTrade completes its callback,
                        // and it reads the current order at that moment.
                        ITradeNavigations.verifyTrade(this) { ITradeNavigations.startModifyOrder(context, order!!) }
                    } else {
                        Toasts.show(order!!.getDisableModifyText(!ElmeRioModel.isUsingFdOrNd()))
                    }
                    // The click is tracked whether or not modification is allowed, but fast repeat
                    // taps are dropped before tracking.
                    TrackUtils.onActionClick("订单详情页", "订单详情页-改单按钮")
                }
            }
        } else {
            editOrderBtn.alpha = 0.15f
            editOrderBtn.setOnClickListener(null)
        }

        // Cancel uses the same gates as edit minus the Cn rule, and a disabled cancel button is
        // dimmed less (0.35 versus 0.15).
        if (order?.canCancel(!ElmeRioModel.isUsingFdOrNd()).orFalse() && !order!!.status!!.isFilled && !order!!.isHide) {
            cancelOrderBtn.alpha = 1.0f
            cancelOrderBtn.setOnClickListener {
                if (!ViewUtil.isFastClick()) {
                    if (order!!.canCancel(!ElmeRioModel.isUsingFdOrNd())) {
                        // A main order gets a different confirmation text. Confirming starts trade
                        // password verification, whose callback calls cancelOrder; the outcome
                        // returns as a TRADE_ORDER_CANCEL broadcast.
                        MessageBottomSheet.showMessage(context, R.string.common_prompt_1,
                                if (order!!.isMainOrder()) R.string.common_if_the_main_order_is else R.string.common_confirm_to_cancel_the_orde,
                                R.string.mobile_comm_common_confirm, R.string.mobile_comm_common_cancel, DialogInterface.OnClickListener { dialog, _ ->
                            VerifyTradeCompat.verifyTradePwd(this, TradeInfo.createTradeInfo(order!!)
                            ) { ElmeRioModel.cancelOrder(order) }
                            // The sheet is dismissed right away while verification continues on
                            // its own.
                            dialog.dismiss()
                        }, DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                        })
                    } else {
                        Toasts.show(order!!.getDisableCancelText(!ElmeRioModel.isUsingFdOrNd()))
                    }
                    TrackUtils.onActionClick("订单详情页", "订单详情页-撤单按钮")
                }
            }
        } else {
            cancelOrderBtn.alpha = 0.35f
            cancelOrderBtn.setOnClickListener(null)
        }
    }

    /**
     * Returns without drawing when the order or its status is null. Otherwise it redraws tips,
     * status, icon, name, message, table, condition rows and times, then the buttons last so their
     * gates see the current order.
     */
    private fun updateView(hkCommission: Boolean = true) {
        val status = order?.status ?: return

        // Tips are shown only for orders neither filled nor canceled.
        ViewUtil.setVisibleOrGone(findViewById<View>(R.id.text_tips), !status.isFilled && !status.isCanceled)
        // Cleared before orderDetailHelper refills it below, so repeated redraws do not stack
        // rows.
        layoutTable.removeAllViews()
        textOrderStatus.text = order!!.statusString
        // Future and digiccy icons take priority over the region icon.
        if (order!!.isFuture) {
            imageRegion.setImageResource(R.drawable.ic_region_future)
        } else if (order!!.isDigiccy) {
            imageRegion.setImageResource(R.drawable.ic_region_digiccy)
        } else {
            UIUtils.setRegionIcon(imageRegion, order!!.region)
        }
        textNameSymbol.text = ResourceUtil.getString(R.string.common_ss_3, order!!.firstLineInfo, order!!.secondLineInfo)
        // For omnibus or virtual accounts the remark is always fetched; for others only when the
        // status is canceled or pending. A filled order on an ordinary account gets an empty msg
        // here and falls through to specialFilledOrderDesc.
        var msg = if ((!isBsOrVirtualAccount() && (order!!.status!!.isCanceled || order!!.status!!.isPending)) || isBsOrVirtualAccount()) order!!.getRemarkInfo(isBsOrVirtualAccount()) else ""
        if (TextUtils.isEmpty(msg)) {
            msg = if (!TextUtils.isEmpty(order!!.specialFilledOrderDesc)) order!!.specialFilledOrderDesc else msg
        }
        // An empty message after both sources hides the whole message block.
        if (TextUtils.isEmpty(msg)) {
            ViewUtil.setVisibleOrGone(layoutMessage, false)
        } else {
            ViewUtil.setVisibleOrGone(layoutMessage, true)
            // Any links parsed from the message open in the in-app browser.
            val span = UIUtils.parseLinks(msg) { _, url ->
                Navigations.startInnerBrowser(context, url)
            }
            if (KernelService.getAndroidService().isTradeUp) {
                // On TradeUp, option combo sequence orders get a space and an extra link appended
                // that opens the option upgrade page.
                if (order!!.isOptionComboSequence) {
                    val opsText = SpannableString(ResourceUtil.getString(R.string.common_check_my_access)).also { spannable ->
                        spannable.setSpan(LinkClickSpan(ResourceUtil.getColorFromTheme(this, android.R.attr.textColorLink)) { widget ->
                            ITradeUPNavigations.startOptionUpgradePage(widget.context)
                        }, 0, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    textMessage.text = SpannableStringBuilder().append(span).append(" ").append(opsText)
                } else {
                    textMessage.text = span
                }
            } else {
                textMessage.text = span
            }
            // A transparent highlight keeps link taps from drawing a selection background over the
            // message.
            textMessage.highlightColor = Color.TRANSPARENT
            TextViewUtil.setLinkMovementMethod(textMessage)
        }

        // Fills the cleared table; hkCommission is false only for the first draw in onCreate.
        orderDetailHelper.updateView(order, null, hkCommission)

        if (order!!.isCondition()) {
            // Condition orders are assumed to hold at least one Condition; only the first one is
            // shown.
            val condition = order!!.conditions[0] as Condition
            textTriggerType.text = ResourceUtil.getString(condition.conditionType.text())
            if (TextUtils.isEmpty(order!!.currency)) {
                textTriggerPrice.text = order!!.conditionPriceString
            } else {
                val priceStr = order!!.conditionPriceString
                // For a conditionPriceString of 10.50 and currency USD, this shows 10.50 USD.
                textTriggerPrice.text = priceStr + " " + order!!.currency
            }
            textTriggerTypeLayout.visibility = View.VISIBLE
            textTriggerPriceLayout.visibility = View.VISIBLE
        } else {
            textTriggerTypeLayout.visibility = View.GONE
            textTriggerPriceLayout.visibility = View.GONE
        }

        // Both times follow the region preference chosen in the place-time dialog; the status date
        // uses the order's own string.
        val placeTime = order!!.openTime
        textPlaceData.text = getOrderOpenTimeString(placeTime, order!!.region)
        textModifyDate.text = getOrderLastModifiedTimeString(order)
        textStatusDate.text = order!!.statusDateString

        // Runs last so button states match the order just drawn.
        updateCancelOrEditOrderBtn()
    }

    private fun isBsOrVirtualAccount(): Boolean {
        // A passed-in account decides by its omnibus or virtual flag. Without one, the current
        // trading mode decides. Virtual trading mode always counts.
        val isOmnibusAccount = if (account != null) account!!.isOmnibus || account!!.isVirtual else ElmeRioModel.isUsingOmnibus()
        return isOmnibusAccount || ElmeRioModel.isUsingVirtual()
    }

    /**
     * The error's id wins, then the order's id, else the value from the extras; the result is
     * stored back into orderId so it persists if both objects are later null.
     */
    private fun getOrderId(): Long {
        if (orderError != null) {
            orderId = orderError!!.orderId
        } else if (order != null) {
            orderId = order!!.orderId
        }
        return orderId
    }

    /**
     * Failed broadcasts are ignored; a success looks up the cached order in ElmeRioDataModel by
     * id, and a null lookup leaves the current order untouched.
     */
    private fun onOrderUpdate(intent: Intent) {
        if (!IntentUtil.isSuccess(intent)) {
            return
        }
        val orderId = getOrderId()
        val order = ElmeRioDataModel.getOrder(orderId)
        if (order != null) {
            val oldOrder = this@OrderDetailActivity.order
            this@OrderDetailActivity.order = order
            // The reference is always swapped to the new order, but the view is rebuilt only when
            // there was no order before or noImportantChange reports a difference, since
            // updateView clears and refills the table.
            if (oldOrder == null || !Order.noImportantChange(order, oldOrder)) {
                updateView()
            }
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        // The first successful result becomes the order; later results are merged into the
        // existing instance with update, and the screen is always redrawn afterwards.
        registerEvent(Event.ORDER_DETAIL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    val dataJson = IntentUtil.extractMsg(intent)
                    val order = Order.fromJson(dataJson)
                    if (this@OrderDetailActivity.order == null)
                        this@OrderDetailActivity.order = order
                    else
                        this@OrderDetailActivity.order!!.update(order!!)
                    // Futures need stock detail data; when it is not cached, a request is sent
                    // whose STOCK_DETAIL_DATA result is handled below.
                    if (this@OrderDetailActivity.order!!.isFuture) {
                        if (KernelService.getQuoteService().getStockDetail(this@OrderDetailActivity.order!!.key) == null) {
                            KernelService.getQuoteService().loadStockDetailData(this@OrderDetailActivity.order as IBContract, Event.STOCK_DETAIL_DATA)
                        }
                    }
                    updateView()
                }
            }
        })

        registerEvent(Event.ORDER_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onOrderUpdate(intent)
            }
        })
        registerEvent(Event.TRADE_ORDER_CANCEL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // On success, the reload is posted on a view so it runs on the UI thread after
                // 1000 ms, and skipped if the activity is no longer active. On failure, a
                // non-empty message is shown in a bottom sheet.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    cancelEditContainer.postDelayed({
                        if (ActivityStatusUtil.isActive(this@OrderDetailActivity)) {
                            loadOrderDetail()
                        }
                    }, 1000L)
                } else {
                    val errorMsg = IntentUtil.extractMsg(intent)
                    if (!TextUtils.isEmpty(errorMsg)) {
                        MessageBottomSheet.showMessage(this@OrderDetailActivity.context, errorMsg)
                    }
                }
            }
        })

        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only a future detail carrying a contract updates the order; anything else leaves
                // the screen as is.
                if (IntentUtil.isSuccessWithoutError(intent) && order != null) {
                    val stockDetail: StockDetail? = KernelService.getQuoteService().getStockDetail(order!!.key)
                    if (stockDetail != null && stockDetail.isFuture && stockDetail.futureContract != null) {
                        order!!.futureContract = stockDetail.futureContract
                        updateView()
                    }
                }
            }
        })
    }

    /**
     * Helpers that write this screen's extras and format order times; callers may apply several
     * addExtras overloads to one intent.
     */
    companion object Static {
        private const val EXTRA_ORDER = "order"
        private const val EXTRA_ORDER_ERROR = "order_error"
        private const val EXTRA_ORDER_ID = "order_id"
        private const val EXTRA_IS_CONDITION_ORDER = "is_condition_order"
        private const val EXTRA_ORDER_ACCOUNT = "order_account"

        /**
         * The order is stored as a JSON string, later parsed by Order.fromJson; the intent also
         * gets the new-task flag, MAIN action and LAUNCHER category.
         */
        fun addExtras(intent: Intent, order: String?) {
            intent.putExtra(EXTRA_ORDER, order)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setAction(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
        }

        fun addExtras(intent: Intent, isConditionOrder: Boolean) {
            intent.putExtra(EXTRA_IS_CONDITION_ORDER, isConditionOrder)
        }

        /**
         * The error JSON is parsed by OrderError.fromJson, and its orderId then drives loading
         * through getOrderId.
         */
        fun addErrorExtras(intent: Intent, orderError: String?) {
            intent.putExtra(EXTRA_ORDER_ERROR, orderError)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setAction(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
        }

        /**
         * An id of 0 leaves nothing to load.
         */
        fun addExtras(intent: Intent, orderId: Long) {
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setAction(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
        }

        /**
         * Stores the account type, which extractExtras turns back into an Account with fromType; a
         * null account writes nothing, so the screen falls back to the current mode.
         */
        fun addExtras(intent: Intent, account: Account?) {
            if (account != null) {
                intent.putExtra(EXTRA_ORDER_ACCOUNT, account.type)
            }
        }

        /**
         * A null region gives an empty string. An empty zone preference shows the time in the
         * device default zone on TradeUp, else in the local region's zone, with no suffix. A set
         * preference, e.g. Asia/Hong_Kong, formats in that zone and appends its entry from
         * TIME_ZONE_ABBREVIATIONS.
         */
        fun getOrderOpenTimeString(time: Long, region: Region?): String {
            return if (region == null) {
                ""
            } else if (TextUtils.isEmpty(getOrderTimeZoneString(region)))
                if (KernelService.getAndroidService().isTradeUp)
                    TimeUtil.toFullTime(time, TimeZone.getDefault().id)
                else
                    TimeUtil.toFullTime(time, TimeUtil.getTimeZoneByRegion(Region.getLocalRegion()))
            else
                TimeUtil.toFullTime(time, getOrderTimeZoneString(region)) + " " + TimeUtil.TIME_ZONE_ABBREVIATIONS[getOrderTimeZoneString(region)].toString()
        }

        /**
         * Same rules as the open time, except a null order gives an empty string and the
         * non-TradeUp local case calls toFullTime without a zone.
         */
        fun getOrderLastModifiedTimeString(order: Order?): String {
            return if (order == null) "" else if (TextUtils.isEmpty(getOrderTimeZoneString(order.region)))
                if (KernelService.getAndroidService().isTradeUp)
                    TimeUtil.toFullTime(order.lastModifiedTime, TimeZone.getDefault().id)
                else
                    TimeUtil.toFullTime(order.lastModifiedTime)
            else
                TimeUtil.toFullTime(order.lastModifiedTime, getOrderTimeZoneString(order.region)) + " " + TimeUtil.TIME_ZONE_ABBREVIATIONS[getOrderTimeZoneString(order.region)].toString()
        }

        /**
         * Regions are tested in the order Cn, Hk, Uk, Si, Au; any other region reads the US
         * preference.
         */
        private fun getOrderTimeZoneString(orderRegion: Region?): String {
            return if (orderRegion == null) {
                ""
            } else if (orderRegion.isCn)
                TradePrefs.getTimeZoneCN()
            else if (orderRegion.isHk)
                TradePrefs.getTimeZoneHK()
            else if (orderRegion.isUk)
                TradePrefs.getTimeZoneUK()
            else if (orderRegion.isSi)
                TradePrefs.getTimeZoneSI()
            else if (orderRegion.isAu)
                TradePrefs.getTimeZoneAU()
            else
                TradePrefs.getTimeZoneUS()
        }
    }
}
