/*
 * Mutable holder of one entrusted strategy's identity and display names, read and written only
 * through its getters and setters; it checks nothing, so strings stay null and strategyId stays
 * zero until set.
 */
package com.quaroza.kernel.data;

/**
 * An entrusted (managed) strategy a user can follow: its id, key, names and the symbol it trades.
 */
public class EntrustInfo {

    /**
     * The numeric id and the string key are stored independently; setting one never changes or
     * checks the other.
     */
    private long strategyId;
    private String strategyKey;
    private String name;
    private String shortName;
    private String symbol;

    public long getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(long strategyId) {
        this.strategyId = strategyId;
    }

    public String getStrategyKey() {
        return strategyKey;
    }

    public void setStrategyKey(String strategyKey) {
        this.strategyKey = strategyKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
