/*
 * Shows a list of stock contracts, one row per IBContract, each with region icon, two label lines,
 * latest price and signed change percentage. getView reuses recycled rows through a ViewHolder
 * kept in the row's tag, and ViewHolder.bind fills the widgets from the item. Taps arrive either
 * through AdapterLinearLayout.OnItemClickListener or through a ListView's
 * AdapterView.OnItemClickListener. Both paths end in onClick, which opens the stock detail screen
 * for the tapped contract.
 */
package com.quaroza.quote.ui.stockPackage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import base.stock.data.config.ColorConfigs;
import base.stock.tools.NumberUtil;
import base.stock.widget.AdapterLinearLayout;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.market.R;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.utils.UIUtils;

/**
 * Implements both click interfaces so the same adapter works inside an AdapterLinearLayout or a
 * standard AdapterView without extra glue.
 */
public class ConstituentLayoutAdapter extends MyArrayAdapter<IBContract> implements AdapterLinearLayout.OnItemClickListener, AdapterView.OnItemClickListener{

    private LayoutInflater inflater;

    public ConstituentLayoutAdapter(Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created only when a row is inflated; recycled rows already carry theirs as
        // the tag, so findViewById runs once per row view rather than once per bind.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.list_item_market_connect_stock,parent,false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder)convertView.getTag();
        holder.bind(getItem(position));
        return convertView;
    }

    @Override
    public void onClick(View v, int position) {
        IBContract contract = getItem(position);
        // A null item is skipped rather than passed to navigation.
        if(contract != null) {
            Navigations.startStockDetail(getContext(), contract);
        }
    }

    private static class ViewHolder{

        TextView text1;
        TextView text2;
        TextView text3;
        TextView text4;

        ImageView region;
        ImageView portfolio;

        public ViewHolder(View view) {
            text1 = view.findViewById(R.id.text_item_market_1);
            text2 = view.findViewById(R.id.text_item_market_2);
            text3 = view.findViewById(R.id.text_item_market_3);
            text4 = view.findViewById(R.id.text_item_market_4);

            region = view.findViewById(R.id.image_stock_market_region);
            portfolio = view.findViewById(R.id.image_in_portfolio);
        }

        public void bind(IBContract item) {
            // For a null item nothing is set, so a recycled row keeps whatever the previous item
            // showed.
            if(item != null){
                UIUtils.setRegionIcon(region,item.getRegion());
                text1.setText(item.getFirstLineInfo());
                text2.setText(item.getSecondLineInfo());
                text3.setText(NumberUtil.priceToString(item.getLatestPrice()));
                text4.setText(NumberUtil.doubleToSignedPercentageString(item.getChangeField()));
                // The change value drives both the percentage text and its colour, so rises and
                // falls are coloured from the same number.
                text4.setTextColor(ColorConfigs.getColor(item.getChangeField()));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Passes the AdapterView position straight to onClick with no header offset, so any header
        // views on the list would shift the item looked up.
        onClick(view, position);
    }


}
