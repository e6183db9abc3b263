/*
 * Shows a list of country beans, each row with its phone code and Chinese name, and marks one row
 * by its bean id. The row whose id equals selectedCountryId gets the see_more background and the
 * other rows are transparent. A tap stores the tapped id, rebinds every row and opens
 * RetrievePasswordActivity with the phone code. setSelectedPosition lets a caller set the marked
 * row from outside, and getItemHeight measures one row layout.
 */
package com.norvafen.roro.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvafen.roro.R;
import com.norvafen.roro.view.activity.login.RetrievePasswordActivity;
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RetrieveCountryAdapter extends CommonAdapter<GetAllCountryBean> {
    private int selectedPosition = -1;
    /**
     * Starts at 0, so until a row is tapped or setSelectedPosition is called, only a bean whose id
     * is 0 is highlighted.
     */
    private int selectedCountryId;

    public RetrieveCountryAdapter(Context context, int layoutId, List<GetAllCountryBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder,  GetAllCountryBean getCountryBean, final int position) {
        TextView name = holder.getView(R.id.country_name);
        TextView num = holder.getView(R.id.country_num);
        LinearLayout country_list_relative = holder.getView(R.id.country_list_relative);
        num.setText(getCountryBean.getPhoneCode());
        name.setText(getCountryBean.getNameZh());
        int id = getCountryBean.getId();

        // Both branches set a background because row views are reused; without the else branch a
        // recycled row would keep the highlight of the row it showed before.
        if (id == selectedCountryId) {
            country_list_relative.setBackgroundResource(R.color.see_more);
        } else {
            country_list_relative.setBackgroundResource(android.R.color.transparent);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCountryId = id;
                // Rebinding every row lets the row that was highlighted before turn transparent
                // again.
                notifyDataSetChanged();

                Intent intent = new Intent(holder.getConvertView().getContext(), RetrievePasswordActivity.class);
                // The extra is the phone code with one space appended, so a code "+1" is sent as
                // "+1 ".
                intent.putExtra("CountryCode", getCountryBean.getPhoneCode() + " ");
                intent.putExtra("SelectedPosition", selectedPosition);
                intent.putExtra("SelectedPosition", selectedCountryId);
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Both fields get the same value, so the highlight test in convert compares each bean id
        // against this argument.
        selectedCountryId = position;
        notifyDataSetChanged();
    }

    public int getItemHeight() {
        // Inflating with a null parent ignores the root's layout params, and measuring with
        // UNSPECIFIED in both directions gives the row's own wanted height; each call inflates a
        // new view.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.country_list, null);
        itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return itemView.getMeasuredHeight();
    }
}
