/*
 * Holds one futures quote whose prices are stored as scaled integers: priceOffset gives the number
 * of decimal places, and avgPriceOffset does the same for vwap alone. Instances come from Gson
 * JSON parsing, from a portfolio JSONObject, or from the constructors, and update later merges
 * newer data into them field by field. The *WithOffset getters divide the raw long by 10^offset.
 * That power is computed lazily and kept in pow or avgPow. update clears those caches whenever it
 * may change an offset, so the next getter recomputes them. toContract wraps the quote in a
 * futures Contract.
 */
package base.stock.data.contract;

import base.stock.data.Region;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class FutureQuote {

    String contractCode;

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    /**
     * Cached 10^priceOffset and 10^avgPriceOffset. A value of 0 means not yet computed, and update
     * resets them to 0 so that a changed offset takes effect on the next read.
     */
    private double pow;
    private double avgPow;

    /**
     * Decimal places of the scaled prices: with priceOffset 2, a lastPrice of 12345 reads as
     * 123.45. avgPriceOffset applies only to vwap.
     */
    int priceOffset;
    int avgPriceOffset;
    long lastPrice;
    long preClose;
    long preSettlement;

    public long getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(long lastPrice) {
        this.lastPrice = lastPrice;
    }

    public long getPreClose() {
        return preClose;
    }

    public void setPreClose(long preClose) {
        this.preClose = preClose;
    }

    public long getPreSettlement() {
        return preSettlement;
    }

    public void setPreSettlement(long preSettlement) {
        this.preSettlement = preSettlement;
    }

    public int getPriceOffset() {
        return priceOffset;
    }

    public void setPriceOffset(int priceOffset) {
        this.priceOffset = priceOffset;
    }

    public int getAvgPriceOffset() {
        return avgPriceOffset;
    }

    public void setAvgPriceOffset(int avgPriceOffset) {
        this.avgPriceOffset = avgPriceOffset;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getAsk() {
        return ask;
    }

    public void setAsk(long ask) {
        this.ask = ask;
    }

    public long getAskvol() {
        return askvol;
    }

    public void setAskvol(long askvol) {
        this.askvol = askvol;
    }

    public long getBid() {
        return bid;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public long getBidvol() {
        return bidvol;
    }

    public void setBidvol(long bidvol) {
        this.bidvol = bidvol;
    }

    long time;

    private long ask;
    private long askvol;
    private long bid;
    private long bidvol;

    public FutureQuote() {

    }

    /**
     * Parameters arrive as askvol before ask and bidvol before bid, the reverse of the field
     * order, so callers must pass each volume before its price. Both offsets are left at 0.
     */
    public FutureQuote(long lastPrice, long preClose,
                       long time, long askvol, long ask, long bidvol, long bid) {
        this.lastPrice = lastPrice;
        this.preClose = preClose;
        this.time = time;
        this.ask = ask;
        this.askvol = askvol;
        this.bid = bid;
        this.bidvol = bidvol;
    }

    /**
     * True when either preClose or lastPrice fails NumberUtil.invalidPositive. No other field is
     * checked.
     */
    public boolean invalid() {
        return NumberUtil.invalidPositive(getPreClose()) || NumberUtil.invalidPositive(getLastPrice());
    }

    private String contractId;

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    private long high;
    private long limitDown;
    private long limitUp;
    private long low;
    private long newvol;
    private long open;
    private long position;
    private long prePosition;
    private long settlement;

    private long volume;
    private long vwap;

    /**
     * Integer.MIN_VALUE marks a delay never set. isDelayed counts only values above 0, so both
     * this default and 0 read as not delayed.
     */
    private int delay = Integer.MIN_VALUE;

    public long getHigh() {
        return high;
    }

    public void setHigh(long high) {
        this.high = high;
    }

    public long getLimitDown() {
        return limitDown;
    }

    public void setLimitDown(long limitDown) {
        this.limitDown = limitDown;
    }

    public long getLimitUp() {
        return limitUp;
    }

    public void setLimitUp(long limitUp) {
        this.limitUp = limitUp;
    }

    public long getLow() {
        return low;
    }

    public void setLow(long low) {
        this.low = low;
    }

    public long getNewvol() {
        return newvol;
    }

    public void setNewvol(long newvol) {
        this.newvol = newvol;
    }

    public long getOpen() {
        return open;
    }

    public void setOpen(long open) {
        this.open = open;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getPrePosition() {
        return prePosition;
    }

    public void setPrePosition(long prePosition) {
        this.prePosition = prePosition;
    }

    public long getSettlement() {
        return settlement;
    }

    public void setSettlement(long settlement) {
        this.settlement = settlement;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public long getVwap() {
        return vwap;
    }

    public void setVwap(long vwap) {
        this.vwap = vwap;
    }

    public double getPow() {
        return pow;
    }

    public void setPow(double pow) {
        this.pow = pow;
    }

    public double getAvgPow() {
        return avgPow;
    }

    public void setAvgPow(double avgPow) {
        this.avgPow = avgPow;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * A long divided by a double gives a double, so fractional digits survive: 12345 / 100.0 is
     * 123.45.
     */
    public double getLatestPriceWithOffset() {
        return lastPrice / getCachedPriceOffset();
    }

    public double getPreCloseWithOffset() {
        return preClose / getCachedPriceOffset();
    }

    /**
     * Computes 10^priceOffset directly rather than through the cache. Example: lastPrice 12345,
     * preClose 12000 and offset 2 give 345 / 100.0 = 3.45; the result is negative when the price
     * fell.
     */
    public double getChangeWithOffset() {
        return (lastPrice - preClose) / Math.pow(10, priceOffset);
    }

    /**
     * Gson needs the full generic type, which erasure removes from ArrayList.class. The anonymous
     * TypeToken subclass captures ArrayList<FutureQuote> once for listFromJson.
     */
    public static final Type TYPE_TOKEN_LIST = new TypeToken<ArrayList<FutureQuote>>() {
    }.getType();

    public static FutureQuote fromJson(String json) {
        return GsonHelper.fromJson(json, FutureQuote.class);
    }

    public static ArrayList<FutureQuote> listFromJson(String json) {
        return (ArrayList<FutureQuote>) GsonHelper.fromJson(json, TYPE_TOKEN_LIST);
    }

    /**
     * Reads only the price, time, volume, preSettlement, identifiers, offset and delay; ask, bid,
     * high, low and the rest stay 0. Prices are read as doubles and cast to long, which drops any
     * fraction (123.9 becomes 123). It also turns a missing key, which optDouble reports as NaN,
     * into 0. A missing delay becomes 0 through optInt rather than the field default. Any
     * exception is swallowed and null is returned, so callers must check for null.
     */
    public static FutureQuote fromPortfolioJson(JSONObject jo) {
        try {
            double latestPrice = jo.optDouble("latestPrice");
            double preClose = jo.optDouble("preClose");
            long timstamp = jo.optLong("timestamp");
            long volume = jo.optLong("volume");
            long preSettlement = jo.optLong("preSettlement");
            String contractCode = jo.optString("contractCode");
            String contractId = jo.optString("contractId");
            int priceOffset = jo.optInt("priceOffset");
            int delay = jo.optInt("delay");
            FutureQuote future = new FutureQuote();
            future.setLastPrice((long) latestPrice);
            future.setPreClose((long) preClose);
            future.setTime(timstamp);
            future.setVolume(volume);
            future.setPreSettlement(preSettlement);
            future.setContractCode(contractCode);
            future.setContractId(contractId);
            future.setPriceOffset(priceOffset);
            future.setDelay(delay);
            return future;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * The market is left as an empty string. SecType and Region are both set to FUT, and this
     * quote is attached to the new contract.
     */
    public Contract toContract() {
        String code = contractCode;
        String market = "";
        Contract contract = new Contract(code, market);
        contract.setSecType(SecType.FUT);
        contract.setRegion(Region.FUT);
        contract.setFutureQuote(this);
        return contract;
    }

    /**
     * Recomputes when pow is 0 (unset or cleared by update) or 1. An offset of 0 yields 1, so in
     * that case the power is recomputed on every call, with the same result each time.
     */
    public double getCachedPriceOffset() {
        if (pow == 0 || pow == 1) {
            pow = (int) Math.pow(10, priceOffset);
        }
        return pow;
    }


    /**
     * Same caching as getCachedPriceOffset, but keyed on avgPriceOffset and stored in avgPow. Only
     * getVwapWithOffset uses it.
     */
    public double getCachedAvgPriceOffset() {
        if (avgPow == 0 || avgPow == 1) {
            avgPow = (int) Math.pow(10, avgPriceOffset);
        }
        return avgPow;
    }

    public double getVwapWithOffset() {
        return vwap / getCachedAvgPriceOffset();
    }

    public double getAskWithOffset() {
        return ask / getCachedPriceOffset();
    }

    public double getBidWithOffset() {
        return bid / getCachedPriceOffset();
    }

    public double getHighWithOffset() {
        return high / getCachedPriceOffset();
    }

    public double getLowWithOffset() {
        return low / getCachedPriceOffset();
    }

    public double getOpenWithOffset() {
        return open / getCachedPriceOffset();
    }

    public String getPositionString() {
        return String.valueOf(position);
    }

    /**
     * Difference between position and prePosition as text: 1500 and 1200 give "300", and a drop
     * gives a negative number with its minus sign.
     */
    public String getIncrementalString() {
        long incremental = getPosition() - getPrePosition();
        return String.valueOf(incremental);
    }

    public double getPreSettlementWithOffset() {
        return preSettlement / getCachedPriceOffset();
    }

    public boolean isDelayed() {
        return delay > 0;
    }

    /**
     * Merges a newer quote into this one, and a null argument changes nothing. When push is true
     * and the incoming priceOffset is not above 0, the offset and its cached pow are left alone,
     * so such a push cannot rescale existing prices. Otherwise the offset goes through
     * NumberUtil.getValidPositiveInt and pow is cleared.
     */
    public void update(FutureQuote newPriceQuoteBase, boolean push) {
        if (newPriceQuoteBase == null) {
            return;
        }
        if (!push || newPriceQuoteBase.priceOffset > 0) {
            this.priceOffset = NumberUtil.getValidPositiveInt(newPriceQuoteBase.priceOffset, this.priceOffset);
            this.pow = 0;
        }
        // Each remaining numeric field is paired with its current value and passed to a NumberUtil
        // helper, which decides whether the incoming or the existing value is kept. contractCode
        // and contractId are not touched here.
        this.lastPrice = NumberUtil.getValidPositiveLong(newPriceQuoteBase.lastPrice, this.lastPrice);
        this.preClose = NumberUtil.getValidPositiveLong(newPriceQuoteBase.preClose, this.preClose);
        this.preSettlement = NumberUtil.getValidPositiveLong(newPriceQuoteBase.preSettlement, this.preSettlement);
        this.time = NumberUtil.getValidPositiveLong(newPriceQuoteBase.time, this.time);
        this.ask = NumberUtil.getValidPositiveLong(newPriceQuoteBase.ask, this.ask);
        this.askvol = NumberUtil.getValidPositiveLong(newPriceQuoteBase.askvol, this.askvol);
        this.bid = NumberUtil.getValidPositiveLong(newPriceQuoteBase.bid, this.bid);
        this.bidvol = NumberUtil.getValidPositiveLong(newPriceQuoteBase.bidvol, this.bidvol);
        this.high = NumberUtil.getValidPositiveLong(newPriceQuoteBase.high, this.high);
        this.limitDown = NumberUtil.getValidPositiveLong(newPriceQuoteBase.limitDown, this.limitDown);
        this.limitUp = NumberUtil.getValidPositiveLong(newPriceQuoteBase.limitUp, this.limitUp);
        this.low = NumberUtil.getValidPositiveLong(newPriceQuoteBase.low, this.low);
        this.newvol = NumberUtil.getValidPositiveLong(newPriceQuoteBase.newvol, this.newvol);
        this.open = NumberUtil.getValidPositiveLong(newPriceQuoteBase.open, this.open);
        this.position = NumberUtil.getValidPositiveLong(newPriceQuoteBase.position, this.position);
        this.prePosition = NumberUtil.getValidPositiveLong(newPriceQuoteBase.prePosition, this.prePosition);
        this.settlement = NumberUtil.getValidPositiveLong(newPriceQuoteBase.settlement, this.settlement);
        this.volume = NumberUtil.getValidPositiveLong(newPriceQuoteBase.volume, this.volume);
        this.vwap = NumberUtil.getValidPositiveLong(newPriceQuoteBase.vwap, this.vwap);
        this.avgPriceOffset = NumberUtil.getValidPositiveInt(newPriceQuoteBase.avgPriceOffset, this.avgPriceOffset);
        // avgPow is cleared every time, unlike pow, so the vwap scale is recomputed on the next
        // read even when avgPriceOffset did not change.
        this.avgPow = 0;
        // delay goes through getValidInt instead of the positive-only helpers used for the other
        // fields.
        this.delay = NumberUtil.getValidInt(newPriceQuoteBase.delay, this.delay);
    }
}
