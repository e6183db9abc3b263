/*
 * Builds a time picker from three number wheels: hour, minute and a third wheel held as secPicker,
 * all inflated from a layout. setDate loads a Date into a shared Calendar, makes the hour and
 * minute wheels wrap around with zero-padded labels, and selects the Date's hour and minute. Every
 * wheel change passes through onValueChange, which writes the new value into that Calendar,
 * carries minute roll-overs into the hour wheel, and then reports the hour, the minute and the
 * third wheel's value to the listener.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quaroza.common.ui.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 时分选择器
 */
public class HourMinPicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private LayoutInflater mLayoutInflater;
    private NumberPicker hourPicker;
    private NumberPicker minPicker;
    private NumberPicker secPicker;
    /**
     * Holds the time that setDate loads and that onValueChange writes each wheel change into.
     */
    private Calendar mCalendar;
    private int mStopMonth;
    private HourMinPicker.OnDateChangedListener mOnDateChangedListener;

    public HourMinPicker(Context context) {
        this(context, null);
    }

    public HourMinPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mLayoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.init();
    }

    private void init() {
        this.mLayoutInflater.inflate(R.layout.layout_time_picker_hour_min, this, true);
        this.hourPicker = (NumberPicker) this.findViewById(R.id.hour_picker);
        this.minPicker = (NumberPicker) this.findViewById(R.id.minutes_picker);
        this.secPicker = (NumberPicker) this.findViewById(R.id.second_picker);

        this.minPicker.setStep(1);
        this.hourPicker.setOnValueChangeListener(this);
        this.minPicker.setOnValueChangeListener(this);
        this.secPicker.setOnValueChangeListener(this);
        this.mCalendar = Calendar.getInstance();
        this.setDate(mCalendar.getTime());
    }

    /**
     * 设置待显示的默认时间
     */
    public HourMinPicker setDate(Date date) {
        this.mCalendar.setTime(date);
        // The third wheel's upper end becomes the number of days in the Calendar's month, for
        // example 30 for a date in April.
        this.secPicker.setEndNumber(this.mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        this.hourPicker.setCircle(true);
        this.minPicker.setCircle(true);
        // Builds labels 00 to 59; values below ten get a leading zero, so 5 shows as 05.
        String[] customTextArray = new String[60];
        int i = 0;
        for (; i < customTextArray.length; i++) {
            if (i < 10) {
                customTextArray[i] = String.valueOf("0" + i);
            } else {
                customTextArray[i] = String.valueOf(i);
            }
        }
        this.minPicker.setCustomTextArray(customTextArray);

        // Applies the same padding for hours 0 to 23, so 9 shows as 09.
        String[] hourCustomTextArray = new String[24];
        for (i = 0; i < hourCustomTextArray.length; i++) {
            if (i < 10) {
                hourCustomTextArray[i] = String.valueOf("0" + i);
            } else {
                hourCustomTextArray[i] = String.valueOf(i);
            }
        }
        this.hourPicker.setCustomTextArray(hourCustomTextArray);
        this.minPicker.setCurrentNumber(this.mCalendar.get(Calendar.MINUTE));
        // HOUR_OF_DAY gives the 24-hour value, which matches the 24 hour labels.
        this.hourPicker.setCurrentNumber(this.mCalendar.get(Calendar.HOUR_OF_DAY));
        return this;
    }

    /**
     * Moves only the wheel; mCalendar is not updated here.
     */
    public void setHour(int hour){
        this.hourPicker.setCurrentNumber(hour);
    }

    public void setMin(int min){
        this.minPicker.setCurrentNumber(min);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        // Stores the new hour and refreshes the third wheel's end from the Calendar's month.
        if (picker == hourPicker) {
            mCalendar.set(Calendar.HOUR_OF_DAY, newVal);
            this.secPicker.setEndNumber(this.mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else if (picker == minPicker) {
            // When the circular minute wheel rolls from 59 to 0, the hour is carried up by one.
            // Rolling from 0 back to 59 carries it down by one.
            if (newVal == 0 && oldVal == 59) {
                this.hourPicker.setCurrentNumber(this.hourPicker.getCurrentNumber() + 1);
                mCalendar.set(Calendar.HOUR_OF_DAY, this.hourPicker.getCurrentNumber());
            } else {
                if (newVal == 59 && oldVal == 0) {
                    this.hourPicker.setCurrentNumber(this.hourPicker.getCurrentNumber() - 1);
                    mCalendar.set(Calendar.HOUR_OF_DAY, this.hourPicker.getCurrentNumber());
                }
            }
            // The minute is stored after any carry, so the Calendar holds the wheel's hour and the
            // new minute together.
            mCalendar.set(Calendar.MINUTE, newVal);
            this.secPicker.setEndNumber(this.mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else if (picker == secPicker) {
            // The third wheel's value is written into the Calendar's day of month.
            mCalendar.set(Calendar.DATE, newVal);
        }
        // The listener is told after a change on any wheel, including a minute change that carried
        // into the hour.
        this.notifyDateChanged();
    }

    public HourMinPicker setOnDateChangedListener(HourMinPicker.OnDateChangedListener l) {
        this.mOnDateChangedListener = l;
        return this;
    }

    private void notifyDateChanged() {
        if (this.mOnDateChangedListener != null) {
            this.mOnDateChangedListener.onDateChanged(this, this.getHour(), this.getMin(), this.getSec());
        }

    }

    /**
     * Formats the time as HH:mm. The hour is padded here (7 gives 07, 14 stays 14), while the
     * minute part uses the minute wheel's text rather than its number.
     */
    public String getTimeString() {
        int hour = getHour();
        return new StringBuilder().append((hour <= 9) ? "0" + hour : Integer.toString(hour)).append(":").append(getMinString()).toString();
    }

    public int getHour() {
        return this.hourPicker.getCurrentNumber();
    }

    public int getMin() {
        return this.minPicker.getCurrentNumber();
    }

    public String getMinString() {
        return this.minPicker.getCurrentText();
    }

    public int getSec() {
        return this.secPicker.getCurrentNumber();
    }

    /**
     * This and the following appearance and visibility setters apply to the wheels and return this
     * for chaining.
     */
    public HourMinPicker setSoundEffect(Sound sound) {
        this.hourPicker.setSoundEffect(sound);
        this.minPicker.setSoundEffect(sound);
        this.secPicker.setSoundEffect(sound);
        return this;
    }

    @Override
    public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
        super.setSoundEffectsEnabled(soundEffectsEnabled);
        this.hourPicker.setSoundEffectsEnabled(soundEffectsEnabled);
        this.minPicker.setSoundEffectsEnabled(soundEffectsEnabled);
        this.secPicker.setSoundEffectsEnabled(soundEffectsEnabled);
    }

    public HourMinPicker setRowNumber(int rowNumber) {
        this.hourPicker.setRowNumber(rowNumber);
        this.minPicker.setRowNumber(rowNumber);
        this.secPicker.setRowNumber(rowNumber);
        return this;
    }

    public HourMinPicker setTextSize(float textSize) {
        this.hourPicker.setTextSize(textSize);
        this.minPicker.setTextSize(textSize);
        this.secPicker.setTextSize(textSize);
        return this;
    }

    public HourMinPicker setFlagTextSize(float textSize) {
        this.hourPicker.setFlagTextSize(textSize);
        this.minPicker.setFlagTextSize(textSize);
        this.secPicker.setFlagTextSize(textSize);
        return this;
    }

    public HourMinPicker setTextColor(int color) {
        this.hourPicker.setTextColor(color);
        this.minPicker.setTextColor(color);
        this.secPicker.setTextColor(color);
        return this;
    }

    public HourMinPicker setFlagTextColor(int color) {
        this.hourPicker.setFlagTextColor(color);
        this.minPicker.setFlagTextColor(color);
        this.secPicker.setFlagTextColor(color);
        return this;
    }

    /**
     * Also sets this layout's own background color.
     */
    public HourMinPicker setBackground(int color) {
        super.setBackgroundColor(color);
        this.hourPicker.setBackground(color);
        this.minPicker.setBackground(color);
        this.secPicker.setBackground(color);
        return this;
    }

    /**
     * Hides the third wheel, secPicker.
     */
    public HourMinPicker hideDayPicker() {
        this.secPicker.setVisibility(View.GONE);
        return this;
    }

    public HourMinPicker showDayPicker() {
        this.secPicker.setVisibility(View.VISIBLE);
        return this;
    }

    public HourMinPicker hideMinPicker() {
        this.minPicker.setVisibility(View.GONE);
        return this;
    }

    public HourMinPicker showMinPicker() {
        this.minPicker.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Receives the hour, the minute and the third wheel's value after each change.
     */
    public interface OnDateChangedListener {
        void onDateChanged(HourMinPicker timePicker, int hour, int min, int sec);
    }
}
