/*
 * Displays one notice's time, title and body, all passed in as Intent string extras, with a back
 * button that finishes the activity. No view-model data is observed here.
 */
package com.norvafen.roro.view.activity.message;

import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityInformDetailsBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.MyNewsViewModel;

public class InformDetailsActivity  extends MyBaseActivity<ActivityInformDetailsBinding, MyNewsViewModel> {
    @Override
    public int onBindLayout() {
        return R.layout.activity_inform_details;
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
        return 61;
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
        // These keys must match the ones the starting screen puts on the Intent, or getStringExtra
        // returns null.
        String InFormDetailsTime = getIntent().getStringExtra("InFormDetailsTime");
        String InFormDetailsTitle = getIntent().getStringExtra("InFormDetailsTitle");
        String InFormDetailsContexts = getIntent().getStringExtra("InFormDetailsContexts");
        // All three extras must be non-empty for any text to be set. If one is missing (null) or
        // empty, none of the three views is changed and the layout's own text stays.
        if(!TextUtils.isEmpty(InFormDetailsTime) &&!TextUtils.isEmpty(InFormDetailsTitle) &&!TextUtils.isEmpty(InFormDetailsContexts)){
            mBinding.informTime.setText(InFormDetailsTime);
            mBinding.informTitle.setText(InFormDetailsTitle);
            mBinding.informContexts.setText(InFormDetailsContexts);
        }

    }

    @Override
    public void initViewObservable() {

    }
}
