/*
 * Combines three number wheels for year, month and day into a date picker that keeps the selection
 * between an optional start date and a stop date. Every setDate overload ends in the nine-argument
 * form, which stores the bounds and calls adjustStopStartData. Each wheel change also runs
 * adjustStopStartData and then reports the date to the listener. Months are 0-based at the API, as
 * in java.util.Calendar, while the month wheel holds 1-based numbers, so values shift by one on
 * the way in and out. The year bounds live in the year wheel itself; the month and day bounds are
 * kept in fields and re-derived from the current year and month.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import base.stock.tools.StringUtil;
import base.stock.tools.TimeUtil;

import com.quaroza.common.ui.R;

import java.util.Calendar;
import java.util.Date;

import kotlin.Triple;

public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private LayoutInflater mLayoutInflater;
    private NumberPicker mYearPicker;
    private NumberPicker mMonthPicker;
    private NumberPicker mDayPicker;
    /**
     * Start month (0-based) and start day; a start day of zero or less means there is no lower
     * bound, and adjustStopStartData then skips all start clamping.
     */
    private int mStarDay;
    private int mStartMonth;
    private int mStopDay;
    private int mStopMonth;
    private DatePicker.OnDateChangedListener mOnDateChangedListener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mLayoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.init();
    }

    private void init() {
        this.mLayoutInflater.inflate(R.layout.date_picker, this, true);
        this.mYearPicker = (NumberPicker) this.findViewById(R.id.year_picker);
        this.mMonthPicker = (NumberPicker) this.findViewById(R.id.month_picker);
        this.mDayPicker = (NumberPicker) this.findViewById(R.id.day_picker);
        this.mYearPicker.setOnValueChangeListener(this);
        this.mMonthPicker.setOnValueChangeListener(this);
        this.mDayPicker.setOnValueChangeListener(this);
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the picker opens on
        // today, with today as the upper bound and no lower bound.
        Calendar now = Calendar.getInstance();
        this.setDate(now.get(1), now.get(2), now.get(5), now.get(1), now.get(2), now.get(5));
    }

    /**
     * Returns the number of days in a month given with a full year and a 0-based month; Date's
     * constructor counts years from 1900, hence the subtraction. For example, year 2024 and month
     * 1 give 29.
     */
    private static int getDayCountOfMonth(int year, int month) {
        Date cd = new Date(year - 1900, month, 1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(cd);
        return calendar.getActualMaximum(5);
    }

    public void setDate(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        this.setDate(year, month, day, now.get(1), now.get(2), now.get(5), -1, -1, -1);
    }

    /**
     * Accepts yyyy-MM-dd strings with 1-based months. An invalid start becomes 1900-01-01, an
     * invalid end becomes the current time formatted by TimeUtil.toDate, and an invalid current
     * becomes 1990-01-01.
     */
    public void setDate(String current, String start, String end) {
        Calendar now = Calendar.getInstance();
        if (!StringUtil.isYYYY_MM_DD(start)) {
            start = "1900-01-01";
        }
        if (!StringUtil.isYYYY_MM_DD(end)) {
            end = TimeUtil.toDate(System.currentTimeMillis());
        }
        if (!StringUtil.isYYYY_MM_DD(current)) {
            current = "1990-01-01";
        }
        String currentArray[] = current.split("-");
        String startArray[] = start.split("-");
        String endArray[] = end.split("-");
        // Each month is lowered by one, so "2023-03-15" becomes 2023, 2, 15; end fills the stop
        // slots and start fills the start slots.
        this.setDate(Integer.valueOf(currentArray[0]), Integer.valueOf(currentArray[1]) - 1, Integer.valueOf(currentArray[2]), Integer.valueOf(endArray[0]), Integer.valueOf(endArray[1]) - 1, Integer.valueOf(endArray[2]), Integer.valueOf(startArray[0]), Integer.valueOf(startArray[1]) - 1, Integer.valueOf(startArray[2]));
    }

    public void setDate(int year, int month, int day, int stopYear, int stopMonth, int stopDay) {
        this.setDate(year, month, day, stopYear, stopMonth, stopDay, -1, -1, -1);
    }

    /**
     * A selected date after the stop date moves the stop date up to it rather than failing. A date
     * before the start date throws IllegalArgumentException, but with the -1 defaults that
     * comparison never holds.
     */
    public void setDate(int year, int month, int day, int stopYear, int stopMonth, int stopDay, int startYear, int startMonth, int startDay) {
        if (year > stopYear || year == stopYear && month > stopMonth || year == stopYear && month == stopMonth && day > stopDay) {
            stopYear = year;
            stopMonth = month;
            stopDay = day;
        } else if (year < startYear || year == startYear && month < startMonth || year == startYear && month == startMonth && day < startDay) {
            throw new IllegalArgumentException("too late start date!");
        }
        // The wheel is 1-based, so month 0 shows as 1.
        this.mYearPicker.setCurrentNumber(year);
        this.mMonthPicker.setCurrentNumber(month + 1);
        this.mDayPicker.setCurrentNumber(day);

        this.mYearPicker.setStopNumber(stopYear);
        this.mStopMonth = stopMonth;
        this.mStopDay = stopDay;

        // A negative start year leaves the year wheel's existing start number untouched.
        if (startYear >= 0) {
            this.mYearPicker.setStartNumber(startYear);
        }

        this.mStartMonth = startMonth;
        this.mStarDay = startDay;
        this.adjustStopStartData();

    }

    /**
     * Sets the selection and all three wheel start numbers directly, without setDate's range
     * check; the 0-based months are raised by one for the wheels.
     */
    public void forceUpdateStartDate(int year, int mouth, int day, int startYear, int startMonth, int startDay) {
        this.mYearPicker.setCurrentNumber(year);
        this.mMonthPicker.setCurrentNumber(mouth + 1);
        this.mDayPicker.setCurrentNumber(day);

        this.mYearPicker.setStartNumber(startYear);
        this.mMonthPicker.setStartNumber(startMonth + 1);
        this.mDayPicker.setStartNumber(startDay);

        this.mStartMonth = startMonth;
        this.mStarDay = startDay;
        this.adjustStopStartData();
    }

    /**
     * Upper bounds come first. At or past the stop year, the month is capped at the stop month,
     * and in that month the day is capped at the stop day; otherwise the day is capped at the
     * month's length. For example, with a stop date of 2024-03-10 (mStopMonth 2) and the wheels on
     * 2024 and month 3, the month stop is 3 and the day stop is 10. The lower bounds mirror this
     * around the start year.
     */
    private void adjustStopStartData() {
        if (this.getYear() >= this.mYearPicker.getStopNumber()) {
            this.mMonthPicker.setStopNumber(this.mStopMonth + 1);
            if (this.getMonth() >= this.mStopMonth) {
                this.mDayPicker.setStopNumber(this.mStopDay);
            } else {
                this.mDayPicker.setStopNumber(getDayCountOfMonth(this.getYear(), this.getMonth()));
            }
        } else {
            this.mMonthPicker.setStopNumber(12);
            this.mDayPicker.setStopNumber(getDayCountOfMonth(this.getYear(), this.getMonth()));
        }

        // The day is clamped before the month, so the day limit here still comes from the month as
        // it stood on entry.
        if (this.mDayPicker.getStopNumber() < this.mDayPicker.getCurrentNumber()) {
            this.mDayPicker.setCurrentNumber(this.mDayPicker.getStopNumber());
        }

        if (this.mMonthPicker.getStopNumber() < this.mMonthPicker.getCurrentNumber()) {
            this.mMonthPicker.setCurrentNumber(this.mMonthPicker.getStopNumber());
        }

        if (this.mStarDay <= 0) {
            return;
        }

        if (this.getYear() <= this.mYearPicker.getStartNumber()) {
            this.mMonthPicker.setStartNumber(this.mStartMonth + 1);
            if (this.getMonth() <= this.mStartMonth) {
                this.mDayPicker.setStartNumber(this.mStarDay);
            } else {
                this.mDayPicker.setStartNumber(1);
            }
        } else {
            this.mMonthPicker.setStartNumber(1);
            this.mDayPicker.setStartNumber(1);
        }

        // A selection below the start is raised to it; for example, day 3 with a start day of 10
        // becomes 10.
        if (this.mDayPicker.getCurrentNumber() < this.mDayPicker.getStartNumber()) {
            this.mDayPicker.setCurrentNumber(this.mDayPicker.getStartNumber());
        }

        if (this.mMonthPicker.getCurrentNumber() < this.mMonthPicker.getStartNumber()) {
            this.mMonthPicker.setCurrentNumber(this.mMonthPicker.getStartNumber());
        }

    }

    /**
     * Bounds are re-derived before notifying, so the listener sees the adjusted values.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        this.adjustStopStartData();
        this.notifyDateChanged();
    }

    public DatePicker setOnDateChangedListener(DatePicker.OnDateChangedListener l) {
        this.mOnDateChangedListener = l;
        return this;
    }

    private void notifyDateChanged() {
        if (this.mOnDateChangedListener != null) {
            this.mOnDateChangedListener.onDateChanged(this, this.getYear(), this.getMonth(), this.getDayOfMonth());
        }

    }

    public int getYear() {
        return this.mYearPicker.getCurrentNumber();
    }

    /**
     * Converts back to a 0-based month, so the wheel's 12 returns 11.
     */
    public int getMonth() {
        return this.mMonthPicker.getCurrentNumber() - 1;
    }

    public int getDayOfMonth() {
        return this.mDayPicker.getCurrentNumber();
    }

    public Triple<Integer, Integer, Integer> getDate() {
        return new Triple<>(this.getYear(), this.getMonth(), this.getDayOfMonth());
    }

    /**
     * This and the appearance setters below apply one setting to all three wheels and return this
     * for chaining.
     */
    public DatePicker setSoundEffect(Sound sound) {
        this.mYearPicker.setSoundEffect(sound);
        this.mMonthPicker.setSoundEffect(sound);
        this.mDayPicker.setSoundEffect(sound);
        return this;
    }

    @Override
    public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
        super.setSoundEffectsEnabled(soundEffectsEnabled);
        this.mYearPicker.setSoundEffectsEnabled(soundEffectsEnabled);
        this.mMonthPicker.setSoundEffectsEnabled(soundEffectsEnabled);
        this.mDayPicker.setSoundEffectsEnabled(soundEffectsEnabled);
    }

    public DatePicker setRowNumber(int rowNumber) {
        this.mYearPicker.setRowNumber(rowNumber);
        this.mMonthPicker.setRowNumber(rowNumber);
        this.mDayPicker.setRowNumber(rowNumber);
        return this;
    }

    public DatePicker setTextSize(float textSize) {
        this.mYearPicker.setTextSize(textSize);
        this.mMonthPicker.setTextSize(textSize);
        this.mDayPicker.setTextSize(textSize);
        return this;
    }

    public DatePicker setFlagTextSize(float textSize) {
        this.mYearPicker.setFlagTextSize(textSize);
        this.mMonthPicker.setFlagTextSize(textSize);
        this.mDayPicker.setFlagTextSize(textSize);
        return this;
    }

    public DatePicker setTextColor(int color) {
        this.mYearPicker.setTextColor(color);
        this.mMonthPicker.setTextColor(color);
        this.mDayPicker.setTextColor(color);
        return this;
    }

    public DatePicker setFlagTextColor(int color) {
        this.mYearPicker.setFlagTextColor(color);
        this.mMonthPicker.setFlagTextColor(color);
        this.mDayPicker.setFlagTextColor(color);
        return this;
    }

    /**
     * Also sets this layout's own background color.
     */
    public DatePicker setBackground(int color) {
        super.setBackgroundColor(color);
        this.mYearPicker.setBackground(color);
        this.mMonthPicker.setBackground(color);
        this.mDayPicker.setBackground(color);
        return this;
    }

    public DatePicker hideDayPicker() {
        this.mDayPicker.setVisibility(View.GONE);
        return this;
    }

    public DatePicker hideMouthPicker(){
        this.mMonthPicker.setVisibility(View.GONE);
        return this;
    }

    public DatePicker showDayPicker() {
        this.mDayPicker.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Receives the year, the 0-based month and the day of month after each wheel change.
     */
    public interface OnDateChangedListener {
        void onDateChanged(DatePicker picker, int year, int month, int dayOfMonth);
    }
}
