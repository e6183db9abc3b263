/*
 * Shows one row per dividend record in a RecyclerView, binding name, symbol, signed amount,
 * currency and date from each StatementData.Dividends item.
 */
package com.quaroza.stock.bill;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.stock.data.config.ColorConfigs;
import base.stock.tiger.trade.data.StatementData;
import base.stock.tools.NumberUtil;
import base.stock.tools.view.ViewUtil;

import java.util.ArrayList;

public class StatementDividendsAdapter extends RecyclerView.Adapter<StatementDividendsAdapter.ViewHolder> {

    ArrayList<StatementData.Dividends> list;

    StatementDividendsAdapter(ArrayList<StatementData.Dividends> list) {
        // Copies the caller's list, so later changes to it don't alter the rows this adapter
        // reports.
        this.list = new ArrayList<>(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout; viewType is not used.
        return new ViewHolder(ViewUtil.newInstance(parent, R.layout.statement_dividends_column_item));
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
        TextView nameView;
        TextView symbolView;
        TextView amountView;
        TextView currencyView;
        TextView dateView;

        ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.stock_name);
            symbolView = (TextView) view.findViewById(R.id.stock_symbol);
            amountView = (TextView) view.findViewById(R.id.statement_amount);
            currencyView = (TextView) view.findViewById(R.id.statement_currency);
            dateView = (TextView) view.findViewById(R.id.statement_date);
        }

        void onBind(StatementData.Dividends data) {
            nameView.setText(data.getName());
            symbolView.setText(data.getSymbol());
            // The amount is converted to a double once. That value drives both the signed text and
            // the colour ColorConfigs picks from it.
            double amount = Double.valueOf(data.getAmount());
            amountView.setText(NumberUtil.formatPriceWithSign(amount, 0, 3));
            amountView.setTextColor(ColorConfigs.getColor(amount));
            currencyView.setText(data.getCurrency());
            dateView.setText(data.getDate());
        }
    }
}
