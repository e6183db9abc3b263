package com.quaroza.stock.ui.richText;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets taps on ClickableSpans and clickable VerticalImageSpans of a TextView reach them, without
 * LinkMovementMethod's selection highlight or scrolling; other taps go to the TextView.
 */
public class ClickableMovementMethod extends BaseMovementMethod {

    private static ClickableMovementMethod instance;

    public static ClickableMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        VerticalImageSpan[] images = buffer.getSpans(offset, offset, VerticalImageSpan.class);
        if (links.length == 0 && images.length == 0) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            if (links.length > 0) {
                links[0].onClick(widget);
            } else {
                images[0].performClick(widget);
            }
        }
        return true;
    }

    @Override
    public boolean canSelectArbitrarily() {
        return false;
    }
}
