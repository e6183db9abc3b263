package com.quaroza.analysis.ui;

import androidx.annotation.Nullable;

import base.stock.data.Region;

/**
 * A page or view that shows a valuation analysis and tells which market, factor (peRate, psRate,
 * pbRate), averaging algorithm, period and criteria (hundredth or deviation) it shows, e.g. for
 * sharing or opening the full analysis with the same choice.
 */
public interface ValuationHost {
    @Nullable
    Region getRegion();

    @Nullable
    String getFactor();

    @Nullable
    Integer getAlgorithm();

    @Nullable
    String getPeriod();

    @Nullable
    String getCriteria();
}
