/*
 * Base view holder whose bindData makes a tap on the whole item call onClickItem with the item's
 * context and bound value; overrides must call super to keep this.
 */
package com.quaroza.stockdetail.ui.widget;

import android.content.Context;
import android.view.View;

import base.stock.widget.SimpleViewHolder;

public abstract class TabViewHolder<T> extends SimpleViewHolder {

    public TabViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(T t) {
        itemView.setOnClickListener(v -> onClickItem(itemView.getContext(), t));
    }

    public abstract void onClickItem(Context context, T t);
}
