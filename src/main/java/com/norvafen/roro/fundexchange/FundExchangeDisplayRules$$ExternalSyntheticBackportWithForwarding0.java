/*
 * Declares an empty final class with no fields or methods.
 */
package com.norvafen.roro.fundexchange;

public final class FundExchangeDisplayRules$$ExternalSyntheticBackportWithForwarding0 {
}
