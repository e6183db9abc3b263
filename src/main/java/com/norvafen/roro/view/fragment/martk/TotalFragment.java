/*
 * Defines an empty market tab. It tells the base fragment to use HomeViewModel from
 * MainViewModelFactory, built with the activity's Application, to inflate fragment_total and to
 * show no toolbar title. Its view, data and observer hooks do nothing, so the page shows only what
 * the layout itself declares.
 */
package com.norvafen.roro.view.fragment.martk;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.FragmentTotalBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.viewmodel.home.HomeViewModel;
import com.torteren.lib_common.base.BaseMvvmFragment;

public class TotalFragment extends BaseMvvmFragment<FragmentTotalBinding, HomeViewModel> {
    @Override
    public Class<HomeViewModel> onBindViewModel() {
        return HomeViewModel.class;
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
        return 124;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_total;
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
