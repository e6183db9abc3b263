/*
 * Defines an empty US tab for the watchlist. It tells the base fragment to use MarketViewModel
 * from MainViewModelFactory, built with the activity's Application, to inflate fragment_us_stock
 * and to show no toolbar title. Its view, data and observer hooks do nothing, so the page shows
 * only what the layout itself declares.
 */
package com.norvafen.roro.view.fragment.optional;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.FragmentUsStockBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.viewmodel.MarketViewModel;
import com.torteren.lib_common.base.BaseMvvmFragment;

/**
 * 自选: 美股
 */
public class USStockFragment extends BaseMvvmFragment<FragmentUsStockBinding, MarketViewModel> {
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
    public int onBindVariableId() {
        return 130;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_us_stock;
    }

    @Override
    public void initView(View root) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViewObservable() {
    }
}
