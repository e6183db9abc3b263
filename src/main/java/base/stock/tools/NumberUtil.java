/*
 * Converts between numbers and display strings for prices, changes, percentages, volumes, file
 * sizes and ordinals, and parses loosely formatted text back into numbers. Most formatting entry
 * points first screen the value with one of the invalid checks and return the "--" marker, then
 * delegate to the four- or five-argument formatNumber. That method configures a per-thread
 * Locale.US NumberFormat and formats with it. Because the formatter is reused on each thread, any
 * fraction setting a caller leaves as Integer.MIN_VALUE keeps the value from the previous call.
 * Grouping separators appear only when the caller asks for them and the persisted preference,
 * loaded at class init and changed through setSeparateThousandsFormat, is on; magnitude units step
 * every four digits or every three, depending on LanguageUtil.isNonChinese().
 */
package base.stock.tools;

import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import base.stock.R;
import base.stock.data.Region;
import base.stock.tools.io.PrefUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Locale;

public class NumberUtil {
    /**
     * Both groups may be empty, so besides "-1.5" and "12." this pattern also matches "", "-" and
     * ".".
     */
    public static final String PATTERN_FLOAT = "^(-?[0-9]*)(\\.[0-9]*)?$";
    /**
     * Marker string that every screening method returns for NaN, infinite or out-of-range input;
     * formatNumberString also treats an incoming "--" as invalid.
     */
    public static final String INVALID_NUMBER = "--";
    public static final String ZERO_DOUBLE_NUMBER = "0.00";
    public static final String ZERO_PERCENTAGE = ZERO_DOUBLE_NUMBER + "%";
    /**
     * Negative infinity fails invalid() and, being below zero, also fails invalidPositive and
     * invalidNonNegative, so no formatter here renders this tag as a number.
     */
    public static final double ASSET_SHARE_TAG = Double.NEGATIVE_INFINITY;
    /**
     * Magnitude below which equalToZero treats a value as zero, and the smallest previous value
     * the percentage-change methods accept as a divisor.
     */
    public static final double MINIMUM_DOUBLE_NUMBER = 1E-7;
    /**
     * Half of 0.01, the last digit shown with two decimals; changeToString drops the sign below it
     * so tiny changes print as "0.00" rather than "+0.00".
     */
    public static final double SMALL_NUMBER_THRESHOLD_TWO = 0.005;
    /**
     * As a fraction this is 0.005%, half of the last digit a two-decimal percentage shows, so
     * smaller magnitudes are reported directly as ZERO_PERCENTAGE.
     */
    public static final double MINIMUM_PERCENTAGE_NUMBER = 0.00005;
    public static final double SMALL_NUMBER_THRESHOLD_FOUR = MINIMUM_PERCENTAGE_NUMBER;
    public static final double SMALL_NUMBER_THRESHOLD_SIX = 0.000005;
    public static final double INVALID_DOUBLE = Double.NaN;
    public static final int INVALID_INT = Integer.MIN_VALUE;
    /**
     * getValidLong swaps exactly -1 for its default, so a real value of -1 cannot pass through
     * that method.
     */
    public static final long INVALID_LONG = -1;
    /**
     * Pattern "#" has no grouping and no exponent, and with US symbols the fraction separator is
     * always '.', which is what isDecimalValid splits on to count digits.
     */
    public static final DecimalFormat decimalFormat;

    static {
        // Fixed US symbols keep the output independent of the device locale.
        decimalFormat = new DecimalFormat("#", DecimalFormatSymbols.getInstance(Locale.US));
        // Fraction digits past the tenth are rounded away, so isDecimalValid never counts more
        // than ten.
        decimalFormat.setMaximumFractionDigits(10);
        // The field is declared further down without an initializer, so this assignment in the
        // static block is not overwritten when the declaration is reached; the preference defaults
        // to true when nothing is stored.
        separateThousandsEnable = PrefUtil.getBoolean(PrefUtil.genKey("setting__", NumberUtil.PREF_KEY_PRICE_FORMAT), true);
    }

    private static final String PREF_KEY_PRICE_FORMAT = "pref_key_price_format";

    private static boolean separateThousandsEnable;

    /**
     * Updates the in-memory flag used by every later format call and persists it under the same
     * key the static block reads, so the choice survives a restart.
     */
    public static void setSeparateThousandsFormat(boolean enable) {
        separateThousandsEnable = enable;
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_PRICE_FORMAT), enable);
    }

    /**
     * Holds one formatter per thread because NumberFormat is not synchronized.
     */
    private static final ThreadLocal<NumberFormat> numberFormatThreadLocal = new ThreadLocal<>();

    /**
     * Creates the thread's formatter lazily on first use and returns the same instance afterwards;
     * callers mutate it, so every setting they make stays on it for the next call on that thread.
     */
    public static NumberFormat getNumberFormat() {
        NumberFormat numberFormat = numberFormatThreadLocal.get();
        if (numberFormat == null) {
            numberFormat = NumberFormat.getNumberInstance(Locale.US);
            numberFormatThreadLocal.set(numberFormat);
        }
        return numberFormat;
    }

    public static boolean isSeparateThousandsEnable() {
        return separateThousandsEnable;
    }

    /**
     * Scales an integer by a power of ten, e.g. price 12345 with floatNumber 2 gives 123.45.
     */
    public static double floatingIntToDouble(int price, int floatNumber) {
        return price * Math.pow(10, -floatNumber);
    }

    /**
     * Rounds to the given number of decimals by scaling, Math.round and unscaling; e.g. 3.14159
     * with digit 2 becomes 314.159, then 314, then 3.14. Large values times 10^digit can exceed
     * the long range of Math.round.
     */
    public static double limitDigit(double num, int digit) {
        double push = Math.pow(10, digit);
        num = num * push;
        num = Math.round(num);
        return num / push;
    }

    /**
     * Unit letters indexed in step with FILE_SIZE_UNIT_SIZE; formatFileSize picks one index for
     * both.
     */
    private static final char[] FILE_SIZE_UNIT = new char[]{'B', 'K', 'M', 'G', 'T'};
    /**
     * Byte divisors per unit; 1024^3 still fits in an int.
     */
    private static final int[] FILE_SIZE_UNIT_SIZE =
            new int[]{1, 1024, 1024 * 1024, 1024 * 1024 * 1024, 0};
    /**
     * Upper bounds per unit; the zero entry stops formatFileSize's loop, so the last entry of the
     * two arrays above is never selected.
     */
    private static final int[] FILE_SIZE_LIMIT =
            new int[]{100, 100 * 1024, 100 * 1024 * 1024, 0};

    public static String intToPureString(int val) {
        return String.valueOf(val);
    }

    public static String longToPureString(long val) {
        return String.valueOf(val);
    }

    /**
     * Parses a number followed by optional magnitude characters, returning NaN for null or empty
     * input but 0.0 when only unit characters remain or the numeric part fails to parse. Each
     * stripped character multiplies the factor, so two stacked units multiply to 10^12.
     */
    public static double parseNumberWithMagnitude(String s) {
        if (TextUtils.isEmpty(s)) {
            return Double.NaN;
        }
        int lastIndex = s.length() - 1;
        long magnitude = 1L;
        // strip trailing Chinese magnitude characters (ten thousand / hundred million)
        while (lastIndex >= 0) {
            String unitChar = s.substring(lastIndex, lastIndex + 1);
            switch (unitChar) {
                case "\u4e07":
                case "\u842c":
                    magnitude *= 10000L;
                    lastIndex--;
                    continue;
                case "\u4ebf":
                case "\u5104":
                    magnitude *= 100000000L;
                    lastIndex--;
                    continue;
                default:
                    break;
            }
            break;
        }
        // Every character was a unit, leaving no digits to parse.
        if (lastIndex < 0) {
            return 0.0;
        }
        String numberPart = s.substring(0, lastIndex + 1);
        double d;
        try {
            // Double.valueOf tolerates surrounding whitespace, so " 1.5" plus a unit still parses.
            d = Double.valueOf(numberPart);
        } catch (NumberFormatException e) {
            return 0.0;
        }
        // E.g. "2.5" followed by the 10000 unit yields 2.5 * 10000 = 25000.0.
        return magnitude * d;
    }

    /**
     * True for NaN, positive infinity and anything at or below zero, which includes negative
     * infinity.
     */
    public static boolean invalidPositive(double val) {
        return Double.isNaN(val) || (val == Double.POSITIVE_INFINITY) || (val <= 0);
    }

    /**
     * Like invalidPositive but lets zero through; negative infinity still fails the below-zero
     * test.
     */
    public static boolean invalidNonNegative(double val) {
        return Double.isNaN(val) || (val == Double.POSITIVE_INFINITY) || (val < 0);
    }

    /**
     * Only NaN and the two infinities fail; zero and negatives pass.
     */
    public static boolean invalid(double val) {
        return Double.isNaN(val) || (val == Double.POSITIVE_INFINITY) || (val == Double.NEGATIVE_INFINITY);
    }

    /**
     * Unboxing in invalid() means both arguments must be non-null.
     */
    public static String calcRatioString(Double curr, Double last) {
        if (invalid(curr) || invalid(last)) {
            return INVALID_NUMBER;
        }
        // Dividing by the magnitude of last keeps the sign tied to the direction of change: curr
        // -50, last -100 gives 50 / 100 = 0.5, shown as "+50.00%"; a last of zero yields NaN or
        // infinity, which the percentage method turns into "--".
        double ratio = (curr - last) / Math.abs(last.doubleValue());
        return doubleToSignedPercentageString(ratio);
    }

    /**
     * Returns 0 when either side is zero or negative; otherwise curr 110, last 100 gives 0.1.
     */
    public static double calcRatio(double curr, double last) {
        return ((curr <= 0) || (last <= 0)) ? 0 : curr / last - 1.0;
    }

    /**
     * Going through Double.toString yields the short decimal form instead of the exact binary
     * expansion, so 1.0E-7 becomes "0.00000010"; NaN and infinities make BigDecimal throw and fall
     * back to Double.toString.
     */
    public static String toPlainString(double input) {
        try {
            BigDecimal express = new BigDecimal(Double.toString(input));
            return express.toPlainString();
        } catch (Exception e) {
            return Double.toString(input);
        }
    }

    public static double parseDouble(String value) {
        return parseDouble(value, 0.0);
    }

    /**
     * Strips thousands commas before parsing, so "1,234.5" gives 1234.5; null, empty or malformed
     * text, including the NullPointerException for null, returns defaultValue.
     */
    public static double parseDouble(String value, double defaultValue) {
        try {
            if (!TextUtils.isEmpty(value) && value.contains(",")) {
                value = value.replaceAll(",", "");
            }
            double result = Double.parseDouble(value);
            // -0.0 == 0.0 is true in Java, so this matches both zeros and the assignment leaves
            // positive zero, which keeps a "-0" display from appearing.
            if (result == -0.0) {
                result = 0;
            }
            return result;
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    // the result keeps the larger number of decimals of the two operands
    public static double bigDecimalMinus(double n1, double n2) {
        // Building each BigDecimal from Double.toString makes 0.3 - 0.1 come out as 0.2 instead of
        // 0.19999999999999998; NaN or infinite input throws in the constructor and returns 0.
        try {
            BigDecimal b1 = new BigDecimal(Double.toString(n1));
            BigDecimal b2 = new BigDecimal(Double.toString(n2));
            int index1 = Double.toString(n1).indexOf(".");
            int index2 = Double.toString(n2).indexOf(".");
            int decimal1, decimal2;
            if (index1 == -1) {
                decimal1 = 0;
            } else {
                decimal1 = Double.toString(n1).length() - Double.toString(n1).indexOf(".") - 1;

            }
            if (index2 == -1) {
                decimal2 = 0;
            } else {
                decimal2 = Double.toString(n2).length() - Double.toString(n2).indexOf(".") - 1;
            }

            // The scale is the larger of the two operand scales, e.g. 1.25 and 0.1 give scale 2
            // and ROUND_HALF_UP only acts if the difference needs more digits.
            return b1.subtract(b2).setScale(Math.max(Math.max(b1.scale(), b2.scale()), 0), BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            return 0;
        }

    }

    // the result keeps the larger number of decimals of the two operands
    public static double bigDecimalAdd(double n1, double n2) {
        try {
            BigDecimal b1 = new BigDecimal(Double.toString(n1));
            BigDecimal b2 = new BigDecimal(Double.toString(n2));
            int index1 = Double.toString(n1).indexOf(".");
            int index2 = Double.toString(n2).indexOf(".");
            int decimal1, decimal2;
            if (index1 == -1) {
                decimal1 = 0;
            } else {
                decimal1 = Double.toString(n1).length() - Double.toString(n1).indexOf(".") - 1;

            }
            if (index2 == -1) {
                decimal2 = 0;
            } else {
                decimal2 = Double.toString(n2).length() - Double.toString(n2).indexOf(".") - 1;

            }
            // Same scale rule as subtraction: 0.1 + 0.2 yields exactly 0.3 at scale 1.
            return b1.add(b2).setScale(Math.max(Math.max(b1.scale(), b2.scale()), 0), BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Two fixed decimals with grouping when enabled, e.g. 1234.5 becomes "1,234.50".
     */
    public static String doubleToString(double val) {
        if (invalid(val)) return INVALID_NUMBER;
        return formatNumber(val, true);
    }

    /**
     * Same as doubleToString but with a caller-chosen rounding mode in place of HALF_EVEN.
     */
    public static String doubleToString(double val, RoundingMode round) {
        if (invalid(val)) return INVALID_NUMBER;
        return formatNumber(val, true, round);
    }

    public static String priceToStringLimitLength(double val) {
        // Above 10000 the decimals are dropped: formatPrice sets minimum 2 then maximum 0, and
        // NumberFormat lowers the minimum to match, so 12345.6 prints "12,346".
        return val > 10000 ? priceToString(val, 0) : priceToString(val);
    }

    /**
     * Zero and negative prices show as "--"; valid ones take formatPrice's 2-or-4-decimal rule.
     */
    public static String priceToString(double val) {
        if (invalidPositive(val)) return INVALID_NUMBER;
        return formatPrice(val);
    }

    /**
     * Minimum fraction digits stay at 2, so a maximum below 2 also pulls the minimum down.
     */
    public static String priceToString(double val, int mantissaMaxLength) {
        if (invalidPositive(val)) return INVALID_NUMBER;
        return formatPrice(val, mantissaMaxLength);
    }

    /**
     * Zero is allowed here, unlike priceToString, and prints with at least two decimals.
     */
    public static String nonNegativeToString(double val, int mantissaMaxLength) {
        if (invalidNonNegative(val)) return INVALID_NUMBER;
        return formatNonNegativePrice(val, mantissaMaxLength);
    }

    public static String nonNegativeToString(double val, int mantissaMinLength, int mantissaMaxLength) {
        if (invalidNonNegative(val)) {
            return INVALID_NUMBER;
        }
        return formatNonNegativePrice(val, mantissaMinLength, mantissaMaxLength);
    }

    /**
     * The zero test runs first and NaN fails it, so NaN still reaches the invalid branch; previous
     * does not affect the result.
     */
    public static String changeToString(double val, double previous, int mantissaMaxLength) {
        if (equalToZero(val)) {
            return ZERO_DOUBLE_NUMBER;
        } else if (invalid(val)) {
            return INVALID_NUMBER;
        }
        // Below 0.005 no sign is added, so 0.003 prints "0.00"; 0.0123 prints "+0.01" with min and
        // max both equal to mantissaMaxLength.
        return getSign(val, SMALL_NUMBER_THRESHOLD_TWO) + formatNumber(Math.abs(val), mantissaMaxLength);
    }

    public static String changeToString(double val, double previous) {
        return changeToString(val, previous, 2);
    }

    /**
     * Zero gets no sign: getSign(0) is empty, giving "0.00".
     */
    public static String formatPriceWithSign(double val) {
        if (invalid(val)) return INVALID_NUMBER;
        return NumberUtil.getSign(val) + formatPrice(Math.abs(val));
    }

    public static String formatPriceWithSign(double val, int mantissaMaxLength) {
        if (invalid(val)) return INVALID_NUMBER;
        // Fixed decimals on the absolute value, with grouping if enabled; the sign comes only from
        // getSign.
        return NumberUtil.getSign(val) + formatNumber(Math.abs(val), mantissaMaxLength, mantissaMaxLength, true);
    }

    public static String formatPriceWithSign(double val, int minimumFractionDigits, int maximumFractionDigits) {
        if (invalid(val)) return INVALID_NUMBER;
        return NumberUtil.getSign(val) + formatNumber(Math.abs(val), minimumFractionDigits, maximumFractionDigits, true);
    }

    /**
     * NaN fails both comparisons and yields an empty sign.
     */
    public static String getSign(double val) {
        if (val > 0) {
            return "+";
        } else if (val < 0) {
            return "-";
        }
        return "";
    }

    /**
     * Magnitudes under threshold are unsigned so a value that rounds to zero is not shown as
     * "+0.00".
     */
    public static String getSign(double val, double threshold) {
        if (Math.abs(val) < threshold) {
            return "";
        }
        if (val > 0) {
            return "+";
        } else if (val < 0) {
            return "-";
        }
        return "";
    }

    /**
     * Zero and negative fractions show "--"; otherwise e.g. 0.25 prints "25.00%".
     */
    public static String positiveDoubleToPercentageString(double val) {
        if (invalidPositive(val)) return INVALID_NUMBER;
        return doubleToPercentageString(val);
    }

    public static String doubleToSignedPercentageString(double val) {
        if (invalid(val)) return INVALID_NUMBER;
        // The threshold check comes before the sign, so small negatives print "0.00%" without a
        // minus.
        if (Math.abs(val) < MINIMUM_PERCENTAGE_NUMBER) return ZERO_PERCENTAGE;
        String ret = doubleToPercentageString(val);
        // Negative values already carry the formatter's minus; only zero and positives need the
        // plus.
        if (val >= 0) {
            ret = "+" + ret;
        }
        return ret;
    }

    /**
     * Multiplies by 100 and keeps two decimals without grouping, e.g. 0.1234 gives "12.34%" and
     * 12.5 gives "1250.00%".
     */
    public static String doubleToPercentageString(double val) {
        if (invalid(val)) return INVALID_NUMBER;
        if (Math.abs(val) < MINIMUM_PERCENTAGE_NUMBER) return ZERO_PERCENTAGE;
        return formatNumber(val * 100, false) + "%";
    }

    public static boolean isPriceChangeTooSmall(double chg) {
        return Math.abs(chg) < SMALL_NUMBER_THRESHOLD_FOUR;
    }

    public static boolean isPriceChangeTooSmallWithThresholdTwo(double chg) {
        return Math.abs(chg) < SMALL_NUMBER_THRESHOLD_TWO;
    }
    public static boolean isPriceChangeTooSmallWithThresholdSix(double chg) {
        return Math.abs(chg) < SMALL_NUMBER_THRESHOLD_SIX;
    }

    /**
     * The zero string gains a third decimal only when minimumFractionDigits is exactly 3; any
     * other minimum still returns "0.00%".
     */
    public static String doubleToPercentageString(double val, int minimumFractionDigits, int maximumFractionDigits) {
        if (invalid(val)) {
            return INVALID_NUMBER;
        }
        if (Math.abs(val) < SMALL_NUMBER_THRESHOLD_FOUR) {
            if (minimumFractionDigits == 3) {
                return "0.000%";
            }
            return ZERO_PERCENTAGE;
        }
        return formatNumber(val * 100, minimumFractionDigits, maximumFractionDigits, false) + "%";
    }

    /**
     * The zero text has one zero per requested decimal, e.g. 3 gives "0.000%", and 0 falls back to
     * "0.00%".
     */
    public static String doubleToPercentageString(double val, int mantissaMaxLength) {
        if (invalid(val)) {
            return INVALID_NUMBER;
        }
        if (val == 0 || Math.abs(val) < NumberUtil.SMALL_NUMBER_THRESHOLD_FOUR) {
            if (mantissaMaxLength > 0) {
                return "0." + String.join("", Collections.nCopies(mantissaMaxLength, "0")) + "%";
            }
            return ZERO_PERCENTAGE;
        }
        // This overload sets only the maximum, so the minimum is whatever the thread's formatter
        // last received, lowered to the maximum if larger.
        return formatNumber(val * 100, mantissaMaxLength, false) + "%";
    }


    /**
     * Rounds the percentage to whole numbers, e.g. 0.1256 gives "13%"; tiny magnitudes
     * short-circuit to "0%".
     */
    public static String doubleToIntPercentageString(double val) {
        if (invalid(val)) return INVALID_NUMBER;
        if (Math.abs(val) < MINIMUM_PERCENTAGE_NUMBER) return "0%";

        return formatNumber(val * 100, 0, 0, false) + "%";
    }

    public static String doubleToPercentageString(double val, double previous) {
        // A previous value under 1e-7, including zero and negatives, is rejected because it is the
        // divisor.
        if (invalid(val) || invalid(previous) || previous < MINIMUM_DOUBLE_NUMBER) {
            return INVALID_NUMBER;
        }
        if (val == previous) {
            return ZERO_PERCENTAGE;
        }
        // The change is relative to previous: 110 against 100 gives 10, printed "10.00%"; a fall
        // keeps the formatter's minus.
        return formatNumber((val - previous) / previous * 100, false) + "%";
    }

    public static String doubleToSignPercentageString(double val, double previous) {
        if (invalid(val) || invalid(previous) || previous < MINIMUM_DOUBLE_NUMBER) {
            return INVALID_NUMBER;
        }
        if (val == previous) {
            return ZERO_PERCENTAGE;
        }
        // Sign and magnitude are produced separately so rises get an explicit "+", e.g. 90 against
        // 100 gives "-10.00%".
        return getSign(val - previous) + formatNumber(Math.abs(val - previous) / previous * 100, false) + "%";
    }

    public static String doubleToSignPercentageString(double val) {
        if (invalid(val)) {
            return INVALID_NUMBER;
        }
        if (Math.abs(val) < MINIMUM_PERCENTAGE_NUMBER) {
            return ZERO_PERCENTAGE;
        }
        return getSign(val) + formatNumber(Math.abs(val) * 100, false) + "%";
    }

    /**
     * percentageScale sets both minimum and maximum decimals of the percentage, so 0.12345 at
     * scale 1 gives "+12.3%".
     */
    public static String doubleToSignPercentageString(double val, int percentageScale) {
        if (invalid(val)) {
            return INVALID_NUMBER;
        }
        if (Math.abs(val) < SMALL_NUMBER_THRESHOLD_FOUR) {
            return ZERO_PERCENTAGE;
        }
        return getSign(val) + formatNumber(Math.abs(val) * 100, percentageScale) + "%";
    }

    /**
     * Drops the direction: 90 and 110 against 100 both print "10.00%".
     */
    public static String doubleToPositivePercentageString(double val, double previous) {
        if (invalid(val) || invalid(previous) || previous < MINIMUM_DOUBLE_NUMBER) {
            return INVALID_NUMBER;
        }
        if (val == previous) {
            return ZERO_PERCENTAGE;
        }
        return formatNumber(Math.abs(val - previous) / previous * 100, false) + "%";
    }

    public static String formatVolume(long volume) {
        // The raw integer is printed below 1000 or 10000, depending on the language check, so
        // small volumes never pick up a unit.
        if (LanguageUtil.isNonChinese() ?
                (volume < 1000) : (volume < 10000))
            return volume + "";
        else
            return doubleBigToStringWithUnit(volume, true);
    }

    public static String formatVolume(double volume) {
        return doubleBigToStringWithUnit(volume,false);
    }

    public static String formatVolumeInt(double volume) {
        return doubleBigToStringWithUnit(volume,true);
    }

    /**
     * Since a long converted to double is never NaN or infinite, the screen at the top does not
     * reject any long here.
     */
    public static String formatVolume(long val, Region region) {
        if (invalid(val)) {
            return INVALID_NUMBER;
        }
        String suffix = "\u80a1";
        if (region != null && region.isCn()) {
            // For CN regions the count is divided by 100 with integer truncation, e.g. 12345
            // becomes 123, and the suffix string changes.
            val /= 100;
            suffix = "\u624b";
        }
        return doubleBigToStringWithUnit(val, true) + suffix;
    }

    public static String positiveDoubleToStringWithUnit(double val) {
        if (invalidPositive(val)) return INVALID_NUMBER;
        return doubleBigToStringWithUnit(val, false);
    }

    /**
     * Zero and negatives give "--"; otherwise the fixed prefix symbol is joined to the scaled
     * integer text.
     */
    public static String sizeToStringWithUnit(double val) {
        if (invalidPositive(val)) return INVALID_NUMBER;
        return "\u00D7" + doubleBigToStringWithUnit(val, true);
    }

    /**
     * Widening the long to double for invalid() means this always passes through to unit
     * formatting.
     */
    public static String integerToStringWithUnit(long val) {
        if (invalid(val)) return INVALID_NUMBER;
        return doubleBigToStringWithUnit(val, true);
    }

    public static String nonNegativeToStringWithUnit(long val) {
        if (invalidNonNegative(val)) return INVALID_NUMBER;
        return doubleBigToStringWithUnit(val, true);
    }

    public static String nonNegativeToStringWithUnit(double val) {
        if (invalidNonNegative(val)) return INVALID_NUMBER;
        return doubleBigToStringWithUnit(val, false);
    }

    /**
     * Values from 1500 upward get an interval of 1; anything lower, including NaN, gets 100.
     */
    public static double getSizeInterval(double val) {
        if (val >= 1500) {
            return 1;
        } else {
            return 100;
        }
    }

    /**
     * Returns the formatted text and the bare unit separately, so callers can style the unit; null
     * gives "--" with an empty unit.
     */
    public static Pair<String, String> toStringWithUnitByPivot(Double value) {
        if (value == null) return new Pair<>(INVALID_NUMBER, "");
        // Values at or below the pivot, negatives included, take the integer path, which shows no
        // decimals only when no unit divisor applies.
        int pivot = LanguageUtil.isNonChinese() ? 1000 : 10000;
        return doubleBigToStringWithUnit(value, value <= pivot, false);
    }

    public static String doubleBigToStringWithUnit(double val, boolean integer) {
        return doubleBigToStringWithUnit(val, integer,false).first;
    }

    public static String doubleToSignedStringWithUnit(double val, boolean integer) {
        return doubleBigToStringWithUnit(val, integer,true).first;
    }

    /**
     * Keeps about four significant digits: i is the count of integer digits beyond the first in
     * the scaled value, so 3 - i decimals remain, capped at 2. Chinese mode with 123456 divides by
     * 10000 to get 12.3456, i = 1, so two decimals give "12.35" plus unit; the other mode divides
     * by 1000 to get 123.456, i = 2, giving "123.5".
     */
    public static Pair<String, String> doubleBigToStringWithUnit(double val, boolean integer, boolean withSign) {
        String unit = "";
        boolean nonChinese = LanguageUtil.isNonChinese();
        int mantissaMaxLength;

        // A null result means val is NaN or infinite, which is reported as "--" with no unit.
        Pair<Double, String> unitDouble = getDoubleBigToStringMagnitude(val, nonChinese);
        if (unitDouble == null) {
            return new Pair<>(INVALID_NUMBER, "");
        }

        double denominator = unitDouble.first;
        unit = unitDouble.second;

        double change = denominator;
        int i = (int) Math.log10(Math.abs(val) / change);
        mantissaMaxLength = 3 - i;

        // The integer flag matters only when no divisor applies; once a unit is chosen decimals
        // are still shown.
        if (denominator == 1 && integer) {
            mantissaMaxLength = 0;
        } else {
            mantissaMaxLength = Math.min(mantissaMaxLength, 2);
        }
        // With a sign the magnitude is formatted and the sign prepended, so zero stays unsigned.
        if (withSign) {
            return new Pair<>(getSign(val) + formatNumber(Math.abs(val) / denominator, mantissaMaxLength, mantissaMaxLength, false) + unit, unit);
        }
        return new Pair<>(formatNumber(val / denominator, mantissaMaxLength, mantissaMaxLength, false) + unit, unit);
    }

    /**
     * Uses the same divisor and unit as the pair version but takes the decimal count from the
     * caller instead of deriving it.
     */
    public static String doubleBigToStringWithUnit(double val, int mantissaLength, boolean withSign) {

        boolean nonChinese = LanguageUtil.isNonChinese();

        Pair<Double, String> unitDouble = getDoubleBigToStringMagnitude(val, nonChinese);
        if (unitDouble == null) {
            return INVALID_NUMBER;
        }
        double denominator = unitDouble.first;
        String unit = unitDouble.second;

        if (withSign) {
            return getSign(val) + formatNumber(Math.abs(val) / denominator, mantissaLength, mantissaLength, false) + unit;
        } else {
            return formatNumber(val / denominator, mantissaLength, mantissaLength, false) + unit;
        }
    }

    /**
     * The case index is the count of whole four- or three-digit groups in log10 of the magnitude;
     * e.g. 5.2e9 in the three-digit mode gives log10 of 9.7, index 3, divisor 1e9. Indexes with no
     * case, including zero, values under 1 and very large values, keep divisor 1 and an empty
     * unit.
     */
    public static Pair<Double, String> getDoubleBigToStringMagnitude(double val, boolean nonChinese) {
        String unit = "";
        double denominator = 1;
        if (invalid(val)) {
            return null;
        }
        if (!nonChinese) {
            // (int) truncates toward zero, so any value below 1 lands on 0 and gets no unit; log10
            // of zero is negative infinity, which casts to Integer.MIN_VALUE and also matches no
            // case.
            switch ((int) (Math.log10(Math.abs(val)) / 4)) {
                case 1:
                    denominator = 10000;
                    unit = ResourceUtil.getString(R.string.common_thousand_1);
                    break;
                case 2:
                    denominator = 100000000;
                    unit = ResourceUtil.getString(R.string.common_m);
                    break;
                case 3:
                    denominator = 999999995904L;
                    unit = ResourceUtil.getString(R.string.common_trillion);
                    break;
            }
        } else {
            // Three-digit steps: 1500 gives log10 of 3.18, index 1, divisor 1000.
            switch ((int) (Math.log10(Math.abs(val)) / 3)) {
                case 1:
                    denominator = 1000;
                    unit = ResourceUtil.getString(R.string.common_k_2);
                    break;
                case 2:
                    denominator = 1000000;
                    unit = ResourceUtil.getString(R.string.common_m_19);
                    break;
                case 3:
                    denominator = 1000000000;
                    unit = ResourceUtil.getString(R.string.common_b_2);
                    break;
                case 4:
                    denominator = 999999995904L;
                    unit = ResourceUtil.getString(R.string.common_nan_274);
                    break;
            }
        }
        return new Pair<>(denominator, unit);
    }

    /**
     * Magnitudes under 1 are read as fractions and shown as percentages, e.g. 0.1234 is scaled to
     * 12.34 and gets a "%" suffix; NaN takes the plain path and prints "--".
     */
    public static String floatToStringWithUnit2(float val, int mantissaLength, int minimumFractionDigits) {
        boolean isPercentage = !Float.isNaN(val) && Math.abs(val) < 1;
        return doubleBigToStringWithUnit(isPercentage ? val * 100 : val, mantissaLength, minimumFractionDigits) + (isPercentage ? "%" : "");
    }

    /**
     * Same unit table as getDoubleBigToStringMagnitude but inline; the second argument is the
     * maximum fraction digits and the third the minimum.
     */
    public static String doubleBigToStringWithUnit(double val, int maxRemainOfLeftZero, int minimumFractionDigits) {
        if (invalid(val)) return INVALID_NUMBER;
        String unit = "";
        double denominator;
        if (LanguageUtil.isNonChinese()) {
            switch ((int) (Math.log10(Math.abs(val)) / 3)) {
                case 1:
                    denominator = 1000;
                    unit = ResourceUtil.getString(R.string.common_k_2);
                    break;
                case 2:
                    denominator = 1000000;
                    unit = ResourceUtil.getString(R.string.common_m_19);
                    break;
                case 3:
                    denominator = 1000000000;
                    unit = ResourceUtil.getString(R.string.common_b_2);
                    break;
                case 4:
                    denominator = 999999995904L;
                    unit = ResourceUtil.getString(R.string.common_nan_274);
                    break;
                default:
                    denominator = 1;
                    break;
            }
        } else {
            switch ((int) (Math.log10(Math.abs(val)) / 4)) {
                case 1:
                    denominator = 10000;
                    unit = ResourceUtil.getString(R.string.common_thousand_1);
                    break;
                case 2:
                    denominator = 100000000;
                    unit = ResourceUtil.getString(R.string.common_m);
                    break;
                case 3:
                    denominator = 999999995904L;
                    unit = ResourceUtil.getString(R.string.common_trillion);
                    break;
                default:
                    denominator = 1;
                    break;
            }
        }
        // minimumFractionDigits is set before maxRemainOfLeftZero, so a maximum below the minimum
        // lowers the minimum too.
        return formatNumber(val / denominator, minimumFractionDigits, maxRemainOfLeftZero, false) + unit;
    }

    /**
     * Uses fixed letter suffixes rather than resources, one per three-digit group up to index 4,
     * and rounds to one decimal, e.g. 1234567 gives power 6, index 2, "1.2m".
     */
    public static String formatBigNumberToEnNumber(long number) {
        String unit = "";
        // Zero gives log10 of negative infinity, which casts to Integer.MIN_VALUE, so no unit is
        // chosen and the bare number is returned.
        int power = (int) Math.log10(Math.abs(number));
        int index = power / 3;
        switch (index) {
            case 1:
                unit = "k";
                break;
            case 2:
                unit = "m";
                break;
            case 3:
                unit = "b";
                break;
            case 4:
                unit = "t";
                break;
        }

        if (!TextUtils.isEmpty(unit)) {
            double divisor = Math.pow(10, index * 3);
            // "%.1f" with Locale.US always uses '.' regardless of device locale.
            return String.format(Locale.US, "%.1f", number / divisor) + unit;
        } else {
            return number + unit;
        }
    }

    /**
     * 返回数值字符串
     *
     */
    public static String formatPrice(double val) {
        // Keeps two decimals for magnitudes of 1 or more and up to four below that, e.g. 12.3
        // prints "12.30" and 0.0312 prints "0.0312"; grouping applies if enabled.
        if (invalid(val)) {
            return INVALID_NUMBER;
        }
        if (Math.abs(val) >= 1) {
            return formatNumber(val, 2, 2, true);
        }
        return formatNumber(val, 2, 4, true);
    }

    public static String formatPriceThreeDecimal(double val) {
        return formatPrice(val, 3, 3);
    }

    public static String omnibusFormatRate(double val) {
        return formatPrice(val, 4, 4);
    }

    public static String formatPrice(double val, Region region) {
        // These regions always get three fixed decimals, and neither regional branch rejects zero
        // or negatives, whereas the default priceToString path prints "--" for them.
        if (region != null && (region.isHk() || region.isAu() || region.isNZ())) {
            return formatPriceThreeDecimal(val);
        }
        if (region != null && region.isDigiccy()) {
            return formatPrice(val, 5, 5);
        }
        return priceToString(val);
    }

    /**
     * Pass-through without grouping; invalid values are screened before reaching the shared
     * formatter.
     */
    public static String formatNumber(double val, int minimumFractionDigits, int maximumFractionDigits) {
        if (invalid(val)) {
            return INVALID_NUMBER;
        }
        return formatNumber(val, minimumFractionDigits, maximumFractionDigits, false);
    }

    /**
     * Minimum stays at 2, so this shows at least two decimals unless the maximum is lower.
     */
    public static String formatPrice(double val, int maximumFractionDigits) {
        return formatPrice(val, 2, maximumFractionDigits);
    }

    public static String formatNonNegativePrice(double val, int maximumFractionDigits) {
        return formatNonNegativePrice(val, 2, maximumFractionDigits);
    }

    /**
     * Zero is accepted; only NaN, positive infinity and negatives give "--".
     */
    public static String formatNonNegativePrice(double val, int minimumFractionDigits, int maximumFractionDigits) {
        if (invalidNonNegative(val)) return INVALID_NUMBER;
        return formatNumber(val, minimumFractionDigits, maximumFractionDigits, false);
    }

    public static String formatPrice(double val, int minimumFractionDigits, int maximumFractionDigits) {
        if (invalid(val)) return INVALID_NUMBER;
        return formatNumber(val, minimumFractionDigits, maximumFractionDigits, true);
    }

    /**
     * Shows up to six decimals with trailing zeros trimmed, e.g. 1.2345678 gives "1.234568" and
     * 2.0 gives "2".
     */
    public static String formatNumberAsOrigin(double val) {
        if (invalid(val)) {
            return INVALID_NUMBER;
        }

        return formatNumber(val, 0, 6, false);
    }

    /**
     * Two fixed decimals; grouping additionally depends on the stored preference.
     */
    public static String formatNumber(double val, boolean withSeparateThousands) {
        if (invalid(val)) return INVALID_NUMBER;
        return formatNumber(val, 2, 2, withSeparateThousands);
    }

    public static String formatNumber(double val, boolean withSeparateThousands, RoundingMode roundingMode) {
        if (invalid(val)) return INVALID_NUMBER;
        return formatNumber(val, 2, 2, withSeparateThousands, roundingMode);
    }

    public static String formatNumber(Double val, boolean withSeparateThousands, RoundingMode roundingMode) {
        if (val == null || invalid(val)) return INVALID_NUMBER;
        return formatNumber(val.doubleValue(), 2, 2, withSeparateThousands, roundingMode);
    }

    public static String formatNumber(Double val, boolean withSeparateThousands) {
        if (val == null || invalid(val)) return INVALID_NUMBER;
        return formatNumber(val.doubleValue(), 2, 2, withSeparateThousands);
    }

    public static String formatPositiveNumber(Double val, boolean withSeparateThousands) {
        if (val == null || invalidPositive(val)) return INVALID_NUMBER;
        return formatNumber(val.doubleValue(), 2, 2, withSeparateThousands);
    }

    /**
     * Zero and negatives give "--"; the rest are rounded to whole numbers.
     */
    public static String formatPositiveInteger(double val, boolean withSeparateThousands) {
        if (invalidPositive(val)) {
            return NumberUtil.INVALID_NUMBER;
        }
        return formatInteger(val, withSeparateThousands);
    }

    public static String formatInteger(double val, boolean withSeparateThousands) {
        if (invalid(val)) {
            return NumberUtil.INVALID_NUMBER;
        }
        // Only the maximum is set to 0; NumberFormat then lowers any leftover minimum to 0 too, so
        // no decimals appear whatever the thread's last setting was.
        return formatNumber(val, 0, withSeparateThousands);
    }

    public static String formatInteger(double val, boolean withSeparateThousands, RoundingMode roundingMode) {
        if (invalid(val)) {
            return NumberUtil.INVALID_NUMBER;
        }

        // Rounding follows the given mode, e.g. 2.5 with HALF_UP gives "3" while HALF_EVEN would
        // give "2".
        return formatNumber(val, Integer.MIN_VALUE, 0, withSeparateThousands, roundingMode);
    }

    public static String formatFactor(double val) {
        return formatNumber(val, 0, 6, false);
    }

    /**
     * The minimum is not touched, so 1.5 with a maximum of 2 prints "1.5" after a call on this
     * thread that set minimum 0, and "1.50" after one that set minimum 2 or more.
     */
    public static String formatNumber(double val, int maximumFractionDigits, boolean withSeparateThousands) {
        return formatNumber(val, Integer.MIN_VALUE, maximumFractionDigits, withSeparateThousands);
    }

    /**
     * Null and invalid values both give "--"; otherwise decimals are fixed at
     * maximumFractionDigits.
     */
    public static String formatNumber(Double val, int maximumFractionDigits) {
        if (val == null) {
            return NumberUtil.INVALID_NUMBER;
        }

        if (invalid(val)) {
            return NumberUtil.INVALID_NUMBER;
        }

        return formatNumber(val.doubleValue(), maximumFractionDigits, maximumFractionDigits, false);
    }

    /**
     * Fixed decimal count, e.g. 3.14159 with 3 gives "3.142".
     */
    public static String formatNumber(double val, int maximumFractionDigits) {
        if (invalid(val)) {
            return NumberUtil.INVALID_NUMBER;
        }
        return formatNumber(val, maximumFractionDigits, maximumFractionDigits, false);
    }

    public static String formatNumber(double val, int minimumFractionDigits, int maximumFractionDigits, boolean withSeparateThousands) {
        if (invalid(val)) return INVALID_NUMBER;
        try {
            // The formatter is the thread's shared instance, so every setting below persists after
            // this call returns.
            NumberFormat numberFormat = getNumberFormat();
            if (minimumFractionDigits != Integer.MIN_VALUE) {
                numberFormat.setMinimumFractionDigits(minimumFractionDigits);
            }
            if (maximumFractionDigits != Integer.MIN_VALUE) {
                numberFormat.setMaximumFractionDigits(maximumFractionDigits);
            }
            // Set on every call so a previous grouping choice on this thread cannot leak into this
            // one.
            numberFormat.setGroupingUsed(withSeparateThousands && isSeparateThousandsEnable());
            // Reset on every call because the rounding-mode overload may have left a different
            // mode on the shared formatter.
            numberFormat.setRoundingMode(RoundingMode.HALF_EVEN);
            return numberFormat.format(val);
        } catch (Exception e) {
            // A formatting failure yields an empty string, not "--", so callers see blank text.
            return "";
        }
    }

    /*
     @param minimumFractionDigits if minimumFractionDigits is set as Integer.MIN_VALUE, default
                                 minimum fraction digits number is kept
     @param maximumFractionDigits if maximumFractionDigits is set as Integer.MIN_VALUE, default
                                 maximum fraction digits number is kept
     */
    public static String formatNumber(double val, int minimumFractionDigits, int maximumFractionDigits, boolean withSeparateThousands, RoundingMode roundingMode) {
        if (invalid(val)) return INVALID_NUMBER;
        try {
            NumberFormat numberFormat = getNumberFormat();
            if (minimumFractionDigits != Integer.MIN_VALUE) {
                numberFormat.setMinimumFractionDigits(minimumFractionDigits);
            }
            if (maximumFractionDigits != Integer.MIN_VALUE) {
                numberFormat.setMaximumFractionDigits(maximumFractionDigits);
            }
            numberFormat.setGroupingUsed(withSeparateThousands && isSeparateThousandsEnable());
            // Unlike the four-argument version this leaves the given mode on the shared formatter,
            // but the four-argument version resets it to HALF_EVEN before its next use.
            numberFormat.setRoundingMode(roundingMode);
            return numberFormat.format(val);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * String.valueOf gives short decimal forms, so 0.3 against 0.1 has remainder exactly 0 and
     * returns true. A base of zero makes remainder throw ArithmeticException, and NaN or infinity
     * makes the constructor throw; neither is caught.
     */
    public static boolean isIntegerMultiple(double delta, double base) {
        BigDecimal deltaBigDecimal = new BigDecimal(String.valueOf(delta));
        BigDecimal baseBigDecimal = new BigDecimal(String.valueOf(base));
        return deltaBigDecimal.remainder(baseBigDecimal).compareTo(BigDecimal.ZERO) == 0;
    }

    /**
     * Reads a dialing code such as "+44" as 44; empty text or any parse failure falls back to 86.
     */
    public static int parseCountryCode(TextView countryView) {
        try {
            String code = countryView.getText().toString();
            if (!TextUtils.isEmpty(code)) {
                // Only the plus sign is removed, so spaces or other characters make parsing fail
                // and return 86.
                code = code.replace("+", "");
                return Integer.parseInt(code);
            } else {
                return 86;
            }
        } catch (Exception e) {
            return 86;
        }
    }

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    /**
     * The trim is used only for the emptiness check; " 12" is parsed untrimmed, throws, and
     * returns defVal.
     */
    public static int parseInt(String s, int defVal) {
        try {
            if(s != null && !TextUtils.isEmpty(s.trim())) {
                return Integer.parseInt(s);
            } else {
                return defVal;
            }
        } catch (NumberFormatException e) {
            return defVal;
        } catch (Exception e) {
            return defVal;
        }
    }

    /**
     * parse numbers for high performance
     * should use {@link #parseInt(String, int)} in most cases because of safety.
     *
     * @param sPos start pos (inclusive)
     * @param ePos end pos (exclusive)
     */
    public static int parseIntFromString(String str, int sPos, int ePos) {
        int r = 0;
        for (int i = sPos; i < ePos; i++) {
            r *= 10;
            try {
                // Characters are not checked: each one adds its offset from '0', so non-digits
                // give wrong values rather than failing, and long digit runs overflow silently.
                // Only an index out of range or a null string throws here, returning 0 for the
                // whole call.
                r += (str.charAt(i) - '0');
            } catch (Exception e) {
                return 0;
            }
        }
        return r;
    }

    /**
     * Accepts anything Double.parseDouble accepts, including "NaN" and "Infinity"; null is caught
     * by the general handler.
     */
    public static boolean isDoubleValid(String dbl) {
        try {
            Double.parseDouble(dbl);
            return true;
        } catch (NumberFormatException ne) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Signs are accepted; surrounding whitespace, decimals and values outside the int range return
     * false.
     */
    public static boolean isIntValid(String itg) {
        try {
            Integer.parseInt(itg);
            return true;
        } catch (NumberFormatException ne) {
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Malformed, out-of-range and null input all return 0, so a stored 0 cannot be told apart from
     * a failure.
     */
    public static long parseLong(String originStr) {
        try {
            return Long.parseLong(originStr);
        } catch (NumberFormatException e) {
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Every failure gives 0; parseFloatNaN below is the variant that signals failure with NaN.
     */
    public static float parseFloat(String originStr) {
        try {
            return Float.parseFloat(originStr);
        } catch (NumberFormatException e) {
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns NaN on failure so callers can run it through invalid() and show "--".
     */
    public static float parseFloatNaN(String s) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return Float.NaN;
        } catch (Exception e) {
            return Float.NaN;
        }
    }

    /**
     * Only text ending in "%" is read, e.g. "1,250.5%" loses its commas and gives 12.505; anything
     * else or any parse failure gives 0.
     */
    public static double parsePercent2Double(String per) {
        try {
            if (!TextUtils.isEmpty(per) && per.endsWith("%")) {
                if (per.contains(",")) {
                    per = per.replaceAll(",", "");
                }
                return Double.parseDouble(per.substring(0, per.length() - 1)) / 100;
            } else {
                return 0;
            }
        } catch (NumberFormatException e) {
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "NaN" parses but returns false, while "Infinity" returns true. Only NumberFormatException is
     * caught, so the NullPointerException for null reaches the caller.
     */
    public static boolean isNumber(String number) {
        try {
            Double d = Double.parseDouble(number);
            boolean isNaN = d.isNaN();
            return !isNaN;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Checks characters only, not structure, so "1-2..3" passes while "1e5" and "1,000" fail.
     */
    public static boolean isNumberFormat(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        for (char c : s.toCharArray()) {
            if (!('.' == c || '+' == c || '-' == c || (c >= '0' && c <= '9'))) {
                return false;
            }
        }
        return true;
    }

    /**
     * When priceVariance is true the value passes unchanged even if NaN.
     */
    public static double getValidDouble(boolean priceVariance, double val, double default_val) {
        if (!priceVariance && Double.isNaN(val)) {
            return default_val;
        }
        return val;
    }

    /**
     * NaN, zero and negatives are replaced; positive infinity passes through.
     */
    public static double getValidPositive(double val, double default_val) {
        double result = default_val;
        if (!(Double.isNaN(val) || (val <= 0))) {
            result = val;
        }
        return result;
    }

    /**
     * priceVariance true lets any value through, including NaN and negatives.
     */
    public static double getValidPositive(boolean priceVariance, double val, double default_val) {
        double result = default_val;
        if (priceVariance || !(Double.isNaN(val) || (val <= 0))) {
            result = val;
        }
        return result;
    }

    /**
     * Zero and negatives fall back to defaultValue.
     */
    public static long getValidPositiveLong(long val, long defaultValue) {
        if (val > 0) {
            return val;
        }
        return defaultValue;
    }

    public static int getValidPositiveInt(int val, int defaultValue) {
        if (val > 0) {
            return val;
        }
        return defaultValue;
    }

    /**
     * Only the exact Integer.MIN_VALUE marker is replaced, and only when priceVariance is false.
     */
    public static int getValidInt(boolean priceVariance, int val, int default_val) {
        if (!priceVariance && val == INVALID_INT) {
            return default_val;
        }
        return val;
    }

    /**
     * Both wrappers are unboxed, so val must be non-null, and default_val must be non-null
     * whenever it is returned.
     */
    public static int getValidInt(boolean priceVariance, Integer val, Integer default_val) {
        return !priceVariance && val.intValue() == INVALID_INT ? default_val : val;
    }

    public static int getValidInt(int val, int default_val) {
        if (val == INVALID_INT) {
            return default_val;
        }
        return val;
    }

    /**
     * Replaces only -1, the INVALID_LONG marker, when priceVariance is false.
     */
    public static long getValidLong(boolean priceVariance, long val, long default_val) {
        if (!priceVariance && val == INVALID_LONG) {
            return default_val;
        }
        return val;
    }

    public static long getValidLong(long val, long default_val) {
        if (val == INVALID_LONG) {
            return default_val;
        }
        return val;
    }

    public static int getDecimalSize(String originStr) {
        if (TextUtils.isEmpty(originStr)) {
            return 0;
        }
        // "12.345" gives 3 and "12" gives 0; "1.2.3" splits into three parts and "12." into one
        // because split drops the trailing empty part, so both give 0.
        String[] sizeArray = originStr.split("\\.");
        if (sizeArray.length == 2) {
            return sizeArray[1].length();
        }
        return 0;
    }

    public static double getMax(double num1, double num2, double num3) {
        return Math.max(Math.max(num1, num2), num3);
    }

    public static double getMin(double num1, double num2, double num3) {
        return Math.min(Math.min(num1, num2), num3);
    }

    /**
     * Re-formats numeric text to two decimals without grouping, keeping a trailing "%", e.g. "5%"
     * becomes "5.00%".
     */
    public static String formatNumberString(String value) {
        if (TextUtils.isEmpty(value) || INVALID_NUMBER.equals(value)) {
            return INVALID_NUMBER;
        }
        boolean percent = value.endsWith("%");
        String result;
        double temp;
        if (percent) {
            value = value.substring(0, value.length() - 1);
        }
        try {
            // Text with thousands commas fails here and returns "--".
            temp = Double.valueOf(value);
        } catch (Exception e) {
            return INVALID_NUMBER;
        }
        // NaN or infinite parses such as "NaN" come back as "--" and are passed on unchanged.
        result = NumberUtil.formatNumber(temp, 2, 2);
        if (INVALID_NUMBER.equals(result)) {
            return INVALID_NUMBER;
        }
        if (percent) {
            result += "%";
        }
        return result;
    }

    public static String formatFileSize(long fileSize) {
        int l = 0;
        // a zero limit marks the last usable unit
        while (l < FILE_SIZE_LIMIT.length) {
            // Advances while the size exceeds the current limit: 150 bytes passes 100 and lands on
            // K, giving 150 / 1024 = "0.15K", while 200 MB passes all three limits, stops at the
            // zero entry, and prints in G.
            if (FILE_SIZE_LIMIT[l] > 0 && FILE_SIZE_LIMIT[l] < fileSize) {
                l++;
            } else {
                break;
            }
        }
        // Decimals are fixed at two without grouping, e.g. 50 bytes prints "50.00B".
        return String.format("%s%s", formatNumber((double) fileSize / FILE_SIZE_UNIT_SIZE[l], 2, 2),
                FILE_SIZE_UNIT[l]);
    }

    public static String getOrdinal(long rank) {
        if (!LanguageUtil.isEnglish()) {
            return String.valueOf(rank);
        }
        // Ranks ending in 1, 2 or 3 take st, nd or rd, except those ending in 11, 12 or 13; every
        // other rank takes th. Non-English languages get the bare number.
        if (rank % 10 == 1 && rank % 100 != 11) {
            return rank + "st";
        } else if (rank % 10 == 2 && rank % 100 != 12) {
            return rank + "nd";
        } else if (rank % 10 == 3 && rank % 100 != 13) {
            return rank + "rd";
        }
        return rank + "th";
    }

    public static boolean isInteger(double value)
    {
        // Only the distance above the floor is tested: 3.00000000001 counts as an integer but
        // 2.99999999999 does not, since floor takes it to 2. NaN returns false.
        return (value - Math.floor(value) < 1e-10);
    }

    /**
     * True when the part after the first '.' has any character other than '0', e.g. "1.50" is true
     * and "1.00" false.
     */
    public static boolean isDecimal(String value){
        if(value == null || value.isEmpty()){
            return false;
        }
        value = value.trim();
        int index = value.indexOf(".");
        // A leading point is not accepted: ".5" gives index 0 and returns false.
        if(index > 0){
            for(int i = index + 1; i < value.length(); i++){
                char ch = value.charAt(i);
                if(ch != '0') {
                    return true;
                }
            }
        }
        return  false;
    }

    /**
     * Values below 1000, negatives included, are printed raw; 2500000 gives exp 2 and prints
     * "2.5M" with at most one decimal.
     */
    public static String withSuffix(long count) {
        if (count < 1000) return "" + count;
        // The exponent picks the suffix at exp - 1, so 1 maps to 'K' and 6 to 'E'.
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format("%s%c",
                new DecimalFormat("0.#").format(count / Math.pow(1000, exp)),
                "KMBTPE".charAt(exp-1));
    }

    /**
     * Trims trailing fraction zeros from Double's text form: 12.50 becomes "12.5" and 3.0 becomes
     * "3".
     */
    public static String toSimpleString(double value) {
        String res = String.valueOf(value);
        int pointIndex = res.indexOf(".");
        // Text in exponent form such as "1.0E-7" is left untouched, as are "NaN" and "Infinity",
        // which have no point.
        if (pointIndex > 0 && res.indexOf('E') < 0) {
            int stopIndex = pointIndex - 1;
            for (int i = res.length() - 1; i > pointIndex; i--) {
                if (res.charAt(i) != '0') {
                    stopIndex = i;
                    break;
                }
            }
            // When every fraction digit is zero stopIndex sits just before the point, so the point
            // is removed too.
            res = res.substring(0, stopIndex + 1);
        }
        return res;
    }

    /**
     * Divides decimal forms to a fixed scale with HALF_UP, e.g. 1 and 3 at scale 4 give 0.3333; a
     * zero divisor or non-finite input throws and returns 0.
     */
    public static double bigDecimalDivide(double num1,double num2,int scale){
        try {
            BigDecimal b1 = new BigDecimal(Double.toString(num1));
            BigDecimal b2 = new BigDecimal(Double.toString(num2));
            return b1.divide(b2,scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        }catch (Exception e){
            return 0;
        }

    }

    /**
     * Passes when the price has no more decimals than its band allows: two at 1 and above, four
     * below.
     */
    public static boolean checkUsStockPriceMinVariation(double price) {
        return isValidUsStockPrice(price);
    }

    /**
     * Passes when the rate has at most two decimals, e.g. 0.12 passes and 0.125 does not.
     */
    public static boolean checkPercentMinVariation(double rate) {
        return isDecimalValid(rate, 2);
    }

    public static int getPriceMaxFractionDigit(double value) {
        return value >= 1 ? 2 : 4;
    }

    /**
     * E.g. 12.345 formats as "12.345", three decimals against a limit of 2, so it fails; 0.1234
     * has four against four and passes.
     */
    public static boolean isValidUsStockPrice(double value) {
        return isDecimalValid(value, getPriceMaxFractionDigit(value));
    }

    /**
     * Formats through the shared decimalFormat so the digit count comes from plain, ungrouped
     * text.
     */
    public static boolean isDecimalValid(double value, int maxFractionDigit) {
        String valString = decimalFormat.format(value);
        return isDecimalValid(valString, maxFractionDigit);
    }

    /**
     * Counts characters after the last '.'; text with no point always passes.
     */
    public static boolean isDecimalValid(String valString, int maxFractionDigit) {
        String[] split = valString.split("\\.");
        if (split.length > 1) {
            int decimalDigit = split[split.length - 1].length();
            if (decimalDigit > maxFractionDigit) {
                return false;
            }
        }
        return true;
    }

    /**
     * Any magnitude below 1e-7 counts as zero; NaN never does.
     */
    public static boolean equalToZero(double value) {
        return Math.abs(value) < NumberUtil.MINIMUM_DOUBLE_NUMBER;
    }

    /*
        Number of decimal places of minInterval: multiplies by 10 until the value
        becomes (nearly) integral.
     */
    public static int decimalPrecision(double minInterval) {
        if (minInterval <= 0) {
            return 0;
        } else {
            // 9 times the value is integral exactly when the value times 10 and the value differ
            // by an integer; e.g. 0.01 gives 0.09, recurses to 0.1 (0.9), then to 1.0 (9.0,
            // integral), returning 0 + 1 + 1 = 2.
            double dec = minInterval * 10 - minInterval;
            // The 1e-8 tolerance absorbs binary rounding in the multiplication, e.g. 0.1 * 10 * 9
            // is not exactly 9.
            if (Math.abs(dec - Math.round(dec)) < 1e-8) {
                int precision = 0;
                return precision;
            }
            return decimalPrecision(10 * minInterval) + 1;
        }
    }

    // Boxed overloads for Kotlin callers holding Int, Long or Float values (Kotlin does not widen
    // numbers); Java callers keep the primitive double versions above.

    public static boolean invalidPositive(Integer val) {
        // Integer.doubleValue requires a non-null argument; the zero or negative check then
        // applies as for doubles.
        return invalidPositive(val.doubleValue());
    }

    public static String calcRatioString(Float curr, Float last) {
        // Null floats map to null Doubles, which calcRatioString then unboxes.
        return calcRatioString(curr == null ? null : curr.doubleValue(), last == null ? null : last.doubleValue());
    }

    public static String doubleToPercentageString(Float val) {
        return doubleToPercentageString(val.doubleValue());
    }

    public static String integerToStringWithUnit(Integer val) {
        return integerToStringWithUnit(val.longValue());
    }

    public static String doubleBigToStringWithUnit(Integer val, boolean integer) {
        return doubleBigToStringWithUnit(val.doubleValue(), integer);
    }

    public static String doubleBigToStringWithUnit(Long val, boolean integer) {
        return doubleBigToStringWithUnit(val.doubleValue(), integer);
    }

    public static String doubleBigToStringWithUnit(Float val, boolean integer) {
        return doubleBigToStringWithUnit(val.doubleValue(), integer);
    }

    public static String formatPrice(Float val) {
        return formatPrice(val.doubleValue());
    }

    public static String formatInteger(Integer val, boolean withSeparateThousands) {
        return formatInteger(val.doubleValue(), withSeparateThousands);
    }

    public static String formatInteger(Long val, boolean withSeparateThousands) {
        return formatInteger(val.doubleValue(), withSeparateThousands);
    }
}
