/*
 * Renders one group's countries with phone code and getNameZh name, and highlights the row whose
 * id equals selectedCountryId. A tap records that id, redraws this adapter, and starts
 * ChangMobilePhoneActivity with the country's code, id and two-code values.
 * PhoneAreaCodeListAdapter creates one instance per group, seeds it through setSelectedPosition,
 * and calls getItemHeight to size the nested list.
 */
package com.norvafen.roro.ui.adapter.mobile;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvafen.roro.R;
import com.norvafen.roro.view.activity.accountmanagernt.mobile.ChangMobilePhoneActivity;
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PhoneFirstCountryAdapter extends CommonAdapter<GetAllCountryBean> {
    /**
     * This value is only stored and returned; highlighting goes by selectedCountryId alone.
     */
    private int selectedPosition = -1;
    private int selectedCountryId;

    public PhoneFirstCountryAdapter(Context context, int layoutId, List<GetAllCountryBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GetAllCountryBean getAllCountryBean, int position) {

        TextView name = holder.getView(R.id.country_name);
        TextView num = holder.getView(R.id.country_num);
        LinearLayout country_list_relative = holder.getView(R.id.country_list_relative);
        num.setText(getAllCountryBean.getPhoneCode());
        name.setText(getAllCountryBean.getNameZh());

        // The id is compared with selectedCountryId below. Both branches set a background, so a
        // recycled row never keeps another country's highlight.
        final int id = getAllCountryBean.getId();

        // 根据选中状态设置背景颜色
        if (id == selectedCountryId) {
            country_list_relative.setBackgroundResource(R.color.see_more);
        } else {
            country_list_relative.setBackgroundResource(android.R.color.transparent);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored before notifyDataSetChanged so that the redraw moves the
                // highlight to this row. This happens only in this adapter; sibling group adapters
                // keep their own value.
                selectedCountryId = id; // 更新选中的国家Id
                notifyDataSetChanged(); // 刷新列表


                Intent intent = new Intent(holder.getConvertView().getContext(), ChangMobilePhoneActivity.class);
                // Each of these three extras gets a trailing space and is sent as a String. For
                // example, an id of 12 goes out as "12 ".
                intent.putExtra("CountryCode", getAllCountryBean.getPhoneCode() + " "); // 国家代码
                intent.putExtra("CountryId", getAllCountryBean.getId() + " "); // 国家ID
                intent.putExtra("CountryTwoCode", getAllCountryBean.getTwoCode() + " "); // 国家二字码
                // This extra carries the clicked country's int id, even though its key says
                // position.
                intent.putExtra("SelectedPosition", selectedCountryId); // 传递选中的国家Id

                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // One value sets both fields, so the number passed in is matched against country ids. The
        // outer adapter's default of 0 highlights only a country whose id is 0.
        selectedCountryId = position;
        notifyDataSetChanged(); // 刷新列表
    }

    public int getItemHeight() {
        // 创建一个ItemView来测量高度
        View view = LayoutInflater.from(mContext).inflate(R.layout.country_list, null);
        // The layout is inflated with no parent and measured unspecified in both directions, which
        // yields one row's natural height. A fresh view is built on every call.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
