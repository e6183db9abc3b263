/*
 * Converts futures prices between decimal doubles and a text form "whole'code", where the code is
 * a three-digit fraction string. A fixed table maps each code to a nine-decimal fraction string. A
 * static block builds the reverse table, so formatting looks up by decimal text and parsing looks
 * up by code. formatInterestFuturePrice splits a double into whole and fractional parts and looks
 * the fraction up; fromInterestFuturePrice reverses this and falls back to arithmetic on the code
 * when the table has no entry. isInterestPriceValid checks the text form, and toThreeDigits
 * normalises codes for both validation and parsing.
 */
package base.stock.tools.data;

import android.text.TextUtils;

import base.stock.tools.NumberUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class FutureUtils {
    /**
     * Reverse of the table below, keyed by nine-decimal fraction text and valued by code. It is
     * filled only by the static block, which runs after both field initialisers because static
     * initialisation follows textual order. Only formatInterestFuturePrice reads it.
     */
    private static final Map<String, String> interestFuturePriceDisplayMap = new HashMap<>();

    /**
     * Keys are three-digit codes from 001 to 319 whose last digit is 1 to 9. "000" and every code
     * ending in 0 have no entry, so callers reach their arithmetic fallbacks for them. Every value
     * starts with "0." followed by nine digits, which fromInterestFuturePrice relies on when it
     * strips the leading zero before splicing the digits onto a whole part.
     */
    private static final Map<String, String> interestFutureDisplayPriceMap =
        new HashMap<String, String>() {
            {
                put("001", "0.003906250");
                put("002", "0.007812500");
                put("003", "0.009765625");
                put("004", "0.011718750");
                put("005", "0.015625000");
                put("006", "0.019531250");
                put("007", "0.023437500");
                put("008", "0.025390625");
                put("009", "0.027343750");
                put("011", "0.035156250");
                put("012", "0.039062500");
                put("013", "0.041015625");
                put("014", "0.042968750");
                put("015", "0.046875000");
                put("016", "0.050781250");
                put("017", "0.054687500");
                put("018", "0.056640625");
                put("019", "0.058593750");
                put("021", "0.066406250");
                put("022", "0.070312500");
                put("023", "0.072265625");
                put("024", "0.074218750");
                put("025", "0.078125000");
                put("026", "0.082031250");
                put("027", "0.085937500");
                put("028", "0.087890625");
                put("029", "0.089843750");
                put("031", "0.097656250");
                put("032", "0.101562500");
                put("033", "0.103515625");
                put("034", "0.105468750");
                put("035", "0.109375000");
                put("036", "0.113281250");
                put("037", "0.117187500");
                put("038", "0.119140625");
                put("039", "0.121093750");
                put("041", "0.128906250");
                put("042", "0.132812500");
                put("043", "0.134765625");
                put("044", "0.136718750");
                put("045", "0.140625000");
                put("046", "0.144531250");
                put("047", "0.148437500");
                put("048", "0.150390625");
                put("049", "0.152343750");
                put("051", "0.160156250");
                put("052", "0.164062500");
                put("053", "0.166015625");
                put("054", "0.167968750");
                put("055", "0.171875000");
                put("056", "0.175781250");
                put("057", "0.179687500");
                put("058", "0.181640625");
                put("059", "0.183593750");
                put("061", "0.191406250");
                put("062", "0.195312500");
                put("063", "0.197265625");
                put("064", "0.199218750");
                put("065", "0.203125000");
                put("066", "0.207031250");
                put("067", "0.210937500");
                put("068", "0.212890625");
                put("069", "0.214843750");
                put("071", "0.222656250");
                put("072", "0.226562500");
                put("073", "0.228515625");
                put("074", "0.230468750");
                put("075", "0.234375000");
                put("076", "0.238281250");
                put("077", "0.242187500");
                put("078", "0.244140625");
                put("079", "0.246093750");
                put("081", "0.253906250");
                put("082", "0.257812500");
                put("083", "0.259765625");
                put("084", "0.261718750");
                put("085", "0.265625000");
                put("086", "0.269531250");
                put("087", "0.273437500");
                put("088", "0.275390625");
                put("089", "0.277343750");
                put("091", "0.285156250");
                put("092", "0.289062500");
                put("093", "0.291015625");
                put("094", "0.292968750");
                put("095", "0.296875000");
                put("096", "0.300781250");
                put("097", "0.304687500");
                put("098", "0.306640625");
                put("099", "0.308593750");
                put("101", "0.316406250");
                put("102", "0.320312500");
                put("103", "0.322265625");
                put("104", "0.324218750");
                put("105", "0.328125000");
                put("106", "0.332031250");
                put("107", "0.335937500");
                put("108", "0.337890625");
                put("109", "0.339843750");
                put("111", "0.347656250");
                put("112", "0.351562500");
                put("113", "0.353515625");
                put("114", "0.355468750");
                put("115", "0.359375000");
                put("116", "0.363281250");
                put("117", "0.367187500");
                put("118", "0.369140625");
                put("119", "0.371093750");
                put("121", "0.378906250");
                put("122", "0.382812500");
                put("123", "0.384765625");
                put("124", "0.386718750");
                put("125", "0.390625000");
                put("126", "0.394531250");
                put("127", "0.398437500");
                put("128", "0.400390625");
                put("129", "0.402343750");
                put("131", "0.410156250");
                put("132", "0.414062500");
                put("133", "0.416015625");
                put("134", "0.417968750");
                put("135", "0.421875000");
                put("136", "0.425781250");
                put("137", "0.429687500");
                put("138", "0.431640625");
                put("139", "0.433593750");
                put("141", "0.441406250");
                put("142", "0.445312500");
                put("143", "0.447265625");
                put("144", "0.449218750");
                put("145", "0.453125000");
                put("146", "0.457031250");
                put("147", "0.460937500");
                put("148", "0.462890625");
                put("149", "0.464843750");
                put("151", "0.472656250");
                put("152", "0.476562500");
                put("153", "0.478515625");
                put("154", "0.480468750");
                put("155", "0.484375000");
                put("156", "0.488281250");
                put("157", "0.492187500");
                put("158", "0.494140625");
                put("159", "0.496093750");
                put("161", "0.503906250");
                put("162", "0.507812500");
                put("163", "0.509765625");
                put("164", "0.511718750");
                put("165", "0.515625000");
                put("166", "0.519531250");
                put("167", "0.523437500");
                put("168", "0.525390625");
                put("169", "0.527343750");
                put("171", "0.535156250");
                put("172", "0.539062500");
                put("173", "0.541015625");
                put("174", "0.542968750");
                put("175", "0.546875000");
                put("176", "0.550781250");
                put("177", "0.554687500");
                put("178", "0.556640625");
                put("179", "0.558593750");
                put("181", "0.566406250");
                put("182", "0.570312500");
                put("183", "0.572265625");
                put("184", "0.574218750");
                put("185", "0.578125000");
                put("186", "0.582031250");
                put("187", "0.585937500");
                put("188", "0.587890625");
                put("189", "0.589843750");
                put("191", "0.597656250");
                put("192", "0.601562500");
                put("193", "0.603515625");
                put("194", "0.605468750");
                put("195", "0.609375000");
                put("196", "0.613281250");
                put("197", "0.617187500");
                put("198", "0.619140625");
                put("199", "0.621093750");
                put("201", "0.628906250");
                put("202", "0.632812500");
                put("203", "0.634765625");
                put("204", "0.636718750");
                put("205", "0.640625000");
                put("206", "0.644531250");
                put("207", "0.648437500");
                put("208", "0.650390625");
                put("209", "0.652343750");
                put("211", "0.660156250");
                put("212", "0.664062500");
                put("213", "0.666015625");
                put("214", "0.667968750");
                put("215", "0.671875000");
                put("216", "0.675781250");
                put("217", "0.679687500");
                put("218", "0.681640625");
                put("219", "0.683593750");
                put("221", "0.691406250");
                put("222", "0.695312500");
                put("223", "0.697265625");
                put("224", "0.699218750");
                put("225", "0.703125000");
                put("226", "0.707031250");
                put("227", "0.710937500");
                put("228", "0.712890625");
                put("229", "0.714843750");
                put("231", "0.722656250");
                put("232", "0.726562500");
                put("233", "0.728515625");
                put("234", "0.730468750");
                put("235", "0.734375000");
                put("236", "0.738281250");
                put("237", "0.742187500");
                put("238", "0.744140625");
                put("239", "0.746093750");
                put("241", "0.753906250");
                put("242", "0.757812500");
                put("243", "0.759765625");
                put("244", "0.761718750");
                put("245", "0.765625000");
                put("246", "0.769531250");
                put("247", "0.773437500");
                put("248", "0.775390625");
                put("249", "0.777343750");
                put("251", "0.785156250");
                put("252", "0.789062500");
                put("253", "0.791015625");
                put("254", "0.792968750");
                put("255", "0.796875000");
                put("256", "0.800781250");
                put("257", "0.804687500");
                put("258", "0.806640625");
                put("259", "0.808593750");
                put("261", "0.816406250");
                put("262", "0.820312500");
                put("263", "0.822265625");
                put("264", "0.824218750");
                put("265", "0.828125000");
                put("266", "0.832031250");
                put("267", "0.835937500");
                put("268", "0.837890625");
                put("269", "0.839843750");
                put("271", "0.847656250");
                put("272", "0.851562500");
                put("273", "0.853515625");
                put("274", "0.855468750");
                put("275", "0.859375000");
                put("276", "0.863281250");
                put("277", "0.867187500");
                put("278", "0.869140625");
                put("279", "0.871093750");
                put("281", "0.878906250");
                put("282", "0.882812500");
                put("283", "0.884765625");
                put("284", "0.886718750");
                put("285", "0.890625000");
                put("286", "0.894531250");
                put("287", "0.898437500");
                put("288", "0.900390625");
                put("289", "0.902343750");
                put("291", "0.910156250");
                put("292", "0.914062500");
                put("293", "0.916015625");
                put("294", "0.917968750");
                put("295", "0.921875000");
                put("296", "0.925781250");
                put("297", "0.929687500");
                put("298", "0.931640625");
                put("299", "0.933593750");
                put("301", "0.941406250");
                put("302", "0.945312500");
                put("303", "0.947265625");
                put("304", "0.949218750");
                put("305", "0.953125000");
                put("306", "0.957031250");
                put("307", "0.960937500");
                put("308", "0.962890625");
                put("309", "0.964843750");
                put("311", "0.972656250");
                put("312", "0.976562500");
                put("313", "0.978515625");
                put("314", "0.980468750");
                put("315", "0.984375000");
                put("316", "0.988281250");
                put("317", "0.992187500");
                put("318", "0.994140625");
                put("319", "0.996093750");
            }
        };

    static {
        Iterator<Map.Entry<String, String>> iterator;
        iterator     = interestFutureDisplayPriceMap.entrySet().iterator();
        Map.Entry<String, String> item;
        // The put sits in the loop's update clause, so it runs after each next() has set item, and
        // every entry is inverted once. If two codes ever shared a value, whichever one the
        // HashMap iterated last would own the reverse entry.
        for (; iterator.hasNext(); interestFuturePriceDisplayMap.put(item.getValue(), item.getKey())) {
            item = iterator.next();
        }
    }

    /**
     * checks whether the interest price is legal:
     * an integer part, optionally followed by ' and a fractional part no greater than 319
     */
    public static boolean isInterestPriceValid(String value) {
        //整数+ ‘ + 3位数
        String[] interestPrice = value.split("'");
        // split drops trailing empty strings, so "5'" yields one part and is checked like "5".
        // Only text made solely of apostrophes yields zero parts. A null value throws before any
        // check is made.
        if (interestPrice.length == 2) {
            if (!NumberUtil.isDoubleValid(interestPrice[1])) {
                return false;
            } else {
                // The fraction is padded on the right before comparing. So "5" becomes 500 and
                // fails, "31" becomes 310 and passes, and "32" becomes 320 and fails. A part
                // longer than three characters is cut to its first three before the limit is
                // tested.
                int third = NumberUtil.parseInt(toThreeDigits(interestPrice[1]));
                if (third > 319) {
                    return false;
                } else if (third % 10 > 9) {
                    return false;
                }
            }
            // The whole part is checked only after the fraction has passed both tests.
            return NumberUtil.isDoubleValid(interestPrice[0]);
        } else if (interestPrice.length == 1) {
            return NumberUtil.isDoubleValid(interestPrice[0]);
        } else {
            // Zero parts arise only from text made solely of apostrophes, and that case returns
            // true.
            return interestPrice.length == 0;
        }
    }

    /**
     * Produces sign, whole part, apostrophe and a three-digit code; values that NumberUtil.invalid
     * rejects give "--". The work is done on the absolute value and the sign is added once at the
     * end, so a value between -1 and 0 keeps its sign even though its whole part prints as 0. The
     * whole part is truncated through an int cast, so magnitudes beyond the int range saturate at
     * Integer.MAX_VALUE. When diff is set, zero and positive values get "+".
     */
    public static String formatInterestFuturePrice(double value, boolean diff) {
        if (NumberUtil.invalid(value)) {
            return "--";
        }
        //取出value的绝对值
        double value2 = Math.abs(value);
        //计算出整数部分
        double integerPart = (int) value2;
        //通过value2的绝对值 - 整数部分 计算出小数部分 ,例如: 2.125125 - 2 = 0.125125
        value2 = value2 - integerPart;
        // 保留9位小数, 并格式化数字, 自动补 0s
        //0.125125 转为 String即为 "0.125125000"
        String decimalPartString = NumberUtil.formatPrice(value2, 9, 9);
        //查表得到小数部分的显示值
        String interestPriceString = interestFuturePriceDisplayMap.get(decimalPartString);
        // This branch handles a table miss, which happens when the nine-decimal text matches no
        // entry exactly, including fractions whose code would end in 0. The code is then the
        // fraction times 3200, truncated, divided by 10 and truncated again, then printed with
        // three digits. For example, 0.5 gives 1600, then 160, so "160", and -0.5 formats as
        // "-0'160". 0.125125 gives 400.4, truncated to 400, then 40, so "040".
        if (TextUtils.isEmpty(interestPriceString)) {
            double ttt = (int) (3200 * value2);
            ttt = ttt / 10;
            interestPriceString = String.format(Locale.US, "%03d", (int) ttt);
        }
        //通过value的正负决定返回的string是否要加正负号
        String sign;
        if (diff) { //如果需要加正负号的话,那么如果value<0则是加负号,否则是正号
            sign = value < 0 ? "-" : "+";
        } else { //如果不加正负号, 那么只有负数才需要加负号,否则没有符号
            sign = value < 0 ? "-" : "";
        }
        //返回 符号+整数'分子
        return sign + (int) integerPart + "'" + interestPriceString;
    }

    /**
     * Parses the apostrophe form back to a double. Empty text gives 0, and text without an
     * apostrophe is parsed as a plain decimal. Text that splits into more than two parts gives 0.
     * A code found in the table is spliced in as decimal digits, and a code with no entry is
     * decoded arithmetically at the end, capped at 319.
     */
    public static double fromInterestFuturePrice(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        if (!value.contains("'")) {
            return NumberUtil.parseDouble(value);
        }
        String[] split = value.split("'");
        // Only text made solely of apostrophes splits into nothing.
        if (split.length == 0) {
            return 0d;
        }
        //如果分割之后的数组大于两位,说明字符串中出现多个 ' ,那一定是不合法的
        if (split.length > 2) {
            return 0d;
        }
        double a = 0;
        int huahun = 0;
        // 整数部分是否带负号
        boolean sign2 = split[0].startsWith("-");
        int integerValue;
        /**
         * case 1 : 小数部分存在, 但是无效
         * case 2 : 小数部分存在, 需要解析
         */
        if (split.length == 2) {
            // A fraction that parses to 0, such as "000", is treated as no fraction, so only the
            // whole part is used.
            integerValue = NumberUtil.parseInt(split[1]);
            if (integerValue == 0) {
                a = NumberUtil.parseDouble(split[0]);
            } else {
                String key = split[1];
                key = toThreeDigits(key);
                String ret = interestFutureDisplayPriceMap.get(key);
                if (!TextUtils.isEmpty(ret) && ret.length() > 2) {
                    // ret starts with "0", so substring(1) is "." plus nine digits, and the whole
                    // part's sign covers the fraction. For example, "2'105" becomes "2.328125000"
                    // and then 2.328125, while "-2'105" gives -2.328125. A leading apostrophe, as
                    // in "'105", leaves an empty whole part and gives 0.328125. huahun stays 0, so
                    // the final formula returns a unchanged.
                    a = NumberUtil.parseDouble(split[0] + ret.substring(1));
                } else {
                    // This branch handles codes with no entry, such as "100", or "32" padded to
                    // "320". Here the whole part is read as an integer and the code goes through
                    // the arithmetic decoding below.
                    a = NumberUtil.parseInt(split[0]);
                    huahun = NumberUtil.parseInt(key);
                }
            }
        } else {
            // A trailing apostrophe, as in "5'", is dropped by split, so the text is read as a
            // plain number.
            if (value.indexOf("'") == value.length() - 1) {
                a = NumberUtil.parseDouble(split[0]);
            } else {
                // Otherwise the single part is read as a code, with no whole part added.
                String key = split[0];
                key = toThreeDigits(key);
                String ret = interestFutureDisplayPriceMap.get(key);
                if (!TextUtils.isEmpty(ret) && ret.length() > 2) {
                    a = NumberUtil.parseDouble(ret);
                } else {
                    huahun = NumberUtil.parseInt(key);

                }
            }
        }
        // In the decoding, the code divided by 10 counts steps of 4/128, and a last digit of 1–3,
        // 4–6 or 7–9 adds 1, 2 or 3 more 128ths. For example, 100 gives 10*4 = 40, so 40/128 =
        // 0.3125, and 105 gives 40+2 = 42, so 0.328125, the same as its table entry. 320 is capped
        // to 319, giving 31*4+3 = 127, so 0.9921875.
        int max_huahuan = 319; // max huahuan
        huahun = huahun > max_huahuan ? max_huahuan : huahun;
        int fenmu = huahun % 10;
        huahun = (huahun / 10) * 4;
        if (fenmu != 0) {
            if (fenmu <= 3) {
                huahun = huahun + 1;
            } else if (fenmu <= 6) {
                huahun = huahun + 2;
            } else if (fenmu <= 9) {
                huahun = huahun + 3;
            }
        }
        // The fraction moves the result away from zero: a = -2 with code 100 gives -2.3125. When
        // the whole part parses to 0, sign2 supplies the sign, so "-0'100" gives -0.3125 rather
        // than 0.3125.
        double res = a + (huahun / 128.0) * (a < 0 ? -1.0 : 1.0) * (a == 0 && sign2 ? -1 : 1);
        return res;
    }

    /**
     * to three digits
     * if number is shorter than three digits, then zeroes will be added to its right side
     * if number is longer than three digits, then will return substring of its first three digits
     * if number is empty or parses to 0, return "000"
     */
    private static String toThreeDigits(String number) {

        // Exactly three characters are returned unchanged. The right padding means a single digit
        // after the apostrophe is scaled by 100, so "5" reads as 500, not as 005.
        if (TextUtils.isEmpty(number) || NumberUtil.parseInt(number) == 0) {
            return "000";
        } else if (number.length() == 1) {
            return number + "00";
        } else if (number.length() == 2) {
            return number + "0";
        } else if (number.length() > 3) {
            return number.substring(0, 3);
        }

        return number;
    }
}
