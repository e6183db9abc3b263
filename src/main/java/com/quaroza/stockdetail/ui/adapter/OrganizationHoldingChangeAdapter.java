/*
 * Shows institutional holding changes as a four-column table: date, institution name, change in
 * shares and holding ratio. getCount adds a header row at position 0, so data row n shows list
 * item n - 1. Each holder records the text sizes and colors the inflated layout gives its columns.
 * The header applies a secondary text size and the tertiary theme color, and data rows restore the
 * recorded values, so a recycled view does not keep the wrong style.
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

public class OrganizationHoldingChangeAdapter extends MyArrayAdapter<MaterialTabData.OrganizationHolding.ChangeItem> {
    private LayoutInflater inflater;

    public OrganizationHoldingChangeAdapter(Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Example: 2 changes give 3 rows; an empty list gives 0, so no header is shown without
        // data.
        return getList().size() == 0 ? 0 : getList().size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = inflater.inflate(R.layout.list_item_organization_holding_change,parent,false);
            ItemViewHolder holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        }
        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        if (position == 0){//列头
            holder.setHeader();
        }else {//列数据
            // Shifted by one to skip the header row: position 1 reads item 0.
            MaterialTabData.OrganizationHolding.ChangeItem item = getItem(position - 1);
            holder.bindData(item);
        }
        return convertView;
    }

    class ItemViewHolder {
        TextView column1, column2, column3, column4;
        /**
         * Captured once per inflated view, before any header styling, so they hold the layout's
         * own values.
         */
        private final float[] defaultTextSizes = new float[4];
        private final ColorStateList[] defaultTextColors = new ColorStateList[4];

        ItemViewHolder(View view) {
            column1 = (TextView) view.findViewById(R.id.text_column1);
            column2 = (TextView) view.findViewById(R.id.text_column2);
            column3 = (TextView) view.findViewById(R.id.text_column3);
            column4 = (TextView) view.findViewById(R.id.text_column4);
            TextView[] columns = {column1, column2, column3, column4};
            for (int i = 0; i < columns.length; i++) {
                defaultTextSizes[i] = columns[i].getTextSize();
                defaultTextColors[i] = columns[i].getTextColors();
            }
        }

        private void restoreDefaultStyle() {
            TextView[] columns = {column1, column2, column3, column4};
            for (int i = 0; i < columns.length; i++) {
                // getTextSize returns pixels, hence COMPLEX_UNIT_PX when restoring; the default sp
                // unit would scale the size a second time.
                columns[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSizes[i]);
                columns[i].setTextColor(defaultTextColors[i]);
            }
        }

        public void bindData(MaterialTabData.OrganizationHolding.ChangeItem item) {
            // Style is restored before the item check, so even a null item gets data-row styling.
            restoreDefaultStyle();
            if (item != null) {
                column1.setText(item.getShortDate());
                column2.setText(item.getOrgName());
                column3.setText(item.getChangeShareString());
                column4.setText(item.getChangeHoldRateString());
            }
        }

        void setHeader() {
            // The header is the only row that sets these, which is why bindData must restore
            // defaults for data bound into a view that was a header before.
            ViewUtil.setTextSize(column1, R.dimen.text_size_secondary);
            ViewUtil.setTextSize(column2, R.dimen.text_size_secondary);
            ViewUtil.setTextSize(column3, R.dimen.text_size_secondary);
            ViewUtil.setTextSize(column4, R.dimen.text_size_secondary);

            column1.setText(R.string.mobile_comm_common_date);
            column2.setText(R.string.common_institution_name_1);
            column3.setText(R.string.common_change_shares);
            column4.setText(R.string.common_holding_);

            column1.setText(R.string.mobile_comm_common_date);
            column2.setText(R.string.common_institution_name_1);
            column3.setText(R.string.common_change_shares);
            column4.setText(R.string.common_holding_);

            // Color is resolved from the current theme on every header bind.
            final int textColor = ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorTertiary);
            column1.setTextColor(textColor);
            column2.setTextColor(textColor);
            column3.setTextColor(textColor);
            column4.setTextColor(textColor);
        }
    }
}
