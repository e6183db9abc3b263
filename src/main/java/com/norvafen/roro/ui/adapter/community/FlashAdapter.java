/*
 * Lists flash items, showing the time of day and the content, and opens FlashDetailsActivity with
 * both when a row is tapped.
 */
package com.norvafen.roro.ui.adapter.community;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norvafen.roro.R;
import com.norvafen.roro.view.activity.community.FlashDetailsActivity;
import com.torteren.lib_api.entity.bean.community.FlashBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FlashAdapter extends CommonAdapter<FlashBean.DataBean> {

    public FlashAdapter(Context context, int layoutId, List<FlashBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FlashBean.DataBean dataBean, int position) {

        String originalTime = dataBean.getCreatedate();
        // Keeps the part after the first space, so a "yyyy-MM-dd HH:mm:ss" value gives "HH:mm:ss";
        // without a space the whole string remains.
        String timeOnly = originalTime.substring(originalTime.indexOf(" ") + 1); // 获取空格后的部分
        holder.setText(R.id.flash_list_time,timeOnly);

        TextView content = holder.getView(R.id.flash_list_content);
        content.setText(dataBean.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.getConvertView().getContext(), FlashDetailsActivity.class);
                // The detail screen gets the same trimmed time shown in the row, not the full
                // timestamp.
                intent.putExtra("FlashDetailsContent",dataBean.getContent());
                intent.putExtra("FlashDetailsTime",timeOnly);
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }
}
