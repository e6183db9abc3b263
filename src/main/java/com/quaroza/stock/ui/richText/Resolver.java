package com.quaroza.stock.ui.richText;

import android.text.Spannable;
import android.util.SparseArray;
import android.widget.TextView;

/** Turns one kind of tag in a rich text into spans (see RichTextWrapper). */
public interface Resolver {
    void resolve(TextView textView, Spannable sp, SparseArray<Object> extra, RichTexts.RichTextClickListener listener);
}
