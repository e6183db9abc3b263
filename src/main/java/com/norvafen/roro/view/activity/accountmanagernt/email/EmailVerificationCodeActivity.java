/*
 * Submits an email verification code, either to VerifyEmail in step-one mode or to UpdateEmail
 * otherwise, and reacts to the result. On start, if an address was passed, it requests a new code
 * for that address. The 60-second resend countdown starts either way. The "step1" and "step2"
 * extras, set by EditMailboxActivity and ModifyEmailActivity respectively, decide both which
 * request a submit sends and what a success does. After a successful verify or update in step-one
 * mode, it opens ModifyEmailActivity. In step-two mode it shows a success toast and calls
 * MyApplication.finishOtherActivity.
 */
package com.norvafen.roro.view.activity.accountmanagernt.email;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityEmailVerificationcodeBinding;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.login.EmailViewModel;
import com.torteren.lib_api.entity.bean.email.SendNewEmailCode;
import com.torteren.lib_api.entity.bean.email.UpdateEmailBean;
import com.torteren.lib_api.entity.bean.email.VerifyEmailBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定邮箱验证页
 */
public class EmailVerificationCodeActivity extends MyBaseActivity<ActivityEmailVerificationcodeBinding, EmailViewModel> {
    private static final long COUNTDOWN_TIME = 60 * 1000; // 60 seconds
    private static final long COUNTDOWN_INTERVAL = 1000; // 1 second
    private CountDownTimer countDownTimer;
    private boolean isCountingDown = false;
    /**
     * Both flags default to false when their extras are absent; isStep1 picks VerifyEmail over
     * UpdateEmail at submit time, and together they choose the success action.
     */
    private boolean isStep1 = false;
    private boolean isStep2 = false;
    /**
     * Comes from the "EmailAddress" extra; when it is null or empty, no code is sent on start and
     * the submit button does nothing.
     */
    private String EmailAddress;

    @Override
    public int onBindLayout() {
        return R.layout.activity_email_verificationcode;
    }

    @Override
    public Class<EmailViewModel> onBindViewModel() {
        return EmailViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 38;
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
        isStep1 = getIntent().getBooleanExtra("step1", false);
        isStep2 = getIntent().getBooleanExtra("step2", false);

        setFullscreen(true, true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        mBinding.emailVerificationBack.setOnClickListener(v -> finish());
        EmailAddress = getIntent().getStringExtra("EmailAddress");
        if (!TextUtils.isEmpty(EmailAddress)) {
            mBinding.emailVerificationAddress.setText(EmailAddress);
            new HashMap<>();
            mViewModel.SendNewEmailCode(EmailAddress);
        }
        // The countdown is started regardless of whether a code was sent, so resend stays locked
        // for the first 60 seconds.
        startCountDown();
        mBinding.resendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCountingDown) {
                    startCountDown();
                    // Resend reuses the same address captured in initData.
                    mViewModel.SendNewEmailCode(EmailAddress);
                }
            }
        });
        mBinding.sendConfirmationEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputCode = mBinding.verificationCode.getInputContent();
                // Both the typed code and the address must be non-empty; otherwise the tap is
                // ignored silently.
                if (!TextUtils.isEmpty(inputCode) && !TextUtils.isEmpty(EmailAddress)) {
                    HashMap<String, Object> setEmail = new HashMap<>();
                    setEmail.put("email", EmailAddress);
                    setEmail.put("email_code", inputCode);
                    // The same email/email_code map goes to either request; only isStep1 decides
                    // which one.
                    if (isStep1) {
                        mViewModel.VerifyEmail(setEmail);
                    } else {
                        mViewModel.UpdateEmail(setEmail);
                    }

                }
            }
        });
    }

    @Override
    public void initViewObservable() {
        mViewModel.getSendNewEmailCodeMutableLiveData().observe(this, new Observer<SendNewEmailCode>() {
            @Override
            public void onChanged(SendNewEmailCode sendNewEmailCode) {
                // Only logs a message, whatever code the response carries.
                Log.d("Email", "发送验证码成功!");
            }
        });
        mViewModel.getVerifyEmailBeanMutableLiveData().observe(this, new Observer<VerifyEmailBean>() {
            @Override
            public void onChanged(VerifyEmailBean verifyEmailBean) {
                // On code 0 only the flagged branches run, so with both flags false a success has
                // no visible effect; any non-zero code shows a tip that includes the code.
                if (verifyEmailBean.getCode() == 0) {
                    if (isStep1)
                        startActivity(new Intent(EmailVerificationCodeActivity.this, ModifyEmailActivity.class));
                    if (isStep2) {
                        Toast.makeText(EmailVerificationCodeActivity.this, getString(R.string.update_email_succeed), Toast.LENGTH_SHORT).show();
                        MyApplication.finishOtherActivity();
                    }
                } else {
                    ExtendKt.showTips(this, "failed code = " + verifyEmailBean.getCode());
                }
            }
        });
        mViewModel.getUpdateEmailBeanMutableLiveData().observe(this, new Observer<UpdateEmailBean>() {
            @Override
            public void onChanged(UpdateEmailBean updateEmailBean) {
                // Mirrors the verify observer on success, but any non-zero code shows one fixed
                // toast instead of the numeric code.
                if (updateEmailBean.getCode() == 0) {
                    if (isStep1)
                        startActivity(new Intent(EmailVerificationCodeActivity.this, ModifyEmailActivity.class));
                    if (isStep2) {
                        Toast.makeText(EmailVerificationCodeActivity.this, getString(R.string.update_email_succeed), Toast.LENGTH_SHORT).show();
                        MyApplication.finishOtherActivity();
                    }
                } else {
                    Toast.makeText(getContext(), "邮箱验证码错误!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void startCountDown() {
        isCountingDown = true;
        mBinding.resendTextView.setClickable(false); // Disable click during countdown

        countDownTimer = new CountDownTimer(COUNTDOWN_TIME, COUNTDOWN_INTERVAL) {
            public void onTick(long millisUntilFinished) {
                // A tick with under one second left already resets the label and unlocks resend.
                // For example, a tick at 800 ms does the reset, and onFinish then repeats the same
                // reset with no further change.
                if (millisUntilFinished >= 1000) {
                    Log.d("millisUntilFinished", "millisUntilFinished = " + millisUntilFinished);
                    mBinding.resendTextView.setText(getString(R.string.resend) + " (" + millisUntilFinished / 1000 + "s)");
                } else {
                    mBinding.resendTextView.setText(R.string.resend);
                    mBinding.resendTextView.setClickable(true); // Enable click when countdown finishes
                    isCountingDown = false;
                }
            }

            public void onFinish() {
                mBinding.resendTextView.setText(R.string.resend);
                mBinding.resendTextView.setClickable(true); // Enable click when countdown finishes
                isCountingDown = false;
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is always created in initData, but the null check keeps destroy safe if
        // initData never ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
