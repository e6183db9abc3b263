/*
 * Builds styled text for TextViews. The link helpers colour the first case-insensitive match of a
 * key and make it clickable, and a tap passes url to OpenUtil.openBrowser. setTextColor only
 * colours the key, and setTextRetraction indents the first line of a whole string. The link helper
 * either wraps a plain string in a new SpannableStringBuilder or adds spans to a builder the
 * caller owns, so calling the second form repeatedly can place several links in one text.
 */
package com.torteren.lib_common.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;

import androidx.annotation.NonNull;

import cn.hutool.core.util.StrUtil;

public class TextSpanUtil {

   public static SpannableStringBuilder setTextHyperlink(Context context, String text, String key, String url) {
       SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
       final ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#009ad6"));
       // A ClickableSpan only receives taps when the TextView showing the text has a
       // LinkMovementMethod set.
       ClickableSpan clickableSpan = new ClickableSpan() {
           @Override
           public void onClick(@NonNull View view) {
               OpenUtil.openBrowser(context, url);
           }
       };
       // key must occur in text, and only its first match, found ignoring case, is spanned. A
       // missing key leaves start at -1, a range that setSpan rejects.
       int start = StrUtil.indexOfIgnoreCase(text, key);
       // end is exclusive. Example: a key of length 5 found at index 8 gives end 13, spanning
       // indices 8 to 12.
       int end = start + key.length();
       // With EXCLUSIVE_INCLUSIVE, text inserted right after the key takes on the colour and
       // click, but text inserted right before it does not.
       spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
       spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
       return spannableString;
    }

    /**
     * Changes the caller's builder in place and keeps any spans already on it. Each call adds one
     * more link.
     */
    public static void setTextHyperlink(Context context, SpannableStringBuilder ssb, String key, String url) {
        String text = ssb.toString();
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#009ad6"));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                OpenUtil.openBrowser(context, url);
            }
        };
        int start = StrUtil.indexOfIgnoreCase(text, key);
        int end = start + key.length();
        ssb.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

   /**
    * color must be a resolved ARGB int, not a resource id. The same first-match rule and -1 case
    * apply as for the links.
    */
   public static SpannableStringBuilder setTextColor(Context context, String text, String key, int color) {
       SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
       final ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
       int start = StrUtil.indexOfIgnoreCase(text, key);
       int end = start + key.length();
       spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
       return spannableString;
    }


    /**
     * @Description: 给TextView中的文本设置首行缩进
     */
    public static SpannableString setTextRetraction(String string) {
        SpannableString spannableString = new SpannableString(string);
        // Standard(first, rest): the first line is indented 15 dp, and every following line
        // gets no margin.
        LeadingMarginSpan marginSpan = new LeadingMarginSpan.Standard(SizeUtils.dp2px(15), 0);
        // INCLUSIVE_INCLUSIVE keeps the indent covering text later added at either end.
        spannableString.setSpan(marginSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;

    }

}
