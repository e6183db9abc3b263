/*
 * A legend element that draws a bitmap decoded from a resource. The constructor is private, so
 * instances come only from the two factories. Each factory decodes, rescales, sets an offset of 10
 * and sets type 3, which the legend view uses to pick the bitmap branch.
 */
package com.quaroza.chart.legend;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class DrawableEle extends LegendElement {

    private Bitmap bitmap;

    private DrawableEle() {
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public static DrawableEle createLineLegend(Resources resources, int resId) {
        DrawableEle ele = new DrawableEle();
        ele.bitmap = BitmapFactory.decodeResource(resources, resId);
        // The full-size decode is replaced by a 20 by 5 copy. With filter false, scaling uses no
        // bilinear smoothing. If decoding returns null, this call fails.
        ele.bitmap = Bitmap.createScaledBitmap(ele.bitmap, 20, 5, false);
        ele.offset = 10;
        ele.type = 3;
        return ele;
    }

    public static DrawableEle createBarLegend(Resources resources, int resId) {
        DrawableEle ele = new DrawableEle();
        ele.bitmap = BitmapFactory.decodeResource(resources, resId);
        // Bar legends are scaled square, 20 by 20, with the same offset and type as line legends.
        ele.bitmap = Bitmap.createScaledBitmap(ele.bitmap, 20, 20, false);
        ele.offset = 10;
        ele.type = 3;
        return ele;
    }

}
