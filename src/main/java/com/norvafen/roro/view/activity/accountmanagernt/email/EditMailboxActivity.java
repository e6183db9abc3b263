/*
 * Shows the user's stored email and lets them resend an email, with a 60-second lockout between
 * sends, or move on to the code-entry screen in step-one mode. initData wires the back button and
 * reads the email from SPUtils. If that value is empty it returns early, so the resend and
 * verification buttons get no listeners and the hasEmail title change is skipped.
 * initViewObservable turns verify results into navigation or error toasts. onRestart closes this
 * screen once another screen has set the shared "isUpdatedEmail" flag.
 */
package com.norvafen.roro.view.activity.accountmanagernt.email;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityEditMailboxBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.login.EmailViewModel;
import com.torteren.lib_api.entity.bean.email.MemberSendEmailBean;
import com.torteren.lib_api.entity.bean.email.VerifyEmailBean;
import com.torteren.lib_common.util.SPUtils;

public class EditMailboxActivity extends MyBaseActivity<ActivityEditMailboxBinding, EmailViewModel> {
    /**
     * The label shows whole seconds by integer division of the remaining milliseconds, so 59400 ms
     * left reads "59s" and the count runs down about once per second.
     */
    private static final long COUNTDOWN_TIME = 60 * 1000; // 60 seconds
    private static final long COUNTDOWN_INTERVAL = 1000; // 1 second

    private CountDownTimer countDownTimer;
    /**
     * Guards the resend listener so a tap during a running countdown neither restarts the timer
     * nor sends another email; startCountDown sets it and onFinish clears it.
     */
    private boolean isCountingDown = false;

    @Override
    public int onBindLayout() {
        return R.layout.activity_edit_mailbox;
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
        return 37;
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
        // The value is read from the "UserEmail" preference key; a missing or empty value ends
        // initData at the return below.
        String userMobile = SPUtils.getInstance().getString("UserEmail");
        if (TextUtils.isEmpty(userMobile)) {
            return;
        }
        mBinding.authenticationEmailAddress.setText(userMobile);
        mBinding.resendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer starts before the request is issued, so the button is locked even if
                // the request is slow or fails.
                if (!isCountingDown) {
                    startCountDown();
                    mViewModel.MemberSendEmail(userMobile);
                }
            }
        });
        mBinding.immediateVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditMailboxActivity.this, EmailVerificationCodeActivity.class);
                // The next screen gets the "email" intent extra, not the stored preference value,
                // under the key "EmailAddress"; step1 = true makes that screen submit the code
                // through VerifyEmail.
                intent.putExtra("EmailAddress", getIntent().getStringExtra("email"));
                intent.putExtra("step1", true);
                startActivity(intent);
            }
        });
        // The extra defaults to false, so without it the title, email and button keep the texts
        // from the layout.
        boolean hasEmail = getIntent().getBooleanExtra("hasEmail", false);
        if (hasEmail) {
            mBinding.tvTitle.setText(getString(R.string.authentication_mailbox));
            mBinding.tvEmail.setText(getIntent().getStringExtra("email"));
            mBinding.immediateVerification.setText(getString(R.string.up_email_address));
        }
    }

    @Override
    public void initViewObservable() {

        mViewModel.getMemberEmailCodeBeanMutableLiveData().observe(this, new Observer<MemberSendEmailBean>() {
            @Override
            public void onChanged(MemberSendEmailBean memberSendEmailBean) {

            }
        });
        mViewModel.getVerifyEmailBeanMutableLiveData().observe(this, new Observer<VerifyEmailBean>() {
            @Override
            public void onChanged(VerifyEmailBean verifyEmailBean) {
                // Code 0 opens ModifyEmailActivity, and codes 100001, 100009 and 100010 each show
                // their own fixed toast; any other code is ignored without feedback.
                if (verifyEmailBean.getCode() == 0) {
                    startActivity(new Intent(getContext(), ModifyEmailActivity.class));
                } else if (verifyEmailBean.getCode() == 100001) {
                    Toast.makeText(EditMailboxActivity.this, " 用户不存在", Toast.LENGTH_SHORT).show();
                } else if (verifyEmailBean.getCode() == 100009) {
                    Toast.makeText(EditMailboxActivity.this, " 验证码错误", Toast.LENGTH_SHORT).show();
                } else if (verifyEmailBean.getCode() == 100010) {
                    Toast.makeText(EditMailboxActivity.this, " 验证码过期", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void startCountDown() {
        isCountingDown = true;
        // Disabling clicks backs up the isCountingDown check, so taps are blocked at the view
        // level as well.
        mBinding.resendTextView.setClickable(false); // Disable click during countdown

        countDownTimer = new CountDownTimer(COUNTDOWN_TIME, COUNTDOWN_INTERVAL) {
            public void onTick(long millisUntilFinished) {
                mBinding.resendTextView.setText(getString(R.string.resend) + "(" + millisUntilFinished / 1000 + "s)");
            }

            // Restores the plain label and re-enables the button and the flag, so the next tap can
            // send again.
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
        // The timer is null if resend was never tapped; cancelling stops ticks from updating the
        // binding after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is written back to false before finishing, so a later instance of this screen
        // is not closed on its own restart.
        if (SPUtils.getInstance().getBoolean("isUpdatedEmail")) {
            SPUtils.getInstance().put("isUpdatedEmail", false, true);
            finish();
        }
    }
}
