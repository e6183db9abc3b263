// Stand-in for the chart fork com.github.mikephil.charting.mod (not served by any registry):
// the view of a chart that its renderers and drawing tools read.
package com.github.mikephil.charting.mod.dataprovider;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Pair;

import com.github.mikephil.charting.mod.utils.PointD;
import com.quaroza.kernel.data.chart.ChartData;
import com.quaroza.kernel.data.chart.Entry;
import com.quaroza.kernel.data.chart.Highlight;

public interface DataProvider {

    Context getContext();

    void invalidate();

    int getWidth();

    int getHeight();

    float getOffsetLeft();

    float getOffsetTop();

    float getOffsetRight();

    float getOffsetBottom();

    /** the area inside the offsets where the data is drawn */
    Rect getContentRect();

    ChartData getData();

    /** the entry of the first data set at this x index, or null */
    Entry getEntry(int xIndex);

    /** the x label at this index, "" when there is none */
    String getXValue(int index);

    /** first and last x index that are visible */
    Pair<Integer, Integer> getIndexBoundary();

    /** maps x,y value pairs in place to pixels */
    void transformPointArray(float[] pts);

    /** the values at a pixel position */
    PointD getValuesByTouchPoint(float x, float y);

    String formatValue(double val);

    float getYChartMin();

    float getYChartMax();

    float getmYTMYChartMin();

    float getmYTMYChartMax();

    Paint getXLabelPaint();

    Paint getYLabelPaint();

    Paint getRightYLabelPaint();

    Paint getHighlightPaint();

    float getYLabelXPosOnLeft();

    float getYLabelXPosOnRight();

    float getYLabelXOffset();

    float getYLabelYOffset();

    boolean isLimitMinDecimal();

    boolean hasHighlight();

    Highlight[] getIndicesToHighlight();
}
