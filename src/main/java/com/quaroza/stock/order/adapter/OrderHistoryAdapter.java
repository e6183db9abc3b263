/*
 * Renders order history as list rows on top of the inherited CollapsedOrderAdapter, which supplies
 * mObjects, the collapsed map, initPlaceHolder and setCollapseAction. getView inflates
 * list_item_order_history only when no recycled row is passed in, caches its subviews in a
 * ViewHolder kept as the view tag, and calls bindData to fill them from one Order. bindData lays a
 * row out differently for fund and non-fund orders. addAll also registers each new order id in
 * collapsed, and updateOrderItem copies rebates onto stored orders with a matching id and redraws.
 */
package com.quaroza.stock.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.tools.LanguageUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.common.OnOkCallback;
import com.quaroza.kernel.data.trade.Order;
import com.quaroza.stock.order.R;
import com.quaroza.stock.order.utils.OrderListRender;
import com.quaroza.stock.order.utils.OrderUtils;
import com.quaroza.stock.order.widget.OrderActionsView;
import com.quaroza.stock.order.widget.OrderListItemTagsView;
import com.quaroza.stock.ui.widget.DashLineView;

import java.util.Collection;

public class OrderHistoryAdapter extends CollapsedOrderAdapter {

    OnOkCallback callback;

    private final int TYPE_ITEM = 0;

    private int filledOrderCount = 0;

    public OrderHistoryAdapter(Context context, boolean needCommunityData) {
        super(context, 0);
        // Shared tweet state is fetched only when the caller asks for community data; otherwise
        // the constructor does nothing beyond the super call.
        if (needCommunityData) {
            cacheTweetOrderSharedStateFromServer();
        }
    }

    public void setFilledOrderCount(int count) {
        this.filledOrderCount = count;
        notifyDataSetChanged();
    }

    public void setCallback(OnOkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addAll(Collection<? extends Order> collection) {
        super.addAll(collection);
        // Ids already in collapsed keep their state across refreshes; only unseen ids are added,
        // starting as false. Each entry comes from getItem(i - 1), so positions 0 to getCount() -
        // 1 are covered.
        for (int i = 1; i <= getCount(); i++) {
            Order order = getItem(i - 1);
            // Null items are skipped, and collapsed is keyed by order id, so two orders with the
            // same id share one entry.
            if (order != null && !collapsed.containsKey(order.getOrderId())) {
                collapsed.put(order.getOrderId(), false);
            }
        }
    }

    /**
     * The incoming order must be non-null because its id is read on every pass. The loop does not
     * stop at the first match, so each stored order with that id gets the rebates and triggers its
     * own notifyDataSetChanged.
     */
    public void updateOrderItem(Order order) {
        for (Order item : mObjects) {
            if (order.getOrderId() == item.getOrderId()) {
                item.setRebates(order.getRebates());
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // while leaving the list to attach it.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_order_history, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        int itemType = getItemViewType(position);
        // getItemViewType always returns TYPE_ITEM, so every row is bound here; a recycled row's
        // tag is always a ViewHolder.
        if (itemType == TYPE_ITEM) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.bindData(getItem(position), position);
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // With one view type, the list may recycle any row for any position, so bindData has to
        // reset every view it touches.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Holds the row's subviews so findViewById runs once per inflated row rather than on each
     * bind.
     */
    class ViewHolder {
        ImageView region;
        TextView name;
        TextView code;
        TextView orientation;
        TextView nav;
        TextView quantity;
        TextView price;
        TextView additional;
        TextView dealDate;
        TextView dealTime;
        DashLineView placeHolderLine;
        FrameLayout placeHolder;
        View itemView;
        ImageView orderType;
        TextView navAdditional;
        OrderActionsView actionsLayout;
        LinearLayout nameLayout;
        LinearLayout codeLayout;
        OrderListItemTagsView vTags;

        ViewHolder(View convertView) {
            itemView = convertView.findViewById(R.id.layout_list_item);
            orientation = (TextView) convertView.findViewById(R.id.text_item_order_history_orientation);
            region = (ImageView) convertView.findViewById(R.id.image_region);
            name = (TextView) convertView.findViewById(R.id.text_item_order_history_name);
            code = (TextView) convertView.findViewById(R.id.text_item_order_history_code);
            nav = (TextView) convertView.findViewById(R.id.text_item_nav);
            navAdditional = (TextView) convertView.findViewById(R.id.text_item_nav_additional);
            quantity = (TextView) convertView.findViewById(R.id.text_item_order_history_quantity);
            price = (TextView) convertView.findViewById(R.id.text_item_order_history_price);
            additional = (TextView) convertView.findViewById(R.id.text_item_order_history_additional);
            dealDate = (TextView) convertView.findViewById(R.id.text_item_order_history_deal_date);
            dealTime = (TextView) convertView.findViewById(R.id.text_item_order_history_deal_time);
            orderType = (ImageView) convertView.findViewById(R.id.image_order_type);
            placeHolder = (FrameLayout) convertView.findViewById(R.id.place_holder);
            placeHolderLine = (DashLineView) convertView.findViewById(R.id.place_holder_line);
            actionsLayout = (OrderActionsView) convertView.findViewById(R.id.order_actions_layout);

            nameLayout = (LinearLayout) convertView.findViewById(R.id.layout_order_item_name);
            codeLayout = (LinearLayout) convertView.findViewById(R.id.layout_region_code);

            vTags = (OrderListItemTagsView) convertView.findViewById(R.id.tags);
        }

        void bindData(Order item, int idx) {
            //Render region icon and symbol info ~
            OrderListRender.renderRegion(item, region);
            // The name is drawn at 11 when the language is English and at 13 otherwise.
            name.setTextSize(LanguageUtil.isEnglish() ? 11 : 13);
            name.setText(item.getFirstLineInfo());
            // show "US$" as "$"
            String secondLineStr = item.getSecondLineInfo().replace("US$", "$");
            code.setText(secondLineStr);

            vTags.bind(item);

            int orderTypeRes = OrderUtils.Companion.getOrderTypeIconRes(item);
            // A resource id of 0 means no icon, and the view is hidden so a recycled row does not
            // keep the previous order's icon.
            if (orderTypeRes != 0) {
                orderType.setImageResource(orderTypeRes);
                orderType.setVisibility(View.VISIBLE);
            } else {
                orderType.setVisibility(View.GONE);
            }

            initPlaceHolder(item, idx, placeHolder, placeHolderLine);

            if (item.isFund()) {
                // For funds, the price view holds a quantity: the filled quantity once the status
                // is filled, otherwise the total. A null status counts as not filled. The quantity
                // view holds the cash amount.
                price.setText(item.getStatus() != null && item.getStatus().isFilled() ? item.getFilledQuantityString() : item.getTotalQuantityString());
                quantity.setText(item.getTotalCashAmountString());
                nav.setText(item.getFundNavString());
                navAdditional.setText("");
                ViewUtil.showViews(nav);
                // navAdditional is cleared and made invisible rather than hidden, so it keeps its
                // space in fund rows.
                ViewUtil.invisibleViews(navAdditional);
            } else {
                price.setText(item.getAvgFillPriceString(item.isMLEG()));
                quantity.setText(item.getFilledQuantityOrCashAmountString());
                ViewUtil.hideViews(nav, navAdditional);
            }

            CharSequence orientationText;
            // Multi-leg orders show "--" and never read getOrientation.
            if (item.isMLEG()) {
                orientationText = "--";
            } else {
                orientationText = item.getOrientation().getDisplayString();
            }

            orientation.setText(orientationText);

            String additionalText = item.getAdditionalText();
            // Null or empty text clears the view, so a recycled row does not show stale text;
            // other text is tinted with the theme attribute colorB2.
            if (!TextUtils.isEmpty(additionalText)) {
                additional.setText(StringUtil.getColorTextSpannable(getContext(), additionalText, R.attr.colorB2));
            } else {
                additional.setText("");
            }

            // Date and time come from the same last-modified timestamp and are split into the
            // "yyyy/MM/dd" and "HH:mm:ss" patterns.
            dealDate.setText(base.stock.tools.TimeUtil.toString(item.getLastModifiedTime(), "yyyy/MM/dd"));
            dealTime.setText(base.stock.tools.TimeUtil.toString(item.getLastModifiedTime(), "HH:mm:ss"));
            // The inherited helper wires this row's expand and collapse to actionsLayout for the
            // bound order.
            setCollapseAction(itemView, actionsLayout, item, false);
        }
    }
}
