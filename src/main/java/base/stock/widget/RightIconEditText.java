/*
 * Turns the right compound drawable of an edit text into a tap target. The drawable is captured at
 * construction into rightDrawable, which subclasses may replace and then show or hide through
 * setRightIconVisible; onTouchEvent routes touches over the shown icon to the listener.
 */
package base.stock.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit text whose right (or end) compound drawable is a button: a tap on it goes to the
 * {@link OnRightIconClickListener} instead of moving the cursor.
 */
public class RightIconEditText extends AppCompatEditText {

    protected Drawable rightDrawable;
    private OnRightIconClickListener onRightIconClickListener;

    public RightIconEditText(Context context) {
        super(context);
        initRightDrawable();
    }

    public RightIconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRightDrawable();
    }

    public RightIconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRightDrawable();
    }

    private void initRightDrawable() {
        // Index 2 of the absolute drawables is the right one; when the layout set only an end
        // drawable, it is taken from the relative array instead.
        Drawable[] drawables = getCompoundDrawables();
        rightDrawable = drawables[2];
        if (rightDrawable == null) {
            rightDrawable = getCompoundDrawablesRelative()[2];
        }
    }

    public void setOnRightIconClickListener(OnRightIconClickListener listener) {
        this.onRightIconClickListener = listener;
    }

    /** Shows or hides the right icon, keeping the other compound drawables. */
    protected void setRightIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], visible ? rightDrawable : null, d[3]);
    }

    private boolean isOnRightIcon(MotionEvent event) {
        Drawable shown = getCompoundDrawables()[2];
        if (shown == null) return false;
        // getTotalPaddingRight includes the drawable and its padding, so the hit region runs from
        // the icon's left edge to the inner padding plus one pixel. For a width of 300, padding of
        // 10 and a 24-pixel icon with 6 of drawable padding, x runs from 260 to 291.
        int iconStart = getWidth() - getTotalPaddingRight();
        return event.getX() >= iconStart && event.getX() <= getWidth() - getPaddingRight() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event over the icon is consumed, not only ACTION_UP, so the text view never moves
        // the cursor there; the listener fires once, on release.
        if (onRightIconClickListener != null && isEnabled() && isOnRightIcon(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onRightIconClickListener.OnClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
