/*
 * Draws the questions nested inside one HelpCenterListAdapter row. Each row shows the question
 * text and logs it. A tap opens HelpCenterDetaInfoActivity with the question id.
 */
package com.norvafen.roro.ui.adapter.help;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norvafen.roro.R;
import com.norvafen.roro.ext.LogExtendKt;
import com.norvafen.roro.view.activity.me.HelpCenterDetaInfoActivity;
import com.torteren.lib_api.entity.bean.me.help.HelpCenterListBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ProblemListAdapter extends CommonAdapter<HelpCenterListBean.DataBean.QuestionsBean> {

    public ProblemListAdapter(Context context, int layoutId, List<HelpCenterListBean.DataBean.QuestionsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HelpCenterListBean.DataBean.QuestionsBean dataBean, int position) {

        TextView name = (TextView) holder.getView(R.id.help_center_problem);
        // Unlike HelpDataAdapter, the text is set as is, with no empty check.
        name.setText(dataBean.getProblem());
        LogExtendKt.LogD(this, "ProblemListAdapter name = " + dataBean.getProblem());

        // The listener captures this bind's dataBean and replaces the one from any earlier bind of
        // the same view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.getConvertView().getContext(), HelpCenterDetaInfoActivity.class);
                // Same extra key and trailing-space format as HelpDataAdapter, e.g. id 7 is sent
                // as "7 ".
                intent.putExtra("HelpCenterDateInfoId", dataBean.getId() + " ");
                holder.itemView.getContext().startActivity(intent);
            }
        });

    }
}
