/*
 * Turns IPO calendar JSON into date-keyed maps, per-day market flags and display-ready IPO stock
 * values. Raw data groups entries by date and then by the market codes US, HK and CN.
 * getCalendarEvents walks those groups and uses CalendarEvent to record which markets have a
 * non-empty list, and getCalendarEventColors turns those flags into a color array per date.
 * IPOStock and the brief and buy counts are read from the same per-market objects, and getRegion
 * maps a market code to a Region for both IPOStock and CalendarEvent.
 */
package base.stock.discovery.data;

import android.text.format.DateUtils;

import base.stock.data.Region;
import base.stock.data.config.ColorConfigs;
import base.stock.discovery.R;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.data.CollectionUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class IpoStocksData {
    private static final String MARKET_US = "US";
    private static final String MARKET_HK = "HK";
    private static final String MARKET_CN = "CN";
    private static final String MARKET_SH = "SH";
    /**
     * Status strings compared against IPOStock.status; getStatus can also derive ALLOCATED on its
     * own.
     */
    public static final String BOOKING = "BOOKING";
    public static final String LOCKED = "LOCKED";
    public static final String ALLOCATED = "ALLOCATED";
    public static final String CLOSED = "CLOSED";
    public static final String OPEN = "OPEN";
    public static final String PENDING = "PENDING";
    public static final String CANCELLED = "CANCELLED";


    /**
     * Parses each date key as yyyy-MM-dd in the device's default time zone into a timestamp, so
     * the TreeMap orders entries by time. If two keys parse to the same timestamp, only the one
     * visited later is kept.
     */
    public static TreeMap<Long, JsonElement> fromJson(JsonObject jasonMap) {
        TreeMap<Long, JsonElement> result = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : jasonMap.entrySet()) {
            long ts = TimeUtil.fromString(entry.getKey(),
                    "yyyy-MM-dd",
                    TimeZone.getDefault().getID());
            result.put(ts, entry.getValue());
        }
        return result;
    }

    /**
     * Returns null, not an empty map, when CollectionUtil.isEmpty reports the input empty. Each
     * value must be a JSON object whose market entries, when present, are arrays, because
     * getAsJsonObject and getAsJsonArray throw on other shapes. A date with no market entries
     * still gets a CalendarEvent, with all three flags false.
     */
    public static TreeMap<String, CalendarEvent> getCalendarEvents(Map<String, JsonElement> map) {
        if (CollectionUtil.isEmpty(map)) {
            return null;
        }
        TreeMap<String, CalendarEvent> result = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : map.entrySet()) {
            CalendarEvent calendarEvent = new CalendarEvent();
            for (String market : new String[]{MARKET_US, MARKET_HK, MARKET_CN}) {
                JsonElement list = entry.getValue().getAsJsonObject().get(market);
                if (list != null && list.getAsJsonArray().size() > 0) {
                    calendarEvent.addMarket(market);
                }
            }
            result.put(entry.getKey(), calendarEvent);
        }

        return result;
    }

    /**
     * Builds one color array per date key in the same sorted order. Like getCalendarEvents, it
     * returns null for empty input, so that method's null result can be passed straight in.
     */
    public static TreeMap<String, Integer[]> getCalendarEventColors(TreeMap<String, CalendarEvent> calendarEventTreeMap) {
        if (CollectionUtil.isEmpty(calendarEventTreeMap)) {
            return null;
        }
        TreeMap<String, Integer[]> result = new TreeMap<>();
        for (Map.Entry<String, CalendarEvent> entry : calendarEventTreeMap.entrySet()) {
            result.put(entry.getKey(), entry.getValue().getEventColors());
        }
        return result;
    }

    /**
     * Anything that is not US, HK or SH maps to Region.SZ, including null and the CN code used by
     * the calendar; for example, getRegion("CN") gives SZ.
     */
    public static Region getRegion(String market) {
        if (MARKET_US.equals(market)) {
            return Region.US;
        }
        if (MARKET_HK.equals(market)) {
            return Region.HK;
        }
        if (MARKET_SH.equals(market)) {
            return Region.SH;
        }
        return Region.SZ;
    }

    public static class CalendarEvent {
        boolean us;
        boolean hk;
        boolean cn;

        public boolean isUs() {
            return us;
        }

        public boolean isHk() {
            return hk;
        }

        public boolean isCn() {
            return cn;
        }

        /**
         * CN arrives here as Region.SZ through getRegion. Since only isUs and isHk are checked,
         * any region that is neither of those sets cn.
         */
        void addMarket(String market) {
            if (getRegion(market).isUs()) {
                us = true;
            } else if (getRegion(market).isHk()) {
                hk = true;
            } else {
                cn = true;
            }
        }

        /**
         * Same per-market scan as getCalendarEvents, applied to a single day's object; a market
         * with a missing or empty array leaves its flag false.
         */
        public static CalendarEvent fromJson(JsonObject parentMap) {
            CalendarEvent result = new CalendarEvent();
            for (String market : new String[]{MARKET_US, MARKET_HK, MARKET_CN}) {
                JsonElement list = parentMap.get(market);
                if (list != null && list.getAsJsonArray().size() > 0) {
                    result.addMarket(market);
                }
            }
            return result;
        }

        /**
         * Colors come out in a fixed US, HK, CN order and only for flags that are set, so the
         * array holds zero to three entries. A day with hk and cn set gives the HK color and then
         * the CN color.
         */
        public Integer[] getEventColors() {
            ArrayList<Integer> arrayList = new ArrayList<>();
            if (us) {
                arrayList.add(ResourceUtil.getColor(R.color.ipo_calendar_us));
            }
            if (hk) {
                arrayList.add(ResourceUtil.getColor(R.color.ipo_calendar_hk));
            }
            if (cn) {
                arrayList.add(ResourceUtil.getColor(R.color.ipo_calendar_cn));
            }
            Integer[] result = new Integer[arrayList.size()];
            return arrayList.toArray(result);
        }
    }

    public static class IPOCalendarBuy {
        /**
         * Gson fills these counts from the upper-case market keys named by SerializedName; a key
         * absent from the JSON leaves its count at 0.
         */
        @SerializedName("HK")
        int hk;
        @SerializedName("CN")
        int cn;
        @SerializedName("US")
        int us;

        public int getHk() {
            return hk;
        }

        public int getCn() {
            return cn;
        }

        public int getUs() {
            return us;
        }


        public static IPOCalendarBuy fromJson(JsonObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            return GsonHelper.fromJson(jsonObject, IPOCalendarBuy.class);
        }
    }


    public static class IPOCalendarBrief {
        /**
         * The text fields start as "--", so a brief built from partial JSON still shows
         * placeholders for anything that was not read.
         */
        String symbol = "--";
        String name = "--";
        String market = "--";
        String date = "--";
        String desc;
        int hk;
        int cn;
        int us;


        public int getHk() {
            return hk;
        }

        public void setHk(int hk) {
            this.hk = hk;
        }

        public int getCn() {
            return cn;
        }

        public void setCn(int cn) {
            this.cn = cn;
        }

        public int getUs() {
            return us;
        }

        public void setUs(int us) {
            this.us = us;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Fills the brief step by step and returns it however far parsing got, because the return
         * in finally ends the method even after an exception taken by the empty catch. For
         * example, if count lacks the US key, hk is set, the US lookup throws, and us, cn and
         * every recommend field keep their defaults. A missing count or recommend returns early
         * with whatever was read so far.
         */
        public static IPOCalendarBrief fromJson(JsonObject parentMap) {
            IPOCalendarBrief brief = new IPOCalendarBrief();
            try {
                JsonElement aCount = parentMap.get("count");
                if (aCount == null) {
                    return brief;
                }
                brief.hk = aCount.getAsJsonObject().get("HK").getAsInt();
                brief.us = aCount.getAsJsonObject().get("US").getAsInt();
                brief.cn = aCount.getAsJsonObject().get("CN").getAsInt();
                JsonElement recommend = parentMap.get("recommend");
                if (recommend == null) {
                    return brief;
                }
                brief.symbol = recommend.getAsJsonObject().get("symbol").getAsString();
                brief.name = recommend.getAsJsonObject().get("name").getAsString();
                brief.market = recommend.getAsJsonObject().get("market").getAsString();
                brief.date = recommend.getAsJsonObject().get("date").getAsString();
                brief.desc = recommend.getAsJsonObject().get("desc").getAsString();

            } catch (Exception e) {
            } finally {
                return brief;
            }
        }
    }

    /**
     * Filled by Gson from per-market lists through TYPE_LIST. Numeric fields are kept raw, and the
     * string getters below format them for display.
     */
    public static class IPOStock {
        String symbol = "--";
        long shares;
        String market;
        String date;
        String name = "--";
        String currency = "--";
        double listedPrice;
        String priceRange = "--";
        double latestPrice;
        String title;
        String status;
        int minQty;
        double totalChangeRate;
        String type;
        String ipoName;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setShares(long shares) {
            this.shares = shares;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setListedPrice(double listedPrice) {
            this.listedPrice = listedPrice;
        }

        public String getPriceRange() {
            return priceRange;
        }

        public void setPriceRange(String priceRange) {
            this.priceRange = priceRange;
        }

        public void setLatestPrice(double latestPrice) {
            this.latestPrice = latestPrice;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setMinQty(int minQty) {
            this.minQty = minQty;
        }

        public void setTotalChangeRate(double totalChangeRate) {
            this.totalChangeRate = totalChangeRate;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIpoName() {
            return ipoName;
        }

        public void setIpoName(String ipoName) {
            this.ipoName = ipoName;
        }

        /**
         * Zero, negative and subnormal prices show "--". Other prices get two decimals from
         * String.format in the default locale, so 12.5 becomes "12.50".
         */
        public String getListedPrice() {
            if (listedPrice <= Double.MIN_NORMAL) {
                return "--";
            }
            return String.format("%.2f", listedPrice);
        }

        /**
         * The rate is a fraction shown as a percent: 0.05 becomes "5.00%" and -0.125 becomes
         * "-12.50%". Only magnitudes at or below Double.MIN_NORMAL show "--", so negative rates
         * are still printed.
         */
        public String getTotalChangeRate() {
            if (Math.abs(totalChangeRate) <= Double.MIN_NORMAL) {
                return "--";
            }
            return String.format("%.2f%%", totalChangeRate * 100);
        }

        public String getLatestPrice() {
            if (latestPrice <= Double.MIN_NORMAL) {
                return "--";
            }
            return String.format("%.2f", latestPrice);
        }

        /**
         * Counts of zero or less show "--", and positive counts go to NumberUtil for formatting.
         */
        public String getShares() {
            if (shares <= 0) {
                return "--";
            }
            return NumberUtil.formatPositiveInteger(shares, true);
        }

        public String getMinQty() {
            if (minQty <= 0) {
                return "--";
            }
            return NumberUtil.formatNumber(minQty, true);
        }

        /**
         * The color is chosen by ColorConfigs from the raw fraction, not from the formatted
         * percent.
         */
        public int getStockColor() {
            return ColorConfigs.getColor(totalChangeRate);
        }

        /**
         * An explicit status is returned as is, and a CN listing always returns the stored status,
         * even when it is null. A status is derived only for other markets that have none. Once
         * the current time is more than one day past the timestamp parsed from date (yyyy-MM-dd in
         * the default time zone), the result is ALLOCATED; before that it is null.
         */
        public String getStatus() {
            String mStatus = status;
            if (mStatus != null || MARKET_CN.equals(market)) {
                return status;
            } else {
                //美股港股，日期加24小时，如果时间大于当前，可申购，否则已经配售。
                long ts = TimeUtil.fromString(date,
                        "yyyy-MM-dd",
                        TimeZone.getDefault().getID());
                if (System.currentTimeMillis() > ts + DateUtils.DAY_IN_MILLIS) {
                    return ALLOCATED;
                }
                return mStatus;
            }
        }

        /**
         * Goes through getStatus, so a listing whose status was derived from its date also counts
         * as allocated.
         */
        public boolean isAllocated() {
            if (ALLOCATED.equals(getStatus())) {
                return true;
            }
            return false;
        }

        /**
         * Exact, case-sensitive match on type; a null type gives false.
         */
        public boolean isPurchase() {
            return "purchase".equals(type);
        }

        public Region getRegion() {
            return IpoStocksData.getRegion(market);
        }

        /**
         * A single reflective type for ArrayList<IPOStock>, shared by every per-market parser so
         * Gson builds IPOStock elements rather than generic maps.
         */
        private final static Type TYPE_LIST = new TypeToken<ArrayList<IPOStock>>() {
        }.getType();


        public static ArrayList<IPOStock> fromJsonUS(JsonObject parentMap) {
            return GsonHelper.fromJson(parentMap.get("US"), TYPE_LIST);
        }

        public static ArrayList<IPOStock> fromJsonHK(JsonObject parentMap) {
            return GsonHelper.fromJson(parentMap.get("HK"), TYPE_LIST);
        }

        public static ArrayList<IPOStock> fromJsonCN(JsonObject parentMap) {
            return GsonHelper.fromJson(parentMap.get("CN"), TYPE_LIST);
        }

        /**
         * Joins the US, HK and CN lists in that order and skips any market whose list
         * CollectionUtil reports empty, so the result is never null but may be empty.
         */
        public static ArrayList<IPOStock> fromJson(JsonObject parentMap) {
            ArrayList<IPOStock> result = new ArrayList<>();
            for (String market : new String[]{MARKET_US, MARKET_HK, MARKET_CN}) {
                ArrayList<IPOStock> ipoStocks = GsonHelper.fromJson(parentMap.get(market), TYPE_LIST);
                if (!CollectionUtil.isEmpty(ipoStocks)) {
                    result.addAll(ipoStocks);
                }
            }
            return result;
        }


    }
}
