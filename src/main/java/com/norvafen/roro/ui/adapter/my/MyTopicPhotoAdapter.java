/*
 * Fills the picture grid of one topic row: each tile loads its picture with rounded corners, and
 * tapping any tile opens that topic's details.
 */
package com.norvafen.roro.ui.adapter.my;

import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.shape.view.ShapeImageView;
import com.norvafen.roro.R;
import com.norvafen.roro.view.activity.community.RoDetailsActivity;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.me.MyTopicBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MyTopicPhotoAdapter extends CommonAdapter<MyTopicBean.DataBean.ListBean.PicturesBean> {
    /**
     * The topic id from the parent row; every tile opens this topic, not anything tied to the
     * picture itself.
     */
    private int id;
    public MyTopicPhotoAdapter(Context context, int layoutId, List<MyTopicBean.DataBean.ListBean.PicturesBean> datas,int roId) {
        super(context, layoutId, datas);
        id = roId;
    }

    @Override
    protected void convert(ViewHolder holder, final MyTopicBean.DataBean.ListBean.PicturesBean listBean, int position) {
        ShapeImageView mFollowPhoto = holder.getView(R.id.fans_follow_m_photo);

        // A null URL clears the tile. Other URLs are prefixed with the user host.
        if (listBean.getUrl() != null) {
            // getDimension gives the dp_4 size in pixels for the screen density, and the cast
            // drops the fraction, so the corner radius is a whole number of pixels.
            int dp4 = (int) holder.getConvertView().getContext().getResources()
                    .getDimension(com.torteren.lib_common.R.dimen.dp_4);
            Glide.with(holder.getConvertView().getContext())
                    .load(API.URL_HOST_USER + listBean.getUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(dp4)))
                    .into(mFollowPhoto);
        } else {
            Glide.with(holder.getConvertView().getContext()).clear(mFollowPhoto);
            mFollowPhoto.setImageDrawable(null);
        }

        // The click listener is set again on each bind, so a reused tile always opens the topic id
        // of its current adapter.
        mFollowPhoto.setOnClickListener(view -> {
            Intent intent = new Intent(holder.getConvertView().getContext(), RoDetailsActivity.class);
            intent.putExtra("mFansFollowId", id);
            holder.itemView.getContext().startActivity(intent);
        });
    }
}
