// Stand-in for DLSideBar (com.dlong.rep.dlsidebar, not served by any registry): the A-Z index
// letters down the side of a list.
package com.dlong.rep.dlsidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DLSideBar extends View {

    private static final String INDEX = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DLSideBar(Context context) {
        this(context, null);
    }

    public DLSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = getHeight() / (float) INDEX.length();
        paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < INDEX.length(); i++) {
            canvas.drawText(String.valueOf(INDEX.charAt(i)), getWidth() / 2f, rowHeight * (i + 0.8f), paint);
        }
    }
}
