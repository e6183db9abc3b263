/*
 * An ImageSpan that reserves room for its drawable plus side margins and draws it centred on the
 * font's ascent-to-descent band. getSize sets the width during layout and enlarges the line's
 * metrics when the image is taller than the text. draw later paints the drawable at the matching
 * offset. performClick lets a movement method pass a tap to the listener stored by
 * setOnClickListener.
 */
package com.quaroza.stock.ui.richText;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * An image in a line of text, centred on the text's height (not on its baseline), with space
 * before and after it. It can be tapped when the TextView uses ClickableMovementMethod.
 */
public class VerticalImageSpan extends ImageSpan {

    /**
     * Margins are in px and both are added to the width in getSize; only marginLeft shifts the
     * drawable in draw, so marginRight just leaves empty space after it.
     */
    private final int marginLeft;
    private final int marginRight;
    private View.OnClickListener onClickListener;

    public VerticalImageSpan(Drawable drawable, int marginLeft, int marginRight) {
        super(drawable);
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    /** Runs the click listener, if any; true when there was one. */
    public boolean performClick(View widget) {
        if (onClickListener == null) {
            return false;
        }
        onClickListener.onClick(widget);
        return true;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The drawable's bounds are used as given: with unset (empty) bounds the span is only its
        // margins wide. The width uses rect.right, so a left bound above zero also widens the
        // span.
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drawableHeight = rect.height();
            // Example: ascent -30 and descent 10 give fontHeight 40 and centerY -10; a 60px image
            // then sets ascent min(-30, -40) = -40 and descent max(10, 20) = 20, so the line grows
            // to fit it.
            int centerY = pfm.ascent + fontHeight / 2;
            fm.ascent = Math.min(pfm.ascent, centerY - drawableHeight / 2);
            fm.descent = Math.max(pfm.descent, centerY + drawableHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return marginLeft + rect.right + marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Same centre as getSize, measured from baseline y: with ascent -30, descent 10 and a 60px
        // image, transY = y - 10 - 30 = y - 40, which matches the ascent reported in getSize.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x + marginLeft, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
