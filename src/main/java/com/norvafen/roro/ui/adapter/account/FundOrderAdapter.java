/*
 * Binds fund orders into rows that show the order number, creation date, a formatted amount with
 * its currency, an icon chosen by type and a colored status text. The order's type picks the icon
 * plus the two status strings and the color passed to setOrderState, which then chooses the text
 * and color from the order's state. Tapping a row opens DepositDetailActivity with the order's id
 * and type.
 */
package com.norvafen.roro.ui.adapter.account;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvafen.roro.R;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.view.activity.home.DepositDetailActivity;
import com.torteren.lib_api.entity.bean.account.FundOrderBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FundOrderAdapter extends CommonAdapter<FundOrderBean.DataBean.ListBean> {

    public FundOrderAdapter(Context context, int layoutId, List<FundOrderBean.DataBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FundOrderBean.DataBean.ListBean listBean, int position) {
        FundOrderBean.DataBean.ListBean data = mDatas.get(position);
        // The label and the number are joined by a full-width colon, not an ASCII one.
        holder.setText(R.id.fund_order_no, mContext.getString(R.string.order_number) + "：" + listBean.getOrderNo());
        holder.setText(R.id.fund_createdate, listBean.getCreatedate());
        ImageView fund_order_img = holder.getView(R.id.fund_order_img);
        // The amount goes through thousandsStr and is followed by original_currency, or by
        // currency when original_currency is empty.
        String currency = listBean.original_currency == null || listBean.original_currency.trim().isEmpty()
                ? (listBean.getCurrency() == null ? "" : listBean.getCurrency()) : listBean.original_currency;
        // thousandsStr gets the money value as the bean holds it, and the currency follows a
        // middle dot with no spaces around it.
        holder.setText(R.id.fund_money, ExtendKt.thousandsStr(data.getMoney()) + "·" + currency);

        // Only types 1 and 2 are handled; for any other type neither the icon nor the status text
        // is set in this call, so a reused row keeps what it showed before.
        if (listBean.getType() == 1) {
            fund_order_img.setBackgroundResource(R.drawable.order_withdraw);
            // Type 1 uses the order_withdraw icon with the deposit_state strings and type 2 uses
            // the order_deposit icon with the money_out strings; each passes its own color for
            // state 2.
            setOrderState(holder, listBean, mContext.getString(R.string.deposit_state_1),
                    mContext.getString(R.string.deposit_state_2),
                    mContext.getColor(R.color.prompt_gender_withdrawal));
        } else if (listBean.getType() == 2) {
            fund_order_img.setBackgroundResource(R.drawable.order_deposit);
            setOrderState(holder, listBean, mContext.getString(R.string.money_out_1),
                    mContext.getString(R.string.money_out_2),
                    mContext.getColor(R.color.prompt_gender_deposit));
        }
        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            // The detail screen gets both the id and the type; startActivityForResult needs
            // mContext to be an AppCompatActivity and uses request code 0.
            Intent intent = new Intent(mContext, DepositDetailActivity.class);
            intent.putExtra("orderId", listBean.getId());
            intent.putExtra("type", listBean.getType());
            ((AppCompatActivity) mContext).startActivityForResult(intent, 0);
        });
    }

    private String formatMoney(FundOrderBean.DataBean.ListBean listBean) {
        String sign = listBean.getType() == 1 ? "+" : "-";
        double amount = listBean.getMoney() / 1000.0;
        return sign + amount + " · " + listBean.getCurrency();
    }

    /**
     * Despite its name, colorResId receives a color already resolved by getColor and is passed
     * straight to setTextColor.
     */
    private void setOrderState(ViewHolder holder, FundOrderBean.DataBean.ListBean listBean, String state1, String state2, int colorResId) {
        String text;
        switch (listBean.getState()) {
            case 1:
                text = state1;
                holder.setTextColor(R.id.fund_order_state, mContext.getColor(R.color.verification_code));
                break;
            case 2:
                text = state2;
                holder.setTextColor(R.id.fund_order_state, colorResId);
                break;
            case 3:
                // State 3 ignores state1 and state2 and builds its text from the type: the
                // prompt_gender_withdrawal string for type 1, prompt_gender_deposit for any other
                // type, then "·" and deposit_state_3.
                text = (listBean.getType() == 1 ? mContext.getString(R.string.prompt_gender_withdrawal) : mContext.getString(R.string.prompt_gender_deposit)) + "·"
                        + mContext.getString(R.string.deposit_state_3);
                holder.setTextColor(R.id.fund_order_state, mContext.getColor(R.color.verification_code));
                break;
            default:
                // An unknown state clears the text but leaves the text color from the last bind.
                text = "";
                break;
        }
        holder.setText(R.id.fund_order_state, text);
    }
}
