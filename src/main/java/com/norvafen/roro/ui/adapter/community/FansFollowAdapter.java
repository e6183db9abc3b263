/*
 * Binds followed-feed posts: circular avatar, author, time of day, text, like and comment counts,
 * and whether a picture list is shown. Tapping the avatar opens a UserInfoDialog for that member;
 * tapping the forward area opens a bottom-anchored BaseDialog whose cancel button closes it. The
 * context passed in must be an AppCompatActivity, because it is cast to one to get the fragment
 * manager.
 */
package com.norvafen.roro.ui.adapter.community;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.norvafen.roro.R;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.view.dialog.UserInfoDialog;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.community.FollowTopicsBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FansFollowAdapter extends CommonAdapter<FollowTopicsBean.DataBean.ListBean>{

    private CommunityViewModel mViewModel;
    /**
     * Kept separately because the avatar click casts it to AppCompatActivity; another kind of
     * context throws ClassCastException there.
     */
    private Context mContext;
    public FansFollowAdapter(Context context, int layoutId, List<FollowTopicsBean.DataBean.ListBean> datas, CommunityViewModel model) {
        super(context, layoutId, datas);
        mContext = context;
        mViewModel = model;
    }

    @Override
    protected void convert(ViewHolder holder, FollowTopicsBean.DataBean.ListBean dataBean, int position) {

        ImageView mPhoto = holder.getView(R.id.fans_follow_photo);
        Glide.with(holder.getConvertView().getContext()).load(API.buildStaticResourceUrl(dataBean.getMemberPhoto())).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mPhoto);//圆角变换
        holder.setText(R.id.fans_follow_name, dataBean.getMemberName() + " ");
        String originalTime = dataBean.getCreatedate();
        // Keeps everything after the first space, so "yyyy-MM-dd HH:mm:ss" becomes "HH:mm:ss";
        // with no space indexOf gives -1, so the whole string is kept.
        String timeOnly = originalTime.substring(originalTime.indexOf(" ") + 1); // 获取空格后的部分

        holder.setText(R.id.fans_follow_time, timeOnly);
        holder.setText(R.id.fans_follow_title, dataBean.getContexts());
        RecyclerView mFansRec = holder.getView(R.id.follow_rec);
        // Only visibility depends on the pictures; this adapter attaches no adapter to follow_rec.
        if (dataBean.getPictures() == null){
            mFansRec.setVisibility(View.GONE);
        } else {
            mFansRec.setVisibility(View.VISIBLE);
        }
            // The trailing space turns the numbers into strings for setText.
            holder.setText(R.id.fans_follow_praise_number,dataBean.getLikeNum() + " ");
            holder.setText(R.id.fans_follow_comment_number, dataBean.getCommentNum() + " ");

        mPhoto.setOnClickListener((v) -> {
            UserInfoDialog userInfoDialog = new UserInfoDialog(dataBean.getMemberId(), dataBean.getMemberName());
            userInfoDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager());
        });
        LinearLayout rotate_linear = holder.getView(R.id.rotate_linear);
        rotate_linear.setOnClickListener((v) -> {
            // The dialog is built per tap with the row's context, which must be an Activity for
            // the cast.
            BaseDialog fansDialog = new BaseDialog((Activity) holder.getConvertView().getContext(), R.layout.follow_transpond_dialog, true);
            fansDialog.showDialog();
            // Gravity is set after showDialog, so the dialog sits at the bottom once it is on
            // screen.
            fansDialog.setGravity(Gravity.BOTTOM);
            TextView fansCancel = fansDialog.getView(R.id.fans_cancel);
            fansCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fansDialog.dismissDialog();
                }
            });

        });

    }

}
