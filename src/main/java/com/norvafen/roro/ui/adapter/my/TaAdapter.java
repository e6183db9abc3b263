/*
 * Lists hidden members with avatar and nick. Tapping a row's icon sends a VisMember request for
 * that member and, once the view model reports code 0, removes the row and notifies an optional
 * listener. The Context passed in must be a LifecycleOwner, because it owns the LiveData observer.
 */
package com.norvafen.roro.ui.adapter.my;

import android.content.Context;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MyViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.me.GetHideMemberBean;
import com.torteren.lib_api.entity.bean.me.VisMemberBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class TaAdapter extends CommonAdapter<GetHideMemberBean.DataBean.ListBean> {

    private MyViewModel mViewModel;

    /**
     * Called after a successful VisMember answer, once the row is gone from the list.
     */
    public interface OnRemoveCallbackListener {
        void onRemoved();
    }
    public TaAdapter(Context context, int layoutId, List<GetHideMemberBean.DataBean.ListBean> datas,MyViewModel viewModel) {
        super(context, layoutId, datas);
        mViewModel = viewModel;
    }

    @Override
    protected void convert(ViewHolder holder, final GetHideMemberBean.DataBean.ListBean listBean, final int position) {
        ImageView mPhoto = holder.getView(R.id.ta_photo);
        Glide.with(holder.getConvertView().getContext()).load(API.URL_HOST_USER + listBean.getHead()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mPhoto);
        holder.setText(R.id.ta_name, listBean.getNick());

        ImageView ta_img = holder.getView(R.id.ta_img);
        ta_img.setOnClickListener(view -> {
            HashMap<String, Object> VisMember = new HashMap<>();
            VisMember.put("MemberId", listBean.getId());
            // The value held before the request is recorded so that the current value LiveData
            // gives a new observer can be skipped by reference.
            final VisMemberBean previous = mViewModel.getVisMemberBeanMutableLiveData().getValue();
            mViewModel.VisMember(VisMember);
            mViewModel.getVisMemberBeanMutableLiveData().observe((LifecycleOwner) mContext, new Observer<VisMemberBean>() {
                @Override
                public void onChanged(VisMemberBean visMemberBean) {
                    if (visMemberBean == previous){
                        return;
                    }
                    // The observer is removed on the first fresh answer, whatever its code, so a
                    // later tap's answer never reaches it.
                    mViewModel.getVisMemberBeanMutableLiveData().removeObserver(this);
                    if (visMemberBean.getCode() == 0){
                        // Removes by the row's current position in the list.
                        removeItem(mDatas.indexOf(listBean));
                        if (callback != null){
                            callback.onRemoved();
                        }
                    }
                }
            });
        });
    }

    /**
     * Optional; while it is null, removals happen without notice.
     */
    private OnRemoveCallbackListener callback;
    public void setRemovedCallbackListener(OnRemoveCallbackListener onRemoveCallbackListener){
        this.callback = onRemoveCallbackListener;
    }

    public void removeItem(int position) {
        // The bounds check turns -1 from indexOf, for a bean that is no longer in the list, into a
        // no-op.
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyItemRemoved(position);
        }
    }
}
