package com.norvafen.roro;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

/** Where views stand in their window, as a person reads a form or a table: a label beside or above its field, a header above its rows, a row on one line. */
public final class Forms {
    private Forms() {
    }

    private static Rect bounds(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static String name(View v) {
        return v instanceof TextView ? "\"" + ((TextView) v).getText() + "\"" : v.getResources().getResourceEntryName(v.getId());
    }

    /** The label is shown on its field's line, before the field and apart from it, or right above it. */
    public static void assertLabels(View label, View field) {
        Rect l = bounds(label);
        Rect f = bounds(field);
        boolean beside = l.right < f.left && l.top < f.bottom && f.top < l.bottom;
        boolean above = l.bottom <= f.top && f.top - l.bottom < l.height() && l.left < f.right && f.left < l.right;
        assertTrue(name(label) + " " + l + " labels " + name(field) + " " + f,
                label.isShown() && field.isShown() && l.height() > 0 && f.height() > 0 && (beside || above));
    }

    /** Each view is shown below the one before it. */
    public static void assertTopDown(View... views) {
        for (int i = 1; i < views.length; i++) {
            assertTrue(name(views[i - 1]) + " above " + name(views[i]), views[i].isShown()
                    && bounds(views[i - 1]).bottom <= bounds(views[i]).top);
        }
    }

    /** The views are shown side by side, left to right, on one line. */
    public static void assertOneLine(View... views) {
        for (int i = 1; i < views.length; i++) {
            Rect a = bounds(views[i - 1]);
            Rect b = bounds(views[i]);
            assertTrue(name(views[i - 1]) + " " + a + " then " + name(views[i]) + " " + b + " on one line",
                    views[i].isShown() && a.right <= b.left && a.top < b.bottom && b.top < a.bottom);
        }
    }
}
