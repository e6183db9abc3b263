/*
 * Gives the chart library access to index parameters by forwarding each call to ChartIndex's
 * static methods, except reset, which also reads the stored defaults from ChartPrefs.
 */
package com.quaroza.quote;

import com.garvidex.IndexType;
import com.garvidex.interfaces.IChartIndex;
import com.garvidex.interfaces.IChartIndexDataProvider;
import com.quaroza.quotechart.ChartIndex;
import com.quaroza.quotechart.ChartPrefs;

import java.util.List;

public class GarviDexProviderImpl implements IChartIndexDataProvider {

    @Override
    public int[] getIndexParam(IndexType indexType) {
        return ChartIndex.getIndexParamByIndexType(indexType);
    }

    @Override
    public void resetIndexParam(IndexType indexType) {
        // The default parameter string for this index type replaces the current parameters on the
        // shared ChartIndex instance.
        String defaultParams = ChartPrefs.getDefaultParams(indexType);
        IChartIndex chartIndex = ChartIndex.getChartIndex(indexType);
        chartIndex.setParam(defaultParams);
    }

    @Override
    public int[] getIndexParam(IChartIndex chartIndex) {
       return ChartIndex.getIndexParam(chartIndex);
    }

    @Override
    public IChartIndex getChartIndex(IndexType indexType) {
        return ChartIndex.getChartIndex(indexType);
    }

    @Override
    public List<? extends IChartIndex> getAllChartIndexs() {
        return ChartIndex.getAllChartIndexs();
    }

    @Override
    public int getMaMaxIndexParam() {
        return ChartIndex.getMaMaxIndexParam();
    }

    @Override
    public int[] getCheckStatus(IndexType indexType) {
        return ChartIndex.getCheckStatus(indexType);
    }
}
