/*
 * Collects a new password twice and hands it to one of two verification screens. The SMS button
 * opens MobilePhoneNumberActivity with the dataPassword extra, and the email button opens
 * ChangeEmailPasswordActivity with UpEmailPassword. Both buttons run the same checks on the
 * trimmed inputs and show an alert dialog instead of navigating when a field is empty or the two
 * differ. A shared PasswordTextWatcher class reveals the two visibility icons once either field is
 * edited, and each icon toggles its own field's input type. No request is made here, and
 * initViewObservable observes nothing.
 */
package com.norvafen.roro.view.activity.securitysettings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityChangePasswordBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel;

public class ChangePasswordActivity extends MyBaseActivity<ActivityChangePasswordBinding, ChangePasswordViewModel> {

    @Override
    public int onBindLayout() {
        return R.layout.activity_change_password;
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
        return 18;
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
        mBinding.changePasswordBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each field gets its own watcher instance. Both call checkPasswords on every change,
        // deletions included.
        mBinding.btPassword.addTextChangedListener(new PasswordTextWatcher());
        mBinding.btDataPassword.addTextChangedListener(new PasswordTextWatcher());

        // 初始化密码可见性切换
        togglePasswordVisibility();
        // Together with the call above, this only attaches the icons' click listeners; no input
        // type changes until an icon is tapped.
        dataPasswordVisibility();
        mBinding.sendSmsVerificationCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed before checking, so a field of only spaces counts as empty,
                // and leading or trailing spaces are dropped from the password passed on. For
                // example, " abc " and "abc" match, and "abc" is sent.
                String newPassword = mBinding.btPassword.getText().toString().trim();
                String confirmPassword = mBinding.btDataPassword.getText().toString().trim();
                // 检查密码是否为空
                if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
                    // 显示密码不能为空的对话框
                    showPasswordEmptyDialog();
                } else {
                    // 检查两次输入的密码是否一致
                    if (!newPassword.equals(confirmPassword)) {
                        // 显示两次输入的密码不一致的对话框
                        showPasswordMismatchDialog();
                    } else {
                        // 密码一致，跳转
                        Intent intent = new Intent(ChangePasswordActivity.this, MobilePhoneNumberActivity.class);
                        // The next screen receives the confirmation value in plain text. This
                        // activity is not finished, so it stays on the back stack.
                        intent.putExtra("dataPassword", confirmPassword);
                        startActivity(intent);
                    }
                }
            }
        });
        mBinding.sendEmailVerificationCodeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPassword = mBinding.btPassword.getText().toString().trim();
                String confirmPassword = mBinding.btDataPassword.getText().toString().trim();
                // 检查密码是否为空
                if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
                    // 显示密码不能为空的对话框
                    showPasswordEmptyDialog();
                } else {
                    // 检查两次输入的密码是否一致
                    if (!newPassword.equals(confirmPassword)) {
                        // 显示两次输入的密码不一致的对话框
                        showPasswordMismatchDialog();
                    } else {
                        // 密码一致，跳转
                        Intent intent = new Intent(ChangePasswordActivity.this, ChangeEmailPasswordActivity.class);
                        // ChangeEmailPasswordActivity reads this extra, MD5-hashes it and submits
                        // it with the email code.
                        intent.putExtra("UpEmailPassword", confirmPassword);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void initViewObservable() {

    }

    /**
     * The branch tests the whole input type for equality with the bare
     * TYPE_TEXT_VARIATION_PASSWORD value rather than testing a flag. That value switches to
     * TYPE_CLASS_TEXT plus the password variation with the ic_visible icon. Any other type, that
     * combined one included, switches back to the bare value with the hidden icon. Which branch
     * the first tap takes depends on the input type set in the layout.
     */
    public void togglePasswordVisibility() {
        mBinding.passwordVisibleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBinding.btPassword.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    // 当前为明文显示，切换为密文
                    mBinding.passwordVisibleIcon.setImageResource(R.drawable.ic_visible);
                    mBinding.btPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    // 当前为密文，切换为明文显示
                    mBinding.btPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mBinding.passwordVisibleIcon.setImageResource(R.drawable.hidden);
                }
            }
        });
    }

    /**
     * Works like togglePasswordVisibility but on btDataPassword and passwordsVisibleIcon, so the
     * two fields switch independently.
     */
    public void dataPasswordVisibility() {
        mBinding.passwordsVisibleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBinding.btDataPassword.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    // 当前为明文显示，切换为密文
                    mBinding.passwordsVisibleIcon.setImageResource(R.drawable.ic_visible);
                    mBinding.btDataPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    // 当前为密文，切换为明文显示
                    mBinding.btDataPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mBinding.passwordsVisibleIcon.setImageResource(R.drawable.hidden);
                }
            }
        });
    }

    private boolean isPasswordEmpty;
    private boolean isDataPasswordEmpty;
    private boolean isPasswordMatch;

    /**
     * 密码输入框统一监听事件
     */
    private class PasswordTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on each keystroke in either field, so the icons appear as soon as anything is
            // typed.
            checkPasswords();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * 显示密码可见性按钮
     */
    private void checkPasswords() {
        // Makes both icons visible whatever the text is. Nothing hides them again, even when the
        // fields are emptied.
        mBinding.passwordVisibleIcon.setVisibility(View.VISIBLE);
        mBinding.passwordsVisibleIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Each dialog is built fresh on every failed check with a hard-coded message. Its only button
     * just dismisses it and leaves the entered text as it was.
     */
    private void showPasswordEmptyDialog() {
        // 显示密码不能为空的对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("输入的密码不能为空，请输入密码！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shown when both fields are non-empty but differ after trimming.
     */
    private void showPasswordMismatchDialog() {
        // 显示两次输入的密码不一致的对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("两次输入的密码不一致，请重新输入！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


}
