/*
 * Holds one row ready to render: the source strategy, the optional signal, and display strings
 * already computed by StrategyOpportunityDisplayRules. Every field is final and set once in the
 * constructor, so a row never changes after it is built.
 */
package com.norvafen.roro.strategy;

public class StrategyOpportunityHomeRow {

    public final StrategyOpportunityStrategy strategy;
    /**
     * Null for rows built from a strategy alone; isHomeRowOpenable requires it.
     */
    public final StrategyOpportunitySignal signal;
    public final String title;
    public final String market;
    public final String subtitle;
    public final String time;
    /**
     * The price fields hold formatted text, or "--" when the signal lacks the value.
     */
    public final String entry;
    public final String target;
    public final String stopLoss;
    public final String riskRatio;

    public StrategyOpportunityHomeRow(
            StrategyOpportunityStrategy strategy,
            StrategyOpportunitySignal signal,
            String title,
            String market,
            String subtitle,
            String time,
            String entry,
            String target,
            String stopLoss,
            String riskRatio
    ) {
        this.strategy = strategy;
        this.signal = signal;
        this.title = title;
        this.market = market;
        this.subtitle = subtitle;
        this.time = time;
        this.entry = entry;
        this.target = target;
        this.stopLoss = stopLoss;
        this.riskRatio = riskRatio;
    }
}
