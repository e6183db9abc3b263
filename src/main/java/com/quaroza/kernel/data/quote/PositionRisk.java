/*
 * Holds a position risk profile parsed from JSON: a risk level, a position value, and four maps
 * from label to share, one for high-risk holdings and one each for the HK, UK and US markets.
 * isHighRisk and getHighRiskHolding both look for a high-risk entry whose share is at least 0.5
 * and whose label appears in HIGH_RISK_TYPE.
 */
package com.quaroza.kernel.data.quote;

import base.stock.tools.GsonHelper;
import base.stock.tools.data.CollectionUtil;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class PositionRisk {

    @SerializedName("HIGH_RISK")
    private Map<String, Float> highRisk = new HashMap<>();

    @SerializedName("HK")
    private Map<String, Float> hk = new HashMap<>();

    @SerializedName("UK")
    private Map<String, Float> uk = new HashMap<>();

    @SerializedName("US")
    private Map<String, Float> us = new HashMap<>();

    private int risk;

    private int position;

    public static String toRiskString(PositionRisk data){
        return GsonHelper.toJson(data);
    }

    public int getRisk() {
        return risk;
    }

    public void setRisk(int risk) {
        this.risk = risk;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Map<String,Float> getHighRisk() {
        return highRisk;
    }

    public void setHighRisk(Map<String,Float> highRisk) {
        this.highRisk = highRisk;
    }

    public Map<String,Float> getHk() {
        return hk;
    }

    public void setHk(Map<String,Float> hk) {
        this.hk = hk;
    }

    public Map<String,Float> getUk() {
        return uk;
    }

    public void setUk(Map<String,Float> uk) {
        this.uk = uk;
    }

    public Map<String,Float> getUs() {
        return us;
    }

    public void setUs(Map<String,Float> us) {
        this.us = us;
    }
    /**
     * Simplified Chinese, Traditional Chinese and English label lists joined by semicolons.
     * Matching uses contains, so any substring such as "ETF" or "期权" passes.
     */
    public static final String HIGH_RISK_TYPE = "杠杆ETF/期权/窝轮牛熊证/低价股;槓桿ETF/期權/窩輪牛熊證/低價股;Leveraged ETF/Option/Penny Stock/Warrants";
    public boolean isHighRisk(){
        // Needs a risk level of at least 4: with {"期权": 0.6}, risk 4 gives true and risk 3 gives
        // false.
        if (risk >= 4 && !CollectionUtil.isEmpty(highRisk)){
            for (Map.Entry<String,Float> entry : highRisk.entrySet()){
                if (entry.getValue() >= 0.5f && HIGH_RISK_TYPE.contains(entry.getKey())){
                    return true;
                }
            }
        }
        return false;
    }

    public String getHighRiskHolding(){
        if (!CollectionUtil.isEmpty(highRisk)){
            // Ignores the risk level and returns the first qualifying key in the map's iteration
            // order, or "" when none qualifies.
            for (Map.Entry<String,Float> entry : highRisk.entrySet()){
                if (entry.getValue() >= 0.5f && HIGH_RISK_TYPE.contains(entry.getKey())){
                    return entry.getKey();
                }
            }
        }
        return "";
    }
}
