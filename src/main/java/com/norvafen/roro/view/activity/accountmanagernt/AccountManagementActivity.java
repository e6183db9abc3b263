/*
 * Shows the signed-in user's mobile number and email, filling them first from the SPUtils cache
 * and then from the member-info result that the view model delivers. Server values replace the
 * three fields, are written back to the cache and rebound to the text views, so the cache and the
 * screen stay in step. Each click handler reads these fields at click time: an empty mobile makes
 * that row inert, and an empty email leads to binding a new address instead of editing one. The
 * authentication row opens a different screen depending on tigerAccountId. A logoff result with
 * code 0 clears the login flag and returns to RegisterActivity.
 */
package com.norvafen.roro.view.activity.accountmanagernt;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityAccountManagementBinding;
import com.norvafen.roro.ext.LogExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.accountmanagernt.email.EditMailboxActivity;
import com.norvafen.roro.view.activity.accountmanagernt.email.ModifyEmailActivity;
import com.norvafen.roro.view.activity.accountmanagernt.email.VerifiedEmailAddressActivity;
import com.norvafen.roro.view.activity.authentication.AuthenticationDataViewActivity;
import com.norvafen.roro.view.activity.authentication.TradeAccountApplyActivity;
import com.norvafen.roro.view.activity.login.RegisterActivity;
import com.norvafen.roro.viewmodel.MyViewModel;
import com.torteren.lib_api.entity.bean.me.LogoffMemBerBean;
import com.torteren.lib_api.entity.bean.me.MemberInfoBean;
import com.torteren.lib_common.base.BaseMvvmActivity;
import com.torteren.lib_common.util.SPUtils;

public class AccountManagementActivity extends BaseMvvmActivity<ActivityAccountManagementBinding, MyViewModel> {
    private String currentUserMobile = "";
    private String currentUserEmail = "";
    private String currentCountryCode = "";

    @Override
    public int onBindLayout() {
        return R.layout.activity_account_management;
    }

    @Override
    public Class<MyViewModel> onBindViewModel() {
        return MyViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cached values are shown at once, and MemberInfo() runs on every resume, so coming back
        // from an edit screen reloads the account data.
        applyCachedAccountInfo();
        mViewModel.MemberInfo();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        super.initData();
        setFullscreen(true, true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        mViewModel.getMemberInfoBeanMutableLiveData().observe(this, new Observer<MemberInfoBean>() {
            @Override
            public void onChanged(MemberInfoBean memberInfoBean) {
                LogExtendKt.LogD(this, new Gson().toJson(memberInfoBean));
                // A missing bean or missing data leaves the cached values on screen and the click
                // listener on userAuthentication unchanged.
                if (memberInfoBean == null || memberInfoBean.getData() == null) {
                    return;
                }
                MemberInfoBean.DataBean data = memberInfoBean.getData();
                applyLatestAccountInfo(data);
                // tigerAccountId is compared as the string "0", so a null id takes the else branch
                // and opens AuthenticationDataViewActivity.
                if ("0".equals(data.tigerAccountId)) {
                    //未开户
                    mBinding.userAuthentication.setOnClickListener(v -> {
                        startActivity(new Intent(getContext(), TradeAccountApplyActivity.class));
                    });
                } else {
                    // tvOpenAccount is made visible here and is never hidden again in this class.
                    mBinding.tvOpenAccount.setVisibility(View.VISIBLE);
                    mBinding.userAuthentication.setOnClickListener(v -> {
                        startActivity(new Intent(getContext(), AuthenticationDataViewActivity.class));
                    });
                }
            }
        });

        mBinding.accountyManagementBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Fills the fields so the click handlers below have values before any member info arrives.
        applyCachedAccountInfo();
        mBinding.mobilePhone.setOnClickListener(view -> {
            // With no known mobile the tap does nothing.
            if (!TextUtils.isEmpty(currentUserMobile)) {
                Intent intent = new Intent(getContext(), VerifiedEmailAddressActivity.class);
                // The phone path reuses VerifiedEmailAddressActivity, marked by the "mobilePhone"
                // extra, and passes the number and country code.
                intent.putExtra("mobilePhone", "mobile");
                intent.putExtra("userPhone", currentUserMobile);
                intent.putExtra("userCountryCode", currentCountryCode);
                startActivity(intent);
            }
        });
        mBinding.emailVerification.setOnClickListener(view -> {
            // No email means bind a new one (newBind true); otherwise the current address goes to
            // EditMailboxActivity with hasEmail true.
            if (TextUtils.isEmpty(currentUserEmail)) {
                Intent intent = new Intent(getContext(), ModifyEmailActivity.class);
                intent.putExtra("newBind", true);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, EditMailboxActivity.class);
                intent.putExtra("email", currentUserEmail);
                intent.putExtra("hasEmail", true);
                startActivity(intent);
            }
        });

        mBinding.accountCancellation.setOnClickListener(view -> {
            startActivity(new Intent(this, AccountDestroyActivity.class));
        });
    }

    /**
     * Reads the cached values under "UserMobile", "UserEmail" and "CountryCode", falling back to
     * the lowercase "countryCode" key when the first is empty; e.g. CountryCode missing and
     * countryCode " 44 " gives "44".
     */
    private void applyCachedAccountInfo() {
        currentUserMobile = normalizeAccountText(SPUtils.getInstance().getString("UserMobile"));
        currentUserEmail = normalizeAccountText(SPUtils.getInstance().getString("UserEmail"));
        currentCountryCode = normalizeAccountText(SPUtils.getInstance().getString("CountryCode"));
        if (TextUtils.isEmpty(currentCountryCode)) {
            currentCountryCode = normalizeAccountText(SPUtils.getInstance().getString("countryCode"));
        }
        bindAccountInfo();
    }

    /**
     * Server values overwrite the cache even when empty, and the country code is stored under both
     * key spellings so either lookup in applyCachedAccountInfo finds it.
     */
    private void applyLatestAccountInfo(MemberInfoBean.DataBean data) {
        currentUserMobile = normalizeAccountText(data.getMobile());
        currentUserEmail = normalizeAccountText(data.getEmail());
        currentCountryCode = normalizeAccountText(data.getCountryCode());
        SPUtils.getInstance().put("UserMobile", currentUserMobile, true);
        SPUtils.getInstance().put("UserEmail", currentUserEmail, true);
        SPUtils.getInstance().put("CountryCode", currentCountryCode, true);
        SPUtils.getInstance().put("countryCode", currentCountryCode, true);
        bindAccountInfo();
    }

    private void bindAccountInfo() {
        mBinding.accountManagementMobile.setText(currentUserMobile);
        // An empty email is shown as a single space rather than empty text.
        mBinding.accountManagementEmail.setText(TextUtils.isEmpty(currentUserEmail) ? " " : currentUserEmail);
    }

    private String normalizeAccountText(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String normalized = value.trim();
        return "null".equalsIgnoreCase(normalized) ? "" : normalized;
    }

    @Override
    public void initViewObservable() {
        mViewModel.getLogoffMemBerBeanMutableLiveData().observe(this, new Observer<LogoffMemBerBean>() {
            @Override
            public void onChanged(LogoffMemBerBean logoffMemBerBean) {
                // Only code 0 acts: the stored login flag is removed, the register screen opens
                // and this screen closes; other codes are ignored.
                if (logoffMemBerBean.getCode() == 0) {
                    SPUtils.getInstance().remove("isLoggedIn", true);
                    startActivity(new Intent(getContext(), RegisterActivity.class));
                    finish();
                }
            }
        });
    }

    @Override
    public int onBindVariableId() {
        return 5;
    }


}
