/*
 * Combines an hour wheel and a minute wheel into a picker for a time inside a start–end window;
 * the layout also holds a seconds wheel, which stays hidden. The minute wheel's bounds follow the
 * chosen hour: from the window's start minute to 59 at the start hour, from 0 to the end minute at
 * the end hour, and 0 to 59 in between. Value changes from all three wheels reach onValueChange.
 * It rebuilds minute labels and bounds when the hour moves into or out of a boundary hour, then
 * reports hour, minute and seconds to the registered listener.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.quaroza.common.ui.R;

public class PeriodHourMinPicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /**
     * The picker changes the minute fields of its own copy as the hour changes, so they hold the
     * current hour's minute bounds.
     */
    public static class TimeRange {
        public int startHour;
        public int endHour;
        public int startMin;
        public int endMin;

        public TimeRange(int startHour, int startMin, int endHour, int endMin) {
            this.startHour = startHour;
            this.endHour = endHour;
            this.startMin = startMin;
            this.endMin = endMin;
        }

        /**
         * setTimeRange stores a copy, so those minute edits stay off the caller's object.
         */
        public TimeRange copy() {
            return new TimeRange(startHour, startMin, endHour, endMin);
        }
    }

    /**
     * Fires after each value change and passes the seconds wheel's value even though that wheel is
     * hidden.
     */
    public interface OnDateChangedListener {
        void onDateChanged(PeriodHourMinPicker view, int hourOfDay, int minute, int second);
    }

    private NumberPicker hourPicker;
    private NumberPicker minPicker;
    private NumberPicker secPicker;

    private final LayoutInflater mLayoutInflater;
    private OnDateChangedListener mOnDateChangedListener;
    /**
     * The default window is the whole day, 00:00 to 23:59.
     */
    private TimeRange timeRange = new TimeRange(0, 0, 23, 59);
    /**
     * Field initialisers run in order, so these read the default window. They keep the window's
     * own minute bounds while timeRange's minute fields are overwritten for each hour.
     */
    private int initStartMin = timeRange.startMin;
    private int initEndMin = timeRange.endMin;

    public PeriodHourMinPicker(Context context) {
        this(context, null);
    }

    public PeriodHourMinPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    private void init() {
        mLayoutInflater.inflate(R.layout.layout_time_picker_hour_min, this, true);
        hourPicker = (NumberPicker) findViewById(R.id.hour_picker);
        minPicker = (NumberPicker) findViewById(R.id.minutes_picker);
        secPicker = (NumberPicker) findViewById(R.id.second_picker);

        // Labels are built one per minute, so step 1 keeps the minute wheel's number array the
        // same length as its labels.
        minPicker.setStep(1);

        hourPicker.setOnValueChangeListener(this);
        minPicker.setOnValueChangeListener(this);
        secPicker.setOnValueChangeListener(this);

        secPicker.setVisibility(GONE);

        // Only labels are set here, and numeric bounds come later through setTimeRange or
        // onValueChange.
        setTimeRangeInternal(timeRange);
    }

    public PeriodHourMinPicker setTimeRange(TimeRange timeRange, int currentHour, int currentMin) {
        this.timeRange = timeRange.copy();
        this.initStartMin = this.timeRange.startMin;
        this.initEndMin = this.timeRange.endMin;

        // Picks minute bounds for the given hour. If start and end hour are equal, the first
        // branch wins and gives start minute to 59. For 09:30–15:00, hour 9 gives 30..59, hour 15
        // gives 0..0 and hour 12 gives 0..59.
        if (currentHour == this.timeRange.startHour) {
            this.timeRange.startMin = initStartMin;
            this.timeRange.endMin = 59;
        } else if (currentHour == this.timeRange.endHour){
            this.timeRange.startMin = 0;
            this.timeRange.endMin = initEndMin;
        } else {
            this.timeRange.startMin = 0;
            this.timeRange.endMin = 59;
        }

        // Labels are replaced first, then the numeric bounds and current values are applied.
        setTimeRangeInternal(this.timeRange);
        initPicker(this.timeRange, currentHour, currentMin);
        return this;
    }

    private void setTimeRangeInternal(TimeRange timeRange) {
        //设置小时数据显示
        String[] hourArray = new String[timeRange.endHour - timeRange.startHour + 1];
        for (int i = timeRange.startHour; i <= timeRange.endHour; i++) {
            if (i < 10) {
                hourArray[i - timeRange.startHour] = "0" + i;
            } else {
                hourArray[i - timeRange.startHour] = String.valueOf(i);
            }
        }
        hourPicker.setCustomTextArray(hourArray);
        // A wheel with a single entry does not wrap.
        hourPicker.setCircle(hourArray.length > 1);

        //设置分钟数据显示
        String[] minArray = new String[timeRange.endMin - timeRange.startMin + 1];
        for (int i = timeRange.startMin; i <= timeRange.endMin; i++) {
            if (i < 10) {
                minArray[i - timeRange.startMin] = "0" + i;
            } else {
                minArray[i - timeRange.startMin] = String.valueOf(i);
            }
        }
        minPicker.setCustomTextArray(minArray);
        minPicker.setCircle(minArray.length > 1);
    }

    public void setHour(int hour) {
        hourPicker.setCurrentNumber(hour);
    }

    public void setMin(int min) {
        minPicker.setCurrentNumber(min);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == hourPicker) {
            // Entering the start hour raises the minute to at least the start minute.
            if (newVal == timeRange.startHour) {
                timeRange.startMin = initStartMin;
                timeRange.endMin = 59;
                setTimeRangeInternal(timeRange);
                initPicker(timeRange, newVal, Math.max(minPicker.getCurrentNumber(), timeRange.startMin));
            } else if (newVal == timeRange.endHour) {
                timeRange.startMin = 0;
                timeRange.endMin = initEndMin;
                setTimeRangeInternal(timeRange);
                initPicker(timeRange, newVal, Math.min(minPicker.getCurrentNumber(), timeRange.endMin));
            } else if (oldVal == timeRange.startHour || oldVal == timeRange.endHour) {
                timeRange.startMin = 0;
                timeRange.endMin = 59;
                setTimeRangeInternal(timeRange);
                initPicker(timeRange, hourPicker.getCurrentNumber(), minPicker.getCurrentNumber());
            }
        }
        // Runs for every change, including changes from the minute and seconds wheels.
        notifyDateChanged();
    }

    /**
     * Applies numeric bounds that match the labels just built by setTimeRangeInternal, then the
     * current values.
     */
    private void initPicker(TimeRange timeRange, int currentHour, int currentMin) {
        hourPicker.setStartNumber(timeRange.startHour);
        hourPicker.setEndNumber(timeRange.endHour);
        hourPicker.setCurrentNumber(currentHour);

        minPicker.setStartNumber(timeRange.startMin);
        minPicker.setEndNumber(timeRange.endMin);
        minPicker.setCurrentNumber(currentMin);
    }

    public PeriodHourMinPicker setOnDateChangedListener(OnDateChangedListener l) {
        mOnDateChangedListener = l;
        return this;
    }

    private void notifyDateChanged() {
        if (null != mOnDateChangedListener) {
            mOnDateChangedListener.onDateChanged(this, getHour(), getMin(), getSec());
        }
    }

    public String getTimeString() {
        int hour = getHour();
        // The hour is zero-padded here, while the minute comes from the minute wheel's label,
        // which is already two digits.
        String hourString = hour <= 9 ? "0" + hour : Integer.toString(hour);
        return hourString + ":" + getMinString();
    }

    public int getHour() {
        return hourPicker.getCurrentNumber();
    }

    public int getMin() {
        return minPicker.getCurrentNumber();
    }

    public String getMinString() {
        // Reads the custom minute labels, which setTimeRangeInternal provides from init onward.
        return minPicker.getCurrentText();
    }

    public int getSec() {
        return secPicker.getCurrentNumber();
    }

    public PeriodHourMinPicker setSoundEffect(Sound sound) {
        hourPicker.setSoundEffect(sound);
        minPicker.setSoundEffect(sound);
        secPicker.setSoundEffect(sound);
        return this;
    }

    @Override
    public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
        super.setSoundEffectsEnabled(soundEffectsEnabled);
        hourPicker.setSoundEffectsEnabled(soundEffectsEnabled);
        minPicker.setSoundEffectsEnabled(soundEffectsEnabled);
        secPicker.setSoundEffectsEnabled(soundEffectsEnabled);
    }

    public PeriodHourMinPicker setRowNumber(int rowNumber) {
        hourPicker.setRowNumber(rowNumber);
        minPicker.setRowNumber(rowNumber);
        secPicker.setRowNumber(rowNumber);
        return this;
    }

    public PeriodHourMinPicker setTextSize(float textSize) {
        hourPicker.setTextSize(textSize);
        minPicker.setTextSize(textSize);
        secPicker.setTextSize(textSize);
        return this;
    }

    public PeriodHourMinPicker setFlagTextSize(float textSize) {
        hourPicker.setFlagTextSize(textSize);
        minPicker.setFlagTextSize(textSize);
        secPicker.setFlagTextSize(textSize);
        return this;
    }

    public PeriodHourMinPicker setTextColor(int textColor) {
        hourPicker.setTextColor(textColor);
        minPicker.setTextColor(textColor);
        secPicker.setTextColor(textColor);
        return this;
    }

    public PeriodHourMinPicker setFlagTextColor(int textColor) {
        hourPicker.setFlagTextColor(textColor);
        minPicker.setFlagTextColor(textColor);
        secPicker.setFlagTextColor(textColor);
        return this;
    }

    /**
     * The container and all three wheels get the same colour.
     */
    public PeriodHourMinPicker setBackground(int backgroundColor) {
        super.setBackgroundColor(backgroundColor);
        hourPicker.setBackground(backgroundColor);
        minPicker.setBackground(backgroundColor);
        secPicker.setBackground(backgroundColor);
        return this;
    }

    public PeriodHourMinPicker hideMinPicker() {
        minPicker.setVisibility(GONE);
        return this;
    }

    public PeriodHourMinPicker showMinPicker() {
        minPicker.setVisibility(VISIBLE);
        return this;
    }
}
