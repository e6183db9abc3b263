package com.quaroza.stock.ui.richText;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

/** Shared parts of the rich-text resolvers. */
public final class RichTexts {

    private RichTexts() {
    }

    /** Told when a resolved part of a rich text (an image, a link ...) is tapped. */
    public interface RichTextClickListener {
        void onRichTextClick(TextView textView, Object data);
    }

    /** A tag found in the text: its range and what it holds. */
    public static class TaggedInfo {
        public final int start;
        public final int end;
        public final String content;

        public TaggedInfo(int start, int end, String content) {
            this.start = start;
            this.end = end;
            this.content = content;
        }
    }

    /** Shows [span] in place of the whole tag. */
    public static void setImageSpan(Spannable sp, TaggedInfo info, ImageSpan span) {
        sp.setSpan(span, info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
