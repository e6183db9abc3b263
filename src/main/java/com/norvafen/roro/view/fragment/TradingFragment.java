/*
 * Shows the brokerage account screen: a cash balance that can be masked, an available balance, a
 * currency picker and a list of today's orders or transactions. initData fires the assets,
 * currency, transaction and trade-authorization requests, and the results come back through
 * LiveData observers registered in initViewObservable. Those observers store the assets section
 * and currency list in fields that the masking toggle, the currency dialog and updateAssetData
 * read later. Picking a currency in the dialog rewrites the displayed amounts from the stored
 * assets and requests transactions for that currency code.
 */
package com.norvafen.roro.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.FragmentTradingBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.md5.MD5Util;
import com.norvafen.roro.model.MainActivityViewModel;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.ui.adapter.account.CurrencyAdapter;
import com.norvafen.roro.ui.adapter.trading.TodayOrderAdapter;
import com.norvafen.roro.viewmodel.TradingViewModel;
import com.torteren.lib_api.entity.bean.account.CurrencyBean;
import com.torteren.lib_api.entity.bean.account.TigerAccountAssetsBean;
import com.torteren.lib_api.entity.bean.trading.TodayOrderBean;
import com.torteren.lib_api.entity.bean.trading.TradeAuthorizationBean;
import com.torteren.lib_common.base.BaseMvvmFragment;
import com.quaroza.stock.navigation.IOrderNavigations;
import com.quaroza.stock.navigation.ITradeNavigations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TradingFragment extends BaseMvvmFragment<FragmentTradingBinding, TradingViewModel> implements CurrencyAdapter.OnCurrencyClickListener {
    private MainActivityViewModel mainActivityViewModel;
    private BaseDialog reportDialog;
    private List<CurrencyBean.DataBean> mCurrencyData;
    /**
     * Assets section from the last successful assets response. It is read by
     * togglePasswordVisibility and updateAssetData and stays null until that response arrives.
     */
    private TigerAccountAssetsBean.DataBean.SecBean sec;
    /**
     * Text of the cash balance of the currency currently shown. The unmask click restores this
     * value after "****".
     */
    private String CashBalance;
    private String AvailableCash;
    private String currency;
    /**
     * A single list that is cleared and refilled on each non-empty order response, then handed to
     * a newly created adapter.
     */
    private ArrayList<TodayOrderBean.Data.Orders> mOrder = new ArrayList<>();

    public static TradingFragment newInstance() {
        return new TradingFragment();
    }


    @Override
    public Class<TradingViewModel> onBindViewModel() {
        return TradingViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(mActivity.getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 125;
    }


    @Override
    public int onBindLayout() {
        return R.layout.fragment_trading;
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void initView(View view) {
        Log.d("komine", "TradingFragment initView finished！!");
    }


    @Override
    public void initData() {
        // These requests are asynchronous, and their results arrive through the observers in
        // initViewObservable. A swipe refresh calls initData again; the click listeners are
        // replaced rather than added a second time.
        mViewModel.TigerAccountAssets();
        mViewModel.Currency();
        mViewModel.StockTransaction("HK");
        HashMap<String, Object> TradePwd = new HashMap<>();
        // The MD5 hex of a fixed string is sent under the key TradePwd. A successful reply is only
        // logged.
        String pwd = MD5Util.md5("TRADE_PASSWORD_PLACEHOLDER");
        TradePwd.put("TradePwd", pwd);
        //tiger 交易授权
        mViewModel.TradeAuthorization(TradePwd);


        mBinding.assetTotalLinear.setOnClickListener(v -> {
            showCurrencyDialog();
        });

        mBinding.item1.setOnClickListener(v -> {
            IOrderNavigations.Companion.startOrders(getContext());
        });
        mBinding.item2.setOnClickListener(v -> {
            ITradeNavigations.Companion.startCurrencyExchange(getContext());
        });

        // 初始状态
        updateTextViewState(mBinding.positionsTv, true);
        updateTextViewState(mBinding.ordersTv, false);
        // 点击事件处理
        onClickTextView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.swipeRefresh.setOnRefreshListener(() -> {
            // 刷新数据
            initData();
            // The spinner is hidden after 500 ms whether or not the refreshed requests have
            // finished.
            mBinding.getRoot().postDelayed(() -> mBinding.swipeRefresh.setRefreshing(false), 500);
        });
    }

    @Override
    public void initViewObservable() {


        mViewModel.getTigerAccountAssetsBeanMutableLiveData().observe(this, new Observer<TigerAccountAssetsBean>() {
            @Override
            public void onChanged(TigerAccountAssetsBean tigerAccountAssetsBean) {
                // Only code 0 replaces sec. Any other code keeps the previous assets and leaves
                // the display untouched.
                if (tigerAccountAssetsBean.getCode() == 0) {
                    sec = tigerAccountAssetsBean.getData().getSec();
                    togglePasswordVisibility();
                }
            }
        });

        //Currency
        mViewModel.getCurrencyBeanMutableLiveData().observe(this, new Observer<CurrencyBean>() {
            @Override
            public void onChanged(CurrencyBean currencyBean) {
                if (currencyBean.getCode() == 0) {
                    if (currencyBean.getData() != null) {
                        // A success without data keeps the earlier list, so the dialog can still
                        // show old currencies.
                        mCurrencyData = currencyBean.getData();
                    }
                }
            }
        });

        //tiger 交易授权
        mViewModel.getTradeAuthorizationBeanMutableLiveData().observe(this, new Observer<TradeAuthorizationBean>() {
            @Override
            public void onChanged(TradeAuthorizationBean tradeAuthorizationBean) {
                if (tradeAuthorizationBean.getCode() == 0) {
                    Log.v("tradepwd", "tradepwd :: authorized");
                }
            }
        });


        //当日全部订单
        mViewModel.getTodayOrderBeanMutableLiveData().observe(this, new Observer<TodayOrderBean>() {
            @Override
            public void onChanged(TodayOrderBean todayOrderBean) {
                // There are three outcomes. A non-empty order list shows the list and hides the
                // empty placeholders. An empty list or a non-zero code hides the list and shows
                // both placeholders.
                if (todayOrderBean.code == 0) {
                    if (todayOrderBean.data.orders != null && !todayOrderBean.data.orders.isEmpty()) {
                        mOrder.clear();
                        mOrder.addAll(todayOrderBean.data.orders);
                        // A new layout manager and adapter are attached on every emission instead
                        // of notifying an existing adapter.
                        mBinding.positionsRec.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                        TodayOrderAdapter orderAdapter = new TodayOrderAdapter(getContext(), R.layout.stock_transaction_list, mOrder);
                        mBinding.positionsRec.setAdapter(orderAdapter);
                        mBinding.positionsRec.setVisibility(View.VISIBLE);
                        mBinding.noContent.setVisibility(View.GONE);
                        mBinding.noTv.setVisibility(View.GONE);
                    } else {
                        mBinding.positionsRec.setVisibility(View.GONE);
                        mBinding.noContent.setVisibility(View.VISIBLE);
                        mBinding.noTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBinding.positionsRec.setVisibility(View.GONE);
                    mBinding.noContent.setVisibility(View.VISIBLE);
                    mBinding.noTv.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Renders the USD entry of sec into the balance fields and wires the masking icon. For
     * example, with entries [HKD, USD], the loop stops at index 1 and shows that entry's cash and
     * available amounts. With no USD entry, or no assets at all, both amounts show "0"; in the
     * no-assets case currency and the stored amounts keep their previous values.
     */
    public void togglePasswordVisibility() {
        if (sec != null && sec.getAssetsByCurrency() != null && sec.getAssetsByCurrency().size() > 0) {
            boolean foundUSD = false;
            for (int i = 0; i < sec.getAssetsByCurrency().size(); i++) {
                String currency = sec.getAssetsByCurrency().get(i).getCurrency();
                if (currency.equals("USD")) {
                    foundUSD = true;
                    CashBalance = String.valueOf(sec.getAssetsByCurrency().get(i).getCashBalance());
                    AvailableCash = String.valueOf(sec.getAssetsByCurrency().get(i).getAvailableCash());
                    break;
                }
            }

            if (foundUSD) {
                mBinding.assetTotal.setText(getResources().getString(R.string.asset_total) + "USD");
                mBinding.triangle.setVisibility(View.VISIBLE);
                mBinding.pleaseEnterPassword.setText(CashBalance);
                mBinding.availableBalance.setText(AvailableCash);
                currency = "USD";
            } else {
                mBinding.assetTotal.setText(getResources().getString(R.string.asset_total) + "USD");
                mBinding.triangle.setVisibility(View.VISIBLE);
                mBinding.pleaseEnterPassword.setText("0");
                mBinding.availableBalance.setText("0");
                currency = "USD";
            }
        } else {
            mBinding.assetTotal.setText(getResources().getString(R.string.asset_total) + "USD");
            mBinding.triangle.setVisibility(View.VISIBLE);
            mBinding.pleaseEnterPassword.setText("0");
            mBinding.availableBalance.setText("0");
        }

        // The listener is set again on each successful assets response and replaces the earlier
        // one.
        mBinding.passwordVisibleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "****" marks the masked state. Unmasking restores the fields CashBalance and
                // AvailableCash, which hold the amounts of the USD entry or of the currency last
                // picked in the dialog. If either field is empty, the text becomes empty.
                if (mBinding.pleaseEnterPassword.getText().toString().equals("****")) {
                    if (!TextUtils.isEmpty(CashBalance) && !TextUtils.isEmpty(AvailableCash)) {
                        mBinding.pleaseEnterPassword.setText(CashBalance);
                    } else {
                        mBinding.pleaseEnterPassword.setText("");
                    }
                    mBinding.passwordVisibleIcon.setImageResource(R.drawable.hidden);
                } else {
                    mBinding.pleaseEnterPassword.setText("****");
                    mBinding.passwordVisibleIcon.setImageResource(R.drawable.ic_visible);
                }
            }
        });
    }

    /**
     * 设置币种
     */
    private void showCurrencyDialog() {
        // A new dialog is created on each tap of the asset total and is anchored to the bottom of
        // the screen.
        reportDialog = new BaseDialog(getActivity(), R.layout.currency_dialog, true);
        reportDialog.showDialog();
        reportDialog.setGravity(Gravity.BOTTOM);
        RecyclerView CurrencyRec = (RecyclerView) reportDialog.getView(R.id.currency_rec);
        ImageView depositCancel = (ImageView) reportDialog.getView(R.id.deposit_cancel);

        depositCancel.setOnClickListener(v -> {
            reportDialog.dismissDialog();
        });

        CurrencyRec.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // If the currency response has not arrived, the list gets no adapter and the dialog shows
        // no rows.
        if (mCurrencyData != null) {
            CurrencyAdapter currencyAdapter = new CurrencyAdapter(getContext(), R.layout.currency_list, mCurrencyData, this);
            CurrencyRec.setAdapter(currencyAdapter);
        }

    }

    @Override
    public void onCurrencyClick(String code) {
        // The displayed amounts are updated and the dialog closed before the transaction request
        // for the chosen code is sent.
        updateAssetData(code);
        currency = code;
        Log.v("code", "code:  " + code);
        mViewModel.StockTransaction(code);
    }

    /**
     * Each entry that does not match writes the code and "0"; a later match overwrites that and
     * stops the loop. For example, with [HKD, USD] and code USD, index 0 writes "0" and index 1
     * writes the USD amounts. If nothing matches, "0" remains but CashBalance and AvailableCash
     * keep their earlier values, so unmasking shows those. The dialog is dismissed in every case.
     */
    private void updateAssetData(String currencyCode) {
        if (sec != null && sec.getAssetsByCurrency() != null) {
            for (int i = 0; i < sec.getAssetsByCurrency().size(); i++) {
                if (sec.getAssetsByCurrency().get(i).getCurrency().equals(currencyCode)) {
                    mBinding.assetTotal.setText(
                            getResources().getString(R.string.asset_total) +
                                    sec.getAssetsByCurrency().get(i).getCurrency()
                    );

                    CashBalance = String.valueOf(sec.getAssetsByCurrency().get(i).getCashBalance());
                    AvailableCash = String.valueOf(sec.getAssetsByCurrency().get(i).getAvailableCash());

                    mBinding.pleaseEnterPassword.setText(CashBalance);
                    mBinding.availableBalance.setText(AvailableCash);
                    break;
                } else {
                    mBinding.assetTotal.setText(getResources().getString(R.string.asset_total) + currencyCode);
                    mBinding.pleaseEnterPassword.setText("0");
                    mBinding.availableBalance.setText("0");
                }
            }
        }
        reportDialog.dismissDialog();
    }


    private void updateTextViewState(TextView textView, boolean isSelected) {
        if (isSelected) {
            // Only the text colour marks the selected tab. true gives the highlight colour and
            // false gives the plain colour.
            textView.setTextColor(getResources().getColor(R.color.prompt_gender_withdrawal));
        } else {
            textView.setTextColor(getResources().getColor(R.color.mar_black));
        }
    }

    private void onClickTextView() {


        // Switching tabs updates both colours, sends that tab's request and shows or hides the
        // shared positions list.
        mBinding.positionsTv.setOnClickListener(v -> {
            updateTextViewState(mBinding.positionsTv, true);
            updateTextViewState(mBinding.ordersTv, false);
            requestApiForPositions();
            mBinding.positionsRec.setVisibility(View.VISIBLE);
        });

        mBinding.ordersTv.setOnClickListener(v -> {
            updateTextViewState(mBinding.positionsTv, false);
            updateTextViewState(mBinding.ordersTv, true);
            requestApiForOrders();
            mBinding.positionsRec.setVisibility(View.GONE);
        });
    }

    //当日成交
    private void requestApiForPositions() {
        // The HK code is fixed here, whichever currency was last picked in the dialog.
        mViewModel.StockTransaction("HK");
    }
    //当日全部订单
    private void requestApiForOrders() {
        // The response reaches the today-order observer, which fills positionsRec with mOrder.
        mViewModel.TodayOrder();
    }


}
