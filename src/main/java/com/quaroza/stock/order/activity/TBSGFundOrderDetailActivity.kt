/*
 * Shows the detail screen for one fund order, identified by the id that addExtra puts into the
 * launching intent. The order itself is requested from ElmeRioModel and comes back as an
 * ORDER_DETAIL broadcast, which stores it in order and redraws the header, detail rows and fee
 * rows. For auto-forex orders that receiver also requests the associated orders; these arrive as
 * ORDER_LIST_ASSOCIATED and fill orderConvertedList for the inner OrderConvertedAdapter. Messages
 * from the coupon response and the order's own message collect in errors, and each addition
 * rebuilds the bottom list of link-enabled rows.
 */
package com.quaroza.stock.order.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.fund.isSuccessWithoutError
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.stock.navigation.IFundNavigations
import com.quaroza.stock.order.R
import com.quaroza.stock.order.adapter.FundOrderDetailAdapter
import com.quaroza.stock.order.api.FundCouponApi
import com.quaroza.stock.order.widget.FundOrderTagsView
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.recyclerview.HeaderViewRecyclerAdapter
import com.quaroza.stock.ui.recyclerview.RecyclerListView
import com.quaroza.stock.utils.UIUtils

class TBSGFundOrderDetailActivity : BaseStockActivity() {
    private val textOrderStatus by lazy { findViewById<TextView>(R.id.text_status) }
    private val vTags by lazy { findViewById<FundOrderTagsView>(R.id.tags) }

    private val textCreateTime by lazy { findViewById<TextView>(R.id.order_place_date) }

    private val textModifyTimeName by lazy { findViewById<TextView>(R.id.text_status_change_time) }
    private val layoutModifyTime by lazy { findViewById<View>(R.id.layout_status_change_time) }
    private val textModifyTime by lazy { findViewById<TextView>(R.id.order_modify_date) }

    private val textFundName by lazy { findViewById<TextView>(R.id.text_fund_name) }

    private val orderDetailTitleLayout by lazy { findViewById<ViewGroup>(R.id.layout_order_detail_title) }
    private val orderDetailTitleIcon by lazy { findViewById<ImageView>(R.id.layout_order_detail_icon) }
    private val orderDetailList by lazy { findViewById<RecyclerView>(R.id.order_detail_list) }

    private val orderConvertedTitleLayout by lazy { findViewById<ViewGroup>(R.id.layout_order_converted_title) }
    private val orderConvertedTitleIcon by lazy { findViewById<ImageView>(R.id.layout_order_converted_icon) }
    private val orderConvertedRecycler by lazy { findViewById<RecyclerListView>(R.id.order_converted_list) }
    /**
     * Filled only by the ORDER_LIST_ASSOCIATED receiver and read by OrderConvertedAdapter; the
     * header view added in onCreate is not part of this list.
     */
    private val orderConvertedList = mutableListOf<Order>()

    private val orderTradeFeeTitleLayout by lazy { findViewById<ViewGroup>(R.id.layout_order_trade_fee_title) }
    private val orderTradeFeeDetailIcon by lazy { findViewById<ImageView>(R.id.charge_detail_title_icon) }
    private val orderTradeFeeTitleIcon by lazy { findViewById<ImageView>(R.id.layout_order_trade_fee_icon) }
    private val feesDetailList by lazy { findViewById<RecyclerView>(R.id.charge_detail_list) }

    private val layoutBottomErrorInfo by lazy { findViewById<ViewGroup>(R.id.bottom_error_info) }
    /**
     * Only ever appended to here, by the coupon response and by the order message;
     * updateErrorMessage redraws every entry each time.
     */
    private val errors = mutableListOf<String>()

    /**
     * loadDataOnCreate converts this with toLong, so it has to hold a numeric id by then.
     */
    private var orderId: String = ""

    /**
     * The detail and fee sections use the same adapter class; the mode passed to setData (1 for
     * details, 0 for fees) decides which rows it builds.
     */
    private val orderDetailAdapter = FundOrderDetailAdapter(this)

    private val feesDetailAdapter = FundOrderDetailAdapter(this)
    /**
     * Stays null until the first successful ORDER_DETAIL broadcast; updateViews does nothing while
     * it is null.
     */
    private var order: Order? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        this.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        setBackEnabled(true)
        setTitle(base.stock.R.string.common_order_details_1)
        setContentView(R.layout.activity_fund_order_detail)

        orderId = extractOrderId(intent)

        // The icon is chosen from the visibility before the toggle, so a visible list gets the
        // down arrow and is then hidden, and a hidden one gets the up arrow and is shown.
        orderDetailTitleLayout.setOnClickListener {
            orderDetailTitleIcon.setImageDrawable(
                ResourceUtil.getDrawableFromTheme(context, if (orderDetailList.isVisible()) base.stock.R.attr.arrowDownIcon else base.stock.R.attr.arrowUpIcon)
            )
            orderDetailList.visibleOrGone(!orderDetailList.isVisible())
        }

        orderConvertedTitleLayout.setOnClickListener {
            if (orderConvertedRecycler.isVisible()) {
                orderConvertedRecycler.gone()
                orderConvertedTitleIcon.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, base.stock.R.attr.arrowDownIcon))
            } else {
                orderConvertedRecycler.visible()
                orderConvertedTitleIcon.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, base.stock.R.attr.arrowUpIcon))
            }
        }

        // The title view is inflated against the recycler for its layout params but not attached;
        // HeaderViewRecyclerAdapter shows it above the converted-order rows.
        val convertedHeader = mutableListOf<View>().apply {
            add(LayoutInflater.from(this@TBSGFundOrderDetailActivity)
                .inflate(R.layout.list_item_fund_order_converted_title, orderConvertedRecycler, false)
            )
        }
        orderConvertedRecycler.adapter = HeaderViewRecyclerAdapter(convertedHeader, null, OrderConvertedAdapter())

        orderTradeFeeTitleLayout.setOnClickListener {
            orderTradeFeeTitleIcon.setImageDrawable(
                ResourceUtil.getDrawableFromTheme(context, if (feesDetailList.isVisible()) base.stock.R.attr.arrowDownIcon else base.stock.R.attr.arrowUpIcon)
            )
            feesDetailList.visibleOrGone(!feesDetailList.isVisible())
        }

        // order is still null at this point in onCreate, so this returns at once; the real drawing
        // happens in the ORDER_DETAIL receiver.
        updateViews()

        // Opens the fund page only when the order has a non-empty symbol, so a tap before the
        // order loads does nothing.
        textFundName.setOnClickListener {
            if (!TextUtils.isEmpty(order?.symbol)) {
                IFundNavigations.startFundDetailPageWithSymbol(context, order?.symbol)
            }
        }

        orderTradeFeeDetailIcon.gone()

        orderDetailList.layoutManager = LinearLayoutManager(this)
        orderDetailList.adapter = orderDetailAdapter

        feesDetailList.layoutManager = LinearLayoutManager(this)
        feesDetailList.adapter = feesDetailAdapter

        // Both section titles are bold only when the interface language is English.
        TextViewUtil.setTextBold(findViewById<TextView>(R.id.order_detail_title), LanguageUtil.isEnglish())
        TextViewUtil.setTextBold(findViewById<TextView>(R.id.charge_detail_title), LanguageUtil.isEnglish())
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // The result is not returned here; it arrives as the ORDER_DETAIL broadcast handled in
        // onCreateEventHandler.
        ElmeRioModel.loadOrderDetail(orderId.toLong(), Event.ORDER_DETAIL, true)

        // The error argument is ignored and only a response that passes isSuccessWithoutError is
        // used; the coupons go to the detail adapter and any failure texts go to errors.
        FundCouponApi.getOrderCouponInfo(orderId).scheduleUIResumed(this).whenComplete { response, _ ->
            if (response?.isSuccessWithoutError() == true) {
                response.data?.fundVoucher?.coupon?.let {
                    orderDetailAdapter.fundCoupon = it
                }
                response.data?.yieldVoucher?.coupon?.let {
                    orderDetailAdapter.yieldCoupon = it
                }
                // The top-level failMsg is added as a collection, while each voucher's failMsg is
                // a single string; empty values are skipped.
                response.data?.failMsg?.let {
                    if (it.isNotEmpty()) errors.addAll(it)
                }
                response.data?.fundVoucher?.failMsg?.let {
                    if (it.isNotEmpty()) errors.add(it)
                }
                response.data?.yieldVoucher?.failMsg?.let {
                    if (it.isNotEmpty()) errors.add(it)
                }
                updateErrorMessage()
            }
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.ORDER_DETAIL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    // If parsing yields null, the order block below is skipped and the views keep
                    // their previous state.
                    order = Order.fromJson(IntentUtil.extractMsg(intent))
                    updateViews()
                    order?.let {
                        if (it.isAutoForex()) {
                            // The associated orders come back as ORDER_LIST_ASSOCIATED, and the
                            // converted section is shown straight away even before any rows
                            // arrive.
                            ElmeRioModel.loadAssociatedOrders(order!!.orderId)
                            orderConvertedTitleLayout.visible()
                            orderConvertedRecycler.visible()
                        }

                        // updateViews has already called setData with mode 0 for this order, so
                        // itemCount reflects its fee rows; the list opens with an up arrow when
                        // there are any and is hidden otherwise.
                        if (feesDetailAdapter.itemCount > 0) {
                            orderTradeFeeTitleIcon.setImageDrawable(
                                ResourceUtil.getDrawableFromTheme(orderTradeFeeTitleIcon.context, base.stock.R.attr.arrowUpIcon)
                            )
                            feesDetailList.visible()
                        } else {
                            feesDetailList.gone()
                        }
                    }

                    // A non-empty order message is appended to errors, so it appears together with
                    // any coupon failure texts.
                    order?.message?.let {
                        if (!TextUtils.isEmpty(it)) {
                            errors.add(it)
                            updateErrorMessage()
                        }
                    }
                }
            }
        })

        registerEvent(Event.ORDER_LIST_ASSOCIATED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    Order.listFromJson(IntentUtil.extractMsg(intent))?.let {
                        // Keep only the associated orders other than the current one
                        val autoForexOrders = it.filter { item ->
                            order == null || item.orderId != order!!.orderId
                        }
                        // An empty filtered result leaves the previously shown rows in place
                        // instead of clearing them.
                        if (!CollectionUtil.isEmpty(autoForexOrders)) {
                            orderConvertedList.clear()
                            orderConvertedList.addAll(autoForexOrders)
                            orderConvertedRecycler.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        })
    }

    /**
     * Clears the container and inflates one row per entry in errors, in insertion order.
     * parseLinks turns link text into clickable spans that open the inner browser with that text.
     * The link movement method is what makes the spans respond to taps, and the transparent
     * highlight stops a tapped link from showing a colored background.
     */
    private fun updateErrorMessage() {
        layoutBottomErrorInfo.removeAllViews()
        for (index in 0 until errors.size) {
            val msgInfoItem = ViewUtil.newInstance(layoutBottomErrorInfo, R.layout.order_detail_bottom_info_item)
            val textMessage = msgInfoItem.findViewById<TextView>(R.id.text_error_info)
            val messageSpan = UIUtils.parseLinks(errors[index]) { _, linkText ->
                Navigations.startInnerBrowser(context, linkText)
            }
            textMessage.text = messageSpan
            textMessage.highlightColor = Color.TRANSPARENT
            TextViewUtil.setLinkMovementMethod(textMessage)
            layoutBottomErrorInfo.addView(msgInfoItem)
        }
    }

    /**
     * Requires a loaded order. It refreshes header, detail and fee views, then the converted list
     * only when it already has rows.
     */
    private fun updateViews() {
        if (order == null) return
        updateHeaderFooterViews()
        updateOrderDetailViews()
        updateFeesDetailViews()
        if (!orderConvertedList.isNullOrEmpty()) {
            orderConvertedRecycler.adapter?.notifyDataSetChanged()
        }
    }

    private fun updateHeaderFooterViews() {
        order?.let { order ->
            textOrderStatus.text = if (!TextUtils.isEmpty(order.statusDesc)) order.statusDesc else order.statusString
            vTags.bind(order)
            textCreateTime.text = getOrderOpenTimeString(order.openTime, order.region)
            val updateName = order.statusDateString
            textModifyTimeName.text = updateName
            textModifyTime.text = getOrderLastModifiedTimeString(order)
            // The modification time row is hidden when the order gives no status date label.
            layoutModifyTime.visibleOrGone(!TextUtils.isEmpty(updateName))
            UIUtils.setTextBeginWithImageSpan(
                textFundName,
                UIUtils.getCurrencyImageRes(order.currency),
                if (!order.nameCN.isNullOrEmpty()) order.nameCN else order.symbol,
            )
        }
    }


    /**
     * A null region gives an empty string. If the region's configured time zone is empty, the time
     * is formatted in the local region's zone with no suffix; otherwise it is formatted in that
     * zone and followed by the zone's abbreviation, for example a Hong Kong order uses
     * TradePrefs.getTimeZoneHK() for both.
     */
    private fun getOrderOpenTimeString(time: Long, region: Region?): String {
        return if (region == null) "" else if (TextUtils.isEmpty(
                getOrderTimeZoneString(
                    region
                )
            )
        ) {
            TimeUtil.toFullTime(time, TimeUtil.getTimeZoneByRegion(Region.getLocalRegion()))
        } else {
            TimeUtil.toFullTime(time, getOrderTimeZoneString(region)) + " " + TimeUtil.TIME_ZONE_ABBREVIATIONS.get(
                getOrderTimeZoneString(
                    region
                )
            )
        }
    }

    /**
     * Unlike the open time, a null region does not give an empty string here: the zone lookup
     * returns empty and the time is formatted with the single-argument toFullTime.
     */
    private fun getOrderLastModifiedTimeString(order: Order?): String {
        return if (order == null) "" else {
            val region = order.region
            if (TextUtils.isEmpty(getOrderTimeZoneString(region))) {
                TimeUtil.toFullTime(
                    order.lastModifiedTime
                )
            } else {
                TimeUtil.toFullTime(order.lastModifiedTime, getOrderTimeZoneString(region)) + " " + TimeUtil.TIME_ZONE_ABBREVIATIONS.get(
                    getOrderTimeZoneString(region)
                )
            }
        }
    }

    /**
     * Checked in order CN, HK, UK, SI, AU, NZ; any non-null region matching none of them falls
     * through to the US zone, and only a null region yields an empty string.
     */
    private fun getOrderTimeZoneString(orderRegion: Region?): String {
        return if (orderRegion == null) "" else if (orderRegion.isCn) TradePrefs.getTimeZoneCN() else if (orderRegion.isHk) TradePrefs.getTimeZoneHK() else if (orderRegion.isUk) TradePrefs.getTimeZoneUK() else if (orderRegion.isSi) TradePrefs.getTimeZoneSI() else if (orderRegion.isAu) TradePrefs.getTimeZoneAU() else if (orderRegion.isNZ) TradePrefs.getTimeZoneNZ() else TradePrefs.getTimeZoneUS()
    }

    private fun updateOrderDetailViews() {
        // 1: order detail rows
        orderDetailAdapter.setData(order, 1)
    }

    private fun updateFeesDetailViews() {
        // 0: fee detail rows
        feesDetailAdapter.setData(order, 0)
    }

    /**
     * Binds orderConvertedList as currency-exchange rows; item count comes straight from that
     * list.
     */
    private inner class OrderConvertedAdapter : RecyclerView.Adapter<OrderConvertedAdapter.OrderConvertedViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderConvertedViewHolder {
            return OrderConvertedViewHolder(
                LayoutInflater.from(this@TBSGFundOrderDetailActivity).inflate(
                    R.layout.list_item_fund_order_converted_item,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: OrderConvertedViewHolder, position: Int) {
            val item = orderConvertedList[position]
            // The row time is the order's last modified time, formatted with the same region rules
            // as an order's open time.
            holder.time.text = getOrderOpenTimeString(item.lastModifiedTime, item.region)
            val fromCurrency: String?
            val toCurrency: String?
            val fromAmount: Double
            val toAmount: Double
            val rate: String

            // The symbol is read as two currencies joined by a dot; a missing part becomes null.
            val left = item.symbol?.let { it.split(".").getOrNull(0) }
            val right = item.symbol?.let { it.split(".").getOrNull(1) }
            // For a BUY of symbol "A.B" the money flows from B to A, using filledCashAmount as the
            // amount spent and filledQuantityValue as the amount received; any other orientation
            // swaps both the currencies and the amounts.
            fromCurrency = if (OrderOrientation.BUY == item.orientation) right else left
            toCurrency = if (OrderOrientation.BUY == item.orientation) left else right
            fromAmount = if (OrderOrientation.BUY == item.orientation) item.filledCashAmount else item.filledQuantityValue
            toAmount = if (OrderOrientation.BUY == item.orientation) item.filledQuantityValue else item.filledCashAmount
            // For a BUY the rate is the inverse of avgFillPrice, otherwise avgFillPrice itself, shown
            // with 4 decimals. For example, an avgFillPrice of 1.35 gives "1Y ~ 0.7407X" for a BUY.
            rate = "1$fromCurrency ~ ${NumberUtil.formatNumber(if (OrderOrientation.BUY == item.orientation) 1 / item.avgFillPrice else item.avgFillPrice, 4)}$toCurrency"

            // Amounts are shown with two decimals followed by their currency.
            holder.from.text = "${NumberUtil.formatNumber(fromAmount, 2)} $fromCurrency"
            holder.to.text = "${NumberUtil.formatNumber(toAmount, 2)} $toCurrency"

            holder.exchangeRate.text = rate
        }

        override fun getItemCount(): Int {
            return orderConvertedList.size
        }


        /**
         * Holds the four text views of one row so binding does not search the layout again.
         */
        inner class OrderConvertedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var time: TextView = itemView.findViewById(R.id.time)
            var from: TextView = itemView.findViewById(R.id.from)
            var to: TextView = itemView.findViewById(R.id.to)
            var exchangeRate: TextView = itemView.findViewById(R.id.exchange_rate)
        }


    }

    companion object {
        @JvmStatic
        fun addExtra(intent: Intent, id: String) {
            intent.putExtra("id", id)
        }

        /**
         * Returns an empty string when the intent carries no id extra.
         */
        fun extractOrderId(intent: Intent): String {
            return intent.getStringExtra("id") ?: ""
        }
    }
}
