/*
 * Keeps the exchange-rate data behind the header widget: one list per base currency (USD and HKD),
 * a combined list, the selected base and the amount typed by the user. Every currency argument is
 * trimmed and upper-cased, and anything other than HKD is treated as USD. The getters return
 * read-only copies, so later replace or append calls never change a list a caller already holds.
 */
package com.norvafen.roro.view.widget;

import com.torteren.lib_api.result.ExchangeRateResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ExchangeRateHeaderState {

    private static final String USD = "USD";
    private static final String HKD = "HKD";

    private final ArrayList<ExchangeRateResult.Data> usdRates = new ArrayList<>();
    private final ArrayList<ExchangeRateResult.Data> hkdRates = new ArrayList<>();
    private final ArrayList<ExchangeRateResult.Data> allRates = new ArrayList<>();

    private String selectedBaseCurrency = USD;
    private BigDecimal inputAmount = BigDecimal.ONE;

    public String getSelectedBaseCurrency() {
        return selectedBaseCurrency;
    }

    public void selectBaseCurrency(String currencyCode) {
        String normalized = normalize(currencyCode);
        // Null, blank or unknown codes all fall back to USD; for example " hkd " selects HKD,
        // while "SGD" selects USD.
        selectedBaseCurrency = HKD.equals(normalized) ? HKD : USD;
    }

    /**
     * A null list still clears the target, which leaves that base with no rates.
     */
    public void replaceRates(String baseCurrency, List<ExchangeRateResult.Data> rates) {
        ArrayList<ExchangeRateResult.Data> target = HKD.equals(normalize(baseCurrency)) ? hkdRates : usdRates;
        target.clear();
        if (rates != null) {
            target.addAll(rates);
        }
    }

    public void replaceAllRates(List<ExchangeRateResult.Data> rates) {
        allRates.clear();
        if (rates != null) {
            allRates.addAll(rates);
        }
    }

    /**
     * Unlike replaceAllRates, nothing is cleared, so appending the same list twice keeps both
     * copies.
     */
    public void appendAllRates(List<ExchangeRateResult.Data> rates) {
        if (rates != null) {
            allRates.addAll(rates);
        }
    }

    public List<ExchangeRateResult.Data> getAllRates() {
        return Collections.unmodifiableList(new ArrayList<>(allRates));
    }

    public List<ExchangeRateResult.Data> getSelectedRates() {
        return getRatesForBase(selectedBaseCurrency);
    }

    public List<ExchangeRateResult.Data> getRatesForBase(String baseCurrency) {
        ArrayList<ExchangeRateResult.Data> source = HKD.equals(normalize(baseCurrency)) ? hkdRates : usdRates;
        return Collections.unmodifiableList(new ArrayList<>(source));
    }

    public void setInputAmount(BigDecimal amount) {
        // Null, zero and negative amounts all become 1; for example -5 gives 1 and 2.50 stays
        // 2.50.
        inputAmount = amount != null && amount.compareTo(BigDecimal.ZERO) > 0 ? amount : BigDecimal.ONE;
    }

    public BigDecimal getDisplayAmount() {
        return inputAmount;
    }

    private String normalize(String currencyCode) {
        return currencyCode == null ? "" : currencyCode.trim().toUpperCase(Locale.US);
    }
}
