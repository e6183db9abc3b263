/*
 * Binds global index history rows, one MarketUSIndex.Item each, into a RecyclerView through
 * RecyclerArrayAdapter. onCreateViewHolder inflates the row layout, and onBindViewHolder hands the
 * item at that position to the holder, which fills four text views.
 */
package com.quaroza.quote.ui.market;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.stock.tools.NumberUtil;
import base.stock.tools.view.ViewUtil;
import base.stock.widget.SimpleViewHolder;

import com.quaroza.kernel.data.quote.MarketUSIndex;
import com.quaroza.quote.R;
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter;

public class USStockGlobalIndexDetailAdapter extends RecyclerArrayAdapter<MarketUSIndex.Item, USStockGlobalIndexDetailAdapter.GlobalIndexHolder> {

    @Override
    public GlobalIndexHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GlobalIndexHolder(ViewUtil.newInstance(parent, R.layout.list_item_usstock_global_index_detail));
    }

    @Override
    public void onBindViewHolder(GlobalIndexHolder holder, int position) {
        holder.bindData(get(position));
    }

    /**
     * An inner class that caches the date, actual, forecast and change views, so binding does no
     * view lookups.
     */
    class GlobalIndexHolder extends SimpleViewHolder {
        TextView dateView;
        TextView actualView;
        TextView forecastView;
        TextView changeView;

        public GlobalIndexHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.date_tv);
            actualView = itemView.findViewById(R.id.actual_tv);
            forecastView = itemView.findViewById(R.id.forecast_tv);
            changeView = itemView.findViewById(R.id.change_tv);
        }

        public void bindData(MarketUSIndex.Item item) {
            dateView.setText(item.getDate());
            // Actual and forecast arrive as strings; each is parsed to a float and formatted with
            // a unit, using the 2, 2 arguments as given.
            actualView.setText(NumberUtil.floatToStringWithUnit2(
                    NumberUtil.parseFloatNaN(item.getActual()),2,2));
            forecastView.setText(NumberUtil.floatToStringWithUnit2(
                    NumberUtil.parseFloatNaN(item.getForecast()),2,2));
            // The change rate goes through the same parse, is widened to double and shown as a
            // percentage. Its text colour comes from the item, not from the sign of the value.
            double changeRateRaw = NumberUtil.parseFloatNaN(item.getChangeRate());
            changeView.setText(NumberUtil.doubleToPercentageString(changeRateRaw));
            changeView.setTextColor(item.getChangeColor());
        }
    }
}
