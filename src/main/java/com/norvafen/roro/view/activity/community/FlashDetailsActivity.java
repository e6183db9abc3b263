/*
 * Shows a single newsflash. The base class binds activity_flash_details to a CommunityViewModel
 * from MainViewModelFactory. initView wires the back arrow, and initData copies the content and
 * time strings from the starting intent into their text views. Nothing is observed, so the text is
 * fixed once drawn.
 */
package com.norvafen.roro.view.activity.community;

import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityFlashDetailsBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.CommunityViewModel;

/**
 * One newsflash in full: its content and time, as FlashAdapter passes them.
 */
public class FlashDetailsActivity extends MyBaseActivity<ActivityFlashDetailsBinding, CommunityViewModel> {
    @Override
    public int onBindLayout() {
        return R.layout.activity_flash_details;
    }

    @Override
    public Class<CommunityViewModel> onBindViewModel() {
        return CommunityViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 49;
    }

    @Override
    public void initView() {
        super.initView();
        mBinding.flashDetailsBack.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra gives null, which setText shows as an empty field.
        mBinding.flashDetailsContent.setText(getIntent().getStringExtra("FlashDetailsContent"));
        mBinding.flashDetailsTime.setText(getIntent().getStringExtra("FlashDetailsTime"));
    }

    @Override
    public void initViewObservable() {
    }
}
