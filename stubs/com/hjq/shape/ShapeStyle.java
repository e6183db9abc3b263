// Stand-in for ShapeView (com.hjq.shape, not served by any registry): builds the background that
// the shape views draw from their shape_* attributes.
package com.hjq.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

public final class ShapeStyle {

    private static final String[] NAMES = {"shape_solidColor", "shape_solidPressedColor",
            "shape_strokeColor", "shape_strokeWidth", "shape_radius"};
    private static final int SOLID = 0;
    private static final int SOLID_PRESSED = 1;
    private static final int STROKE = 2;
    private static final int STROKE_WIDTH = 3;
    private static final int RADIUS = 4;

    private ShapeStyle() {
    }

    /**
     * Gives the view a rounded, filled and outlined background when its layout sets any of the
     * shape_* attributes; otherwise the view keeps the background it has.
     */
    public static void apply(View view, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        Context context = view.getContext();
        int[] ids = new int[NAMES.length];
        int found = 0;
        for (int i = 0; i < NAMES.length; i++) {
            ids[i] = context.getResources().getIdentifier(NAMES[i], "attr", context.getPackageName());
            if (ids[i] != 0) {
                found++;
            }
        }
        if (found == 0) {
            return;
        }
        int[] sorted = new int[found];
        int n = 0;
        for (int id : ids) {
            if (id != 0) {
                sorted[n++] = id;
            }
        }
        Arrays.sort(sorted);
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        try {
            Integer solid = color(a, sorted, ids[SOLID]);
            Integer pressed = color(a, sorted, ids[SOLID_PRESSED]);
            Integer stroke = color(a, sorted, ids[STROKE]);
            float strokeWidth = dimension(a, sorted, ids[STROKE_WIDTH]);
            float radius = dimension(a, sorted, ids[RADIUS]);
            if (solid == null && pressed == null && stroke == null && radius == 0f) {
                return;
            }
            GradientDrawable normal = shape(solid, stroke, strokeWidth, radius);
            if (pressed == null) {
                view.setBackground(normal);
            } else {
                StateListDrawable states = new StateListDrawable();
                states.addState(new int[]{android.R.attr.state_pressed}, shape(pressed, stroke, strokeWidth, radius));
                states.addState(new int[]{}, normal);
                view.setBackground(states);
            }
        } finally {
            a.recycle();
        }
    }

    private static GradientDrawable shape(Integer solid, Integer stroke, float strokeWidth, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setCornerRadius(radius);
        if (solid != null) {
            d.setColor(solid);
        }
        if (stroke != null) {
            d.setStroke(Math.max(1, (int) strokeWidth), stroke);
        }
        return d;
    }

    private static int index(int[] sorted, int id) {
        return id == 0 ? -1 : Arrays.binarySearch(sorted, id);
    }

    private static Integer color(TypedArray a, int[] sorted, int id) {
        int i = index(sorted, id);
        return i >= 0 && a.hasValue(i) ? a.getColor(i, 0) : null;
    }

    private static float dimension(TypedArray a, int[] sorted, int id) {
        int i = index(sorted, id);
        return i >= 0 && a.hasValue(i) ? a.getDimension(i, 0f) : 0f;
    }
}
