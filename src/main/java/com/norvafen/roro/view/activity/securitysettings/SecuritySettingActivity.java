/*
 * Shows the security settings menu, where each row opens its own screen and the auto-login row
 * shows a status label read from AutoLoginRepository. That label is refreshed on first load,
 * whenever the activity restarts, and when AutoLoginActivity returns RESULT_OK through the result
 * launcher.
 */
package com.norvafen.roro.view.activity.securitysettings;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.autologin.AutoLoginRepository;
import com.norvafen.roro.autologin.AutoLoginVerificationMode;
import com.norvafen.roro.databinding.ActivitySecuritySettingBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.accountmanagernt.FreeTimeActivity;
import com.norvafen.roro.view.activity.accountmanagernt.LoginDeviceActivity;
import com.norvafen.roro.view.activity.accountmanagernt.SetTradePwdActivity;
import com.norvafen.roro.view.activity.autologin.AutoLoginActivity;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.MainViewModel;

public class SecuritySettingActivity extends MyBaseActivity<ActivitySecuritySettingBinding, MainViewModel> {

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED; registering later throws.
     */
    private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Cancelled or other result codes leave the label as is; onRestart still re-reads
                // it when this screen comes back to the foreground.
                if (result.getResultCode() == RESULT_OK) {
                    refreshAutoLoginState();
                }
            }
    );
    @Override
    public int onBindLayout() {
        return R.layout.activity_security_setting;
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
        return 107;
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
        setFullscreen(true,true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(SecuritySettingActivity.this);
        // Sets the label before any listener is attached, so the first frame already reflects the
        // stored configuration.
        refreshAutoLoginState();
        // 点击返回键
        mBinding.securitySettingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 点击修改密码
        mBinding.changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ChangePasswordActivity.class));
            }
        });

        // 点击修改交易密码
        mBinding.rlChangeTradePwd.setOnClickListener(view -> {
            startActivity(new Intent(this, SetTradePwdActivity.class));
        });

        // 点击免洗时间
        mBinding.freeTimeRelative.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), FreeTimeActivity.class));
        });

        // 自动退出登录
        mBinding.autoExitRelative.setOnClickListener(v -> {
            // Only this row uses the launcher, because its result is what changes the label on
            // this screen.
            launcher.launch(new Intent(getContext(), AutoLoginActivity.class));
        });

        // 登录设备管理
        mBinding.loginDeviceRelative.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), LoginDeviceActivity.class));
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Screens opened with plain startActivity give no result callback, so re-reading on
        // restart catches changes made there.
        refreshAutoLoginState();
    }

    private void refreshAutoLoginState() {
        // There are three outcomes. Configured and enabled with BIOMETRY shows the biometry text.
        // Configured and enabled with any other mode shows the no-verification text. Not
        // configured or disabled clears the label.
        if (AutoLoginRepository.hasConfig() && AutoLoginRepository.isEnabled()) {
            if (AutoLoginRepository.getVerificationMode() == AutoLoginVerificationMode.BIOMETRY) {
                mBinding.tvAutoLoginState.setText(R.string.auto_login_biometry);
            } else {
                mBinding.tvAutoLoginState.setText(R.string.auto_login_no_verification);
            }
        } else {
            mBinding.tvAutoLoginState.setText("");
        }
    }

    @Override
    public void initViewObservable() {

    }
}
