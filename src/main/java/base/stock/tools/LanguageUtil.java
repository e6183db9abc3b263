/*
 * Resolves, stores and applies the app's display language as strings such as "zh_CN" or "en_US". A
 * saved choice is read once from preferences into a static cache; the special value "auto_auto"
 * stands for following the system locale. In that case the system locale is reduced to one of five
 * supported locales. The resolved string feeds request-parameter helpers, language checks and
 * setLocale, which pushes the locale into app resources, an optional Activity's resources and
 * AppCompat's application locales.
 */
package base.stock.tools;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import androidx.annotation.StringDef;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import base.stock.Contexts;
import base.stock.tools.io.PrefUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class LanguageUtil extends Contexts {

    /**
     * Holds the stored language type after the first read so later lookups skip preferences;
     * setAppLanguageTypeToPref writes it together with the preference to keep both in step.
     */
    private static String appLanguageCache = null;

    private static final String PREF_KEY_PREFIX = "Language";
    private static final String PREF_KEY_SET_LANGUAGE_TYPE = PREF_KEY_PREFIX + "_app_language_type";
    /**
     * Stored in place of a concrete language to mean "follow the system", and compared by equals
     * in getAppLanguage and isAutoSetLanguage.
     */
    private static final String AUTO_LANGUAGE = "auto_auto";

    public static final String TRADITIONAL_SCRIPT = "Hant";

    public static final String SIMPLIFIED_CHINESE = "zh_CN";
    public static final String TRADITIONAL_CHINESE = "zh_TW";

    public static final String ENGLISH_US = "en_US";
    public static final String ENGLISH_AU = "en_AU";
    public static final String ENGLISH_NZ = "en_NZ";

    private static final Locale LOCALE_en_US = new Locale("en", "US");
    private static final Locale LOCALE_en_AU = new Locale("en", "AU");
    private static final Locale LOCALE_en_NZ = new Locale("en", "NZ");

    private static final Locale LOCALE_zh_CN = new Locale("zh", "CN");
    private static final Locale LOCALE_zh_HK = new Locale("zh", "HK");
    private static final Locale LOCALE_zh_TW = new Locale("zh", "TW");

    /**
     * Used only as the fallback when no preference exists, and only on the first read before the
     * cache is filled.
     */
    public static String defaultLanguage = AUTO_LANGUAGE;
    /**
     * Computed once at class load from the default locale at that moment, so auto mode keeps
     * reporting that locale; for example a zh_HK device gives zh_TW.
     */
    private static final Locale safeSystemLocal = getSafeLocale(Locale.getDefault());

    public static String getAppLanguageAsRequestParams() {
        String appLanguage = getAppLanguage();
        // The string check keeps a stored "zh_HK" from reaching requests; it is sent as zh_TW
        // instead.
        if (appLanguage.equals("zh_HK")) {
            return TRADITIONAL_CHINESE;
        }
        return appLanguage;
    }

    public static String getAppLanguageAsRequestParamsH5() {
        String appLanguage = getAppLanguage();
        if (appLanguage.equals("zh_HK")) {
            return TRADITIONAL_CHINESE;
        }
        // Takes the language part before the underscore: "en_AU" gives "en", which is neither
        // Chinese nor "id", so "en_US" is returned, while "id_ID" or "zh_CN" pass through
        // unchanged.
        String language = appLanguage.split("_")[0];
        if (!Locale.CHINESE.getLanguage().equals(language) &&
                !"id".equalsIgnoreCase(language)) {
            return ENGLISH_US;
        }
        return appLanguage;
    }

    public static String getAppLanguage() {
        String languageTypeFromPref = getAppLanguageTypeFromPref();
        // Auto mode yields the mapped system locale's string, for example "en_AU"; otherwise the
        // stored string is returned as saved.
        if (AUTO_LANGUAGE.equals(languageTypeFromPref)) {
            return safeSystemLocal.toString();
        } else {
            return languageTypeFromPref;
        }
    }

    public static Locale getAppLocale() {
        String language = getAppLanguage();
        return getLocaleByLanguage(language);
    }

    /**
     * With isAuto true the lang argument is ignored, and the auto marker is stored instead.
     */
    public static void saveAppLanguage(String lang, boolean isAuto) {
        if (isAuto) {
            setAppLanguageTypeToPref(AUTO_LANGUAGE);
        } else {
            setAppLanguageTypeToPref(lang);
        }
    }

    private static void setLocale(Locale locale, Activity activity) {
        // Step one adjusts the application-wide resources from the inherited context, but only
        // when their current locale differs from the resolved app locale.
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale appLocale = getAppLocale();
        if (!configuration.locale.equals(appLocale)) {
            Configuration newConfig = getNewConfig(configuration, locale);
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }

        if (activity == null) {
            return;
        }
        // Step two does the same for the Activity's own resources, then hands the locale to
        // AppCompat so its per-app locale setting matches.
        configuration = activity.getResources().getConfiguration();
        if (!configuration.locale.equals(appLocale)) {
            activity.getResources().updateConfiguration(getNewConfig(configuration, appLocale), resources.getDisplayMetrics());
        }
        LocaleListCompat appLocal = LocaleListCompat.forLanguageTags(locale.toLanguageTag());
        AppCompatDelegate.setApplicationLocales(appLocal);
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().toString();
    }

    public static boolean isAutoSetLanguage() {
        String languageType = getAppLanguageTypeFromPref();
        return AUTO_LANGUAGE.equals(languageType);
    }

    public static void initAppLanguage() {
        setLocale(getLocaleByLanguage(getAppLanguage()), null);
    }

    public static void initAppLanguageForActivity(Activity activity) {
        setLocale(getLocaleByLanguage(getAppLanguage()), activity);
    }

    /**
     * Maps any locale onto the five supported ones: Chinese HK or TW become zh_TW and other
     * Chinese regions zh_CN; English NZ or SG become en_NZ, AU becomes en_AU, and other English
     * regions become en_US; every other language falls back to en_US.
     */
    private static Locale getSafeLocale(Locale local) {
        String language = local.getLanguage();
        String region = local.getCountry();
        Locale safeLocal;
        // 中文
        if (Locale.CHINESE.getLanguage().equals(language)) {
            switch (region) {
                case "HK":
                case "TW":
                    safeLocal = LOCALE_zh_TW;
                    break;
                case "CN":
                default:
                    safeLocal = LOCALE_zh_CN;
                    break;
            }
        } else if (Locale.ENGLISH.getLanguage().equals(language)) {
            switch (region) {
                case "NZ":
                case "SG":
                    safeLocal = LOCALE_en_NZ;
                    break;
                case "AU":
                    safeLocal = LOCALE_en_AU;
                    break;
                case "US":
                default:
                    safeLocal = LOCALE_en_US;
                    break;
            }
        } else {
            safeLocal = LOCALE_en_US;
        }
        return safeLocal;
    }

    /***
     * 比较当前locale
     * @param newLocale 新的locale
     * @param oldLocale 旧的locale
     * @return 是否相同
     */
    public static boolean isSameLocal(Locale newLocale, Locale oldLocale) {
        // Only language and country are compared, so variants and scripts are ignored, and a null
        // on either side gives false.
        return newLocale != null &&
                oldLocale != null &&
                newLocale.getCountry().equals(oldLocale.getCountry()) &&
                newLocale.getLanguage().equals(oldLocale.getLanguage());
    }

    public static boolean isSimplifiedChinese(@LanguageType String language) {
        return SIMPLIFIED_CHINESE.equals(language);
    }

    public static boolean isTraditionalChinese(@LanguageType String language) {
        return TRADITIONAL_CHINESE.equals(language);
    }

    public static Locale getLocaleByLanguage(String language) {
        // Converts the underscore form to a BCP 47 tag, so "zh_TW" becomes "zh-TW" before parsing.
        return Locale.forLanguageTag(language.replace("_", "-"));
    }

    public static boolean isNonChinese() {
        // Prefix check on the language code, so "zh_CN" and "zh_TW" both count as Chinese.
        return !getAppLanguage().startsWith(Locale.CHINESE.getLanguage());
    }

    public static boolean isEnglish() {
        return getAppLanguage().startsWith(Locale.ENGLISH.getLanguage());
    }

    public static boolean isAppInTraditionalChinese() {
        return TRADITIONAL_CHINESE.equals(getAppLanguage());
    }

    public static boolean isAppInSimplifiedChinese() {
        return SIMPLIFIED_CHINESE.equals(getAppLanguage());
    }

    /**
     * Mutates the passed Configuration in place and returns that same object, leaving a
     * single-entry locale list.
     */
    public static Configuration getNewConfig(Configuration configuration, Locale locale) {
        LocaleList localeList = new LocaleList(locale);
        configuration.setLocales(localeList);
        return configuration;
    }

    @StringDef({
            SIMPLIFIED_CHINESE,
            "zh_HK",
            TRADITIONAL_CHINESE,
            ENGLISH_US,
            ENGLISH_AU,
            ENGLISH_NZ,
    })

    @Retention(RetentionPolicy.SOURCE)
    public @interface LanguageType {
    }

    private static void setAppLanguageTypeToPref(String languageType) {
        appLanguageCache = languageType;
        PrefUtil.putString(PREF_KEY_SET_LANGUAGE_TYPE, languageType);
    }

    /**
     * Returns the cached value after the first call; the preference is read only when the cache is
     * still null.
     */
    private static String getAppLanguageTypeFromPref() {
        if (appLanguageCache != null) return appLanguageCache;
        appLanguageCache = PrefUtil.getString(PREF_KEY_SET_LANGUAGE_TYPE, defaultLanguage);
        return appLanguageCache;
    }
}
