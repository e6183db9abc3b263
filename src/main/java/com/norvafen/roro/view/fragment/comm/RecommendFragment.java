/*
 * Shows a paged list of recommended topics with pull-to-refresh, loading on scroll to the bottom,
 * and a footer that shows a loading or no-more state. Each page is requested through
 * CommunityViewModel.Topics with the current page number. The LiveData response then goes into the
 * one mTopicsList the adapter displays, replacing it for page 1 and appending to it for later
 * pages. Events from the activity-scoped MainActivityViewModel (topic updates, hidden users,
 * follow changes, global refresh, lazy-load signal) either remove entries or restart from page 1.
 * These paths share the paging flags and the pending-response runnable, so a restart resets them
 * before it sends a new request.
 */
package com.norvafen.roro.view.fragment.comm;

import android.content.Intent;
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
import com.norvafen.roro.databinding.FragmentRecommendBinding;
import com.norvafen.roro.ext.LogExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.model.MainActivityViewModel;
import com.norvafen.roro.ui.adapter.community.RecommendAdapter;
import com.norvafen.roro.view.activity.community.PublishTopicActivity;
import com.norvafen.roro.view.dialog.AppShareDialog;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_api.entity.bean.community.TopicsBean;
import com.torteren.lib_common.base.BaseMvvmFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐动态
 */
public class RecommendFragment extends BaseMvvmFragment<FragmentRecommendBinding, CommunityViewModel> implements RecommendAdapter.IShareClickListener, RecommendAdapter.IFollowFinishedListener {
    /**
     * Request code used when opening PublishTopicActivity for a result.
     */
    private static final int ADD_TOPIC = 99;

    public RecommendFragment() {
    }

    private MainActivityViewModel mainActivityViewModel;
    private RecommendAdapter recommendAdapter;
    /**
     * The adapter is given this same list object, so each insertion or removal here needs a
     * matching notify call on the adapter.
     */
    private final ArrayList<TopicsBean.DataBean.ListBean> mTopicsList = new ArrayList<>();
    private View noDataView;
    /**
     * Page number starting at 1. When it is 1, the next response replaces the list; any higher
     * page appends to it.
     */
    private int mPage = 1;
    /**
     * Page size for every request, and also the fallback test for the last page when the server
     * total is unknown.
     */
    private final int mSize = 10;
    /**
     * Total topic count reported by the server. A value of 0 means unknown, and resolveNoMoreData
     * then falls back to comparing the page size.
     */
    private int totalTopicCount = 0;
    private boolean isLoadingMore = false;
    private boolean hasNoMoreData = false;
    /**
     * Keeps setupInteractions from adding listeners twice, since initData, lazyLoad and onResume
     * can all reach it.
     */
    private boolean interactionsInitialized = false;
    /**
     * Makes sure the first page-1 request goes out once, however often lazyLoad runs.
     */
    private boolean hasRequestedInitialLoad = false;
    private Animation loadMoreRotateAnimation;
    /**
     * elapsedRealtime value at the start of a load-more, or 0 when none is running.
     */
    private long loadMoreStartedAt = 0L;
    private static final long LOAD_MORE_MIN_VISIBLE_MS = 80L; // 加载更多状态至少保留的显示时长
    /**
     * Delayed application of a load-more response, kept so a newer response or a page reset can
     * cancel it.
     */
    private Runnable pendingTopicsResponseRunnable;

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
        return 93;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void initView(View view) {
        ensureRecommendLayoutManager();
        ensureLoadMoreRotateAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogExtendKt.LogD(this, "lazy页面懒加载 RecommendFragment onCreate...");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noDataView = view.findViewById(R.id.no_data);
        ensureRecommendLayoutManager();
        mainActivityViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);
        //需要更新主题列表
        mainActivityViewModel.getNeedUpdateTopicLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String memberId) {
                LogExtendKt.LogD(this, "needUpdateTopicList...");
                if (memberId != null) {
                    for (int i = 0; i < mTopicsList.size(); i++) {
                        if (mTopicsList.get(i).getMemberId().equals(memberId)) {
                            mTopicsList.remove(i);
                            if (mBinding.recommendRec.getAdapter() != null) {
                                mBinding.recommendRec.getAdapter().notifyItemRemoved(i);
                            }
                            // Removing an item shifts the next one into index i, so i is stepped
                            // back to check that index again. For [A, A, B] with A removed, both A
                            // entries go and B stays.
                            i--;
                        }
                    }
                }
                // Page 1 is reloaded even when memberId is null and nothing was removed.
                refreshFirstPage();
            }
        });
        //屏蔽用户主题列表
        mainActivityViewModel.getHideUserTopicLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String memberId) {
                LogExtendKt.LogD(this, "onHideUserTopic RecommendFragment 推荐动态...");
                int pos = 0;
                int len = mTopicsList.size();
                if (mBinding.recommendRec.getAdapter() != null) {
                    // Every topic by the hidden member is dropped, but only while an adapter is
                    // attached. The whole list is redrawn because the removed rows can be
                    // scattered.
                    mTopicsList.removeIf(s -> s.getMemberId().equals(memberId));
                    mBinding.recommendRec.getAdapter().notifyDataSetChanged();
                }
            }
        });
        //关注状态改变
        mainActivityViewModel.getFollowStateChangeLiveData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer pos) {
                LogExtendKt.LogD(this, "followStateChange 更新item关注状态!");

                // Page 1 is reloaded 300 ms after the follow change rather than at once.
                mBinding.getRoot().postDelayed(() -> refreshFirstPage(), 300);
            }
        });

        mainActivityViewModel.getCommunityTopicsRefreshLiveData().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long refreshAt) {
                if (refreshAt == null) {
                    return;
                }
                refreshFirstPage();
            }
        });

        // Each signal calls lazyLoad, and the guards inside lazyLoad keep the request from
        // repeating.
        mainActivityViewModel.getRecommendTopicLazyLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
            lazyLoad();
        });
    }

    private void lazyLoad() {
        LogExtendKt.LogD(this, "lazy页面懒加载 RecommendFragment 加载数据...");
        setupInteractions();
        // Only the first call made while the list is empty requests page 1. Later calls only make
        // sure the listeners exist.
        if (!hasRequestedInitialLoad && mTopicsList.isEmpty()) {
            hasRequestedInitialLoad = true;
            mPage = 1;
            resetPagingState();
            onSmartRefresh(mPage, mSize);
        }
    }

    private void setupInteractions() {
        if (interactionsInitialized) {
            return;
        }

        // With no item animator, notify calls take effect without animations.
        mBinding.recommendRec.setItemAnimator(null);

        mBinding.recommendSmartRefer.setOnRefreshListener(() -> {
            // 顶部下拉刷新通过全局事件触发所有社区页同步刷新
            mainActivityViewModel.requestCommunityTopicsRefresh();
            // The spinner is hidden after a fixed 500 ms, not when the data arrives. The reload
            // itself comes back through the community refresh observer into refreshFirstPage.
            mBinding.getRoot().postDelayed(() -> {
                mBinding.recommendSmartRefer.setRefreshing(false);
            }, 500);
        });

        // RecyclerView上滑加载更多和下拉刷新管理
        mBinding.recommendRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 当滚动到顶部时，启用下拉刷新
                if (!recyclerView.canScrollVertically(-1)) {
                    mBinding.recommendSmartRefer.setEnabled(true);
                    Log.d("RecommendFragment", "滚动到顶部!");
                }

                // Keeps the no-more footer in step with the scroll position on every scroll event.
                updateNoMoreStateForScrollPosition();

                // 只有在向下滚动时才触发加载更多
                if (dy > 0 && isRecyclerViewAtBottom()) {
                    // Repeat calls while a page is already loading are ignored inside
                    // triggerLoadMore.
                    triggerLoadMore();
                    Log.d("RecommendFragment", "滚动到底部!");
                }
            }
        });

        mBinding.publishImg.setOnClickListener(v -> {
            startActivityForResult(new Intent(getContext(), PublishTopicActivity.class), ADD_TOPIC);
        });
        interactionsInitialized = true;
    }

    @Override
    public void initData() {
        setupInteractions();
    }

    @Override
    public void initViewObservable() {
        // Observed with the fragment as owner, so responses are delivered according to the
        // fragment lifecycle rather than the view lifecycle.
        mViewModel.getTopicsBeanMutableLiveData().observe(this, topicsBean -> scheduleApplyTopicsResponse(topicsBean));
    }

    private void scheduleApplyTopicsResponse(TopicsBean topicsBean) {
        // The delay is nonzero only during a load-more. If the load started 30 ms ago, the delay
        // is 80 - 30 = 50 ms, so the spinner stays visible for at least 80 ms. A page-1 refresh
        // has isLoadingMore false, so it is applied at once.
        long delay = getLoadMoreResponseDelay();
        if (delay <= 0) {
            applyTopicsResponse(topicsBean);
            return;
        }

        // An earlier pending response is cancelled so that only the latest one is applied.
        if (pendingTopicsResponseRunnable != null) {
            mBinding.recommendRec.removeCallbacks(pendingTopicsResponseRunnable);
        }
        pendingTopicsResponseRunnable = () -> {
            pendingTopicsResponseRunnable = null;
            applyTopicsResponse(topicsBean);
        };
        mBinding.recommendRec.postDelayed(pendingTopicsResponseRunnable, delay);
    }

    private void applyTopicsResponse(TopicsBean topicsBean) {
        TopicsBean.DataBean data = topicsBean == null ? null : topicsBean.getData();
        List<TopicsBean.DataBean.ListBean> list = data == null ? null : data.getList();
        // oldCount is the insert position for an appended page. It becomes 0 once page 1 clears
        // the list.
        int oldCount = mTopicsList.size();
        if (mPage == 1) {
            mTopicsList.clear();
            oldCount = 0;
        }
        if (data != null) {
            // The total is updated only when the response has data. Otherwise the value from an
            // earlier page is kept.
            totalTopicCount = data.getTotal();
        }
        int incomingCount = list == null ? 0 : list.size();
        if (list != null && !list.isEmpty()) {
            mTopicsList.addAll(list);
            mBinding.recommendRec.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            Log.d("RecommendFragment", new Gson().toJson(list));
            Log.d("RecommendFragment", "getTopicsBeanMutableLiveData:" + list.size());
        } else if (mPage == 1) {
            mBinding.recommendRec.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }

        ensureRecommendAdapter();
        // Page 1 redraws everything; a later page announces only the new range. With 10 items
        // shown and page 2 returning 10, this calls notifyItemRangeInserted(10, 10).
        if (mPage == 1) {
            recommendAdapter.notifyDataSetChanged();
        } else if (incomingCount > 0) {
            recommendAdapter.notifyItemRangeInserted(oldCount, incomingCount);
        }
        hasNoMoreData = resolveNoMoreData(list);
        // The loading state is cleared and the footer hidden. If the list is exhausted, the footer
        // shows no-more again after the post-layout check below.
        isLoadingMore = false;
        loadMoreStartedAt = 0L;
        updateLoadMoreState(0);
        scheduleNoMoreStateCheckAfterLayout();
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d("RecommendFragment", "onResume...");
        // A return to the fragment retries the initial load only while nothing has been loaded.
        if (mTopicsList.isEmpty()) {
            lazyLoad();
        }
    }

    private void onSmartRefresh(int page, int size) {
        // The result arrives through the LiveData observed in initViewObservable, not as a return
        // value.
        mViewModel.Topics(page, size);
    }

    private void refreshFirstPage() {
        mPage = 1;
        resetPagingState();
        // Marking the initial load as done stops lazyLoad from sending a second page-1 request.
        hasRequestedInitialLoad = true;
        onSmartRefresh(mPage, mSize);
    }

    private void resetPagingState() {
        totalTopicCount = 0;
        isLoadingMore = false;
        hasNoMoreData = false;
        loadMoreStartedAt = 0L;
        // A pending load-more response is dropped here. With mPage now 1, applying it would
        // replace the list with that older page.
        if (pendingTopicsResponseRunnable != null) {
            mBinding.recommendRec.removeCallbacks(pendingTopicsResponseRunnable);
            pendingTopicsResponseRunnable = null;
        }
        updateLoadMoreState(0);
    }

    private void triggerLoadMore() {
        if (isLoadingMore) {
            return;
        }
        if (hasNoMoreData) {
            updateNoMoreStateForScrollPosition();
            return;
        }
        // The footer goes into its loading state before mPage is incremented. The request is
        // posted to a later pass of the view's message queue, and the lambda reads mPage when it
        // runs.
        isLoadingMore = true;
        loadMoreStartedAt = SystemClock.elapsedRealtime();
        updateLoadMoreState(1);
        mPage++;
        mBinding.recommendRec.post(() -> onSmartRefresh(mPage, mSize));
    }

    /**
     * Uses the server total when it is known, and otherwise treats a short page as the last one.
     * With a total of 25 and 25 items held, the result is true. With a total of 0 and a page of 7
     * (fewer than 10), the result is also true.
     */
    private boolean resolveNoMoreData(List<TopicsBean.DataBean.ListBean> list) {
        // An empty list is never reported as exhausted.
        if (mTopicsList.isEmpty()) {
            return false;
        }
        if (totalTopicCount > 0) {
            return mTopicsList.size() >= totalTopicCount;
        }
        return list == null || list.size() < mSize;
    }

    private void ensureRecommendLayoutManager() {
        if (mBinding != null && mBinding.recommendRec.getLayoutManager() == null) {
            mBinding.recommendRec.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
    }

    private void ensureRecommendAdapter() {
        ensureRecommendLayoutManager();
        if (recommendAdapter == null) {
            // Created once over mTopicsList itself, so later changes to the list reach the adapter
            // through notify calls only.
            recommendAdapter = new RecommendAdapter(getActivity(), R.layout.fans_follow_list, mTopicsList, mViewModel);
            mBinding.recommendRec.setAdapter(recommendAdapter);
        }
        // The listeners are set again on every call, not only when the adapter is created.
        recommendAdapter.setShareClickListener(this);
        recommendAdapter.setFollowFinishedListener(this);
    }

    private boolean isRecyclerViewAtBottom() {
        if (mBinding == null) {
            return false;
        }
        RecyclerView recommendRec = mBinding.recommendRec;
        // True when the list cannot scroll any further down, which includes a list shorter than
        // the screen.
        return !recommendRec.canScrollVertically(1);
    }

    private void updateNoMoreStateForScrollPosition() {
        if (!hasNoMoreData || isLoadingMore) {
            return;
        }
        // The no-more footer appears only while the list is exhausted, no load is running and the
        // list sits at the bottom; otherwise the footer is hidden.
        updateLoadMoreState(isRecyclerViewAtBottom() ? 2 : 0);
    }

    private void scheduleNoMoreStateCheckAfterLayout() {
        if (!hasNoMoreData || mBinding == null) {
            return;
        }
        // Waits two animation frames so that the bottom check runs after the adapter update has
        // been laid out.
        mBinding.recommendRec.postOnAnimation(() ->
                mBinding.recommendRec.postOnAnimation(this::updateNoMoreStateForScrollPosition));
    }

    private long getLoadMoreResponseDelay() {
        if (!isLoadingMore || loadMoreStartedAt <= 0L) {
            return 0L;
        }
        long elapsed = SystemClock.elapsedRealtime() - loadMoreStartedAt;
        return Math.max(0L, LOAD_MORE_MIN_VISIBLE_MS - elapsed);
    }

    /**
     * State 0 hides the footer, state 1 shows the rotating spinner with the loading text, and any
     * other value shows the no-more text without the spinner.
     */
    private void updateLoadMoreState(int state) {
        if (mBinding == null) {
            return;
        }
        if (state == 0) {
            mBinding.recommendLoadMoreContainer.setVisibility(View.GONE);
            mBinding.ivRecommendLoadMoreLoading.clearAnimation();
            mBinding.ivRecommendLoadMoreLoading.setVisibility(View.GONE);
            return;
        }
        mBinding.recommendLoadMoreContainer.setVisibility(View.VISIBLE);
        if (state == 1) {
            mBinding.ivRecommendLoadMoreLoading.setImageResource(R.drawable.loading);
            mBinding.ivRecommendLoadMoreLoading.setColorFilter(ContextCompat.getColor(requireContext(), R.color.black), PorterDuff.Mode.SRC_IN);
            mBinding.ivRecommendLoadMoreLoading.setVisibility(View.VISIBLE);
            mBinding.ivRecommendLoadMoreLoading.clearAnimation();
            Animation animation = ensureLoadMoreRotateAnimation();
            if (animation != null) {
                mBinding.ivRecommendLoadMoreLoading.startAnimation(animation);
            }
            mBinding.tvRecommendLoadMoreText.setText(R.string.news_loading_more_tips);
        } else {
            mBinding.ivRecommendLoadMoreLoading.clearAnimation();
            mBinding.ivRecommendLoadMoreLoading.setVisibility(View.GONE);
            mBinding.tvRecommendLoadMoreText.setText(R.string.news_no_more_tips);
        }
    }

    private Animation ensureLoadMoreRotateAnimation() {
        // The animation is built once and reused. It returns null only before any binding exists.
        if (loadMoreRotateAnimation != null) {
            return loadMoreRotateAnimation;
        }
        if (mBinding == null) {
            return null;
        }
        try {
            loadMoreRotateAnimation = AnimationUtils.loadAnimation(
                    mBinding.getRoot().getContext(),
                    com.torteren.lib_common.R.anim.rotate_loading);
        } catch (Exception ignored) {
        }
        // If loading the library animation fails or yields nothing, a linear, endlessly repeating
        // 360° rotation around the view's centre is used instead.
        if (loadMoreRotateAnimation == null) {
            RotateAnimation animation = new RotateAnimation(
                    0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(900);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
            loadMoreRotateAnimation = animation;
        } else {
            // A loaded animation is also set to 900 ms, so both paths spin at the same speed.
            loadMoreRotateAnimation.setDuration(900);
        }
        return loadMoreRotateAnimation;
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //分享点击
    @Override
    public void onShareClick(ShareDialogParameter content) {
        AppShareDialog dialog = new AppShareDialog(content);
        dialog.show(getChildFragmentManager());
    }

    //关注状态被更新
    @Override
    public void onFollowStateChange() {
        refreshFirstPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBinding != null) {
            // The spinner stops while the fragment is paused and restarts the next time state 1 is
            // set.
            mBinding.ivRecommendLoadMoreLoading.clearAnimation();
        }
    }
}
