/*
 * Binds a list of cash transfers to the rows of the statement's cash-transfer section, one row per
 * entry showing direction, amount, currency and date. StatementRecordActivity creates it only with
 * a non-empty parsed list and only when the cash-transfer section is enabled.
 */
package com.quaroza.stock.bill;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.stock.tiger.trade.data.StatementData;
import base.stock.tools.view.ViewUtil;

import java.util.ArrayList;

public class StatementTransferCashAdapter extends RecyclerView.Adapter<StatementTransferCashAdapter.ViewHolder> {
    /**
     * Holds the adapter's own copy made in the constructor, so item count and positions come from
     * it and not from the caller's list.
     */
    ArrayList<StatementData.TransferCash> list;

    StatementTransferCashAdapter(ArrayList<StatementData.TransferCash> list) {
        this.list = new ArrayList<>(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from the cash-transfer item layout, and the holder looks up its
        // four text views once.
        return new ViewHolder(ViewUtil.newInstance(parent, R.layout.statement_transfer_cash_column_item));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.onBind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView orientation;
        TextView amount;
        TextView currency;
        TextView date;

        ViewHolder(View view) {
            super(view);
            orientation = (TextView) view.findViewById(R.id.statement_orientation);
            amount = (TextView) view.findViewById(R.id.statement_amount);
            currency = (TextView) view.findViewById(R.id.statement_currency);
            date = (TextView) view.findViewById(R.id.statement_date);
        }

        void onBind(StatementData.TransferCash data) {
            // The operation code is turned into display text by
            // StatementData.getTransferDirection, the same mapping the share-transfer rows use.
            orientation.setText(StatementData.getTransferDirection(data.getOperation()));
            // The amount is shown through String.valueOf with no number formatting, unlike the
            // asset totals in the activity.
            amount.setText(String.valueOf(data.getAmount()));
            currency.setText(data.getCurrency());
            date.setText(data.getDate());
        }
    }
}
