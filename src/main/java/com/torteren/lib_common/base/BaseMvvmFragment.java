package com.torteren.lib_common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel;

/**
 * MVVM fragment: onCreateView binds the layout of onBindLayout (mBinding); onViewCreated makes the
 * view model (mViewModel) with onBindViewModelFactory, sets it as the variable onBindVariableId and
 * then runs initCommonView, initBaseViewObservable, initViewObservable, initView and initData.
 * mActivity is the host activity from onAttach on.
 */
public abstract class BaseMvvmFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {

    protected Activity mActivity;
    protected V mBinding;
    protected VM mViewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onViewAttach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, onBindLayout(), container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewModel = new ViewModelProvider(this, onBindViewModelFactory()).get(onBindViewModel());
        mBinding.setVariable(onBindVariableId(), mViewModel);
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        initCommonView(view);
        initBaseViewObservable();
        initViewObservable();
        initView(view);
        initData();
    }

    /**
     * Runs in onCreate, before any view exists.
     */
    public void onViewAttach() {
    }

    public void initCommonView(View view) {
    }

    /**
     * Observers the base class itself needs; BaseMvvmRefreshFragment adds the refresh observers.
     */
    protected void initBaseViewObservable() {
    }

    public abstract int onBindLayout();

    public abstract Class<VM> onBindViewModel();

    public abstract ViewModelProvider.Factory onBindViewModelFactory();

    public abstract int onBindVariableId();

    public abstract void initViewObservable();

    public abstract void initView(View view);

    public abstract void initData();

    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBinding != null) {
            mBinding.unbind();
        }
    }
}
