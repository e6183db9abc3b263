/*
 * Tracks whether a streamed line has a break. lineBroken records the data size at the break and
 * raises the flag. onLoadHistoryData copies that size into the last state and drops the flag.
 * isLineBroken is true only when a new break is marked at the same size that was recorded before
 * the history load. reset restores -1 and 0, so a break at any non-negative size cannot match at
 * first.
 */
package base.stock.chart.utils;

public class LineBrokenHelper {

    private static final int DEFAULT_LAST_LINE_DATA_SIZE = -1;
    private static final int DEFAULT_THIS_LINE_DATA_SIZE = 0;
    /**
     * 本次断线时所记录的数据总和
     */
    protected int thisLineBrokenDataState = DEFAULT_THIS_LINE_DATA_SIZE;
    /**
     * 上次断线时所记录的数据总和
     */
    protected int lastLineBrokenDataState = DEFAULT_LAST_LINE_DATA_SIZE;
    /**
     * 断线标识
     */
    protected boolean isLineBroken = false;

    public void lineBroken(int thisLineDataSize) {
        this.thisLineBrokenDataState = thisLineDataSize;
        this.isLineBroken = true;
    }

    public void reset() {
        this.lastLineBrokenDataState = DEFAULT_LAST_LINE_DATA_SIZE;
        this.thisLineBrokenDataState = DEFAULT_THIS_LINE_DATA_SIZE;
        this.isLineBroken = false;
    }

    /**
     * 已标记断线，且上次与本次记录的数据总和相等时才算断线
     *
     * @return 是否断线
     */
    public boolean isLineBroken() {
        return isLineBroken && lastLineBrokenDataState == thisLineBrokenDataState;
    }

    /**
     * 将lastLineDataSize赋值为thisLineDataSize，并清除断线标识
     */
    public void onLoadHistoryData() {
        // After this, only a later lineBroken call with the same size makes isLineBroken true.
        this.lastLineBrokenDataState = thisLineBrokenDataState;
        this.isLineBroken = false;
    }
}
