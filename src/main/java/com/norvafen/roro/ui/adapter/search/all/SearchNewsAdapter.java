/*
 * Binds news search results to rows showing title, publisher and creation date, and a tap on a row
 * starts NewsDetailActivity with that item's id. No state is shared between rows; each click
 * handler captures its own bean.
 */
package com.norvafen.roro.ui.adapter.search.all;

import android.content.Context;
import android.content.Intent;

import com.norvafen.roro.R;
import com.norvafen.roro.view.activity.community.NewsDetailActivity;
import com.torteren.lib_api.entity.bean.search.SearchAllBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

//全部新闻
public class SearchNewsAdapter extends CommonAdapter<SearchAllBean.DataBean.NewsBean> {
    public SearchNewsAdapter(Context context, int layoutId, List<SearchAllBean.DataBean.NewsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final SearchAllBean.DataBean.NewsBean newsBean, int position) {
        // 设置新闻标题、发布者、创建日期
        holder.setText(R.id.search_news_title, newsBean.getTitle());
        holder.setText(R.id.search_news_publisher, newsBean.getPublisher());
        holder.setText(R.id.search_news_createdate, newsBean.getCreatedate());
// 设置新闻条目点击事件，打开新闻详情页面
        holder.itemView.setOnClickListener(view -> {
            // It starts from the adapter's stored context, so that context has to be able to start
            // an activity.
            Intent intent = new Intent(mContext, NewsDetailActivity.class);
            // The detail screen receives the news id under the key "id".
            intent.putExtra("id",newsBean.getId());
            mContext.startActivity(intent);
        });

    }
}
