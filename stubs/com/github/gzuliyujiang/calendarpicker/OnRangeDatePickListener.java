// Stand-in for AndroidPicker's CalendarPicker (com.github.gzuliyujiang.calendarpicker, not served
// by any registry): told the picked range and each month the picker turns to.
package com.github.gzuliyujiang.calendarpicker;

import java.util.Date;

public interface OnRangeDatePickListener {

    void onRangeDatePicked(Date startDate, Date endDate);

    void onMonthChanged(Date date);
}
