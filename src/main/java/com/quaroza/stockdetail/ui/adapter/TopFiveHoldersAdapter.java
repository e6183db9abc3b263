/*
 * Lists institutional holding changes as a four-column table whose first row is a header of
 * labels. Position 0 is the header and position n shows item n-1, so getCount adds one row
 * whenever the list is non-empty. Views are recycled through ItemViewHolder. The holder records
 * each column's layout size and colours when the view is created, so a data row can undo the
 * header styling after a view is reused.
 */
package com.quaroza.stockdetail.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.quote.fundamental.MaterialTabData;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stockdetail.R;

public class TopFiveHoldersAdapter extends MyArrayAdapter<MaterialTabData.OrganizationHolding.ChangeItem> {
    private LayoutInflater inflater;

    public TopFiveHoldersAdapter(Context context) {
        super(context, 0);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Example: three items give four rows. An empty list gives zero rows, so no header appears
        // on its own.
        return getList().size() == 0 ? 0 : 1 + getList().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_organization_holding_change, parent, false);
            // One holder is created per inflated view and kept in the view's tag for later binds.
            ItemViewHolder holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        }
        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();

        if (position == 0) {
            holder.setHeader();
        } else {
            // Shifted by one, because position 0 is taken by the header.
            holder.bindData(getItem(position - 1));
        }
        return convertView;
    }

    class ItemViewHolder {
        TextView column1;
        TextView column2;
        TextView column3;
        TextView column4;
        /**
         * Indexed 0 to 3 for column1 to column4. They are filled in the constructor before any
         * header styling, so they hold the layout defaults.
         */
        private final float[] defaultSizes = new float[4];
        private final ColorStateList[] defaultColors = new ColorStateList[4];

        public ItemViewHolder(View view) {
            column1 = (TextView) view.findViewById(R.id.text_column1);
            column2 = ((TextView) view.findViewById(R.id.text_column2));
            column3 = (TextView) view.findViewById(R.id.text_column3);
            column4 = (TextView) view.findViewById(R.id.text_column4);
            saveStyle(column1, 0);
            saveStyle(column2, 1);
            saveStyle(column3, 2);
            saveStyle(column4, 3);
        }

        private void saveStyle(TextView view, int index) {
            // getTextSize returns pixels, which is why restoreStyle sets the size with
            // COMPLEX_UNIT_PX.
            defaultSizes[index] = view.getTextSize();
            defaultColors[index] = view.getTextColors();
        }

        private void restoreStyle(TextView view, int index) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSizes[index]);
            view.setTextColor(defaultColors[index]);
        }

        /**
         * Styles are restored before the text is set. A null item leaves the previous texts in
         * place with default styling.
         */
        public void bindData(final MaterialTabData.OrganizationHolding.ChangeItem item) {
            restoreStyle(column1, 0);
            restoreStyle(column2, 1);
            restoreStyle(column3, 2);
            restoreStyle(column4, 3);
            if (null != item) {
                column1.setText(item.getShortDate());
                column2.setText(item.getOrgName());
                column3.setText(item.getChangeShareString());
                column4.setText(item.getSharesHeldRatioString());
            }
        }

        /**
         * Changes size, colour and text for header labels. If this view later shows a data row,
         * bindData's restoreStyle calls undo the size and colour.
         */
        public void setHeader() {
            ViewUtil.setTextSize(column1, R.dimen.text_size_secondary);
            ViewUtil.setTextSize(column2, R.dimen.text_size_secondary);
            ViewUtil.setTextSize(column3, R.dimen.text_size_secondary);
            ViewUtil.setTextSize(column4, R.dimen.text_size_secondary);
            column1.setText(R.string.mobile_comm_common_date);
            column2.setText(R.string.common_institution_name_1);
            column3.setText(R.string.common_change_shares);
            column4.setText(R.string.common_holding_);
            // The secondary text colour is resolved from the current theme on each call.
            int secondaryColor = ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorSecondary);
            column1.setTextColor(secondaryColor);
            column2.setTextColor(secondaryColor);
            column3.setTextColor(secondaryColor);
            column4.setTextColor(secondaryColor);
        }
    }
}
