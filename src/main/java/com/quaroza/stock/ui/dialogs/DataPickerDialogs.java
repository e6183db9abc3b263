/*
 * Static helpers that build and show picker dialogs: a two-sided date-range chooser, single-date
 * pickers, list pickers for periods and trade days, and hour/minute pickers. The date-range
 * chooser opens the single-date picker for each side. It keeps the picked days in two Calendars
 * and a pair of flags that its click lambdas share, and it reports back only after checking the
 * order of the two days. The showDatePickerDialog overloads fill in bounds (today, a given Date,
 * or -1 for none) and all end in the one that hands three Calendars to a bottom-sheet dialog. The
 * other helpers set up a picker view and wrap it in a dialog whose buttons read the picker at
 * click time, then pass those values to the caller's callback.
 */
package com.quaroza.stock.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.TimeUtilKt;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;
import base.stock.widget.dialog.CommonDialog;

import com.quaroza.common.ui.R;
import com.quaroza.stock.ui.widget.DatePicker;
import com.quaroza.stock.ui.widget.DatePickerBottomDialog;
import com.quaroza.stock.ui.widget.HourMinPicker;
import com.quaroza.stock.ui.widget.NumberPicker;
import com.quaroza.stock.ui.widget.PeriodHourMinPicker;

import java.util.Calendar;
import java.util.Date;

import kotlin.Unit;

/**
 * Holds no state of its own; each call builds a fresh dialog, and everything a dialog needs lives
 * in local variables captured by its listeners.
 */
public class DataPickerDialogs {

    /**
     * Earliest year offered by the date-range overloads that take no range start: they fix the
     * lower bound at midnight on 1 January of this year.
     */
    private static final int MIN_YEAR = 2014;

    /**
     * Receives the hour and minute read from the picker when a button of the single-time or
     * period-time dialog is clicked; which is the button id passed in by the dialog.
     */
    public interface TimePickerCallback {

        void onPickTime(DialogInterface dialog, int which, int hour, int min);

    }

    /**
     * Like TimePickerCallback but carries both ends of an interval, read from two separate pickers
     * at click time.
     */
    public interface IntervalTimePickerCallback {

        void onPickTime(DialogInterface dialog, int which, int startHour, int startMin, int endHour, int endMin);

    }

    /**
     * isPositiveBtnClick false means the user cancelled, and then both times are 0; on confirm
     * both are epoch milliseconds at local midnight of the chosen days.
     */
    public interface DateRangePickerCallback {

        void onPickDate(boolean isPositiveBtnClick, long startTime, long stopTime);

    }

    /**
     * Range runs from 1 January MIN_YEAR to yesterday, both at local midnight, with nothing
     * preselected; allowStartEqualEnd decides whether a single-day range is accepted.
     */
    public static void showChooseDateRangeDialog(Activity activity,
                                                 boolean allowStartEqualEnd,
                                                 DateRangePickerCallback callback) {
        // One working calendar is reused for both bounds: first the stop, then the start.
        Calendar calendar = Calendar.getInstance();
        TimeUtil.setTimeToMidnight(calendar);
        // Stepping back one day after midnight makes the stop bound yesterday, so today cannot be
        // picked; if today is the 10th, the stop is the 9th at 00:00.
        calendar.add(Calendar.DATE, -1);
        Date rangStopTime = calendar.getTime();
        TimeUtil.setTimeToMidnight(calendar);
        // Only the date fields change, so the midnight time set just above carries into the start
        // bound.
        calendar.set(MIN_YEAR, Calendar.JANUARY, 1);
        Date rangStartTime = calendar.getTime();
        showChooseDateRangeDialog(activity, rangStartTime, rangStopTime, null, null, allowStartEqualEnd, callback);
    }

    /**
     * Same default range as the overload above, but it ends in the overload that passes false, so
     * a start equal to the end is rejected.
     */
    public static void showChooseDateRangeDialog(Activity activity, DateRangePickerCallback callback) {
        Calendar calendar = Calendar.getInstance();
        TimeUtil.setTimeToMidnight(calendar);
        calendar.add(Calendar.DATE, -1);
        Date rangStopTime = calendar.getTime();
        showChooseDateRangeDialog(activity, rangStopTime, callback);
    }

    /**
     * The lower bound is fixed at MIN_YEAR; the caller's upper bound also becomes the day on which
     * each unselected side opens its picker.
     */
    public static void showChooseDateRangeDialog(Activity activity, Date rangStopTime, DateRangePickerCallback callback) {
        Calendar calendar = Calendar.getInstance();
        TimeUtil.setTimeToMidnight(calendar);
        calendar.set(MIN_YEAR, Calendar.JANUARY, 1);
        Date rangStartTime = calendar.getTime();
        showChooseDateRangeDialog(activity, rangStartTime, rangStopTime, callback);
    }

    /**
     * Nothing is preselected, and a start equal to the end is rejected.
     */
    public static void showChooseDateRangeDialog(Activity activity, Date rangStartTime, Date rangStopTime, DateRangePickerCallback callback) {
        showChooseDateRangeDialog(activity, rangStartTime, rangStopTime, null, null, false, callback);
    }

    /**
     * Both sides are limited to rangStartTime..rangStopTime by the date picker they open. A
     * non-null preselected date counts as already chosen; a null one leaves its side showing a
     * prompt and opening at rangStopTime.
     */
    public static void showChooseDateRangeDialog(Activity activity,
                                                 Date rangStartTime,
                                                 Date rangStopTime,
                                                 Date selectedStartTime,
                                                 Date selectedEndTime,
                                                 boolean allowStartEqualEnd,
                                                 DateRangePickerCallback callback) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        final View view = builder.inflate(R.layout.dialog_choose_bengin_and_end_date);
        builder.setCustomContent(view);

        // Used for both the preset text and the picked text so the two sides read alike; year 7,
        // month 3, day 5 shows as 0007-03-05.
        final String dateFormat = "%04d-%02d-%02d";

        // Index 0 is the start side and index 1 the end side; an array lets the click lambdas set
        // the flags, since captured locals must be effectively final. OK checks both flags before
        // reading the calendars, because an unpicked side still holds rangStopTime.
        final boolean[] isSetByUser = new boolean[2];
        final Calendar calendarStart = Calendar.getInstance();
        final Calendar calendarEnd = Calendar.getInstance();
        final TextView startEdit = view.findViewById(R.id.start_edit);
        final TextView endEdit = view.findViewById(R.id.end_edit);
        if (selectedStartTime == null) {
            calendarStart.setTime(rangStopTime);
            startEdit.setText(R.string.common_please_select_date);
        } else {
            calendarStart.setTime(selectedStartTime);
            startEdit.setText(TimeUtilKt.formatDayMonthDay(calendarStart,dateFormat));
            isSetByUser[0] = true;
        }

        if (selectedEndTime == null) {
            calendarEnd.setTime(rangStopTime);
            endEdit.setText(R.string.common_please_select_date);
        } else {
            calendarEnd.setTime(selectedEndTime);
            endEdit.setText(TimeUtilKt.formatDayMonthDay(calendarEnd,dateFormat));
            isSetByUser[1] = true;
        }

        // Clearing the time of day makes both calendars compare by date only, so two picks of the
        // same day give equal millis and the equal-range rule on OK applies.
        TimeUtil.setTimeToMidnight(calendarStart);
        TimeUtil.setTimeToMidnight(calendarEnd);

        // The initial year, month and day arguments are read when the panel is clicked, so
        // reopening the picker starts at the last picked start day; in this overload the stop
        // bound comes before the start bound.
        view.findViewById(R.id.start_panel).setOnClickListener(v -> DataPickerDialogs.showDatePickerDialog(activity, R.string.common_setting_1, R.string.mobile_comm_common_cancel,
                (dialog, which, year, month, day) -> {
                    //更新日历对象
                    calendarStart.set(Calendar.YEAR, year);
                    // Only date fields are set, so the calendar keeps its midnight time.
                    calendarStart.set(Calendar.MONTH, month);
                    calendarStart.set(Calendar.DATE, day);
                    isSetByUser[0] = true;
                    // Calendar months are 0-based, so one is added for display while the calendar
                    // keeps the 0-based value.
                    startEdit.setText(TimeUtil.formatDayMonthDay(year, month + 1, day, dateFormat));
                }, null, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH),
                rangStopTime, rangStartTime, true
        ));

        // Same flow for the end side, with the same bounds; the end is not limited by the chosen
        // start here, since the order is checked only when OK is pressed.
        view.findViewById(R.id.end_panel).setOnClickListener(v -> DataPickerDialogs.showDatePickerDialog(activity, R.string.common_setting_1, R.string.mobile_comm_common_cancel,
                (dialog, which, year, month, day) -> {
                    //更新日历对象
                    calendarEnd.set(Calendar.YEAR, year);
                    calendarEnd.set(Calendar.MONTH, month);
                    calendarEnd.set(Calendar.DATE, day);
                    isSetByUser[1] = true;
                    endEdit.setText(TimeUtil.formatDayMonthDay(year, month + 1, day, dateFormat));
                }, null, calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH), calendarEnd.get(Calendar.DAY_OF_MONTH),
                rangStopTime, rangStartTime, true
        ));

        // Auto-dismiss is off so that a rejected range keeps the dialog open behind a toast; the
        // dialog is closed only on the accepted branch, just before the callback.
        builder.setTitle(R.string.common_customize_date_ranges)
                .setAutoDismissWhenPositive(false)
                .setCancelable(false)
                .setPositiveButton(R.string.common_ok_4, ((dialog, which) -> {
                    if (callback != null) {
                        // Example: start and end both at 00:00 on the 5th give equal millis, which
                        // pass only when allowStartEqualEnd is true; start on the 6th and end on
                        // the 5th are refused in every case.
                        if (isSetByUser[0] && isSetByUser[1]) {
                            long startMills = calendarStart.getTimeInMillis();
                            long endMills = calendarEnd.getTimeInMillis();
                            if (startMills > endMills) {
                                Toasts.show(R.string.common_start_time_cannot_be_greater);
                            } else if (startMills == endMills && !allowStartEqualEnd) {
                                Toasts.show(R.string.common_start_and_end_time_can);
                            } else {
                                dialog.dismiss();
                                // Both values are midnight millis, so the end marks the start of
                                // the last chosen day, not its end.
                                callback.onPickDate(true, startMills, endMills);
                            }
                        } else {
                            // Reached when either side was never picked, which includes a side
                            // whose preselected date was null and that the user left alone.
                            Toasts.show(R.string.common_please_select_the_valid_perio_1);
                        }
                    }
                })).setNegativeButton(R.string.mobile_comm_common_cancel, (dialog, which) -> {
            if (callback != null) {
                // Cancel reports false with zero times; callers must check the flag before using
                // the times.
                callback.onPickDate(false, 0, 0);
            }
        }).show();
    }

    public interface DatePickerCallback {

        void onPickDate(DialogInterface dialog, int which, int year, int month, int day);

    }


    /**
     * Turns the Date bounds into year, month and day fields. stopDate is required, while a null
     * startDate leaves -1 in all three start fields to mean no lower bound.
     */
    public static DatePicker showDatePickerDialog(Activity activity,
                                                  int positiveBtnResId,
                                                  int negativeBtnResId,
                                                  DatePickerCallback onClickPositive,
                                                  DatePickerCallback onClickNegative,
                                                  int initYear,
                                                  int initMonth,
                                                  int initDay,
                                                  Date stopDate,
                                                  Date startDate,
                                                  boolean showDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(stopDate);
        int stopYear = TimeUtilKt.getYear(calendar);
        int stopMonth = TimeUtilKt.getMonth(calendar);  //month is start from 0
        int stopDay = TimeUtilKt.getDayOfMonth(calendar);
        int startYear = -1, startMonth = -1, startDay = -1;
        if (startDate != null) {
            calendar.setTime(startDate);
            startYear = TimeUtilKt.getYear(calendar);
            startMonth = TimeUtilKt.getMonth(calendar);
            startDay = TimeUtilKt.getDayOfMonth(calendar);
        }
        return showDatePickerDialog(activity, positiveBtnResId, negativeBtnResId,
                onClickPositive, onClickNegative, initYear, initMonth, initDay,
                stopYear, stopMonth, stopDay, startYear, startMonth, startDay, showDay);
    }

    /**
     * The upper bound is today, taken from the clock at call time, and there is no lower bound.
     */
    public static DatePicker showDatePickerDialog(Activity activity,
                                                  int positiveBtnResId,
                                                  int negativeBtnResId,
                                                  DatePickerCallback onClickPositive,
                                                  DatePickerCallback onClickNegative,
                                                  int initYear,
                                                  int initMonth,
                                                  int initDay,
                                                  boolean showDay) {
        Calendar calendar = Calendar.getInstance();
        return showDatePickerDialog(activity, positiveBtnResId, negativeBtnResId,
                onClickPositive, onClickNegative, initYear, initMonth, initDay,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                -1, -1, -1, showDay);
    }

    /**
     * The caller supplies the upper bound as fields; there is no lower bound.
     */
    public static DatePicker showDatePickerDialog(Activity activity,
                                                  int positiveBtnResId,
                                                  int negativeBtnResId,
                                                  DatePickerCallback onClickPositive,
                                                  DatePickerCallback onClickNegative,
                                                  int initYear,
                                                  int initMonth,
                                                  int initDay,
                                                  int stopYear,
                                                  int stopMonth,
                                                  int stopDay,
                                                  boolean showDay) {
        return showDatePickerDialog(activity, positiveBtnResId, negativeBtnResId,
                onClickPositive, onClickNegative, initYear, initMonth, initDay,
                stopYear, stopMonth, stopDay, -1, -1, -1, showDay);
    }

    /**
     * Wraps the initial, start and stop dates in Calendars and shows them in a bottom dialog;
     * months are 0-based throughout, as in Calendar.
     */
    public static DatePicker showDatePickerDialog(Activity activity,
                                                  int positiveBtnResId,
                                                  int negativeBtnResId,
                                                  DatePickerCallback onClickPositive,
                                                  DatePickerCallback onClickNegative,
                                                  int initYear,
                                                  int initMonth,
                                                  int initDay,
                                                  int stopYear,
                                                  int stopMonth,
                                                  int stopDay,
                                                  int startYear,
                                                  int startMonth,
                                                  int startDay,
                                                  boolean showDay) {

        DatePickerBottomDialog dialog = new DatePickerBottomDialog(activity);
        // set initDay
        Calendar currentDate = Calendar.getInstance();
        // Calendar.set changes only the date, so each Calendar keeps the current time of day from
        // getInstance.
        currentDate.set(initYear,initMonth,initDay);

        // set startDate
        Calendar startDate = Calendar.getInstance();
        // With no lower bound, the -1 sentinels are passed to Calendar.set unchanged.
        startDate.set(startYear,startMonth,startDay);

        // set endDate
        Calendar tempEndDate = Calendar.getInstance();
        tempEndDate.set(stopYear,stopMonth,stopDay);

        // Only the confirm path is wired, and onClickPositive is called without a null check, so
        // it must be supplied. The which value is -1, the same as DialogInterface.BUTTON_POSITIVE,
        // and the month reaches the callback 0-based.
        dialog.show(startDate,tempEndDate,currentDate,true,true,showDay, calendar -> {
            onClickPositive.onPickDate(dialog,-1, TimeUtilKt.getYear(calendar), TimeUtilKt.getMonth(calendar), TimeUtilKt.getDayOfMonth(calendar));
            return Unit.INSTANCE;
        });

        // Callers receive null from this overload and the others built on it; the picked date
        // arrives only through the callback.
        return null;
    }

    public interface TradeDayCallback {

        /**
         * index is 0-based into the array shown, and tradeDay is the text of that entry.
         */
        void onPickTradeDay(int index, String tradeDay);

    }

    /**
     * Shows the periodical options from a string-array resource in a wheel three rows high.
     * currentIndex is 0-based while the wheel counts from 1, so the index is shifted up on entry
     * and back down on confirm.
     */
    public static Dialog showPeriodicalSelect(Activity activity,
                                              int positiveBtnResId,
                                              int negativeBtnResId,
                                              TradeDayCallback onClickPositive,
                                              DialogInterface.OnClickListener onClickNegative,
                                              int currentIndex) {
        String[] rise_list = ResourceUtil.getStringArray(R.array.periodical_rise_list);
        View inflate = View.inflate(activity, R.layout.dialog_trade_day_picker, null);
        NumberPicker datePicker = inflate.findViewById(R.id.number_picker);
        // Example: currentIndex 2 puts the wheel on 3, and confirming without moving it returns
        // index 2 with the third label.
        datePicker.setCustomTextArray(rise_list)
                //set normal values
                .setStartNumber(1)
                .setEndNumber(rise_list.length)
                .setStopNumber(rise_list.length)
                //set flag
                .setRowNumber(3)
                .setCurrentNumber(currentIndex + 1)
                .setCircle(false)
                .setTextColor(ResourceUtil.getColor(R.color.dialog_text_primary))
                .setFlagTextColor(ResourceUtil.getColor(R.color.dialog_text_primary))
                .setFlagTextSize(15)
                .setSoundEffectsEnabled(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(inflate);
        // Without a positive callback the button is still shown with no listener; AlertDialog
        // buttons dismiss the dialog by default, so it just closes.
        if (onClickPositive != null) {
            builder.setPositiveButton(positiveBtnResId, (dialog, which) -> {
                onClickPositive.onPickTradeDay(datePicker.getCurrentNumber() - 1, datePicker.getCurrentText());
            });
        } else {
            builder.setPositiveButton(positiveBtnResId, null);
        }
        builder.setNegativeButton(negativeBtnResId, onClickNegative);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        // The dialog is returned so callers can dismiss it themselves.
        ViewUtil.showDialog(activity, dialog);
        return dialog;
    }

    /**
     * Same wheel as the periodical picker, but it is fed by the caller's tradeDays inside a
     * CommonDialog. It returns the picker so callers can read or move it while the dialog is open.
     */
    public static NumberPicker showTradeDatePickerDialog(Activity activity,
                                                         int positiveBtnResId,
                                                         int negativeBtnResId,
                                                         TradeDayCallback onClickPositive,
                                                         DialogInterface.OnClickListener onClickNegative,
                                                         String[] tradeDays,
                                                         int currentIndex) {
        // Null or empty input shows no dialog and returns null, so callers must check the result.
        if (CollectionUtil.isEmpty(tradeDays)) {
            return null;
        }
        View inflate = View.inflate(activity, R.layout.dialog_trade_day_picker, null);
        NumberPicker datePicker = inflate.findViewById(R.id.number_picker);
        datePicker.setCustomTextArray(tradeDays)
                //set normal values
                .setStartNumber(1)
                .setEndNumber(tradeDays.length)
                .setStopNumber(tradeDays.length)
                //set flag
                .setRowNumber(3)
                .setCurrentNumber(currentIndex + 1)
                .setCircle(false)
                .setTextColor(ResourceUtil.getColor(R.color.dialog_text_primary))
                .setFlagTextColor(ResourceUtil.getColor(R.color.dialog_text_primary))
                .setFlagTextSize(14)
                .setTextSize(ResourceUtil.getDimensionPixelSize(R.dimen.dialog_text_size_middle))
                .setSoundEffectsEnabled(true);
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setCustomContent(inflate)
                .setNormalWidth(false);
        if (onClickPositive != null) {
            builder.setPositiveButton(positiveBtnResId, (dialog, which) -> {
                // The picker counts from 1, so the number is shifted back to the 0-based index that
                // currentIndex uses, as in showPeriodicalSelect.
                onClickPositive.onPickTradeDay(datePicker.getCurrentNumber() - 1, datePicker.getCurrentText());
            });
        } else {
            builder.setPositiveButton(positiveBtnResId, null);
        }
        builder.setNegativeButton(negativeBtnResId, onClickNegative);
        builder.setCancelable(true);
        CommonDialog dialog = builder.build();
        ViewUtil.showDialog(activity, dialog);
        return datePicker;
    }

    /**
     * Single hour/minute picker with the day wheel hidden. Both buttons read the wheel at click
     * time, so the negative callback also gets the time currently shown rather than startHour and
     * startMin.
     */
    public static void showTimePickerDialog(Activity activity,
                                            String title,
                                            int positiveBtnResId,
                                            int negativeBtnResId,
                                            TimePickerCallback onClickPositive,
                                            TimePickerCallback onClickNegative,
                                            int startHour, int startMin) {
        View inflate = View.inflate(activity, R.layout.dialog_time_picker, null);
        HourMinPicker startTime = inflate.findViewById(R.id.start_time);
        TextView tvTitle = inflate.findViewById(R.id.dialog_common_title);
        tvTitle.setText(title);

        startTime.setHour(startHour);
        startTime.setMin(startMin);
        startTime.setTextColor(ResourceUtil.getColor(R.color.dialog_text_primary))
                .setFlagTextColor(ResourceUtil.getColor(R.color.dialog_text_primary))
                .setFlagTextSize(14)
                .setTextSize(ResourceUtil.getDimensionPixelSize(R.dimen.dialog_text_size_middle))
                .hideDayPicker()
                .setSoundEffectsEnabled(true);

        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setCustomContent(inflate)
                .setNormalWidth(false);
        if (onClickPositive != null) {
            builder.setPositiveButton(positiveBtnResId, ((dialog, which) -> {
                onClickPositive.onPickTime(dialog, which, startTime.getHour(), startTime.getMin());
            }));
        } else {
            builder.setPositiveButton(positiveBtnResId, null);
        }
        if (onClickNegative != null) {
            builder.setNegativeButton(negativeBtnResId, ((dialog, which) -> {
                onClickNegative.onPickTime(dialog, which, startTime.getHour(), startTime.getMin());
            }));
        } else {
            builder.setNegativeButton(negativeBtnResId, null);
        }
        builder.setCancelable(true);
        CommonDialog dialog = builder.build();
        ViewUtil.showDialog(activity, dialog);
    }

    /**
     * Like showTimePickerDialog, but the wheel is limited by timeRange; currentHour and currentMin
     * give its starting position and are applied together with the range through setTimeRange.
     */
    public static void showTimePeriodPickerDialog(Activity activity,
                                                  String title,
                                                  int positiveBtnResId,
                                                  int negativeBtnResId,
                                                  TimePickerCallback onClickPositive,
                                                  TimePickerCallback onClickNegative,
                                                  PeriodHourMinPicker.TimeRange timeRange,
                                                  int currentHour,
                                                  int currentMin) {
        View inflate = View.inflate(activity, R.layout.dialog_period_time_picker, null);
        PeriodHourMinPicker startTime = inflate.findViewById(R.id.start_time);
        TextView tvTitle = inflate.findViewById(R.id.dialog_common_title);
        tvTitle.setText(title);
        startTime.setTextColor(ResourceUtil.getColor(R.color.dialog_text_primary))
                .setFlagTextColor(ResourceUtil.getColor(R.color.dialog_text_primary))
                .setFlagTextSize(14)
                .setTextSize(ResourceUtil.getDimensionPixelSize(R.dimen.dialog_text_size_middle))
                .setTimeRange(timeRange, currentHour, currentMin)
                .setSoundEffectsEnabled(true);

        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setCustomContent(inflate)
                .setNormalWidth(false);
        if (onClickPositive != null) {
            builder.setPositiveButton(positiveBtnResId, ((dialog, which) -> {
                onClickPositive.onPickTime(dialog, which, startTime.getHour(), startTime.getMin());
            }));
        } else {
            builder.setPositiveButton(positiveBtnResId, null);
        }
        if (onClickNegative != null) {
            builder.setNegativeButton(negativeBtnResId, ((dialog, which) -> {
                onClickNegative.onPickTime(dialog, which, startTime.getHour(), startTime.getMin());
            }));
        } else {
            builder.setNegativeButton(negativeBtnResId, null);
        }
        builder.setCancelable(true);
        CommonDialog dialog = builder.build();
        ViewUtil.showDialog(activity, dialog);
    }

    /**
     * Two wheels for an interval in whole hours, with their day and minute wheels hidden. Start
     * and end are passed on as picked, and this method enforces no order between them.
     */
    public static void showIntervalTimePickerDialog(Activity activity,
                                                    String title,
                                                    int positiveBtnResId,
                                                    int negativeBtnResId,
                                                    IntervalTimePickerCallback onClickPositive,
                                                    IntervalTimePickerCallback onClickNegative,
                                                    int startHour, int endHour) {
        View inflate = View.inflate(activity, R.layout.dialog_time_picker_interval, null);
        TimePicker startTime = inflate.findViewById(R.id.start_time);
        TimePicker endTime = inflate.findViewById(R.id.end_time);
        TextView tvTitle = inflate.findViewById(R.id.dialog_common_title);
        tvTitle.setText(title);

        // Minutes are set to 0 before their wheels are hidden, so both ends start on the hour.
        startTime.setHour(startHour);
        startTime.setMin(0);
        endTime.setHour(endHour);
        endTime.setMin(0);
        endTime.setTextColor(ResourceUtil.getColor(R.color.dialog_text_primary))
                .setFlagTextColor(ResourceUtil.getColor(R.color.dialog_text_primary))
                .setFlagTextSize(14)
                .setTextSize(ResourceUtil.getDimensionPixelSize(R.dimen.dialog_text_size_middle))
                .hideDayPicker()
                .hideMinPicker()
                .setSoundEffectsEnabled(true);

        startTime.setTextColor(ResourceUtil.getColor(R.color.dialog_text_primary))
                .setFlagTextColor(ResourceUtil.getColor(R.color.dialog_text_primary))
                .setFlagTextSize(14)
                .setTextSize(ResourceUtil.getDimensionPixelSize(R.dimen.dialog_text_size_middle))
                .hideDayPicker()
                .hideMinPicker()
                .setSoundEffectsEnabled(true);

        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setCustomContent(inflate)
                .setNormalWidth(false);
        if (onClickPositive != null) {
            builder.setPositiveButton(positiveBtnResId, ((dialog, which) -> {
                // All six values are read from the two wheels when the button is clicked.
                onClickPositive.onPickTime(dialog, which, startTime.getHour(), startTime.getMin(), endTime.getHour(), endTime.getMin());
            }));
        } else {
            builder.setPositiveButton(positiveBtnResId, null);
        }
        if (onClickNegative != null) {
            builder.setNegativeButton(negativeBtnResId, ((dialog, which) -> {
                onClickNegative.onPickTime(dialog, which, startTime.getHour(), startTime.getMin(), endTime.getHour(), endTime.getMin());
            }));
        } else {
            builder.setNegativeButton(negativeBtnResId, null);
        }
        builder.setCancelable(true);
        CommonDialog dialog = builder.build();
        ViewUtil.showDialog(activity, dialog);
    }


}
