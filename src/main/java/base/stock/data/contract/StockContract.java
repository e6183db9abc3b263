package base.stock.data.contract;

import java.io.Serializable;

import base.stock.tools.NumberUtil;

/**
 * The quote of an A-share or Hong Kong stock as the market servers send it (read by Gson): prices
 * and changes come as text, status says whether it trades, and timeMillis when the quote was taken.
 */
public class StockContract implements Serializable {

    protected String symbol;
    protected String name;
    protected String market;
    protected String lastPrice;
    protected String changeValue;
    protected String changePercent;
    /** 0 up, 1 down, 2 unchanged, 3 suspended, 4 delisted. */
    protected int status;
    protected String symbolType;
    protected long timeMillis;
    protected String netWorth;
    protected String discountRate;
    /** Market capitalisation, as display text. */
    protected String marketValue;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarket() {
        return market;
    }

    public double getLatestPrice() {
        return NumberUtil.parseDouble(lastPrice);
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public String getChangeValue() {
        return changeValue;
    }

    public String getChangePercent() {
        return changePercent;
    }

    public String getSymbolType() {
        return symbolType;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public int getStatus() {
        return status;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public String getNetWorth() {
        return netWorth;
    }

    public String getDiscountRate() {
        return discountRate;
    }
}
