/*
 * Holds the app's process-wide settings as static fields: region, location, edition, license,
 * channel and build flags. Other code writes them once through init or the setters, then reads
 * them through the is... predicates. Each predicate compares one field with a constant, ignoring
 * case, and returns false when that field is empty; isFull and isMarsco instead treat empty as a
 * match. setRegion and setEdition notify one registered listener, and VolatileSet snapshots
 * region, location and edition so a caller can later tell whether they changed.
 * getCustomerServicePhoneNumberV2 checks license and region in a fixed priority order to pick one
 * support contact.
 */
package base.stock.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import base.stock.Contexts;
import base.stock.R;
import base.stock.data.config.SkinConfigs;

import java.util.ArrayList;
import java.util.List;

public class Volatiles extends Contexts {
    /**
     * Country codes compared against both region and location; the LICENSE_ constants below are
     * compared against license.
     */
    public static final String MYS = "MYS";
    public static final String IDN = "IDN";
    public static final String VNM = "VNM";
    public static final String COMMON = "COMMON";

    public static final String CHN = "CHN";
    public static final String HKG = "HKG";
    public static final String SGP = "SGP";
    public static final String AUS = "AUS";
    public static final String NZL = "NZL";
    public static final String USA = "USA";
    public static final String LICENSE_TBSG = "TBSG";
    public static final String LICENSE_TBHK = "TBHK";
    public static final String LICENSE_TBAU = "TBAU";
    public static final String LICENSE_TBNZ = "TBNZ";
    public static final String LICENSE_TBMS = "TBMS";
    public static final String LICENSE_AFSL = "TBNZ_AFSL";
    public static final String LICENSE_TBKIWI = "TBKIWI";
    /**
     * Channel names; getChannel and the is...Version checks compare against these with
     * case-sensitive equals, unlike the region and license checks, which ignore case.
     */
    private static final String CHANNEL_DEFAULT_ONLINE = "google_play";
    private static final String CHANNEL_RC = "rc";
    private static final String CHANNEL_DEFAULT = CHANNEL_RC;
    private static final String CHANNEL_SPLITTER = "_";
    private static final String CHANNEL_PREFIX = "META-INF/channel";
    private static final String CHANNEL_GOOGLE_PLAY = "google_play";
    private static final String CHANNEL_XIAO_MI = "xiaomi";
    private static final String CHANNEL_HUA_WEI = "huawei";

    /**
     * Build flags are only stored here. isDebugMode returns this value, while isDebugable reads
     * the installed package's manifest flag instead.
     */
    private static boolean debugMode;
    private static boolean onlineVersion;
    private static boolean rcVersion;
    private static String appName = "BrokerApp";

    private static boolean isSensitive = false;
    private static boolean isSignPolicy = false;

    private static String channel;
    private static String edition;

    private static String region;
    private static String license;
    private static String location;
    private static String env;
    private static String licenseHint;
    /**
     * Single listener slot: a later call replaces the earlier listener, and passing null turns
     * notification off.
     */
    private static RegionEditionChangeListener regionEditionChangeListener = null;
    private static boolean enableTigerEncryption = false;

    public static void setRegionEditionChangeListener(RegionEditionChangeListener regionEditionChangeListener) {
        Volatiles.regionEditionChangeListener = regionEditionChangeListener;
    }

    public static String getRegion() {
        return region;
    }

    /**
     * The field is written before the listener runs, so the listener sees the new value through
     * getRegion; the call is synchronous on the caller's thread.
     */
    public static void setRegion(final String r) {
        region = r;
        if (regionEditionChangeListener != null) {
            regionEditionChangeListener.onChanged();
        }
    }

    public static String getLocation() {
        return location;
    }

    /**
     * Unlike setRegion and setEdition, changing location does not notify the listener.
     */
    public static void setLocation(final String boot) {
        location = boot;
    }

    public static String getEnv() {
        return env;
    }

    public static void setEnv(String env) {
        Volatiles.env = env;
    }

    public static String getEdition() {
        return edition;
    }

    public static void setEdition(final String edition) {
        Volatiles.edition = edition;
        if (regionEditionChangeListener != null) {
            regionEditionChangeListener.onChanged();
        }
    }

    public static String getLicense() {
        return license;
    }

    public static void setLicense(final String license) {
        Volatiles.license = license;
    }

    public static String getLicenseHint() {
        return licenseHint;
    }

    public static void setLicenseHint(String licenseHint) {
        Volatiles.licenseHint = licenseHint;
    }

    public static String getAppName() {
        return appName;
    }

    public static void setAppName(final String name) {
        appName = name;
    }

    public static boolean isSensitive() {
        return isSensitive;
    }

    public static void setIsSensitive(boolean isSensitive) {
        Volatiles.isSensitive = isSensitive;
    }

    public static boolean isSignPolicy() {
        return isSignPolicy;
    }

    public static void setSignPolicy(boolean isSignPolicy) {
        Volatiles.isSignPolicy = isSignPolicy;
    }

    public static boolean isEnableTigerEncryption() {
        return enableTigerEncryption;
    }

    public static void setEnableTigerEncryption(boolean enableTigerEncryption) {
        Volatiles.enableTigerEncryption = enableTigerEncryption;
    }

    public static void setDebugMode(boolean debugMode) {
        Volatiles.debugMode = debugMode;
    }

    public static void setOnlineVersion(boolean onlineVersion) {
        Volatiles.onlineVersion = onlineVersion;
    }

    public static void setRcVersion(boolean rcVersion) {
        Volatiles.rcVersion = rcVersion;
    }

    /**
     * Writes five fields directly instead of calling the setters, so the change listener is not
     * notified; licenseHint is left unchanged.
     */
    public static void init(boolean isSignPolicyLocation, String editionValue, String regionValue, String locationValue, String licenseValue) {
        isSignPolicy = isSignPolicyLocation;
        edition = editionValue;
        region = regionValue;
        location = locationValue;
        license = licenseValue;
    }

    /**
     * Falls back to licenseHint when license is null or empty; e.g. license "" with hint "TBHK"
     * gives "TBHK". Returns null if both are unset.
     */
    public static String getLicenseOrHint() {
        return (!TextUtils.isEmpty(license) ? license : licenseHint);
    }

    /** The base address of the auth (OAuth) server, as the config centre gave it. */
    public static String getAuthHost() {
        return com.quaroza.kernel.api.Api.BASE_OAUTH_URL;
    }

    /** The base address of the quote server, as the config centre gave it. */
    public static String getQuoteServer() {
        return com.quaroza.kernel.api.Api.BASE_QUOTE_URL;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Checks the FLAG_DEBUGGABLE bit of the installed application, independent of the debugMode
     * field set through setDebugMode.
     */
    public static boolean isDebugable(final Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isOnlineVersion() {
        return onlineVersion;
    }

    public static boolean isRCVersion() {
        return rcVersion;
    }

    /**
     * 包含region， location, edition的值
     */
    public static boolean isI18nParamsReady() {

        // True only when region, location and edition are all non-null and non-empty; license is
        // not required.
        return !(TextUtils.isEmpty(region)
                || TextUtils.isEmpty(location)
                || TextUtils.isEmpty(edition)
        );

    }

    /**
     * An empty location counts as in China and returns false. Any other value that differs from
     * CHN, ignoring case, such as "hkg" or "USA", returns true.
     */
    public static boolean isOutOfChina() {
        return !TextUtils.isEmpty(location) && !CHN.equalsIgnoreCase(location);
    }

    /**
     * The location and region predicates below share one pattern: equality with the constant
     * ignoring case, and false for null or empty. Location and region are separate fields, so isHk
     * and isHkgRegion can disagree.
     */
    public static boolean isHk() {
        return !TextUtils.isEmpty(location) && HKG.equalsIgnoreCase(location);
    }

    public static boolean isMYS() {
        return !TextUtils.isEmpty(location) && MYS.equalsIgnoreCase(location);
    }

    public static boolean isCHN() {
        return !TextUtils.isEmpty(location) && CHN.equalsIgnoreCase(location);
    }

    public static boolean isSgp() {
        return !TextUtils.isEmpty(location) && SGP.equalsIgnoreCase(location);
    }

    public static boolean isAus() {
        return !TextUtils.isEmpty(location) && AUS.equalsIgnoreCase(location);
    }

    public static boolean isNzl() {
        return !TextUtils.isEmpty(location) && NZL.equalsIgnoreCase(location);
    }


    public static boolean isSgpRegion() {
        return !TextUtils.isEmpty(region) && SGP.equalsIgnoreCase(region);
    }

    public static boolean isIDNRegion() {
        return !TextUtils.isEmpty(region) && IDN.equalsIgnoreCase(region);
    }

    public static boolean isAusRegion() {
        return !TextUtils.isEmpty(region) && AUS.equalsIgnoreCase(region);
    }

    public static boolean isNZLRegion() {
        return !TextUtils.isEmpty(region) && NZL.equalsIgnoreCase(region);
    }

    public static boolean isVNMRegion() {
        return !TextUtils.isEmpty(region) && VNM.equalsIgnoreCase(region);
    }


    public static boolean isHkgRegion() {
        return !TextUtils.isEmpty(region) && HKG.equalsIgnoreCase(region);
    }

    public static boolean isUsRegion() {
        return !TextUtils.isEmpty(region) && USA.equalsIgnoreCase(region);
    }

    public static boolean isCHNRegion() {
        return !TextUtils.isEmpty(region) && CHN.equalsIgnoreCase(region);
    }

    public static boolean isFundamental() {
        return !TextUtils.isEmpty(edition) && "fundamental".equalsIgnoreCase(edition);
    }

    /**
     * License predicates follow the same pattern. LICENSE_AFSL is the distinct string "TBNZ_AFSL",
     * so a license holding it makes isTBNZ false and isAFSL true.
     */
    public static boolean isTBSG() {
        return !TextUtils.isEmpty(license) && LICENSE_TBSG.equalsIgnoreCase(license);
    }

    public static boolean isTBAU() {
        return !TextUtils.isEmpty(license) && LICENSE_TBAU.equalsIgnoreCase(license);
    }

    public static boolean isTBNZ() {
        return !TextUtils.isEmpty(license) && LICENSE_TBNZ.equalsIgnoreCase(license);
    }

    public static boolean isTBKIWI() {
        return !TextUtils.isEmpty(license) && LICENSE_TBKIWI.equalsIgnoreCase(license);
    }

    public static boolean isAFSL() {
        return !TextUtils.isEmpty(license) && LICENSE_AFSL.equalsIgnoreCase(license);
    }

    public static boolean isTBMS() {
        return !TextUtils.isEmpty(license) && LICENSE_TBMS.equalsIgnoreCase(license);
    }

    public static boolean isTBHK() {
        return !TextUtils.isEmpty(license) && LICENSE_TBHK.equalsIgnoreCase(license);
    }

    /**
     * Opposite default from isFundamental: a null or empty edition counts as full, so this returns
     * true before the edition is set.
     */
    public static boolean isFull() {
        return TextUtils.isEmpty(edition) || "full".equalsIgnoreCase(edition);
    }

    /**
     * Also true when license is unset, so an empty license matches here but matches none of the
     * TB... checks above.
     */
    public static boolean isMarsco() {
        return TextUtils.isEmpty(license) || "marsco".equalsIgnoreCase(license);
    }

    /**
     * Region must be HKG, and license may be empty or TBHK. E.g. region "HKG" with license "TBSG"
     * gives false; with license null it gives true.
     */
    public static boolean isHkgAndTBHK() {
        return isHkgRegion() && (TextUtils.isEmpty(license) || isTBHK());
    }

    /**
     * Uses license if set, otherwise the hint. If both are unset, equalsIgnoreCase receives null
     * and returns false.
     */
    public static boolean isTBHKLicenseOrHint() {
        String licenseCode = getLicenseOrHint();
        return LICENSE_TBHK.equalsIgnoreCase(licenseCode);
    }

    /**
     * Returns a list holding exactly one entry, and the first matching branch wins, so order
     * matters. Example: license TBSG with region NZL skips the first three branches and matches
     * the fourth through isTBSG. With an empty license, the region checks decide; TBNZ matches the
     * first branch only together with region NZL.
     */
    public static List<String> getCustomerServicePhoneNumberV2(boolean isTradeUpApp) {
        List<String> phoneList = new ArrayList<>();
        if (isTBKIWI() || (isTBNZ() && isNZLRegion()) || (TextUtils.isEmpty(license) && isNZLRegion())) {
            phoneList.add("(+64) 90000000");
        } else if (isAFSL() || isTBAU() || (TextUtils.isEmpty(license) && isAusRegion())) {
            phoneList.add("(+61) 0200000000");
        } else if (isTBHK() || (TextUtils.isEmpty(license) && isHkgRegion())) {
            phoneList.add("(+852) 0000 0000");
        } else if (isFundamental() || isTBSG() || isSgpRegion()) {
            phoneList.add("(+65) 0000 0000");
        } else {
            // Fallback when no license or region branch matched. Trade-up apps get an email
            // contact; others get a number chosen by whether the UI language is English.
            if (isTradeUpApp) {
                phoneList.add("support@broker.example");
            } else if (LanguageUtil.isEnglish()) {
                phoneList.add("+860000000000");
            } else {
                phoneList.add("400-000-0000");
            }
        }
        return phoneList;
    }

    public static String getCouponCode() {
        return ResourceUtil.getString(R.string.common_activity_code);
    }

    /**
     * With no stored channel, returns "" on the main thread and "SDK" elsewhere. Neither equals
     * any channel constant, so all four channel checks below return false in that case.
     */
    public static String getChannel() {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        if (AsyncUtil.isMainThread()) {
            return "";
        }
        return "SDK";
    }

    public static boolean isGooglePlayVersion() {
        return CHANNEL_GOOGLE_PLAY.equals(getChannel());
    }

    public static boolean isXiaoMiVersion() {
        return CHANNEL_XIAO_MI.equals(getChannel());
    }

    public static boolean isHuaweiVersion() {
        return CHANNEL_HUA_WEI.equals(getChannel());
    }

    /**
     * Compares the channel with the rc name, independently of the rcVersion flag set through
     * setRcVersion.
     */
    public static boolean isReleaseCandidate() {
        return CHANNEL_RC.equals(getChannel());
    }

    public static String getSkin() {
        return String.valueOf(SkinConfigs.current());
    }

    /**
     * Resource id of an integer flag. 0 means none is configured, and isPreInstallVersion then
     * returns false without reading resources; the field is protected and non-final, so it can be
     * reassigned from the package or subclasses.
     */
    protected static int ID_PRE_INSTALL_VERSION = 0;

    public static boolean isPreInstallVersion() {
        return !(ID_PRE_INSTALL_VERSION == 0) && (ResourceUtil.getInteger(ID_PRE_INSTALL_VERSION)) == 1;
    }


    /**
     * Called by setRegion and setEdition after the field has been written.
     */
    public interface RegionEditionChangeListener {
        void onChanged();
    }

    /**
     * Snapshot of region, location and edition, copied from the static fields when the instance is
     * created; reset compares it with the current values.
     */
    public static class VolatileSet {
        private String region = Volatiles.region;
        private String location = Volatiles.location;
        private String edition = Volatiles.edition;

        /**
         * @return whether the contents changed
         */
        public boolean reset() {
            final String region = Volatiles.region;
            final String location = Volatiles.location;
            final String edition = Volatiles.edition;
            // TextUtils.equals treats two nulls as equal, so null to null is not a change, while
            // null to "SGP" is.
            if (!TextUtils.equals(this.region, region)
                    || !TextUtils.equals(this.location, location)
                    || !TextUtils.equals(this.edition, edition)) {
                // All three fields are refreshed even if only one differed, so the next reset
                // compares against the full current state.
                this.region = region;
                this.location = location;
                this.edition = edition;
                return true;
            }
            return false;
        }
    }
}
