/*
 * Binds currency rows: each row shows its code and a round icon that Glide loads from
 * API.URL_HOST_USER joined with the bean's icon path. A tap hands the row's code to the listener
 * given at construction, and a null listener makes taps do nothing.
 */
package com.norvafen.roro.ui.adapter.account;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.norvafen.roro.R;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.account.CurrencyBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CurrencyAdapter extends CommonAdapter<CurrencyBean.DataBean> {
    private OnCurrencyClickListener onCurrencyClickListener;

    public CurrencyAdapter(Context context, int layoutId, List<CurrencyBean.DataBean> datas,OnCurrencyClickListener listener) {
        super(context, layoutId, datas);
        onCurrencyClickListener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, CurrencyBean.DataBean dataBean, int position) {
        ImageView currency_icon = holder.getView(R.id.currency_icon);
        holder.setText(R.id.currency_code, dataBean.getCode());
        // The icon URL is plain string concatenation, so the icon path must fit directly after the
        // host value.
        Glide.with(holder.getConvertView().getContext())
                .load(API.URL_HOST_USER  + dataBean.getIcon())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())) // 设置裁剪为圆形
                .into(currency_icon);

        holder.itemView.setOnClickListener(v -> {
            String code = dataBean.getCode();
            if (onCurrencyClickListener != null) {
                onCurrencyClickListener.onCurrencyClick(dataBean.getCode());
            }
        });
    }


    /**
     * Callback for a tapped row; it receives the code exactly as the bean returns it.
     */
    public interface  OnCurrencyClickListener{
        void onCurrencyClick(String code);
    }


}
