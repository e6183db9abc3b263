/*
 * Defines the share and login targets and turns them into ordered share-panel lists, share links,
 * display strings, login types and analytics keys. Each getPlatforms* method picks a fixed order
 * based on region (the KernelPrefs CHN check) and image mode. Several of those lists then pass
 * through filterPlatforms, which drops entries based on region, app package, TradeUp mode and
 * remote config. The from overloads convert stored or server strings back to constants, and
 * getDefaultPlatforms reads such strings from preferences. Constants also carry mutable public
 * fields, such as isCopyLink and isBlockUser, that getPlatformText reads; because enum constants
 * are singletons, these values are shared by every holder of the same constant in the process.
 */
package com.quaroza.kernel.data;

import android.text.TextUtils;

import base.stock.data.contract.Contract;
import base.stock.tools.GsonHelper;
import base.stock.tools.component.AndroidUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.io.PrefUtil;

import com.google.gson.reflect.TypeToken;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.account.LoginType;
import com.quaroza.kernel.model.ConfigModel;
import com.quaroza.kernel.model.FeaturesConfigModel;
import com.quaroza.tigerkernel.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Constant names matter beyond the switches below: toString lowercases them, and from(String)
 * matches input against that form ignoring case, so renaming a constant changes which stored
 * strings parse.
 */
public enum  SocialPlatform {

    Tiger,

    Wechat,
    WechatTimeline,
    WechatMiniProgram,
    QQ,
    Qzone,
    Weibo,
    Facebook,
    Twitter, Xiaomi,
    Instagram,
    Save, WhatsApp, TELEGRAM,
    MESSENGER,

    Google,
    MoreShare,
    GenerateCard,
    UserCard, SingPass,
    Browser,
    /**
     * 分享面板使用，具体是复制文案还是链接由 isCopyLink 控制
     */
    Copy, Report, Line,
    BlockUser;

    /**
     * Keys that getCommonPlatforms emits for Copy, Browser, MoreShare and Save, in that order of
     * declaration.
     */
    public static final String copyUrl = "copy_url";
    public static final String openUrl = "open_url";
    public static final String morePlatformString = "more";
    public static final String saveImagePlatformString = "save_img";

    /**
     * Gson type for a JSON array of strings; getDefaultPlatforms parses the saved channel list
     * with it before mapping each entry through from(String).
     */
    public static final Type TYPE_TOKEN_LIST = new TypeToken<ArrayList<String>>(){}.getType();

    /**
     * Maps only the four generic actions to their string keys and keeps their order; null
     * arguments and every other platform are skipped. For example, (MoreShare, Wechat, Copy)
     * yields ["more", "copy_url"].
     */
    public static List<String> getCommonPlatforms(SocialPlatform... socialPlatforms) {
        List<String> commonPlatforms = new ArrayList<>();
        for (SocialPlatform platform : socialPlatforms) {
            if (platform == null) {
                continue;
            }

            if (platform.equals(MoreShare)) {
                commonPlatforms.add(morePlatformString);
            } else if (platform.equals(Save)) {
                commonPlatforms.add(saveImagePlatformString);
            } else if (platform.equals(Copy)) {
                commonPlatforms.add(copyUrl);
            } else if (platform.equals(Browser)) {
                commonPlatforms.add(openUrl);
            }
        }
        return commonPlatforms;
    }

    /**
     * Every region other than the CHN one counts as overseas, and the pref is read on each call,
     * so the lists below follow the current setting.
     */
    private static boolean isOversea() {
        return !KernelPrefs.isCHNRegion();
    }

    /**
     * The overseas lists are returned as new mutable ArrayLists without filterPlatforms, so they
     * keep Wechat and Facebook whatever the package or TradeUp mode. Only the CHN list is
     * filtered, and there QQ is always removed.
     */
    public static List<SocialPlatform> getPlatforms(boolean isShareImage) {
        List<SocialPlatform> platforms;
        // Instagram and Save appear only when sharing an image, because both need a picture to act
        // on.
        if (isOversea()) {
            if (isShareImage) {
                platforms = new ArrayList<>(Arrays.asList(SocialPlatform.WhatsApp, SocialPlatform.Facebook, SocialPlatform.Wechat, SocialPlatform.WechatTimeline,
                        SocialPlatform.Instagram, SocialPlatform.Twitter, SocialPlatform.Save, SocialPlatform.MoreShare, SocialPlatform.TELEGRAM, SocialPlatform.MESSENGER));
            } else {
                platforms = new ArrayList<>(Arrays.asList(SocialPlatform.WhatsApp, SocialPlatform.Facebook, SocialPlatform.Wechat, SocialPlatform.WechatTimeline,
                        SocialPlatform.Twitter, SocialPlatform.MoreShare, SocialPlatform.TELEGRAM, SocialPlatform.MESSENGER));
            }
        } else {
            platforms = filterPlatforms(Arrays.asList(SocialPlatform.Wechat, SocialPlatform.WechatTimeline, QQ, SocialPlatform.Weibo, SocialPlatform.MoreShare));
        }

        return platforms;
    }

    /**
     * Like getPlatforms, but puts Tiger first, and every branch is filtered, so Tiger drops out
     * when the "shares_to_tiger_v1" config hide is on.
     */
    public static List<SocialPlatform> getPlatformsWithTiger(boolean isShareImage) {
        if (isOversea()) {
            if (isShareImage) {
                return filterPlatforms(Arrays.asList(SocialPlatform.Tiger, SocialPlatform.WhatsApp, SocialPlatform.Facebook, SocialPlatform.Wechat, SocialPlatform.WechatTimeline,
                        SocialPlatform.Instagram, SocialPlatform.Twitter, SocialPlatform.Save, SocialPlatform.MoreShare, SocialPlatform.TELEGRAM, SocialPlatform.MESSENGER));
            } else {
                return filterPlatforms(Arrays.asList(SocialPlatform.Tiger, SocialPlatform.WhatsApp, SocialPlatform.Facebook, SocialPlatform.Wechat, SocialPlatform.WechatTimeline,
                        SocialPlatform.Twitter, SocialPlatform.MoreShare, SocialPlatform.TELEGRAM, SocialPlatform.MESSENGER));
            }
        } else {
            return filterPlatforms(Arrays.asList(Tiger, Wechat, WechatTimeline, QQ, Weibo, MoreShare));
        }
    }

    /**
     * The same as getPlatformsWithTiger, except that the overseas order starts with TELEGRAM and
     * MESSENGER and the CHN list adds Save before MoreShare.
     */
    public static List<SocialPlatform> getPlatformsWithTigerSave(boolean isShareImage) {
        if (isOversea()) {
            if (isShareImage) {
                return filterPlatforms(Arrays.asList(SocialPlatform.TELEGRAM,SocialPlatform.MESSENGER, SocialPlatform.Tiger, SocialPlatform.WhatsApp, SocialPlatform.Facebook, SocialPlatform.Wechat, SocialPlatform.WechatTimeline,
                        SocialPlatform.Instagram, SocialPlatform.Twitter, SocialPlatform.Save, SocialPlatform.MoreShare));
            } else {
                return filterPlatforms(Arrays.asList(SocialPlatform.TELEGRAM,SocialPlatform.MESSENGER, SocialPlatform.Tiger, SocialPlatform.WhatsApp, SocialPlatform.Facebook, SocialPlatform.Wechat, SocialPlatform.WechatTimeline,
                        SocialPlatform.Twitter, SocialPlatform.MoreShare));
            }
        } else {
            return filterPlatforms(Arrays.asList(Tiger, Wechat, WechatTimeline, QQ, Weibo, Save, MoreShare));
        }
    }

    /**
     * GenerateCard is inserted right after Tiger in every branch; filterPlatforms never removes
     * it, so it survives whenever it is listed.
     */
    public static List<SocialPlatform> getPlatformsWithGenCard(boolean isShareImage) {
        if (isOversea()) {
            if (isShareImage) {
                return filterPlatforms(Arrays.asList(SocialPlatform.Tiger, SocialPlatform.GenerateCard, SocialPlatform.WhatsApp, SocialPlatform.Facebook, SocialPlatform.Wechat, SocialPlatform.WechatTimeline,
                        SocialPlatform.Instagram, SocialPlatform.Twitter, SocialPlatform.Save, SocialPlatform.MoreShare, SocialPlatform.TELEGRAM, SocialPlatform.MESSENGER));
            } else {
                return filterPlatforms(Arrays.asList(SocialPlatform.Tiger, SocialPlatform.GenerateCard, SocialPlatform.WhatsApp, SocialPlatform.Facebook, SocialPlatform.Wechat,
                         SocialPlatform.WechatTimeline, SocialPlatform.Twitter, SocialPlatform.MoreShare, SocialPlatform.TELEGRAM, SocialPlatform.MESSENGER));
            }
        } else {
            return filterPlatforms(Arrays.asList(Tiger, GenerateCard, Wechat, WechatTimeline, QQ, Weibo, MoreShare));
        }
    }

    /**
     * It differs from getPlatforms only in the CHN branch, which adds Save; the overseas lists are
     * identical and likewise unfiltered.
     */
    public static List<SocialPlatform> getPlatformsWithSave(boolean isShareImage) {
        List<SocialPlatform> platforms;
        if (isOversea()) {
            if (isShareImage) {
                platforms = new ArrayList<>(Arrays.asList(SocialPlatform.WhatsApp, SocialPlatform.Facebook, SocialPlatform.Wechat, SocialPlatform.WechatTimeline,
                        SocialPlatform.Instagram, SocialPlatform.Twitter, SocialPlatform.Save, SocialPlatform.MoreShare, SocialPlatform.TELEGRAM, SocialPlatform.MESSENGER));
            } else {
                platforms = new ArrayList<>(Arrays.asList(SocialPlatform.WhatsApp, SocialPlatform.Facebook, SocialPlatform.Wechat, SocialPlatform.WechatTimeline,
                        SocialPlatform.Twitter, SocialPlatform.MoreShare, SocialPlatform.TELEGRAM, SocialPlatform.MESSENGER));
            }
        } else {
            platforms = filterPlatforms(Arrays.asList(Wechat, WechatTimeline, QQ, Weibo, Save, MoreShare));
        }

        return platforms;
    }

    /**
     * The overseas lists omit TELEGRAM and MESSENGER and are not filtered. The CHN branch returns
     * early through filterPlatforms.
     */
    public static List<SocialPlatform> getPlatformsWithUserCard(boolean isShareImage) {
        List<SocialPlatform> platforms;
        if (isOversea()) {
            if (isShareImage) {
                platforms = new ArrayList<>(Arrays.asList(SocialPlatform.UserCard, SocialPlatform.WhatsApp,
                        SocialPlatform.Facebook, SocialPlatform.Wechat, SocialPlatform.WechatTimeline,
                        SocialPlatform.Instagram,
                        SocialPlatform.Twitter,
                        SocialPlatform.Save, SocialPlatform.MoreShare));
            } else {
                platforms = new ArrayList<>(Arrays.asList(SocialPlatform.UserCard, SocialPlatform.WhatsApp, SocialPlatform.Facebook,
                        SocialPlatform.Wechat, SocialPlatform.WechatTimeline,
                        SocialPlatform.Twitter,
                        SocialPlatform.MoreShare));
            }
        } else {
            return filterPlatforms(Arrays.asList(SocialPlatform.UserCard, Wechat, WechatTimeline, QQ, Weibo, MoreShare));
        }

        return platforms;
    }

    /**
     * Returns "" for a null contract. Forex, IOPT, WIChain, digital-currency and CN-stock
     * contracts get an app-download link chosen by TradeUp mode and then region. All others get a
     * community page for the symbol.
     */
    public static String getStockShareLink(Contract contract) {
        String shareLink = "";
        if (contract != null) {
            if (contract.isForex() || contract.isIOPT() || contract.isWIChain() || contract.isDigiccy() || (contract.isStock() && contract.isCn() ) ) {
                if (KernelService.getAndroidService().isTradeUp()) {
                    shareLink = "https://broker-us.example/platform";
                } else {
                    if (isOversea()) {
                        shareLink = "https://broker-sg.example/dlapp";
                    } else {
                        shareLink = "https://broker-cn.example/dlapp";
                    }
                }
            } else {
                // In TradeUp mode the path is always /stock/ followed by the symbol, whatever the
                // type, so funds, futures and options skip the typed paths of the two-argument
                // overload.
                if (KernelService.getAndroidService().isTradeUp()) {
                    shareLink = "https://community-intl.example/stock/" + contract.getSymbol();
                }else if (isOversea()) {
                    shareLink = getStockShareLink(contract, "https://community-intl.example");
                } else {
                    shareLink = getStockShareLink(contract, "https://community-cn.example");
                }
            }
        }

        return shareLink;
    }

    /**
     * Requires a non-null contract, since it is dereferenced at once. The checks run fund, future,
     * option, in that order, with /stock/ as the fallback; for example, a future with symbol "ES"
     * yields shareHost + "/FUT/ES".
     */
    public static String getStockShareLink(Contract contract, String shareHost) {
        if (contract.isFund()) {
            return shareHost + "/FUND/" + contract.getSymbol();
        } else if (contract.isFuture()) {
            return shareHost + "/FUT/" + contract.getSymbol();
        } else if (contract.isOption()) {
            return shareHost + "/OPT/" + contract.getSymbol();
        } else {
            return shareHost + "/stock/" + contract.getSymbol();
        }
    }

    /**
     * Unlike filterPlatforms, null or empty input returns null rather than an empty list, so
     * callers must check for null.
     */
    public static List<SocialPlatform> filterPlatformsValid(List<SocialPlatform> platforms, boolean isShareImage) {
        if (platforms == null || platforms.isEmpty()) {
            return null;
        }

        // Copies the list first, so the caller's list is left unchanged and fixed-size lists from
        // Arrays.asList can be pruned without an UnsupportedOperationException. Each remove takes
        // out only the first matching occurrence.
        platforms = new ArrayList<>(platforms);
        platforms.remove(SocialPlatform.Qzone);
        platforms.remove(SocialPlatform.Xiaomi);
        if (!isShareImage) {
            platforms.remove(SocialPlatform.Instagram);
        }
        // The fundamental version additionally drops QQ and Weibo before the shared filter runs.
        if (KernelPrefs.isFundamentalVersion()){
            platforms.remove(QQ);
            platforms.remove(Weibo);
        }

        return filterPlatforms(platforms);
    }

    /**
     * Tries three matches in order: "weixin" in any case, then any constant's lowercase name
     * ignoring case, then a case-sensitive table of display labels. Null, empty or unknown input
     * returns null.
     */
    public static SocialPlatform from(String value) {
        if (!TextUtils.isEmpty(value) && "weixin".equalsIgnoreCase(value)) {
            return Wechat;
        }

        // Because toString is lowercase and equalsIgnoreCase is used, "WECHATTIMELINE" and
        // "wechattimeline" both resolve here before the label table is consulted.
        for (SocialPlatform platform : SocialPlatform.values()) {
            if (platform.toString().equalsIgnoreCase(value)) {
                return platform;
            }
        }

        // Reached only when no constant name matched, so in practice it maps labels such as
        // "Community", "Moments" and "Sina Weibo". Keys are exact-case, so "moments" falls through
        // to null.
        SocialPlatform platform = null;
        if (!TextUtils.isEmpty(value)) {
            switch (value) {
                case "Community":
                    platform = Tiger;
                    break;
                case "WeChat":
                    platform = Wechat;
                    break;
                case "Moments":
                    platform = WechatTimeline;
                    break;
                case "WechatMiniProgram":
                    platform = WechatMiniProgram;
                    break;
                case "QQ":
                    platform = QQ;
                    break;
                case "Qzone":
                    platform = Qzone;
                    break;
                case "Sina Weibo":
                    platform = Weibo;
                    break;
                case "Facebook":
                    platform = Facebook;
                    break;
                case "Twitter":
                    platform = Twitter;
                    break;
                case "Xiaomi":
                    platform = Xiaomi;
                    break;
                case "Instagram":
                    platform = Instagram;
                    break;
                case "WhatsApp":
                    platform = WhatsApp;
                    break;
                case "Telegram":
                    platform = TELEGRAM;
                    break;
                case "Messenger":
                    platform = MESSENGER;
                    break;
                case "Line":
                    platform = Line;
                    break;
                default:
                    break;
            }
        }

        return platform;
    }

    /**
     * Null input gives null, but unrecognised entries are dropped silently, so the result can be
     * shorter than the input. For example, ["wechat", "Moments", "foo"] becomes [Wechat,
     * WechatTimeline].
     */
    public static List<SocialPlatform> from(List<String> values) {
        if (values == null) {
            return null;
        }
        List<SocialPlatform> platforms = new ArrayList<>();
        for (String value : values) {
            SocialPlatform platform = from(value);
            if (platform != null) {
                platforms.add(platform);
            }
        }

        return platforms;
    }

    /**
     * The saved value is a JSON array of platform strings stored under a key built from the
     * share-material prefix.
     */
    public static List<SocialPlatform> getDefaultPlatforms() {
        String sharePlatforms = PrefUtil.getString(PrefUtil.genKey("share_material__", "pref_key_share_channel"), "");
        // The ShareHide feature flag takes precedence over any saved channels and limits the
        // defaults to saving the image.
        if (FeaturesConfigModel.isTrue("ShareHide")) {
            ArrayList<SocialPlatform> socialPlatforms = new ArrayList<>();
            socialPlatforms.add(Save);
            return socialPlatforms;
        } else if (!TextUtils.isEmpty(sharePlatforms)) {
            // Entries go through from(List), so unknown names vanish and the list keeps the saved
            // order.
            List<String> values = GsonHelper.fromJson(sharePlatforms, TYPE_TOKEN_LIST);
            return from(values);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Per-constant state set by callers at run time. getPlatformText reads isCopyLink and
     * isBlockUser, and any value written stays on the shared constant until it is overwritten.
     */
    public String title;
    public boolean isCopyLink;
    public boolean isBlockUser;
    public String shareLink;
    public String descriptionAndShortLink;

    public boolean isCopyLink() {
        return isCopyLink;
    }

    /**
     * Lowercases the constant name, for example WechatTimeline becomes "wechattimeline".
     * from(String) relies on this when matching.
     */
    @Override
    public String toString() {
        return super.toString().toLowerCase();
    }

    /**
     * Returns a string resource id for the panel label. Qzone has no case and returns 0, which is
     * not a valid resource id, so callers must handle 0.
     */
    public int getPlatformText() {
        switch (this) {
            case Tiger:
                return R.string.mobile_comm_common_community;
            case Wechat:
            case WechatMiniProgram:
                return R.string.mobile_comm_common_wechat;
            case WechatTimeline:
                return R.string.mobile_comm_common_moments;
            case QQ:
                return R.string.common_qq;
            case Weibo:
                return R.string.mobile_comm_common_sina_weibo;
            case Twitter:
                return R.string.mobile_comm_common_x;
            case Facebook:
                return R.string.mobile_comm_common_facebook;
            case Instagram:
                return R.string.mobile_comm_common_instagram;
            case WhatsApp:
                return R.string.mobile_comm_common_whatsapp;
            case Save:
                return R.string.mobile_comm_common_save_image;
            case MoreShare:
                return R.string.mobile_comm_common_system_share;
            case GenerateCard:
                return R.string.common_share_card;
            case Xiaomi:
                return R.string.common_xiaomi;
            case UserCard:
                return R.string.common_share_card_1;
            case Copy:
                // The label switches between copying a URL and copying text based on the
                // isCopyLink field currently set on the shared Copy constant.
                return isCopyLink ? R.string.mobile_comm_common_copy_url : R.string.mobile_comm_common_copy_text;
            case TELEGRAM:
                return R.string.mobile_comm_common_telegram;
            case MESSENGER:
                return R.string.mobile_comm_common_messenger;
            case Browser:
                return R.string.mobile_comm_common_open_url;
            case Report:
                return R.string.common_report;
            case BlockUser:
                // The label reads as the opposite action of the current state: unblock when
                // isBlockUser is true, block otherwise.
                return isBlockUser ? R.string.common_unblock : R.string.common_block;
            case Google:
                return R.string.mobile_comm_common_google;
            case SingPass:
                return R.string.mobile_comm_common_singpass;
            case Line:
                return R.string.mobile_comm_common_line;
            default:
                return 0;
        }
    }

    /**
     * Both WeChat share targets map to the single WECHAT login; every share-only target maps to
     * LoginType.NULL.
     */
    public LoginType toLoginType() {
        switch (this) {
            case Wechat:
            case WechatTimeline:
                return LoginType.WECHAT;
            case QQ:
                return LoginType.QQ;
            case Weibo:
                return LoginType.WEIBO;
            case Twitter:
                return LoginType.TWITTER;
            case Facebook:
                return LoginType.FACEBOOK;
            case Xiaomi:
                return LoginType.XIAOMI;
            case Google:
                return LoginType.GOOGLE;
            case SingPass:
                return LoginType.SINGPASS;
            case Qzone:
            case Tiger:
            case WechatMiniProgram:
            case Instagram:
            case WhatsApp:
            case Save:
            case MoreShare:
            case GenerateCard:
            case UserCard:
            case Copy:
            case TELEGRAM:
            case MESSENGER:
            case Browser:
            case Report:
            case BlockUser:
            case Line:
                return LoginType.NULL;
        }
        // Needed because Java requires a return after a switch over an enum without a default;
        // every constant is already listed above.
        return LoginType.NULL;
    }

    /**
     * Returns the key used for share parameters and logging. UserCard, Xiaomi, Google, SingPass,
     * Report and BlockUser all fall to the empty string.
     */
    public String toShareParam() {
        switch (this) {
            case Tiger:
                return "tiger_community";
            case Wechat:
                return "wechat";
            case WechatTimeline:
                return "wechat_moments";
            case WechatMiniProgram:
                return "miniprogram";
            case QQ:
                return "qq";
            case Weibo:
                return "weibo";
            case Twitter:
                return "twitter";
            case Facebook:
                return "facebook";
            case Instagram:
                return "instagram";
            case WhatsApp:
                return "whatsapp";
            case Save:
                return "save_image";
            case MoreShare:
                return "more_share";
            case GenerateCard:
                return "generate_card";
            case Copy:
                return "copy";
            case TELEGRAM:
                return "telegram";
            case MESSENGER:
                return "messenger";
            case Browser:
                return "browser";
            case Line:
                return "line";
            case Qzone:
                return "qzone";
            case UserCard:
            default:
                return "";
        }
    }

    /**
     * Logging reuses the share-parameter key, so changing toShareParam also changes the logged
     * values.
     */
    public String getPlatformLogText() {
        return toShareParam();
    }

    /**
     * Keeps the input order and returns a new list, which is empty when CollectionUtil reports the
     * input empty. QQ and Qzone are dropped in every case. Tiger is dropped when remote config
     * hides "shares_to_tiger_v1", and Facebook is dropped inside the CHN region. The WeChat family
     * and Weibo are dropped in the global package build or in TradeUp mode.
     */
    public static List<SocialPlatform> filterPlatforms(List<SocialPlatform> platforms) {
        List<SocialPlatform> filterPlatforms = new ArrayList<>();

        if (!CollectionUtil.isEmpty(platforms)) {
            for (SocialPlatform socialPlatform : platforms) {
                // Each check runs once per element, so the package name, config and TradeUp mode
                // are re-read for every entry.
                if ( ( QQ == socialPlatform ||
                        Qzone == socialPlatform ) //屏蔽腾讯
                        || (SocialPlatform.Tiger == socialPlatform && ConfigModel.isHide("shares_to_tiger_v1")) // 屏蔽老虎社区的hide
                        || (socialPlatform == SocialPlatform.Facebook && !isOversea())//国内屏蔽facebook
                        //global 包屏蔽微信和微博
                        || ("com.quaroza.stock.global".equals(AndroidUtil.getPackageName()) && (socialPlatform == SocialPlatform.Wechat
                        || socialPlatform == SocialPlatform.WechatMiniProgram
                        || socialPlatform == SocialPlatform.WechatTimeline
                        || socialPlatform == SocialPlatform.Weibo))
                        || (KernelService.getAndroidService().isTradeUp() && (socialPlatform == SocialPlatform.Wechat
                        || socialPlatform == SocialPlatform.WechatMiniProgram
                        || socialPlatform == SocialPlatform.WechatTimeline
                        || socialPlatform == SocialPlatform.Weibo))) {
                    continue;
                }

                filterPlatforms.add(socialPlatform);
            }
        }

        return filterPlatforms;
    }
}
