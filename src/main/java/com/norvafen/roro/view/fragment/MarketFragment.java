package com.norvafen.roro.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.databinding.FragmentMarketBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.model.MainActivityViewModel;
import com.norvafen.roro.view.activity.MyMessageActivity;
import com.norvafen.roro.view.activity.home.SearchActivity;
import com.norvafen.roro.view.fragment.martk.MyStockRepFragment;
import com.norvafen.roro.view.fragment.martk.StockFragmentNew;
import com.norvafen.roro.view.fragment.martk.StockOptionalFragment;
import com.norvafen.roro.view.fragment.martk.WorldMarketFragment;
import com.norvafen.roro.viewmodel.MarketViewModel;
import com.torteren.lib_common.base.BaseMvvmFragment;

import java.util.ArrayList;

public class MarketFragment extends BaseMvvmFragment<FragmentMarketBinding, MarketViewModel> {

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTabTitles = new ArrayList<>();
    private final Runnable applyTransparentStatusBarRunnable = this::applyTransparentStatusBarIfAttached;

    // 通过ViewModel来保持Activity与Fragment的状态同步，如果你发现viewModel中的数据不正常，那么请注意这点。
    private MainActivityViewModel mainActivityViewModel;

    public static MarketFragment newInstance() {
        return new MarketFragment();
    }

    @Override
    public Class<MarketViewModel> onBindViewModel() {
        return MarketViewModel.class;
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
    public void initViewObservable() {

    }

    @Override
    public int onBindVariableId() {
        return 70;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_market;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {
        scheduleApplyTransparentStatusBar();
        setupTabTitles();
        // With at most 4 pages, a limit of 4 keeps every page alive once created.
        mBinding.communityVp.post(() -> mBinding.communityVp.setOffscreenPageLimit(4));

        // 添加页面切换监听器
        mBinding.communityVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Ignores positions outside the current list, which can be rebuilt after the
                // listener is attached.
                if (position < 0 || position >= mFragments.size()) {
                    return;
                }
                // 按页面类型判断，"我的持仓"tab 不一定存在
                Fragment selected = mFragments.get(position);
                // Checked by type because the holdings tab may be missing and positions are not
                // fixed. Each branch starts the lazy load of the page just shown.
                if (selected instanceof MyStockRepFragment) {
                    // 切换到"我的持仓"tab，确保MyStockRepFragment的懒加载被启动
                    mainActivityViewModel.startMyRepLazyLoad();
                } if (selected instanceof StockFragmentNew) {
                    // 切换到"股票"tab，确保StockFragmentNew的懒加载被启动
                    mainActivityViewModel.startStockLazyLoad();
                }if (selected instanceof WorldMarketFragment) {
                    // 切换到"世界"tab，确保WorldMarketFragment的懒加载被启动
                    mainActivityViewModel.startWorldMarketFragmentLoad();
                }
            }
        });

        mBinding.searchIcon.setOnClickListener(v -> startActivity(new Intent(getContext(), SearchActivity.class)));

        // 跳转到消息页
        mBinding.notificationIcon.setOnClickListener(v -> startActivity(new Intent(getContext(), MyMessageActivity.class)));
    }

    private void setupTabTitles() {
        // The tab list waits for the active user, so tabs appear only after this callback. The
        // work is posted to the root view, and skipped if the fragment is no longer added by the
        // time it runs.
        MyApplication.getActiveUserInfo(user ->{
            mBinding.getRoot().post(() -> {
                if (!isAdded()) {
                    return;
                }
                mFragments.clear();
                // Fresh lists on every callback, so a repeated callback rebuilds the tabs instead
                // of appending duplicates.
                mFragments = new ArrayList<>();
                mTabTitles = new ArrayList<>();
                mFragments.add(new StockOptionalFragment());
                mTabTitles.add(getString(R.string.optional));
                // The "my holdings" tab is added when there is no user or the user's tiger id is
                // not "0". That gives 4 tabs or 3, and the indices of the later tabs shift by one,
                // so other code finds pages by type, not by position.
                if (user == null || !"0".equals(user.getTigerId())) {
                    mFragments.add(new MyStockRepFragment());
                    mTabTitles.add(getString(R.string.my_stock));
                }
                mFragments.add(new StockFragmentNew());
                mTabTitles.add(getString(R.string.stock));
                mFragments.add(new WorldMarketFragment());
                mTabTitles.add(getString(R.string.global));
                setupViewPager();
            });
            return null;
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 通过ViewModelProvider获取ViewModel实例
        mainActivityViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);

        // 根据未读消息数显示或隐藏角标
        mainActivityViewModel.getNoReadNoticeCountLiveData().observe(getViewLifecycleOwner(), count -> {
            // Zero or a negative count hides the badge.
            if (count > 0) {
                mBinding.tvNoticeCount.setVisibility(View.VISIBLE);
                mBinding.tvNoticeCount.setText(String.valueOf(count));
            } else {
                mBinding.tvNoticeCount.setVisibility(View.GONE);
            }
        });

        setRootViewPaddingTop();
    }

    /**
     * 根视图顶部留出状态栏高度
     */
    private void setRootViewPaddingTop() {
        if (mBinding == null || !canApplyFragmentUiWork(this)) {
            return;
        }
        // The status bar is made transparent, so the content is pushed down by its height to stay
        // below it.
        mBinding.getRoot().setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
    }

    private void scheduleApplyTransparentStatusBar() {
        if (mBinding == null) {
            return;
        }
        // Removing before posting leaves at most one pending run, even if this is scheduled again
        // within the 50 ms delay.
        mBinding.getRoot().removeCallbacks(applyTransparentStatusBarRunnable);
        mBinding.getRoot().postDelayed(applyTransparentStatusBarRunnable, 50);
    }

    private void applyTransparentStatusBarIfAttached() {
        if (!canApplyFragmentUiWork(this)) {
            return;
        }
        ImmersionBar.with(this)
                .statusBarColorInt(0)
                .init();
    }

    private void applyResumeStatusBarIfAttached() {
        if (!canApplyFragmentUiWork(this)) {
            return;
        }
        // Same transparent bar as the delayed call, plus dark status-bar icons, applied each time
        // the fragment resumes.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColorInt(0)
                .init();
    }

    /**
     * Status-bar and padding work needs the fragment added, its activity present and its view
     * created. Any one missing skips the work.
     */
    static boolean canApplyFragmentUiWork(@Nullable Fragment fragment) {
        return fragment != null && fragment.isAdded() && fragment.getActivity() != null && fragment.getView() != null;
    }

    private void setupViewPager() {
        mBinding.communityVp.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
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
                Log.v("MarketFragment", "getPageTitle: position=" + position + ", size=" + mTabTitles.size());
                // Titles and fragments are filled together in the same order, so a position is
                // valid for both lists.
                return mTabTitles.get(position);
            }
        });

        mBinding.communityTab.setViewPager(mBinding.communityVp);
        // The first tab is selected only when there is more than one tab.
        if (mTabTitles.size() > 1) {
            mBinding.communityTab.setCurrentTab(0);
        }
    }

    public void switchToNextMarketPage() {
        switchToMarketPage(mBinding.communityVp.getCurrentItem() + 1);
    }

    public void switchToPreviousMarketPage() {
        switchToMarketPage(mBinding.communityVp.getCurrentItem() - 1);
    }

    public void switchToMarketPage(int targetPage) {
        if (mBinding == null || mFragments == null || mFragments.isEmpty()) {
            return;
        }
        // Clamps to the existing pages. With 4 pages, 5 becomes 3 and -1 becomes 0, so next and
        // previous do nothing at the ends.
        int safeTargetPage = Math.max(0, Math.min(targetPage, mFragments.size() - 1));
        // No call when the clamped page is already shown.
        if (safeTargetPage == mBinding.communityVp.getCurrentItem()) {
            return;
        }
        mBinding.communityVp.setCurrentItem(safeTargetPage, true);
    }

    public void switchToOptionalPage() {
        switchToPageByType(StockOptionalFragment.class);
    }

    public void switchToStockPage() {
        switchToPageByType(StockFragmentNew.class);
    }

    public void switchToWorldPage() {
        switchToPageByType(WorldMarketFragment.class);
    }

    private void switchToPageByType(Class<? extends Fragment> fragmentClass) {
        int targetIndex = findPageIndex(fragmentClass);
        // A page type not in the current list, for example the missing holdings tab, is a no-op.
        if (targetIndex >= 0) {
            switchToMarketPage(targetIndex);
        }
    }

    /**
     * Returns the index of the first page of that type, or -1 if none.
     */
    private int findPageIndex(Class<? extends Fragment> fragmentClass) {
        for (int i = 0; i < mFragments.size(); i++) {
            if (fragmentClass.isInstance(mFragments.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("MarketFragment", "onStart...");
    }

    @Override
    public void onResume() {
        super.onResume();
        applyResumeStatusBarIfAttached();
        Log.d("MarketFragment", "onResume...");
        Log.d("MarketFragment", "isVisible() = " + isVisible());
    }

    @Override
    public void onDestroyView() {
        // Done before super so the binding is still there. This stops the delayed status-bar call
        // from running after the view is gone.
        if (mBinding != null) {
            mBinding.getRoot().removeCallbacks(applyTransparentStatusBarRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("MarketFragment", "onViewCreateView...");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("MarketFragment", "onCreate...");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("MarketFragment", "onPause...");

    }
}
