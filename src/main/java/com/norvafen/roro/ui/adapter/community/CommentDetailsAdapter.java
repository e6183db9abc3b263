/*
 * Binds the nested reply rows under one top-level comment, showing each reply's author (with an "@
 * target" when it answers another reply) and its linkified text. Tapping a row opens a
 * CommentDialog whose send callback forwards the typed text and that reply's id to the listener
 * shared with CommentListAdapter. The signed-in user is loaded once per adapter on a background
 * thread and only used for the dialog hint.
 */
package com.norvafen.roro.ui.adapter.community;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.widget.TextView;

import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.database.entity.UserInfo;
import com.norvafen.roro.view.activity.community.RoDetailsActivity;
import com.norvafen.roro.view.dialog.CommentDialog;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_api.entity.bean.community.CommentAllBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.concurrent.Executors;

public class CommentDetailsAdapter extends CommonAdapter<CommentAllBean.DataBean.CommentsBean> {
    /**
     * Written by the background loader and read on the main thread in the click handler, so
     * volatile makes the loaded value visible there; it stays null until the database query
     * returns.
     */
    private volatile UserInfo loginUserInfo;
    /**
     * Receives reply text plus the target comment id; when null, sending from the dialog does
     * nothing.
     */
    private CommentListAdapter.ICommentClickListener listener;

    public CommentDetailsAdapter(Context context, int layoutId, List<CommentAllBean.DataBean.CommentsBean> datas, CommunityViewModel model) {
        super(context, layoutId, datas);
        // Runs the database lookup off the main thread on a fresh single-thread executor; rows
        // bound before it finishes simply get a hint without a nickname.
        Executors.newSingleThreadExecutor().execute(() -> loginUserInfo = MyApplication.getDataBase().userInfoDao().getActiveUser());
    }

    public void setCommentReplyAddListener(CommentListAdapter.ICommentClickListener callback) {
        listener = callback;
    }

    /**
     * Each branch sets the name and content before setContentText, which re-reads the TextView's
     * current text, so that order must be kept.
     */
    @Override
    protected void convert(ViewHolder holder, CommentAllBean.DataBean.CommentsBean commentsBean, int position) {
        String contexts = commentsBean.getContexts();
        Log.v("contexts","contexts:" + contexts);
        TextView textView = holder.getView(R.id.comment_content);
        // LinkMovementMethod is what makes clickable spans in the content react to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (commentsBean.getCommentId() == null || commentsBean.getRootCommentId() == null){
            holder.setText(R.id.comment_details_name, commentsBean.getMemberName());
            holder.setText(R.id.comment_content, ": " + commentsBean.getContexts());
            setContentText(textView);
        } else if (commentsBean.getCommentId().intValue() != commentsBean.getRootCommentId().intValue()) {
            holder.setText(R.id.comment_details_name, commentsBean.getMemberName() + " @ " + commentsBean.getMName());
            holder.setText(R.id.comment_content, ": " + commentsBean.getContexts());
            setContentText(textView);
        }else {
            holder.setText(R.id.comment_details_name, commentsBean.getMemberName());
            holder.setText(R.id.comment_content, ": " + commentsBean.getContexts());
            setContentText(textView);
        }


        holder.itemView.setOnClickListener((v) -> {
            // Copies the volatile field once so the null check and the read use the same value.
            UserInfo userInfo = loginUserInfo;
            CommentDialog commentDialog = new CommentDialog();
            // Until the user load finishes the hint has no nickname, so the reply is not blocked.
            commentDialog.setHintText((userInfo == null ? "" : userInfo.getNickName() + " ") + "@ " + commentsBean.getMemberName() + "：");
            commentDialog.setSendCallback(s -> {
                if (listener != null) {
                    // The id is string-concatenated, so this reply (not its root) becomes the
                    // reply target.
                    listener.onCommentReply(s, commentsBean.getId() + "");
                }
                return null;
            });
            commentDialog.show(MyApplication.getTopActivity().getSupportFragmentManager());
        });
    }

    /**
     * Replaces every URLSpan already on the displayed text with a CustomClickableSpan over the
     * same start and end, so link taps go through that span instead of the default URL handling;
     * text without URLSpans is set back unchanged.
     */
    private void setContentText(TextView textView) {
        SpannableString spannableString = new SpannableString(textView.getText());
        URLSpan[] urlSpans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            int start = spannableString.getSpanStart(urlSpan);
            int end = spannableString.getSpanEnd(urlSpan);
            spannableString.removeSpan(urlSpan);
            spannableString.setSpan(new RoDetailsActivity.CustomClickableSpan(urlSpan.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }
}
