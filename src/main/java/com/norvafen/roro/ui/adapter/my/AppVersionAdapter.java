/*
 * Lists app version entries by title and publish date. Tapping an entry opens VersionDateActivity
 * with the entry's id under the extra mVersionDateId.
 */
package com.norvafen.roro.ui.adapter.my;

import android.content.Context;
import android.content.Intent;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.norvafen.roro.R;
import com.norvafen.roro.view.activity.version.VersionDateActivity;
import com.torteren.lib_api.entity.bean.version.AppVersionBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AppVersionAdapter extends CommonAdapter<AppVersionBean.DataBean.ListBean> {
    public AppVersionAdapter(Context context, int layoutId, List<AppVersionBean.DataBean.ListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AppVersionBean.DataBean.ListBean listBean, int position) {
        holder.setText(R.id.app_version_title, listBean.getTitle());
        holder.setText(R.id.app_version_pub_date, listBean.getPublishdate());

        // The listener sits on version_relative rather than itemView, so only taps that reach that
        // container open details. It captures this bind's bean, so a recycled row opens the entry
        // it shows.
        ShapeRelativeLayout version_relative = holder.getView(R.id.version_relative);
        //点击事件
        version_relative.setOnClickListener(v -> {
            Intent intent = new Intent(holder.getConvertView().getContext(), VersionDateActivity.class);
            intent.putExtra("mVersionDateId", listBean.getId());
            holder.itemView.getContext().startActivity(intent);
        });
    }

}
