/*
 * Runs a password-recovery screen with a phone tab and an email tab. On each tab the user enters
 * an address and asks the view model to send a code, which starts a per-second countdown on that
 * send button. The user then submits the code for verification. Results come back through the
 * LiveData observers registered in initViewObservable. A result code of 0 opens
 * RetrieveMobilePasswordActivity with the country code, account and code as extras; any other code
 * shows the server message. Click handlers and observers share the code, number and country
 * fields, so an observer forwards whatever the latest clicks stored. The file also builds and
 * filters a country list grouped by first letter.
 */
package com.norvafen.roro.view.activity.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.base.AbsTextWatcher;
import com.norvafen.roro.databinding.ActivityRetrievePasswordBinding;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.ui.adapter.Area2CodeListAdapter;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.dialog.CountryPickDialog;
import com.norvafen.roro.viewmodel.login.RetrievePasswordViewModel;
import com.torteren.lib_api.entity.bean.BaseResult;
import com.torteren.lib_api.entity.bean.email.SendEmailCodeBean;
import com.torteren.lib_api.entity.bean.login.CountryGroup;
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean;
import com.torteren.lib_api.entity.bean.login.SendsmsBean;
import com.torteren.lib_api.entity.bean.retrievepwd.VerifyMobileBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RetrievePasswordActivity extends MyBaseActivity<ActivityRetrievePasswordBinding, RetrievePasswordViewModel> {

    /**
     * Starts as the intent extra "CountryCode", is replaced by the picker's confirm callback, and
     * falls back to "86" in the send handler and in onCountryRegion. It is sent as country_code
     * with the SMS and verify requests and forwarded as an extra on success.
     */
    private String CountryPhoneCode;

    /**
     * Assigned only when the SMS send button is clicked, so phone verification sends the number as
     * it was at the last send, not the field's current text.
     */
    private String mPhoneNumber;

    /**
     * Shared by both verify buttons; each verify observer forwards the value stored by the most
     * recent verify click, whichever tab it came from.
     */
    private String mVerificationCode;

    private String mEmailNumber;

    private String mEmailCode;

    /**
     * Rebuilt from groupedCountries each time the country observer runs with data, and read by
     * filterContacts as the unfiltered source.
     */
    ArrayList<CountryGroup> countryGroups = new ArrayList<>();

    /**
     * Keyed by the upper-cased first letter of each English name, e.g. "Brazil" and "bolivia" both
     * land under 'B'; as a HashMap it gives no alphabetical order of letters.
     */
    private final Map<Character, List<GetAllCountryBean>> groupedCountries = new HashMap<>();

    /*
     * 国家名称
     * */
    private ListView mCountryRegionRec;

    /*
     * 适配器
     * */
    private Area2CodeListAdapter mArea2CodeListAdapter;

    /*
     * 是否点击国家代码
     * */
    private boolean mClickedCountryCode = false;

    /**
     * Set true only by startCountDown and false in its onFinish; the tab handlers call
     * countDownTimer.cancel() only when it is true, which keeps them from touching a timer that
     * was never created.
     */
    private boolean isCountingDown = false;

    private CountDownTimer countDownTimer;

    /**
     * Holds the milliseconds left on each tick of the CountDownTimer started by startCountDown,
     * starting from 60000.
     */
    private long remainingTime = 60000;

    private RelativeLayout country_layout;

    private TextView no_country_find;

    private TextView no_country_name;

    private TextView no_country_code;

    /**
     * Comes from the "SelectedPosition" extra, -1 when absent; it is pushed into the adapter only
     * when not -1.
     */
    private int selectedPosition;

    /**
     * Seconds shown on the email send button; sendEmailCodeCountDown lowers it once per second and
     * puts it back to 60 when it reaches 0.
     */
    private int emailCodeTime = 60;

    /**
     * Same role as emailCodeTime for the SMS send button, driven by setSmsCodeCountDown.
     */
    private int smsCodeTime = 60;

    @Override
    public int onBindLayout() {
        return R.layout.activity_retrieve_password;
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
        return 97;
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
        setFullscreen(true,true);
        setAndroidNativeLightStatusBar(this,true);
        getWindow().setStatusBarColor(getColor(R.color.login_page_bg));

        mBinding.retrieveBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBinding.tvPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        mBinding.tvPhone.setTextColor(getColor(R.color.color_b4_blue));
        mBinding.tvPhone.setTypeface(Typeface.DEFAULT_BOLD);
        // Phone tab: shows the phone form and styles the labels (selected 16sp bold blue, other
        // 14sp plain). Only the CountDownTimer is cancelled here; the postDelayed countdown chains
        // started by the send buttons keep running and keep rewriting their button labels.
        mBinding.tvPhone.setOnClickListener(view -> {
            mBinding.phoneLayout.setVisibility(View.VISIBLE);
            mBinding.emailLayout.setVisibility(View.GONE);
            if (isCountingDown){
                countDownTimer.cancel();
            }
            mBinding.sendCode.setClickable(true);
            mBinding.sendCode.setTextColor(getColor(R.color.see_more));
            mBinding.tvEmail.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            mBinding.tvPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            mBinding.tvPhone.setTypeface(Typeface.DEFAULT_BOLD);
            mBinding.tvEmail.setTypeface(Typeface.DEFAULT);
            mBinding.phoneViewLine.setVisibility(View.VISIBLE);
            mBinding.emailViewLine.setVisibility(View.GONE);
            mBinding.tvPhone.setTextColor(getColor(R.color.color_b4_blue));
            mBinding.tvEmail.setTextColor(getColor(R.color.mar_black));
        });

        // Email tab, mirroring the phone tab; the mail button text is reset here, but a pending
        // email countdown tick will overwrite it again on its next second.
        mBinding.tvEmail.setOnClickListener(view -> {
            mBinding.phoneLayout.setVisibility(View.GONE);
            mBinding.emailLayout.setVisibility(View.VISIBLE);
            if (isCountingDown){
                countDownTimer.cancel();
            }
            mBinding.mailSendCode.setClickable(true);
            mBinding.mailSendCode.setText(getResources().getText(R.string.send_code));
            mBinding.sendCode.setTextColor(getColor(R.color.see_more));
            mBinding.tvPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            mBinding.tvEmail.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            mBinding.tvEmail.setTypeface(Typeface.DEFAULT_BOLD);
            mBinding.tvPhone.setTypeface(Typeface.DEFAULT);
            mBinding.emailViewLine.setVisibility(View.VISIBLE);
            mBinding.phoneViewLine.setVisibility(View.GONE);
            mBinding.tvEmail.setTextColor(getColor(R.color.color_b4_blue));
            mBinding.tvPhone.setTextColor(getColor(R.color.mar_black));
        });
        // 获取传入的索引，默认为 -1
        selectedPosition = getIntent().getIntExtra("SelectedPosition", -1);
        // 获取传入的国家区号
        CountryPhoneCode = getIntent().getStringExtra("CountryCode");
        // An empty extra leaves the layout's default text in place and CountryPhoneCode empty
        // until the picker or the send handler fills it.
        if (!TextUtils.isEmpty(CountryPhoneCode)) {
            mBinding.countryCode.setText(CountryPhoneCode);
        }
        // Once the flag is true, the send handler no longer substitutes "86", so the code sent is
        // whatever CountryPhoneCode holds after the dialog.
        mBinding.countryCodeLayout.setOnClickListener(v -> {
            /*
             * 是否点击国家代码
             * */
            mClickedCountryCode = true;
            /*
             * 选择国家代码
             * */
            onCountryRegion();
        });

        // This and the next three watchers follow one rule: 15sp while the field is empty, 20sp as
        // soon as it holds text.
        mBinding.phoneNumber.addTextChangedListener(new AbsTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.toString().isEmpty()){
                    mBinding.phoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                }else {
                    mBinding.phoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                }
            }
        });

        mBinding.verificationCode.addTextChangedListener(new AbsTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.toString().isEmpty()){
                    mBinding.verificationCode.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                }else {
                    mBinding.verificationCode.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                }
            }
        });

        mBinding.emailNumber.addTextChangedListener(new AbsTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.toString().isEmpty()){
                    mBinding.emailNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                }else {
                    mBinding.emailNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                }
            }
        });

        mBinding.emailCode.addTextChangedListener(new AbsTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.toString().isEmpty()){
                    mBinding.emailCode.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
                }else {
                    mBinding.emailCode.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
                }
            }
        });

        // Empty number shows the empty-input dialog, a number failing isValidPhoneNumber shows the
        // invalid-number dialog, and only a valid one sends. The countdown starts before the
        // request, and the send-result observer changes nothing on screen, so the button stays
        // disabled for the full 60 seconds whatever the server answers.
        mBinding.sendCode.setOnClickListener(v -> {
            mPhoneNumber = mBinding.phoneNumber.getText().toString().trim();
            // Unless the country picker was opened on this screen or a code arrived in the intent,
            // the code sent is "86".
            if (!mClickedCountryCode && TextUtils.isEmpty(CountryPhoneCode)){
                CountryPhoneCode = "86";
            }
            // Not null here: either the "86" branch just ran, or the flag was set in the same
            // click that called onCountryRegion, which replaces null with "86".
            CountryPhoneCode = CountryPhoneCode.trim();
            if (TextUtils.isEmpty(mPhoneNumber)){
                OnInputContent();
            }else if (!isValidPhoneNumber(mPhoneNumber)){
                OnPhoneDialog();
            } else {
                setSmsCodeCountDown();
                HashMap<String, Object> SendCode = new HashMap<>();
                SendCode.put("country_code", CountryPhoneCode);
                SendCode.put("mobile", mPhoneNumber);
                SendCode.put("type_code", "logon");
                mViewModel.Sendsms(SendCode);
            }
        });

        // An empty code returns silently with no dialog; otherwise the request uses the country
        // code and number stored at the last send click.
        mBinding.btPhoen.setOnClickListener(v -> {
            mVerificationCode = mBinding.verificationCode.getText().toString().trim();
            if (TextUtils.isEmpty(mVerificationCode)){
                return;
            }else {
                HashMap<String, Object> VerifyMobile = new HashMap<>();
                VerifyMobile.put("country_code", CountryPhoneCode);
                VerifyMobile.put("mobile", mPhoneNumber);
                VerifyMobile.put("sms_code", mVerificationCode);
                mViewModel.VerifyMobile(VerifyMobile);
            }
        });

        // The local mEmailNumber shadows the field, so this handler leaves the field untouched;
        // the button is disabled here, before the countdown starts, unlike the SMS path where the
        // countdown disables it.
        mBinding.mailSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("RetrievePasswordActivity", "邮箱重置密码，发送验证码!");
                String mEmailNumber = mBinding.emailNumber.getText().toString().trim();
                if (TextUtils.isEmpty(mEmailNumber)){
                    OnInputEmail();
                } else if (isEmailValid(mEmailNumber)){
                    mBinding.mailSendCode.setEnabled(false);
                    sendEmailCodeCountDown();
                    HashMap<String, Object> SendEmailCode = new HashMap<>();
                    SendEmailCode.put("email",mEmailNumber);
                    mViewModel.SendEmailCode(SendEmailCode);
                }else {
                    OnEmailValid();
                }
            }
        });

        // Email verification reuses the phone request's keys: country_code is the fixed "00" and
        // the email text goes under "mobile". Empty input returns silently.
        mBinding.btEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVerificationCode = mBinding.emailCode.getText().toString().trim();
                if (TextUtils.isEmpty(mVerificationCode)){
                    return;
                }else {
                    HashMap<String, Object> VerifyMobile = new HashMap<>();
                    VerifyMobile.put("country_code", "00");
                    VerifyMobile.put("mobile",mBinding.emailNumber.getText().toString().trim());
                    VerifyMobile.put("sms_code", mVerificationCode);
                    mViewModel.verifyEmailCode(VerifyMobile);
                }
            }
        });
    }

    /**
     * Each call shows the current second and posts itself one second later on the root view,
     * forming a chain until the count hits 0. Trace: 60 shows "(60)"; after 1s it becomes 59 and
     * shows "(59)"; … after the tick that drops 1 to 0, it resets to 60, re-enables the button and
     * restores the send label, about 60 seconds in all.
     */
    private void sendEmailCodeCountDown() {
        mBinding.mailSendCode.setText(getString(R.string.resend) + "（" + emailCodeTime +"）");
        mBinding.mailSendCode.setTextColor(getColor(R.color.verification_code));
        mBinding.getRoot().postDelayed(() -> {
            emailCodeTime--;
            if (emailCodeTime == 0) {
                emailCodeTime = 60;
                mBinding.mailSendCode.setEnabled(true);
                mBinding.mailSendCode.setTextColor(getColor(R.color.see_more));
                mBinding.mailSendCode.setText(getString(R.string.send_code));
            } else {
                sendEmailCodeCountDown();
            }
        }, 1000);
    }

    /**
     * Same one-second posted chain as the email countdown, but it disables the button itself on
     * every pass. A repeat click is blocked while disabled, so only one chain runs at a time.
     */
    private void setSmsCodeCountDown() {
        mBinding.sendCode.setEnabled(false);
        mBinding.sendCode.setTextColor(getColor(R.color.verification_code));
        mBinding.sendCode.setText(getString(R.string.resend) + "（" + smsCodeTime +"）");
        mBinding.getRoot().postDelayed(() -> {
            smsCodeTime--;
            if (smsCodeTime == 0){
                smsCodeTime = 60;
                mBinding.sendCode.setEnabled(true);
                mBinding.sendCode.setTextColor(getColor(R.color.see_more));
                mBinding.sendCode.setText(getString(R.string.send_code));
            } else {
                setSmsCodeCountDown();
            }
        },1000);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViewObservable() {
        // Ignores null or empty lists. Names that are null or empty are skipped; the rest are
        // grouped by upper-cased first letter, e.g. ["Albania", "algeria", "Brazil"] gives 'A' →
        // [Albania, algeria] and 'B' → [Brazil]. Each group becomes a CountryGroup, and a new
        // adapter is set on the list.
        mViewModel.getAllCountryBeanMutableLiveData().observe(this, new Observer<List<GetAllCountryBean>>() {
            @Override
            public void onChanged(List<GetAllCountryBean> getAllCountryBeans) {
                if (getAllCountryBeans != null && !getAllCountryBeans.isEmpty()) {
                    countryGroups.clear();

                    for (GetAllCountryBean getAllCountryBean : getAllCountryBeans) {
                        String nameEn = getAllCountryBean.getNameEn();

                        if (nameEn != null && !nameEn.isEmpty()) {
                            char firstLetter = Character.toUpperCase(nameEn.charAt(0));

                            if (!groupedCountries.containsKey(firstLetter)) {
                                groupedCountries.put(firstLetter, new ArrayList<>());
                            }

                            groupedCountries.get(firstLetter).add(getAllCountryBean);
                        }
                    }

                    // The groups are added in HashMap iteration order, so the adapter receives
                    // letters in no sorted sequence.
                    for (Map.Entry<Character, List<GetAllCountryBean>> entry : groupedCountries.entrySet()) {
                        char firstLetter = entry.getKey();
                        List<GetAllCountryBean> countries = entry.getValue();
                        countryGroups.add(new CountryGroup(firstLetter, countries));
                    }
                    mArea2CodeListAdapter = new Area2CodeListAdapter(RetrievePasswordActivity.this, countryGroups);
                    mCountryRegionRec.setAdapter(mArea2CodeListAdapter);

                    // 检查并处理 selectedPosition 的值
                    if (selectedPosition != -1) {
                        mArea2CodeListAdapter.setSelectedPosition(selectedPosition);
                    }
                }
            }
        });

        mViewModel.getSendsmsBeanMutableLiveData().observe(this, new Observer<SendsmsBean>() {
            @Override
            public void onChanged(SendsmsBean sendsmsBean) {
                sendsmsBean.getCode();
            }
        });

        // Code 0 means success: the next screen gets the stored country code, number and code,
        // with type 1. This activity is not finished, so Back returns here. Any other code shows
        // the server message.
        mViewModel.getVerifyMobileBeanMutableLiveData().observe(this, new Observer<VerifyMobileBean>() {
            @Override
            public void onChanged(VerifyMobileBean verifyMobileBean) {
                if (verifyMobileBean.getCode() == 0){
                    Intent intent = new Intent(RetrievePasswordActivity.this, RetrieveMobilePasswordActivity.class);
                    intent.putExtra("mCountryPhoneCode",CountryPhoneCode);
                    intent.putExtra("mPhoneNumberCode",mPhoneNumber);
                    intent.putExtra("mmobileVerificationCode",mVerificationCode);
                    intent.putExtra("type",1);
                    startActivity(intent);
                }else {
                    ExtendKt.showTips(RetrievePasswordActivity.this,verifyMobileBean.message);
                }
            }
        });

        // Same extras and keys as the phone path so the next screen takes one shape. Here the
        // country code is "00" and the email is read from the field when the result arrives, not
        // when the verify click happened.
        mViewModel.getEmailVerifyCodeLiveData().observe(this, new Observer<BaseResult>() {
            @Override
            public void onChanged(BaseResult baseResult) {
                if (baseResult.code == 0){
                    Intent intent = new Intent(RetrievePasswordActivity.this, RetrieveMobilePasswordActivity.class);
                    intent.putExtra("mCountryPhoneCode","00");
                    intent.putExtra("mPhoneNumberCode",mBinding.emailNumber.getText().toString().trim());
                    intent.putExtra("mmobileVerificationCode",mVerificationCode);
                    intent.putExtra("type",1);
                    startActivity(intent);
                }else {
                    ExtendKt.showTips(RetrievePasswordActivity.this,baseResult.message);
                }
            }
        });

        mViewModel.getSendEmailCodeBeanMutableLiveData().observe(this, new Observer<SendEmailCodeBean>() {
            @Override
            public void onChanged(SendEmailCodeBean sendEmailCodeBean) {
                sendEmailCodeBean.getCode();
            }
        });
    }

    /**
     * 国家号码
     */
    public void onCountryRegion() {
        // Gives the dialog a starting code when none is set. Only the confirm callback's phone
        // code is used: it updates both the field and the label, and the region and two- and
        // three-letter codes and the name are ignored.
        if (CountryPhoneCode == null) {
            CountryPhoneCode = "86";
        }
        CountryPickDialog countryPickDialog = new CountryPickDialog(CountryPhoneCode, false);
        countryPickDialog.setConfirmCallback((countryCode, regionCode, twoCode, threeCode, countryName) -> {
            CountryPhoneCode = countryCode;
            mBinding.countryCode.setText(countryCode);
            return null;
        });
        countryPickDialog.show(getSupportFragmentManager());
    }

    /**
     * Keeps a country if the search text is found in its English name, phone code or two-letter
     * code (case-insensitive), or in its Chinese name (plain contains). Groups left without
     * matches are dropped. An empty string matches every country, since contains("") is true. The
     * adapter must already exist, so this only works after the country observer has run.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void filterContacts(String s) {

        ArrayList<CountryGroup> filters = new ArrayList<>();
        for (CountryGroup countryGroup : countryGroups) {
            List<GetAllCountryBean> filteredCountries = new ArrayList<>();

            for (GetAllCountryBean country : countryGroup.getCountries()) {
                if ((country.getNameEn() != null && isStrInString(country.getNameEn(), s))
                        || (country.getNameZh() != null && country.getNameZh().contains(s))
                        || (country.getPhoneCode() != null && isStrInString(country.getPhoneCode(), s))
                        || (country.getTwoCode() != null && isStrInString(country.getTwoCode(), s))) {
                    filteredCountries.add(country);
                }
            }

            if (!filteredCountries.isEmpty()) {
                filters.add(new CountryGroup(countryGroup.getFirstLetter(), filteredCountries));
            }
        }
        // With no matches the three "not found" views are shown and the list container hidden;
        // otherwise the reverse, before the adapter gets the filtered groups.
        if (filters.isEmpty()){
            no_country_find.setVisibility(View.VISIBLE);
            no_country_name.setVisibility(View.VISIBLE);
            no_country_code.setVisibility(View.VISIBLE);
            country_layout.setVisibility(View.GONE);
        }else {
            no_country_find.setVisibility(View.GONE);
            no_country_name.setVisibility(View.GONE);
            no_country_code.setVisibility(View.GONE);
            country_layout.setVisibility(View.VISIBLE);
        }
        mArea2CodeListAdapter.updateListView(filters);
    }

    /**
     * Upper-cases both sides before contains, e.g. ("Brazil", "az") compares "BRAZIL" with "AZ"
     * and returns true; a null argument throws.
     */
    public boolean isStrInString(String bigStr,String smallStr){
        return bigStr.toUpperCase().contains(smallStr.toUpperCase());
    }

    /*
     * 判断手机号码：
     * 11位手机号，以1开始，第二位为3-9
     * */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        // Example: "13812345678" passes; "12812345678" fails on the second digit; "138123456789"
        // fails with twelve digits. The check ignores CountryPhoneCode, so one pattern applies
        // whichever country is selected.
        String regex = "^1[3-9]\\d{9}$";
        return phoneNumber.matches(regex);
    }

    /*
     * 手机号码无效提示
     * */
    private void OnPhoneDialog(){
        // Each dialog helper below builds a one-message AlertDialog whose single confirm button
        // only dismisses it; no state changes.
        final AlertDialog.Builder builder = new AlertDialog.Builder(RetrievePasswordActivity.this);
        builder.setMessage("输入的手机号码无效，请重新输入！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /*
     * 输入内容不能为空
     * */
    private void OnInputContent(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(RetrievePasswordActivity.this);
        builder.setMessage("输入的内容不能为空，请输入！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /*
     * 请先输入短信验证码
     * */
    private void OnSendCode(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(RetrievePasswordActivity.this);
        builder.setMessage("请先输入手机号验证码短信！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
     * 请输入邮箱
     * */
    private void OnInputEmail(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(RetrievePasswordActivity.this);
        builder.setMessage("输入的邮箱不能为空，请重新输入！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /*
     * 请输入正确的邮箱
     * */
    private void OnEmailValid(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(RetrievePasswordActivity.this);
        builder.setMessage("请输入正确的邮箱！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /*
     * 判断邮箱格式是否正确
     * */
    public static boolean isEmailValid(String email) {
        // 正则表达式模式
        String regex = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";

        // 创建 Pattern 对象
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);

        // 创建 Matcher 对象
        Matcher matcher = pattern.matcher(email);

        // 判断输入的邮箱是否与正则表达式匹配
        return matcher.matches();
    }

    /**
     * Starts a CountDownTimer ticking every second and marks it running so the tab handlers know
     * to cancel it. Each tick stores the remaining time and shows whole seconds, e.g. 59500 / 1000
     * = 59. onFinish restores the resend label without a number and makes the button clickable.
     * cancel() does not run onFinish, so a tab switch leaves isCountingDown true.
     */
    private void startCountDown(long initialMillis){
        isCountingDown = true;
        mBinding.sendCode.setClickable(false);
        countDownTimer = new CountDownTimer(initialMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                mBinding.sendCode.setText(getString(R.string.resend) + String.format("(%d)", millisUntilFinished / 1000));
                mBinding.sendCode.setTextColor(getResources().getColor(R.color.first_login_color));
            }

            @Override
            public void onFinish() {
                mBinding.sendCode.setText(R.string.resend);
                mBinding.sendCode.setClickable(true);
                isCountingDown = false;
                mBinding.sendCode.setTextColor(getResources().getColor(R.color.see_more));
            }
        }.start();
    }
}
