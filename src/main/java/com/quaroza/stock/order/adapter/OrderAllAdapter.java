/*
 * Renders the full order list. Each row inflates one layout, keeps its views in a ViewHolder and
 * fills them from an Order, using the parent adapter's helpers for the group connector, the status
 * note and expand-on-tap actions. addAll seeds the parent's collapsed map with false for new order
 * ids and keeps the state of ids already present, so reloads preserve the expanded row. The CDP
 * flag switches the quantity and amount columns to filled values and adds a tracking event on
 * taps.
 */
package com.quaroza.stock.order.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tools.LanguageUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.common.OnOkCallback;
import com.quaroza.common.QuickModifyOrderProvider;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.stock.order.R;
import com.quaroza.stock.order.utils.OrderListRender;
import com.quaroza.stock.order.utils.OrderUtils;
import com.quaroza.stock.order.widget.OrderActionsView;
import com.quaroza.stock.order.widget.OrderListItemTagsView;
import com.quaroza.stock.ui.widget.DashLineView;

import java.util.Collection;
import java.util.List;

public class OrderAllAdapter extends CollapsedOrderAdapter {

    /**
     * The only view type; getViewTypeCount returns 1 to match.
     */
    private final int TYPE_ITEM = 0;
    private int filledOrderCount = 0;
    QuickModifyOrderProvider listener;
    OnOkCallback callback;
    private boolean isCDPOrder = false;

    public void setListener(QuickModifyOrderProvider listener) {
        this.listener = listener;
    }

    /**
     * getView inflates list_item_order_all itself rather than using the resource id; the
     * constructor also starts the tweet-sharing observer.
     */
    public OrderAllAdapter(Context context) {
        super(context, 0);
        cacheTweetOrderSharedStateFromServer();
    }

    public void setIsCDPOrder(boolean isCDPOrder) {
        this.isCDPOrder = isCDPOrder;
    }

    /**
     * Storing the count triggers a full redraw.
     */
    public void setFilledOrderCount(int filledOrderCount) {
        this.filledOrderCount = filledOrderCount;
        notifyDataSetChanged();
    }

    public void setCallback(OnOkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addAll(Collection<? extends Order> collection) {
        super.addAll(collection);
        // Runs after super.addAll, so the new orders are reachable through getItem; it is also
        // reached from addOrdersWithDuplicateRemoval, and existing ids keep their expanded state
        // across reloads.
        for (int i = 1; i <= getCount(); i++) {
            Order order = getItem(i - 1);
            if (order != null && !collapsed.containsKey(order.getOrderId())) {
                collapsed.put(order.getOrderId(), false);
            }
        }
    }

    /**
     * Walks from the end and swaps any additional order sitting directly before its own main
     * order, so [child of M, M] becomes [M, child of M]; this is a single backward pass.
     */
    private void resetAdditionOrder(final List<Order> orders) {
        if (orders == null || orders.size() <= 1) {
            return;
        }

        for (int i = orders.size() - 1; i >= 1; i--) {
            Order temp1 = orders.get(i);
            Order temp2 = orders.get(i - 1);
            if (temp1.isMainOrder()
                    && temp2.isAdditional()
                    && temp1.getOrderId() == temp2.getParentId()) {
                orders.set(i - 1, temp1);
                orders.set(i, temp2);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the first use of a row inflates and tags a ViewHolder; recycled rows reuse that
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_order_all, parent, false);
            ViewHolder vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        }

        if (getItemViewType(position) == TYPE_ITEM) {
            ViewHolder vh = (ViewHolder) convertView.getTag();
            Order item = getItem(position);
            // getItem gives null outside 0..getCount−1, and such a row keeps whatever it showed
            // before.
            if (item != null) {
                vh.bindData(getItem(position), position);
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // A single type keeps the parent's getCount equal to the base count, with no extra rows.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    class ViewHolder {
        View itemView;
        TextView orientation;
        ImageView region;
        TextView name;
        TextView code;
        TextView nav;
        TextView quantity;
        TextView quantityModify;
        TextView price;
        TextView priceModify;
        TextView vStatus;
        TextView dealDate;
        TextView dealTime;
        ImageView orderType;
        OrderListItemTagsView vTags;

        FrameLayout placeHolder;
        DashLineView placeHolderLine;

        OrderActionsView actionsLayout;

        TextView statusDesc;

        LinearLayout nameLayout, codeLayout;

        ViewHolder(View view) {
            itemView = view.findViewById(R.id.layout_list_item);
            orientation = view.findViewById(R.id.text_item_order_history_orientation);
            region = view.findViewById(R.id.image_region);
            name = view.findViewById(R.id.text_item_order_history_name);
            code = view.findViewById(R.id.text_item_order_history_code);
            nav = view.findViewById(R.id.text_item_nav);
            quantity = view.findViewById(R.id.text_order_item_total_quantity);
            quantityModify = view.findViewById(R.id.text_order_item_total_quantity_modify);
            price = view.findViewById(R.id.text_order_item_type_price);
            priceModify = view.findViewById(R.id.text_order_item_type_price_modify);
            vStatus = view.findViewById(R.id.text_item_order_history_status);
            dealDate = view.findViewById(R.id.text_item_order_history_deal_date);
            dealTime = view.findViewById(R.id.text_item_order_history_deal_time);
            orderType = view.findViewById(R.id.image_order_type);
            vTags = view.findViewById(R.id.tags);
            placeHolder = view.findViewById(R.id.place_holder);
            placeHolderLine = view.findViewById(R.id.place_holder_line);
            actionsLayout = view.findViewById(R.id.order_actions_layout);
            statusDesc = view.findViewById(R.id.text_status_desc);
            nameLayout = view.findViewById(R.id.layout_order_item_name);
            codeLayout = view.findViewById(R.id.layout_region_code);
            // Needed so the clickable spans set by initStatusDesc react to taps.
            statusDesc.setMovementMethod(LinkMovementMethod.getInstance());

        }

        void bindData(Order order, int position) {
            // 设置是香港美股订单顶部标志
            OrderListRender.renderRegion(order, region);
            // English text uses a name size of 11 instead of 14.
            name.setTextSize(LanguageUtil.isEnglish() ? 11 : 14);
            name.setText(order.getFirstLineInfo());
            code.setText(order.getSecondLineInfo());
            vTags.bind(order);
            int orderIconRes = OrderUtils.Companion.getOrderTypeIconRes(order);
            // 0 means the order type has no icon, so the image is hidden rather than left showing
            // a recycled one.
            if (orderIconRes != 0) {
                orderType.setImageResource(orderIconRes);
                orderType.setVisibility(View.VISIBLE);
            } else {
                orderType.setVisibility(View.GONE);
            }

            initPlaceHolder(order, position, placeHolder, placeHolderLine);
            if (order.isFund()) {
                // Filled fund orders show the filled quantity and others the total; canceled funds
                // show a fixed string in place of the NAV.
                quantity.setText(order.getStatus() != null && order.getStatus().isFilled() ?
                        order.getFilledQuantityString() : order.getTotalQuantityString());
                price.setText(order.getTotalCashAmountString());
                nav.setText(order.isCanceled() ? ResourceUtil.getString(R.string.common_22) : order.getFundNavString());
                ViewUtil.showView(nav);
                ViewUtil.hideViews(priceModify, quantityModify);
            } else {
                if (isCDPOrder) {
                    String mouontOrTotal = "--";
                    String quantityString;
                    // Shows the total quantity with a "--" amount unless the order is complete, or
                    // is both partially settled and canceled; an incomplete, partially settled,
                    // canceled order therefore shows the filled quantity and filled amount.
                    if (!order.isComplete() && (!order.isPartiallySettled() || !order.isCanceled())) {
                        quantityString = order.getTotalQuantityString();
                    } else {
                        quantityString = order.getFilledQuantityString();
                        mouontOrTotal = order.getFilledCashAmountString(false);
                    }
                    quantity.setText(quantityString);
                    price.setText(mouontOrTotal);
                    quantityModify.setVisibility(View.GONE);
                    priceModify.setVisibility(View.GONE);
                } else {
                    quantity.setText(order.getTotalQuantityOrCashAmountWithUnit());
                    // The flag is false for FD or ND accounts and true otherwise.
                    quantityModify.setText(order.getModifyQuantityOrCashAmountString(TigerAccountModel.isUsingFdOrNd() ? false : true));
                    price.setText(order.getPriceAndTypeString());
                    price.setTextColor(order.getTypeTextColor(getContext()));
                    priceModify.setText(order.getModifyPriceString(TigerAccountModel.isUsingFdOrNd() ? false : true));

                    ViewUtil.showViews(priceModify, quantityModify);
                }
                ViewUtil.hideView(nav);
            }

            // Multi-leg orders show "--" instead of a side.
            orientation.setText(order.isMLEG() ? "--" : order.getOrientation().getDisplayString());
            vStatus.setText(order.getStatusString());
            // Date and time both come from the open time, split into yy/MM/dd and HH:mm:ss.
            dealDate.setText(TimeUtil.toString(order.getOpenTime(), "yy/MM/dd"));
            dealTime.setText(TimeUtil.toString(order.getOpenTime(), "HH:mm:ss"));

            // Reads the parent's collapsed map to show or hide the actions row and installs the
            // tap toggle.
            setCollapseAction(itemView, actionsLayout, order, isCDPOrder);

            initStatusDesc(order, statusDesc);
        }
    }
}
