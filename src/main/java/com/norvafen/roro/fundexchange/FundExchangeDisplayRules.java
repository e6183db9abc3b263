package com.norvafen.roro.fundexchange;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torteren.lib_api.entity.bean.account.PaymentsBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers for exchange amounts, rates and labels; cannot be instantiated.
 */
public final class FundExchangeDisplayRules {
    /**
     * Grouping and decimal symbols follow the default locale. DecimalFormat is not synchronized,
     * so this shared instance should stay on one thread.
     */
    private static final DecimalFormat MONEY_FORMAT = new DecimalFormat("#,##0.00");
    /**
     * Fixed display order for these currencies; any others follow in input order.
     */
    private static final List<String> CASH_CURRENCY_ORDER = Arrays.asList("USD", "HKD", "SGD", "AUD", "MYR");

    private FundExchangeDisplayRules() {
    }

    // 输入的数字串按“分”解析，换算为保留两位小数的金额。
    public static BigDecimal amountValueFromDigits(String digits) {
        // Every non-digit is dropped, so "12.34" reads as 1234 cents, giving 12.34, and "1,000"
        // gives 10.00.
        String normalizedDigits = digits == null ? "" : digits.replaceAll("[^0-9]", "");
        if (normalizedDigits.isEmpty()) {
            return BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        }
        BigDecimal cents = new BigDecimal(normalizedDigits);
        return cents.divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
    }

    public static String amountFromDigits(String digits) {
        return moneyDisplay(amountValueFromDigits(digits));
    }

    /**
     * Null amount, null rate or a rate of zero or less gives 0.00. Otherwise amount times rate,
     * half-up to 2 places: 100 × 7.8123 = 781.23.
     */
    public static BigDecimal calculateTargetAmount(BigDecimal amount, BigDecimal rate) {
        if (amount == null || rate == null || rate.compareTo(BigDecimal.ZERO) <= 0) {
            return BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        }
        return amount.multiply(rate).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Inverse of calculateTargetAmount: 781.23 / 7.8123 = 100.00. Each direction rounds on its
     * own, so a round trip can differ by a cent.
     */
    public static BigDecimal calculateSourceAmount(BigDecimal targetAmount, BigDecimal rate) {
        if (targetAmount == null || rate == null || rate.compareTo(BigDecimal.ZERO) <= 0) {
            return BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        }
        return targetAmount.divide(rate, 2, RoundingMode.HALF_UP);
    }

    public static String targetAmount(BigDecimal amount, BigDecimal rate) {
        BigDecimal result = calculateTargetAmount(amount, rate);
        return result.toPlainString();
    }

    public static String sourceAmount(BigDecimal targetAmount, BigDecimal rate) {
        BigDecimal result = calculateSourceAmount(targetAmount, rate);
        return result.toPlainString();
    }

    /**
     * Always two decimals with grouping, e.g. 1234.5 gives "1,234.50"; null shows as 0.00.
     */
    public static String moneyDisplay(BigDecimal value) {
        BigDecimal amount = value == null ? BigDecimal.ZERO : value;
        return MONEY_FORMAT.format(amount.setScale(2, RoundingMode.HALF_UP));
    }

    /**
     * Negative values display as 0.00.
     */
    public static String nonNegativeMoneyDisplay(BigDecimal value) {
        BigDecimal amount = valueOrZero(value);
        if (amount.compareTo(BigDecimal.ZERO) < 0) {
            amount = BigDecimal.ZERO;
        }
        return moneyDisplay(amount);
    }

    /**
     * Two decimals with no grouping and no exponent: 1E+3 gives "1000.00".
     */
    public static String plainMoney(BigDecimal value) {
        BigDecimal amount = value == null ? BigDecimal.ZERO : value;
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Commas are stripped before parsing, so "1,234.567" gives 1234.57. Blank or unparsable text
     * gives 0.00 instead of an error.
     */
    public static BigDecimal moneyValueFromInputText(String value) {
        if (value == null || value.trim().isEmpty()) {
            return BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        }
        try {
            return new BigDecimal(value.replace(",", "").trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (Exception ignored) {
            return BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        }
    }

    public static String plainMoneyFromInputText(String value) {
        return plainMoney(moneyValueFromInputText(value));
    }

    // 金额转换为以“分”表示的数字串，非正数返回空串。
    public static String digitsFromAmount(BigDecimal amount) {
        BigDecimal value = amount == null ? BigDecimal.ZERO : amount;
        // Rounds to cents first, so 12.345 gives "1235"; this reverses amountValueFromDigits.
        BigDecimal cents = value.setScale(2, RoundingMode.HALF_UP)
                .movePointRight(2)
                .setScale(0, RoundingMode.HALF_UP);
        if (cents.compareTo(BigDecimal.ZERO) <= 0) {
            return "";
        }
        return cents.toPlainString();
    }

    /**
     * A rate of zero or less, or null, shows "-". Otherwise at most 6 and at least 4 decimals: 7.8
     * gives 7.8000, 0.1282051 gives 0.128205.
     */
    public static String rateDisplay(String fromCurrency, String toCurrency, BigDecimal rate) {
        if (rate == null || rate.compareTo(BigDecimal.ZERO) <= 0) {
            return "-";
        }
        BigDecimal normalizedRate = rate.setScale(6, RoundingMode.HALF_UP).stripTrailingZeros();
        if (normalizedRate.scale() < 4) {
            normalizedRate = normalizedRate.setScale(4, RoundingMode.HALF_UP);
        }
        return "1 " + safeCurrency(fromCurrency) + " = " + normalizedRate.toPlainString() + " " + safeCurrency(toCurrency);
    }

    /**
     * A null source amount counts as 1. The source shows no padding and the target has at least 4
     * decimals, with no spaces: 100 at 7.8 gives "100USD=780.0000HKD".
     */
    public static String exchangeRateLine(BigDecimal sourceAmount, String sourceCurrencyName, BigDecimal rate, String targetCurrencyName) {
        if (rate == null || rate.compareTo(BigDecimal.ZERO) <= 0) {
            return "-";
        }
        BigDecimal source = sourceAmount == null ? BigDecimal.ONE : sourceAmount;
        BigDecimal target = source.multiply(rate).setScale(4, RoundingMode.HALF_UP);
        return compactDecimal(source, 0) + safeText(sourceCurrencyName)
                + "=" + compactDecimal(target, 4) + safeText(targetCurrencyName);
    }

    /**
     * Only 2 and 3 have their own titles; 1 and any other value get the default title.
     */
    public static String purposeTitle(int purpose) {
        if (purpose == 2) {
            return "Withdrawal / cash transfer";
        }
        if (purpose == 3) {
            return "Repay a debt";
        }
        return "Trade securities";
    }

    /**
     * Only purpose 1 has a subtitle; every other value gets an empty string.
     */
    public static String purposeSubtitle(int purpose) {
        return purpose == 1 ? "e.g. stocks, ETFs, options" : "";
    }

    /**
     * States 1 to 3 have labels; anything else shows "--".
     */
    public static String orderStatus(int state) {
        if (state == 1) {
            return "Exchanging";
        }
        if (state == 2) {
            return "Successful";
        }
        if (state == 3) {
            return "Cancelled";
        }
        return "--";
    }

    // 成交金额为正时取成交金额，否则取目标金额。
    public static BigDecimal recordDealAmount(FundExchangeOrder order) {
        if (order == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal dealAmount = valueOrZero(order.dealAmount);
        // A deal amount of zero or less falls back to toAmount; the result is never null.
        if (dealAmount.compareTo(BigDecimal.ZERO) > 0) {
            return dealAmount;
        }
        return valueOrZero(order.toAmount);
    }

    // 先按固定币种顺序排列，其余币种按原顺序追加。
    public static List<String> orderedCashCurrencies(Iterable<String> currencies) {
        List<String> result = new ArrayList<>();
        for (String currency : CASH_CURRENCY_ORDER) {
            if (containsCurrency(currencies, currency)) {
                result.add(currency);
            }
        }
        if (currencies != null) {
            for (String currency : currencies) {
                String normalized = safeCurrency(currency);
                if (!normalized.isEmpty() && !result.contains(normalized)) {
                    result.add(normalized);
                }
            }
        }
        return result;
    }

    // 从 payment_notes 的 JSON 内容中按语言读取换汇说明。
    public static String exchangeNotes(PaymentsBean bean, String language) {
        if (bean == null || bean.getData() == null) {
            return "";
        }
        for (PaymentsBean.DataBean item : bean.getData()) {
            if (item == null || !"payment_notes".equals(item.getCode()) || isBlank(item.getContent())) {
                continue;
            }
            try {
                JsonElement element = JsonParser.parseString(item.getContent());
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject root = element.getAsJsonObject();
                JsonObject exchange = root.has("exchange_fund") && root.get("exchange_fund").isJsonObject()
                        ? root.getAsJsonObject("exchange_fund")
                        : root;
                // English is tested first. Each language falls back to the other two keys when its
                // own key is blank.
                if (isEnglish(language)) {
                    return getJsonString(exchange, "content", "content_hans", "content_hant");
                }
                if (isSimplifiedChinese(language)) {
                    return getJsonString(exchange, "content_hans", "content_hant", "content");
                }
                return getJsonString(exchange, "content_hant", "content_hans", "content");
            } catch (Exception ignored) {
                return "";
            }
        }
        return "";
    }

    public static BigDecimal valueOrZero(BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }

    /**
     * Null on either side counts as zero.
     */
    public static boolean isAmountGreaterThanAvailable(BigDecimal amount, BigDecimal available) {
        return valueOrZero(amount).compareTo(valueOrZero(available)) > 0;
    }

    /**
     * Locale.US keeps upper-casing independent of the device locale.
     */
    public static String safeCurrency(String currency) {
        return currency == null ? "" : currency.trim().toUpperCase(Locale.US);
    }

    /**
     * True for either direction of the pair.
     */
    public static boolean isUsdHkdPair(FundExchangeRate rate) {
        if (rate == null) {
            return false;
        }
        String from = safeCurrency(rate.code);
        String to = safeCurrency(rate.exchangeCode);
        return ("USD".equals(from) && "HKD".equals(to))
                || ("HKD".equals(from) && "USD".equals(to));
    }

    private static boolean containsCurrency(Iterable<String> currencies, String currency) {
        if (currencies == null) {
            return false;
        }
        for (String item : currencies) {
            if (currency.equals(safeCurrency(item))) {
                return true;
            }
        }
        return false;
    }

    private static String getJsonString(JsonObject jsonObject, String key1, String key2, String key3) {
        return firstNonBlank(readJsonString(jsonObject, key1), readJsonString(jsonObject, key2), readJsonString(jsonObject, key3));
    }

    /**
     * A non-primitive value can make getAsString throw; exchangeNotes catches that and returns "".
     */
    private static String readJsonString(JsonObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.get(key).isJsonNull()) {
            return "";
        }
        return jsonObject.get(key).getAsString();
    }

    // 去掉多余的尾零，但至少保留 minScale 位小数。
    private static String compactDecimal(BigDecimal value, int minScale) {
        BigDecimal amount = value == null ? BigDecimal.ZERO : value;
        // The scale never drops below the input's, so no digits are lost before stripping: (12.50,
        // 0) gives "12.5" and (3, 4) gives "3.0000".
        int scale = Math.max(amount.scale(), minScale);
        BigDecimal result = amount.setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros();
        if (result.scale() < minScale) {
            result = result.setScale(minScale, RoundingMode.HALF_UP);
        }
        return result.toPlainString();
    }

    private static String safeText(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Any tag containing "en", in any case, counts as English.
     */
    private static boolean isEnglish(String language) {
        return language != null && language.toLowerCase(Locale.US).contains("en");
    }

    // 未指定语言时按简体中文处理。
    private static boolean isSimplifiedChinese(String language) {
        if (language == null) {
            return true;
        }
        String value = language.toLowerCase(Locale.US);
        // Tags containing "hans" or "cn", such as zh-CN, count as simplified; all others fall to
        // traditional.
        return value.contains("hans") || value.contains("cn");
    }

    private static String firstNonBlank(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!isBlank(value)) {
                return value.trim();
            }
        }
        return "";
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
