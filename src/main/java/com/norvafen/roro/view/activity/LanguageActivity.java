/*
 * Settings screen for keeping the screen on, the theme mode and the app language. initData first
 * draws the stored choices as radio images, then wires each row to a setter. Theme changes go
 * through GeneralSettingsManager and redraw the radios. A language change stores the language and
 * country preferences, updates the resource configuration and the AppCompat application locales,
 * and reports the choice to the user service. It then finishes the other activities and starts
 * MainActivity2, once directly and once more when the network call completes. The radio state is
 * read from the same "language" preference that setAppLanguage writes.
 */
package com.norvafen.roro.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.lifecycle.ViewModelProvider;

import base.stock.tools.LanguageUtil;

import com.google.gson.Gson;
import com.norvafen.roro.MyApplication;
import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityLanguageBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.GeneralSettingsManager;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.MainActivity2;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.MyViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_common.util.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LanguageActivity extends MyBaseActivity<ActivityLanguageBinding, MyViewModel> {
    public int onBindLayout() {
        return R.layout.activity_language;
    }

    public int onBindVariableId() {
        return 63;
    }

    public Class<MyViewModel> onBindViewModel() {
        return MyViewModel.class;
    }

    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    public void initView() {
        super.initView();
    }

    public void initListener() {
    }

    public void initData() {
        super.initData();
        setFullscreen(true, true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        initKeepScreenOnSetting();
        refreshThemeSelection();
        refreshLanguageSelection();

        mBinding.marketSettingBack.setOnClickListener(view -> finish());
        mBinding.clThemeSystem.setOnClickListener(view -> setThemeMode("system"));
        mBinding.clThemeDay.setOnClickListener(view -> setThemeMode("day"));
        mBinding.clThemeNight.setOnClickListener(view -> setThemeMode("night"));
        mBinding.cl1.setOnClickListener(view -> setAppLanguage("zh", "CN"));
        // These calls store "zh-CN", "ch-rHK" and "en-rUS" under "language".
        // refreshLanguageSelection matches those values by substring.
        mBinding.cl2.setOnClickListener(view -> setAppLanguage("ch", "rHK"));
        mBinding.cl3.setOnClickListener(view -> setAppLanguage("en", "rUS"));
    }

    private void initKeepScreenOnSetting() {
        // The switch is set before its listener is attached, so showing the stored value does not
        // write it back.
        mBinding.screenKeepOnSwitch.setChecked(GeneralSettingsManager.isKeepScreenOnEnabled());
        GeneralSettingsManager.applyKeepScreenOn(this, true);
        // Tapping the row only flips the switch. The change listener below then persists and
        // applies the new value.
        mBinding.screenKeepOnItem.setOnClickListener(view ->
                mBinding.screenKeepOnSwitch.setChecked(!mBinding.screenKeepOnSwitch.isChecked()));
        mBinding.screenKeepOnSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            GeneralSettingsManager.setKeepScreenOnEnabled(isChecked);
            GeneralSettingsManager.applyKeepScreenOn(this, true);
        });
    }

    /**
     * All three radios are reset before one is marked. Any mode other than "system" or "night",
     * including one that was never set, marks Day.
     */
    private void refreshThemeSelection() {
        String mode = GeneralSettingsManager.getThemeMode();
        mBinding.imgThemeSystem.setImageResource(R.drawable.radio_button_noselected);
        mBinding.imgThemeDay.setImageResource(R.drawable.radio_button_noselected);
        mBinding.imgThemeNight.setImageResource(R.drawable.radio_button_noselected);
        if ("system".equals(mode)) {
            mBinding.imgThemeSystem.setImageResource(R.drawable.radio_button_selected);
        } else if ("night".equals(mode)) {
            mBinding.imgThemeNight.setImageResource(R.drawable.radio_button_selected);
        } else {
            mBinding.imgThemeDay.setImageResource(R.drawable.radio_button_selected);
        }
    }

    private void setThemeMode(String mode) {
        String normalizedMode = GeneralSettingsManager.normalizeThemeMode(mode);
        // If the normalised mode already matches the stored one, nothing is applied or redrawn.
        if (GeneralSettingsManager.getThemeMode().equals(normalizedMode)) {
            return;
        }
        GeneralSettingsManager.setThemeModeAndApply(normalizedMode);
        refreshThemeSelection();
    }

    private void refreshLanguageSelection() {
        String language = SPUtils.getInstance().getString("language");
        mBinding.img1.setImageResource(R.drawable.radio_button_noselected);
        mBinding.img2.setImageResource(R.drawable.radio_button_noselected);
        mBinding.img3.setImageResource(R.drawable.radio_button_noselected);
        // "ch-rHK" contains "ch" and marks the second radio, and "en-rUS" marks the third. "zh-CN"
        // matches neither check and falls through to the first.
        if (language.contains("ch") || language.contains("tw") || language.contains("hk")) {
            mBinding.img2.setImageResource(R.drawable.radio_button_selected);
        } else if (language.contains("en")) {
            mBinding.img3.setImageResource(R.drawable.radio_button_selected);
        } else {
            mBinding.img1.setImageResource(R.drawable.radio_button_selected);
        }
    }

    private void setAppLanguage(String language, String region) {
        // The needChangeLang flag is set only when the requested language code differs from the
        // language of MyApplication's current locale.
        if (!MyApplication.getLocale().getLanguage().equals(language)) {
            SPUtils.getInstance().put("needChangeLang", true, true);
        }
        SPUtils.getInstance().put("language", language + "-" + region, true);
        SPUtils.getInstance().put("country", region, true);
        MyApplication.setAppLanguage(language, region);

        // "zh" maps to zh_CN and Simplified Chinese, and "ch" falls to the next branch. The
        // uppercase TW and HK checks are never met by the three calls in initData.
        if (language.contains("zh")) {
            LanguageUtil.saveAppLanguage("zh_CN", false);
            setLocale(Locale.SIMPLIFIED_CHINESE);
            updateLanguage("zh-Hans");
        } else if (language.contains("ch") || language.contains("TW") || language.contains("HK")) {
            LanguageUtil.saveAppLanguage("zh_TW", false);
            setLocale(Locale.TRADITIONAL_CHINESE);
            updateLanguage("zh-Hant");
        } else {
            LanguageUtil.saveAppLanguage("en_US", false);
            setLocale(Locale.ENGLISH);
            updateLanguage("en");
        }
        // Other activities are closed before MainActivity2 is started. CLEAR_TOP with SINGLE_TOP
        // reuses an existing MainActivity2 at the top of the stack instead of stacking a new one.
        MyApplication.finishOtherActivity();
        startActivity(new Intent(LanguageActivity.this, MainActivity2.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    private void setLocale(Locale locale) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        Locale appLocale = LanguageUtil.getAppLocale();
        // If the current configuration differs from LanguageUtil's app locale, the requested
        // locale is applied. The configuration is then read again and compared to the app locale a
        // second time.
        if (!configuration.locale.equals(appLocale)) {
            Configuration updateAppConfig = LanguageUtil.getNewConfig(configuration, locale);
            resources.updateConfiguration(updateAppConfig, resources.getDisplayMetrics());
        }
        Configuration systemConfig = getResources().getConfiguration();
        if (!systemConfig.locale.equals(appLocale)) {
            Configuration updateSystemConfig = LanguageUtil.getNewConfig(systemConfig, appLocale);
            getResources().updateConfiguration(updateSystemConfig, resources.getDisplayMetrics());
        }
        // toLanguageTag gives "en" for ENGLISH, "zh-CN" for SIMPLIFIED_CHINESE and "zh-TW" for
        // TRADITIONAL_CHINESE.
        LocaleListCompat appLocal = LocaleListCompat.forLanguageTags(locale.toLanguageTag());
        AppCompatDelegate.setApplicationLocales(appLocal);
        // The stored theme is reapplied after the locale change.
        GeneralSettingsManager.applyStoredTheme();
    }

    private void updateLanguage(String language) {
        HashMap<String, String> map = new HashMap<>();
        map.put("language", language);
        // Serialises to a one-field JSON object such as {"language":"zh-Hant"}. The body is
        // created from raw bytes without a media type.
        String strEntity = new Gson().toJson(map);
        RequestBody body = RequestBody.create(strEntity.getBytes());
        Request.Builder builder = new Request.Builder()
                .url(API.URL_HOST_USER + "api/member/UpdateLanguage")
                .post(body);
        // The callbacks run on an OkHttp worker thread. MainActivity2 is started on both failure
        // and response, so the screen change does not depend on whether the server accepted the
        // update.
        MyApplication.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                startActivity(new Intent(LanguageActivity.this, MainActivity2.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }

            public void onResponse(Call call, Response response) throws IOException {
                // The body is never read, and closing the response releases its connection.
                response.close();
                startActivity(new Intent(LanguageActivity.this, MainActivity2.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
    }

    public void initViewObservable() {
    }

    protected void onDestroy() {
        super.onDestroy();
    }
}
