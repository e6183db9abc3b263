/*
 * Carries per-user settings and counters that Gson maps from the JSON keys given in each
 * SerializedName, exposed through getters and setters that do no checks. One key differs from its
 * field name: isAppInit reads isAppFirstInit. Counters are primitive ints that default to 0, and
 * flags are booleans that default to false. The two Long fields are boxed and carry initial
 * values. Serializable lets Java serialization write the whole object as is.
 */
package com.torteren.lib_common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * user config
 */
public class AppConfig implements Serializable {

    @SerializedName("userId")
    private String userId;

    @SerializedName("userType")
    private String userType;

    @SerializedName("checkInDays")
    private int checkInDays;

    @SerializedName("openTreasureBox")
    private int openTreasureBox;

    @SerializedName("openStaticBox")
    private int openStaticBox;

    @SerializedName("isEnableOpenStaticBox")
    private boolean isEnableOpenStaticBox;

    @SerializedName("watchVideoCount")
    private int watchVideoCount;

    @SerializedName("isPullAd")
    private boolean isPullAd;

    @SerializedName("coinsBalance")
    private int coinsBalance;

    @SerializedName("isFirstGetRewards")
    private boolean isFirstGetRewards;

    /**
     * This maps the JSON key isAppFirstInit, not isAppInit, so renaming either one means keeping
     * this annotation value in step.
     */
    @SerializedName("isAppFirstInit")
    private boolean isAppInit;

    /**
     * Boxed, with a default of 100000. Gson builds the object through its no-arg constructor, so
     * JSON without this key keeps 100000, while an explicit null makes the getter return null.
     */
    @SerializedName("withdrawalsCoins")
    private Long withdrawalsCoins = 100000L;

    /**
     * Follows the same pattern with a default of 0L. An explicit null in JSON survives, so callers
     * that unbox the getter must expect null.
     */
    @SerializedName("firstOpenAppDuration")
    private Long firstOpenAppDuration = 0L;

    @SerializedName("watchMaxAdCount")
    private int watchMaxAdCount;

    @SerializedName("watchInterstitialAdCount")
    private int watchInterstitialAdCount;

    @SerializedName("tagFragment")
    private int tagFragment;

    @SerializedName("isInitUserGuideByHome")
    private boolean isInitUserGuideByHome;

    @SerializedName("giveawayCheckInWatchVideoCount")
    private int giveawayCheckInWatchVideoCount;

    @SerializedName("giveawayAirPhoneWatchVideoCount")
    private int giveawayAirPhoneWatchVideoCount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Returns Integer by autoboxing the primitive field, so unlike the Long getters it never
     * returns null.
     */
    public Integer getCheckInDays() {
        return checkInDays;
    }

    public void setCheckInDays(int checkInDays) {
        this.checkInDays = checkInDays;
    }

    /**
     * Also boxes, and the value stays 0 until it is set or deserialized.
     */
    public Integer getOpenTreasureBox() {
        return openTreasureBox;
    }

    public void setOpenTreasureBox(int openTreasureBox) {
        this.openTreasureBox = openTreasureBox;
    }

    public int getOpenStaticBox() {
        return openStaticBox;
    }

    public void setOpenStaticBox(int openStaticBox) {
        this.openStaticBox = openStaticBox;
    }

    public int getWatchVideoCount() {
        return watchVideoCount;
    }

    public void setWatchVideoCount(int watchVideoCount) {
        this.watchVideoCount = watchVideoCount;
    }

    /**
     * isPullAd and getIsPullAd read the same field, and setPullAd and setIsPullAd write it, so
     * either pair gives the same result.
     */
    public boolean isPullAd() {
        return isPullAd;
    }

    public void setPullAd(boolean pullAd) {
        isPullAd = pullAd;
    }

    public int getCoinsBalance() {
        return coinsBalance;
    }

    /**
     * No bound is enforced, so a negative balance is stored as given.
     */
    public void setCoinsBalance(int coinsBalance) {
        this.coinsBalance = coinsBalance;
    }

    public boolean getIsPullAd() {
        return isPullAd;
    }

    public void setIsPullAd(boolean isPullAd) {
        this.isPullAd = isPullAd;
    }

    public boolean isEnableOpenStaticBox() {
        return isEnableOpenStaticBox;
    }

    public void setEnableOpenStaticBox(boolean enableOpenStaticBox) {
        isEnableOpenStaticBox = enableOpenStaticBox;
    }

    public boolean isFirstGetRewards() {
        return isFirstGetRewards;
    }

    public void setFirstGetRewards(boolean firstGetRewards) {
        isFirstGetRewards = firstGetRewards;
    }

    public boolean isAppInit() {
        return isAppInit;
    }

    public void setAppInit(boolean appInit) {
        isAppInit = appInit;
    }

    public Long getWithdrawalsCoins() {
        return withdrawalsCoins;
    }

    /**
     * Accepts null, and that null then reaches callers of getWithdrawalsCoins.
     */
    public void setWithdrawalsCoins(Long withdrawalsCoins) {
        this.withdrawalsCoins = withdrawalsCoins;
    }

    public Long getFirstOpenAppDuration() {
        return firstOpenAppDuration;
    }

    /**
     * Null is also accepted here and is returned as is by the getter.
     */
    public void setFirstOpenAppDuration(Long firstOpenAppDuration) {
        this.firstOpenAppDuration = firstOpenAppDuration;
    }

    public int getWatchMaxAdCount() {
        return watchMaxAdCount;
    }

    public void setWatchMaxAdCount(int watchMaxAdCount) {
        this.watchMaxAdCount = watchMaxAdCount;
    }

    public int getWatchInterstitialAdCount() {
        return watchInterstitialAdCount;
    }

    public void setWatchInterstitialAdCount(int watchInterstitialAdCount) {
        this.watchInterstitialAdCount = watchInterstitialAdCount;
    }

    public int getTagFragment() {
        return tagFragment;
    }

    public void setTagFragment(int tagFragment) {
        this.tagFragment = tagFragment;
    }

    public boolean isInitUserGuideByHome() {
        return isInitUserGuideByHome;
    }

    /**
     * The field keeps its is prefix, but the accessors drop it, matching the other boolean flags.
     */
    public void setInitUserGuideByHome(boolean initUserGuideByHome) {
        isInitUserGuideByHome = initUserGuideByHome;
    }

    public int getGiveawayCheckInWatchVideoCount() {
        return giveawayCheckInWatchVideoCount;
    }

    public void setGiveawayCheckInWatchVideoCount(int giveawayCheckInWatchVideoCount) {
        this.giveawayCheckInWatchVideoCount = giveawayCheckInWatchVideoCount;
    }

    public int getGiveawayAirPhoneWatchVideoCount() {
        return giveawayAirPhoneWatchVideoCount;
    }

    /**
     * Like every setter here, this stores the value unchecked, so zero or negative counts pass
     * through.
     */
    public void setGiveawayAirPhoneWatchVideoCount(int giveawayAirPhoneWatchVideoCount) {
        this.giveawayAirPhoneWatchVideoCount = giveawayAirPhoneWatchVideoCount;
    }
}
