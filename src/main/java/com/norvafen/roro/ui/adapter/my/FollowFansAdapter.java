/*
 * Shows users with avatar, name and fan count, and lets each row follow, unfollow or open a chat.
 * Follow and unfollow go through CommunityViewModel: a request is fired, then a one-shot observer
 * on the add or delete LiveData waits for the next response. On code 0 that observer updates
 * followed and the row's follow button. followed decides whether a tap on the follow button
 * follows or asks to unfollow. The constructor's context is cast to LifecycleOwner for observing,
 * and each row's context is cast to Activity for dialogs, so both must be of those types.
 */
package com.norvafen.roro.ui.adapter.my;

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
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.community.AddDeleteBean;
import com.torteren.lib_api.entity.bean.me.GetFollowBean;
import com.cyvalin.zimkit.common.enums.ZIMKitConversationType;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FollowFansAdapter extends CommonAdapter<GetFollowBean.DataBean.ListBean> {

    /**
     * removeAt edits this list, which is the list passed to the constructor.
     */
    List<GetFollowBean.DataBean.ListBean> data;

    private Context mContext;
    /**
     * One flag is shared by every row and starts false. The follow button decides by whether its
     * own row is in followed, so the first tap on a row sends a follow request.
     */
    private boolean mutual;
    /**
     * Membership uses the beans' equals and hashCode. A bean gains an entry only on a successful
     * follow from this adapter's button, and loses it on an unfollow confirmed from that same
     * button.
     */
    private final Set<GetFollowBean.DataBean.ListBean> followed = new HashSet<>();
    /**
     * Supplies the Add and Delete calls and the two LiveData objects that carry their responses.
     */
    private CommunityViewModel mViewModel;
    /**
     * Reassigned on every bind, and by each response callback to its own row's button before it
     * calls updateFollow.
     */
    private ShapeTextView followAdd;

    public FollowFansAdapter(Context context, int layoutId, List<GetFollowBean.DataBean.ListBean> datas,
                             CommunityViewModel viewModel) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.mViewModel = viewModel;
        this.data = datas;
    }

    @Override
    protected void convert(ViewHolder holder, GetFollowBean.DataBean.ListBean dataBean, int position) {
        //头像
        ImageView mPhoto = holder.getView(R.id.fans_follow_photo);
        // The avatar URL is API.URL_HOST_USER joined with the bean's photo path, loaded with a
        // circle crop.
        Glide.with(holder.getConvertView().getContext()).load(API.URL_HOST_USER + dataBean.getMPhoto()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mPhoto);
        //名字
        holder.setText(R.id.fans_follow_name, dataBean.getMName() + " ");
        //粉丝数
        holder.setText(R.id.fans_follow_number, dataBean.getMFans() + "  " +
                mContext.getResources().getString(R.string.fans));


        //关注按钮
        followAdd = holder.getView(R.id.ro_details_add);
        followAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row in followed gets the unfollow dialog. Any other row sends a follow request
                // at once, even if its bean reports mutual.
                if (followed.contains(dataBean)) {
                    BaseDialog UnLikeDialog = new BaseDialog((Activity) holder.getConvertView().getContext(), R.layout.delete_add_dialog, true);
                    UnLikeDialog.showDialog();
                    UnLikeDialog.setGravity(Gravity.BOTTOM);
                    TextView unfollow = UnLikeDialog.getView(R.id.unfollow);
                    TextView fans_cancel = UnLikeDialog.getView(R.id.fans_cancel);
                    fans_cancel.setOnClickListener(v1 -> UnLikeDialog.dismissDialog());
                    unfollow.setOnClickListener(v1 -> {
                        Object previous = mViewModel.getDeleteBeanMutableLiveData().getValue();
                        mViewModel.Delete(dataBean.getMId());
                        // A new observer is added on every confirm and removes itself after the
                        // first new response. LiveData also hands its current value to a newly
                        // added observer, which is skipped.
                        mViewModel.getDeleteBeanMutableLiveData().observe((LifecycleOwner) mContext, new Observer<AddDeleteBean>() {
                            @Override
                            public void onChanged(AddDeleteBean addDeleteBean) {
                                if (addDeleteBean == previous) {
                                    return;
                                }
                                // The observer removes itself before checking the code. After a
                                // failed response the row stays unchanged, and only a new confirm
                                // listens again.
                                mViewModel.getDeleteBeanMutableLiveData().removeObserver(this);
                                // On code 0 the bean leaves followed, and removeAt drops the row
                                // at the position captured when this row was bound.
                                if (addDeleteBean.getCode() == 0) {
                                    mutual = false;
                                    followed.remove(dataBean);
                                    removeAt(position);
                                    followAdd = holder.getView(R.id.ro_details_add);
                                    updateFollow(mutual);
                                }
                            }
                        });
                        // The dialog closes as soon as the request is sent, not when the response
                        // arrives.
                        UnLikeDialog.dismissDialog();
                    });
                } else {
                    Object previous = mViewModel.getAddBeanMutableLiveData().getValue();
                    mViewModel.Add(dataBean.getMId());
                    mViewModel.getAddBeanMutableLiveData().observe((LifecycleOwner) mContext,
                            new Observer<AddDeleteBean>() {
                                @Override
                                public void onChanged(AddDeleteBean addDeleteBean) {
                                    if (addDeleteBean == previous) {
                                        return;
                                    }
                                    mViewModel.getAddBeanMutableLiveData().removeObserver(this);
                                    // On code 0 the bean joins followed, so this row's next tap
                                    // opens the unfollow dialog. updateFollow(true) then sets the
                                    // follow text and colour on this row's button.
                                    if (addDeleteBean.getCode() == 0) {
                                        mutual = true;
                                        followed.add(dataBean);
                                        followAdd = holder.getView(R.id.ro_details_add);
                                        updateFollow(mutual);
                                    }
                                }
                            });
                }
            }
        });

        LinearLayout fans_linear = holder.getView(R.id.fans_linear);
        ImageView fans_points = holder.getView(R.id.fans_points);

        holder.getView(R.id.imgChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands this user's id and the peer conversation type to
                // ExtendKt.toMessageActivity.
                ExtendKt.toMessageActivity(FollowFansAdapter.this, mContext, dataBean.getMId(), ZIMKitConversationType.ZIMKitConversationTypePeer);
            }
        });
        // updateFollowButton acts only when isMutual is false, resetting text and colour so a
        // recycled button drops another row's state. Mutual rows hide the follow button and show
        // fans_linear instead.
        updateFollowButton(dataBean.isMutual());
        if (dataBean.isMutual()) {
            fans_linear.setVisibility(View.VISIBLE);
            followAdd.setVisibility(View.GONE);
        } else {
            fans_linear.setVisibility(View.GONE);
            followAdd.setVisibility(View.VISIBLE);
        }

        // This menu sends a delete request but leaves followed and the list as they are. On code 0
        // it only relabels this row's follow button through updateFollow(false).
        fans_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog UnLikeDialog = new BaseDialog((Activity) holder.getConvertView().getContext(), R.layout.delete_add_dialog, true);
                UnLikeDialog.showDialog();
                UnLikeDialog.setGravity(Gravity.BOTTOM);
                TextView unfollow = UnLikeDialog.getView(R.id.unfollow);
                TextView fans_cancel = UnLikeDialog.getView(R.id.fans_cancel);
                fans_cancel.setOnClickListener(v1 -> UnLikeDialog.dismissDialog());
                unfollow.setOnClickListener(v1 -> {
                    //调删除
                    Object previous = mViewModel.getDeleteBeanMutableLiveData().getValue();
                    mViewModel.Delete(dataBean.getMId());
                    mViewModel.getDeleteBeanMutableLiveData().observe((LifecycleOwner) mContext, new Observer<AddDeleteBean>() {
                        @Override
                        public void onChanged(AddDeleteBean addDeleteBean) {
                            if (addDeleteBean == previous) {
                                return;
                            }
                            mViewModel.getDeleteBeanMutableLiveData().removeObserver(this);
                            if (addDeleteBean.getCode() == 0) {
                                followAdd = holder.getView(R.id.ro_details_add);
                                updateFollow(false);
                            }
                        }
                    });
                    UnLikeDialog.dismissDialog();
                });
            }
        });
    }

    private void updateFollowButton(boolean isfollowing) {
        Log.v("follow", isfollowing + " ");
        if (!isfollowing) {
            followAdd.setText(R.string.follow);
            followAdd.setTextColor(mContext.getResources().getColor(R.color.verification_code));
        }
    }

    //更新状态
    private void updateFollow(boolean follow) {

        // true gives the follow label in verification_code colour, and false gives the following
        // label in see_more colour. It writes to whatever followAdd points at, so each caller sets
        // followAdd first.
        if (follow) {
            followAdd.setText(R.string.follow);
            followAdd.setTextColor(mContext.getResources().getColor(R.color.verification_code));
        } else {
            followAdd.setText(R.string.following);
            followAdd.setTextColor(mContext.getResources().getColor(R.color.see_more));
        }
    }

    /**
     * The item leaves the list first and the removal is notified after. An out-of-range position
     * makes List.remove throw IndexOutOfBoundsException.
     */
    public void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);//通知从RecyclerView移除Item
        // The start is the removed position and the count is the new size; for example, removing
        // index 2 from 5 items notifies start 2 and count 4. The rebinding refreshes the positions
        // captured by later rows' listeners.
        notifyItemRangeChanged(position, data.size());
    }

}
