/*
 * Shows the community settings screen. The base class binds activity_community_setup to a
 * MainViewModel from the shared MainViewModelFactory. initData wires the back arrow to close the
 * screen and the community_content row to start TAActivity. Nothing is observed, so the screen
 * keeps no state of its own.
 */
package com.norvafen.roro.view.activity;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityCommunitySetupBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.MainViewModel;

/**
 * Settings > Community: its one entry (community_content) opens the list of members the user
 * has hidden (TAActivity), where they can be shown again.
 */
public class CommunitySetupActivity extends MyBaseActivity<ActivityCommunitySetupBinding, MainViewModel> {
    @Override
    public int onBindLayout() {
        return R.layout.activity_community_setup;
    }

    @Override
    public Class<MainViewModel> onBindViewModel() {
        return MainViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        setFullscreen(true, true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        mBinding.communitySetupBack.setOnClickListener(v -> finish());
        // Each tap starts a new TAActivity on top of this one, and this screen stays in the back
        // stack, so leaving the list returns here.
        mBinding.communityContent.setOnClickListener(v ->
                startActivity(new Intent(getContext(), TAActivity.class)));
    }

    @Override
    public void initViewObservable() {
    }
}
