// Stand-in for the chart fork com.github.mikephil.charting.mod (not served by any registry):
// the entries of one line with its width and circle settings.
package com.github.mikephil.charting.mod.data;

import com.github.mikephil.charting.mod.utils.Utils;
import com.quaroza.kernel.data.chart.DataSet;
import com.quaroza.kernel.data.chart.Entry;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    private float lineWidth = Utils.convertDpToPixel(1f);
    private final float circleSize = Utils.convertDpToPixel(3f);
    private boolean drawCircles = true;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** the width in dp, kept within 0.2 to 10 */
    public void setLineWidth(float width) {
        lineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, width)));
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getCircleSize() {
        return circleSize;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    @Override
    public DataSet copy() {
        List<Entry> copied = new ArrayList<>();
        for (Entry e : entries) {
            copied.add(e.copy());
        }
        LineDataSet copy = new LineDataSet(copied, label);
        copy.colors = new ArrayList<>(colors);
        copy.lineWidth = lineWidth;
        copy.drawCircles = drawCircles;
        return copy;
    }
}
