/*
 * Verifies a password change with an email code. On open it reads the stored UserEmail, shows it,
 * sends a code to it and starts a 60-second resend lockout. On confirmation it submits the hashed
 * new password, passed in as the UpEmailPassword extra, together with the entered code.
 * ChangePasswordViewModel carries both requests, and its two LiveData streams report back. A
 * success reply clears the isLoggedIn flag and shows a dialog that leads to RegisterActivity.
 * isCountingDown and countDownTimer are shared by the resend listener, startCountDown and
 * onDestroy.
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
import com.norvafen.roro.databinding.ActivityChangeEmailPasswordBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.md5.MD5Util;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.activity.login.RegisterActivity;
import com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel;
import com.torteren.lib_api.entity.bean.changepassword.UpdatePasswordBean;
import com.torteren.lib_api.entity.bean.email.SendEmailCodeBean;
import com.torteren.lib_common.util.SPUtils;

import java.util.HashMap;

public class ChangeEmailPasswordActivity extends MyBaseActivity<ActivityChangeEmailPasswordBinding, ChangePasswordViewModel> {

    private CountDownTimer countDownTimer;
    /**
     * True from startCountDown until the timer's onFinish. The resend listener reads it to drop
     * clicks during the lockout.
     */
    private boolean isCountingDown = false;
    private static final long COUNTDOWN_TIME = 60000; // 倒计时总时间（60秒）
    private static final long COUNTDOWN_INTERVAL = 1000; // 倒计时间隔（1秒）

    @Override
    public int onBindLayout() {
        return R.layout.activity_change_email_password;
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
        return 17;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        setFullscreen(true, true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        mBinding.editMailboxBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String userMobile = SPUtils.getInstance().getString("UserEmail");
        String UpEmailPassword = getIntent().getStringExtra("UpEmailPassword");
        // With no stored email nothing is sent, and neither the resend nor the verification
        // listener is attached, so both controls do nothing.
        if (!TextUtils.isEmpty(userMobile)) {
            mBinding.authenticationEmailAddress.setText(userMobile);
            // The same map instance is reused for every resend request.
            HashMap<String, Object> mSendEmailCode = new HashMap<>();
            mSendEmailCode.put("email", userMobile);
            mViewModel.SendEmailCode(mSendEmailCode);
            startCountDown();
            mBinding.resendTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isCountingDown) {
                        // The lockout starts before the request is sent, so the flag already
                        // rejects a second tap that comes before the reply.
                        startCountDown();
                        mViewModel.SendEmailCode(mSendEmailCode);
                    }
                }
            });
            mBinding.immediateVerification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String sms_code = mBinding.changeEmailVerificationCode.getInputContent();
                    // Both an entered code and a non-empty new password are required; otherwise
                    // the tap is ignored without any message. The request carries only the MD5Util
                    // digest under pwd, next to sms_code, and not the plain password.
                    if ((!sms_code.isEmpty())) {
                        if ((!TextUtils.isEmpty(UpEmailPassword))) {
                            String password = MD5Util.md5(UpEmailPassword);
                            HashMap<String, Object> DataPassword = new HashMap<>();
                            DataPassword.put("pwd", password);
                            DataPassword.put("sms_code", sms_code);
                            mViewModel.UpDataPassword(DataPassword);
                        }

                    }
                }
            });
        }
    }

    @Override
    public void initViewObservable() {
        //调用发送验证码返回
        mViewModel.getSendEmailCodeBeanMutableLiveData().observe(this, new Observer<SendEmailCodeBean>() {
            @Override
            public void onChanged(SendEmailCodeBean sendSmsCodeBean) {
            }
        });
        //调用更新密码
        mViewModel.getUpdatePasswordBeanMutableLiveData().observe(this, new Observer<UpdatePasswordBean>() {
            @Override
            public void onChanged(UpdatePasswordBean updatePasswordBean) {
                // Only a data value equal to success counts. Any other reply leaves the screen as
                // it is and shows no message.
                if (updatePasswordBean.getData().equals("success")) {
                    // 移除自动登录标识
                    SPUtils.getInstance().remove("isLoggedIn", true);
                    onResetMobilePassword();
                }
            }
        });
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        isCountingDown = true;
        // Disabling clicks and setting the flag both stop a second countdown from starting while
        // this one runs.
        mBinding.resendTextView.setClickable(false); // 禁用点击事件

        // The timer runs for 60000 ms in 1000 ms steps. onTick truncates the remaining time, so
        // 45700 ms left is shown as the resend text followed by (45s).
        countDownTimer = new CountDownTimer(COUNTDOWN_TIME, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 计算剩余秒数并更新按钮文本
                int secondsRemaining = (int) (millisUntilFinished / 1000);
                mBinding.resendTextView.setText(getString(R.string.resend) + "(" + secondsRemaining + "s)");
            }

            @Override
            public void onFinish() {
                // 倒计时完成时重置按钮文本并启用点击事件
                mBinding.resendTextView.setText(R.string.resend);
                mBinding.resendTextView.setClickable(true);
                isCountingDown = false;
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from updating the binding after the activity is
        // gone.
        super.onDestroy();
        // 在Activity销毁时取消倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Runs only after a success reply. The dialog's button dismisses it, opens RegisterActivity
     * and closes this screen.
     */
    private void onResetMobilePassword() {
        // 显示密码重置成功对话框
        BaseDialog baseDialog = new BaseDialog(this, R.layout.reset_mobile_pwd, true);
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
