/*
 * Shows buyback records as a four-column table (date, volume, average price, amount) with a header
 * row at the top. getCount reserves position 0 for the header, so getView reads record position -
 * 1. The header, and any row whose record comes back null, are filled with label strings in a
 * smaller size and the theme's tertiary color. Records use the regular size and the primary color.
 */
package com.quaroza.stockdetail.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.quote.fundamental.BuyBackData;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stockdetail.R;

public class BuyBackAdapter extends MyArrayAdapter<BuyBackData> {


    public BuyBackAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public int getCount() {
        // One extra row for the header, added only when there is data: 3 records give 4 rows
        // (header, then rows 1–3 showing records 0–2), and an empty list gives 0 so no lone header
        // appears.
        return super.getCount() == 0 ? 0 : super.getCount() + 1;
    }


    @Override
    public BuyBackData getItem(int position) {
        return CollectionUtil.getItemNullable(mObjects, position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            // Views are inflated only when the list has nothing to recycle; the holder stored in
            // the tag lets later binds skip the findViewById lookups.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_fundatmental_buy_back, parent, false);
            holder.date = (TextView) convertView.findViewById(R.id.text_date);
            holder.amount = (TextView) convertView.findViewById(R.id.text_amount);
            holder.price = (TextView) convertView.findViewById(R.id.text_price);
            holder.money = (TextView) convertView.findViewById(R.id.text_money);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final BuyBackData item = getItem(position - 1);
        // Size and color are set on every bind, not just at inflation, because a recycled view may
        // have been a header row before and would otherwise keep its style.
        final int textSize = position == 0 || item == null ? R.dimen.text_size_mini : R.dimen.text_size_regular;

        ViewUtil.setTextSize(holder.date, textSize);
        ViewUtil.setTextSize(holder.amount, textSize);
        ViewUtil.setTextSize(holder.price, textSize);
        ViewUtil.setTextSize(holder.money, textSize);
        if (position == 0 || item == null) {
            holder.date.setText(R.string.mobile_comm_common_date);
            holder.amount.setText(R.string.common_buyback_volume);
            holder.price.setText(R.string.common_avg_buyback_price);
            holder.money.setText(R.string.common_buyback_amount);

            setTextColor(holder, ResourceUtil.getColorFromTheme(getContext(),android.R.attr.textColorTertiary));
        }else {
            holder.date.setText(item.getShortDate());
            holder.amount.setText(item.getCountString());
            holder.price.setText(NumberUtil.formatPrice(item.getAvgPrice()));
            holder.money.setText(item.getTotalAmountString());

            setTextColor(holder, ResourceUtil.getColorFromTheme(getContext(),android.R.attr.textColorPrimary));
        }

        return convertView;
    }

    public void setTextColor(ViewHolder holder,int color){
        holder.date.setTextColor(color);
        holder.amount.setTextColor(color);
        holder.price.setTextColor(color);
        holder.money.setTextColor(color);
    }


    class ViewHolder {
        TextView date;
        TextView amount;
        TextView price;
        TextView money;


    }

}
