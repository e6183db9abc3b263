/*
 * Shows a paged, pull-to-refresh feed of community topics in a RecyclerView, with a footer that
 * shows either a spinning loader or end-of-list text. A first-page request comes from the
 * lazy-load signal, a refresh or a follow change, and later pages come from scrolling to the
 * bottom; each one calls CommunityViewModel.HandPick. Its LiveData reply goes through
 * scheduleApplyTopicsResponse, which may hold it back so the spinner stays visible, and then
 * applyTopicsResponse replaces or extends mTopicsList and notifies the adapter. The
 * activity-scoped MainActivityViewModel carries refresh requests, member removals, follow-state
 * changes and the lazy-load trigger between screens. The paging fields are shared by all these
 * paths, and resetPagingState runs before every first-page request.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norvafen.roro.R;
import com.norvafen.roro.base.ShareDialogParameter;
import com.norvafen.roro.databinding.FragmentHandpickBinding;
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
 * Fragment that also receives the adapter's share and follow callbacks, because
 * ensureHandPickAdapter registers itself as both listeners.
 */
public class HandPickFragment extends BaseMvvmFragment<FragmentHandpickBinding, CommunityViewModel> implements
        RecommendAdapter.IShareClickListener, RecommendAdapter.IFollowFinishedListener {

    /**
     * Shortest time the load-more spinner stays on screen; if a page arrives 30 ms after loading
     * began, it is applied 50 ms later.
     */
    private static final long LOAD_MORE_MIN_VISIBLE_MS = 80L;

    private MainActivityViewModel mainActivityViewModel;

    private RecommendAdapter recommendAdapter;
    private View noDataView;

    /**
     * The same instance is passed to RecommendAdapter, and this class only changes it in place and
     * then sends the matching notify call.
     */
    private final ArrayList<TopicsBean.DataBean.ListBean> mTopicsList = new ArrayList<>();

    /**
     * One-based page number; triggerLoadMore increments it before requesting, and
     * applyTopicsResponse treats 1 as "replace the list" and anything else as "append".
     */
    private int mPage = 1;
    private final int mSize = 10;
    /**
     * Total reported by the server for the last response; 0 means none known, and
     * resolveNoMoreData then falls back to the page-size rule.
     */
    private int totalTopicCount = 0;
    private boolean isLoadingMore = false;
    private boolean hasNoMoreData = false;
    private boolean interactionsInitialized = false;
    private boolean hasRequestedInitialLoad = false;
    /**
     * elapsedRealtime at which the current load-more began; 0 means no load-more is running, which
     * disables the response delay.
     */
    private long loadMoreStartedAt = 0L;
    private Animation loadMoreRotateAnimation;
    /**
     * At most one delayed response is pending; a newer one or a paging reset cancels it.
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
        return 54;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_handpick;
    }

    @Override
    public void initView(View view) {
        // Sets up the layout manager and preloads the spinner animation before any data arrives.
        ensureHandPickLayoutManager();
        ensureLoadMoreRotateAnimation();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogExtendKt.LogD(this,"lazy页面懒加载 HandPickFragment onCreate...");
    }

    /**
     * Runs each time the lazy-load LiveData fires, but it requests data only once, and not at all
     * if topics are already present.
     */
    private void lazyLoad(){
        LogExtendKt.LogD(this,"lazy页面懒加载 HandPickFragment 加载数据...");
        setupInteractions();
        if (!hasRequestedInitialLoad && mTopicsList.isEmpty()) {
            hasRequestedInitialLoad = true;
            mPage = 1;
            resetPagingState();
            onSmartRefresh(mPage, mSize);
        }
    }

    /**
     * Guarded by a flag because both initData and lazyLoad call it, and a second call would add a
     * second scroll listener.
     */
    private void setupInteractions() {
        if (interactionsInitialized) {
            return;
        }
        // With no item animator, insertions, removals and changes appear at once and are not
        // animated.
        mBinding.recommendRec.setItemAnimator(null);
        // Swipe refresh does not fetch directly; it signals the shared view model, whose refresh
        // observer below calls refreshFirstPage, and the spinner is hidden after a fixed 500 ms
        // whatever the reply.
        mBinding.recommendSmartRefer.setOnRefreshListener(() -> {
            mainActivityViewModel.requestCommunityTopicsRefresh();
            mBinding.getRoot().postDelayed(() -> mBinding.recommendSmartRefer.setRefreshing(false), 500);
        });
        mBinding.recommendRec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 第一种情况:滚动到顶部
                boolean canScrollUp = recyclerView.canScrollVertically(-1);
                // At the top of the list, swipe refresh is turned back on.
                if (!canScrollUp) {
                    mBinding.recommendSmartRefer.setEnabled(true);
                    Log.d("RecommendFragment", "滚动到顶部!");
                }
                // Called on every scroll so the "no more" footer appears only while the list sits
                // at its bottom.
                HandPickFragment.this.updateNoMoreStateForScrollPosition();
                // 第二种情况:滚动到底部,加载更多数据 dy > 0 表示向下滚动,向下滚动屏幕就向下运行
                if (dy > 0 && isRecyclerViewAtBottom()) {
                    triggerLoadMore();
                    Log.d("RecommendFragment", "滚动到底部!");
                }
            }
        });
        mBinding.publishImg.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), PublishTopicActivity.class));
        });
        interactionsInitialized = true;
    }

    @Override
    public void initData() {
        setupInteractions();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noDataView = view.findViewById(R.id.no_data);
        mainActivityViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);
        // Removes every topic by the given member, walking backwards so the remaining indices stay
        // valid after each removal, and then reloads the first page in any case.
        mainActivityViewModel.getNeedUpdateTopicLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String memberID) {
                LogExtendKt.LogD(this,"needUpdateTopicList...");
                if (memberID != null) {
                    // Search for the element to remove
                    for (int i = mTopicsList.size() - 1; i >= 0; i--) {
                        TopicsBean.DataBean.ListBean onlineUser = mTopicsList.get(i);
                        if (onlineUser.getMemberId().equals(memberID)) {
                            mTopicsList.remove(i);
                            if (mBinding.recommendRec.getAdapter() != null) {
                                mBinding.recommendRec.getAdapter().notifyItemRemoved(i);
                            }
                        }
                    }
                }
                refreshFirstPage();
            }
        });

        // 监听动态屏蔽数据变化
        mainActivityViewModel.getHideUserTopicLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String memberId) {
                LogExtendKt.LogD(this,"onHideUserTopic HandPickFragment 精选动态...");
                int size = mTopicsList.size();
                if (mBinding.recommendRec.getAdapter() != null) {
                    mTopicsList.removeIf(topic -> topic.getMemberId().equals(memberId));
                    mBinding.recommendRec.getAdapter().notifyDataSetChanged();
                }
            }
        });

        //更新动态item关注状态
        mainActivityViewModel.getFollowStateChangeLiveData().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                LogExtendKt.LogD(this,"followStateChange 更新item关注状态!");

                mBinding.getRoot().postDelayed(() -> {
                    if (mBinding.recommendRec.getAdapter() != null) {
                        mBinding.recommendRec.getAdapter().notifyItemChanged(position);
                    }
                },300);
            }
        });

        // The value is a refresh stamp; only its arrival matters, and null is ignored.
        mainActivityViewModel.getCommunityTopicsRefreshLiveData().observe(getViewLifecycleOwner(), new Observer<Long>() {
            @Override
            public void onChanged(Long refreshAt) {
                if (refreshAt == null) {
                    return;
                }
                HandPickFragment.this.refreshFirstPage();
            }
        });

        // 懒加载精选动态
        mainActivityViewModel.getHandPickTopicLazyLiveData().observe(getViewLifecycleOwner(),aBoolean -> {
            lazyLoad();
        });
    }


    @Override
    public void initViewObservable() {
        // Every page reply, first or later, passes through here.
        mViewModel.getHandPcikBeanMutableLiveData().observe(this, topicsBean -> {
            scheduleApplyTopicsResponse(topicsBean);
        });
    }

    /**
     * With no delay due, the reply is applied at once; otherwise any reply still pending is
     * cancelled first, so only the newest one is applied after the remaining wait.
     */
    private void scheduleApplyTopicsResponse(TopicsBean topicsBean) {
        long delay = getLoadMoreResponseDelay();
        if (delay <= 0L) {
            applyTopicsResponse(topicsBean);
            return;
        }

        if (pendingTopicsResponseRunnable != null) {
            mBinding.recommendRec.removeCallbacks(pendingTopicsResponseRunnable);
        }
        pendingTopicsResponseRunnable = () -> {
            pendingTopicsResponseRunnable = null;
            applyTopicsResponse(topicsBean);
        };
        mBinding.recommendRec.postDelayed(pendingTopicsResponseRunnable, delay);
    }

    /**
     * A null reply or null data counts as an empty page. Example: on page 2 with 10 topics already
     * shown and 10 returned, previousSize is 10 and items 10 to 19 are inserted.
     */
    private void applyTopicsResponse(TopicsBean topicsBean) {
        TopicsBean.DataBean data = topicsBean == null ? null : topicsBean.getData();
        List<TopicsBean.DataBean.ListBean> list = data == null ? null : data.getList();
        int previousSize = mTopicsList.size();
        boolean isFirstPage = mPage == 1;
        // A first page replaces the whole list, so the insertion start is reset to 0.
        if (isFirstPage) {
            mTopicsList.clear();
            previousSize = 0;
        }
        if (data != null) {
            totalTopicCount = data.getTotal();
        }
        int addedCount = list == null ? 0 : list.size();
        // An empty later page leaves the current list visible; only an empty first page switches
        // to the no-data view.
        if (list == null || list.isEmpty()) {
            if (isFirstPage) {
                mBinding.recommendRec.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            mTopicsList.addAll(list);
            noDataView.setVisibility(View.GONE);
            mBinding.recommendRec.setVisibility(View.VISIBLE);
            Log.d("RecommendFragment", new Gson().toJson(list));
            Log.d("RecommendFragment", "getTopicsBeanMutableLiveData:" + list.size());
        }

        // The adapter is created only on the first reply, so it never exists before data has come
        // in.
        ensureHandPickAdapter();
        if (isFirstPage) {
            recommendAdapter.notifyDataSetChanged();
        } else if (addedCount > 0) {
            recommendAdapter.notifyItemRangeInserted(previousSize, addedCount);
        }
        // The paging flags are updated only after the list has changed, so the end check counts
        // the new items.
        hasNoMoreData = resolveNoMoreData(list);
        isLoadingMore = false;
        loadMoreStartedAt = 0L;
        updateLoadMoreState(0);
        // The end check is repeated after layout, because whether the list can still scroll is
        // known only then.
        scheduleNoMoreStateCheckAfterLayout();
    }


    /**
     * The parameters have the same names as the fields and hide them, so the values passed in are
     * the ones used.
     */
    private void onSmartRefresh(int mPage, int mSize) {
        mViewModel.HandPick(mPage, mSize);
    }

    /**
     * Also sets hasRequestedInitialLoad, so a later lazy-load signal does not issue a second
     * first-page request.
     */
    private void refreshFirstPage() {
        mPage = 1;
        resetPagingState();
        hasRequestedInitialLoad = true;
        onSmartRefresh(mPage, mSize);
    }

    /**
     * Cancels any delayed reply, so an old page cannot be appended after a refresh has started.
     */
    private void resetPagingState() {
        totalTopicCount = 0;
        isLoadingMore = false;
        hasNoMoreData = false;
        loadMoreStartedAt = 0L;
        if (pendingTopicsResponseRunnable != null) {
            mBinding.recommendRec.removeCallbacks(pendingTopicsResponseRunnable);
            pendingTopicsResponseRunnable = null;
        }
        updateLoadMoreState(0);
    }

    /**
     * The page number rises before the request, and the request is posted to run after the current
     * scroll callback, not issued inside it.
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
        mBinding.recommendRec.post(() -> onSmartRefresh(mPage, mSize));
    }

    /**
     * An empty list never counts as finished, so the footer stays hidden. With a total of 25,
     * three pages that bring the list to 25 mean the end; with no total, a page of 7 when 10 were
     * asked for means the end.
     */
    private boolean resolveNoMoreData(List<TopicsBean.DataBean.ListBean> list) {
        if (mTopicsList.isEmpty()) {
            return false;
        }
        if (totalTopicCount > 0) {
            return mTopicsList.size() >= totalTopicCount;
        }
        return list == null || list.size() < mSize;
    }

    private void ensureHandPickLayoutManager() {
        if (mBinding != null && mBinding.recommendRec.getLayoutManager() == null) {
            mBinding.recommendRec.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }
    }

    private void ensureHandPickAdapter() {
        ensureHandPickLayoutManager();
        if (recommendAdapter == null) {
            recommendAdapter = new RecommendAdapter(this.getActivity(), R.layout.fans_follow_list, mTopicsList, mViewModel);
            mBinding.recommendRec.setAdapter(recommendAdapter);
        }
        recommendAdapter.setShareClickListener(this);
        recommendAdapter.setFollowFinishedListener(this);
    }

    /**
     * 判断RecyclerView是否滚动到底部
     */
    private boolean isRecyclerViewAtBottom() {
        if (mBinding != null) {
            RecyclerView layout = mBinding.recommendRec;
            if (!layout.canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the end has been reached and no load is running, the footer shows the end text at the
     * bottom and is hidden elsewhere.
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
        // The two nested postOnAnimation calls wait two frames, so newly inserted items are laid
        // out before canScrollVertically is checked.
        mBinding.recommendRec.postOnAnimation(() -> mBinding.recommendRec.postOnAnimation(this::updateNoMoreStateForScrollPosition));
    }

    /**
     * Example: if loading began 30 ms ago, this returns 50; after 80 ms or more it returns 0, and
     * it returns 0 when no load-more is running.
     */
    private long getLoadMoreResponseDelay() {
        if (!isLoadingMore || loadMoreStartedAt <= 0L) {
            return 0L;
        }
        long elapsedMs = SystemClock.elapsedRealtime() - loadMoreStartedAt;
        return Math.max(0L, LOAD_MORE_MIN_VISIBLE_MS - elapsedMs);
    }

    /**
     * State 0 hides the footer, state 1 shows the tinted spinning loader with loading text, and
     * any other value shows the end text without the icon.
     */
    private void updateLoadMoreState(int state) {
        if (mBinding == null) {
            return;
        }
        if (state == 0) {
            mBinding.handpickLoadMoreContainer.setVisibility(View.GONE);
            mBinding.ivHandpickLoadMoreLoading.clearAnimation();
            mBinding.ivHandpickLoadMoreLoading.setVisibility(View.GONE);
            return;
        }

        mBinding.handpickLoadMoreContainer.setVisibility(View.VISIBLE);
        if (state == 1) {
            mBinding.ivHandpickLoadMoreLoading.setImageResource(R.drawable.loading);
            mBinding.ivHandpickLoadMoreLoading.setColorFilter(
                    ContextCompat.getColor(requireContext(), R.color.black),
                    PorterDuff.Mode.SRC_IN);
            mBinding.ivHandpickLoadMoreLoading.setVisibility(View.VISIBLE);
            mBinding.ivHandpickLoadMoreLoading.clearAnimation();
            // The animation object is cached and reused; it is cleared just before, so its
            // rotation starts again from the beginning.
            Animation rotateAnimation = ensureLoadMoreRotateAnimation();
            if (rotateAnimation != null) {
                mBinding.ivHandpickLoadMoreLoading.startAnimation(rotateAnimation);
            }
            mBinding.tvHandpickLoadMoreText.setText(R.string.news_loading_more_tips);
        } else {
            mBinding.ivHandpickLoadMoreLoading.clearAnimation();
            mBinding.ivHandpickLoadMoreLoading.setVisibility(View.GONE);
            mBinding.tvHandpickLoadMoreText.setText(R.string.news_no_more_tips);
        }
    }

    /**
     * The animation is built once and cached; it returns null only while the binding is missing.
     */
    private Animation ensureLoadMoreRotateAnimation() {
        if (loadMoreRotateAnimation != null) {
            return loadMoreRotateAnimation;
        }
        if (mBinding == null) {
            return null;
        }
        // The library's rotate resource is tried first; any failure while loading it leaves the
        // field null, and the fallback below is used.
        try {
            loadMoreRotateAnimation = AnimationUtils.loadAnimation(
                    mBinding.getRoot().getContext(), com.torteren.lib_common.R.anim.rotate_loading);
        } catch (Exception ignored) {
        }
        if (loadMoreRotateAnimation == null) {
            // One full turn around the icon's centre, repeated forever at a constant speed.
            RotateAnimation fallbackAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            fallbackAnimation.setDuration(900);
            fallbackAnimation.setInterpolator(new LinearInterpolator());
            fallbackAnimation.setRepeatCount(RotateAnimation.INFINITE);
            fallbackAnimation.setRepeatMode(RotateAnimation.RESTART);
            loadMoreRotateAnimation = fallbackAnimation;
        } else {
            // The loaded resource is also forced to 900 ms, so both paths spin at the same speed.
            loadMoreRotateAnimation.setDuration(900);
        }
        return loadMoreRotateAnimation;
    }

    @Override
    public void onShareClick(ShareDialogParameter shareDialogParameter) {
        // The share dialog is opened through the child fragment manager, using the parameters the
        // adapter supplies.
        AppShareDialog shareDialog = new AppShareDialog(shareDialogParameter);
        shareDialog.show(getChildFragmentManager());
    }

    /**
     * Any follow change reported by the adapter reloads the feed from page 1.
     */
    @Override
    public void onFollowStateChange() {
        //刷新列表
        refreshFirstPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the animation is stopped here; updateLoadMoreState(1) starts it again the next time
        // loading begins.
        if (mBinding != null) {
            mBinding.ivHandpickLoadMoreLoading.clearAnimation();
        }
    }

}
