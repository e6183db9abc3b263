/*
 * Drives a home screen that shows news, the account's asset totals and up to three held stock
 * positions. It uses a HomeViewModel for the news, asset, position and currency requests and an
 * activity-scoped MainActivityViewModel for tab navigation, quote updates, unread counts and
 * changes to the gain-color setting. initData sets up the click listeners and sends the requests.
 * The observers registered in initViewObservable and onViewCreated receive the results and fill
 * shared fields such as sec, mPosition, mNewsList and mCurrencydata. Position rows are drawn only
 * when a quote update arrives, after updateStockInfo has merged the prices into mPosition.
 * Pull-to-refresh clears the news list and runs initData again.
 */
package com.norvafen.roro.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.database.entity.UserInfo;
import com.norvafen.roro.databinding.FragmentHomeBinding;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.ext.LogExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.model.MainActivityViewModel;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.ui.adapter.account.CurrencyAdapter;
import com.norvafen.roro.ui.adapter.home.NewsAdapter;
import com.norvafen.roro.view.activity.MyMessageActivity;
import com.norvafen.roro.view.activity.home.DepositMethodsActivity;
import com.norvafen.roro.view.activity.home.SearchActivity;
import com.norvafen.roro.view.activity.home.account.MoneyOutActivity;
import com.norvafen.roro.view.activity.login.RegisterActivity;
import com.norvafen.roro.viewmodel.home.HomeViewModel;
import com.torteren.lib_api.entity.bean.account.CurrencyBean;
import com.torteren.lib_api.entity.bean.account.StockTransactionBean;
import com.torteren.lib_api.entity.bean.home.NewsIndexDTO;
import com.torteren.lib_api.result.TigerAccountAssetsResult;
import com.torteren.lib_common.base.BaseMvvmFragment;
import com.torteren.lib_common.util.SPUtils;
import com.quaroza.kernel.data.quote.StockMarket;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeFragment extends BaseMvvmFragment<FragmentHomeBinding, HomeViewModel> implements CurrencyAdapter.OnCurrencyClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Currency list from the last response with code 0 and non-null data. It stays null until such
     * a response arrives, and while it is null the currency dialog shows no list.
     */
    private List<CurrencyBean.DataBean> mCurrencydata;
    /**
     * CashBalance holds the thousands-formatted net liquidation value from
     * togglePasswordVisibility, or a picked currency's raw cash balance from updateAssetData. The
     * eye icon restores this value when the balance is unmasked.
     */
    private String CashBalance;
    private String AvailableCash;
    private NewsAdapter newsAdapter;
    /**
     * Final and owned by the fragment, so it keeps its items when initData runs again. A non-empty
     * list makes initData reuse it instead of sending a new news request. The news adapter is
     * built over this same list.
     */
    private final ArrayList<NewsIndexDTO.DataBean.ListBean> mNewsList = new ArrayList<>();
    /**
     * Holds at most the first three positions of the latest non-empty position response. Quote
     * updates change these entries in place before the rows are drawn.
     */
    private final ArrayList<StockTransactionBean.Data.Positions> mPosition = new ArrayList<>();
    private BaseDialog reportDialog;
    /**
     * First asset entry of the latest asset response with code 0, or null when that response has
     * no entries. Both the balance display and the currency switch read it.
     */
    private TigerAccountAssetsResult.Data.Assets sec;
    private MainActivityViewModel mainActivityViewModel;

    private final int redColor = Color.parseColor("#FFFF4848");
    private final int greenColor = Color.parseColor("#FF15BC7B");

    /**
     * Gain-color scheme: 1 is the default when nothing is stored, and it shows rises in green. Any
     * other value shows rises in red. It is read again whenever the activity reports a setting
     * change.
     */
    private int marketType = SPUtils.getInstance().getInt("increase_type", 1);

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @NonNull
    @Override
    public Class<HomeViewModel> onBindViewModel() {
        return HomeViewModel.class;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(mActivity.getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 57;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void onViewAttach() {
        super.onViewAttach();
        // 沉浸式
        getActivity().getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The translucent-status flag together with a transparent ImmersionBar status bar lets the
        // content draw under the status bar.
        ImmersionBar.with(this).statusBarColorInt(Color.TRANSPARENT).init();

    }

    @Override
    public void initData() {
        mBinding.neswRec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        mBinding.btHomeLogin.setOnClickListener(v -> {  //注册 跳转
            startActivity(new Intent(getContext(), RegisterActivity.class));
        });

        // 只在首次加载时获取数据
        if (mNewsList.isEmpty()) {
            // The response reaches the news observer in initViewObservable, which appends it to
            // mNewsList with cacheData false.
            mViewModel.NewsIndex(1, 5);
            Log.d("HomeFragment", "初次加载新闻数据...");
        } else {
            // 如果已有缓存数据，直接更新UI
            initNewsAdapter(mNewsList, true);
            // cacheData true tells initNewsAdapter that the list passed in is mNewsList itself, so
            // its items must not be appended a second time.
            Log.d("HomeFragment", "已存在新闻数据...");
        }

        mBinding.imgMessage.setOnClickListener(view -> {  //跳转消息
            startActivity(new Intent(getContext(), MyMessageActivity.class));
        });
        mBinding.imgSearch.setOnClickListener(view -> { // 搜索栏
            startActivity(new Intent(getContext(), SearchActivity.class));
        });

        mBinding.appBarLayout.setOutlineProvider(null); //阴影

        // A single-thread executor runs the database read off the main thread. Calling shutdown
        // right after submitting still lets the queued task finish, and the executor ends after
        // it.
        ExecutorService userExecutor = Executors.newSingleThreadExecutor();
        userExecutor.execute(() -> {
            // The active user is read once per initData call. Both click handlers below therefore
            // test the account state captured at that moment.
            UserInfo userInfo = MyApplication.getDataBase().userInfoDao().getActiveUser();
            // The check is posted to the root view's queue, so the navigation or the start of the
            // activity runs on the main thread.
            mBinding.promptGenderLinear.setOnClickListener(v -> mBinding.getRoot().post(() -> {
                // A missing user or a tiger id that is null, empty or "0" is treated as no opened
                // account and switches the host to tab 2 instead of opening the deposit screen.
                if (userInfo == null || userInfo.getTigerId() == null || userInfo.getTigerId().isEmpty() || userInfo.getTigerId().equals("0")) {
                    mainActivityViewModel.navigationToFragment(2);
                } else {
                    startActivity(new Intent(getContext(), DepositMethodsActivity.class));
                }
            }));
            // Uses the same opened-account test as the handler above, but an opened account leads
            // to MoneyOutActivity instead.
            mBinding.promptGenderDeposit.setOnClickListener(v -> {
                //判断是否开户;
                if (userInfo == null || userInfo.getTigerId() == null || userInfo.getTigerId().isEmpty() || userInfo.getTigerId().equals("0")) {
                    mainActivityViewModel.navigationToFragment(2);
                } else {
                    startActivity(new Intent(getContext(), MoneyOutActivity.class));
                }
            });
        });
        userExecutor.shutdown();

        mBinding.nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

                    // Between 1 and 99 pixels neither branch runs, so the app bar keeps its last
                    // look. For example, scrolling down from 0 to 50 keeps it transparent, and
                    // scrolling back up from 150 to 50 keeps it white.
                    if (scrollY <= 0) { //滑到顶部
                        //顶部显示
                        mBinding.appBarLayout.setBackgroundColor(0);
                        mBinding.appBarLayout.setElevation(0.1f);
                    } else if (scrollY >= 100) {
                        //底部显示
                        mBinding.appBarLayout.setBackgroundColor(mActivity.getColor(R.color.white));
                        mBinding.appBarLayout.setElevation(10);
                    }
                });

        mBinding.passwordVisibleIcon.setOnClickListener(view -> {

            // The displayed text doubles as the visibility state, with "****" meaning masked.
            // Unmasking restores the cached strings only when both are non-empty; otherwise both
            // fields show 0.00.
            if (mBinding.pleaseEnterPassword.getText().toString().equals("****")) {

                if (!TextUtils.isEmpty(CashBalance) && !TextUtils.isEmpty(AvailableCash)) {
                    mBinding.pleaseEnterPassword.setText(CashBalance);
                    mBinding.availableBalance.setText(AvailableCash);
                } else {
                    mBinding.pleaseEnterPassword.setText("0.00");
                    mBinding.availableBalance.setText("0.00");
                }

                mBinding.passwordVisibleIcon.setImageResource(R.drawable.ic_visible);
            } else {
                // Masks both fields and swaps the icon, whatever else the fields held.
                mBinding.pleaseEnterPassword.setText("****");
                mBinding.availableBalance.setText("****");
                mBinding.passwordVisibleIcon.setImageResource(R.drawable.hidden);
            }
        });

        mBinding.newsMore.setOnClickListener(view -> { //新闻更多。 新闻界面
            mainActivityViewModel.jumpToNewsPage();
        });

        mBinding.tvHomeMore.setOnClickListener(view -> { //我的股票更多 交易界面
            // Goes to tab 2, the same target the deposit and withdrawal prompts use when no
            // account is open.
            mainActivityViewModel.navigationToFragment(2);
        });

        // Both results arrive through observers in initViewObservable. Positions are always
        // requested here for "US", while a market-setting change requests "HK" instead.
        mViewModel.TigerAccountAssets(); // 老虎界面
        mViewModel.StockTransaction("US"); // 我的持仓 默认调用USD
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken from the activity's store, so this fragment shares the instance with its host
        // activity rather than getting its own.
        mainActivityViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);

        // Uses the view lifecycle owner, so delivery stops when the view is destroyed. When the
        // view is recreated, a new registration replaces the old one instead of adding to it.
        mainActivityViewModel.getUpdateStockInfoLiveData().observe(getViewLifecycleOwner(), this::updateStockInfo);

        mainActivityViewModel.getNoReadNoticeCountLiveData().observe(getViewLifecycleOwner(), count -> {
            LogExtendKt.LogD(this, "noticeCount getNoReadNoticeCountLiveData count = " + count);
            // A count of zero hides the badge. Any other value is shown as text.
            if (count != 0) {
                mBinding.tvNoticeCount.setVisibility(View.VISIBLE);
                mBinding.tvNoticeCount.setText("" + count);
            } else {
                mBinding.tvNoticeCount.setVisibility(View.GONE);
            }
        });

        observerMarketSettingChange();

        mBinding.swipeRefresh.setOnRefreshListener(this);
    }

    /**
     * Merges quote data into the held positions by matching on symbol. A matched position takes
     * its latest price, name and formatted price and change strings from the quote. A position
     * without a match keeps its earlier values.
     */
    private void updateStockInfo(List<StockMarket> stockMarketList) {
        for (int i = 0; i < mPosition.size(); i++) {
            StockTransactionBean.Data.Positions data = mPosition.get(i);
            // Scans the whole quote list once per position, and findAny may return any one quote
            // when several share a symbol.
            StockMarket stockMarket = stockMarketList.stream().filter(s -> s.getSymbol().equals(data.contract.symbol)).findAny().orElse(null);
            if (stockMarket != null) {
                data.latestPrice = stockMarket.getLatestPrice();
                data.contract.name = stockMarket.getNameCN();
                data.latestPriceString = stockMarket.getLatestPriceString();
                data.changeRatioString = stockMarket.getChangeRatioString();
            }
        }

        // Checked after the loop. With no positions held, the existing rows are left untouched, so
        // an update can never clear the section.
        if (mPosition.isEmpty()) {
            return;
        }

        // 更新UI显示
        initMyStockRep();
    }

    @Override
    public void initViewObservable() {
        //注册UI事件
        mViewModel.getBeanMutableLiveData().observe(this, new Observer<NewsIndexDTO>() {
            @Override
            public void onChanged(@Nullable NewsIndexDTO newsIndexDTO) {
                // Each delivered page is appended, so repeated responses add to whatever mNewsList
                // already holds until onRefresh clears it.
                initNewsAdapter(newsIndexDTO.getData().getList(), false);
            }
        });

        //老虎界面
        mViewModel.getTigerAccountAssetsBeanMutableLiveData().observe(this, new Observer<TigerAccountAssetsResult>() {
            @Override
            public void onChanged(@Nullable TigerAccountAssetsResult tigerAccountAssetsBean) {
                if (tigerAccountAssetsBean.code == 0) {
                    // Only responses with code 0 are used. An empty asset list gives null, which
                    // togglePasswordVisibility shows as masked balances.
                    sec = tigerAccountAssetsBean.data.assets.stream().findFirst().orElse(null);
                    togglePasswordVisibility();
                }
            }
        });

        //我的持仓
        mViewModel.getStockTransactionBeanMutableLiveData().observe(this, new Observer<StockTransactionBean>() {
            @Override
            public void onChanged(StockTransactionBean stockTransactionBean) {
                // A missing response or missing data hides the whole positions section.
                if (stockTransactionBean == null || stockTransactionBean.data == null) {
                    mBinding.stockTransactionRelative.setVisibility(View.GONE);
                    mBinding.llStockInfo.setVisibility(View.GONE);
                    return;
                }

                if (stockTransactionBean.data.positions != null && !stockTransactionBean.data.positions.isEmpty()) {
                    List<StockTransactionBean.Data.Positions> m = stockTransactionBean.data.positions;
                    // 最多保留前三条持仓
                    mPosition.clear();

                    // Keeps at most the first three positions. For example, 5 positions keep
                    // indexes 0, 1 and 2, and 2 positions are copied as they are. Nothing is drawn
                    // here; the rows wait for the next quote update.
                    if (m.size() > 3) {
                        mPosition.add(m.get(0));
                        mPosition.add(m.get(1));
                        mPosition.add(m.get(2));
                    } else {
                        mPosition.addAll(m);
                    }
                } else {
                    // An empty position list hides the section but leaves mPosition as it was.
                    mBinding.stockTransactionRelative.setVisibility(View.GONE);
                    mBinding.llStockInfo.setVisibility(View.GONE);
                }
            }
        });
        //老虎全货币

        mViewModel.getCurrencyBeanMutableLiveData().observe(this, new Observer<CurrencyBean>() {
            @Override
            public void onChanged(@Nullable CurrencyBean currencyBean) {
                if (currencyBean.getCode() == 0) {
                    //获取货币数据
                    if (currencyBean.getData() != null) {
                        // The stored list changes only on code 0 with non-null data; otherwise the
                        // previous list stays in use.
                        mCurrencydata = currencyBean.getData();

                    }
                }

            }
        });
    }

    private void initMyStockRep() {
        // Text colors for the market label, chosen from resources once per redraw: one for "US"
        // and one for every other market.
        int usColor = requireContext().getColor(R.color.prompt_gender_withdrawal);
        int hkColor = requireContext().getColor(R.color.prompt_gender_deposit);

        // Rows already inflated are refilled in place by index when their count matches mPosition;
        // otherwise they are removed and inflated again.
        if (mBinding.llStockInfo.getChildCount() == mPosition.size()) {
            for (int i = 0; i < mBinding.llStockInfo.getChildCount(); i++) {
                StockTransactionBean.Data.Positions item = mPosition.get(i);
                // Falls back to the symbol only when the name is null. An empty name is shown as
                // it is on this refill path, unlike the inflate path below.
                String name = item.contract.symbol;
                if (item.contract.name != null) {
                    name = item.contract.name;
                }

                ViewGroup itemLayout = (ViewGroup) mBinding.llStockInfo.getChildAt(i);

                ((TextView) itemLayout.findViewById(R.id.tvStockName)).setText(name);
                ((TextView) itemLayout.findViewById(R.id.tvMarket)).setText(item.contract.market);
                ((TextView) itemLayout.findViewById(R.id.tvStockCode)).setText(item.contract.symbol);
                ((TextView) itemLayout.findViewById(R.id.tvCost)).setText(String.valueOf((int) item.positionQty));
                ((TextView) itemLayout.findViewById(R.id.tvNowPrice)).setText(item.latestPrice + "");
                ((TextView) itemLayout.findViewById(R.id.tvProfitLossPrice)).setText(item.latestPriceString);
                ((TextView) itemLayout.findViewById(R.id.tvProfitLossPercent)).setText(item.changeRatioString);

                // A change string containing a minus sign counts as a fall, and anything else
                // counts as a rise. A null string leaves the row's colors unchanged.
                if (item.changeRatioString != null) {
                    setTextColor((TextView) itemLayout.findViewById(R.id.tvProfitLossPrice), !item.changeRatioString.contains("-"));
                    setTextColor((TextView) itemLayout.findViewById(R.id.tvProfitLossPercent), !item.changeRatioString.contains("-"));
                }

                // Objects.equals makes a null market fall into the else branch, so only an exact
                // "US" gets the US color and background.
                if (Objects.equals(item.contract.market, "US")) {
                    ((TextView) itemLayout.findViewById(R.id.tvMarket)).setTextColor(usColor);
                    itemLayout.findViewById(R.id.tvMarket).setBackground(AppCompatResources.getDrawable(requireContext(), R.drawable.drawable_stock_market_us_bg));
                } else {
                    ((TextView) itemLayout.findViewById(R.id.tvMarket)).setTextColor(hkColor);
                    itemLayout.findViewById(R.id.tvMarket).setBackground(AppCompatResources.getDrawable(requireContext(), R.drawable.drawable_stock_market_hk_bg));
                }
            }
        } else {
            // First render or changed count: old rows are removed, the section is made visible and
            // one row is inflated and appended per position.
            mBinding.llStockInfo.removeAllViews();
            // Visibility is restored here because the position observer may have hidden the
            // section earlier.
            mBinding.stockTransactionRelative.setVisibility(View.VISIBLE);
            mBinding.llStockInfo.setVisibility(View.VISIBLE);
            for (StockTransactionBean.Data.Positions item : mPosition) {
                // Inflated with attachToRoot false so the container supplies layout params, while
                // addView below does the attaching. This path fills the current-price field with
                // latestPriceString, where the refill path uses latestPrice.
                View itemLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_stock_info_item, mBinding.llStockInfo, false);
                String name = item.contract.symbol;
                if (item.contract.name != null && !item.contract.name.isEmpty()) {
                    name = item.contract.name;
                }
                ((TextView) itemLayout.findViewById(R.id.tvStockName)).setText(name);
                ((TextView) itemLayout.findViewById(R.id.tvMarket)).setText(item.contract.market);
                ((TextView) itemLayout.findViewById(R.id.tvStockCode)).setText(item.contract.symbol);
                ((TextView) itemLayout.findViewById(R.id.tvCost)).setText(String.valueOf((int) item.positionQty));
                ((TextView) itemLayout.findViewById(R.id.tvNowPrice)).setText(item.latestPriceString);
                ((TextView) itemLayout.findViewById(R.id.tvProfitLossPrice)).setText(item.latestPriceString);
                ((TextView) itemLayout.findViewById(R.id.tvProfitLossPercent)).setText(item.changeRatioString);

                if (item.changeRatioString != null) {
                    setTextColor((TextView) itemLayout.findViewById(R.id.tvProfitLossPrice), !item.changeRatioString.contains("-"));
                    setTextColor((TextView) itemLayout.findViewById(R.id.tvProfitLossPercent), !item.changeRatioString.contains("-"));
                }
                // Only the label color is set here; the market background drawable is applied on
                // the refill path.
                if (Objects.equals(item.contract.market, "US")) {
                    ((TextView) itemLayout.findViewById(R.id.tvMarket)).setTextColor(usColor);
                } else {
                    ((TextView) itemLayout.findViewById(R.id.tvMarket)).setTextColor(hkColor);
                }
                mBinding.llStockInfo.addView(itemLayout);
            }
        }
    }

    private void observerMarketSettingChange() {
        mainActivityViewModel.getUpdateMarketSettingTypeChangeLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Reads the stored scheme again, then requests positions for "HK". The new rows
                // appear once the next quote update reaches updateStockInfo.
                marketType = SPUtils.getInstance().getInt("increase_type");
                mViewModel.StockTransaction("HK"); // 我的持仓
            }
        });
    }

    /**
     * 股票颜色处理
     *
     * @param isUp
     */
    private void setTextColor(TextView tv, Boolean isUp) {
        // With marketType 1, a rise is green and a fall is red. Any other value swaps them, so for
        // example marketType 2 shows a rise in red.
        if (marketType == 1) {
            if (isUp) {
                tv.setTextColor(greenColor);
            } else {
                tv.setTextColor(redColor);
            }

        } else {
            if (isUp) {
                tv.setTextColor(redColor);
            } else {
                tv.setTextColor(greenColor);
            }
        }
    }

    /**
     * 持仓浮动数据价格
     *
     */
    private String getCurrency(String market) {
        String str = "";
        // Any market other than "US", null included, gets the HKD prefix.
        if ("US".equals(market)) {
            str = "USD$";
        } else {
            str = "HKD$";
        }
        return str;
    }

    private void initNewsAdapter(
            List<NewsIndexDTO.DataBean.ListBean> dataSources,
            boolean cacheData) {

        // Empty input hides the RecyclerView but leaves newsRelative's visibility as it was.
        if (!dataSources.isEmpty()) {
            // 只有在不是缓存数据时才添加到列表
            if (!cacheData) {
                // Skipped for cached data because there dataSources is mNewsList itself, and
                // appending it would double every item.
                mNewsList.addAll(dataSources);
            }

            // The adapter was built over mNewsList, so after an append a change notification is
            // enough. A new adapter is created when the recreated RecyclerView has none.
            if (newsAdapter != null && mBinding.neswRec.getAdapter() != null) {
                // 使用缓存adapter，只更新数据
                Log.d("HomeFragment", "使用缓存adapter...");
                Objects.requireNonNull(mBinding.neswRec.getAdapter()).notifyDataSetChanged();
            } else {
                // 首次创建adapter
                newsAdapter = new NewsAdapter(getContext(),
                        R.layout.news_list, mNewsList);
                mBinding.neswRec.setAdapter(newsAdapter);
                Log.d("HomeFragment", "初始化新闻adapter...");
            }

            mBinding.newsRelative.setVisibility(View.VISIBLE);
            mBinding.neswRec.setVisibility(View.VISIBLE);
        } else {
            mBinding.neswRec.setVisibility(View.GONE);
        }
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    /**
     * assetsByCurrency.Available cash : 查看当前现金
     * netLiquidationValue: 查看所有显示的总
     */
    public void togglePasswordVisibility() {
        // Does not toggle. It looks for a USD entry in sec and, when one exists, caches and shows
        // the thousands-formatted net liquidation value and the USD cash balance. Without a USD
        // entry or without any assets, both fields show "****". In every case the title ends in
        // USD.
        boolean foundUSD = false;

        if (sec != null && sec.assetsByCurrency != null && !sec.assetsByCurrency.isEmpty()) {
            for (int i = 0; i < sec.assetsByCurrency.size(); i++) {
                String currency = sec.assetsByCurrency.get(i).currency;

                if (currency.equals("USD")) {
                    foundUSD = true;
                    CashBalance = ExtendKt.thousandsStr(sec.netLiquidationValue);
                    AvailableCash = ExtendKt.thousandsStr(sec.assetsByCurrency.get(i).cashBalance);
                    // The first USD entry wins, and the break keeps later entries from overwriting
                    // it.
                    break; // 找到我后就停止循环
                }
            }

            if (foundUSD) {
                //金额赋值
                mBinding.assetTotal.setText(getResources().getString(R.string.asset_total) + "USD");

                mBinding.pleaseEnterPassword.setText(CashBalance);
                mBinding.availableBalance.setText(AvailableCash);
            } else {
                mBinding.assetTotal.setText(getResources().getString(R.string.asset_total) + "USD");

                mBinding.pleaseEnterPassword.setText("****");
                mBinding.availableBalance.setText("****");
            }

        } else {
            mBinding.assetTotal.setText(getResources().getString(R.string.asset_total) + "USD");


            // sec 或 assetsByCurrency 为 null 或空的情况
            mBinding.pleaseEnterPassword.setText("****");
            mBinding.availableBalance.setText("****");
        }
    }

    //弹窗
    private void showCurrencyDialog() {
        //Dialog
        reportDialog = new BaseDialog(getActivity(), R.layout.currency_dialog, true);
        //显示弹出窗体
        reportDialog.showDialog();
        // Bottom gravity is applied after showDialog, so the dialog is already showing when it is
        // repositioned.
        reportDialog.setGravity(Gravity.BOTTOM);

//找到资源点击 dialog
        RecyclerView CurrencyRec = (RecyclerView) reportDialog.getView(R.id.currency_rec);

        ImageView DepositCancel = (ImageView) reportDialog.getView(R.id.deposit_cancel);

        // Only dismisses the dialog; no currency change is made.
        DepositCancel.setOnClickListener(view -> {
            reportDialog.dismissDialog();
        });
        //货币列表
        CurrencyRec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // With no currency data yet, the dialog opens with an empty list. When data is present,
        // this fragment is passed as the click listener, so a pick comes back through
        // onCurrencyClick.
        if (mCurrencydata != null) {
            CurrencyAdapter currencyAdapter = new CurrencyAdapter(getContext(), R.layout.currency_list, mCurrencydata, this);
            CurrencyRec.setAdapter(currencyAdapter);
        }

    }

    //接口：选择货币的接口。
    @Override
    public void onCurrencyClick(String currencyCode) {
        // 更新 sec 对象
        updateAssetData(currencyCode);
    }

    /**
     * Scans assetsByCurrency in order. Each non-matching entry before the match writes the picked
     * code and "0" to the fields, and a match then overwrites them with that entry's values and
     * stops. For entries USD, HKD and a pick of HKD, zeros are written first and then HKD's
     * values. With no match the fields end as "0". The dialog is dismissed in both cases.
     */
    private void updateAssetData(String currencyCode) {
        if (sec != null && sec.assetsByCurrency != null) {
            // 遍历 assetsByCurrency 查找匹配的货币
            for (int i = 0; i < sec.assetsByCurrency.size(); i++) {
                if (sec.assetsByCurrency.get(i).currency.equals(currencyCode)) {
                    // 找到匹配的货币后，更新UI
                    mBinding.assetTotal.setText(getResources().getString(R.string.asset_total) + sec.assetsByCurrency.get(i).currency);
                    // The fields keep the picked currency's values, so tapping the eye icon
                    // afterwards shows them again. They are not thousands-formatted.
                    CashBalance = String.valueOf(sec.assetsByCurrency.get(i).cashBalance);

                    // Unlike togglePasswordVisibility, this shows the entry's availableCash in the
                    // second field rather than its cash balance.
                    AvailableCash = String.valueOf(sec.assetsByCurrency.get(i).availableCash);

                    //赋值
                    mBinding.pleaseEnterPassword.setText(CashBalance);
                    mBinding.availableBalance.setText(AvailableCash);
                    break; // 找到后就退出循环
                } else {
                    //无货币
                    mBinding.assetTotal.setText(getResources().getString(R.string.asset_total) + currencyCode);
                    mBinding.pleaseEnterPassword.setText("0");
                    mBinding.availableBalance.setText("0");
                }
            }
        }
        reportDialog.dismissDialog();
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped after a fixed 500 ms, whether or not the requests have answered.
        mBinding.getRoot().postDelayed(() -> {
            mBinding.swipeRefresh.setRefreshing(false);
        }, 500);
        // Cleared in place, so the adapter still points at this list. Being empty also makes
        // initData request news again; its append and notifyDataSetChanged then refill the view.
        mNewsList.clear();
        // Runs the full setup again, which re-registers every click listener and asks again for
        // assets and US positions.
        initData();
    }
}
