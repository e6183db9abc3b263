/*
 * Guide component that shows a tip text over a background drawable, together with a button, laid
 * out from layout_popup_button_shadow. Placement comes from the anchor, fit position and offsets
 * given to the constructor. The button's click listener and the text gravity are set separately
 * and are read when getView builds the view.
 */
package com.quaroza.stock.ui.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.tools.view.ViewUtil;

import com.quaroza.common.ui.R;

import uk.co.deanwild.guideview.Component;

public class PopupButtonComponent implements Component {
    private String text;
    /**
     * The view is built from this stored context, not from the inflater passed to getView.
     */
    private Context context;
    private int imageRes;
    private int anchor;
    private int fitPosition;
    private int xOffset;
    private int yOffset;

    private OnClickListener listener;
    /**
     * -1 means the layout's own gravity for the tip text is kept.
     */
    private int textGravity = -1;

    public PopupButtonComponent(Context c, int imageRes, String text,  int anchor, int fitPosition, int xOffset, int yOffset) {
        this.text = text;
        context = c;
        this.imageRes = imageRes;
        this.anchor = anchor;
        this.fitPosition = fitPosition;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    /**
     * Must be set before getView runs, because the listener is copied onto the button only then. A
     * null listener leaves the button with no click handler.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view =  ViewUtil.newInstance(context, R.layout.layout_popup_button_shadow);
        LinearLayout layout = view.findViewById(R.id.layout_component);
        TextView tips = view.findViewById(R.id.text_content);
        TextView button = view.findViewById(R.id.text_button);
        // imageRes becomes the container's background, not an image view's content.
        layout.setBackgroundResource(imageRes);
        tips.setText(text);
        if (textGravity != -1) {
            tips.setGravity(textGravity);
        }
        button.setOnClickListener(listener);
        return view;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }
}
