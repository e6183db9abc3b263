/*
 * Binds the order-history query text view once at construction, then on each update shows the
 * found-order count and hides the view when the count is zero.
 */
package com.quaroza.stock.order.adapter;

import android.view.View;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.stock.order.R;

class QueryViewHolder {
    View view;
    TextView queryResult;

    public QueryViewHolder(View view) {
        this.view = view;
        this.queryResult = view.findViewById(R.id.order_history_query);
    }

    public void update(int orderCount) {
        queryResult.setText(ResourceUtil.getString(R.string.common_d_orders_found, orderCount));
        ViewUtil.setVisibleOrGone(queryResult, orderCount != 0);
    }
}
