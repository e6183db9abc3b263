/*
 * Chart data that also carries horizontal limit lines and keeps the inherited min/max wide enough
 * to include them.
 */
package com.quaroza.kernel.data.chart;

import java.util.LinkedList;
import java.util.List;

public class BarLineScatterData<T extends DataSet<? extends Entry>> extends ChartData<T>{
    private List<LimitLine> limitLines = new LinkedList<>();

    public BarLineScatterData(List<String> xVals, List<T> dataSets) {
        super(xVals, dataSets);
    }

    public BarLineScatterData(List<String> xVals, T dataSet) {
        super(xVals, dataSet);
    }

    /**
     * Every constructor starts with an empty list, so limit lines can be added to data built any
     * way.
     */
    public BarLineScatterData() {
        this.limitLines = new LinkedList<>();
    }

    public void addLimitLine(LimitLine limitline) {
        this.limitLines.add(limitline);
        updateMinMax();
    }

    public void addLimitLines(List<LimitLine> lines) {
        this.limitLines.addAll(lines);
        updateMinMax();
    }

    /**
     * Clears the lines without touching min or max, so a range they widened stays as it is.
     */
    public void resetLimitLines() {
        this.limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return this.limitLines;
    }

    /**
     * Only widens the range: a line at 120 with max 100 raises max to 120, but the range never
     * narrows back when lines go away.
     */
    private void updateMinMax() {
        for(LimitLine l : limitLines) {
            if(l.getLimit() > max) {
                max = l.getLimit();
            }
            if(l.getLimit() < min) {
                min = l.getLimit();
            }
        }
    }
}
