package com.github.mikephil.charting.mod.utils;

import android.graphics.Typeface;

public abstract class LabelBase {

    /**
     * font size of the text in the labels, default 10dp
     */
    private float mTextSize = 10f;
    /**
     * custom type face can be set
     */
    private Typeface mTypeface;

    public LabelBase() {
        // The default of 10 is in dp and is converted here, so getTextSize always returns pixels.
        mTextSize = Utils.convertDpToPixel(mTextSize);
    }

    public float getTextSize() {
        return mTextSize;
    }

    /**
     * sets the size of the label text
     * 
     * @param size
     *            the text size, in DP (10f for example)
     */
    public void setTextSize(float size) {
        // Size is clamped to 6–16 dp before conversion; for example, 20 becomes 16.
        if (size > 16f){
            size = 16f;
        }
        if (size < 6f){
            size = 6f;
        }

        mTextSize = Utils.convertDpToPixel(size);
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    /**
     * sets a specific typeface for the labels
     * 
     * @param t
     */
    public void setTypeface(Typeface t) {
        mTypeface = t;
    }
}
