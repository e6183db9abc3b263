/*
 * Backs a list of trade orders: each row is inflated from list_item_order, its views are cached in
 * an ItemHolder stored as the row tag, and bindData fills them from the order and from the
 * adapter's state fields. The adapter keeps two pieces of per-order state, both keyed by order ID:
 * whether the inline action bar is expanded, and which orders are checked in a multi-select mode
 * capped at 20. Data comes in through set, which also seeds the expanded flags, or through
 * addDataWithDuplicateRemoval, which drops IDs already added since the last refresh. A row tap
 * toggles its checkbox in select mode, otherwise expands that row's action bar while collapsing
 * the others, or opens an order action screen. The deprecated static sortOrders orders a flat
 * collection so attached and OCA child orders follow their parents.
 */
package com.quaroza.stock.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.data.SegType;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tiger.trade.model.ElmeRioModel;
import base.stock.tools.ResourceUtil;
import base.stock.tools.ViewUtilKt;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;

import com.quaroza.common.OnOkCallback;
import com.quaroza.common.QuickModifyOrderProvider;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.stock.order.OrderNavigations;
import com.quaroza.stock.order.R;
import com.quaroza.stock.order.utils.OrderListRender;
import com.quaroza.stock.order.utils.OrderUtils;
import com.quaroza.stock.order.widget.OrderActionsView;
import com.quaroza.stock.order.widget.OrderActionsViewListener;
import com.quaroza.stock.order.widget.OrderListItemTagsView;
import com.quaroza.stock.ui.widget.DashLineView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class OrdersAdapter extends CollapsedOrderAdapter {

    /**
     * The only view type; getViewTypeCount reports 1 and getItemViewType returns this value for
     * every position.
     */
    private final int TYPE_ITEM = 0; // 普通Row
    private final int headerCount = 0;
    private OrderActionsViewListener orderActionsViewListener;

    private boolean isSelectedState = false;
    OrderSelectedListener orderSelectedListener;
    /**
     * Holds order IDs rather than Order objects, so a selection still matches after the same
     * orders are reloaded; onCheckedChange and selectedAllButLessTwenty keep its size at 20 or
     * less.
     */
    private Set<Long> selectedOrdersSet = new TreeSet<>(); // 已选择的订单
    public boolean isShowInStockDetail = false;
    /**
     * A true value means the row's action bar is expanded; after any row click at most one entry
     * is true.
     */
    private Map<Long, Boolean> collapsed = new HashMap<>();// boolean 代表是否展开操作栏

    QuickModifyOrderProvider listener;
    private OnOkCallback callback;
    /**
     * When true, a tap expands an action bar inside the row; when false and an Activity is
     * available, OrderNavigations shows the actions instead.
     */
    boolean useNewOrderActionStyle = true;
    boolean forceHideAssociatedAction = false;
    boolean inactiveOrGone = true;
    private int ordersCount = 0;
    public SegType segType;

    @Deprecated
    public static Collection<Order> sortOrders(Collection<? extends Order> orders, final boolean accessOrder) {
        Map<Long, Order> addiMaps = new HashMap<>(); // 所有附加单
        Map<Long, Order> bracketMaps = new HashMap<>(); // 所有OCA下的子单
        Set<Long> ocaGroupIds = new HashSet<>(); // 所有OCA的ID
        Map<Long, Order> nonAdvancedMaps = new HashMap<>(); // 所有非高级单

        if (!CollectionUtil.isEmpty(orders)) {
            for (Order order : orders) {
                // OCA orders split two ways: limit OCA orders become top-level units whose group
                // ID can parent other OCA orders, the rest are candidate children.
                if (order.isOca()) {
                    if (order.isOcaLMT()) { // 对于限价止盈单，情况特殊，需要作为一个单独的订单单位处理
                        ocaGroupIds.add(order.getOcaGroupId());
                        nonAdvancedMaps.put(order.getOrderId(), order);
                    } else {
                        bracketMaps.put(order.getOrderId(), order);
                    }
                } else if (order.isAdditional()) {
                    addiMaps.put(order.getOrderId(), order);
                } else {
                    nonAdvancedMaps.put(order.getOrderId(), order);
                }
            }
        }

        Map<Long, Order> addiOfHasParent = new HashMap<>(); // 附加单中有parent的
        Map<Long, Order> addiOfHasNoParent = new HashMap<>(); // 附加单中无parent的
        // 如果附加单有他的parent则放到他parent的下面，没有则按照时间排序
        for (Map.Entry<Long, Order> entry : addiMaps.entrySet()) {
            // An attached order is nested only when its parent is a top-level order here; a parent
            // that is itself attached or a non-limit OCA order does not count, so the child is
            // sorted by time instead.
            if (nonAdvancedMaps.containsKey(entry.getValue().getParentId())) {
                addiOfHasParent.put(entry.getKey(), entry.getValue());
            } else {
                addiOfHasNoParent.put(entry.getKey(), entry.getValue());
            }
        }
        addiMaps.clear();
        // 非高级单和无parent的附加单一并排序
        nonAdvancedMaps.putAll(addiOfHasNoParent);

        Map<Long, Order> bracketOfHasParent = new HashMap<>(); // OCA中有parent的
        Map<Long, Order> bracketOfHasNoParent = new HashMap<>(); // OCA中无parent的
        // 如果OCA有他的parent则放到他parent的下面，没有则按照时间放
        for (Map.Entry<Long, Order> entry : bracketMaps.entrySet()) {
            Long parent = entry.getValue().getOcaGroupId();
            // A non-limit OCA order is nested only when its group contains a limit OCA order;
            // otherwise it sorts by time alongside the plain orders.
            if (ocaGroupIds.contains(parent)) {
                bracketOfHasParent.put(entry.getKey(), entry.getValue());
            } else {
                bracketOfHasNoParent.put(entry.getKey(), entry.getValue());
            }
        }
        ocaGroupIds.clear();
        bracketMaps.clear();
        // 非高级单,无parent的附加单和无parent的OCA单一并排序
        nonAdvancedMaps.putAll(bracketOfHasNoParent);

        List<Order> nonAdvancedOrders = new ArrayList<>();
        for (Map.Entry<Long, Order> entry : nonAdvancedMaps.entrySet()) {
            nonAdvancedOrders.add(nonAdvancedMaps.get(entry.getKey()));
        }
        // accessOrder true puts the newest first and false the oldest first; ties compare equal,
        // and Collections.sort is stable, so they keep the map's iteration order.
        Collections.sort(nonAdvancedOrders, (o1, o2) -> {
            if (o1.getLastModifiedTime() > o2.getLastModifiedTime()) {
                return accessOrder ? -1 : 1;
            } else if (o1.getLastModifiedTime() < o2.getLastModifiedTime()) {
                return accessOrder ? 1 : -1;
            } else {
                return 0;
            }
        });

        // 把有parent的附加单放到parent的后面
        for (Order additionalOrder : addiOfHasParent.values()) {
            // Each match inserts at i + 1, so several children of one parent end up in the reverse
            // of the order in which they are visited.
            for (int i = 0; i < nonAdvancedOrders.size(); i++) {
                Order order = nonAdvancedOrders.get(i);
                if (additionalOrder.getParentId() == order.getOrderId()) {
                    nonAdvancedOrders.add(i + 1, additionalOrder);
                    break;
                }
            }
        }
        // 把有parent的OCA放到parent后
        for (Order oca : bracketOfHasParent.values()) {
            // The OCA child goes right after the first listed order that shares its OCA group ID.
            for (int i = 0; i < nonAdvancedOrders.size(); i++) {
                Order order = nonAdvancedOrders.get(i);
                if (oca.getOcaGroupId() == order.getOcaGroupId()) {
                    nonAdvancedOrders.add(i + 1, oca);
                    break;
                }
            }
        }

        return nonAdvancedOrders;
    }

    public OrderActionsViewListener getOrderActionsViewListener() {
        return orderActionsViewListener;
    }

    public void setOrderActionsViewListener(OrderActionsViewListener orderActionsViewListener) {
        this.orderActionsViewListener = orderActionsViewListener;
    }

    public void setOrdersCount(int ordersCount) {
        this.ordersCount = ordersCount;
        notifyDataSetChanged();
    }

    public void setUseNewOrderActionStyle(boolean useNewOrderActionStyle) {
        this.useNewOrderActionStyle = useNewOrderActionStyle;
    }

    public void setForceHideAssociatedAction(boolean forceHideAssociatedAction) {
        this.forceHideAssociatedAction = forceHideAssociatedAction;
    }

    public void setInactiveOrGone(boolean inactiveOrGone) {
        this.inactiveOrGone = inactiveOrGone;
    }

    public void setCallback(OnOkCallback callback) {
        this.callback = callback;
    }

    public void setSelectedEnable(boolean enable) {
        // Turning select mode on or off always discards earlier choices; the rebind shows or hides
        // every checkbox and hides action bars, since showActions needs isSelectedState to be
        // false.
        isSelectedState = enable;
        selectedOrdersSet.clear();
        notifyDataSetChanged();
    }

    /**
     * With true, selects the first 20 cancellable orders in list order: non-cancellable ones are
     * skipped and do not count, so 30 cancellable orders give 20 selected. With false, everything
     * is cleared. The listener gets a null order to signal a bulk change.
     */
    public void selectedAllButLessTwenty(boolean isSelectedAll) {
        selectedOrdersSet.clear();
        if (isSelectedAll) {
            int size = 0;
            for (Order order : super.getList()) {
                if (size >= 20) {
                    break;
                }
                // Uses the same canCancel test that enables the checkbox in bindData, so a bulk
                // pick only takes orders whose boxes are enabled.
                if (order.canCancel(!ElmeRioModel.isUsingFdOrNd())) {
                    selectedOrdersSet.add(order.getOrderId());
                    size++;
                }
            }
        }
        notifyDataSetChanged();
        if (orderSelectedListener != null) {
            orderSelectedListener.onSelected(null, isSelectedAll);
        }
    }

    public interface OrderSelectedListener {
        void onSelected(Order order, boolean isChecked);
    }

    public OrdersAdapter(Context context, SegType segType) {
        // getView inflates its own layout instead of using the resource ID passed here.
        super(context, 0);
        this.segType = segType;
    }

    @Override
    public void set(Collection<? extends Order> orders) {
        super.set(orders);
        // The index runs 1..getCount() and is read as i - 1, covering positions 0 to count-1.
        // Existing entries are kept, so a bar stays expanded when the same order is reloaded;
        // entries for orders that left the list are not removed.
        for (int i = 1; i <= getCount(); i++) {
            Order order = getItem(i - 1);
            if (order != null && !collapsed.containsKey(order.getOrderId())) {
                collapsed.put(order.getOrderId(), false);
            }
        }
    }

    public void setListener(QuickModifyOrderProvider listener) {
        this.listener = listener;
    }

    public void setOrderSelectedListener(OrderSelectedListener orderSelectedListener) {
        this.orderSelectedListener = orderSelectedListener;
    }

    @Override
    public void addAll(Collection<? extends Order> collection) {
        super.addAll(collection);
    }

    /**
     * Returns orders in list order and only those still in the list; selected IDs with no matching
     * order are skipped.
     */
    public ArrayList<Order> getSelectedOrder() {
        ArrayList<Order> orders = new ArrayList<>();
        for (Order order : super.getList()) {
            if (selectedOrdersSet.contains(order.getOrderId())) {
                orders.add(order);
            }
        }
        return orders;
    }

    /**
     * Every order ID added since the last refresh; it lets paged loads drop orders that are
     * already shown.
     */
    private Set<Long> orderIds = new HashSet<>();
    /**
     * Scratch list reused by each addDataWithDuplicateRemoval call so the caller's collection is
     * not changed.
     */
    private List<Order> ORDER_LIST_CACHE = new ArrayList<>();



    /**
     * 增加数据（按订单ID去重）
     */
    public void addDataWithDuplicateRemoval(Collection<Order> data, final boolean isRefresh) {
        // With auto-notify off, clear and addAll produce no separate refreshes; one
        // notifyDataSetChanged at the end covers the whole change.
        setNotifyOnChange(false);//设置不自动通知数据改变
        if (isRefresh) {
            clear();
            orderIds.clear();
        }
        if (data != null) {
            ORDER_LIST_CACHE.clear();
            ORDER_LIST_CACHE.addAll(data);
            for (Iterator<Order> iterator = ORDER_LIST_CACHE.iterator(); iterator.hasNext(); ) {
                Order order = iterator.next();
                // Set.add returns false for an ID seen before, including a repeat inside the same
                // batch. For example, after a page with ID 1, the batch [1, 2, 2] adds only one
                // order, with ID 2.
                boolean notExists = orderIds.add(order.getOrderId());
                if (!notExists) {
                    iterator.remove();
                }
            }
            // Orders added here get no collapsed entry, so bindData treats them as collapsed until
            // clicked.
            addAll(ORDER_LIST_CACHE);
        }
        setNotifyOnChange(true); //设置自动通知数据改变
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Recycled rows already carry their holder as the tag; only a new row is inflated and
        // given an ItemHolder.
        if (rowView == null) {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_order, parent, false);
            rowView.setTag(new ItemHolder(rowView));
        }
        ViewHolder holder = (ViewHolder) rowView.getTag();
        holder.bindData(getItem(position), position);
        return rowView;
    }
    @Override
    public int getViewTypeCount() {
        return 1;
    }
    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_ITEM : TYPE_ITEM;
    }
    @Override
    public Order getItem(int position) {
        // Out-of-range positions return null instead of throwing; there are no header rows, so
        // position maps straight to mObjects.
        if (position < 0 || position >= getCount()) return null;
        return mObjects.get(position + 0);
    }

    /**
     * Base for row holders: the constructor ignores the view, and each subclass looks up its own
     * child views and fills them in bindData.
     */
    abstract class ViewHolder {
        ViewHolder(View convertView) { }
        abstract void bindData(Order item, int index);
    }

    /**
     * When 20 orders are already selected, the new check is refused and the box is unchecked
     * again. That uncheck happens inside the box's own callback, so it does not come back here,
     * and the listener is not told about the refused order.
     */
    private void onCheckedChange(CompoundButton buttonView, boolean isChecked, Order item) {
        if (isChecked) {
            if (selectedOrdersSet.size() < 20) {
                selectedOrdersSet.add(item.getOrderId());
            } else {
                Toasts.showOnMainThread(R.string.common_up_to_orders_can);
                buttonView.setChecked(false);
                return;
            }
        } else {
            selectedOrdersSet.remove(item.getOrderId());
        }
        // The listener is told about each accepted check and each uncheck, with the order
        // concerned.
        if (orderSelectedListener != null) {
            orderSelectedListener.onSelected(item, isChecked);
        }
    }

    /**
     * Caches one order row's views; bindData sets every view on each call because a recycled row
     * may still show another order's text, colours and visibility.
     */
    class ItemHolder extends ViewHolder {
        View spaceLeft;
        View itemView;
        ImageView region; // 地区
        ImageView orderType; // 类型
        FrameLayout placeHolder;
        DashLineView placeHolderLine;
        TextView name;
        TextView code; // 代码
        TextView typeAndPrice; // 类型 + 价格
        TextView typeAndPriceModify; // 类型 + 价格
        TextView currPrice; // 现价
        TextView currPriceModify; // 现价
        TextView totalQuantity; // 总量 / 总金额
        TextView totalQuantityModify; // 总量
        TextView filledQuantity; // 已成交
        TextView orientation; // 方向
        TextView state; // 状态
        OrderListItemTagsView vTags;
        TextView statusDesc; // 状态描述
        CheckBox checkBox; // Select checkbox
        View delayTag;
        OrderActionsView actionsLayout; // orderAction
        LinearLayout nameLayout; // name
        LinearLayout codeLayout; // code


        ItemHolder(View convertView) {
            super(convertView);
            spaceLeft = convertView.findViewById(R.id.space_left);
            itemView = convertView.findViewById(R.id.layout_list_item);
            region = (ImageView) convertView.findViewById(R.id.image_region);
            orderType = (ImageView) convertView.findViewById(R.id.image_order_type);
            placeHolder = (FrameLayout) convertView.findViewById(R.id.place_holder);
            placeHolderLine = (DashLineView) convertView.findViewById(R.id.place_holder_line);
            name = (TextView) convertView.findViewById(R.id.text_order_item_name);
            code = (TextView) convertView.findViewById(R.id.text_order_item_code);
            typeAndPrice = (TextView) convertView.findViewById(R.id.text_order_item_type_price);
            typeAndPriceModify = (TextView) convertView.findViewById(R.id.text_order_item_type_price_modify);
            currPrice = (TextView) convertView.findViewById(R.id.text_order_item_current_price);
            currPriceModify = (TextView) convertView.findViewById(R.id.text_order_item_current_price_modify);
            totalQuantity = (TextView) convertView.findViewById(R.id.text_order_item_total_quantity);
            totalQuantityModify = (TextView) convertView.findViewById(R.id.text_order_item_total_quantity_modify);
            filledQuantity = (TextView) convertView.findViewById(R.id.text_order_item_filled_quantity);
            orientation = (TextView) convertView.findViewById(R.id.text_order_item_orientation);
            state = (TextView) convertView.findViewById(R.id.text_order_item_state);
            vTags = (OrderListItemTagsView) convertView.findViewById(R.id.tags);
            statusDesc = (TextView) convertView.findViewById(R.id.text_status_desc);
            checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_select_item);
            delayTag = convertView.findViewById(R.id.image_delay);
            actionsLayout = (OrderActionsView) convertView.findViewById(R.id.order_actions_layout);
            nameLayout = (LinearLayout) convertView.findViewById(R.id.layout_order_item_name);
            codeLayout = (LinearLayout) convertView.findViewById(R.id.layout_region_code);
            // Makes links inside the status description text respond to taps.
            statusDesc.setMovementMethod(LinkMovementMethod.getInstance());

        }
        @Override
        void bindData(final Order item, final int index) {
            // The listener is detached before the checked state is set, so rebinding a recycled
            // row does not fire onCheckedChange for the wrong order; it is attached again once the
            // row is filled.
            checkBox.setOnCheckedChangeListener(null);
            ViewUtil.setVisibleOrGone(checkBox, isSelectedState);
            // Orders that cannot be cancelled get a disabled box, matching the
            // selectedAllButLessTwenty filter.
            checkBox.setEnabled(item.canCancel(!ElmeRioModel.isUsingFdOrNd()));
            if (isSelectedState) {
                // Outside select mode the box is hidden, so its checked state is left alone.
                checkBox.setChecked(selectedOrdersSet.contains(item.getOrderId()));
            }

            OrderListRender.renderRegion(item, region);
            name.setText(item.getFirstLineInfo());
            code.setText(item.getSecondLineInfo());
            vTags.bind(item);

            // A resource ID of 0 means the order type has no icon, and the view is removed from
            // the layout.
            int icon = OrderUtils.Companion.getOrderTypeIconRes(item);
            if (icon != 0) {
                orderType.setImageResource(icon);
                orderType.setVisibility(View.VISIBLE);
            } else {
                orderType.setVisibility(View.GONE);
            }

            OrdersAdapter.this.initPlaceHolder(item, index, placeHolder, placeHolderLine);

            // The delay tag appears only for Hong Kong orders priced at level 0.
            if (item.isHk()) {
                ViewUtil.setVisibleOrGone(delayTag, item.isLevel0Price());
            } else {
                ViewUtil.setVisibleOrGone(delayTag, false);
            }

            // These three are made visible again on every bind because the fund branch hides them
            // and the row may be reused for another kind of order.
            typeAndPrice.setVisibility(View.VISIBLE);
            totalQuantityModify.setVisibility(View.VISIBLE);
            filledQuantity.setVisibility(View.VISIBLE);
            // Futures show the stop price in the first price column and the limit price in the
            // second, replace the code line with the type text, and show the modify text under the
            // current price instead of under type and price.
            if (item.isFuture()) {//期货
                typeAndPrice.setText(item.getFutureStopPriceString());
                typeAndPrice.setTextColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorTertiary));
                currPrice.setText(item.getFutureLimitPriceString());

                code.setText(item.getTypeText());
                code.setTextColor(item.getFutureTypeTextColor(getContext()));

                currPriceModify.setText(item.getModifyLimitPriceString(!TigerAccountModel.isUsingFdOrNd()));
                currPriceModify.setVisibility(View.VISIBLE);
                typeAndPriceModify.setVisibility(View.GONE);

                totalQuantityModify.setText(item.getModifyQuantityOrCashAmountString(!TigerAccountModel.isUsingFdOrNd()));
                totalQuantity.setText(item.getTotalQuantityOrCashAmountWithUnit());
                filledQuantity.setText(item.getFilledQuantityOrCashAmountWithUnit());
            } else if (item.isFund()) { //基金
                // Funds show total quantity where a price would go and the cash amount as the
                // total; the modify and filled fields are hidden.
                currPrice.setText(item.getTotalQuantityString());
                currPriceModify.setVisibility(View.GONE);
                typeAndPrice.setVisibility(View.GONE);
                typeAndPriceModify.setVisibility(View.GONE);
                totalQuantity.setText(item.getTotalCashAmountString());
                totalQuantityModify.setVisibility(View.GONE);
                filledQuantity.setVisibility(View.GONE);
            } else { // 股票 及其他

                typeAndPrice.setText(item.getPriceAndTypeString());
                typeAndPrice.setTextColor(item.getTypeTextColor(getContext()));

                // A latest price of exactly 0 is shown as "--" instead of a number.
                if (item.getLatestPrice() == 0) {
                    currPrice.setText("--");
                } else {
                    currPrice.setText(item.getLatestPriceString());
                }

                // Resets the code colour because the futures branch recolours this view and the
                // row may be recycled.
                code.setTextColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorSecondary));

                typeAndPriceModify.setText(item.getModifyPriceString(!TigerAccountModel.isUsingFdOrNd()));
                typeAndPriceModify.setVisibility(View.VISIBLE);
                currPriceModify.setVisibility(View.GONE);

                totalQuantityModify.setText(item.getModifyQuantityOrCashAmountString(!TigerAccountModel.isUsingFdOrNd()));
                totalQuantity.setText(item.getTotalQuantityOrCashAmountWithUnit());
                filledQuantity.setText(item.getFilledQuantityOrCashAmountWithUnit());
            }
            // Multi-leg orders show "--" instead of a direction.
            orientation.setText(item.isMLEG() ? "--" : item.getOrientation().getDisplayString());
            state.setText(item.getStatusString());
            initStatusDesc(item, statusDesc);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckedChange(buttonView, isChecked, item));

            // containsKey guards the unboxing of get, which would fail for orders added through
            // addAll that have no collapsed entry yet.
            boolean showActions = useNewOrderActionStyle && !isSelectedState && collapsed.containsKey(item.getOrderId()) && collapsed.get(item.getOrderId());
            ViewUtil.setVisibleOrGone(actionsLayout, showActions);
            if (showActions) {
                actionsLayout.setOrderActionsViewListener((order) -> {
                    if (orderActionsViewListener != null) {
                        orderActionsViewListener.onCancelActionClicked(order);
                    }
                });
                actionsLayout.setPosition("交易-订单");
                // The callback only records a share click, and only for multi-leg orders, with the
                // security type as a parameter.
                actionsLayout.updateView(item, inactiveOrGone, forceHideAssociatedAction, () -> {
                    if (item.isMLEG()) {
                        Map params = new HashMap<>();
                        params.put("sec_type", item.getSecType().name());
                        TrackUtils.onActionClick("订单列表", "order_list_mleg_share", params);
                    }
                    return null;
                });
            } else {
                // Clears the handler of a hidden bar so it does not keep the previous order's
                // cancel action.
                actionsLayout.setOrderActionsViewListener(null);
            }
            // The tap is handled in this order: taps within 300 ms are ignored, select mode flips
            // the checkbox (which runs onCheckedChange), cash exchange orders do nothing, and only
            // then is the row expanded or navigated.
            itemView.setOnClickListener(v -> {
                if (ViewUtil.isFastClick(300L, false)) {
                    return;
                }
                if (isSelectedState && item.canCancel(!ElmeRioModel.isUsingFdOrNd())) {
                    checkBox.setChecked(!checkBox.isChecked());
                    return;
                }
                if (item.isCashExchange()) {
                    return;
                }
                Activity activity = ViewUtilKt.contextToActivity(getContext());
                // The inline bar is also used when the context gives no Activity, since
                // showOrderAction needs one.
                if (useNewOrderActionStyle || activity == null) {
                    // The old state is read before every flag is reset, then its inverse is
                    // stored. For example, with A expanded, clicking B leaves only B expanded;
                    // clicking B again leaves every row collapsed.
                    boolean collapse = collapsed.containsKey(item.getOrderId()) && Boolean.TRUE.equals(collapsed.get(item.getOrderId()));
                    for (Map.Entry<Long, Boolean> entry : collapsed.entrySet()) {
                        entry.setValue(false);
                    }
                    collapsed.put(item.getOrderId(), !collapse);
                    notifyDataSetChanged();
                } else {
                    OrderNavigations.Companion.showOrderAction(activity, item, true, isShowInStockDetail, callback, listener);
                }
            });

            if (isSelectedState) {
                // The left gap is narrower in select mode, where the checkbox takes up the space.
                ViewUtil.setViewWidth(spaceLeft, (int) ResourceUtil.getDimension(R.dimen.dp_6));
            } else {
                ViewUtil.setViewWidth(spaceLeft, (int) ResourceUtil.getDimension(R.dimen.padding_global_horizontal));
            }

            // Digital currency rows get a fixed 90dp name width; other rows are set back to 0 so a
            // recycled row does not keep the 90dp width.
            if (item.isDigiccy()) {
                ViewUtil.setViewWidth(nameLayout, DensityUtil.dp2px(90f));
            } else {
                ViewUtil.setViewWidth(nameLayout, 0);
            }
        }
    }

    /**
     * Holds a header row; the constructor sets the first column to the name and symbol label, and
     * bindData adjusts the labels for a futures segment and the spacing for select mode.
     */
    class PinnedViewHolder extends ViewHolder {
        private TextView listHeaderColumn1; // 标头行，第1列
        private TextView listHeaderColumn2; // 标头行，第2列
        private TextView listHeaderColumn3; // 标头行，第3列
        private View placeHolder;


        PinnedViewHolder(View headerView) {
            super(headerView);
            listHeaderColumn1 = (TextView) headerView.findViewById(R.id.text_order_list_header_column1);
            listHeaderColumn2 = (TextView) headerView.findViewById(R.id.text_order_list_header_column2);
            listHeaderColumn3 = (TextView) headerView.findViewById(R.id.text_order_list_header_column3);
            placeHolder = headerView.findViewById(R.id.placeholder);
            listHeaderColumn1.setText(OrderUtils.Companion.getNameSymbolStringRes());
        }

        @Override
        void bindData(Order item, int position) {
            // Only a futures segment relabels columns 1 and 2; other segments keep the label set
            // in the constructor.
            if (segType != null && segType.isFut()) { //期货
                listHeaderColumn1.setText(R.string.common_contract_order_type);
                listHeaderColumn2.setText(R.string.common_commission_stop);
            }
            // In select mode the placeholder stays INVISIBLE, keeping its space, and column 1
            // loses its padding; otherwise the placeholder is GONE and column 1 gets 15dp of left
            // padding.
            placeHolder.setVisibility(isSelectedState ? View.INVISIBLE : View.GONE);
            if (isSelectedState) {
                listHeaderColumn1.setPadding(0, 0, 0, 0);
            } else {
                listHeaderColumn1.setPadding(DensityUtil.dp2px(15f), 0, 0, 0);
            }
        }
    }
}
