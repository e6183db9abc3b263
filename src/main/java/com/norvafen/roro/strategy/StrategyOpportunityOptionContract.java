package com.norvafen.roro.strategy;

/**
 * One option leg read from a signal's OCC-style contract: the underlying symbol, the expiry as
 * yyyyMMdd, the strike as display text and the right ("CALL" or "PUT").
 */
public class StrategyOpportunityOptionContract {
    public final String symbol;
    public final String expiry;
    public final String strike;
    public final String right;

    public StrategyOpportunityOptionContract(String symbol, String expiry, String strike, String right) {
        this.symbol = symbol;
        this.expiry = expiry;
        this.strike = strike;
        this.right = right;
    }
}
