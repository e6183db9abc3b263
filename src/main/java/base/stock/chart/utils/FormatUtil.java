/*
 * Text helpers for chart labels. One formats a price according to its contract; the other appends
 * a prefix and non-empty messages to a label builder.
 */
package base.stock.chart.utils;

import android.text.TextUtils;

import base.stock.data.IContract;
import base.stock.tools.NumberUtil;
import base.stock.tools.data.FutureUtils;

import java.util.List;

public class FormatUtil {

    public static String formatPrice(double price, IContract contract) {
        // Prices that NumberUtil treats as invalid produce an empty label instead of a number.
        if (NumberUtil.invalid(price)) {
            return "";
        }
        // Interest futures use their own formatter. Other contracts pass their accuracy for this
        // specific price as both digit arguments.
        if (contract.isInterestFuture()) {
            return FutureUtils.formatInterestFuturePrice(price, false);
        } else {
            return NumberUtil.formatNumber(price,
                    contract.getPriceAccuracy(price),
                    contract.getPriceAccuracy(price), false);
        }
    }

    public static void concatString(StringBuilder labelText, String commaString, List<String> messages) {
        // The prefix is appended even when every message is empty. Messages are joined with no
        // separator, and null or empty ones are skipped.
        labelText.append(commaString);
        for (String message : messages) {
            if (!TextUtils.isEmpty(message)) {
                labelText.append(message);
            }
        }
    }
}
