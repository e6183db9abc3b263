/*
 * Binds news items with title, publish date and a picture with a placeholder, and opens
 * NewsDetailActivity with the item's id when tapped.
 */
package com.norvafen.roro.ui.adapter.community;

import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.norvafen.roro.R;
import com.norvafen.roro.view.activity.community.NewsDetailActivity;
import com.torteren.lib_api.entity.bean.community.PushBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PushAdapter extends CommonAdapter<PushBean.DataBean.ListBean> {

   public PushAdapter(Context context, int layoutId, List<PushBean.DataBean.ListBean> datas) {
      super(context, layoutId, datas);
   }

   @Override
   protected void convert(ViewHolder holder, PushBean.DataBean.ListBean dataBean, int position) {
      holder.setText(R.id.news_main_title,dataBean.getTitle());
      holder.setText(R.id.news_main_pub_time, dataBean.getPublishdate());
      ShapeableImageView Image =  holder.getView(R.id.news_main_image);
      int radius =(int) holder.getConvertView().getContext().getResources().getDimension(com.torteren.lib_common.R.dimen.dp_8);
      // Loads the item's PC picture, and the news_img placeholder shows while it loads.
      Glide.with(holder.getConvertView().getContext())
              .load(dataBean.getPcPic())
              .placeholder(R.drawable.news_img)
              .into(Image);

      holder.itemView.setOnClickListener(v->{

         // Uses the base adapter's mContext to start the detail screen; the item id goes as the
         // "id" extra.
         Intent roDetails = new Intent(mContext, NewsDetailActivity.class);
         roDetails.putExtra("id", dataBean.getId());
         mContext.startActivity(roDetails);
      });
   }

}
