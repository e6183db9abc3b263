package com.quaroza.stock.utils;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Turns Chinese characters into pinyin (upper case, without tones), one token per character:
 * "招商" gives ZHAO, SHANG. Latin letters and digits are passed through as LATIN tokens, other
 * characters as UNKNOWN tokens whose target is the character itself. The conversion uses the
 * platform's ICU Han-Latin transliterator (Android 10 and later); on older systems Chinese
 * characters come back as UNKNOWN tokens.
 */
public class HanziToPinyin {

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        /** LATIN, PINYIN or UNKNOWN. */
        public int type;
        /** The original character(s). */
        public String source;
        /** The pinyin for PINYIN tokens, else the source. */
        public String target;

        public Token() {
        }

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static volatile HanziToPinyin instance;

    private final Object transliterator;

    private HanziToPinyin() {
        Object t = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                t = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (RuntimeException ignored) {
                // No Han-Latin data on this device: Chinese characters stay UNKNOWN.
            }
        }
        transliterator = t;
    }

    public static HanziToPinyin getInstance() {
        if (instance == null) {
            synchronized (HanziToPinyin.class) {
                if (instance == null) {
                    instance = new HanziToPinyin();
                }
            }
        }
        return instance;
    }

    /** Whether Chinese characters can be converted on this device. */
    public boolean hasChineseTransliterator() {
        return transliterator != null;
    }

    /** The tokens of [input]; empty for a null or empty input. Runs of spaces are skipped. */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (TextUtils.isEmpty(input)) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        int length = input.length();
        for (int i = 0; i < length; ) {
            int codePoint = input.codePointAt(i);
            String character = new String(Character.toChars(codePoint));
            i += Character.charCount(codePoint);
            if (codePoint < 128 && Character.isLetterOrDigit(codePoint)) {
                latin.append(character);
                continue;
            }
            flushLatin(latin, tokens);
            if (Character.isWhitespace(codePoint)) {
                continue;
            }
            tokens.add(toToken(codePoint, character));
        }
        flushLatin(latin, tokens);
        return tokens;
    }

    private static void flushLatin(StringBuilder latin, ArrayList<Token> tokens) {
        if (latin.length() > 0) {
            String text = latin.toString();
            tokens.add(new Token(Token.LATIN, text, text));
            latin.setLength(0);
        }
    }

    private Token toToken(int codePoint, String character) {
        if (transliterator != null && Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String pinyin = ((Transliterator) transliterator).transliterate(character).trim();
            if (!pinyin.isEmpty() && !pinyin.equals(character)) {
                return new Token(Token.PINYIN, character, pinyin.toUpperCase(Locale.ROOT));
            }
        }
        return new Token(Token.UNKNOWN, character, character);
    }
}
