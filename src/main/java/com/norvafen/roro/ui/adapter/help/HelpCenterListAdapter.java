/*
 * Shows help-center categories, each as a header over a nested vertical list of its questions
 * drawn by ProblemListAdapter. Rows whose category has no questions are hidden. A tap on the
 * header opens HelpCenterDetaActivity for that category. A single scratch list is cleared and
 * refilled on every bind, and each nested adapter is handed its own copy of it.
 */
package com.norvafen.roro.ui.adapter.help;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.view.activity.me.HelpCenterDetaActivity;
import com.torteren.lib_api.entity.bean.me.help.HelpCenterListBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterListAdapter extends CommonAdapter<HelpCenterListBean.DataBean> {

    /**
     * Scratch buffer shared by all binds; after any bind it holds only the questions of the item
     * bound last.
     */
    private ArrayList<HelpCenterListBean.DataBean.QuestionsBean> mProblemlist = new ArrayList<>();
    /**
     * Separate list filled once in the constructor, so later changes to the passed list are not
     * reflected here.
     */
    private ArrayList<HelpCenterListBean.DataBean> mHelpCenterlist = new ArrayList<>();

    public HelpCenterListAdapter(Context context, int layoutId, List<HelpCenterListBean.DataBean> datas) {
        super(context, layoutId, datas);
        mHelpCenterlist.addAll(datas);
    }

    @Override
    protected void convert(ViewHolder holder, HelpCenterListBean.DataBean dataBean, int position) {

        ImageView help_down = (ImageView) holder.getView(R.id.help_down);
        RecyclerView problem_rec = (RecyclerView) holder.getView(R.id.help_center_problem_rec);
        mProblemlist.clear();
        // A null or empty question list collapses the row, but the click listener below is still
        // attached to it.
        if (dataBean.getQuestions() == null || dataBean.getQuestions().isEmpty()){
            holder.itemView.setVisibility(View.GONE);
        }else{
            // a recycled view may have been hidden by an earlier item
            holder.itemView.setVisibility(View.VISIBLE);
            holder.setText(R.id.help_center_name,dataBean.getName());
            help_down.setVisibility(View.VISIBLE);

            mProblemlist.addAll(dataBean.getQuestions());
            // A new layout manager and a new nested adapter are created on every bind, replacing
            // whatever the recycled view had.
            problem_rec.setLayoutManager(new LinearLayoutManager(holder.getConvertView().getContext(),LinearLayoutManager.VERTICAL,false));
            // each nested adapter gets its own copy, the shared list is cleared on every bind
            ProblemListAdapter mProblemListAdapter = new ProblemListAdapter(holder.getConvertView().getContext(),R.layout.problem_list,new ArrayList<>(mProblemlist));
            problem_rec.setAdapter(mProblemListAdapter);
        }

        RelativeLayout center_relative = (RelativeLayout) holder.getView(R.id.help_center_relative);
        // Set on every bind, so it replaces the listener of the item this view showed before and
        // captures the current dataBean.
        center_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.getConvertView().getContext(), HelpCenterDetaActivity.class);
                // The id is sent as a string with a trailing space, e.g. id 12 arrives as "12 ".
                intent.putExtra("HelpCenterId",dataBean.getId()+ " ");
                intent.putExtra("HelpCenterName",dataBean.getName());
                holder.itemView.getContext().startActivity(intent);
            }
        });

    }

}
