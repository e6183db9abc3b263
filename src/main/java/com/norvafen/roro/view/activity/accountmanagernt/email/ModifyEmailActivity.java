/*
 * Collects a new email address, checks its format locally, then asks the server whether it can be
 * used. A usable address opens EmailVerificationCodeActivity in step-two mode with that address. A
 * second observer on the send-code result also opens that screen when the code is 0, passing the
 * address but no step flag. onRestart closes this screen once the shared "isUpdatedEmail" flag is
 * set.
 */
package com.norvafen.roro.view.activity.accountmanagernt.email;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityModifyEmailBinding;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.login.EmailViewModel;
import com.torteren.lib_api.entity.bean.email.SendNewEmailCode;
import com.torteren.lib_common.util.SPUtils;

/**
 * 修改邮箱页
 */
public class ModifyEmailActivity extends MyBaseActivity<ActivityModifyEmailBinding, EmailViewModel> {

    /**
     * Captured when the verify button is tapped and read later by both observers, so each
     * forwarded intent carries the address that was checked.
     */
    private String emailAddress;

    @Override
    public int onBindLayout() {
        return R.layout.activity_modify_email;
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
        return 76;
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
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        mBinding.modifyEmailBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBinding.verificationMailbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailAddress = mBinding.emailAddress.getText().toString().trim();
                if (!TextUtils.isEmpty(emailAddress) && isValidEmail(emailAddress)) {
                    mViewModel.UsableEmail(emailAddress);
                } else {
                    // The error view is only ever made visible here; nothing in this class hides
                    // it again after a later valid entry.
                    mBinding.correctEmailAddress.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initViewObservable() {
        mViewModel.getUsableEmailMutableLiveData().observe(this, usableEmailBean -> {
            // getData() true means the address is usable. Code 600006 shows its dedicated string,
            // and any other refusal shows the numeric code.
            if (usableEmailBean.getData()) {
                Intent intent = new Intent(ModifyEmailActivity.this, EmailVerificationCodeActivity.class);
                intent.putExtra("EmailAddress",emailAddress);
                intent.putExtra("step2",true);
                startActivity(intent);
            } else if (usableEmailBean.getCode() == 600006) {
                ExtendKt.showTips(this, getString(R.string.tips_600006));
            } else {
                ExtendKt.showTips(this, "failed! code = " + usableEmailBean.getCode());
            }
        });

        mViewModel.getSendNewEmailCodeMutableLiveData().observe(this, new Observer<SendNewEmailCode>() {
            @Override
            public void onChanged(SendNewEmailCode sendNewEmailCode) {
                // Only code 0 acts; this path sends only "EmailAddress", so the code screen starts
                // with both step flags false.
                if (sendNewEmailCode.getCode() == 0) {
                    Toast.makeText(getContext(), getString(R.string.send_email_code_succeed), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ModifyEmailActivity.this, EmailVerificationCodeActivity.class);
                    intent.putExtra("EmailAddress",emailAddress);
                    startActivity(intent);
                }
            }
        });
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reads the same flag that EditMailboxActivity clears on its restart; it is left unchanged
        // here.
        if (SPUtils.getInstance().getBoolean("isUpdatedEmail")){
            finish();
        }
    }
}
