/*
 * Settings screen that connects each row of the bound layout to another screen. Its log-out row
 * wipes the stored session state and restarts the app at the registration screen. All listeners
 * are attached in initData, where mBinding is in use; initView, initListener and
 * initViewObservable are left empty. The view model comes from the shared MainViewModelFactory
 * singleton, but this class never calls it. The "isLoggedIn" key that log-out removes is the same
 * key SplashActivity reads to choose between the main screen and registration.
 */
package com.norvafen.roro.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivitySettingBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.message.FcmTokenSyncManager;
import com.norvafen.roro.message.UnreadCenter;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.accountmanagernt.AccountManagementActivity;
import com.norvafen.roro.view.activity.accountmanagernt.AccountSwitchActivity;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.activity.login.RegisterActivity;
import com.norvafen.roro.view.activity.privacy.PrivacyActivity;
import com.norvafen.roro.view.activity.securitysettings.SecuritySettingActivity;
import com.norvafen.roro.view.activity.version.AboutVersionActivity;
import com.norvafen.roro.viewmodel.MainViewModel;
import com.torteren.lib_common.util.SPUtils;

public class SettingActivity extends MyBaseActivity<ActivitySettingBinding, MainViewModel> {

    @Override
    public int onBindLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public Class<MainViewModel> onBindViewModel() {
        return MainViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        // 使用现有的工厂实例
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 109;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // 设置沉浸式状态栏
        setFullscreen(true, true);

        // 应用统一的Toolbar状态栏配置
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);

        // Back only finishes this activity, which returns to whichever screen opened it.
        mBinding.settingBack.setOnClickListener(v -> finish());

        mBinding.accountManagement.setOnClickListener(v ->{
            Intent intent = new Intent(getContext(), AccountManagementActivity.class);
            startActivity(intent);
        });
        mBinding.securitySetting.setOnClickListener(v ->{
        Intent intent = new Intent(getContext(), SecuritySettingActivity.class);
        startActivity(intent);
        });

        // Log-out runs in a set order. Push-token sync state and unread-message caches are cleared
        // first. The stored session keys are reset next. Only then is the activity stack torn down
        // and registration started.
        mBinding.logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清除FCM令牌同步状态（退出时 - 清除当前流程状态）
                FcmTokenSyncManager.clearCurrentUserUploadState("setting_logout");
                // 移除isLoggedIn属性
                SPUtils.getInstance().remove("isLoggedIn", true);
                // 清理消息未读缓存与内存态（避免下一位用户读到/初始化到旧账号脏数据）
                UnreadCenter.clearAll("setting_logout");
                // 移除isFirstLaunch属性
                SPUtils.getInstance().remove("isFirstLaunch", true);
                // 清空保存的登录状态字段
                SPUtils.getInstance().put("apiToken", "", true);
                SPUtils.getInstance().put("token", "", true);
                SPUtils.getInstance().put("UserEmail", "", true);
                // finishAllActivity closes the screens already open. The NEW_TASK | CLEAR_TASK
                // flags below also clear the task, so Back from RegisterActivity cannot return to
                // a screen of the logged-out account.
                MyApplication.finishAllActivity();
                Intent intent = new Intent(getContext(), RegisterActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });

        mBinding.marketSetting.setOnClickListener(v ->{
            Intent intent = new Intent(getContext(), MarketSettingActivity.class);
            startActivity(intent);
        });
        mBinding.communitySetup.setOnClickListener(v ->{
            Intent intent = new Intent(getContext(), CommunitySetupActivity.class);
            startActivity(intent);
        });
        mBinding.privacy.setOnClickListener(v ->{
            Intent intent = new Intent(getContext(), PrivacyActivity.class);
            startActivity(intent);
        });
        // The "asRegards" row opens the about/version screen.
        mBinding.asRegards.setOnClickListener(v ->{
            Intent intent = new Intent(getContext(), AboutVersionActivity.class);
            startActivity(intent);
        });

        // Common：跳转至通用语言设置界面
        mBinding.common.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), LanguageActivity.class);
            startActivity(intent);
        });

        // This row opens AccountSwitchActivity from the accountmanagernt package, not the
        // SwitchAccountActivity in this package.
        mBinding.accountSwitching.setOnClickListener(v ->{
            Intent intent = new Intent(getContext(), AccountSwitchActivity.class);

            startActivity(intent);
        });

        // 线路切换入口
        mBinding.lineSwitch.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), LineRouteSwitchActivity.class);
            startActivity(intent);
        });

    }

    @Override
    public void initViewObservable() {

    }
}
