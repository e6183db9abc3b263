package base.stock.trade.data;

import base.stock.data.Region;
import base.stock.tools.NumberUtil;

import com.quaroza.kernel.data.IBContract;

/**
 * One contract of the hot-trading ranking: its change and the share of buy and sell orders
 * (0-1) among the platform's orders on it.
 */
public class HotTradeRankItem {
    private String symbol;
    private String name;
    /** Fund code; funds are opened by code rather than symbol. */
    private String code;
    private String currency;
    private double changeRate;
    private double buyOrderRate;
    private double sellOrderRate;
    /** Pre- or after-hours change, while the market is in such a session. */
    private HotTradeRankHourTrading hourTrading;

    public String getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getCurrency() {
        return currency;
    }

    public double getChangeRate() {
        return changeRate;
    }

    public double getBuyOrderRate() {
        return buyOrderRate;
    }

    public double getSellOrderRate() {
        return sellOrderRate;
    }

    public HotTradeRankHourTrading getHourTrading() {
        return hourTrading;
    }

    public String getBuyRatioString() {
        return NumberUtil.doubleToPercentageString(buyOrderRate);
    }

    public String getSellRatioString() {
        return NumberUtil.doubleToPercentageString(sellOrderRate);
    }

    public IBContract toContract(Region region) {
        return new IBContract(symbol, name, region);
    }
}
