/*
 * Landscape variant of the portrait info bar that adds no behavior of its own and only forwards
 * two constructors.
 */
package base.stock.chart.widget;

import android.content.Context;
import android.util.AttributeSet;

public class StockChartInfoBarLandscape extends StockChartInfoBarPortrait {
    public StockChartInfoBarLandscape(Context context) {
        super(context);
    }

    public StockChartInfoBarLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
