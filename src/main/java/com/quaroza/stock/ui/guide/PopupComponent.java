/*
 * Shows a guide popup as a GuidePopupTextView that carries a text and a triangle position, and
 * reports the anchor, fit position and offsets given to the constructor through the Component
 * interface. Call setTrianglePosition and setDismissClickListener before getView, because getView
 * reads both only at the moment it builds the view.
 */
package com.quaroza.stock.ui.guide;

import android.view.LayoutInflater;
import android.view.View;

import uk.co.deanwild.guideview.Component;
import uk.co.deanwild.guideview.GuidePopupTextView;
import uk.co.deanwild.guideview.GuidePopupView;

public class PopupComponent implements Component {
    private String text;
    private int anchor;
    private int fitposition;
    private int xOffset;
    private int yOffset;
    private View.OnClickListener dismissClickListener;
    /**
     * Package-private and null until setTrianglePosition runs; getView passes whatever value it
     * holds at that moment.
     */
    GuidePopupView.Position position;

    public PopupComponent(String text,int anchor, int fitposition, int xOffset, int yOffset){
        this.text = text;
        this.anchor = anchor;
        this.fitposition = fitposition;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public void setDismissClickListener(View.OnClickListener listener) {
        dismissClickListener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Each call builds a new view, so a listener or position set later is not applied to views
        // already returned.
        GuidePopupTextView guidePopupTextView = new GuidePopupTextView(inflater.getContext());
        guidePopupTextView.setTrianglePosition(position);
        guidePopupTextView.setText(text);
        // With no listener set, a tap on the popup has no handler here.
        if (dismissClickListener != null) {
            guidePopupTextView.setOnClickListener(dismissClickListener);
        }
        return guidePopupTextView;
    }

    public void setTrianglePosition(GuidePopupView.Position position) {
        this.position = position;
    }

    @Override
    public int getAnchor() {
        return this.anchor;
    }

    @Override
    public int getFitPosition() {
        return this.fitposition;
    }

    @Override
    public int getXOffset() {
        return this.xOffset;
    }

    @Override
    public int getYOffset() {
        return this.yOffset;
    }
}
