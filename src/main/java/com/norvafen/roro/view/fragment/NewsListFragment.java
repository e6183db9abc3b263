/*
 * Hosts the news section as a three-page ViewPager with a tab strip: headlines, quick updates and
 * notifications. Pages and adapter are built only on demand, either when the activity-scoped
 * MainActivityViewModel emits its news-list lazy signal or when a switch method finds the pager
 * has no adapter. Selecting page 1 or 2 asks the shared view model to start that page's lazy load.
 * At the first or last inner page, an edge fling or a previous/next request is handed to a parent
 * CommunityFragment so it can move to the neighbouring outer page.
 */
package com.norvafen.roro.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.FragmentNewsListBinding;
import com.norvafen.roro.ext.LogExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.model.MainActivityViewModel;
import com.norvafen.roro.view.fragment.zixun.FlashFragment;
import com.norvafen.roro.view.fragment.zixun.NewsFragment;
import com.norvafen.roro.view.fragment.zixun.PushFragment;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_common.base.BaseMvvmFragment;

import java.util.ArrayList;

public class NewsListFragment extends BaseMvvmFragment<FragmentNewsListBinding, CommunityViewModel> implements NestedPageContainer {

    /**
     * Activity-scoped view model shared with other screens; it is assigned in onViewCreated and
     * dereferenced by the page-change listener, so the pager must not be set up before that.
     */
    private MainActivityViewModel mainActivityViewModel;
    private ArrayList<String> mTabTitles;  //标题列表
    /**
     * Indexed in step with mTabTitles: the adapter returns mFragments.get(i) as page i and
     * mTabTitles.get(i) as its title, so both lists must hold the same number of entries in the
     * same order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();  //子页面列表
    /**
     * Kept so a later setupViewPager call can remove the old listener before adding a new one;
     * otherwise each lazyLoad would stack another listener and fire the lazy loads more than once.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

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
    public int onBindVariableId() {
        return 84;
    }



    @Override
    public int onBindLayout() {
        return R.layout.fragment_news_list;
    }



    @Override
    public String getToolbarTitle()
    {
        return null;
    }


    @Override
    public void initView(View view)
    {
        Log.d("komine", "NewsListFragment initView finished！!");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogExtendKt.LogD(this, "lazy页面懒加载 NewsListFragment onCreate...");
    }

    /**
     * 初始化页面数据
     * 适配器/ViewPager 等
     */
    private void lazyLoad() {
        LogExtendKt.LogD(this, "lazy页面懒加载 NewsListFragment 加载数据...");
        // Titles and fragments are filled first because the adapter set in setupViewPager reads
        // both lists.
        setupTabTitles(); //标题设置
        setupViewPager(); //ViewPager 配置
        // With three pages, an offscreen limit of 3 keeps every page attached whichever one is
        // selected. The call is posted, so it runs after the current message has finished.
        mBinding.newsListVp.post(() -> mBinding.newsListVp.setOffscreenPageLimit(3));
    }

    @Override
    public void initData()
    {
    }


    //标题设置
    private void setupTabTitles()
    {
        // Clearing first means a repeated lazyLoad rebuilds exactly three new fragment instances
        // rather than appending three more.
        if (!mFragments.isEmpty())
            mFragments.clear();
        //three fragments
        mFragments.add(new NewsFragment());
        mFragments.add(new FlashFragment());
        mFragments.add(new PushFragment());

        //titles
        mTabTitles = new ArrayList<>();
        mTabTitles.add(getString(R.string.news_headlines));
        mTabTitles.add(getString(R.string.quick_updates));
        mTabTitles.add(getString(R.string.notifications));
    }
    //绑定 TabLayout 与 ViewPager /适配器/ ViewPager页面改变监听
    private void setupViewPager() {
        //适配器
        mBinding.newsListVp.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the stored instance rather than creating one. FragmentStatePagerAdapter
                // may still destroy and restore its state when the page leaves the offscreen
                // range.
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
        //绑定 TabLayout 与 ViewPager
        mBinding.newsListTab.setViewPager(mBinding.newsListVp);
        // The first tab is selected explicitly only when there are at least two titles.
        if (mTabTitles.size() > 1)
            mBinding.newsListTab.setCurrentTab(0);
        // 懒加载事件绑定
        if (mPageChangeListener != null)
            mBinding.newsListVp.removeOnPageChangeListener(mPageChangeListener);
        mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Page 0 triggers nothing here. Only the quick-update and notification pages start
                // their data load when they are first selected.
                if (position == 1) {
                    //快讯数据加载
                    mainActivityViewModel.startNewsFlashLazyLoad();
                }
                if (position == 2) {
                    //推送数据加载
                    mainActivityViewModel.startNewsPushLazyLoad();
                }
            }
        };
        mBinding.newsListVp.addOnPageChangeListener(mPageChangeListener);
        initEdgeSwipeBridge();
    }


    public void switchToHeadlinesPage() {
        // Each public switch method returns early while the binding or pager is absent, and builds
        // the pages itself if the news-list lazy signal has not yet arrived.
        if (mBinding == null || mBinding.newsListVp == null) {
            return;
        }
        if (mBinding.newsListVp.getAdapter() == null) {
            lazyLoad();
        }
        mBinding.newsListVp.setCurrentItem(0, false);
    }


    public boolean switchToPreviousPageFromCurrent() {
        if (mBinding == null || mBinding.newsListVp == null) {
            return false;
        }
        if (mBinding.newsListVp.getAdapter() == null) {
            lazyLoad();
        }
        // For example, at position 2 the pager animates to 1 and returns true. At position 0 the
        // request goes to the parent, which returns false if there is none.
        int currentPosition = mBinding.newsListVp.getCurrentItem();
        if (currentPosition > 0) {
            mBinding.newsListVp.setCurrentItem(currentPosition - 1, true);
            return true;
        }
        return switchToPreviousOuterPageLastInner();
    }


    public boolean switchToNextPageFromCurrent() {
        if (mBinding == null || mBinding.newsListVp == null) {
            return false;
        }
        if (mBinding.newsListVp.getAdapter() == null) {
            lazyLoad();
        }
        int currentPosition = mBinding.newsListVp.getCurrentItem();
        // With three fragments lastPosition is 2. Math.max keeps it at 0 for an empty list, so no
        // index goes negative.
        int lastPosition = Math.max(0, mFragments.size() - 1);
        if (currentPosition < lastPosition) {
            mBinding.newsListVp.setCurrentItem(currentPosition + 1, true);
            return true;
        }
        return switchToNextOuterPageFirstInner();
    }


    public void setEdgeSwipeEnabled(boolean active) {
        if (mBinding == null || mBinding.newsListVp == null) {
            return;
        }
        // Forwards the flag to the pager, which decides whether edge flings are reported to the
        // listener installed in initEdgeSwipeBridge.
        mBinding.newsListVp.setEdgeFlingEnabled(active);
    }

    @Override
    public void switchToFirstPage() {
        switchToHeadlinesPage();
    }

    @Override
    public void switchToLastPage() {
        if (mBinding == null || mBinding.newsListVp == null) {
            return;
        }
        if (mBinding.newsListVp.getAdapter() == null) {
            lazyLoad();
        }
        int lastPosition = Math.max(0, mFragments.size() - 1);
        // Jumps without animation, as switchToHeadlinesPage does for page 0.
        mBinding.newsListVp.setCurrentItem(lastPosition, false);
    }

    private void initEdgeSwipeBridge() {
        // Returning true reports that the fling was handled by an outer page switch; false leaves
        // it unhandled.
        mBinding.newsListVp.setOnEdgeFlingListener((distanceX, velocityX, velocityY) -> {
            if (mFragments.isEmpty()) {
                return false;
            }
            int currentPosition = mBinding.newsListVp.getCurrentItem();
            int lastPosition = mFragments.size() - 1;
            // A distanceX of exactly 0 passes both sign tests. With a single page, position 0 is
            // also the last position, so the previous-page test wins.
            if (currentPosition == 0 && distanceX <= 0f) {
                return switchToPreviousOuterPageLastInner();
            }
            if (currentPosition == lastPosition && distanceX >= 0f) {
                return switchToNextOuterPageFirstInner();
            }
            return false;
        });
    }

    private boolean switchToNextOuterPageFirstInner() {
        // Delegation works only when this fragment is nested directly in a CommunityFragment;
        // under any other parent, or with no parent, the move is refused with false.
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



    /**
     * 初始化 ViewModel
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        // Scoped to the activity, so this fragment receives the same instance and signals as other
        // screens of that activity.
        mainActivityViewModel = new ViewModelProvider(requireActivity())
                .get(MainActivityViewModel.class);

        //下拉刷新
        mainActivityViewModel.getOnRefreshingLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
            Log.d("NewsListFragment", "下拉加载数据...");
            initData();
        });

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are registered again with the next view.
        mainActivityViewModel.getJumpToNewsPageLiveData().observe(
                getViewLifecycleOwner(),
                object -> mBinding.newsListVp.setCurrentItem(0)
        );

        //页面懒加载事件
        mainActivityViewModel.getNewsListLazyLiveData().observe(
                getViewLifecycleOwner(),
                b -> lazyLoad()
        );
    }


}
