/*
 * Models one tradable instrument (stock, option, future, warrant, crypto, forex, bond, fund or
 * multi-leg option) together with its latest quote, and turns it into keys, symbols, display
 * names, formatted prices, colors and price steps. Most behavior branches on secType and on the
 * region from getRegion: predicates such as isFuture, isOption and isUs feed getTimeZone,
 * getPriceAccuracy, formatPrice and getPriceStep. Several getters prefer attached detail objects
 * over the plain fields. A non-null A-share or HK stock contract overrides symbol, name, price,
 * change and color, and for futures a FutureQuote and FutureContract supply prices scaled by a
 * display multiplier. Instances are Serializable and go to and from JSON through Gson; the keyed
 * tag array is transient and so is left out of both.
 */
package base.stock.data.contract;

import android.text.TextUtils;
import android.util.SparseArray;

import base.stock.R;
import base.stock.consts.Exchange;
import base.stock.data.Region;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.DigiccyUtils;
import base.stock.tools.GsonHelper;
import base.stock.tools.LanguageUtil;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.data.FutureUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Mutable holder with no synchronization; derived values such as the region, symbol and prices are
 * recomputed on every getter call rather than cached, so changing secType, region, market or a
 * detail object changes the output of nearly every other method.
 */
public class Contract implements Serializable {

    /**
     * Returned by getLotSize for every instance of this class.
     */
    public static final int DEFAULT_LOT_SIZE = 1;
    public static final int DEFAULT_LOT_SIZE_OPTION = 100;
    /**
     * Initial region; getRegion falls through to it when market is empty, so a bare instance
     * reports Region.NULL rather than a region guessed from the symbol.
     */
    public static final Region DEFAULT_REGION = Region.NULL;
    /**
     * Matches a trailing dot, zero to two uppercase letters, then CC, such as ".CC" or ".HKCC";
     * getPureSymbol strips it. A longer suffix such as ".DBSCC" does not match, which is why
     * getPureSymbol lists that one explicitly.
     */
    public static final String CRYPTO_REGEX = "\\.[A-Z]{0,2}CC$";
    /**
     * Raw quote fields; for futures with a FutureQuote the getters ignore these and read the quote
     * instead.
     */
    protected double askPrice;
    protected double askSize;
    protected double bidPrice;
    protected double bidSize;
    /**
     * Starts empty rather than null, so methods that call split or contains on the raw symbol,
     * such as getFundCode and getCryptoSymbol, work on a freshly built instance.
     */
    protected String symbol = "";
    protected double latestPrice;
    protected double preClose;
    protected double change;
    /**
     * Gson reads either the key nameCn or nameCN into this field and writes it back as nameCn.
     */
    @SerializedName(value = "nameCn", alternate = "nameCN")
    protected String nameCn = "";
    /**
     * 名字
     */
    protected String name;
    /**
     * 合约全称，比如恒生指数期货
     */
    protected String fullName;
    /**
     * 所在市场区间
     */
    protected Region region = DEFAULT_REGION;
    /**
     * Defaults to STK, so isStock is true for an instance whose type was never set.
     */
    protected SecType secType = SecType.STK;
    /**
     * 期货数据
     */
    protected FutureContract futureContract;
    /**
     * When present and the contract is a future, prices, volume, sizes, change and delay are taken
     * from this quote instead of the plain fields.
     */
    protected FutureQuote futureQuote;
    /**
     * 期货时区
     */
    protected String futureZone;
    /**
     * 所在市场标签
     */
    protected String market;

    protected double volume;
    protected double amount;
    /**
     * Number of decimals used for forex and bond-yield prices and for the forex change string and
     * ratio rounding.
     */
    public int maxScale;
    /**
     * When set, overrides symbol, name, latest price, change strings and colors; see getSymbol,
     * getNameCN and getLatestPrice.
     */
    protected AStockContract aStockContract;
    protected HKStockContract hkStockContract;
    /**
     * Starts as OptRight.NULL, so string-building methods that append right never see a null
     * reference on a fresh instance.
     */
    protected OptRight right = OptRight.NULL;
    /**
     * Underlying stock detail; getStockSymbol falls back to its symbol when neither A-share nor HK
     * detail is attached.
     */
    protected HKStockContract ulStockContract;
    /**
     * Status code compared with fixed values by isSuspension, isDelisted, isIPO and isChangeCode.
     */
    protected int halted;
    protected String referMainSymbol;
    protected String referTempSymbol;
    protected FutureContract referFutureContract;
    /**
     * Millisecond quote time; getLatestPrice uses an attached A-share or HK price only when that
     * detail's time is not older than this.
     */
    protected long timestamp;
    /**
     * Lazily created by setKeyedTag; being transient it is skipped by Java serialization and by
     * Gson, so tags never travel with a serialized contract.
     */
    private transient SparseArray<Object> mKeyedTags;
    /**
     * mlegKey / mlegFullKey: 组合期权的 key
     */
    protected String mlegKey;
    protected String mlegFullKey;
    protected String mlegName;
    protected List<ContractLeg> mlegLegs;
    /**
     * 组合期权名称
     */
    protected String complexOptionName;
    /**
     * 这组合期权取值的联接键 key, 不是显示的名称
     */
    protected String complexOptionLinkKey;
    String structuredNotesCurrency;
    /**
     * Returned by getSymbol for warrants and HK options; update stores the other contract's
     * display symbol here.
     */
    protected String localSymbol;
    protected String underlyingSymbol;
    protected String nameEN;
    /**
     * 期权到期日
     */
    protected String expiry = "";
    /**
     * 行权价格
     */
    protected String strike = "";
    protected int openInt;
    protected int preOpenInt = 0;
    protected String volatility = "";
    protected double ratesBonds = 0.0123;
    /**
     * Reset to 1 for non-options and set to 100 for US options by setSecTypeAndMultiplier.
     */
    protected double multiplier = 1.0;
    /**
     * For non-futures, any value above zero makes isDelayed true.
     */
    protected int delay;

    public SecSubType secSubType = null;
    public double ytm;
    public double bidYield;
    public double askYield;
    protected boolean isOld;
    /**
     * isContra looks for the entry "Contra" here.
     */
    public List<String> labels;
    /**
     * Carried across by update along with the other fields it copies.
     */
    public boolean overnightSupported;

    public Contract() {

    }

    /**
     * The region comes from the A-share detail's market, defaulting to CN; the detail object then
     * overrides symbol, name and price in the getters.
     */
    public Contract(AStockContract stockContract) {
        setSecTypeAndMultiplier(SecType.STK);
        region = Region.fromString(stockContract.getMarket(), Region.CN);
        aStockContract = stockContract;
    }

    /**
     * Copy construct function
     *
     * @param other an Contract instance
     */
    public Contract(Contract other) {
        // Copies through update, so the new instance gets the other's display symbol as
        // localSymbol and its stock symbol as symbol, shares the other's detail objects and leg
        // list by reference, and leaves fields update skips at their defaults.
        this.update(other);
    }

    /**
     * Same as the A-share constructor but the market defaults to HK and the HK detail drives the
     * getters.
     */
    public Contract(HKStockContract hkStockContract) {
        setSecTypeAndMultiplier(SecType.STK);
        region = Region.fromString(hkStockContract.getMarket(), Region.HK);
        this.hkStockContract = hkStockContract;
    }

    /**
     * Both secType and region are inferred from the symbol alone.
     */
    public Contract(String symbol, String nameCn) {
        this.symbol = symbol;
        this.nameCn = nameCn;
        setSecTypeAndMultiplier(SecType.fromSymbol(symbol));
        region = Region.getRegionBySymbol(symbol);
    }

    /**
     * Region is assigned before setSecTypeAndMultiplier, so an option symbol in a US region gets
     * multiplier 100.
     */
    public Contract(String symbol, String nameCn, Region region) {
        this.symbol = symbol;
        this.nameCn = nameCn;
        this.region = region;
        setSecTypeAndMultiplier(SecType.fromSymbol(symbol));
    }

    public Contract(String symbol, String nameCn, Region region, double latestPrice, double preClose) {
        this.symbol = symbol;
        this.nameCn = nameCn;
        this.region = region;
        this.latestPrice = latestPrice;
        this.preClose = preClose;
        setSecTypeAndMultiplier(SecType.fromSymbol(symbol));
    }

    public Contract(String symbol, String nameCn, Region region, SecType secType) {
        this.symbol = symbol;
        this.nameCn = nameCn;
        this.region = region;
        setSecTypeAndMultiplier(secType);
    }

    /**
     * An empty expiry or the literal text "null" is ignored, leaving expiry as its empty default.
     */
    public Contract(String symbol, String nameCn, Region region, SecType secType, String expiry, String strike, OptRight right) {
        this.symbol = symbol;
        this.nameCn = nameCn;
        this.region = region;
        if (!TextUtils.isEmpty(expiry) && !expiry.equalsIgnoreCase("null")) {
            this.expiry = expiry;
        }
        this.strike = strike;
        this.right = right;
        setSecTypeAndMultiplier(secType);
    }

    /**
     * Unlike the previous constructor, expiry is stored as given, including null or empty values.
     */
    public Contract(String localSymbol, String symbol, String nameCn, Region region,
                    SecType secType, String expiry, String strike, OptRight right) {
        this.localSymbol = localSymbol;
        this.symbol = symbol;
        this.nameCn = nameCn;
        this.region = region;
        this.expiry = expiry;
        this.strike = strike;
        this.right = right;
        setSecTypeAndMultiplier(secType);
    }

    public Contract(String symbol, String nameCn, String region) {
        this(symbol, nameCn, Region.fromString(region));
    }

    /**
     * Parses both region and secType from strings before delegating to the Region/SecType
     * constructor.
     */
    public Contract(String symbol, String nameCn, String region, String secType) {
        this(symbol, nameCn, Region.fromString(region), SecType.get(secType));
    }

    public void setStructuredNotesCurrency(String structuredNotesCurrency) {
        this.structuredNotesCurrency = structuredNotesCurrency;
    }

    public String getStructuredNotesCurrency() {
        return structuredNotesCurrency;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * @return millis
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnderlyingSymbol(String underlyingSymbol) {
        this.underlyingSymbol = underlyingSymbol;
    }

    public void setLocalSymbol(String localSymbol) {
        this.localSymbol = localSymbol;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public SecType getSecType() {
        return secType;
    }

    public void setSecType(SecType secType) {
        this.secType = secType;
    }

    public void setSecSubType(SecSubType secSubType) {
        this.secSubType = secSubType;
    }

    public String getMarket() {
        return market;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void setBidSize(double bidSize) {
        this.bidSize = bidSize;
    }

    public void setAskSize(double askSize) {
        this.askSize = askSize;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setAskPrice(double askPrice) {
        this.askPrice = askPrice;
    }

    public void setLatestPrice(double latestPrice) {
        this.latestPrice = latestPrice;
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    public void setChange(double change) {
        this.change = change;
    }

    /***
     * 债券收益率
     */
    public void setYtm(double ytm) {
        this.ytm = ytm;
    }

    public double getYtm() {
        return ytm;
    }

    /**
     * Formats the argument, not the ytm field. Invalid input shows "--"; magnitudes under 0.00005
     * show "0.000%"; anything else is formatted from its absolute value with three decimals, so a
     * yield of -4.5 is shown as 4.500% and the sign is dropped.
     */
    public String getYtmString(double ytm) {
        if (NumberUtil.invalid(ytm)) {
            return "--";
        } else if (Math.abs(ytm) < 5e-05) {
            return "0.000%";
        }
        return NumberUtil.formatNumber(Math.abs(ytm), 3, 3, false) + "%";
    }

    public int getHalted() {
        return halted;
    }

    public void setHalted(int halted) {
        this.halted = halted;
    }

    public void setReferMainSymbol(String referMainSymbol) {
        this.referMainSymbol = referMainSymbol;
    }

    public void setReferTempSymbol(String referTempSymbol) {
        this.referTempSymbol = referTempSymbol;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public void setStrike(String strike) {
        this.strike = strike;
    }

    public int getPreOpenInt() {
        return preOpenInt;
    }

    public void setPreOpenInt(int preOpenInt) {
        this.preOpenInt = preOpenInt;
    }

    public String getVolatility() {
        return volatility;
    }

    public void setVolatility(String volatility) {
        this.volatility = volatility;
    }

    public double getRatesBonds() {
        return ratesBonds;
    }

    public void setRatesBonds(double ratesBonds) {
        this.ratesBonds = ratesBonds;
    }

    public OptRight getRight() {
        return right;
    }

    public void setRight(OptRight right) {
        this.right = right;
    }

    public double getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(double multiplier) {
        this.multiplier = multiplier;
    }

    public int getOpenInt() {
        return openInt;
    }

    public void setOpenInt(int openInt) {
        this.openInt = openInt;
    }

    public AStockContract getAStockContract() {
        return aStockContract;
    }

    public void setaStockContract(AStockContract aStockContract) {
        this.aStockContract = aStockContract;
    }

    public HKStockContract getHkStockContract() {
        return hkStockContract;
    }

    public void setHkStockContract(HKStockContract hkStockContract) {
        this.hkStockContract = hkStockContract;
    }


    public HKStockContract getUlStockContract() {
        return ulStockContract;
    }

    public void setUlStockContract(HKStockContract ulStockContract) {
        this.ulStockContract = ulStockContract;
    }

    public FutureContract getReferFutureContract() {
        return referFutureContract;
    }

    public void setReferFutureContract(FutureContract referFutureContract) {
        this.referFutureContract = referFutureContract;
    }

    public FutureContract getFutureContract() {
        return futureContract;
    }

    public void setFutureContract(FutureContract futureContract) {
        this.futureContract = futureContract;
    }

    public FutureQuote getFutureQuote() {
        return futureQuote;
    }

    public void setFutureQuote(FutureQuote futureQuote) {
        this.futureQuote = futureQuote;
    }

    public String getFutureZone() {
        return futureZone;
    }

    public void setFutureZone(String futureZone) {
        this.futureZone = futureZone;
    }

    public String getMlegKey() {
        return mlegKey;
    }

    public void setMlegKey(String mlegKey) {
        this.mlegKey = mlegKey;
    }

    public String getMlegFullKey() {
        return mlegFullKey;
    }

    public void setMlegFullKey(String mlegFullKey) {
        this.mlegFullKey = mlegFullKey;
    }

    public String getMlegName() {
        return mlegName;
    }

    public void setMlegName(String mlegName) {
        this.mlegName = mlegName;
    }

    public List<ContractLeg> getMlegLegs() {
        return mlegLegs;
    }

    public void setMlegLegs(List<ContractLeg> mlegLegs) {
        this.mlegLegs = mlegLegs;
    }

    public int getMaxScale() {
        return maxScale;
    }

    public void setMaxScale(int maxScale) {
        this.maxScale = maxScale;
    }

    public void setDaysToExpiry(int daysToExpiry) {
        this.daysToExpiry = daysToExpiry;
    }

    protected int daysToExpiry;

    public String getComplexOptionName() {
        return complexOptionName;
    }

    public String getComplexOptionLinkKey() {
        return complexOptionLinkKey;
    }

    public void setComplexOptionLinkKey(String complexOptionLinkKey) {
        this.complexOptionLinkKey = complexOptionLinkKey;
    }

    public void setOvernightSupported(boolean overnightSupported){
        this.overnightSupported = overnightSupported;
    }

    //避免字段丢失
    public void setFutureFieldIfNull(Contract futureContract) {
        if (futureContract != null) {
            if (this.getFutureContract() == null && futureContract.getFutureContract() != null) {
                this.setFutureContract(futureContract.getFutureContract());
            }
            if (this.getFutureQuote() == null && futureContract.getFutureQuote() != null) {
                this.setFutureQuote(futureContract.getFutureQuote());
            }
        }

    }

    /**
     * Interest futures get their own price notation; other ticks print with as many decimals as
     * the tick itself has.
     */
    public String getFutureMinTickString(double price) {
        double futureMinTick = getFutureMinTick(price);
        if (isInterestFuture()) {
            return FutureUtils.formatInterestFuturePrice(futureMinTick, false);
        } else {
            return NumberUtil.formatPrice(futureMinTick, NumberUtil.decimalPrecision(futureMinTick));
        }
    }

    /**
     * Falls back to a tick of 0.01 when there is no futures contract or price config; otherwise
     * the tick can depend on the price passed in.
     */
    public double getFutureMinTick(double price) {
        if (getFutureContract() == null ||
                getFutureContract().getProductPriceConfig() == null) {
            return 0.01;
        }
        return getFutureContract().getProductPriceConfig().getMinTick(price);
    }

    public static String expiryToString(long millis, String timeZone) {
        return TimeUtil.toString(millis, "yyyyMMdd", timeZone);
    }

    /**
     * Removes every "W" before parsing, so an expiry carrying a W marker is read as its 8-digit
     * yyyyMMdd part in the given zone.
     */
    public static long getExpiryLong(String expiry, String timeId) {
        return TimeUtil.fromString(expiry.replace("W", ""), "yyyyMMdd", timeId);
    }

    /**
     * JSON round trip through GsonHelper; the transient tag array is not written or restored.
     */
    public static Contract fromString(String string) {
        return GsonHelper.fromJson(string, Contract.class);
    }

    public static String toString(Contract contract) {
        return GsonHelper.toJson(contract);
    }

    /**
     * 目前 BK 开头为板块行情
     */
    public static boolean isBK(String word) {
        // True only for exactly six characters, "BK" followed by four digits: "BK1234" passes,
        // while "BK12345" and "BK12A4" fail.
        return !TextUtils.isEmpty(word) && word.startsWith("BK") && word.length() == 6 && word.substring(2).matches("[0-9]+");
    }

    /**
     * 解析 期权Key，通过 symbol 具体解析
     */
    public void parseOptionKey() {
        parseOptionKey(false);
    }

    /**
     * Splits the symbol on single spaces and acts only when there are exactly four parts;
     * otherwise nothing changes. The normal order is symbol, expiry, strike, right; omnibus order
     * swaps the last two. For "SYM EXP 150 CALL" the symbol becomes "SYM", strike "150" and the
     * type OPT.
     */
    public void parseOptionKey(boolean omnibus) {
        String[] strs = symbol.split(" ");
        if (strs.length == 4) {
            setSymbol(strs[0]);
            setExpiry(strs[1]);
            setStrike(omnibus ? strs[3] : strs[2]);
            setRight(OptRight.get(omnibus ? strs[2] : strs[3]));
            setSecType(SecType.OPT);
        }
    }

    /**
     * @param other an contract instance
     * @return true if equal
     */
    public boolean match(Contract other) {
        // Compares type and display symbol; expiry, strike and right are compared only for
        // options, so two stocks with the same symbol match even if those fields differ.
        return other.getSecType() == getSecType() //
                && TextUtils.equals(getSymbol(), other.getSymbol()) //
                && (!isOption()
                || (TextUtils.equals(getExpiry(), other.getExpiry()) //
                && TextUtils.equals(getStrike(), other.getStrike()) //
                && getRight() == other.getRight()));
    }

    public double getStrikeDouble() {
        return getStrikeDouble(strike);
    }

    public static double getStrikeDouble(String strike) {
        // Strips thousands separators first, so "1,250.5" parses as 1250.5; empty or null text
        // goes straight to NumberUtil.parseDouble.
        if (!TextUtils.isEmpty(strike) && strike.contains(",")) {
            strike = strike.replaceAll(",", "");
        }

        return NumberUtil.parseDouble(strike);
    }

    /**
     * 返回行权价（原始）
     */
    public String getStrike() {
        return strike;
    }

    public long getExpiryLong() {
        return getExpiryLong(getTimeZone());
    }

    public long getExpiryLong(String timeZone) {
        return getExpiryLongByTimeZoneAndExpiryString(timeZone, expiry);
    }

    /**
     * Empty expiry gives 0. Exactly 8 characters are parsed as yyyyMMdd in the given zone; any
     * other length is parsed as a plain number, taken as milliseconds when longer than 8.
     */
    public static long getExpiryLongByTimeZoneAndExpiryString(String timeZone, String expiry) {
        if (TextUtils.isEmpty(expiry)) {
            return 0L;
        }

        if (expiry.length() == 8) {
            return TimeUtil.fromString(expiry, "yyyyMMdd", timeZone);
        } else if (expiry.length() > 8) {
            return NumberUtil.parseLong(expiry);
        }

        return NumberUtil.parseLong(expiry);
    }

    public double getChangeField() {
        return change;
    }

    /**
     * 返回行权日
     */
    public String getUsOptionExpiryDisplayText() {
        // Renders the expiry as a date in the contract's own time zone via getFormatExpiryAsLong.
        return TimeUtil.toDate(getFormatExpiryAsLong(), getTimeZone());
    }

    /**
     * Same conversion as getExpiryLongByTimeZoneAndExpiryString, with the zone taken from
     * getTimeZone.
     */
    public long getFormatExpiryAsLong() {
        if (TextUtils.isEmpty(expiry)) {
            return 0L;
        }

        if (expiry.length() == 8) {
            return TimeUtil.fromString(expiry, "yyyyMMdd", getTimeZone());
        } else if (expiry.length() > 8) {
            return NumberUtil.parseLong(expiry);
        }

        return NumberUtil.parseLong(expiry);
    }

    /**
     * 返回行权期
     */
    public String getExpiry() {
        // Normalizes to yyyyMMdd: an 8-character value is returned as is, a longer millisecond
        // value is converted in the contract's time zone, and empty or shorter values come back
        // unchanged.
        if (TextUtils.isEmpty(expiry)) {
            return expiry;
        }

        if (expiry.length() == 8) {
            return expiry;
        } else if (expiry.length() > 8) {
            return TimeUtil.toString(NumberUtil.parseLong(expiry), "yyyyMMdd", getTimeZone());
        }

        return expiry;
    }

    /**
     * 返回行权日显示值
     */
    public String getShortExpiryText() {
        // For an 8-character date it drops the first two digits, giving yyMMdd; millisecond values
        // are formatted in New York time whatever the contract's zone.
        if (TextUtils.isEmpty(expiry)) {
            return expiry;
        }
        if (expiry.length() == 8) {
            return expiry.substring(2);
        } else if (expiry.length() > 8) {
            return TimeUtil.toString(NumberUtil.parseLong(expiry), "yyMMdd", "America/New_York");
        }

        return expiry;
    }

    public String getReferMainSymbol() {
        return referMainSymbol;
    }

    public String getReferTempSymbol() {
        return referTempSymbol;
    }


    /**
     * update values
     *
     * @param other an contract instance
     */
    public void update(Contract other) {
        // Copies through the other's getters, so derived values are stored: symbol receives the
        // stock symbol, localSymbol the display symbol, expiry the normalized form, and futures
        // prices already scaled by the display multiplier.
        aStockContract = other.getAStockContract();
        hkStockContract = other.getHkStockContract();

        localSymbol = other.getSymbol();
        symbol = other.getStockSymbol();
        nameCn = other.getNameCN();
        name = other.getName();
        fullName = other.getRawFullName();
        region = other.getRegion();
        secType = other.getSecType();
        secSubType = other.secSubType;
        expiry = other.getExpiry();
        strike = other.getStrike();
        right = other.getRight();
        multiplier = other.getMultiplier();
        halted = other.getHalted();
        volume = other.getVolume();
        bidSize = other.getBidSize();
        askSize = other.getAskSize();
        openInt = other.getOpenInt();
        bidPrice = other.getBidPrice();
        askPrice = other.getAskPrice();
        latestPrice = other.getLatestPrice();
        preClose = other.getPreClose();
        change = other.getChange();
        maxScale = other.getMaxScale();
        referMainSymbol = other.getReferMainSymbol();
        referTempSymbol = other.getReferTempSymbol();
        // The three futures objects are replaced only when the other has them, so existing futures
        // data survives an update from a contract without it.
        if (other.getFutureQuote() != null) {
            futureQuote = other.getFutureQuote();
        }
        if (other.getFutureContract() != null) {
            futureContract = other.getFutureContract();
        }
        if (other.getReferFutureContract() != null) {
            referFutureContract = other.getReferFutureContract();
        }

        // Fields such as market, futureZone, timestamp, amount, delay, mlegFullKey and
        // ulStockContract are not copied and keep their current values.
        mlegKey = other.getMlegKey();
        mlegName = other.getMlegName();
        mlegLegs = other.getMlegLegs();
        overnightSupported = other.overnightSupported;
    }

    /**
     * Non-options are reset to multiplier 1. An option keeps its current multiplier unless
     * isUsOption is true, which needs the region already set, in which case it becomes 100.
     */
    public void setSecTypeAndMultiplier(SecType secType) {
        this.secType = secType;
        if (this.secType == SecType.OPT) {
            if (isUsOption()) {
                this.multiplier = 100;
            }
        } else {
            this.multiplier = 1;
        }
    }


    /**
     * TimeZone Below
     */
    public String getTimeZone() {
        // Branch order matters: futures use futureZone, which may be null, before any region
        // check; crypto comes next; and anything unmatched, including HK, ends on Hong Kong time.
        if (isFuture()) {
            return futureZone;
        } else if (isDigiccy()) {
            return getCryptoZone();
        } else if (isUk()) {
            return "Europe/London";
        } else if (isUs() || isBondYield() || isBond() || isForex()) {
            return "America/New_York";
        } else if (isAu()) {
            return "Australia/Sydney";
        } else if (isSi()) {
            return "Asia/Singapore";
        } else if (isNz()) {
            return "Pacific/Auckland";
        } else if (isCn() || isSz() || isSh()) {
            return "Asia/Shanghai";
        } else {
            return "Asia/Hong_Kong";
        }
    }

    public String getCryptoZone() {
        // Crypto uses Hong Kong time only when market is exactly "HK", otherwise UTC.
        if (!TextUtils.isEmpty(market) && "HK".equals(market)) {
            return "Asia/Hong_Kong";
        }
        return "UTC";
    }

    /**
     * Stock Analysis Below
     */
    public boolean isStock() {
        // True when either stock detail is attached even if secType says otherwise, and true for
        // the default STK type.
        return aStockContract != null || hkStockContract != null || secType == SecType.STK;
    }

    public boolean isBK() {
        return secType != null && secType == SecType.BK;
    }

    public boolean isWAR() {
        return secType != null && secType == SecType.WAR;
    }

    public boolean isIOPT() {
        return secType != null && secType == SecType.IOPT;
    }

    /**
     * 包含窝轮和牛熊
     */
    public boolean isWI() {
        // Covers both WAR and IOPT types, as the comment says.
        return isWAR() || isIOPT();
    }

    public boolean isOption() {
        return secType == SecType.OPT;
    }

    public boolean isHKOption() {
        return isOption() && isHk();
    }

    public boolean isHKWI() {
        // Same type test as isWI but restricted to the HK region.
        return (secType == SecType.WAR || secType == SecType.IOPT) && isHk();
    }

    public boolean isUsOption() {
        return isOption() && isUs();
    }

    /**
     * US Complex option
     */
    public boolean isUsComplexOption() {
        return isMLEG() && isUs();
    }

    public boolean isFuture() {
        return secType == SecType.FUT;
    }

    public boolean isMLEG() {
        return secType == SecType.MLEG;
    }

    public boolean isFCN() {
        return secSubType == SecSubType.FCN;
    }

    public boolean isSharkFin() {
        return secSubType == SecSubType.SHARKFIN;
    }

    public boolean isEln() {
        return secSubType == SecSubType.ELN;
    }

    /**
     * Tests secType FCN, whereas isFCN tests secSubType FCN; the two can disagree.
     */
    public boolean isNOTE() { //Structured notes
        return secType == SecType.FCN;
    }

    /**
     * 基金
     */
    public boolean isFund() {
        return secType == SecType.FUND;
    }

    /**
     * 债券收益率
     */
    public boolean isBondYield() {
        return secType == SecType.BOND_YIELD;
    }

    /**
     * 债券
     */
    public boolean isBond() {
        return secType == SecType.BOND;
    }

    public boolean isForex() {
        // Either the type or a ".FOREX" symbol suffix marks a forex contract.
        return secType == SecType.FOREX || (symbol != null && symbol.endsWith(".FOREX"));
    }

    public boolean isDigiccy() {
        // Either type CC or a ".CC"/".HKCC" suffix marks crypto; getRegion then reports Region.CC.
        return secType == SecType.CC || (symbol != null && (symbol.endsWith(".CC") || symbol.endsWith(".HKCC")));
    }

    public boolean isHKDigiccy() {
        return isDigiccy() && symbol.endsWith(".HKCC");
    }

    /**
     * 主力合约
     */
    public boolean isMainFuture() {
        // Needs the futures contract object; a FUT type without it is never treated as a main
        // contract.
        return isFuture() && getFutureContract() != null && getFutureContract().isMain();
    }

    public boolean isReferMainFuture() {
        return isFuture() && getFutureContract() != null
                && !TextUtils.isEmpty(getFutureContract().getReferMainContractCode());
    }

    /**
     * 利息期货
     */
    public boolean isInterestFuture() {
        return isFuture() && getFutureContract() != null && getFutureContract().isInterestFuture();
    }

    public boolean isHKEXFuture() {
        return isFuture() && getFutureContract() != null
                && "HKEX".equalsIgnoreCase(getFutureContract().getExchangeCode());
    }

    public boolean isWIChain() {
        return secType != null && secType == SecType.WICHAIN;
    }

    /**
     * 现货
     */
    public boolean isCashExchange() {
        return secType != null && secType == SecType.CASH;
    }

    /**
     * True in WILL_EXPIRE or BETWEEN_EXPIRE_SOLDOUT. Note the similar names: isFutureFND accepts
     * only WILL_EXPIRE, isFutureLtd accepts WILL_SOLDOUT or HAD_SOLDOUT, isFutureLTD only
     * WILL_SOLDOUT and isFutureLTC only HAD_SOLDOUT. Every one returns false for non-futures or
     * when the futures contract is missing.
     */
    public boolean isFutureFnd(long currentTime) {
        if (isFuture() && getFutureContract() != null) {
            FutureContractState state = getFutureContract()
                    .getContractState(currentTime);
            return state == FutureContractState.WILL_EXPIRE
                    || state == FutureContractState.BETWEEN_EXPIRE_SOLDOUT;
        }
        return false;
    }

    public boolean isFutureLtd(long currentTime) {
        if (isFuture() && getFutureContract() != null) {
            FutureContractState state = getFutureContract().getContractState(currentTime);
            return state == FutureContractState.WILL_SOLDOUT || state == FutureContractState.HAD_SOLDOUT;
        }
        return false;
    }

    public boolean isFutureLTC(long currentTime) {
        if (isFuture() && getFutureContract() != null) {
            FutureContractState state = getFutureContract().getContractState(currentTime);
            return state == FutureContractState.HAD_SOLDOUT;
        }
        return false;
    }

    public boolean isFutureLTD(long currentTime) {
        if (isFuture() && getFutureContract() != null) {
            FutureContractState state = getFutureContract().getContractState(currentTime);
            return state == FutureContractState.WILL_SOLDOUT;
        }
        return false;
    }

    public boolean isFutureFND(long currentTime) {
        if (isFuture() && getFutureContract() != null) {
            FutureContractState state = getFutureContract().getContractState(currentTime);
            return state == FutureContractState.WILL_EXPIRE;
        }
        return false;
    }


    public boolean isFutureCryptoCurrency() {
        return isFuture() && getFutureContract() != null && getFutureContract().isCryptoCurrency();
    }

    public FutureContractState getContractState(long currentTime) {
        // Unlike the isFuture* checks, this does not test secType; any contract with a futures
        // object reports that object's state, others NORMAL.
        if (getFutureContract() != null) {
            return getFutureContract().getContractState(currentTime);
        }
        return FutureContractState.NORMAL;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getRawFullName() {
        return fullName;
    }

    public String getFullName() {
        // Ignores the fullName field (see getRawFullName): options give "symbol expiry strike
        // right", others "name (symbol)".
        if (isOption()) {
            return getSymbol() + " " + getExpiry() + " " + getStrike() + " " + right;
        }
        return getNameCN() + " (" + getSymbol() + ")";
    }

    public boolean hasFutureContract() {
        return this.getFutureContract() != null;
    }

    public String getNameCN() {
        // Precedence: A-share name, HK name, full option symbol for US options, futures name, then
        // nameCn, then name, then the pure symbol.
        if (aStockContract != null)
            return aStockContract.getName();
        if (hkStockContract != null)
            return hkStockContract.getName();
        if (isUsOption()) {
            return getFullSymbol();
        }
        if (isFuture() && getFutureContract() != null) {
            return getFutureContract().getName();
        }
        // nameCn is used when it is non-empty, not the text "null" and not just the symbol; for
        // MLEG it is returned unconditionally, even when empty or null.
        if (!TextUtils.isEmpty(nameCn) && !nameCn.equalsIgnoreCase("null")
                && !nameCn.equals(getSymbol()) || isMLEG()) {
            return nameCn;
        }
        return !TextUtils.isEmpty(name) ? name : getPureSymbol();
    }

    public void setNameCN(String nameCN) {
        this.nameCn = nameCN;
    }

    public String getRawSymbol() {
        return symbol;
    }

    public String getSymbol() {
        // Precedence: A-share symbol, HK symbol, localSymbol for warrants and HK options, futures
        // contract code, then the raw symbol.
        if (aStockContract != null)
            return aStockContract.getSymbol();
        if (hkStockContract != null)
            return hkStockContract.getSymbol();
        // The region null check comes first because with a null region and no market getRegion
        // derives the region from getSymbol, which would call back into this method.
        if (region != null && !TextUtils.isEmpty(localSymbol) && (isWI() || isHKOption())) {
            return localSymbol;
        }
        if (isFuture() && futureContract != null) {
            return futureContract.getContractCode();
        }
        return symbol;
    }


    /**
     * 用于交易类的请求
     * 主力期货的 symbol 实际取所指向合约的 symbol
     */
    public String getTradeSymbol() {
        // A main future trades under the code of the contract it points to; any other contract, or
        // a main future without that code, trades under getSymbol.
        if (isMainFuture() && getReferFutureContract()
                != null && !TextUtils.isEmpty(getReferFutureContract().getContractCode())) {
            return getReferFutureContract().getContractCode();
        }
        return getSymbol();
    }

    public String getMlegSymbol() {
        // Null for non-MLEG contracts or when legs are missing; an empty leg list gives "".
        if (!isMLEG() || mlegLegs == null) {
            return null;
        }
        List<String> legStringList = new ArrayList<>();
        for (int i = 0; i < mlegLegs.size(); i++) {
            ContractLeg leg = mlegLegs.get(i);
            String direction = leg.getDirection();
            // Only the first character of the direction is kept, empty when there is none.
            String realDir = (direction != null && direction.length() > 0) ? direction.substring(0, 1) : "";
            if (leg.isOption()) {
                legStringList.add(leg.getPureSymbol() + " " + leg.getExpiry() + " " + leg.getStrike() + " " + leg.getRight().toSimpleString() + " " + realDir + " " + leg.getSize());
            } else {
                legStringList.add(leg.getPureSymbol() + " " + realDir + " " + leg.getSize());
            }
        }
        // Sorting the leg strings makes the result independent of leg order, so the same
        // combination always yields the same key.
        Collections.sort(legStringList);
        String combinedString = "";
        for (int i = 0; i < legStringList.size(); i++) {
            if (i > 0) {
                combinedString += "|";
            }
            combinedString += legStringList.get(i);
        }
        return combinedString;
    }

    public String makeMlegSymbol() {
        // Turns a compact leg list into readable text. With the link key "A X 150 C B 1|A X 160 C
        // S 1", pipes are padded to " | " and the single-letter tokens expanded, giving "A X 150
        // CALL BUY 1 | A X 160 CALL SELL 1". Text without a pipe is returned unchanged.
        String mlegName = !TextUtils.isEmpty(complexOptionLinkKey) ? complexOptionLinkKey : this.getSymbol();
        if (mlegName.contains("|")) {
            if (!mlegName.contains(" | ")) {
                mlegName = mlegName.replaceAll("\\|", " \\| ");
            }
            mlegName = mlegName.replaceAll(" P ", " PUT ").replaceAll(" B ", " BUY ").replaceAll(" C ", " CALL ").replaceAll(" S ", " SELL ");
        }
        return mlegName;
    }

    /**
     * 去掉市场后缀；虚拟货币去掉 CC 后缀并以 / 连接
     */
    public static String getPureSymbol(String symbol) {
        // Null or empty input gives "", so callers never receive null here.
        if (TextUtils.isEmpty(symbol)) {
            return "";
        }
        // Each listed suffix is cut at the last dot, so "700.HK" becomes "700". ".DBSCC" is listed
        // because CRYPTO_REGEX allows at most two letters before CC.
        if (symbol.endsWith(".FOREX") || symbol.endsWith(".BOND") || symbol.endsWith(".i")
                || symbol.endsWith(".UK") || symbol.endsWith(".SI") || symbol.endsWith(".AU")
                || symbol.endsWith(".HK") || symbol.endsWith(".US") || symbol.endsWith(".DBSCC")
                || symbol.endsWith(".NZ")) {
            return symbol.substring(0, symbol.lastIndexOf("."));
        }
        Matcher matcher = Pattern.compile(CRYPTO_REGEX).matcher(symbol);
        String withoutCryptoSuffix = matcher.replaceAll("");
        // Symbols without a crypto suffix and outside the list, such as "600000.SH", come back
        // unchanged.
        if (withoutCryptoSuffix.length() == symbol.length()) {
            return symbol;
        }
        // Remaining dot-separated parts are joined with "/": "BTC.USD.CC" becomes "BTC/USD", while
        // "BTC.CC" becomes "BTC".
        String[] strs = withoutCryptoSuffix.split("\\.");
        if (strs.length > 1) {
            return String.join("/", strs);
        }
        return withoutCryptoSuffix;
    }

    public String getPureSymbol() {
        String symbol = getSymbol();
        // Funds drop whatever follows the last dot, not only the suffixes the static version
        // knows.
        if (this.isFund() && symbol.lastIndexOf(".") != -1) {
            return symbol.substring(0, symbol.lastIndexOf("."));
        }
        return getPureSymbol(symbol);
    }

    public String getLocalSymbol() {
        return localSymbol;
    }

    public String getUnderlyingSymbol() {
        return underlyingSymbol;
    }

    public String getStockSymbol() {
        // Same precedence as getSymbol for the two stock details, then the underlying stock's
        // symbol when non-empty, then the raw symbol; warrant and futures overrides are not
        // applied.
        if (aStockContract != null)
            return aStockContract.getSymbol();
        if (hkStockContract != null) {
            return hkStockContract.getSymbol();
        }
        if (ulStockContract != null && !TextUtils.isEmpty(ulStockContract.getSymbol())) {
            return ulStockContract.getSymbol();
        }
        return symbol;
    }

    public String getOptionFullSymbol() {
        // HK and other options produce the same "symbol expiry strike right" text; non-options
        // give the pure symbol.
        if (isOption()) {
            if (isHKOption()) {
                return getPureSymbol() + " " + getExpiry() + " " + getStrike() + " " + right;
            }
            return getPureSymbol() + " " + getExpiry() + " " + getStrike() + " " + right;
        }
        return getPureSymbol();
    }

    public String getFullSymbol() {
        if (isOption()) {
            return getPureSymbol() + " " + getExpiry() + " " + getStrike() + " " + right;
        }
        return getPureSymbol();
    }

    public String getFutureSymbolExtend() {
        if (getFutureContract() != null) {
            // Joins contract code and product symbol with a dot; without a futures contract the
            // raw symbol is returned.
            return getFutureContract().getContractCode() + "." + getFutureContract().getSymbol();
        }
        return symbol;
    }

    /**
     * 虚拟货币规则: 没有计价单位时补上 USD
     */
    public String getDigiccyFullSymbol() {
        // A two-part crypto symbol gets USD inserted as the quote currency: "BTC.CC" becomes
        // "BTC.USD.CC". Any other part count is returned as is.
        String symbol = getSymbol();
        String[] arrs = symbol.split("\\.");
        if (arrs.length == 2) {
            return TextUtils.join(".", Arrays.asList(arrs[0], "USD", arrs[1]));
        }
        return symbol;
    }

    public String getFundCode() {
        // Reads the raw symbol, ignoring detail-object overrides; anything without a dot is
        // returned whole.
        if (symbol.contains(".")) { //510050.SH ---》 510050
            String[] strs = symbol.split("\\.");
            return strs[0];
        }
        return symbol;
    }

    public String getFundCurrency() {
        // Returns the second part only for exactly two dot-separated parts, e.g. "510050.SH" gives
        // "SH"; other shapes give "".
        if (symbol.contains(".")) { //510050.SH ---》 SH
            String[] strs = symbol.split("\\.");
            if (strs.length == 2) {
                return strs[1];
            } else {
                return "";
            }
        }
        return "";
    }

    public String getCryptoCurrency() {
        // Returns the middle part only for exactly three parts, e.g. "257080.USD.CC" gives "USD";
        // two-part symbols give "".
        if (symbol.contains(".")) { //257080.USD.CC ---》USD
            String[] strs = symbol.split("\\.");
            if (strs.length == 3) {
                return strs[1];
            } else {
                return "";
            }
        }
        return "";
    }

    public String getCryptoSymbol() {
        // A symbol made only of dots splits into no parts, which is why the length is checked
        // before taking the first part.
        if (symbol.contains(".")) { //257080.USD.CC ---》257080
            String[] strs = symbol.split("\\.");
            if (strs.length > 0) {
                return strs[0];
            } else {
                return "";
            }
        }
        return "";
    }

    /**
     * 对美股期权来说，显示 symbol 加期权方向，比如 AAPL C
     */
    public String getNameString() {
        // US multi-leg options show nameCn directly; US options show "symbol right"; HK options
        // the first word of the name plus right; everything else getNameCN.
        if (isUsComplexOption()) {
            return nameCn;
        } else if (isUsOption()) {
            return getSymbol() + " " + right;
        } else if (isHKOption()) {
            return getHKOptionSimpleName() + " " + right;
        } else {
            return getNameCN();
        }
    }

    /**
     * 根据最大长度来截断, 多了字符加上 ..
     */
    public String getOptionNameStringWithSuffix(int maxLength) {
        // HK options truncate the display symbol, while other contracts go through the type-based
        // name choice below.
        if (isHKOption()) {
            return getOptionNameString(getSymbol(), maxLength);
        } else {
            return getOptionNameString(maxLength);
        }
    }

    /**
     * 根据最大长度来截断, 多了字符加上.. C/P
     */
    public String getOptionNameString(int maxLength) {
        String nameStr;
        if (isUsOption()) {
            nameStr = getSymbol();
        } else if (isHKOption()) {
            nameStr = getHKOptionSimpleName();
        } else {
            nameStr = getNameCN();
        }
        return getOptionNameString(nameStr, maxLength);
    }

    /**
     * 根据最大长度截断
     *
     * @param nameStr   需要截断的字符串
     * @param maxLength 最大字符数
     */
    private String getOptionNameString(String nameStr, int maxLength) {
        // Length is counted in UTF-16 units. realLength leaves room for the right's value and a
        // space, but never drops below 4. With maxLength 10 and a right value 4 characters long,
        // realLength is 5, so a 7-unit name is cut after 5 units and followed by ".." and the
        // right with no space.
        int nameStrLength = StringUtil.getLengthUtf16(nameStr);
        int realLength = maxLength - right.value.length() - 1;
        if (realLength < 4) {
            realLength = 4;
        }
        if (nameStrLength <= realLength) {
            return nameStr + " " + right;
        } else {
            int idx = StringUtil.getIndexAtLengthUtf16(nameStr, realLength);
            return nameStr.substring(0, idx) + ".." + right;
        }
    }

    public String getHKOptionSimpleName() {
        // Takes the first space-separated word of nameCn; empty nameCn gives "". A name made only
        // of spaces splits into no parts and is returned as is.
        if (!TextUtils.isEmpty(nameCn)) {
            String[] strs = nameCn.split(" ");
            if (strs.length > 0) {
                return strs[0];
            } else {
                return nameCn;
            }

        } else {
            return "";
        }
    }

    public String getCodeString() { //股票取symbol，期权取 有效期+行权价 desc
        // Stocks show the pure symbol, options "expiry strike", US multi-leg options the name
        // field (empty if null), and cash exchange contracts nothing.
        if (isUsComplexOption()) {
            return name != null ? name : "";
        } else if (this.isOption()) {
            return getExpiry() + " " + getStrike();
        } else if (isCashExchange()) {
            return "";
        } else {
            return getPureSymbol();
        }
    }

    public String getStatusAndTime() {
        return null;
    }

    /**
     * stock 返回 symbol，期权返回 symbol+expiry+strike+right
     */
    public String getKey() {
        // The FUT branch and the default both return getSymbol; MLEG uses mlegFullKey only when it
        // is non-empty, otherwise also getSymbol.
        if (isWIChain()) {
            return getSymbol() + " " + this.secType.name();
        } else if (isOption()) {
            return getSymbol() + " " + getExpiry() + " " + getStrike() + " " + right;
        }else if(isMLEG() && !TextUtils.isEmpty(mlegFullKey)){
            return mlegFullKey;
        }else if (isFuture()) {
            return getSymbol();
        } else {
            return getSymbol();
        }
    }

    /**
     * 去掉空格
     */
    public String getOptionKey() {
        // Same as getKey with spaces turned into underscores, e.g. "SYM EXP 150 CALL" becomes
        // "SYM_EXP_150_CALL".
        return getKey().replace(" ", "_");
    }

    /**
     * 为了扩展 组合期权
     */
    public String getTradeKey() {
        // Precedence: the sorted leg string for MLEG contracts, then the referred code for main
        // futures (as in getTradeSymbol), then getKey.
        String mlegSymbol = getMlegSymbol();
        if (mlegSymbol != null) {
            return mlegSymbol;
        }
        if (isMainFuture() && getReferFutureContract() != null && !TextUtils.isEmpty(getReferFutureContract().getContractCode())) {
            return getReferFutureContract().getContractCode();
        }
        return getKey();
    }

    public String getOptionESR() {
        // Combines the yyMMdd expiry, raw strike and uppercase right text.
        return getShortExpiryText() + " " + getStrike() + " " + getRightString();
    }

    public String getPortfolioPriceText() {
        double priceRaw = getLatestPrice();
        // Delisted funds always show "--", as does any price NumberUtil.invalid rejects.
        if (NumberUtil.invalid(priceRaw) || (isFund() && isDelisted())) {
            return "--";
        }

        return getLatestPriceString();
    }

    public long getRawFutureLatestPrice() {
        // Returns the quote's last price as is, without offset or display multiplier; non-futures
        // and futures without a quote give 0.
        if (isFuture() && getFutureQuote() != null) {
            return getFutureQuote().getLastPrice();
        }
        return 0;
    }

    public double getVolume() {
        if (isFuture() && getFutureQuote() != null) {
            return getFutureQuote().getVolume();
        }
        return volume;
    }

    public double getAmount() {
        return amount;
    }

    public int getDaysToExpiry() {
        return daysToExpiry;
    }

    /**
     * final, so subclasses cannot change this raw accessor, unlike getLatestPrice.
     */
    public final double getRawLatestPrice() {
        return latestPrice;
    }

    public double getLatestPrice() {
        // Detail prices are used only when the detail's time is not older than timestamp; a stale
        // detail falls through to the futures branch or the raw field.
        if (aStockContract != null && aStockContract.getTimeMillis() >= getQuoteTime()) {
            return aStockContract.getLatestPrice();
        }

        if (hkStockContract != null && hkStockContract.getTimeMillis() >= getQuoteTime()) {
            return hkStockContract.getLatestPrice();
        }

        // Futures are scaled by the display multiplier, defaulting to 1 without a contract. A
        // quote value of 250 with a multiplier of 0.5 gives 125; without a quote the raw field is
        // scaled the same way.
        if (isFuture()) {
            double contractMultiplier = 1;
            if (getFutureContract() != null) {
                contractMultiplier = getFutureContract().getDisplayMultiplier();
            }
            double latestPrice;
            if (getFutureQuote() != null) {
                latestPrice = getFutureQuote().getLatestPriceWithOffset();
                latestPrice = latestPrice * contractMultiplier;
                return latestPrice;
            }

            return this.latestPrice * contractMultiplier;
        }
        return latestPrice;
    }

    public long getQuoteTime() {
        return timestamp;
    }


    /**
     * 最新价、涨跌额、涨跌幅，按涨跌着色
     */
    public CharSequence getPriceInfoString() {
        int color = getChangeColor();
        // Joins price, change and change ratio with two spaces each and colors the whole text by
        // getChangeColor.
        String content = getLatestPriceString() + "  " + getChangeString() + "  " + getChangeRatioString();
        return StringUtil.getColorIntTextSpannable(content, color);
    }

    public String getLatestPriceString() {

        // Unlike getLatestPrice, attached detail prices are used here regardless of their time.
        if (aStockContract != null) {
            return formatPrice(aStockContract.getLatestPrice());
        }
        if (hkStockContract != null) {
            return formatPrice(hkStockContract.getLatestPrice());
        }

        if (isFuture()) {
            if (isInterestFuture()) {
                return FutureUtils.formatInterestFuturePrice(getLatestPrice(), false);
            }
            return formatPrice(getLatestPrice());
        }


        return formatPrice(getLatestPrice());
    }

    public String getBuyText() {
        return formatPrice(bidPrice);
    }

    public String getBuySizeText() {
        // Whole sizes are shown as integers with a unit; fractional sizes go through the double
        // formatter.
        if (NumberUtil.isInteger(bidSize)) {
            return NumberUtil.integerToStringWithUnit((long) bidSize);
        }
        return NumberUtil.doubleBigToStringWithUnit(bidSize, false);
    }

    public String getSellText() {
        return formatPrice(askPrice);
    }

    public String getSellSizeText() {
        if (NumberUtil.isInteger(askSize)) {
            return NumberUtil.integerToStringWithUnit((long) askSize);
        }
        return NumberUtil.doubleBigToStringWithUnit(askSize, false);
    }

    public String getVolumeText() {
        // Futures with a quote show the quote's volume; the integer variant below differs only in
        // how non-future volume is formatted.
        if (isFuture() && getFutureQuote() != null) {
            return NumberUtil.formatVolume(getFutureQuote().getVolume());
        }
        return NumberUtil.formatVolume(volume);
    }

    public String getVolumeIntText() {
        if (isFuture() && getFutureQuote() != null) {
            return NumberUtil.formatVolume(getFutureQuote().getVolume());
        }
        return NumberUtil.doubleBigToStringWithUnit(volume, true);
    }

    public String getOpenCountText() {
        return NumberUtil.formatVolume(openInt);
    }

    /**
     * 返回"四舍五入"后的价格字符串
     */
    public String formatPrice(double latestPrice) {
        // Interest futures are handled first, before the accuracy is computed or any range check
        // is applied.
        if (isInterestFuture()) {
            return FutureUtils.formatInterestFuturePrice(latestPrice, false);
        }
        int accuracy = getPriceAccuracy(latestPrice);
        // Negative option and warrant prices show "--"; zero is still formatted.
        if ((isOption() || isWI()) && latestPrice < 0) {
            return "--";
        }

        // For ordinary instruments a value rejected by NumberUtil.invalidPositive shows "--",
        // while futures, options, warrants, bond yields and MLEG contracts may print zero or
        // negative values.
        if (!isFuture() && !isOption() && !isWI()  && !isBondYield() && !isMLEG() && NumberUtil.invalidPositive(latestPrice)) {
            return "--";
        }
        return NumberUtil.formatPrice(latestPrice, accuracy, accuracy);
    }

    /**
     * 获取最新价的精度
     */
    protected int getPriceAccuracy(double latestPrice) {
        // Fixed precisions are checked first: funds 4, futures their contract accuracy (3 without
        // one), crypto by symbol and price, forex and bond yields maxScale, bonds 5, notes 4.
        if (isFund()) {
            return 4;
        }
        if (isFuture()) {
            return getFutureContract() != null ? getFutureContract().getAccuracy() : 3;
        } else if (isDigiccy()) {
            return DigiccyUtils.getCryptoAccuracyBySymbol(symbol, latestPrice);
        } else if (isForex() || isBondYield()) {
            return maxScale;
        } else if (isBond()) {
            return 5;
        } else if (isNOTE()) {
            return 4;
        }
        // Otherwise prices of 1 or more, options, CN and MLEG use 2 decimals and cheaper prices 4;
        // SI, A-share funds, non-index HK, AU and NZ override that with 3. A US stock at 0.5 gets
        // 4, an HK stock 3 at any price.
        int normalLength = (latestPrice >= 1 || isOption() || isCn() || isMLEG()) ? 2 : 4;
        return (isSi() || isAStockFund() || (isHk() && !isHkIndex()) || isAu() || isNz()) ? 3 : normalLength;
    }

    /**
     * 返回"四舍五入"后的价格浮动字符串
     */
    public String getChangeString() {
        if (aStockContract != null) {
            return aStockContract.getChangeValue();
        }
        if (hkStockContract != null) {
            return hkStockContract.getChangeValue();
        }
        if (isFuture()) {
            // A futures quote with zero previous close shows "--"; without a quote getChange
            // returns 0 and is formatted.
            if (getFutureQuote() != null && getFutureQuote().getPreClose() == 0) {
                return "--";
            }
            if (isInterestFuture()) {
                return FutureUtils.formatInterestFuturePrice(getChange(), true);
            }
            // Accuracy is taken from the raw latestPrice field, not the scaled futures price.
            int accuracy = getPriceAccuracy(latestPrice);
            return NumberUtil.formatPriceWithSign(getChange(), accuracy, accuracy);
        }
        if (isForex()) {
            // Forex change is formatted without a leading sign, unlike the other branches.
            return NumberUtil.formatPrice(getChange(), maxScale, maxScale);
        }
        int accuracy = getPriceAccuracy(latestPrice);
        return NumberUtil.formatPriceWithSign(getChange(), accuracy, accuracy);
    }

    public double getAskSize() {
        if (isFuture() && getFutureQuote() != null) {
            // Futures sizes are truncated to whole numbers from the quote's volumes.
            return (int) getFutureQuote().getAskvol();
        }
        return askSize;
    }

    public double getBidSize() {
        if (isFuture() && getFutureQuote() != null) {
            return (int) getFutureQuote().getBidvol();
        }
        return bidSize;
    }

    public double getAskPrice() {
        if (isFuture() && getFutureQuote() != null) {
            // The quote price with offset is scaled through formatFuturePrice, as is the bid
            // below.
            double askPrice = getFutureQuote().getAskWithOffset();
            return formatFuturePrice(askPrice);
        }
        return askPrice;
    }

    public double formatFuturePrice(double value) {
        // Returns a number, not text: the value times the display multiplier, or 0 when the
        // contract is not a future or either futures object is missing.
        if (isFuture()) {
            if (getFutureQuote() == null || getFutureContract() == null) {
                return 0;
            }
            double contractMultiplier = getFutureContract().getDisplayMultiplier();
            return value * contractMultiplier;
        }
        return 0;

    }

    public double getBidPrice() {
        if (isFuture() && getFutureQuote() != null) {
            return formatFuturePrice(getFutureQuote().getBidWithOffset());
        }
        return bidPrice;
    }

    /**
     * 返回"四舍五入"后的价格浮动百分比字符串
     */
    public String getChangeRatioString() {
        if (aStockContract != null) {
            return aStockContract.getChangePercent();
        }
        if (hkStockContract != null)
            return hkStockContract.getChangePercent();
        // Both last price and previous close are scaled by the same multiplier, so the ratio
        // matches the unscaled one; with missing data the ratio of 0 to 0 is formatted.
        if (isFuture()) {
            if (getFutureQuote() == null || getFutureContract() == null) {
                return NumberUtil.calcRatioString(0.0, 0.0);
            }
            double contractMultiplier = getFutureContract().getDisplayMultiplier();
            return NumberUtil.calcRatioString(getFutureQuote().getLastPrice() * contractMultiplier, getFutureQuote().getPreClose() * contractMultiplier);
        }
        // MLEG uses getChangeRatio, which also covers a zero price; other contracts fall through
        // to the raw latest and previous close.
        if (isMLEG()) {
            return NumberUtil.doubleToSignedPercentageString(getChangeRatio());
        }
        return NumberUtil.calcRatioString(latestPrice, preClose);
    }

    /**
     * 期货不乘 displayMultiplier 的涨跌幅字符串
     */
    public String getChangeRatioStringWithoutDM() {
        if (aStockContract != null) {
            return aStockContract.getChangePercent();
        }
        if (hkStockContract != null)
            return hkStockContract.getChangePercent();
        if (isFuture()) {
            // Uses the quote values unscaled; the multiplier cancels out of a ratio anyway.
            if (getFutureQuote() != null) {
                return NumberUtil.calcRatioString(getFutureQuote().getLastPrice() * 1.0, getFutureQuote().getPreClose() * 1.0);
            } else {
                return NumberUtil.calcRatioString(0.0, 0.0);
            }
        }
        if (isForex()) {
            // Positive ratios are shown directly; zero or negative ratios are first rounded to
            // maxScale decimals and re-parsed, so a tiny negative move can round to zero.
            double result = NumberUtil.calcRatio(latestPrice, preClose);
            if (result > 0) {
                return NumberUtil.doubleToSignedPercentageString(result);
            }
            return NumberUtil.doubleToSignedPercentageString(Double.parseDouble(NumberUtil.formatNumber(result, maxScale, maxScale)));
        }
        return NumberUtil.calcRatioString(latestPrice, preClose);
    }

    public Region getRegion() {
        // Bond and crypto types override any stored region.
        if (isBond()) {
            return Region.BOND;
        }
        if (isDigiccy()) {
            return Region.CC;
        }
        // With no market and a non-CN region, the stored region wins, and only a null region is
        // derived from the symbol.
        if (TextUtils.isEmpty(market) && region != Region.CN) {
            return region == null ? Region.getRegionBySymbol(getSymbol()) : region;
        }
        //沪深市场不做区分
        return "CN".equals(market) || region == Region.CN ? Region.getRegionBySymbol(getSymbol(), Region.SZ) :
                Region.fromString(market);
    }

    public String getRightString() {
        return OptRight.toString(right).toUpperCase();
    }

    public String getSecTypeString() {
        return secType.toString();
    }

    public boolean getIsOld() {
        return isOld;
    }

    public void setIsOld(boolean old) {
        this.isOld = old;
    }

    public boolean equalsKey(String key) {
        // Empty keys never match, even if getKey would also be empty.
        return !TextUtils.isEmpty(key) && StringUtil.equals(getKey(), key);
    }

    public boolean equalsTradeKey(String key) {
        return !TextUtils.isEmpty(key) && StringUtil.equals(getTradeKey(), key);
    }

    public boolean needUpdateHoldingByQuote() {
        // US and HK holdings refresh from quotes except multi-leg positions.
        return (isUs() || isHk()) && !isMLEG();
    }

    public boolean isUs() {
        // Each region check recomputes getRegion, so they follow changes to market, region, type
        // or symbol at once.
        return getRegion().isUs();
    }

    public boolean isCn() {
        return getRegion().isCn();
    }

    public boolean isSh() {
        return getRegion() == Region.SH;
    }

    public boolean isSz() {
        return getRegion() == Region.SZ;
    }

    public boolean isHk() {
        return getRegion() == Region.HK;
    }

    public boolean isUk() {
        return getRegion() == Region.UK;
    }

    public boolean isSi() {
        return getRegion() == Region.SI;
    }

    public boolean isSiStock() {
        return getRegion() == Region.SI && getSecType() == SecType.STK;
    }

    public boolean isAu() {
        return getRegion() == Region.AU;
    }

    public boolean isNz() {
        return getRegion() == Region.NZ;
    }

    public boolean isHKUSStock() {
        return isStock() && !isIndex() && (isUs() || isHk());
    }

    public double getChangeRatio() {
        // Futures return last over previous close minus one, 0 when the quote or previous close is
        // missing. Other contracts use (latest − preClose) / |preClose| from the raw fields: 110
        // against 100 gives 0.1, and a zero in either gives 0.
        if (isFuture()) {
            if (getFutureQuote() == null || getFutureQuote().getPreClose() == 0) {
                return 0;
            }
            return getFutureQuote().getLastPrice() * 1.0 / getFutureQuote().getPreClose() - 1;
        } else {
            if (latestPrice != 0 && preClose != 0) {
                return (latestPrice - preClose) / Math.abs(preClose);
            }
            return 0;
        }
    }

    public double getChange() {
        // Futures return the quote change with offset times the display multiplier, or 0 when
        // either futures object is missing.
        if (isFuture()) {
            if (getFutureQuote() == null || getFutureContract() == null) {
                return 0;
            }
            return getFutureQuote().getChangeWithOffset() * getFutureContract().getDisplayMultiplier();
        }
        // MLEG change is computed even when preClose is 0, whereas other contracts return NaN for
        // a zero previous close.
        if (isMLEG()) {
            return latestPrice - preClose;
        }
        if (preClose == 0) {
            return Double.NaN;
        }
        return latestPrice - preClose;
    }

    public String getRightChineseText() {
        // Localized labels for call and put; any other right falls back to its uppercase text.
        if (getRight() == OptRight.CALL) {
            return ResourceUtil.getString(R.string.common_call_5);
        } else if (getRight() == OptRight.PUT) {
            return ResourceUtil.getString(R.string.common_put_5);
        } else {
            return OptRight.toString(getRight()).toUpperCase();
        }
    }

    public boolean isIndex() {
        // Requires isStock as well as an index symbol, so an option on an index symbol is not an
        // index here.
        String sym = getSymbol();
        return isStock() && Exchange.isIndex(sym);
    }

    public boolean isTiger50Index() {
        return ".TIGR50".equalsIgnoreCase(getSymbol());
    }

    public boolean isHkIndex() {
        String sym = getSymbol();
        return isStock() && Exchange.isHkIndex(sym);
    }

    public boolean isHKWarrantsIndex() {
        String sym = getSymbol();
        return isStock() && Exchange.isHKWarrantsIndex(sym);
    }

    /**
     * 根据 symbol 判断 沪A，深A，创业板
     */
    public boolean isAStock3Index() {
        // Only CN contracts qualify: any ".SH" symbol or one of the two listed codes.
        String symbol = getSymbol();
        if (TextUtils.isEmpty(symbol) || !isCn()) {
            return false;
        }
        return symbol.endsWith(".SH") || symbol.equals("399001") || symbol.equals("399006");
    }

    public void setMarket(String market) {
        this.market = market;
    }

    /**
     * For rich text
     *
     * @return contract's mark, such as $name(symbol)$
     */
    public String getContractMark() {
        return getContractMark(false);
    }

    /**
     * @param futureContractMark true: 期货返回 $FUT:name(code)$
     */
    public String getContractMark(boolean futureContractMark) {
        // Futures with the flag produce "$FUT:name(code)$ " with a trailing space; options
        // "$symbol expiry strike right$ ".
        if (futureContractMark && isFuture()) {
            return String.format("$FUT:%s(%s)$ ", getNameCN(), getSymbol());
        }

        if (isOption()) {
            return String.format("$%s %s %s %s$ ", getSymbol(), getExpiry(), getStrike(), getRight());
        }

        if(isMLEG()){
            // Multi-leg marks try complexOptionName, then fullName, nameCn and name, taking the
            // first non-empty, and carry no trailing space.
            String nameForDisplay = complexOptionName;
            if (TextUtils.isEmpty(nameForDisplay)) {
                nameForDisplay = fullName;
            }
            if (TextUtils.isEmpty(nameForDisplay)) {
                nameForDisplay = nameCn;
            }
            if (TextUtils.isEmpty(nameForDisplay)) {
                nameForDisplay = name;
            }
            return String.format("$%s$", nameForDisplay);
        }

        return String.format("$%s(%s)$ ", getNameCN(), getSymbol());
    }

    public boolean isChangeCode() {
        return halted == 8;
    }

    public boolean isIPO() {
        return halted == 7;
    }

    //停牌状态 3（SUSPENDED）
    public boolean isSuspension() {
        return halted == 3;
    }

    /**
     * Also used by getPortfolioPriceText to hide fund prices.
     */
    public boolean isDelisted() {
        return halted == 4;
    }

    public boolean isDelayed() {
        // Futures with a quote defer to the quote's flag; all others use the delay field.
        if (isFuture() && getFutureQuote() != null) {
            return getFutureQuote().isDelayed();
        }
        return delay > 0;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getDelay() {
        if (isFuture() && getFutureQuote() != null) {
            return getFutureQuote().getDelay();
        }
        return delay;
    }

    /**
     * 第一行内容显示
     * 优先中文，如果没有，显示合约符号\期权信息
     */
    public String getChineseDesc() {
        // Keeps getNameString when it contains any non-English character, otherwise shows the full
        // symbol with option details.
        String firstLineInfo = getNameString();
        if (StringUtil.containsNonEnglish(firstLineInfo)) {
            return firstLineInfo;
        }
        return getFullSymbol();
    }

    public boolean isAStockFund() {
        // True only for CN contracts, when the A-share detail says fund or, as a fallback, the
        // symbol's prefix suggests one.
        return isCn() && (aStockContract != null && aStockContract.isFund() || isAStockFundBySymbol(getSymbol()));
    }

    private boolean isAStockFundBySymbol(String symbol) {
        // Needs more than five characters and one of the listed two-digit prefixes: "510050"
        // qualifies, "51005" does not.
        if (TextUtils.isEmpty(symbol) || symbol.length() <= 5) {
            return false;
        }
        return symbol.startsWith("15") || symbol.startsWith("16") || symbol.startsWith("18") || symbol.startsWith("50")
                || symbol.startsWith("51") || symbol.startsWith("52");
    }

    public String getNetWorth() {
        // Null when no A-share detail is attached; the discount rate below behaves the same way.
        if (this.aStockContract == null) return null;
        return this.aStockContract.getNetWorth();
    }

    public String getDiscountRate() {
        if (this.aStockContract == null) return null;
        return this.aStockContract.getDiscountRate();
    }

    /**
     * 仅适用 期权
     * 判断期权价格数据是否有效
     */
    public boolean isInvalidOptionData() {
        // Only options can be invalid here: NaN, zero or negative raw price.
        return isOption() && (Double.isNaN(latestPrice) || latestPrice <= 0);
    }

    public boolean isInvalidFutureData() {
        // A future without a quote, or whose quote last price is NaN, counts as invalid.
        return isFuture() && (getFutureQuote() == null || Double.isNaN(getFutureQuote().getLastPrice()));
    }

    public Contract getStockContract() {
        // Stocks return themselves. Otherwise a new contract is built from the stock symbol, using
        // nameCn unless empty or "null", with this region and halted code; its type is inferred
        // from the symbol.
        if (isStock()) {
            return this;
        }
        String stockSymbol = getStockSymbol();
        if (stockSymbol == null) {
            return this;
        }
        String stockName = (!TextUtils.isEmpty(nameCn) && !nameCn.equalsIgnoreCase("null")) ? nameCn : stockSymbol;
        Contract contract = new Contract(stockSymbol, stockName, getRegion());
        contract.setHalted(halted);
        return contract;
    }

    public String getTimeZoneName() {
        // Anything outside US, UK, AU, NZ and SI, including HK, CN and futures, gets the CST
        // label.
        if (isUs()) {
            return ResourceUtil.getString(R.string.mobile_comm_common_et);
        } else if (isUk()) {
            return ResourceUtil.getString(R.string.mobile_comm_common_gmt);
        } else if (isAu()) {
            return ResourceUtil.getString(R.string.mobile_comm_common_at);
        } else if (isNz()) {
            return ResourceUtil.getString(R.string.mobile_comm_common_nzt);
        } else if (isSi()) {
            return ResourceUtil.getString(R.string.mobile_comm_common_sgt);
        }
        return ResourceUtil.getString(R.string.mobile_comm_common_cst);
    }

    public String getNameAndSymbol(int intRes) {
        // Options show the full symbol; futures and plain contracts cut the name with ResourceUtil
        // before appending the symbol in parentheses; MLEG shortens complexOptionName alone.
        if (isOption()) {
            return getFullSymbol();
        }
        if (isFuture() && futureContract != null) {
            return ResourceUtil.cutForShort(getNameCN(), intRes) + " (" + futureContract.getSymbol() + ")";
        }
        if (isMLEG()) {
            return ResourceUtil.cutComplexForShort(complexOptionName, intRes);
        }
        return ResourceUtil.cutForShort(getNameCN(), intRes) + " (" + getPureSymbol() + ")";
    }

    public String getAlertSymbol() {
        // Options are keyed by the full option key, other contracts by the display symbol.
        if (isOption()) {
            return getKey();
        }
        return getSymbol();
    }

    public String getNameAndSymbol() {
        if (isOption()) {
            return getFullSymbol();
        }
        if (isFuture() && futureContract != null) {
            return getNameCN() + " (" + futureContract.getContractCode() + ")";
        }
        // Bonds show only their name, without a symbol suffix.
        if (isBond()) {
            return getNameCN();
        }
        return getNameCN() + " (" + getPureSymbol() + ")";
    }

    public String getNameAndFullSymbol(int maxLength) {
        if (isOption()) {
            return getFullSymbol();
        }
        String displayName = getNameCN();
        // Futures use the product symbol, everything else the pure symbol.
        String suffix = (isFuture() && futureContract != null)
                ? " (" + futureContract.getSymbol() + ")"
                : " (" + getPureSymbol() + ")";
        // The name is cut to maxLength minus the suffix length: with maxLength 20 and the 7-unit
        // suffix " (AAPL)", 13 units remain. A suffix as long as maxLength or longer leaves 12
        // units of name. The ellipsis is appended in both branches.
        if (StringUtil.getLengthUtf16(suffix) < maxLength) {
            return StringUtil.getSubStringUtf16(displayName, maxLength - StringUtil.getLengthUtf16(suffix)) + "\u2026" + suffix;
        }
        return StringUtil.getSubStringUtf16(displayName, 12) + "\u2026" + suffix;
    }

    public String getNameAndFullSymbolForTitle(int maxLength) {
        if (isOption()) {
            return getFullSymbol();
        }
        String displayName = getNameCN();
        String suffix = (isFuture() && futureContract != null)
                ? " (" + futureContract.getSymbol() + ")"
                : " (" + getPureSymbol() + ")";
        // English titles never add an ellipsis; they only cut the name with the same length rules.
        if (LanguageUtil.isEnglish()) {
            if (StringUtil.getLengthUtf16(suffix) < maxLength) {
                return StringUtil.getSubStringUtf16(displayName, maxLength - StringUtil.getLengthUtf16(suffix)) + suffix;
            }
            return StringUtil.getSubStringUtf16(displayName, 12) + suffix;
        }
        // In other languages the ellipsis is added only when the name really exceeds the room left
        // after the suffix, and always in the 12-unit fallback.
        if (StringUtil.getLengthUtf16(suffix) < maxLength) {
            // 名字未超长时不加省略号
            String ellipsis = StringUtil.getLengthUtf16(displayName) <= maxLength - StringUtil.getLengthUtf16(suffix) ? "" : "\u2026";
            return StringUtil.getSubStringUtf16(displayName, maxLength - StringUtil.getLengthUtf16(suffix)) + ellipsis + suffix;
        }
        return StringUtil.getSubStringUtf16(displayName, 12) + "\u2026" + suffix;
    }

    public String getOptionRightFullText() {
        // Non-Chinese languages show only the uppercase right; Chinese shows the localized word
        // with the right in parentheses.
        if (LanguageUtil.isNonChinese()) {
            return getRightString();
        }
        return getRightChineseText() + "(" + getRightString() + ")";
    }

    /**
     * 根据 Contract信息判断股票档位精度
     */
    public double getPrecision() {
        // Always the increase unit of Step.DEFAULT, whatever the contract type.
        return Step.DEFAULT.getIncreaseUnit();
    }

    /**
     * @param value 以当前价格为准要去计算颗粒度
     */
    public Step getPriceStep(double value) {
        //期权是两位颗粒度
        if (isOption()) {
            // Options use the shared default of two decimals and 0.01.
            return Step.DEFAULT;
        } else if (isFuture()) {
            // Futures step by their minimum tick, with the decimal count taken from the tick
            // itself through Step.fromUnit.
            final double minTick = getFutureMinTick(value);
            return new Step(Step.fromUnit(minTick), minTick);
        } else if (isDigiccy()) {
            return new Step(5, 0.00001);
        } else if (isUs()) {
            // US prices from 0 up to but not including 1 step by 0.0001; 1 and above, and negative
            // values, step by 0.01.
            return value >= 0 && value < 1 ? new Step(4, 0.0001) : new Step(2, 0.01);
        } else if (isSi() || isAu() || isNz()) {
            return new Step(3, 0.001);
        }
        return Step.DEFAULT;
    }

    /**
     * 返回下单的每手数量
     */
    public int getLotSize() {
        // Always the class default; subclasses may override.
        return DEFAULT_LOT_SIZE;
    }

    public int getBidColor() {
        // Futures colors compare unscaled quote bid and previous close; without a quote the
        // neutral color for 0 is used.
        if (isFuture()) {
            if (getFutureQuote() != null) {
                return ColorConfigs.getColor(getFutureQuote().getBid() - getFutureQuote().getPreClose());
            }
            return ColorConfigs.getColor(0);
        }
        return ColorConfigs.getColor(bidPrice - preClose);
    }

    public int getAskColor() {
        if (isFuture()) {
            if (getFutureQuote() != null) {
                return ColorConfigs.getColor(getFutureQuote().getAsk() - getFutureQuote().getPreClose());
            }
            return ColorConfigs.getColor(0);
        }
        return ColorConfigs.getColor(askPrice - preClose);
    }

    public int getChangeColor() {
        // Attached stock details choose the color themselves; the A-share detail maps its status
        // code.
        if (aStockContract != null) {
            int status = aStockContract.getStatus();
            return AStockContract.getChangeColor(status);
        }
        if (hkStockContract != null) {
            return hkStockContract.getChangeColor();
        }

        if (isFuture()) {
            if (getFutureQuote() != null) {
                return ColorConfigs.getColor(getFutureQuote().getLastPrice() - getFutureQuote().getPreClose());
            }
            return ColorConfigs.getColor(0);
        }

        if (isForex()) {
            // Forex colors use only the sign of the rate, so an unchanged price gets the rising
            // color. A NaN rate from 0/0 fails both tests and falls through to the color of latest
            // − preClose.
            double rate = (latestPrice - preClose) / preClose;

            if (rate >= 0) {
                return ColorConfigs.getColor(1);
            } else if (rate < 0) {
                return ColorConfigs.getColor(-1);
            }
        }

        return ColorConfigs.getColor(latestPrice - preClose);
    }

    public double getPreClose() {
        // Futures previous close comes from the quote with offset, scaled like the other futures
        // prices.
        if (isFuture() && getFutureQuote() != null) {
            return formatFuturePrice(getFutureQuote().getPreCloseWithOffset());
        }
        return preClose;
    }

    public int getChangeDrawableRes() {
        // Same precedence as getChangeColor, but resolving a drawable resource instead of a color.
        if (aStockContract != null) {
            int status = aStockContract.getStatus();
            return AStockContract.getChangeDrawableRes(status);
        }
        if (hkStockContract != null) {
            return hkStockContract.getChangeDrawableRes();
        }

        if (isFuture()) {
            if (getFutureQuote() != null) {
                return ColorConfigs.getDrawableRes(getFutureQuote().getLastPrice() - getFutureQuote().getPreClose());
            }
            return ColorConfigs.getDrawableRes(0);
        }
        return ColorConfigs.getDrawableRes(latestPrice - preClose);
    }

    /**
     * 是否展示板块的详情
     */
    public Boolean hasBKDetail() {
        // Requires a region that supports plate detail and either a BK or PLATE type or a symbol
        // matching the BK pattern.
        return this.region != null && this.region.hasBKDetailRegion()
                && (this.secType == SecType.BK || this.secType == SecType.PLATE || isBK(this.symbol));
    }

    public Object getTag(int key) {
        // Returns null when no tag was ever set, as well as for unknown keys.
        if (mKeyedTags != null) {
            return mKeyedTags.get(key);
        }
        return null;
    }

    public void setTag(final int key, final Object tag) {
        setKeyedTag(key, tag);
    }

    private void setKeyedTag(int key, Object tag) {
        // The array is created on first use with room for two tags.
        if (mKeyedTags == null) {
            mKeyedTags = new SparseArray<>(2);
        }
        mKeyedTags.put(key, tag);
    }

    public void setComplexOptionName(String complexOptionName) {
        this.complexOptionName = complexOptionName;
    }

    public String getSingleOptionChainSymbol() {
        // Mixes raw symbol and strike with the normalized expiry and the right's simple form.
        return symbol + " " + getExpiry() + " " + strike + " " + right.toSimpleString();
    }

    public boolean isContra() {
        // True only when labels exist and contain the exact text "Contra".
        return labels != null && labels.isEmpty() == false && labels.contains("Contra");
    }

    // 用于管理价格步进
    public static class Step {
        private static final int DEFAULT_DECIMAL_LIMIT = 2;
        private static final double DEFAULT_UNIT = 0.01;
        /**
         * One shared instance, returned by getPriceStep for options and other unmatched contracts
         * and read by getPrecision.
         */
        public static final Step DEFAULT = new Step(DEFAULT_DECIMAL_LIMIT, DEFAULT_UNIT);
        int increaseStep;
        double increaseUnit;
        int reduceStep;
        double reduceUnit;

        /**
         * NaN means unset; the mechanical getters then fall back to the normal increase or reduce
         * unit.
         */
        private double mechanicalIncreaseUnit = Double.NaN;
        private double mechanicalReduceUnit = Double.NaN;

        public Step(int step, double unit) {
            increaseStep = step;
            increaseUnit = unit;
            reduceStep = step;
            reduceUnit = unit;
        }

        public Step(int increaseStep, double increaseUnit, int reduceStep, double reduceUnit) {
            this.increaseStep = increaseStep;
            this.increaseUnit = increaseUnit;
            this.reduceStep = reduceStep;
            this.reduceUnit = reduceUnit;
        }

        public int getIncreaseStep() {
            return increaseStep;
        }

        public void setIncreaseStep(int increaseStep) {
            this.increaseStep = increaseStep;
        }

        public double getIncreaseUnit() {
            return increaseUnit;
        }

        public void setIncreaseUnit(double increaseUnit) {
            this.increaseUnit = increaseUnit;
        }

        public int getReduceStep() {
            return reduceStep;
        }

        public void setReduceStep(int reduceStep) {
            this.reduceStep = reduceStep;
        }

        public double getReduceUnit() {
            return reduceUnit;
        }

        public void setReduceUnit(double reduceUnit) {
            this.reduceUnit = reduceUnit;
        }

        public static int fromUnit(double unit) {
            // Decimal count of a unit as computed by NumberUtil.decimalPrecision, used to size
            // futures steps from their tick.
            return NumberUtil.decimalPrecision(unit);
        }

        public void setMechanicalIncreaseUnit(double mechanicalIncreaseUnit) {
            this.mechanicalIncreaseUnit = mechanicalIncreaseUnit;
        }

        public void setMechanicalReduceUnit(double mechanicalReduceUnit) {
            this.mechanicalReduceUnit = mechanicalReduceUnit;
        }

        public double getMechanicalIncreaseUnit() {
            // Returns the mechanical unit when one was set, otherwise the increase unit; the
            // reduce getter below mirrors this.
            return Double.isNaN(mechanicalIncreaseUnit) ? increaseUnit : mechanicalIncreaseUnit;
        }

        public double getMechanicalReduceUnit() {
            return Double.isNaN(mechanicalReduceUnit) ? reduceUnit : mechanicalReduceUnit;
        }
    }
}
