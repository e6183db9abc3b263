package com.torteren.lib_common.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel;

/**
 * MVVM activity: the layout from onBindLayout is bound with data binding (mBinding), the view model
 * of onBindViewModel is made by onBindViewModelFactory (mViewModel) and set on the binding as the
 * variable onBindVariableId. Both exist before initView, and initViewObservable has run by then.
 */
public abstract class BaseMvvmActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity {

    protected V mBinding;
    protected VM mViewModel;

    @Override
    public void initContentView() {
        super.initContentView();
        ViewGroup content = findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        mBinding = DataBindingUtil.bind(root);
        mViewModel = new ViewModelProvider(this, onBindViewModelFactory()).get(onBindViewModel());
        if (mBinding != null) {
            mBinding.setVariable(onBindVariableId(), mViewModel);
            mBinding.setLifecycleOwner(this);
        }
        initBaseViewObservable();
        initViewObservable();
    }

    /**
     * Observers the base class itself needs; subclasses of other bases add theirs here.
     */
    protected void initBaseViewObservable() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    public abstract Class<VM> onBindViewModel();

    public abstract ViewModelProvider.Factory onBindViewModelFactory();

    public abstract void initViewObservable();

    /**
     * The BR id of the layout variable that receives the view model.
     */
    public abstract int onBindVariableId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBinding != null) {
            mBinding.unbind();
        }
    }
}
