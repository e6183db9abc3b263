/*
 * A list of TimeEntry objects for the time-sharing chart, tracking the lowest and highest price as
 * entries are added or replaced.
 */
package com.quaroza.kernel.data.chart;

public class TimeDataset extends BaseDataset<TimeEntry> {

    private static final String DATASET_NAME_TIME = "time_sharing";

    public TimeDataset(String label) {
        super(label);
    }

    public static TimeDataset newInstance() {
        return new TimeDataset(DATASET_NAME_TIME);
    }

    @Override
    public void addEntry(TimeEntry timeEntry) {
        entries.add(timeEntry);
        updateMinAndMax(timeEntry);
    }

    /**
     * The entry's x index is used directly as the list position, so it must already point at an
     * existing slot, or set throws.
     */
    public void updateEntry(TimeEntry timeEntry) {
        int i = timeEntry.getXIndex();
        entries.set(i, timeEntry);
        updateMinAndMax(timeEntry);
    }

    private void updateMinAndMax(TimeEntry timeEntry) {
        double c = timeEntry.getPrice();
        if (min > c) {
            min = c;
        }

        if (max < c) {
            max = c;
        }
    }

    @Override
    public DataSet copy() {
        // The copy keeps the same label.
        return copyInto(new TimeDataset(label));
    }
}
