/*
 * Trading-detail screen whose content is the place-order layout in the binding. initView ties that
 * layout to this activity's lifecycle. The fields start at a default contract and the hourMinute
 * chart period, and the activity itself requests no data and observes nothing.
 */
package com.norvafen.roro.view.activity;

import androidx.lifecycle.ViewModelProvider;

import base.stock.data.ChartPeriod;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityTradingDetailsBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.TradingViewModel;
import com.quaroza.kernel.data.IBContract;

import java.util.Timer;

/**
 * 交易详情
 */
public class TradingDetailsActivity extends MyBaseActivity<ActivityTradingDetailsBinding, TradingViewModel> {

    private Timer timer;
    private IBContract contract = IBContract.DEFAULT_US_AAPL;
    private ChartPeriod chartPeriod = ChartPeriod.hourMinute;

    @Override
    public int onBindLayout() {
        return R.layout.activity_trading_details;
    }

    @Override
    public Class<TradingViewModel> onBindViewModel() {
        return TradingViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        // 使用现有的工厂实例
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 126;
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView, and passes getLifecycle so the place-order layout can follow
        // this activity's lifecycle events.
        registerLifeCycle();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViewObservable() {

    }

    private void registerLifeCycle(){
        // A binding field is null when the view is absent from the inflated layout variant. In
        // that case registration is skipped instead of throwing.
        if (mBinding.placeOrderBaseDetailLayout!=null){
            mBinding.placeOrderBaseDetailLayout.registerLifeCycle(getLifecycle());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
