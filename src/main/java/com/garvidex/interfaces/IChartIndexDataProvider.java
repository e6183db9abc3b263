package com.garvidex.interfaces;

import com.garvidex.IndexType;

import java.util.List;

/**
 * Supplies the indicators' settings (parameters, checked lines) to the calculator; the app
 * registers one through GarviDexProvider.registerIndexParamProvider.
 */
public interface IChartIndexDataProvider {

    void resetIndexParam(IndexType type);

    int[] getIndexParam(IndexType type);

    int[] getIndexParam(IChartIndex chartIndex);

    IChartIndex getChartIndex(IndexType indexType);

    List<? extends IChartIndex> getAllChartIndexs();

    int getMaMaxIndexParam();

    /**
     * One entry per line of a checkable index (MA, EMA): 1 when the line is shown.
     */
    int[] getCheckStatus(IndexType indexType);
}
