/*
 * Shows one letter group of countries by Chinese name inside an AuthenticationActivity dialog, and
 * highlights the row whose country id matches the stored selection. A click records that id and
 * redraws. It then sends the name and getThreeCode value to the activity setter chosen by the
 * request type, reports the id, and dismisses the activity's shared dialog. getItemHeight lets the
 * parent adapter size the nested list.
 */
package com.norvafen.roro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvafen.roro.R;
import com.norvafen.roro.view.activity.authentication.AuthenticationActivity;
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @Description 国家列表适配器
 */
public class CountryAdapter extends CommonAdapter<GetAllCountryBean> {

    private int selectedCountryId;
    private int selectedPosition = -1;
    /**
     * Chooses the activity callback on click. 1 goes to setSelectedNationality, 2 to
     * setSelectedCountry, 3 to setSelectedCountryS, and 4 to setBeneficiaryCountryS with the name
     * only. Any other value goes straight to reporting the id and closing the dialog.
     */
    private int currentRequestType;

    public CountryAdapter(Context context, int layoutId, List<GetAllCountryBean> datas, int currentRequestType) {
        super(context, layoutId, datas);
        this.currentRequestType = currentRequestType;
    }


    @Override
    protected void convert(ViewHolder holder, GetAllCountryBean getAllCountryBean, int position) {

        TextView name = holder.getView(R.id.country_name);
        LinearLayout country_list_relative = holder.getView(R.id.country_list_relative);
        name.setText(getAllCountryBean.getNameZh());

        // Only the row whose id equals selectedCountryId gets the highlight color. Every other row
        // is reset to transparent, so a recycled row keeps no earlier highlight.
        int id = getAllCountryBean.getId();
        if (id == selectedCountryId) {
            country_list_relative.setBackgroundResource(R.color.see_more);
        } else {
            country_list_relative.setBackgroundResource(android.R.color.transparent);
        }
        // The click handler casts mContext to AuthenticationActivity, so this adapter works only
        // with that activity as its context.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCountryId = id;
                notifyDataSetChanged();
                if (currentRequestType == 1) {
                    ((AuthenticationActivity) mContext).setSelectedNationality(getAllCountryBean.getNameZh(), getAllCountryBean.getThreeCode());
                } else if (currentRequestType == 2) {
                    ((AuthenticationActivity) mContext).setSelectedCountry(getAllCountryBean.getNameZh(), getAllCountryBean.getThreeCode());
                } else if (currentRequestType == 3) {
                    ((AuthenticationActivity) mContext).setSelectedCountryS(getAllCountryBean.getNameZh(), getAllCountryBean.getThreeCode());
                } else if (currentRequestType == 4) {
                    ((AuthenticationActivity) mContext).setBeneficiaryCountryS(getAllCountryBean.getNameZh());
                }
                ((AuthenticationActivity) mContext).onSelectedPosition(getAllCountryBean.getId());
                AuthenticationActivity.baseDialog.dismissDialog();
            }
        });

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The given value is stored both as the position and as the country id that convert compares
     * against.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        selectedCountryId = position;
        notifyDataSetChanged();
    }


    /**
     * Inflates country_list with no parent and measures it with no bounds, which gives the row's
     * natural wrap-content height.
     */
    public int getItemHeight() {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.country_list, null);
        itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return itemView.getMeasuredHeight();
    }
}
