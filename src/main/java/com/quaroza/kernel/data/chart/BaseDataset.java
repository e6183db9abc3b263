/*
 * A data set that can be emptied and copied together with its entries, colours and running min,
 * max and sum.
 */
package com.quaroza.kernel.data.chart;

public class BaseDataset<T extends Entry> extends DataSet<T> {
    public BaseDataset(String label) {
        super(label);
    }

    public void clear() {
        this.entries.clear();
        this.colors.clear();
        this.min = Float.MAX_VALUE;
        // Float.MIN_VALUE is the smallest positive float, so after a reset any positive value
        // raises max.
        this.max = Float.MIN_VALUE;
        this.sum = 0;
    }

    @Override
    public DataSet copy() {
        return copyInto(new BaseDataset<T>(label));
    }

    /** Fills a new set of a subclass with this set's entries, colours and min/max/sum. */
    protected <D extends BaseDataset<T>> D copyInto(D copy) {
        // addAll copies references, so the copy shares entry objects with this set.
        copy.entries.addAll(this.entries);
        copy.colors.addAll(this.colors);
        copy.min = this.min;
        copy.max = this.max;
        copy.sum = this.sum;
        return copy;
    }
}
