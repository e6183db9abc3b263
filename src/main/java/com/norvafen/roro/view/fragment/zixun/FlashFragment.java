/*
 * Shows a vertical list of flash items from one request. Loading starts only when the host
 * activity's MainActivityViewModel emits on its flash lazy LiveData, which calls lazyLoad.
 * lazyLoad asks CommunityViewModel for the data and observes the reply, and each reply with
 * non-null data replaces the list and installs a new adapter. Pull-to-refresh stops its spinner on
 * a fixed 500 ms timer.
 */
package com.norvafen.roro.view.fragment.zixun;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.FragmentFlashBinding;
import com.norvafen.roro.ext.LogExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.model.MainActivityViewModel;
import com.norvafen.roro.ui.adapter.community.FlashAdapter;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_api.entity.bean.community.FlashBean;
import com.torteren.lib_common.base.BaseMvvmFragment;

import java.util.ArrayList;

public class FlashFragment extends BaseMvvmFragment<FragmentFlashBinding, CommunityViewModel> {

    /**
     * Holds the items of the latest reply only, because it is cleared and refilled for each
     * non-null result rather than appended to.
     */
    private final ArrayList<FlashBean.DataBean> mFlashList = new ArrayList<>();
    /**
     * Taken from requireActivity(), so the signal that starts loading comes from the host activity
     * and is shared with its other fragments.
     */
    private MainActivityViewModel mainActivityViewModel;

    @Override
    public Class<CommunityViewModel> onBindViewModel() {
        return CommunityViewModel.class;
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
        return 48;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_flash;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogExtendKt.LogD(this, "lazy页面懒加载 FlashFragment onCreate...");
    }

    @Override
    public void initData() {
    }

    //快讯
    private void lazyLoad() {
        LogExtendKt.LogD(this, "lazy页面懒加载 FlashFragment 加载数据...");

        // The result is not returned here and arrives through the LiveData observed on the next
        // line.
        mViewModel.getFlash(0);

        // Bound to the view lifecycle, so the observer stops with the view. A reply whose data is
        // null is ignored and leaves the current list on screen.
        mViewModel.getFlashBeanMutableLiveData().observe(getViewLifecycleOwner(), shortNewsBean -> {
            if (shortNewsBean.getData() != null) {
                mFlashList.clear();
                mFlashList.addAll(shortNewsBean.getData());
                // 设置recyclerView
                mBinding.flashRec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                // A new adapter and layout manager are built for every non-null reply, each over
                // the same mFlashList instance.
                FlashAdapter flashAdapter = new FlashAdapter(getContext(), R.layout.flash_list, mFlashList);
                mBinding.flashRec.setAdapter(flashAdapter);
            }
        });
    }

    @Override
    public void initViewObservable() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spinner is stopped 500 ms after the pull whether or not any request has finished.
        mBinding.swipeRefresh.setOnRefreshListener(() -> {
            // 这里是刷新时的操作
            initData();
            // 延迟500毫秒后停止刷新动画
            mBinding.getRoot().postDelayed(() -> {
                mBinding.swipeRefresh.setRefreshing(false);
            }, 500);
        });

        // The emitted value is ignored, and each emission runs lazyLoad.
        mainActivityViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);
        mainActivityViewModel
                .getNewsFlashLazyLiveData()
                .observe(getViewLifecycleOwner(), isRefreshing -> {
                    lazyLoad();
                });
    }
}
