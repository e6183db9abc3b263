/*
 * Models a strategy description decoded from JSON into nested sections (basic identifiers,
 * overview, fee, minimums and a manager array) and exposes flat getters over them. Each getter
 * checks its section for null and falls back to 0 or "", so callers can read a partly filled
 * payload without checking the sections. A section that is present can still hand back a null
 * field.
 */
package base.stock.tiger.trade.data.entrust;

import base.stock.data.Currency;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;

import java.io.Serializable;

public class StrategyInfo implements Serializable {
    Basic basic;
    Overview overview;
    Fee fee;
    Minimums minimums;
    Manager[] manager;

    public double getManagementFee(){
        return fee != null ? fee.managementFee : 0;
    }

    /**
     * This uses the same 1/10000 scaling as StrategyFeePreviewInfo, so a fee of 200 is formatted
     * from 0.02. A missing fee section formats 0.
     */
    public String getFormattedManagementFee(){
        return NumberUtil.doubleToPercentageString(getManagementFee()/10000);
    }

    public double getCarriedInterest(){
        return fee != null ? fee.carriedInterest : 0;
    }

    public String getFormattedCarriedInterest(){
        return NumberUtil.doubleToPercentageString(getCarriedInterest());
    }

    public long getInitial(){
        return minimums != null ? minimums.initial : 0;
    }

    /**
     * Puts the currency symbol, looked up by currency name, in front of the raw initial amount,
     * with no number formatting. If that currency's symbol is "$", initial 5000 gives "$5000".
     * Without a minimums section the result is just "0".
     */
    public String getFormattedInitial(){
        String symbol = "";
        if (minimums != null){
            symbol = Currency.getCurrencyByName(minimums.currency).getSymbol();
        }
        return symbol + getInitial();
    }

    public String getObjective(){
        return overview != null ? overview.objective : "";
    }

    /**
     * Only the first manager is used. A null or empty array yields null, which the three manager
     * getters below turn into "".
     */
    private Manager getManager(){
        return manager != null && manager.length > 0 ? manager[0] : null;
    }

    public String getManagerDescription(){
        return getManager() != null ? getManager().description : "";
    }

    public String getManagerName(){
        return getManager() != null ? getManager().name : "";
    }

    public String getManagerAuthenticationInfo(){
        return getManager() != null ? getManager().authenticationInfo : "";
    }

    private Basic getBasic(){
        return basic ;
    }

    public String getShortName(){
        return getBasic() != null ? getBasic().shortName : "";
    }

    public String getSymbol(){
        return getBasic() != null ? getBasic().symbol : "";
    }

    public String getType(){
        return getBasic() != null ? getBasic().type : "";
    }

    public String getMarket(){
        return getBasic() != null ? getBasic().market : "";
    }

    public String getAccountType(){
        return getBasic() != null ? getBasic().accountTypeRequired : "";
    }

    public static StrategyInfo parseFrom(String json){
        return GsonHelper.fromJson(json, StrategyInfo.class);
    }

    static class Basic implements Serializable{
        String shortName;
        String symbol;
        String type;
        String market;
        String accountTypeRequired;
    }

    static class Overview implements Serializable{
        String objective;
    }

    static class Fee implements Serializable{
        double managementFee;
        double carriedInterest;
    }

    static class Minimums implements Serializable{
        long initial;
        String currency;
    }

    static class Manager implements Serializable{
        String name;
        String description;
        String authenticationInfo;
    }
}
