/*
 * Computes a position's market value as quantity times latest price, scaled by the contract
 * multiplier for options. It also formats quantities with grouping and up to four decimals.
 */
package com.norvafen.roro.utils;

import com.torteren.lib_api.entity.bean.account.StockTransactionBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public final class PositionMarketValueHelper {

    private static final double DEFAULT_OPTION_MULTIPLIER = 100d;
    private static final DecimalFormat QUANTITY_FORMAT = new DecimalFormat("#,##0.0###");

    private PositionMarketValueHelper() {
    }

    public static double calculate(StockTransactionBean.Data.Positions position) {
        if (position == null) {
            return 0d;
        }
        // A stock of 10 at 12.0 gives 120. Two option contracts at 1.5 with no multiplier give 2 ×
        // 1.5 × 100 = 300.
        double marketValue = position.positionQty * position.latestPrice;
        if (isOption(position)) {
            marketValue *= getOptionMultiplier(position);
        }
        return marketValue;
    }

    /**
     * BigDecimal.valueOf uses the double's shortest decimal form, so 0.1 stays 0.1. At least one
     * decimal is always shown: 1200 becomes "1,200.0" and 1.23456 becomes "1.2346".
     */
    public static String formatQuantity(double quantity) {
        return QUANTITY_FORMAT.format(BigDecimal.valueOf(quantity));
    }

    private static boolean isOption(StockTransactionBean.Data.Positions position) {
        // The secType match ignores case, and a null contract counts as not an option.
        return position.contract != null && "OPTION".equalsIgnoreCase(position.contract.secType);
    }

    private static double getOptionMultiplier(StockTransactionBean.Data.Positions position) {
        // A missing, zero or negative multiplier falls back to 100.
        if (position.contract == null || position.contract.multiplier == null || position.contract.multiplier <= 0d) {
            return DEFAULT_OPTION_MULTIPLIER;
        }
        return position.contract.multiplier;
    }
}
