/*
 * Shows a paged vertical list of push items, loads more when the user scrolls to the bottom, and
 * shows a footer for loading or end of list. Emissions from two LiveData streams of the host
 * activity's MainActivityViewModel call lazyLoad, which requests page 1 through
 * CommunityViewModel. Scrolling down to the bottom calls triggerLoadMore, which increments mPage
 * and requests the next page. Every reply passes through one observer that may hold a load-more
 * reply briefly, and then applyPushResponse uses mPage to replace or append rows. The paging flags
 * are shared by these methods, and resetPagingState clears them.
 */
package com.norvafen.roro.view.fragment.zixun;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.FragmentPushBinding;
import com.norvafen.roro.ext.LogExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.model.MainActivityViewModel;
import com.norvafen.roro.ui.adapter.community.PushAdapter;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_api.entity.bean.community.PushBean;
import com.torteren.lib_common.base.BaseMvvmFragment;

import java.util.ArrayList;
import java.util.List;

public class PushFragment extends BaseMvvmFragment<FragmentPushBinding, CommunityViewModel> {

    /**
     * Minimum time in ms the loading footer stays visible after a load-more starts, so a reply
     * that arrives sooner is held for the remainder.
     */
    private static final long LOAD_MORE_MIN_VISIBLE_MS = 80L;
    /**
     * Rows of every loaded page, in order. Only a reply applied while mPage is 1 clears it.
     */
    private final ArrayList<PushBean.DataBean.ListBean> mPushList = new ArrayList<>();
    private MainActivityViewModel mainActivityViewModel;
    private PushAdapter pushAdapter;
    //分页
    private int mPage = 1;
    private final int mPageSize = 10;
    /**
     * Total count reported by the server. A value of 0 means unknown, and end of data is then
     * judged by a short page.
     */
    private int totalPushCount = 0;
    /**
     * Set by triggerLoadMore and cleared when a reply is applied or paging is reset. While true,
     * no further load-more starts.
     */
    private boolean isLoadingMore = false;
    private boolean hasNoMoreData = false;
    /**
     * elapsedRealtime at which the current load-more began, or 0 when none is running.
     */
    private long loadMoreStartedAt = 0L;
    /**
     * The held reply waiting to be applied, kept so it can be cancelled.
     */
    private Runnable pendingPushResponseRunnable;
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
        return 91;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_push;
    }

    @Override
    public void initView(View view) {
        // Both helpers skip their work when it is already done, so later calls from initData and
        // applyPushResponse are harmless.
        ensurePushLayoutManager();
        ensureLoadMoreRotateAnimation();
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogExtendKt.LogD(this, "lazy页面懒加载 PushFragment onCreate...");
    }

    //资讯
    private void lazyLoad() {
        LogExtendKt.LogD(this, "lazy页面懒加载 PushFragment 加载数据...");
        // Paging resets when nothing is shown yet or later pages are shown. Otherwise page 1 is
        // requested again.
        if (mPushList.isEmpty() || mPage != 1) {
            mPage = 1;
            resetPagingState();
        }
        onSmartRefresh(mPage, mPageSize);

        // The listener is set again on every lazyLoad. A pull resets to page 1 and clears the
        // flags before requesting, and the spinner stops after 500 ms whether or not a reply came.
        mBinding.pushSmartRefer.setOnRefreshListener(() -> {
            mPage = 1;
            resetPagingState();
            // 这里是刷新时的操作
            onSmartRefresh(mPage, mPageSize);
            // 延迟500毫秒后停止刷新动画
            mBinding.getRoot().postDelayed(() -> {
                mBinding.pushSmartRefer.setRefreshing(false);
            }, 500);
        });
    }

    @Override
    public void initData() {
        ensurePushLayoutManager();
        // 实现滑动到底部时自动加载更多
        mBinding.pushRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll so the end-of-list footer follows the position even when no
                // request is made.
                updateNoMoreStateForScrollPosition();
                // 仅向下滑动时检测是否到达底部
                if (dy > 0 && isRecyclerViewAtBottom()) {
                    triggerLoadMore();
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both streams only trigger lazyLoad, and their values are ignored.
        mainActivityViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);
        mainActivityViewModel
                .getOnRefreshingLiveData()
                .observe(getViewLifecycleOwner(), isRefreshing -> {
                    //监听刷新进度
                    lazyLoad();
                });

        mainActivityViewModel
                .getNewsPushLazyLiveData()
                .observe(getViewLifecycleOwner(), isRefreshing -> {
                    lazyLoad();
                });
    }

    //新闻资讯
    private void onSmartRefresh(int page, int pageSize) {
        mViewModel.Push(page, pageSize);
    }

    @Override
    public void initViewObservable() {
        // Receives the replies to both page-1 requests and load-more requests.
        mViewModel.getPushBeanMutableLiveData().observe(getViewLifecycleOwner(), newsBean -> {
            // Refresh replies get 0 here because isLoadingMore is false. For a load-more started
            // 30 ms ago the delay is 80 - 30 = 50 ms. If it started 100 ms ago, max(0, -20) gives
            // 0 and the reply is applied at once.
            long delay = getLoadMoreResponseDelay();
            if (delay <= 0L) {
                applyPushResponse(newsBean);
                return;
            }
            // Cancels the earlier held reply, so if two replies arrive within the wait only the
            // latest is applied.
            if (pendingPushResponseRunnable != null) {
                mBinding.pushRec.removeCallbacks(pendingPushResponseRunnable);
            }
            pendingPushResponseRunnable = () -> {
                // Cleared first so the field never refers to a runnable that has already run.
                pendingPushResponseRunnable = null;
                applyPushResponse(newsBean);
            };
            mBinding.pushRec.postDelayed(pendingPushResponseRunnable, delay);
        });
    }

    private void applyPushResponse(PushBean newsBean) {
        PushBean.DataBean data = newsBean.getData();
        List<PushBean.DataBean.ListBean> currentPageList = data == null ? null : data.getList();

        // A page-1 reply replaces the list, and any later page appends to it.
        if (mPage == 1) {
            mPushList.clear();
        }

        // A reply without data keeps the previous total.
        if (data != null) {
            totalPushCount = data.getTotal();
        }
        if (currentPageList != null && !currentPageList.isEmpty()) {
            mPushList.addAll(currentPageList);
        }

        ensurePushLayoutManager();
        // Built once over mPushList. Later replies only change that list and notify the adapter.
        if (pushAdapter == null) {
            pushAdapter = new PushAdapter(getContext(), R.layout.news_list, mPushList);
        }
        if (mBinding.pushRec.getAdapter() != pushAdapter) {
            mBinding.pushRec.setAdapter(pushAdapter);
        } else {
            pushAdapter.notifyDataSetChanged();
        }

        // Clearing isLoadingMore and loadMoreStartedAt allows the next scroll to trigger again.
        // The end-of-list footer shows only if the list already sits at the bottom, and is hidden
        // otherwise.
        hasNoMoreData = resolveNoMoreData(currentPageList);
        isLoadingMore = false;
        loadMoreStartedAt = 0L;
        if (hasNoMoreData && isRecyclerViewAtBottom()) {
            updateLoadMoreState(2);
        } else {
            updateLoadMoreState(0);
        }
    }

    /**
     * Also cancels a held reply, so a load-more reply from before a refresh cannot be applied
     * after it. It leaves mPage and the list unchanged, and callers set mPage themselves.
     */
    private void resetPagingState() {
        totalPushCount = 0;
        isLoadingMore = false;
        hasNoMoreData = false;
        loadMoreStartedAt = 0L;
        if (pendingPushResponseRunnable != null) {
            mBinding.pushRec.removeCallbacks(pendingPushResponseRunnable);
            pendingPushResponseRunnable = null;
        }
        updateLoadMoreState(0);
    }

    /**
     * A request already in flight is checked first. Once all data is loaded, the end-of-list
     * footer is shown instead of sending a request.
     */
    private void triggerLoadMore() {
        if (isLoadingMore) {
            return;
        }
        if (hasNoMoreData) {
            updateLoadMoreState(2);
            return;
        }
        isLoadingMore = true;
        loadMoreStartedAt = SystemClock.elapsedRealtime();
        updateLoadMoreState(1);
        // Incremented before the request, so the reply is applied with mPage already past 1 and is
        // appended.
        mPage++;
        // Posted so the request runs after the current scroll callback, and mPage is read when it
        // runs.
        mBinding.pushRec.post(() -> onSmartRefresh(mPage, mPageSize));
    }

    /**
     * With mPageSize 10 and a total of 25, 20 rows after page 2 means more remain, and page 3
     * adding 5 gives 25 >= 25, so nothing remains. With a total of 0, a page of 7 items (< 10)
     * ends the list. A full page of 10 does not, but a following empty page does.
     */
    private boolean resolveNoMoreData(List<PushBean.DataBean.ListBean> currentPageList) {
        if (currentPageList == null || currentPageList.isEmpty()) {
            return true;
        }
        if (totalPushCount > 0) {
            return mPushList.size() >= totalPushCount;
        }
        return currentPageList.size() < mPageSize;
    }

    private void ensurePushLayoutManager() {
        if (mBinding == null) {
            return;
        }
        if (mBinding.pushRec.getLayoutManager() == null) {
            mBinding.pushRec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }
    }

    private boolean isRecyclerViewAtBottom() {
        // canScrollVertically(1) is false when the list cannot move further down, which includes
        // content shorter than the view. The method returns false without a binding.
        return mBinding != null && !mBinding.pushRec.canScrollVertically(1);
    }

    private void updateNoMoreStateForScrollPosition() {
        // Acts only after end of data with no request in flight. It shows the end-of-list footer
        // at the bottom and hides the footer elsewhere.
        if (!hasNoMoreData || isLoadingMore) {
            return;
        }
        updateLoadMoreState(isRecyclerViewAtBottom() ? 2 : 0);
    }

    private long getLoadMoreResponseDelay() {
        if (!isLoadingMore || loadMoreStartedAt <= 0L) {
            return 0L;
        }
        // elapsedRealtime is used so the delay does not depend on wall-clock changes.
        long elapsed = SystemClock.elapsedRealtime() - loadMoreStartedAt;
        return Math.max(0L, LOAD_MORE_MIN_VISIBLE_MS - elapsed);
    }

    /**
     * State 0 hides the footer and the icon. State 1 shows the spinning icon and loading text. Any
     * other value, 2 as used here, shows the end-of-list text without the icon. Nothing happens
     * without a binding.
     */
    private void updateLoadMoreState(int state) {
        if (mBinding == null) {
            return;
        }
        if (state == 0) {
            mBinding.pushLoadMoreContainer.setVisibility(View.GONE);
            mBinding.ivPushLoadMoreLoading.clearAnimation();
            mBinding.ivPushLoadMoreLoading.setVisibility(View.GONE);
            return;
        }

        mBinding.pushLoadMoreContainer.setVisibility(View.VISIBLE);
        if (state == 1) {
            mBinding.ivPushLoadMoreLoading.setImageResource(R.drawable.loading);
            // SRC_IN tints the icon's drawn pixels black and keeps its shape.
            mBinding.ivPushLoadMoreLoading.setColorFilter(ContextCompat.getColor(requireContext(), R.color.black), PorterDuff.Mode.SRC_IN);
            mBinding.ivPushLoadMoreLoading.setVisibility(View.VISIBLE);
            // Cleared before starting so the spin restarts from the beginning on each load.
            mBinding.ivPushLoadMoreLoading.clearAnimation();
            Animation rotateAnimation = ensureLoadMoreRotateAnimation();
            if (rotateAnimation != null) {
                mBinding.ivPushLoadMoreLoading.startAnimation(rotateAnimation);
            }
            mBinding.tvPushLoadMoreText.setText(R.string.news_loading_more_tips);
        } else {
            mBinding.ivPushLoadMoreLoading.clearAnimation();
            mBinding.ivPushLoadMoreLoading.setVisibility(View.GONE);
            mBinding.tvPushLoadMoreText.setText(R.string.news_no_more_tips);
        }
    }

    /**
     * Created once and cached. It returns null only when there is no binding yet.
     */
    private Animation ensureLoadMoreRotateAnimation() {
        if (loadMoreRotateAnimation != null) {
            return loadMoreRotateAnimation;
        }
        if (mBinding == null) {
            return null;
        }
        // Any failure to load the resource is ignored, and the built-in rotation below is used
        // instead.
        try {
            loadMoreRotateAnimation = AnimationUtils.loadAnimation(mBinding.getRoot().getContext(), com.torteren.lib_common.R.anim.rotate_loading);
        } catch (Exception ignored) {
        }
        if (loadMoreRotateAnimation == null) {
            // Fallback animation: a full turn around the icon's center that repeats forever at a
            // linear speed.
            RotateAnimation rotateAnimation = new RotateAnimation(
                    0f,
                    360f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
            );
            rotateAnimation.setDuration(900L);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            loadMoreRotateAnimation = rotateAnimation;
        } else {
            // The loaded resource is forced to 900 ms so both paths spin at the same speed.
            loadMoreRotateAnimation.setDuration(900L);
        }
        return loadMoreRotateAnimation;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the icon's spin while the fragment is paused.
        if (mBinding != null) {
            mBinding.ivPushLoadMoreLoading.clearAnimation();
        }
    }
}
