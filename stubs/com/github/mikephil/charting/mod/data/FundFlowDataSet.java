// Stand-in for the chart fork com.github.mikephil.charting.mod (not served by any registry):
// the fund flow points of one day, one TimeEntry a minute.
package com.github.mikephil.charting.mod.data;

import com.quaroza.kernel.data.chart.DataSet;
import com.quaroza.kernel.data.chart.TimeEntry;

import java.util.ArrayList;
import java.util.List;

public class FundFlowDataSet extends DataSet<TimeEntry> {

    public FundFlowDataSet(List<TimeEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public DataSet copy() {
        FundFlowDataSet copy = new FundFlowDataSet(new ArrayList<>(entries), label);
        copy.setColors(new ArrayList<>(colors));
        return copy;
    }
}
