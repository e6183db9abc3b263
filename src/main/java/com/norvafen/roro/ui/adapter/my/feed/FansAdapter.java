/*
 * Binds each fan entry to a row with a round photo, name, fan count and a follow control, and lets
 * the user follow or unfollow that member through CommunityViewModel. A click sends Add or Delete
 * with the member's id, then registers a one-shot observer on the matching LiveData. That observer
 * skips the value already held before the request and unregisters itself after the first new
 * result. On a zero result code the row state and the button label change, and an unfollow from
 * the follow button also drops the entry through removeAt. The field followAdd is shared by every
 * row, so each path points it back at its own row's button before calling updateFollow.
 */
package com.norvafen.roro.ui.adapter.my.feed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.shape.view.ShapeTextView;
import com.norvafen.roro.R;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.community.AddDeleteBean;
import com.torteren.lib_api.entity.bean.me.help.GetFansBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FansAdapter extends CommonAdapter<GetFansBean.DataBean.ListBean> {
    /**
     * The context given to the constructor; the observers cast it to LifecycleOwner and the label
     * helpers read resources from it, so it must be an activity or another LifecycleOwner.
     */
    private Context mContext;
    private CommunityViewModel mViewModel;
    /**
     * The same list passed to the super constructor, so removing from it here changes what the
     * adapter shows.
     */
    List<GetFansBean.DataBean.ListBean> data;
    /**
     * Last follow state written by any row's successful response; each row's own state lives in
     * its rowMutual array instead.
     */
    private boolean mutual;
    /**
     * Points at the button of whichever row was bound or answered last; updateFollowButton and
     * updateFollow always write to this view.
     */
    private ShapeTextView followAdd;

    public FansAdapter(Context context, int layoutId, List<GetFansBean.DataBean.ListBean> datas, CommunityViewModel viewModel) {
        super(context, layoutId, datas);
        mContext = context;
        mViewModel = viewModel;
        data = datas;
    }

    @Override
    protected void convert(ViewHolder holder, GetFansBean.DataBean.ListBean dataBean, int position) {
        ImageView mPhoto = holder.getView(R.id.fans_follow_photo);
        Glide.with(holder.getConvertView().getContext())
                .load(API.URL_HOST_USER + dataBean.getMemberPhoto())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mPhoto);
        holder.setText(R.id.fans_follow_name, dataBean.getMemberName() + " ");
        holder.setText(R.id.fans_follow_number, (dataBean.getMemberFans() + "  " + mContext.getResources().getString(R.string.fans)));
        ShapeTextView rowAdd = holder.getView(R.id.ro_details_add);
        followAdd = rowAdd;
        // A one-element array so the click listener and its nested observers can change the row's
        // state after convert returns, which a plain effectively final local would not allow.
        boolean[] rowMutual = {dataBean.isMutual()};
        followAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rowMutual holds this row's state; it starts from dataBean and is set by the
                // observers below.
                if (rowMutual[0]) {
                    // The holder's context is cast to Activity, so this list must be shown inside
                    // an activity.
                    BaseDialog UnLikeDialog = new BaseDialog((Activity) holder.getConvertView().getContext(), R.layout.delete_add_dialog, true);
                    UnLikeDialog.showDialog();
                    UnLikeDialog.setGravity(Gravity.BOTTOM);
                    TextView unfollow = (TextView) UnLikeDialog.getView(R.id.unfollow);
                    TextView fans_cancel = (TextView) UnLikeDialog.getView(R.id.fans_cancel);
                    fans_cancel.setOnClickListener(v1 -> {
                        UnLikeDialog.dismissDialog();
                    });

                    unfollow.setOnClickListener(v1 -> {
                        //取消关注
                        AddDeleteBean staleDelete = mViewModel.getDeleteBeanMutableLiveData().getValue();
                        mViewModel.Delete(dataBean.getMId());
                        mViewModel.getDeleteBeanMutableLiveData().observe((LifecycleOwner) mContext, new Observer<AddDeleteBean>() {
                            @Override
                            public void onChanged(AddDeleteBean addDeleteBean) {
                                if (addDeleteBean == staleDelete) {
                                    return;
                                }
                                // Removing itself after the first fresh value keeps one click from
                                // reacting to later responses sent for other rows.
                                mViewModel.getDeleteBeanMutableLiveData().removeObserver(this);
                                // A code of 0 counts as success; any other code leaves the row,
                                // its state and the button unchanged.
                                if (addDeleteBean.getCode() == 0) {
                                    mutual = false;
                                    rowMutual[0] = false;
                                    // Uses the row's current index in the list.
                                    int index = data.indexOf(dataBean);
                                    if (index >= 0) {
                                        removeAt(index);
                                    }
                                    // rowAdd is this row's own button; resetting the shared field
                                    // makes the label change land here even if another row was
                                    // bound since the click.
                                    followAdd = rowAdd;
                                    updateFollow(mutual);
                                }
                            }
                        });

                        UnLikeDialog.dismissDialog();
                    });

                } else {
                    //关注
                    AddDeleteBean staleAdd = mViewModel.getAddBeanMutableLiveData().getValue();
                    // Follow path: handled like the unfollow path above, but the entry stays in
                    // the list and the row's state becomes true, so the next click on this button
                    // opens the unfollow dialog.
                    mViewModel.Add(dataBean.getMId());
                    mViewModel.getAddBeanMutableLiveData().observe((LifecycleOwner) mContext, new Observer<AddDeleteBean>() {
                        @Override
                        public void onChanged(AddDeleteBean addDeleteBean) {
                            if (addDeleteBean == staleAdd) {
                                return;
                            }
                            mViewModel.getAddBeanMutableLiveData().removeObserver(this);
                            if (addDeleteBean.getCode() == 0) {
                                mutual = true;
                                rowMutual[0] = true;
                                followAdd = rowAdd;
                                updateFollow(mutual);
                            }
                        }
                    });
                }
            }
        });

        // Only the not-following case changes the label; for a mutual row the button is hidden by
        // the next block.
        updateFollowButton(dataBean.isMutual());

        LinearLayout fans_linear = holder.getView(R.id.fans_linear);
        ImageView fans_points = holder.getView(R.id.fans_points);

        // Mutual rows show fans_linear and hide the follow button; the block after this one does
        // the reverse for rows that are not mutual.
        if (dataBean.isMutual()) {


            fans_linear.setVisibility(View.VISIBLE);
            followAdd.setVisibility(View.GONE);


        }

        if (!dataBean.isMutual()) {
            fans_linear.setVisibility(View.GONE);
            followAdd.setVisibility(View.VISIBLE);
        }

        // Unfollow from the more-options icon: the same request and stale-value check as the
        // button path, but on success it only relabels the button, leaving the entry in the list
        // and rowMutual unchanged.
        fans_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog UnLikeDialog = new BaseDialog((Activity) holder.getConvertView().getContext(), R.layout.delete_add_dialog, true);
                UnLikeDialog.showDialog();
                UnLikeDialog.setGravity(Gravity.BOTTOM);
                TextView unfollow = (TextView) UnLikeDialog.getView(R.id.unfollow);
                TextView fans_cancel = (TextView) UnLikeDialog.getView(R.id.fans_cancel);
                fans_cancel.setOnClickListener(v1 -> {
                    UnLikeDialog.dismissDialog();
                });

                unfollow.setOnClickListener(v1 -> {
                    //取消关注
                    AddDeleteBean staleDelete = mViewModel.getDeleteBeanMutableLiveData().getValue();
                    mViewModel.Delete(dataBean.getMId());
                    mViewModel.getDeleteBeanMutableLiveData().observe((LifecycleOwner) mContext, new Observer<AddDeleteBean>() {
                        @Override
                        public void onChanged(AddDeleteBean addDeleteBean) {
                            if (addDeleteBean == staleDelete) {
                                return;
                            }
                            mViewModel.getDeleteBeanMutableLiveData().removeObserver(this);
                            if (addDeleteBean.getCode() == 0) {
                                followAdd = rowAdd;
                                updateFollow(false);
                            }
                        }
                    });

                    UnLikeDialog.dismissDialog();
                });


            }
        });

    }

    /**
     * 初始化关注按钮状态的方法
     */
    private void updateFollowButton(boolean isfollowing) {
        Log.v("follow", isfollowing + " ");
        // Sets the follow_to label and color only when not following; a true argument leaves
        // followAdd untouched.
        if (!isfollowing) {
            followAdd.setText(R.string.follow_to);
            followAdd.setTextColor(mContext.getResources().getColor(R.color.verification_code));
        }
    }

    /**
     * 更新关注按钮状态的方法
     */
    private void updateFollow(boolean isFollowing) {
        // True gives the follow label in verification_code color, false gives following in
        // see_more color, always on the current followAdd.
        if (isFollowing) {
            followAdd.setText(R.string.follow);
            followAdd.setTextColor(mContext.getResources().getColor(R.color.verification_code));
        } else {
            followAdd.setText(R.string.following);
            followAdd.setTextColor(mContext.getResources().getColor(R.color.see_more));
        }
    }

    /**
     * Expects a valid index into data; convert guards this with its indexOf check before calling.
     */
    public void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from position onward so their bound positions match the shorter list;
        // removing index 2 from five entries leaves four and refreshes from index 2 with a count
        // of 4.
        notifyItemRangeChanged(position, data.size());
    }
}
