package base.stock.chart.utils;

import android.content.Context;
import android.view.GestureDetector;

/**
 * The platform gesture detector, for charts that react to a long press (its listener types,
 * e.g. GestureDetector2.SimpleOnGestureListener, are the platform's).
 */
public class GestureDetector2 extends GestureDetector {

    public GestureDetector2(Context context, OnGestureListener listener) {
        super(context, listener);
    }
}
