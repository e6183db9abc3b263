/*
 * Holds the economic-calendar endpoint URLs, built by update() from Api.BASE_ECONDATA_URL and null
 * until then, and builds the query maps for them starting from UriConfigs.newParams().
 */
package base.stock.discovery.network;

import android.text.TextUtils;

import base.stock.data.config.UriConfigs;

import com.quaroza.kernel.api.Api;

import java.util.Map;

public class EconDataApi {
    public static String API_CALENDAR_INFO;
    public static String API_ECNOMIC;
    public static String API_IMPORTANT;
    public static String API_COMMODITY;
    public static String API_MATKET;

    public static void update() {
        String api = Api.BASE_ECONDATA_URL;
        API_CALENDAR_INFO = api + "/information/calendar/get";
        API_ECNOMIC = api + "/information/calendar/economic";
        API_IMPORTANT = api + "/information/calendar/event";
        API_COMMODITY = api + "/information/calendar/due";
        API_MATKET = api + "/information/calendar/holiday";
    }

    /**
     * endDate is dropped when it is null or empty, so a request can carry beginDate alone.
     */
    public static Map<String, ?> makeCalendarParam(String beginDate, String endDate) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("beginDate", beginDate);
        if (!TextUtils.isEmpty(endDate)) {
            params.put("endDate", endDate);
        }
        return params;
    }

    /**
     * The date is sent under yearMonthDay together with a constant flag set to 1.
     */
    public static Map<String, ?> makeEconomicParam(String date) {
        Map<String, Object> params = UriConfigs.newParams();
        params.put("yearMonthDay", date);
        params.put("forElmeRio", 1);
        return params;
    }
}
