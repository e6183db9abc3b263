/*
 * Gives RightIconEditText a clear icon and keeps that icon's visibility in step with the field. A
 * text watcher and focus changes both call updateClearIcon, and a tap on the icon sets empty text,
 * which runs the watcher again and hides the icon.
 */
package base.stock.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

/**
 * An edit text with a clear button on the right: it shows while the field has focus and text, and
 * a tap on it empties the field.
 */
public class RightClearEditText extends RightIconEditText {

    public RightClearEditText(Context context) {
        super(context);
        init();
    }

    public RightClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RightClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The parent constructor has already read any right or end drawable set in the layout, so
        // that drawable is kept and the platform clear icon is only a default.
        if (rightDrawable == null) {
            rightDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        setOnRightIconClickListener(() -> setText(""));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // A freshly built field has no focus, so this first call hides the icon until the field
        // has focus, text and is enabled.
        updateClearIcon();
    }

    private void updateClearIcon() {
        setRightIconVisible(hasFocus() && length() > 0 && isEnabled());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }
}
