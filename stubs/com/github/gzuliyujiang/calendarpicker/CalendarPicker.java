// Stand-in for AndroidPicker's CalendarPicker (com.github.gzuliyujiang.calendarpicker, not served
// by any registry): a dialog with a month calendar. The first tapped day starts the range, the
// second ends it; OK reports the range to the listener.
package com.github.gzuliyujiang.calendarpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.calendarpicker.core.ColorScheme;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarPicker extends Dialog {

    private final TextView okView;
    private final TextView cancelView;
    private final TextView monthView;
    private final GridLayout daysGrid;
    private final Calendar month = Calendar.getInstance();
    private ColorScheme colorScheme = new ColorScheme();
    private OnRangeDatePickListener onRangeDatePickListener;
    private Date minDate;
    private Date maxDate;
    private Date startDate;
    private Date endDate;

    public CalendarPicker(Activity activity) {
        super(activity);
        int pad = dp(12);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        cancelView = text(activity, "Cancel");
        okView = text(activity, "OK");
        monthView = text(activity, "");
        monthView.setGravity(Gravity.CENTER);
        top.addView(cancelView);
        top.addView(monthView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        top.addView(okView);
        root.addView(top);

        // This stub shows one month at a time, turned with these two arrow buttons, unlike
        // AndroidPicker's CalendarPicker, which scrolls through its months in a vertical list.
        LinearLayout nav = new LinearLayout(activity);
        TextView prev = text(activity, "\u2039");
        TextView next = text(activity, "\u203a");
        nav.addView(prev, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        nav.addView(next, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        next.setGravity(Gravity.END);
        root.addView(nav);

        daysGrid = new GridLayout(activity);
        daysGrid.setColumnCount(7);
        daysGrid.setPadding(pad, 0, pad, pad);
        root.addView(daysGrid);
        setContentView(root);

        cancelView.setOnClickListener(v -> dismiss());
        okView.setOnClickListener(v -> {
            if (onRangeDatePickListener != null && startDate != null) {
                onRangeDatePickListener.onRangeDatePicked(startDate, endDate == null ? startDate : endDate);
            }
            dismiss();
        });
        prev.setOnClickListener(v -> turnMonth(-1));
        next.setOnClickListener(v -> turnMonth(1));
        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    private TextView text(Activity activity, String s) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setPadding(dp(12), dp(12), dp(12), dp(12));
        return tv;
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }

    public TextView getOkView() {
        return okView;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    public void setColorScheme(ColorScheme colorScheme) {
        this.colorScheme = colorScheme == null ? new ColorScheme() : colorScheme;
        showMonth();
    }

    public void setOnRangeDatePickListener(OnRangeDatePickListener listener) {
        onRangeDatePickListener = listener;
    }

    /** Days outside [min, max] cannot be picked. */
    public void setRangeDate(Date min, Date max) {
        minDate = min;
        maxDate = max;
        showMonth();
    }

    /** Marks the range and shows the month of its start. */
    public void setSelectedDate(long startMillis, long endMillis) {
        startDate = dayStart(new Date(startMillis));
        endDate = dayStart(new Date(endMillis));
        month.setTime(startDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    private static Date dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private void turnMonth(int by) {
        month.add(Calendar.MONTH, by);
        showMonth();
        if (onRangeDatePickListener != null) {
            onRangeDatePickListener.onMonthChanged(month.getTime());
        }
    }

    private boolean pickable(Date day) {
        return (minDate == null || !day.before(dayStart(minDate))) && (maxDate == null || !day.after(maxDate));
    }

    private void pick(Date day) {
        if (startDate == null || endDate != null) {
            startDate = day;
            endDate = null;
        } else if (day.before(startDate)) {
            endDate = startDate;
            startDate = day;
        } else {
            endDate = day;
        }
        showMonth();
    }

    private void showMonth() {
        monthView.setText(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(month.getTime()));
        daysGrid.removeAllViews();
        Calendar day = (Calendar) month.clone();
        int leading = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int cell = (getContext().getResources().getDisplayMetrics().widthPixels - dp(48)) / 7;
        for (int i = 0; i < leading; i++) {
            daysGrid.addView(new TextView(getContext()), new ViewGroup.LayoutParams(cell, cell));
        }
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            final Date date = dayStart(day.getTime());
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(String.valueOf(d));
            boolean inRange = startDate != null && !date.before(startDate)
                    && !date.after(endDate == null ? startDate : endDate);
            if (inRange) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(colorScheme.daySelectBackgroundColor());
                bg.setCornerRadius(cell / 2f);
                tv.setBackground(bg);
                tv.setTextColor(colorScheme.daySelectTextColor());
            } else {
                tv.setTextColor(pickable(date) ? colorScheme.dayNormalTextColor() : colorScheme.dayInvalidTextColor());
            }
            if (pickable(date)) {
                tv.setOnClickListener(v -> pick(date));
            }
            daysGrid.addView(tv, new ViewGroup.LayoutParams(cell, cell));
        }
    }
}
