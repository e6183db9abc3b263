/*
 * Models one chart point: a single double value at an x index, optionally tagged with a flag
 * string or carrying an array of stacked float values. When the array is set, getSum, toString and
 * getClosestIndexAbove work from the array's total instead of the single value.
 */
package com.quaroza.kernel.data.chart;

public class Entry {
    private double mVal = 0.0;

    private int mXIndex = 0;

    private String mValFlag;

    private float[] mVals;

    public Entry(double val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public Entry(float val, String valFlag, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
        mValFlag = valFlag;
    }


    public Entry(float[] vals, int xIndex) {
        mVals = vals;
        mXIndex = xIndex;
    }


    public String getValFlag() {
        return mValFlag;
    }


    public void setValFlag(String mValFlag) {
        this.mValFlag = mValFlag;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public void setXIndex(int x) {
        mXIndex = x;
    }

    public double getVal() {
        return mVal;
    }

    public void setVal(double val) {
        mVal = val;
    }

    public float[] getVals() {
        return mVals;
    }

    public void setVals(float[] vals) {
        mVals = vals;
    }

    /**
     * With no array this returns the single value; otherwise it adds the parts in float precision,
     * so an empty array gives 0. Example: {1, 2, 3} gives 6.
     */
    public double getSum() {
        if (mVals == null)
            return mVal;
        else {
            float sum = 0f;
            for (float ind : mVals)
                sum += ind;

            return sum;
        }
    }

    /**
     * Only the value, x index and array reference carry over. The new entry points at the same
     * mVals array, and the flag stays null.
     */
    public Entry copy() {
        Entry e = new Entry(mVal, mXIndex);
        e.setVals(mVals);

        return e;
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + mXIndex + " val (sum): " + getSum();
    }


    /**
     * For each part above val, the distance is |sum - part - val|, and the smallest wins. It
     * returns 0 when there is no array or no part exceeds val. Example: {1, 2, 3} with val 1.5 has
     * sum 6; part 1 is skipped, part 2 gives 2.5, part 3 gives 1.5, so the result is 2.
     */
    public int getClosestIndexAbove(float val) {
        if (mVals == null)
            return 0;

        double dist = Double.MAX_VALUE;
        int closestIndex = 0;

        for (int i = 0; i < mVals.length; i++) {
            double newDist = Math.abs(getSum() - mVals[i] - val);
            if (newDist < dist) {
                if (mVals[i] > val) {
                    dist = newDist;
                    closestIndex = i;
                }
            }
        }

        return closestIndex;
    }
}
