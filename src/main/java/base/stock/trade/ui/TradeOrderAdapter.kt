/*
 * Feeds a pinned-header RecyclerView with today's orders, split into all, active, filled and
 * cancelled groups. Callers push fresh lists through the update methods, and each list is passed
 * through the current comparator and stored. updateOrderViews then copies the selected group's
 * list into mSelectedOrders, which backs every row after the header at position 0. The header
 * holder switches groups with tags or a spinner, saves the choice through TradePrefs and triggers
 * the same rebuild. Tapping a row expands its action bar, and only one row is expanded at a time.
 */
package base.stock.trade.ui

import android.app.Activity
import android.text.TextUtils
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.view.ViewUtil
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.common.OnOkCallback
import com.quaroza.common.QuickModifyOrderProvider
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.community.TweetOrderPermissionBean
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.interfaces.OnItemChangedListener
import com.quaroza.stock.order.utils.OrderListRender
import com.quaroza.stock.order.utils.OrderUtils
import com.quaroza.stock.order.widget.OrderActionsView
import com.quaroza.stock.order.widget.OrderListItemTagsView
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.widget.DashLineView
import java.util.Comparator

/**
 * isOmnibusOrVirtual picks the header style, tags versus spinner, and together with isVirtual
 * decides which groups exist; isFuture only changes one header column label.
 */
class TradeOrderAdapter(
    val activity: Activity,
    val fragmentManager: FragmentManager?,
    val recyclerView: PinnedSectionRecyclerView,
    val isOmnibusOrVirtual: Boolean = false,
    val isFuture: Boolean = false,
    val isVirtual: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PinnedSectionRecyclerView.Adapter {

    private companion object {
        /**
         * View-type ids. The header always uses the section type, and each order row uses either
         * the filled layout or the regular layout, depending on the selected group.
         */
        @Deprecated("private to fix detekt")
        private const val TYPE_ITEM_ORDER = 0
        @Deprecated("private to fix detekt")
        private const val TYPE_ITEM_ORDER_FILLED = 1
        @Deprecated("private to fix detekt")
        private const val TYPE_SECTION_ORDER = 2
    }

    /**
     * Group whose orders are on screen; set in init, by refreshOrderGroupMem and by the header,
     * and read by row typing and binding.
     */
    private var mOrderGroup: OrderGroup
    /**
     * Fixed at construction; its order defines the spinner positions and the tag indices that
     * selectOrderGroup receives.
     */
    private val mOrderGroups: List<OrderGroup>

    /**
     * Backing list for one group, replaced wholesale by the update methods; mSelectedOrders holds
     * the copy of one of these lists that is on screen.
     */
    private val mActiveOrders = ArrayList<Order>()
    private val mCanceledOrders = ArrayList<Order>()
    private val mOrderHistories = ArrayList<Order>()
    private val mOrderAlls = ArrayList<Order>()
    private val mSelectedOrders = ArrayList<Order>()
    /**
     * Keyed by order id; a true value means that row's action bar is expanded. Row clicks keep at
     * most one true entry.
     */
    private val orderCollapsedState = HashMap<Long, Boolean>()
    /**
     * Order ids left out of the next share-state request; cleared when needResetOrderShareState is
     * set.
     */
    private val tweetPermissionOrderIds = mutableListOf<Long>()
    /**
     * Shared permission cache that filled rows read to feed their action bar.
     */
    private val permissionBeanHashMap: LruCache<Long, TweetOrderPermissionBean> =
        KernelService.getCommunityService().orderPermissionCache

    /**
     * When set, the next share-state request starts from an empty exclusion list and then clears
     * this flag.
     */
    var needResetOrderShareState = false

    /**
     * Starts with reverse time order; tapping the header name cycles it through the symbol
     * comparators.
     */
    private var sortComparator: Comparator<Order> = ElmeRioDataModel.COMPARATOR_TIME_REVERSE_WITH_ATTACH
    var orderProvider: QuickModifyOrderProvider? = null
    var callback: OnOkCallback? = null

    /**
     * mOrderGroups must be assigned first, because reading the saved tab checks membership in it
     * and falls back to its first entry.
     */
    init {
        mOrderGroups = OrderGroup.getOrderGroups(isOmnibusOrVirtual && !isVirtual)
        mOrderGroup = getOrderGroupFromLocalCache()
    }

    /**
     * Maps the saved tab name back to a group. An unknown name, or a group not offered in this
     * mode, gives the first group; e.g. a saved CANCELLED tab becomes mOrderGroups.first() when
     * the list lacks CANCELLED.
     */
    private fun getOrderGroupFromLocalCache(): OrderGroup {
        val orderGroupMem = OrderGroup.fromString(TradePrefs.getTradeAdapterOrderTab())
        return if (orderGroupMem != null && mOrderGroups.contains(orderGroupMem)) {
            orderGroupMem
        } else mOrderGroups.first()
    }

    /**
     * Re-reads the saved tab, which may have been changed through TradePrefs elsewhere, and
     * rebuilds rows only when the group actually differs.
     */
    fun refreshOrderGroupMem() {
        getOrderGroupFromLocalCache().run {
            if (mOrderGroup != this) {
                mOrderGroup = this
                updateOrderViews()
            }
        }
    }

    /**
     * When an ALL group exists, the text is the active count over the total, e.g. 3 pending of 10
     * orders gives 3/10; otherwise it is the size of the current group's list.
     */
    fun getOrdersCountCompat(): String {
        return if (mOrderGroups.contains(OrderGroup.ALL)) {
            "${mActiveOrders.size}/${mOrderAlls.size}"
        } else if (mOrderGroup.isFilled()) {
            "${mOrderHistories.size}"
        } else if (mOrderGroup.isActive()) {
            "${mActiveOrders.size}"
        } else if (mOrderGroup.isCancelled()) {
            "${mCanceledOrders.size}"
        } else {
            "${mOrderAlls.size}"
        }
    }

    /**
     * Any group that is not filled, active or cancelled falls through to the all-orders list.
     */
    fun getOrdersCount(orderGroup: OrderGroup): Int {
        return if (orderGroup.isFilled()) {
            mOrderHistories.size
        } else if (orderGroup.isActive()) {
            mActiveOrders.size
        } else if (orderGroup.isCancelled()) {
            mCanceledOrders.size
        } else {
            mOrderAlls.size
        }
    }

    /**
     * Checks only the current group's orders and ignores the header row that getItemCount always
     * adds.
     */
    fun isEmpty(): Boolean {
        return mSelectedOrders.isEmpty()
    }

    /**
     * Row 0 is always the header. Every other row takes the filled layout only while the filled
     * group is selected, so switching groups changes the type of every order row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_SECTION_ORDER
        } else if (mOrderGroup.isFilled()) {
            TYPE_ITEM_ORDER_FILLED
        } else {
            TYPE_ITEM_ORDER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ITEM_ORDER -> OrderViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.list_item_order_trade, parent, false)
            )
            TYPE_ITEM_ORDER_FILLED -> FilledOrderViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.list_item_order_history, parent, false)
            )
            else -> PinnedOrderViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.list_header_order_trade, parent, false)
            )
        }
    }

    /**
     * Order rows are offset by one for the header; e.g. with three selected orders, positions 1 to
     * 3 bind mSelectedOrders[0] to [2].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.tag = position
        when (getItemViewType(position)) {
            TYPE_ITEM_ORDER -> {
                (holder as OrderViewHolder).bindData(getOrderItem(position - 1), position - 1)
            }
            TYPE_ITEM_ORDER_FILLED -> {
                (holder as FilledOrderViewHolder).bindData(getOrderItem(position - 1))
            }
            TYPE_SECTION_ORDER -> {
                (holder as PinnedOrderViewHolder).updateView()
            }
            else -> {
            }
        }
    }

    /**
     * Indexes into mSelectedOrders, so callers pass the adapter position minus one.
     */
    private fun getOrderItem(position: Int): Order {
        return mSelectedOrders[position]
    }

    private fun getSelectedOrdersCount(): Int {
        return mSelectedOrders.size
    }

    /**
     * Stores the sorted active orders and rebuilds rows only when the active group is on screen;
     * otherwise the new list waits for the next group switch.
     */
    fun updateActiveOrders(orders: List<Order>) {
        ElmeRioDataModel.sortAndFindMatchedBracketOrders(orders, sortComparator)
        mActiveOrders.clear()
        mActiveOrders.addAll(orders)
        if (mOrderGroup.isActive()) {
            updateOrderViews()
        }
    }

    /**
     * Same flow as updateActiveOrders, for cancelled orders.
     */
    fun updateCancelledOrders(orders: List<Order>) {
        ElmeRioDataModel.sortAndFindMatchedBracketOrders(orders, sortComparator)
        mCanceledOrders.clear()
        mCanceledOrders.addAll(orders)
        if (mOrderGroup.isCancelled()) {
            updateOrderViews()
        }
    }

    /**
     * Same flow for filled orders; unlike updateAllOrders, it does not request share states.
     */
    fun updateOrderHistory(orderHistory: List<Order>) {
        ElmeRioDataModel.sortAndFindMatchedBracketOrders(orderHistory, sortComparator)
        mOrderHistories.clear()
        mOrderHistories.addAll(orderHistory)
        if (mOrderGroup.isFilled()) {
            updateOrderViews()
        }
    }

    /**
     * Asks the community service for the share state of filled orders, only for users with the
     * star investor flag. Orders without an id, or already in tweetPermissionOrderIds, are
     * skipped.
     */
    private fun requestOrderSharedStates() {
        val user = KernelService.getCommunityService().getUser()
        if (user?.starInvestorFlag != true) return
        if (needResetOrderShareState) {
            // 需要重置权限列表
            tweetPermissionOrderIds.clear()
            needResetOrderShareState = false
        }
        val orderIdsToSearch = mutableListOf<Long>().apply {
            mOrderHistories.forEach { order ->
                order.orderId?.takeIf { !tweetPermissionOrderIds.contains(it) }?.let { add(it) }
            }
        }
        // Nothing is sent when every filled order is either excluded or has no id.
        if (orderIdsToSearch.isEmpty()) return
        KernelService.getCommunityService().getTweetOrderSharedState(orderIdsToSearch, null)
    }

    /**
     * 当同时更新未成交、已成交和全部订单数据时使用
     */
    fun updateAllOrders(
        allOrders: List<Order>,
        activeOrders: List<Order>,
        historyOrders: List<Order>,
        cancelOrders: List<Order>
    ) {
        // All four lists are sorted before any is stored, and share states are requested before
        // the single rebuild at the end.
        ElmeRioDataModel.sortAndFindMatchedBracketOrders(allOrders, sortComparator)
        ElmeRioDataModel.sortAndFindMatchedBracketOrders(activeOrders, sortComparator)
        ElmeRioDataModel.sortAndFindMatchedBracketOrders(historyOrders, sortComparator)
        ElmeRioDataModel.sortAndFindMatchedBracketOrders(cancelOrders, sortComparator)
        mOrderAlls.clear()
        mOrderAlls.addAll(allOrders)
        mActiveOrders.clear()
        mActiveOrders.addAll(activeOrders)
        mOrderHistories.clear()
        mOrderHistories.addAll(historyOrders)
        mCanceledOrders.clear()
        mCanceledOrders.addAll(cancelOrders)
        requestOrderSharedStates()
        updateOrderViews()
    }

    /**
     * Rebuilds the on-screen list from the selected group's backing list; if the group matches
     * none of the four checks, the list stays empty and only the header shows.
     */
    private fun updateOrderViews() {
        mSelectedOrders.clear()
        val sortedOrders = ArrayList<Order>()
        when {
            mOrderGroup.isFilled() -> {
                sortedOrders.addAll(mOrderHistories)
            }
            mOrderGroup.isActive() -> {
                sortedOrders.addAll(mActiveOrders)
            }
            mOrderGroup.isCancelled() -> {
                sortedOrders.addAll(mCanceledOrders)
            }
            mOrderGroup.isAll() -> {
                sortedOrders.addAll(mOrderAlls)
            }
        }
        mSelectedOrders.addAll(sortedOrders)
        // Notifies only when this adapter is the one wrapped by the RecyclerView's current
        // adapter; otherwise the data changes without a redraw.
        if (this == recyclerView.adapter?.wrappedAdapter) {
            notifyDataSetChanged()
            // The pinned header content is refreshed after the notify, so it shows the new group
            // and counts.
            recyclerView.updatePinnedSectionData()
        }
    }

    /**
     * One extra row for the header, so an empty group still yields 1.
     */
    override fun getItemCount(): Int {
        return mSelectedOrders.size + 1
    }

    override fun isPinnedSectionItem(position: Int): Boolean {
        return false
    }

    /**
     * Binds a non-filled order row: price and quantity columns, connector lines to related orders,
     * a status note and the expandable action bar.
     */
    private inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val region: ImageView = itemView.findViewById(R.id.image_region)
        val orderType: ImageView = itemView.findViewById(R.id.image_order_type)
        val placeHolder: FrameLayout = itemView.findViewById(R.id.place_holder)
        val placeHolderLine: DashLineView = itemView.findViewById(R.id.place_holder_line)
        val name: TextView = itemView.findViewById(R.id.text_order_item_name)
        val code: TextView = itemView.findViewById(R.id.text_order_item_code)
        val vTags: OrderListItemTagsView = itemView.findViewById(R.id.tags)
        val typeAndPrice: TextView = itemView.findViewById(R.id.text_order_item_type_price)
        val typeAndPriceModify: TextView = itemView.findViewById(R.id.text_order_item_type_price_modify)
        val currPrice: TextView = itemView.findViewById(R.id.text_order_item_current_price)
        val currPriceModify: TextView = itemView.findViewById(R.id.text_order_item_current_price_modify)
        val totalQuantity: TextView = itemView.findViewById(R.id.text_order_item_total_quantity)
        val totalQuantityModify: TextView = itemView.findViewById(R.id.text_order_item_total_quantity_modify)
        val filledQuantity: TextView = itemView.findViewById(R.id.text_order_item_filled_quantity)
        val orientation: TextView = itemView.findViewById(R.id.text_order_item_orientation)
        val state: TextView = itemView.findViewById(R.id.text_order_item_state)
        val statusDesc: TextView = itemView.findViewById(R.id.text_status_desc)
        var actionsLayout: OrderActionsView = itemView.findViewById(R.id.order_actions_layout)

        fun bindData(item: Order, idx: Int) {
            OrderListRender.renderRegion(item, region)
            name.text = item.firstLineInfo
            code.text = item.secondLineInfo
            vTags.bind(item)
            // An icon resource of 0 means there is no type icon, so the image is hidden.
            with(OrderUtils) { item.getOrderTypeIconRes() }.takeIf { it != 0 }?.apply {
                orderType.setImageResource(this)
                orderType.visible()
            } ?: run { orderType.gone() }
            when {
                item.isMainOrder() -> {
                    ViewUtil.setVisibleOrInvisible(
                        placeHolder,
                        ElmeRioModel.isUsingOmnibus() &&
                            idx + 1 < getSelectedOrdersCount() && getOrderItem(idx + 1).isAdditional && item.orderId == getOrderItem(idx + 1).parentId
                    )
                    placeHolderLine.enableDash(false)
                }
                // An additional profit order links with a dashed line to a directly following loss
                // order of the same parent; other additional orders show no connector.
                item.isAdditional -> {
                    if (item.isAdditionalProfit) {
                        if (idx + 1 < getSelectedOrdersCount() && getOrderItem(idx + 1).isAdditionalLoss && getOrderItem(
                                idx + 1
                            ).parentId == item.parentId
                        ) {
                            ViewUtil.setVisibleOrInvisible(placeHolder, true)
                            placeHolderLine.enableDash(true)
                        } else {
                            ViewUtil.setVisibleOrInvisible(placeHolder, false)
                        }
                    } else {
                        ViewUtil.setVisibleOrInvisible(placeHolder, false)
                    }
                }
                // With omnibus, an OCA order connects with a solid line when the next row is also
                // OCA with the same ocaGroupId.
                item.isOca -> {
                    ViewUtil.setVisibleOrInvisible(
                        placeHolder,
                        ElmeRioModel.isUsingOmnibus() &&
                            idx + 1 < getSelectedOrdersCount() && getOrderItem(idx + 1).isOca && item.ocaGroupId == getOrderItem(idx + 1).ocaGroupId
                    )
                    placeHolderLine.enableDash(false)
                }
                else -> {
                    // Rows with no related order use gone rather than invisible, so they drop the
                    // connector space.
                    ViewUtil.setVisibleOrGone(placeHolder, false)
                }
            }

            // These three views are set visible first, because the fund branch hides them and
            // holders are reused.
            this.typeAndPrice.visibility = View.VISIBLE
            this.totalQuantityModify.visibility = View.VISIBLE
            this.filledQuantity.visibility = View.VISIBLE
            // Futures show the stop price in the type column, the limit price in the current-price
            // column, and the type text in place of the code line.
            if (item.isFuture()) {
                this.typeAndPrice.text = item.futureStopPriceString
                this.typeAndPrice.setTextColor(ResourceUtil.getColorFromTheme(activity, android.R.attr.textColorSecondary))
                this.currPrice.text = item.futureLimitPriceString
                this.code.text = item.typeText
                this.code.setTextColor(item.getFutureTypeTextColor(activity))

                // 期货使用修改后的价格
                this.currPriceModify.text = item.getModifyLimitPriceString(!TigerAccountModel.isUsingFdOrNd())
                this.currPriceModify.visibility = View.VISIBLE
                this.typeAndPriceModify.visibility = View.GONE

                // 期货使用修改后的总数量
                this.totalQuantityModify.text = item.getModifyQuantityOrCashAmountString(!TigerAccountModel.isUsingFdOrNd())
                this.totalQuantity.text = item.totalQuantityOrCashAmountWithUnit
                this.filledQuantity.text = item.filledQuantityOrCashAmountWithUnit
            } else if (item.isFund) {
                this.currPrice.text = if (item.status?.isFilled == true) {
                    item.filledQuantityString
                } else {
                    item.totalQuantityString
                }
                this.currPriceModify.visibility = View.GONE
                this.typeAndPrice.visibility = View.GONE
                this.typeAndPriceModify.visibility = View.GONE
                this.totalQuantity.text = item.totalCashAmountString
                this.totalQuantityModify.visibility = View.GONE
                this.filledQuantity.visibility = View.GONE
            } else {
                this.typeAndPrice.text = item.priceAndTypeString
                this.typeAndPrice.setTextColor(item.getTypeTextColor(activity))

                // A latest price of exactly 0.0 is shown as a dash.
                if (item.latestPrice == 0.0) {
                    this.currPrice.text = "--"
                } else {
                    this.currPrice.text = item.latestPriceString
                }
                this.code.setTextColor(ResourceUtil.getColorFromTheme(activity, android.R.attr.textColorSecondary))
                this.typeAndPriceModify.text = item.getModifyPriceString(!TigerAccountModel.isUsingFdOrNd())
                this.typeAndPriceModify.visibility = View.VISIBLE
                this.currPriceModify.visibility = View.GONE
                this.totalQuantityModify.text = item.getModifyQuantityOrCashAmountString(!TigerAccountModel.isUsingFdOrNd())
                this.totalQuantity.text = item.totalQuantityOrCashAmountWithUnit
                this.filledQuantity.text = item.filledQuantityOrCashAmountWithUnit
            }
            // Multi-leg orders show a dash; for all other orders, orientation is
            // non-null-asserted.
            this.orientation.text = if (item.isMLEG) "--" else item.orientation!!.displayString
            this.state.text = item.statusString

            // The status note uses the first match: cancellation remark, then the order message,
            // then two Hong Kong timestamp checks under omnibus. Otherwise the note is hidden.
            if (!item.remark.isNullOrEmpty() && item.status!!.isCanceled) {
                this.statusDesc.visible()
                this.statusDesc.text = ResourceUtil.getString(R.string.common_reasons, item.remark)
            } else if (!item.message.isNullOrEmpty()) {
                this.statusDesc.visible()
                this.statusDesc.text = item.message
            } else if (TigerAccountModel.isUsingOmnibus() && item.isHk && TimeUtil.isHKPreRthLate2(item.timestamp)) {
                this.statusDesc.visible()
                statusDesc.setText(R.string.common_from_to_the)
            } else if (TigerAccountModel.isUsingOmnibus() && item.isHk && TimeUtil.isHKPostRth(item.timestamp)) {
                this.statusDesc.visible()
                statusDesc.setText(R.string.common_postmarket_trading_session_the_hong)
            } else {
                this.statusDesc.gone()
            }
            // Expanded rows show the action bar; completed orders also pass their cached share
            // permission.
            if (orderCollapsedState[item.orderId] == true) {
                actionsLayout.visible()
                actionsLayout.position = "交易-今日订单"
                if (item.isComplete) {
                    val permissionBeanHashMap = KernelService.getCommunityService().orderPermissionCache
                    actionsLayout.updateView(item, permissionBeanHashMap.get(item.orderId), true)
                } else {
                    actionsLayout.updateView(item, true)
                }
            } else {
                actionsLayout.gone()
            }
            // Clicks within 300 ms of the previous one are ignored. Tapping the expanded row
            // collapses it, and tapping another row clears all entries first so only that row
            // expands. The full refresh rebinds visible rows, so the previously expanded row
            // closes.
            itemView.setOnClickListener {
                if (ViewUtil.isFastClick(300L, false)) {
                    return@setOnClickListener
                }
                if (orderCollapsedState[item.orderId] == true) {
                    orderCollapsedState[item.orderId] = false
                } else {
                    orderCollapsedState.clear()
                    orderCollapsedState[item.orderId] = true
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Binds a filled order row with average fill price, filled quantity, and the last-modified
     * time split into date and time.
     */
    private inner class FilledOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val region: ImageView = itemView.findViewById(R.id.image_region)
        val name: TextView = itemView.findViewById(R.id.text_item_order_history_name)
        val code: TextView = itemView.findViewById(R.id.text_item_order_history_code)
        val price: TextView = itemView.findViewById(R.id.text_item_order_history_price)
        val quantity: TextView = itemView.findViewById(R.id.text_item_order_history_quantity)
        val orientation: TextView = itemView.findViewById(R.id.text_item_order_history_orientation)
        val additional: TextView = itemView.findViewById(R.id.text_item_order_history_additional)
        val dealDate: TextView = itemView.findViewById(R.id.text_item_order_history_deal_date)
        val dealTime: TextView = itemView.findViewById(R.id.text_item_order_history_deal_time)
        val orderType: ImageView = itemView.findViewById(R.id.image_order_type)
        val vTags: OrderListItemTagsView = itemView.findViewById(R.id.tags)
        val placeHolder: FrameLayout = itemView.findViewById(R.id.place_holder)
        val actionsLayout: OrderActionsView = itemView.findViewById(R.id.order_actions_layout)

        fun bindData(item: Order) {
            OrderListRender.renderRegion(item, region)
            // English text uses a smaller name size, 11 versus 13.
            name.textSize = if (LanguageUtil.isEnglish()) 11f else 13f
            name.text = item.firstLineInfo
            code.text = item.secondLineInfo

            vTags.bind(item)
            this.orientation.text =
                if (item.isMLEG) "--" else item.orientation!!.displayString

            // Additional text is colored with the primary text color; an empty value clears the
            // view so a reused holder shows no old text.
            val additionalText = item.getAdditionalText()
            if (!TextUtils.isEmpty(additionalText)) {
                additional.text = StringUtil.getColorTextSpannable(activity, additionalText, android.R.attr.textColorPrimary)
            } else {
                additional.text = ""
            }

            price.text = item.getAvgFillPriceString(item.isMLEG)
            quantity.text = item.filledQuantityWithUnit
            // Date and time come from the same lastModifiedTime, formatted as yy/MM/dd and
            // HH:mm:ss.
            dealDate.text = TimeUtil.toString(item.lastModifiedTime, "yy/MM/dd")
            dealTime.text = TimeUtil.toString(item.lastModifiedTime, "HH:mm:ss")
            // Filled rows never show the type icon or the connector.
            orderType.gone()
            placeHolder.gone()
            // Follows the same single-expansion rule as regular rows; the permission comes from
            // the shared LruCache and is null for orders not cached.
            if (orderCollapsedState[item.orderId] == true) {
                actionsLayout.visible()
                actionsLayout.updateView(item, permissionBeanHashMap.get(item.orderId))
            } else {
                actionsLayout.gone()
            }
            itemView.setOnClickListener {
                if (ViewUtil.isFastClick(300L, false)) {
                    return@setOnClickListener
                }
                if (orderCollapsedState[item.orderId] == true) {
                    orderCollapsedState[item.orderId] = false
                } else {
                    orderCollapsedState.clear()
                    orderCollapsedState[item.orderId] = true
                }
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Header row at position 0. It chooses the order group through visible tags in omnibus or
     * virtual mode, or through a spinner otherwise, and relabels the columns for the selected
     * group.
     */
    inner class PinnedOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val spinnerPlaceOrder: TextView = itemView.findViewById(R.id.spinner_order_group_trigger)
        val spinner: Spinner = itemView.findViewById(R.id.spinner_order_group)
        val headerNameSymbol: TextView = itemView.findViewById(R.id.header_name_symbol)
        val column1: TextView = itemView.findViewById(R.id.text_order_list_header_column2)
        val column2: TextView = itemView.findViewById(R.id.text_order_list_header_column3)
        val column3: TextView = itemView.findViewById(R.id.text_order_list_header_column4)

        val groupTagsContainer: View = itemView.findViewById(R.id.trade_orders_group_tags_container)
        val groupTagAll: AppCompatTextView = itemView.findViewById(R.id.trade_orders_group_tag_all)
        val groupTagPending: AppCompatTextView = itemView.findViewById(R.id.trade_orders_group_tag_pending)
        val groupTagFilled: AppCompatTextView = itemView.findViewById(R.id.trade_orders_group_tag_filled)
        val groupTagCanceled: AppCompatTextView = itemView.findViewById(R.id.trade_orders_group_tag_canceled)
        val groupTags = mutableListOf<AppCompatTextView>()

        /**
         * Built lazily with this holder, whose spinner it reads to highlight the selected
         * drop-down row.
         */
        private val orderGroupAdapter by lazy {
            OrderGroupSpinnerAdapter(this, itemView.context, R.layout.list_item_spinner_order_group, R.id.text)
        }

        /**
         * Forwards spinner selections to selectOrderGroup.
         */
        private val itemChangedListener by lazy {
            object : OnItemChangedListener() {
                override fun onItemChanged(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    selectOrderGroup(position)
                }
            }
        }

        /**
         * Spinner labels come from mOrderGroups in both modes, so spinner positions equal group
         * indices.
         */
        init {
            orderGroupAdapter.setDropDownViewResource(R.layout.list_item_spinner_order_group_drop_down)
            orderGroupAdapter.set(mOrderGroups.map { it.text })
            if (isOmnibusOrVirtual) {
                groupTagsContainer.visible()
                spinnerPlaceOrder.gone()

                headerNameSymbol.visible()

                groupTagAll.gone()
                groupTagPending.gone()
                groupTagFilled.gone()
                groupTagCanceled.gone()

                // Tags are shown and collected in mOrderGroups order, so a tag's index in
                // groupTags is its group's index.
                mOrderGroups.forEach {
                    when (it) {
                        OrderGroup.ALL -> {
                            groupTagAll.visible()
                            groupTags.add(groupTagAll)
                        }
                        OrderGroup.ACTIVE -> {
                            groupTagPending.visible()
                            groupTags.add(groupTagPending)
                        }
                        OrderGroup.FILLED -> {
                            groupTagFilled.visible()
                            groupTags.add(groupTagFilled)
                        }
                        OrderGroup.CANCELLED -> {
                            groupTagCanceled.visible()
                            groupTags.add(groupTagCanceled)
                        }
                        else -> {
                        }
                    }
                }
                // Each tap cycles from time order to symbol descending, then symbol ascending,
                // then back to time order. It then sorts all four lists again and rebuilds rows.
                headerNameSymbol.setOnClickListener {
                    TrackUtils.onActionClick("pro持仓页", "今日订单-名称排序")
                    sortComparator = when (sortComparator) {
                        ElmeRioDataModel.COMPARATOR_SYMBOL_ASC_TIME_REVERSE_WITH_ATTACH ->
                            ElmeRioDataModel.COMPARATOR_TIME_REVERSE_WITH_ATTACH
                        ElmeRioDataModel.COMPARATOR_SYMBOL_DESC_TIME_REVERSE_WITH_ATTACH ->
                            ElmeRioDataModel.COMPARATOR_SYMBOL_ASC_TIME_REVERSE_WITH_ATTACH
                        else -> ElmeRioDataModel.COMPARATOR_SYMBOL_DESC_TIME_REVERSE_WITH_ATTACH
                    }
                    ElmeRioDataModel.sortAndFindMatchedBracketOrders(mOrderAlls, sortComparator)
                    ElmeRioDataModel.sortAndFindMatchedBracketOrders(mActiveOrders, sortComparator)
                    ElmeRioDataModel.sortAndFindMatchedBracketOrders(mOrderHistories, sortComparator)
                    ElmeRioDataModel.sortAndFindMatchedBracketOrders(mCanceledOrders, sortComparator)
                    updateOrderViews()
                }
                groupTags.forEachIndexed { index, it ->
                    it.setOnClickListener {
                        selectOrderGroup(index, true)
                    }
                }
            } else {
                groupTagsContainer.gone()
                spinnerPlaceOrder.visible()
                headerNameSymbol.gone()
                spinner.adapter = orderGroupAdapter
                // This text view is the visible trigger; the real spinner opens when it is
                // clicked.
                spinnerPlaceOrder.setOnClickListener {
                    spinner.performClick()
                    TrackUtils.onActionClick("pro持仓页", "今日订单-状态切换")
                }
            }
        }

        /**
         * Ignores reselecting the current group. Otherwise it switches groups, saves the group
         * name for getOrderGroupFromLocalCache and rebuilds rows.
         */
        private fun selectOrderGroup(position: Int, isClickTag: Boolean = false) {
            if (mOrderGroup == mOrderGroups[position]) return
            mOrderGroup = mOrderGroups[position]
            TradePrefs.setTradeAdapterOrderTab(mOrderGroup.name)
            updateOrderViews()
            // Switching to ACTIVE is tracked whichever control caused it.
            if (mOrderGroup == OrderGroup.ACTIVE) {
                TrackUtils.onActionClick("pro持仓页", "今日订单-待成交")
            }
            if (isClickTag) {
                // This when has no else branch, so it compiles only while OrderGroup is limited to
                // these four values.
                val tracName = when(mOrderGroup) {
                    OrderGroup.ALL -> {
                        "今日订单-全部"
                    }
                    OrderGroup.ACTIVE -> {
                        "今日订单-待成交"
                    }
                    OrderGroup.FILLED -> {
                        "今日订单-已成交"
                    }
                    OrderGroup.CANCELLED -> {
                        "今日订单-已撤销"
                    }
                }
                TrackUtils.onActionClick("pro持仓页", tracName)
            }
        }

        /**
         * Refreshes header labels, sort icon, group selection and counts; runs on every bind of
         * row 0.
         */
        fun updateView() {
            headerNameSymbol.setText(TradeUiUtils.getNameSymbolStringRes())

            // Filled rows use direction, submit price and fill time headings; other groups use
            // their own three headings, and futures replace the first one.
            when (mOrderGroup) {
                OrderGroup.FILLED -> {
                    column1.setText(R.string.common_direction)
                    column2.setText(R.string.common_submit_price)
                    column3.setText(R.string.common_filled_time_1)
                    column2.setPadding(0, 0, 0, 0)
                    column1.setPadding(0, 0, 0, 0)
                }
                else -> {
                    column1.setText(R.string.common_last_order_)
                    column2.setText(R.string.common_submitfilled)
                    column3.setText(R.string.common_dir_status_1)
                    if (isFuture) {
                        column1.setText(R.string.common_commission_stop)
                    }
                    column2.setPadding(0, 0, 0, 0)
                    column1.setPadding(0, 0, 0, 0)
                }
            }

            val hasAllGroup = mOrderGroups.contains(OrderGroup.ALL)
            if (isOmnibusOrVirtual) {
                // The icon follows the comparator: up for symbol ascending, down for symbol
                // descending, up-down for time order.
                val headerNameSymbolSortAttr = when (sortComparator) {
                    ElmeRioDataModel.COMPARATOR_SYMBOL_ASC_TIME_REVERSE_WITH_ATTACH ->
                        R.attr.sortUpIcon
                    ElmeRioDataModel.COMPARATOR_SYMBOL_DESC_TIME_REVERSE_WITH_ATTACH ->
                        R.attr.sortDownIcon
                    else -> R.attr.sortUpDownIcon
                }
                ViewUtil.setTextViewDrawableByAttr(
                    headerNameSymbol,
                    headerNameSymbolSortAttr,
                    2
                )
                val mOrderGroupIndex = mOrderGroups.indexOf(mOrderGroup)
                groupTags.forEachIndexed { index, groupTag ->
                    groupTag.isSelected = index == mOrderGroupIndex

                    // The index falls back to 0 if groupTags outnumber the groups. A tag shows its
                    // group's count only when it is positive, e.g. label(4) for four orders and
                    // the bare label for zero.
                    mOrderGroups[index.takeIf { it < mOrderGroups.size } ?: 0].let {
                        val count = getOrdersCount(it)
                        groupTag.setText(it.text + if (count > 0) "($count)" else "")
                    }
                }
            } else {
                // When an ALL group exists, the trigger text includes the current group's count,
                // e.g. label(5).
                if (hasAllGroup) {
                    spinnerPlaceOrder.text =
                        "${mOrderGroup.text}(${getOrdersCount(mOrderGroup)})"
                } else {
                    spinnerPlaceOrder.setText(mOrderGroup.text)
                }
                // The listener is detached while labels and selection change, so these
                // programmatic changes do not call selectOrderGroup; it is reattached afterwards.
                spinner.onItemSelectedListener = null
                if (hasAllGroup) {
                    orderGroupAdapter.set(
                        mOrderGroups.map {
                            "${it.text}(${getOrdersCount(it)})"
                        }
                    )
                }
                spinner.setSelection(mOrderGroups.indexOf(mOrderGroup))
                spinner.onItemSelectedListener = itemChangedListener
            }
        }
    }

}
