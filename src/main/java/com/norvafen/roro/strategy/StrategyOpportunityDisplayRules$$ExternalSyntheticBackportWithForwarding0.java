/*
 * Declares an empty final class in the strategy package with no fields, methods or behavior of its
 * own.
 */
package com.norvafen.roro.strategy;

public final class StrategyOpportunityDisplayRules$$ExternalSyntheticBackportWithForwarding0 {
}
