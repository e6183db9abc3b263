/*
 * Touch and gesture listener whose onTouch always returns false, so it never consumes a touch
 * event.
 */
package com.github.mikephil.charting.mod.interfaces;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnDrawLineChartTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
