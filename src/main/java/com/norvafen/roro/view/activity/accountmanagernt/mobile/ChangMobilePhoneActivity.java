/*
 * Collects a new phone number and country code, then asks the view model whether that number
 * already belongs to an account. The code starts from the stored "countryCode" and can be changed
 * through CountryPickDialog. If the picker was never opened, the code is forced to "60" on submit.
 * The IsExistMobile answer either reveals the phoneBoundAccount warning or forwards the code and
 * number to UpMobilePhoneActivity with "changPhone" set to "phone", which starts SMS verification
 * of the new number.
 */
package com.norvafen.roro.view.activity.accountmanagernt.mobile;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityChangMobileNumberBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.ui.adapter.mobile.PhoneAreaCodeListAdapter;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.dialog.CountryPickDialog;
import com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel;
import com.torteren.lib_api.entity.bean.login.CountryGroup;
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean;
import com.torteren.lib_api.entity.bean.mobile.IsExistMobileBean;
import com.torteren.lib_common.base.BaseMvvmActivity;
import com.torteren.lib_common.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangMobilePhoneActivity extends BaseMvvmActivity<ActivityChangMobileNumberBinding, ChangePasswordViewModel> {
    private PhoneAreaCodeListAdapter mAreaCodeListAdapter;
    private ListView mCountryRegionRec;
    /**
     * Becomes true as soon as the picker is opened, even if the dialog is closed without choosing,
     * and is never reset; the verify button reads it to decide whether to override the code.
     */
    private boolean mClickedCountryCode = false;
    private View country_layout, country_view;
    private TextView no_country_find, no_country_code, no_country_name;
    ArrayList<CountryGroup> countryGroups = new ArrayList<>();
    private int selectedPosition = -1;
    /**
     * The "60" initialiser is replaced in initData by the stored value; the null check in
     * onCountryRegion restores "60" if that lookup gave null.
     */
    private String CountryPhoneCode = "60";
    /**
     * Kept in a field rather than a local so the LiveData observer, which runs after the network
     * reply, forwards the same number that was checked.
     */
    private String mPhoneNumber;
    private final Map<Character, List<GetAllCountryBean>> groupedCountries = new HashMap<>();

    @Override
    public int onBindLayout() {
        return R.layout.activity_chang_mobile_number;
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
        return 1;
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
        Intent intent = getIntent();
        String upCountryCode = getIntent().getStringExtra("upCountryCode");

        // 从 Intent 中获取数据
        selectedPosition = intent.getIntExtra("SelectedPosition", -1);

        // Only displayed when non-empty; an empty value leaves the layout's default text in
        // countryCode while the field itself holds the empty string.
        CountryPhoneCode = SPUtils.getInstance().getString("countryCode");

        if (!TextUtils.isEmpty(CountryPhoneCode)) {
            mBinding.countryCode.setText(CountryPhoneCode);
        }
        mBinding.countryCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickedCountryCode = true;
                onCountryRegion();


            }
        });
        mBinding.immediateVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: stored code "44", user types a number and taps verify without opening
                // the picker, so the request is sent with "60", not "44".
                if (!mClickedCountryCode) {
                    CountryPhoneCode = "60";
                    mBinding.countryCode.setText(CountryPhoneCode);
                }

                // Trimmed before the empty check, so input of only spaces sends nothing.
                mPhoneNumber = mBinding.phoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(mPhoneNumber)) {
                    return;
                }

                mViewModel.IsExistMobile(CountryPhoneCode, mPhoneNumber);

            }
        });
    }

    @Override
    public void initViewObservable() {
        mViewModel.getIsExistMobileBeanMutableLiveData().observe(this, new Observer<IsExistMobileBean>() {
            @Override
            public void onChanged(IsExistMobileBean isExistMobileBean) {
                // Non-zero response codes are ignored with no message. A true data flag shows the
                // phoneBoundAccount warning and keeps the user here; false moves on to
                // verification.
                if (isExistMobileBean.getCode() == 0) {

                    if (isExistMobileBean.isData()) {
                        mBinding.phoneBoundAccount.setVisibility(View.VISIBLE);
                    } else {

                        // These three extra keys must match what UpMobilePhoneActivity reads;
                        // "phone" in "changPhone" is what selects its new-number branch.
                        Intent intent = new Intent(getContext(), UpMobilePhoneActivity.class);
                        intent.putExtra("changCountryPhoneCode", CountryPhoneCode);
                        intent.putExtra("changMobile", mPhoneNumber);
                        intent.putExtra("changPhone", "phone");
                        startActivity(intent);
                        finish();


                    }

                }
            }
        });
    }

    /**
     * Opens the country picker seeded with the current code, falling back to "60" so the dialog
     * never gets null. A confirmed choice replaces CountryPhoneCode and the shown code.
     */
    public void onCountryRegion() {
        if (CountryPhoneCode == null) {
            CountryPhoneCode = "60";
            mBinding.countryCode.setText(CountryPhoneCode);

        }

        CountryPickDialog dialog = new CountryPickDialog(CountryPhoneCode, false);

        dialog.setConfirmCallback((countryCode, countryName, countryFlag, threeCode, countryNameEn) -> {
            // 处理数据
            CountryPhoneCode = countryCode;
            // The bound-account warning referred to the previous code, so it is hidden once a new
            // code is chosen.
            mBinding.phoneBoundAccount.setVisibility(View.GONE);
            mBinding.countryCode.setText(countryCode);
            // The callback's return value is unused here; null is returned only to satisfy its
            // signature.
            return null;
        });
        dialog.show(getSupportFragmentManager());

    }
}
