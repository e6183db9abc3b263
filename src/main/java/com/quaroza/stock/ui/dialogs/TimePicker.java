package com.quaroza.stock.ui.dialogs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.quaroza.common.ui.R;
import com.quaroza.stock.ui.widget.NumberPicker;
import com.quaroza.stock.ui.widget.Sound;

import java.util.Calendar;
import java.util.Date;

/**
 * Hour and minute wheels plus a third picker (secPicker). Value changes are mirrored into
 * mCalendar and forwarded to the OnDateChangedListener.
 */
public class TimePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {

    /**
     * LayoutInflater to Inflate the View
     */
    private LayoutInflater mLayoutInflater;
    /**
     * NumberPicker instances
     */
    private NumberPicker hourPicker, minPicker, secPicker;
    /**
     * DateChangeListener for notify date changed
     */
    private OnDateChangedListener mOnDateChangedListener;
    /**
     * Calendar instance for save date
     */
    private Calendar mCalendar;

    private int mStopMonth;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        init();
    }

    private void init() {
        mLayoutInflater.inflate(R.layout.layout_time_picker, this, true);
        hourPicker = (NumberPicker) findViewById(R.id.hour_picker);
        minPicker = (NumberPicker) findViewById(R.id.minutes_picker);
        secPicker = (NumberPicker) findViewById(R.id.second_picker);
        // The minute wheel moves in 5-minute steps. This matches the 12 labels built in setDate.
        minPicker.setStep(5);
        hourPicker.setOnValueChangeListener(this);
        minPicker.setOnValueChangeListener(this);
        secPicker.setOnValueChangeListener(this);
        mCalendar = Calendar.getInstance();
        // Every constructor ends here with the current time, so the label arrays are always
        // installed.
        setDate(mCalendar.getTime());
    }

    /**
     * set date for widget
     *
     * @param date Date
     * @return this TimePicker
     */
    public TimePicker setDate(Date date) {
        mCalendar.setTime(date);
        secPicker.setEndNumber(mCalendar.getActualMaximum(
                Calendar.DAY_OF_MONTH));
        // Circular wheels wrap from the last entry back to the first. onValueChange relies on this
        // to detect a minute rollover.
        hourPicker.setCircle(true);
        minPicker.setCircle(true);

        // Builds 12 minute labels, 0 through 55 in steps of 5. Values below 10 get a leading zero:
        // "00", "05", "10" … "55".
        final String minArray[] = new String[12];
        for (int i = 0; i < minArray.length; i++) {
            if (i * 5 < 10) {
                minArray[i] = String.valueOf("0" + i * 5);
            } else {
                minArray[i] = String.valueOf(i * 5);
            }
        }
        minPicker.setCustomTextArray(minArray);

        // Hour labels are zero-padded and suffixed with ":00", e.g. "07:00", "13:00".
        final String hourArray[] = new String[25];
        for (int i = 0; i < hourArray.length; i++) {
            if (i < 10) {
                hourArray[i] = String.valueOf("0" + i) + ":00";
            } else {
                hourArray[i] = String.valueOf(i) + ":00";
            }
        }
        hourPicker.setCustomTextArray(hourArray);

        return this;
    }

    public void setHour(int hour) {
        hourPicker.setCurrentNumber(hour);
    }

    public void setMin(int min) {
        minPicker.setCurrentNumber(min);
    }

    /**
     * update the calendar when a picker value changes
     *
     * @param picker NumberPicker
     * @param oldVal int
     * @param newVal int
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Identity checks are valid because each wheel registers this same listener in init.
        if (picker == hourPicker) {
            mCalendar.set(Calendar.HOUR_OF_DAY, newVal);
            secPicker.setEndNumber(23);
        } else if (picker == minPicker) {
            // The minute wheel wrapped forward from 55 to 00, so the hour advances by one.
            // Wrapping backward from 00 to 55 steps the hour back by one.
            if (newVal == 0 && oldVal == 55) {
                hourPicker.setCurrentNumber(hourPicker.getCurrentNumber() + 1);
                mCalendar.set(Calendar.HOUR_OF_DAY, hourPicker.getCurrentNumber());
            } else if (newVal == 55 && oldVal == 0) {
                hourPicker.setCurrentNumber(hourPicker.getCurrentNumber() - 1);
                mCalendar.set(Calendar.HOUR_OF_DAY, hourPicker.getCurrentNumber());
            }
            mCalendar.set(Calendar.MINUTE, newVal);
            secPicker.setEndNumber(55);
        } else if (picker == secPicker) {
            mCalendar.set(Calendar.DAY_OF_MONTH, newVal);
        }
        // Called for every picker, including after an hour carry from the minute wheel.
        notifyDateChanged();
    }

    /**
     * set DateChangeListener for the widget
     *
     * @param l OnDateChangedListener
     * @return this TimePicker
     */
    public TimePicker setOnDateChangedListener(OnDateChangedListener l) {
        mOnDateChangedListener = l;
        return this;
    }

    /**
     * notify OnDateChangedListener
     */
    private void notifyDateChanged() {
        // No listener is called until setOnDateChangedListener is given a non-null one.
        if (mOnDateChangedListener != null) {
            mOnDateChangedListener.onDateChanged(this,
                    getHour(), getMin(), getSec());
        }
    }

    /**
     * date changed listener
     */
    public interface OnDateChangedListener {
        /**
         * date changed,do some thing
         *
         * @param view      TimePicker
         * @param hour    int
         * @param min      int
         * @param sec      int
         */
        void onDateChanged(TimePicker view, int hour, int min, int sec);
    }

    /**
     * @return the selected time as hour:minute
     */
    public String getTimeString() {
        int hour = getHour();
        // Hours 0 through 9 get a leading zero. The minute part is the wheel's label text, so 7
        // and 5 read "07:05".
        return new StringBuilder().append(hour <= 9 ? "0" + hour : Integer.toString(hour)).append(":").append(getMinString()).toString();
    }

    /**
     * @return int
     */
    public int getHour() {
        return hourPicker.getCurrentNumber();
    }

    /**
     * @return int
     */
    public int getMin() {
        return minPicker.getCurrentNumber();
    }

    /**
     * @return String
     */
    public String getMinString() {
        // Returns the displayed label, e.g. "05", rather than the raw number.
        return minPicker.getCurrentText();
    }

    /**
     * @return int
     */
    public int getSec() {
        return secPicker.getCurrentNumber();
    }

    /**
     * set the sound effect for click on number
     *
     * @param soundEffect Sound
     * @return this TimePicker
     */
    public TimePicker setSoundEffect(Sound soundEffect) {
        hourPicker.setSoundEffect(soundEffect);
        minPicker.setSoundEffect(soundEffect);
        secPicker.setSoundEffect(soundEffect);
        return this;
    }

    @Override
    public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
        // Applied to this layout and forwarded to each wheel, so all of them stay in the same
        // state.
        super.setSoundEffectsEnabled(soundEffectsEnabled);
        hourPicker.setSoundEffectsEnabled(soundEffectsEnabled);
        minPicker.setSoundEffectsEnabled(soundEffectsEnabled);
        secPicker.setSoundEffectsEnabled(soundEffectsEnabled);
    }

    /**
     * set the row number of the pickers
     *
     * @param rowNumber int
     * @return this TimePicker
     */
    public TimePicker setRowNumber(int rowNumber) {
        hourPicker.setRowNumber(rowNumber);
        minPicker.setRowNumber(rowNumber);
        secPicker.setRowNumber(rowNumber);
        return this;
    }

    /**
     * set Number text size for all pickers
     *
     * @param textSize float
     * @return this TimePicker
     */
    public TimePicker setTextSize(float textSize) {
        hourPicker.setTextSize(textSize);
        minPicker.setTextSize(textSize);
        secPicker.setTextSize(textSize);
        return this;
    }

    /**
     * set Flag text size for all pickers
     *
     * @param textSize float
     * @return this TimePicker
     */
    public TimePicker setFlagTextSize(float textSize) {
        hourPicker.setFlagTextSize(textSize);
        minPicker.setFlagTextSize(textSize);
        secPicker.setFlagTextSize(textSize);
        return this;
    }

    /**
     * set text color for all pickers
     *
     * @param color int
     * @return this TimePicker
     */
    public TimePicker setTextColor(int color) {
        hourPicker.setTextColor(color);
        minPicker.setTextColor(color);
        secPicker.setTextColor(color);
        return this;
    }

    /**
     * set flag text color for all pickers
     *
     * @param color int
     * @return this TimePicker
     */
    public TimePicker setFlagTextColor(int color) {
        hourPicker.setFlagTextColor(color);
        minPicker.setFlagTextColor(color);
        secPicker.setFlagTextColor(color);
        return this;
    }

    /**
     * set the background color for the TimePicker and its pickers
     *
     * @param color int
     * @return this TimePicker
     */
    public TimePicker setBackground(int color) {
        super.setBackgroundColor(color);
        hourPicker.setBackground(color);
        minPicker.setBackground(color);
        secPicker.setBackground(color);
        return this;
    }

    /**
     * Hide the second picker
     *
     * @return this TimePicker
     */
    public TimePicker hideDayPicker() {
        // Only changes visibility. secPicker keeps its value, and getSec still reads it.
        secPicker.setVisibility(GONE);
        return this;
    }

    /**
     * Show the second picker
     * @return this TimePicker
     */
    public TimePicker showDayPicker() {
        secPicker.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Hide the minute picker
     *
     * @return this TimePicker
     */
    public TimePicker hideMinPicker() {
        // Only changes visibility. The minute value still feeds getMin and getTimeString.
        minPicker.setVisibility(GONE);
        return this;
    }

    /**
     * Show the minute picker
     * @return this TimePicker
     */
    public TimePicker showMinPicker() {
        minPicker.setVisibility(VISIBLE);
        return this;
    }
}
