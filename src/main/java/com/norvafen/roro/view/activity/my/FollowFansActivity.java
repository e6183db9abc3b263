/*
 * Shows either the accounts the user follows or their fans, chosen by the "mFollowFansId" Intent
 * extra, and lets the user follow, unfollow or open a chat from each row. initData fires one
 * request through CommunityViewModel. The matching observer in initViewObservable fills
 * mFollowList or mFansList, and an adapter is then built over that list. In the fans list, follow
 * and unfollow wait for the server reply through one-shot LiveData observers before rebinding the
 * row; in the follow list the row changes at once. Opening a chat reads the active user on a
 * worker thread, connects ZIMKit, then navigates.
 */
package com.norvafen.roro.view.activity.my;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.common.AbsRecyclerViewAdapter;
import com.norvafen.roro.common.CommonViewHolder;
import com.norvafen.roro.database.entity.UserInfo;
import com.norvafen.roro.databinding.ActivityFollowFansBinding;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.utils.ZIMKitUserProfileSync;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.dialog.SimpleBottomSheetDialog;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.community.AddDeleteBean;
import com.torteren.lib_api.entity.bean.me.GetFollowBean;
import com.torteren.lib_api.entity.bean.me.help.GetFansBean;
import com.cyvalin.zimkit.common.enums.ZIMKitConversationType;
import com.cyvalin.zimkit.services.ZIMKit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FollowFansActivity extends MyBaseActivity<ActivityFollowFansBinding, CommunityViewModel> {
    /**
     * Rows of the follow list. Replies are appended and never cleared, and the adapter reads from
     * this list by position.
     */
    private final ArrayList<GetFollowBean.DataBean.ListBean> mFollowList = new ArrayList<>();
    private final ArrayList<GetFansBean.DataBean.ListBean> mFansList = new ArrayList<>();
    /**
     * Placeholder shown when a reply's list is null or empty. It is looked up by id in initView,
     * and both observers use it.
     */
    private View noDataView;

    @Override
    public int onBindLayout() {
        return R.layout.activity_follow_fans;
    }

    @Override
    public Class<CommunityViewModel> onBindViewModel() {
        return CommunityViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 51;
    }

    @Override
    public void initView() {
        super.initView();
        noDataView = findViewById(R.id.no_data);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        setFullscreen(true, true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        mBinding.flashDetailsBack.setOnClickListener(v -> finish());
        // With no item animator, notifyItemChanged rebinds a row without the default change
        // animation.
        mBinding.followFansRec.setItemAnimator(null);
        // The mode defaults to 1 (follow list) when the extra is absent, and 2 selects fans. Any
        // other value sends no request and leaves the title unchanged. Each request is made once
        // with the arguments 1 and 100, and no further pages are asked for.
        int mFollowFansId = getIntent().getIntExtra("mFollowFansId", 1);
        if (mFollowFansId == 1) {
            mViewModel.MyGetFollow(1, 100);
            mBinding.myTitle.setText(getResources().getText(R.string.my_follow));
        } else if (mFollowFansId == 2) {
            mViewModel.MyFans(1, 100);
            mBinding.myTitle.setText(getResources().getText(R.string.my_fans));
        }
    }

    @Override
    public void initViewObservable() {
        mViewModel.getFollowBeanMutableLiveData().observe(this, getFollowBean -> {
            // A non-empty list is appended and the adapter rebuilt. If the LiveData emits again,
            // the new rows go after the old ones instead of replacing them.
            if (getFollowBean.getData().getList() != null&&!getFollowBean.getData().getList().isEmpty()) {
                mFollowList.addAll(getFollowBean.getData().getList());
                initMyFollowList();
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        });


        // Same flow for the fans reply, filling mFansList and building the fans adapter.
        mViewModel.getFansBeanMutableLiveData().observe(this, getFollowBean -> {
            if (getFollowBean.getData().getList() != null&&!getFollowBean.getData().getList().isEmpty()) {
                mFansList.addAll(getFollowBean.getData().getList());
                initMyFansList();
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        });
    }

    //我的关注列表
    private void initMyFollowList() {
        // Appends the count to the title set in initData; a list of 3 rows adds "(3)". Each
        // rebuild appends another count.
        mBinding.myTitle.append("(" + mFollowList.size() + ")");
        mBinding.followFansRec.setAdapter(new AbsRecyclerViewAdapter<GetFollowBean.DataBean.ListBean>(mFollowList, R.layout.layout_follow_item) {
            @Override
            public void onBindData(CommonViewHolder holder, int position) {
                GetFollowBean.DataBean.ListBean bean = mFollowList.get(position);
                ShapeableImageView imageView = holder.getItemView().findViewById(R.id.imgUser);
                // The photo URL is the stored path prefixed with API.URL_HOST_USER; a path "a.png"
                // loads URL_HOST_USER + "a.png".
                Glide.with(FollowFansActivity.this)
                        .load(API.URL_HOST_USER + bean.getMPhoto())
                        .into(imageView);

                TextView tvFollowTo = (TextView) holder.getView(R.id.tvFollowTo);

                // Mutual follows show the clAction group and hide tvFollowTo. One-way follows show
                // only tvFollowTo.
                if (bean.isMutual()) {
                    holder.getView(R.id.clAction).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tvFollowTo).setVisibility(View.GONE);

                } else {
                    holder.getView(R.id.clAction).setVisibility(View.GONE);
                    holder.getView(R.id.tvFollowTo).setVisibility(View.VISIBLE);
                }


                // The label and style are reset on every bind, because a recycled holder may still
                // carry the text or colours that an earlier click gave it.
                tvFollowTo.setText(getString(R.string.follow));
                tvFollowTo.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.drawable_follow_to_gray));
                tvFollowTo.setTextColor(getColor(R.color.verification_code));

                // The branch depends on the current label text. The follow label calls Delete and
                // switches to the following style. Any other label calls Add and restores the
                // mutual or follow look. The UI changes without waiting for the server result, and
                // bean itself is not updated.
                tvFollowTo.setOnClickListener(view -> {
                    if (tvFollowTo.getText().equals(getString(R.string.follow))) {
                        mViewModel.Delete(bean.getMId());
                        tvFollowTo.setVisibility(View.VISIBLE);
                        tvFollowTo.setText(getString(R.string.following));
                        tvFollowTo.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.drawable_follow_to_bg));
                        tvFollowTo.setTextColor(getColor(R.color.color_b4_blue));
                    } else {
                        mViewModel.Add(bean.getMId());
                        if (bean.isMutual()) {
                            tvFollowTo.setVisibility(View.GONE);
                            holder.getView(R.id.clAction).setVisibility(View.VISIBLE);
                        } else {
                            tvFollowTo.setText(getString(R.string.follow));
                            tvFollowTo.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.drawable_follow_to_gray));
                            tvFollowTo.setTextColor(getColor(R.color.verification_code));
                        }
                    }
                });


                holder.setText(R.id.tvUserName, bean.getMName());
                holder.setText(R.id.tvCount, bean.getMFans() + " " + getString(R.string.fans));
                holder.setOnClickListener(R.id.imgChat, view -> {
                    openChatActivity(bean.getMId());
                });

                // The sheet holds one item, so index 0 means unfollow. Delete is sent and the row
                // switches to the following style with clAction hidden, again without waiting for
                // the reply.
                holder.setOnClickListener(R.id.imgMore, view -> {
                    List<String> items = new ArrayList<>();
                    items.add(getString(R.string.unfollow));
                    SimpleBottomSheetDialog dialog = new SimpleBottomSheetDialog(items);
                    dialog.setOnItemClickCallback(index -> {
                        if (index == 0) {
                            mViewModel.Delete(bean.getMId());
                            tvFollowTo.setText(getString(R.string.following));
                            tvFollowTo.setVisibility(View.VISIBLE);
                            holder.getView(R.id.clAction).setVisibility(View.GONE);
                            tvFollowTo.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.drawable_follow_to_bg));
                            tvFollowTo.setTextColor(getColor(R.color.color_b4_blue));

                        } else {
                            dialog.dismiss();
                        }
                        return null;
                    });
                    dialog.show(getSupportFragmentManager());
                });

            }
        });
    }

    //我的粉丝列表
    private void initMyFansList() {
        mBinding.myTitle.append("(" + mFansList.size() + ")");
        mBinding.followFansRec.setAdapter(new AbsRecyclerViewAdapter<GetFansBean.DataBean.ListBean>(mFansList, R.layout.layout_follow_item) {
            @Override
            public void onBindData(CommonViewHolder holder, int position) {
                GetFansBean.DataBean.ListBean bean = mFansList.get(position);
                ShapeableImageView imageView = holder.getItemView().findViewById(R.id.imgUser);
                Glide.with(FollowFansActivity.this)
                        .load(API.URL_HOST_USER + bean.getMemberPhoto())
                        .into(imageView);
                // Unlike the follow list, tvFollowTo keeps the layout's own label. Only its
                // visibility reflects isMutual, and that changes only after follow or unfollow
                // succeeds and the row is rebound.
                if (bean.isMutual()) {
                    holder.getView(R.id.clAction).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tvFollowTo).setVisibility(View.GONE);

                } else {
                    holder.getView(R.id.clAction).setVisibility(View.GONE);
                    holder.getView(R.id.tvFollowTo).setVisibility(View.VISIBLE);
                }

                holder.setText(R.id.tvUserName, bean.getMemberName());
                holder.setText(R.id.tvCount, bean.getMemberFans() + " " + getString(R.string.fans));
                holder.setOnClickListener(R.id.imgChat, view -> {
                    openChatActivity(bean.getMemberId());
                });
                // Follow goes through follow(position), which sets isMutual only after a
                // successful Add reply.
                holder.setOnClickListener(R.id.tvFollowTo, view -> {
                        follow(position);
                });

                holder.setOnClickListener(R.id.imgMore, view -> {
                    List<String> items = new ArrayList<>();
                    items.add(getString(R.string.unfollow));
                    SimpleBottomSheetDialog dialog = new SimpleBottomSheetDialog(items);
                    dialog.setOnItemClickCallback(index -> {
                        if (index == 0) {
                            // The current value is saved before Delete is sent. Observing a
                            // LiveData that already holds a value delivers that value at once, and
                            // the reference check below skips it so only the reply to this Delete
                            // is handled.
                            AddDeleteBean previousDelete = mViewModel.getDeleteBeanMutableLiveData().getValue();
                            mViewModel.Delete(bean.getMemberId());
                            mViewModel.getDeleteBeanMutableLiveData().observe(FollowFansActivity.this, new Observer<AddDeleteBean>() {
                                @Override
                                public void onChanged(AddDeleteBean addDeleteBean) {
                                    if (addDeleteBean == previousDelete) {
                                        return;
                                    }
                                    // Removed on the first new value, so this observer handles
                                    // exactly one reply and later unfollows do not re-trigger it.
                                    mViewModel.getDeleteBeanMutableLiveData().removeObserver(this);
                                    // Code 0 marks success: isMutual is cleared and the row at the
                                    // position captured at bind time is rebound, which makes
                                    // onBindData show tvFollowTo again. Any other code shows the
                                    // server message.
                                    if (addDeleteBean.getCode() == 0) {
                                        bean.setMutual(false);

                                        if (mBinding.followFansRec.getAdapter() != null) {
                                            mBinding.followFansRec.getAdapter().notifyItemChanged(position);
                                        }
                                    } else {
                                        ExtendKt.showTips(this, addDeleteBean.message);
                                    }
                                }
                            });


                        } else {
                            dialog.dismiss();
                        }
                        return null;
                    });
                    dialog.show(getSupportFragmentManager());
                });

            }
        });
    }


    /**
     * Sends Add for the fan at position and waits for the reply with the same snapshot-and-remove
     * pattern as unfollow. A value identical to the one held before the call is ignored, and the
     * first new one removes the observer. Code 0 marks the fan mutual and rebinds the row; other
     * codes show the server message.
     */
    private void follow(int position) {

        AddDeleteBean previousAdd = mViewModel.getAddBeanMutableLiveData().getValue();
        mViewModel.Add(mFansList.get(position).getMemberId());
        mViewModel.getAddBeanMutableLiveData().observe(this, new Observer<AddDeleteBean>() {
            @Override
            public void onChanged(AddDeleteBean addDeleteBean) {
                if (addDeleteBean == previousAdd) {
                    return;
                }
                mViewModel.getAddBeanMutableLiveData().removeObserver(this);
                if (addDeleteBean.getCode() == 0) {
                    mFansList.get(position).setMutual(true);

                    if (mBinding.followFansRec.getAdapter() != null) {
                        mBinding.followFansRec.getAdapter().notifyItemChanged(position);
                    }
                } else {
                    ExtendKt.showTips(this, addDeleteBean.message);
                }
            }
        });
    }


    /**
     * 进入聊天界面
     */
    private void openChatActivity(String toUserId) {
        // A new single-thread executor per call keeps the active-user database read off the main
        // thread. Calling shutdown right after execute still lets the queued task finish, and the
        // thread then ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            UserInfo userInfo = MyApplication.getDataBase().userInfoDao().getActiveUser();
            // Connects the active user to ZIMKit by id and nickname. A null context ends the
            // callback without navigating.
            ZIMKit.connectUser(userInfo.getUserId(), userInfo.getNickName(), "", errorInfo -> {
                Context context = getContext();
                if (context == null) {
                    return;
                }

                // The local profile is applied only when there is no error or its code value is 0.
                // The navigation below runs in every case where the context exists, whether or not
                // the connection succeeded.
                if (errorInfo == null || errorInfo.code.value()== 0) {
                    ZIMKitUserProfileSync.applyLocalUserProfile(userInfo);
                }

                ExtendKt.toMessageActivity(FollowFansActivity.this, getContext(), toUserId, ZIMKitConversationType.ZIMKitConversationTypePeer);
            });
        });
        executor.shutdown();
    }
}
