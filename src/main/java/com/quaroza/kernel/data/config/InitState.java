/*
 * Models the app's start-up state returned by the server, parsed from JSON by Gson with snake_case
 * keys mapped onto fields. A single notify keyword drives several prompt predicates, and the
 * nested location and global configs default to shared static instances when the JSON omits them.
 * LocationConfig decides which social sign-in options are shown and which phone country code to
 * use. BrokersTips carries optional per-flow tips whose repeat interval is parsed from strings
 * such as "7d". toString and fromJson round-trip the state through GsonHelper.
 */
package com.quaroza.kernel.data.config;

import android.text.TextUtils;

import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.AndroidUtil;

import com.google.gson.annotations.SerializedName;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.SocialPlatform;
import com.quaroza.tigerkernel.R;

import java.util.List;

public class InitState {
    @SerializedName("guest_salt")
    public String guestSalt = "";
    /**
     * Server keyword naming a pending prompt; every isX and needShow method compares against it
     * case-insensitively, and the empty default makes them all false.
     */
    @SerializedName("notify_message")
    public String notify = "";
    /**
     * Initializer values stay in place when Gson leaves a key out of the JSON, so these start as
     * the shared default objects declared at the end of the class.
     */
    @SerializedName("location_config")
    public LocationConfig locationConfig = DEFAULT_LOCATION_CONFIG;
    @SerializedName("global_config")
    public GlobalConfig globalConfig = DEFAULT_GLOBAL_CONFIG;
    @SerializedName("enable_route")
    public boolean enableRoute = false;
    @SerializedName("tiger_encryption_enabled")
    public boolean enableTigerEncryption = false;

    public String getGuestSalt() {
        return guestSalt;
    }

    public void setGuestSalt(String guestSalt) {
        this.guestSalt = guestSalt;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public LocationConfig getLocationConfig() {
        return locationConfig;
    }

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public void setGlobalConfig(GlobalConfig globalConfig) {
        this.globalConfig = globalConfig;
    }

    public boolean isEnableRoute() {
        return enableRoute;
    }

    public void setEnableRoute(boolean enableRoute) {
        this.enableRoute = enableRoute;
    }

    public boolean isEnableTigerEncryption() {
        return enableTigerEncryption;
    }

    public void setEnableTigerEncryption(boolean enableTigerEncryption) {
        this.enableTigerEncryption = enableTigerEncryption;
    }

    public static InitState fromJson(String json) {
        return GsonHelper.fromJson(json, InitState.class);
    }

    /**
     * Reads locationConfig directly, so it depends on that field holding an object, as the shared
     * default guarantees until something replaces it.
     */
    public boolean enableBranch() {
        return locationConfig.enableBranch;
    }

    public boolean needShowSwitchND() {
        return "nd_agreement".equalsIgnoreCase(notify);
    }

    /**
     * GsonHelper may return null, so this maps that to "" and never returns null.
     */
    @Override
    public String toString() {
        final String json = GsonHelper.toJson(this);
        return json == null ? "" : json;
    }

    /**
     * "verification" makes both this and isBankCard true, so one keyword can trigger two prompts.
     */
    public boolean isFace() {
        return "face".equalsIgnoreCase(notify) || "verification".equalsIgnoreCase(notify);
    }

    public boolean isBankCard() {
        return "bank_card".equalsIgnoreCase(notify) || "verification".equalsIgnoreCase(notify);
    }

    public boolean isPrivacy() {
        return "privacy".equalsIgnoreCase(notify);
    }

    public boolean isOtp() {
        return "otp".equalsIgnoreCase(notify);
    }

    /**
     * Resetting to "" turns every notify predicate false until a new state is parsed.
     */
    public void clearNotify() {
        notify = "";
    }

    /**
     * Maps a three-letter country code, ignoring case, to its dialling prefix without "+": "sgp"
     * gives "65". Any unlisted code, null or empty input falls through to "86".
     */
    public static String getTelCodeByLocation(String location) {
        if ("SGP".equalsIgnoreCase(location)) {
            return "65";
        }
        if ("MYS".equalsIgnoreCase(location)) {
            return "60";
        }
        if ("AUS".equalsIgnoreCase(location)) {
            return "61";
        }
        if ("NZL".equalsIgnoreCase(location)) {
            return "64";
        }
        if ("HKG".equalsIgnoreCase(location)) {
            return "852";
        }
        if ("MAC".equalsIgnoreCase(location)) {
            return "853";
        }
        if ("PHL".equalsIgnoreCase(location)) {
            return "63";
        }
        if ("IDN".equalsIgnoreCase(location)) {
            return "62";
        }
        if ("KOR".equalsIgnoreCase(location)) {
            return "82";
        }
        if ("TWN".equalsIgnoreCase(location)) {
            return "886";
        }
        if ("THA".equalsIgnoreCase(location)) {
            return "66";
        }
        if ("VNM".equalsIgnoreCase(location)) {
            return "84";
        }
        if ("USA".equalsIgnoreCase(location)) {
            return "1";
        }
        if ("IND".equalsIgnoreCase(location)) {
            return "91";
        }
        return "86";
    }

    /**
     * Its initializers run whenever an instance is built, including the shared default at class
     * initialization, so locationName calls ResourceUtil.getString then.
     */
    public static final class LocationConfig {
        public String location = "";
        @SerializedName("location_name")
        public String locationName = ResourceUtil.getString(R.string.common_china);
        @SerializedName("tel_code")
        public String telCode = "";
        @SerializedName("enable_branch")
        public boolean enableBranch = false;
        @SerializedName("sns_list")
        public List<String> snsList;

        /**
         * Uses a case-sensitive comparison, unlike getTelCodeByLocation, so "chn" is not treated
         * as China here.
         */
        public boolean isChina() {
            return "CHN".equals(location);
        }

        public boolean isAus() {
            return "AUS".equals(location);
        }

        public static final String SNS_ONE_CLICK = "oneclick";
        /**
         * Checks run in order: a CHN app build hides Facebook, Twitter, SingPass and Google; the
         * global package hides Wechat and Weibo; anything left is shown only if the server's
         * snsList contains it. A null snsList hides every platform.
         */
        public boolean isShowSso(String platform) {
            if (KernelService.getAndroidService().isCHNApp()) {
                if (SocialPlatform.Facebook.toString().equals(platform) ||
                        SocialPlatform.Twitter.toString().equals(platform) ||
                        SocialPlatform.SingPass.toString().equals(platform) ||
                        SocialPlatform.Google.toString().equals(platform))
                    return false;
            }
            if ("com.quaroza.stock.global".equals(AndroidUtil.getPackageName())) {
                if (SocialPlatform.Wechat.toString().equals(platform) ||
                        SocialPlatform.Weibo.toString().equals(platform)) {
                    return false;
                }
            }
            return snsList != null && snsList.contains(platform);
        }

        /**
         * A tel_code sent by the server wins; otherwise it is derived from location, so an empty
         * telCode with location "AUS" gives "61".
         */
        public String getTelCodeString() {
            if (!TextUtils.isEmpty(telCode)) return telCode;
            return getTelCodeByLocation(location);
        }
    }

    /**
     * Server-wide switches; the initializer defaults apply when the global_config object lacks a
     * key.
     */
    public static final class GlobalConfig {

        @SerializedName("ib_signature")
        public boolean ibSignature = true;
        @SerializedName("share_order")
        public boolean shareOrderOpened = true;
        @SerializedName("quote_polling")
        public float quotePolling = 6000f;
        /**
         * Null unless the server sends brokers_tips, so callers must check before reading tips.
         */
        @SerializedName("brokers_tips")
        public BrokersTips brokersTips = null;

        public boolean isIbSignature() {
            return ibSignature;
        }

        public void setIbSignature(boolean ibSignature) {
            this.ibSignature = ibSignature;
        }

        public boolean isShareOrderOpened() {
            return shareOrderOpened;
        }

        public void setShareOrderOpened(boolean shareOrderOpened) {
            this.shareOrderOpened = shareOrderOpened;
        }

        public float getQuotePolling() {
            return quotePolling;
        }

        public void setQuotePolling(float quotePolling) {
            this.quotePolling = quotePolling;
        }

        public BrokersTips getBrokersTips() {
            return brokersTips;
        }

        public void setBrokersTips(BrokersTips brokersTips) {
            this.brokersTips = brokersTips;
        }
    }

    public static final class BrokersTips {

        /**
         * One tip's display settings; style is matched case-insensitively against the two style
         * constants.
         */
        public static class Tip {
            public static final String STYLE_MESSAGE_BOX = "messagebox";
            public static final String STYLE_NOTIFICATION = "header notification";
            public boolean enabled;
            public String content;
            @SerializedName("html_content")
            public String htmlContent;
            @SerializedName("repeat_per")
            public String repeatPer;
            public String style;
            public String bottom;

            public boolean isEnabled() {
                return enabled;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getHtmlContent() {
                return htmlContent;
            }

            public void setHtmlContent(String htmlContent) {
                this.htmlContent = htmlContent;
            }

            public String getRepeatPer() {
                return repeatPer;
            }

            public void setRepeatPer(String repeatPer) {
                this.repeatPer = repeatPer;
            }

            public String getStyle() {
                return style;
            }

            public void setStyle(String style) {
                this.style = style;
            }

            public String getBottom() {
                return bottom;
            }

            public void setBottom(String bottom) {
                this.bottom = bottom;
            }

            /**
             * Reads the repeat interval as a day count: "7d" gives 7. A null value, or one not
             * ending in "d", gives 0; the result for a non-numeric prefix is whatever
             * NumberUtil.parseInt returns.
             */
            public int getDay() {
                int day = 0;
                if (repeatPer != null && repeatPer.endsWith("d")) {
                    day = NumberUtil.parseInt(repeatPer.substring(0, repeatPer.length() - 1));
                }
                return day;
            }

            public boolean isStyleMessageBox() {
                return STYLE_MESSAGE_BOX.equalsIgnoreCase(style);
            }

            public boolean isStyleNotification() {
                return STYLE_NOTIFICATION.equalsIgnoreCase(style);
            }
        }

        @SerializedName("open_account")
        public Tip openAccount;
        @SerializedName("trade")
        public Tip trade;

        public Tip getOpenAccount() {
            return openAccount;
        }

        public void setOpenAccount(Tip openAccount) {
            this.openAccount = openAccount;
        }

        public Tip getTrade() {
            return trade;
        }

        public void setTrade(Tip trade) {
            this.trade = trade;
        }
    }

    /**
     * Every InitState built without these keys points at these same two objects, so changes made
     * through one state show up in all others.
     */
    static final LocationConfig DEFAULT_LOCATION_CONFIG = new LocationConfig();
    static final GlobalConfig DEFAULT_GLOBAL_CONFIG = new GlobalConfig();
}
