package base.stock.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {

    /** True when the whole text matches the pattern; false for null text. */
    public static boolean match(CharSequence text, String regex) {
        return text != null && Pattern.matches(regex, text);
    }

    public static Matcher getMatcher(CharSequence text, String regex) {
        return Pattern.compile(regex).matcher(text == null ? "" : text);
    }
}
