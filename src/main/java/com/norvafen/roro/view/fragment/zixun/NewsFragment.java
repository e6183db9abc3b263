/*
 * Shows a paged news list under an auto-looping banner built from the first few items, all inside
 * a NestedScrollView with pull-to-refresh. Requests go out through the view model's NewsIndex, and
 * replies come back through a LiveData observer. A reply may be held back so the load-more footer
 * stays up for a minimum time, and applyNewsResponse then replaces or appends the shared list and
 * updates the adapter, banner and footer. The paging fields are shared by the scroll listener, the
 * refresh listener and reply handling, so their order of updates matters. Banner touches also
 * switch off the parent NewsListFragment's edge swipe, and a fling past the first or last banner
 * page asks that parent to change pages.
 */
package com.norvafen.roro.view.fragment.zixun;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norvafen.roro.R;
import com.norvafen.roro.databinding.FragmentNewsBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.model.MainActivityViewModel;
import com.norvafen.roro.ui.adapter.home.NewsAdapter;
import com.norvafen.roro.view.activity.NewsDetailsActivity;
import com.norvafen.roro.view.fragment.NewsListFragment;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_api.entity.bean.home.NewsIndexDTO;
import com.torteren.lib_common.base.BaseMvvmFragment;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseMvvmFragment<FragmentNewsBinding, CommunityViewModel> {

    /**
     * Backing list handed to NewsAdapter as the same instance, so it is only cleared and appended
     * in place, followed by a notify call.
     */
    private ArrayList<NewsIndexDTO.DataBean.ListBean> mNeswList=new ArrayList<>();
    /**
     * mPage is the page most recently requested; applyNewsResponse reads it to choose between
     * replacing (1) and appending (greater than 1).
     */
    private int mPage=1,mSize=10;
    private MainActivityViewModel mainActivityViewModel;
    /**
     * Banner items: a subList view of the first non-empty reply, at most 3 long. Null or empty
     * means the banner is not built yet, so the next non-empty reply builds it.
     */
    private List<NewsIndexDTO.DataBean.ListBean> dataList;
    private NewsAdapter newsAdapter;
    private boolean bannerEdgeBridgeInstalled = false;
    private boolean bannerPageChangeListenerInstalled = false;
    /**
     * Index of the selected banner page, kept valid by updateBannerTitle and read by the fling
     * handler to detect the first and last pages.
     */
    private int currentBannerPosition = 0;
    /**
     * Total count from the last reply; 0 means unknown, and resolveNoMoreData then never reports
     * the end.
     */
    private int totalNewsCount = 0;
    private boolean isLoadingMore = false;
    private boolean hasNoMoreData = false;
    /**
     * Minimum time in ms the loading footer stays visible before a load-more reply is applied.
     */
    private static final long LOAD_MORE_MIN_VISIBLE_MS = 80;
    /**
     * Fling limits for the banner edge swipe: distance in pixels along x and velocity in pixels
     * per second.
     */
    private static final int BANNER_EDGE_SWIPE_DISTANCE_THRESHOLD = 120;
    private static final int BANNER_EDGE_SWIPE_VELOCITY_THRESHOLD = 200;
    private GestureDetector bannerEdgeGestureDetector;
    /**
     * Delayed apply of a reply, posted on newsListRec; non-null only while a reply is waiting out
     * the minimum footer time.
     */
    private Runnable pendingNewsResponseRunnable;
    /**
     * Set when a refresh is pulled while a load-more request is unanswered; the next reply is then
     * dropped and page 1 requested instead.
     */
    private boolean refreshAfterInFlightResponse = false;
    /**
     * elapsedRealtime when the current load-more began; 0 when none is running, which disables the
     * reply delay.
     */
    private long loadMoreStartedAt = 0L;
    private Animation loadMoreRotateAnimation;

    @Override
    public Class<CommunityViewModel> onBindViewModel() {
        return CommunityViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(mActivity.getApplication());

    }

    @Override
    public int onBindVariableId() {
        return 82;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView(View view) {
        // The title mask, title and indicator stay hidden until the first banner image has loaded
        // or failed.
        updateBannerOverlayVisibility(false);
        ensureLoadMoreRotateAnimation();
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void initData() {
        // Turns off the list's nested scrolling so the outer scroll view's listener below drives
        // load-more.
        mBinding.newsListRec.setNestedScrollingEnabled(false);
        // Called before the first request so footer, banner and flags start from a known state.
        resetNewsPagingState();

        onSmartRefresh(mPage, mSize);
        setRefresh();

        mBinding.scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    updateNoMoreStateForScrollPosition(scrollY, oldScrollY);

                    LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.newsListRec.getLayoutManager();
                    if (shouldTriggerLoadMore(layoutManager, scrollY, oldScrollY)) {
                        triggerLoadMore();
                    }
                }
        );
        mBinding.newsSmartRefresh.setOnRefreshListener(() -> {
            // The in-flight flag is read before resetNewsPagingState, because the reset clears
            // isLoadingMore. A reply already waiting in pendingNewsResponseRunnable is cancelled
            // by the reset, so in that case page 1 is requested at once.
            mPage = 1;
            boolean loadMoreInFlight = isLoadingMore && pendingNewsResponseRunnable == null
                    && !refreshAfterInFlightResponse;
            resetNewsPagingState();
            if (loadMoreInFlight) {
                // The page-1 request waits for the reply to the page still in flight, which is
                // dropped; loading stays marked so no further page is requested meanwhile. A
                // second pull requests at once, since a failed page never replies.
                refreshAfterInFlightResponse = true;
                isLoadingMore = true;
            } else {
                onSmartRefresh(mPage, mSize);
            }
            // The spinner is hidden after a fixed 500 ms, whether or not the reply has arrived.
            mBinding.getRoot().postDelayed(() -> {
                mBinding.newsSmartRefresh.setRefreshing(false);
            }, 500);
        });
    }



    /**
     * Percentage of the item's measured height that is visible on screen, from 0 to 100. For
     * example, 160 visible pixels of a 200-pixel item gives 80.
     */
    private double getVisibleHeightPercentage(View itemView) {
        // 获取item可视区域
        Rect itemRect = new Rect();
        // 如果item可见
        if (itemView.getLocalVisibleRect(itemRect)) {
            double visibleHeight = itemRect.height();
            int measuredHeight =itemView.getMeasuredHeight();
            double viewVisibleHeightPercentage = (visibleHeight / measuredHeight) * 100;
            return viewVisibleHeightPercentage;
        } else {
            // item不可见
            return 0;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the host activity through requireActivity, so the instance is shared with the
        // activity and its other fragments.
        mainActivityViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);
        mainActivityViewModel.getOnRefreshingLiveData().observe(
                getViewLifecycleOwner(),
                aBoolean -> {
                }
        );

    }

    @Override
    public void initViewObservable() {
        // Observed with the fragment as lifecycle owner; each reply passes through here once.
        mViewModel.getBeanMutableLiveData().observe(this, new Observer<NewsIndexDTO>() {
            @Override
            public void onChanged(NewsIndexDTO newsIndexDTO) {
                // mPage was already reset to 1 by the refresh listener, so the stale reply is
                // ignored and the page-1 request goes out now.
                if (refreshAfterInFlightResponse) {
                    refreshAfterInFlightResponse = false;
                    onSmartRefresh(mPage, mSize);
                    return;
                }
                scheduleApplyNewsResponse(newsIndexDTO);
            }
        });
    }

    /**
     * Delays the apply until the footer has been visible for LOAD_MORE_MIN_VISIBLE_MS. For
     * example, a load-more started 30 ms ago gives a 50 ms delay.
     */
    private void scheduleApplyNewsResponse(NewsIndexDTO newsIndexDTO) {
        long delay = getLoadMoreResponseDelay();
        if (delay <= 0) {
            applyNewsResponse(newsIndexDTO);
            return;
        }

        // Only the latest reply is kept; an earlier one still waiting is cancelled.
        if (pendingNewsResponseRunnable != null) {
            mBinding.newsListRec.removeCallbacks(pendingNewsResponseRunnable);
        }
        pendingNewsResponseRunnable = () -> {
            // Cleared before applying, so the refresh listener no longer sees a waiting reply.
            pendingNewsResponseRunnable = null;
            applyNewsResponse(newsIndexDTO);
        };
        mBinding.newsListRec.postDelayed(pendingNewsResponseRunnable, delay);
    }

    private void applyNewsResponse(NewsIndexDTO newsIndexDTO) {
        NewsIndexDTO.DataBean newsData = newsIndexDTO.getData();
        List<NewsIndexDTO.DataBean.ListBean> list =
                newsData == null ? null : newsData.getList();
        // oldListSize is the insert position for an appended page; page 1 clears the list, so it
        // becomes 0.
        int oldListSize = mNeswList.size();
        if (mPage == 1) {
            mNeswList.clear();
            oldListSize = 0;
        }
        // With no data, the earlier total is kept (0 after a refresh reset).
        if (newsData != null) {
            totalNewsCount = newsData.getTotal();
        }
        int appendCount = list == null ? 0 : list.size();
        // Only a later page that actually added items counts as an append. In that case the
        // no-more check is left to the scroll listener rather than scheduled after layout.
        boolean isAppendingPage = mPage > 1 && appendCount > 0;
        if (list != null && !list.isEmpty()) {
            mNeswList.addAll(list);
            // Runs for every non-empty page, but builds the banner only once; later pages just
            // show the overlay again.
            updateBannerData(newsIndexDTO);
        } else if (mPage == 1) {
            updateBannerOverlayVisibility(false);
        }

        // The adapter is created on the first reply, wrapping mNeswList directly, so later replies
        // only need notify calls.
        if (newsAdapter == null) {
            mBinding.newsListRec.setLayoutManager(
                    new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
            );
            newsAdapter = new NewsAdapter(
                    getContext(),
                    R.layout.news_list,
                    mNeswList
            );
            mBinding.newsListRec.setAdapter(newsAdapter);
        } else {
            if (mPage == 1) {
                newsAdapter.notifyDataSetChanged();
            } else if (appendCount > 0) {
                // For example, 10 existing items plus a 10-item page gives
                // notifyItemRangeInserted(10, 10). A later page with no items triggers no notify
                // at all.
                newsAdapter.notifyItemRangeInserted(oldListSize, appendCount);
            }
        }

        // The footer is reset to hidden, and isLoadingMore is cleared so the next downward scroll
        // can request again.
        hasNoMoreData = resolveNoMoreData();
        isLoadingMore = false;
        loadMoreStartedAt = 0L;
        updateNewsFooterState(0);
        if (!isAppendingPage) {
            scheduleNoMoreStateCheckAfterLayout();
        }
        Log.d("NewsFragment", "Data updated: " + mNeswList.size());
    }

    private long getLoadMoreResponseDelay() {
        // Replies that are not load-more replies, such as refresh or the first load, are applied
        // at once.
        if (!isLoadingMore || loadMoreStartedAt <= 0) {
            return 0;
        }
        long elapsed = SystemClock.elapsedRealtime() - loadMoreStartedAt;
        // For example, 30 ms elapsed gives 80 - 30 = 50. At 120 ms elapsed, max(0, -40) gives 0.
        return Math.max(0, LOAD_MORE_MIN_VISIBLE_MS - elapsed);
    }

    private void updateBannerData(NewsIndexDTO newsIndexDTO) {
        // getData is non-null here because the caller runs this only after a non-empty list.
        List<NewsIndexDTO.DataBean.ListBean> bannerSourceList =
                newsIndexDTO.getData().getList();
        // A banner that is already built is kept as is, and only its overlay is shown.
        if (dataList != null && !dataList.isEmpty()) {
            updateBannerOverlayVisibility(true);
            return;
        }

        // The overlay is hidden again until the first image settles in the Glide listener below.
        updateBannerOverlayVisibility(false);
        if (bannerSourceList != null && !bannerSourceList.isEmpty()) {
            // A view onto the reply's list, covering its first up to three items; a 10-item page
            // gives indices 0 to 2.
            dataList = bannerSourceList.subList(
                    0,
                    Math.min(bannerSourceList.size(), 3)
            );
        } else {
            dataList = new ArrayList<>();
        }

        mBinding.newsBanner.setAdapter(
                new BannerImageAdapter<NewsIndexDTO.DataBean.ListBean>(dataList) {
                    @Override
                    public void onBindView(BannerImageHolder holder,
                                           NewsIndexDTO.DataBean.ListBean data,
                                           int position,
                                           int size) {
                        Glide.with(holder.itemView.getContext())
                                .load(data.getThumb())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.news_img)
                                .listener(new RequestListener<android.graphics.drawable.Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                                        // Only the first page's image controls the overlay. Both a
                                        // load and a failure show it, so the title never waits
                                        // forever on a broken image.
                                        if (position != 0) {
                                            return false;
                                        }
                                        mBinding.newsBanner.post(() -> updateBannerOverlayVisibility(true));
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                        if (position != 0) {
                                            return false;
                                        }
                                        mBinding.newsBanner.post(() -> updateBannerOverlayVisibility(true));
                                        return false;
                                    }
                                })
                                .into(holder.imageView);

                        // Opens the details screen, passing the clicked item's fields as
                        // string-keyed extras.
                        holder.itemView.setOnClickListener(v -> {
                            Intent it = new Intent(requireContext(), NewsDetailsActivity.class);
                            it.putExtra("NewsDetailsTitle", data.getTitle());
                            it.putExtra("NewsDetailsMedia", data.getMedia());
                            it.putExtra("NewsDetailsPubTime", data.getPubTime());
                            it.putExtra("NewsDetailsSummary", data.getSummary());
                            it.putExtra("NewsDetailsUrl", data.getUrl());
                            it.putExtra("NewsDetailsThumb", data.getThumb());
                            it.putExtra("NewsID", data.getIdkey());
                            holder.itemView.getContext().startActivity(it);
                        });
                    }
                },
                false
        );

        mBinding.newsBanner.setUserInputEnabled(true);
        mBinding.newsBanner.isAutoLoop(true);
        // Both installers return early after their first call, so rebuilding the banner after a
        // refresh adds no duplicate listeners.
        initBannerEdgeSwipeGesture();
        ensureBannerPageChangeListener();
        // No page-selected event reports the starting page, so its title is set here directly.
        if (!dataList.isEmpty()) {
            updateBannerTitle(0);
        } else {
            updateBannerOverlayVisibility(false);
        }
        // Indicator sizes in pixels, from dp dimension resources. The radius is half the height,
        // so a 4dp bar gets 2dp rounded ends.
        int dpWidth = getResources().getDimensionPixelSize(com.torteren.lib_common.R.dimen.dp_6);
        int dpExpandWidth = getResources().getDimensionPixelSize(com.torteren.lib_common.R.dimen.dp_20);
        int dpHeight = getResources().getDimensionPixelSize(com.torteren.lib_common.R.dimen.dp_4);
        int dpPadding = getResources().getDimensionPixelSize(com.torteren.lib_common.R.dimen.dp_6);
        mBinding.newsBanner
                .setIndicator(mBinding.newsBannerIndicator,false)
                .setIndicatorSpace(dpPadding)
                .setIndicatorWidth(dpWidth, dpExpandWidth)
                .setIndicatorHeight(dpHeight)
                .setIndicatorRadius(dpHeight / 2)
                .setIndicatorNormalColor(Color.parseColor("#66FFFFFF"))
                .setIndicatorSelectedColor(ContextCompat.getColor(requireContext(), R.color.static_white));

        // Starts auto play. onPause stops it, and onResume restarts it only while dataList is
        // non-empty.
        mBinding.newsBanner.start();
    }

    private void updateBannerOverlayVisibility(boolean visible) {
        // INVISIBLE rather than GONE keeps the views' space, so the layout does not shift when the
        // overlay toggles.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        mBinding.newsBannerTextMask.setVisibility(visibility);
        mBinding.newsDetailsTitle.setVisibility(visibility);
        mBinding.newsBannerIndicator.setVisibility(visibility);
    }

    /**
     * Clears paging flags and the total, but leaves mPage and mNeswList alone. Callers set mPage,
     * and the list is cleared when the page-1 reply arrives.
     */
    private void resetNewsPagingState() {
        totalNewsCount = 0;
        isLoadingMore = false;
        hasNoMoreData = false;
        loadMoreStartedAt = 0L;
        // Cancels a waiting reply so an old page is not applied after a refresh.
        if (pendingNewsResponseRunnable != null) {
            mBinding.newsListRec.removeCallbacks(pendingNewsResponseRunnable);
            pendingNewsResponseRunnable = null;
        }
        mBinding.newsBanner.stop();
        // Dropping dataList makes the next non-empty reply rebuild the banner.
        dataList = null;
        currentBannerPosition = 0;
        updateBannerOverlayVisibility(false);
        updateNewsFooterState(0);
    }

    private void ensureBannerPageChangeListener() {
        if (bannerPageChangeListenerInstalled) {
            return;
        }
        mBinding.newsBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title text and currentBannerPosition in step with the selected page.
                updateBannerTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        bannerPageChangeListenerInstalled = true;
    }

    private void updateBannerTitle(int position) {
        // Out-of-range positions are ignored, so currentBannerPosition only ever holds a valid
        // index into dataList.
        if (dataList == null || dataList.isEmpty()
                || position < 0 || position >= dataList.size()) {
            return;
        }
        currentBannerPosition = position;
        mBinding.newsDetailsTitle.setText(dataList.get(position).getTitle());
    }

    /**
     * State 0 hides the footer, 1 shows the spinning loader with the loading text, and any other
     * value (2 is used) shows the no-more text without the icon.
     */
    private void updateNewsFooterState(int state) {
        if (mBinding == null) {
            return;
        }
        if (state == 0) {
            mBinding.newsLoadMoreContainer.setVisibility(View.GONE);
            mBinding.ivNewsLoadMoreLoading.clearAnimation();
            mBinding.ivNewsLoadMoreLoading.setVisibility(View.GONE);
            return;
        }
        mBinding.newsLoadMoreContainer.setVisibility(View.VISIBLE);
        if (state == 1) {
            mBinding.ivNewsLoadMoreLoading.setImageResource(R.drawable.loading);
            mBinding.ivNewsLoadMoreLoading.setColorFilter(ContextCompat.getColor(requireContext(), R.color.black), PorterDuff.Mode.SRC_IN);
            mBinding.ivNewsLoadMoreLoading.setVisibility(View.VISIBLE);
            // Clearing first makes the rotation restart from the beginning on each call.
            mBinding.ivNewsLoadMoreLoading.clearAnimation();
            Animation rotate = ensureLoadMoreRotateAnimation();
            if (rotate != null) {
                mBinding.ivNewsLoadMoreLoading.startAnimation(rotate);
            }
            mBinding.tvNewsLoadMoreText.setText(R.string.news_loading_more_tips);
            return;
        }
        mBinding.ivNewsLoadMoreLoading.clearAnimation();
        mBinding.ivNewsLoadMoreLoading.setVisibility(View.GONE);
        mBinding.tvNewsLoadMoreText.setText(R.string.news_no_more_tips);
    }

    /**
     * Returns the cached animation if one exists. Otherwise it loads the resource animation,
     * falling back to a coded 900 ms endless rotation about the center if loading throws. It
     * returns null only when nothing is cached and the binding is absent.
     */
    private Animation ensureLoadMoreRotateAnimation() {
        if (loadMoreRotateAnimation != null) {
            return loadMoreRotateAnimation;
        }
        if (mBinding == null) {
            return null;
        }
        try {
            loadMoreRotateAnimation = AnimationUtils.loadAnimation(
                    mBinding.getRoot().getContext(),
                    com.torteren.lib_common.R.anim.rotate_loading
            );
        } catch (Exception e) {
            Log.w("NewsFragment", "loadMore animation resource init failed, fallback to programmatic rotate", e);
        }
        if (loadMoreRotateAnimation == null) {
            RotateAnimation rotateAnimation =
                    new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(900);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            loadMoreRotateAnimation = rotateAnimation;
        } else {
            // Gives the resource animation the same 900 ms period as the coded fallback.
            loadMoreRotateAnimation.setDuration(900);
        }
        return loadMoreRotateAnimation;
    }

    /**
     * True only for a downward scroll (scrollY growing) while the last visible list item is at
     * least 80% visible. It is false while the adapter reports no news items or no view is laid
     * out at that position.
     */
    private boolean shouldTriggerLoadMore(LinearLayoutManager layoutManager, int scrollY, int oldScrollY) {
        if (layoutManager == null || newsAdapter == null || newsAdapter.getNewsItemCount() == 0) {
            return false;
        }
        if (scrollY <= oldScrollY) {
            return false;
        }
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisibleItemPosition < 0) {
            return false;
        }
        View lastVisibleView = layoutManager.findViewByPosition(lastVisibleItemPosition);
        if (lastVisibleView == null) {
            return false;
        }
        return getVisibleHeightPercentage(lastVisibleView) >= 80;
    }

    private void triggerLoadMore() {
        // Stops repeat requests while a page is outstanding or a refresh is waiting on one.
        if (isLoadingMore) {
            return;
        }
        if (hasNoMoreData) {
            // At the end of the data, no request is made; the no-more footer is only shown when
            // the scroll view is at the bottom.
            updateNoMoreStateForScrollPosition();
            return;
        }
        isLoadingMore = true;
        loadMoreStartedAt = SystemClock.elapsedRealtime();
        updateNewsFooterState(1);
        // mPage advances before the request is sent, so the reply is treated as an append. The
        // request itself is posted to the list's message queue.
        mPage++;
        mBinding.newsListRec.post(() -> onSmartRefresh(mPage, mSize));
    }

    private boolean resolveNoMoreData() {
        // For example, a total of 23 with 20 loaded gives false, and with 23 loaded gives true. A
        // total of 0 always gives false.
        return totalNewsCount > 0 && mNeswList.size() >= totalNewsCount;
    }

    private boolean isScrollViewAtBottom() {
        if (mBinding == null || mBinding.scrollView.getChildCount() == 0) {
            return false;
        }
        android.view.View child = mBinding.scrollView.getChildAt(0);
        int viewportHeight = mBinding.scrollView.getHeight()
                - mBinding.scrollView.getPaddingTop()
                - mBinding.scrollView.getPaddingBottom();
        // For example, a 3000-pixel child in a 1000-pixel viewport gives maxScrollY 2000. Any
        // scrollY within dp_2 pixels of that counts as the bottom.
        int maxScrollY = Math.max(0, child.getHeight() - viewportHeight);
        int atBottomThreshold = getResources().getDimensionPixelSize(com.torteren.lib_common.R.dimen.dp_2);
        return mBinding.scrollView.getScrollY() >= maxScrollY - atBottomThreshold;
    }

    private void updateNoMoreStateForScrollPosition() {
        // Does nothing unless the end is reached and no load is running; it then shows no-more at
        // the bottom and hides the footer elsewhere.
        if (!hasNoMoreData || isLoadingMore) {
            return;
        }
        updateNewsFooterState(isScrollViewAtBottom() ? 2 : 0);
    }

    private void updateNoMoreStateForScrollPosition(int scrollY, int oldScrollY) {
        if (!hasNoMoreData || isLoadingMore) {
            return;
        }
        // Scrolling up hides the no-more footer right away, without measuring the position.
        if (scrollY < oldScrollY) {
            updateNewsFooterState(0);
            return;
        }
        updateNoMoreStateForScrollPosition();
    }

    private void scheduleNoMoreStateCheckAfterLayout() {
        if (!hasNoMoreData || mBinding == null) {
            return;
        }
        // Waits two animation frames, giving the adapter change time to lay out, so the bottom
        // check measures the new content height.
        mBinding.scrollView.postOnAnimation(() ->
                mBinding.scrollView.postOnAnimation(this::updateNoMoreStateForScrollPosition));
    }

    private void initBannerEdgeSwipeGesture() {
        if (bannerEdgeBridgeInstalled) {
            return;
        }

        bannerEdgeGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(android.view.MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(android.view.MotionEvent e1, android.view.MotionEvent e2, float velocityX, float velocityY) {
                // deltaX is the start x minus the end x, so a positive value means the finger
                // moved left.
                if (e1 == null || e2 == null || dataList == null || dataList.isEmpty()) {
                    return false;
                }

                float deltaX = e1.getX() - e2.getX();
                float deltaY = e1.getY() - e2.getY();
                // The fling must be mostly horizontal, and must pass both the distance and the
                // velocity limits.
                if (Math.abs(deltaX) <= Math.abs(deltaY)) {
                    return false;
                }

                boolean legalDistance = Math.abs(deltaX) >= BANNER_EDGE_SWIPE_DISTANCE_THRESHOLD;
                boolean legalVelocity = Math.abs(velocityX) >= BANNER_EDGE_SWIPE_VELOCITY_THRESHOLD;
                if (!legalDistance || !legalVelocity) {
                    return false;
                }

                int lastPage = dataList.size() - 1;
                // A rightward fling on the first page asks the parent for the previous page, and a
                // leftward fling on the last page asks it for the next page. For example, x going
                // from 500 to 300 gives deltaX 200, which counts on the last page.
                if (currentBannerPosition == 0 && deltaX <= 0) {
                    return switchToPreviousPageFromCurrent();
                }

                if (currentBannerPosition == lastPage && deltaX >= 0) {
                    return switchToNextPageFromCurrent();
                }

                return false;
            }
        });

        // Returns false so the banner still handles every touch itself; this listener only
        // observes.
        View.OnTouchListener bannerTouchListener = (v, event) -> {
            handleBannerTouchEvent(event);
            return false;
        };

        mBinding.newsBanner.setOnTouchListener(bannerTouchListener);
        // The same handler is attached to the banner, its ViewPager2 and that ViewPager2's inner
        // RecyclerView. The RecyclerView (child 0) is looked up after a post, and its interceptor
        // returns false so it never takes the gesture.
        ViewPager2 bannerViewPager = mBinding.newsBanner.getViewPager2();
        bannerViewPager.setOnTouchListener(bannerTouchListener);
        bannerViewPager.post(() -> {
            View child = bannerViewPager.getChildAt(0);
            if (child instanceof RecyclerView) {
                RecyclerView innerRecycler = (RecyclerView) child;
                innerRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, android.view.MotionEvent event) {
                        handleBannerTouchEvent(event);
                        return false;
                    }
                });
            }
        });

        bannerEdgeBridgeInstalled = true;
    }

    private void handleBannerTouchEvent(android.view.MotionEvent event) {
        updateParentEdgeSwipeState(event);
        // Parent edge swipe is updated before the detector sees the event, so it is already off by
        // the time a fling is judged.
        bannerEdgeGestureDetector.onTouchEvent(event);
    }

    private void updateParentEdgeSwipeState(android.view.MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // 按下/移动期间禁用父层边缘滑动
            setParentEdgeSwipeEnabled(false);
            return;
        }
        // 取消/抬起时恢复父层手势
        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            setParentEdgeSwipeEnabled(true);
        }
    }

    private boolean switchToPreviousPageFromCurrent() {
        // Returns false when the parent is not a NewsListFragment, leaving the fling unconsumed.
        if (!(getParentFragment() instanceof NewsListFragment)) {
            return false;
        }
        return ((NewsListFragment) getParentFragment()).switchToPreviousPageFromCurrent();
    }

    private boolean switchToNextPageFromCurrent() {
        if (!(getParentFragment() instanceof NewsListFragment)) {
            return false;
        }
        return ((NewsListFragment) getParentFragment()).switchToNextPageFromCurrent();
    }

    private void setParentEdgeSwipeEnabled(boolean enabled) {
        // No-op unless the parent is a NewsListFragment.
        if (!(getParentFragment() instanceof NewsListFragment)) {
            return;
        }
        ((NewsListFragment) getParentFragment()).setEdgeSwipeEnabled(enabled);
    }
    private void onSmartRefresh(int page, int pageSize) {
        // The only request path. Its reply reaches the observer in initViewObservable, which uses
        // the current mPage rather than the page passed here.
        mViewModel.NewsIndex(page, pageSize);
    }
    private void setRefresh() {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Only a built banner is restarted; before the first reply there is nothing to play.
        if (dataList != null && !dataList.isEmpty()) {
            mBinding.newsBanner.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Edge swipe is switched off on down and move, so it is switched back on here in case the
        // touch never ended with an up or cancel.
        setParentEdgeSwipeEnabled(true);
        mBinding.ivNewsLoadMoreLoading.clearAnimation();
        mBinding.newsBanner.stop();
    }
}
