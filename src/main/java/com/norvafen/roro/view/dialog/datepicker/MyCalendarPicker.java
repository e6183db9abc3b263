package com.norvafen.roro.view.dialog.datepicker;

import android.app.Activity;

import com.github.gzuliyujiang.calendarpicker.CalendarPicker;

/**
 * The app's date-range picker dialog (order history, statements, quote records).
 */
public class MyCalendarPicker extends CalendarPicker {

    public MyCalendarPicker(Activity activity) {
        super(activity);
    }
}
