/*
 * Shows one letter group of countries with the Chinese name and a "+" phone code. The first row is
 * highlighted when its English name starts with the letter saved under "indexChar" in SPUtils. A
 * click stores the country id, redraws, and passes the phone code, English name, Chinese name and
 * getThreeCode value to the listener set by AreaCodeListAdapter. getItemHeight gives the parent
 * the row height it uses to size the nested list.
 */
package com.norvafen.roro.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.norvafen.roro.R;
import com.norvafen.roro.ext.LogExtendKt;
import com.norvafen.roro.view.activity.login.RegisterActivity;
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean;
import com.torteren.lib_common.util.SPUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @Description 常用地区列表适配器
 */
public class FirstCountryAdapter extends CommonAdapter<GetAllCountryBean> {
    private int selectedCountryId;

    private int selectedPosition = -1;

    public FirstCountryAdapter(Context context, int layoutId, List<GetAllCountryBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GetAllCountryBean getAllCountryBean, int position) {

        TextView name = holder.getView(R.id.country_name);
        TextView num = holder.getView(R.id.country_num);
        LinearLayout country_list_relative = holder.getView(R.id.country_list_relative);
        // Only first characters are compared, and only at position 0, and the match is
        // case-sensitive. With "C" stored, a first row of China is highlighted, but a later row
        // starting with C is not, and neither is a first row of Denmark.
        char[] ch = SPUtils.getInstance().getString("indexChar").toCharArray();
        char[] country = getAllCountryBean.getNameEn().toCharArray();
        LogExtendKt.LogD(this, "indexChar = " + ch[0] + " twoCode = " + getAllCountryBean.getThreeCode());
        // Both branches set the background and both text colors, so a recycled row always drops an
        // earlier highlight.
        if (ch[0] == country[0] && position == 0) {
            country_list_relative.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.drawable_first_country_item_selected_bg));
            name.setTextColor(mContext.getColor(R.color.static_white));
            num.setTextColor(mContext.getColor(R.color.static_white));
        } else {
            country_list_relative.setBackgroundColor(mContext.getColor(R.color.white));
            name.setTextColor(mContext.getColor(R.color.black));
            num.setTextColor(mContext.getColor(R.color.black));
        }
        // A phone code of 44 shows as +44.
        num.setText("+" + getAllCountryBean.getPhoneCode());
        name.setText(getAllCountryBean.getNameZh());


        int id = getAllCountryBean.getId();

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCountryId = id;
                notifyDataSetChanged();
                Intent intent = new Intent(holder.getConvertView().getContext(), RegisterActivity.class);
                intent.putExtra("CountryCode", getAllCountryBean.getPhoneCode() + " ");
                intent.putExtra("CountryId", getAllCountryBean.getId() + " ");
                intent.putExtra("CountryTwoCode", getAllCountryBean.getTwoCode() + " ");
                intent.putExtra("SelectedPosition", selectedCountryId);
                // Without a listener, a click only updates the stored id and redraws.
                if (selectedListener != null) {
                    selectedListener.OnCountryCodeSelected(getAllCountryBean.getPhoneCode(), getAllCountryBean.getNameEn(), getAllCountryBean.getNameZh(), getAllCountryBean.getThreeCode());
                }
            }
        });

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 选中地区接口
     */
    private AreaCodeListAdapter.ICountryCodeSelectedListener selectedListener;

    /**
     * Set by AreaCodeListAdapter on each bind, before the adapter is attached.
     */
    public void setICountryCodeSelectedListener(AreaCodeListAdapter.ICountryCodeSelectedListener listener) {
        selectedListener = listener;
    }

    /**
     * Stores the value both as the position and as selectedCountryId. Convert reads neither, so
     * the highlight depends only on the "indexChar" check.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        selectedCountryId = position;
        notifyDataSetChanged();
    }


    /**
     * Measures country_list with no bounds and no parent, which gives its natural height for the
     * parent's height calculation.
     */
    public int getItemHeight() {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.country_list, null);
        itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return itemView.getMeasuredHeight();
    }
}
