/*
 * Signs a user in with an email address and password, saves the new session locally and opens the
 * main screen. initData reads the email from the intent, stores the device's Android ID and wires
 * the login button, which sends the email, that ID and an MD5 hash of the password through
 * RegisterViewModel.EmailLogon. initViewObservable handles the reply. Code 0 saves the user id and
 * account data, writes the user record on a background thread, then runs completeBusinessLogin on
 * the UI thread. Other codes show a tip.
 */
package com.norvafen.roro.view.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.base.AbsTextWatcher;
import com.norvafen.roro.database.entity.UserInfo;
import com.norvafen.roro.databinding.ActivityEmailLogonBinding;
import com.norvafen.roro.device.DeviceUtils;
import com.norvafen.roro.ext.DataBaseExtKt;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.md5.MD5Util;
import com.norvafen.roro.message.FcmTokenSyncManager;
import com.norvafen.roro.message.UnreadCenter;
import com.norvafen.roro.utils.DeviceLoginState;
import com.norvafen.roro.utils.HomePromotionPopupState;
import com.norvafen.roro.view.MainActivity2;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.RegisterViewModel;
import com.torteren.lib_api.entity.bean.email.LogonEmailBean;
import com.torteren.lib_common.util.SPUtils;
import com.tencent.mmkv.MMKV;
import com.cyvalin.zimkit.services.ZIMKit;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EmailLoginActivity extends MyBaseActivity<ActivityEmailLogonBinding, RegisterViewModel> {
    /**
     * Set once in deviceId during initData and sent as "clientid" with each login request.
     */
    private String androidID;
    @Override
    public int onBindLayout() {return R.layout.activity_email_logon;}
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
        return 35;
    }
    @Override
    public void initView() {
        super.initView();
    }
    @Override
    public void initData() {
        setFullscreen(true, true);
        setAndroidNativeLightStatusBar(this, true);
        getWindow().setStatusBarColor(getColor(R.color.login_page_bg));
        String mEmailAddress = getIntent().getStringExtra("mEmailAddress");
        // A trailing space is appended to the label and to the shown address only when an address
        // was passed. The request below still uses mEmailAddress as received.
        if(!TextUtils.isEmpty(mEmailAddress)){
            mBinding.tv.append(" ");
            mBinding.emailNameText.setText(mEmailAddress);
            mBinding.emailNameText.append(" ");
        }
        mBinding.emailLogonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deviceId();
        mBinding.emailLogonBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailPassword = mBinding.emailPassword.getText().toString().trim();
                if (TextUtils.isEmpty(emailPassword)) {
                    ExtendKt.showTips(this, "邮箱密码不能为空");
                    return;
                }
                // The delayed dismiss closes the wait dialog after 10 seconds even if no reply
                // arrives. On success, completeBusinessLogin closes it earlier.
                WaitDialog.show(getString(R.string.loading_tips));
                mBinding.getRoot().postDelayed(() -> WaitDialog.dismiss(), 10000); // 10秒后关闭
                // Only the MD5 hash of the trimmed password is sent. The request map holds exactly
                // the keys clientid, email and pwd.
                String encryptedPassword = MD5Util.md5(emailPassword);
                HashMap<String, Object> EmailLogon = new HashMap<>();
                EmailLogon.put("clientid", androidID);
                EmailLogon.put("email", mEmailAddress);
                EmailLogon.put("pwd", encryptedPassword);
                mViewModel.EmailLogon(EmailLogon);
            }
        });
        mBinding.retrievePassword.setOnClickListener(view->{
            startActivity(new Intent(getContext(), RetrievePasswordActivity.class));
        });
        mBinding.passwordVisibleIcon.setOnClickListener(view -> {
            // 129 is TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_PASSWORD, the masked state. Any
            // other input type counts as visible and is switched back to 129 with the hidden icon.
            if(mBinding.emailPassword.getInputType()==129){
                mBinding.passwordVisibleIcon.setImageResource(R.drawable.visible_svg);
                // 128 without the text class is not treated as a password type, so the text is shown
                mBinding.emailPassword.setInputType(128);
            }else {
                mBinding.emailPassword.setInputType(129);
                mBinding.passwordVisibleIcon.setImageResource(R.drawable.hidden_svg);
            }
        });
        mBinding.emailPassword.addTextChangedListener(new AbsTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field uses 20sp while it holds text and falls back to 16sp when cleared.
                if (s != null && !s.toString().isEmpty()) {
                    mBinding.emailPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    mBinding.emailPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            }
        });
    }

    /**
     * Runs on the UI thread after the user record is inserted. The SPUtils session flags, the
     * device login mark, the promotion popup reset and the FCM token sync all happen before
     * finishAllActivity and the start of MainActivity2, so they are in place when the main screen
     * opens.
     */
    private void completeBusinessLogin() {
        WaitDialog.dismiss();
        ZIMKit.disconnectUser();
        UnreadCenter.clearAll("email_login_context_changed");
        DeviceLoginState.markLoggedInOnDevice();
        SPUtils.getInstance().put("UnauthorizedState", false, true);
        HomePromotionPopupState.reset();
        SPUtils.getInstance().put("isLoggedIn", true, true);
        SPUtils.getInstance().put("IsSwitchAccount", true, true);
        FcmTokenSyncManager.syncIfPossible("email_login_success", true);
        MyApplication.finishAllActivity();
        startActivity(new Intent(getContext(), MainActivity2.class));
    }

    @Override
    public void initViewObservable() {
        mViewModel.getLogonEmailBeanMutableLiveData().observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                Log.d("EmailLogin", new Gson().toJson(jsonObject));
                // The reply must carry a numeric "code". 0 is parsed into LogonEmailBean; 100007,
                // 100021, 100022 and 100028 map to fixed tips; any other code shows the raw JSON.
                int code = jsonObject.get("code").getAsInt();
                if (code == 0) {
                    LogonEmailBean result = new Gson().fromJson(jsonObject.toString(), LogonEmailBean.class);
                    LogonEmailBean.Data logonEmailBean = result.data;
                    // The user id goes to SPUtils, and tigerAccountId goes into an MMKV store
                    // named after that id plus "_info". That store is synced before the database
                    // work starts.
                    SPUtils.getInstance().put("currentLoginUserId", logonEmailBean.id, true);
                    MMKV mmkvUser = MMKV.mmkvWithID(logonEmailBean.id + "_info");
                    mmkvUser.putString("tigerAccountId", logonEmailBean.tigerAccountId);
                    mmkvUser.sync();
                    // A fresh single-thread executor moves the database calls off the UI thread.
                    // shutdown right after execute lets that one task finish while accepting no
                    // more, so the thread ends once it is done.
                    ExecutorService loginExecutor = Executors.newSingleThreadExecutor();
                    loginExecutor.execute(() -> {
                        // resetLoginState runs before getCurrentUser, and a null result gets a new
                        // UserInfo. The insert below therefore receives either the existing record
                        // refilled from the reply or a fresh one.
                        MyApplication.getDataBase().userInfoDao().resetLoginState();
                        UserInfo currentUser = DataBaseExtKt.getCurrentUser(EmailLoginActivity.this);
                        if (currentUser == null) {
                            currentUser = new UserInfo();
                        }
                        currentUser.setUserId(String.valueOf(logonEmailBean.id));
                        currentUser.setUserName(String.valueOf(logonEmailBean.name));
                        currentUser.setLoginState(1);
                        currentUser.setUserAvatarUrl(logonEmailBean.head);
                        // The token is copied from whatever SPUtils holds under "token", not from
                        // the reply.
                        currentUser.setToken(SPUtils.getInstance().getString("token"));
                        currentUser.setTigerId(logonEmailBean.tigerAccountId);
                        currentUser.setNickName(logonEmailBean.nick);
                        //接下来插入
                        MyApplication.getDataBase().userInfoDao().insert(currentUser);
                        // completeBusinessLogin is posted to the UI thread only after the insert
                        // returns. The log below may print before or after it runs.
                        runOnUiThread(EmailLoginActivity.this::completeBusinessLogin);
                        Log.d("AppDataBase", "保存用户信息成功!");
                    });
                    loginExecutor.shutdown();
                } else if (code == 100007) {
                    // Each failure path calls ExtendKt.dismiss and shows a tip without leaving
                    // this screen, so the user can retry.
                    ExtendKt.dismiss(EmailLoginActivity.this);
                    ExtendKt.showTips(EmailLoginActivity.this, "账号不存在!");
                } else if (code == 100021) {
                    ExtendKt.dismiss(EmailLoginActivity.this);
                    ExtendKt.showTips(EmailLoginActivity.this, getString(R.string.user_no_found));
                } else if (code == 100022) {
                    ExtendKt.dismiss(EmailLoginActivity.this);
                    ExtendKt.showTips(EmailLoginActivity.this, getString(R.string.pwd_error_tips));
                } else if (code == 100028) {
                    ExtendKt.dismiss(EmailLoginActivity.this);
                    ExtendKt.showTips(EmailLoginActivity.this, getString(R.string.mobile_phone_deregistered));
                }else {
                    ExtendKt.dismiss(EmailLoginActivity.this);
                    ExtendKt.showTips(EmailLoginActivity.this, jsonObject.toString());
                }
            }
        });
    }

    /**
     * Reads the Android ID, keeps it in androidID for the request and also saves it in SPUtils
     * under "DeviceID".
     */
    private void deviceId() {
        androidID = DeviceUtils.getAndroidID(EmailLoginActivity.this);
        SPUtils.getInstance().put("DeviceID", androidID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
