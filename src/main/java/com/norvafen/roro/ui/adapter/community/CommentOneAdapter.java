/*
 * Shows a one-line comment preview inside a topic card and opens the topic's detail screen when
 * tapped. Only the row at position 0 has its name and content bound; every row gets the same click
 * target, the id given at construction.
 */
package com.norvafen.roro.ui.adapter.community;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvafen.roro.R;
import com.norvafen.roro.view.activity.community.RoDetailsActivity;
import com.torteren.lib_api.entity.bean.community.TopicsBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CommentOneAdapter extends CommonAdapter<TopicsBean.DataBean.ListBean.CommentsBean> {

    /**
     * The topic id passed to RoDetailsActivity as "mFansFollowId"; it is the same for every row of
     * this adapter.
     */
    private int id;
    public CommentOneAdapter(Context context, int layoutId, List<TopicsBean.DataBean.ListBean.CommentsBean> datas, int commentId) {
        super(context, layoutId, datas);
        id = commentId;
    }
    @Override
    protected void convert(ViewHolder holder, TopicsBean.DataBean.ListBean.CommentsBean commentsBean, int position) {

        RelativeLayout comment_relative = holder.getView(R.id.comment_relative);
        // Attached before the position check, so rows at any position open the detail screen.
        comment_relative.setOnClickListener((v) -> {
            Intent intent = new Intent(holder.getConvertView().getContext(), RoDetailsActivity.class);
            intent.putExtra("mFansFollowId", id);
            holder.itemView.getContext().startActivity(intent);
        });
        // Only the first comment is filled in; other positions keep whatever the layout or a
        // recycled view already shows.
        if (position == 0) {
            // A missing bean or member name hides the preview line rather than showing "null: ".
            if (commentsBean == null || commentsBean.getMemberName() == null) {
                holder.getView(R.id.comment_linear).setVisibility(View.GONE);
            } else {
                holder.setText(R.id.comment_name, commentsBean.getMemberName() + ": ");
                TextView textView = holder.getView(R.id.comment_content);
                textView.setText(commentsBean.getContexts());
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                // Must come after setText, since it rebuilds the spans from the text already in
                // the view.
                setContentText(textView);
                comment_relative.setVisibility(View.VISIBLE);
                holder.getView(R.id.comment_linear).setVisibility(View.VISIBLE);
            }
        }
        }

    /**
     * Re-wraps each URLSpan in the current text as a CustomClickableSpan over the same range; text
     * with no URLSpans is set back as it was.
     */
    private void setContentText(TextView textView) {
       SpannableString spannableString = new SpannableString(textView.getText());
       URLSpan[] urlSpans = spannableString.getSpans(0,spannableString.length(),URLSpan.class);
        for(URLSpan urlSpan : urlSpans){
            int start = spannableString.getSpanStart(urlSpan);
            int end = spannableString.getSpanEnd(urlSpan);
            spannableString.removeSpan(urlSpan);
            spannableString.setSpan(new RoDetailsActivity.CustomClickableSpan(urlSpan.getURL()),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        textView.setText(spannableString);
    }


}
