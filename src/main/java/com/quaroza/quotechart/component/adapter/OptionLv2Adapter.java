/*
 * List adapter for an option's depth rows, showing each DepthItem's exchange code, price and
 * volume. The price is coloured from its difference to preClose, which is 0 until setPreClose is
 * called, and views are recycled through a ViewHolder kept in the row's tag.
 */
package com.quaroza.quotechart.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.stock.tools.NumberUtil;

import com.quaroza.kernel.data.quote.DepthItem;
import com.quaroza.quotechart.R;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.utils.UIUtils;

public class OptionLv2Adapter extends MyArrayAdapter<DepthItem> {
    private LayoutInflater inflater;

    /**
     * Reference price for colouring; left at 0, the difference passed on is the price itself.
     */
    private double preClose;

    public OptionLv2Adapter(Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    @Override
    public DepthItem getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepthItem item = getItem(position);

        ViewHolder viewHolder;
        // A row is inflated and its three text views looked up only when no recycled view is
        // given.
        if (null == convertView) {
            viewHolder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_item_option_quote_lv2, parent, false);

            viewHolder.code = (TextView) convertView.findViewById(R.id.text_exchange_code);
            viewHolder.price = (TextView) convertView.findViewById(R.id.text_price);
            viewHolder.volume = (TextView) convertView.findViewById(R.id.text_volume);

            convertView.setTag(viewHolder);
        }

        // Read back for both new and recycled rows, so each row type must carry a ViewHolder tag.
        viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.code.setText(item.getCode());
        // Price minus preClose is passed as the value UIUtils uses to pick the colour.
        UIUtils.setTextWithColor(viewHolder.price,
                NumberUtil.priceToString(item.getPrice()),
                item.getPrice() - preClose);
        viewHolder.volume.setText(item.getVolumeString());

        return convertView;
    }

    class ViewHolder {
        TextView code;
        TextView price;
        TextView volume;
    }
}
