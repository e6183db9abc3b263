/*
 * Models one page of a warrant chain listing deserialized from JSON through GsonHelper: the outer
 * object records the query that produced it (sort key, order, page, option type) along with the
 * server's ret code and time, and holds a list of topics. Each topic pairs an underlying stock
 * contract with paging totals and a list of DataBean rows. A row carries raw numeric fields from
 * the payload plus cached display strings. The strings stay null until formatField fills them from
 * the row's own values or updateFrom copies another row's formatting. isSameType lets a caller
 * check whether a cached page answers the same query before reusing it.
 */
package com.quaroza.quote.data;

import base.stock.data.config.ColorConfigs;
import base.stock.data.contract.SecType;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.tigerkernel.R;

import java.util.List;

public class WarrantsChain {
    /**
     * Sort key of the request that produced this page; isSameType compares it with equals, so it
     * must be non-null there.
     */
    private String sortBy;
    private String order;
    private int page;
    private String optionType;
    /**
     * Result code copied from the response; this class only stores it and never checks it.
     */
    private int ret;
    private long serverTime;
    private List<TopicsBean> topics;

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public List<TopicsBean> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicsBean> topics) {
        this.topics = topics;
    }

    /**
     * Returns true only when all four query parameters match this page exactly. The fields are the
     * receivers of equals, so sortBy, order and optionType on this instance must be non-null or a
     * NullPointerException is thrown. A null argument just makes the result false. The checks stop
     * at the first mismatch, in the order sortBy, order, page, optionType, which differs from the
     * parameter order. For example, isSameType("call", 2, "volume", "desc") on a page 1 result
     * returns false at the page check.
     */
    public boolean isSameType(String optionType, int page, String sortBy, String order) {
        if (!this.sortBy.equals(sortBy)) return false;
        if (!this.order.equals(order)) return false;
        if (this.page != page) return false;
        if (!this.optionType.equals(optionType)) return false;
        return true;
    }

    /**
     * Builds the whole tree, including every topic and row, in one GsonHelper call. The *Text
     * display fields and changeColor are not derived here, so formatField must run on each row
     * before those getters return anything.
     */
    public static WarrantsChain fromJson(String json) {
        return GsonHelper.fromJson(json, WarrantsChain.class);
    }

    /**
     * Serializes through the same helper as fromJson, so a string produced here can be read back
     * with fromJson.
     */
    public static String toJson(WarrantsChain warrantsChain) {
        return GsonHelper.toJson(warrantsChain);
    }

    /**
     * One group of rows in the chain, tied to a single underlying stock and carrying its own
     * paging counters, separate from the outer page field.
     */
    public static class TopicsBean {
        private String id;
        /**
         * Brief contract of the underlying stock that the rows in data are issued on.
         */
        private IBContract ulStockBrief;
        /**
         * Page index as reported for this topic; totalCount and totalPage give the full size so a
         * caller can tell whether more pages exist.
         */
        private int page;
        private int totalCount;
        private int totalPage;
        private List<DataBean> data;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public IBContract getUlStockBrief() {
            return ulStockBrief;
        }

        public void setUlStockBrief(IBContract ulStockBrief) {
            this.ulStockBrief = ulStockBrief;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One warrant row. Raw fields come from the payload. The *Text fields and changeColor are
         * a display cache that is filled only by formatField or updateFrom, and nothing in this
         * class recomputes them when a setter changes a raw value.
         */
        public static class DataBean {

            /**
             * Each key's string equals the name of one raw field below, for example
             * EFFECTIVE_GEARING is "effectiveGearing". A key therefore names both a column and the
             * field that holds its value.
             */
            public static final String TYPE = "type";
            public static final String SYMBOL = "symbol";
            public static final String LATEST_PRICE = "latestPrice";
            public static final String AMOUNT = "amount";
            public static final String VOLUME = "volume";
            public static final String CHANGE_RATE = "changeRate";
            public static final String CHANGE = "change";
            public static final String OS = "os";
            public static final String PREMIUM = "premium";
            public static final String EFFECTIVE_GEARING = "effectiveGearing";
            public static final String DELTA = "delta";
            public static final String IV = "iv";
            public static final String CALL_PRICE = "callPrice";
            public static final String BEFORE_CALL_LEVEL = "beforeCallLevel";
            public static final String GEARING = "gearing";
            public static final String INOUT_PRICE = "inOutPrice";
            public static final String ENTITLEMENT_RATIO = "entitlementRatio";
            public static final String STRIKE = "strike";
            public static final String BREAKEVEN_POINT = "breakevenPoint";
            public static final String MARKET = "market";
            public static final String EXPIRE_DATE = "expireDate";
            public static final String LOT_SIZE = "lotSize";
            public static final String NAME_CN = "nameCN";
            public static final String ENTITLEMENT_PRICE = "entitlementPrice";

            private String symbol;
            private double latestPrice;
            private double amount;
            private long volume;
            private double changeRate;
            private double change;
            private double os;
            private double premium;
            private double effectiveGearing;
            private double delta;
            private double iv;
            /**
             * NaN marks "no call price" for rows built normally or whose data leaves the field
             * unset; getCallPriceString turns NaN into "--" instead of formatting it.
             */
            private double callPrice = Double.NaN;
            /**
             * Also starts as NaN, but this class does not special-case NaN for this field:
             * getBeforeCallLevelString passes it straight to the percentage formatter.
             */
            private double beforeCallLevel = Double.NaN;
            private double gearing;
            private double inOutPrice;
            private double entitlementRatio;
            private double strike;
            private double breakevenPoint;
            private String market;
            private String expireDate;
            private int lotSize;
            private String nameCN;
            private double entitlementPrice;
            /**
             * Warrant kind code; per the comment in getTypeString, 1 call, 2 put, 3 bull, 4 bear.
             * It drives both getContract and getTypeString.
             */
            private int type;

            /**
             * From here down, display strings derived from the raw fields above; they are null
             * until formatField or updateFrom has run.
             */
            private String strikeText;
            private String amountText;
            private String volumeText;
            private String latestPriceText;
            /**
             * Colour for the change value, taken from ColorConfigs.getColor(change) in
             * formatField; it stays 0 until then.
             */
            private int changeColor;
            private String changeRateText;
            private String changeText;
            private String osText;
            private String premiumText;
            private String effectiveGearingText;
            private String deltaText;
            private String ivText;
            private String callPriceText;
            private String beforeCallText;
            private String gearingText;
            private String inoutPriceText;
            private String entitlementRatioText;
            private String breakevenPointText;
            private String typeText;
            private String lotSizeText;

            public double getOs() {
                return os;
            }

            public void setOs(double os) {
                this.os = os;
            }

            public double getEntitlementPrice() {
                return entitlementPrice;
            }

            public void setEntitlementPrice(double entitlementPrice) {
                this.entitlementPrice = entitlementPrice;
            }

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public double getIv() {
                return iv;
            }

            public void setIv(double iv) {
                this.iv = iv;
            }

            public double getPremium() {
                return premium;
            }

            public void setPremium(double premium) {
                this.premium = premium;
            }

            public double getChange() {
                return change;
            }

            public void setChange(double change) {
                this.change = change;
            }

            public double getDelta() {
                return delta;
            }

            public void setDelta(double delta) {
                this.delta = delta;
            }

            public double getChangeRate() {
                return changeRate;
            }

            public void setChangeRate(double changeRate) {
                this.changeRate = changeRate;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public double getCallPrice() {
                return callPrice;
            }

            public void setCallPrice(double callPrice) {
                this.callPrice = callPrice;
            }

            public double getLatestPrice() {
                return latestPrice;
            }

            public void setLatestPrice(double latestPrice) {
                this.latestPrice = latestPrice;
            }

            public int getLotSize() {
                return lotSize;
            }

            public void setLotSize(int lotSize) {
                this.lotSize = lotSize;
            }

            public String getNameCN() {
                return nameCN;
            }

            public void setNameCN(String nameCN) {
                this.nameCN = nameCN;
            }

            public double getGearing() {
                return gearing;
            }

            public void setGearing(double gearing) {
                this.gearing = gearing;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public double getEntitlementRatio() {
                return entitlementRatio;
            }

            public void setEntitlementRatio(double entitlementRatio) {
                this.entitlementRatio = entitlementRatio;
            }

            public double getStrike() {
                return strike;
            }

            public void setStrike(double strike) {
                this.strike = strike;
            }

            public double getInOutPrice() {
                return inOutPrice;
            }

            public void setInOutPrice(double inOutPrice) {
                this.inOutPrice = inOutPrice;
            }

            public String getMarket() {
                return market;
            }

            public void setMarket(String market) {
                this.market = market;
            }

            public String getExpireDate() {
                return expireDate;
            }

            public void setExpireDate(String expireDate) {
                this.expireDate = expireDate;
            }

            public double getEffectiveGearing() {
                return effectiveGearing;
            }

            public void setEffectiveGearing(double effectiveGearing) {
                this.effectiveGearing = effectiveGearing;
            }

            public long getVolume() {
                return volume;
            }

            public void setVolume(long volume) {
                this.volume = volume;
            }

            public double getBeforeCallLevel() {
                return beforeCallLevel;
            }

            public void setBeforeCallLevel(double beforeCallLevel) {
                this.beforeCallLevel = beforeCallLevel;
            }

            public double getBreakevenPoint() {
                return breakevenPoint;
            }

            public void setBreakevenPoint(double breakevenPoint) {
                this.breakevenPoint = breakevenPoint;
            }

            public String getStrikeText() {
                return strikeText;
            }

            public void setStrikeText(String strikeText) {
                this.strikeText = strikeText;
            }

            public String getAmountText() {
                return amountText;
            }

            public void setAmountText(String amountText) {
                this.amountText = amountText;
            }

            public String getVolumeText() {
                return volumeText;
            }

            public void setVolumeText(String volumeText) {
                this.volumeText = volumeText;
            }

            public String getLatestPriceText() {
                return latestPriceText;
            }

            public void setLatestPriceText(String latestPriceText) {
                this.latestPriceText = latestPriceText;
            }

            public String getChangeRateText() {
                return changeRateText;
            }

            public void setChangeRateText(String changeRateText) {
                this.changeRateText = changeRateText;
            }

            public String getChangeText() {
                return changeText;
            }

            public void setChangeText(String changeText) {
                this.changeText = changeText;
            }

            public String getOsText() {
                return osText;
            }

            public void setOsText(String osText) {
                this.osText = osText;
            }

            public String getPremiumText() {
                return premiumText;
            }

            public void setPremiumText(String premiumText) {
                this.premiumText = premiumText;
            }

            public String getEffectiveGearingText() {
                return effectiveGearingText;
            }

            public void setEffectiveGearingText(String effectiveGearingText) {
                this.effectiveGearingText = effectiveGearingText;
            }

            public String getDeltaText() {
                return deltaText;
            }

            public void setDeltaText(String deltaText) {
                this.deltaText = deltaText;
            }

            public String getIvText() {
                return ivText;
            }

            public void setIvText(String ivText) {
                this.ivText = ivText;
            }

            public String getCallPriceText() {
                return callPriceText;
            }

            public void setCallPriceText(String callPriceText) {
                this.callPriceText = callPriceText;
            }

            public String getBeforeCallText() {
                return beforeCallText;
            }

            public void setBeforeCallText(String beforeCallText) {
                this.beforeCallText = beforeCallText;
            }

            public String getGearingText() {
                return gearingText;
            }

            public void setGearingText(String gearingText) {
                this.gearingText = gearingText;
            }

            public String getInoutPriceText() {
                return inoutPriceText;
            }

            public void setInoutPriceText(String inoutPriceText) {
                this.inoutPriceText = inoutPriceText;
            }

            public String getEntitlementRatioText() {
                return entitlementRatioText;
            }

            public void setEntitlementRatioText(String entitlementRatioText) {
                this.entitlementRatioText = entitlementRatioText;
            }

            public String getBreakevenPointText() {
                return breakevenPointText;
            }

            public void setBreakevenPointText(String breakevenPointText) {
                this.breakevenPointText = breakevenPointText;
            }

            public String getTypeText() {
                return typeText;
            }

            public void setTypeText(String typeText) {
                this.typeText = typeText;
            }

            public String getLotSizeText() {
                return lotSizeText;
            }

            public void setLotSizeText(String lotSizeText) {
                this.lotSizeText = lotSizeText;
            }

            public int getChangeColor() {
                return changeColor;
            }

            public void setChangeColor(int changeColor) {
                this.changeColor = changeColor;
            }

            /**
             * Builds a new contract on every call from symbol, nameCN and market. Types 3 and 4
             * (bull and bear) get SecType.IOPT. Every other value, including 1, 2 and unknown
             * codes such as 0, gets SecType.WAR.
             */
            public IBContract getContract() {
                IBContract ibContract = new IBContract(symbol, nameCN, market);
                if (type == 3 || type == 4) ibContract.setSecType(SecType.IOPT);
                else ibContract.setSecType(SecType.WAR);
                return ibContract;
            }

            /**
             * Fills every cached display string and changeColor from this row's current raw
             * values. Call it after deserialization or after changing a raw field, otherwise the
             * *Text getters return null or stale text. Expiry date and entitlement price have no
             * cached field and are formatted on demand by their own getters.
             */
            public void formatField() {
                this.strikeText = getStrikeString();
                this.amountText = getAmountString();
                this.volumeText = getVolumeString();
                this.latestPriceText = getLatestPriceString();
                this.changeRateText = getChangeRateString();
                this.changeText = getChangeString();
                this.osText = getOsString();
                this.premiumText = getPremiumString();
                this.effectiveGearingText = getEffectiveGearingString();
                this.deltaText = getDeltaString();
                this.ivText = getIvString();
                this.callPriceText = getCallPriceString();
                this.beforeCallText = getBeforeCallLevelString();
                this.gearingText = getGearingString();
                this.inoutPriceText = getInOutPriceString();
                this.entitlementRatioText = getEntitlementRatioString();
                this.breakevenPointText = getBreakevenPointString();
                this.typeText = getTypeString();
                this.lotSizeText = getLotSizeString();
                // Colour depends only on the sign and size of the absolute change, as ColorConfigs
                // decides, not on changeRate.
                this.changeColor = ColorConfigs.getColor(change);
            }

            /**
             * Parses expireDate with the four-digit-year pattern and re-renders it with a
             * two-digit year, keeping month and day. Input in any other layout depends on how
             * TimeUtil handles a failed parse.
             */
            public String getExpireDateShortString() {
                return TimeUtil.toString(TimeUtil.fromString(expireDate, "yyyy/MM/dd"), "yy/MM/dd");
            }

            /**
             * Strike, latest price, change, call price, breakeven point and entitlement price all
             * use formatNumber with the same 3, 3, false arguments, so these price columns render
             * alike.
             */
            public String getStrikeString() {
                return NumberUtil.formatNumber(strike, 3, 3, false);
            }

            /**
             * Turnover goes through the big-number formatter that attaches a unit, while volume
             * below uses the volume formatter.
             */
            public String getAmountString() {
                return NumberUtil.doubleBigToStringWithUnit(amount, false);
            }

            public String getVolumeString() {
                return NumberUtil.formatVolume(volume);
            }

            public String getLatestPriceString() {
                return NumberUtil.formatNumber(latestPrice, 3, 3, false);
            }

            /**
             * changeRate, os, premium, beforeCallLevel and inOutPrice are rendered as percentages
             * by doubleToPercentageString, so they are expected to hold ratios, not values already
             * scaled to percent.
             */
            public String getChangeRateString() {
                return NumberUtil.doubleToPercentageString(changeRate);
            }

            public String getChangeString() {
                return NumberUtil.formatNumber(change, 3, 3, false);
            }

            public String getOsString() {
                return NumberUtil.doubleToPercentageString(os);
            }

            public String getPremiumString() {
                return NumberUtil.doubleToPercentageString(premium);
            }

            /**
             * Effective gearing, delta, iv and gearing use the two-argument formatNumber overload
             * with default digit settings, unlike the price fields.
             */
            public String getEffectiveGearingString() {
                return NumberUtil.formatNumber(effectiveGearing, false);
            }

            public String getDeltaString() {
                return NumberUtil.formatNumber(delta, false);
            }

            public String getIvString() {
                return NumberUtil.formatNumber(iv, false);
            }

            /**
             * NaN is the "absent" marker set by the field initializer, so it renders as "--"
             * rather than being passed to the number formatter.
             */
            public String getCallPriceString() {
                if (Double.isNaN(callPrice)) return "--";
                else {
                    return NumberUtil.formatNumber(callPrice, 3, 3, false);
                }
            }

            public String getBeforeCallLevelString() {
                return NumberUtil.doubleToPercentageString(beforeCallLevel);
            }

            public String getGearingString() {
                return NumberUtil.formatNumber(gearing, false);
            }

            public String getInOutPriceString() {
                return NumberUtil.doubleToPercentageString(inOutPrice);
            }

            /**
             * Uses plain String.valueOf with no formatter, so 10.0 renders as "10.0" and a value
             * like 0.1 keeps Java's full double text.
             */
            public String getEntitlementRatioString() {
                return String.valueOf(entitlementRatio);
            }

            public String getBreakevenPointString() {
                return NumberUtil.formatNumber(breakevenPoint, 3, 3, false);
            }

            /**
             * Maps the type code to a localized label through the string resources. Any code
             * outside 1 to 4 falls back to the call label, so a row with type 0 displays as a call
             * even though getContract files it as WAR.
             */
            public String getTypeString() {

                int stringId;
                // 1 call, 2 put, 3 bull, 4 bear
                switch (type) {
                    case 1:
                        stringId = R.string.common_call_8;
                        break;
                    case 2:
                        stringId = R.string.common_put_8;
                        break;
                    case 3:
                        stringId = R.string.common_bull_1;
                        break;
                    case 4:
                        stringId = R.string.common_bear_1;
                        break;
                    default:
                        stringId = R.string.common_call_8;
                        break;
                }
                return ResourceUtil.getString(stringId);
            }

            /**
             * Not written by formatField or updateFrom, so callers read it directly each time.
             */
            public String getEntitlementPriceString() {
                return NumberUtil.formatNumber(entitlementPrice, 3, 3, false);
            }

            /**
             * The int lot size is widened to double and formatted with zero fraction digits, so
             * 1000 renders without a decimal part.
             */
            public String getLotSizeString() {
                return NumberUtil.formatNumber(lotSize, 0, 0, false);
            }

            /**
             * Copies display strings computed from the other row's raw values into this row, but
             * leaves this row's raw fields unchanged. A later formatField on this row would
             * therefore restore text from its old values. changeColor is read from the other row's
             * cached field rather than recomputed, so that row needs formatField first or the
             * colour copied is 0. A null argument throws NullPointerException.
             */
            public void updateFrom(DataBean mDataBean) {
                this.strikeText = mDataBean.getStrikeString();
                this.amountText = mDataBean.getAmountString();
                this.volumeText = mDataBean.getVolumeString();
                this.latestPriceText = mDataBean.getLatestPriceString();
                this.changeRateText = mDataBean.getChangeRateString();
                this.changeText = mDataBean.getChangeString();
                this.osText = mDataBean.getOsString();
                this.premiumText = mDataBean.getPremiumString();
                this.effectiveGearingText = mDataBean.getEffectiveGearingString();
                this.deltaText = mDataBean.getDeltaString();
                this.ivText = mDataBean.getIvString();
                this.callPriceText = mDataBean.getCallPriceString();
                this.beforeCallText = mDataBean.getBeforeCallLevelString();
                this.gearingText = mDataBean.getGearingString();
                this.inoutPriceText = mDataBean.getInOutPriceString();
                this.entitlementRatioText = mDataBean.getEntitlementRatioString();
                this.breakevenPointText = mDataBean.getBreakevenPointString();
                this.typeText = mDataBean.getTypeString();
                this.lotSizeText = mDataBean.getLotSizeString();
                this.changeColor = mDataBean.getChangeColor();
            }
        }
    }
}
