/*
 * Runs a watchlist screen with three parts: a row of group tabs over a ViewPager2 of per-group
 * pages, an index strip for the US and HK markets that refreshes every five seconds, and prompts
 * about real-time quote permission. Group results from the view model's LiveData are copied into
 * mGroupList, and syncGroupPager builds one page fragment per group. Tab taps, flings and the
 * page-change callback keep selectTabPosition, the tab highlight and the active page in step.
 * onViewCreated loads account assets, member info and pro status into fields that are also pushed
 * to the activity-scoped MainActivityViewModel, and checkQuotePermission reads those fields to
 * choose which dialog or banner to show. A main-thread Handler drives the index refresh; onPause
 * clears it and onResume restarts it.
 */
package com.norvafen.roro.view.fragment.martk;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import base.stock.data.Region;
import base.stock.data.contract.SecType;

import com.norvafen.roro.R;
import com.norvafen.roro.bean.WorldMarketResult;
import com.norvafen.roro.common.AbsRecyclerViewAdapter;
import com.norvafen.roro.common.CommonViewHolder;
import com.norvafen.roro.databinding.FragmentStockOptionalBinding;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.ext.LogExtendKt;
import com.norvafen.roro.ext.MMKVExtKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.model.MainActivityViewModel;
import com.norvafen.roro.view.MainActivity2;
import com.norvafen.roro.view.activity.QuotePermissionActiveActivity;
import com.norvafen.roro.view.activity.UploadAddressAndCareerActivity;
import com.norvafen.roro.view.dialog.ConfirmCancelTipsDialog;
import com.norvafen.roro.view.dialog.MarketPermissionsDialog;
import com.norvafen.roro.view.dialog.OptionalGroupDialog;
import com.norvafen.roro.view.dialog.RenewalNoticeDialog;
import com.norvafen.roro.view.fragment.MarketFragment;
import com.norvafen.roro.viewmodel.MyViewModel;
import com.norvafen.roro.viewmodel.StockOptionalViewModel;
import com.norvafen.roro.viewmodel.authentication.QuotePermissionViewModel;
import com.norvafen.roro.viewmodel.home.HomeViewModel;
import com.torteren.lib_api.entity.bean.group.StockAllGroupBean;
import com.torteren.lib_api.entity.bean.me.MemberInfoBean;
import com.torteren.lib_api.result.IsProUserResult;
import com.torteren.lib_api.result.QuotePermissionRemainData;
import com.torteren.lib_common.base.BaseMvvmFragment;
import com.torteren.lib_common.util.SPUtils;
import com.quaroza.common.ITradeActionInterceptor;
import com.quaroza.common.SDKInterceptors;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.data.trade.TradeContractInfo;
import com.quaroza.stock.sdk.TTSDKNavigations;
import com.quaroza.stock.ui.viewModel.SearchViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class StockOptionalFragment extends BaseMvvmFragment<FragmentStockOptionalBinding, StockOptionalViewModel> {
    
    // 分类列表数据
    private final ArrayList<StockAllGroupBean.DataBean> mGroupList = new ArrayList<>();

    /**
     * Posts only the autoUpdateBidInfo chain, so removeCallbacksAndMessages(null) on it stops the
     * index refresh and nothing else.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Filled by initUsStockBid for the collapsed US row. initStockBidList also refills it and uses
     * it as the backing list of the expanded recyclerView adapter, so after a load it holds
     * whichever market's rows arrived last.
     */
    private final List<WorldMarketResult.Data> usStockBidDataSources = new ArrayList<>();

    /**
     * Holds the last HK index rows for the collapsed HK row; initHkStockBid refills it on every
     * load.
     */
    private final List<WorldMarketResult.Data> hkStockBidDataSources = new ArrayList<>();

    /**
     * Read once from the "increase_type" preference, default 1. onResume compares the stored value
     * against it to detect a changed setting, and setStockDownTextColor uses it to pick which
     * colour a rise gets.
     */
    private int marketType = SPUtils.getInstance().getInt("increase_type",1);

    private SearchViewModel searchViewModel;
   

    /**
     * 当前选中的分类tab位置
     */
    private int selectTabPosition = 0;
    /**
     * 展示美股还是港股
     */
    private int bidType = 1;
    /**
     * Stays -1 until a group whose market code is "OPT" arrives; that group's id is then stored
     * here and copied to mainActivityViewModel.
     */
    private int optGroupId = -1;

    private HomeViewModel homeViewModel;
    /**
     * Scoped to the activity so other screens see the same account, asset and group values. It is
     * assigned in onViewCreated, which is why openTradePageForNoAccount checks it for null.
     */
    private MainActivityViewModel mainActivityViewModel;
    private MyViewModel myViewModel;
    private QuotePermissionViewModel quotePermissionViewModel;

    /**
     * Latest permission results, kept per code. An "usOptionQuote" result is only judged once a
     * "usQuoteBasic" result has been stored, because both end times are compared together.
     */
    private QuotePermissionRemainData usQuoteBasic;
    private QuotePermissionRemainData usOptionQuote;

    /**
     * Set true when a permission check returns no data; onQuoteActiveClick then goes to
     * showNoTigerAccountTips instead of the activation flow.
     */
    private boolean noTigerAccount = false;
    /**
     * False when member info is missing or tigerAccountId is "0" or empty. It decides whether
     * trade clicks continue in the SDK and whether permission dialogs offer the activate button.
     */
    private boolean hasTigerAccount = false;
    private boolean isPostQuestionResult = false;
    /**
     * Stays null until the pro-status result arrives; openQuoteActivePage uses it as the default
     * for the stored "isPro" value.
     */
    private Boolean isProUser = null;
    /**
     * availableCash of the first currency entry of the first asset entry, or 0 when the result has
     * no data. checkQuotePermission compares it with 100.
     */
    private double accountAssetAmount = 0;
    /**
     * These flags guard against stacking the same dialog while one is open. They work alongside
     * the persistent "isShowQuotePermissionDialog" preference, which stops prompts across
     * launches.
     */
    private boolean isQuotePermissionDialogShow = false;
    private boolean showQuotePermissionTips = false;
    private boolean isShowDialog = false;
    /**
     * syncGroupPager runs on every group refresh, and this flag keeps the gesture detector and
     * touch listeners from being added again each time.
     */
    private boolean pagerTouchBridgeInstalled = false;
    private GestureDetector groupSwipeGestureDetector;
    /**
     * One page per entry of mGroupList, in the same order. ViewPagerAdapter hands out these exact
     * instances, so an index here matches the tab position.
     */
    private final ArrayList<StockOptionalPageFragment> pageFragments = new ArrayList<>();
    /**
     * Set by child pages through setChildVerticalScrolling; while true, onFling ignores horizontal
     * flings so a vertical list scroll cannot switch market pages.
     */
    private boolean isChildVerticalScrolling = false;

    /**
     * Minimum horizontal travel in pixels and minimum horizontal speed in pixels per second before
     * a fling counts as a group swipe.
     */
    private static final int GROUP_SWIPE_DISTANCE_THRESHOLD = 120;
    private static final int GROUP_SWIPE_VELOCITY_THRESHOLD = 200;

    @Override
    public Class<StockOptionalViewModel> onBindViewModel() {
        return StockOptionalViewModel.class;
    }

    @NonNull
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
        return 115;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_stock_optional;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the index refresh that onPause stopped. Any chain still pending (the one
        // initData started) is dropped first, so only one runs.
        handler.removeCallbacksAndMessages(null);
        // Waits 5000 ms before the first run, because the screen already shows the indices it
        // loaded earlier.
        handler.postDelayed(this::autoUpdateBidInfo, 5000);
        int type = SPUtils.getInstance().getInt("increase_type",1);
        // marketType is updated before refreshMarketBidInfo, because setStockDownTextColor reads
        // it when the reloaded rows are drawn, so the new colour rule is applied.
        if (marketType != type) {
            marketType = type;
            Toast.makeText(getContext(), "行情设置改变!", Toast.LENGTH_SHORT).show();
            StockOptionalPageFragment currentPageFragment = getCurrentPageFragment();
            if (currentPageFragment != null) {
                currentPageFragment.onMarketSettingChanged();
            }
            refreshMarketBidInfo();
        }
        // The "needUpdate" flag is reset to false before the refresh, so one stored request causes
        // exactly one group reload and page activation.
        boolean needUpdate = SPUtils.getInstance().getBoolean("needUpdate",false);
        if (needUpdate){
            LogExtendKt.LogD(this,"onResume 需要更新");
            SPUtils.getInstance().put("needUpdate",false,true);
            refreshGroup();
            StockOptionalPageFragment currentPageFragment = getCurrentPageFragment();
            if (currentPageFragment != null) {
                currentPageFragment.onPageActivated();
            }
        }else{
            LogExtendKt.LogD(this,"onResume 无需刷新!");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping every pending message stops the autoUpdateBidInfo loop. initData starts that
        // loop and onResume starts it again.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initData() {
        // 初始化SearchViewModel
        if (searchViewModel == null) {
            searchViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        }
        // 初始化tab RecyclerView
        initStockGroupTabRecyclerView();
        // The expanded index list gets its adapter later, from the first initStockBidList call.
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.viewPager.setUserInputEnabled(true);
        // bidType tells autoUpdateBidInfo which market to reload while the expanded list is
        // visible. Tapping US sets it to 1, and any other value means HK.
        mBinding.tvUsStock.setOnClickListener(view -> {
            bidType = 1;
            getUsStockBidInfo();
            setSelectedStyle(mBinding.tvUsStock);
        });
        mBinding.tvHkStock.setOnClickListener(view -> {
            bidType = 2;
            getHkStockBidInfo();
            setSelectedStyle(mBinding.tvHkStock);
        });

        // Tapping any of the six collapsed index cells expands the full list; imgUp below
        // collapses it again.
        mBinding.clStockInfo.setOnClickListener(view -> {
            expendStockDetail(true);
        });
        mBinding.clStockInfo2.setOnClickListener(view -> {
            expendStockDetail(true);
        });
        mBinding.clStockInfo3.setOnClickListener(view -> {
            expendStockDetail(true);
        });
        mBinding.clStockInfo4.setOnClickListener(view -> {
            expendStockDetail(true);
        });
        mBinding.clStockInfo5.setOnClickListener(view -> {
            expendStockDetail(true);
        });
        mBinding.clStockInfo6.setOnClickListener(view -> {
            expendStockDetail(true);
        });

        mBinding.imgUp.setOnClickListener(view -> {
            expendStockDetail(false);
        });

        mBinding.tvQuoteTips.setSelected(true);
        // The group list returns asynchronously through the observer set up in initViewObservable,
        // which rebuilds the tabs and pager.
        mViewModel.StockGroup();

        // Both markets load once so both collapsed rows fill. Each load also refills the expanded
        // list, so that list first shows whichever response completes last.
        getUsStockBidInfo();
        getHkStockBidInfo();

        // Called directly, so it fetches at once and then posts itself every 5000 ms. onResume
        // later clears this chain and starts a fresh one.
        autoUpdateBidInfo();

        mBinding.imgGroup.setOnClickListener((v) -> {
            showOptionalGroupDialog();
        });

        mBinding.tvActive.setOnClickListener(view -> {
            onQuoteActiveClick();
        });

        // Trade clicks raised inside the SDK pass through here. Without an account the user is
        // sent to the app's trade tab; with an account function0 is invoked so the SDK goes on
        // with its own action.
        ITradeActionInterceptor interceptor = new ITradeActionInterceptor() {
            @Override
            public void onClickTradeCallBack(@NonNull String s, @NonNull Region region, @NonNull SecType secType, @NonNull TradeContractInfo tradeContractInfo, @NonNull Function0<Unit> function0) {
                LogExtendKt.LogD(this,"interceptor onClickTradeCallBack s = " + s);
                if (!hasTigerAccount) {
                    openTradePageForNoAccount();
                } else {
                    function0.invoke();
                }
            }

            @Override
            public void onOpenAssetsPage() {

            }

            @Override
            public boolean onOpenDepositPage() {

                return false;
            }

            @Override
            public void onErrorCallBack(@NonNull String s) {
                LogExtendKt.LogD(this,"interceptor onErrorCallBack s = "+s);
                // The exact message "未入金" is replaced by the deposit_tips string; any other error
                // text is shown unchanged.
                if (s.equals("未入金")) {
                    ExtendKt.showTips(this, getString(R.string.deposit_tips));
                    return;
                }
                ExtendKt.showTips(this, s);
            }
        };

        // Registered on the SDK's shared INSTANCE, so the callbacks read this fragment's
        // hasTigerAccount at click time.
        SDKInterceptors.INSTANCE.setTradeActionInterceptor(interceptor);

    }

    /**
     * Saves page index 2 as the last selected page and tells the shared view model, then restarts
     * MainActivity2. CLEAR_TOP with SINGLE_TOP reuses an existing instance and removes the
     * activities above it instead of stacking a new copy.
     */
    private void openTradePageForNoAccount() {
        // 跳转到交易页面（底部导航栏索引为2，因为从0开始计数）
        SPUtils.getInstance().put("lastSelectedPage", 2, true);
        if (mainActivityViewModel != null) {
            mainActivityViewModel.navigationToFragment(2);
        }
        Intent intent = new Intent(requireContext(), MainActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void initViewObservable() {
        mViewModel.getStockGroupBeanMutableLiveData().observe(this, stockGroupBeanHttpResult -> {
            // A null or empty group list still goes through initStockGroupTab, so old tabs and
            // pages are cleared rather than left on screen.
            if (stockGroupBeanHttpResult.getData() == null || stockGroupBeanHttpResult.getData().isEmpty()) {
                initStockGroupTab(new ArrayList<>());
                return;
            }

            initStockGroupTab(stockGroupBeanHttpResult.getData());
            // Only the first group whose market code is "OPT" is used. The same list is then
            // checked for any group with issys other than 1 to tell the shared view model that a
            // custom group exists.
            StockAllGroupBean.DataBean optGroup = stockGroupBeanHttpResult.getData().stream().filter(groupBean -> groupBean.getMarketCode().equals("OPT")).findFirst().orElse(null);
            if (optGroup != null) {
                // 保存期权分类id
                optGroupId = optGroup.getId();  
                // 同步到mainActivityViewModel
                mainActivityViewModel.setOptGroupId(optGroupId);  
            }
            
            // 同步是否有自定义分类到mainActivityViewModel
            mainActivityViewModel.setIsCreateStockGroup(stockGroupBeanHttpResult.getData().stream().filter(groupBean->groupBean.getIssys()!=1).findFirst().orElse(null) != null);
        });
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 初始化ViewModel
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        myViewModel = new ViewModelProvider(this).get(MyViewModel.class);
        quotePermissionViewModel = new ViewModelProvider(this).get(QuotePermissionViewModel.class);
        // 获取共享的ViewModel
        mainActivityViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);

        // 获取账户资产
        homeViewModel.TigerAccountAssets();
        // A null result or null data resets the amount to 0 both here and in the shared view
        // model.
        homeViewModel.getTigerAccountAssetsBeanMutableLiveData().observe(getViewLifecycleOwner(), tigerAccountAssetsResult -> {
            if (tigerAccountAssetsResult == null || tigerAccountAssetsResult.data == null) {
                accountAssetAmount = 0;
                mainActivityViewModel.setAccountAssetAmount(0);
                return;
            }

            // The nested path reads the first entry of each list. If any step fails, the catch
            // leaves the previous amount unchanged in both places.
            try {
                accountAssetAmount = tigerAccountAssetsResult.data.assets
                        .get(0).assetsByCurrency
                        .get(0).availableCash;
                mainActivityViewModel.setAccountAssetAmount(accountAssetAmount);

            } catch (Exception e) {

            }
        });
        //获取账户信息
        myViewModel.MemberInfo();
        myViewModel.getMemberInfoBeanMutableLiveData().observe(getViewLifecycleOwner(), new Observer<MemberInfoBean>() {
            @Override
            public void onChanged(MemberInfoBean memberInfoBean) {
                // A missing member result counts as having no account. In that case the
                // questionnaire flag is not updated and keeps its last value.
                if (memberInfoBean == null || memberInfoBean.getData() == null) {
                    //没有老虎账户
                    hasTigerAccount = false;
                    mainActivityViewModel.setHasTigerAccount(false);
                    return;
                }
                isPostQuestionResult = memberInfoBean.getData().question;
                mainActivityViewModel.setPostQuestionResult(memberInfoBean.getData().question);

                // "0" and an empty id are both treated as no account; any other value counts as an
                // account.
                if (memberInfoBean.getData().tigerAccountId.equals("0")) {
                    hasTigerAccount = false;
                    mainActivityViewModel.setHasTigerAccount(false);
                } else if (memberInfoBean.getData().tigerAccountId.isEmpty()) {
                    hasTigerAccount = false;
                    mainActivityViewModel.setHasTigerAccount(false);
                } else {
                    hasTigerAccount = true;
                    mainActivityViewModel.setHasTigerAccount(true);
                }
            }
        });

        quotePermissionViewModel.isProUser();
        //判断是否是专业用户
        quotePermissionViewModel.isProUserLiveData().observe(getViewLifecycleOwner(), new Observer<IsProUserResult>() {
            @Override
            public void onChanged(IsProUserResult isProUserResult) {
                // Any missing level in the result counts as not professional, so isProUser becomes
                // false rather than staying null.
                if (isProUserResult == null || isProUserResult.data == null || isProUserResult.data.professional == null) {
                    mainActivityViewModel.setProUser(false);
                    isProUser = false;
                    return;
                }
                mainActivityViewModel.setProUser(isProUserResult.data.professional);
                isProUser = isProUserResult.data.professional;
            }
        });

        // Every time the market screen reports it is shown, assets are reloaded and the option
        // permission is checked again.
        mainActivityViewModel.getOnMarketFragmentShowLiveData().observe(getViewLifecycleOwner(), showFlag -> {
            checkQuotePermission();
        });
        // The observer in checkQuotePermission tells results apart by data.code. A basic result
        // requested here lets a later option result be judged against both end times.
        quotePermissionViewModel.checkQuotePermission("usQuoteBasic");
    }

    /**
     * Replaces the group list in place, because the tab adapter is bound to mGroupList itself.
     */
    private void initStockGroupTab(List<StockAllGroupBean.DataBean> dataBeans) {
        //更新数据源
        mGroupList.clear();
        mGroupList.addAll(dataBeans);

        // With no groups, the page list is cleared and a fresh adapter is set, so the pager shows
        // no pages.
        if (mGroupList.isEmpty()) {
            if (mBinding.tabRecyclerView.getAdapter() != null) {
                mBinding.tabRecyclerView.getAdapter().notifyDataSetChanged();
            }
            pageFragments.clear();
            mBinding.viewPager.setAdapter(new ViewPagerAdapter(this));
            return;
        }

        // 刷新时保守保留位置，如果分组数量变少了，就自动取最后一个，防止越界
        if (selectTabPosition >= mGroupList.size()) {
            selectTabPosition = mGroupList.size() - 1;
        }
        // 防止 selectTabPosition 为负数
        if (selectTabPosition < 0) {
            selectTabPosition = 0;
        }

        // 设置选中
        for (int i = 0; i < mGroupList.size(); i++) {
            mGroupList.get(i).isSelected = (i == selectTabPosition);
        }
        if (mBinding.tabRecyclerView.getAdapter() != null) {
            mBinding.tabRecyclerView.getAdapter().notifyDataSetChanged();
        }

        syncGroupPager();
    }

    /**
     * Builds new page fragments on every call; only the page at index 0 gets true as its second
     * argument.
     */
    private void syncGroupPager() {
        pageFragments.clear();
        for (int i = 0; i < mGroupList.size(); i++) {
            StockAllGroupBean.DataBean groupBean = mGroupList.get(i);
            pageFragments.add(StockOptionalPageFragment.newInstance(groupBean.getId(), i == 0, getStockGroupName(groupBean.getName())));
        }
        // A new adapter makes the pager drop the pages of the previous group list.
        mBinding.viewPager.setAdapter(new ViewPagerAdapter(this));
        // The callback is unregistered before it is registered, so repeated rebuilds never leave
        // more than one copy attached.
        mBinding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        mBinding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        installPagerSwipeBridge();
        // Restores the saved position without animation. The post delays highlighting, tab
        // scrolling and page activation until the pager has handled the new adapter and position.
        mBinding.viewPager.setCurrentItem(selectTabPosition, false);
        mBinding.viewPager.post(() -> {
            resetTabColor(selectTabPosition);
            mBinding.tabRecyclerView.smoothScrollToPosition(selectTabPosition);
            StockOptionalPageFragment currentPageFragment = getCurrentPageFragment();
            if (currentPageFragment != null) {
                currentPageFragment.onPageActivated();
            }
        });
    }
    
    
    /**
     * 初始化顶部分类tab RecyclerView
     */
    private void initStockGroupTabRecyclerView() {
        // The layout manager comes from the layout; it is made horizontal only if one is already
        // present.
        RecyclerView.LayoutManager layoutManager = mBinding.tabRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.HORIZONTAL);
        }
        mBinding.tabRecyclerView.setAdapter(new AbsRecyclerViewAdapter<StockAllGroupBean.DataBean>(mGroupList, R.layout.layout_stock_optional_tab) {
            @Override
            public void onBindData(CommonViewHolder holder, int position) {
                StockAllGroupBean.DataBean groupBean = mGroupList.get(position);
                holder.setText(R.id.tvTab, getStockGroupName(groupBean.getName()));
                // Selected tabs get the see_more colour, bold text and a visible underline; the
                // others get mar_black, normal weight and no underline.
                if (groupBean.isSelected) {
                    holder.setTextColor(R.id.tvTab, mActivity.getColor(R.color.see_more));
                    TextView tvTab = (TextView) holder.getView(R.id.tvTab);
                    tvTab.setTypeface(Typeface.DEFAULT_BOLD);
                    holder.getView(R.id.viewLine).setVisibility(View.VISIBLE);
                } else {
                    holder.setTextColor(R.id.tvTab, mActivity.getColor(R.color.mar_black));
                    TextView tvTab = (TextView) holder.getView(R.id.tvTab);
                    tvTab.setTypeface(Typeface.DEFAULT);
                    holder.getView(R.id.viewLine).setVisibility(View.GONE);
                }
                // The click listener is set on each bind, so it always uses the position the row
                // was last bound at.
                holder.getItemView().setOnClickListener(view -> switchToGroup(position));
            }
        });
    }

    /**
     * Positions outside the group list are ignored.
     */
    private void switchToGroup(int position) {
        if (position < 0 || position >= mGroupList.size()) {
            return;
        }
        // Tapping the tab that is already showing does not move the pager; it calls
        // onPageActivated on the current page again.
        if (mBinding.viewPager.getCurrentItem() == position) {
            StockOptionalPageFragment currentPageFragment = getCurrentPageFragment();
            if (currentPageFragment != null) {
                currentPageFragment.onPageActivated();
            }
            return;
        }
        selectTabPosition = position;
        // selectTabPosition is set first, and pageChangeCallback then updates the highlight and
        // activates the page once the animated switch selects it.
        mBinding.viewPager.setCurrentItem(position, true);
    }

    /**
     * Installs fling detection for the whole screen without taking any touches away from the
     * views.
     */
    private void installPagerSwipeBridge() {
        if (pagerTouchBridgeInstalled) {
            return;
        }
        groupSwipeGestureDetector = new GestureDetector(requireContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
                if (isChildVerticalScrolling) {
                    return false;
                }
                if (event1 == null || event2 == null) {
                    return false;
                }
                // distanceX is start minus end, so a positive value means the finger moved left.
                // For example, a fling from x 500 to x 300 at 800 px/s gives distanceX 200, which
                // passes both thresholds and goes to handleGroupSwipeToNext.
                float distanceX = event1.getX() - event2.getX();
                float distanceY = event1.getY() - event2.getY();
                // Gestures that move farther vertically than horizontally are left to the pages'
                // own scrolling.
                if (Math.abs(distanceX) <= Math.abs(distanceY)) {
                    return false;
                }
                if (Math.abs(distanceX) < GROUP_SWIPE_DISTANCE_THRESHOLD
                        || Math.abs(velocityX) < GROUP_SWIPE_VELOCITY_THRESHOLD) {
                    return false;
                }
                if (distanceX > 0) {
                    return handleGroupSwipeToNext();
                }
                return handleGroupSwipeToPrevious();
            }
        });
        // Each listener feeds the detector and returns false, so the normal touch handling of the
        // root and the pager still runs.
        View.OnTouchListener swipeTouchListener = (v, event) -> {
            groupSwipeGestureDetector.onTouchEvent(event);
            return false;
        };
        mBinding.getRoot().setOnTouchListener(swipeTouchListener);
        mBinding.viewPager.setOnTouchListener(swipeTouchListener);
        // ViewPager2's first child is its internal RecyclerView. The post waits until that child
        // exists, and the item-touch listener sees events before the page content does but never
        // intercepts them.
        mBinding.viewPager.post(() -> {
            RecyclerView pagerRecyclerView = (RecyclerView) mBinding.viewPager.getChildAt(0);
            pagerRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    groupSwipeGestureDetector.onTouchEvent(e);
                    return false;
                }
            });
        });
        pagerTouchBridgeInstalled = true;
    }

    /**
     * Called by child pages. It turns off paging while a child scrolls vertically and turns it
     * back on afterwards; if the view is gone, only the flag is stored.
     */
    public void setChildVerticalScrolling(boolean verticalScrolling) {
        isChildVerticalScrolling = verticalScrolling;
        if (mBinding == null) {
            return;
        }
        mBinding.viewPager.setUserInputEnabled(!verticalScrolling);
    }

    private boolean handleGroupSwipeToNext() {
        // 从最后一个分类页再向左滑，跳到行情页的下一个 tab
        if (mGroupList.isEmpty()) {
            return false;
        }
        // Only the last group page hands the swipe to the market screen. On earlier pages the
        // pager pages normally; for example, with 4 groups only current item 3 switches.
        if (mBinding.viewPager.getCurrentItem() < mGroupList.size() - 1) {
            return false;
        }
        // 当前已经是最后一个分类页，切到行情页的下一个 tab
        return switchToNextMarketPage();
    }

    private boolean handleGroupSwipeToPrevious() {
        // 向右滑不做处理
        if (mGroupList.isEmpty()) {
            return false;
        }
        return false;
    }

    /**
     * Does nothing and returns false unless the parent fragment is a MarketFragment; returning
     * true tells onFling the gesture was used.
     */
    private boolean switchToNextMarketPage() {
        if (!(getParentFragment() instanceof MarketFragment)) {
            return false;
        }
        MarketFragment marketFragment = (MarketFragment) getParentFragment();
        marketFragment.switchToNextMarketPage();
        return true;
    }

    /**
     * The one place that syncs selectTabPosition after a swipe or setCurrentItem, then refreshes
     * the tab highlight, scrolls the tab row and activates the shown page.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            selectTabPosition = position;
            resetTabColor(position);
            mBinding.tabRecyclerView.smoothScrollToPosition(position);
            StockOptionalPageFragment currentPageFragment = getCurrentPageFragment();
            if (currentPageFragment != null) {
                currentPageFragment.onPageActivated();
            }
        }
    };

    /**
     * 获取顶部tab要展示的分类名
     * All -> 全部
     * US -> 美股
     * HK -> 港股
     * 期权(美) -> 期权
     * 其他直接展示
     */
    private String getStockGroupName(String groupName) {
        switch (groupName) {
            case "All", "全部":
                return getString(R.string.all_stock);
            case "US", "美股":
                return getString(R.string.us_stock);
            case "HK", "港股":
                return getString(R.string.hk_stock);
            case "期权(美)":
                return getString(R.string.options_group);
            default:
                return groupName;
        }
    }
    
    /**
     * 重置Tab颜色状态（处理点击效果）
     */
    private void resetTabColor(int selectedPosition) {
        //更新Tab的数据源
        for (int i = 0; i < mGroupList.size(); i++) {
            StockAllGroupBean.DataBean groupBean = mGroupList.get(i);
            groupBean.isSelected = (i == selectedPosition);
        }

        if (mBinding.tabRecyclerView.getAdapter() != null) {
            mBinding.tabRecyclerView.getAdapter().notifyItemRangeChanged(0, mGroupList.size());
        }
    }

    /**
     * 主动触发刷新分组列表直接粗暴点 直接全部刷新
     */
    public void refreshGroup() {
        // The observer rebuilds tabs and pages from the new list while keeping selectTabPosition,
        // clamped to the new size.
        mViewModel.StockGroup();
    }

    /**
     * Reloads both the group list and the two index sets.
     */
    public void onOptionalPagePullToRefresh() {
        refreshGroup();
        refreshMarketBidInfo();
    }

    private StockOptionalPageFragment getCurrentPageFragment() {
        // Reads from pageFragments rather than from the pager. It returns null while the list is
        // empty, for example before the first group load or after an empty reload.
        if (selectTabPosition < 0 || selectTabPosition >= pageFragments.size()) {
            return null;
        }
        return pageFragments.get(selectTabPosition);
    }

    /**
     * Returns the prebuilt instances from pageFragments, and its item count follows that list, so
     * it must be replaced whenever the list is rebuilt.
     */
    private class ViewPagerAdapter extends FragmentStateAdapter {

        ViewPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return pageFragments.size();
        }
    }

    /**
     * Resets both market labels to black and normal weight, then marks the tapped one bold
     * purple_500.
     */
    private void setSelectedStyle(TextView tv) {
        mBinding.tvUsStock.setTextColor(mActivity.getColor(R.color.black));
        mBinding.tvHkStock.setTextColor(mActivity.getColor(R.color.black));
        mBinding.tvUsStock.setTypeface(Typeface.DEFAULT);
        mBinding.tvHkStock.setTypeface(Typeface.DEFAULT);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setTextColor(mActivity.getColor(R.color.purple_500));
    }

    /**
     * 展开或收起指数详情
     */
    private void expendStockDetail(boolean show) {
        if (show) {
            mBinding.viewFlipper.setVisibility(View.GONE);
            mBinding.recyclerView.setVisibility(View.VISIBLE);
            mBinding.stockGroup.setVisibility(View.VISIBLE);
            mBinding.imgUp.setImageResource(R.drawable.down_svg);
        } else {
            mBinding.viewFlipper.setVisibility(View.VISIBLE);
            mBinding.recyclerView.setVisibility(View.GONE);
            mBinding.stockGroup.setVisibility(View.GONE);
            mBinding.imgUp.setImageResource(R.drawable.up);
        }
    }

    private void onQuoteActiveClick() {
        // A permission check that came back without data sends the user to the no-account tips
        // instead of the activation flow.
        if (noTigerAccount) {
            showNoTigerAccountTips();
            return;
        }

        // The activation page opens once the questionnaire is done, either by the server flag or
        // by the local "quoteSurveyDone" value. Otherwise the address upload comes first, then the
        // questionnaire.
        if (isPostQuestionResult || MMKVExtKt.getUserMMKV(this).getBoolean("quoteSurveyDone",false)) {//只有完成问卷才能申请
            //再进入到申请页面
            openQuoteActivePage();
        } else {
            //没有完成问卷要去做问卷 走问卷调查的路径
            if (!MMKVExtKt.getMMKVBoolean(this, "isUploadAddress", false)) {
                //先上传地址成功再走问卷调查的路径
                Intent intent = new Intent(getContext(), UploadAddressAndCareerActivity.class);
                startActivity(intent);
            } else {
                //直接跳到问卷调查页面
                TTSDKNavigations.openMarketSubscriptionQuestionnairePage(requireContext());
            }
        }
    }

    private void showNoTigerAccountTips() {
        // 创建没有老虎账户的提示弹窗
        ConfirmCancelTipsDialog dialog = new ConfirmCancelTipsDialog();
        dialog.setTitle(getString(R.string.no_tiger_account));
    }

    /**
     * Reloads assets and requests the option permission, then reacts to each permission result the
     * observer receives.
     */
    private void checkQuotePermission() {
        homeViewModel.TigerAccountAssets();
        quotePermissionViewModel.checkQuotePermission("usOptionQuote");
        quotePermissionViewModel.getCheckQuotePermissionLiveData().observe(this, quotePermissionRemainDataHttpResult -> {
            Log.d("checkQuotePermission", "mainActivityViewModel.getAccountAssetAmount() = " + mainActivityViewModel.getAccountAssetAmount());
            // No data marks the user as having no account. The active dialog appears when
            // hasTigerAccount is true, assets are at least 100 in either stored value, and no
            // prompt has been shown before; otherwise the plain tips are tried. The banner becomes
            // visible in every case.
            if (quotePermissionRemainDataHttpResult.data == null) {
                noTigerAccount = true;
                // Either amount can pass. For example, with 50 in the field but 150 in the shared
                // view model, the dialog is offered.
                if (hasTigerAccount && (accountAssetAmount >= 100 || mainActivityViewModel.getAccountAssetAmount() >= 100) && !SPUtils.getInstance().getBoolean("isShowQuotePermissionDialog")) {
                    MarketPermissionsDialog dialog = new MarketPermissionsDialog();
                    dialog.setActiveButtonVisibility(hasTigerAccount && accountAssetAmount > 0);
                    dialog.setConfirmCallback(() -> {
                        onQuoteActiveClick();
                        return null;
                    });
                    SPUtils.getInstance().put("isShowQuotePermissionDialog", true, true);
                    dialog.show(getChildFragmentManager());
                } else if (!SPUtils.getInstance().getBoolean("isShowQuotePermissionDialog")) {
                    showQuotePermissionTips();
                }
                mBinding.clQuotePermissionTips.setVisibility(View.VISIBLE);
            } else {
                if (quotePermissionRemainDataHttpResult.data.code.equals("usQuoteBasic")) {
                    usQuoteBasic = quotePermissionRemainDataHttpResult.data;
                }

                if (quotePermissionRemainDataHttpResult.data.code.equals("usOptionQuote")) {
                    usOptionQuote = quotePermissionRemainDataHttpResult.data;
                }

                // Option results are only judged once a basic result has been stored; until then
                // the observer returns without changing the banner.
                if (quotePermissionRemainDataHttpResult.data.code.equals("usOptionQuote")) {
                    if (usQuoteBasic == null) {
                        return;
                    }
                    // Both services count as lapsed when their end time is 0 or in the past. The
                    // stored flag means this prompt appears at most once.
                    if ((usQuoteBasic.endTime == 0 || usQuoteBasic.endTime < System.currentTimeMillis()) &&
                            (usOptionQuote.endTime == 0 || usOptionQuote.endTime < System.currentTimeMillis())) {
                        if (!SPUtils.getInstance().getBoolean("isShowQuotePermissionDialog")) {
                            SPUtils.getInstance().put("isShowQuotePermissionDialog", true, true);
                            mBinding.clQuotePermissionTips.setVisibility(View.VISIBLE);
                            //显示申请实时行情服务的弹窗
                            if (hasTigerAccount && (accountAssetAmount >= 100 || mainActivityViewModel.getAccountAssetAmount() >= 100)) {
                                MarketPermissionsDialog dialog = new MarketPermissionsDialog();
                                dialog.setActiveButtonVisibility(hasTigerAccount && (accountAssetAmount >= 100 || mainActivityViewModel.getAccountAssetAmount() >= 100));
                                dialog.setConfirmCallback(() -> {
                                    onQuoteActiveClick();
                                    return null;
                                });
                                if (mBinding.tvActive.getVisibility() != View.VISIBLE) {
                                    mBinding.tvActive.setVisibility(View.VISIBLE);
                                }
                                dialog.show(getChildFragmentManager());
                            } else {
                                showQuotePermissionTips();
                            }
                        }
                    }

                    // With either end time in the future, the banner is hidden here. Returning at
                    // the isQuotePermissionDialogShow or stored-flag check skips the renewal check
                    // and the final visibility step below.
                    if (usQuoteBasic.endTime < System.currentTimeMillis() && usOptionQuote.endTime < System.currentTimeMillis()) {
                        mBinding.clQuotePermissionTips.setVisibility(View.VISIBLE);
                        if (hasTigerAccount && (accountAssetAmount >= 100 || mainActivityViewModel.getAccountAssetAmount() >= 100)) {
                            if (mBinding.tvActive.getVisibility() != View.VISIBLE) {
                                mBinding.tvActive.setVisibility(View.VISIBLE);
                            }
                            if (isQuotePermissionDialogShow || SPUtils.getInstance().getBoolean("isShowQuotePermissionDialog")) {
                                return;
                            }
                            SPUtils.getInstance().put("isShowQuotePermissionDialog", true, true);
                            isQuotePermissionDialogShow = true;
                            MarketPermissionsDialog dialog = new MarketPermissionsDialog();
                            dialog.setActiveButtonVisibility(hasTigerAccount && (accountAssetAmount >= 100 || mainActivityViewModel.getAccountAssetAmount() >= 100));
                            dialog.setConfirmCallback(() -> {
                                onQuoteActiveClick();
                                isQuotePermissionDialogShow = false;
                                return null;
                            });
                            dialog.show(getChildFragmentManager());
                        } else {
                            showQuotePermissionTips();
                        }
                    } else if (usQuoteBasic.endTime > System.currentTimeMillis() || usOptionQuote.endTime > System.currentTimeMillis()) {
                        mBinding.clQuotePermissionTips.setVisibility(View.GONE);
                    }

                    //到期之前三天弹窗提醒
                    //判断一下是否到期了，有可能endTime返回0，需要排除这种情况
                    if ((usQuoteBasic.endTime != 0 && usQuoteBasic.endTime - (1000L * 60 * 60 * 24 * 3) < System.currentTimeMillis()) ||
                            (usOptionQuote.endTime != 0 && usOptionQuote.endTime - (1000L * 60 * 60 * 24 * 3) < System.currentTimeMillis())) {
                        showRenewalNotice();
                    }

                    // This last step overrides the earlier visibility changes: the banner stays
                    // only when neither end time is in the future.
                    if (usQuoteBasic.endTime <= System.currentTimeMillis() && usOptionQuote.endTime <= System.currentTimeMillis()) {
                        mBinding.clQuotePermissionTips.setVisibility(View.VISIBLE);
                    } else {
                        //至少有一个服务在有效期内 隐藏提示
                        mBinding.clQuotePermissionTips.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void showQuotePermissionTips() {
        // 避免重复触发提示
        if (showQuotePermissionTips) {
            return;
        }
        //判断有没有弹过 弹过就不再弹了
        if (SPUtils.getInstance().getBoolean("isShowQuotePermissionDialog")) {
            return;
        }
        mBinding.clQuotePermissionTips.setVisibility(View.VISIBLE);
        SPUtils.getInstance().put("isShowQuotePermissionDialog", true, true);
        showQuotePermissionTips = true;
        MarketPermissionsDialog dialog = new MarketPermissionsDialog();
        dialog.setTips(getString(R.string.open_real_quote_permission_tips));
        dialog.setConfirmCallback(() -> {
            showQuotePermissionTips = false;
            return null;
        });
        dialog.setActiveButtonVisibility(false);
        dialog.show(getChildFragmentManager());
    }

    /**
     * 到期前3天的续费提示，用isShowDialog和SP标记避免重复弹出
     */
    private void showRenewalNotice()
    {
        // The renewal notice shares the "isShowQuotePermissionDialog" flag with the other prompts,
        // so once any of them has set it, no renewal notice appears.
        if (isShowDialog) {
            return;
        }
        //判断有没有弹过 弹过就不再弹了
        if (SPUtils.getInstance().getBoolean("isShowQuotePermissionDialog")) {
            return;
        }
        isShowDialog = true;
        SPUtils.getInstance().put("isShowQuotePermissionDialog", true, true);
        RenewalNoticeDialog dialog = new RenewalNoticeDialog();
        dialog.setConfirmCallback(() -> {
            isShowDialog = false;
            openQuoteActivePage();
            return null;
        });
        dialog.show(getChildFragmentManager());
    }

    private void openQuoteActivePage() {
        Intent intent = new Intent(getContext(), QuotePermissionActiveActivity.class);
        // A stored "isPro" value wins. The server result is only the default when nothing is
        // stored, and false is used if the server result has not arrived yet.
        if (isProUser != null) {
            intent.putExtra("isPro", MMKVExtKt.getMMKVBoolean(this, "isPro", isProUser));
        } else {
            intent.putExtra("isPro", MMKVExtKt.getMMKVBoolean(this, "isPro",false));
        }
        startActivity(intent);
    }

    private void getUsStockBidInfo() {
        // The symbol order matters, because initUsStockBid reads positions 0, 1 and 2 to fill the
        // three fixed cells.
        ArrayList<String> symbols = new ArrayList<>();
        symbols.add("DIA");
        symbols.add("QQQ");
        symbols.add("SPY");
        // Each result row keeps name, price, change and change ratio; the remaining fields are
        // empty strings. The try block covers failures while filling the views.
        KernelService.getQuoteService().loadStockBriefData(symbols, true, true).whenComplete((stockMarkets, throwable) -> {
            ArrayList<WorldMarketResult.Data> stockList = new ArrayList<>();
            for (StockMarket stockMarket : stockMarkets) {
                WorldMarketResult.Data data = new WorldMarketResult.Data(stockMarket.getNameCN(),
                        stockMarket.getLatestPriceString(), stockMarket.getChangeString(),
                        stockMarket.getChangeRatioString(), "", "", "", "", "");
                stockList.add(data);
            }
            try {
                initUsStockBid(stockList);
                initStockBidList(stockList);
            } catch (Exception e) {
                Log.d("getUsStockBidInfo", "初始化美股指数失败!");
            }
        });
    }

    private void getHkStockBidInfo() {
        // As with the US list, positions 0 to 2 in this order fill the fourth to sixth collapsed
        // cells.
        ArrayList<String> symbols = new ArrayList<>();
        //港股指数
        symbols.add("03037");
        symbols.add("02828");
        symbols.add("03032");
        KernelService.getQuoteService().loadStockBriefData(symbols, true, true).whenComplete((stockMarkets, throwable) -> {
            ArrayList<WorldMarketResult.Data> stockList = new ArrayList<>();
            for (StockMarket stockMarket : stockMarkets) {
                WorldMarketResult.Data data = new WorldMarketResult.Data(stockMarket.getNameCN(),
                        stockMarket.getLatestPriceString(), stockMarket.getChangeString(),
                        stockMarket.getChangeRatioString(), "", "", "", "", "");
                stockList.add(data);
            }
            try {
                initHkStockBid(stockList);
                initStockBidList(stockList);
            } catch (Exception e) {
                Log.d("getHkStockBidInfo", "初始化港股指数失败!");
            }
        });
    }

    /**
     * The list is copied on the calling thread, and the views are updated on the UI thread. A row
     * counts as up when its change text has no "-"; for example, "-1.25" is drawn as down and
     * "0.80" as up.
     */
    private void initUsStockBid(List<WorldMarketResult.Data> worldMarketList) {

        usStockBidDataSources.clear();
        usStockBidDataSources.addAll(worldMarketList);
        if (usStockBidDataSources.isEmpty()) {
            return;
        }

        mActivity.runOnUiThread(() -> {
            WorldMarketResult.Data dj = usStockBidDataSources.get(0);
            WorldMarketResult.Data ndk = usStockBidDataSources.get(1);
            WorldMarketResult.Data spy = usStockBidDataSources.get(2);
            mBinding.tvOpen1.setText(usStockBidDataSources.get(0).getPrice());
            mBinding.tvOpen2.setText(usStockBidDataSources.get(1).getPrice());
            mBinding.tvOpen3.setText(usStockBidDataSources.get(2).getPrice());
            mBinding.tvStockName1.setText(usStockBidDataSources.get(0).getName());
            mBinding.tvStockName2.setText(usStockBidDataSources.get(1).getName());
            mBinding.tvStockName3.setText(usStockBidDataSources.get(2).getName());
            setStockDownTextColor(mBinding.tvOpen1, mBinding.tvChange1, mBinding.tvChangeRate1, !usStockBidDataSources.get(0).getChange().contains("-"));
            mBinding.tvChange1.setText(dj.getChange());
            mBinding.tvChange2.setText(ndk.getChange());
            mBinding.tvChange3.setText(spy.getChange());
            setStockDownTextColor(mBinding.tvOpen2, mBinding.tvChange2, mBinding.tvChangeRate2, !usStockBidDataSources.get(1).getChange().contains("-"));
            mBinding.tvChangeRate1.setText(dj.getChangeRate());
            mBinding.tvChangeRate2.setText(ndk.getChangeRate());
            mBinding.tvChangeRate3.setText(spy.getChangeRate());
            setStockDownTextColor(mBinding.tvOpen3, mBinding.tvChange3, mBinding.tvChangeRate3, !usStockBidDataSources.get(2).getChange().contains("-"));
        });
    }

    /**
     * Fills the HK cells the same way as initUsStockBid; an empty result leaves the previous
     * values on screen.
     */
    private void initHkStockBid(List<WorldMarketResult.Data> worldMarketList) {
        hkStockBidDataSources.clear();
        hkStockBidDataSources.addAll(worldMarketList);
        if (hkStockBidDataSources.isEmpty()) {
            return;
        }

        mActivity.runOnUiThread(() -> {
            WorldMarketResult.Data hs = hkStockBidDataSources.get(0);
            WorldMarketResult.Data hx = hkStockBidDataSources.get(1);
            WorldMarketResult.Data sh = hkStockBidDataSources.get(2);
            mBinding.tvOpen4.setText(hkStockBidDataSources.get(0).getPrice());
            mBinding.tvOpen5.setText(hkStockBidDataSources.get(1).getPrice());
            mBinding.tvOpen6.setText(hkStockBidDataSources.get(2).getPrice());
            mBinding.tvStockName4.setText(hkStockBidDataSources.get(0).getName());
            mBinding.tvStockName5.setText(hkStockBidDataSources.get(1).getName());
            mBinding.tvStockName6.setText(hkStockBidDataSources.get(2).getName());
            setStockDownTextColor(mBinding.tvOpen4, mBinding.tvChange4, mBinding.tvChangeRate4, !hkStockBidDataSources.get(0).getChange().contains("-"));
            mBinding.tvChange4.setText(hs.getChange());
            mBinding.tvChange5.setText(hx.getChange());
            mBinding.tvChange6.setText(sh.getChange());
            setStockDownTextColor(mBinding.tvOpen5, mBinding.tvChange5, mBinding.tvChangeRate5, !hkStockBidDataSources.get(1).getChange().contains("-"));
            mBinding.tvChangeRate4.setText(hs.getChangeRate());
            mBinding.tvChangeRate5.setText(hx.getChangeRate());
            mBinding.tvChangeRate6.setText(sh.getChangeRate());
            setStockDownTextColor(mBinding.tvOpen6, mBinding.tvChange6, mBinding.tvChangeRate6, !hkStockBidDataSources.get(2).getChange().contains("-"));
        });

    }

    /**
     * When marketType is 1, a rise uses #15BC7B and a fall uses #FFFF4848; for any other value the
     * two colours swap.
     */
    private void setStockDownTextColor(TextView priceTextView, TextView changeTextView, TextView changeRateTextView, boolean up) {
        int upColor = Color.parseColor("#15BC7B");
        int downColor = Color.parseColor("#FFFF4848");
        if (marketType == 1) {
            if (up) {
                priceTextView.setTextColor(upColor);
                changeTextView.setTextColor(upColor);
                changeRateTextView.setTextColor(upColor);
            } else {
                priceTextView.setTextColor(downColor);
                changeTextView.setTextColor(downColor);
                changeRateTextView.setTextColor(downColor);
            }
        } else {
            if (up) {
                priceTextView.setTextColor(downColor);
                changeTextView.setTextColor(downColor);
                changeRateTextView.setTextColor(downColor);
            } else {
                priceTextView.setTextColor(upColor);
                changeTextView.setTextColor(upColor);
                changeRateTextView.setTextColor(upColor);
            }
        }

    }


    /**
     * Runs on the UI thread. The first call creates an adapter bound to usStockBidDataSources, and
     * later calls refill that list and rebind its rows.
     */
    private void initStockBidList(List<WorldMarketResult.Data> worldMarketList) {
        mActivity.runOnUiThread(() -> {
            usStockBidDataSources.clear();
            usStockBidDataSources.addAll(worldMarketList);

            if (mBinding.recyclerView.getAdapter() == null) {
                mBinding.recyclerView.setAdapter(new AbsRecyclerViewAdapter<WorldMarketResult.Data>(usStockBidDataSources, R.layout.layout_stock_bid_item) {

                    @Override
                    public void onBindData(CommonViewHolder holder, int position) {
                        WorldMarketResult.Data bean = usStockBidDataSources.get(position);
                        holder.setText(R.id.tvStockName, bean.getName());
                        holder.setText(R.id.tvOpen, bean.getPrice());
                        holder.setText(R.id.tvChange, bean.getChange());
                        holder.setText(R.id.tvChangeRate, bean.getChangeRate());
                        // The colour is recomputed on every bind, so a changed marketType shows up
                        // as soon as the rows are rebound.
                        setStockDownTextColor((TextView) holder.getView(R.id.tvOpen), (TextView) holder.getView(R.id.tvChange), (TextView) holder.getView(R.id.tvChangeRate), !bean.getChange().contains("-"));
                    }
                });
            } else {
                mBinding.recyclerView.getAdapter().notifyItemRangeChanged(0, usStockBidDataSources.size());
            }

        });
    }

    private void showOptionalGroupDialog() {
        OptionalGroupDialog dialog = new OptionalGroupDialog();
        // needUpdate is cleared because the finish listener reloads the groups itself, so onResume
        // does not reload them a second time.
        SPUtils.getInstance().put("needUpdate",false,true);
        dialog.setFinishListener(() -> {
            refreshGroup();
            return null;
        });
        dialog.show(getChildFragmentManager());
    }

    /**
     * Reloads both markets, and each load refills the expanded list as well as its collapsed row.
     */
    private void refreshMarketBidInfo() {
        getUsStockBidInfo();
        getHkStockBidInfo();
    }

    private void autoUpdateBidInfo() {
        // While the list is collapsed, only the US indices reload. When it is expanded, bidType
        // picks the market. Each run posts the next one 5000 ms later until onPause or onResume
        // clears the handler.
        if (mBinding.recyclerView.getVisibility() != View.VISIBLE) {
            handler.postDelayed(this::autoUpdateBidInfo, 5000);
            getUsStockBidInfo();
            return;
        }
        if (bidType == 1) {
            getUsStockBidInfo();
        } else {
            getHkStockBidInfo();
        }
        handler.postDelayed(this::autoUpdateBidInfo, 5000);
    }

    @Override
    public void onDestroy() {
        // The binding may already be gone by the time onDestroy runs, so the callback is only
        // unregistered when it still exists.
        if (mBinding != null) {
            mBinding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        super.onDestroy();
    }
}
