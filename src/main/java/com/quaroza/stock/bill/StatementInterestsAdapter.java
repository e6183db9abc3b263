/*
 * Flattens per-currency broker interest groups into one RecyclerView list. Each group contributes
 * its record rows followed by a total row labelled with the currency. A null interestRecord marks
 * a total row, and the view holder uses that to clear the date and note and to draw a divider
 * between groups.
 */
package com.quaroza.stock.bill;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.stock.data.config.ColorConfigs;
import base.stock.tiger.trade.data.StatementData;
import base.stock.tools.NumberUtil;
import base.stock.tools.view.ViewUtil;

import java.util.ArrayList;

public class StatementInterestsAdapter extends RecyclerView.Adapter<StatementInterestsAdapter.ViewHolder> {

    /**
     * One list row. It is either a record (interestRecord set, amount read from it) or a group
     * total (interestRecord null, amount held in total).
     */
    static class Data {
        String currency;
        double total;
        StatementData.BrokerInterests.Record interestRecord;
    }

    private ArrayList<Data> mList = new ArrayList<>();

    StatementInterestsAdapter(Context context, ArrayList<StatementData.BrokerInterests> list) {
        for (StatementData.BrokerInterests interests : list) {
            for (StatementData.BrokerInterests.Record record : interests.getList()) {
                Data data = new Data();
                data.currency = interests.getCurrency();
                data.interestRecord = record;
                mList.add(data);
            }

            // Added even when a group has no records, so each currency always shows its total.
            Data data = new Data();
            // 合计（总金额）
            data.currency = String.format("%s(%s)", context.getString(R.string.common_total), interests.getCurrency());
            data.total = interests.getTotal();
            mList.add(data);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtil.newInstance(parent, R.layout.statement_interests_column_item));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The last-position flag lets the final total skip its divider. For example, USD with two
        // records and HKD with one gives five rows, and only the USD total row shows a divider.
        holder.onBind(mList.get(position), position + 1 == mList.size());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView currencyView;
        TextView amountView;
        TextView dateView;
        TextView noteView;
        View dividerView;

        ViewHolder(View view) {
            super(view);
            currencyView = (TextView) view.findViewById(R.id.statement_currency);
            amountView = (TextView) view.findViewById(R.id.statement_amount);
            dateView = (TextView) view.findViewById(R.id.statement_date);
            noteView = (TextView) view.findViewById(R.id.statement_note);
            dividerView = view.findViewById(R.id.statement_divider);
        }

        void onBind(Data data, boolean isLastData) {
            currencyView.setText(data.currency);

            double amount = data.total;
            boolean showDivider = false;
            if (data.interestRecord == null) {
                // 合计
                dateView.setText("");
                noteView.setText("");
                // Dividers only follow total rows, separating currency groups, and never the final
                // row.
                showDivider = !isLastData;
            } else {
                // Record rows take their amount from the record, replacing the unused default of 0
                // in total.
                amount = Double.valueOf(data.interestRecord.getAmount());
                dateView.setText(data.interestRecord.getDate());
                noteView.setText(data.interestRecord.getDescription());
            }
            amountView.setText(NumberUtil.formatPriceWithSign(amount, 0, 3));
            amountView.setTextColor(ColorConfigs.getColor(amount));

            ViewUtil.setVisibleOrGone(dividerView, showDivider);
        }
    }
}
