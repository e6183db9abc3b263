/*
 * Binds topic search results to rows that show the author's round avatar, the topic title, the
 * author name and the creation date. Tapping a row starts RoDetailsActivity with the topic id. The
 * avatar URL is the user host followed by the member photo path. Unlike the member rows, no
 * placeholder is set and an empty photo path is not checked.
 */
package com.norvafen.roro.ui.adapter.search.all;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.norvafen.roro.R;
import com.norvafen.roro.view.activity.community.RoDetailsActivity;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.search.SearchAllBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

//全部话题
public class SearchTopicAdapter extends CommonAdapter<SearchAllBean.DataBean.TopicBean> {
    public SearchTopicAdapter(Context context, int layoutId, List<SearchAllBean.DataBean.TopicBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SearchAllBean.DataBean.TopicBean topicBean, int position) {
        // 获取控件
        ImageView member_photo = holder.getView(R.id.search_topic_member_photo);
        // 使用Glide加载图片
        Glide.with(holder.getConvertView().getContext())
                .load(API.URL_HOST_USER + topicBean.getMemberPhoto())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(member_photo);
        // 设置话题标题、发布者名称、创建日期
        holder.setText(R.id.search_topic_title, topicBean.getTitle());
        // The name shown is the topic's member name, not a nickname.
        holder.setText(R.id.search_topic_name, topicBean.getMemberName());
        holder.setText(R.id.search_topic_createdate, topicBean.getCreatedate());

        // Each bind replaces the listener, so a recycled row always opens the topic it currently
        // shows.
        holder.itemView.setOnClickListener(v -> {
            // The intent is built from the row view's context rather than the adapter's stored
            // context.
            Intent intent = new Intent(holder.getConvertView().getContext(), RoDetailsActivity.class);
            // The topic id is passed under the key "mFansFollowId", which RoDetailsActivity
            // receives.
            intent.putExtra("mFansFollowId", topicBean.getId());
            holder.itemView.getContext().startActivity(intent);
        });
    }
}
