package com.quaroza.stockdetail.ui.widget;

import android.view.View;

/**
 * A cell of the fundamental tables that shows a text, whatever view it is (see TextViewWrapper).
 */
public interface ITextView {
    void setText(CharSequence text);

    CharSequence getText();

    void setOnClickListener(View.OnClickListener l);

    void setVisibility(int visibility);

    void visibleOrGone(boolean isVisible);

    void visible();

    void gone();

    /** The view that shows the text. */
    View getSelfView();
}
