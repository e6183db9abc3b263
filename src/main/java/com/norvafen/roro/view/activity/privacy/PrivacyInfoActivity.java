/*
 * Shows one agreement text fetched through MainViewModel. initData reads up to three string
 * extras, requests the text for each non-empty one and sets a matching toolbar title. The observer
 * in initViewObservable then renders the returned HTML into privacyContexts. The back button
 * simply finishes the activity.
 */
package com.norvafen.roro.view.activity.privacy;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityPrivacyInfoBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.MainViewModel;
import com.torteren.lib_api.entity.bean.privacy.PrivacyInfoBean;

public class PrivacyInfoActivity extends MyBaseActivity<ActivityPrivacyInfoBinding, MainViewModel> {
    @Override
    public int onBindLayout() {
        return R.layout.activity_privacy_info;
    }

    @Override
    public int onBindVariableId() {
        return 89;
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
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        super.initData();
        setFullscreen(true, true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        mBinding.privacyBack.setOnClickListener(v -> {
            finish();
        });
        // The extras are checked in a fixed order and do not exclude each other. If, say, both
        // mPrivacyAgreement and mPrivacyPolicy are set, two requests are issued and the title ends
        // as privacy_policy, because each later match overwrites the title.
        String mPrivacyAgreement = getIntent().getStringExtra("mPrivacyAgreement");
        String mPrivacyPolicy = getIntent().getStringExtra("mPrivacyPolicy");
        String mBiometricAgreement = getIntent().getStringExtra("mBiometricAgreement");
        if (!TextUtils.isEmpty(mPrivacyAgreement)) {
            mViewModel.PrivacyInfo(mPrivacyAgreement);
            mBinding.privacyTitle.setText(R.string.user_privacy_agreement);
        }
        if (!TextUtils.isEmpty(mPrivacyPolicy)) {
            mViewModel.PrivacyInfo(mPrivacyPolicy);
            mBinding.privacyTitle.setText(R.string.privacy_policy);
        }
        if (!TextUtils.isEmpty(mBiometricAgreement)) {
            mViewModel.PrivacyInfo(mBiometricAgreement);
            mBinding.privacyTitle.setText(R.string.biometric_agreement_title);
        }

    }

    @Override
    public void initViewObservable() {
        // The observer is bound to this activity's lifecycle, so updates arrive only while it is
        // active. Each result replaces the whole text, so when several requests were made, the
        // last response to arrive is the one that stays shown.
        mViewModel.getPrivacyInfoBeanMutableLiveData().observe(this, new Observer<PrivacyInfoBean>() {
            @Override
            public void onChanged(PrivacyInfoBean privacyInfoBean) {
                //获取协议内容
                if ((privacyInfoBean.getContexts() != null)) {
                    //直接设置，会出现标签
                    Spanned spanned = Html.fromHtml(privacyInfoBean.getContexts(), Html.FROM_HTML_MODE_LEGACY);
                    // FROM_HTML_MODE_LEGACY separates block elements with blank lines. A response
                    // whose contexts is null leaves the previous text untouched.
                    mBinding.privacyContexts.setText(spanned);
                }
            }
        });
    }
}
