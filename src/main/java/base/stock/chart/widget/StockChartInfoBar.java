/*
 * FrameLayout for a chart's info bar that consumes every touch. It intercepts all events and
 * reports them handled, so its children never receive them. It also publishes string keys for
 * fields such as time, price and volume, plus a placeholder for missing data. It holds ActionTag
 * entries keyed by a date string, which callers add, look up and clear.
 */
package base.stock.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class StockChartInfoBar extends FrameLayout {
    public static final String TIME = "time";
    public static final String PRICE = "price";
    public static final String AVG_PRICE = "avg_price";
    public static final String COST_PRICE = "cost_price";
    public static final String DATE = "date";
    public static final String CLOSE = "close";
    public static final String OPEN = "open";
    public static final String HIGH = "high";
    public static final String LOW = "low";
    public static final String VOLUME = "volume";
    public static final String YTM = "ytm";
    public static final String WEEK = "week";
    public static final String CHANGE_RATIO = "changRatio";
    public static final String AMOUNT = "amount";
    public static final String PNL_RATIO = "pnl_ratio";


    public static final String NO_DATA = "— —"; //使用特殊的'—'符号

    /**
     * A second add for the same date replaces the earlier tag. The map is package-private, so
     * classes in this package can read it directly.
     */
    Map<String, ActionTag> marker = new HashMap<>();

    public StockChartInfoBar(Context context) {
        super(context);
    }

    public StockChartInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockChartInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addMarkerText(String date, ActionTag text) {
        marker.put(date, text);
    }

    /**
     * Returns null for a date that has no tag.
     */
    public ActionTag getMarketText(String date) {
        return marker.get(date);
    }

    /**
     * 清除所有的ActionTag
     */
    public void clearMarker() {
        marker.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the gesture, so its later events come to this view.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event routes it to this view's onTouchEvent instead of to the
        // children.
        return true;
    }


    /**
     * Holder for a marker's label, color and identifier. Its constructor takes text, tag, color,
     * which is not the order the fields are stored in.
     */
    public static class ActionTag {
        String text;// 显示的文字
        int color;  // 文字的颜色
        String tag;  // 标识

        public ActionTag(String text, String tag, int color) {
            this.text = text;
            this.color = color;
            this.tag = tag;
        }

    }
}
