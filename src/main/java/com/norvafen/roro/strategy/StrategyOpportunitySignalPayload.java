/*
 * Reads the Gson response for strategy signals, where data may hold a single signal, a list of
 * signals, performance figures and a note. The accessors turn a missing data block into empty or
 * null results.
 */
package com.norvafen.roro.strategy;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StrategyOpportunitySignalPayload {
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public Data data;

    /**
     * Returns a fresh list each call: the single signal first, then the list in its order.
     * Duplicates are kept, and an absent data block gives an empty list.
     */
    public List<StrategyOpportunitySignal> signals() {
        List<StrategyOpportunitySignal> result = new ArrayList<StrategyOpportunitySignal>();
        if (data == null) {
            return result;
        }
        if (data.signal != null) {
            result.add(data.signal);
        }
        if (data.signals != null) {
            result.addAll(data.signals);
        }
        return result;
    }

    public StrategyOpportunityPerformance performance() {
        return data == null ? null : data.performance;
    }

    public String note() {
        return data == null ? "" : StrategyOpportunityDisplayRules.firstNonBlank(data.note);
    }

    public static class Data {
        @SerializedName("signal")
        public StrategyOpportunitySignal signal;
        @SerializedName("signals")
        public List<StrategyOpportunitySignal> signals;
        @SerializedName("performance")
        public StrategyOpportunityPerformance performance;
        @SerializedName("note")
        public String note;
    }
}
