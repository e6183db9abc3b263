/*
 * Binds each of the user's topic posts into a list row: avatar, name, the part of the creation
 * stamp after its first space, text, a three-column picture grid, counts and like state. Like taps
 * go through CommunityViewModel and then handleLikeResponse, which waits for a fresh LiveData
 * answer, updates the bean and redraws through updateLikeUI. The report and forward actions open
 * bottom dialogs, and a tap on the row opens RoDetailsActivity with the topic id. The adapter's
 * Context must be a LifecycleOwner and the row views' context an Activity, since both casts are
 * made.
 */
package com.norvafen.roro.ui.adapter.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.shape.view.ShapeTextView;
import com.norvafen.roro.R;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.view.activity.community.ReportActivity;
import com.norvafen.roro.view.activity.community.RoDetailsActivity;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.community.HideMemberBean;
import com.torteren.lib_api.entity.bean.community.TopicLikeBean;
import com.torteren.lib_api.entity.bean.me.MyTopicBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class MyTopicAdapter extends CommonAdapter<MyTopicBean.DataBean.ListBean> {

    /**
     * Kept to serve as the LifecycleOwner for LiveData observers; if it does not implement that
     * interface, the casts throw ClassCastException.
     */
    private Context mContext;
    /**
     * Its like and unlike LiveData are single streams shared by every row, which is why
     * handleLikeResponse filters out values that do not belong to the current tap.
     */
    private CommunityViewModel mViewModel;
    public MyTopicAdapter(Context context, int layoutId, List<MyTopicBean.DataBean.ListBean> datas, CommunityViewModel viewModel) {
        super(context, layoutId, datas);
        mContext = context;
        mViewModel = viewModel;
    }

    @Override
    protected void convert(ViewHolder holder, final MyTopicBean.DataBean.ListBean dataBean, int position) {
        ShapeTextView mAttention = holder.getView(R.id.attention);
        mAttention.setVisibility(View.GONE);

        ImageView mPhoto = holder.getView(R.id.fans_follow_photo);
        Glide.with(holder.getConvertView().getContext()).load(API.URL_HOST_USER + dataBean.getMemberPhoto()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mPhoto);

        holder.setText(R.id.fans_follow_name,dataBean.getMemberName()+ " ");

        String originalTime = dataBean.getCreatedate();
        // With a stamp such as "A B", indexOf gives the position of the space, and the text after
        // it, "B", is shown; with no space, indexOf returns -1, so startIndex is 0 and the whole
        // string is shown.
        int startIndex = originalTime.indexOf(" ") + 1;

        String shortDate = originalTime.substring(startIndex);
        holder.setText(R.id.fans_follow_time, shortDate);

        holder.setText(R.id.fans_follow_title,dataBean.getContexts());

        RecyclerView mFansRec=holder.getView(R.id.follow_rec);
        // A null picture list hides the grid, and the else branch matters because RecyclerView
        // reuses rows that may still show an earlier post's grid. A new MyTopicPhotoAdapter is
        // built on every bind and carries the topic id, so a picture tap opens the same topic.
        if (dataBean.getPictures() != null){
            mFansRec.setVisibility(View.VISIBLE);
            GridLayoutManager linearLayoutManager = new GridLayoutManager(holder.getConvertView().getContext(), 3);
            mFansRec.setLayoutManager(linearLayoutManager);
            MyTopicPhotoAdapter followPhotoAdapter = new MyTopicPhotoAdapter(holder.getConvertView().getContext(), R.layout.follow_list_rec, dataBean.getPictures(),dataBean.getId());
            mFansRec.setAdapter(followPhotoAdapter);
        }else{
            mFansRec.setVisibility(View.GONE);
        }

        holder.setText(R.id.fans_follow_praise_number,dataBean.getLikeNum()+ " ");
        holder.setText(R.id.fans_follow_comment_number,dataBean.getCommentNum()+ " ");
        RecyclerView view = holder.getView(R.id.comment_one_rec);
        dataBean.getComments();

        LinearLayout like_linear= holder.getView(R.id.like_linear);
        ImageView like= holder.getView(R.id.like_img);
        // The first drawing comes from the bean; the click handler reads the bean again at tap
        // time, because handleLikeResponse may have changed it after binding.
        int likeNum = dataBean.getLikeNum();
        boolean beanIslike = dataBean.isIslike();
        updateLikeUI(holder, like, likeNum, beanIslike);
        like_linear.setOnClickListener(view12 -> {
            // The button stays disabled until handleLikeResponse gets its answer, so a second tap
            // cannot send another request or add a second observer in the meantime.
            like_linear.setEnabled(false);
            boolean islike = dataBean.isIslike();
            // The current state picks the call: a liked post sends unlike and an unliked one sends
            // like, and the boolean passed on records which of the two was asked for.
            if (islike){
                mViewModel.TopicUnLike(dataBean.getId());
                handleLikeResponse(mViewModel.getTopicUnLikeBeanMutableLiveData(), like_linear, holder, like, dataBean, false);
            } else {
                mViewModel.TopicLike(dataBean.getId());
                handleLikeResponse(mViewModel.getTopicLikeBeanMutableLiveData(), like_linear, holder, like, dataBean, true);
            }
        });

        LinearLayout report_linear =holder.getView(R.id.report_linear);
        report_linear.setVisibility(View.GONE);
        report_linear.setOnClickListener(view1 -> {
            // The row view's context is cast to Activity for the dialog, so the list must be shown
            // inside an Activity.
            BaseDialog fansDialog = new BaseDialog((Activity) holder.getConvertView().getContext(), R.layout.follow_report_dialog, true);
            fansDialog.showDialog();
            fansDialog.setGravity(Gravity.BOTTOM);

            TextView fansCancel = (TextView) fansDialog.getView(R.id.fans_cancel);
            TextView report = (TextView) fansDialog.getView(R.id.report);

            fansCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fansDialog.dismissDialog();
                }
            });

            TextView mNoContent = (TextView) fansDialog.getView(R.id.no_content);
            mNoContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On code 0 the dialog closes and every row is rebound; any other code shows
                    // the response's data as a short toast.
                    HashMap<String, Object> HideMember = new HashMap<>();
                    HideMember.put("MemberId", dataBean.getId());
                    mViewModel.HideMember(HideMember);
                    mViewModel.getHideMemberBeanMutableLiveData().observe(((LifecycleOwner) MyTopicAdapter.this.mContext), new Observer<HideMemberBean>() {
                        @Override
                        public void onChanged(HideMemberBean hideMemberBean) {
                            if (hideMemberBean.getCode() == 0){
                                fansDialog.dismissDialog();
                                notifyDataSetChanged();
                            }else {
                                Toast.makeText(holder.getConvertView().getContext(), hideMemberBean.getData(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });

            report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report screen and the row tap both pass the topic id under the extra key
                    // mFansFollowId.
                    Intent intent = new Intent(holder.getConvertView().getContext(), ReportActivity.class);
                    intent.putExtra("mFansFollowId", dataBean.getId());
                    holder.itemView.getContext().startActivity(intent);
                    fansDialog.dismissDialog();
                }
            });
        });

        LinearLayout rotate_linear = holder.getView(R.id.rotate_linear);
        rotate_linear.setOnClickListener(view13 -> {
            // The forward dialog only wires its cancel button here.
            BaseDialog fansDialog = new BaseDialog((Activity) holder.getConvertView().getContext(), R.layout.follow_transpond_dialog, true);
            fansDialog.showDialog();
            fansDialog.setGravity(Gravity.BOTTOM);

            TextView fansCancel = (TextView) fansDialog.getView(R.id.fans_cancel);
            fansCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fansDialog.dismissDialog();
                }
            });
        });

        holder.itemView.setOnClickListener(view14 -> {
            Intent intent = new Intent(holder.getConvertView().getContext(), RoDetailsActivity.class);
            intent.putExtra("mFansFollowId", dataBean.getId());
            holder.itemView.getContext().startActivity(intent);
        });
    }

    /**
     * LiveData hands a newly added observer its current value at once, so the value held when
     * observing starts is captured and skipped by reference; the first different object counts as
     * this tap's answer. The method then re-enables the button, updates the bean, redraws, and
     * removes this observer so later answers do not reach this row.
     */
    private void handleLikeResponse(LiveData<TopicLikeBean> liveData,LinearLayout like_linear, ViewHolder holder, ImageView like, MyTopicBean.DataBean.ListBean dataBean,boolean isLike) {
        final TopicLikeBean staleBean = liveData.getValue();
        liveData.observe(((LifecycleOwner) mContext), new Observer<TopicLikeBean>() {
            @Override
            public void onChanged(TopicLikeBean topicLikeBean) {
                if (topicLikeBean == staleBean) {
                    return;
                }
                like_linear.setEnabled(true);
                // Code 0 applies the requested change: a like on a post with 5 likes sets islike
                // to true and the count to 6, and an unlike from 5 brings the count to 4.
                if (topicLikeBean.getCode()==0){
                    if (isLike){
                        dataBean.setIslike(true);
                        dataBean.setLikeNum((dataBean.getLikeNum() + 1));
                    }else {
                        dataBean.setIslike(false);
                        dataBean.setLikeNum((dataBean.getLikeNum() - 1));
                    }
                }else{
                    if (isLike){
                        dataBean.setIslike(false);
                        dataBean.setLikeNum((dataBean.getLikeNum() - 1));
                    }else {
                        dataBean.setIslike(true);
                        dataBean.setLikeNum((dataBean.getLikeNum() + 1));
                    }
                }
                updateLikeUI(holder, like, dataBean.getLikeNum(), dataBean.isIslike());
                liveData.removeObserver(this);
            }
        });
    }

    /**
     * Writes the count with the same trailing space that convert uses, and picks upvote or
     * upvote_no by state.
     */
    private void updateLikeUI(ViewHolder holder, ImageView like, int likeNum, boolean isLike) {
        holder.setText(R.id.fans_follow_praise_number, likeNum + " ");
        like.setImageResource(isLike ? R.drawable.upvote : R.drawable.upvote_no);
    }
}
