/*
 * Runs the second step of phone sign-in. It reads the country code, region code, phone number and
 * optional referral code passed in by the previous screen, lets the user resend the SMS code
 * behind a 60-second countdown, and submits the entered code through the view model. Two LiveData
 * observers handle the results: a send result restarts the countdown or reports failure, and a
 * successful login stores the tokens in SPUtils and a per-user MMKV store. It then writes the user
 * row to the database on a worker thread and goes back to the UI thread to reset session services
 * and open the main screen. Failed logins become tip messages chosen by error code.
 */
package com.norvafen.roro.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.database.entity.UserInfo;
import com.norvafen.roro.databinding.ActivityVerificationBinding;
import com.norvafen.roro.ext.DataBaseExtKt;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.message.FcmTokenSyncManager;
import com.norvafen.roro.message.UnreadCenter;
import com.norvafen.roro.utils.DeviceLoginState;
import com.norvafen.roro.utils.HomePromotionPopupState;
import com.norvafen.roro.view.MainActivity2;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.RegisterViewModel;
import com.torteren.lib_api.entity.bean.login.LogonMobileBean;
import com.torteren.lib_api.entity.bean.login.SendsmsBean;
import com.torteren.lib_common.util.DeviceUtil;
import com.torteren.lib_common.util.SPUtils;
import com.tencent.mmkv.MMKV;
import com.cyvalin.zimkit.services.ZIMKit;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VerificationActivity extends MyBaseActivity<ActivityVerificationBinding, RegisterViewModel> {
    /**
     * refToken, apiToken and userId are filled by the login observer and must be set before
     * saveUserInfo runs, because that method writes them as they stand.
     */
    private String refToken, accToken, userId, apiToken;
    /**
     * True while a countdown runs; the resend click does nothing while it is true, and onFinish
     * clears it.
     */
    private boolean isCountingDown = false;
    private CountDownTimer countDownTimer;
    /**
     * Holds the time left on the current countdown. onTick lowers it and onFinish puts it back to
     * the full minute. It is saved with the instance state so that a recreated screen can resume
     * from it.
     */
    private long remainingTime = 60000; // 60秒
    /**
     * Bound to the main looper, so the delayed dismiss of the wait dialog runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onBindLayout() {
        return R.layout.activity_verification;
    }

    @Override
    public Class<RegisterViewModel> onBindViewModel() {
        return RegisterViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 133;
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
        setAndroidNativeLightStatusBar(this, true);
        mBinding.verificationBack.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), RegisterActivity.class));
            finish();
        });
        // Any of these extras may be null. The submit button sends nothing while the code, country
        // code, region code or phone number is empty; the referral code is optional.
        String CountryPhoneCode = getIntent().getStringExtra("VerificationCode");
        getIntent().getStringExtra("VerificationId");
        String CountryTwoCode = getIntent().getStringExtra("VerificationTwoCodee");
        String PhoneNumber = getIntent().getStringExtra("PhoneNumber");
        String ReferralCode = getIntent().getStringExtra("ReferralCode");

        // 发送验证码请求参数
        final HashMap<String, Object> SendCode = new HashMap<>();
        // Built once and reused by every resend, so each resend carries the phone number passed in
        // at launch.
        SendCode.put("country_code", CountryPhoneCode);
        SendCode.put("mobile", PhoneNumber);
        SendCode.put("type_code", "logon");

        // 开始倒计时
        startCountDown(remainingTime);
        // 重新获取验证码
        mBinding.resendTextView.setOnClickListener(v -> {
            // The timer has already made the text unclickable, so this flag check is a second
            // guard. A resend restarts the countdown locally before the request returns.
            if (!isCountingDown) {
                // 重新获取验证码
                startCountDown(remainingTime); // 重新开始倒计时
                mViewModel.Sendsms(SendCode);
            }
        });
        // 立即验证按钮的监听器
        mBinding.immediateVerification.setOnClickListener(v -> {
            String verificationCode = mBinding.verificationCode.getInputContent();
            // When a field is empty, nothing is shown and the click simply returns.
            if (TextUtils.isEmpty(verificationCode) || TextUtils.isEmpty(CountryPhoneCode) || TextUtils.isEmpty(CountryTwoCode) || TextUtils.isEmpty(PhoneNumber)) {
                return;
            } else {
                WaitDialog.show(getString(R.string.loading_tips));
                // 15秒后关闭弹窗
                handler.postDelayed(() -> {
                    // Fallback that closes the loading dialog after 15 seconds if nothing else
                    // has. A successful login closes it sooner in completeBusinessLogin.
                    WaitDialog.dismiss();
                }, 15000);
                final HashMap<String, Object> LogonMobile = new HashMap<>();
                LogonMobile.put("country_code", CountryPhoneCode);
                LogonMobile.put("mobile", PhoneNumber);
                LogonMobile.put("sms_code", verificationCode);
                LogonMobile.put("two_code", CountryTwoCode);
                // The device's Android ID is sent as the client id.
                LogonMobile.put("clientid", DeviceUtil.getAndroidId(this));

                LogonMobile.put("source", "3");
                // A referral code of only spaces trims to empty, so the key is left out instead of
                // being sent blank. For example, " AB12 " is sent as "AB12".
                String referralCode = ReferralCode == null ? "" : ReferralCode.trim();
                if (!TextUtils.isEmpty(referralCode)) {
                    LogonMobile.put("referral_code", referralCode);
                }
                // The result arrives through getLogonMobileBeanMutableLiveData and is handled in
                // initViewObservable.
                mViewModel.LogonMobile(LogonMobile);
            }
        });
    }

    @Override
    public void initViewObservable() {
        mViewModel.getSendsmsBeanMutableLiveData().observe(this, new Observer<SendsmsBean>() {
            @Override
            public void onChanged(SendsmsBean sendsmsBean) {
                // Code 0 means the SMS was sent. The countdown then restarts from the current
                // remainingTime.
                if (sendsmsBean.getCode() == 0) {
                    startCountDown(remainingTime); // 重新开始倒计时
                } else {
                    Toast.makeText(VerificationActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mViewModel.getLogonMobileBeanMutableLiveData().observe(this, new Observer<LogonMobileBean>() {
            @Override
            public void onChanged(LogonMobileBean logonMobileBean) {
                int code = logonMobileBean.getCode();
                // Only code 0 counts as success; every other code goes to handleVerificationError
                // along with the server message.
                if (logonMobileBean.getCode() == 0) {
                    userId = logonMobileBean.getData().getId();
                    String retoken = logonMobileBean.getData().getRetoken();
                    if (!TextUtils.isEmpty(retoken)) {
                        // The refresh token is stored twice: under the shared key and under
                        // "<userId>_token".
                        SPUtils.getInstance().put("refToken", retoken, true);
                        SPUtils.getInstance().put(userId + "_token", retoken, true);
                    }
                    // The API token is taken from what SPUtils already holds, not from this
                    // response.
                    apiToken = SPUtils.getInstance().getString("apiToken");
                    // 接口未返回刷新令牌时，沿用本地保存的刷新令牌
                    refToken = TextUtils.isEmpty(retoken) ? SPUtils.getInstance().getString("refToken") : retoken;
                    // 重置首页弹窗状态
                    HomePromotionPopupState.reset();
                    // These flags and ids are written on the UI thread before the database task
                    // starts.
                    SPUtils.getInstance().put("UnauthorizedState", false, true);
                    SPUtils.getInstance().put("currentLoginUserId", "" + logonMobileBean.getData().getId(), true);
                    SPUtils.getInstance().put("userId", "" + logonMobileBean.getData().getId(), true);
                    // 保存用户信息到MMKV
                    MMKV mmkvUser = MMKV.mmkvWithID(userId + "_info");
                    // This store has the same id as the one saveUserInfo opens, so both calls
                    // write into one per-user store.
                    mmkvUser.putString("tigerAccountId", logonMobileBean.getData().getTigerAccountId());
                    mmkvUser.sync();
                    // 保存用户信息
                    saveUserInfo();
                    // 保存用户信息到数据库
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    // The database calls run off the UI thread. Everything after the insert,
                    // including the switch to the main screen, waits for this task.
                    executor.execute(() -> {
                        // This runs before the record is built, so the getCurrentUser lookup that
                        // follows sees the state after the reset. If that lookup returns null, a
                        // fresh UserInfo is filled instead.
                        MyApplication.getDataBase().userInfoDao().resetLoginState();
                        UserInfo userInfo = DataBaseExtKt.getCurrentUser(VerificationActivity.this);
                        if (userInfo == null) {
                            userInfo = new UserInfo();
                        }
                        userInfo.setUserId(String.valueOf(logonMobileBean.getData().getId()));
                        userInfo.setUserName(String.valueOf(logonMobileBean.getData().getName()));
                        userInfo.setLoginState(1);
                        userInfo.setUserAvatarUrl(logonMobileBean.getData().getHead());
                        // This is the same apiToken that was read from SPUtils above.
                        userInfo.setToken(SPUtils.getInstance().getString("apiToken"));
                        userInfo.setTigerId(logonMobileBean.getData().getTigerAccountId());
                        userInfo.setNickName(logonMobileBean.getData().getNick());
                        MyApplication.getDataBase().userInfoDao().insert(userInfo);
                        SPUtils.getInstance().put("loginUserId", logonMobileBean.getData().getId() + " ", true);
                        // completeBusinessLogin touches views and starts an activity, so it is
                        // posted back to the UI thread.
                        runOnUiThread(VerificationActivity.this::completeBusinessLogin);
                        Log.d("AppDataBase", "保存用户信息成功!");
                    });
                    // shutdown lets the queued task finish and then lets the thread end, so
                    // creating a new executor per login leaves no idle thread behind.
                    executor.shutdown();
                } else {
                    handleVerificationError(code, logonMobileBean.message);
                }
            }
        });
    }

    // 保存用户信息到MMKV
    private void saveUserInfo() {
        // Opens the store named "<userId>_info" in single-process mode. If userId were null, Java
        // string concatenation would make the name "null_info".
        MMKV mmkv = MMKV.mmkvWithID(userId + "_info", MMKV.SINGLE_PROCESS_MODE);
        mmkv.putString("userId", userId);
        mmkv.putString("apiToken", apiToken);
        mmkv.putString("refToken", refToken);
        mmkv.sync();
    }

    // 处理验证码错误
    private void handleVerificationError(int code, String message) {
        // Four known codes each get a fixed tip and go through ExtendKt.dismiss. Any other code
        // closes the wait dialog and shows the server message, or "code = <n>" when the message is
        // empty; for example, code 5 with no message shows "code = 5".
        if (code == 100007) {
            ExtendKt.dismiss(this);
            ExtendKt.showTips(this, "账号不存在!");
        } else if (code == 100021) {
            ExtendKt.dismiss(this);
            ExtendKt.showTips(this, getString(R.string.user_no_found));
        } else if (code == 100022) {
            ExtendKt.dismiss(this);
            ExtendKt.showTips(this, getString(R.string.pwd_error_tips));
        } else if (code == 100028) {
            ExtendKt.dismiss(this);
            ExtendKt.showTips(this, getString(R.string.mobile_phone_deregistered));
        } else {
            WaitDialog.dismiss();
            ExtendKt.showTips(this, TextUtils.isEmpty(message) ? "code = " + code : message);
        }
    }

    /**
     * Called only after the database insert. It closes the dialog, drops the chat connection and
     * clears unread counts, sets the logged-in flags and triggers the push-token sync. It then has
     * MyApplication finish the open activities before starting the main screen.
     */
    private void completeBusinessLogin() {
        WaitDialog.dismiss();
        ZIMKit.disconnectUser();
        UnreadCenter.clearAll("verification_login_context_changed");
        DeviceLoginState.markLoggedInOnDevice();
        SPUtils.getInstance().put("isLoggedIn", true, true);
        SPUtils.getInstance().put("IsSwitchAccount", true, true);
        FcmTokenSyncManager.syncIfPossible("verification_login_success", true);
        MyApplication.finishAllActivity();
        startActivity(new Intent(getContext(), MainActivity2.class));
    }

    // 启动倒计时
    private void startCountDown(long millisInFuture) {
        // 停止仍在运行的倒计时，避免多个计时器同时更新
        if (countDownTimer != null) {
            // Cancelling first keeps a single timer writing to the resend text.
            countDownTimer.cancel();
        }
        // The resend text is greyed and made unclickable until onFinish restores it.
        isCountingDown = true;
        mBinding.resendTextView.setTextColor(getColor(R.color.verification_code));
        mBinding.resendTextView.setClickable(false);
        // Ticks once a second, starting from the given time.
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished; // 更新剩余时间
                long seconds = millisUntilFinished / 1000;
                // Integer division drops the fraction, so 59,400 ms shows 59, and the last tick
                // (under 1,000 ms) would show 0. That case is raised to 1 so the label never reads
                // (0).
                seconds = seconds == 0 ? 1 : seconds;
                mBinding.resendTextView.setText(String.format(getString(R.string.resend) + " (%d)", seconds));
            }

            @Override
            public void onFinish() {
                mBinding.resendTextView.setText(R.string.resend);
                mBinding.resendTextView.setClickable(true);
                mBinding.resendTextView.setTextColor(getColor(R.color.see_more));
                // Resetting here makes the next startCountDown(remainingTime) run a full minute
                // again.
                remainingTime = 60000; // 重置为 60 秒
                isCountingDown = false; // 倒计时结束
            }
        };
        countDownTimer.start(); // 启动倒计时
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated screen resumes with the time left instead of a fresh minute.
        outState.putLong("remainingTime", remainingTime);
        outState.putBoolean("isCountingDown", isCountingDown);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // When the keys are absent, the defaults give a full minute and no countdown.
        remainingTime = savedInstanceState.getLong("remainingTime", 60000);
        isCountingDown = savedInstanceState.getBoolean("isCountingDown", false);
        // startCountDown cancels any timer already running, so the resumed countdown replaces it.
        if (isCountingDown) {
            startCountDown(remainingTime);
        } else if (countDownTimer != null) {
            // With no countdown to resume, the old timer is stopped and onFinish is called
            // directly to put the resend text back in its clickable state.
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks once the screen is destroyed, since onTick writes into the binding's
        // views.
        if (countDownTimer != null) {
            countDownTimer.cancel(); // 取消倒计时
        }
    }

}
