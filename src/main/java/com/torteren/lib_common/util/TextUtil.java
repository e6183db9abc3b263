/*
 * Turns the first case-insensitive match of a key into a coloured, clickable link whose tap passes
 * url to OpenUtil.openBrowser. It works either in place on a caller's builder or on a new builder
 * that wraps a plain string. Both forms log the computed span bounds through KLog.
 */
package com.torteren.lib_common.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import cn.hutool.core.util.StrUtil;

import com.torteren.lib_common.util.klog.KLog;

public class TextUtil {
    /**
     * Adds spans to the caller's builder in place, so repeated calls with different keys give one
     * text several links.
     */
    public static void setTextHyperlink(Context context,SpannableStringBuilder ssb,String key, String url) {
        String text = ssb.toString();
        KLog.i(text);
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4DAAF8"));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                OpenUtil.openBrowser(context,url);
            }
        };
        // Example: key "privacy" in "Read our Privacy Policy" is found at 9 despite the case
        // difference, so end is 16.
        int start = StrUtil.indexOfIgnoreCase(text,key);
        int end = start+key.length();
        // A missing key shows here as start -1 and end key.length() - 1, just before setSpan
        // rejects that range.
        KLog.i(StrUtil.format("startIndex:{} endIndex:{}",start,end));
        ssb.setSpan(colorSpan,start,end,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(clickableSpan,start,end,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

   /**
    * Returns a new builder holding text with the link spans. Taps reach the span only when the
    * TextView has a LinkMovementMethod set.
    */
   public static SpannableStringBuilder setTextHyperlink(Context context,String text,String key, String url) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        final ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4DAAF8"));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                OpenUtil.openBrowser(context,url);
            }
        };
        int start = StrUtil.indexOfIgnoreCase(text,key);
        int end = start+key.length();
        KLog.i(StrUtil.format("startIndex:{} endIndex:{}",start,end));
        spannableString.setSpan(colorSpan,start,end,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan,start,end,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
