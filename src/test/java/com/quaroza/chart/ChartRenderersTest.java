package com.quaroza.chart;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.quaroza.chart.data.Data;
import com.quaroza.chart.data.DataSet;
import com.quaroza.chart.data.Entry;
import com.quaroza.chart.renderer.LineChartRenderer;
import com.quaroza.stock.sdk.SimpleModuleApp;
import com.torteren.lib_common.BaseApplication;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.quaroza.chart.data.ScattenEntry;
import com.quaroza.chart.renderer.ScatterChartRenderer;
import com.quaroza.chart.renderer.labelrenderer.DateXLabelRenderer;

/** Job 28: the broker SDK's line charts (valuation, P&L) draw their values and take their range from the data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChartRenderersTest {

    @Before
    public void setUpSdk() {
        SimpleModuleApp sdk = new SimpleModuleApp();
        sdk.attachApplication(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication(), false);
        sdk.onCreate(RuntimeEnvironment.getApplication());
    }

    /** Two lines with their values shown, the second longer than the first, are drawn. */
    @Test
    public void twoLinesWithValuesDrawWhenTheSecondIsLonger() {
        DataSet<Entry> shorter = new DataSet<>(Arrays.asList(new Entry(0, 1), new Entry(1, 2)));
        DataSet<Entry> longer = new DataSet<>(Arrays.asList(new Entry(0, 3), new Entry(1, 4), new Entry(2, 5), new Entry(3, 6)));
        longer.setDrawCircle(true);
        LineChartRenderer renderer = new LineChartRenderer(new Data<>(Arrays.asList(shorter, longer)));
        renderer.setDrawValue(true);
        renderer.prepare();
        renderer.prepareMatrix(new RectF(0, 0, 400, 200));
        renderer.onDraw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
    }

    /** One negative value throughout gives a range from below it to above it, not an inverted one. */
    @Test
    public void oneNegativeValueGivesARangeAroundIt() {
        LineChartRenderer renderer = new LineChartRenderer(Arrays.asList(new Entry(0, -5), new Entry(1, -5)));
        renderer.prepare();
        // -5 widens to -6..-5, then the line's 10 % space above and below: -6.1..-4.9.
        assertEquals(-6.1f, renderer.getMinY(), 1e-4f);
        assertEquals(-4.9f, renderer.getMaxY(), 1e-4f);
    }

    /** Two scatter sets, the second longer than the first, are built and drawn. */
    @Test
    public void twoScatterSetsOfDifferentSizesDraw() {
        DataSet<ScattenEntry> shorter = new DataSet<>(Arrays.asList(new ScattenEntry(0, 1), new ScattenEntry(1, 2)));
        DataSet<ScattenEntry> longer = new DataSet<>(Arrays.asList(new ScattenEntry(0, 3), new ScattenEntry(1, 4), new ScattenEntry(2, 5), new ScattenEntry(3, 6)));
        ScatterChartRenderer renderer = new ScatterChartRenderer(new Data<>(Arrays.asList(shorter, longer)));
        renderer.prepare();
        renderer.prepareMatrix(new RectF(0, 0, 400, 200));
        renderer.onDraw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
    }

    /** Date x labels shorter than five characters are drawn. */
    @Test
    public void shortDateXLabelsDraw() {
        LineChartRenderer renderer = new LineChartRenderer(Arrays.asList(new Entry(0, 1), new Entry(1, 2), new Entry(2, 3)));
        renderer.addLabelRenderer(new DateXLabelRenderer(Arrays.asList("Q1", "Q2", "Q3")));
        renderer.prepare();
        renderer.prepareMatrix(new RectF(0, 0, 400, 200));
        renderer.onDrawLabels(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
    }
}
