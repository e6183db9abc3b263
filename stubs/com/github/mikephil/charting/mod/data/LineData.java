// Stand-in for the chart fork com.github.mikephil.charting.mod (not served by any registry):
// the x labels and lines of a LineChart.
package com.github.mikephil.charting.mod.data;

import com.quaroza.kernel.data.chart.BarLineScatterData;

import java.util.List;

public class LineData extends BarLineScatterData<LineDataSet> {

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public LineData(List<String> xVals, LineDataSet dataSet) {
        super(xVals, dataSet);
    }
}
