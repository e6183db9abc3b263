/*
 * Holds one trade signal as decoded by Gson. Each field is bound to the snake_case JSON key named
 * in its annotation, and the class is Serializable so a signal can go through Java serialization.
 */
package com.norvafen.roro.strategy;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StrategyOpportunitySignal implements Serializable {
    @SerializedName("ticker")
    public String ticker;
    @SerializedName("market")
    public String market;
    @SerializedName("contract")
    public String contract;
    @SerializedName("call_put_close")
    public String callPutClose;
    /**
     * Dates, times and timestamps stay as the raw strings from the JSON, and nothing here parses
     * them.
     */
    @SerializedName("date")
    public String date;
    @SerializedName("time")
    public String time;
    @SerializedName("signal_time")
    public String signalTime;
    /**
     * Prices and ratios use boxed Double, so a key missing from the JSON stays null instead of
     * reading as 0.
     */
    @SerializedName("entry")
    public Double entry;
    @SerializedName("target")
    public Double target;
    @SerializedName("stop_loss")
    public Double stopLoss;
    @SerializedName("reward_risk")
    public Double rewardRisk;
    @SerializedName("rr_ratio")
    public String rrRatio;
    @SerializedName("risk_ratio")
    public String riskRatio;
    @SerializedName("price")
    public Double price;
    @SerializedName("return_pct")
    public Double returnPct;
    @SerializedName("error")
    public String error;
    @SerializedName("captured_at")
    public String capturedAt;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
}
