/*
 * Carries a strategy's performance statistics as read by Gson, with each field mapped from its
 * snake_case JSON key. Boxed numeric types let absent keys stay null instead of becoming zero.
 */
package com.norvafen.roro.strategy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StrategyOpportunityPerformance implements Serializable {

    @SerializedName("total_signals")
    public Integer totalSignals;

    @SerializedName("resolved")
    public Integer resolved;

    @SerializedName("signals_resolved")
    public Integer signalsResolved;

    @SerializedName("signals_captured")
    public Integer signalsCaptured;

    @SerializedName("win_rate")
    public Double winRate;

    @SerializedName("annual_return")
    public Double annualReturn;

    @SerializedName("monthly_return_rate")
    public Double monthlyReturnRate;

    @SerializedName("best_return")
    public Double bestReturn;

    @SerializedName("breakeven_win_rate")
    public Double breakevenWinRate;

    @SerializedName("profit_loss")
    public String profitLoss;

    /**
     * Kept as backend text; riskRewardDisplay shows it verbatim, or "--" when blank.
     */
    @SerializedName("rr_ratio")
    public String rrRatio;

    @SerializedName("market")
    public String market;

    @SerializedName("ticker")
    public String ticker;

    @SerializedName("updated_at")
    public String updatedAt;
}
