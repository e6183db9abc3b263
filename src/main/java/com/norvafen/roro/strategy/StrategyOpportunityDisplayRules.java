/*
 * Turns strategy and signal data into display-ready values. sortedStrategies fixes the display
 * order, the signal filters keep today's or error-free signals, and toHomeRow or toDetailRow
 * combine a strategy with an optional signal into a StrategyOpportunityHomeRow of formatted
 * strings. Option contract codes are parsed into symbol, expiry, strike and CALL or PUT, and those
 * parts feed each row's title and subtitle. Timestamps are read through a chain of date patterns
 * and reformatted, and numbers are rounded into plain strings, with "--" for missing values. All
 * methods are static and share no state besides the compiled contract pattern.
 */
package com.norvafen.roro.strategy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torteren.lib_api.entity.bean.account.PaymentsBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StrategyOpportunityDisplayRules {

    /**
     * Captures a symbol, a six-digit yyMMdd expiry, C or P, and an eight-digit strike in
     * thousandths. The greedy symbol group may contain digits, but it backtracks, so the
     * fixed-width tail always takes the last 15 characters.
     */
    private static final Pattern OCC_CONTRACT_PATTERN =
            Pattern.compile("^([A-Z0-9.]+)(\\d{6})([CP])(\\d{8})$");

    /**
     * Only static helpers live here, so no instances are made.
     */
    private StrategyOpportunityDisplayRules() {
    }

    public static List<StrategyOpportunityStrategy> sortedStrategies(
            List<StrategyOpportunityStrategy> strategies
    ) {
        // Works on a new list, so the caller's list is never reordered; null input yields an empty
        // list.
        List<StrategyOpportunityStrategy> sorted = new ArrayList<>();
        if (strategies != null) {
            sorted.addAll(strategies);
        }
        Collections.sort(sorted, new Comparator<StrategyOpportunityStrategy>() {
            @Override
            public int compare(StrategyOpportunityStrategy left, StrategyOpportunityStrategy right) {
                // Null entries count as Integer.MAX_VALUE, which places them after every entry
                // with a lower sortOrder; equal orders fall through to the string tie-breakers.
                int sortOrderResult = Integer.compare(
                        left == null ? Integer.MAX_VALUE : left.sortOrder,
                        right == null ? Integer.MAX_VALUE : right.sortOrder
                );
                if (sortOrderResult != 0) {
                    return sortOrderResult;
                }
                return compareStrategyTieBreakers(left, right);
            }
        });
        return sorted;
    }

    /**
     * Breaks sortOrder ties by id, signalUrl, name, nameHans, nameHant and updatedAt, in that
     * order, and stops at the first key that differs. A null strategy is compared as if every key
     * were blank, so it sorts after any strategy with a non-blank key.
     */
    private static int compareStrategyTieBreakers(
            StrategyOpportunityStrategy left,
            StrategyOpportunityStrategy right
    ) {
        int result = compareStringKey(left == null ? "" : left.id, right == null ? "" : right.id);
        if (result != 0) {
            return result;
        }
        result = compareStringKey(left == null ? "" : left.signalUrl, right == null ? "" : right.signalUrl);
        if (result != 0) {
            return result;
        }
        result = compareStringKey(left == null ? "" : left.name, right == null ? "" : right.name);
        if (result != 0) {
            return result;
        }
        result = compareStringKey(left == null ? "" : left.nameHans, right == null ? "" : right.nameHans);
        if (result != 0) {
            return result;
        }
        result = compareStringKey(left == null ? "" : left.nameHant, right == null ? "" : right.nameHant);
        if (result != 0) {
            return result;
        }
        return compareStringKey(left == null ? "" : left.updatedAt, right == null ? "" : right.updatedAt);
    }

    /**
     * Puts blank or null keys after non-blank ones, then compares the trimmed values ignoring
     * case. Only when those are equal does it fall back to a case-sensitive compare, so "ABC"
     * sorts before "abc" and the order stays deterministic.
     */
    private static int compareStringKey(String left, String right) {
        boolean leftBlank = isBlank(left);
        boolean rightBlank = isBlank(right);
        if (leftBlank && rightBlank) {
            return 0;
        }
        if (leftBlank) {
            return 1;
        }
        if (rightBlank) {
            return -1;
        }
        String leftValue = left.trim();
        String rightValue = right.trim();
        int ignoreCaseResult = leftValue.compareToIgnoreCase(rightValue);
        if (ignoreCaseResult != 0) {
            return ignoreCaseResult;
        }
        return leftValue.compareTo(rightValue);
    }

    public static List<StrategyOpportunityStrategy> homePreviewStrategies(
            List<StrategyOpportunityStrategy> strategies,
            int limit
    ) {
        List<StrategyOpportunityStrategy> sorted = sortedStrategies(strategies);
        // Returns at most limit strategies in display order; the shortened result is a copy, not a
        // view of the sorted list. A negative limit makes subList throw.
        if (sorted.size() <= limit) {
            return sorted;
        }
        return new ArrayList<>(sorted.subList(0, limit));
    }

    public static boolean shouldShowHomeOpportunityEntry(
            List<StrategyOpportunityStrategy> strategies,
            boolean loading,
            boolean failed
    ) {
        // The cap of five never changes emptiness, so the entry shows while loading, after a
        // failure, or whenever at least one strategy exists.
        return loading || failed || !homePreviewStrategies(strategies, 5).isEmpty();
    }

    public static List<StrategyOpportunitySignal> todaySignals(
            List<StrategyOpportunitySignal> signals,
            Calendar today
    ) {
        List<StrategyOpportunitySignal> result = new ArrayList<>();
        if (signals == null) {
            return result;
        }
        // Keeps input order and includes signals with no readable time, since isTodaySignal
        // accepts those.
        for (StrategyOpportunitySignal signal : signals) {
            if (isTodaySignal(signal, today)) {
                result.add(signal);
            }
        }
        return result;
    }

    public static StrategyOpportunitySignal firstPresentableSignal(
            List<StrategyOpportunitySignal> signals
    ) {
        if (signals == null) {
            return null;
        }
        // Returns the first error-free signal, or null when none qualifies or the list is null.
        for (StrategyOpportunitySignal signal : signals) {
            if (isPresentableSignal(signal)) {
                return signal;
            }
        }
        return null;
    }

    public static List<StrategyOpportunitySignal> presentableSignals(
            List<StrategyOpportunitySignal> signals
    ) {
        List<StrategyOpportunitySignal> result = new ArrayList<>();
        if (signals == null) {
            return result;
        }
        for (StrategyOpportunitySignal signal : signals) {
            if (isPresentableSignal(signal)) {
                result.add(signal);
            }
        }
        return result;
    }

    public static boolean isPresentableSignal(StrategyOpportunitySignal signal) {
        // A signal is presentable when it is non-null and its error text is null or whitespace.
        return signal != null && isBlank(signal.error);
    }

    public static boolean isTodaySignal(StrategyOpportunitySignal signal, Calendar today) {
        String time = signalTime(signal);
        // A signal with no time, or with one no pattern can read, is treated as today rather than
        // dropped.
        if (isBlank(time)) {
            return true;
        }
        Date parsed = parseDate(time);
        if (parsed == null) {
            return true;
        }
        // Cloning keeps today's time zone, so both instants are split into year and day-of-year in
        // the same zone. Checking both fields stops the same day number in another year from
        // matching.
        Calendar signalCalendar = (Calendar) today.clone();
        signalCalendar.setTime(parsed);
        return signalCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && signalCalendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    public static StrategyOpportunityHomeRow toHomeRow(
            StrategyOpportunityStrategy strategy,
            StrategyOpportunitySignal signal,
            String languageTag
    ) {
        return toRow(strategy, signal, languageTag, false);
    }

    public static StrategyOpportunityHomeRow toDetailRow(
            StrategyOpportunityStrategy strategy,
            StrategyOpportunitySignal signal,
            String languageTag
    ) {
        return toRow(strategy, signal, languageTag, true);
    }

    private static StrategyOpportunityHomeRow toRow(
            StrategyOpportunityStrategy strategy,
            StrategyOpportunitySignal signal,
            String languageTag,
            boolean detailRow
    ) {
        String title;
        String market = "";
        String subtitle;
        if (signal != null) {
            // Parsed once and reused for both the title and the detail subtitle.
            StrategyOpportunityOptionContract option = parseOptionContract(signal.contract, signal.ticker, signal.callPutClose);
            if (!isBlank(signal.ticker)) {
                // The title is the ticker plus a direction, preferring the parsed CALL or PUT over
                // callPutClose. If both are blank, the trailing space is removed by the trim when
                // the row is built.
                title = signal.ticker.trim() + " " + firstNonBlank(option == null ? "" : option.right, signal.callPutClose, "");
            } else {
                // Without a ticker, the strategy's localized name becomes the title.
                title = strategy == null ? "" : strategy.displayName(languageTag);
            }
            market = firstNonBlank(signal.market);
            // Home rows show the expiry as yyyy-MM-dd, detail rows as raw yyyyMMdd; either falls
            // back to the strategy's universe when the contract and ticker give nothing.
            subtitle = firstNonBlank(
                    detailRow ? signalDetailCodeLine(signal, option) : signalSubtitle(signal),
                    strategy == null ? "" : strategy.universe
            );
        } else {
            title = strategy == null ? "" : strategy.displayName(languageTag);
            subtitle = strategy == null ? "" : firstNonBlank(strategy.universe, "");
        }
        // The signal's time wins; strategy.updatedAt is used only when the signal has none, and it
        // is trimmed but not reformatted.
        String time = firstNonBlank(
                signalTime(signal),
                strategy == null ? "" : strategy.updatedAt
        );
        // Missing prices become "--" through numberDisplay.
        return new StrategyOpportunityHomeRow(
                strategy,
                signal,
                title.trim(),
                market,
                subtitle,
                time,
                numberDisplay(signal == null ? null : signal.entry),
                numberDisplay(signal == null ? null : signal.target),
                numberDisplay(signal == null ? null : signal.stopLoss),
                riskRatioDisplay(signal)
        );
    }

    public static boolean isHomeRowOpenable(StrategyOpportunityHomeRow row) {
        if (row == null || row.signal == null) {
            return false;
        }
        StrategyOpportunitySignal signal = row.signal;
        // A row opens only when its signal has a parseable option contract or at least a ticker,
        // so rows built from a strategy alone never open.
        return parseOptionContract(signal.contract, signal.ticker, signal.callPutClose) != null
                || !isBlank(signal.ticker);
    }

    public static StrategyOpportunityOptionContract parseOptionContract(
            String contract,
            String fallbackTicker,
            String fallbackDirection
    ) {
        if (isBlank(contract)) {
            return null;
        }
        // Spaces are dropped and the text uppercased so spaced or lower-case codes still match;
        // "/" separates the legs of a multi-leg contract.
        String[] legs = contract.trim().toUpperCase(Locale.US).replace(" ", "").split("/");
        // Scans legs from last to first, so for "A/B" a valid B wins over a valid A; legs that
        // fail to match are skipped.
        for (int index = legs.length - 1; index >= 0; index--) {
            StrategyOpportunityOptionContract option = parseSingleOptionContract(legs[index], fallbackTicker, fallbackDirection);
            if (option != null) {
                return option;
            }
        }
        return null;
    }

    private static StrategyOpportunityOptionContract parseSingleOptionContract(
            String contract,
            String fallbackTicker,
            String fallbackDirection
    ) {
        if (isBlank(contract)) {
            return null;
        }
        Matcher matcher = OCC_CONTRACT_PATTERN.matcher(contract);
        if (!matcher.matches()) {
            return null;
        }
        String symbol = matcher.group(1);
        if (isBlank(symbol)) {
            symbol = firstNonBlank(fallbackTicker, "");
        }
        String datePart = matcher.group(2);
        // Every match has C or P here, so the direction is always CALL or PUT.
        String right = "P".equals(matcher.group(3)) ? "PUT" : "CALL";
        if (isBlank(right)) {
            right = firstNonBlank(fallbackDirection, "");
        }
        String strikePart = matcher.group(4);
        // Prefixing "20" to the two-digit year gives an eight-digit yyyyMMdd expiry, which
        // signalSubtitle slices by fixed positions.
        String expiry = "20" + datePart;
        // The strike digits are thousandths: 00152500 becomes 152.5000, then "152.5" after
        // strikeDisplay.
        BigDecimal strike = new BigDecimal(strikePart)
                .divide(new BigDecimal("1000"), 4, RoundingMode.HALF_UP);
        return new StrategyOpportunityOptionContract(
                symbol,
                expiry,
                strikeDisplay(strike),
                right
        );
    }

    public static String strategyFundNotes(PaymentsBean payments, String languageTag) {
        if (payments == null || payments.getData() == null) {
            return "";
        }
        // Uses the first entry whose code is payment_notes and whose content is non-blank. Content
        // that parses to a non-object is skipped in favor of the next entry, but any parse or read
        // exception ends the search with an empty string.
        for (PaymentsBean.DataBean item : payments.getData()) {
            if (item == null || !"payment_notes".equals(item.getCode()) || isBlank(item.getContent())) {
                continue;
            }
            try {
                JsonElement parsed = JsonParser.parseString(item.getContent());
                if (!parsed.isJsonObject()) {
                    continue;
                }
                JsonObject root = parsed.getAsJsonObject();
                // Notes may sit under a strategy_fund object or directly at the root.
                JsonObject strategyFund = root.has("strategy_fund") && root.get("strategy_fund").isJsonObject()
                        ? root.getAsJsonObject("strategy_fund")
                        : root;
                // Each language tries its own key first and then falls back. English uses content,
                // Simplified Chinese uses content_hans, and every other tag uses content_hant; a
                // null tag counts as Simplified Chinese.
                if (isEnglish(languageTag)) {
                    return getJsonString(strategyFund, "content", "content_hans", "content_hant");
                }
                if (isSimplifiedChinese(languageTag)) {
                    return getJsonString(strategyFund, "content_hans", "content_hant", "content");
                }
                return getJsonString(strategyFund, "content_hant", "content_hans", "content");
            } catch (Exception ignored) {
                return "";
            }
        }
        return "";
    }

    public static String normalizeEndpoint(String endpoint) {
        if (endpoint == null) {
            return "";
        }
        // Trims whitespace and strips every leading slash, so "/strategies", "//strategies" and
        // "strategies" share one request path and one cache key.
        String normalized = endpoint.trim();
        while (normalized.startsWith("/")) {
            normalized = normalized.substring(1);
        }
        return normalized;
    }

    public static String percentDisplay(Number value) {
        if (value == null) {
            return "--";
        }
        // The value goes through its double and is rounded half up to two places, so 12.345 gives
        // "+12.35%". Values that round to zero, such as -0.004, show as "+0.00%" because the
        // rounded BigDecimal has signum 0.
        BigDecimal decimal = BigDecimal.valueOf(value.doubleValue())
                .setScale(2, RoundingMode.HALF_UP);
        return (decimal.signum() >= 0 ? "+" : "") + decimal.toPlainString() + "%";
    }

    public static String riskRatioDisplay(StrategyOpportunitySignal signal) {
        if (signal == null) {
            return "--";
        }
        // Ratio text from the backend is shown verbatim, riskRatio before rrRatio. Only when both
        // are blank is rewardRisk formatted, so 2.5 gives "1:2.5".
        String backendRatio = firstNonBlank(signal.riskRatio, signal.rrRatio);
        if (!isBlank(backendRatio)) {
            return backendRatio;
        }
        if (signal.rewardRisk == null) {
            return "--";
        }
        return "1:" + numberDisplay(signal.rewardRisk);
    }

    public static String riskRewardDisplay(StrategyOpportunityPerformance performance) {
        // Missing performance and a blank rrRatio both show "--".
        return performance == null ? "--" : firstNonBlank(performance.rrRatio, "--");
    }

    public static boolean isPositive(Number value) {
        return value != null && value.doubleValue() > 0d;
    }

    public static String numberDisplay(Number value) {
        if (value == null) {
            return "--";
        }
        // Rounds half up to four places and strips trailing zeros; toPlainString avoids exponent
        // output, so 100.0 shows "100" and 1.23456 shows "1.2346".
        BigDecimal decimal = BigDecimal.valueOf(value.doubleValue())
                .setScale(4, RoundingMode.HALF_UP)
                .stripTrailingZeros();
        return decimal.toPlainString();
    }

    public static String signalTime(StrategyOpportunitySignal signal) {
        if (signal == null) {
            return "";
        }
        // Takes the first non-blank timestamp in this priority order and normalizes it for
        // display.
        return formatDisplayTime(firstNonBlank(
                signal.capturedAt,
                signal.updatedAt,
                signal.signalTime,
                signal.createdAt,
                signal.time,
                signal.date
        ));
    }

    public static String firstNonBlank(String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!isBlank(value)) {
                // The chosen value comes back trimmed; null or all-blank input gives an empty
                // string.
                return value.trim();
            }
        }
        return "";
    }

    public static boolean isEnglish(String languageTag) {
        // Matches "en" anywhere in the lower-cased tag.
        return languageTag != null && languageTag.toLowerCase(Locale.US).contains("en");
    }

    public static boolean isSimplifiedChinese(String languageTag) {
        if (languageTag == null) {
            // A missing tag is treated as Simplified Chinese.
            return true;
        }
        String normalized = languageTag.toLowerCase(Locale.US);
        return normalized.contains("hans") || normalized.contains("cn");
    }

    private static String signalSubtitle(StrategyOpportunitySignal signal) {
        StrategyOpportunityOptionContract option = parseOptionContract(signal.contract, signal.ticker, signal.callPutClose);
        if (option != null) {
            // The parser always builds an eight-digit expiry, so these fixed substrings turn
            // yyyyMMdd into yyyy-MM-dd.
            return option.expiry.substring(0, 4)
                    + "-"
                    + option.expiry.substring(4, 6)
                    + "-"
                    + option.expiry.substring(6, 8)
                    + " "
                    + option.strike;
        }
        // Signals without an option contract show the raw contract text, or the ticker when the
        // contract is blank.
        return firstNonBlank(signal.contract, signal.ticker);
    }

    private static String signalDetailCodeLine(
            StrategyOpportunitySignal signal,
            StrategyOpportunityOptionContract option
    ) {
        if (option != null) {
            return option.expiry + " " + option.strike;
        }
        return firstNonBlank(signal.contract, signal.ticker);
    }

    private static Date parseDate(String value) {
        // Patterns run from longest to shortest because SimpleDateFormat.parse accepts a matching
        // prefix and ignores the rest; trying "yyyy-MM-dd" first would read any full timestamp as
        // midnight. The two X patterns take the offset from the text, and the rest read in the
        // default zone.
        Date parsed = parseDateWithPattern(value, "yyyy-MM-dd'T'HH:mm:ss.SSSX", true);
        if (parsed != null) {
            return parsed;
        }
        parsed = parseDateWithPattern(value, "yyyy-MM-dd'T'HH:mm:ssX", true);
        if (parsed != null) {
            return parsed;
        }
        parsed = parseDateWithPattern(value, "yyyy-MM-dd HH:mm:ss", false);
        if (parsed != null) {
            return parsed;
        }
        parsed = parseDateWithPattern(value, "yyyy-MM-dd'T'HH:mm:ss", false);
        if (parsed != null) {
            return parsed;
        }
        parsed = parseDateWithPattern(value, "yyyy-MM-dd HH:mm", false);
        if (parsed != null) {
            return parsed;
        }
        parsed = parseDateWithPattern(value, "yyyy-MM-dd'T'HH:mm", false);
        if (parsed != null) {
            return parsed;
        }
        return parseDateWithPattern(value, "yyyy-MM-dd", false);
    }

    private static Date parseDateWithPattern(String value, String pattern, boolean utc) {
        if (isBlank(value)) {
            return null;
        }
        // A new formatter is built on each call because SimpleDateFormat holds mutable parse
        // state. Non-lenient parsing rejects out-of-range fields such as month 13.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        if (utc) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        try {
            return format.parse(value);
        } catch (ParseException ignored) {
            return null;
        }
    }

    private static String formatDisplayTime(String value) {
        if (isBlank(value)) {
            return "";
        }
        Date parsed = parseDate(value);
        if (parsed == null) {
            return value.trim();
        }
        // Date-only values are returned unchanged so they don't gain a midnight time.
        if (!value.contains(":")) {
            return value.trim();
        }
        // Reformats in the default time zone, so an offset timestamp appears as local wall-clock
        // time; isTodaySignal reparses this same shape in that zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return formatter.format(parsed);
    }

    private static String getJsonString(JsonObject object, String first, String second, String third) {
        return firstNonBlank(
                readJsonString(object, first),
                readJsonString(object, second),
                readJsonString(object, third)
        );
    }

    private static String readJsonString(JsonObject object, String key) {
        // Missing keys and JSON null read as empty, so the next key in the fallback chain is
        // tried.
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return "";
        }
        // A nested object or array here makes getAsString throw, which strategyFundNotes turns
        // into an empty note.
        return object.get(key).getAsString();
    }

    private static String strikeDisplay(BigDecimal value) {
        BigDecimal stripped = value.stripTrailingZeros();
        // Whole numbers keep one decimal place: 150 strips to 1.5E+2 with scale -1 and shows as
        // "150.0". UNNECESSARY cannot fail here because the scale only grows.
        if (stripped.scale() <= 0) {
            return stripped.setScale(1, RoundingMode.UNNECESSARY).toPlainString();
        }
        return stripped.toPlainString();
    }

    private static boolean isBlank(String value) {
        // Whitespace-only text counts as blank.
        return value == null || value.trim().isEmpty();
    }
}
