/*
 * Models a derivative quote on top of the StockMarket fields it inherits; the numeric product code
 * in type (1 to 4) decides its label, call/put right and security type. Instances come from JSON
 * through fromJson, which pins the region to Region.HK, and every price, number and date formatter
 * below then formats for that region. updatePartial merges a newer snapshot into an existing
 * object. The get...String methods turn raw doubles and epoch-millisecond dates into display text:
 * prices, plain numbers or percentages, depending on the field.
 */
package com.quaroza.kernel.data.quote;

import android.text.TextUtils;

import base.stock.data.Currency;
import base.stock.data.Region;
import base.stock.data.contract.OptRight;
import base.stock.data.contract.SecType;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;

import com.quaroza.tigerkernel.R;

public class WIDetail extends StockMarket {


    public static String toJson(WIDetail detail){
        return GsonHelper.toJson(detail);
    }

    /**
     * Parses with Gson and then forces the region to HK, because the price and date formatters
     * read getRegion(); a null parse result is returned as null without touching any state.
     */
    public static WIDetail fromJson(String json){
        final WIDetail det = GsonHelper.fromJson(json,WIDetail.class);
        if (det!=null)det.setRegion(Region.HK);
        return det;
    }

    /**
     * Private, so code outside the class gets instances only through fromJson; Gson can still
     * build one reflectively through this no-argument constructor.
     */
    private WIDetail(){
    }

    String          exchange;
    int             tradingStatus;
    int             lotSize;
    String          tradeCurrency;
    String          ul;
    /**
     * Product code shared by getWITypeString, getRight and getSecType: odd codes 1 and 3 are calls
     * and even codes 2 and 4 are puts, while 1–2 map to SecType.WAR and 3–4 to SecType.IOPT; any
     * other value falls through to the superclass.
     */
    int             type;
    long            totalIssueSize;
    String          strikeCurrency;
    double          entitlementRatio;
    double          entitlementPrice;
    long            listingDate;
    long            expireDate;
    long            lastTradingDate;
    double          delta;
    double          iv;
    double          callPrice;
    double          initialPrice;
    double          beforeCallLevel;
    double          gearing;
    double          premium;
    double          breakevenPoint;
    double          os;
    double          effectiveGearing;
    double          inOutPrice;

    /**
     * Second fallback source for getStockSymbol, used only when ul is empty.
     */
    StockDetail.StockBrief ulStockBrief = null;

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public int getTradingStatus() {
        return tradingStatus;
    }

    public void setTradingStatus(int tradingStatus) {
        this.tradingStatus = tradingStatus;
    }

    @Override
    public int getLotSize() {
        return lotSize;
    }

    public void setLotSize(int lotSize) {
        this.lotSize = lotSize;
    }

    public void setTradeCurrency(String tradeCurrency) {
        this.tradeCurrency = tradeCurrency;
    }

    public String getUl() {
        return ul;
    }

    public void setUl(String ul) {
        this.ul = ul;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTotalIssueSize() {
        return totalIssueSize;
    }

    public void setTotalIssueSize(long totalIssueSize) {
        this.totalIssueSize = totalIssueSize;
    }

    public String getStrikeCurrency() {
        return strikeCurrency;
    }

    public void setStrikeCurrency(String strikeCurrency) {
        this.strikeCurrency = strikeCurrency;
    }

    public double getEntitlementRatio() {
        return entitlementRatio;
    }

    public void setEntitlementRatio(double entitlementRatio) {
        this.entitlementRatio = entitlementRatio;
    }

    public double getEntitlementPrice() {
        return entitlementPrice;
    }

    public void setEntitlementPrice(double entitlementPrice) {
        this.entitlementPrice = entitlementPrice;
    }

    public long getListingDate() {
        return listingDate;
    }

    public void setListingDate(long listingDate) {
        this.listingDate = listingDate;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public long getLastTradingDate() {
        return lastTradingDate;
    }

    public void setLastTradingDate(long lastTradingDate) {
        this.lastTradingDate = lastTradingDate;
    }

    public double getOs() {
        return os;
    }

    public void setOs(double os) {
        this.os = os;
    }

    public double getIv() {
        return iv;
    }

    public void setIv(double iv) {
        this.iv = iv;
    }

    public double getDelta() {
        return delta;
    }

    public void setDelta(double delta) {
        this.delta = delta;
    }

    public double getEffectiveGearing() {
        return effectiveGearing;
    }

    public void setEffectiveGearing(double effectiveGearing) {
        this.effectiveGearing = effectiveGearing;
    }

    public double getCallPrice() {
        return callPrice;
    }

    public void setCallPrice(double callPrice) {
        this.callPrice = callPrice;
    }

    public double getInitialPrice() {
        return initialPrice;
    }

    public void setInitialPrice(double initialPrice) {
        this.initialPrice = initialPrice;
    }

    public double getBeforeCallLevel() {
        return beforeCallLevel;
    }

    public void setBeforeCallLevel(double beforeCallLevel) {
        this.beforeCallLevel = beforeCallLevel;
    }

    public double getGearing() {
        return gearing;
    }

    public void setGearing(double gearing) {
        this.gearing = gearing;
    }

    public double getPremium() {
        return premium;
    }

    public void setPremium(double premium) {
        this.premium = premium;
    }

    public double getBreakevenPoint() {
        return breakevenPoint;
    }

    public void setBreakevenPoint(double breakevenPoint) {
        this.breakevenPoint = breakevenPoint;
    }

    public double getInOutPrice() {
        return inOutPrice;
    }

    public void setInOutPrice(double inOutPrice) {
        this.inOutPrice = inOutPrice;
    }

    public StockDetail.StockBrief getUlStockBrief() {
        return ulStockBrief;
    }

    public void setUlStockBrief(StockDetail.StockBrief ulStockBrief) {
        this.ulStockBrief = ulStockBrief;
    }

    /**
     * Delegates the bulk merge to the inherited update(detail, false, false), then refreshes
     * amount and change from the incoming snapshot only when that call reports a change; a null
     * argument returns false and leaves this object as it was.
     */
    public boolean updatePartial(WIDetail detail) {
        if (detail == null) return false;
        boolean updated = update(detail, false, false);
        if (updated) {
            amount = NumberUtil.getValidDouble(false, detail.amount, amount);
            change = NumberUtil.getValidDouble(false, detail.change, change);
        }
        return updated;
    }

    @Override
    public String getOpenString() {
        return NumberUtil.formatPrice(open, getRegion());
    }

    /**
     * Formats preClose, not a current close, so the text is the previous session's closing price.
     */
    public String getCloseString() {
        return NumberUtil.formatPrice(preClose, getRegion());
    }

    @Override
    public String getHighString() {
        return NumberUtil.formatPrice(high, getRegion());
    }

    /**
     * Keep this mapping aligned with getRight and getSecType when a new code is added; for example
     * type 3 gives the callable-bull text here, CALL there and IOPT in getSecType, while 0 or 5
     * gives the fallback string.
     */
    public String getWITypeString() {
        if (type == 1) return ResourceUtil.getString(R.string.common_call);
        if (type == 2) return ResourceUtil.getString(R.string.common_put);
        if (type == 3) return ResourceUtil.getString(R.string.common_callable_bull);
        if (type == 4) return ResourceUtil.getString(R.string.common_bear_contracts);
        return ResourceUtil.getString(R.string.common_22);
    }

    @Override
    public String getStockSymbol() {
        // Returns the underlying's symbol rather than this instrument's own: ul wins, then the
        // brief's symbol, and only when both are empty does the inherited symbol come back.
        if (!TextUtils.isEmpty(ul)) {
            return ul;
        }
        if (ulStockBrief != null && !TextUtils.isEmpty(ulStockBrief.getSymbol())) {
            return ulStockBrief.getSymbol();
        }

        return super.getStockSymbol();
    }

    @Override
    public OptRight getRight() {
        // Codes 1 and 3 are call-side and 2 and 4 put-side, matching the labels in
        // getWITypeString.
        if (type == 1 || type == 3) {
            return OptRight.CALL;
        }
        if (type == 2 || type == 4) {
            return OptRight.PUT;
        }
        return super.getRight();
    }

    @Override
    public SecType getSecType() {
        switch (type) {
            case 1:
            case 2:
                return SecType.WAR;
            case 3:
            case 4:
                return SecType.IOPT;
            default:
                return super.getSecType();
        }
    }

    /**
     * The strike comes from the inherited getStrikeDouble, not from a field of this class.
     */
    public String getStrikeText() {
        final double strike = getStrikeDouble();
        return NumberUtil.formatPrice(strike, getRegion());
    }


    public String getCallPriceString() {
        return formatPrice(callPrice);
    }

    /**
     * premium, inOutPrice, beforeCallLevel and os are all rendered by doubleToPercentageString,
     * while callPrice, iv, breakevenPoint, entitlementPrice and delta go through formatPrice.
     */
    public String getPremiumString() {
        return NumberUtil.doubleToPercentageString(premium);
    }

    public String getInOutPriceString() {
        return NumberUtil.doubleToPercentageString(inOutPrice);
    }

    public String getIvString() {
        return formatPrice(iv);
    }

    public String getBeforeCallLevelString() {
        return NumberUtil.doubleToPercentageString(beforeCallLevel);
    }

    public String getBreakEvenPointString() {
        return formatPrice(breakevenPoint);
    }

    public String getEntitlementPriceString() {
        return formatPrice(entitlementPrice);
    }

    public String getDeltaString() {
        return formatPrice(delta);
    }

    /**
     * Ratio and gearing figures use formatNumber instead of price formatting; the entitlement
     * ratio passes true and both gearing values pass false as the flag.
     */
    public String getEntitlementRatioString() {
        return NumberUtil.formatNumber(entitlementRatio, true);
    }

    public String getEffectiveGearingString() {
        return NumberUtil.formatNumber(effectiveGearing, false);
    }

    public String getGearingString() {
        return NumberUtil.formatNumber(gearing, false);
    }

    public String getOsString() {
        return NumberUtil.doubleToPercentageString(os);
    }

    /**
     * The three lastTradingDate formatters share one instant and one time zone and differ only in
     * pattern: yyyyMMdd, yy/MM/dd and yyyy-MM-dd.
     */
    public String getLastTradingDateString() {
        return TimeUtil.toString(lastTradingDate, "yyyyMMdd", getTimeZone());
    }

    public String getLastTradingDateShort() {
        return TimeUtil.toString(lastTradingDate, "yy/MM/dd", getTimeZone());
    }

    public String getLastTradingDateWithDash() {
        return TimeUtil.toString(lastTradingDate, "yyyy-MM-dd", getTimeZone());
    }

    /**
     * Uses a strict comparison, so with lastTradingDate T the product counts as closed at
     * T+86400001 ms but not at exactly T+86400000 ms.
     */
    public boolean isTradeClosed() {
        // closed once a full day has passed since the last trading date
        return BaseQuoteTime.getServerTime() > getLastTradingDate() + 86400000L;
    }

    /**
     * Reads expireDate, which is a separate field from lastTradingDate used by the date helpers
     * above.
     */
    @Override
    public String getExpiry() {
        return TimeUtil.toString(expireDate, "yyyyMMdd", getTimeZone());
    }

    /**
     * Turnover amount and volume come from inherited fields and are shortened with a unit suffix
     * by doubleBigToStringWithUnit.
     */
    public String getTurnoverAmountString() {
        return NumberUtil.doubleBigToStringWithUnit(amount, false);
    }

    public String getTurnoverVolumeString() {
        return NumberUtil.doubleBigToStringWithUnit(volume, false);
    }

    public String getLotSizeString() {
        return NumberUtil.intToPureString(lotSize);
    }

    /**
     * An empty or null exchange is never treated as OTC.
     */
    @Override
    public boolean isOTC() {
        if (TextUtils.isEmpty(exchange)) {
            return false;
        }
        final String otc = "PINK OTCQB OTCQX GREY";
        // Padding both sides with spaces forces a whole-word match: "OTCQB" matches because "
        // OTCQB " occurs in the padded list, whereas "OTC" does not, since " OTC " appears nowhere
        // in it.
        return (" " + otc + " ").contains(" " + exchange + " ");
    }

    /**
     * When the payload carried no trade currency, the name is derived from the region; after
     * fromJson that region is HK.
     */
    public String getTradeCurrency() {
        if (TextUtils.isEmpty(tradeCurrency)) {
            return Currency.getCurrencyNameByRegion(getRegion());
        }
        return tradeCurrency;
    }
}
