/*
 * Names the ways a user can sign in, stores the last one in KernelPrefs and reads it back, and
 * gives each a fixed label plus two groupings, isSplash and isThirdParty.
 */
package com.quaroza.kernel.data.account;

import com.quaroza.kernel.KernelPrefs;

public enum LoginType {
    NULL,
    PHONE,
    EMAIL,
    WECHAT,
    QQ,
    XIAOMI,
    WEIBO,
    WEIXIN,
    FACEBOOK,
    TWITTER,
    QUICK,
    ONEKEY,
    ACCOUNT,
    FOREIGN,//港新等海外登录
    TOURIST,//游客登录
    SINGPASS, // 新加坡singpass登录
    SWITCH,     //切换用户
    GOOGLE,
    ;

    @Override
    public String toString() {
        // Lower-case name, e.g. "wechat"; fromString accepts this form.
        return name().toLowerCase();
    }

    /**
     * Compares lower-cased names, so "GOOGLE", "google" and "Google" all match; an unmatched
     * string gives PHONE, not NULL, while "null" gives NULL. The argument must not be null, since
     * it is lower-cased.
     */
    public static LoginType fromString(String string) {
        for (LoginType type : LoginType.values()) {
            if (type.name().toLowerCase().equals(string.toLowerCase())) {
                return type;
            }
        }
        return PHONE;
    }

    public boolean isSplash() {
        return this == WECHAT ||
                this == XIAOMI ||
                this == WEIBO ||
                this == WEIXIN ||
                this == FACEBOOK ||
                this == TWITTER ||
                this == GOOGLE;
    }

    public boolean isEmail() {
        return this == EMAIL;
    }

    public boolean isPhone() {
        return this == PHONE;
    }

    public void save() {
        // Stores the upper-case name(); lastLoginType reads it back through fromString, which
        // ignores case, so the round trip gives the same constant.
        KernelPrefs.setLastLoginType(name());
    }

    public static LoginType lastLoginType() {
        return fromString(KernelPrefs.getLastLoginType());
    }

    /**
     * Labels are fixed strings, not resources; WECHAT and WEIXIN share one, and SWITCH has no
     * case, so like NULL it returns an empty string.
     */
    public String getTypeName() {
        switch (this) {
            case PHONE:
                return "手机";
            case EMAIL:
                return "邮箱";
            case WECHAT:
            case WEIXIN:
                return "微信";
            case QQ:
                return "QQ";
            case XIAOMI:
                return "小米";
            case WEIBO:
                return "微博";
            case FACEBOOK:
                return "Facebook";
            case TWITTER:
                return "Twitter";
            case QUICK:
                return "手机验证码";
            case ONEKEY:
                return "手机一键登录";
            case ACCOUNT:
                return "账号密码";
            case FOREIGN:
                return "海外手机号";
            case TOURIST:
                return "游客";
            case SINGPASS:
                return "singpass";
            case GOOGLE:
                return "Google";
            case NULL:
            default:
                return "";
        }
    }

    /**
     * Unlike isSplash, this set includes SINGPASS and leaves out WEIXIN.
     */
    public boolean isThirdParty() {
        return this == WECHAT
                || this == XIAOMI
                || this == WEIBO
                || this == FACEBOOK
                || this == TWITTER
                || this == SINGPASS
                || this == GOOGLE
                ;
    }
}
