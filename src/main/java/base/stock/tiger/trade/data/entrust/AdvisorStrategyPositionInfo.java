/*
 * Describes one holding in an advisor strategy and derives display values from it: prices and
 * unrealised profit as number text, a colour for the unrealised profit, and a profit ratio as
 * percentage text. The String fields are initialised to empty strings, so an instance built
 * through its constructor starts with "" rather than null.
 */
package base.stock.tiger.trade.data.entrust;

import base.stock.data.config.ColorConfigs;
import base.stock.tools.NumberUtil;

import java.io.Serializable;

public class AdvisorStrategyPositionInfo implements Serializable {
    String symbol = "";
    String market = "";
    String nameCN = "";
    double latestPrice;
    int position;
    double averageCost;
    double unrealPnl;
    double marketValue;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getNameCN() {
        return nameCN;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public double getLatestPrice() {
        return latestPrice;
    }

    public void setLatestPrice(double latestPrice) {
        this.latestPrice = latestPrice;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public double getAverageCost() {
        return averageCost;
    }

    public void setAverageCost(double averageCost) {
        this.averageCost = averageCost;
    }

    public double getUnrealPnl() {
        return unrealPnl;
    }

    public void setUnrealPnl(double unrealPnl) {
        this.unrealPnl = unrealPnl;
    }

    public double getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(double marketValue) {
        this.marketValue = marketValue;
    }

    public int getUnrealPnlTextColor(){
        return ColorConfigs.getColor(unrealPnl);
    }

    /**
     * Despite their names, this method and the next two return plain number text from
     * doubleToString, not percentages.
     */
    public String getLatestPricePercentileText(){
        return  NumberUtil.doubleToString(latestPrice);
    }

    public String getAverageCostPercentileText(){
        return  NumberUtil.doubleToString(averageCost);
    }

    public String getUnrealPnlPercentileText(){
        return  NumberUtil.doubleToString(unrealPnl);
    }

    /**
     * The ratio is unrealPnl divided by the cost basis averageCost * position. For example,
     * averageCost 10, position 100 and unrealPnl 50 give 50 / 1000 = 0.05, which is then passed to
     * doubleToPercentageString.
     */
    public String getPnlRatioPercentageText(){
        double result = 0.0d;
        // position is widened to double in this product, so large share counts do not overflow int
        // arithmetic. A cost basis that NumberUtil treats as zero, such as no shares or zero cost,
        // yields 0 instead of a division by zero.
        if (NumberUtil.equalToZero(averageCost * position)){
            result = 0.0d;
        }else{
            result = unrealPnl / (averageCost * position);
        }
        return NumberUtil.doubleToPercentageString(result);
    }
}
