// Stand-in for AndroidPicker's CalendarPicker (com.github.gzuliyujiang.calendarpicker, not served
// by any registry): the colours of a CalendarPicker.
package com.github.gzuliyujiang.calendarpicker.core;

import android.graphics.Color;

public class ColorScheme {

    private int daySelectBackgroundColor = 0xff3f8cff;
    private int daySelectTextColor = Color.WHITE;
    private int dayNormalTextColor = 0xff333333;
    private int dayInvalidTextColor = 0xffcccccc;

    public ColorScheme daySelectBackgroundColor(int color) {
        daySelectBackgroundColor = color;
        return this;
    }

    public int daySelectBackgroundColor() {
        return daySelectBackgroundColor;
    }

    public ColorScheme daySelectTextColor(int color) {
        daySelectTextColor = color;
        return this;
    }

    public int daySelectTextColor() {
        return daySelectTextColor;
    }

    public int dayNormalTextColor() {
        return dayNormalTextColor;
    }

    public int dayInvalidTextColor() {
        return dayInvalidTextColor;
    }
}
