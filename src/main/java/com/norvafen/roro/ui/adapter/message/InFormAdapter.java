/*
 * Binds each system notice to a row showing its creation date, title and text. Tapping the row
 * opens InformDetailsActivity with those same three strings passed as extras.
 */
package com.norvafen.roro.ui.adapter.message;

import android.content.Context;
import android.content.Intent;

import com.norvafen.roro.R;
import com.norvafen.roro.view.activity.message.InformDetailsActivity;
import com.torteren.lib_api.entity.bean.message.NoReadBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class InFormAdapter extends CommonAdapter<NoReadBean.DataBean.SysNoticeBean> {
    public InFormAdapter(Context context, int layoutId, List<NoReadBean.DataBean.SysNoticeBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NoReadBean.DataBean.SysNoticeBean sysNoticeBean, int position) {
        holder.setText(R.id.inform_time, sysNoticeBean.getCreatedate());
        holder.setText(R.id.inform_title, sysNoticeBean.getTitle());
        holder.setText(R.id.inform_contexts, sysNoticeBean.getContexts());
        // The listener is replaced on every bind and captures this bind's bean, so a recycled row
        // opens the notice it currently shows. The three extra keys are the only link between this
        // row and the details screen.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, InformDetailsActivity.class);
            intent.putExtra("InFormDetailsTime", sysNoticeBean.getCreatedate());
            intent.putExtra("InFormDetailsTitle", sysNoticeBean.getTitle());
            intent.putExtra("InFormDetailsContexts", sysNoticeBean.getContexts());
            mContext.startActivity(intent);
        });
    }
}
