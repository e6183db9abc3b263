/*
 * Keeps a chart's trade markers and order details, bucketed by chart period so daily, weekly,
 * monthly and intraday views can look them up by a string key. putTradeRecordPoint fills
 * tradeRecordMap, and hasTradePoint checks it, together with orderLoadedData, to decide whether
 * the highlighted bar still needs its orders loaded. loadOrderHistory either widens the query
 * window for intraday and five-day periods or requests the orders and marks the highlight date as
 * loaded. onLoadTradeDetailComplete files each returned order under four keys in orders, and
 * getTradeDetailsByDate reads them back; clear resets all three collections.
 */
package com.quaroza.quotechart;

import android.content.Intent;

import base.stock.chart.utils.ChartDataProvider;
import base.stock.consts.Event;
import base.stock.data.ChartPeriod;
import base.stock.tools.TimeUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.StartEndTime;
import com.quaroza.kernel.data.TradeRecord;
import com.quaroza.kernel.data.trade.Order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class TradeRecordHistoryModel {

    /**
     * Bucket date string (daily date, Monday or first of month, or full time for other periods) to
     * the trade type; a later record in the same bucket overwrites the earlier type.
     */
    private final HashMap<String, String> tradeRecordMap = new HashMap<>();
    /**
     * Keys take four shapes: hour:minute, the date plus "dayK" text, Monday millis plus "weekK"
     * text, and first-of-month millis plus "monthK" text.
     */
    private final HashMap<String, List<Order>> orders = new HashMap<>();
    /**
     * Highlight date strings whose orders have already been requested, so hasTradePoint stops
     * reporting them.
     */
    private final HashSet<String> orderLoadedData = new HashSet<>();

    /**
     * Returns the live map, so callers' changes affect later lookups here.
     */
    public HashMap<String, String> getTradeRecordMap() {
        return tradeRecordMap;
    }

    /**
     * Builds the same key shapes as onLoadTradeDetailComplete; for a date string D on a daily
     * chart the key is D followed by dayK's text. Returns null when no orders were filed under the
     * key.
     */
    public List<Order> getTradeDetailsByDate(String time, ChartPeriod currentPeriod) {
        if (currentPeriod == ChartPeriod.dayK || currentPeriod == ChartPeriod.FUTDay) {
            return orders.get(time + ChartPeriod.dayK);
        } else if (currentPeriod == ChartPeriod.weekK || currentPeriod == ChartPeriod.FUTWeek) {
            // time must be in yyyy/MM/dd form here, as it is parsed back to millis to find that
            // week's Monday.
            long mondayOfDaysWeek = TimeUtil.getMondayOfDaysWeek(TimeUtil.fromString(time, "yyyy/MM/dd"));
            return orders.get(mondayOfDaysWeek + ChartPeriod.weekK.toString());
        } else if (currentPeriod == ChartPeriod.monthK || currentPeriod == ChartPeriod.FUTMonth) {
            long firstDayOfMonthByTime = TimeUtil.getFirstDayOfMonthByTime(TimeUtil.fromString(time, "yyyy/MM/dd"));
            return orders.get(firstDayOfMonthByTime + ChartPeriod.monthK.toString());
        } else {
            // Intraday periods look up the raw time, which matches the hour:minute keys.
            return orders.get(time);
        }
    }

    /**
     * Rewrites the window in place: daily gives endTime to endTime plus 86400000 ms (24 hours),
     * weekly gives Monday to Friday of endTime's week, monthly gives first to last day of
     * endTime's month; other periods keep both values.
     */
    public void parseStartEndTime(StartEndTime startEndTime, ChartPeriod period) {
        long startDate = startEndTime.startTime;
        long endDate = startEndTime.endTime;
        if (period == ChartPeriod.dayK) {
            startDate = startEndTime.endTime;
            endDate = startEndTime.endTime + 86400000L;
        } else if (period == ChartPeriod.weekK) {
            startDate = TimeUtil.getMondayOfDaysWeek(endDate);
            endDate = TimeUtil.getFridayOfDaysWeek(endDate);
        } else if (period == ChartPeriod.monthK) {
            startDate = TimeUtil.getFirstDayOfMonthByTime(endDate);
            endDate = TimeUtil.getLastDayOfMonthByTime(endDate);
        }
        startEndTime.startTime = startDate;
        startEndTime.endTime = endDate;
    }

    public boolean hasTradePoint(StartEndTime startEndTime, ChartPeriod period, String highlightDateString, IBContract contract) {
        long tradeRecordTime = startEndTime.startTime;
        long tradeRecordTimeFut = startEndTime.endTime;
        String tradeRecordMapDate;
        // Daily, weekly and monthly keys are formatted in the contract's chart time zone so they
        // match the keys putTradeRecordPoint wrote.
        String timezone = ChartDataProvider.getInstance().getTimeZone(contract);

        // Plain periods key off startTime, the FUT variants off endTime.
        if (period == ChartPeriod.dayK) {
            tradeRecordMapDate = TimeUtil.toDate(tradeRecordTime, timezone);
        } else if (period == ChartPeriod.FUTDay) {
            tradeRecordMapDate = TimeUtil.toDate(tradeRecordTimeFut, timezone);
        } else if (period == ChartPeriod.weekK) {
            tradeRecordMapDate = TimeUtil.toDate(TimeUtil.getMondayOfDaysWeek(tradeRecordTime), timezone);
        } else if (period == ChartPeriod.FUTWeek) {
            tradeRecordMapDate = TimeUtil.toDate(TimeUtil.getMondayOfDaysWeek(tradeRecordTimeFut), timezone);
        } else if (period == ChartPeriod.monthK) {
            tradeRecordMapDate = TimeUtil.toDate(TimeUtil.getFirstDayOfMonthByTime(tradeRecordTime), timezone);
        } else if (period == ChartPeriod.FUTMonth) {
            tradeRecordMapDate = TimeUtil.toDate(TimeUtil.getFirstDayOfMonthByTime(tradeRecordTimeFut), timezone);
        } else {
            tradeRecordMapDate = TimeUtil.toFullTime(tradeRecordTime);
        }

        // True only if a trade type is stored for this bucket and the highlight date has not yet
        // been requested.
        return tradeRecordMap.get(tradeRecordMapDate) != null && !orderLoadedData.contains(highlightDateString);
    }

    public void loadOrderHistory(IBContract contract, ChartPeriod period, String highlightDateString, StartEndTime startEndTime) {
        // Real-time and five-day charts make no request; they only widen the window by one day
        // before (86400000 ms) and 12 hours after (43200000 ms).
        if (period.isRealTime() || (period == ChartPeriod.fiveDays)) {
            startEndTime.startTime = startEndTime.startTime - 86400000L;
            startEndTime.endTime = startEndTime.endTime + 43200000L;
            return;
        }
        KernelService.getTradeService().loadOrderHistoryBySymbol(Event.TRADE_RECORD_DETAIL, startEndTime.startTime, startEndTime.endTime, highlightDateString, contract);
        // Marked only after the request is issued, so a later hasTradePoint for this date returns
        // false.
        orderLoadedData.add(highlightDateString);
    }

    /**
     * Appends rather than replaces, so delivering the same orders twice files them twice.
     */
    public void onLoadTradeDetailComplete(Intent intent) {

        String json = IntentUtil.extractMsg(intent);
        ArrayList<Order> orderData = Order.listFromJson(json);
        if (orderData != null && !CollectionUtil.isEmpty(orderData)) {
            for (Order trade : orderData) {
                // The date comes from the intent, not the order, so every order in one delivery
                // shares the same day, week and month keys.
                String date = IntentUtil.getExtraString(intent);
                // The intraday key uses each order's own last-modified time.
                String hourMin = TimeUtil.toHourMinute(trade.getLastModifiedTime());
                String dayKTrade = date + ChartPeriod.dayK.toString();
                String weeKTrade = TimeUtil.getMondayOfDaysWeek(TimeUtil.fromString(date, "yyyy/MM/dd")) + ChartPeriod.weekK.toString();
                String monthTrade = TimeUtil.getFirstDayOfMonthByTime(TimeUtil.fromString(date, "yyyy/MM/dd")) + ChartPeriod.monthK.toString();

                // Missing lists are created first so the four adds below never hit null.
                if (orders.get(hourMin) == null) {
                    orders.put(hourMin, new ArrayList<Order>());
                }

                if (orders.get(dayKTrade) == null) {
                    orders.put(dayKTrade, new ArrayList<Order>());
                }

                if (orders.get(weeKTrade) == null) {
                    orders.put(weeKTrade, new ArrayList<Order>());
                }

                if (orders.get(monthTrade) == null) {
                    orders.put(monthTrade, new ArrayList<Order>());
                }

                orders.get(hourMin).add(trade);
                orders.get(dayKTrade).add(trade);
                orders.get(weeKTrade).add(trade);
                orders.get(monthTrade).add(trade);

            }
        }

    }

    /**
     * Futures take their zone from the quote service, other contracts from the contract itself;
     * both window ends are converted in place.
     */
    public void convertToBJTime(StartEndTime startEndTime, IBContract contract) {
        String timeZone;
        if (contract.isFuture()) {
            timeZone = KernelService.getQuoteService().getZoneId(contract);
        } else {
            timeZone = contract.getTimeZone();
        }
        startEndTime.startTime = TimeUtil.otherTimeZoneToBJTime(startEndTime.startTime, timeZone);
        startEndTime.endTime = TimeUtil.otherTimeZoneToBJTime(startEndTime.endTime, timeZone);
    }

    /**
     * Uses the same bucketing and time zone as hasTradePoint so the two agree on keys.
     */
    public void putTradeRecordPoint(ChartPeriod currentPeriod, TradeRecord tradeRecord, IBContract contract) {
        String timezone = ChartDataProvider.getInstance().getTimeZone(contract);
        if (currentPeriod == ChartPeriod.dayK || currentPeriod == ChartPeriod.FUTDay) {
            tradeRecordMap.put(TimeUtil.toDate(tradeRecord.getTimestamp(), timezone), tradeRecord.getType());
        } else if (currentPeriod == ChartPeriod.weekK || currentPeriod == ChartPeriod.FUTWeek) {
            long mondayOfDaysWeek = TimeUtil.getMondayOfDaysWeek(tradeRecord.getTimestamp());
            tradeRecordMap.put(TimeUtil.toDate(mondayOfDaysWeek, timezone), tradeRecord.getType());
        } else if (currentPeriod == ChartPeriod.monthK || currentPeriod == ChartPeriod.FUTMonth) {
            long firstDayOfMonthByTime = TimeUtil.getFirstDayOfMonthByTime(tradeRecord.getTimestamp());
            tradeRecordMap.put(TimeUtil.toDate(firstDayOfMonthByTime, timezone), tradeRecord.getType());
        } else {
            tradeRecordMap.put(TimeUtil.toFullTime(tradeRecord.getTimestamp()), tradeRecord.getType());
        }
    }

    /**
     * Clearing orderLoadedData too lets previously requested dates be requested again.
     */
    public void clear() {
        orderLoadedData.clear();
        orders.clear();
        tradeRecordMap.clear();
    }
}
