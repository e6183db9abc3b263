package com.quaroza.stock.ui.richText;

import android.text.SpannableString;
import android.util.SparseArray;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows a text with tags in a TextView: each added resolver turns its tags into spans (e.g.
 * ImageResolver's "[img]id[/img]" into an image) and taps on them reach that resolver's listener.
 */
public class RichTextWrapper {

    private final TextView textView;
    private final Map<Class<? extends Resolver>, Resolver> resolvers = new LinkedHashMap<>();
    private final Map<Class<? extends Resolver>, RichTexts.RichTextClickListener> listeners = new LinkedHashMap<>();
    private final SparseArray<Object> extra = new SparseArray<>();

    public RichTextWrapper(TextView textView) {
        this.textView = textView;
    }

    /** Adds a resolver by class; it needs a public no-argument constructor. */
    public void addResolver(Class<? extends Resolver> resolverClass) {
        try {
            resolvers.put(resolverClass, resolverClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + resolverClass, e);
        }
    }

    public void setOnRichTextListener(Class<? extends Resolver> resolverClass, RichTexts.RichTextClickListener listener) {
        listeners.put(resolverClass, listener);
    }

    public void setText(CharSequence text) {
        SpannableString sp = new SpannableString(text == null ? "" : text);
        for (Map.Entry<Class<? extends Resolver>, Resolver> entry : resolvers.entrySet()) {
            entry.getValue().resolve(textView, sp, extra, listeners.get(entry.getKey()));
        }
        textView.setMovementMethod(ClickableMovementMethod.getInstance());
        textView.setText(sp);
    }
}
