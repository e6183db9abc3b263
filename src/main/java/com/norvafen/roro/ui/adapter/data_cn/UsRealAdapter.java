/*
 * Binds one row per index quote, showing its name, price, change and change rate, with the rate
 * followed by a percent sign.
 */
package com.norvafen.roro.ui.adapter.data_cn;

import android.content.Context;

import com.norvafen.roro.R;
import com.torteren.lib_api.entity.bean.data_cn.UsRealBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class UsRealAdapter extends CommonAdapter<UsRealBean.DataBean.HSIBean> {

    public UsRealAdapter(Context context, int layoutId, List<UsRealBean.DataBean.HSIBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, UsRealBean.DataBean.HSIBean hsiBean, int position) {
        holder.setText(R.id.data_name,hsiBean.getName());
        // Appending a space turns whatever the getters return into a String, so e.g. a price of
        // 18234.5 is shown as "18234.5 ".
        holder.setText(R.id.data_price,hsiBean.getPrice() + " ");
        holder.setText(R.id.data_change,hsiBean.getChange() + " ");
        holder.setText(R.id.data_changeRate,hsiBean.getChangeRate() + "%");
    }
}
