/*
 * Runs SMS code verification of a phone number in one of two modes, chosen by the "changPhone"
 * extra. With "phone" (coming from ChangMobilePhoneActivity) it texts the new number and, on a
 * confirmed code, calls updateMobile, stores the new number and code in SPUtils and closes.
 * Otherwise (coming from VerifiedEmailAddressActivity with upPhone/upCountryCode) it texts the
 * current number and checks the code with MemberVerifyMobile; success opens
 * ChangMobilePhoneActivity to choose the new number. Both modes share one 60-second resend
 * countdown. Most view-model results are observed once in initViewObservable, but the update
 * result is observed per tap.
 */
package com.norvafen.roro.view.activity.accountmanagernt.mobile;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityUpMobileNumberBinding;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.MainActivity2;
import com.norvafen.roro.view.activity.login.RegisterActivity;
import com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel;
import com.torteren.lib_api.entity.bean.changepassword.SendMobileSmsBean;
import com.torteren.lib_api.entity.bean.retrievepwd.VerifyMobileBean;
import com.torteren.lib_common.base.BaseMvvmActivity;
import com.torteren.lib_common.util.SPUtils;

import java.util.HashMap;

public class UpMobilePhoneActivity extends BaseMvvmActivity<ActivityUpMobileNumberBinding, ChangePasswordViewModel> {
    private CountDownTimer countDownTimer;
    /**
     * In milliseconds; with the 1000 ms interval the resend label is refreshed once per second for
     * a minute.
     */
    private static final long COUNTDOWN_TIME = 60000; // 60秒
    private static final long COUNTDOWN_INTERVAL = 1000; // 每秒更新一次

    /**
     * Set by startCountDown and cleared only in onFinish; both resend handlers check it, so no
     * second SMS can be requested while a countdown runs.
     */
    private boolean isCountingDown = false; // 用于标记是否正在倒计时

    @Override
    public int onBindLayout() {
        return R.layout.activity_up_mobile_number;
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
        return 2;
    }

    @Override
    public void initView() {


    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        setFullscreen(true,true
        );
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        mBinding.mobileNumberBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String upPhone=getIntent().getStringExtra("upPhone");
        String upCountryCode = getIntent().getStringExtra("upCountryCode");

        String changPhone=getIntent().getStringExtra("changPhone");
        String changMobile = getIntent().getStringExtra("changMobile");
        String changCountryPhoneCode=getIntent().getStringExtra("changCountryPhoneCode");

        if ("phone".equals(changPhone)){
            if (!TextUtils.isEmpty(changMobile)) {
                mBinding.authenticationPhoneNumber.setText(changMobile);
            }
            // A code is sent as soon as the screen opens, and the countdown starts with it, so the
            // first resend is blocked for the full minute.
            mViewModel.SendNenMobileSms(changCountryPhoneCode,changMobile);
            startCountDown();

            mBinding.resendTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!isCountingDown) {
                        // The countdown starts before the request is made, so the resend stays
                        // locked for a minute even if the send fails.
                        startCountDown();
                        mViewModel.SendNenMobileSms(changCountryPhoneCode,changMobile);

                    }
                }
            });

            mBinding.immediateVerification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String verificationCode = mBinding.mobileNumberVerificationCode.getInputContent();


                    // All three must be present; otherwise the tap returns silently with no
                    // message to the user.
                    if (TextUtils.isEmpty(verificationCode) ||

                            TextUtils.isEmpty(changCountryPhoneCode) ||
                            TextUtils.isEmpty(changMobile)
                    ) {
                        return;
                    }

                    HashMap<String, Object> VerifyMobile = new HashMap<>();
                    VerifyMobile.put("country_code", changCountryPhoneCode);
                    VerifyMobile.put("mobile", changMobile);
                    VerifyMobile.put("isself", false);
                    VerifyMobile.put("sms_code", verificationCode);



                    // The last tap's observer goes and the answer held from before this tap is
                    // skipped, so each answer is handled once.
                    VerifyMobileBean stale = mViewModel.getUpdateMobileLiveData().getValue();
                    mViewModel.updateMobile(VerifyMobile);
                    mViewModel.getUpdateMobileLiveData().removeObservers(UpMobilePhoneActivity.this);
                    mViewModel.getUpdateMobileLiveData().observe(UpMobilePhoneActivity.this, new Observer<VerifyMobileBean>() {
                        @Override
                        public void onChanged(VerifyMobileBean verifyMobileBean) {
                            if (verifyMobileBean == stale) return;
                            // On success the stored "UserMobile" and "countryCode" are replaced;
                            // these are the keys VerifiedEmailAddressActivity and
                            // ChangMobilePhoneActivity read, so they show the new number the next
                            // time they are created.
                            if (verifyMobileBean.getCode() == 0) {

                                SPUtils.getInstance().put("UserMobile", changMobile, true);
                                SPUtils.getInstance().put("countryCode", changCountryPhoneCode, true);

                                finish();


                            } else {
                                // The failure toast shows the server message and code; the screen
                                // stays open so the code can be typed again.
                                Toast.makeText(UpMobilePhoneActivity.this, verifyMobileBean.message + " code = " + verifyMobileBean.getCode(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
            });
        }else {
            if (!TextUtils.isEmpty(upPhone)) {
                mBinding.authenticationPhoneNumber.setText(upPhone);
            }
            // SendMobileSms takes no arguments, so which number it texts is decided inside the
            // view model, not by upPhone.
            mViewModel.SendMobileSms();
            startCountDown();
            mBinding.resendTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!isCountingDown) {
                        startCountDown();
                        mViewModel.SendMobileSms();

                    }
                }
            });

            mBinding.immediateVerification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String verificationCode = mBinding.mobileNumberVerificationCode.getInputContent();


                    // upCountryCode and upPhone come only from the launching intent; if either is
                    // missing, verification in this mode never proceeds.
                    if (TextUtils.isEmpty(verificationCode) ||

                            TextUtils.isEmpty(upCountryCode) ||
                            TextUtils.isEmpty(upPhone)
                    ) {
                        return;
                    }

                    HashMap<String, Object> VerifyMobile = new HashMap<>();
                    VerifyMobile.put("country_code", upCountryCode);
                    VerifyMobile.put("mobile", upPhone);
                    VerifyMobile.put("isself", false);
                    VerifyMobile.put("sms_code", verificationCode);

                    // The answer arrives on getVerifyMobileBeanMutableLiveData and is handled in
                    // initViewObservable.
                    mViewModel.MemberVerifyMobile(VerifyMobile);

                }
            });
        }



    }

    @Override
    public void initViewObservable() {
        // Shared by both send calls' results as handled here; only code 0 gives feedback, and a
        // failed send shows nothing.
        mViewModel.getSendMobileSmsBeanMutableLiveData().observe(this, new Observer<SendMobileSmsBean>() {
            @Override
            public void onChanged(SendMobileSmsBean sendMobileSmsBean) {
                if (sendMobileSmsBean.getCode() == 0){


                    ExtendKt.showTips(this,getString(R.string.send_verification_code_succeed_tips));

                }
            }
        });


        // Result of MemberVerifyMobile. Code 0 moves on to choosing the new number and closes this
        // screen. Two specific codes each get their own fixed toast, and any other code is
        // ignored.
        mViewModel.getVerifyMobileBeanMutableLiveData().observe(this, new Observer<VerifyMobileBean>() {
            @Override
            public void onChanged(VerifyMobileBean verifyMobileBean) {
                if (verifyMobileBean.getCode() == 0){
                    startActivity(new Intent(getContext(), ChangMobilePhoneActivity.class));
                    finish();
                }else if (verifyMobileBean.getCode() == 100009){

                    Toast.makeText(UpMobilePhoneActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                }else if (verifyMobileBean.getCode() == 100010){

                    Toast.makeText(UpMobilePhoneActivity.this, "验证码已过期", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mViewModel.getNewsendMobileSmsBeanMutableLiveData().observe(this, new Observer<SendMobileSmsBean>() {
            @Override
            public void onChanged(SendMobileSmsBean sendMobileSmsBean) {

            }
        });

        // Code 0 opens MainActivity2 and closes this screen; any other code toasts the message and
        // code.
        mViewModel.getChangVerifyMobileBeanMutableLiveData().observe(this, new Observer<VerifyMobileBean>() {
            @Override
            public void onChanged(VerifyMobileBean verifyMobileBean) {
                if (verifyMobileBean.getCode() == 0){
                    startActivity(new Intent(getContext(), MainActivity2.class));

                    finish();
                }else {
                    Toast.makeText(UpMobilePhoneActivity.this, verifyMobileBean.message+" code = " +verifyMobileBean.getCode(), Toast.LENGTH_SHORT).show();

                }
            }
        });
    }
    /**
     * Locks the resend control and counts down on it. Each tick shows whole seconds left by
     * integer division, e.g. 42300 ms left gives "(42s)". onFinish restores the plain label and
     * unlocks it.
     */
    private void startCountDown() {
        isCountingDown = true;
        mBinding.resendTextView.setClickable(false);
        countDownTimer = new CountDownTimer(COUNTDOWN_TIME, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBinding.resendTextView.setText(getString(R.string.resend) +"("+ millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // All three resets are needed together: the label, the view's clickability and the
                // flag the click handlers test.
                mBinding.resendTextView.setText(R.string.resend);
                mBinding.resendTextView.setClickable(true);
                isCountingDown = false;
            }
        };

        countDownTimer.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A started CountDownTimer keeps firing after the activity is gone unless cancelled; its
        // callbacks write to mBinding.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Shows the reset_mobile_pwd layout in a BaseDialog. Its button closes the dialog, opens
     * RegisterActivity and finishes this screen.
     */
    private void onResetMobilePassword(){

        BaseDialog baseDialog=new BaseDialog(this,R.layout.reset_mobile_pwd,true);
        baseDialog.showDialog();
        baseDialog.setGravity(17);
        ShapeButton reset_mobile_bt=(ShapeButton) baseDialog.getView(R.id.reset_mobile_bt);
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
