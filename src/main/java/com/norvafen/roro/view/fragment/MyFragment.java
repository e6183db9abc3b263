/*
 * Renders the signed-in member's "my" page, which shows the profile header, follow and fan counts,
 * unread chat and notice badges and a promotion banner, and it opens the other account screens
 * from here. Each onResume asks MyViewModel for member info; the observer in initViewObservable
 * fills the views, caches profile fields in SPUtils, loads the avatar through Glide and may show a
 * set-password dialog. The same member-info request also serves the my-account button: the
 * isClickMyAccount flag sends the next result to navigation instead of rendering. While SPUtils
 * marks an avatar update as pending, a load that shows no new avatar requests member info again
 * every 800 ms until a changed avatar loads or 15 s pass.
 */
package com.norvafen.roro.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.database.entity.UserInfo;
import com.norvafen.roro.databinding.FragmentMyBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.message.UnreadCenter;
import com.norvafen.roro.model.MainActivityViewModel;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.ui.adapter.ImageHolder;
import com.norvafen.roro.utils.PromotionLinkHelper;
import com.norvafen.roro.utils.ZIMKitUserProfileSync;
import com.norvafen.roro.view.activity.MyMessageActivity;
import com.norvafen.roro.view.activity.SettingActivity;
import com.norvafen.roro.view.activity.WebViewActivity;
import com.norvafen.roro.view.activity.me.HelpCenterNewActivity;
import com.norvafen.roro.view.activity.me.MyFeedbackActivity;
import com.norvafen.roro.view.activity.my.CustomerServiceActivity;
import com.norvafen.roro.view.activity.my.FollowFansActivity;
import com.norvafen.roro.view.activity.my.MyAccountActivity;
import com.norvafen.roro.view.activity.my.MyTopicActivity;
import com.norvafen.roro.view.activity.my.UserProfileActivity;
import com.norvafen.roro.view.activity.my.message.ConversationActivity;
import com.norvafen.roro.view.activity.securitysettings.ChangePasswordActivity;
import com.norvafen.roro.viewmodel.MyViewModel;
import com.norvafen.roro.viewmodel.RefDataViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.me.MemberInfoBean;
import com.torteren.lib_api.result.ExternalLinkResult;
import com.torteren.lib_api.result.GetCustomerResult;
import com.torteren.lib_common.base.BaseMvvmFragment;
import com.torteren.lib_common.util.SPUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RoundLinesIndicator;
import com.cyvalin.zimkit.services.ZIMKit;
import com.cyvalin.zimkit.services.model.ZIMKitUser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

/**
 * @Description: 我的主页面
 */
public class MyFragment extends BaseMvvmFragment<FragmentMyBinding, MyViewModel> {
    /**
     * SPUtils keys for the avatar refresh. They are read in onResume and in the timeout check, and
     * finishAvatarRefresh clears the pending and upload-finished flags.
     */
    private static final String AVATAR_UPDATE_PENDING_KEY = "avatar_update_pending";
    private static final String AVATAR_UPDATE_STARTED_AT_KEY = "avatar_update_started_at";
    private static final String AVATAR_UPLOAD_FINISHED_KEY = "avatar_upload_finished";
    private static final String CURRENT_AVATAR_URL_KEY = "current_my_avatar_url";
    /**
     * Wait before each repeated member-info request, and the limit counted from the stored start
     * time after which a refresh ends whatever loaded.
     */
    private static final int AVATAR_REFRESH_RETRY_DELAY_MS = 800;
    private static final long AVATAR_REFRESH_TIMEOUT_MS = 15000;
    /**
     * Null, empty and "0" are all treated as having no account when the my-account button is
     * handled.
     */
    private String tigerAccountId="0";
    private MainActivityViewModel mainActivityViewModel;
    /**
     * The my-account tap sets this flag. It is cleared when the next member info arrives or after
     * the 10 s fallback, and while it is set the observer navigates instead of rendering.
     */
    private boolean isClickMyAccount = false;
    /**
     * Last avatar URL that finished loading. A pending refresh compares the new URL with it to
     * detect that the avatar really changed.
     */
    private String currentAvatarUrl;
    /**
     * Copy of the persisted pending flag taken in onResume. While it is true, a load that shows no
     * change leads to a retry instead of ending the refresh.
     */
    private boolean shouldShowAvatarLoading = false;
    /**
     * Keeps at most one delayed retry queued at a time.
     */
    private boolean isAvatarRefreshRetryScheduled = false;
    /**
     * Set by either dialog button, so this fragment instance shows the guide no more than until
     * the user has answered it once.
     */
    private boolean passwordGuideHandledInCurrentFragment = false;
    /**
     * Kept so a second dialog is not stacked on one that is still showing.
     */
    private BaseDialog setPasswordGuideDialog;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public Class<MyViewModel> onBindViewModel() {
        return MyViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(mActivity.getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 78;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void initView(View view) {

    }

    /**
     * Runs once per view setup. It wires every entry point, shows the cached chat count, and
     * starts the customer-service and banner requests whose observers are registered inside those
     * calls.
     */
    @Override
    public void initData() {
        setImmersiveStatusBar();// 设置沉浸式状态栏
        Log.d("komine","MyFragment initView finished！!");
        mBinding.settingRelaTv.setOnClickListener(v -> {
            // 设置
            startActivity(new Intent(getContext(), SettingActivity.class));
        });
        mBinding.helpCenter.setOnClickListener(v -> {
            // 帮助中心
            startActivity(new Intent(getContext(), HelpCenterNewActivity.class));
        });
        mBinding.myFeedback.setOnClickListener(v -> {
            // 我的反馈
            startActivity(new Intent(getContext(), MyFeedbackActivity.class));
        });
        // 用户头像
        mBinding.userAvatar.setOnClickListener(v -> {
            // 个人资料
            startActivity(new Intent(getContext(), UserProfileActivity.class));
        });
        // 我的动态数
        mBinding.dynamic.setOnClickListener(v -> {
            // 我的动态
            startActivity(new Intent(getContext(), MyTopicActivity.class));
        });
        // 关注数
        mBinding.attention.setOnClickListener(v -> {
            // 我关注的一排列表
            Intent intent = new Intent(getContext(), FollowFansActivity.class);
            // The same activity shows both lists. This extra is 1 for the accounts the user
            // follows and 2 for fans.
            intent.putExtra("mFollowFansId", 1);
            startActivity(intent);
        });
        // 粉丝数
        mBinding.fans.setOnClickListener(v -> {
            // 我的粉丝列表
            Intent intent = new Intent(getContext(), FollowFansActivity.class);
            intent.putExtra("mFollowFansId", 2);
            startActivity(intent);
        });
        // 我的聊天列表 - 聊天
        mBinding.chat.setOnClickListener(v -> openConversationListFromMyPage());
        // Clamps a negative stored count to 0. The UnreadCenter observer replaces this value once
        // a snapshot arrives.
        int unReadChats = Math.max(0, SPUtils.getInstance().getInt("chatCount", 0));
        mBinding.chatCount.setText(String.valueOf(unReadChats));
        // Member info is fetched again instead of using the last value, and the observer picks up
        // the result because isClickMyAccount is set.
        mBinding.myAccount.setOnClickListener(view -> {
            isClickMyAccount = true;
            WaitDialog.show(getString(R.string.loading_tips));
            // Fallback after 10000 ms: it hides the wait dialog and clears the flag, so a late
            // result renders the page instead of navigating.
            mBinding.getRoot().postDelayed(() -> {
                WaitDialog.dismiss();
                isClickMyAccount = false;
            }, 1000 * 10);
            //立即查询tigeraccountid
            mViewModel.MemberInfo();
        });
        mBinding.inviteFriends.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("WebDetailsUrl", "file:///android_asset/invite/invite_friends.html");
            intent.putExtra("title", getString(R.string.invite_friends));
            startActivity(intent);
        });
        // 消息（通知）列表
        mBinding.imgMessage.setOnClickListener(view -> {
            // 通知列表
            Intent intent = new Intent(getContext(), MyMessageActivity.class);
            startActivity(intent);
        });
        //进入客服页面
        mBinding.clCustomerService.setOnClickListener(v -> {
            // The database read runs off the main thread. shutdown lets the one queued task finish
            // and then ends the thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                UserInfo userInfo = MyApplication.getDataBase().userInfoDao().getActiveUser();
                if (userInfo == null) {
                    return;
                }
                // The customer-service screen opens even if the connect fails. The local profile
                // is synced only when there is no error or the error code is 0, and the context
                // check stops when the fragment has already been detached.
                ZIMKit.connectUser(userInfo.getUserId(), userInfo.getNickName(), "", error -> {
                    if (getContext() == null) {
                        return;
                    }
                    if (error == null || error.code.value() == 0) {
                        ZIMKitUserProfileSync.applyLocalUserProfile(userInfo);
                    }
                    try {
                        startActivity(new Intent(getContext(), CustomerServiceActivity.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            });
            executor.shutdown();
        });

        getGetCustomerService();
        getLinkInfo();

    }
    private RefDataViewModel refDataViewModel;
    /**
     * 获取广告链接
     */
    private void getLinkInfo() {
        // The view model is scoped to this fragment and requests external links of type 2. The
        // observer replaces the banner each time a non-null list arrives.
        refDataViewModel = new ViewModelProvider(this).get(RefDataViewModel.class);
        // 获取推广图广告链接
        refDataViewModel.getExternalLinks(2);
        refDataViewModel.getGetExternalLinkResultLiveData().observe(this, externalLinkResult -> {
            if (externalLinkResult != null && externalLinkResult.data != null) {
                List<ExternalLinkResult.DataDTO> consultingNewsList = new ArrayList<>();
                // Sorts by the sort field in ascending order, so entries with sort 3, 1, 2 are
                // shown as 1, 2, 3.
                consultingNewsList = externalLinkResult.data.stream().sorted(Comparator.comparingInt(s -> s.sort)).collect(Collectors.toList());
                initLinkAdapter(consultingNewsList);
            }
        });
    }

    private void initLinkAdapter(List<ExternalLinkResult.DataDTO> dataSources) {
        // Gallery mode with a dp_10 page margin, and pages do not loop automatically.
        int imageGalleryMarger = (int) getResources().getDimension(com.torteren.lib_common.R.dimen.dp_10);
        mBinding.banner.setBannerGalleryMZ(imageGalleryMarger, 1f); //画廊模式
        mBinding.banner.isAutoLoop(false);
        mBinding.banner.setVisibility(View.VISIBLE);
        mBinding.banner.setIndicator(new RoundLinesIndicator(getContext()), false);
        mBinding.banner.setAdapter(new BannerAdapter<ExternalLinkResult.DataDTO, ImageHolder>(dataSources) {
            @Override
            public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                // Each page is an image view that fills its parent, with 30 px rounded corners, 15
                // px side padding and center-crop scaling.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ShapeableImageView imageView = new ShapeableImageView(parent.getContext());
                ShapeAppearanceModel homeActionCardShape = ShapeAppearanceModel.builder()
                        .setAllCorners(CornerFamily.ROUNDED, 30) // 圆角半径
                        .build();
                imageView.setPadding(15, 0, 15, 0);
                imageView.setShapeAppearanceModel(homeActionCardShape);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new ImageHolder(imageView);
            }

            // The image path is resolved through API.buildResourceUrl. A tap passes the entry's
            // url and actionType to PromotionLinkHelper.
            @Override
            public void onBindView(ImageHolder holder, ExternalLinkResult.DataDTO data, int position, int size) {
                // 使用Glide加载图片
                Glide.with(MyFragment.this)
                        .load(API.buildResourceUrl(data.image))
                        .into(holder.imageView);

                // 设置点击事件
                holder.imageView.setOnClickListener(v -> PromotionLinkHelper.open(
                        getContext(),
                        data.url,
                        data.actionType
                ));
            }
        });
    }

    /**
     * 获取平台客服信息
     */
    private String customerId;

    /**
     * Requests customer info for the stored DeviceID. The observer keeps the imId of the first
     * entry and ignores a null or empty result.
     */
    private void getGetCustomerService() {
        mViewModel.getCustomerInfo(SPUtils.getInstance().getString("DeviceID"));
        mViewModel.getCustomerResultMutableLiveData().observe(getViewLifecycleOwner(), new Observer<GetCustomerResult>() {
            @Override
            public void onChanged(GetCustomerResult getCustomerResult) {
                if (getCustomerResult == null || getCustomerResult.data == null || getCustomerResult.data.isEmpty()) {
                    return;
                }
                customerId = getCustomerResult.data.get(0).imId;
            }
        });
    }

    /**
     * Opens the chat list only after ZIMKit is connected as the active database user. The id and
     * nickname are trimmed, and null becomes "". The display name falls back to the user id when
     * the nickname is blank, and unlike the customer-service entry, a failed connect stops here
     * without opening anything.
     */
    private void openConversationListFromMyPage() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            UserInfo userInfo = MyApplication.getDataBase().userInfoDao().getActiveUser();
            if (userInfo == null || getContext() == null) {
                return;
            }
            String desiredUserId = userInfo.getUserId() == null ? "" : userInfo.getUserId().trim();
            String desiredDisplayName = userInfo.getNickName() == null ? "" : userInfo.getNickName().trim();
            ZIMKitUser localUser = ZIMKit.getLocalUser();
            String currentLocalUserId = localUser != null && localUser.getId() != null ? localUser.getId().trim() : "";
            // Disconnects first when ZIMKit holds a different non-empty user. For example, a local
            // "a1" and a desired "b2" lead to a disconnect, while an empty local id does not.
            if (!currentLocalUserId.isEmpty() && !currentLocalUserId.equals(desiredUserId)) {
                ZIMKit.disconnectUser();
            }
            ZIMKit.connectUser(
                desiredUserId,
                desiredDisplayName.isEmpty() ? desiredUserId : desiredDisplayName,
                "",
                error -> {
                    if (getContext() == null) {
                        return;
                    }
                    if (error != null && error.code.value() != 0) {
                        return;
                    }
                    ZIMKitUserProfileSync.applyLocalUserProfile(userInfo);
                    try {
                        startActivity(new Intent(getContext(), ConversationActivity.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            );
        });
        executor.shutdown();
    }


    /**
     * 设置沉浸式状态栏
     */
    private void setImmersiveStatusBar() {
        // Uses dark status-bar icons and pads the root by the status bar height so the content
        // starts below it.
        ImmersionBar.with(this)
                .statusBarDarkFont(true) // 状态栏字体颜色
                .init();
        mBinding.clRoot.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
    }


    @Override
    public void initViewObservable() {
        // Observer with two paths: it consumes a result for the my-account button, or it renders
        // and caches the profile. Results with null data are ignored.
        mViewModel.getMemberInfoBeanMutableLiveData().observe(this, new Observer<MemberInfoBean>() {
            @Override
            public void onChanged(MemberInfoBean memberInfoBean) {
                if(memberInfoBean.getData()!=null){
                    SPUtils.getInstance().put("countryCode", memberInfoBean.getData().getCountryCode(), true);
                    Log.d("MyFragment",new Gson().toJson(memberInfoBean));
                    tigerAccountId=memberInfoBean.getData().tigerAccountId;
                    // Account path: a usable account id opens MyAccountActivity with values from
                    // the activity-shared view model, and otherwise the main activity switches to
                    // fragment 2. The return skips rendering for this result.
                    if (isClickMyAccount) {
                        WaitDialog.dismiss();
                        isClickMyAccount = false;
                        if (tigerAccountId != null
                            && !tigerAccountId.isEmpty()
                            && !tigerAccountId.equals("0")) {
                            Intent intent = new Intent(getContext(), MyAccountActivity.class);
                            intent.putExtra("hasTigerAccount", mainActivityViewModel.getHasTigerAccount());
                            intent.putExtra("isPostQuestionResult", mainActivityViewModel.isPostQuestionResult());
                            intent.putExtra("isProUser", mainActivityViewModel.isProUser());
                            intent.putExtra("accountAssetAmount", mainActivityViewModel.getAccountAssetAmount());
                            startActivity(intent);
                        } else {
                            mainActivityViewModel.navigationToFragment(2);
                        }
                        return;
                    }
                    mBinding.userName.setText(memberInfoBean.getData().getNick());
                    mBinding.userNick.setText(getString(R.string.account_number) + memberInfoBean.getData().getName());

                    // Shows the loading indicator only while an avatar refresh is pending. The
                    // load result then goes to handleAvatarLoadFinished.
                    String avatarUrl = API.buildResourceUrl(memberInfoBean.getData().getHead());
                    loadUserAvatar(avatarUrl, shouldShowAvatarLoading);
                    // Caches the profile fields under fixed SPUtils keys. A null email is stored
                    // as an empty string.
                    SPUtils.getInstance().put("UserId", memberInfoBean.getData().getId(), true);
                    SPUtils.getInstance().put("UserMobile", memberInfoBean.getData().getMobile(), true);
                    SPUtils.getInstance().put("mobilePhone", memberInfoBean.getData().getMobile(), true);
                    if (memberInfoBean.getData().getEmail() != null) {
                        SPUtils.getInstance().put("UserEmail", memberInfoBean.getData().getEmail(), true);
                    } else {
                        SPUtils.getInstance().put("UserEmail", "", true);
                    }

                    SPUtils.getInstance().put("CountryCode", memberInfoBean.getData().getCountryCode(), true);
                    SPUtils.getInstance().put("logonoff_duration", memberInfoBean.getData().getInfo().getLogonoffDuration(), true);
                    // Counts are concatenated onto "" so they are set as text.
                    mBinding.topic.setText("" + memberInfoBean.getData().getInfo().getTopic());
                    mBinding.follow.setText("" + memberInfoBean.getData().getInfo().getFollowing());
                    mBinding.myFans.setText("" + memberInfoBean.getData().getInfo().getFans());
                    // Checked on every rendered result, but the method itself limits the dialog to
                    // a resumed page and an unanswered guide.
                    showSetLoginPasswordGuideIfNeeded(memberInfoBean.getData().getHasLoginPassword());
                }
            }
        });
        // Live unread chat count from UnreadCenter. A null snapshot is ignored and negative counts
        // show as 0.
        UnreadCenter.getSnapshotLiveData().observe(getViewLifecycleOwner(), snapshot -> {
            if (snapshot == null) {
                return;
            }
            mBinding.chatCount.setText(String.valueOf(Math.max(0, snapshot.getChatUnread())));
        });
    }

    /**
     * Does nothing when the binding is null, because retries and load callbacks can arrive after
     * the view is gone.
     */
    private void showUserAvatarLoading() {
        if (mBinding != null) {
            mBinding.userAvatarLoading.setVisibility(View.VISIBLE);
        }
    }

    private void hideUserAvatarLoading() {
        if (mBinding != null) {
            mBinding.userAvatarLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Circle-cropped load into the header avatar. Both listener methods return false, so Glide
     * still applies the result or the failure to the view, and both outcomes are reported to
     * handleAvatarLoadFinished.
     */
    private void loadUserAvatar(String avatarUrl, boolean showLoading) {
        if (showLoading) {
            showUserAvatarLoading();
        } else {
            hideUserAvatarLoading();
        }
        Glide.with(this)
                .load(avatarUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .listener(new RequestListener<android.graphics.drawable.Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                        handleAvatarLoadFinished(avatarUrl, false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        handleAvatarLoadFinished(avatarUrl, true);
                        return false;
                    }
                })
                .into(mBinding.userAvatar);
    }

    /**
     * Decides whether an avatar refresh is done. With no refresh pending, it only records the URL
     * and hides the indicator. Otherwise a successful load ends the refresh when the URL changed,
     * or when there was no previous URL and the upload-finished flag is set. A timeout ends it as
     * well, and any other outcome schedules a retry.
     */
    private void handleAvatarLoadFinished(String avatarUrl, boolean loadSuccess) {
        if (!shouldShowAvatarLoading) {
            currentAvatarUrl = avatarUrl;
            SPUtils.getInstance().put(CURRENT_AVATAR_URL_KEY, avatarUrl, true);
            hideUserAvatarLoading();
            return;
        }

        boolean avatarUploadFinished = SPUtils.getInstance().getBoolean(AVATAR_UPLOAD_FINISHED_KEY, false);
        boolean hasPreviousAvatar = currentAvatarUrl != null && !currentAvatarUrl.isEmpty();
        boolean avatarChanged = hasPreviousAvatar && !avatarUrl.equals(currentAvatarUrl);

        // For example, a previous "a.png" and a newly loaded "b.png" end the refresh. Loading
        // "a.png" again, or a failed load, retries until the timeout.
        if (loadSuccess && (avatarChanged || (!hasPreviousAvatar && avatarUploadFinished))) {
            currentAvatarUrl = avatarUrl;
            SPUtils.getInstance().put(CURRENT_AVATAR_URL_KEY, avatarUrl, true);
            finishAvatarRefresh();
            return;
        }
        // After the timeout, whatever URL arrived is accepted, even an unchanged one or a failed
        // one, so the indicator cannot stay on forever.
        if (isAvatarRefreshTimedOut()) {
            currentAvatarUrl = avatarUrl;
            SPUtils.getInstance().put(CURRENT_AVATAR_URL_KEY, avatarUrl, true);
            finishAvatarRefresh();
            return;
        }

        scheduleAvatarInfoRetry();
    }

    /**
     * A start time of 0 never times out. With a start of 10000 and a current time of 26000, the
     * gap of 16000 exceeds 15000, so it returns true.
     */
    private boolean isAvatarRefreshTimedOut() {
        long startedAt = SPUtils.getInstance().getLong(AVATAR_UPDATE_STARTED_AT_KEY, 0L);
        return startedAt > 0 && System.currentTimeMillis() - startedAt > AVATAR_REFRESH_TIMEOUT_MS;
    }

    /**
     * Closes the refresh loop. After 800 ms it requests member info again, its observer loads the
     * avatar, and the result comes back to handleAvatarLoadFinished. The retry is dropped if the
     * refresh ended or the fragment was detached in the meantime.
     */
    private void scheduleAvatarInfoRetry() {
        if (isAvatarRefreshRetryScheduled || mBinding == null) {
            return;
        }
        showUserAvatarLoading();
        isAvatarRefreshRetryScheduled = true;
        mBinding.getRoot().postDelayed(() -> {
            isAvatarRefreshRetryScheduled = false;
            if (!shouldShowAvatarLoading || !isAdded()) {
                return;
            }
            mViewModel.MemberInfo();
        }, AVATAR_REFRESH_RETRY_DELAY_MS);
    }

    /**
     * Clears the persisted flags so the next onResume does not start the loading state again.
     */
    private void finishAvatarRefresh() {
        SPUtils.getInstance().put(AVATAR_UPDATE_PENDING_KEY, false, true);
        SPUtils.getInstance().put(AVATAR_UPLOAD_FINISHED_KEY, false, true);
        shouldShowAvatarLoading = false;
        hideUserAvatarLoading();
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }


    /**
     * Reads the pending flag on every resume. While a refresh is pending, the last avatar URL is
     * restored from SPUtils so that change detection compares against the avatar from before the
     * update, even in a new fragment instance.
     */
    @Override
    public void onResume() {
        super.onResume();
        shouldShowAvatarLoading = SPUtils.getInstance().getBoolean(AVATAR_UPDATE_PENDING_KEY, false);
        if (shouldShowAvatarLoading) {
            currentAvatarUrl = SPUtils.getInstance().getString(CURRENT_AVATAR_URL_KEY, currentAvatarUrl);
            showUserAvatarLoading();
        } else {
            hideUserAvatarLoading();
        }
        // Member info and the unread count are refreshed on every return to the page.
        mViewModel.MemberInfo();
        UnreadCenter.refreshChatUnread("my_page_resume");
        ImmersionBar.with(this)
                .statusBarColorInt(android.graphics.Color.TRANSPARENT)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Only an explicit FALSE counts, so null is treated as unknown and no dialog is shown. For
     * example, (FALSE, true) gives true, while (null, true) and (FALSE, false) give false.
     */
    static boolean shouldShowSetLoginPasswordGuide(Boolean hasLoginPassword, boolean isMyPageVisible) {
        return isMyPageVisible && Boolean.FALSE.equals(hasLoginPassword);
    }

    /**
     * Shows the dialog at most once at a time. It is skipped after the user answered it, when the
     * page is not resumed, or when the activity is missing or finishing.
     */
    private void showSetLoginPasswordGuideIfNeeded(Boolean hasLoginPassword) {
        if (passwordGuideHandledInCurrentFragment) {
            return;
        }
        if (!shouldShowSetLoginPasswordGuide(hasLoginPassword, isResumed())) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (setPasswordGuideDialog != null && setPasswordGuideDialog.isShowing()) {
            return;
        }

        // Both buttons mark the guide as answered and dismiss it. Only the first one goes on to
        // ChangePasswordActivity.
        setPasswordGuideDialog = new BaseDialog(activity, R.layout.dialog_set_login_password_guide, false);
        setPasswordGuideDialog.showDialog();
        setPasswordGuideDialog.setGravity(Gravity.CENTER);
        setPasswordGuideDialog.getView(R.id.btn_set_login_password).setOnClickListener(v -> {
            passwordGuideHandledInCurrentFragment = true;
            setPasswordGuideDialog.dismissDialog();
            startActivity(new Intent(activity, ChangePasswordActivity.class));
        });
        setPasswordGuideDialog.getView(R.id.tv_set_login_password_later).setOnClickListener(v -> {
            passwordGuideHandledInCurrentFragment = true;
            setPasswordGuideDialog.dismissDialog();
        });
    }

    // 在初始化视图时
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Notice badge and pull-to-refresh are wired here because they need the view lifecycle.
        super.onViewCreated(view, savedInstanceState);
        // 获取ViewModel（与Activity共享）
        mainActivityViewModel = new ViewModelProvider(requireActivity())
                .get(MainActivityViewModel.class);
        // The badge shows the count only when it is above 0 and is hidden otherwise.
        mainActivityViewModel.getNoReadNoticeCountLiveData().observe(getViewLifecycleOwner(), integer -> {
            if (integer > 0) {
                mBinding.tvNoticeCount.setVisibility(View.VISIBLE);
                mBinding.tvNoticeCount.setText(integer.toString());
            } else {
                mBinding.tvNoticeCount.setVisibility(View.GONE);
            }
        });
        // The spinner stops after 500 ms whether or not the member info has arrived. The data then
        // updates through the observer.
        mBinding.swipeRefresh.setOnRefreshListener(() -> {
            mViewModel.MemberInfo();
            mBinding.getRoot().postDelayed(() -> {
                mBinding.swipeRefresh.setRefreshing(false);
            }, 500);
        });
    }
}
