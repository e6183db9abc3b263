/*
 * Binds community post rows: avatar, name, shortened time, title, tappable stock themes, a
 * three-column picture grid, a comment preview, and like, follow, share and more-actions buttons.
 * Each network action calls the CommunityViewModel and then waits on its LiveData with a one-shot
 * observer that skips the value already present when it registered, so it handles only the reply
 * to its own request and then removes itself. Follow and hide results go to the activity-scoped
 * MainActivityViewModel, while deletions edit mDatas directly. The context must be an
 * AppCompatActivity, since it is cast to FragmentActivity, AppCompatActivity and LifecycleOwner.
 */
package com.norvafen.roro.ui.adapter.community;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.data.Region;
import base.stock.data.contract.OptRight;
import base.stock.data.contract.SecType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.shape.view.ShapeTextView;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.base.ShareDialogParameter;
import com.norvafen.roro.database.entity.UserInfo;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.model.MainActivityViewModel;
import com.norvafen.roro.view.activity.community.RoDetailsActivity;
import com.norvafen.roro.view.activity.community.TopicReportActivity;
import com.norvafen.roro.view.dialog.SimpleBottomSheetDialog;
import com.norvafen.roro.view.dialog.UserInfoDialog;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.BaseResult;
import com.torteren.lib_api.entity.bean.community.HideMemberBean;
import com.torteren.lib_api.entity.bean.community.TopicLikeBean;
import com.torteren.lib_api.entity.bean.community.TopicsBean;
import com.torteren.lib_common.util.SPUtils;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.stock.navigation.IQuoteNavigations;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

//帖子

public class RecommendAdapter extends CommonAdapter<TopicsBean.DataBean.ListBean> {
    /**
     * Thumbnail for the share dialog, written on a background thread only while binding position 0
     * and handed to that row's share click only. It stays null until that decode finishes, and also if
     * the decode fails.
     */
    private byte[] firstBitmapByteArray;
    private final Context mContext;
    private final CommunityViewModel mViewModel;
    private MainActivityViewModel mainActivityViewModel;
    /**
     * Read once from shared preferences when the adapter is built and compared with each post's
     * member id, so the follow button is hidden on the logged-in user's own posts.
     */
    private final String loginUserId;
    private IShareClickListener shareClickListener;
    private IFollowFinishedListener followFinishedListener;
    private IHideUserTopicListener hideUserTopicListener;

    public interface IShareClickListener {
        void onShareClick(ShareDialogParameter shareParameter);
    }

    public interface IFollowFinishedListener {
        void onFollowStateChange();
    }
    public interface IHideUserTopicListener {
        void onHideUserTopic(String userId);
    }

    /**
     * Getting MainActivityViewModel through the activity gives the activity-scoped instance,
     * shared with everything else in that activity rather than owned by this adapter.
     */
    public RecommendAdapter(Context context, int layoutId, List<TopicsBean.DataBean.ListBean> list, CommunityViewModel viewModel) {
        super(context, layoutId, list);
        mContext = context;
        mViewModel = viewModel;
        mainActivityViewModel = new ViewModelProvider((FragmentActivity) mContext).get(MainActivityViewModel.class);
        loginUserId = SPUtils.getInstance().getString("currentLoginUserId");
        loadMoreList();

    }

    /**
     * The order of these labels is what the dialog callbacks rely on: in selfMoreList index 0 is
     * delete; in moreList index 0 is report and index 1 hides the author's content.
     */
    private final ArrayList<String> selfMoreList = new ArrayList<>();
    private final ArrayList<String> moreList = new ArrayList<>();

    private void loadMoreList() {
        selfMoreList.add(mContext.getString(R.string.delete_topic));
        moreList.add(mContext.getString(R.string.report));
        moreList.add(mContext.getString(R.string.read_their_content));
    }

    /**
     * Runs on every bind, including reuse of a recycled row, so each view's text, visibility, tint
     * and listeners are set on every call and no earlier row's state is left behind.
     */
    @Override
    protected void convert(ViewHolder holder, TopicsBean.DataBean.ListBean dataBean, int position) {

        ImageView mPhoto;
        mPhoto = holder.getView(R.id.fans_follow_photo);
        Glide.with(holder.getConvertView().getContext()).load(API.buildStaticResourceUrl(dataBean.getMemberPhoto())).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mPhoto);
        holder.setText(R.id.fans_follow_name, dataBean.getMemberName() + " ");
        // getTopicTime drops the year and falls back to the raw string if it cannot be parsed.
        String originalTime = getTopicTime(dataBean.getCreatedate());
        holder.setText(R.id.fans_follow_time, originalTime);
        holder.setText(R.id.fans_follow_title, dataBean.getTitle());
        TextView tvStockInfo;
        tvStockInfo = holder.getView(R.id.tvStockInfo);
        // Themes are rendered as clickable spans; the LinkMovementMethod set next is needed for
        // taps to reach each ClickableSpan's onClick.
        tvStockInfo.setText(getThemeStr(dataBean.getThemes()));
        tvStockInfo.setMovementMethod(LinkMovementMethod.getInstance());

        FrameLayout followRecContainer=holder.getView(R.id.follow_rec_container);
        RecyclerView mFansRec=holder.getView(R.id.follow_rec);

        View followRecClickOverlay = holder.getView(R.id.follow_rec_click_overlay);
        // The picture container, its overlay and the whole row (bound at the end) all open the
        // same details screen for this topic id.
        followRecContainer.setOnClickListener(v -> openRoDetails(holder, dataBean.getId()));
        followRecClickOverlay.setOnClickListener(v -> openRoDetails(holder, dataBean.getId()));
        
        // With no pictures the grid is hidden; otherwise a new three-column adapter for this
        // post's pictures is built on each bind.
        if (dataBean.getPictures()==null || dataBean.getPictures().isEmpty()){
            followRecContainer.setVisibility(View.GONE);
        }else {
            followRecContainer.setVisibility(View.VISIBLE);
            mFansRec.setLayoutManager(new GridLayoutManager(holder.getConvertView().getContext(),3));
            FollowPhotoAdapter followPhotoAdapter=new FollowPhotoAdapter(holder.getConvertView().getContext(), R.layout.follow_list_rec,dataBean.getPictures(),dataBean.getId());
            mFansRec.setAdapter(followPhotoAdapter);
        }
        RecyclerView comment_one_rec = holder.getView(R.id.comment_one_rec);
        // A non-null comment list is shown even when it is empty; only null hides the preview.
        if (dataBean.getComments() != null) {
            comment_one_rec.setLayoutManager(new LinearLayoutManager(holder.getConvertView().getContext(),LinearLayoutManager.VERTICAL, false));
            CommentOneAdapter commentOneAdapter = new CommentOneAdapter(holder.getConvertView().getContext(), R.layout.comment_one, dataBean.getComments(),dataBean.getId());
            comment_one_rec.setAdapter(commentOneAdapter);
            comment_one_rec.setVisibility(View.VISIBLE);
        } else {
            comment_one_rec.setVisibility(View.GONE);
        }
        // Tapping the avatar opens a user dialog for the post's author, shown through the context
        // cast to AppCompatActivity.
        mPhoto.setOnClickListener(v->{
            UserInfoDialog dialog = new UserInfoDialog(dataBean.getMemberId(), dataBean.getMemberName());
            dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager());
        });

        
        LinearLayout like_linear=holder.getView(R.id.like_linear);
        ImageView like = holder.getView(R.id.like_img);
        int beanLikeNum = dataBean.getLikeNum();
        boolean beanIsLike = dataBean.isIslike();
        // This draws the icon and the count first; the zero check below then replaces the count,
        // so a post with 0 likes shows the "like" label instead of "0 ".
        updateLikeUI(holder, like, beanLikeNum, beanIsLike);
        TextView praise_number;
        praise_number = holder.getView(R.id.fans_follow_praise_number);
        TextView comment_number;
        comment_number = holder.getView(R.id.fans_follow_comment_number);
        bindActionDefaultStyle(holder);
            if (dataBean.getLikeNum() == 0) {
                praise_number.setText(mContext.getString(R.string.like));
            } else {
                praise_number.setText(dataBean.getLikeNum() + " ");
            }
            // Same rule for comments: 0 shows the "comment" label, any other number shows the
            // count.
            if (dataBean.getCommentNum() == 0) {
                comment_number.setText(mContext.getString(R.string.comment));
            } else {
                comment_number.setText(dataBean.getCommentNum() + "");
            }
        // The button stays disabled until handleLikeResponse gets the reply, so a second tap
        // cannot send another request meanwhile; like or unlike is chosen from the bean's current
        // flag, which handleLikeResponse then updates.
        like_linear.setOnClickListener(v -> {
            like_linear.setEnabled(false);
            boolean islike = dataBean.isIslike();
            if (islike) {
                mViewModel.TopicUnLike(dataBean.getId());
                handleLikeResponse(mViewModel.getTopicUnLikeBeanMutableLiveData(), like_linear, holder, like, dataBean, false);
            } else {
                mViewModel.TopicLike(dataBean.getId());
                handleLikeResponse(mViewModel.getTopicLikeBeanMutableLiveData(), like_linear, holder, like, dataBean, true);
            }
        });

        LinearLayout report_linear = holder.getView(R.id.report_linear);
        // The active user is read from the app database on a one-off background thread, and the
        // menu choice is posted back to the row's view so the dialog opens on the main thread. Own
        // posts get the delete menu, others the report/hide menu, and the layout position is read
        // at that moment, not at bind time.
        report_linear.setOnClickListener(v -> {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                UserInfo userInfo = MyApplication.getDataBase().userInfoDao().getActiveUser();
                holder.itemView.post(() -> {
                    if (userInfo.getUserId().equals(dataBean.getMemberId())) {
                        showSelfTopicMoreDialog(dataBean.getId(), holder.getLayoutPosition());
                    } else {
                        showTopicMoreDialog(dataBean.getId(), holder.getLayoutPosition());
                    }
                });
            });
            executor.shutdown();
        });
        //关注
        ShapeTextView attention = holder.getView(R.id.attention);
        // The follow button shows only when the post's author is not yet followed and is not the
        // logged-in user.
        if (dataBean.isIsfollowing()) {
            Log.d("RecommendAdapter", "已关注:" + dataBean.getMemberName());
            attention.setVisibility(View.GONE);
        } else {
            Log.d("RecommendAdapter", "未关注:" + dataBean.getMemberName());
            //isfollowing==false
            if (dataBean.getMemberId().equals(loginUserId)) {
                Log.d("RecommendAdapter", "当前登录用户发送的动态不显示关注按钮!");
                attention.setVisibility(View.GONE);
            } else {
                attention.setVisibility(View.VISIBLE);
                attention.setOnClickListener(v -> {
                    mViewModel.Add(dataBean.getMemberId());
                    // The follow request is sent, and 200 ms later the activity-scoped view model
                    // is told about the position captured at bind time; this step does not wait
                    // for the request's result.
                    holder.itemView.postDelayed(() -> {
                        mainActivityViewModel.onFollowStateChange(position);
                    }, 200);
                });
            }
        }
        // Only the first row prepares a share thumbnail, downloaded and decoded on a background
        // thread because it opens a network stream. Any failure ends quietly and leaves
        // firstBitmapByteArray unchanged.
        if (position == 0) {
            try {
                Executors.newSingleThreadExecutor().execute(() -> {
                    try {
                        if (dataBean.getPictures() == null || dataBean.getPictures().isEmpty()) {
                            return;
                        }
                        String firstPictureUrl = API.buildStaticResourceUrl(dataBean.getPictures().get(0).getUrl());
                        if (firstPictureUrl.isEmpty()) {
                            return;
                        }
                        URL url=new URL(firstPictureUrl);
                        // 设置压缩参数
                        BitmapFactory.Options ops = new BitmapFactory.Options();
                        // Since 32 is a power of two, the decoder applies it as given: a 3200 ×
                        // 2400 picture decodes to 100 × 75, about 1/1024 of the pixels.
                        ops.inSampleSize = 32; // 将宽高各压缩为原来的 1/32
                        Bitmap bitmap;
                        try (InputStream inputStream = url.openStream()) {
                            bitmap  = BitmapFactory.decodeStream(inputStream,new Rect(), ops);
                        }
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // 检查 bitmap 是否为空
                        if (bitmap != null) {
                            // 将 Bitmap 压缩为 PNG 格式并写入 ByteArrayOutputStream
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            // The field is set only after a non-null decode, so a failed or empty
                            // decode keeps whatever bytes were there before.
                            firstBitmapByteArray = stream.toByteArray();
                            // 请记得释放原始的 Bitmap
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                    }
                });
            } catch (Exception e) {
            }
        }
        LinearLayout rotate_linear = holder.getView(R.id.rotate_linear);
        rotate_linear.setOnClickListener(v -> {
            if (shareClickListener != null) {
                ShareDialogParameter parameter = new ShareDialogParameter();
                parameter.setTitle(dataBean.getTitle());
                parameter.setContexts(dataBean.getContexts());
                parameter.setTopicId(dataBean.getId() + "");
                parameter.setTopic(true);
                parameter.setForward_id(dataBean.getId() + "");
                // Only position 0 gets a thumbnail, and only if the background decode finished
                // before the tap; otherwise null is sent.
                parameter.setThumbData(position == 0 ? firstBitmapByteArray : null);
                // The share gets copies of the themes that hold only name and stock_code.
                parameter.setThemes(convertThemes(dataBean.getThemes()));
                // File URLs are the raw picture URLs, not passed through buildStaticResourceUrl,
                // and null pictures give an empty list.
                parameter.setFiles(dataBean.getPictures() == null ? new ArrayList<String>() : dataBean.getPictures().stream().map(TopicsBean.DataBean.ListBean.PicturesBean::getUrl).collect(Collectors.toList()));
                shareClickListener.onShareClick(parameter);
            }
        });
        holder.itemView.setOnClickListener(v -> openRoDetails(holder, dataBean.getId()));
    }

    /**
     * Opens RoDetailsActivity with the topic id under the "mFansFollowId" extra.
     */
    private void openRoDetails(ViewHolder holder, int topicId) {
        Intent intent = new Intent(holder.getConvertView().getContext(), RoDetailsActivity.class);
        intent.putExtra("mFansFollowId", topicId);
        holder.itemView.getContext().startActivity(intent);
    }


    /**
     * Builds a new Theme for each entry, copying only name and stock_code, so the share parameter
     * holds no reference to the row's own theme objects.
     */
    private List<TopicsBean.DataBean.ListBean.Theme> convertThemes(List<TopicsBean.DataBean.ListBean.Theme> themes) {
        List<TopicsBean.DataBean.ListBean.Theme> themesList = new ArrayList<>();
        for (TopicsBean.DataBean.ListBean.Theme theme : themes) {
            TopicsBean.DataBean.ListBean.Theme item = new TopicsBean.DataBean.ListBean.Theme();
            item.name = theme.name;
            item.stock_code = theme.stock_code;
            themesList.add(item);
        }
        return themesList;
    }


    /**
     * Index 0, the only entry, deletes the topic; any other index just dismisses the dialog.
     */
    private void showSelfTopicMoreDialog(int id, int position) {
        SimpleBottomSheetDialog dialog = new SimpleBottomSheetDialog(selfMoreList);
        dialog.setOnItemClickCallback(index -> {
            if (index == 0) {
                deleteTopic(id, position);
            } else {
                dialog.dismiss();
            }
            return null;
        });
        dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager());
    }

    /**
     * Index 0 opens the report screen and index 1 hides the author's content; any other index just
     * dismisses the dialog.
     */
    private void showTopicMoreDialog(int id, int position) {
        SimpleBottomSheetDialog dialog = new SimpleBottomSheetDialog(moreList);
        dialog.setOnItemClickCallback(index -> {
            if (index == 0) {
                reportTopic(id);
            } else if (index == 1) {
                // The row is looked up in mDatas at selection time by its topic id.
                for (TopicsBean.DataBean.ListBean item : mDatas) {
                    if (item.getId() == id) {
                        hideTopic(item.getMemberId());
                        break;
                    }
                }
            } else {
                dialog.dismiss();
            }
            return null;
        });
        dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager());
    }


    private void reportTopic(int id) {
        Intent intent = new Intent(mContext, TopicReportActivity.class);
        intent.putExtra("topicId", id);
        mContext.startActivity(intent);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and reformats it as "MM-dd HH:mm:ss", so only the year is
     * dropped. If parsing returns null or throws, the input string is shown unchanged.
     */
    private String getTopicTime(String dateStr) {
        try {
            Date date = com.norvafen.roro.utils.DateUtils.getDate(dateStr, "yyyy-MM-dd HH:mm:ss");
            if (date != null) {
                return com.norvafen.roro.utils.DateUtils.getDateStr(date, "MM-dd HH:mm:ss");
            } else {
                return dateStr;
            }
        } catch (Exception e) {
            return dateStr;
        }
    }

    /**
     * Sends a hide request with the author id under the key "MemberId" and waits for the next
     * value on the hide LiveData.
     */
    private void hideTopic(String memberId) {
        HashMap<String, Object> HideMember = new HashMap<>();
        HideMember.put("MemberId", memberId);
        final HideMemberBean previous = mViewModel.getHideMemberBeanMutableLiveData().getValue();
        mViewModel.HideMember(HideMember);
        mViewModel.getHideMemberBeanMutableLiveData().observe((LifecycleOwner) mContext, new Observer<HideMemberBean>() {
            @Override
            public void onChanged(HideMemberBean hideMemberBean) {
                // A new observer is given the current value right away; skipping that exact object
                // makes this wait for the reply to this request.
                if (hideMemberBean == previous) {
                    return;
                }
                mViewModel.getHideMemberBeanMutableLiveData().removeObserver(this);
                // On success no row is removed here; the member id goes to MainActivityViewModel,
                // which handles the rows. On failure the response's data text is shown in a toast.
                if (hideMemberBean.getCode() == 0) {
                    if (mDatas.isEmpty()) {
                        return;
                    }
                    mainActivityViewModel.onHideUserTopic(memberId);
                } else {
                    Toast.makeText(mContext, hideMemberBean.getData(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void deleteTopic(int id, int position) {
        // The reply is recognised as the first value that is a different object from this
        // snapshot, as in hideTopic.
        final BaseResult previous = mViewModel.getDeleteTopicLiveData().getValue();
        mViewModel.deleteTopic(id);
        mViewModel.getDeleteTopicLiveData().observe((LifecycleOwner) mContext, new Observer<BaseResult>() {
            @Override
            public void onChanged(BaseResult baseResult) {
                if (baseResult == previous) {
                    return;
                }
                mViewModel.getDeleteTopicLiveData().removeObserver(this);
                // On success the topic with this id is removed from mDatas and its removal is
                // announced.
                if (baseResult.code == 0) {
                    Toast.makeText(mContext, mContext.getString(R.string.delete_topic_succeed), Toast.LENGTH_SHORT).show();
                    // The row is looked up by id when the reply arrives, so the row removed is the
                    // one with this topic even if the list changed while waiting.
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).getId() == id) {
                            mDatas.remove(i);
                            notifyItemRemoved(i);
                            break;
                        }
                    }
                } else {
                    ExtendKt.showTips(this, baseResult.message);
                }
            }
        });
    }

    /**
     * Each theme becomes its own "$text$ " segment, trailing space included, and the segments are
     * joined in list order; for example a theme named Foo with code FOO shows as "$Foo$ ".
     */
    private CharSequence getThemeStr(List<TopicsBean.DataBean.ListBean.Theme> themes) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        for (TopicsBean.DataBean.ListBean.Theme item : themes) {
            final SpannableString spannableString;
            // A stock_code containing a space is shown as-is and opened as an option; otherwise
            // the theme name is shown.
            if (item.stock_code.contains(" ")) {
                spannableString = new SpannableString("$" + item.stock_code + "$ ");
            } else {
                spannableString = new SpannableString("$" + item.name + "$ ");
            }
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (item.stock_code.contains(" ")) {
                        String[] tempArray = item.stock_code.split(" ");
                        // The code is split on single spaces and needs at least four parts: part 0
                        // and parts 1–3 fill the option contract, and part 1 is also passed as the
                        // last argument of startStockDetail.
                        IBContract contract = new IBContract(tempArray[0], "", Region.US, SecType.OPT, tempArray[1], tempArray[2], OptRight.get(tempArray[3]));
                        IQuoteNavigations.Companion.startStockDetail(mContext, contract, false, true, "", null, false, null, null, tempArray[1]);
                    } else {
                        IQuoteNavigations.Companion.startStockDetail(mContext,
                                new IBContract(item.stock_code, item.name),
                                false, true, "", null, false, null, null, null);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);   //去掉下划线
                }
            }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Both spans cover the whole segment, including the trailing space, so the space is
            // colored and tappable too.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.see_more)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.append(spannableString);
        }
        return sp;
    }

    public void setShareClickListener(IShareClickListener clickListener) {
        this.shareClickListener = clickListener;
    }
    public void setFollowFinishedListener(IFollowFinishedListener listener){
        this.followFinishedListener=listener;
    }
    public void setHideUserTopicListener(IHideUserTopicListener listener){
        this.hideUserTopicListener=listener;
    }

    /**
     * Shared by like and unlike. On success the flag is set and the count moves by one; on failure
     * the flag is put back to its value before the tap and the count is left as it was. Either way
     * the button is enabled again, the row is redrawn and the observer removes itself after this
     * one reply.
     */
    private void handleLikeResponse(LiveData<TopicLikeBean> liveData, LinearLayout like_linear, ViewHolder holder, ImageView like, TopicsBean.DataBean.ListBean dataBean, boolean isLike) {
        final TopicLikeBean previous = liveData.getValue();
        liveData.observe((LifecycleOwner) mContext, new Observer<TopicLikeBean>() {
            @Override
            public void onChanged(TopicLikeBean topicLikeBean) {
                if (topicLikeBean == previous) {
                    return;
                }
                like_linear.setEnabled(true);
                if (topicLikeBean.getCode() == 0) {
                    if (isLike) {
                        dataBean.setIslike(true);
                        dataBean.setLikeNum(dataBean.getLikeNum() + 1);
                    } else {
                        dataBean.setIslike(false);
                        dataBean.setLikeNum(dataBean.getLikeNum() - 1);
                    }
                } else {
                    if (isLike) {
                        dataBean.setIslike(false);
                    } else {
                        dataBean.setIslike(true);
                    }
                }
                updateLikeUI(holder, like, dataBean.getLikeNum(), dataBean.isIslike());
                liveData.removeObserver(this);
            }
        });
    }

    /**
     * Always shows the count as "N ", zero included. A liked icon has its tint cleared so the
     * upvote drawable keeps its own colors; an unliked icon is tinted with the default action
     * color.
     */
    private void updateLikeUI(ViewHolder holder, ImageView like, int likeNum, boolean isLike) {
        holder.setText(R.id.fans_follow_praise_number, likeNum + " ");
        like.setImageResource(isLike ? R.drawable.upvote : R.drawable.upvote_no);
        ImageViewCompat.setImageTintList(like, isLike ? null : ColorStateList.valueOf(getActionDefaultColor()));
    }

    /**
     * Applied on each bind: the count and share texts and the comment, share and more icons all
     * get the default action color. The like icon's tint is set by updateLikeUI instead.
     */
    private void bindActionDefaultStyle(ViewHolder holder) {
        int color = getActionDefaultColor();
        holder.setTextColor(R.id.fans_follow_praise_number, color);
        holder.setTextColor(R.id.fans_follow_comment_number, color);
        holder.setTextColor(R.id.fans_follow_share_text, color);
        ImageViewCompat.setImageTintList(holder.getView(R.id.comment_img), ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintList(holder.getView(R.id.share_img), ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintList(holder.getView(R.id.more_img), ColorStateList.valueOf(color));
    }

    private int getActionDefaultColor() {
        return ContextCompat.getColor(mContext, R.color.community_action_default);
    }

}
