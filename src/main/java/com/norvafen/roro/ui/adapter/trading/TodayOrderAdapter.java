/*
 * Binds today's orders to rows, putting the market, symbol, total quantity and price into four
 * text views. The two numbers are formatted to exactly two decimal places.
 */
package com.norvafen.roro.ui.adapter.trading;

import android.content.Context;

import com.norvafen.roro.R;
import com.torteren.lib_api.entity.bean.trading.TodayOrderBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class TodayOrderAdapter extends CommonAdapter<TodayOrderBean.Data.Orders> {

    public TodayOrderAdapter(Context context, int layoutId, List<TodayOrderBean.Data.Orders> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final TodayOrderBean.Data.Orders ordersBean, int position) {
        // The format pattern "#.00" always gives two decimals, for example 7.5 becomes "7.50". A
        // new formatter is made on every bind.
        DecimalFormat decimalFormat=new DecimalFormat("#.00");
        // Each value goes into the view id given here, so the ids do not match the field names
        // (market goes into symbol, symbol into market_value).
        holder.setText(R.id.symbol, ordersBean.market);
        holder.setText(R.id.market_value, ordersBean.symbol);
        holder.setText(R.id.averageCost, decimalFormat.format(ordersBean.totalQty));
        holder.setText(R.id.unrealizedPnl, decimalFormat.format(ordersBean.price));

    }

}
