/*
 * Shows fund orders and exchange orders in one RecyclerView, using each FundRecordItem's type as
 * the view type. onCreateViewHolder inflates the exchange layout for exchange items and the fund
 * layout for all others, and onBindViewHolder hands the wrapped order to the matching holder. Each
 * holder looks up its views once and on bind fills them the same way FundOrderAdapter and
 * FundExchangeOrderAdapter fill their rows, including the tap that opens the detail screen. The
 * list is kept by reference, so a caller that changes it must notify the adapter.
 */
package com.norvafen.roro.ui.adapter.account;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.fundexchange.FundExchangeDisplayRules;
import com.norvafen.roro.fundexchange.FundExchangeOrder;
import com.norvafen.roro.view.activity.home.DepositDetailActivity;
import com.norvafen.roro.view.activity.home.account.FundExchangeDetailActivity;
import com.torteren.lib_api.entity.bean.account.FundOrderBean;

import java.util.List;

public class FundRecordMixedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<FundRecordItem> records;

    public FundRecordMixedAdapter(Context context, List<FundRecordItem> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type constant is returned here and comes back to onCreateViewHolder as
        // viewType.
        return records.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than TYPE_EXCHANGE_ORDER, not only TYPE_FUND_ORDER, gets a fund order
        // row.
        if (viewType == FundRecordItem.TYPE_EXCHANGE_ORDER) {
            return new ExchangeOrderHolder(inflater.inflate(R.layout.fund_exchange_order_list, parent, false));
        }
        return new FundOrderHolder(inflater.inflate(R.layout.fund_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FundRecordItem item = records.get(position);
        // Dispatch is by holder class, which matches the layout onCreateViewHolder chose for this
        // position's type.
        if (holder instanceof ExchangeOrderHolder) {
            ((ExchangeOrderHolder) holder).bind(item.exchangeOrder);
        } else if (holder instanceof FundOrderHolder) {
            ((FundOrderHolder) holder).bind(item.fundOrder);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return records == null ? 0 : records.size();
    }

    /**
     * Holds the fund_order_list views of one row; context is the outer adapter's field.
     */
    private class FundOrderHolder extends RecyclerView.ViewHolder {
        private final TextView orderNo;
        private final TextView createdDate;
        private final TextView money;
        private final TextView state;
        private final ImageView image;

        FundOrderHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.fund_order_img);
            orderNo = itemView.findViewById(R.id.fund_order_no);
            createdDate = itemView.findViewById(R.id.fund_createdate);
            money = itemView.findViewById(R.id.fund_money);
            state = itemView.findViewById(R.id.fund_order_state);
        }

        /**
         * A null order returns early and leaves the row showing whatever it last held.
         */
        void bind(FundOrderBean.DataBean.ListBean item) {
            if (item == null) {
                return;
            }
            // The label and the number are joined by a full-width colon.
            orderNo.setText(context.getString(R.string.order_number) + "：" + item.getOrderNo());
            createdDate.setText(item.getCreatedate());
            // The amount goes through thousandsStr, followed by a middle dot and the currency
            // chosen by fundCurrency.
            money.setText(ExtendKt.thousandsStr(item.getMoney()) + "·" + fundCurrency(item));
            // Types 1 and 2 pick the icon, strings and color as in FundOrderAdapter; any other
            // type leaves the icon and the status untouched.
            if (item.getType() == 1) {
                image.setBackgroundResource(R.drawable.order_withdraw);
                setFundOrderState(item, context.getString(R.string.deposit_state_1),
                        context.getString(R.string.deposit_state_2),
                        context.getColor(R.color.prompt_gender_withdrawal));
            } else if (item.getType() == 2) {
                image.setBackgroundResource(R.drawable.order_deposit);
                setFundOrderState(item, context.getString(R.string.money_out_1),
                        context.getString(R.string.money_out_2),
                        context.getColor(R.color.prompt_gender_deposit));
            }
            // The listener is set again on every bind, so it captures the item now shown and not
            // one from an earlier use of this view.
            itemView.setOnClickListener(v -> {
                // The detail screen gets the id and the type; context must be an
                // AppCompatActivity, and request code 0 is used.
                Intent intent = new Intent(context, DepositDetailActivity.class);
                intent.putExtra("orderId", item.getId());
                intent.putExtra("type", item.getType());
                ((AppCompatActivity) context).startActivityForResult(intent, 0);
            });
        }

        /**
         * completedColor is a color already resolved by getColor, not a resource id.
         */
        private void setFundOrderState(FundOrderBean.DataBean.ListBean item, String pendingState,
                                       String completedState, int completedColor) {
            // Every branch sets both text and color, so a reused row never keeps the previous
            // row's status color; state 3 builds its text from the type instead of using the
            // strings passed in.
            switch (item.getState()) {
                case 1:
                    state.setText(pendingState);
                    state.setTextColor(context.getColor(R.color.verification_code));
                    break;
                case 2:
                    state.setText(completedState);
                    state.setTextColor(completedColor);
                    break;
                case 3:
                    String prefix = item.getType() == 1
                            ? context.getString(R.string.prompt_gender_withdrawal)
                            : context.getString(R.string.prompt_gender_deposit);
                    state.setText(prefix + "·" + context.getString(R.string.deposit_state_3));
                    state.setTextColor(context.getColor(R.color.verification_code));
                    break;
                default:
                    state.setText("");
                    state.setTextColor(context.getColor(R.color.verification_code));
                    break;
            }
        }

        /**
         * original_currency wins when it is not blank; otherwise currency is used, or "" when that
         * is null, so the amount text can end with a bare dot.
         */
        private String fundCurrency(FundOrderBean.DataBean.ListBean item) {
            if (item.original_currency != null && !item.original_currency.trim().isEmpty()) {
                return item.original_currency;
            }
            return item.getCurrency() == null ? "" : item.getCurrency();
        }
    }

    /**
     * Holds the fund_exchange_order_list views of one row; its two helpers behave like those in
     * FundExchangeOrderAdapter.
     */
    private class ExchangeOrderHolder extends RecyclerView.ViewHolder {
        private final TextView orderNo;
        private final TextView fromAmount;
        private final TextView fromCurrency;
        private final TextView toAmount;
        private final TextView toCurrency;
        private final TextView orderTime;
        private final TextView state;

        ExchangeOrderHolder(View itemView) {
            super(itemView);
            orderNo = itemView.findViewById(R.id.exchange_order_no);
            fromAmount = itemView.findViewById(R.id.exchange_from_amount);
            fromCurrency = itemView.findViewById(R.id.exchange_from_currency);
            toAmount = itemView.findViewById(R.id.exchange_to_amount);
            toCurrency = itemView.findViewById(R.id.exchange_to_currency);
            orderTime = itemView.findViewById(R.id.exchange_order_time);
            state = itemView.findViewById(R.id.exchange_order_state);
        }

        void bind(FundExchangeOrder item) {
            // A null order returns early and leaves the row showing its earlier content.
            if (item == null) {
                return;
            }
            orderNo.setText(context.getString(R.string.fund_exchange_order_number_prefix) + safe(item.orderNo));
            fromAmount.setText(FundExchangeDisplayRules.moneyDisplay(FundExchangeDisplayRules.valueOrZero(item.fromAmount)));
            fromCurrency.setText(safe(item.fromCurrency));
            // The to-side amount comes from recordDealAmount on the whole order, while the
            // from-side uses fromAmount with null turned into zero.
            toAmount.setText(FundExchangeDisplayRules.moneyDisplay(FundExchangeDisplayRules.recordDealAmount(item)));
            toCurrency.setText(safe(item.toCurrency));
            // Shows the first non-blank of createDate, updateDate and auditDate, or "-" when all
            // three are blank.
            orderTime.setText(firstNotEmpty(item.createDate, item.updateDate, item.auditDate));
            state.setText(FundExchangeDisplayRules.orderStatus(item.state));
            // Only state 2 gets the fund_exchange_success color.
            state.setTextColor(context.getColor(item.state == 2 ? R.color.fund_exchange_success : R.color.verification_code));
            itemView.setOnClickListener(v -> {
                // context must be an AppCompatActivity for startActivityForResult, which uses
                // request code 0.
                Intent intent = new Intent(context, FundExchangeDetailActivity.class);
                intent.putExtra("orderId", item.id);
                ((AppCompatActivity) context).startActivityForResult(intent, 0);
            });
        }

        private String safe(String value) {
            // A value of only spaces also becomes "-"; a non-blank value is returned untrimmed.
            return value == null || value.trim().isEmpty() ? "-" : value;
        }

        private String firstNotEmpty(String... values) {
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
}
