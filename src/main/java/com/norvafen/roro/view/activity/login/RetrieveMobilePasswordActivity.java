/*
 * Lets a user set a new password after a phone verification step, using the country code, phone
 * number and code passed in as Intent extras. initData wires the back button, the two password
 * fields, their eye icons and the submit button. Submit requires both fields to be filled and
 * equal, hashes the password with MD5 and sends country_code, mobile, sms_code and pwd through the
 * view model. initViewObservable reacts to the view model's result: code 0 opens a success dialog
 * leading to RegisterActivity, and any other code shows the returned message.
 */
package com.norvafen.roro.view.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.shape.view.ShapeButton;
import com.norvafen.roro.R;
import com.norvafen.roro.base.AbsTextWatcher;
import com.norvafen.roro.databinding.ActivityResetMobilePasswordBinding;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.ext.LogExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.md5.MD5Util;
import com.norvafen.roro.ui.BaseDialog;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.login.RetrievePasswordViewModel;
import com.torteren.lib_api.entity.bean.retrievepwd.FindMobilePasswordBean;

import java.util.HashMap;

/**
 * 此界面功能：用户找回手机密码页面
 * 请求参数 country_code, mobile, sms_code, pwd
 */

public class RetrieveMobilePasswordActivity extends MyBaseActivity<ActivityResetMobilePasswordBinding, RetrievePasswordViewModel> {


    @Override
    public int onBindLayout() {
        return R.layout.activity_reset_mobile_password;
    }

    @Override
    public Class<RetrievePasswordViewModel> onBindViewModel() {
        return RetrievePasswordViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 74;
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
        getWindow().setStatusBarColor(getColor(R.color.login_page_bg));
        mBinding.resetMobilePasswordBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //实例化意图获取这个对象 拿key
        String mCountryPhoneCode = getIntent().getStringExtra("mCountryPhoneCode");
        // All three extras, including the key spelled "mmobileVerificationCode", are captured by
        // the submit listener. If any one of them is missing or empty, submit silently sends
        // nothing.
        String mPhoneNumberCode = getIntent().getStringExtra("mPhoneNumberCode");
        String mobileVerificationCode = getIntent().getStringExtra("mmobileVerificationCode");
        // Each field carries two watchers, and both run on every edit: this one shows the eye
        // icons, and the one added further down changes the font size.
        mBinding.btPassword.addTextChangedListener(new PasswordTextWatcher());
        mBinding.btDatePassword.addTextChangedListener(new PasswordTextWatcher());
        togglePasswordVisibility();
        dataPasswordVisibility();
        // The "type" extra defaults to 0 when absent, so only an explicit 1 takes the first
        // branch. It only selects a debug log message; the request built below is the same either
        // way.
        int type = getIntent().getIntExtra("type", 0);
        if(type == 1){
            LogExtendKt.LogD(this, "type = 1 手机验证码重置!");
        }else{
            LogExtendKt.LogD(this, "type = 2 邮箱验证码登录");
        }
        mBinding.resetMobileBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming happens before the checks and the hash, so a field holding only spaces
                // counts as empty, and " pw" matches "pw".
                String password = mBinding.btPassword.getText().toString().trim();
                String dataPassword = mBinding.btDatePassword.getText().toString().trim();
                // Emptiness is checked before equality, so two blank fields give the
                // empty-password dialog, not the mismatch dialog.
                if (TextUtils.isEmpty(password) || TextUtils.isEmpty(dataPassword)) {
                    //密码为空 没有输入
                    showPasswordEmptyDialog();
                } else {
                    if (!password.equals(dataPassword)){
                        showPasswordMismatchDialog();
                    }else{
                        Log.v("retrieve",""+mCountryPhoneCode+"  "+mPhoneNumberCode);
                        //调接口  再加md5加密
                        if (!TextUtils.isEmpty(mCountryPhoneCode) && !TextUtils.isEmpty(mPhoneNumberCode) && !TextUtils.isEmpty(mobileVerificationCode)) {
                            // password and dataPassword are equal here, so the hash is the same
                            // whichever one is used; the plain text never enters the request map.
                            String encryptedPassword = MD5Util.md5(dataPassword);
                            // 请求参数
                            HashMap<String, Object> FindMobilePassword = new HashMap<>();
                            FindMobilePassword.put("country_code", mCountryPhoneCode);
                            FindMobilePassword.put("mobile", mPhoneNumberCode);
                            FindMobilePassword.put("sms_code", mobileVerificationCode);
                            FindMobilePassword.put("pwd", encryptedPassword);
                            // No result is returned here; the response reaches the observer
                            // registered in initViewObservable.
                            mViewModel.FindMobilePassword(FindMobilePassword);
                        }
                    }
                }
            }
        });
        // Switches between 15sp when the field is empty and 20sp when it holds any text; the
        // confirmation field gets the same pair of sizes.
        mBinding.btPassword.addTextChangedListener(new AbsTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.toString().isEmpty()) {
                    mBinding.btPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15); // 设置为默认字体大小
                } else {
                    mBinding.btPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20); // 设置为更大的字体大小
                }
            }
        });
        mBinding.btDatePassword.addTextChangedListener(new AbsTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.toString().isEmpty()) {
                    mBinding.btDatePassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    mBinding.btDatePassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
            }
        });
    }
    @Override
    public void initViewObservable() {
        //手机密码找回
        mViewModel.getFindMobilePasswordBeanMutableLiveData().observe(this,new Observer<FindMobilePasswordBean>() {
            @Override
            public void onChanged(FindMobilePasswordBean findMobilePasswordBean) {
                // Only code 0 leads to the success dialog; every other code shows the message
                // carried by the bean and keeps the entered passwords.
                if (findMobilePasswordBean.getCode() == 0){
                    onResetMobilePassword();
                }else{
                    ExtendKt.showTips(this,findMobilePasswordBean.message);
                }
            }
        });
    }

    private class PasswordTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkPasswords();
        }
        @Override
        public void afterTextChanged(Editable s) {}
    }
    /**
     * 显示两个密码输入框的可见性切换图标
     */
    private void checkPasswords() {
        // Both icons are made visible on any edit to either field, and nothing here hides them
        // again.
        mBinding.passwordVisibleIcon.setVisibility(View.VISIBLE);
        mBinding.passwordsVisibleIcon.setVisibility(View.VISIBLE);
    }
    //本次输入的密码
    public void togglePasswordVisibility() {
        mBinding.passwordVisibleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tests for an input type of exactly 128 (TYPE_TEXT_VARIATION_PASSWORD). A
                // text-password field starts at 129 (1 | 128), so the first tap goes to the else
                // branch, setting 128 and the hidden icon. The second tap matches 128, sets 129
                // and shows the visible icon.
                if (mBinding.btPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    mBinding.passwordVisibleIcon.setImageResource(R.drawable.ic_visible);
                    mBinding.btPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mBinding.btPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mBinding.passwordVisibleIcon.setImageResource(R.drawable.hidden);
                }
            }
        });
    }
    public void dataPasswordVisibility() {
        mBinding.passwordsVisibleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBinding.btDatePassword.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    mBinding.passwordsVisibleIcon.setImageResource(R.drawable.ic_visible);
                    mBinding.btDatePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mBinding.btDatePassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mBinding.passwordsVisibleIcon.setImageResource(R.drawable.hidden);
                }
            }
        });
    }



    /**
     * 判断当前的密码不能为空
     */
    private void showPasswordEmptyDialog() {
        // Built fresh on each submit that finds an empty field; its one button only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("输入的密码不能为空，请输入密码！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 关闭对话框
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 用户两次输入的密码不同
     */
    private void showPasswordMismatchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("两次输入的密码不一致，请重新输入！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 关闭对话框
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 重置密码弹框
     */
    private void onResetMobilePassword(){
        // Shares the reset_mobile_pwd layout with the email screen. The view model's country
        // request is started before the dialog is shown.
        BaseDialog baseDialog = new BaseDialog(RetrieveMobilePasswordActivity.this, R.layout.reset_mobile_pwd, true);
        mViewModel.GetAllCountry();
        baseDialog.showDialog();
        baseDialog.setGravity(Gravity.CENTER);
        ShapeButton reset_mobile_bt = (ShapeButton) baseDialog.getView(R.id.reset_mobile_bt);
        reset_mobile_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before finishing so it does not outlive the activity window.
                // Then it opens RegisterActivity and drops this screen from the back stack.
                baseDialog.dismissDialog();
                //跳转登录
                startActivity(new Intent(getContext(), RegisterActivity.class));
                finish();
            }
        });
    }
}
