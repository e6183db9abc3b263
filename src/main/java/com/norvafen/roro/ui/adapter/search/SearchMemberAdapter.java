/*
 * Shows member search results with a round avatar (launcher icon as placeholder), nickname, fan
 * count and a follow button, and opens a UserInfoDialog when a row is tapped. The button sends
 * Delete when the member has a fansId and Add otherwise, each with the member id from getInfo, and
 * watches the matching SearchViewModel LiveData once, skipping the value it held before the
 * request. On result code 0 the member's fansId is cleared or set to 0, so the next tap takes the
 * opposite path, and the label is redrawn on the tapped view.
 */
package com.norvafen.roro.ui.adapter.search;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.shape.view.ShapeTextView;
import com.norvafen.roro.R;
import com.norvafen.roro.view.dialog.UserInfoDialog;
import com.norvafen.roro.viewmodel.SearchViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.community.AddDeleteBean;
import com.torteren.lib_api.entity.bean.search.SearchMemberBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SearchMemberAdapter extends CommonAdapter<SearchMemberBean.DataBean.MemberBean> {
    private SearchViewModel mViewModel;
    /**
     * Last state written by any row's successful response; the rows themselves are tracked through
     * fansId.
     */
    private boolean mutual;
    /**
     * Shared by all rows: convert sets it to the row being bound, and each response resets it to
     * the tapped view before relabelling.
     */
    private ShapeTextView memberAdd;

    public SearchMemberAdapter(Context context, int layoutId, List<SearchMemberBean.DataBean.MemberBean> datas, SearchViewModel viewModel) {
        super(context, layoutId, datas);
        mViewModel = viewModel;
    }

    @Override
    protected void convert(ViewHolder holder, SearchMemberBean.DataBean.MemberBean memberBean, int position) {
        ImageView member_photo = holder.getView(R.id.search_member_photo);
        Glide.with(holder.getConvertView().getContext())
                .load(API.URL_HOST_USER + memberBean.getHead())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.ic_launcher)
                .into(member_photo);

        holder.setText(R.id.search_member_name, memberBean.getNick());
        holder.setText(R.id.search_member_number, memberBean.getInfo().getFans() + " ");
        memberAdd = holder.getView(R.id.search_member_add);
        // The first label comes from getMutual, while the click below picks its path by fansId, so
        // the two fields drive different steps.
        updateFollowButton(memberBean.getMutual());

        holder.getView(R.id.search_member_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (memberBean.getFansId() != null){
                    // Captured before the request so the observer can ignore the old value
                    // LiveData hands to a new observer right after observe.
                    final AddDeleteBean previous = mViewModel.getDeleteBeanMutableLiveData().getValue();
                    mViewModel.Delete(memberBean.getInfo().getMemberId());
                    // mContext comes from CommonAdapter and must be a LifecycleOwner for this cast
                    // to succeed.
                    mViewModel.getDeleteBeanMutableLiveData().observe((LifecycleOwner) mContext, new Observer<AddDeleteBean>() {
                        @Override
                        public void onChanged(AddDeleteBean addDeleteBean) {
                            if (addDeleteBean == previous) return;
                            // One-shot: the observer detaches on the first new value, whatever its
                            // code.
                            mViewModel.getDeleteBeanMutableLiveData().removeObserver(this);
                            memberAdd = (ShapeTextView) v;
                            if (addDeleteBean.getCode() == 0){
                                mutual = false;
                                memberBean.setFansId(null);
                                updateFollow(mutual);
                            }
                        }
                    });
                } else {
                    final AddDeleteBean previous = mViewModel.getAddBeanMutableLiveData().getValue();
                    mViewModel.Add(memberBean.getInfo().getMemberId());
                    mViewModel.getAddBeanMutableLiveData().observe((LifecycleOwner) mContext, new Observer<AddDeleteBean>() {
                        @Override
                        public void onChanged(AddDeleteBean addDeleteBean) {
                            if (addDeleteBean == previous) return;
                            mViewModel.getAddBeanMutableLiveData().removeObserver(this);
                            memberAdd = (ShapeTextView) v;
                            if (addDeleteBean.getCode() == 0){
                                mutual = true;
                                // Any non-null fansId sends the next tap to Delete; 0 here only
                                // marks the member as followed.
                                memberBean.setFansId(0);
                                updateFollow(mutual);
                            }
                        }
                    });
                }
            }
        });

        holder.itemView.setOnClickListener(view -> {
            UserInfoDialog userDialog = new UserInfoDialog(memberBean.getId(), memberBean.getNick());
            // The context must also be an AppCompatActivity to reach its fragment manager.
            userDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager());
        });
    }

    /**
     * Both this helper and updateFollow map true to the unfollow label in verification_code color
     * and false to following in see_more color, writing to memberAdd.
     */
    private void updateFollowButton(boolean isfollowing){
        Log.v("follow", isfollowing + " ");
        if (isfollowing) {
            memberAdd.setText(R.string.unfollow);
            memberAdd.setTextColor(mContext.getResources().getColor(R.color.verification_code));
        } else {
            memberAdd.setText(R.string.following);
            memberAdd.setTextColor(mContext.getResources().getColor(R.color.see_more));
        }
    }

    private void updateFollow(boolean isFollowing) {
        if (isFollowing) {
            memberAdd.setText(R.string.unfollow);
            memberAdd.setTextColor(mContext.getResources().getColor(R.color.verification_code));
        } else {
            memberAdd.setText(R.string.following);
            memberAdd.setTextColor(mContext.getResources().getColor(R.color.see_more));
        }
    }
}
