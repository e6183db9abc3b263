/*
 * Binds exchange orders into rows that show the order number, the from and to amounts with their
 * currencies, a time and a status, using FundExchangeDisplayRules for the money text and the
 * status text. Missing text fields show "-", and tapping a row opens FundExchangeDetailActivity
 * for the order's id.
 */
package com.norvafen.roro.ui.adapter.account;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.norvafen.roro.R;
import com.norvafen.roro.fundexchange.FundExchangeDisplayRules;
import com.norvafen.roro.fundexchange.FundExchangeOrder;
import com.norvafen.roro.view.activity.home.account.FundExchangeDetailActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FundExchangeOrderAdapter extends CommonAdapter<FundExchangeOrder> {

    public FundExchangeOrderAdapter(Context context, int layoutId, List<FundExchangeOrder> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FundExchangeOrder order, int position) {
        FundExchangeOrder item = mDatas.get(position);

        holder.setText(R.id.exchange_order_no, mContext.getString(R.string.fund_exchange_order_number_prefix) + safe(item.orderNo));
        holder.setText(R.id.exchange_from_amount,
                FundExchangeDisplayRules.moneyDisplay(FundExchangeDisplayRules.valueOrZero(item.fromAmount)));
        holder.setText(R.id.exchange_from_currency, safe(item.fromCurrency));
        holder.setText(R.id.exchange_to_amount,
                FundExchangeDisplayRules.moneyDisplay(FundExchangeDisplayRules.recordDealAmount(item)));
        holder.setText(R.id.exchange_to_currency, safe(item.toCurrency));
        // Shows the first non-blank of createDate, updateDate and auditDate, so (null, " ", X)
        // shows X, and three blank values show "-".
        holder.setText(R.id.exchange_order_time, firstNotEmpty(item.createDate, item.updateDate, item.auditDate));
        holder.setText(R.id.exchange_order_state, FundExchangeDisplayRules.orderStatus(item.state));
        // Only state 2 uses the fund_exchange_success color; every other state uses
        // verification_code.
        holder.setTextColor(R.id.exchange_order_state, mContext.getColor(item.state == 2 ? R.color.fund_exchange_success : R.color.verification_code));

        holder.itemView.setOnClickListener(v -> {
            // mContext is cast to AppCompatActivity, so the adapter must be built with one or a
            // tap throws ClassCastException; the result comes back with request code 0.
            Intent intent = new Intent(mContext, FundExchangeDetailActivity.class);
            intent.putExtra("orderId", item.id);
            ((AppCompatActivity) mContext).startActivityForResult(intent, 0);
        });
    }

    private String safe(String value) {
        // A value of only spaces also counts as missing and becomes "-"; a non-blank value is
        // returned untrimmed.
        return value == null || value.trim().isEmpty() ? "-" : value;
    }

    private String firstNotEmpty(String... values) {
        // A null array only arrives when null is passed explicitly as the varargs argument.
        if (values == null) {
            return "-";
        }
        for (String value : values) {
            if (value != null && !value.trim().isEmpty()) {
                return value;
            }
        }
        return "-";
    }
}
