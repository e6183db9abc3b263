/*
 * Shows one community topic, identified by the "mFansFollowId" intent extra, with its author,
 * text, stock themes, pictures, forwarded topic and comments, and lets the user like, follow,
 * comment, share, report, hide or delete it. initData starts the detail and comment requests and
 * wires the click handlers. initViewObservable turns each view-model LiveData result into UI
 * updates. topicDetail, islike, isfollowing and commentCount are shared between the handlers and
 * observers. topicDetail is only assigned once the details response arrives, so the follow, share
 * and more-menu handlers depend on that response having come in first.
 */
package com.norvafen.roro.view.activity.community;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import base.stock.data.Region;
import base.stock.data.contract.OptRight;
import base.stock.data.contract.SecType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.base.ShareDialogParameter;
import com.norvafen.roro.database.entity.UserInfo;
import com.norvafen.roro.databinding.ActivityRoroDetailsBinding;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.ui.adapter.community.CommentListAdapter;
import com.norvafen.roro.ui.adapter.community.RoDetailsImageAdapter;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.WebViewActivity;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.dialog.AppShareDialog;
import com.norvafen.roro.view.dialog.CommentDialog;
import com.norvafen.roro.view.dialog.SimpleBottomSheetDialog;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.BaseResult;
import com.torteren.lib_api.entity.bean.community.AddDeleteBean;
import com.torteren.lib_api.entity.bean.community.CommentAddBean;
import com.torteren.lib_api.entity.bean.community.CommentAllBean;
import com.torteren.lib_api.entity.bean.community.RoDetailsBean;
import com.torteren.lib_api.entity.bean.community.TopicLikeBean;
import com.torteren.lib_api.entity.bean.community.TopicsBean;
import com.torteren.lib_common.util.SPUtils;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.stock.navigation.IQuoteNavigations;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class RoDetailsActivity extends MyBaseActivity<ActivityRoroDetailsBinding, CommunityViewModel> implements CommentListAdapter.ICommentClickListener {
    /**
     * Backing list handed to CommentListAdapter; it is cleared and refilled in place on each
     * comment-list result so the adapter keeps the same list instance.
     */
    private final ArrayList<CommentAllBean.DataBean> mCommentLits = new ArrayList<>();
    /**
     * Topic id from the intent, or -1 when the extra is absent. It keys the detail, comment, like
     * and comment-add requests.
     */
    private int mFansFollowId;
    /**
     * Like state seeded from the details response and flipped only after a like or unlike result
     * with code 0; the upvote click uses it to choose which request to send.
     */
    private boolean islike;
    /**
     * Follow state seeded from the details response and updated by the follow and unfollow
     * results; the follow button click uses it to choose between the unfollow dialog and a direct
     * follow.
     */
    private boolean isfollowing;

    private CommentListAdapter commentListAdapter;
    private RoDetailsBean.DataBean topicDetail;
    private UserInfo loginUserInfo;
    /**
     * PNG bytes of the downsampled first picture, filled on a background thread. It stays null
     * until that finishes, or for good if the download fails, and is passed as the share
     * thumbnail.
     */
    private byte[] firstBitmapByteArray;
    /**
     * Menu labels for the user's own topic; index 0 maps to delete in showSelfTopicMoreDialog.
     */
    private final ArrayList<String> selfMoreList = new ArrayList<>();
    /**
     * Menu labels for other users' topics; index 0 maps to report and index 1 to hide in
     * showTopicMoreDialog.
     */
    private final ArrayList<String> moreList = new ArrayList<>();

    @Override
    public int onBindLayout() {
        return R.layout.activity_roro_details;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 99;
    }

    @Override
    public Class<CommunityViewModel> onBindViewModel() {
        return CommunityViewModel.class;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // The wait dialog closes when the details observer fires, or after ten seconds at the
        // latest so a missing response cannot leave it up.
        WaitDialog.show(getString(R.string.loading_tips));
        mBinding.getRoot().postDelayed(() -> {
            WaitDialog.dismiss();
        },10000);
        setFullscreen(true, true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        mBinding.flashDetailsBack.setOnClickListener(v -> finish());
        mFansFollowId = getIntent().getIntExtra("mFansFollowId", -1);
        Log.v("mFansFollowId", "mFansFollowId:" + mFansFollowId );
        // Details are requested only for a real id. The comment list below is requested even for
        // -1.
        if (mFansFollowId != -1) {
            mViewModel.RoDetails(mFansFollowId);
        }
        mViewModel.CommentAll(mFansFollowId);
        mBinding.meSaySomething.setOnClickListener(v -> showAddCommentDialog());
        mBinding.reviewImg.setOnClickListener(view -> showAddCommentDialog());
        mBinding.roDetailsAdd.setOnClickListener(v -> {
            // When the user is already following, unfollowing goes through a bottom confirmation
            // dialog. Following happens immediately without one.
            if (isfollowing) {
                BaseDialog UnLikeDialog = new BaseDialog(this, R.layout.delete_add_dialog, true);
                UnLikeDialog.showDialog();
                UnLikeDialog.setGravity(Gravity.BOTTOM);
                TextView unfollow = (TextView) UnLikeDialog.getView(R.id.unfollow), fans_cancel = (TextView) UnLikeDialog.getView(R.id.fans_cancel);
                fans_cancel.setOnClickListener(dismissView -> UnLikeDialog.dismissDialog());
                unfollow.setOnClickListener(deleteView -> {
                    // topicDetail must already be set by the details observer; the author's member
                    // id is what is followed or unfollowed.
                    mViewModel.Delete(topicDetail.getMemberId());
                    UnLikeDialog.dismissDialog();
                });
            } else {
                mViewModel.Add(topicDetail.getMemberId());
            }
        });
        mBinding.upvoteNo.setOnClickListener(v -> {
            if (islike) {
                mViewModel.TopicUnLike(mFansFollowId);
            } else {
                mViewModel.TopicLike(mFansFollowId);
            }
        });
        mBinding.transpond.setOnClickListener(v -> {
            ShareDialogParameter parameter = new ShareDialogParameter();
            parameter.setTitle(topicDetail.getTitle());
            parameter.setContexts(topicDetail.getContexts());
            // Ids are turned into strings by concatenating them with an empty string.
            parameter.setForward_id("" + mFansFollowId);
            parameter.setTopicId("" + topicDetail.getId());
            parameter.setThumbData(firstBitmapByteArray);
            parameter.setTopic(true);
            parameter.setThemes(convertThemes(topicDetail.getThemes()));
            // Only the picture URLs are passed on; the share dialog gets them in the same order as
            // the topic's pictures.
            parameter.setFiles(topicDetail.getPictures().stream().map(e -> e.getUrl()).collect(Collectors.toList()));
            AppShareDialog shareDialog = new AppShareDialog(parameter);
            shareDialog.show(getSupportFragmentManager());
        });

        // The active user is read from the local database off the main thread and stored in
        // loginUserInfo when that read completes.
        Executors.newSingleThreadExecutor().execute(() -> {
            loginUserInfo = MyApplication.getDataBase().userInfoDao().getActiveUser();
        });

        mBinding.imgMore.setOnClickListener(view -> {
            showMoreClick();
        });

        // 评论列表
        mBinding.commentRec.setItemAnimator(null);
        mBinding.roDetailsRec.setItemAnimator(null);

        // Fills the two menu label lists; it runs once here, and a second call would append
        // duplicate entries.
        loadMoreList();

        MyApplication.regToWx();
    }

    /**
     * Picks which menu to show by reading the active user on a background thread and then
     * comparing, on the UI thread, that user's id with the topic author's member id. A match opens
     * the own-topic menu with delete; any other user gets report and hide.
     */
    private void showMoreClick() {
        Executors.newSingleThreadExecutor().execute(() -> {
            UserInfo userInfo = MyApplication.getDataBase().userInfoDao().getActiveUser();
            runOnUiThread(() -> {
                if (userInfo.getUserId().equals(topicDetail.getMemberId())) {
                    showSelfTopicMoreDialog();
                } else {
                    showTopicMoreDialog();
                }
            });
        });
    }

    private void loadMoreList() {
        selfMoreList.add(getString(R.string.delete_topic));

        moreList.add(getString(R.string.report));
        moreList.add(getString(R.string.read_their_content));
    }

    private void showSelfTopicMoreDialog() {
        SimpleBottomSheetDialog dialog = new SimpleBottomSheetDialog(selfMoreList);
        dialog.setOnItemClickCallback(index -> {
            // Any index other than 0 only dismisses the sheet.
            if (index== 0) {
                deleteTopic();
            } else {
                dialog.dismiss();
            }
            return null;
        });
        dialog.show(getSupportFragmentManager());
    }

    private void showTopicMoreDialog() {
        SimpleBottomSheetDialog dialog = new SimpleBottomSheetDialog(moreList);
        dialog.setOnItemClickCallback(index -> {
            if (index == 0) {
                reportTopic();
            } else if (index == 1) {
                hideTopic();
            } else {
                dialog.dismiss();
            }
            return null;
        });
        dialog.show(getSupportFragmentManager());
    }

    private void reportTopic() {
        Intent intent = new Intent(this, TopicReportActivity.class);
        intent.putExtra("topicId", topicDetail.getId());
        startActivity(intent);
    }

    /**
     * Asks the view model to hide the author's content, then observes the result. Code 0 closes
     * this screen; otherwise the response data is shown as a toast.
     */
    private void hideTopic() {
        HashMap<String, Object> HideMember = new HashMap<>();
        HideMember.put("MemberId",topicDetail.getMemberId());
        mViewModel.HideMember(HideMember);
        // The observer is attached on each call, after the request has been sent.
        mViewModel.getHideMemberBeanMutableLiveData().observe(this, hideMemberBean -> {
            if (hideMemberBean.getCode() == 0) {
                finish();
            } else {
                Toast.makeText(this, hideMemberBean.getData(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes the topic by id. On code 0 it shows a success toast and finishes; otherwise it shows
     * the server message as a tip.
     */
    private void deleteTopic() {
        mViewModel.deleteTopic(topicDetail.getId());
        mViewModel.getDeleteTopicLiveData().observe(this, new Observer<BaseResult>() {
            @Override
            public void onChanged(BaseResult baseResult) {
                if (baseResult.code == 0) {
                    Toast.makeText(getContext(), getString(R.string.delete_topic_succeed), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    ExtendKt.showTips(this, baseResult.message);
                }
            }
        });
    }

    /**
     * Copies only name and stock_code from each detail theme into the theme type the share dialog
     * uses; the order is kept and an empty input gives an empty list.
     */
    private List<TopicsBean.DataBean.ListBean.Theme> convertThemes(List<RoDetailsBean.Theme> themes) {

        List<TopicsBean.DataBean.ListBean.Theme> themesList = new ArrayList<>();

        for (RoDetailsBean.Theme theme : themes) {
            TopicsBean.DataBean.ListBean.Theme item = new TopicsBean.DataBean.ListBean.Theme();
            item.name = theme.name;
            item.stock_code = theme.stock_code;
            themesList.add(item);
        }

        return themesList;
    }

    /**
     * Local comment counter shown in both count labels. It is seeded from the details response and
     * bumped as soon as a comment is sent, before the server answers.
     */
    private int commentCount = 0;
    private void showAddCommentDialog() {
        CommentDialog dialog = new CommentDialog();
        dialog.setSendCallback(s -> {
            // "0" as comment_id marks a top-level comment on the topic; replies come through
            // onCommentReply with the parent's id.
            addComment("0",s);
            return null;
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Updates both count labels optimistically, then posts comment_id, topic_id and contexts. A
     * result with code 0 triggers a full comment-list reload in the comment-add observer.
     */
    private void addComment(String comment_id, String commentStr) {
        commentCount++;
        mBinding.tvCommentCount.setText(commentCount + "");
        mBinding.tvReplyCount.setText(commentCount + "");
        HashMap<String, Object> CommentAdd = new HashMap<>();
        CommentAdd.put("comment_id", comment_id);
        CommentAdd.put("topic_id", mFansFollowId);
        CommentAdd.put("contexts", commentStr);
        mViewModel.CommentAdd(CommentAdd);
    }

    /**
     * Rebuilds the content text so every URLSpan it contains is replaced, over the same start and
     * end range, by CustomClickableSpan. Links then open in the in-app WebViewActivity instead of
     * through the default URL handling. Text without URLSpans is set back unchanged.
     */
    private void setContentText() {
        SpannableString spannableString = new SpannableString(mBinding.roDetailsContent.getText());

        URLSpan[] urlSpans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);

        for (URLSpan urlSpan : urlSpans) {
            int start = spannableString.getSpanStart(urlSpan);
            int end = spannableString.getSpanEnd(urlSpan);
            // The old span is removed before the new one is set on the same range, so a tap is not
            // also dispatched to the original URLSpan.
            spannableString.removeSpan(urlSpan);

            spannableString.setSpan(new CustomClickableSpan(urlSpan.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mBinding.roDetailsContent.setText(spannableString);
    }

    /**
     * Clickable link span that opens its URL in WebViewActivity, with taps debounced per span
     * instance.
     */
    public static class CustomClickableSpan extends ClickableSpan {
        private String url;
        private long lastClickTime = 0;

        public CustomClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Taps within one second of the last launch are ignored. For example, a launch at 5000
            // ms sets lastClickTime to about 5000, and a tap at 5600 ms gives 600 < 1000 and is
            // dropped.
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            Intent intent = new Intent(widget.getContext(), WebViewActivity.class);
            intent.putExtra("WebDetailsUrl", url);
            widget.getContext().startActivity(intent);
            // The timestamp is recorded only after a launch, so ignored taps do not extend the
            // one-second window.
            lastClickTime = System.currentTimeMillis();
            Log.d("CustomClickableSpan", url + " 点击...");
        }
    }

    @Override
    public void initViewObservable() {

        mViewModel.getRoDetailsBeanMutableLiveData()
                .observe(this, new Observer<RoDetailsBean>() {
                    @Override
                    public void onChanged(RoDetailsBean roDetailsBean) {
                        // The details result ends the loading wait even if the data turns out to
                        // be null.
                        WaitDialog.dismiss();

                        if (roDetailsBean.getData() != null) {
                            topicDetail = roDetailsBean.getData();
                            isfollowing = roDetailsBean.getData().isIsfollowing();

                            // commentCount takes the server's number here, replacing any local
                            // increments made before the response arrived.
                            commentCount = roDetailsBean.getData().getCommentNum();
                            mBinding.tvCommentCount.setText(roDetailsBean.getData().getCommentNum() + "");
                            mBinding.tvReplyCount.setText(roDetailsBean.getData().getCommentNum() + "");
                            mBinding.likeCount.setText(roDetailsBean.getData().getLikeNum() + "");
                            // 关注后用户不显示关注按钮
                            updateFollowButton(isfollowing);
                            // Authors viewing their own topic never see the follow button; the id
                            // saved in SPUtils under "userId" is compared with the topic's member
                            // id.
                            if (isfollowing || SPUtils.getInstance().getString("userId").equals(roDetailsBean.getData().getMemberId())) {
                                mBinding.roDetailsAdd.setVisibility(View.GONE);
                            }

                            // 转发视图
                            initShareTopic(roDetailsBean.getData().getForward());

                            Glide.with(getContext()).load(API.buildStaticResourceUrl(roDetailsBean.getData().getMemberPhoto())).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(mBinding.roFollowMemberPhoto);
                            mBinding.roFollowName.setText(roDetailsBean.getData().getMemberName());
                            String originalTime = roDetailsBean.getData().getCreatedate();
                            mBinding.roFollowTime.setText(originalTime);
                            islike = roDetailsBean.getData().isIslike();
                            updateLikeButton(islike);
                            mBinding.roDetailsTitle.setText(roDetailsBean.getData().getTitle());

                            mBinding.tvStockInfo.setText(getThemeStr(roDetailsBean.getData().getThemes()));
                            // LinkMovementMethod is required for the ClickableSpans built by
                            // getThemeStr to receive taps.
                            mBinding.tvStockInfo.setMovementMethod(LinkMovementMethod.getInstance());

                            mBinding.roDetailsContent.setText(roDetailsBean.getData().getContexts());
                            mBinding.roDetailsContent.setMovementMethod(LinkMovementMethod.getInstance());
                            // Runs after setText so it rewrites the spans of the text that was
                            // just displayed.
                            setContentText();

                            // Downsampled thumbnail of the first picture, used for sharing
                            Executors.newSingleThreadExecutor().execute(() -> {
                                try {
                                    // When the topic has no pictures, get(0) throws, the catch
                                    // block swallows it, and firstBitmapByteArray stays null.
                                    String urlStr = API.buildStaticResourceUrl(roDetailsBean.getData().getPictures().get(0).getUrl());
                                    URL asseturl = new URL(urlStr);
                                    InputStream input = asseturl.openStream();
                                    BitmapFactory.Options ops = new BitmapFactory.Options();
                                    // inSampleSize 32 makes the decoder keep one pixel in 32 along
                                    // each side. A 3200×1600 image, for example, decodes to about
                                    // 100×50, which keeps the share thumbnail small.
                                    ops.inSampleSize = 32;
                                    Bitmap bitmap = BitmapFactory.decodeStream(input, new Rect(), ops);

                                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                    if(bitmap != null) {
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                                        firstBitmapByteArray = byteArrayOutputStream.toByteArray();
                                        // The bitmap is recycled once its PNG bytes are copied,
                                        // because only the byte array is kept.
                                        bitmap.recycle();
                                    }
                                } catch (Exception ex) {

                                }
                            });

                            //  详情列表 图片
                            mBinding.roDetailsRec.setLayoutManager(new GridLayoutManager(getContext(), 1));
                            // The adapter is rebuilt with the response's picture list each time
                            // details arrive.
                            RoDetailsImageAdapter adapter = new RoDetailsImageAdapter(RoDetailsActivity.this, R.layout.ro_community_img_list, roDetailsBean.getData().getPictures());
                            mBinding.roDetailsRec.setAdapter(adapter);
                        }
                    }
                });

        //  评论列表
        mViewModel.getCommentAllBeanMutableLiveData()
                .observe(this, new Observer<CommentAllBean>() {
                    @Override
                    public void onChanged(CommentAllBean commentAllBean) {
                        if (commentAllBean.getData() != null) {
                            // The list is replaced in place; the adapter holds this same list, so
                            // it sees the new contents without being rebuilt.
                            mCommentLits.clear();
                            mCommentLits.addAll(commentAllBean.getData());
                            // The adapter is created on the first result only. Later results just
                            // re-register this activity as the reply listener and notify that
                            // positions 0 up to the new size changed.
                            if (mBinding.commentRec.getAdapter() == null) {
                                commentListAdapter = new CommentListAdapter(getContext(), R.layout.comment_list, mCommentLits, mViewModel);
                                commentListAdapter.setCommentReplyAddListener(RoDetailsActivity.this);
                                mBinding.commentRec.setAdapter(commentListAdapter);
                            } else {
                                commentListAdapter.setCommentReplyAddListener(RoDetailsActivity.this);
                                mBinding.commentRec.getAdapter()
                                        .notifyItemRangeChanged(0, mCommentLits.size());
                            }
                        }
                    }
                });

        //  评论回复 添加
        mViewModel.getCommentAddBeanMutableLiveData()
                .observe(this, new Observer<CommentAddBean>() {
                    @Override
                    public void onChanged(CommentAddBean commentAddBean) {
                        if (commentAddBean.getCode() == 0) {
                            // A successful comment or reply reloads the whole list rather than
                            // inserting the new item locally.
                            mViewModel.CommentAll(mFansFollowId);
                        }
                    }
                });
        //  点赞
        mViewModel.getTopicLikeBeanMutableLiveData()
                .observe(this, new Observer<TopicLikeBean>() {
                    @Override
                    public void onChanged(TopicLikeBean topicLikeBean) {
                        if (topicLikeBean.getCode() == 0) {
                            islike = true;
                            updateLikeButton(islike);
                            // The new count is derived from the label text, which was set from
                            // getLikeNum, so it must hold a plain integer. For example, "12"
                            // becomes "13" here, and unliking turns "13" back into "12".
                            int count = Integer.parseInt(mBinding.likeCount.getText().toString());
                            mBinding.likeCount.setText("" + (count + 1));
                        }
                    }
                });
        //  点赞 取消
        mViewModel.getTopicUnLikeBeanMutableLiveData().observe(this, new Observer<TopicLikeBean>() {
            @Override
            public void onChanged(TopicLikeBean topicLikeBean) {
                if (topicLikeBean.getCode() == 0) {
                    islike = false;
                    updateLikeButton(islike);
                    int count = Integer.parseInt(mBinding.likeCount.getText().toString());
                    mBinding.likeCount.setText("" + (count - 1));
                }
            }
        });

        //  关注
        mViewModel.getAddBeanMutableLiveData()
                .observe(this, new Observer<AddDeleteBean>() {
                    @Override
                    public void onChanged(AddDeleteBean addDeleteBean) {
                        // Only code 0 changes the follow state; failures leave the button as it
                        // was.
                        if (addDeleteBean.getCode() == 0) {
                            isfollowing = true;
                            updateFollowButton(isfollowing);
                        }
                    }
                });
        //  取消关注
        mViewModel.getDeleteBeanMutableLiveData()
                .observe(this, new Observer<AddDeleteBean>() {
                    @Override
                    public void onChanged(AddDeleteBean addDeleteBean) {
                        if (addDeleteBean.getCode() == 0) {
                            isfollowing = false;
                            updateFollowButton(false);
                        }
                    }
                });
    }

    /**
     * Shows the forwarded-topic card when the topic is a forward; a null forward leaves the card
     * in its layout state. The first forwarded picture, if there is one, becomes the card image.
     * Tapping the card opens another RoDetailsActivity for the forwarded id, with "isShareView"
     * set.
     */
    private void initShareTopic(RoDetailsBean.DataBean.Forward forward) {
        if (forward == null) return;
        mBinding.clShare.setVisibility(View.VISIBLE);
        if (forward.pictures != null && !forward.pictures.isEmpty()) {
            Glide.with(this).load(API.buildStaticResourceUrl(forward.pictures.get(0).url)).into(mBinding.shareTopicImg);
        }

        mBinding.clShare.setOnClickListener(v -> {
            Intent intent = new Intent(this, RoDetailsActivity.class);
            intent.putExtra("mFansFollowId", forward.id);
            intent.putExtra("isShareView", true);
            startActivity(intent);
        });

        mBinding.tvShareTitle.setText(forward.title);
    }

    /**
     * Wraps each theme name in dollar signs with no separator; for example, names "A" and "B" give
     * "$A$$B$".
     */
    private String toThemeStr(List<RoDetailsBean.Theme> themes) {
        StringBuilder sb = new StringBuilder();

        for (RoDetailsBean.Theme theme : themes) {
            sb.append("$").append(theme.name).append("$");
        }

        return sb.toString();
    }

    /**
     * Builds one clickable, non-underlined, see_more-coloured "$…$ " label per theme, in list
     * order. A stock_code that contains a space is shown as the code itself and treated as an
     * option contract; any other code shows the theme name and opens a plain stock detail.
     */
    private CharSequence getThemeStr(List<RoDetailsBean.Theme> themes) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        for (RoDetailsBean.Theme item : themes) {
            SpannableString spannableString = new SpannableString(
                    item.stock_code.contains(" ") ?
                            "$" + item.stock_code + "$ ":"$" + item.name + "$ ");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    String code = item.stock_code;
                    // For option codes, the code is split on single spaces and needs at least four
                    // tokens. Token 0 is the symbol, tokens 1 and 2 are passed to the contract as
                    // given, and token 3 goes through OptRight.get. Fewer tokens would throw on
                    // array access.
                    if(code.contains(" ")){
                        String[] tempArray = code.split(" ");
                        IBContract contract = new IBContract(tempArray[0], "", Region.US,SecType.OPT,tempArray[1],tempArray[2], OptRight.get(tempArray[3]));
                        IQuoteNavigations.Companion.startStockDetail(RoDetailsActivity.this,contract,false,true,"",null,false,null,null,tempArray[1]);
                    }else {
                        // A plain code opens stock detail for a contract built from the code and
                        // the theme name.
                        IQuoteNavigations.Companion.startStockDetail(getContext(), new IBContract(item.stock_code, item.name), false, true, "", null, false, null, null, null);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(
                    new ForegroundColorSpan(getColor(R.color.see_more)),
                    0,
                    spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            sp.append(spannableString);
        }
        return sp;
    }

    /**
     * Sets the follow button's label and colour from the flag: true shows R.string.follow in
     * verification_code, false shows R.string.following in see_more.
     */
    private void updateFollowButton(boolean isfollowing) {
        if (isfollowing) {
            mBinding.roDetailsAdd.setText(R.string.follow);
            mBinding.roDetailsAdd.setTextColor(getResources().getColor(R.color.verification_code));
        } else {
            mBinding.roDetailsAdd.setText(R.string.following);
            mBinding.roDetailsAdd.setTextColor(getResources().getColor(R.color.see_more));
        }
    }

    /**
     * A liked topic shows the upvote drawable with its tint cleared. An unliked one shows
     * upvote_no tinted with verification_code.
     */
    private void updateLikeButton(boolean islike) {
        mBinding.upvoteNo.setImageResource(islike ? R.drawable.upvote : R.drawable.upvote_no);
        mBinding.upvoteNo.setImageTintList(islike ? null : ColorStateList.valueOf(getColor(R.color.verification_code)));
    }

    @Override
    public void onCommentReply(String comment, String commentId) {
        addComment(commentId, comment);
    }

}
