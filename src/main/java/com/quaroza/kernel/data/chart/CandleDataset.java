/*
 * Stores candle entries with a running min, max, y-value sum and earliest timestamp for
 * CandleData. New entries are inserted at a given position. Replacements overwrite the entry at
 * their own x index and adjust the sum by the difference. X indexes are renumbered only when
 * updateAtStart is called.
 */
package com.quaroza.kernel.data.chart;

import base.stock.data.IContract;

/**
 * // handle correct index and value update
 */
public class CandleDataset<T extends CandleEntry> extends BaseDataset<T> {
    /**
     * Starts at Long.MAX_VALUE so the first non-zero timestamp lowers it; clear restores it.
     */
    private long startTime = Long.MAX_VALUE;
    private IContract contract;
    public static final String LABEL_NAME = "candle_data";

    private CandleDataset(String label, IContract contract) {
        super(label);
        this.contract = contract;
    }

    private CandleDataset(String label, long startTime, IContract contract) {
        this(label, contract);
        this.startTime = startTime;
    }

    public static CandleDataset newInstance(IContract contract) {
        return new CandleDataset(LABEL_NAME, contract);
    }

    @Override
    public void clear() {
        super.clear();
        this.startTime = Long.MAX_VALUE;
    }

    /**
     * entry is newly created entry
     *
     * @param entry
     */
    public void addEntry(int entryIndex, T entry) {
        updateStartTime(entry);
        updateMinAndMax(entry);
        updateYValueSum(entry);
        // Inserting shifts later entries without changing their x index; updateAtStart renumbers
        // them afterwards.
        entries.add(entryIndex, entry);
    }

    /**
     * entry is the replacement of original entry
     * which means entry's index equals original entry
     *
     * @param entry
     */
    public void updateEntry(T entry) {
        updateStartTime(entry);
        updateMinAndMax(entry);
        // Relies on the entry's x index already pointing at the entry it replaces.
        int entryIndex = entry.getXIndex();
        double originSum = entries.get(entryIndex).getSum();
        // The sum moves by the difference: sum 100, old 10, new 12 gives 102.
        double newSum = entry.getSum();
        // 这里因为float的问题，会出现小数点精度显示问题, 需要特别注意
        sum = (float)(sum + (newSum - originSum));
        entries.set(entryIndex, entry);
    }

    public void updateAtStart(int startIndex) {
        // Sets each entry's x index to its list position, from startIndex to the end.
        updateXIndexAfter(startIndex);
    }

    /**
     * 暂时不执行，每次更新底层都进行了，一次性更新到最新
     *
     * @param entryCount
     */
    public void updateAtEnd(int entryCount) {
    }

    private void updateXIndexAfter(int index) {
        for (int i = index; i < entries.size(); i++) {
            entries.get(i).setXIndex(i);
        }
    }

    private void updateStartTime(CandleEntry entry) {
        long time = entry.time;
        // Zero timestamps are skipped so they cannot become the start time.
        if (time < startTime && time != 0L) {
            startTime = time;
        }
    }

    private void updateMinAndMax(CandleEntry entry) {
        double high = entry.high;
        double low = entry.low;
        if (min > low) {
            min = low;
        }
        if (max < high) {
            max = high;
        }
    }

    /**
     * 计算sum，用于计算平均值用
     *
     * @param entry
     */
    private void updateYValueSum(CandleEntry entry) {
        sum = (float)(sum + entry.getSum());
    }


    @Override
    public DataSet copy() {
        // Unlike the base copy, this also carries over startTime and contract.
        return copyInto(new CandleDataset<T>(label, startTime, contract));
    }

    public long getStartTime() {
        return this.startTime;
    }
}
