package com.quaroza.kernel.data.chart;

public class BaseDataset<T extends Entry> extends DataSet<T> {
    public BaseDataset(String label) {
        super(label);
    }

    public void clear() {
        this.entries.clear();
        this.colors.clear();
        // These are sentinels that the first entry replaces. Float.MIN_VALUE is the smallest
        // positive float.
        this.min = Float.MAX_VALUE;
        this.max = Float.MIN_VALUE;
        this.sum = 0;
    }

    @Override
    public DataSet copy() {
        return new BaseDataset(label);
    }
}
