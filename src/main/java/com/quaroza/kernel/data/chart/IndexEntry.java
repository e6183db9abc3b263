/*
 * Abstract chart entry that adds an immutable timestamp, a volume, a yield value with a
 * sign-mapped counterpart, and a scale factor to the base Entry. Subclasses supply the rise flag
 * and the change state relative to a CandleEntry.
 */
package com.quaroza.kernel.data.chart;

public abstract class IndexEntry extends Entry {
    public final long time;
    protected double volume;
    protected double ytm;            // 最新点收益率
    protected double ytmMapingValue; // 收益率正负转换的值
    /**
     * A multiplier applied to the price in TimeEntry.getPrice; it defaults to 1.0, which leaves
     * the price unchanged.
     */
    public double scaleTime = 1.0;   // 比例尺

    public IndexEntry(double val, int xIndex, double volume, long time) {
        super(val, xIndex);
        this.volume = volume;
        this.time = time;
    }

    /**
     * This constructor leaves volume and ytm at 0.
     */
    public IndexEntry(float val, int xIndex, long time) {
        super(val, xIndex);
        this.time = time;
    }

    public IndexEntry(double val, int xIndex, double volume, long time, double ytm) {
        super(val, xIndex);
        this.volume = volume;
        this.time = time;
        this.ytm = ytm;
    }

    public abstract boolean isRise();

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getScaleTime() {
        return scaleTime;
    }

    public void setScaleTime(double scaleTime) {
        this.scaleTime = scaleTime;
    }

    public abstract int getChangeState(CandleEntry nextIndexEntry);

    public double getVolume() {
        return volume;
    }

    public double getYTM() {
        return ytm;
    }

    public long getTime() {
        return time;
    }

    public void setYtmMapingValue(double ytmMapingValue) {
        this.ytmMapingValue = ytmMapingValue;
    }

    public double getYtmMapingValue() {
        return ytmMapingValue;
    }
}
