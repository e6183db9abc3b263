/*
 * Runs the second step of a password change. On entry it shows the stored mobile number, asks the
 * view model to send an SMS code and starts a 60-second resend countdown. The new password comes
 * in the launching intent's "dataPassword" extra and is sent MD5-hashed together with the typed
 * code. When the update returns code 0, the "isLoggedIn" preference is removed and a dialog sends
 * the user to RegisterActivity. startCountDown, the resend listener and onDestroy share
 * countDownTimer and isCountingDown.
 */
package com.norvafen.roro.view.activity.securitysettings;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityMobileNumberBinding;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.md5.MD5Util;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.login.RegisterActivity;
import com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel;
import com.torteren.lib_api.entity.bean.changepassword.SendMobileSmsBean;
import com.torteren.lib_common.base.BaseMvvmActivity;
import com.torteren.lib_common.util.SPUtils;

import java.util.HashMap;

public class MobilePhoneNumberActivity extends BaseMvvmActivity<ActivityMobileNumberBinding, ChangePasswordViewModel> {
    /**
     * Holds the most recent timer so onDestroy can cancel it; each startCountDown call replaces
     * the reference.
     */
    private CountDownTimer countDownTimer;
    /**
     * True from startCountDown until the timer's onFinish; while it is true, resend taps are
     * ignored.
     */
    private boolean isCountingDown = false;
    /**
     * With the 1000 ms interval, the label counts down in whole seconds, for example 45300 ms left
     * shows "(45s)".
     */
    private static final long COUNTDOWN_TIME = 60 * 1000; // 倒计时时间（毫秒）
    private static final long COUNTDOWN_INTERVAL = 1000; // 倒计时间隔（毫秒）

    @Override
    public int onBindLayout() {
        return R.layout.activity_mobile_number;
    }

    @Override
    public Class<ChangePasswordViewModel> onBindViewModel() {
        return ChangePasswordViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 73;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        setFullscreen(true,true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(MobilePhoneNumberActivity.this);
        mBinding.mobileNumberBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String getMoblieNumber = SPUtils.getInstance().getString("UserMobile");
        // If the stored number is empty, the field keeps whatever text the layout gives it.
        if (!getMoblieNumber.isEmpty()) {
            mBinding.authenticationPhoneNumber.setText(getMoblieNumber);
        }
        // 调用 SendMobileSms 方法发送手机模块的请求
        mViewModel.SendMobileSms();
        // 开始倒计时
        startCountDown();

        // The first code is requested once on entry. This listener re-sends only after the timer
        // has finished, and it restarts the timer before the request so a second tap during the
        // call is ignored.
        mBinding.resendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCountingDown) {
                    startCountDown();
                    mViewModel.SendMobileSms();
                }
            }
        });
        // 获取传递过来的 data 值
        String dataPassword = getIntent().getStringExtra("dataPassword");
        // 点击立即完成键
        mBinding.immediateVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String mobileNumberVerificationCode =  mBinding.mobileNumberVerificationCode.getInputContent();
               // Both the typed code and the password from the intent must be non-empty; otherwise
               // the tap does nothing and shows no message.
               if(!TextUtils.isEmpty(mobileNumberVerificationCode) && !TextUtils.isEmpty(dataPassword)) {
                   // Only the MD5 hash is sent, under "pwd", while the SMS code goes out as typed
                   // under "sms_code".
                   String md5Password = MD5Util.md5(dataPassword);
                   HashMap<String, Object> DataPassword = new HashMap<>();
                   DataPassword.put("pwd", md5Password);
                   DataPassword.put("sms_code", mobileNumberVerificationCode);
                   // 调用 UpDataPassword 方法发送修改密码的请求
                   mViewModel.UpDataPassword(DataPassword);
               }
            }
        });
    }

    @Override
    public void initViewObservable() {
        mViewModel.getSendMobileSmsBeanMutableLiveData().observe(this, new Observer<SendMobileSmsBean>() {
            @Override
            public void onChanged(SendMobileSmsBean sendMobileSmsBean) {
                // Only code 0 shows the success tip; any other code is silently ignored here.
                if (sendMobileSmsBean.getCode() == 0) {
                    ExtendKt.showTips(MobilePhoneNumberActivity.this,getString(R.string.send_verification_code_succeed_tips));
                }
            }
        });

        mViewModel.getUpdatePasswordBeanMutableLiveData().observe(this, updatePasswordBean -> {
            if (updatePasswordBean.getCode() == 0) {
                // The login flag is cleared before the dialog opens, so it stays cleared even if
                // the user never taps the dialog button.
                SPUtils.getInstance().remove("isLoggedIn",true);
                onResetMobilePassword();
            }
        });
    }
    /**
     * Makes the resend view unclickable and sets the flag, then starts a fresh 60 s timer whose
     * onFinish restores both.
     */
    private void startCountDown() {
        isCountingDown = true;
        mBinding.resendTextView.setClickable(false);

        countDownTimer = new CountDownTimer(COUNTDOWN_TIME, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBinding.resendTextView.setText(getString(R.string.resend) + "(" + millisUntilFinished / COUNTDOWN_INTERVAL + "s)");
            }

            @Override
            public void onFinish() {
                mBinding.resendTextView.setText(R.string.resend);
                mBinding.resendTextView.setClickable(true);
                isCountingDown = false;
            }
        }.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 如果有倒计时还在进行，取消倒计时
        if (countDownTimer != null) {
            // Cancelling stops onTick and onFinish from touching the binding of a destroyed
            // activity for up to the remaining 60 s.
            countDownTimer.cancel();
        }
    }
    /*** 提示设置密码弹窗************************************/
    private void onResetMobilePassword() {
        // The dialog's button closes the dialog, opens RegisterActivity and finishes this screen,
        // so Back does not return to the code entry.
        BaseDialog baseDialog = new BaseDialog(this, R.layout.reset_mobile_pwd,true);
        baseDialog.showDialog();
        baseDialog.setGravity(Gravity.CENTER);
        ShapeButton reset_mobile_bt = (ShapeButton) baseDialog.getView(R.id.reset_mobile_bt);
        reset_mobile_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismissDialog();
                startActivity(new Intent(getContext(), RegisterActivity.class));
                finish();
            }
        });
    }
}
