/*
 * Shows a paged list of topics from the follow request in CommunityViewModel. It appends a page
 * when the user scrolls down to the bottom, and reloads page one when Activity-level events
 * arrive. Requests go out through onSmartRefresh, and answers come back through the ViewModel's
 * LiveData to scheduleApplyTopicsResponse. That method may hold an answer briefly so the loading
 * footer stays visible, then applyTopicsResponse updates the list, the adapter and the footer. The
 * paging fields mPage, isLoadingMore, hasNoMoreData, loadMoreStartedAt and the pending runnable
 * are shared by all of these steps, and an answer is read against mPage as it stands when it is
 * applied.
 */
package com.norvafen.roro.view.fragment.comm;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norvafen.roro.R;
import com.norvafen.roro.base.ShareDialogParameter;
import com.norvafen.roro.databinding.FragmentFollowBinding;
import com.norvafen.roro.ext.LogExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.model.MainActivityViewModel;
import com.norvafen.roro.ui.adapter.community.RecommendAdapter;
import com.norvafen.roro.view.dialog.AppShareDialog;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_api.entity.bean.community.TopicsBean;
import com.torteren.lib_common.base.BaseMvvmFragment;

import java.util.ArrayList;
import java.util.List;

public class FollowFragment extends BaseMvvmFragment<FragmentFollowBinding, CommunityViewModel> implements RecommendAdapter.IShareClickListener, RecommendAdapter.IFollowFinishedListener {
    /**
     * The adapter is built on this same list instance, so every change made here must be followed
     * by a matching adapter notify call.
     */
    private final ArrayList<TopicsBean.DataBean.ListBean> mTopicsList = new ArrayList<>();
    /**
     * Page number of the last request. triggerLoadMore raises it before requesting,
     * refreshFirstPage sets it back to 1, and page 1 makes applyTopicsResponse replace the list
     * instead of appending.
     */
    private int mPage = 1;
    private final int mSize = 10;
    /**
     * Total reported by the server. A value of 0 means unknown, and then resolveNoMoreData falls
     * back to comparing the page size.
     */
    private int totalTopicCount = 0;
    private boolean isLoadingMore = false;
    private boolean hasNoMoreData = false;
    /**
     * Shortest time the loading footer stays on screen before a load-more answer is applied.
     */
    private static final long LOAD_MORE_MIN_VISIBLE_MS = 80L;
    /**
     * Elapsed-realtime stamp of the current load-more. It is 0 when no load-more is running, which
     * also turns off the response delay.
     */
    private long loadMoreStartedAt = 0L;
    /**
     * At most one delayed answer waits here; a newer answer or a reset cancels it.
     */
    private Runnable pendingTopicsResponseRunnable;
    private Animation loadMoreRotateAnimation;
    private RecommendAdapter recommendAdapter;
    private View noDataView;
    private MainActivityViewModel mainActivityViewModel;

    @Override
    public Class<CommunityViewModel> onBindViewModel() {
        return CommunityViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(mActivity.getApplication());
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }


    @Override
    public int onBindVariableId() {
        return 50;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_follow;
    }

    @Override
    public void initView(View view) {
        ensureFollowLayoutManager();
        ensureLoadMoreRotateAnimation();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Empty-state view, shown only when page 1 comes back empty.
        noDataView = view.findViewById(R.id.no_data);

        // 获取 Activity 级别的 ViewModel
        mainActivityViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);

        // 观察更新 Topic 数据
        mainActivityViewModel.getNeedUpdateTopicLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String memberId) {
                LogExtendKt.LogD(this, "needUpdateTopicList...");
                if (memberId != null) {
                    // Walks backwards so removing index i never shifts entries still to be
                    // checked, and so notifyItemRemoved gets the current position. Page one is
                    // reloaded afterwards even when memberId is null.
                    for (int i = mTopicsList.size() - 1; i >= 0; i--) {
                        if (mTopicsList.get(i).getMemberId().equals(memberId)) {
                            mTopicsList.remove(i);
                            if (mBinding.followRec.getAdapter() != null) {
                                mBinding.followRec.getAdapter().notifyItemRemoved(i);
                            }
                        }
                    }
                }
                refreshFirstPage();
            }
        });

        // 观察用户隐藏事件
        mainActivityViewModel.getHideUserTopicLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String memberId) {
                LogExtendKt.LogD(this, "onHideUserTopic FollowFragment \u5173\u6ce8\u52a8\u6001...");
                int size = mTopicsList.size();
                if (mBinding.followRec.getAdapter()!= null) {
                    // Items are removed only once the adapter exists, and a full notify covers
                    // removals at several scattered positions.
                    mTopicsList.removeIf(s -> s.getMemberId().equals(memberId));
                    mBinding.followRec.getAdapter().notifyDataSetChanged();
                }
            }
        });

        // 观察关注状态变化事件
        mainActivityViewModel.getFollowStateChangeLiveData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                LogExtendKt.LogD(this, "onFollowStateChange FollowFragment \u5173\u6ce8\u52a8\u6001...");
                refreshFirstPage();
            }

        });

        // 观察社区刷新事件
        mainActivityViewModel.getCommunityTopicsRefreshLiveData().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long refreshAt) {
                // A null value is ignored, so only a real timestamp causes a reload.
                if (refreshAt == null) {
                    return;
                }
                refreshFirstPage();
            }
        });

    }


    @Override
    public void initData() {
        ensureFollowLayoutManager();
        resetPagingState();
        // Page one is requested before the listeners are attached; its answer arrives through
        // initViewObservable's observer.
        onSmartRefresh(mPage, mSize);



        mBinding.followRec.setItemAnimator(null);
        // Pull-to-refresh asks the Activity-level ViewModel instead of requesting directly, and it
        // hides the spinner after 500 ms whether or not data has arrived.
        mBinding.followSmartRefer.setOnRefreshListener(() -> {
            mainActivityViewModel.requestCommunityTopicsRefresh();
            mBinding.getRoot().postDelayed(() -> mBinding.followSmartRefer.setRefreshing(false), 500);
        });

        mBinding.followRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At the top of the list, pull-to-refresh is enabled again.
                if (!recyclerView.canScrollVertically(-1)) {
                    // 滚动到顶部
                    mBinding.followSmartRefer.setEnabled(true)
                    ;
                    Log.d("RecommendFragment", "滚动到顶部!");
                }
                updateNoMoreStateForScrollPosition();
                // Only downward scrolling that reaches the bottom starts a load-more;
                // triggerLoadMore ignores repeat calls while one is running.
                if (dy > 0) {
                    if (isRecyclerViewAtBottom()) {
                        triggerLoadMore();
                        Log.d("RecommendFragment", "滚动到底部!");
                    }
                }
            }
        });
    }

    @Override
    public void initViewObservable() {
        // Every answer, whether page one or a later page, goes through the same delay check.
        mViewModel.getFollowTopicsBeanMutableLiveData().observe(this, topicsBean -> scheduleApplyTopicsResponse(topicsBean));
    }



    /**
     * Example: a load-more started 30 ms ago gives a delay of 80 − 30 = 50 ms, while one started
     * 100 ms ago gives max(0, −20) = 0 and is applied at once. Page-one answers are never delayed
     * because isLoadingMore is false then.
     */
    private void scheduleApplyTopicsResponse(TopicsBean topicsBean) {
        long delay = getLoadMoreResponseDelay();
        if (delay <= 0) {
            applyTopicsResponse(topicsBean);
            return;
        }
        if (pendingTopicsResponseRunnable != null) {
            mBinding.followRec.removeCallbacks(pendingTopicsResponseRunnable);
        }
        // The field is cleared before applying, so a later reset does not try to cancel a runnable
        // that has already run.
        pendingTopicsResponseRunnable = () -> {
            pendingTopicsResponseRunnable = null;
            applyTopicsResponse(topicsBean);
        };
        mBinding.followRec.postDelayed(pendingTopicsResponseRunnable, delay);
    }

    private void applyTopicsResponse(TopicsBean topicsBean) {
        TopicsBean.DataBean data = topicsBean == null ? null : topicsBean.getData();
        List<TopicsBean.DataBean.ListBean> pageList = data == null ? null : data.getList();
        int oldSize = mTopicsList.size();
        // On page 1, oldSize is forced to 0 so the insert range and the notify call match the
        // replaced list.
        if (mPage == 1) {
            mTopicsList.clear();
            oldSize = 0;
        }
        // The total is updated only when data exists, so a failed answer keeps the earlier total.
        if (data != null) {
            totalTopicCount = data.getTotal();
        }
        int addedSize = pageList == null ? 0 : pageList.size();
        if (pageList != null && !pageList.isEmpty()) {
            mTopicsList.addAll(pageList);
            mBinding.followRec.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);

            // 使用Gson将List转换为JSON字符串
            Log.d("RecommendFragment", new Gson().toJson(pageList));

            // 输出数组信息
            Log.d("RecommendFragment", "getTopicsBeanMutableLiveData:" + pageList.size());
        } else if (mPage == 1) {
            mBinding.followRec.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
        // The adapter is created lazily on the first answer, so a RecyclerView with no adapter is
        // possible until then.
        ensureFollowAdapter();
        if (mPage == 1) {
            recommendAdapter.notifyDataSetChanged();
        } else if (addedSize > 0) {
            // Example: 10 items already shown and 10 added notifies the insertion of positions 10
            // to 19.
            recommendAdapter.notifyItemRangeInserted(oldSize, addedSize);
        }
        // The flags are cleared and the footer is hidden first; the no-more footer is then
        // re-checked after the new rows are laid out.
        hasNoMoreData = resolveNoMoreData(pageList);
        isLoadingMore = false;
        loadMoreStartedAt = 0L;
        updateLoadMoreState(0);
        scheduleNoMoreStateCheckAfterLayout();

    }



    /**
     * The parameters shadow the fields of the same names; callers pass the field values.
     */
    private void onSmartRefresh(int mPage, int mPageSize) {
        mViewModel.Follow(mPage, mPageSize);
    }

    private void refreshFirstPage() {
        mPage = 1;
        resetPagingState();
        onSmartRefresh(mPage, mSize);
    }

    /**
     * mPage is not touched here. Cancelling the pending runnable stops a late load-more page from
     * being appended after a refresh has started.
     */
    private void resetPagingState() {
        totalTopicCount = 0;
        isLoadingMore = false;
        hasNoMoreData = false;
        loadMoreStartedAt = 0L;
        if (pendingTopicsResponseRunnable != null) {
            mBinding.followRec.removeCallbacks(pendingTopicsResponseRunnable);
            pendingTopicsResponseRunnable = null;
        }
        updateLoadMoreState(0);
    }

    /**
     * mPage is raised before the request, and the request is posted to a later frame so the
     * loading footer is shown first.
     */
    private void triggerLoadMore() {
        if (isLoadingMore) {
            return;
        }
        if (hasNoMoreData) {
            updateNoMoreStateForScrollPosition();
            return;
        }
        isLoadingMore = true;
        loadMoreStartedAt = SystemClock.elapsedRealtime();
        updateLoadMoreState(1);
        mPage++;
        mBinding.followRec.post(() -> onSmartRefresh(mPage, mSize));
    }

    /**
     * An empty list never counts as finished, so no no-more footer shows there. Example: with a
     * total of 25 and 20 loaded, the result is false. With no total, a page of 7 items (fewer than
     * 10) returns true.
     */
    private boolean resolveNoMoreData(List<TopicsBean.DataBean.ListBean> pageList) {
        if (mTopicsList.isEmpty()) {
            return false;
        }
        if (totalTopicCount > 0) {
            return mTopicsList.size() >= totalTopicCount;
        }
        return pageList == null || pageList.size() < mSize;
    }

    /**
     * Called from both initView and initData; it does nothing once a layout manager is set.
     */
    private void ensureFollowLayoutManager() {
        if (mBinding == null || mBinding.followRec.getLayoutManager() != null) {
            return;
        }
        mBinding.followRec.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }

    /**
     * The listeners are set again on every call, but the adapter is created only once.
     */
    private void ensureFollowAdapter() {
        ensureFollowLayoutManager();
        if (recommendAdapter == null) {
            recommendAdapter = new RecommendAdapter(getActivity(), R.layout.fans_follow_list, mTopicsList, mViewModel);
            mBinding.followRec.setAdapter(recommendAdapter);
        }
        recommendAdapter.setShareClickListener(this);
        recommendAdapter.setFollowFinishedListener(this);
    }

    /**
     * Also true when all content fits on screen, because nothing can scroll down then.
     */
    private boolean isRecyclerViewAtBottom() {
        return mBinding != null && !mBinding.followRec.canScrollVertically(1);
    }

    /**
     * The no-more text shows only while the list sits at the bottom, and it is hidden again when
     * the user scrolls away.
     */
    private void updateNoMoreStateForScrollPosition() {
        if (!hasNoMoreData || isLoadingMore) {
            return;
        }
        updateLoadMoreState(isRecyclerViewAtBottom() ? 2 : 0);
    }

    private void scheduleNoMoreStateCheckAfterLayout() {
        if (!hasNoMoreData || mBinding == null) {
            return;
        }
        // Waits two animation frames so the RecyclerView has laid out the new rows before the
        // bottom check runs.
        mBinding.followRec.postOnAnimation(() ->
                mBinding.followRec.postOnAnimation(this::updateNoMoreStateForScrollPosition)
        );
    }

    private long getLoadMoreResponseDelay() {
        if (!isLoadingMore || loadMoreStartedAt <= 0) {
            return 0L;
        }
        long spentMs = SystemClock.elapsedRealtime() - loadMoreStartedAt;
        return Math.max(0L, LOAD_MORE_MIN_VISIBLE_MS - spentMs);
    }

    /**
     * State 0 hides the footer, 1 shows the spinning loading icon, and any other value shows the
     * no-more text.
     */
    private void updateLoadMoreState(int state) {
        if (mBinding == null) {
            return;
        }
        if (state == 0) {
            mBinding.followLoadMoreContainer.setVisibility(View.GONE);
            mBinding.ivFollowLoadMoreLoading.clearAnimation();
            mBinding.ivFollowLoadMoreLoading.setVisibility(View.GONE);
            return;
        }
        mBinding.followLoadMoreContainer.setVisibility(View.VISIBLE);
        if (state == 1) {
            mBinding.ivFollowLoadMoreLoading.setImageResource(R.drawable.loading);
            mBinding.ivFollowLoadMoreLoading.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.black),
                    PorterDuff.Mode.SRC_IN
            );
            mBinding.ivFollowLoadMoreLoading.setVisibility(View.VISIBLE);
            // The running animation is cleared before it is started again, so the shared instance
            // restarts cleanly.
            mBinding.ivFollowLoadMoreLoading.clearAnimation();
            Animation loadingAnim = ensureLoadMoreRotateAnimation();
            if (loadingAnim != null) {
                mBinding.ivFollowLoadMoreLoading.startAnimation(loadingAnim);
            }
            mBinding.tvFollowLoadMoreText.setText(R.string.news_loading_more_tips);
        } else {
            mBinding.ivFollowLoadMoreLoading.clearAnimation();
            mBinding.ivFollowLoadMoreLoading.setVisibility(View.GONE);
            mBinding.tvFollowLoadMoreText.setText(R.string.news_no_more_tips);
        }
    }

    /**
     * The animation is loaded once and cached. If loading the resource throws or yields null, an
     * endless 900 ms rotation about the centre is built instead, and the loaded one is also set to
     * 900 ms.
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
        } catch (Exception ignored) {
        }
        if (loadMoreRotateAnimation == null) {
            RotateAnimation animation = new RotateAnimation(
                    0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            animation.setDuration(900);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
            loadMoreRotateAnimation = animation;
        } else {
            loadMoreRotateAnimation.setDuration(900);
        }
        return loadMoreRotateAnimation;
    }

    @Override
    public void onDestroy() {
        // Stops the rotation so the footer icon does not keep animating while the fragment is
        // destroyed.
        if (mBinding != null) {
            mBinding.ivFollowLoadMoreLoading.clearAnimation();
        }
        super.onDestroy();
    }

    @Override
    public void onShareClick(ShareDialogParameter shareDialogParameter) {
        // The dialog uses the child fragment manager, so it belongs to this fragment.
        AppShareDialog dialog = new AppShareDialog(shareDialogParameter);
        dialog.show(getChildFragmentManager());
    }

    /**
     * A follow change reported by the adapter reloads page one, as the Activity-level follow event
     * does.
     */
    @Override
    public void onFollowStateChange() {
        refreshFirstPage();
    }
}
