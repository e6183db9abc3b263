/*
 * Base list of chart entries with cached min, max and absolute sum of their getSum values, plus a
 * list of colors. The caches are rebuilt by notifyDataSetChanged and updated in place by addEntry;
 * getEntries returns the live list, so code that edits it directly must call notifyDataSetChanged
 * afterwards. Lookups by x index use a binary search that falls back to a linear scan, and
 * subclasses supply copy.
 */
package com.quaroza.kernel.data.chart;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 代表相同类型的Y-Value数组。假如DataSet“Age”
 *
 * @param <T>
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    protected List<Integer> colors;

    /**
     * 这样的数据集的可视化的标签
     */
    protected String label;
    protected List<T> entries;

    /**
     * Sentinels: an empty set reports min Double.MAX_VALUE and max -Double.MAX_VALUE.
     */
    protected double max = -Double.MAX_VALUE;
    protected double min = Double.MAX_VALUE;
    protected float sum = 0.0f;

    public DataSet(List<T> yVals, String label) {
        this.label = label;
        // The given list is stored as is, so later edits to it bypass the cached min, max and sum.
        this.entries = yVals;
        this.colors = new ArrayList<Integer>();
        notifyDataSetChanged();
    }

    public DataSet() {
        this("DataSet");
    }

    public DataSet(String label) {
        this.label = label;
        this.entries = new ArrayList<T>();
        this.colors = new ArrayList<>();
        notifyDataSetChanged();
    }


    /**
     * notify the DataSet about data changes
     */
    public void notifyDataSetChanged() {
        // Both steps rebuild their values from scratch over all current entries.
        calcMinMax();
        calcSum();
    }

    /**
     * Calculates the minimum and maximum y-value.
     */
    protected void calcMinMax() {
        // min and max are reset to the sentinels here, so the range reflects only current values.
        min = Double.MAX_VALUE;
        max = -Double.MAX_VALUE;
        for (T entry : entries) {
            if (entry.getSum() < min) {
                min = entry.getSum();
            }
            if (entry.getSum() > max) {
                max = entry.getSum();
            }
        }
    }

    private void calcSum() {

        sum = 0;

        for (T entry : entries) {
            // Absolute values are summed, so entries of -3 and 2 give 5.
            sum += Math.abs(entry.getSum());
        }

    }

    public int getEntryCount() {
        return entries.size();
    }

    /**
     * Returns the entry value at the given x-value (name).
     *
     * @param xIndex
     * @return NaN if the Entry is not found.
     */
    public double getValByXIndex(int xIndex) {
        final Entry e = getEntryByXIndex(xIndex);
        if (e != null) {
            return e.getSum();
        } else {
            return Double.NaN;
        }
    }

    public Entry getEntryByXIndex(int xIndex) {

        // Binary search assumes entries sorted by xIndex: for xIndexes 0, 2, 5 and a target of 5,
        // mid 1 holds 2 so start moves to 2, then mid 2 matches.
        int start = 0;
        int end = entries.size();

        while (start < end) {
            int mid = (start + end) / 2;
            int index = entries.get(mid).getXIndex();
            if (index > xIndex) {
                end = mid;
                continue;
            }
            if (index < xIndex) {
                start = mid + 1;
                continue;
            }
            return entries.get(mid);
        }
        // A miss falls back to a linear scan, which still finds the entry when the list is
        // unsorted; null when no entry has that xIndex.
        for (T entryItem : entries) {
            if (xIndex == entryItem.getXIndex()) {
                return entryItem;
            }
        }
        return null;
    }

    public List<Entry> getEntriesByXIndex(int xIndex) {
        // Every entry at xIndex in list order, in a new list; empty when none match.
        List<Entry> entries = new ArrayList<>();
        for (T entry : this.entries) {
            if (xIndex == entry.getXIndex()) {
                entries.add(entry);
            }
        }
        return entries;
    }

    public int size() {
        return entries.size();
    }

    public float getSum() {
        return sum;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }


    /**
     * @param xIndex
     * @return
     */
    public int getIndexInEntries(int xIndex) {
        // Position of the first match in the list, or -1.
        for (int i = 0; i < entries.size(); i++) {
            if (xIndex == entries.get(i).getXIndex()) {
                return i;
            }
        }
        return -1;
    }

    //////////////////////////////////////////////////////////
    //////////////////////GETTERS/SETTERS///////////////////////
    //////////////////////////////////////////////////////////

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(toSimpleString());
        for (T mYVal : entries) {
            buffer.append(mYVal.toString() + " ");
        }
        return buffer.toString();
    }

    public String toSimpleString() {
        return "DataSet, label: " + label + ", entries: " + entries.size() + "\n";
    }

    /**
     * Returns the label string that describes the DataSet.
     *
     * @return
     */
    public String getLabel() {
        return label;
    }

    /**
     * 添加一个新的Entry到DataSet。
     *
     * @param e
     */
    public void addEntry(T e) {
        double sum = e.getSum();
        // The first entry sets min and max directly instead of comparing against the sentinels.
        if (entries.size() <= 0) {
            this.max = sum;
            this.min = sum;
        } else {
            if (max < sum) {
                max = sum;
            }
            if (min > sum) {
                min = sum;
            }
        }
        entries.add(e);
        // Adds the absolute value, matching the total that notifyDataSetChanged computes.
        this.sum += Math.abs(sum);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setColors(int[] colors, Context c) {
        List<Integer> clrs = new ArrayList<>();
        for (int color : colors) {
            // Each int is treated as a color resource id and resolved through the context.
            clrs.add(c.getResources().getColor(color));
        }
        this.colors = clrs;
    }

    public void addColor(int color) {
        colors.add(color);
    }

    public void setColor(int color) {
        resetColors();
        colors.add(color);
    }

    public List<Integer> getColors() {
        return this.colors;
    }

    public int getColor(int index) {
        // Colors repeat in rotation: with three colors, index 4 gives the color at 1; an empty
        // list throws ArithmeticException.
        return colors.get(index % colors.size());
    }

    public void resetColors() {
        // Clears in place, so a list passed to setColors(List) is emptied as well.
        colors.clear();
    }

    public void addAll(List<T> entries) {
        for (T entry : entries) {
            addEntry(entry);
        }
        // The running totals kept by addEntry are replaced by a full recompute.
        notifyDataSetChanged();
    }

    @Override
    public List<T> getEntries() {
        return entries;
    }


    abstract public DataSet copy();

}
