/*
 * Lists IPO subscription records in a RecyclerView, one row per item copied from the given list.
 * Each row shows the name with a region icon, the symbol, quantity, status, the two fees and the
 * date.
 */
package com.quaroza.stock.bill;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.stock.tiger.trade.data.StatementData;
import base.stock.tools.NumberUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.stock.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class StatementIpoAdapter extends RecyclerView.Adapter<StatementIpoAdapter.ViewHolder> {

    List<StatementData.IpoData> data = new ArrayList<>();

    StatementIpoAdapter(List<StatementData.IpoData> list) {
        // Copies into the adapter's own list, so changes to the caller's list don't affect the
        // rows.
        data.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(ViewUtil.newInstance(viewGroup, R.layout.statement_ipo_column_item));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bindDate(getItem(position));
    }

    /**
     * Returns null for an out-of-range position instead of throwing; bindDate treats null as
     * nothing to bind.
     */
    private StatementData.IpoData getItem(int position) {
        if (position < 0 || position >= data.size()) return null;
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameAndRegion;
        private TextView symbol;
        private TextView quantity;
        private TextView status;
        private TextView processFee;
        private TextView transationFee;
        private TextView date;

        ViewHolder(View itemView) {
            super(itemView);
            nameAndRegion = itemView.findViewById(R.id.text_region_name);
            symbol = itemView.findViewById(R.id.text_code);
            quantity = itemView.findViewById(R.id.text_quantity);
            status = itemView.findViewById(R.id.text_status);
            processFee = itemView.findViewById(R.id.text_process_fee);
            transationFee = itemView.findViewById(R.id.text_transaction_fee);
            date = itemView.findViewById(R.id.text_date);
        }

        void bindDate(StatementData.IpoData data) {
            // Returns without touching the views, so a recycled row keeps whatever it last showed.
            if (data == null) return;
            nameAndRegion.setText(data.getName());
            // UIUtils maps the region value to a drawable resource, which is attached to the name
            // text.
            ViewUtil.setTextViewDrawable(nameAndRegion, UIUtils.getRegionImageRes(data.getRegionIcon()), 0);
            symbol.setText(data.getSymbol());
            quantity.setText(data.getQuantityWithUnit());
            status.setText(data.getStatusText());
            // Both fees go through NumberUtil.formatPrice without a sign, unlike the signed
            // amounts in the other statement lists.
            processFee.setText(NumberUtil.formatPrice(data.getProcessFee()));
            transationFee.setText(NumberUtil.formatPrice(data.getTransactionFee()));
            date.setText(data.getDate());
        }
    }
}
