/*
 * Shows a list of odd-lot holdings, with a header row at position 0 and then one row per OddLots
 * item. getCount adds one slot for the header, and getItem shifts positions by one, so row n shows
 * item n-1. getView inflates a new header or row layout on every call, and a ViewHolder fills the
 * row with the name, symbol, region icon, quantity and a status button. Once an item is applied,
 * the button is disabled and shows the submitted label; otherwise, tapping it opens the sell flow
 * for that contract and quantity.
 */
package base.stock.trade.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import base.stock.data.Region;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;

import com.quaroza.kernel.data.trade.OddLots;
import com.quaroza.stock.navigation.ITradeNavigations;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.utils.UIUtils;

public class OddLotStockAdapter extends MyArrayAdapter<OddLots> {
    Activity activity;

    public OddLotStockAdapter(Activity act) {
        super(act, R.layout.list_item_odd_lot_stocks);
        activity = act;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0, so the header never shows on its own. Otherwise there is
        // one extra slot: 3 items give a count of 4.
        if (CollectionUtil.isEmpty(mObjects)) return 0;
        return mObjects.size() + 1;
    }

    @Override
    public OddLots getItem(int position) {
        // Position 0 is the header and has no item. Positions 1 to size map to index position-1,
        // so position 3 returns the item at index 2. Anything out of range returns null.
        if (mObjects != null && position > 0 && position <= mObjects.size()) {
            return mObjects.get(position - 1);
        } else if (position == 0) {
            return null;
        } else {
            return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return LayoutInflater.from(mContext).inflate(R.layout.list_header_odd_lot_stocks, parent, false);
        } else {
            // convertView is not used here, so each row is inflated again and gets a new holder.
            View root = LayoutInflater.from(mContext).inflate(R.layout.list_item_odd_lot_stocks, parent, false);
            if (null != root) {
                OddLotStockAdapter.ViewHolder holder = new OddLotStockAdapter.ViewHolder(root);
                // getCount limits non-header positions to 1..size, so getItem returns a real item
                // here.
                holder.bindData(getItem(position));
            }
            return root;
        }
    }

    /**
     * Reports the backing list rather than getCount, which agrees because both are zero only when
     * the list is empty.
     */
    @Override
    public boolean isEmpty() {
        return CollectionUtil.isEmpty(mObjects);
    }

    class ViewHolder {
        TextView name;
        TextView code;
        ImageView region;
        AppCompatTextView status;
        TextView quantity;

        ViewHolder(View rootView) {
            name = (TextView) rootView.findViewById(R.id.text_odd_lot_stock_name);
            code = (TextView) rootView.findViewById(R.id.text_odd_lot_stock_code);
            region = (ImageView) rootView.findViewById(R.id.image_odd_lot_region);
            status = (AppCompatTextView) rootView.findViewById(R.id.btn_odd_lot_stock_status);
            quantity = (TextView) rootView.findViewById(R.id.text_odd_lot_stock_number);
        }

        void bindData(final OddLots data) {
            name.setText(data.getNameCN());
            code.setText(data.getSymbol());

            UIUtils.setRegionIcon(region, Region.convertRegion(data.getMarket()));
            quantity.setText(String.valueOf(data.getQuantity()));
            // The enabled state and the label both follow isApplied, so an applied item cannot be
            // sold again from this row.
            status.setEnabled(!data.isApplied());
            status.setText(data.isApplied() ? R.string.common_submitted : R.string.common_sell_6);

            // Applied rows take the theme's tertiary text color; the others take the ColorConfigs
            // color for the value -1.0.
            int color;
            if (data.isApplied()) {
                color = ResourceUtil.getColorFromTheme(activity, android.R.attr.textColorTertiary);
            } else {
                color = ColorConfigs.getColor(-1.0);
            }

            // A color of 0 leaves the button's existing text color and background tint unchanged.
            if (0 != color) {
                status.setTextColor(color);
                ViewCompat.setBackgroundTintList(status, ColorStateList.valueOf(color));
            }

            status.setOnClickListener(v -> ITradeNavigations.Companion.sellHKOddLots(activity, data.getIBContract(), data.getQuantity(), 0));
        }
    }
}
