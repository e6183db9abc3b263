/*
 * Gates most tracking hooks on a static init flag that init sets. Before init they return early;
 * after it, activity and fragment visibility and profile updates are written through L.
 * onAccountChanged keeps the last account type so it can skip repeated values. The debug field
 * comes from the StatsConfig given to init, or from a default built config when none is given.
 * Login, logout and property hooks therefore take effect only once init has run, while getName and
 * getAppBehaviorByAccount work at any time.
 */
package com.quaroza.stock.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import base.stock.Contexts;
import base.stock.tools.L;
import base.stock.tools.component.ActivityUtil;

import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.user.UserProfileCons;
import com.quaroza.kernel.utils.AppBehaviorPropes;

import org.json.JSONObject;

/**
 * Statistics helper.
 */
public class StatsUtil extends Contexts {

    private static boolean init = false;

    public static boolean debug = false;

    private static final String TAG = "StatsUtil";

    public static void init(final Context context, final String serviceUrl, final StatsConfig statsConfig) {

        init = true;

        // A null config falls back to a fresh builder's defaults, so debug becomes false.
        final StatsConfig config = (statsConfig == null) ? new StatsConfig.Builder().build() : statsConfig;
        debug = config.isDebug();
    }

    private static final String JIGUANG_ID = "jiguang_id";

    public static void onRegister(final String jpushId) {

        if (TextUtils.isEmpty(jpushId)) {
            return;
        }
        if (!isInit()) {
            return;
        }

    }

    private static final String PROPERTY_LAST_LOG_IN = "last_log_in";

    public static void onLogin(final String uuid, final String jpushId, final boolean isTourist) {

        // This log runs before the guards, so the push id and tourist flag are logged even with an
        // empty uuid or before init.
        L.d("StatsUtil onLogin : " + jpushId + " " + isTourist);

        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        if (!isInit()) {
            return;
        }

        // The tourist flag is sent as the string "1" or "0".
        registerSuperProperty("ab_test_tourist", isTourist ? "1" : "0");

    }

    public static void onLogout() {

        if (!isInit()) {
            return;
        }

        unregisterSuperProperty("ab_test_tourist");
        // Passing null clears account_type and resets the cached type, so a later onAccountChanged
        // with the type used before logout is not skipped.
        onAccountChanged(null);
    }

    private static String sAccountType;

    public static void onAccountChanged(final String accountType) {
        // TextUtils.equals treats two nulls as equal, so a repeated value returns early. Otherwise
        // null unregisters account_type, any other value registers it, and the new value is
        // cached. Example: "a" then "a" skips the second call, and "a" then null unregisters.
        if (TextUtils.equals(sAccountType, accountType)) {
            return;
        }
        if (accountType == null) {
            unregisterSuperProperty("account_type");
        } else {
            registerSuperProperty("account_type", accountType);
        }
        sAccountType = accountType;
    }

    public static String getName(final Fragment fragment, final String className, final boolean toLowerCase) {
        // An empty or null className falls back to the fragment's simple class name, lowercased
        // only when toLowerCase is set; a given className is returned unchanged in both branches.
        if (toLowerCase) {
            return TextUtils.isEmpty(className) ?
                    fragment.getClass().getSimpleName().toLowerCase() :
                    className;
        } else {
            return TextUtils.isEmpty(className) ?
                    fragment.getClass().getSimpleName() :
                    className;
        }
    }

    public static void onActivityResume(final Activity activity) {

        if (!isInit()) {
            return;
        }

        L.d(TAG, "Activity Resume: " + ActivityUtil.getName(activity));
    }

    public static void onActivityPause(final Activity activity) {

        if (!isInit()) {
            return;
        }

        L.d(TAG, "Activity Pause: " + ActivityUtil.getName(activity));
    }

    public static void onFragmentVisible(final Fragment fragment, final Enum toPage) {
        // Enum pages are turned into their toString names, and a null page is dropped before the
        // init check.
        if (toPage != null) {
            onFragmentVisible(fragment, toPage.toString());
        }
    }

    public static void onFragmentInVisible(final Fragment fragment, final Enum fromPage) {
        if (fromPage != null) {
            onFragmentInVisible(fragment, fromPage.toString());
        }
    }

    public static void onFragmentVisible(final Fragment fragment, final String toPage) {

        if (!isInit()) {
            return;
        }

        // A null fragment is skipped because getName would call getClass on it.
        if (fragment != null)
            L.d(TAG, "Fragment Visible: " + getName(fragment, toPage, false));
    }

    public static void reportError() {

    }

    public static void onFragmentInVisible(final Fragment fragment, final String fromPage) {

        if (!isInit()) {
            return;
        }

        if (fragment != null)
            L.d(TAG, "Fragment InVisible: " + getName(fragment, fromPage, false));
    }

    public static boolean isInit() {
        return init;
    }

    /**
     * Fields are set only by Builder.build, and the private constructor forces callers through the
     * builder, so a config does not change once built.
     */
    public static class StatsConfig {

        private boolean isDebug;
        private boolean isLogin;
        private boolean isTourist;
        private String uuid;

        private StatsConfig() {
        }

        public boolean isDebug() {
            return isDebug;
        }

        public boolean isLogin() {
            return isLogin;
        }

        public boolean isTourist() {
            return isTourist;
        }

        public String getUuid() {
            return uuid;
        }

        public static class Builder {

            private boolean isDebug;
            private boolean isLogin;
            private boolean isTourist;
            private String uuid;

            public Builder setDebug(final boolean debug) {
                isDebug = debug;
                return this;
            }

            public Builder setLogin(final boolean login) {
                isLogin = login;
                return this;
            }

            public Builder setTourist(final boolean tourist) {
                isTourist = tourist;
                return this;
            }

            public Builder setUuid(final String uuid) {
                this.uuid = uuid;
                return this;
            }

            public StatsConfig build() {
                final StatsConfig statsConfig = new StatsConfig();
                statsConfig.isDebug = this.isDebug;
                statsConfig.isLogin = this.isLogin;
                statsConfig.isTourist = this.isTourist;
                statsConfig.uuid = this.uuid;
                return statsConfig;
            }
        }

    }

    /**
     * 根据账户类型生成行为属性
     */
    public static AppBehaviorPropes getAppBehaviorByAccount(Account account, String type) {
        String marketType = "EMPTY";
        // The checks run in the order ib, omnibus, virtual, and the first match picks its own
        // fixed label; a non-null account that matches none keeps "EMPTY", the same as null.
        if (account == null) {
            marketType = "EMPTY";
        } else if (account.isIb()) {
            marketType = "\u73af\u7403\u8d26\u6237";
        } else if (account.isOmnibus()) {
            marketType = "\u7efc\u5408\u8d26\u6237";
        } else if (account.isVirtual()) {
            marketType = "\u6a21\u62df\u8d26\u6237";
        }
        return new AppBehaviorPropes(marketType, type);
    }

    public static void onProfileSet(UserProfileCons userProfileCons) {
        if (!isInit()) {
            return;
        }
        // Logged as a JSON string under the onProfileSet behavior tag; after init, userProfileCons
        // must not be null because it is dereferenced here.
        L.behavior("onProfileSet", userProfileCons.toJSONProperties().toString());
    }

    public static void onProfileSetJson(JSONObject properties) {
        if (!isInit()) {
            return;
        }
        // Same tag as onProfileSet, but takes ready-made properties, which must not be null after
        // init.
        L.behavior("onProfileSet", properties.toString());
    }

    public static void registerSuperProperty(String propertyName, String propertyValue) {

        if (!isInit()) {
            return;
        }

    }

    public static void unregisterSuperProperty(String propertyName) {

        if (!isInit()) {
            return;
        }

    }

    public static void onErrorStats(String errorTitle, String errorCode, String errorMsg) {
        if (!isInit()) {
            return;
        }
    }

    public static String onTrackTimerStart(String valueName) {
        return "";
    }

    public static void onTrackTimerEnd(String valueName, JSONObject properties) {
    }
}
