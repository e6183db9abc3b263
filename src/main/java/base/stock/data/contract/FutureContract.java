/*
 * Models one futures contract as Gson deserializes it from JSON, singly through fromJson or as a
 * list through listFromJson with the stored TypeToken. Nested types carry pricing data:
 * AccurateValue stores a scaled integer, and ProductPriceConfig groups such values with the price
 * bands used by getMinTick. The multiplier and accuracy getters fall back to fixed defaults when
 * that config is absent. The first-notice and last-trading timestamps drive getContractState, and
 * the date getters format only when the matching timestamp is nonzero. toContract wraps the record
 * in a generic Contract keyed by its contract code.
 */
package base.stock.data.contract;

import base.stock.data.Currency;
import base.stock.tools.GsonHelper;
import base.stock.tools.TimeUtil;
import base.stock.tools.data.CollectionUtil;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FutureContract implements Serializable {

    /**
     * Compared case-insensitively with categoryId in isCryptoCurrency.
     */
    public static final String CATEGORY_ID_CRYPTO_CURRENCY = "FT_CA_Crypto_Currency"; // 数字货币

    /**
     * Matched case-insensitively against quotesDisplayType in isInterestFuture.
     */
    public static final String FUTURE_INTEREST_TYPE = "Interest";

    /**
     * The anonymous TypeToken subclass keeps the ArrayList element type past erasure, so Gson
     * builds FutureContract elements for listFromJson.
     */
    public static final Type TYPE_TOKEN_LIST = new TypeToken<ArrayList<FutureContract>>() {
    }.getType();

    protected String categoryId;
    protected String contractId;
    protected String contractCode;
    protected String contractMonth;
    protected String currency;
    protected String currencyName;
    protected String lastTradingDate;
    /**
     * Milliseconds; zero makes both getLastTradingDate variants return an empty string, and zero
     * or below skips the sell-out stages in getContractState.
     */
    protected long lastTradingDateTimestamp;
    protected String name;
    protected String securityType;
    protected String symbol;
    protected String symbolId;
    protected String symbolName;
    /**
     * Milliseconds; zero or below skips the first-notice stage in getContractState, and zero makes
     * both getFirstNoticeDate variants return an empty string.
     */
    protected long firstNoticeDateTimestamp;
    /**
     * Paired with main below; the isMain() getter reads only this field.
     */
    protected boolean isMain;
    protected boolean main;
    /**
     * Paired with isContinuous below; the isContinuous() getter reads only this field.
     */
    protected boolean continuous;
    protected boolean isContinuous;
    /**
     * Paired with trade below; the isTrade() getter reads only this field.
     */
    protected boolean isTrade;
    protected boolean trade;
    protected String status;

    /**
     * The getDisplayMultiplier and getTradeMultiplier methods read the multipliers inside
     * productPriceConfig, not this field.
     */
    protected AccurateValue multiplier;
    protected String productId;
    protected ProductPriceConfig productPriceConfig;
    protected Description description;
    protected String quotesDisplayType;
    protected String exchangeCode;
    protected String exchangeId;

    protected boolean hasVWAP;
    protected String referMainContractCode;
    protected String referMainContractId;

    protected String firstNoticeDate;
    protected String deliveryMode;

    /**
     * Scale returned by getAccuracy when productPriceConfig is null.
     */
    public static final int DEFAULT_ACCURACY = 3;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isContinuous() {
        return continuous;
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }

    public boolean isMain() {
        return isMain;
    }

    public AccurateValue getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(AccurateValue multiplier) {
        this.multiplier = multiplier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ProductPriceConfig getProductPriceConfig() {
        return productPriceConfig;
    }

    public void setProductPriceConfig(ProductPriceConfig productPriceConfig) {
        this.productPriceConfig = productPriceConfig;
    }

    public String getQuotesDisplayType() {
        return quotesDisplayType;
    }

    public void setQuotesDisplayType(String quotesDisplayType) {
        this.quotesDisplayType = quotesDisplayType;
    }

    public String getReferMainContractCode() {
        return referMainContractCode;
    }

    public void setReferMainContractCode(String referMainContractCode) {
        this.referMainContractCode = referMainContractCode;
    }

    public String getReferMainContractId() {
        return referMainContractId;
    }

    public void setReferMainContractId(String referMainContractId) {
        this.referMainContractId = referMainContractId;
    }

    public String getSecurityType() {
        return securityType;
    }

    public void setSecurityType(String securityType) {
        this.securityType = securityType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbolId() {
        return symbolId;
    }

    public void setSymbolId(String symbolId) {
        this.symbolId = symbolId;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    public boolean isTrade() {
        return isTrade;
    }

    public void setLastTradingDate(String lastTradingDate) {
        this.lastTradingDate = lastTradingDate;
    }

    public long getLastTradingDateTimestamp() {
        return lastTradingDateTimestamp;
    }

    public void setLastTradingDateTimestamp(long lastTradingDateTimestamp) {
        this.lastTradingDateTimestamp = lastTradingDateTimestamp;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getContractMonth() {
        return contractMonth;
    }

    public void setContractMonth(String contractMonth) {
        this.contractMonth = contractMonth;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public String getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public void setFirstNoticeDate(String firstNoticeDate) {
        this.firstNoticeDate = firstNoticeDate;
    }

    public long getFirstNoticeDateTimestamp() {
        return firstNoticeDateTimestamp;
    }

    public void setFirstNoticeDateTimestamp(long firstNoticeDateTimestamp) {
        this.firstNoticeDateTimestamp = firstNoticeDateTimestamp;
    }

    public boolean isHasVWAP() {
        return hasVWAP;
    }

    public void setHasVWAP(boolean hasVWAP) {
        this.hasVWAP = hasVWAP;
    }

    public static ArrayList<FutureContract> listFromJson(String json) {
        return GsonHelper.fromJson(json, TYPE_TOKEN_LIST);
    }

    public static FutureContract fromJson(String json) {
        return GsonHelper.fromJson(json, FutureContract.class);
    }

    /**
     * Uses contractCode as the ticker with an empty name and a region taken from the currency
     * looked up by this record's currency string. The new contract keeps a reference to this
     * record through setFutureContract.
     */
    public Contract toContract() {
        Currency currency = Currency.getCurrencyByName(this.currency);
        Contract contract = new Contract(contractCode, "", currency.getRegion(), SecType.FUT);
        contract.setFutureContract(this);
        return contract;
    }

    public String getFirstNoticeDate() {
        // The timestamp only gates the result: when it is nonzero, the yyyyMMdd string field is
        // parsed and reformatted by TimeUtil.toDate, so both fields must be filled for a date to
        // show.
        return firstNoticeDateTimestamp == 0L ? "" : TimeUtil.toDate(TimeUtil.fromString(firstNoticeDate, "yyyyMMdd"));
    }

    public String getFirstNoticeDate(String zone) {
        // Unlike the zoneless variant, this one formats the timestamp itself as yyyy/MM/dd HH:mm
        // in the given zone.
        return firstNoticeDateTimestamp == 0L ? "" : TimeUtil.toString(firstNoticeDateTimestamp, "yyyy/MM/dd HH:mm", zone);
    }

    public String getLastTradingDate() {
        // Same gating as getFirstNoticeDate: a zero timestamp gives an empty string, otherwise the
        // yyyyMMdd lastTradingDate string is parsed and reformatted.
        return lastTradingDateTimestamp == 0L ? "" : TimeUtil.toDate(TimeUtil.fromString(lastTradingDate, "yyyyMMdd"));
    }

    public String getLastTradingDate(String zone) {
        // Formats the timestamp itself as yyyy/MM/dd HH:mm in the given zone, or returns an empty
        // string when it is zero.
        return lastTradingDateTimestamp == 0L ? "" : TimeUtil.toString(lastTradingDateTimestamp, "yyyy/MM/dd HH:mm", zone);
    }

    /**
     * Falls back to 1 when the config or its display multiplier is null; a multiplier of value 50
     * and offset 1 gives 5.0.
     */
    public double getDisplayMultiplier() {
        if (getProductPriceConfig() != null && getProductPriceConfig().getDisplayMultiplier() != null) {
            AccurateValue accurateValue = getProductPriceConfig().getDisplayMultiplier();
            return accurateValue.getValue();
        } else { // 传值异常
            return 1;
        }
    }

    /**
     * Same fallback of 1 as getDisplayMultiplier, read from the config's trade multiplier.
     */
    public double getTradeMultiplier() {
        if (getProductPriceConfig() != null && getProductPriceConfig().getTradeMultiplier() != null) {
            AccurateValue accurateValue = getProductPriceConfig().getTradeMultiplier();
            return accurateValue.getValue();
        } else { // 传值异常
            return 1;
        }
    }

    public boolean isInterestFuture() {
        return FUTURE_INTEREST_TYPE.equalsIgnoreCase(getQuotesDisplayType());
    }

    /**
     * With a config present, its maxScale is returned as is, so a JSON payload that omits maxScale
     * gives Gson's int default of 0, not DEFAULT_ACCURACY.
     */
    public int getAccuracy() {
        return getProductPriceConfig() != null ? getProductPriceConfig().getMaxScale() : DEFAULT_ACCURACY;
    }

    /**
     * Walks a timeline with windows that open seven days before each date. With first notice F on
     * day 10 and last trading L on day 20: day 2 gives NORMAL, day 5 gives WILL_EXPIRE, day 12
     * gives BETWEEN_EXPIRE_SOLDOUT, day 15 gives WILL_SOLDOUT and day 21 gives HAD_SOLDOUT. With
     * neither timestamp set the result stays NORMAL.
     */
    public FutureContractState getContractState(long timeInMillis) {
        FutureContractState state = FutureContractState.NORMAL;
        if (getFirstNoticeDateTimestamp() > 0) {
            // 604800000 ms is 7 × 24 × 3600 × 1000, so the warning window opens one week before
            // first notice.
            long firstNoticeDateShown = getFirstNoticeDateTimestamp() - 604800000L;
            if (timeInMillis < firstNoticeDateShown) { // 当前时间小于展示时间
                return FutureContractState.NORMAL;
            } else if (timeInMillis <= getFirstNoticeDateTimestamp()) { // 展示时间 <= 当前时间 <= 到期时间
                // Inside the first-notice window, a close last-trading date takes priority. With F
                // on day 10 and L on day 12, day 6 is not before day 5, so the state is
                // WILL_SOLDOUT rather than WILL_EXPIRE.
                if (getLastTradingDateTimestamp() <= 0 || timeInMillis < getLastTradingDateTimestamp() - 604800000L) {
                    return FutureContractState.WILL_EXPIRE;
                } else {
                    return FutureContractState.WILL_SOLDOUT;
                }
            }
        }
        // Reached only when there is no first notice or the time is past it.
        if (getLastTradingDateTimestamp() > 0) { // 此时当前时间大于到期时间
            long soldOutDateShown = getLastTradingDateTimestamp() - 604800000L;
            if (timeInMillis <= soldOutDateShown) { // 到期时间 < 当前时间 <= 下市展示时间
                // Without a first notice, the time before the sell-out window is simply NORMAL, as
                // there is no expiry stage to report.
                if (getFirstNoticeDateTimestamp() > 0) {
                    return FutureContractState.BETWEEN_EXPIRE_SOLDOUT;
                } else {
                    return FutureContractState.NORMAL;
                }
            } else if (timeInMillis <= getLastTradingDateTimestamp()) { // 下市展示时间 <= 当前时间 <= 下市时间
                state = FutureContractState.WILL_SOLDOUT;
            } else { // 当前时间 > 下市时间
                state = FutureContractState.HAD_SOLDOUT;
            }
        }
        // Still NORMAL here only when lastTradingDateTimestamp is zero or below; otherwise one of
        // the two sell-out states was assigned.
        return state;
    }

    public boolean isCryptoCurrency() {
        return CATEGORY_ID_CRYPTO_CURRENCY.equalsIgnoreCase(categoryId);
    }

    /**
     * Stores a decimal as an integer plus a power-of-ten offset so JSON carries exact digits.
     */
    public static class AccurateValue implements Serializable {
        int offset;
        int value;

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public double getValue() {
            // Divides by 10 to the offset: value 125 with offset 2 gives 1.25, offset 0 gives the
            // value itself, and a negative offset multiplies instead.
            return (value / Math.pow(10, offset));
        }
    }

    /**
     * Bundles the scaled multipliers, display scale and tick bands for one product; the multiplier
     * and accuracy getters of the outer class read it, and getMinTick chooses a tick from its
     * bands.
     */
    public static class ProductPriceConfig implements Serializable {
        AccurateValue displayMultiplier;
        int maxScale;
        List<PriceIncrement> priceIncrements;
        AccurateValue quotesScale;
        AccurateValue quotesVendorMultiplier;
        AccurateValue tradeMultiplier;

        public AccurateValue getDisplayMultiplier() {
            return displayMultiplier;
        }

        public void setDisplayMultiplier(AccurateValue displayMultiplier) {
            this.displayMultiplier = displayMultiplier;
        }

        public int getMaxScale() {
            return maxScale;
        }

        public void setMaxScale(int maxScale) {
            this.maxScale = maxScale;
        }

        public List<PriceIncrement> getPriceIncrements() {
            return priceIncrements;
        }

        public void setPriceIncrements(List<PriceIncrement> priceIncrements) {
            this.priceIncrements = priceIncrements;
        }

        public AccurateValue getQuotesScale() {
            return quotesScale;
        }

        public void setQuotesScale(AccurateValue quotesScale) {
            this.quotesScale = quotesScale;
        }

        public AccurateValue getQuotesVendorMultiplier() {
            return quotesVendorMultiplier;
        }

        public void setQuotesVendorMultiplier(AccurateValue quotesVendorMultiplier) {
            this.quotesVendorMultiplier = quotesVendorMultiplier;
        }

        public AccurateValue getTradeMultiplier() {
            return tradeMultiplier;
        }

        public void setTradeMultiplier(AccurateValue tradeMultiplier) {
            this.tradeMultiplier = tradeMultiplier;
        }

        /**
         * Scans the bands in list order and returns the first whose bounds strictly contain the
         * price. With bands (0, 10) at 0.01 and (10, 100) at 0.05, a price of 20 gives 0.05, while
         * a price of exactly 10 matches neither band and gets the first band's 0.01.
         */
        public double getMinTick(double price) {
            if (!CollectionUtil.isEmpty(priceIncrements)) {
                // 根据获取到的最后成交价price获取所属区间，并取出区间对应的最小滚动
                for (PriceIncrement pi : priceIncrements) {
                    // Both bounds are exclusive, so a price equal to a limit never matches that
                    // band.
                    if (price > pi.getPriceLowerLimit().getValue() && price < pi.getPriceUpperLimit().getValue()) {
                        return pi.getDisplayPriceIncrement().getValue();
                    }
                }
                // 未落入任何区间时取第一个区间的最小滚动
                return priceIncrements.get(0).getDisplayPriceIncrement().getValue();
            }
            // A null or empty band list falls back to a fixed tick of 0.01.
            return 0.01;
        }
    }

    /**
     * Non-static inner class whose three scaled values are read by getMinTick; the two limits act
     * as exclusive bounds there.
     */
    public class PriceIncrement implements Serializable {
        // 最小滚动
        AccurateValue displayPriceIncrement;
        // 价格区间下限
        AccurateValue priceLowerLimit;
        // 价格区间上限
        AccurateValue priceUpperLimit;

        public AccurateValue getDisplayPriceIncrement() {
            return displayPriceIncrement;
        }

        public void setDisplayPriceIncrement(AccurateValue displayPriceIncrement) {
            this.displayPriceIncrement = displayPriceIncrement;
        }

        public AccurateValue getPriceLowerLimit() {
            return priceLowerLimit;
        }

        public void setPriceLowerLimit(AccurateValue priceLowerLimit) {
            this.priceLowerLimit = priceLowerLimit;
        }

        public AccurateValue getPriceUpperLimit() {
            return priceUpperLimit;
        }

        public void setPriceUpperLimit(AccurateValue priceUpperLimit) {
            this.priceUpperLimit = priceUpperLimit;
        }
    }

    /**
     * Non-static inner class holding descriptive product text as plain strings; nothing in this
     * file reads these fields beyond their getters.
     */
    public class Description implements Serializable {
        String productAlias;
        String productExchangeUrl;
        String productPriceIncrement;
        String productScale;
        String productTradingMonth;
        String productTradingTime;
        String productType;
        String productWorth;

        public String getProductAlias() {
            return productAlias;
        }

        public void setProductAlias(String productAlias) {
            this.productAlias = productAlias;
        }

        public String getProductExchangeUrl() {
            return productExchangeUrl;
        }

        public void setProductExchangeUrl(String productExchangeUrl) {
            this.productExchangeUrl = productExchangeUrl;
        }

        public String getProductPriceIncrement() {
            return productPriceIncrement;
        }

        public void setProductPriceIncrement(String productPriceIncrement) {
            this.productPriceIncrement = productPriceIncrement;
        }

        public String getProductScale() {
            return productScale;
        }

        public void setProductScale(String productScale) {
            this.productScale = productScale;
        }

        public String getProductTradingMonth() {
            return productTradingMonth;
        }

        public void setProductTradingMonth(String productTradingMonth) {
            this.productTradingMonth = productTradingMonth;
        }

        public String getProductTradingTime() {
            return productTradingTime;
        }

        public void setProductTradingTime(String productTradingTime) {
            this.productTradingTime = productTradingTime;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getProductWorth() {
            return productWorth;
        }

        public void setProductWorth(String productWorth) {
            this.productWorth = productWorth;
        }
    }

}
