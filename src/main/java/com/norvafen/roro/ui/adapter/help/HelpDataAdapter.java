/*
 * Lists the questions of one help category and opens HelpCenterDetaInfoActivity for the tapped
 * question, passing the question id in the same extra that ProblemListAdapter uses.
 */
package com.norvafen.roro.ui.adapter.help;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norvafen.roro.R;
import com.norvafen.roro.view.activity.me.HelpCenterDetaInfoActivity;
import com.torteren.lib_api.entity.bean.me.help.HelpCenterDetaListBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HelpDataAdapter extends CommonAdapter<HelpCenterDetaListBean.DataBean> {

    public HelpDataAdapter(Context context, int layoutId, List<HelpCenterDetaListBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HelpCenterDetaListBean.DataBean dataBean, int position) {
        TextView name = (TextView) holder.getView(R.id.problem_name);

        // A null or empty problem clears the TextView's current text.
        if (!TextUtils.isEmpty(dataBean.getProblem())) {
            name.setText(dataBean.getProblem());
        } else {
            name.setText("");
        }

        // Rebinding replaces the listener, so a recycled row always opens the question it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.getConvertView().getContext(), HelpCenterDetaInfoActivity.class);
                // The id travels as text with a trailing space, e.g. 7 becomes "7 ", so the
                // receiving activity gets a String, not a number.
                intent.putExtra("HelpCenterDateInfoId", dataBean.getId() + " ");
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }
}
