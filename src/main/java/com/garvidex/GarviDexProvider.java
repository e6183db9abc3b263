/*
 * A process-wide facade that forwards index-parameter and chart-index queries to a single
 * registered IChartIndexDataProvider. registerIndexParamProvider stores that provider in a static
 * field, and getInstance then lazily creates the shared facade. Every override reads the static
 * field at call time, so registering another provider later redirects the facade that already
 * exists.
 */
package com.garvidex;

import android.util.Log;

import com.garvidex.interfaces.IChartIndex;
import com.garvidex.interfaces.IChartIndexDataProvider;

import java.util.List;

public class GarviDexProvider implements IChartIndexDataProvider {
    /**
     * The registered delegate; getInstance refuses to hand out the facade while this is null.
     */
    private static IChartIndexDataProvider dataProvider;
    private static GarviDexProvider chartDataProvider;

    /**
     * Logs an error and throws a RuntimeException until a provider is registered. This is why
     * calculators, which call this first, fail before registration.
     */
    public static GarviDexProvider getInstance() {
        if (dataProvider == null) {
            Log.e("StockChart", "==============没有注册 IChartIndexDataProvider,使用图表库必须先注册dataProvider和colorProvider====================");
            throw new RuntimeException("没有注册 IChartIndexDataProvider");
        }
        if (chartDataProvider == null) {
            chartDataProvider = new GarviDexProvider();
        }
        return chartDataProvider;
    }


    @Override
    public void resetIndexParam(IndexType type) {
        dataProvider.resetIndexParam(type);
    }

    @Override
    public int[] getIndexParam(IndexType type) {
        return dataProvider.getIndexParam(type);
    }

    @Override
    public int[] getIndexParam(IChartIndex chartIndex) {
        return dataProvider.getIndexParam(chartIndex);
    }

    @Override
    public IChartIndex getChartIndex(IndexType indexType) {
        return dataProvider.getChartIndex(indexType);
    }

    @Override
    public List<? extends IChartIndex> getAllChartIndexs() {
        return dataProvider.getAllChartIndexs();
    }

    @Override
    public int getMaMaxIndexParam() {
        return dataProvider.getMaMaxIndexParam();
    }

    /**
     * Unlike the other overrides, this asks the delegate for the chart index of the type and reads
     * its check flags from that object.
     */
    @Override
    public int[] getCheckStatus(IndexType indexType) {
        return dataProvider.getChartIndex(indexType).getCheckStatus2(indexType);
    }

    /**
     * Overwrites any earlier registration without a check. Passing null makes the next getInstance
     * throw again.
     */
    public static void registerIndexParamProvider(IChartIndexDataProvider dataProvider) {
        GarviDexProvider.dataProvider = dataProvider;
    }
}
