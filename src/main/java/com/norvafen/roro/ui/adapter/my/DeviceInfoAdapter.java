/*
 * Fills a device row with the entry's model, registration time and city; it sets no click
 * handling.
 */
package com.norvafen.roro.ui.adapter.my;

import android.content.Context;

import com.norvafen.roro.R;
import com.torteren.lib_api.entity.bean.me.DeviceInfoBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DeviceInfoAdapter extends CommonAdapter<DeviceInfoBean.DataBean> {
    public DeviceInfoAdapter(Context context, int layoutId, List<DeviceInfoBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, DeviceInfoBean.DataBean dataBean, int position) {
        //设备
        holder.setText(R.id.device_phone, dataBean.getDeviceModel());
        //设备注册时间
        holder.setText(R.id.device_info_time, dataBean.getCreatedate());

        //城市
        if (dataBean.getCity() != null) {
            // When the city is null the text is cleared. The + "" turns the value into a
            // String.
            holder.setText(R.id.device_info_city, dataBean.getCity() + "");
        } else {
            // Writing the empty string explicitly also removes city text a recycled row kept from
            // an earlier entry.
            holder.setText(R.id.device_info_city, "");
        }

    }
}
