/*
 * Binds each news search result's title, publisher and creation date, and opens NewsDetailActivity
 * for the tapped item with its id under the extra key "id".
 */
package com.norvafen.roro.ui.adapter.search;

import android.content.Context;
import android.content.Intent;

import com.norvafen.roro.R;
import com.norvafen.roro.view.activity.community.NewsDetailActivity;
import com.torteren.lib_api.entity.bean.search.SearchNewsBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchNewsAdapter extends CommonAdapter<SearchNewsBean.DataBean.NewsBean> {
    public SearchNewsAdapter(Context context, int layoutId, List<SearchNewsBean.DataBean.NewsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SearchNewsBean.DataBean.NewsBean newsBean, int position) {
        holder.setText(R.id.search_news_title, newsBean.getTitle());
        holder.setText(R.id.search_news_publisher, newsBean.getPublisher());
        holder.setText(R.id.search_news_createdate, newsBean.getCreatedate());

        holder.itemView.setOnClickListener(view -> {
            // The intent is built and started with the adapter's mContext rather than the row
            // view's context, so that context must be able to start activities.
            Intent intent = new Intent(mContext, NewsDetailActivity.class);
            intent.putExtra("id",newsBean.getId());
            mContext.startActivity(intent);
        });
    }
}
