/*
 * Caches chart series per contract and period in three LRU caches: candles, time-sharing and
 * futures. Several static container instances are picked by chart type, and a static quote map is
 * shared by all of them. Public write methods post their work to the app handler, so it runs later
 * rather than inline, and a read made right after a write may not see it yet. Each write picks
 * either full replacement or appending, based on a flag or on whether the incoming data crosses
 * into a new day. Every read builds a DataKey from the contract key and the period string, then
 * also checks that the stored series reports the same period, returning null otherwise.
 */
package com.quaroza.common;

import androidx.collection.LruCache;

import base.stock.data.ChartPeriod;
import base.stock.data.IContract;
import base.stock.data.Right;
import base.stock.tools.StringUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.data.CollectionUtil;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.chart.BaseChartData;
import com.quaroza.kernel.data.chart.CandleData;
import com.quaroza.kernel.data.chart.CandleEntry;
import com.quaroza.kernel.data.chart.CustomTradingTimeData;
import com.quaroza.kernel.data.chart.TimeData;
import com.quaroza.kernel.data.chart.TimeEntry;
import com.quaroza.kernel.data.quote.HourMinOpenCloseStatus;
import com.quaroza.kernel.data.quote.ThumbChartData;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ChartDataContainer {
    public static final String FULL_CHART_DATA = "full_chart_data";
    public static final String APPEND_CHART_DATA = "append_chart_data";

    /**
     * The LruCache here uses the default sizing, which counts entries, so each cache holds up to
     * 200 series and evicts the least recently used one after that.
     */
    private static final int CACHE_SIZE = 200;

    /**
     * This map is static and shared by every container instance, unlike the per-instance LRU
     * caches. It is emptied only by clearCache.
     */
    private static final HashMap<String, ThumbChartData> quoteData = new HashMap<>();

    /**
     * Five separate instances keep separate caches. getContainer returns only three of them; the
     * hour-trading and overnight instances are reachable only through their own getters.
     */
    private final static ChartDataContainer instance = new ChartDataContainer();
    private final static ChartDataContainer greyInstance = new ChartDataContainer();
    private final static ChartDataContainer carouseInstance = new ChartDataContainer();
    private final static ChartDataContainer hourTradingInstance = new ChartDataContainer();
    private final static ChartDataContainer overnightInstance = new ChartDataContainer();

    /**
     * STOCK_DAY_HOUR_MIN has no case of its own and falls through to the default portrait
     * instance, as STOCK_PORTRAIT does.
     */
    public static ChartDataContainer getContainer(ChartDataType type) {
        switch (type) {
            case STOCK_GREY:
                return getGreyInstance();
            case STOCK_CAROUSE:
                return getCarouseInstance();
            case STOCK_PORTRAIT:
            default:
                return getInstance();
        }
    }

    private final LruCache<DataKey, CandleData> candleDataContainer = new LruCache<>(CACHE_SIZE);
    private final LruCache<DataKey, CustomTradingTimeData> timeDataContainer = new LruCache<>(CACHE_SIZE);
    private final LruCache<DataKey, CustomTradingTimeData> futureDataContainer = new LruCache<>(CACHE_SIZE);

    public static ChartDataContainer getInstance(boolean greyMarket) {
        return greyMarket ? greyInstance : instance;
    }

    public static ChartDataContainer getInstance() {
        return instance;
    }

    public static ChartDataContainer getGreyInstance() {
        return greyInstance;
    }

    public static ChartDataContainer getCarouseInstance() {
        return carouseInstance;
    }

    public static ChartDataContainer getHourTradingInstance() {
        return hourTradingInstance;
    }

    public static ChartDataContainer getOvernightInstance() {
        return overnightInstance;
    }

    public static void putQuoteData(String key, ThumbChartData serverBean) {
        quoteData.put(key, serverBean);
    }

    public static HashMap<String, ThumbChartData> getQuoteData() {
        return quoteData;
    }

    /**
     * Clears only the static quote map; the per-instance LRU caches are emptied by clearCacheData.
     */
    public static void clearCache() {
        quoteData.clear();
    }

    public enum ChartDataType {
        STOCK_PORTRAIT,
        STOCK_CAROUSE,
        STOCK_DAY_HOUR_MIN,
        STOCK_GREY,
        ;
    }

    /**
     * Prepends older candles. ensureCandleData runs before the emptiness check, so an empty or
     * null list still creates or reuses the cache entry and updates its right. firstPreClose is
     * stored only when entries are actually added.
     */
    public void addHistoricalCandleChartData(IContract contract, ChartPeriod period, Right right, List<? extends CandleEntry> dataList, double firstPreClose) {
        KernelService.getAndroidService().getAppHandler().post(() -> {
            CandleData candleData = ensureCandleData(contract, period, right);
            if (dataList != null && dataList.size() > 0) {
                candleData.setFirstPreClose(firstPreClose);
                candleData.addEntriesAtStart(dataList);
            }
        });
    }

    /**
     * With isFullData the series is replaced, and firstPreClose is stored even when the list is
     * empty. Otherwise the entries are appended and firstPreClose is ignored.
     */
    public void newCandleChartData(final IContract contract, final ChartPeriod period, Right right, final List<? extends CandleEntry> dataList, final boolean isFullData, final float firstPreClose) {
        KernelService.getAndroidService().getAppHandler().post(() -> {
            if (isFullData) {
                setCandleChartData(contract, period, right, dataList, firstPreClose);
            } else {
                appendCandleChartData(contract, period, right, dataList);
            }
        });
    }

    /**
     * Passes NaN as firstPreClose. On a full update that NaN is stored over any earlier value.
     */
    public void newCandleChartData(final IContract contract, final ChartPeriod period, Right right, final List<? extends CandleEntry> dataList, final boolean isFullData) {
        newCandleChartData(contract, period, right, dataList, isFullData, Float.NaN);
    }

    /**
     * After merging, this re-reads the cached time series, then reapplies the trading time and
     * sets the total volume. The instanceof check also skips a null lookup result.
     */
    public void newTimeChartDataWithTradeTime(final IContract contract, final ChartPeriod period, final List<? extends TimeEntry> dataList, final double preClose, final boolean isFullData, HourMinOpenCloseStatus tradingTime, String timezone, double total) {
        KernelService.getAndroidService().getAppHandler().post(() -> {
            newTimeChartData(contract, period, dataList, preClose, isFullData, tradingTime, timezone);
            TimeData timeData = getTimeData(contract, period);
            if (timeData instanceof CustomTradingTimeData) {
                CustomTradingTimeData futureChartData = (CustomTradingTimeData) timeData;
                futureChartData.setTradingTime(tradingTime, timezone, period);
                timeData.setTotalVolume(total);
            }
        });
    }

    /**
     * Works out a day change by comparing the formatted date of the cached series' end time with
     * that of the last incoming entry. A different date forces a full replacement even when
     * isFullData is false. The total volume is set afterwards on the series that the set or append
     * step just ensured exists in the future cache.
     */
    public void newFutureChartData(final IContract contract, final ChartPeriod period, final List<? extends TimeEntry> dataList, final double preClose, final boolean isFullData, final int pointCount, HourMinOpenCloseStatus tradingTime, String timezone, double total) {
        KernelService.getAndroidService().getAppHandler().post(() -> {
            boolean isCrossDay = false;
            long lastTime = getEndTime(contract, period);
            if (dataList != null && dataList.size() > 0) {
                // The last element is taken as the newest entry, so dataList is expected to be in
                // time order.
                TimeEntry entry = dataList.get(dataList.size() -1);
                long entryTime = entry.time;
                String lastDate = TimeUtil.toDate(lastTime);
                String entryDate = TimeUtil.toDate(entryTime);
                if (!lastDate.equals(entryDate)) {
                    isCrossDay = true;
                }
            }
            if (isCrossDay || isFullData) {
                setFutureChartData(contract, period, dataList, preClose, pointCount, tradingTime, timezone);
            } else {
                appendFutureChartData(contract, period, dataList, pointCount);
            }
            TimeData timeData = getFutureData(contract, period);
            timeData.setTotalVolume(total);
        });
    }

    /**
     * On a miss, or when the cached series reports a different period, a new instance replaces it
     * under the same key. Trading time is not set here; setFutureChartData applies it.
     */
    private CustomTradingTimeData ensureFutureSharingData(IContract contract, ChartPeriod period, int pointCount) {
        DataKey key = new DataKey(contract.getKey(), period.toString());
        CustomTradingTimeData futureData = futureDataContainer.get(key);
        if (futureData != null && period == futureData.getPeriod()) {
            return futureData;
        }
        futureData = CustomTradingTimeData.newInstance(contract, period);
        futureDataContainer.put(key, futureData);
        return futureData;
    }

    /**
     * Trading time is reapplied on every full update. Entries are replaced only when the list is
     * non-empty, so an empty full update keeps the old entries.
     */
    private void setFutureChartData(IContract contract, ChartPeriod period, List<? extends TimeEntry> dataList, double preClose, int maxPointCount, HourMinOpenCloseStatus tradingTime, String timezone) {
        CustomTradingTimeData timeData = ensureFutureSharingData(contract, period, maxPointCount);
        timeData.setTradingTime(tradingTime, timezone, period);
        if (dataList != null && dataList.size() > 0) {
            timeData.setEntries(dataList, preClose);
        }
    }

    private void appendFutureChartData(IContract contract, ChartPeriod period, List<? extends TimeEntry> dataList, int maxPointCount) {
        TimeData timeData = ensureFutureSharingData(contract, period, maxPointCount);
        if (dataList != null && dataList.size() > 0) {
            timeData.addEntriesAtEnd(dataList);
        }
    }

    /**
     * The day-change test uses the trading status stored in the cached series. For an existing
     * entry that is the status set at creation, not the tradingTime passed in now. A full update
     * or a day change replaces the entries; otherwise they are appended.
     */
    private void newTimeChartData(final IContract contract, final ChartPeriod period, final List<? extends TimeEntry> dataList, final double preClose, final boolean isFullData, HourMinOpenCloseStatus tradingTime, String timezone) {
        CustomTradingTimeData timeData = ensureTimeSharingData(contract, period, tradingTime, timezone);
        boolean isCrossDay = isCrossDay(dataList, timeData.getHourMinOpenCloseStatus());
        if (isFullData || isCrossDay) {
            if (dataList != null && dataList.size() > 0) {
                timeData.setEntries(dataList, preClose);
            }
            // For the five-day period, a day change then clears the series that was just set.
            if (isCrossDay && period == ChartPeriod.fiveDays) {
                timeData.clear();
            }
        } else {
            if (dataList != null && dataList.size() > 0) {
                timeData.addEntriesAtEnd(dataList);
            }
        }
    }

    /**
     * Returns true only when the trading status has a non-zero last time and the newest incoming
     * entry is strictly later. For example, with last time T, an entry at T + 60000 gives true, an
     * entry at exactly T gives false, and a last time of 0 always gives false.
     */
    private boolean isCrossDay(List<? extends TimeEntry> dataList, HourMinOpenCloseStatus hourMinOpenCloseStatus) {
        boolean isCrossDay = false;
        if (dataList != null && dataList.size() > 0) {
            long lastClose = hourMinOpenCloseStatus.getLastTime();
            if (lastClose != 0L && dataList.get(dataList.size() - 1).time > lastClose) {
                isCrossDay = true;
            }
        }
        return isCrossDay;
    }

    private boolean isCrossDay(IContract contract, ChartPeriod period, List<? extends TimeEntry> dataList) {
        boolean isCrossDay = false;
        long lastTime = getEndTime(contract, period);
        if (dataList != null && dataList.size() > 0) {
            TimeEntry entry = dataList.get(dataList.size() -1);
            long entryTime = entry.time;
            String lastDate = TimeUtil.toMonthAndDayEst(lastTime);
            String entryDate = TimeUtil.toMonthAndDayEst(entryTime);
            if (!lastDate.equals(entryDate)) {
                isCrossDay = true;
            }
        }
        return isCrossDay;
    }

    /**
     * Runs inline rather than being posted to the handler. For futures, the passed timeData is
     * ignored and the future cache is used instead. Nothing happens when there is no series, no
     * entry or no existing entries.
     */
    public void setTimeChartDataByPush(TimeData timeData, final IContract contract, final ChartPeriod period, TimeEntry entry) {
        if (contract.isFuture()) {
            timeData = getFutureData(contract, period);
        }
        if (timeData == null || entry == null || CollectionUtil.isEmpty(timeData.getEntries())) {
            return;
        }

        TimeEntry lastOne = timeData.getLastOne();
        // Pushes older than the last entry are dropped. Take the last entry at time t: a push at t
        // + 30000 falls in the same minute and overwrites the last slot, and a push at t + 90000
        // appends a new slot. A push at t + 150000 or later matches neither branch and is dropped.
        if (lastOne != null && entry.time >= lastOne.time) {
            if (entry.time < lastOne.time + 60000) {
                // The rise flag compares against the entry before the last one using a strict
                // greater-than. With a single entry there is nothing to compare, so the last
                // entry's flag is kept.
                TimeEntry preEntry = timeData.getLastButOne();
                timeData.updateEntry(new TimeEntry(
                        timeData.getEntries().size() - 1,
                        entry.time,
                        entry.getVolume(),
                        entry.getPrice(),
                        entry.getAvgPrice(),
                        preEntry == null ? lastOne.isRise() : entry.getPrice() > preEntry.getPrice()
                ));

            } else if (entry.time >= lastOne.time + 60000 && entry.time < lastOne.time + 120000) {
                // The appended entry uses greater-or-equal against the current last price, so an
                // unchanged price counts as a rise here, unlike in the overwrite branch.
                boolean isRise = entry.getPrice() >= lastOne.getPrice();
                timeData.addEntryAtEnd(
                        new TimeEntry(
                                timeData.getEntries().size(),
                                entry.time,
                                entry.getVolume(),
                                entry.getPrice(),
                                entry.getAvgPrice(),
                                isRise
                        )
                );
            }
        }
    }

    private void setCandleChartData(final IContract contract, final ChartPeriod period, Right right, final List<? extends CandleEntry> dataList, final float firstPreClose) {
        CandleData candleData = ensureCandleData(contract, period, right);
        candleData.setFirstPreClose(firstPreClose);

        if (dataList != null && dataList.size() > 0) {
            candleData.setEntries(dataList);
        }
    }

    private void appendCandleChartData(final IContract contract, final ChartPeriod period, Right right, final List<? extends CandleEntry> dataList) {
        CandleData candleData = ensureCandleData(contract, period, right);
        if (dataList != null && dataList.size() > 0) {
            candleData.addEntriesAtEnd(dataList);
        }
    }

    /**
     * Trading time is applied only when a new series is created; an existing entry keeps its
     * stored status.
     */
    private CustomTradingTimeData ensureTimeSharingData(IContract contract, ChartPeriod period, HourMinOpenCloseStatus hourMinOpenCloseStatus, String timezone) {
        DataKey key = new DataKey(contract.getKey(), period.toString());
        CustomTradingTimeData timeData = timeDataContainer.get(key);
        if (timeData != null && period == timeData.getPeriod()) {
            return timeData;
        }
        timeData = CustomTradingTimeData.newInstance(contract, period);
        timeData.setTradingTime(hourMinOpenCloseStatus, timezone, period);
        timeDataContainer.put(key, timeData);
        return timeData;
    }

    /**
     * An existing entry with a matching period is reused and has its right overwritten. Otherwise
     * a fresh CandleData with that right replaces it.
     */
    private CandleData ensureCandleData(IContract contract, ChartPeriod period, Right right) {
        DataKey key = new DataKey(contract.getKey(), period.toString());
        CandleData candleData = candleDataContainer.get(key);
        if (candleData != null && candleData.getPeriod() == period) {
            candleData.setRight(right);
            return candleData;
        }
        candleData = CandleData.newInstance(contract, period, right);
        candleDataContainer.put(key, candleData);
        return candleData;
    }

    /**
     * Returns null on a miss or a period mismatch. contract must be non-null, because getKey is
     * called on it.
     */
    public CandleData getCandleData(final IContract contract, ChartPeriod period) {
        DataKey key = new DataKey(contract.getKey(), period.toString());
        CandleData candleData = candleDataContainer.get(key);
        if (candleData != null && period == candleData.getPeriod()) {
            return candleData;
        }
        return null;
    }

    public CustomTradingTimeData getFutureData(IContract contract, ChartPeriod period) {
        DataKey key = new DataKey(contract.getKey(), period.toString());
        CustomTradingTimeData futureData = futureDataContainer.get(key);
        if (futureData != null && period == futureData.getPeriod()) {
            return futureData;
        }
        return null;
    }

    /**
     * Unlike the candle and future getters, this one guards against a null contract and returns
     * null.
     */
    public TimeData getTimeData(final IContract contract, ChartPeriod period) {
        if (contract == null) {
            return null;
        }
        DataKey key = new DataKey(contract.getKey(), period.toString());
        TimeData timeData = timeDataContainer.get(key);
        if (timeData != null && period == timeData.getPeriod()) {
            return timeData;
        }
        return null;
    }

    /**
     * For non-K-line periods the future cache is checked before the time-sharing cache, and K-line
     * periods use the candle cache. Each hit must also pass matchKey for the contract. Returns -1
     * when nothing matches.
     */
    public long getEndTime(final IContract contract, ChartPeriod period) {
        if (!ChartPeriod.isKLine(period)) {
            CustomTradingTimeData futureChartData = getFutureData(contract, period);
            if (futureChartData != null && futureChartData.matchKey(contract)) {
                return futureChartData.getEndTime();
            }
            TimeData tradingTimeData = getTimeData(contract, period);
            if (tradingTimeData != null && tradingTimeData.matchKey(contract)) {
                return tradingTimeData.getEndTime();
            }
        } else {
            CandleData candleData = getCandleData(contract, period);
            if (candleData != null && candleData.matchKey(contract)) {
                return candleData.getEndTime();
            }
        }
        return -1L;
    }

    /**
     * The future cache and the static quote map are left untouched.
     */
    public void clearCacheData() {
        timeDataContainer.evictAll();
        candleDataContainer.evictAll();
    }

    /**
     * Valid means a non-null series whose entry count lies between 1 and its maximum point count,
     * inclusive.
     */
    public static boolean isValid(BaseChartData chartData) {
        return chartData != null && chartData.getEntryCount() > 0 && chartData.getEntryCount() <= chartData.getMaxPointCount();
    }

    @Override
    public String toString() {
        // The future cache is not included in this text.
        return "Candle Data: " + StringUtil.toString(candleDataContainer) + ", Time Data: " + StringUtil.toString(timeDataContainer);
    }

    /**
     * Value-based equals and hashCode let a freshly built key find an entry stored under an equal
     * key. Without them every lookup would miss.
     */
    class DataKey {

        String key;

        String period;

        public DataKey(String key, String period) {
            this.key = key;
            this.period = period;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            DataKey dataKey = (DataKey) o;
            return Objects.equals(key, dataKey.key) && Objects.equals(period, dataKey.period);
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, period);
        }
    }

}
