package com.quaroza.kernel.data.chart;

/**
 * A candle parsed from a reply that also names its day as text ("dt", e.g. "2024-05-06"), as the
 * weekly average-return bars of digital currencies come.
 */
public class DtEntry extends CandleEntry {

    private String dt;

    public DtEntry() {
        super(0f, 0);
    }

    public String getDt() {
        return dt;
    }
}
