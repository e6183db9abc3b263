/*
 * Runs the sign-in screen, which has a phone tab and an email tab. The phone tab either requests
 * an SMS code or submits the number with a password; the email tab passes a validated address on
 * to EmailLoginActivity. Each submission goes ahead only when the matching agreement checkbox is
 * ticked. Results come back through the two LiveData streams observed in initViewObservable. A
 * successful SMS request opens VerificationActivity. A successful password logon writes the
 * account to preferences, per-user MMKV and the user database, then completeBusinessLogin opens
 * MainActivity2. On each resume a referral code may be copied from the clipboard, and a banner of
 * sorted promotion links is loaded once.
 */
package com.norvafen.roro.view.activity.login;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.autofill.AutofillManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.base.AbsTextWatcher;
import com.norvafen.roro.database.entity.UserInfo;
import com.norvafen.roro.databinding.ActivityRegisterBinding;
import com.norvafen.roro.device.DeviceUtils;
import com.norvafen.roro.ext.DataBaseExtKt;
import com.norvafen.roro.ext.ExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.md5.MD5Util;
import com.norvafen.roro.message.FcmTokenSyncManager;
import com.norvafen.roro.message.UnreadCenter;
import com.norvafen.roro.ui.adapter.ImageHolder;
import com.norvafen.roro.utils.DeviceLoginState;
import com.norvafen.roro.utils.HomePromotionPopupState;
import com.norvafen.roro.utils.NotificationPermissionRequestPolicy;
import com.norvafen.roro.utils.PromotionLinkHelper;
import com.norvafen.roro.view.MainActivity2;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.activity.privacy.PrivacyInfoActivity;
import com.norvafen.roro.view.dialog.ConfirmTipsDialog;
import com.norvafen.roro.view.dialog.CountryPickDialog;
import com.norvafen.roro.view.dialog.LineRouteSwitchDialog;
import com.norvafen.roro.viewmodel.RefDataViewModel;
import com.norvafen.roro.viewmodel.RegisterViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.login.PasswordLogonBean;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.result.ExternalLinkResult;
import com.torteren.lib_common.util.SPUtils;
import com.tencent.mmkv.MMKV;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RoundLinesIndicator;
import com.cyvalin.zimkit.services.ZIMKit;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class RegisterActivity extends MyBaseActivity<ActivityRegisterBinding, RegisterViewModel> {
    /**
     * Dialling code sent as country_code. It starts as "60", but initData overwrites it with the
     * CountryCode intent extra, which may be null, so both submit paths and onCountryRegion put
     * "60" back when needed.
     */
    private String CountryPhoneCode = "60";
    private String CountryId;
    private String CountryTwoCode;
    /**
     * Trimmed number captured when a submit button is tapped. The SMS observer later forwards it
     * to VerificationActivity, so it must be set before the request returns.
     */
    private String mPhoneNumber;
    /**
     * Kept equal to whether the phone field is empty by textWatchListener; initData reads it once
     * when deciding to attach the SMS button listener.
     */
    private boolean mIsEmpty;
    /**
     * Set only by tapping the country row. While false, both submit paths force the dialling code
     * back to "60", ignoring any intent extra.
     */
    private boolean mClickedCountryCode = false;
    /**
     * True while the password field shows plain text; togglePasswordVisibility flips it together
     * with the eye icon and the input type.
     */
    private boolean isShowPwd = false;
    /**
     * Device identifier filled by deviceId() during initData and sent as clientid with every
     * password logon.
     */
    private String androidID;
    private RefDataViewModel refDataViewModel;
    /**
     * Matches any http or https URL up to the next whitespace. Each match is checked for an invite
     * code in its query string before the bare-code pattern is tried on the whole text.
     */
    private static final Pattern INVITE_URL_PATTERN = Pattern.compile("https?://[^\\s]+");
    /**
     * Bare invite code: RO_ followed by letters, digits or underscores, with word boundaries on
     * both sides. For example "use RO_ab12 now" yields "RO_ab12", but "xRO_ab12" gives nothing
     * because there is no boundary before R.
     */
    private static final Pattern INVITE_CODE_PATTERN = Pattern.compile("\\bRO_[A-Za-z0-9_]+\\b");
    /**
     * Invite code plus the full clipboard text from the last fill. If the user clears the field
     * and comes back with the same clipboard, the equal fingerprint stops the same code being
     * filled again.
     */
    private String lastClipboardInviteFingerprint = "";
    /**
     * Kept in a field so the instance posted in onResume is the same one removed in onDestroy;
     * removeCallbacks matches by instance.
     */
    private final Runnable fillReferralCodeFromClipboardRunnable =
            this::fillReferralCodeFromClipboardIfNeeded;

    @Override
    public int onBindLayout() {
        return R.layout.activity_register;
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
        return 94;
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
        // Registers this activity as the receiver of HTTP request failures reported through
        // RetrofitManager.
        RetrofitManager.getInstance().setHttpRequestExceptionCallback(this);
        // An existing session skips this screen. finish() does not end this method, so the rest of
        // the setup still runs while the activity closes.
        boolean isLoggedIn = SPUtils.getInstance().getBoolean("isLoggedIn", false);
        if (isLoggedIn) {
            startActivity(new Intent(getContext(), MainActivity2.class));
            finish();
        }
        // Starts on the hidden-password icon, matching isShowPwd being false.
        mBinding.passwordVisibleIcon.setImageResource(R.drawable.visible_svg);
        // Styles the phone tab as selected (16sp, bold, blue) to match the state its click handler
        // sets, since the phone layout is the one shown first.
        mBinding.tvPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mBinding.tvPhone.setTextColor(getColor(R.color.color_b4_blue));
        mBinding.tvPhone.setTypeface(Typeface.DEFAULT_BOLD);
        // The two tab handlers mirror each other. The chosen tab gets 16sp bold blue text and its
        // underline, the other gets 14sp regular black, and only the chosen input layout stays
        // visible.
        mBinding.tvPhone.setOnClickListener(view -> {
            mBinding.phoneLayout.setVisibility(View.VISIBLE);
            mBinding.emailLayout.setVisibility(View.GONE);
            mBinding.tvEmail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mBinding.tvPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mBinding.tvPhone.setTypeface(Typeface.DEFAULT_BOLD);
            mBinding.tvEmail.setTypeface(Typeface.DEFAULT);
            mBinding.phoneViewLine.setVisibility(View.VISIBLE);
            mBinding.emailViewLine.setVisibility(View.GONE);
            mBinding.tvPhone.setTextColor(getColor(R.color.color_b4_blue));
            mBinding.tvEmail.setTextColor(getColor(R.color.mar_black));
        });
        mBinding.tvEmail.setOnClickListener(view -> {
            mBinding.phoneLayout.setVisibility(View.GONE);
            mBinding.emailLayout.setVisibility(View.VISIBLE);
            mBinding.tvPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mBinding.tvEmail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mBinding.tvEmail.setTypeface(Typeface.DEFAULT_BOLD);
            mBinding.tvPhone.setTypeface(Typeface.DEFAULT);
            mBinding.emailViewLine.setVisibility(View.VISIBLE);
            mBinding.phoneViewLine.setVisibility(View.GONE);
            mBinding.tvEmail.setTextColor(getColor(R.color.color_b4_blue));
            mBinding.tvPhone.setTextColor(getColor(R.color.mar_black));
        });
        // Intent extras replace the field defaults. A missing extra leaves its field null, so "60"
        // is lost until a submit path or the picker restores it.
        CountryPhoneCode = getIntent().getStringExtra("CountryCode");
        CountryId = getIntent().getStringExtra("CountryId");
        CountryTwoCode = getIntent().getStringExtra("CountryTwoCode");
        // With no dialling code passed, the label keeps the text from the layout.
        if (!TextUtils.isEmpty(CountryPhoneCode))
            mBinding.countryCode.setText(CountryPhoneCode);
        mBinding.countryCodeLayout.setOnClickListener(v -> {
            // The flag is set before the dialog opens, so closing the picker without choosing
            // still counts as a click and keeps whatever code is current.
            mClickedCountryCode = true;
            onCountryRegion();
        });
        // Tapping anywhere on the row, not only the box, toggles the agreement checkbox; the email
        // row does the same for its own box.
        mBinding.llCheckBox.setOnClickListener(view -> mBinding.checkbox.setChecked(!mBinding.checkbox.isChecked()));
        mBinding.llEmailCheckBox.setOnClickListener(view -> mBinding.checkboxEmail.setChecked(!mBinding.checkboxEmail.isChecked()));
        // Listeners and autofill hints are set up before applyDefaultPhoneLoginMode picks the
        // visible mode, and deviceId runs here so androidID is ready before any password submit.
        togglePasswordVisibility();
        configurePasswordAutofill();
        setupLoginButtons();
        applyDefaultPhoneLoginMode();
        deviceId();
        setupPhoneNumberWatcher();
        requestNotificationPermissionOnLoginPage();
        if (!mIsEmpty) {
            mBinding.btPhoneSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a picker choice the SMS request always goes out with "60" and "MYS",
                    // whatever the intent supplied.
                    if (!mClickedCountryCode) {
                        CountryPhoneCode = "60";
                        CountryTwoCode = "MYS";
                    }
                    mPhoneNumber = mBinding.phoneNumber.getText().toString().trim();
                    if (mPhoneNumber.isEmpty()) {
                        ExtendKt.showTips(this, getString(R.string.phone_does_no_pass));
                        return;
                    }
                    // A leading 0 is refused because the dialling code travels separately as
                    // country_code. charAt(0) is reached only after the empty check above.
                    if (mBinding.phoneNumber.getText().charAt(0) == '0') {
                        ExtendKt.showTips(this, getString(R.string.phone_number_error_tips));
                        return;
                    }
                    // The agreement box gates the request. When it is unticked, the only feedback
                    // is that the label turns the log_out colour.
                    if (mBinding.checkbox.isChecked()) {
                        mBinding.checkboxTextName.setTextColor(getColor(R.color.see_more));
                        if (!isValidPhoneNumber(mPhoneNumber)) {
                            ExtendKt.showTips(this, getString(R.string.phone_does_no_pass));
                            return;
                        }
                        WaitDialog.show(getString(R.string.loading_tips));
                        // Ten-second watchdog. If no SMS result arrives, sendSMSRunnable closes
                        // the wait dialog and shows the network timeout tip. Every branch of the
                        // SMS observer removes it, so a real answer cancels the timeout.
                        mBinding.getRoot().postDelayed(sendSMSRunnable, 10_000);
                        HashMap<String, Object> SendCode = new HashMap<>();
                        SendCode.put("country_code", CountryPhoneCode);
                        // The untrimmed field text is sent as mobile, while the trimmed
                        // mPhoneNumber is what is later passed to VerificationActivity.
                        SendCode.put("mobile", mBinding.phoneNumber.getText().toString());
                        SendCode.put("type_code", "logon");
                        mViewModel.Sendsms(SendCode);
                    } else {
                        mBinding.checkboxTextName.setTextColor(getColor(R.color.log_out));
                    }
                }
            });
        }
        // An invalid address shows the inputEmail hint view and stops. A valid address hides it
        // and, only when checkboxEmail is ticked, opens EmailLoginActivity with the trimmed
        // address; otherwise the email agreement label is recoloured.
        mBinding.emailLogon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mEmailAddress = mBinding.emailAddress.getText().toString().trim();
                if (mEmailAddress.isEmpty()) {
                    ExtendKt.showTips(this, getString(R.string.please_enter_email));
                    return;
                }
                if (!isValidEmail(mEmailAddress)) {
                    mBinding.inputEmail.setVisibility(View.VISIBLE);
                    return;
                } else {
                    mBinding.inputEmail.setVisibility(View.GONE);
                    if (mBinding.checkboxEmail.isChecked()) {
                        mBinding.checkboxTextEmailName.setTextColor(getColor(R.color.see_more));
                        Intent intent = new Intent(RegisterActivity.this, EmailLoginActivity.class);
                        intent.putExtra("mEmailAddress", mEmailAddress);
                        startActivity(intent);
                    } else {
                        mBinding.checkboxTextEmailName.setTextColor(getColor(R.color.log_out));
                    }
                }
            }
        });
        // Both tabs have their own agreement links. Each opens PrivacyInfoActivity with a single
        // extra, using the key and value given here.
        mBinding.phoneUserAgreement.setOnClickListener(v -> navigateToPrivacyInfo("mPrivacyAgreement", "agreement"));
        mBinding.phonePrivacyAgreement.setOnClickListener(v -> navigateToPrivacyInfo("mPrivacyPolicy", "policy"));
        mBinding.userAgreement.setOnClickListener(v -> navigateToPrivacyInfo("mPrivacyAgreement", "agreement"));
        mBinding.privacyAgreement.setOnClickListener(v -> navigateToPrivacyInfo("mPrivacyPolicy", "policy"));
        mBinding.tvLineSwitch.setOnClickListener(view -> {
            LineRouteSwitchDialog dialog = new LineRouteSwitchDialog();
            dialog.show(getSupportFragmentManager());
        });
        // Runs last so the banner request starts only after every control is wired.
        getLinkInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clipboard read is posted 500 ms after each resume. The runnable checks isFinishing
        // and the binding again because the activity may be closing by the time it runs.
        mBinding.getRoot().postDelayed(fillReferralCodeFromClipboardRunnable, 500);
    }

    /**
     * Fills the referral field only when three things hold: the field is empty, the first
     * clipboard item yields an invite code, and that code/text pair differs from the last fill.
     * For example, a URL whose query has ref=AB12 gives the code AB12 and the fingerprint "AB12|"
     * followed by the full clipboard text.
     */
    private void fillReferralCodeFromClipboardIfNeeded() {
        if (isFinishing() || mBinding == null || mBinding.referralCode == null) {
            return;
        }
        // A code the user has already typed or pasted is never overwritten.
        if (!TextUtils.isEmpty(mBinding.referralCode.getText())) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
            return;
        }
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() <= 0) {
            return;
        }
        // coerceToText turns non-text items, such as a URI, into text, so a copied link can also
        // be parsed.
        CharSequence clipboardText = clipData.getItemAt(0).coerceToText(this);
        if (TextUtils.isEmpty(clipboardText)) {
            return;
        }
        String inviteCode = parseInviteCodeFromClipboard(clipboardText.toString());
        if (TextUtils.isEmpty(inviteCode)) {
            return;
        }
        String fingerprint = inviteCode + "|" + clipboardText;
        if (fingerprint.equals(lastClipboardInviteFingerprint)) {
            return;
        }
        lastClipboardInviteFingerprint = fingerprint;
        mBinding.referralCode.setText(inviteCode);
        // Moves the cursor to the end of the inserted code so that further typing appends to it.
        mBinding.referralCode.setSelection(inviteCode.length());
    }

    /**
     * URLs are tried first, in order of appearance, and the first one that carries a code wins.
     * Only when none does is a bare RO_ code searched for anywhere in the text. An empty string
     * means no code was found.
     */
    private String parseInviteCodeFromClipboard(String clipboardText) {
        if (TextUtils.isEmpty(clipboardText)) {
            return "";
        }
        Matcher urlMatcher = INVITE_URL_PATTERN.matcher(clipboardText);
        while (urlMatcher.find()) {
            String inviteCode = parseInviteCodeFromUrl(urlMatcher.group());
            if (!TextUtils.isEmpty(inviteCode)) {
                return inviteCode;
            }
        }
        Matcher codeMatcher = INVITE_CODE_PATTERN.matcher(clipboardText);
        if (codeMatcher.find()) {
            return codeMatcher.group();
        }
        return "";
    }

    private String parseInviteCodeFromUrl(String rawUrl) {
        if (TextUtils.isEmpty(rawUrl)) {
            return "";
        }
        // Strips trailing punctuation that the URL pattern swallows from running text. For example
        // "...?ref=AB12)." becomes "...?ref=AB12", so the bracket and dot do not end up in the
        // code.
        String url = rawUrl.replaceAll("[,.;)\\]}]+$", "");
        try {
            Uri uri = Uri.parse(url);
            // Query keys are checked in this order and the first non-empty value wins, so ref is
            // chosen over code when both are present.
            String inviteCode = getFirstQueryParameter(uri,
                    "ref",
                    "referral_code",
                    "invite_code",
                    "inviteCode",
                    "code");
            if (!TextUtils.isEmpty(inviteCode)) {
                return inviteCode;
            }
            // For URLs without a known query key, falls back to an RO_ code anywhere in the URL,
            // such as one inside the path.
            Matcher codeMatcher = INVITE_CODE_PATTERN.matcher(url);
            return codeMatcher.find() ? codeMatcher.group() : "";
        } catch (Exception e) {
            Log.w("RegisterActivity", "parse invite url failed: " + rawUrl, e);
            return "";
        }
    }

    /**
     * Returns the value of the first key whose query value is non-empty. A key present with an
     * empty value is skipped, and "" stands for no match or null input.
     */
    private String getFirstQueryParameter(Uri uri, String... keys) {
        if (uri == null || keys == null) {
            return "";
        }
        for (String key : keys) {
            String value = uri.getQueryParameter(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Requests the external links with argument 1 and builds the banner from the result. Observing
     * after the request is made still works, because LiveData delivers the latest value to an
     * observer once it becomes active.
     */
    private void getLinkInfo() {
        refDataViewModel = new ViewModelProvider(this).get(RefDataViewModel.class);
        refDataViewModel.getExternalLinks(1);

        refDataViewModel.getGetExternalLinkResultLiveData().observe(this, externalLinkResult -> {
            if (externalLinkResult == null || externalLinkResult.data == null)
                return;
            List<ExternalLinkResult.DataDTO> sortList = new ArrayList<>();
            // Sorted ascending by each item's sort field. A sequential stream sort is stable, so
            // items with equal sort values keep their server order.
            sortList = externalLinkResult.data.stream().sorted(Comparator.comparingInt(s -> s.sort)).collect(Collectors.toList());
            initLinkAdapter(sortList);
        });
    }

    /**
     * Banner in gallery mode with a dp_10 side gap and a scale of 1.0, no automatic looping, and a
     * round-lines indicator.
     */
    private void initLinkAdapter(List<ExternalLinkResult.DataDTO> dataSources) {
        int aroundRadius = (int) getResources().getDimension(com.torteren.lib_common.R.dimen.dp_10);
        mBinding.banner.setBannerGalleryMZ(aroundRadius, 1.0f);
        mBinding.banner.isAutoLoop(false);
        mBinding.banner.setIndicator(new RoundLinesIndicator(this), false);
        mBinding.banner.setAdapter(new BannerAdapter<ExternalLinkResult.DataDTO, ImageHolder>(dataSources) {

            @Override
            public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);

                // Each page is built in code: a full-size image with 30px rounded corners and 15px
                // side padding, cropped to fill its frame.
                ShapeableImageView shapeableImageView = new ShapeableImageView(parent.getContext());
                ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder()
                        .setAllCorners(CornerFamily.ROUNDED, 30f)
                        .build();
                shapeableImageView.setPadding(15, 0, 15, 0);
                shapeableImageView.setShapeAppearanceModel(shapeAppearanceModel);
                shapeableImageView.setLayoutParams(params);
                shapeableImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new ImageHolder(shapeableImageView);
            }

            @Override
            public void onBindView(ImageHolder holder, ExternalLinkResult.DataDTO data, int position, int size) {
                // Image paths are resolved through API.buildResourceUrl. A tap passes the item's
                // url and actionType to PromotionLinkHelper.open.
                Glide.with(RegisterActivity.this).load(API.buildResourceUrl(data.image)).into(holder.imageView);
                holder.itemView.setOnClickListener(view -> PromotionLinkHelper.open(RegisterActivity.this.getContext(), data.url, data.actionType));

            }
        });
    }


    @Override
    public void initViewObservable() {
        // Every branch closes the wait dialog and removes sendSMSRunnable before acting, so a
        // timeout tip cannot follow a real answer.
        mViewModel.getSendsmsBeanMutableLiveData().observe(this, sendsmsBean -> {
            if (sendsmsBean.getCode() == 0) {
                WaitDialog.dismiss();
                mBinding.getRoot().removeCallbacks(sendSMSRunnable);
                Intent intent = new Intent(this, VerificationActivity.class);
                // The receiving activity must read these exact keys, including the
                // "VerificationTwoCodee" spelling. The referral code is read when the result
                // arrives, so edits made while waiting are included.
                intent.putExtra("VerificationCode", CountryPhoneCode);
                intent.putExtra("VerificationId", CountryId);
                intent.putExtra("VerificationTwoCodee", CountryTwoCode);
                intent.putExtra("PhoneNumber", mPhoneNumber);
                intent.putExtra("ReferralCode", mBinding.referralCode.getText().toString().trim());
                Toast.makeText(this, getString(R.string.send_verification_code_succeed_tips), Toast.LENGTH_SHORT).show();
                startActivity(intent);
            } else if (sendsmsBean.getCode() == 100020) {
                WaitDialog.dismiss();
                mBinding.getRoot().removeCallbacks(sendSMSRunnable);
                ExtendKt.showTips(this, getString(R.string.phone_does_no_pass));
            } else {
                WaitDialog.dismiss();
                mBinding.getRoot().removeCallbacks(sendSMSRunnable);
                ExtendKt.showTips(this, "code = " + sendsmsBean.getCode());
            }
        });
        mViewModel.getPasswordLogonBeanMutableLiveData().observe(this, new Observer<JsonObject>() {
            @Override
            public void onChanged(JsonObject jsonObject) {
                // The code is read from the JSON as a string and parsed to int. 0 is success, the
                // codes listed below each get their own tip or dialog, and any other code shows
                // the whole response text.
                int code = Integer.parseInt(jsonObject.get("code").getAsString());
                if (code == 0) {
                    JsonObject data = jsonObject.getAsJsonObject("data");
                    PasswordLogonBean.DataBean Passwordlogonbeanbean = new Gson().fromJson(data.toString(), PasswordLogonBean.DataBean.class);
                    // The trailing space becomes part of the stored id, so entries in the userIds
                    // list look like "123 ".
                    saveUserId(Passwordlogonbeanbean.getId() + " ");
                    // userId, apiToken and refToken must be set before saveUserInfo writes them.
                    // apiToken is taken from preferences, not from this response.
                    userId = Passwordlogonbeanbean.getId();
                    apiToken = SPUtils.getInstance().getString("apiToken");
                    refToken = Passwordlogonbeanbean.getRetoken();
                    saveUserInfo();
                    String userId = String.valueOf(Passwordlogonbeanbean.getId());
                    //在获取本地登录用户的id
                    SPUtils.getInstance().put("currentLoginUserId", userId, true);
                    SPUtils.getInstance().put("UnauthorizedState", false, true);
                    HomePromotionPopupState.reset();
                    String retoken = Passwordlogonbeanbean.getRetoken();
                    // Token stored under the id plus "_token", for example "123_token".
                    SPUtils.getInstance().put(userId + "_token", retoken, true);
                    SPUtils.getInstance().put("userId", userId, true);
                    Log.v("userIdtoken:", "loginuserId:  " + userId);
                    // Same store name that saveUserInfo used, for example "123_info", so
                    // tigerAccountId is kept next to the tokens.
                    MMKV userInfoMMKV = MMKV.mmkvWithID(userId + "_info");
                    userInfoMMKV.putString("tigerAccountId", Passwordlogonbeanbean.getTigerAccountId());
                    userInfoMMKV.sync();
                    // 将数据保存到AppDataBase中
                    ExecutorService saveExecutor = Executors.newSingleThreadExecutor();
                    // Database work runs off the main thread on a one-off single-thread executor.
                    // shutdown() below only refuses new tasks, so this queued save still runs to
                    // the end.
                    saveExecutor.execute(() -> {
                        // 重置所有用户的登录状态
                        MyApplication.getDataBase().userInfoDao().resetLoginState();
                        // 检查用户是否已经存在
                        UserInfo currentUser = DataBaseExtKt.getCurrentUser(RegisterActivity.this);
                        if (currentUser == null) {
                            // 用户不存在，创建新的用户信息
                            currentUser = new UserInfo();
                        }
                        // 设置基本信息
                        currentUser.setUserId(String.valueOf(Passwordlogonbeanbean.getId()));
                        currentUser.setUserName(String.valueOf(Passwordlogonbeanbean.getName()));
                        currentUser.setLoginState(1); // 1 表示登录状态
                        currentUser.setUserAvatarUrl(Passwordlogonbeanbean.getHead());
                        currentUser.setToken(SPUtils.getInstance().getString("apiToken"));
                        currentUser.setTigerId(Passwordlogonbeanbean.getTigerAccountId());
                        currentUser.setNickName(Passwordlogonbeanbean.getNick());

                        // 保存或更新用户信息
                        MyApplication.getDataBase().userInfoDao().insert(currentUser);
                        SPUtils.getInstance().put("loginUserId", Passwordlogonbeanbean.getId() + " ", true);

                        // Navigation is posted back to the UI thread only after the insert, so
                        // MainActivity2 starts with the user row already saved.
                        runOnUiThread(() -> completeBusinessLogin("register_login_success"));

                        Log.d("AppDataBase", "保存用户信息成功!");
                    });
                    saveExecutor.shutdown();
                } else if (code == 100022) {
                    ExtendKt.dismiss(this);
                    ExtendKt.showTips(this, getString(R.string.no_set_pwd_tips));
                } else if (code == 100021) {
                    ExtendKt.dismiss(this);
                    ExtendKt.showTips(this, getString(R.string.user_no_found));
                } else if (code == 100028) {
                    ExtendKt.dismiss(this);
                    showAccountDestroyTips();
                } else if (code == 100020) {
                    WaitDialog.dismiss();
                    mBinding.getRoot().removeCallbacks(sendSMSRunnable);
                    ExtendKt.showTips(this, getString(R.string.phone_does_no_pass));
                } else {
                    ExtendKt.dismiss(this);
                    //密码登录返回错误信息
                    ExtendKt.showTips(this, jsonObject.toString());
                }
            }
        });
    }

    /**
     * Single-button notice shown for result code 100028, with the cancelled-account title and
     * tips.
     */
    private void showAccountDestroyTips() {
        ConfirmTipsDialog dialog = new ConfirmTipsDialog();
        dialog.setTitle(getString(R.string.account_has_been_cancelled));
        dialog.setTips(getString(R.string.cancelled_account_login_tips));
        dialog.setTextConfirmText(getString(R.string.I_know));
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Session values passed from the password-logon observer to saveUserInfo. accToken is written
     * as it stands.
     */
    private Long userId;
    private String accToken;
    private String apiToken;
    private String refToken;

    private void saveUserInfo() {
        // Opened in single-process mode under the numeric id. sync() flushes the values before the
        // background save and the navigation that follow.
        MMKV userInfoMMKV = MMKV.mmkvWithID(userId + "_info", MMKV.SINGLE_PROCESS_MODE);
        userInfoMMKV.putString("userId", userId + "");
        userInfoMMKV.putString("apiToken", apiToken);
        userInfoMMKV.putString("accToken", accToken);
        userInfoMMKV.putString("refToken", refToken);
        userInfoMMKV.sync();
    }

    /**
     * Runs on the UI thread after the database save. It first disconnects any chat user and clears
     * unread counters tagged source + "_context_changed", then sets isLoggedIn and
     * IsSwitchAccount, syncs the FCM token, and replaces this screen with MainActivity2. Once
     * isLoggedIn is set, initData skips this screen on later launches.
     */
    private void completeBusinessLogin(String source) {
        WaitDialog.dismiss();
        ZIMKit.disconnectUser();
        UnreadCenter.clearAll(source + "_context_changed");
        DeviceLoginState.markLoggedInOnDevice();
        SPUtils.getInstance().put("isLoggedIn", true, true);
        SPUtils.getInstance().put("IsSwitchAccount", true, true);
        FcmTokenSyncManager.syncIfPossible(source, true);
        startActivity(new Intent(getContext(), MainActivity2.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending clipboard read and both text watchers. The watcher fields are the
        // same instances added in setupPhoneNumberWatcher.
        mBinding.getRoot().removeCallbacks(fillReferralCodeFromClipboardRunnable);
        mBinding.phoneNumber.removeTextChangedListener(textWatchListener);
        mBinding.pleaseEnterPassword.removeTextChangedListener(passwordTextWatchListener);
    }

    /**
     * Changing inputType switches the field between the masked and the visible password variation;
     * the icon shows the state the next tap will leave.
     */
    public void togglePasswordVisibility() {
        mBinding.passwordVisibleIcon.setOnClickListener(view -> {
            if (isShowPwd) {
                // 当前是明文状态，切换为密文
                mBinding.passwordVisibleIcon.setImageResource(R.drawable.visible_svg);
                mBinding.pleaseEnterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                isShowPwd = false;
            } else {
                // 当前是密文状态，切换为明文
                mBinding.pleaseEnterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                mBinding.passwordVisibleIcon.setImageResource(R.drawable.hidden_svg);
                isShowPwd = true;
            }
        });
    }

    private void configurePasswordAutofill() {
        // The autofill APIs exist only from API 26, so older versions skip this setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // The phone field is hinted as both username and phone, so a saved credential can pair it
        // with the password field.
        mBinding.phoneNumber.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        mBinding.phoneNumber.setAutofillHints(View.AUTOFILL_HINT_USERNAME, View.AUTOFILL_HINT_PHONE);
        mBinding.pleaseEnterPassword.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        mBinding.pleaseEnterPassword.setAutofillHints(View.AUTOFILL_HINT_PASSWORD);
    }

    /**
     * Returns true only when an enabled autofill service has been told the current values of both
     * fields and commit() was issued. pwdLogin uses the result to pick the login delay.
     */
    private boolean commitPasswordAutofill() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }

        AutofillManager autofillManager = getSystemService(AutofillManager.class);
        if (autofillManager == null || !autofillManager.isEnabled()) {
            return false;
        }

        notifyPasswordAutofillValueChanged(autofillManager);
        autofillManager.commit();
        return true;
    }

    /**
     * Checks the policy twice: once before posting and again inside the posted task, because the
     * activity may be finishing, or the request flag may have changed, by the time the task runs.
     */
    private void requestNotificationPermissionOnLoginPage() {
        if (!shouldRequestNotificationPermission()) {
            return;
        }

        mBinding.getRoot().post(() -> {
            if (isFinishing()
                    || !shouldRequestNotificationPermission()) {
                return;
            }
            // The flag is saved before the prompt, so later visits see alreadyRequested as true.
            SPUtils.getInstance().put("notification_permission_requested", true, true);
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 9999);
        });
    }

    private boolean shouldRequestNotificationPermission() {
        // Treated as not granted below API 33, where POST_NOTIFICATIONS does not exist; the final
        // decision is left to NotificationPermissionRequestPolicy.
        boolean permissionGranted = Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED;
        boolean alreadyRequested = SPUtils.getInstance()
                .getBoolean("notification_permission_requested", false);
        return NotificationPermissionRequestPolicy.shouldRequest(Build.VERSION.SDK_INT,
                permissionGranted, alreadyRequested);
    }

    /**
     * Called by both text watchers on every edit, so an enabled autofill service always holds the
     * latest phone and password values.
     */
    private void notifyPasswordAutofillValueChanged() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        AutofillManager autofillManager = getSystemService(AutofillManager.class);
        if (autofillManager == null || !autofillManager.isEnabled()) {
            return;
        }

        notifyPasswordAutofillValueChanged(autofillManager);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void notifyPasswordAutofillValueChanged(AutofillManager autofillManager) {
        autofillManager.notifyValueChanged(mBinding.phoneNumber);
        autofillManager.notifyValueChanged(mBinding.pleaseEnterPassword);
    }

    private void setupLoginButtons() {
        mBinding.passwordLogin.setOnClickListener(v -> switchToPasswordLogin());
        mBinding.verificationCodeLogin.setOnClickListener(v -> switchToVerificationLogin());
        // Always passes false, so a tap submits the values the user typed rather than replaying
        // stored ones.
        mBinding.btPhonePasswordLogin.setOnClickListener(v -> pwdLogin(false));
        mBinding.retrievePassword.setOnClickListener(v ->
                startActivity(new Intent(getContext(), RetrievePasswordActivity.class))
        );
    }

    /**
     * The starting mode depends on whether any login has happened on this device, as judged by
     * DeviceLoginState.
     */
    private void applyDefaultPhoneLoginMode() {
        boolean hasLoggedInOnDevice = DeviceLoginState.hasLoggedInOnDevice();
        if (DeviceLoginState.shouldDefaultToPasswordLogin(hasLoggedInOnDevice)) {
            switchToPasswordLogin();
        } else {
            switchToVerificationLogin();
        }
    }



    private void setupPhoneNumberWatcher() {
        // Both watchers are removed again in onDestroy using these same instances.
        mBinding.phoneNumber.addTextChangedListener(textWatchListener);
        mBinding.pleaseEnterPassword.addTextChangedListener(passwordTextWatchListener);
    }


    /**
     * Opens the picker on the current code, using "60" when it is null. The callback stores the
     * picked code and its threeCode but leaves CountryId as it is, so after a pick the password
     * path keeps the CountryId from the intent.
     */
    public void onCountryRegion() {
        if (this.CountryPhoneCode == null) {
            this.CountryPhoneCode = "60";
        }

        CountryPickDialog dialog = new CountryPickDialog(this.CountryPhoneCode, false);
        dialog.setConfirmCallback((countryCode, countryName, regionName, threeCode, countryFlag) -> {
            this.CountryPhoneCode = countryCode;
            this.CountryTwoCode = threeCode;
            mBinding.countryCode.setText(countryCode);
            return null;
        });

        dialog.show(getSupportFragmentManager());
    }

    /**
     * Password mode shows the password field and login button and hides the SMS button and the
     * referral field. switchToVerificationLogin does the reverse, so the mode decides which submit
     * path can be tapped.
     */
    private void switchToPasswordLogin() {
        mBinding.pleaseEnterPasswordLayout.setVisibility(View.VISIBLE);
        mBinding.quickLoginTitle.setText(R.string.account_password_login);
        mBinding.firstLogin.setText(R.string.password_verified_login);
        mBinding.passwordLogin.setVisibility(View.GONE);
        mBinding.verificationCodeLogin.setVisibility(View.VISIBLE);
        mBinding.btPhoneSend.setVisibility(View.GONE);
        mBinding.btPhonePasswordLogin.setVisibility(View.VISIBLE);
        mBinding.referralCode.setVisibility(View.GONE);
    }

    private void switchToVerificationLogin() {
        mBinding.pleaseEnterPasswordLayout.setVisibility(View.GONE);
        mBinding.quickLoginTitle.setText(R.string.quick_login);
        mBinding.firstLogin.setText(R.string.first_login);
        mBinding.passwordLogin.setVisibility(View.VISIBLE);
        mBinding.verificationCodeLogin.setVisibility(View.GONE);
        mBinding.btPhoneSend.setVisibility(View.VISIBLE);
        mBinding.btPhonePasswordLogin.setVisibility(View.GONE);
        mBinding.referralCode.setVisibility(View.VISIBLE);
    }

    private void onPasswordLogon() {
        mBinding.btPhonePasswordLogin.setOnClickListener(v -> pwdLogin(false));

    }

    /**
     * With pwdLogin true, the phone, hashed password and country code stored in the default MMKV
     * are sent in place of the typed ones; with false, the typed values are sent.
     */
    private void pwdLogin(boolean pwdLogin) {
        mPhoneNumber = mBinding.phoneNumber.getText().toString().trim();
        String password = mBinding.pleaseEnterPassword.getText().toString().trim();
        if (password.isEmpty()) {
            Toast.makeText(this, "请先输入密码！！！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Same leading-0 rule as the SMS path.
        if (mBinding.phoneNumber.getText().charAt(0) == '0') {
            ExtendKt.showTips(this, getString(R.string.phone_number_error_tips));
            return;
        }

        if (mBinding.checkbox.isChecked()) {
            mBinding.checkboxTextName.setTextColor(getColor(R.color.see_more));

            // Without a picker choice, the code and id fall back to "60" and "45". The second
            // check applies the same fallback when the code is null or empty.
            if (!mClickedCountryCode) {
                CountryPhoneCode = "60";
                CountryId = "45";
            }
            if (CountryPhoneCode == null || CountryPhoneCode.isEmpty()) {
                CountryPhoneCode = "60";
                CountryId = "45";
            }

            if (!isValidPhoneNumber(mPhoneNumber)) {
                ExtendKt.showTips(this, getString(R.string.phone_does_no_pass));
                return;
            }

            showPasswordLoginLoading();
            String encryptedPassword = MD5Util.md5(password);
            // Autofill is committed only for a typed login when the policy agrees.
            // loginDelayMillis then sets the wait before submitting, based on whether a commit was
            // requested.
            boolean shouldCommitAutofill =
                    !pwdLogin && PasswordAutofillLoginPolicy
                            .shouldCommitBeforePasswordLogin(
                                    mPhoneNumber,
                                    password);
            boolean autofillCommitRequested =
                    shouldCommitAutofill && commitPasswordAutofill();
            long loginDelayMillis =
                    PasswordAutofillLoginPolicy
                            .loginDelayMillis(
                                    autofillCommitRequested);
            // Saves the credentials to the default MMKV under phone, pwd, country_code and
            // loginType "pwd" before submitting.
            MMKV mmkv = MMKV.defaultMMKV();
            mmkv.putString("phone", mBinding.phoneNumber.getText().toString().trim());
            mmkv.putString("pwd", MD5Util.md5(mBinding.pleaseEnterPassword.getText().toString()));
            mmkv.putString("country_code", CountryPhoneCode);
            mmkv.putString("loginType", "pwd");
            mmkv.sync();

            if (pwdLogin) {
                mPhoneNumber = mmkv.getString("phone", "");
                encryptedPassword = mmkv.getString("pwd", "");
                CountryPhoneCode = mmkv.getString("country_code", "");
                Log.d("switchAccount", "切换账户登录!");
            }

            // Copied into locals so the delayed runnable sends the values current at tap time,
            // even if fields change during the delay.
            String loginCountryCode = CountryPhoneCode;
            String loginPhoneNumber = mPhoneNumber;
            String loginEncryptedPassword = encryptedPassword;
            Runnable passwordLoginRunnable = () ->
                    submitPasswordLogin(loginCountryCode, loginPhoneNumber, loginEncryptedPassword);
            if (loginDelayMillis > 0) {
                mBinding.getRoot().postDelayed(passwordLoginRunnable, loginDelayMillis);
            } else {
                passwordLoginRunnable.run();
            }
        } else {
            mBinding.checkboxTextName.setTextColor(getColor(R.color.log_out));
        }
    }

    private void showPasswordLoginLoading() {
        // The wait dialog closes on its own after 10 s if no result has closed it first.
        WaitDialog.show(getString(R.string.loading_tips));
        mBinding.getRoot().postDelayed(() -> WaitDialog.dismiss(), 10_000);
    }

    private void submitPasswordLogin(
            String countryPhoneCode,
            String phoneNumber,
            String encryptedPassword
    ) {
        // Request body: country_code, mobile, the hashed pwd, and clientid from androidID, which
        // deviceId() set during initData.
        HashMap<String, Object> PasswordLogon = new HashMap<>();
        PasswordLogon.put("country_code", countryPhoneCode);
        PasswordLogon.put("mobile", phoneNumber);
        PasswordLogon.put("pwd", encryptedPassword);
        PasswordLogon.put("clientid", androidID);
        mViewModel.PasswordLogon(PasswordLogon);
        Log.v("login", "CountryPhoneCode:" + countryPhoneCode + "  mPhoneNumber:" + phoneNumber + "  androidID:" + androidID);
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        return true;
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private void navigateToPrivacyInfo(String key, String value) {
        Intent intent = new Intent(this, PrivacyInfoActivity.class);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    /**
     * Keeps a JSON array of every id that has logged in, without duplicates. Logging in twice as
     * id 123 leaves ["123 "] with a single entry.
     */
    private void saveUserId(String userId) {
        List<String> userIds = getUserIds();
        if (userIds == null) {
            userIds = new ArrayList<>();
        }
        if (!userIds.contains(userId)) {
            userIds.add(userId);
        }
        Gson gson = new Gson();
        String json = gson.toJson(userIds);
        SPUtils.getInstance().put("userIds", json);
    }

    /**
     * Returns null when no list has been saved yet; saveUserId starts an empty list in that case.
     */
    private List<String> getUserIds() {
        String json = SPUtils.getInstance().getString("userIds", null);
        if (json != null) {
            Gson gson = new Gson();
            return gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        }
        return null;
    }

    /**
     * Timeout path for the SMS request. It is removed by every branch of the SMS observer and by
     * the code 100020 branch of the password observer.
     */
    private final Runnable sendSMSRunnable = new Runnable() {
        @Override
        public void run() {
            com.kongzue.dialogx.dialogs.WaitDialog.dismiss();
            ExtendKt.showTips(this, getString(R.string.network_timeout_tips));
        }
    };
    /**
     * Grows the text to 20sp once anything is typed and shrinks it to 15sp when empty. Both submit
     * buttons stay enabled only while the number is non-empty.
     */
    private final AbsTextWatcher textWatchListener = new AbsTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 根据EditText中的内容长度调整字体大小
            if (s != null && !s.toString().isEmpty()) {
                mBinding.phoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20); // 字体大小调整为20sp
            } else {
                mBinding.phoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15); // 字体大小调整为15sp
            }
            mIsEmpty = TextUtils.isEmpty(s);
            mBinding.btPhoneSend.setEnabled(!mIsEmpty);
            mBinding.btPhonePasswordLogin.setEnabled(!mIsEmpty);
            notifyPasswordAutofillValueChanged();
        }
    };
    /**
     * Resizes the password text the same way. The eye icon appears on the first edit and stays
     * visible even after the field is cleared.
     */
    private final AbsTextWatcher passwordTextWatchListener = new AbsTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 根据EditText中的内容长度调整字体大小
            if (s != null && !s.toString().isEmpty()) {
                mBinding.pleaseEnterPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20); // 字体大小调整为20sp
            } else {
                mBinding.pleaseEnterPassword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15); // 字体大小调整为15sp
            }

            mBinding.passwordVisibleIcon.setVisibility(View.VISIBLE);
            notifyPasswordAutofillValueChanged();
        }
    };

    /**
     * Reads the device id once per screen and also stores it in preferences under DeviceID.
     */
    private void deviceId() {
        androidID = DeviceUtils.getAndroidID(this);
        SPUtils.getInstance().put("DeviceID", androidID);
    }
}
