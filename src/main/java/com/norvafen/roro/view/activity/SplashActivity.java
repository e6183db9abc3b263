package com.norvafen.roro.view.activity;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivitySplashBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.DateUtils;
import com.norvafen.roro.view.MainActivity2;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.activity.login.RegisterActivity;
import com.norvafen.roro.view.dialog.ConfirmTipsDialog;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_common.util.SPUtils;

import java.util.Date;

public class SplashActivity extends MyBaseActivity<ActivitySplashBinding, CommunityViewModel> {

    // 守卫：避免同一次启动出现重复导航/弹窗
    private boolean navigationScheduled = false;

    @Override
    public int onBindLayout() {
        return R.layout.activity_splash;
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
        return 112;
    }

    @Override
    public void initView() {
        super.initView();
        
    }

    @Override
    public void initData() {
        super.initData();

        setFullscreen(true, true);
        setAndroidNativeLightStatusBar(this, true);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();

        // The date is formatted as "yyyy" and parsed to an int. The string's integer placeholder
        // therefore receives the four-digit current year.
        String copyright = String.format(getString(R.string.splash), Integer.parseInt(DateUtils.getDateStr(new Date(), "yyyy")));
        mBinding.tv.setText(copyright);

        // Flipped to false on the first run. SettingActivity's log-out removes the key, so the
        // next launch after a log-out sees the default true again.
        if (SPUtils.getInstance().getBoolean("isFirstLaunch",true)){
            SPUtils.getInstance().put("isFirstLaunch",false);
        }
    }

    @Override
    public void initViewObservable() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 只允许调度一次导航，通过 post Runnable 读取最新守卫状态避免重复。
        mBinding.getRoot().post(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (!navigationScheduled) {
                navigationScheduled = true;
                navigateToNextActivity(SPUtils.getInstance().getBoolean("isLoggedIn", false));
            }
        });
    }

    private void navigateToNextActivity(boolean isLogin) {
        if (SPUtils.getInstance().getBoolean("isLoggedIn", false)) {
            // A stored UnauthorizedState flag overrides a logged-in flag. isLoggedIn is cleared
            // before the dialog appears, so the following launch goes straight to registration.
            if (SPUtils.getInstance().getBoolean("UnauthorizedState")) {
                SPUtils.getInstance().put("isLoggedIn", false, true);
                showLoginStateChangeDialog();
            } else {
                mBinding.getRoot().postDelayed(() -> {
                    // The flag is read again after the 500 ms delay. A log-out written during that
                    // delay still sends the user to registration.
                    if (!SPUtils.getInstance().getBoolean("isLoggedIn", false)) {
                        startActivity(new Intent(this, RegisterActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(this, MainActivity2.class));
                        finish();
                    }
                }, 500);
            }
        } else {
            mBinding.getRoot().postDelayed(() -> {
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
            }, 500);
        }
    }

    /**
     * Only the confirm action leaves this screen. Until it is tapped, the splash stays open with
     * no navigation pending.
     */
    private void showLoginStateChangeDialog() {
        String sessionExpiredText = getString(R.string.auto_logout_dialog_tips);
        String title = getString(R.string.auto_logout_dialog_title);
        ConfirmTipsDialog dialog = new ConfirmTipsDialog();
        dialog.setTitle(title);
        dialog.setTips(sessionExpiredText);
        dialog.setTextConfirmText(getString(R.string.I_know));
        dialog.setConfirmCallback(() -> {
            mBinding.getRoot().postDelayed(() -> {
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
            }, 500);
            return null;
        });
        dialog.show(getSupportFragmentManager());
    }


}
