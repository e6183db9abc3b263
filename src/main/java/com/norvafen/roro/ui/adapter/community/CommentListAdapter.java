/*
 * Binds top-level comments: avatar, author name, linkified content, a shortened creation time, and
 * a nested list of replies rendered by CommentDetailsAdapter. The reply listener set on this
 * adapter is handed to every nested adapter at bind time, so both levels report replies through
 * one ICommentClickListener. Tapping a top-level row opens a CommentDialog that replies to that
 * comment's id.
 */
package com.norvafen.roro.ui.adapter.community;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.database.entity.UserInfo;
import com.norvafen.roro.utils.DateUtils;
import com.norvafen.roro.view.activity.community.RoDetailsActivity;
import com.norvafen.roro.view.dialog.CommentDialog;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.community.CommentAllBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;
import java.util.List;

public class CommentListAdapter extends CommonAdapter<CommentAllBean.DataBean> {

    private CommunityViewModel model;
    private UserInfo loginUserInfo;

    private ICommentClickListener listener;

    public CommentListAdapter(Context context, int layoutId, List<CommentAllBean.DataBean> datas, CommunityViewModel model) {
        super(context, layoutId, datas);
        this.model = model;
    }

    @Override
    protected void convert(ViewHolder holder, CommentAllBean.DataBean commentsBean, int position) {

        ImageView mPhoto = holder.getView(R.id.comment_photo);
        // Builds the avatar URL through API.buildStaticResourceUrl and crops it to a circle.
        Glide.with(holder.getConvertView().getContext()).load(API.buildStaticResourceUrl(commentsBean.getMemberPhoto())).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mPhoto);//圆角变换
        ShapeRecyclerView commentList = holder.getView(R.id.comment_list_details_rec);
        List<CommentAllBean.DataBean.CommentsBean> comments = commentsBean.getComments();
        Log.d("CommentListAdapter", new Gson().toJson(commentsBean));
        Log.d("commentId", "commentId = " + commentsBean.getCommentId() + " rootCommentId = " + commentsBean.getRootCommentId());
        TextView contentView = holder.getView(R.id.comment_title);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // Same name rules as the nested rows: a missing commentId or rootCommentId, or equal ids,
        // show only the author; differing ids show "author @target".
        if (commentsBean.getCommentId() == null || commentsBean.getRootCommentId() == null) {
            holder.setText(R.id.comment_name, commentsBean.getMemberName() + " ");
            holder.setText(R.id.comment_title, commentsBean.getContexts() + " ");
            setContentText(contentView);
        } else if (commentsBean.getCommentId().intValue() != commentsBean.getRootCommentId().intValue()) {
            holder.setText(R.id.comment_name, commentsBean.getMemberName() + " @" + commentsBean.getMName());
            holder.setText(R.id.comment_title, commentsBean.getContexts() + " ");
            setContentText(contentView);
        } else {
            holder.setText(R.id.comment_name, commentsBean.getMemberName() + " ");
            holder.setText(R.id.comment_title, commentsBean.getContexts() + " ");
            setContentText(contentView);
        }

        // getTimeStr may return the raw server string, so this field can show either format.
        holder.setText(R.id.comment_createdate, getTimeStr(commentsBean.getCreatedate()));
        // A new CommentDetailsAdapter is built on every bind with the current listener, so
        // setCommentReplyAddListener must be called before rows are bound or the nested rows keep
        // a null listener until rebound.
        if (!comments.isEmpty()) {
            commentList.setLayoutManager(new LinearLayoutManager(holder.getConvertView().getContext(), LinearLayoutManager.VERTICAL, false));
            CommentDetailsAdapter commentOneAdapter = new CommentDetailsAdapter(holder.getConvertView().getContext(), R.layout.comment_list_details, comments, model);
            commentOneAdapter.setCommentReplyAddListener(listener);
            commentList.setAdapter(commentOneAdapter);
            commentList.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE so a comment without replies takes no space for the
            // nested list.
            commentList.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener((v) -> {
            CommentDialog commentDialog = new CommentDialog();
            // Unlike the nested rows, this dialog gets no hint text; the callback forwards the
            // typed text with the top-level comment's id.
            commentDialog.setSendCallback(s -> {
                if (listener != null) {
                    listener.onCommentReply(s, commentsBean.getId() + "");
                }
                return null;
            });
            commentDialog.show(MyApplication.getTopActivity().getSupportFragmentManager());
        });
    }

    /**
     * Swaps each existing URLSpan for a CustomClickableSpan on the same range so taps are handled
     * by that span; it must run after the text is set.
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

    /**
     * Parses the raw value as yyyy-MM-dd HH:mm:ss and compares it with the yyyy-MM string from
     * DateUtils: a value containing it is reformatted to MM-dd HH:mm, anything else is returned
     * unchanged. Any exception, including an unparseable value or the AssertionError below, falls
     * back to the raw string.
     */
    private String getTimeStr(String createDateStr) {
        try {
            Date createDate = DateUtils.getDate(createDateStr, "yyyy-MM-dd HH:mm:ss");
            String mon = DateUtils.getDateStr("yyyy-MM");
            if (createDateStr.contains(mon)) {
                if (createDate == null) {
                    throw new AssertionError();
                }
                return DateUtils.getDateStr(createDate, "MM-dd HH:mm");
            } else {
                return createDateStr;
            }
        } catch (Exception exception) {
            return createDateStr;
        }
    }

    public void setCommentReplyAddListener(ICommentClickListener callback) {
        listener = callback;
    }

    /**
     * Called with the text the user sent and the id of the comment being replied to, as a string.
     */
    public interface ICommentClickListener {
        void onCommentReply(String text, String commentId);
    }

}
