/*
 * Binds member search results to rows that show a round avatar, nickname, fan count and a follow
 * button, and opens a UserInfoDialog when a row is tapped. Each button keeps its row's follow
 * state as a Boolean tag. A tap calls Delete or Add on the shared view model, then watches the
 * matching LiveData until a value different from the one held before the call arrives. That
 * observer then removes itself and, on code 0, flips the tag and restyles that button. The
 * adapter's context must be an AppCompatActivity, because it is cast both to LifecycleOwner and to
 * AppCompatActivity.
 */
package com.norvafen.roro.ui.adapter.search.all;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.shape.view.ShapeTextView;
import com.norvafen.roro.R;
import com.norvafen.roro.view.dialog.UserInfoDialog;
import com.norvafen.roro.viewmodel.StockOptionalViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.community.AddDeleteBean;
import com.torteren.lib_api.entity.bean.search.SearchAllBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

//全部成员
public class SearchMemberAdapter extends CommonAdapter<SearchAllBean.DataBean.MemberBean> {
    /**
     * Shared with the caller; it supplies the Add and Delete calls and the two LiveData that
     * report their results.
     */
    private StockOptionalViewModel mViewModel;
    /**
     * Shared by all rows and points at whichever button was bound or answered last;
     * updateFollowButton and updateFollow style the view it holds when they run, so it is assigned
     * before each call.
     */
    private ShapeTextView member_add;

    public SearchMemberAdapter(Context context, int layoutId, List<SearchAllBean.DataBean.MemberBean> datas,StockOptionalViewModel mViewModel) {
        super(context, layoutId, datas);
        this.mViewModel=mViewModel;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final SearchAllBean.DataBean.MemberBean memberBean, int position) {
        // 获取控件
        ImageView member_photo = holder.getView(R.id.search_member_photo);

        // 根据是否有图片加载相应的头像
        if (memberBean.getPhoto() != null && !memberBean.getPhoto().isEmpty()) {
            // The photo path is used only when it is non-null and non-empty; otherwise the head
            // path below is used without a check of its own.
            Glide.with(holder.getConvertView().getContext())
                    .load(API.URL_HOST_USER + memberBean.getPhoto())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.ic_launcher)
                    .into(member_photo);
        } else {
            Glide.with(holder.getConvertView().getContext())
                    .load(API.URL_HOST_USER + memberBean.getHead())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.ic_launcher)
                    .into(member_photo);
        }

        // 设置成员名称、粉丝数、关注按钮
        holder.setText(R.id.search_member_name, memberBean.getNick());
        // Appending a space turns the fan count into a String for setText.
        holder.setText(R.id.search_member_number, memberBean.getInfo().getFans() + " ");
        member_add = holder.getView(R.id.search_member_add);
        // onClick casts this tag back to Boolean, so it must always hold a Boolean that matches
        // the shown label.
        member_add.setTag(memberBean.getMutual());

        // 初始化关注按钮状态
        updateFollowButton(memberBean.getMutual());

        // 设置关注按钮点击事件
        member_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callbacks update this captured button rather than member_add, which may
                // point at another row by the time a response arrives.
                final ShapeTextView tapped = (ShapeTextView) v;
                // The branch reads the row's state kept on the button tag; it changes only
                // when a response arrives with code 0.
                if ((Boolean) tapped.getTag()) {
                    // 取消关注
                    final AddDeleteBean previous = mViewModel.getDeleteMutableLiveData().getValue();
                    // The request uses the member id from info, while the row click passes getId
                    // to the dialog.
                    mViewModel.Delete(memberBean.getInfo().getMemberId());
                    // Bound to the activity's lifecycle, so the observer is dropped on destroy if
                    // no fresh value ever arrives.
                    mViewModel.getDeleteMutableLiveData().observe(((LifecycleOwner) mContext), new Observer<AddDeleteBean>() {
                        @Override
                        public void onChanged(AddDeleteBean addDeleteBean) {
                            // On observe, LiveData replays the value it already holds; comparing
                            // by reference with the value captured before the call skips that
                            // replay. For example, if bean A was held, A is ignored and only the
                            // next posted bean B goes on.
                            if (addDeleteBean == previous) {
                                return;
                            }
                            // Removing the observer after the first fresh value lets each tap act
                            // once; without this, later responses for other rows would also flip
                            // this button.
                            mViewModel.getDeleteMutableLiveData().removeObserver(this);
                            // With a non-zero code the tag and label stay as they were, so the
                            // next tap repeats the same request.
                            if (addDeleteBean.getCode() == 0) {
                                // mutual is one field for the whole adapter and is read right
                                // away, so its value between taps carries no meaning.
                                mutual = false;
                                tapped.setTag(mutual);
                                member_add = tapped;
                                updateFollow(mutual);
                            }
                        }
                    });
                } else {
                    // 关注
                    final AddDeleteBean previous = mViewModel.getAddBeanMutableLiveData().getValue();
                    mViewModel.Add(memberBean.getInfo().getMemberId());
                    // Mirrors the unfollow branch above, with the add LiveData and a result of
                    // true.
                    mViewModel.getAddBeanMutableLiveData().observe(((LifecycleOwner) mContext), new Observer<AddDeleteBean>() {
                        @Override
                        public void onChanged(AddDeleteBean addDeleteBean) {
                            if (addDeleteBean == previous) {
                                return;
                            }
                            mViewModel.getAddBeanMutableLiveData().removeObserver(this);
                            if (addDeleteBean.getCode() == 0) {
                                mutual = true;
                                tapped.setTag(mutual);
                                member_add = tapped;
                                updateFollow(mutual);
                            }
                        }
                    });
                }
            }
        });
        // 设置成员信息点击事件
        holder.itemView.setOnClickListener(v -> {
            // The dialog receives getId and getName, not the member id and nickname used elsewhere
            // in the row.
            UserInfoDialog dialog = new UserInfoDialog(memberBean.getId(), memberBean.getName());
            // The cast fails unless the adapter was built with an AppCompatActivity context.
            dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager());
        });
    }


    // 更新关注按钮的状态
    private void updateFollowButton(boolean isFollowing) {
        // A true value means the user already follows the member, so the button offers the
        // unfollow label in the verification_code colour; false shows the following label in
        // see_more.
        if (isFollowing) {
            member_add.setText(R.string.unfollow);
            member_add.setTextColor(ContextCompat.getColor(mContext, R.color.verification_code));
        } else {
            member_add.setText(R.string.following);
            member_add.setTextColor(ContextCompat.getColor(mContext, R.color.see_more));
        }
    }



    //关注或者取消关注
private boolean mutual;
    /**
     * Produces the same label and colour as updateFollowButton, but resolves the colour through
     * Resources.getColor instead of ContextCompat.
     */
    private void updateFollow(boolean mutu) {
        if (mutu) {
            member_add.setText(R.string.unfollow);
            member_add.setTextColor(mContext.getResources().getColor(R.color.verification_code));
        } else {
            member_add.setText(R.string.following);
            member_add.setTextColor(mContext.getResources().getColor(R.color.see_more));
        }
    }
}
