/*
 * List adapter for an option's trade ticks, showing each tick's time, price and volume. addAll
 * must run before rows are drawn, because it stores the contract that getView uses for time zone,
 * price format and volume text, and it also resets preClose from that contract. Rows are recycled
 * through a ViewHolder stored in the view tag.
 */
package com.quaroza.quotechart.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.stock.tools.TimeUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.MarketTradeTick;
import com.quaroza.quotechart.R;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.utils.UIUtils;

import java.util.List;

public class OptionTickAdapter extends MyArrayAdapter<MarketTradeTick.Item> {
    private LayoutInflater inflater;

    private double preClose;
    /**
     * Set only by addAll; getView reads it for every row.
     */
    private IBContract contract;

    public OptionTickAdapter(Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    @Override
    public MarketTradeTick.Item getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarketTradeTick.Item item = getItem(position);

        ViewHolder viewHolder;
        // New rows are inflated and their views cached once; recycled rows reuse the cached
        // holder.
        if (null == convertView) {
            viewHolder = new ViewHolder();

            convertView = inflater.inflate(R.layout.list_item_option_trade, parent, false);
            viewHolder.time = (TextView) convertView.findViewById(R.id.text_option_trade_time);
            viewHolder.price = (TextView) convertView.findViewById(R.id.text_option_trade_price);
            viewHolder.volume = (TextView) convertView.findViewById(R.id.text_option_trade_volume);

            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder) convertView.getTag();

        // US contracts show tick times in Eastern time, all others in Hong Kong time.
        if (contract.isUs()) {
            viewHolder.time.setText(TimeUtil.toHourMinuteEst(item.getTime()));
        } else {
            viewHolder.time.setText(TimeUtil.toHourMinuteHkt(item.getTime()));
        }
        // Colour follows price minus preClose; the contract formats the price text.
        UIUtils.setTextWithColor(viewHolder.price, contract.formatPrice(item.getPrice()), item.getPrice() - preClose);
        viewHolder.volume.setText(item.getVolumeString(contract));

        return convertView;
    }

    /**
     * The contract and its previous close are stored before adding, so rows drawn from this list
     * already see them; a later setPreClose overrides the value.
     */
    public void addAll(List<MarketTradeTick.Item> list, IBContract contract) {
        this.contract = contract;
        this.preClose = contract.getPreClose();
        super.addAll(list);
    }

    class ViewHolder {
        TextView time;
        TextView price;
        TextView volume;
    }
}
