package com.quaroza.kernel.data.chart;

import java.util.List;

/**
 * A chart data set: the entries it draws (DataSet is the base implementation).
 */
public interface IDataSet<T extends Entry> {

    List<T> getEntries();
}
