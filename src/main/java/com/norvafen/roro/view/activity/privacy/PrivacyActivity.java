/*
 * Opens the user agreement or the privacy policy page in PrivacyInfoActivity from a screen with a
 * back button. Each button sends one extra: the key names the document and the value is its type
 * code. The view model is bound, but no LiveData is observed, so the screen only navigates.
 */
package com.norvafen.roro.view.activity.privacy;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityPrivacyBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.MainViewModel;

/**
 * Settings entry to the user agreement and the privacy policy, each shown by PrivacyInfoActivity
 * under the same keys the login screen uses.
 */
public class PrivacyActivity extends MyBaseActivity<ActivityPrivacyBinding, MainViewModel> {
    @Override
    public int onBindLayout() {
        return R.layout.activity_privacy;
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
        return 88;
    }

    @Override
    public void initView() {
        super.initView();
        // Back only finishes this activity and returns to the screen that started it.
        mBinding.privacyBack.setOnClickListener(v -> finish());
        mBinding.privacyAgreement.setOnClickListener(v -> openPrivacyInfo("mPrivacyAgreement", "agreement"));
        mBinding.privacyPolicy.setOnClickListener(v -> openPrivacyInfo("mPrivacyPolicy", "policy"));
    }

    /**
     * A new PrivacyInfoActivity is started on each tap and nothing is finished here, so pressing
     * back on that page returns to this screen.
     */
    private void openPrivacyInfo(String key, String typeCode) {
        Intent intent = new Intent(this, PrivacyInfoActivity.class);
        intent.putExtra(key, typeCode);
        startActivity(intent);
    }

    /**
     * There is nothing to observe, because no request is made from this screen.
     */
    @Override
    public void initViewObservable() {
    }
}
