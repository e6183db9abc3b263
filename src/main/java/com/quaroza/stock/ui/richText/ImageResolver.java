/*
 * Turns each "[img]id[/img]" tag in a spannable into a clickable image span, and getDrawableString
 * builds such a tag from an id. A precompiled regex finds the tags. The tag content is read as a
 * drawable resource id, and each match's range goes to RichTexts.setImageSpan as a TaggedInfo.
 */
package com.quaroza.stock.ui.richText;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.util.SparseArray;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageResolver implements Resolver{
    /**
     * Group 1 captures the word characters between the tags, so "[img]42[/img]" yields "42".
     */
    private static final String IMG_MATCH_REGULAR = "\\[img](\\w+)\\[/img]";
    private static final String IMG_STR = "[img]%s[/img]";
    private static Pattern PATTERN = Pattern.compile(IMG_MATCH_REGULAR);

    @Override
    public void resolve(final TextView textView, Spannable sp, SparseArray<Object> extra,
                        RichTexts.RichTextClickListener listener) {
        Matcher matcher = PATTERN.matcher(sp);
        while (matcher.find()) {
            String content = matcher.group(1);
            RichTexts.TaggedInfo taggedInfo = new RichTexts.TaggedInfo(matcher.start(), matcher.end(), content);
            final Drawable drawable = ResourceUtil.getDrawable(Integer.valueOf(content));
            // Bounds are set to the drawable's intrinsic size, so the image is drawn at its
            // natural pixel size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawable, 6, 6);
            // A tap reports an empty string to the listener, and does nothing if no listener was
            // given.
            imageSpan.setOnClickListener(v -> {
                if (listener != null)
                    listener.onRichTextClick(textView, "");
            });
            RichTexts.setImageSpan(sp, taggedInfo, imageSpan);
            textView.postInvalidate();
        }
    }

    public static String getDrawableString(int id) {
        // Inverse of the pattern, for example 42 becomes "[img]42[/img]".
        return String.format(IMG_STR, id);
    }


}
