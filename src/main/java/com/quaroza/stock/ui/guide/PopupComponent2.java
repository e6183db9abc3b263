/*
 * Builds a guide popup from the layout_popup_shadow layout: the text goes into its content
 * TextView and imageRes becomes that TextView's background. The constructor checks the anchor and
 * fixes the inflation context. getView inflates the view and keeps references to it, so
 * setTextColor and getView() only affect or return something after the interface's
 * getView(LayoutInflater) has run.
 */
package com.quaroza.stock.ui.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import base.stock.tools.FontScaleType;
import base.stock.tools.FontScaleUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.common.ui.R;

import uk.co.deanwild.guideview.Component;

/**
 * 快速指导图层 Component
 */
public class PopupComponent2 implements Component {
    private CharSequence text;
    /**
     * -1 means "no gravity set", so the layout's own gravity stays in place.
     */
    private int textGravity = -1;
    private int imageRes;
    private int fitPosition;
    private int xOffset;
    private int yOffset;
    private View mView;
    private Context context;
    private TextView contentTv; //内容TextView
    private int anchor;

    public PopupComponent2(Context context, int imageRes, CharSequence text, int anchor, int fitPosition, int xOffset, int yOffset) {
        // Rejects the raw values 16, 32 and 48 with a RuntimeException before any field is set.
        if (anchor == 16 || anchor == 48 || anchor == 32) {
            throw new RuntimeException("Anchor 需要使用Component中以Anchor_开头的属性");
        }
        this.text = text;
        // Inflation uses a context that FontScaleUtil derives from the one given, with
        // FontScaleType.Normal, not the inflater handed to getView.
        this.context = FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal);
        this.imageRes = imageRes;
        this.anchor = anchor;
        this.fitPosition = fitPosition;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public void setTextGravity(int gravity) {
        this.textGravity = gravity;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The inflater argument is ignored; the stored context inflates the view, and each call
        // makes a new one that replaces contentTv and mView.
        View view = ViewUtil.newInstance(context, R.layout.layout_popup_shadow);
        TextView tips = view.findViewById(R.id.tv_content);
        tips.setText(text);
        tips.setBackgroundResource(imageRes);
        if (textGravity != -1) {
            tips.setGravity(textGravity);
        }
        contentTv = tips;
        mView = view;

        return view;
    }

    /**
     * Only recolors the view from the most recent getView; a call made before getView is dropped
     * and is not remembered.
     */
    public void setTextColor(@ColorInt int color) {
        if (contentTv != null) {
            contentTv.setTextColor(color);
        }
    }

    /**
     * Returns null until getView(LayoutInflater) has built a view.
     */
    public View getView() {
        return mView;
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
