/*
 * Hosts a two-page outer ViewPager, a CommunityListFragment followed by a NewsListFragment, that
 * is built only when the activity-scoped MainActivityViewModel signals a lazy load. onViewCreated
 * subscribes to that signal. lazyLoad then fills mFragments and mTabTitles, which back the pager
 * adapter and every page switch. The public switch methods find a page by fragment class or by
 * offset from the current page and clamp the index. The reset variants then run a deferred action
 * that moves the target's inner pager to its first or last page. While mFragments is still null,
 * the page switches do nothing or return false.
 */
package com.norvafen.roro.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.norvafen.roro.R;
import com.norvafen.roro.databinding.FragmentCommunityBinding;
import com.norvafen.roro.ext.LogExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.model.MainActivityViewModel;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_common.base.BaseMvvmFragment;

import java.util.ArrayList;

public class CommunityFragment extends BaseMvvmFragment<FragmentCommunityBinding, CommunityViewModel> {

    /**
     * Null until lazyLoad runs, and the switch helpers test for that null. The list index is the
     * pager position, so 0 is the community list and 1 the news list, matching mTabTitles entry by
     * entry.
     */
    private ArrayList<Fragment> mFragments; //存放fragment
    private ArrayList<String> mTabTitles; //标题

    /**
     * Set in onViewCreated and null before then, which is why switchToNewsHeadlinesPage checks it.
     */
    private MainActivityViewModel mainActivityViewModel;

    public static CommunityFragment newInstance() {
        return new CommunityFragment();
    }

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogExtendKt.LogD(this, "lazy页面懒加载 CommunityFragment onCreate...");
    }


    @Override
    public int onBindVariableId() {
        return 20;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_community;
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so this is the same instance the activity and sibling fragments
        // use.
        mainActivityViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);
        //监听事件，跳转到新闻页面
        mainActivityViewModel.getJumpToNewsPageLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
            // Position 1 is the news list in the order set by setupTabTitles.
            mBinding.communityVp.setCurrentItem(1);
        });
        //监听事件，懒加载社区页面
        mainActivityViewModel.getCommunityLazyLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
            // Every emission runs lazyLoad again, which replaces both lists with new fragment
            // instances and sets a new adapter.
            lazyLoad();
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 懒加载
     */
    private void lazyLoad(){
        LogExtendKt.LogD(this, "lazy页面懒加载 CommunityFragment 加载数据...");
        // Must run before setupViewPager, because the adapter reads both lists.
        setupTabTitles();
        setupViewPager();
        //设置状态栏padding
        setRootViewPaddingTop();
    }

    private void setupTabTitles() {
        // Fresh lists on each call, so repeated lazy loads never append duplicate pages.
        mFragments = new ArrayList<>();
        mTabTitles = new ArrayList<>();
        mFragments.add(new CommunityListFragment()); //社区帖子
        mFragments.add(new NewsListFragment()); //新闻资讯
        mTabTitles.add(getString(R.string.bottom_community)); //底部导航名称
        mTabTitles.add(getString(R.string.message)); //消息tab名称
    }

    private void setupViewPager() {
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance instead of creating a fragment per request.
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
        };
        mBinding.communityVp.setAdapter(adapter);
        // Bound after setAdapter so the tab strip can read the page titles from the adapter.
        mBinding.communityTab.setViewPager(mBinding.communityVp);
        //加载viewpager缓存数量
        mBinding.communityVp.setOffscreenPageLimit(2);
        if (!mTabTitles.isEmpty()){
            mBinding.communityTab.setCurrentTab(0);
        }

        mBinding.communityVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for swipes, tab taps and setCurrentItem alike, whenever position 1 becomes
                // selected.
                if (position == 1){
                    mainActivityViewModel.startNewsListLazyLoad();
                }
            }
        });
    }

    public void switchToCommunityPage() {
        // Plain switch that leaves the target's inner pager where it is.
        switchToPageByType(CommunityListFragment.class);
    }

    public void switchToNewsPage() {
        switchToPageByType(NewsListFragment.class);
    }

    /**
     * 切换到社区页，并将内层切换到最后一页。
     */
    public void switchToCommunityHandPickPage() {
        // Passing false makes buildResetAction call switchToLastPage on the CommunityListFragment.
        switchToPageByTypeAndReset(CommunityListFragment.class, false);
    }

    /**
     * 切换到资讯页，并将内层切换到第一页。
     */
    public void switchToNewsHeadlinesPage() {
        if (mainActivityViewModel != null) {
            // Called here as well because switchToPageAndRun does not change the page when news is
            // already current, so onPageSelected would not fire.
            mainActivityViewModel.startNewsListLazyLoad();
        }
        switchToPageByTypeAndReset(NewsListFragment.class, true);
    }

    /**
     * 切换到下一个大板块第一个；已在最后一个时返回 false。
     */
    public boolean switchToNextOuterPageFirstInner() {
        // From position 0 this targets the news list and resets it to its first page. From
        // position 1 the target 2 is out of range, so it returns false.
        return switchToAdjacentPage(1, true);
    }

    /**
     * 切换到上一个大板块最后一个；已在第一个时返回 false。
     */
    public boolean switchToPreviousOuterPageLastInner() {
        // From position 1 this targets the community list and moves it to its last inner page.
        // From position 0 the target is -1, so it returns false.
        return switchToAdjacentPage(-1, false);
    }

    private void switchToPageByType(Class<? extends Fragment> fragmentClass) {
        int targetIndex = findPageIndex(fragmentClass);
        // A class with no page is ignored silently.
        if (targetIndex >= 0) {
            switchToPage(targetIndex);
        }
    }

    private void switchToPageByTypeAndReset(Class<? extends Fragment> fragmentClass, boolean resetToFirstPage) {
        int targetIndex = findPageIndex(fragmentClass);
        if (targetIndex < 0) {
            return;
        }
        Fragment targetFragment = mFragments.get(targetIndex);
        switchToPageAndRun(targetIndex, buildResetAction(targetFragment, resetToFirstPage));
    }

    private boolean switchToAdjacentPage(int offset, boolean resetToFirstPage) {
        if (mBinding == null || mFragments == null || mFragments.isEmpty()) {
            return false;
        }
        int currentIndex = mBinding.communityVp.getCurrentItem();
        // For example, current item 1 with offset -1 gives target 0.
        int targetIndex = currentIndex + offset;
        if (targetIndex < 0 || targetIndex >= mFragments.size()) {
            return false;
        }
        Fragment targetFragment = mFragments.get(targetIndex);
        switchToPageAndRun(targetIndex, buildResetAction(targetFragment, resetToFirstPage));
        return true;
    }

    private Runnable buildResetAction(Fragment targetFragment, boolean resetToFirstPage) {
        return () -> {
            // A target that is not a NestedPageContainer gets a no-op action.
            if (targetFragment instanceof NestedPageContainer) {
                if (resetToFirstPage) {
                    ((NestedPageContainer) targetFragment).switchToFirstPage();
                } else {
                    ((NestedPageContainer) targetFragment).switchToLastPage();
                }
            }
        };
    }

    private int findPageIndex(Class<? extends Fragment> fragmentClass) {
        if (mFragments == null) {
            return -1;
        }
        for (int i = 0; i < mFragments.size(); i++) {
            // Uses isInstance, so a subclass also matches, and the first match wins.
            if (fragmentClass.isInstance(mFragments.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private void switchToPage(int targetPage) {
        if (mBinding == null || mFragments == null || mFragments.isEmpty()) {
            return;
        }
        // Clamps into range: with two pages, 5 becomes 1 and -3 becomes 0.
        int safeTargetPage = Math.max(0, Math.min(targetPage, mFragments.size() - 1));
        // Already on that page, so nothing changes.
        if (safeTargetPage == mBinding.communityVp.getCurrentItem()) {
            return;
        }
        mBinding.communityVp.setCurrentItem(safeTargetPage, true);
    }

    private void switchToPageAndRun(int targetPage, Runnable action) {
        if (mBinding == null || mFragments == null || mFragments.isEmpty()) {
            return;
        }
        int safeTargetPage = Math.max(0, Math.min(targetPage, mFragments.size() - 1));
        if (safeTargetPage == mBinding.communityVp.getCurrentItem()) {
            // When the page is already current, onPageSelected will not fire, so the action is
            // posted directly.
            mBinding.communityVp.post(action);
            return;
        }

        // One-shot listener that removes itself once the target is selected. Posting defers the
        // inner reset until the selection has been handled.
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == safeTargetPage) {
                    mBinding.communityVp.removeOnPageChangeListener(this);
                    mBinding.communityVp.post(action);
                }
            }
        };
        mBinding.communityVp.addOnPageChangeListener(listener);
        // The listener is added before setCurrentItem so that it sees the selection that this call
        // causes.
        mBinding.communityVp.setCurrentItem(safeTargetPage, true);
    }

    //设置状态栏padding
    private void setRootViewPaddingTop() {
        // Pushes content below the status bar, since onResume makes that bar transparent.
        mBinding.clRoot.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so the transparent, dark-font status bar returns after other
        // screens change it.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColorInt(Color.TRANSPARENT).init();
    }
}
