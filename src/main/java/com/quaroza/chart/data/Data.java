/*
 * Groups data sets of one entry type and passes change notices on to registered listeners. A
 * listener added here is also registered on each data set present at that moment, and every
 * listener fires once right away. add notifies the listeners held here but does not register them
 * on the new set. clearListener detaches the listeners from the current sets and then drops them
 * here.
 */
package com.quaroza.chart.data;

import com.quaroza.chart.interfaces.IEntry;
import com.quaroza.chart.interfaces.OnDataChangedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Data<T extends IEntry> {

    private List<OnDataChangedListener> onDataChangedListeners = new ArrayList<>();

    //DataSet 的集合
    protected List<DataSet<T>> dataSets = new ArrayList<>();


    public Data() {
    }

    public Data(DataSet<T> dataSets) {
        this.dataSets.add(dataSets);
    }

    public Data(List<DataSet<T>> dataSets) {
        this.dataSets.addAll(dataSets);
    }

    public Data(DataSet<T>... dataSets) {
        this.dataSets.addAll(Arrays.asList(dataSets));
    }

    public Data<T> add(DataSet<T> dataSet) {
        this.dataSets.add(dataSet);
        notifyDataChanged();
        return this;
    }

    /**
     * Returns the internal list itself, so edits made through it skip notification.
     */
    public List<DataSet<T>> getDataSets() {
        return dataSets;
    }


    public DataSet<T> getDataSet(int index) {
        return dataSets.get(index);
    }

    /**
     * This ends with notifyDataChanged, so every listener already registered, not only the new
     * one, receives onChanged.
     */
    public void addOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        this.onDataChangedListeners.add(onDataChangedListener);

        for (DataSet<T> dataSet : dataSets) {
            dataSet.addOnDataSetChangedListener(onDataChangedListener);
        }
        //--notify
        notifyDataChanged();
    }

    /**
     * 在bar 中数据改变时更新
     */
    public void notifyDataChanged() {
        for (OnDataChangedListener onDataChangedListener : onDataChangedListeners) {
            onDataChangedListener.onChanged();
        }
    }

    /**
     * Sets are detached first; the list here is emptied after that, so a later notify reaches
     * nobody.
     */
    public void clearListener() {
        for (DataSet<T> dataSet : dataSets) {
            dataSet.clearListener();
        }
        onDataChangedListeners.clear();
    }

    /**
     * Drops the sets without notifying, and the listeners stay attached to the removed sets.
     */
    public void clearData() {
        dataSets.clear();
    }

    @Override
    public String toString() {
        return "Data{" +
                "dataSets=" + dataSets +
                '}';
    }
}
