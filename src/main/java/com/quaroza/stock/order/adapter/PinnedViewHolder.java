/*
 * Holds only a header row's first column, which it sets to the name and symbol label when the
 * holder is built from a header view.
 */
package com.quaroza.stock.order.adapter;

import android.view.View;
import android.widget.TextView;

import com.quaroza.stock.order.R;
import com.quaroza.stock.order.utils.OrderUtils;

class PinnedViewHolder {
    private TextView listHeaderColumn1; // 标头行，第1列

    PinnedViewHolder(View headerView) {
        listHeaderColumn1 = (TextView) headerView.findViewById(R.id.text_order_list_header_column1);
        listHeaderColumn1.setText(OrderUtils.Companion.getNameSymbolStringRes());
    }
}
