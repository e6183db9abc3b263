/*
 * Shows single-line text that scrolls as a marquee. TextView scrolls the marquee only while the
 * view reports focus, so isFocused returns a flag that setMarqueeOpened toggles, independent of
 * real focus. setText passes on only text that differs from the current text.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Objects;

/**
 * 跑马灯文字
 */
public class MarqueeTextView extends AppCompatTextView {
    // 作为isFocused的返回值，控制跑马灯是否滚动
    private boolean focused = true;

    @Override
    public boolean isFocused() {
        return focused;
    }

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setFocusable(true);
        // A repeat limit of -1 makes the marquee repeat without end.
        setMarqueeRepeatLimit(-1);
        setFocusableInTouchMode(true);
    }

    public void setMarqueeOpened(boolean focused){
        this.focused = focused;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // 文字相同时不再重复设置
        if (!Objects.equals(text,getText())) {
            super.setText(text, type);
        }
    }


}
