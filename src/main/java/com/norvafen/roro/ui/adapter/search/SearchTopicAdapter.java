/*
 * Binds topic search results: the author's photo cropped to a circle, the topic title, author name
 * and creation date. Tapping a row opens RoDetailsActivity with the topic id in the
 * "mFansFollowId" extra.
 */
package com.norvafen.roro.ui.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.norvafen.roro.R;
import com.norvafen.roro.view.activity.community.RoDetailsActivity;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.search.SearchTopicBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchTopicAdapter extends CommonAdapter<SearchTopicBean.DataBean.TopicBean> {
    public SearchTopicAdapter(Context context, int layoutId, List<SearchTopicBean.DataBean.TopicBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SearchTopicBean.DataBean.TopicBean topicBean, int position) {
        ImageView member_photo = holder.getView(R.id.search_topic_member_photo);
        Glide.with(holder.getConvertView().getContext())
                .load(API.URL_HOST_USER + topicBean.getMemberPhoto())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(member_photo);

        holder.setText(R.id.search_topic_title, topicBean.getTitle());
        holder.setText(R.id.search_topic_name, topicBean.getMemberName());
        holder.setText(R.id.search_topic_createdate, topicBean.getCreatedate());

        holder.itemView.setOnClickListener(v -> {
            // Both the intent and the start call use the row view's own context, not the adapter's
            // mContext.
            Intent intent = new Intent(holder.getConvertView().getContext(), RoDetailsActivity.class);
            intent.putExtra("mFansFollowId", topicBean.getId());
            holder.itemView.getContext().startActivity(intent);
        });
    }
}
