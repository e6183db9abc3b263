/*
 * Lets the user pick a statement date range, then opens StatementRecordActivity with it. Four
 * preset tabs (week, month, quarter, year to date) or two manual date pickers fill a shared start
 * and end Calendar. Both paths write through setDate, which also refreshes the date labels.
 * Picking a date by hand clears the tab highlight, so the tab no longer claims the range. The week
 * tab is applied in onCreate, and the confirm button checks the range before passing both values
 * in milliseconds.
 */
package com.quaroza.stock.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import base.stock.tools.TimeUtil;
import base.stock.tools.view.Toasts;

import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.dialogs.DataPickerDialogs;

import java.util.Calendar;

public class StatementDateSelectActivity extends BaseStockActivity implements View.OnClickListener {

    /**
     * The highlighted preset tab, or null when the range was picked by hand. selectTab compares
     * against it so that choosing the same tab again does nothing.
     */
    private View selectedView;
    /**
     * Start and end of the range. Only year, month and day are ever changed, so both keep the time
     * of day captured in onCreate.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    private TextView startDateView;
    private TextView endDateView;
    private TextView tabWeek;
    private TextView tabMoth;
    private TextView tabQuarter;
    private TextView tabYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statement_date_select);
        setTitle(R.string.common_statements);
        setBackEnabled(true);

        startCalendar = Calendar.getInstance();
        // Cloned from the same instant so both calendars share one time of day. The confirm-time
        // difference is then a whole number of days.
        endCalendar = (Calendar) startCalendar.clone();

        startDateView = findViewById(R.id.start_date);
        endDateView = findViewById(R.id.end_date);

        findViewById(R.id.start).setOnClickListener(this);
        findViewById(R.id.end).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        tabWeek = (TextView) findViewById(R.id.tab_week);
        tabWeek.setOnClickListener(this);
        tabMoth = (TextView) findViewById(R.id.tab_month);
        tabMoth.setOnClickListener(this);
        tabQuarter = (TextView) findViewById(R.id.tab_quater);
        tabQuarter.setOnClickListener(this);
        tabYear = (TextView) findViewById(R.id.tab_year);
        tabYear.setOnClickListener(this);

        // selectedView is still null here, so the week tab is highlighted and its range applied
        // before the screen is shown.
        selectTab(R.id.tab_week);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tab_week || id == R.id.tab_month
                || id == R.id.tab_quater || id == R.id.tab_year) {
            selectTab(id);

        } else if (id == R.id.start) {
            // Manual editing breaks the preset, so the highlight is dropped before the picker
            // opens.
            unSelectTab();
            showDatePicker(true);

        } else if (id == R.id.end) {
            unSelectTab();
            showDatePicker(false);

        } else if (id == R.id.btn_confirm) {
            long start = startCalendar.getTimeInMillis();
            long end = endCalendar.getTimeInMillis();
            // A start after the end gets a toast, and the screen stays open.
            if (start > end) {
                Toasts.show(R.string.common_the_start_date_cannot_be_1);
                return;
            }

            // 365 days in milliseconds, about 3.15e10. The long literal keeps the product from
            // overflowing int. A range of exactly 365 days passes; one more day is rejected.
            long day365 = 365L * 24 * 3600 * 1000;
            if (end - start > day365) {
                Toasts.show(R.string.common_the_date_interval_should_not);
                return;
            }

            // 确认
            Intent intent = new Intent(this, StatementRecordActivity.class);
            StatementRecordActivity.putExtraData(intent, start, end);
            Navigations.startActivity(getActivity(), intent);
        }
    }

    /**
     * Highlights the tab with the given id and resets the range to that period, ending today.
     * Choosing the current tab again returns early and leaves the dates unchanged. An unknown id
     * clears the highlight and also leaves the dates alone.
     */
    private void selectTab(int id) {
        View oldSelectedVIew = selectedView;
        if (id == R.id.tab_week) {
            selectedView = tabWeek;
        } else if (id == R.id.tab_month) {
            selectedView = tabMoth;
        } else if (id == R.id.tab_quater) {
            selectedView = tabQuarter;
        } else if (id == R.id.tab_year) {
            selectedView = tabYear;
        } else {
            selectedView = null;
        }
        if (oldSelectedVIew == selectedView) {
            return;
        }
        if (oldSelectedVIew != null) {
            oldSelectedVIew.setSelected(false);
        }

        if (selectedView == null) {
            return;
        }
        selectedView.setSelected(true);
        Calendar calendar = Calendar.getInstance();

        // 结束时间 - 当天
        setDate(false, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        if (id == R.id.tab_week) {
            // 开始时间 - 本周周一
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            // 1 is Calendar.SUNDAY, the last day of a Monday-first week, so step back six days.
            // Otherwise MONDAY (2) minus the weekday gives the offset: Thursday (5) gives 2 - 5 =
            // -3, which lands on Monday.
            if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
                calendar.add(Calendar.DATE, -6);
            } else {
                calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - calendar.get(Calendar.DAY_OF_WEEK));
            }

        } else if (id == R.id.tab_month) {
            // 开始时间 - 当月第一天
            calendar.set(Calendar.DAY_OF_MONTH, 1);

        } else if (id == R.id.tab_quater) {
            // 开始时间 - 当季第一天
            int curMoth = calendar.get(Calendar.MONTH);
            // Months are zero-based, so this rounds down to the quarter's first month: August (7)
            // gives 7 - 1 = 6, which is July.
            calendar.set(Calendar.MONTH, curMoth - (curMoth % 3));
            calendar.set(Calendar.DAY_OF_MONTH, 1);

        } else if (id == R.id.tab_year) {
            // 开始时间 - 当年第一天
            calendar.set(Calendar.MONTH, 0);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        setDate(true, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Copies a date into the start or end calendar, then updates the matching label from that
     * calendar's resulting millis.
     */
    private void setDate(boolean isStart, int year, int month, int day) {
        if (isStart) {
            startCalendar.set(Calendar.YEAR, year);
            startCalendar.set(Calendar.MONTH, month);
            startCalendar.set(Calendar.DAY_OF_MONTH, day);
            startDateView.setText(TimeUtil.toDateCN(startCalendar.getTimeInMillis()));
        } else {
            endCalendar.set(Calendar.YEAR, year);
            endCalendar.set(Calendar.MONTH, month);
            endCalendar.set(Calendar.DAY_OF_MONTH, day);
            endDateView.setText(TimeUtil.toDateCN(endCalendar.getTimeInMillis()));
        }
    }

    private void unSelectTab() {
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView = null;
        }
    }

    /**
     * Opens a date picker seeded with the current start or end date. Confirming writes the choice
     * back through setDate, which does not touch the tab state.
     */
    private void showDatePicker(boolean isStart) {
        if (isStart) {
            DataPickerDialogs.showDatePickerDialog(getActivity(), R.string.common_setting_1, R.string.mobile_comm_common_cancel, (dialog, which, year, month, day) -> {
                setDate(true, year, month, day);
            }, null, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH), true);

        } else {
            DataPickerDialogs.showDatePickerDialog(getActivity(), R.string.common_setting_1, R.string.mobile_comm_common_cancel, (dialog, which, year, month, day) -> {
                setDate(false, year, month, day);
            }, null, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH), true);
        }
    }


}
