/*
 * Shows a post's pictures as rounded thumbnails and opens the post's detail screen when a picture
 * or its row is tapped. Every picture in one adapter leads to the same post id given at
 * construction.
 */
package com.norvafen.roro.ui.adapter.community;

import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.shape.view.ShapeImageView;
import com.norvafen.roro.R;
import com.norvafen.roro.view.activity.community.RoDetailsActivity;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.community.TopicsBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FollowPhotoAdapter extends CommonAdapter<TopicsBean.DataBean.ListBean.PicturesBean> {

    /**
     * Post id sent as "mFansFollowId"; shared by every picture in this list.
     */
    private int id;

    public FollowPhotoAdapter(Context context, int layoutId, List<TopicsBean.DataBean.ListBean.PicturesBean> datas, int roId) {
        super(context, layoutId, datas);
        this.id =  roId;
    }

    @Override
    protected void convert(ViewHolder holder, TopicsBean.DataBean.ListBean.PicturesBean listBean, int position) {

        ShapeImageView mFollowPhoto = holder.getView(R.id.fans_follow_m_photo);
        String imageUrl = API.buildStaticResourceUrl(listBean.getUrl());
        // An empty URL clears any pending Glide request on the recycled view so an earlier image
        // cannot land there, then shows the default drawable.
        if (imageUrl.isEmpty()) {
            Glide.with(holder.getConvertView().getContext())
                    .clear(mFollowPhoto);
            mFollowPhoto.setImageResource(R.drawable.news_img);
        } else {
            // getDimension returns pixels, so the corner radius follows screen density; the cast
            // drops the fraction.
            int radius = (int) holder.getConvertView().getContext().getResources().getDimension(com.torteren.lib_common.R.dimen.dp_4);
            Glide.with(holder.getConvertView().getContext()) // 获取Context对象
                    .load(imageUrl)
                    .placeholder(R.drawable.news_img)
                    .error(R.drawable.news_img)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))) // 应用圆角变换
                    .into(mFollowPhoto);
        }
        // Both the row and the image open the same screen, so a tap on either reaches
        // openRoDetails.
        holder.itemView.setOnClickListener((v)-> {
            openRoDetails(holder);
        });
        mFollowPhoto.setOnClickListener((v)-> {
            openRoDetails(holder);
        });
    }

    /**
     * Starts RoDetailsActivity with the constructor's id as "mFansFollowId".
     */
    private void openRoDetails(ViewHolder holder) {
        Intent intent = new Intent(holder.getConvertView().getContext(), RoDetailsActivity.class);
        intent.putExtra("mFansFollowId", id);
        holder.itemView.getContext().startActivity(intent);
    }
}
