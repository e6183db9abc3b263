/*
 * Holds one currency's cash figures with normalized inputs: the code is trimmed and upper-cased
 * through safeCurrency, and null amounts become zero, so readers never see null.
 */
package com.norvafen.roro.fundexchange;

import java.math.BigDecimal;

public class FundExchangeCashAsset {
    public final String currency;
    public final BigDecimal cashBalance;
    public final BigDecimal availableCash;

    public FundExchangeCashAsset(String currency, BigDecimal cashBalance, BigDecimal availableCash) {
        this.currency = FundExchangeDisplayRules.safeCurrency(currency);
        this.cashBalance = cashBalance == null ? BigDecimal.ZERO : cashBalance;
        this.availableCash = availableCash == null ? BigDecimal.ZERO : availableCash;
    }
}
