/*
 * Static helpers for text. They measure and cut strings by a width in which some characters count
 * double. They mask phone numbers, account strings and email addresses. They build Android
 * spannables that colour, resize, bold or make clickable a substring, compare URL hosts and
 * domains, trim spaces, no-break spaces and <br> tags, and turn exceptions or HTTP codes into
 * user-facing messages from string resources. The class has no instance state; its fields are
 * static finals, including a locale captured once at class load. Most span builders find a
 * substring with indexOf and then clamp the indices into the text before calling setSpan, and the
 * width-based cutters build on getLengthUtf16 and getSubStringUtf16.
 */
package base.stock.tools;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import base.stock.R;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.SafeClickableSpanBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java8.util.stream.StreamSupport;

/**
 * Common string tools.
 */
public class StringUtil {

    public static final String EMPTY = "";
    public static final String LINE_BREAK = "\n";

    /**
     * Charset name used by toUTF8 and md5 when turning text into bytes.
     */
    public static final String DEFAULT_TEXT_ENCODING = "utf-8";
    /**
     * Indexed by a 4-bit value from 0 to 15 in byteArrayToHex, so hex output is always upper case.
     */
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
            'E', 'F'};
    /**
     * Read once when the class is initialised, so valueToPercent and getDisplayablePrice keep
     * using that locale even if the default changes later; formatBirthday reads the default on
     * every call instead.
     */
    private static final Locale DEFAULT_LOCALE = Locale.getDefault();

    /**
     * Returns the first run of digits and hyphens, so "call 010-1234 now" gives "010-1234"; empty
     * input or no match gives "". PHONE_PATTERN is declared further down, but static
     * initialisation finishes before any static method runs.
     */
    public static String extractPhone(String s) {
        if (!TextUtils.isEmpty(s)) {
            Matcher m = PHONE_PATTERN.matcher(s);
            if (m.find()) {
                return m.group();
            }
        }
        return "";
    }

    /**
     * Width in which code points 0 to 255 count 1 and everything else counts 2, so "ab中" is 1 + 1
     * + 2 = 4; null or empty gives 0.
     */
    public static int getLengthUtf16(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }

        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            // codePointAt at a high surrogate returns the whole supplementary code point, and the
            // next index then yields the low surrogate, so a supplementary character adds 2 twice,
            // 4 in total.
            int ascii = Character.codePointAt(s, i);
            if (ascii >= 0 && ascii <= 255) {
                length++;
            } else {
                length += 2;
            }
        }
        return length;
    }

    /**
     * Overwrites every element of the caller's array in place with '*'; nothing is returned.
     */
    public static void replaceCharArray(char[] array) {
        replaceCharArray(array, '*');
    }

    public static void replaceCharArray(char[] array, char c) {
        Arrays.fill(array, c);
    }

    /**
     * Returns the first index whose character would bring the running width to maxLength or
     * beyond, so the prefix before it is always narrower than maxLength. For "abcd" with 3, widths
     * go 1, 2, and adding 'c' reaches 3, so the result is 2 ("ab"). If the limit is never reached,
     * the full length is returned, and a maxLength of 1 or less gives 0 for any non-empty string.
     */
    public static int getIndexAtLengthUtf16(String s, int maxLength) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }

        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            int ascii = Character.codePointAt(s, i);
            int charLen = (ascii >= 0 && ascii <= 255) ? 1 : 2;
            if (length + charLen >= maxLength) {
                return i;
            }
            length += charLen;
        }
        return s.length();
    }

    /**
     * True when at least one character counts double in getLengthUtf16; "é" is 233, so a string of
     * Latin-1 accented letters still reports false.
     */
    public static boolean containsNonEnglish(String s) {
        return !TextUtils.isEmpty(s) && getLengthUtf16(s) != s.length();
    }

    /**
     * Walks backwards and counts matches, returning the index of the lin-th occurrence from the
     * end. "a.b.c" with '.' gives 3 for lin 1, 1 for lin 2 and -1 for lin 3. A lin of 0 or less is
     * decremented past zero before any test and so always gives -1.
     */
    public static int lastNIndexOf(String str, char target, int lin) {
        char[] strChar = str.toCharArray();

        for (int i = strChar.length - 1; i > -1; i--) {
            if (strChar[i] == target) {
                lin--;
                if (lin == 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the longest prefix whose width equals length, where only chars above 256 count 2. A
     * double-width char that would overshoot by one is left out: "a中b" with 2 gives "a", and with
     * 3 gives "a中". If the width never lands on length or length + 1, for example when length is
     * zero, negative or larger than the whole width, the full string is returned.
     */
    public static String getSubStringUtf16(String str, int length) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        int count = 0;
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            int len;
            if (c[i] > 256) {
                len = 2;
                count += 2;
            } else {
                len = 1;
                count++;
            }
            if (count == length) {
                return str.substring(0, i + 1);
            }
            if (count == length + 1 && len == 2) {
                return str.substring(0, i);
            }
        }

        return (TextUtils.isEmpty(str) ? "" : str);
    }

    public static String getClassName(Object o) {
        return o.getClass().getName();
    }

    public static String getClassSimpleName(Object o) {
        return o.getClass().getSimpleName();
    }

    /**
     * Writes entries as key="value" separated by ", " in the map's iteration order, so a map of a
     * to 1 and b to 2 can give a="1", b="2"; null gives "".
     */
    private static String mapToString(Map map) {
        if (map == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Iterator i = map.entrySet().iterator();

        while (i.hasNext()) {
            Map.Entry e = (Map.Entry) i.next();
            sb.append(e.getKey());
            sb.append('=').append('"');
            sb.append(e.getValue());
            sb.append('"');
            if (i.hasNext()) {
                sb.append(',').append(' ');
            }
        }
        return sb.toString();
    }

    /**
     * Inserts a decimal point exponent digits from the right of the absolute value, left-padding
     * with zeros so at least one digit precedes the point. 5 with exponent 2 becomes "005" and
     * then "0.05"; -123 with 1 becomes "-12.3"; exponent 0 leaves the point last, as in "5.".
     */
    public static String floatingIntToString(int value, int exponent) {
        StringBuilder str = new StringBuilder(Integer.toString(Math.abs(value)));
        while (str.length() <= exponent) {
            str.insert(0, "0");
        }
        if (value < 0) {
            str.insert(0, "-");
        }

        int index = str.length() - exponent;
        return str.substring(0, index) + "." + str.substring(index, str.length());
    }

    /**
     * Only lowercase characters make this false, so digits, symbols and the empty string all count
     * as upper case; "AB1" is true.
     */
    public static boolean isUpper(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (Character.isLowerCase(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(String str) {
        return (str == null || str.length() == 0);
    }

    /**
     * True for a null array or when any element is null or empty; an empty argument list gives
     * false.
     */
    public static boolean isAnyEmpty(String... args) {
        if (args == null) {
            return true;
        }
        for (String arg : args) {
            if (isEmpty(arg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first element that is neither null nor empty, or "" when there is none or the
     * array itself is null.
     */
    public static String firstNonEmpty(String... args) {
        if (args == null) {
            return "";
        }
        for (String arg : args) {
            if (!isEmpty(arg)) {
                return arg;
            }
        }
        return "";
    }

    /**
     * Round-trips the text through UTF-8 bytes; null or empty input comes back unchanged, and null
     * is returned only if the charset is rejected.
     */
    public static String toUTF8(String s) {
        if (isEmpty(s)) return s;
        try {
            return new String(s.getBytes(DEFAULT_TEXT_ENCODING), DEFAULT_TEXT_ENCODING);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Null becomes "", maps go through mapToString's key="value" form, and anything else uses its
     * own toString.
     */
    public static String toString(final Object obj) {
        if (obj == null) {
            return EMPTY;
        } else if (obj instanceof Map<?, ?>) {
            return mapToString((Map<?, ?>) obj);
        }
        return obj.toString();
    }

    /**
     * Writes the sign explicitly and formats the magnitude with two decimals in DEFAULT_LOCALE:
     * 1.234 gives "+1.23%", -0.5 gives "-0.50%". Zero and NaN take the last branch and give
     * "0.00%", while 0.001 still gives "+0.00%".
     */
    public static String valueToPercent(double value) {
        if (value > 0) {
            return String.format(DEFAULT_LOCALE, "+%3.2f%%", value);
        } else if (value < 0) {
            return String.format(DEFAULT_LOCALE, "-%3.2f%%", Math.abs(value));
        } else {
            return "0.00%";
        }
    }

    /**
     * Two decimals in the captured locale; Formatter rounds half up, so 3.456 gives "3.46", and
     * some locales use a comma as the separator.
     */
    public static String getDisplayablePrice(double value) {
        return String.format(DEFAULT_LOCALE, "%.2f", value);
    }

    /**
     * True for null or empty, or when the whole string is digits only, lowercase ASCII only or
     * uppercase ASCII only; mixed strings such as "aB" or "a1" give false.
     */
    public static boolean isAllLetterOrNumber(String s) {
        return isEmpty(s)
                || s.matches("[0-9]+")
                || s.matches("[a-z]+")
                || s.matches("[A-Z]+");
    }

    /**
     * Needs at least one character, and every character must be an ASCII digit or a space.
     */
    public static boolean isAllNumberOrSpace(String s) {
        return !isEmpty(s) && s.matches("[0-9 ]+");
    }

    /**
     * Needs at least one character, and every character must be an ASCII letter or a space.
     */
    public static boolean isEnglish(String s) {
        return !isEmpty(s)
                && s.matches("[a-zA-Z ]+");
    }

    /**
     * 获得Asset文件的路径
     *
     * @param url
     * @return file:///android_asset/url
     */
    public static String getAssetFilePath(String url) {
        return "file:///android_asset/" + url;
    }

    /**
     * Hashes the UTF-8 bytes and returns 32 uppercase hex characters; any exception, including the
     * one thrown for a null argument, makes it return "".
     */
    public static String md5(String s) {
        try {
            byte[] bytesOfMessage = s.getBytes(StringUtil.DEFAULT_TEXT_ENCODING);

            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(bytesOfMessage);
            return byteArrayToHex(bytes);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Each byte becomes two hex characters, high nibble first.
     */
    public static String byteArrayToHex(byte[] byteArray) {
        char[] resultCharArray = new char[byteArray.length * 2];

        int index = 0;
        for (byte b : byteArray) {
            // The byte is widened to int with sign extension before the shift, so the mask keeps
            // only the high nibble; (byte) 0xAB is -85, which becomes 0xFFFFFFAB, shifts to
            // 0x0FFFFFFA, and masks to 0xA, so the output is 'A' then 'B'.
            resultCharArray[index++] = HEX_DIGITS[b >>> 4 & 0xf];
            resultCharArray[index++] = HEX_DIGITS[b & 0xf];
        }
        return new String(resultCharArray);
    }

    /**
     * Compiled once for extractPhone and matches one or more digits or hyphens.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("[0-9-]+");

    /**
     * 根据Unicode编码判断中文汉字和符号
     */
    public static boolean isChinese(char c) {
        // Checks the character's Unicode block, so CJK punctuation, general punctuation and
        // full-width forms such as '，' count as well as ideographs.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION;

    }

    /**
     * 判断是否是汉字
     */
    public static boolean isChineseChar(char c) {
        // ASCII characters encode to one GBK byte and give false; characters that take two GBK
        // bytes give true.
        try {
            // 根据字节码判断
            return String.valueOf(c).getBytes("GBK").length > 1;
        } catch (UnsupportedEncodingException e) {
            return false;
        }
    }

    /**
     * Treats length as a GBK byte budget, and each double-byte character appended shortens the
     * loop by one. For "中文ab" with 3 (6 GBK bytes), '中' is appended and the bound drops to 2, then
     * '文' is appended and it drops to 1, so the result is "中文". The text is replaced by its GBK
     * round trip before cutting, so the returned characters come from that decoded text.
     */
    public static String substring(String string, int length) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }

        try {
            byte[] b = string.getBytes("GBK");
            string = new String(b, "GBK");
            if (length > 0 && length < b.length) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    char c = string.charAt(i);
                    sb.append(c);
                    if (isChineseChar(c)) {
                        length--;
                    }
                }
                return sb.toString();
            }
        } catch (UnsupportedEncodingException e) {
            // GBK不可用时按字符数截取
        }
        // Reached when GBK is unavailable or when length is not strictly between 0 and the GBK
        // byte count; it then cuts by character count, so "ab" with 10 gives "ab".
        return string.substring(0, Math.min(length, string.length()));
    }

    /**
     * Falls back to maybeLogString only when isPush is false and pushString is empty; otherwise
     * pushString is returned as is, even when it is empty.
     */
    public static String getValidString(boolean isPush, String pushString, String maybeLogString) {
        if (!isPush && TextUtils.isEmpty(pushString)) {
            return maybeLogString;
        }

        return pushString;
    }

    public static List<String> extractUrl(String text) {
        List<String> list = new ArrayList<>();
        Matcher m = RegexUtil.getMatcher(text, "(http:|https:)//[A-Za-z0-9\\\\._?%&+=/#-]*");
        while (m.find()) {
            list.add(m.group());
        }
        return list;
    }

    /**
     * The span covers the whole text, and with INCLUSIVE_EXCLUSIVE, text inserted at the start
     * joins the strike-through.
     */
    public static CharSequence getStrikeThroughTextSpannable(Context context, String text) {
        SpannableString spannableString = new SpannableString(text);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spannableString.setSpan(strikethroughSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Installs LinkMovementMethod only when the view has no movement method, so a method already
     * set is kept.
     */
    private static void setMovementMethodIfNeed(TextView mTextView) {
        if (mTextView == null) {
            return;
        }
        if (mTextView.getMovementMethod() == null) {
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Resolves the colour through ResourceUtil.getColorRes and hands the result to the overload
     * that passes isRes as true.
     */
    public static CharSequence getColorTextSpannable(Context context, String text, @ColorRes int colorResource) {
        return getColorTextSpannable(text, ResourceUtil.getColorRes(context, colorResource));
    }

    /**
     * Loads the text from a string resource and colours all of it with a colour resource.
     */
    public static SpannableString getColorTextSpannable(@StringRes int textResource, @ColorRes int color) {
        return getColorTextSpannable(ResourceUtil.getString(textResource), color, true);
    }

    /**
     * Whole-text colouring where the colour argument is a resource id (isRes true).
     */
    public static SpannableString getColorTextSpannable(String text, int colorResource) {
        return getColorTextSpannable(text, colorResource, true);
    }

    /**
     * Whole-text colouring where the colour argument is already an ARGB value (isRes false).
     */
    public static SpannableString getColorIntTextSpannable(String text, int colorResource) {
        return getColorTextSpannable(text, colorResource, false);
    }

    /**
     * Passes 0 and Integer.MAX_VALUE, which the clamping below turns into the full text range.
     */
    public static SpannableString getColorTextSpannable(String text, int color, boolean isRes) {
        return getColorTextSpannable(text, color, isRes, 0, Integer.MAX_VALUE);
    }

    /**
     * Empty or null text gives an empty SpannableString rather than null.
     */
    public static SpannableString getColorTextSpannable(String text, int color, boolean isRes, int start, int end) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(text);
        int colorResult = isRes ? ResourceUtil.getColor(color) : color;
        // Clamps start into [0, length - 1] and end into [0, length], so for "abc" the range 0 to
        // MAX_VALUE becomes 0 to 3. setSpan needs start no greater than end after clamping.
        start = Math.min(Math.max(0, start), text.length() - 1);
        end = Math.min(Math.max(0, end), text.length());
        spannableString.setSpan(new ForegroundColorSpan(colorResult), start, end, 0);
        return spannableString;
    }

    /**
     * @param text
     * @param color
     * @param isRes       如果是资源id表示true，文本颜色表示false
     * @param subText
     * @param useLastItem
     * @return
     */
    public static SpannableString getColorTextSpannable(String text, int color, boolean isRes, String subText,
                                                        boolean useLastItem) {
        // Null or empty text returns null. subText must not be null, because its length is read.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        int colorResult = isRes ? ResourceUtil.getColor(color) : color;
        // useLastItem chooses the last occurrence instead of the first: "a-b-c" with "-" colours
        // index 3 up to 4 rather than 1 up to 2.
        int startIndex = !useLastItem ? text.indexOf(subText) : text.lastIndexOf(subText);
        int endIndex = startIndex + subText.length();
        startIndex = Math.min(Math.max(0, startIndex), text.length() - 1);
        endIndex = Math.min(Math.max(0, endIndex), text.length());
        spannableString.setSpan(new ForegroundColorSpan(colorResult), startIndex, endIndex, 0);
        return spannableString;
    }

    /**
     * Same as the previous overload but always uses the first occurrence of subText.
     */
    public static SpannableString getColorTextSpannable(String text, int color, boolean isRes, String subText) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        int colorResult = isRes ? ResourceUtil.getColor(color) : color;
        int startIndex = text.indexOf(subText);
        int endIndex = startIndex + subText.length();
        startIndex = Math.min(Math.max(0, startIndex), text.length() - 1);
        endIndex = Math.min(Math.max(0, endIndex), text.length());
        spannableString.setSpan(new ForegroundColorSpan(colorResult), startIndex, endIndex, 0);
        return spannableString;
    }


    /**
     * Makes the first occurrence of subText clickable and coloured with R.color.blue_44, and
     * forwards clicks to the given listener.
     */
    public static SpannableString getClickBlueSpan(TextView textView, String text, String subText,
                                                   final View.OnClickListener
                                                           clickableSpan) {
        // Set before the empty check, so the view gets link handling even when null is returned;
        // without a LinkMovementMethod the clickable span receives no taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);
        int color = ResourceUtil.getColor(R.color.blue_44);
        int startIndex = text.indexOf(subText);
        int endIndex = startIndex + subText.length();
        startIndex = Math.min(Math.max(0, startIndex), text.length() - 1);
        endIndex = Math.min(Math.max(0, endIndex), text.length());
        // updateDrawState sets the colour and removes the default link underline; the object
        // returned by build() is the span that is installed.
        spannableString.setSpan(new SafeClickableSpanBuilder() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                clickableSpan.onClick(widget);
            }
        }.build(), startIndex, endIndex, 0);
        // A ForegroundColorSpan is added on the same range as well, so the colour is also carried
        // by a plain colour span.
        spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, 0);
        return spannableString;
    }

    /**
     * Sets the span on the SpannableString passed in and returns that same object, so the caller's
     * instance is changed.
     */
    public static SpannableString getColorTextSpannable(SpannableString spannableString, int color, boolean isRes,
                                                        String subText) {
        if (TextUtils.isEmpty(spannableString)) {
            return null;
        }
        int colorResult = isRes ? ResourceUtil.getColor(color) : color;
        int startIndex = spannableString.toString().indexOf(subText);
        int endIndex = startIndex + subText.length();
        startIndex = Math.min(Math.max(0, startIndex), spannableString.length() - 1);
        endIndex = Math.min(Math.max(0, endIndex), spannableString.length());
        spannableString.setSpan(new ForegroundColorSpan(colorResult), startIndex, endIndex, 0);
        return spannableString;
    }

    /**
     * color is used directly as a colour value and size as a dimension resource; a 0 for either
     * skips that span.
     */
    public static SpannableString getSizedColorTextSpannable(String text, int color, int size, String subText) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);

        int startIndex = text.indexOf(subText);
        int endIndex = startIndex + subText.length();
        startIndex = Math.min(Math.max(0, startIndex), text.length() - 1);
        endIndex = Math.min(Math.max(0, endIndex), text.length());
        if (color != 0) {
            spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, 0);
        }
        if (size != 0) {
            spannableString.setSpan(new AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(size)), startIndex,
                    endIndex, 0);
        }
        return spannableString;
    }

    /**
     * Same as the overload above, plus a bold StyleSpan on the same range when isbold is set.
     */
    public static SpannableString getSizedColorTextSpannable(String text, int color, int size, boolean isbold,
                                                             String subText) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);

        int startIndex = text.indexOf(subText);
        int endIndex = startIndex + subText.length();
        startIndex = Math.min(Math.max(0, startIndex), text.length() - 1);
        endIndex = Math.min(Math.max(0, endIndex), text.length());
        if (color != 0) {
            spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, 0);
        }
        if (size != 0) {
            spannableString.setSpan(new AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(size)), startIndex,
                    endIndex, 0);
        }
        if (isbold) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, 0);
        }
        return spannableString;
    }

    /**
     * Changes the passed SpannableString in place, locating subText in its plain text.
     */
    public static SpannableString getSizedColorTextSpannable(SpannableString spannableString, int color, int size,
                                                             String subText) {
        if (TextUtils.isEmpty(spannableString)) {
            return null;
        }
        String text = spannableString.toString();
        int startIndex = text.indexOf(subText);
        int endIndex = startIndex + subText.length();
        startIndex = Math.min(Math.max(0, startIndex), text.length() - 1);
        endIndex = Math.min(Math.max(0, endIndex), text.length());
        if (color != 0) {
            spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, 0);
        }
        if (size != 0) {
            spannableString.setSpan(new AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(size)), startIndex,
                    endIndex, 0);
        }
        return spannableString;
    }

    /**
     * Each subText is searched for from the clamped end of the previous one, so repeats map to
     * successive occurrences: in "1 of 1" with "1" and "1", the first covers 0 to 1 and the second
     * search starts at 1 and finds index 5.
     */
    public static SpannableString getSizedColorTextSpannable(String text, int color, int size, String... subText) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(text);

        if (!CollectionUtil.isEmpty(subText)) {
            int endIndex = 0;
            for (String tempSubText : subText) {

                int startIndex = text.indexOf(tempSubText, endIndex);
                endIndex = startIndex + tempSubText.length();
                startIndex = Math.min(Math.max(0, startIndex), text.length() - 1);
                endIndex = Math.min(Math.max(0, endIndex), text.length());
                if (color != 0) {
                    spannableString.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, 0);
                }
                if (size != 0) {
                    spannableString.setSpan(new AbsoluteSizeSpan(ResourceUtil.getDimensionPixelSize(size)), startIndex,
                            endIndex, 0);
                }
            }
        }


        return spannableString;
    }

    /**
     * 设置字符串中的数字的颜色
     *
     * @param text
     * @param colorId
     * @return
     */
    public static SpannableString emphasizeNumberWithColor(String text, @ColorRes int colorId) {
        // Colours each number found in the text with the resolved colour resource and returns null
        // for empty input.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        final SpannableString spannable = new SpannableString(text);
        final int color = ResourceUtil.getColor(colorId);
        List<Pair<Integer, Integer>> positions = new ArrayList<>();

        // The alternatives match decimals with a non-zero integer part (with optional signs),
        // decimals of the form 0.x with a non-zero digit after the point, and integers without a
        // leading zero. A bare "0" or "0.00" is never coloured.
        final Pattern p = Pattern.compile("[+-]*[1-9]\\d*\\.\\d*|-*0\\.\\d*[1-9]\\d*|-?[1-9]\\d*");
        final Matcher matcher = p.matcher(text);
        int start = 0;
        // Ranges are gathered in one pass and the spans set afterwards. In "up 12.5% to 0.30", the
        // matches are "12.5" at 3 to 7 and "0.30" at 12 to 16; each is found again with indexOf
        // starting from the previous end.
        while (matcher.find()) {
            final String target = matcher.group();
            final int begin = text.indexOf(target, start);
            final int end = begin + target.length();
            positions.add(new Pair<>(begin, end));
            start = end;
        }
        for (Pair<Integer, Integer> pair : positions) {
            spannable.setSpan(new ForegroundColorSpan(color), pair.first, pair.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    public static boolean isDomain(String urlString, String domain) {
        if (TextUtils.isEmpty(urlString) || TextUtils.isEmpty(domain)) {
            return false;
        }

        try {
            URI uri = URI.create(urlString);
            String host = uri.getHost();
            return host != null && isHostInDomain(host, domain);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Writes each UTF-16 char as unpadded lowercase hex joined by "_", so "Ab" gives "41_62" and
     * "" gives "".
     */
    public static String string2Unicode(String string) {
        StringBuilder unicode = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            // 取出每一个字符
            char c = string.charAt(i);
            if (i == 0) {
                unicode.append(Integer.toHexString(c));
            } else {
                unicode.append("_").append(Integer.toHexString(c));
            }

        }
        return unicode.toString();
    }

    /**
     * Integer.parseInt throws NumberFormatException on any token that is not hex, including the
     * empty token in "41__62", and the char cast keeps only the low 16 bits of larger values.
     */
    public static String unicode2String(String unicode) {
        StringBuilder string = new StringBuilder();
        // An empty string has no tokens ("".split gives one empty token).
        String[] hex = unicode.isEmpty() ? new String[0] : unicode.split("_");
        // The inverse of string2Unicode: every token is a char, so "41_62" yields "Ab".
        for (int i = 0; i < hex.length; i++) {
            // 转换出每一个代码点
            int data = Integer.parseInt(hex[i], 16);
            // 追加成string
            string.append((char) data);
        }
        return string.toString();
    }

    /**
     * Appends the full-width colon "：" to a string resource.
     */
    public static String addColon(@StringRes int value) {
        return addColon(ResourceUtil.getString(value));
    }

    public static String addColon(String value) {
        // String.format turns a null value into "null：".
        return String.format("%s%s", value, "：");
    }

    public static String addColonEnglish(@StringRes int value) {
        return addColonEnglish(ResourceUtil.getString(value));
    }

    /**
     * The ASCII-colon counterpart of addColon.
     */
    public static String addColonEnglish(String value) {
        return String.format("%s%s", value, ":");
    }

    /**
     * 输入框内容是否为空，如果只有空格也认为是空
     *
     * @param text
     * @return
     */
    public static boolean contentEmpty(String text) {
        // trim removes every char up to U+0020, so tabs and newlines also count as empty, but a
        // no-break space does not.
        return TextUtils.isEmpty(text) || text.trim().equals("");
    }

    /**
     * A null first argument gives false even when both are null.
     */
    public static boolean equals(String str1, String str2) {
        return str1 != null && str1.equals(str2);
    }

    public static boolean equalsIgnoreCase(String str1, String str2) {
        return str1 != null && str1.equalsIgnoreCase(str2);
    }

    /**
     * Like equals, but an empty first argument also gives false, so two empty strings are not
     * equal here.
     */
    public static boolean equalsNonEmpty(String str1, String str2) {
        return !TextUtils.isEmpty(str1) && str1.equals(str2);
    }

    /**
     * The one-argument LeadingMarginSpan.Standard applies the margin to every line of each
     * paragraph in the span, not only the first.
     */
    public static SpannableString createIndentedText(String text, int marginFirstLine) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        SpannableString result = new SpannableString(text);
        result.setSpan(new LeadingMarginSpan.Standard(marginFirstLine), 0, text.length(), Spanned
                .SPAN_INCLUSIVE_EXCLUSIVE);
        return result;
    }

    public static String cutStringByLen(String input, int maxLen) {
        return cutStringByLen(input, maxLen, "…");
    }

    /**
     * Null gives "". When the width is over maxLen, it keeps a prefix of width maxLen - 1 and adds
     * the appendix: "abcdef" with 4 gives "abc…".
     */
    public static String cutStringByLen(String input, int maxLen, String appendix) {
        if (input == null) {
            return "";
        }
        if (getLengthUtf16(input) > maxLen) {
            return getSubStringUtf16(input, maxLen - 1) + appendix;
        }
        return input;
    }

    /**
     * The text is kept when its width is under 2 × englishCharLength and that product is positive;
     * otherwise a prefix of width 2n - 1 plus an ellipsis is returned. "abcdefgh" has width 8, so
     * n = 5 keeps it and n = 3 gives "abcde…".
     */
    public static String ellipsizeText(String text, int englishCharLength) {
        int length = getLengthUtf16(text);
        if (englishCharLength * 2 > length && englishCharLength * 2 > 0) {
            return text;
        }
        return getSubStringUtf16(text, 2 * englishCharLength - 1) + Character.valueOf('\u2026');
    }

    /**
     * The delimiter starts empty and is switched in after the first element, so it appears only
     * between items: [1, 2, 3] with "," gives "1,2,3". A null element throws when toString is
     * called on it.
     */
    public static String concat(Collection<?> collection, String delimiter) {
        if (collection == null || collection.size() == 0) {
            return EMPTY;
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            String _delimiter = EMPTY;
            for (Object e : collection) {
                stringBuilder.append(_delimiter);
                _delimiter = delimiter;
                if (e instanceof String) {
                    stringBuilder.append((String) e);
                } else {
                    stringBuilder.append(e.toString());
                }
            }
            return stringBuilder.toString();
        }
    }

    /**
     * Optional minus sign, ASCII digits and an optional fraction with at least one digit: "-1.5"
     * matches, but "1.", ".5" and "+1" do not. The pattern is compiled on every call.
     */
    public static boolean isNumeric(CharSequence str) {
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * One or more ASCII digits and nothing else; "" gives false.
     */
    public static boolean isPureNumber(CharSequence str) {
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * String.split drops trailing empty tokens, so "1,2," yields two values, while the empty token
     * in "1,,3" is still passed to NumberUtil.parseInt.
     */
    public static int[] getIntsByString(String string, String regex) {
        if (string == null || string.length() == 0) {
            return new int[0];
        }
        String[] strings = string.split(regex);
        int[] res = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            res[i] = NumberUtil.parseInt(strings[i]);
        }
        return res;
    }

    /**
     * 获得指定分隔符（regex）列出现第n次（repeatTimes）的位置前的子串
     *
     * @param s
     * @param repeatTimes
     * @param regex
     * @return
     */
    public static String subStringBeforeNthRepeat(String s, int repeatTimes, String regex) {
        // The delimiter is matched literally with indexOf, not as a regex. For "a/b/c/d" with 2
        // and "/", matches at 1 and 3 make the result "a/b". If the last search fails, as with 5,
        // the whole string is returned; a count of 0 or less, or an empty delimiter, also returns
        // s unchanged.
        if (repeatTimes <= 0 || TextUtils.isEmpty(regex)) {
            return s;
        }

        int i;
        int index = 0;
        int end = 0;
        for (i = 0; i < repeatTimes; i++) {
            end = s.indexOf(regex, index);
            // After a miss, index does not move, so later passes repeat the same failed search and
            // end stays -1.
            if (end != -1) {
                index = end + 1;
            }
        }

        if (i < repeatTimes || end == -1) {
            end = s.length();
        } else {
            end = index - 1;
        }

        return s.substring(0, end);
    }

    public static boolean equalsHost(String one, String another) {
        if (TextUtils.isEmpty(one) || TextUtils.isEmpty(another)) {
            return false;
        }

        Uri uriOne = Uri.parse(one);
        Uri uriAnother = Uri.parse(another);
        return equals(uriOne.getHost(), uriAnother.getHost());
    }

    /**
     * Note the argument order, host first: the URL's parsed host must equal host or be a subdomain
     * of it.
     */
    public static boolean matchHost(String host, String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(host)) {
            return false;
        }

        String temp = Uri.parse(url).getHost();
        return temp != null && isHostInDomain(temp, host);
    }

    /**
     * The dot before the suffix stops look-alikes: "api.example.com" is inside "example.com", but
     * "myexample.com" is not. A domain given as ".example.com" does not match the bare host
     * "example.com".
     */
    private static boolean isHostInDomain(String host, String domain) {
        if (host.equals(domain)) {
            return true;
        }
        String suffix = domain.startsWith(".") ? domain : "." + domain;
        return host.endsWith(suffix);
    }

    /**
     * 判断urlDomain是否为domain本身或其子域
     *
     * @param domain
     * @param urlDomain 可以为null，为null时直接返回false
     * @return
     */
    public static boolean isSameDomain(String domain, String urlDomain) {
        if (TextUtils.isEmpty(domain)) {
            return false; // bad domain,
        }
        if (urlDomain == null) {
            return false; // bad urlDomain
        }

        // Arguments are swapped here, because isHostInDomain takes the candidate host first.
        return isHostInDomain(urlDomain, domain);
    }

    /**
     * Empty input gives "", but Uri.getHost returns null for URLs without an authority, such as
     * "mailto:x", so the result can still be null.
     */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return Uri.parse(url).getHost();
    }

    /**
     * Parses the URL and appends the map's entries to a builder of it; the original string is not
     * changed.
     */
    public static String appendParams(String url, Map<String, ?> params) {
        Uri uri = Uri.parse(url);
        final Uri.Builder builder = uri.buildUpon();
        return appendParams(builder, params);
    }

    /**
     * Entries with null values are skipped, values are converted with toString, and
     * appendQueryParameter encodes both key and value. The order follows the map's iteration
     * order.
     */
    public static String appendParams(Uri.Builder builder, Map<String, ?> params) {
        if (params != null) {
            StreamSupport.stream(params.entrySet())
                    .filter(entry -> entry.getValue() != null)
                    .forEach(entry -> builder.appendQueryParameter(entry.getKey(), entry.getValue().toString()));
        }
        return builder.toString();
    }

    /**
     * Reads with the platform default charset and adds '\n' after every line, so "\r\n" endings
     * become "\n" and non-empty output always ends with a newline. On IOException it logs and
     * returns the text read so far.
     */
    public static String convertInputStreamToString(InputStream inputStream) {
        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder total = new StringBuilder();
        String line;
        try {
            while ((line = r.readLine()) != null) {
                total.append(line).append('\n');
            }
        } catch (IOException e) {
            L.e(e.fillInStackTrace());
        }
        return total.toString();
    }

    /**
     * Pads the year to four digits and month and day to two. The current default locale is used,
     * so a locale with its own digits changes the characters.
     */
    public static String formatBirthday(int year, int month, int day) {
        return String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, day);
    }

    /**
     * Uses the identity hash, so an overridden hashCode has no effect; the value is printed as
     * unpadded hex.
     */
    public static String toHashString(Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * The colour is applied only when both texts are non-empty and fullText contains enphsisText;
     * otherwise the plain text is returned unstyled.
     */
    public static SpannableString getForegroundColorSpan(String fullText, String enphsisText, @ColorInt int color) {
        SpannableString content = new SpannableString(fullText);
        if (!TextUtils.isEmpty(fullText) && !TextUtils.isEmpty(enphsisText) && fullText.length() >= enphsisText
                .length()
                && fullText.contains(enphsisText)) {
            content.setSpan(new ForegroundColorSpan(color), fullText.length() - 1 - enphsisText.length(),
                    fullText.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return content;
        }
        return content;
    }

    /**
     * In debug mode the exception message is appended after a newline. Connection failures and
     * unknown hosts give an empty base message, and a null exception falls through to
     * IntentUtil.getErrorMsg().
     */
    public static String getErrorMsg(Throwable e) {
        String errorMsg = "";
        String ex = "";
        if (Volatiles.isDebugMode() && e != null) {
            ex = "\n" + e.getMessage();
        }

        // 连接失败和无法解析主机时不给出提示文案
        if (!(e instanceof java.net.ConnectException) && !(e instanceof java.net.UnknownHostException)) {
            // Both timeout checks are needed: SocketTimeoutException is an IOException and not a
            // subclass of java.util.concurrent.TimeoutException.
            if (e instanceof TimeoutException) {
                errorMsg = ResourceUtil.getString(R.string.common_interface_timeout);
            } else if (e instanceof SocketTimeoutException) {
                errorMsg = ResourceUtil.getString(R.string.common_interface_timeout);
            } else {
                errorMsg = IntentUtil.getErrorMsg();
            }
        }

        errorMsg += ex;

        return errorMsg;
    }

    /**
     * The four network exception types all map to the no-connection string, and every other
     * throwable, null included, maps to the generic message.
     */
    public static String getErrorMsgForce(Throwable e) {
        String errorMsg = "";
        if (e instanceof java.net.ConnectException) {
            errorMsg = ResourceUtil.getString(R.string.common_no_internet_connection);
        } else if (e instanceof java.net.UnknownHostException) {
            errorMsg = ResourceUtil.getString(R.string.common_no_internet_connection);
        } else if (e instanceof TimeoutException) {
            errorMsg = ResourceUtil.getString(R.string.common_no_internet_connection);
        } else if (e instanceof SocketTimeoutException) {
            errorMsg = ResourceUtil.getString(R.string.common_no_internet_connection);
        } else {
            errorMsg = ResourceUtil.getString(R.string.common_others_wrong_happened);
        }

        return errorMsg;
    }

    @NonNull
    public static String getHttpErrorMsgByCode(int code, String errorMsg) {
        // 5xx and 4xx codes replace the server text with resource strings; for any other code
        // errorMsg is returned if non-empty, otherwise "". For example, 503 gives the network
        // string.
        if (code >= 500 && code < 600) {
            return ResourceUtil.getString(R.string.common_stringmsg_network_not_connected);
        } else if (code >= 400 && code < 500) {
            return ResourceUtil.getString(R.string.common_connection_failed_please_refresh_the);
        } else if (!TextUtils.isEmpty(errorMsg)) {
            return errorMsg;
        }
        return "";
    }

    /**
     * 5xx becomes UnknownHostException and 4xx becomes ConnectException, so getErrorMsg shows
     * nothing for them and getErrorMsgForce shows the no-connection text. Other codes with an
     * empty message give null.
     */
    public static IOException getHttpErrorByCode(int code, String errorMsg) {
        if (code >= 500 && code < 600) {
            return new java.net.UnknownHostException(errorMsg);
        } else if (code >= 400 && code < 500) {
            return new java.net.ConnectException(errorMsg);
        } else if (!TextUtils.isEmpty(errorMsg)) {
            return new java.io.IOException(errorMsg);
        }
        return null;
    }

    @Nullable
    public static String toLowerCase(String o) {
        if (o != null) {
            // The no-argument toLowerCase uses the default locale, so in a Turkish locale "I"
            // becomes a dotless i.
            return o.toLowerCase();
        }
        return null;
    }

    @Nullable
    public static String toUpperCase(String o) {
        if (o != null) {
            // Like toLowerCase above, this uses the default locale.
            return o.toUpperCase();
        }
        return null;
    }

    public static String toUpperCaseFirstChar(String name) {
        // Upper-cases the whole name and then takes its first char, so "ßa" gives "Sa"; an empty
        // name throws StringIndexOutOfBoundsException.
        return name.toUpperCase().charAt(0) + name.substring(1);
    }

    /**
     * Null or empty text is skipped, so the builder is left unchanged.
     */
    public static void safeAppend(SpannableStringBuilder ssb, CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }

        ssb.append(charSequence);
    }

    public static void safeAppend(StringBuilder ssb, CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }

        ssb.append(charSequence);
    }

    /**
     * '+' decodes to a space; a malformed percent escape makes URLDecoder throw
     * IllegalArgumentException, which is not caught here.
     */
    public static String urlDecode(String stringToDecode) {
        try {
            return URLDecoder.decode(stringToDecode, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Wraps the text in ASCII parentheses; null becomes "(null)".
     */
    public static String withBracket(String textInBracket) {
        return "(" + textInBracket + ")";
    }

    public static String withBracket(@StringRes int textResInBracket) {
        return "(" + ResourceUtil.getString(textResInBracket) + ")";
    }

    /**
     * Masks from index 3 onwards and keeps the last four characters only when there are more than
     * seven. "12345678901" gives "123****8901", "1234567" gives "123****", and three characters or
     * fewer come back unchanged.
     */
    public static String encodePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return phone;
        }
        StringBuilder phoneNumber = new StringBuilder(phone);
        int endPos = phoneNumber.length();

        if (phoneNumber.length() > 7) {
            endPos = phoneNumber.length() - 4;
        }

        // 从第四位开始遮挡
        for (int i = 3; i < endPos; i++) {
            phoneNumber.setCharAt(i, '*');
        }
        return phoneNumber.toString();
    }

    /**
     * Strings longer than four characters get indices 1 to 4 masked: "ABCDEF" gives "A****F" and
     * "ABCDE" gives "A****".
     */
    public static String encodeInstitution(final String account) {
        if (account == null || account.length() <= 4)
            return account;
        final StringBuilder accountBuilder = new StringBuilder(account);

        for (int i = 0; i < 4; i++) {
            accountBuilder.setCharAt(i + 1, '*');
        }

        return accountBuilder.toString();
    }

    public static String encodeEmail(String emailAddress) {
        if (TextUtils.isEmpty(emailAddress)) {
            return emailAddress;
        }
        StringBuilder email = new StringBuilder(emailAddress);
        int replaceIndex = email.lastIndexOf("@");
        if (replaceIndex > 3) {
            email.replace(2, replaceIndex - 1, "****");
        }
        return email.toString();
    }

    /**
     * Appends a single placeholder 'X' and attaches the caller's span to it alone;
     * EXCLUSIVE_EXCLUSIVE keeps later appended text out of the span.
     */
    public static void appendSpan(SpannableStringBuilder builder, Object span) {
        int mark = builder.length();
        builder.append("X");
        builder.setSpan(span, mark, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Checks only the shape (four digits, then one or two, then one or two, joined by hyphens), so
     * "9999-99-99" also passes.
     */
    public static boolean isYYYY_MM_DD(String s) {
        return s != null && s.matches("^\\d{4}-\\d{1,2}-\\d{1,2}");
    }

    /**
     * Strips only '\n' and ' ' from both ends, so "\n a b \n" gives "a b", while "\r\nx" is
     * unchanged because '\r' stops the scan. The same instance is returned when nothing is
     * removed.
     */
    public static String trimLines(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int len = str.length();
        int st = 0;
        int off = 0;

        while ((st < len) && (str.charAt(off + st) == '\n' || str.charAt(off + st) == ' ')) {
            st++;
        }
        while ((st < len) && (str.charAt(off + len - 1) == '\n' || str.charAt(off + len - 1) == (' '))) {
            len--;
        }
        return ((st > 0) || (len < str.length())) ? str.substring(st, len) : str;
    }

    @Nullable
    public static String trim(String str) {
        if (str == null) {
            return null;
        }

        return str.trim();
    }

    /**
     * Strips spaces, no-break spaces (char 160) and U+200C from both ends, but not newlines; the
     * same instance comes back when nothing is stripped.
     */
    public static String trimNbsp(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int len = str.length();
        int st = 0;
        int off = 0;

        while ((st < len) && (str.charAt(off + st) == ' ' || str.charAt(off + st) == 160 || str.charAt(off + st) ==
                '\u200c')) {
            st++;
        }
        while ((st < len) && (str.charAt(off + len - 1) == ' ' || str.charAt(off + len - 1) == 160 || str.charAt(off
                + len - 1) == '\u200c')) {
            len--;
        }
        return ((st > 0) || (len < str.length())) ? str.substring(st, len) : str;
    }


    public static String trimBrs(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int len = str.length();
        int st = 0;
        int off = 0;

        // Each pass skips whitespace and then at most one case-insensitive "<br>", repeating until
        // a pass finds no tag; "<br/>" is not recognised.
        while (true) {
            //左边空白
            while ((st < len) && (str.charAt(off + st) == '\n' || str.charAt(off + st) == ' '
                    || str.charAt(off + st) == '\u00A0' || str.charAt(off + st) == '\u200c')) {
                st++;
            }

            //左边br
            if (st + "<br>".length() <= len &&
                    "<br>".equalsIgnoreCase(str.substring(st, st + "<br>".length()))) {
                st += "<br>".length();
            } else {
                break;
            }
        }

        // The right side works the same way. The check that st plus the tag length does not pass
        // len keeps a tag from overlapping what the left pass already removed. " <br>\n<BR> hi<br>
        // " ends as "hi".
        while (true) {
            //右边空白
            while ((st < len) && (str.charAt(off + len - 1) == '\n' || str.charAt(off + len - 1) == ' '
                    || str.charAt(off + len - 1) == '\u00A0' || str.charAt(off + len - 1) == '\u200c')) {
                len--;
            }

            //右边br
            if (st + "<br>".length() <= len &&
                    "<br>".equalsIgnoreCase(str.substring(len - "<br>".length(), len))) {
                len -= "<br>".length();
            } else {
                break;
            }
        }

        return ((st > 0) || (len < str.length())) ? str.substring(st, len) : str;
    }
    
    /**
     * Prepends '0' until id has at least four characters: "7" gives "0007", and "12345" is
     * unchanged.
     */
    public static String leftPad(String id, String s) {
        int indexLen = 4;
        while (id.length() < indexLen) {
            id = "0".concat(id);
        }
        return id;
    }

    /**
     * Joins the items with splitChar between them only; a null element is written as "null", and a
     * null or empty list gives "".
     */
    public static String listToString(List<String> list, String splitChar) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        final StringBuilder str = new StringBuilder();
        final Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            String string = iterator.next();
            str.append(string);
            if (iterator.hasNext()) {
                str.append(splitChar);
            }
        }
        return str.toString();
    }

    public static String getMaxLengthLine(String str){
        if (str == null || str.length() == 0) {
            return str;
        }
        String maxLine = "";
        // split drops trailing empty lines, and the strict comparison keeps the first of equally
        // long lines: "ab\ncd\ne" gives "ab", and "\n\n" gives "".
        String[] strings = str.split("\n");
        for (String s : strings) {
            if (maxLine.length() < s.length()) {
                maxLine = s;
            }
        }
        return maxLine;
    }

    /**
     * Counts exact char matches; null or empty input gives 0.
     */
    public static int getSize(String str, char c) {
        if (str == null || str.isEmpty()) {
            return 0;
        }
        int size = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == c) {
                size++;
            }
        }
        return size;
    }
}
