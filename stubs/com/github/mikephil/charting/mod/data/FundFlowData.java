// Stand-in for the chart fork com.github.mikephil.charting.mod (not served by any registry):
// the data of a FundFlowLineChart: time labels and one FundFlowDataSet.
package com.github.mikephil.charting.mod.data;

import com.quaroza.kernel.data.chart.BarLineScatterData;

import java.util.List;

public class FundFlowData extends BarLineScatterData<FundFlowDataSet> {

    public FundFlowData(List<String> xVals, FundFlowDataSet dataSet) {
        super(xVals, dataSet);
    }

    public FundFlowData(List<String> xVals, List<FundFlowDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
