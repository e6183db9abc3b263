/*
 * Shows the stock market page. It gives the base fragment the HomeViewModel class, a factory built
 * from the activity's Application, and the fragment_stock layout. initData then fills the tab
 * title and fragment lists and wires two labels to open stock lists. Tapping the first label
 * starts FragmentContainerActivity hosting the US stock list, and the second hosts the Hong Kong
 * list. Neither call passes arguments.
 */
package com.norvafen.roro.view.fragment.martk;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.FragmentStockBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.viewmodel.home.HomeViewModel;
import com.torteren.lib_common.base.BaseMvvmFragment;
import com.quaroza.quote.ui.market.HKStockFragment;
import com.quaroza.quote.ui.market.USStockFragment;
import com.quaroza.stock.ui.FragmentContainerActivity;

import java.util.ArrayList;

/**
 * 市场: 股票
 */
public class StockFragment extends BaseMvvmFragment<FragmentStockBinding, HomeViewModel> {

    /**
     * Filled by setupFragments, which clears both lists first so repeated initData calls do not
     * pile up entries.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTabTitles = new ArrayList<>();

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
        return 113;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_stock;
    }

    @Override
    public void initView(View root) {
    }

    @Override
    public void initData() {
        // Runs before the click listeners are attached. The lists must be refilled each time the
        // data hooks run.
        setupFragments();
        // 点击: 打开美股列表
        mBinding.stockName.setOnClickListener(v -> {
            FragmentContainerActivity.start(getContext(), USStockFragment.class, null, " ");
        });
        // 点击: 打开港股列表
        mBinding.stockName2.setOnClickListener(v -> {
            FragmentContainerActivity.start(getContext(), HKStockFragment.class, null, "");
        });
    }

    @Override
    public void initViewObservable() {
    }

    /**
     * 初始化 Tab 和 Fragment
     */
    private void setupFragments() {
        // 清空现有数据
        mFragments.clear();
        mTabTitles.clear();

        // 添加标题
        mTabTitles.add(getString(R.string.global));
        mFragments.add(new HKStockFragment());
        mTabTitles.add(getString(R.string.global));

    }


    /**
     * Logs at verbose level and returns when mFragments is empty. Otherwise it does nothing
     * further.
     */
    private void setupViewPager() {
        if (mFragments.isEmpty()) {
            Log.v("StockFragment", "Fragments list is empty");
            return;
        }

    }
}
