/*
 * Serves as the messages hub: its back button finishes it and its notifications view opens
 * InformActivity, which lists the unread notice. It requests and observes no data.
 */
package com.norvafen.roro.view.activity.message;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityMyNewsBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.MyNewsViewModel;

public class MyNewsActivity extends MyBaseActivity<ActivityMyNewsBinding, MyNewsViewModel> {
    @Override
    public int onBindLayout() {
        return R.layout.activity_my_news;
    }

    @Override
    public Class<MyNewsViewModel> onBindViewModel() {
        return MyNewsViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 79;
    }

    @Override
    public void initView() {
        super.initView();
        mBinding.flashDetailsBack.setOnClickListener(v -> finish());

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        // The click listener is attached in initData rather than initView. Each tap starts
        // InformActivity with a plain Intent carrying no extras.
        mBinding.notifications.setOnClickListener(v -> startActivity(new Intent(getContext(), InformActivity.class)));

    }

    @Override
    public void initViewObservable() {

    }
}
