/*
 * Builds reminder text for an earnings report date or for a WIDetail date and adds it as a
 * calendar event once calendar read and write permissions are granted. The three builder methods
 * each join a name from getNameCN() with localized resource strings, pick a timestamp and pass
 * everything to addAlarmAtCalender. That method requests the permissions and reports the outcome
 * through RequestCallBack.
 */
package com.quaroza.stockdetail.utils;

import android.Manifest;
import android.app.Activity;

import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.data.CalendarsUtils;
import base.stock.tools.permissions.PermissionsAuth;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.WIDetail;
import com.quaroza.kernel.data.quote.fundamental.EarningsCalendar;
import com.quaroza.stockdetail.R;

public class AddAlarmUtils {
    /**
     * Receives true once the event has been handed to CalendarsUtils and false when the
     * permissions are refused; it is never called when the activity is null.
     */
    public interface RequestCallBack {
        void onGrant(boolean success);
    }

    /**
     * The event time comes from getDefaultRemindTime(), not from the report date shown in the body
     * text, so the two can differ.
     */
    public static void addReportAlarmAtCalender(Activity activity, IBContract contract, EarningsCalendar earningsCalendar, RequestCallBack callBack) {
        String title = contract.getNameCN() + ResourceUtil.getString(R.string.common_public_date);
        String content = contract.getNameCN() + ResourceUtil.getString(R.string.common_financial_report_announcement_date) + earningsCalendar.getFinanceReportDate() + earningsCalendar.getOutsideRthString();
        long alarmDate = earningsCalendar.getDefaultRemindTime();
        addAlarmAtCalender(activity, title, content, alarmDate, callBack);
    }

    /**
     * Same title and body as addReportAlarmAtCalender, built from raw strings; latestReport must
     * follow the MM/dd/yyyy pattern, because the same string is both displayed and parsed into the
     * event time.
     */
    public static void addLatestReport(Activity activity, IBContract contract, String latestReport, String outsideRthString, RequestCallBack callBack) {
        String title = contract.getNameCN() + ResourceUtil.getString(R.string.common_public_date);
        String content = contract.getNameCN() + ResourceUtil.getString(R.string.common_financial_report_announcement_date) + latestReport + outsideRthString;
        long alarmDate = TimeUtil.fromString(latestReport, "MM/dd/yyyy");
        addAlarmAtCalender(activity, title, content, alarmDate, callBack);
    }

    /**
     * The title and the body share the same prefix; the event time is the caller's alarmDate and
     * is not derived from wiDetail.
     */
    public static void addWILastTradeAtCalender(Activity activity, WIDetail wiDetail, long alarmDate, RequestCallBack callBack) {
        String title = wiDetail.getNameCN() + ResourceUtil.getString(R.string.common_ltd_1);
        String content = wiDetail.getNameCN() + ResourceUtil.getString(R.string.common_ltd_1) + wiDetail.getLastTradingDateWithDash();
        addAlarmAtCalender(activity, title, content, alarmDate, callBack);
    }

    /**
     * With a null activity nothing is requested and the callback is never invoked; otherwise the
     * event is added only inside the grant branch, before the callback is told true.
     */
    public static void addAlarmAtCalender(Activity activity, String title, String content, long alarmDate, RequestCallBack callBack) {
        if (activity != null) {
            PermissionsAuth permissionsAuth = new PermissionsAuth(activity);
            permissionsAuth.request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
            permissionsAuth.subscribe((granted, permissionList) -> {
                if (granted) {
                    CalendarsUtils.addCalendarEvent(activity, title, content, alarmDate);
                    if (callBack != null) {
                        callBack.onGrant(true);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onGrant(false);
                    }
                }
            });
        }
    }


}
