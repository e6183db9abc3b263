/*
 * Pairs a signal list with a note, putting an empty list or empty string in place of null; a
 * non-null list is kept as given, not copied.
 */
package com.norvafen.roro.strategy;

import java.util.ArrayList;
import java.util.List;

public class StrategyOpportunitySignalResult {
    public final List<StrategyOpportunitySignal> signals;
    public final String note;

    public StrategyOpportunitySignalResult(List<StrategyOpportunitySignal> signals, String note) {
        this.signals = signals == null ? new ArrayList<StrategyOpportunitySignal>() : signals;
        this.note = note == null ? "" : note;
    }
}
