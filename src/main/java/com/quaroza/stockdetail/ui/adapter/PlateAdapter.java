/*
 * Shows the plates a stock belongs to as a grid with two per row, each cell holding the plate name
 * and its change percentage, colored by UIUtils from the change value. Row p holds list items 2p
 * and 2p + 1; when the second is past the end, the right cell is blanked. Tapping a name reads the
 * plate stored in that view's tag and opens its package list page for the adapter's region.
 */
package com.quaroza.stockdetail.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.stock.data.Region;

import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.data.quote.PackageType;
import com.quaroza.stock.navigation.IMarketUiNavigations;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.utils.UIUtils;
import com.quaroza.stockdetail.R;

public class PlateAdapter extends MyArrayAdapter<MarketDataset.Block> {
    private LayoutInflater inflater;
    private Region region;

    public PlateAdapter(Context context,Region region){
        super(context,0);
        inflater = LayoutInflater.from(context);
        this.region = region;
    }
    @Override
    public int getCount() {
        // Rounding half up makes this the number of pairs rounded up: 5 plates give 2.5, so 3
        // rows; 4 plates give 2.
        return (int)(Math.round(getList().size() / 2.0));//round四舍五入
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int listSize = getList().size();
        MarketDataset.Block firstBlock = null;
        MarketDataset.Block secondBlock = null;
        // An index past the end leaves the block null; for the last row of an odd-sized list that
        // is the right cell.
        if (position *2 < listSize){
            firstBlock = getItem(position * 2);
        }
        if (position * 2 + 1< listSize){
            secondBlock = getItem(position * 2 + 1);
        }
        if (convertView == null){
            convertView = inflater.inflate(R.layout.list_item_stock_belonged_plate,parent,false);
            ItemViewHolder holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        }
        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        holder.bindData(firstBlock, secondBlock);
        return convertView;
    }

    class ItemViewHolder {
        TextView plateNameLeft, plateRatioLeft,plateNameRight,plateRatioRight;

        ItemViewHolder(View view) {
            plateNameLeft = (TextView) view.findViewById(R.id.text_plate_name_left);
            plateRatioLeft = (TextView) view.findViewById(R.id.text_plate_ratio_left);
            plateNameRight = (TextView) view.findViewById(R.id.text_plate_name_right);
            plateRatioRight = (TextView) view.findViewById(R.id.text_plate_ratio_right);
        }

        public void bindData(MarketDataset.Block firstBlock, MarketDataset.Block secondBlock) {
            if (firstBlock != null){
                plateNameLeft.setText(firstBlock.getName());
                // The tag carries the plate to the shared click listener, so one listener instance
                // serves every cell.
                plateNameLeft.setTag(firstBlock);
                plateNameLeft.setOnClickListener(onClickListener);
                plateRatioLeft.setText(firstBlock.getChangePercentString());
                UIUtils.setTextColorByChange(plateRatioLeft, firstBlock.getChangePercent());
            }
            if (secondBlock != null){
                plateNameRight.setText(secondBlock.getName());
                plateNameRight.setTag(secondBlock);
                plateNameRight.setOnClickListener(onClickListener);
                plateRatioRight.setText(secondBlock.getChangePercentString());
                UIUtils.setTextColorByChange(plateRatioRight, secondBlock.getChangePercent());
            } else {
                plateNameRight.setText("");
                // Clearing the tag makes a tap on the blank right cell do nothing, since the
                // listener checks for null; without it a recycled view would open the plate it
                // showed before.
                plateNameRight.setTag(null);
                plateRatioRight.setText("");
            }
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MarketDataset.Block tag = (MarketDataset.Block) v.getTag();
            if (tag != null){
                // Opens the list as a plate package with the plate's id and name and the region
                // passed to the constructor.
                IMarketUiNavigations.Companion.startPackageListPage(getContext(), PackageType.PLATE ,tag.getId(), tag.getName(), region);
            }
        }
    };
}
