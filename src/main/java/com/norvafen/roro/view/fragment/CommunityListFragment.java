/*
 * Shows four inner tabs, FollowFragment, RecommendFragment, HandPickFragment and
 * ActivityCenterFragment, in a ViewPager nested inside CommunityFragment's outer pager. It
 * implements NestedPageContainer so the parent can jump it to its first or last tab. initData
 * builds the lists and adapter, which are then reused while the pager still has an adapter.
 * Selecting tab 1 or 2 asks the shared MainActivityViewModel to lazy-load those topic lists. Edge
 * flings past the first or last tab go to the parent, so swiping continues into the adjacent outer
 * page. A receiver registered in onViewCreated and removed in onDestroy turns a topic refresh
 * broadcast into a refresh request on the view model.
 */
package com.norvafen.roro.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.FragmentCommunityListBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.model.MainActivityViewModel;
import com.norvafen.roro.view.fragment.comm.ActivityCenterFragment;
import com.norvafen.roro.view.fragment.comm.FollowFragment;
import com.norvafen.roro.view.fragment.comm.HandPickFragment;
import com.norvafen.roro.view.fragment.comm.RecommendFragment;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_common.base.BaseMvvmFragment;

import java.util.ArrayList;

public class CommunityListFragment extends BaseMvvmFragment<FragmentCommunityListBinding, CommunityViewModel>
        implements NestedPageContainer {

    /**
     * The lists are created with the fragment and reused. initData rebuilds them only when they
     * are empty or the pager has no adapter.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>(); //存放fragment
    /**
     * One title per page, at the same index as its fragment in mFragments.
     */
    private ArrayList<String> mTabTitles = new ArrayList<>(); //标题

    /**
     * Set in onViewCreated. The page listener and the broadcast receiver both read it.
     */
    private MainActivityViewModel mainActivityViewModel;
    private BroadcastReceiver communityTopicRefreshReceiver;
    /**
     * Stops a second registration when onViewCreated runs again for a new view, and stops
     * unregistering a receiver that was never registered.
     */
    private boolean communityTopicRefreshReceiverRegistered = false;

    @Override
    public Class<CommunityViewModel> onBindViewModel() {
        return CommunityViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(mActivity.getApplication());
    }

    @Override
    public void initViewObservable() {
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public int onBindVariableId() {
        return 23;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_community_list;
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        //preloading page 提前加载的页面
        //当offscreenPageLimit为2的时候，代表的是当前页的左边两页和右边两页都加载，这些页处于预加载状态。所以一共可以容纳四个页面进行预加载
        mBinding.communityListVp.post(() -> mBinding.communityListVp.setOffscreenPageLimit(4));
        //ViewPager已有适配器时复用，避免重复初始化。
        if (mFragments == null || mFragments.isEmpty() || mBinding.communityListVp.getAdapter() == null) {
            setupTabTitles();
            setupViewPager();
        }
    }

    private void setupTabTitles() {
        // Cleared rather than appended to, otherwise a second call would produce eight pages.
        mFragments.clear();
        mTabTitles.clear();
        mFragments.add(new FollowFragment()); //关注
        mFragments.add(new RecommendFragment()); //推荐
        mFragments.add(new HandPickFragment()); //精选
        mFragments.add(new ActivityCenterFragment()); //活动中心
        mTabTitles.add(getString(R.string.following));
        mTabTitles.add(getString(R.string.recommendations));
        mTabTitles.add(getString(R.string.selections));
        mTabTitles.add(getString(R.string.activity_center));
    }

    private void setupViewPager() {
        // The adapter reads the fields on each call, so clearing and refilling the lists is
        // reflected after the pager refreshes.
        mBinding.communityListVp.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles.get(position);
            }
        });
        // Bound after setAdapter so the tab strip can read the titles.
        mBinding.communityListTab.setViewPager(mBinding.communityListVp);
        if (!mTabTitles.isEmpty()){
            mBinding.communityListTab.setCurrentTab(0);
        }

        mBinding.communityListVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //开始加载推荐帖子
                if (position == 1){
                    mainActivityViewModel.startRecommendTopicLazyLoad();
                }
                //开始加载精选帖子
                if (position == 2){
                    mainActivityViewModel.startHandPickTopicLazyLoad();
                }
            }
        });
        // A fling listener is set again with each adapter setup.
        initEdgeSwipeBridge();
    }


    public void switchToHandPickPage() {
        if (mBinding == null || mBinding.communityListVp == null) {
            return;
        }
        // Builds the pager on demand so this works even before initData has run.
        if (mBinding.communityListVp.getAdapter() == null) {
            setupTabTitles();
            setupViewPager();
        }
        // Index 2 is HandPickFragment. false switches without the scroll animation.
        mBinding.communityListVp.setCurrentItem(2, false);
    }

    @Override
    public void switchToFirstPage() {
        if (mBinding == null || mBinding.communityListVp == null) {
            return;
        }
        // Same on-demand build as switchToHandPickPage, so the parent's deferred reset works
        // before initData.
        if (mBinding.communityListVp.getAdapter() == null) {
            setupTabTitles();
            setupViewPager();
        }
        mBinding.communityListVp.setCurrentItem(0, false);
    }

    @Override
    public void switchToLastPage() {
        if (mBinding == null || mBinding.communityListVp == null) {
            return;
        }
        if (mBinding.communityListVp.getAdapter() == null) {
            setupTabTitles();
            setupViewPager();
        }
        // Four pages give index 3. The max keeps the index at 0 if the list is empty.
        int lastIndex = Math.max(0, mFragments.size() - 1);
        mBinding.communityListVp.setCurrentItem(lastIndex, false);
    }

    private void initEdgeSwipeBridge() {
        // Returns true only when the parent actually moved its outer pager, and false otherwise.
        mBinding.communityListVp.setOnEdgeFlingListener((distanceX, velocityX, velocityY) -> {
            if (mFragments.isEmpty()) {
                return false;
            }
            int currentItem = mBinding.communityListVp.getCurrentItem();
            int lastItem = mFragments.size() - 1;
            // For example, item 0 with distanceX -30 asks the parent for the previous outer page.
            // From outer page 0 that returns false.
            if (currentItem == 0 && distanceX <= 0) {
                return switchToPreviousOuterPageLastInner();
            }
            // For example, item 3 with distanceX 40 asks the parent to show the next outer page
            // with its inner pager reset to the first tab.
            if (currentItem == lastItem && distanceX >= 0) {
                return switchToNextOuterPageFirstInner();
            }
            return false;
        });
    }

    private boolean switchToNextOuterPageFirstInner() {
        // Only works when hosted directly by CommunityFragment, and returns false under any other
        // parent.
        if (!(getParentFragment() instanceof CommunityFragment)) {
            return false;
        }
        return ((CommunityFragment) getParentFragment()).switchToNextOuterPageFirstInner();
    }

    private boolean switchToPreviousOuterPageLastInner() {
        if (!(getParentFragment() instanceof CommunityFragment)) {
            return false;
        }
        return ((CommunityFragment) getParentFragment()).switchToPreviousOuterPageLastInner();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainActivityViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);
        // The view model must be set before registering, because the receiver reads it.
        registerCommunityTopicRefreshReceiver();
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, while getContext is still available.
        unregisterCommunityTopicRefreshReceiver();
        super.onDestroy();
    }

    private void registerCommunityTopicRefreshReceiver() {
        // getContext is null when the fragment is detached, so registration is skipped.
        if (communityTopicRefreshReceiverRegistered || getContext() == null) {
            return;
        }
        if (communityTopicRefreshReceiver == null) {
            // Created once and reused across registrations.
            communityTopicRefreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (mainActivityViewModel != null) {
                        mainActivityViewModel.requestCommunityTopicsRefresh();
                    }
                }
            };
        }
        // Only this action reaches the receiver.
        IntentFilter intentFilter = new IntentFilter("com.norvafen.roro.action.COMMUNITY_TOPIC_REFRESH");
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps' broadcasts out. Older
        // versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(communityTopicRefreshReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireContext().registerReceiver(communityTopicRefreshReceiver, intentFilter);
        }
        communityTopicRefreshReceiverRegistered = true;
    }

    private void unregisterCommunityTopicRefreshReceiver() {
        if (!communityTopicRefreshReceiverRegistered || getContext() == null || communityTopicRefreshReceiver == null) {
            return;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is no longer
        // registered, and that exception is ignored here.
        try {
            requireContext().unregisterReceiver(communityTopicRefreshReceiver);
        } catch (IllegalArgumentException ignored) {
            //接收器可能已被注销
        }
        // Reset so a later onViewCreated can register the receiver again.
        communityTopicRefreshReceiverRegistered = false;
    }

}
