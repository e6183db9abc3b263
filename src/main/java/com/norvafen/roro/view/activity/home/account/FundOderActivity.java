/*
 * Shows the user's fund order history in one RecyclerView under four tabs: all records, deposits,
 * withdrawals and currency exchanges, held in type as 0 to 3. Deposit and withdrawal lists come
 * from HomeViewModel.FundOrder through a LiveData observer, and exchange orders come from
 * FundExchangeRepository as an RxJava stream kept in exchangeDisposables. On the All tab both
 * sources are requested together; each stores its result in a pending list with a loaded flag, and
 * the merged list is shown only once both flags are set. Tab changes and date picks clear all
 * lists, flags and exchange requests before requesting again, while searches request directly with
 * the typed text as the order number.
 */
package com.norvafen.roro.view.activity.home.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.util.Log;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.calendarpicker.OnRangeDatePickListener;
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme;
import com.google.gson.Gson;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.base.AbsTextWatcher;
import com.norvafen.roro.databinding.ActivityFundOrderBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.fundexchange.FundExchangeOrder;
import com.norvafen.roro.fundexchange.FundExchangeOrderPage;
import com.norvafen.roro.fundexchange.FundExchangeRepository;
import com.norvafen.roro.ui.adapter.account.FundExchangeOrderAdapter;
import com.norvafen.roro.ui.adapter.account.FundOrderAdapter;
import com.norvafen.roro.ui.adapter.account.FundRecordItem;
import com.norvafen.roro.ui.adapter.account.FundRecordMixedAdapter;
import com.norvafen.roro.utils.DateUtils;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.dialog.datepicker.MyCalendarPicker;
import com.norvafen.roro.viewmodel.home.HomeViewModel;
import com.torteren.lib_api.entity.bean.account.FundOrderBean;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 描述:资金订单
 */
@SuppressLint("VisibleForTests")
public class FundOderActivity extends MyBaseActivity<ActivityFundOrderBinding, HomeViewModel> {
    /**
     * Backs FundOrderAdapter directly, so it is changed in place and the adapter notified rather
     * than swapped for a new list.
     */
    private final ArrayList<FundOrderBean.DataBean.ListBean> mFundOrderList = new ArrayList<>();
    private final ArrayList<FundExchangeOrder> mExchangeOrderList = new ArrayList<>();
    /**
     * Merged fund and exchange records for the All tab; showAllRecordsIfReady rebuilds it from
     * scratch each time both halves have arrived.
     */
    private final ArrayList<FundRecordItem> mAllRecordList = new ArrayList<>();
    private final FundExchangeRepository fundExchangeRepository = new FundExchangeRepository();
    private final CompositeDisposable exchangeDisposables = new CompositeDisposable();
    /**
     * The two pending lists and two loaded flags hold each half of an All-tab load until the other
     * half arrives; clearListsAndAdapter and requestAllRecords reset all four together.
     */
    private List<FundOrderBean.DataBean.ListBean> pendingAllFundOrders = new ArrayList<>();
    private List<FundExchangeOrder> pendingAllExchangeOrders = new ArrayList<>();
    private boolean allFundOrdersLoaded = false;
    private boolean allExchangeOrdersLoaded = false;
    /**
     * Counts All-tab requests so an exchange response can tell whether it is still the newest;
     * searching "A" then "B" makes it 1 then 2, and a late reply for request 1 is dropped.
     */
    private int allRequestGeneration = 0;
    private Extra extra;
    private int page = 1;
    /**
     * With page fixed at 1 and this size, each request asks for every matching record in a single
     * page.
     */
    private int pageSize = Integer.MAX_VALUE;
    /**
     * Stays -1 only until the first handleTabSelect in initData; requestCurrentData and the
     * observer both branch on it, so it must be set before a request goes out.
     */
    private int type = -1;//0：全部，1：向平台充值，2：从平台提现，3：货币兑换
    /**
     * Read from the intent's "type" extra and used once to pick the starting tab; any value other
     * than 1, 2 or 3 opens the All tab.
     */
    private int sortType = 0;//0：全部，1：向平台充值，2：从平台提现，3：货币兑换
    private String orderNo;
    /**
     * Empty until a range is picked; selecting the All tab empties them again, while the other
     * tabs keep the picked range.
     */
    private String endDate = "";
    private String startDate = "";
    /**
     * The picked range in milliseconds, used to preselect the picker; both 0 means nothing picked
     * yet, and they are not reset when the All tab empties the date strings.
     */
    private long startTimeInMillis;
    private long endTimeInMillis;
    private long singleTimeInMillis;
    private int position = 0;


    @Override
    public int onBindLayout() {
        return R.layout.activity_fund_order;
    }

    @Override
    public Class<HomeViewModel> onBindViewModel() {
        return HomeViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(this.getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 53;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {
    }

    /**
     * Main-thread handler held by the class; removeCallbacksAndMessages(null) removes everything
     * queued on it, including the pending search.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final AbsTextWatcher textWatcher = new AbsTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Each keystroke cancels the queued search and queues a new one 500 ms out, so only
            // text left unchanged for half a second is searched; typing "12" quickly sends one
            // request, for "12".
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(delaySearchRunnable, 500);
        }
    };

    /**
     * Runs on the main thread and sends the box's text as the order number for the current tab,
     * together with the current date range.
     */
    private final Runnable delaySearchRunnable = () -> {
        String keyword = mBinding.fundOrderSearch.getText().toString();
        requestCurrentData(keyword);
    };

    @SuppressLint({"ResourceType", "SetTextI18n"})
    @Override
    public void initData() {
        super.initData();
        setFullscreen(true, true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);

        String extraJson = getIntent().getStringExtra("extra");
        // Also reused by onActivityResult as the search value when the list is refreshed.
        orderNo = getIntent().getStringExtra("orderNo");
        if (extraJson != null && !extraJson.isEmpty()) {
            try {
                extra = new Gson().fromJson(extraJson, Extra.class);
                Log.d("FundOderActivity", "加载指定订单号数据!");
                // This request runs while type is still -1. The tab selection below clears the
                // lists and sets type; the fund order request it makes cancels this one, and on
                // the exchange tab this one's response is ignored.
                mViewModel.FundOrder(page, pageSize, type, orderNo, startDate, endDate);
            } catch (Exception e) {
                Log.d("FundOderActivity", "extra参数转换失败!");
            }
        }
        position = getIntent().getIntExtra("position", 0);
        sortType = getIntent().getIntExtra("type", 0);
        // The back arrow and the system back callback below follow the same rule: with the
        // postSucceed extra true, MyApplication.finishOtherActivity is called instead of finish.
        mBinding.flashDetailsBack.setOnClickListener(view -> {
            if (getIntent().getBooleanExtra("postSucceed", false)){
                MyApplication.finishOtherActivity();
            }else
                finish();
        });
        // Closing the date bar hides it and switches to the All tab, whose selection empties the
        // date strings before reloading.
        mBinding.imgClose.setOnClickListener(view -> {
            mBinding.calendar.setVisibility(View.GONE);
            resetTabStyle();
            mBinding.tvAllTab.setTypeface(Typeface.DEFAULT_BOLD);
            mBinding.tvAllTab.setTextColor(this.getColor(R.color.see_more));
            mBinding.allViewLine.setVisibility(View.VISIBLE);
            handleTabSelect(0);
        });
        // Styles and loads the tab named by the intent before the click listeners are attached;
        // this is the first request made with a real type.
        if (sortType == 1) {
            resetTabStyle();
            mBinding.tvInTab.setTypeface(Typeface.DEFAULT_BOLD);
            mBinding.tvInTab.setTextColor(this.getColor(R.color.see_more));
            mBinding.inViewLine.setVisibility(View.VISIBLE);
            handleTabSelect(1);
        } else if (sortType == 2) {
            resetTabStyle();
            mBinding.tvOutTab.setTypeface(Typeface.DEFAULT_BOLD);
            mBinding.tvOutTab.setTextColor(this.getColor(R.color.see_more));
            mBinding.outViewLine.setVisibility(View.VISIBLE);
            handleTabSelect(2);
        } else if (sortType == 3) {
            resetTabStyle();
            mBinding.tvExchangeTab.setTypeface(Typeface.DEFAULT_BOLD);
            mBinding.tvExchangeTab.setTextColor(this.getColor(R.color.see_more));
            mBinding.exchangeViewLine.setVisibility(View.VISIBLE);
            handleTabSelect(3);
        } else {
            handleTabSelect(0);
        }

        // Each tab click restyles the bar with resetTabStyle, highlights its own tab and reloads
        // through handleTabSelect, even when that tab is already selected.
        mBinding.tvAllTab.setOnClickListener(view -> {
            resetTabStyle();
            mBinding.tvAllTab.setTypeface(Typeface.DEFAULT_BOLD);
            mBinding.tvAllTab.setTextColor(this.getColor(R.color.see_more));
            mBinding.allViewLine.setVisibility(View.VISIBLE);
            handleTabSelect(0);
        });

        mBinding.tvInTab.setOnClickListener(view -> {
            resetTabStyle();
            mBinding.tvInTab.setTypeface(Typeface.DEFAULT_BOLD);
            mBinding.tvInTab.setTextColor(this.getColor(R.color.see_more));
            mBinding.inViewLine.setVisibility(View.VISIBLE);
            handleTabSelect(1);
        });

        mBinding.tvOutTab.setOnClickListener(view -> {
            resetTabStyle();
            mBinding.tvOutTab.setTypeface(Typeface.DEFAULT_BOLD);
            mBinding.tvOutTab.setTextColor(this.getColor(R.color.see_more));
            mBinding.outViewLine.setVisibility(View.VISIBLE);
            handleTabSelect(2);
        });

        mBinding.tvExchangeTab.setOnClickListener(view -> {
            resetTabStyle();
            mBinding.tvExchangeTab.setTypeface(Typeface.DEFAULT_BOLD);
            mBinding.tvExchangeTab.setTextColor(this.getColor(R.color.see_more));
            mBinding.exchangeViewLine.setVisibility(View.VISIBLE);
            handleTabSelect(3);
        });

        mBinding.fundOrderSearch.addTextChangedListener(textWatcher);
        mBinding.imgDate.setOnClickListener(view -> showDatePicker());
        // 设置 OnBackPressedCallback
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (getIntent().getBooleanExtra("postSucceed", false)){
                    MyApplication.finishOtherActivity();
                }else
                    finish();
            }
        });
    }


    /**
     * Returns all four tabs to the plain style; callers then bold, colour and underline the one
     * they select.
     */
    private void resetTabStyle() {
        mBinding.tvAllTab.setTypeface(Typeface.DEFAULT);
        mBinding.tvInTab.setTypeface(Typeface.DEFAULT);
        mBinding.tvOutTab.setTypeface(Typeface.DEFAULT);
        mBinding.tvExchangeTab.setTypeface(Typeface.DEFAULT);

        mBinding.tvAllTab.setTextColor(this.getColor(R.color.mar_black));
        mBinding.tvInTab.setTextColor(this.getColor(R.color.mar_black));
        mBinding.tvOutTab.setTextColor(this.getColor(R.color.mar_black));
        mBinding.tvExchangeTab.setTextColor(this.getColor(R.color.mar_black));

        mBinding.allViewLine.setVisibility(View.GONE);
        mBinding.inViewLine.setVisibility(View.GONE);
        mBinding.outViewLine.setVisibility(View.GONE);
        mBinding.exchangeViewLine.setVisibility(View.GONE);
    }

    /**
     * 显示时间选择对话框
     */
    @SuppressLint({"ResourceType", "NewApi"})
    private void showDatePicker() {
        MyCalendarPicker picker = new MyCalendarPicker(this);
        picker.getOkView().setText(getString(R.string.confirm));
        picker.getCancelView().setText(getString(R.string.cancel));
        Date currentDate = new Date(System.currentTimeMillis());
        ColorScheme colorScheme = new ColorScheme();
        colorScheme.daySelectBackgroundColor(this.getColor(R.color.see_more));
        picker.setColorScheme(colorScheme);
        // With no range picked yet, the picker opens on a window three days either side of now:
        // 1000*60*60*24*3 = 259,200,000 ms, so at now = T it shows T - 259,200,000 to T +
        // 259,200,000.
        if (startTimeInMillis == 0 && endTimeInMillis == 0) {
            startTimeInMillis = currentDate.getTime() - (1000L * 60 * 60 * 24 * 3);
            endTimeInMillis = currentDate.getTime() + (1000L * 60 * 60 * 24 * 3);
        }
        picker.setSelectedDate(startTimeInMillis, endTimeInMillis);
        picker.setOnRangeDatePickListener(new OnRangeDatePickListener() {
            @Override
            public void onMonthChanged(Date date) {

            }

            @Override
            public void onRangeDatePicked(Date startDates, Date endDates) {
                // A picked range replaces both the strings sent with requests and the millis used
                // to reopen the picker, shows the date bar, and reloads the current tab from an
                // empty list.
                startDate = DateUtils.getDateStr(startDates);
                endDate = DateUtils.getDateStr(endDates);
                startTimeInMillis = startDates.getTime();
                endTimeInMillis = endDates.getTime();
                mBinding.calendar.setVisibility(View.VISIBLE);
                mBinding.startDate.setText(startDate);
                mBinding.endDate.setText(endDate);
                loadData();
            }
        });
        picker.show();
    }

    /**
     * Drops every list, flag and exchange request in flight, then reloads the current tab with no
     * search text, even if the search box still holds text.
     */
    private void loadData() {
        clearListsAndAdapter();
        requestCurrentData("");
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initViewObservable() {
        mViewModel.getFundOrderBeanMutableLiveData().observe(this, new Observer<FundOrderBean>() {
            @Override
            public void onChanged(FundOrderBean fundOrderBean) {
                // The same LiveData serves the All tab and tabs 1 and 2, so the branch goes by the
                // current type; on the exchange tab a fund order response is dropped.
                if (type == 3) {
                    return;
                }
                // Only code 0 is shown; any other code leaves the screen as it is, and on the All
                // tab allFundOrdersLoaded stays false, so no merged list appears.
                if (fundOrderBean.getCode() == 0) {
                    if (type == 0) {
                        // On the All tab the result is stored, with missing data or a missing list
                        // treated as empty, and reaches the screen only through the merge.
                        pendingAllFundOrders = fundOrderBean.getData() != null && fundOrderBean.getData().getList() != null
                                ? fundOrderBean.getData().getList() : new ArrayList<>();
                        allFundOrdersLoaded = true;
                        showAllRecordsIfReady();
                        return;
                    }
                    showFundOrders(fundOrderBean);
                }
            }

        });
    }

    /**
     * 获取数据
     */
    private void handleTabSelect(int position) {
        // Cancels exchange requests, empties every list and removes the old adapter before type
        // changes.
        clearListsAndAdapter();
        switch (position) {
            case 0:
                type = 0;
                // Only the All tab empties the date strings; tabs 1 to 3 keep any picked range.
                this.startDate = "";
                this.endDate = "";
                requestCurrentData("");
                break;
            case 1:
                type = 1;
                requestCurrentData("");
                break;
            case 2:
                type = 2;
                requestCurrentData("");
                break;
            case 3:
                type = 3;
                requestCurrentData("");
                break;
        }
    }

    private void clearListsAndAdapter() {
        mFundOrderList.clear();
        mExchangeOrderList.clear();
        mAllRecordList.clear();
        pendingAllFundOrders = new ArrayList<>();
        pendingAllExchangeOrders = new ArrayList<>();
        allFundOrdersLoaded = false;
        allExchangeOrdersLoaded = false;
        exchangeDisposables.clear();
        if (mBinding.fundOrderRec.getAdapter() != null) {
            mBinding.fundOrderRec.setAdapter(null);
        }
    }

    private void requestCurrentData(String searchOrderNo) {
        // Routes by type: 3 goes to the repository alone, 0 to both sources, and 1 or 2 to the
        // view model with type as the filter; the text is passed as the order number to search
        // for.
        if (type == 3) {
            requestExchangeOrders(searchOrderNo);
        } else if (type == 0) {
            requestAllRecords(searchOrderNo);
        } else {
            mViewModel.FundOrder(page, pageSize, type, searchOrderNo, startDate, endDate);
        }
    }

    private void requestAllRecords(String searchOrderNo) {
        // The pre-increment gives this request a new number before the lambdas capture it; pending
        // state is reset here too because a search reaches this method without
        // clearListsAndAdapter.
        int requestGeneration = ++allRequestGeneration;
        pendingAllFundOrders = new ArrayList<>();
        pendingAllExchangeOrders = new ArrayList<>();
        allFundOrdersLoaded = false;
        allExchangeOrdersLoaded = false;
        // The fund order half passes 0 rather than type, and its answer reaches the merge through
        // the LiveData observer.
        mViewModel.FundOrder(page, pageSize, 0, searchOrderNo, startDate, endDate);
        exchangeDisposables.add(fundExchangeRepository.fetchOrders(page, pageSize, searchOrderNo, startDate, endDate)
                .subscribe(orderPage -> {
                    // Dropped if the user has left the All tab or a newer All-tab request has
                    // started, so a stale exchange list never joins a newer fund order list.
                    if (type != 0 || requestGeneration != allRequestGeneration) {
                        return;
                    }
                    pendingAllExchangeOrders = orderPage != null && orderPage.orders != null
                            ? orderPage.orders : new ArrayList<>();
                    allExchangeOrdersLoaded = true;
                    showAllRecordsIfReady();
                }, throwable -> {
                    // A failed exchange load counts as an empty half, so the fund orders still
                    // appear once they arrive.
                    if (type != 0 || requestGeneration != allRequestGeneration) {
                        return;
                    }
                    pendingAllExchangeOrders = new ArrayList<>();
                    allExchangeOrdersLoaded = true;
                    showAllRecordsIfReady();
                }));
    }

    private void showFundOrders(FundOrderBean fundOrderBean) {
        // Empties the bound list and tells the adapter the old rows are gone before new data is
        // added.
        if (!mFundOrderList.isEmpty()) {
            int size = mFundOrderList.size();
            if (mBinding.fundOrderRec.getAdapter() != null) {
                mFundOrderList.clear();
                mBinding.fundOrderRec.getAdapter().notifyItemRangeRemoved(0, size);
            }
        }
        // Missing data, a missing list or an empty list all show the no-data view.
        if (fundOrderBean.getData() == null || fundOrderBean.getData().getList() == null || fundOrderBean.getData().getList().isEmpty()) {
            mBinding.viewNoData.getRoot().setVisibility(View.VISIBLE);
            mBinding.fundOrderRec.setVisibility(View.GONE);
            return;
        }
        mBinding.viewNoData.getRoot().setVisibility(View.GONE);
        mBinding.fundOrderRec.setVisibility(View.VISIBLE);
        // After clearListsAndAdapter the adapter is null, so each tab's first result builds a new
        // FundOrderAdapter over mFundOrderList; later results for the same tab, such as a search,
        // go to the existing adapter.
        if (mBinding.fundOrderRec.getAdapter() == null) {
            mFundOrderList.addAll(fundOrderBean.getData().getList());
            mBinding.fundOrderRec.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            FundOrderAdapter transactionAdapter = new FundOrderAdapter(getContext(), R.layout.fund_order_list, mFundOrderList);
            mBinding.fundOrderRec.setAdapter(transactionAdapter);
            mBinding.fundOrderRec.setVisibility(View.VISIBLE);
        } else {
            int size = mFundOrderList.size();
            mFundOrderList.addAll(fundOrderBean.getData().getList());
            mBinding.fundOrderRec.getAdapter().notifyItemRangeInserted(size, mFundOrderList.size());
        }
    }

    private void showAllRecordsIfReady() {
        // Called after each half arrives; the first to arrive returns here and the second builds
        // the list.
        if (type != 0 || !allFundOrdersLoaded || !allExchangeOrdersLoaded) {
            return;
        }
        // Both halves are turned into FundRecordItem so one adapter can show them, then ordered by
        // FundRecordItem.sortNewestFirst.
        mAllRecordList.clear();
        for (FundOrderBean.DataBean.ListBean order : pendingAllFundOrders) {
            mAllRecordList.add(FundRecordItem.fromFundOrder(order));
        }
        for (FundExchangeOrder order : pendingAllExchangeOrders) {
            mAllRecordList.add(FundRecordItem.fromExchangeOrder(order));
        }
        FundRecordItem.sortNewestFirst(mAllRecordList);
        if (mAllRecordList.isEmpty()) {
            mBinding.viewNoData.getRoot().setVisibility(View.VISIBLE);
            mBinding.fundOrderRec.setVisibility(View.GONE);
            return;
        }
        mBinding.viewNoData.getRoot().setVisibility(View.GONE);
        mBinding.fundOrderRec.setVisibility(View.VISIBLE);
        // A new adapter is set on every merge rather than notifying the old one.
        mBinding.fundOrderRec.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mBinding.fundOrderRec.setAdapter(new FundRecordMixedAdapter(getContext(), mAllRecordList));
    }

    private void requestExchangeOrders(String searchOrderNo) {
        // An earlier search's request still in flight is cancelled, so its late result cannot
        // replace this one's.
        exchangeDisposables.clear();
        exchangeDisposables.add(fundExchangeRepository.fetchOrders(page, pageSize, searchOrderNo, startDate, endDate)
                .subscribe(this::showExchangeOrders, throwable -> {
                    // A failed exchange load shows the no-data view and hides the list.
                    mBinding.viewNoData.getRoot().setVisibility(View.VISIBLE);
                    mBinding.fundOrderRec.setVisibility(View.GONE);
                }));
    }

    private void showExchangeOrders(FundExchangeOrderPage orderPage) {
        // Replaces the whole list and sets a new adapter each time, so repeated searches never add
        // to earlier rows.
        mExchangeOrderList.clear();
        if (orderPage != null && orderPage.orders != null) {
            mExchangeOrderList.addAll(orderPage.orders);
        }
        if (mExchangeOrderList.isEmpty()) {
            mBinding.viewNoData.getRoot().setVisibility(View.VISIBLE);
            mBinding.fundOrderRec.setVisibility(View.GONE);
            return;
        }
        mBinding.viewNoData.getRoot().setVisibility(View.GONE);
        mBinding.fundOrderRec.setVisibility(View.VISIBLE);
        mBinding.fundOrderRec.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        FundExchangeOrderAdapter transactionAdapter = new FundExchangeOrderAdapter(getContext(), R.layout.fund_exchange_order_list, mExchangeOrderList);
        mBinding.fundOrderRec.setAdapter(transactionAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0 is the value of Activity.RESULT_CANCELED; in that case the current tab is
        // requested again with the order number from the launching intent, or with empty text if
        // there was none.
        if (resultCode == 0) {
            requestCurrentData(orderNo == null ? "" : orderNo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.fundOrderSearch.removeTextChangedListener(textWatcher);
        handler.removeCallbacksAndMessages(null); // Clear all callbacks and messages to avoid memory leaks
        // Disposes exchange requests still in flight so their callbacks do not run against the
        // binding after the activity is gone.
        exchangeDisposables.clear();
    }

    /**
     * Gson fills these public fields by name from the "extra" JSON; a successful parse is what
     * sends the early request in initData.
     */
    public static class Extra {
        public int id;
        public String type;
    }
}
