/*
 * Reads the Gson response listing strategies; strategies() never returns null.
 */
package com.norvafen.roro.strategy;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StrategyOpportunityStrategiesPayload {
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public Data data;

    /**
     * Returns the parsed list itself, so edits reach the payload. A missing data block or list
     * gives a new empty list.
     */
    public List<StrategyOpportunityStrategy> strategies() {
        if (data == null || data.strategies == null) {
            return new ArrayList<StrategyOpportunityStrategy>();
        }
        return data.strategies;
    }

    public static class Data {
        @SerializedName("strategies")
        public List<StrategyOpportunityStrategy> strategies;
    }
}
