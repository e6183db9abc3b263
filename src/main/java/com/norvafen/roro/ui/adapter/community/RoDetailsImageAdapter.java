/*
 * Shows a post's pictures with 8dp rounded corners and a placeholder while loading or after an
 * error. Tapping any picture opens a full-screen viewer with every picture in the adapter's
 * current list.
 */
package com.norvafen.roro.ui.adapter.community;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.view.dialog.FullScreenImageDialog;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.community.RoDetailsBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RoDetailsImageAdapter extends CommonAdapter<RoDetailsBean.DataBean.PicturesBean> {
    private ArrayList<String> list=new ArrayList<>();
    private Context contexts;

    public RoDetailsImageAdapter(Context context, int layoutId, List<RoDetailsBean.DataBean.PicturesBean> datas) {
        super(context, layoutId, datas);
        contexts = context;
    }

    @Override
    protected void convert(ViewHolder holder, RoDetailsBean.DataBean.PicturesBean picturesBean, int position) {
        ImageView details_list_photo=holder.getView(R.id.ro_details_list_photo);
        // getDimension returns the dp_8 size in pixels, which is truncated to an int for the
        // corner radius.
        int radius = (int) holder.getConvertView().getContext().getResources().getDimension(com.torteren.lib_common.R.dimen.dp_8);
        Glide.with(holder.getConvertView().getContext()).load(API.buildStaticResourceUrl(picturesBean.getUrl()))
                .placeholder(R.drawable.news_img)
                .error(R.drawable.news_img)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(details_list_photo);
        // The viewer is shown on the activity that MyApplication reports as topmost, not on this
        // adapter's context, and gets every picture, not only the tapped one.
        details_list_photo.setOnClickListener(v -> {
            FullScreenImageDialog dialog = new FullScreenImageDialog(getImageList());
            dialog.show(MyApplication.getTopActivity().getSupportFragmentManager());
        });

    }
    /**
     * The list is rebuilt from getDatas on each tap, with each URL passed through
     * buildStaticResourceUrl, so it matches the data at the time of the tap.
     */
    private List<String> getImageList() {
        ArrayList<String> list = new ArrayList<>();
        for (RoDetailsBean.DataBean.PicturesBean item : getDatas()) {
            list.add(API.buildStaticResourceUrl(item.getUrl()));
        }
        return list;
    }
}
