package com.quaroza.kernel.data.chart;

import base.stock.tools.data.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 数据对象的抽象基类。包含了chart所用到的所有值的列表。Entry的列表,而不只是一个。
 */

public abstract class ChartData<T extends DataSet<? extends Entry>> {

    /**
     * the total y-vals across all DataSet objects the this object represents.
     */
    protected float sum = 0.0f;

    /**
     * 轴领域的所有纵轴标签
     * 右侧和左侧的轴共用
     */
    protected double min, max, ytmMin, ytmMax;

    /**
     * 自定义纵轴的最大值和最小值
     */
    protected double customMin = Double.MAX_VALUE;
    /**
     * These start at the opposite extremes, so getYMin/getYMax ignore them until a setter is
     * called.
     */
    protected double customMax = -Double.MAX_VALUE;

    /**
     * 引用表示X轴的标签对象。
     */
    protected List<String> xLabels;

    /**
     * The array of y-value DataSet the ChartData object represents.
     */
    protected List<T> dataSets;

    /**
     * 所有满足xlabel的entry的总数
     */
    protected int entryCount = 0;

    //X轴的平均长度
    protected int xLabelAvgLength = 0;

    /**
     * 空的构造，标签和数据集稍后在添加。
     */
    public ChartData() {
        // Only this constructor creates its own label list. The others store the caller's lists
        // themselves.
        xLabels = new CopyOnWriteArrayList<>();
        dataSets = new ArrayList<T>();
        init();
    }

    /**
     * 到X轴的标签和DataSet构造。
     *
     * @param xLabels the string array of x-values
     * @param dataSet the actual data set, only one
     */
    public ChartData(List<String> xLabels, T dataSet) {
        this.xLabels = xLabels;
        this.dataSets = new ArrayList<T>();
        this.dataSets.add(dataSet);
        init();
    }

    /**
     * 到X轴的标签和DataSets构造。
     *
     * @param xLabels  list of x-axis labels
     * @param dataSets the actual DataSet array
     */
    public ChartData(List<String> xLabels, List<T> dataSets) {
        this.xLabels = xLabels;
        this.dataSets = dataSets;
        init();
    }

    protected static List<DataSet> toArrayList(DataSet dataSet) {
        List<DataSet> sets = new ArrayList<>();
        sets.add(dataSet);
        return sets;
    }

    public static List<String> generateXVals(int from, int to) {
        ArrayList<String> xvals = new ArrayList<String>();
        for (int i = from; i < to; i++) {
            xvals.add(i + "");
        }
        return xvals;
    }


    /**
     * Order matters. isLegal throws before anything is computed, and initMinMax must reset the
     * extremes because calcMinMax only lowers min and raises max.
     */
    private void init() {
        isLegal(dataSets);
        initMinMax();
        calcMinMax();
        calcYValueSum();
        calcYValueCount();
        calcXLabelAvgLength();
    }

    protected void initMinMax() {
        // Float.MAX_VALUE sentinels in double fields. With no data sets, min and max keep these
        // values.
        min = Float.MAX_VALUE;
        max = -Float.MAX_VALUE;
        ytmMin = Float.MAX_VALUE;
        ytmMax = -Float.MAX_VALUE;
    }

    protected void calcXLabelAvgLength() {
        if (xLabels.size() == 0) {
            // An empty label list gives 1 instead of dividing by zero.
            xLabelAvgLength = 1;
            return;
        }
        int sum = 0;
        for (String xLabel : xLabels) {
            sum += xLabel == null ? 0 : xLabel.length();
        }
        // Integer division. For example, labels "09:30", "10:00" and "1" give 11 / 3 = 3.
        xLabelAvgLength = sum / xLabels.size();
    }

    /**
     * 检查DataSet（s）是否与该对象兼容，Entry数多于X轴标签数时抛出异常。
     *
     * @param dataSets
     */
    protected void isLegal(List<T> dataSets) {
        for (T dataSet : dataSets) {
            // Equal counts are allowed. Only more entries than labels is rejected.
            if (dataSet.getEntries().size() > xLabels.size()) {
                throw new IllegalArgumentException("One or more of the DataSet Entry arrays are "
                        + "longer than the x-values array of this ChartData object.");
            }
        }
    }

    /**
     * Call this method to let the ChartData know that the underlying data has changed.
     * Calling this performs all necessary recalculations needed when the contained data has changed.
     */
    public void notifyDataChanged() {
        init();
    }

    /**
     * 调用此方法计算DataSets两侧的最小值和最大值,注意：如果我们watchout >超出范围，
     */
    protected void calcMinMax() {
        for (T dataSet : dataSets) {

            if (dataSet.getMin() < min) {
                min = dataSet.getMin();
            }

            if (dataSet.getMax() > max) {
                max = dataSet.getMax();
            }

        }
    }

    /**
     * 调用此方法计算所有DataSet的Y-value中最大的和。注意::超出范围
     */
    protected void calcYValueSum() {
        sum = 0;
        for (T dataSet : dataSets) {
            // Adds the magnitude of each set's sum, so negative totals still add up.
            sum += Math.abs(dataSet.getSum());
        }
    }

    /**
     * 调用此方法计算数据集对象所代表的所有DataSet中的纵坐标值的总数
     */
    protected void calcYValueCount() {
        int count = 0;
        for (T dataSet : dataSets) {
            count += dataSet.getEntryCount();
        }
        entryCount = count;
    }

    /**
     * 将一个新的进入ChartData。这将自动更新内部成员的最小值、最大值和总值。
     *
     * @param e
     */
    public void notifyDataForNewEntry(Entry e) {
        // Incremental update from one entry. Nothing is recomputed from the data sets until
        // notifyDataChanged.
        sum += Math.abs(e.getVal());
        if (min > e.getVal()) {
            min = e.getVal();
        }

        if (max < e.getVal()) {
            max = e.getVal();
        }
    }

    /**
     * 返回DataSet的数量。
     *
     * @return
     */
    public int getDataSetCount() {
        return dataSets.size();
    }

    public void setCustomMin(float min) {
        this.customMin = min;
    }


    public void setCustomMax(float max) {
        this.customMax = max;
    }

    /**
     * 返回所有数据集合并中的最小值。
     * <p>
     * 如果您将它用于一个折线图时，这个值将永远是0
     * <p>
     * 对于有一个或多个负的y值的条形图，这将添加所有最大负y值的范围值。
     * </p>
     * <p>
     * In the case of stacked-bars, this is the smalles value of the DataSet
     * with the lowest Entry count.
     * </p>
     *
     * @return
     */
    public double getYMin() {
        return Math.min(min, customMin);
    }


    /**
     * 返回超过所有DataSet的最大y值，即包含最大条目。
     *
     * @return
     */
    public double getYMax() {
        return Math.max(max, customMax);
    }

    /**
     * Please do not use this method, use getYMin() method get all min
     */
    public double getYytmMin() {
        return ytmMin;
    }

    /**
     * Please do not use this method, use getYMax() method get all max
     *
     * @return
     */
    public double getYytmMax() {
        return ytmMax;
    }

    public int getXLabelAvgLength() {
        return xLabelAvgLength;
    }

    /**
     * 通过所有DataSets返回Y-values的总和。在堆叠的条目计数所有值，包括负值
     *
     * @return
     */
    public float getSum() {
        return sum;
    }

    /**
     * 返回所有DataSets的条目总数。
     *
     * @return
     */
    public int getEntryCount() {
        return entryCount;
    }

    /**
     * 如果ChartData对象包含至少一个DataSet和至少一个X轴标签，则返回true，即它是有效的。
     *
     * @return
     */
    public boolean isValid() {
        return xLabels.size() >= 1 && dataSets.size() >= 1;
    }

    ////////////////////////////////////Setting Get
    public List<String> getXVals() {
        return xLabels;
    }

    public void setXVals(List<String> xLabels) {
        this.xLabels = xLabels;
    }

    public String getXVals(int position) {
        // Positions at or past the end, and null labels, both read as "".
        if (CollectionUtil.isEmpty(xLabels) || position >= xLabels.size()) return "";
        String s = xLabels.get(position);
        return s != null ? s : "";
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /**
     * 返回数据集的索引，在给定的DataSets与给定的标签。返回-1，如果DataSet车不被发现。
     *
     * @param dataSets
     * @param label
     * @param ignorecase
     * @return
     */
    protected int getDataSetIndexByLabel(List<T> dataSets, String label, boolean ignorecase) {
        // label must be non-null. The first matching data set wins.
        if (ignorecase) {
            for (int i = 0; i < dataSets.size(); i++) {
                if (label.equalsIgnoreCase(dataSets.get(i).getLabel())) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < dataSets.size(); i++) {
                if (label.equals(dataSets.get(i).getLabel())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public int getXLabelCount() {
        return xLabels.size();
    }

    protected String[] getDataSetLabels() {
        String[] types = new String[dataSets.size()];
        for (int i = 0; i < dataSets.size(); i++) {
            types[i] = dataSets.get(i).getLabel();
        }
        return types;
    }

    /**
     * 根据突出显示对象获取条目。
     *
     * @param highlight
     * @return
     */
    public Entry getEntryForHighlight(Highlight highlight) {
        // An out-of-range data set index throws from List.get. A missing xIndex gives null.
        return dataSets.get(highlight.getDataSetIndex()).getEntryByXIndex(highlight.getXIndex());
    }

    /**
     * 如果DataSet存在指定标签，则返回，否则返回NULL
     *
     * @param label
     * @param ignorecase if true, the search is not case-sensitive
     * @return
     */
    public DataSet getDataSetByLabel(String label, boolean ignorecase) {
        int index = getDataSetIndexByLabel(dataSets, label, ignorecase);

        if (index < 0 || index >= dataSets.size())
            return null;
        else
            return dataSets.get(index);
    }

    /**
     * 如果ChartData对象只存在一个DataSet，显示的时候你应该调用这个方法，它是所有数据集中最长的一个，超出来就回超出另一个X轴
     *
     * @return
     */
    public T getDataSet() {
        // Null when there are no data sets.
        return getDataSetByIndex(0);
    }

    /**
     * 由索引返回相应位置的DataSet。如果DataSets的空，或如果指定的在DataSets的范围之外，则返回NULL。
     *
     * @param index
     * @return
     */
    public T getDataSetByIndex(int index) {
        if (index < 0 || index >= dataSets.size()) {
            return null;
        }
        return dataSets.get(index);
    }

    /**
     * 添加一个新的DataSet的数据。
     *
     * @param d
     */

    public void addDataSet(T d) {
        // Totals are adjusted incrementally here. notifyDataChanged recomputes them from all sets.
        dataSets.add(d);
        entryCount += d.getEntryCount();
        sum += Math.abs(d.getSum());

        if (max < d.getMax()) {
            max = d.getMax();
        }
        if (min > d.getMin()) {
            min = d.getMin();
        }
    }

    /**
     * 按顺序返回所有DataSet的颜色。
     */
    public int[] getColors() {

        // The first pass sizes the array. The second copies colors in data-set order, then in list
        // order within each set.
        int clrcnt = 0;

        for (T dataSet : dataSets) {
            clrcnt += dataSet.getColors().size();
        }

        int[] colors = new int[clrcnt];
        int cnt = 0;

        for (T dataSet : dataSets) {
            List<Integer> clrs = dataSet.getColors();
            for (Integer clr : clrs) {
                colors[cnt] = clr;
                cnt++;
            }
        }


        return colors;
    }
}
