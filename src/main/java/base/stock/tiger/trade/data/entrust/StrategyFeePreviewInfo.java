/*
 * Carries the fee terms previewed for one strategy: management fee, carried interest, hurdle rate,
 * the periods they apply over, and the payer and receiver names. parseFrom builds it from JSON,
 * and the formatting getters turn the rate fields into percentage text through
 * NumberUtil.doubleToPercentageString.
 */
package base.stock.tiger.trade.data.entrust;

import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;

import java.io.Serializable;

public class StrategyFeePreviewInfo implements Serializable {
    long strategyId;
    double managementFee;
    String navPeriod;
    double carriedInterest;
    String pnlPeriod;
    double hurdleRate;
    String payerName;
    String receiverName;

    public long getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(long strategyId) {
        this.strategyId = strategyId;
    }

    public double getManagementFee() {
        return managementFee;
    }

    public void setManagementFee(double managementFee) {
        this.managementFee = managementFee;
    }

    public String getNavPeriod() {
        return navPeriod;
    }

    public void setNavPeriod(String navPeriod) {
        this.navPeriod = navPeriod;
    }

    public double getCarriedInterest() {
        return carriedInterest;
    }

    public void setCarriedInterest(double carriedInterest) {
        this.carriedInterest = carriedInterest;
    }

    public String getPnlPeriod() {
        return pnlPeriod;
    }

    public void setPnlPeriod(String pnlPeriod) {
        this.pnlPeriod = pnlPeriod;
    }

    public double getHurdleRate() {
        return hurdleRate;
    }

    public void setHurdleRate(double hurdleRate) {
        this.hurdleRate = hurdleRate;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    /**
     * managementFee is divided by 10000 before formatting, so 150 becomes 0.015. carriedInterest
     * and hurdleRate below are passed unscaled. StrategyInfo.getFormattedManagementFee applies the
     * same scaling.
     */
    public String getFormattedManagementFeeText(){
        return NumberUtil.doubleToPercentageString(managementFee/10000);
    }

    public String getFormattedCarriedInterestPercentageText(){
        return NumberUtil.doubleToPercentageString(carriedInterest);
    }

    public String getFormattedHurdleRatePercentageText(){
        return NumberUtil.doubleToPercentageString(hurdleRate);
    }

    /**
     * Returns what GsonHelper.fromJson yields for the string. Fields absent from the JSON keep
     * their defaults of 0 or null.
     */
    public static StrategyFeePreviewInfo parseFrom(String json){
        return GsonHelper.fromJson(json, StrategyFeePreviewInfo.class);
    }
}
