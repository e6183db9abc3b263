/*
 * Shows the members the user has hidden, loaded in one request and reloaded after each removal.
 * initData asks MyViewModel.Hide for page 0. The observer on the hidden-member LiveData then
 * switches between the list and the no-data view. The activity is the adapter's remove callback,
 * so onRemoved re-requests the list and the same observer redraws it.
 */
package com.norvafen.roro.view.activity;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityTaBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.ui.adapter.my.TaAdapter;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.MyViewModel;
import com.torteren.lib_api.entity.bean.me.GetHideMemberBean;

import java.util.ArrayList;

public class TAActivity extends MyBaseActivity<ActivityTaBinding, MyViewModel> implements TaAdapter.OnRemoveCallbackListener {

    private TaAdapter taAdapter;
    private final ArrayList<GetHideMemberBean.DataBean.ListBean> mHideList = new ArrayList<>();
    /**
     * Integer.MAX_VALUE is passed as the page size so that the single page-0 request covers the
     * whole list. page is never advanced in this class.
     */
    private int pageSize = Integer.MAX_VALUE;
    private int page = 0;

    @Override
    public int onBindLayout() {
        return R.layout.activity_ta;
    }

    @Override
    public Class<MyViewModel> onBindViewModel() {
        return MyViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        // 使用现有的工厂实例
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 120;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        // 设置沉浸式状态栏
        setFullscreen(true, true);
        
        // 应用统一的Toolbar状态栏配置
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        mBinding.taBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewModel.Hide(page, pageSize);
    }

    @Override
    public void initViewObservable() {
        mViewModel.getHideMemberBeanMutableLiveData().observe(this, hideMemberBean -> {
            // A response with a non-zero code is ignored, and the previous list or empty view
            // stays on screen.
            if (hideMemberBean.getCode() == 0){
                // 有数据
                if (hideMemberBean.getData().getList() != null && !hideMemberBean.getData().getList().isEmpty()) {
                    mBinding.taRec.setVisibility(View.VISIBLE);
                    mBinding.noDataView.getRoot().setVisibility(View.GONE);
                    mHideList.clear();
                    mHideList.addAll(hideMemberBean.getData().getList());
                    // A new adapter and layout manager are built on every non-empty response. The
                    // remove listener must be set on each new adapter, or removals stop triggering
                    // a reload.
                    taAdapter = new TaAdapter(getContext(),R.layout.ta_list, mHideList,mViewModel);
                    taAdapter.setRemovedCallbackListener(this);
                    mBinding.taRec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    mBinding.taRec.setAdapter(taAdapter);
                }else {
                    // 空状态
                    mBinding.taRec.setVisibility(View.GONE);
                    mBinding.noDataView.getRoot().setVisibility(View.VISIBLE);
                }
            }

        });
    }

    // 移除成员后，从第一页重新加载隐藏列表
    @Override
    public void onRemoved() {
        // A removal restarts from page 0 with the same page size, so the observer receives the
        // full remaining list.
        page = 0;
        mViewModel.Hide(page,pageSize);
    }
}
