package base.stock.chart.interfaces;

import com.garvidex.IndexType;

/**
 * Told to show another index in an index chart, when the user taps it to switch to the next of
 * its quick-switch indices.
 */
public interface OnIndexChartSwitchListener {

    void renderIndex(IndexType type);
}
