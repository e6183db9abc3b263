/*
 * Binds a list of share transfers to the rows of the statement's share-transfer section. Each row
 * shows the stock name, symbol, transfer direction, share count and date. StatementRecordActivity
 * installs it only when the parsed list is non-empty; otherwise the section keeps its placeholder
 * adapter.
 */
package com.quaroza.stock.bill;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.stock.tiger.trade.data.StatementData;
import base.stock.tools.view.ViewUtil;

import java.util.ArrayList;

public class StatementTransferShareAdapter extends RecyclerView.Adapter<StatementTransferShareAdapter.ViewHolder> {
    /**
     * Holds the adapter's own copy made in the constructor, so getItemCount and onBindViewHolder
     * read a list the caller cannot change afterward.
     */
    ArrayList<StatementData.TransferShare> list;

    StatementTransferShareAdapter(ArrayList<StatementData.TransferShare> list) {
        this.list = new ArrayList<>(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtil.newInstance(parent, R.layout.statement_transfer_share_column_item));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.onBind(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the five text views found once per inflated row, so rebinding a recycled row only
     * sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView symbol;
        TextView orientation;
        TextView amount;
        TextView date;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.stock_name);
            symbol = (TextView) view.findViewById(R.id.stock_symbol);
            orientation = (TextView) view.findViewById(R.id.statement_orientation);
            amount = (TextView) view.findViewById(R.id.statement_amount);
            date = (TextView) view.findViewById(R.id.statement_date);
        }

        void onBind(StatementData.TransferShare data) {
            name.setText(data.getNameCN());
            symbol.setText(data.getSymbol());
            // Direction text comes from the same StatementData mapping used for cash-transfer
            // rows.
            orientation.setText(StatementData.getTransferDirection(data.getOperation()));
            // The share count is shown as its raw String.valueOf form, without grouping or
            // rounding.
            amount.setText(String.valueOf(data.getShares()));
            date.setText(data.getDate());
        }
    }
}
