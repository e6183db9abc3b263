/*
 * Shows the user's currently verified email, or, when started with the "mobilePhone" extra set to
 * "mobile", relabels the same layout to show the verified phone number instead. All shown values
 * are read from SPUtils under "UserEmail", "UserMobile" and "countryCode", so the screen reflects
 * whatever the phone-change flow last stored there. The action button leads on to
 * EditMailboxActivity for email, or to UpMobilePhoneActivity for the phone. The phone path passes
 * the stored number and code as extras and closes this screen.
 */
package com.norvafen.roro.view.activity.accountmanagernt.email;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityVerifiedEmailAddressBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.accountmanagernt.mobile.UpMobilePhoneActivity;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.login.EmailViewModel;
import com.torteren.lib_common.util.SPUtils;

public class VerifiedEmailAddressActivity extends MyBaseActivity<ActivityVerifiedEmailAddressBinding, EmailViewModel> {

    @Override
    public int onBindLayout() {
        return R.layout.activity_verified_email_address;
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
        return 132;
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
        setFullscreen(true,true
        );
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        mBinding.emailVerificationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These are read once per initData, and the click handlers capture the locals, so a later
        // change to the stored values is not seen until the activity is created again.
        String EmailAddress = SPUtils.getInstance().getString("UserEmail");
        String mobilePhone=getIntent().getStringExtra("mobilePhone");

        String userPhone  = SPUtils.getInstance().getString("UserMobile");
        String userCountryCode  = SPUtils.getInstance().getString("countryCode");

        // Written this way round so a missing extra (null) is treated like any other value and
        // falls through to the email branch.
        if ("mobile".equals(mobilePhone)){
            mBinding.modifyEmail.setText(getResources().getText(R.string.modify_verified_phone));
            mBinding.authenticationMailbox.setText(getResources().getText(R.string.current_verified_phone));
            mBinding.currentlyAuthenticated.setText(getResources().getText(R.string.currently_authenticated_phone));
            // Only the number is shown; userCountryCode is kept just to forward it on the button
            // tap.
            mBinding.emailVerificationAddress.setText(userPhone);
            mBinding.upEmailAddress.setText(getResources().getText(R.string.up_modify_verified_phone));
            mBinding.upEmailAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no stored phone the tap does nothing; UpMobilePhoneActivity's verify
                    // button also refuses to act if either upPhone or upCountryCode is empty.
                    if (!TextUtils.isEmpty(userPhone)) {
                        Intent intent=new Intent(getContext(), UpMobilePhoneActivity.class);
                        intent.putExtra("upPhone",userPhone);
                        intent.putExtra("upCountryCode",userCountryCode);
                        startActivity(intent);
                        // Closing here means backing out of the phone flow does not return to this
                        // screen.
                        finish();
                    }
                }
            });
        }else {
            // With no stored email the address view keeps whatever text the layout gives it.
            if (!TextUtils.isEmpty(EmailAddress)) {
                mBinding.emailVerificationAddress.setText(EmailAddress);
            }
            mBinding.upEmailAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(EmailAddress)) {
                        // Unlike the phone branch, no extras are passed and this screen stays on
                        // the back stack.
                        startActivity(new Intent(getContext(),EditMailboxActivity.class));
                    }
                }
            });
        }



    }



    @Override
    public void initViewObservable() {
    }
}
