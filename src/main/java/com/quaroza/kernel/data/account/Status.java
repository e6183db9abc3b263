/*
 * Holds one account's opening status as the server reports it, together with the checks the app
 * derives from it: quote tiers, account kind, region and a display label. Instances come from Gson
 * parsing through the two fromJson overloads, from the five-argument constructor, or from
 * getDefaultStatus for a user with no account yet. copy rebuilds an instance by writing it to JSON
 * and reading it back. Most tier checks go through hasPermission, which looks for an
 * AccountPermission name in the permission list. The nested SnsStatus, MaterialInfo and PortalInfo
 * hold sub-objects of the same payload.
 */
package com.quaroza.kernel.data.account;

import android.text.TextUtils;

import base.stock.tools.GsonHelper;
import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.quaroza.tigerkernel.R;

import java.util.HashSet;
import java.util.List;

/**
 * 账户状态
 */

public class Status {
    /**
     * Starting value of openVersion for every instance built through the constructor.
     */
    public static final int LOCAL_OPEN_SDK_VERSION = 1;
    public static final int WEB_SIGN_UP = 1;
    /**
     * Compared case-insensitively by isInMainlandChina, so "CHN" also matches; instances built
     * through the constructor start with this location.
     */
    private static final String MAINLAND_CHINA = "chn";
    /**
     * Mutable shared link set by updateUrlOpenAccount and read by getDefaultStatus; a default
     * status created before the first update gets a null link.
     */
    public static String URL_OPEN_ACCOUNT;
    /**
     * quoteType values compared case-sensitively: both count for hasBuyOrPromoteQuote, only the
     * coupon value counts for isHkLv2Coupon.
     */
    private static final String QUOTE_TYPE_BUY = "buy";
    private static final String QUOTE_TYPE_COUPON = "coupon";
    /**
     * bsType values compared case-insensitively by isOmnibusMargin and isOmnibusCash.
     */
    private static final String BS_TYPE_MARGIN = "margin";
    private static final String BS_TYPE_CASH = "cash";
    /**
     * May be null, in which case getDotStatus returns "" and the isUnAccount, isReject and
     * isFaceVerifying checks are all false.
     */
    RealStatus status;
    String role;
    String quoteType;
    String statusDescription;
    String btnText;
    String portalText;
    String link;
    String permLink;
    String marginLink;
    /**
     * Permission names matched exactly and case-sensitively against AccountPermission.toString()
     * by hasPermission; order and duplicates matter only to contains, not to the set comparison in
     * isPermissionChanged.
     */
    List<String> permission;
    /**
     * Read only by isCashAccount, which matches "CASH" in any letter case; a null value gives
     * false.
     */
    String accountAbility;
    boolean bsUpgrading;
    int openVersion = LOCAL_OPEN_SDK_VERSION;
    int hkLeftDays;
    String customerId;
    String userLocation = MAINLAND_CHINA;
    PortalInfo portalInfo;
    MaterialInfo materialInfo;
    boolean emailActive;
    /**
     * Two constants carry SerializedName so the wire names check_account and face_verify map to
     * them; the others are read by their constant names.
     */
    public enum RealStatus {deposited, opened, approved,
        @SerializedName("check_account")
        checkAccount, unaccount, unvalid, closed, activating, @SerializedName("face_verify") faceVerify}

    boolean signedEtfDisclaimer; // 是否签过 etf 条款
    /**
     * getAccount gives ibType priority over bsType when both are set.
     */
    String ibType, bsType;
    SnsStatus snsStatus;
    boolean isOmnibusStatus = false; // 是否综合账户
    /**
     * isNdAccountTradeLimited treats only 0 as limited, so any nonzero value, not just 1, counts
     * as permitted.
     */
    int ndHasTradePermission = 0; // 0,1

    /**
     * Returns false when either list is empty, so a change to or from no permissions is not
     * reported. Both sides become sets, so order and duplicates are ignored: ["a","b","a"] against
     * ["b","a"] gives no change.
     */
    private static boolean isPermissionChanged (List<String> newList0, List<String> oldList0) {
        if (CollectionUtil.isEmpty(newList0) || CollectionUtil.isEmpty(oldList0))  return false;
        final HashSet<String> newList = new HashSet<>(newList0);
        final HashSet<String> oldList = new HashSet<>(oldList0);
        return !newList.equals(oldList); // 判断新旧权限是否相同
    }

    /**
     * Sets only these five fields; the rest keep their initializers, such as openVersion 1,
     * userLocation "chn" and ndHasTradePermission 0.
     */
    public Status(RealStatus status, String btnText, String portalText, String link, String statusDescription) {
        this.status = status;
        this.btnText = btnText;
        this.portalText = portalText;
        this.link = link;
        this.statusDescription = statusDescription;
    }

    public boolean isSignedEtfDisclaimer() {
        return signedEtfDisclaimer;
    }

    public void setSignedEtfDisclaimer(boolean signedEtfDisclaimer) {
        this.signedEtfDisclaimer = signedEtfDisclaimer;
    }

    public boolean isEmailActive() {
        return emailActive;
    }

    public void setEmailActive(boolean emailActive) {
        this.emailActive = emailActive;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getOpenVersion() {
        return openVersion;
    }

    public void setOpenVersion(int openVersion) {
        this.openVersion = openVersion;
    }

    public int getHkLeftDays() {
        return hkLeftDays;
    }

    public void setHkLeftDays(int hkLeftDays) {
        this.hkLeftDays = hkLeftDays;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public String getQuoteType() {
        return quoteType;
    }

    public void setQuoteType(String quoteType) {
        this.quoteType = quoteType;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getPortalText() {
        return portalText;
    }

    public void setPortalText(String portalText) {
        this.portalText = portalText;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPermLink() {
        return permLink;
    }

    public void setPermLink(String permLink) {
        this.permLink = permLink;
    }

    public String getMarginLink() {
        return marginLink;
    }

    public void setMarginLink(String marginLink) {
        this.marginLink = marginLink;
    }

    public List<String> getPermission() {
        return permission;
    }

    public void setPermission(List<String> permission) {
        this.permission = permission;
    }

    public void setStatus(RealStatus status) {
        this.status = status;
    }

    public SnsStatus getSnsStatus() {
        return snsStatus;
    }

    public void setSnsStatus(SnsStatus snsStatus) {
        this.snsStatus = snsStatus;
    }

    public void setMaterialInfo(MaterialInfo materialInfo) {
        this.materialInfo = materialInfo;
    }

    public void setPortalInfo(PortalInfo portalInfo) {
        this.portalInfo = portalInfo;
    }

    public String getIbType() {
        return ibType;
    }

    public void setIbType(String ibType) {
        this.ibType = ibType;
    }

    public String getBsType() {
        return bsType;
    }

    public void setBsType(String bsType) {
        this.bsType = bsType;
    }

    public String getAccountAbility() {
        return accountAbility;
    }

    public void setAccountAbility(String accountAbility) {
        this.accountAbility = accountAbility;
    }

    public boolean isBsUpgrading() {
        return bsUpgrading;
    }

    public void setBsUpgrading(boolean bsUpgrading) {
        this.bsUpgrading = bsUpgrading;
    }

    public void setOmnibusStatus(boolean isOmnibusStatus) {
        this.isOmnibusStatus = isOmnibusStatus;
    }

    public int getNdHasTradePermission() {
        return ndHasTradePermission;
    }

    public void setNdHasTradePermission(int ndHasTradePermission) {
        this.ndHasTradePermission = ndHasTradePermission;
    }

    public boolean isCashAccount() {
        return "CASH".equalsIgnoreCase(accountAbility);
    }

    /**
     * TextUtils.isEmpty counts both null and "" as missing, so an empty customer id returns false.
     */
    public boolean hasCustomerId() {
        return !TextUtils.isEmpty(this.customerId);
    }

    public boolean getIsOmnibusStatus() {
        return isOmnibusStatus;
    }

    /**
     * Never returns null: when nothing is stored a fresh empty MaterialInfo is returned, and
     * changes to that object are not kept on this status.
     */
    public MaterialInfo getMaterialInfo() {
        return materialInfo == null ? new MaterialInfo() : materialInfo;
    }

    public RealStatus getStatus() {
        return status;
    }

    /**
     * Same null fallback as getMaterialInfo; a fresh PortalInfo is built on each call while the
     * field is unset.
     */
    public PortalInfo getPortalInfo() {
        return portalInfo == null ? new PortalInfo() : portalInfo;
    }

    public boolean isNdAccountTradeLimited() {
        return ndHasTradePermission == 0;
    }

    /**
     * ibType wins and is resolved by Account.fromType; with only bsType set the result is OMNIBUS,
     * and with neither the result is null, so callers must handle null.
     */
    public Account getAccount() {
        if (ibType != null) {
            return Account.fromType(ibType);
        }
        if (bsType != null) {
            return Account.OMNIBUS;
        }
        return null;
    }

    // 是否未开户
    public boolean isUnAccount() {
        return RealStatus.unaccount == status;
    }

    // 是否被拒绝
    public boolean isReject() {
        return RealStatus.unvalid == status;
    }

    public boolean isFaceVerifying() {
        return status != null && status == RealStatus.faceVerify;
    }

    public String getDotStatus() {
        return getDotStatus(status);
    }

    /**
     * Maps six states to localized labels, for example approved to common_reviewing. deposited,
     * unaccount, faceVerify and a null status all return "".
     */
    public static String getDotStatus(RealStatus openStatus) {

        String status = "";
        if (openStatus == null) {
            return status;
        }
        switch (openStatus) {
            case closed:
                status = ResourceUtil.getString(R.string.common_dormant);
                break;
            case opened:
                status = ResourceUtil.getString(R.string.common_opened);
                break;
            case unvalid:
                status = ResourceUtil.getString(R.string.common_refill_information);
                break;
            case approved:
                status = ResourceUtil.getString(R.string.common_reviewing);
                break;
            case activating:
                status = ResourceUtil.getString(R.string.common_activating);
                break;
            case checkAccount:
                status = ResourceUtil.getString(R.string.common_opening_1);
                break;
            default:
                break;

        }
        return status;
    }

    /**
     * Reads through GsonHelper.fromJsonUnderScore, while the String overload below uses
     * GsonHelper.fromJson; a caller must pick the overload that matches the payload it holds.
     */
    public static Status fromJson(JsonElement jsonElement) {
        return GsonHelper.fromJsonUnderScore(jsonElement, Status.class);
    }

    public static Status fromJson(String jsonObject) {
        return GsonHelper.fromJson(jsonObject, Status.class);
    }

    /**
     * Builds the not-yet-opened state: the open-account label as both button and portal text, the
     * shared URL_OPEN_ACCOUNT as link, and an empty description.
     */
    public static Status getDefaultStatus() {
        return new Status(Status.RealStatus.unaccount, ResourceUtil.getString(R.string.common_open_account_2),
                ResourceUtil.getString(R.string.common_open_account_2), URL_OPEN_ACCOUNT, "");
    }

    public static void updateUrlOpenAccount(String jsonUri) {
        URL_OPEN_ACCOUNT = jsonUri;
    }

    /**
     * Writes this instance with GsonHelper.toJson and reads it back through the String fromJson,
     * so only fields Gson serializes survive into the result.
     */
    public Status copy() {
        return fromJson(GsonHelper.toJson(this));
    }

    // 是否为盈透ND账户
    public boolean isNDAccount() {
        // The omnibus flag overrides ibType: an omnibus status is never reported as ND even when
        // ibType names ND. isFDAccount below follows the same rule.
        return !isOmnibusStatus && Account.IB_ND.isThis(ibType);
    }

    // 是否为盈透FD账户
    public boolean isFDAccount() {
        return !isOmnibusStatus && Account.IB_FD.isThis(ibType);
    }

    // 是否在大陆地区
    public boolean isInMainlandChina() {
        // A null userLocation gives false, because the comparison is called on the constant.
        return MAINLAND_CHINA.equalsIgnoreCase(userLocation);
    }

    /**
     * False when the list is null; the argument must be non-null because toString is called on it.
     * Matching is exact, so a name in a different case does not count.
     */
    public boolean hasPermission(AccountPermission accountPermission) {
        return permission != null && permission.contains(accountPermission.toString());
    }

    // 是否A股Nil行情用户
    public boolean isAQuoteNil() {
        return hasPermission(AccountPermission.A_STOCK_QUOTE_Nil);
    }

    // 是否A股Lv0行情用户
    public boolean isAQuoteLv0() {
        return hasPermission(AccountPermission.A_STOCK_QUOTE_LV0);
    }

    // 是否A股Lv1行情用户
    public boolean isAQuoteLv1() {
        return hasPermission(AccountPermission.A_STOCK_QUOTE_LV1);
    }

    // 是否港股Lv0行情用户
    public boolean isHkLv0() {
        return hasPermission(AccountPermission.HK_STOCK_QUOTE_LV0);
    }

    // 是否港股Lv2行情用户
    public boolean isHkLv2() {
        return hasPermission(AccountPermission.HK_STOCK_QUOTE_LV2);
    }

    // 是否港股Lv2 Coupon 用户
    public boolean isHkLv2Coupon() {
        // Needs the HK Lv2 permission as well as quoteType "coupon"; the coupon quote type alone
        // gives false.
        return isHkLv2() && QUOTE_TYPE_COUPON.equals(quoteType);
    }

    // 是否港股Lv2 Limited 用户
    public boolean isHkLv2Limited() {
        return hasPermission(AccountPermission.HK_STOCK_QUOTE_LV2_LIMITED);
    }

    // 是否港股界面需要添加 降级到Lv0 的 View
    public boolean isHkLv2Down() {
        // Needs no permission list at all. With no HK Lv2 permission, quoteType "buy" and
        // userLocation "CHN", the result is true; the same user outside mainland China gets false.
        return !isHkLv2() && hasBuyOrPromoteQuote() && isInMainlandChina();
    }

    // 是否美股Lv2行情用户
    public boolean isUsLv2() {
        // isUsLv2 and isUsLv2Limited below both need at least one of the three tape permissions
        // and differ only in the limited flag, so at most one of them is true. For example,
        // {OPEN_BOOK} alone makes this true; adding US_STOCK_QUOTE_LIMITED moves the user to
        // isUsLv2Limited instead.
        return !hasPermission(AccountPermission.US_STOCK_QUOTE_LIMITED) &&
                (isOpenBookPermission() || hasArcaPermission() || hasTotalViewPermission());
    }

    // 是否美股Lv2 Limited 用户
    public boolean isUsLv2Limited() {
        return hasPermission(AccountPermission.US_STOCK_QUOTE_LIMITED) &&
                (isOpenBookPermission() || hasArcaPermission() || hasTotalViewPermission());
    }

    // 是否美股需要限制
    public boolean isUsQuoteLimited() {
        return hasPermission(AccountPermission.US_STOCK_QUOTE_LIMITED);
    }

    // 是否展示Open book的开关
    public boolean isOpenBookPermission() {
        return hasPermission(AccountPermission.US_STOCK_LV2_TAPE_OPEN_BOOK);
    }

    // 是否展示Arca的开关
    public boolean hasArcaPermission() {
        return hasPermission(AccountPermission.US_STOCK_LV2_TAPE_ARCA);
    }

    // 是否展示TotalView的开关
    public boolean hasTotalViewPermission() {
        return hasPermission(AccountPermission.US_STOCK_LV2_TAPE_TOTAL_VIEW);
    }

    // 是否美股LV1+行情用户
    public boolean isUsLv1Plus() {
        // The same limited flag that splits Lv2 users also removes Lv1+ status, even when
        // US_STOCK_QUOTE is held.
        return hasPermission(AccountPermission.US_STOCK_QUOTE)
                && !hasPermission(AccountPermission.US_STOCK_QUOTE_LIMITED);
    }

    // 是否英股Lv1权行情用户
    public boolean isUkLv1() {
        return hasPermission(AccountPermission.UK_STOCK_QUOTE_LV1);
    }

    // 是否英股Lv0权行情用户
    public boolean isUkLv0() {
        return hasPermission(AccountPermission.UK_STOCK_QUOTE_LV0);
    }

    private boolean hasBuyOrPromoteQuote() {
        return QUOTE_TYPE_BUY.equals(quoteType) || QUOTE_TYPE_COUPON.equals(quoteType);
    }

    /**
     * old must be non-null; the empty-list rule of isPermissionChanged applies to both sides.
     */
    public boolean permissionChanged(Status old) {
        return isPermissionChanged(getPermission(), old.getPermission());
    }

    /**
     * The isEmpty check guards the equalsIgnoreCase call against a null bsType; isOmnibusCash
     * below relies on the same guard. Without the omnibus flag the result is false whatever bsType
     * holds.
     */
    public boolean isOmnibusMargin() {
        return isOmnibusStatus
                && !TextUtils.isEmpty(bsType)
                && bsType.equalsIgnoreCase(BS_TYPE_MARGIN);
    }

    public boolean isOmnibusCash() {
        return isOmnibusStatus
                && !TextUtils.isEmpty(bsType)
                && bsType.equalsIgnoreCase(BS_TYPE_CASH);
    }

    /**
     * The upgrading flag counts only for omnibus accounts.
     */
    public boolean isOmnibusUpgrading() {
        return isOmnibusStatus && bsUpgrading;
    }

    /**
     * Binding flags for third-party social logins plus the bound WeChat nickname, parsed as part
     * of Status or alone through fromString.
     */
    public static class SnsStatus {
        boolean xiaomiBinding;
        boolean wechatBinding;
        boolean weiboBinding;
        boolean facebookBinding;
        boolean twitterBinding;
        String wechatNickname;

        public boolean isXiaomiBinding() {
            return xiaomiBinding;
        }

        public void setXiaomiBinding(boolean xiaomiBinding) {
            this.xiaomiBinding = xiaomiBinding;
        }

        public boolean isWechatBinding() {
            return wechatBinding;
        }

        public void setWechatBinding(boolean wechatBinding) {
            this.wechatBinding = wechatBinding;
        }

        public boolean isWeiboBinding() {
            return weiboBinding;
        }

        public void setWeiboBinding(boolean weiboBinding) {
            this.weiboBinding = weiboBinding;
        }

        public boolean isFacebookBinding() {
            return facebookBinding;
        }

        public void setFacebookBinding(boolean facebookBinding) {
            this.facebookBinding = facebookBinding;
        }

        public boolean isTwitterBinding() {
            return twitterBinding;
        }

        public void setTwitterBinding(boolean twitterBinding) {
            this.twitterBinding = twitterBinding;
        }

        public String getWechatNickname() {
            return wechatNickname;
        }

        public void setWechatNickname(String wechatNickname) {
            this.wechatNickname = wechatNickname;
        }

        /**
         * isSnake picks between the underscore reader and the default reader, the same split as
         * the two Status.fromJson overloads.
         */
        public static SnsStatus fromString(
                JsonElement jsonObject, boolean isSnake) {
            return isSnake
                    ? GsonHelper.fromJsonUnderScore(jsonObject, SnsStatus.class)
                    : GsonHelper.fromJson(jsonObject, SnsStatus.class);
        }
    }


    /**
     * Per-document flags for the opening materials: has* says a picture or item was supplied,
     * wrong* says it was marked incorrect.
     */
    public static class MaterialInfo {
        boolean hasTaskId;
        boolean hasPicDriving;
        boolean hasPicSignature;
        boolean wrongAddress;
        boolean wrongDriving;
        boolean wrongSignature;
        boolean hasPicFiles;
        boolean wrongFiles;
        /**
         * A String, unlike the other has* members, and its accessors read and write it as it is.
         */
        String hasCountryCode;
        boolean hasPicResidence;
        boolean hasPicPassport;
        boolean wrongPassport;
        boolean wrongResidence;

        public boolean isHasPicPassport() {
            return this.hasPicPassport;
        }

        public void setHasPicPassport(boolean hasPicPassport) {
            this.hasPicPassport = hasPicPassport;
        }

        public boolean isWrongFiles() {
            return this.wrongFiles;
        }

        public void setWrongFiles(boolean wrongFiles) {
            this.wrongFiles = wrongFiles;
        }

        public boolean isHasPicFiles() {
            return this.hasPicFiles;
        }

        public void setHasPicFiles(boolean hasPicFiles) {
            this.hasPicFiles = hasPicFiles;
        }

        public boolean isWrongAddress() {
            return this.wrongAddress;
        }

        public void setWrongAddress(boolean wrongAddress) {
            this.wrongAddress = wrongAddress;
        }

        public boolean isWrongPassport() {
            return this.wrongPassport;
        }

        public void setWrongPassport(boolean wrongPassport) {
            this.wrongPassport = wrongPassport;
        }

        public boolean isHasPicResidence() {
            return this.hasPicResidence;
        }

        public void setHasPicResidence(boolean hasPicResidence) {
            this.hasPicResidence = hasPicResidence;
        }

        public boolean isWrongSignature() {
            return this.wrongSignature;
        }

        public void setWrongSignature(boolean wrongSignature) {
            this.wrongSignature = wrongSignature;
        }

        public boolean isWrongResidence() {
            return this.wrongResidence;
        }

        public void setWrongResidence(boolean wrongResidence) {
            this.wrongResidence = wrongResidence;
        }

        public boolean isWrongDriving() {
            return this.wrongDriving;
        }

        public void setWrongDriving(boolean wrongDriving) {
            this.wrongDriving = wrongDriving;
        }

        public boolean isHasPicSignature() {
            return this.hasPicSignature;
        }

        public void setHasPicSignature(boolean hasPicSignature) {
            this.hasPicSignature = hasPicSignature;
        }

        public String getHasCountryCode() {
            return this.hasCountryCode;
        }

        public void setHasCountryCode(String hasCountryCode) {
            this.hasCountryCode = hasCountryCode;
        }

        public boolean isHasTaskId() {
            return this.hasTaskId;
        }

        public void setHasTaskId(boolean hasTaskId) {
            this.hasTaskId = hasTaskId;
        }

        public boolean isHasPicDriving() {
            return this.hasPicDriving;
        }

        public void setHasPicDriving(boolean hasPicDriving) {
            this.hasPicDriving = hasPicDriving;
        }

        /**
         * The get* accessors from here on return the same fields as the is* accessors above;
         * getWrongFile reads wrongFiles.
         */
        public boolean getHasPicDriving() {
            return hasPicDriving;
        }

        public boolean getWrongDriving() {
            return wrongDriving;
        }

        public boolean getWrongSignature() {
            return wrongSignature;
        }

        public boolean getWrongResidence() {
            return wrongResidence;
        }

        public boolean getWrongPassport() {
            return wrongPassport;
        }

        public boolean getWrongFile() {
            return wrongFiles;
        }

        public boolean getWrongAddress() {
            return wrongAddress;
        }

        public boolean getHasPicFiles() {
            return hasPicFiles;
        }

        public boolean getHasPicPassport() {
            return hasPicPassport;
        }

        public boolean getHasPicResidence() {
            return hasPicResidence;
        }

        public boolean getHasPicSignature() {
            return hasPicSignature;
        }
    }

    /**
     * Lists of proof entries and a tax flag. The getters return the stored list references, which
     * are null until set.
     */
    public static class PortalInfo {
        List<String> idProof;
        List<String> residenceAddrProof;
        boolean taxIncentives;

        public void setIdProof(List<String> idProof) {
            this.idProof = idProof;
        }

        public void setResidenceAddrProof(List<String> residenceAddrProof) {
            this.residenceAddrProof = residenceAddrProof;
        }

        public boolean isTaxIncentives() {
            return taxIncentives;
        }

        public void setTaxIncentives(boolean taxIncentives) {
            this.taxIncentives = taxIncentives;
        }

        public List<String> getIdProof() {
            return idProof;
        }

        public List<String> getResidenceAddrProof() {
            return residenceAddrProof;
        }
    }
}
