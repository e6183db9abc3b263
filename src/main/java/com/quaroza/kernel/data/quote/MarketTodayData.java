/*
 * Models the server's daily market summary for display. MarketTodayData<T> is a generic container:
 * a list of items of one concrete Item subclass, optional tabs, headers and IPO counts. Each Item
 * subclass holds a static Gson TypeToken so that its fromJson can parse a whole MarketTodayData of
 * that subclass. convert regroups earnings or dividends by date into one container per date, and
 * every group shares the caller's headers. TodayItem and Today describe the category summary list,
 * whose ids are matched against the TodayItemType strings, while Item supplies display text and
 * colours that depend on a name/code preference.
 */
package com.quaroza.kernel.data.quote;

import android.text.TextUtils;

import base.stock.data.config.ColorConfigs;
import base.stock.data.contract.AStockContract;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.tigerkernel.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bound on T lets one set of fields hold any item subclass. The concrete subclass is fixed
 * only by the TypeToken passed to Gson in each subclass's fromJson.
 */
public class MarketTodayData<T extends MarketTodayData.Item> {
    /**
     * Two row kinds, 0 and 1. TYPE_COUNT is 2, the number of kinds above, so it must change if a
     * kind is added.
     */
    public static final int HEAD_TYPE = 0;
    public static final int ITEM_TYPE = 1;
    public static final int TYPE_COUNT = 2;

    /**
     * With SOURCE retention the annotation is dropped at compile time, but its String fields are
     * still ordinary compile-time constants. TodayItem and Today use them that way and compare ids
     * to them ignoring case.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TodayItemType {
        String EARNINGS = "earnings";
        String DIVIDENDS = "dividends";
        String IPOS = "ipos";
        String WEEK52_NEW_HIGH = "week52_new_high";
        String WEEK52_NEW_LOW = "week52_new_low";
        String ADDITIONAL = "additional";
        String SUSPENSION = "suspension";
        String TEMPORARY_SUSPENSION = "temporary_suspension";
        String RESUMED = "resumed";
        String REPORTED = "reported";

        String PURCHASE = "purchase";
        String BONUS = "bonus";
        String TOP = "top";
        String DROP = "drop";
    }

    String id;
    String name;
    String desc;
    List<String> headers;
    List<T> items;
    /**
     * tab1 is read from the JSON key "unpublished" and tab2 from "published", so the getter names
     * do not follow the keys.
     */
    @SerializedName("unpublished")
    TabItem<T> tab1;
    @SerializedName("published")
    TabItem<T> tab2;
    /**
     * An absent JSON field leaves these counts at 0. Each standard* field is the alternative count
     * used for omnibus accounts by getPurchaseString and getToBeListedString.
     */
    int purchaseCount = 0;
    int toBeListedCount = 0;
    int standardPurchaseCount = 0;
    int standardToBeListedCount = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getHeaders() {
        return headers;
    }

    public void setHeaders(List<String> headers) {
        this.headers = headers;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public MarketTodayData.TabItem<T> getTab1() {
        return tab1;
    }

    public void setTab1(MarketTodayData.TabItem<T> tab1) {
        this.tab1 = tab1;
    }

    public MarketTodayData.TabItem<T> getTab2() {
        return tab2;
    }

    public void setTab2(MarketTodayData.TabItem<T> tab2) {
        this.tab2 = tab2;
    }

    public int getPurchaseCount() {
        return purchaseCount;
    }

    public void setPurchaseCount(int purchaseCount) {
        this.purchaseCount = purchaseCount;
    }

    public int getToBeListedCount() {
        return toBeListedCount;
    }

    public void setToBeListedCount(int toBeListedCount) {
        this.toBeListedCount = toBeListedCount;
    }

    public int getStandardPurchaseCount() {
        return standardPurchaseCount;
    }

    public void setStandardPurchaseCount(int standardPurchaseCount) {
        this.standardPurchaseCount = standardPurchaseCount;
    }

    public int getStandardToBeListedCount() {
        return standardToBeListedCount;
    }

    public void setStandardToBeListedCount(int standardToBeListedCount) {
        this.standardToBeListedCount = standardToBeListedCount;
    }

    /**
     * Uses standardPurchaseCount only when an account is given and it is omnibus; a null account
     * falls back to purchaseCount. The chosen count is formatted into a localized string resource.
     */
    public String getPurchaseString(Account account) {
        int count = (account != null && account.isOmnibus()) ? standardPurchaseCount : purchaseCount;
        return ResourceUtil.getString(R.string.common_able_to_offers, count);
    }

    /**
     * Same account rule as getPurchaseString: standardToBeListedCount for a non-null omnibus
     * account, otherwise toBeListedCount.
     */
    public String getToBeListedString(Account account) {
        int count = (account != null && account.isOmnibus()) ? standardToBeListedCount : toBeListedCount;
        return ResourceUtil.getString(R.string.common_pending_listings, count);
    }

    /**
     * One named sublist of items, used for the published and unpublished tabs above.
     */
    public static class TabItem<T extends Item> {

        String name;

        List<T> items;

        public List<T> getItems() {
            return items;
        }

        public void setItems(List<T> items) {
            this.items = items;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    /**
     * Base fields shared by every item kind, all mapped by explicit JSON names. status and ratio
     * feed getChangeColor, and percent decides which of the two is used.
     */
    public static class Item {
        @SerializedName("symbol")
        String symbol;
        @SerializedName("name")
        String name;
        @SerializedName("market")
        String market;
        @SerializedName("status")
        int status;
        @SerializedName("ratio")
        float ratio;
        @SerializedName("percent")
        String percent;

        public void setName(String name) {
            this.name = name;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        /**
         * When the preference is on, the first line shows the symbol without its suffix and the
         * second line shows the name. getSecondLineInfo mirrors this, so the two lines always show
         * both values in opposite order.
         */
        public String getFirstLineInfo() {
            return KernelPrefs.isPortfolioSwitchNameCodeEnable() ? IBContract.getPureSymbol(symbol) : getName();
        }

        public String getSecondLineInfo() {
            return KernelPrefs.isPortfolioSwitchNameCodeEnable() ? getName() : IBContract.getPureSymbol(symbol);
        }

        /**
         * Falls back to the symbol when the name is null or empty, so display text stays non-blank
         * as long as a symbol exists.
         */
        public String getName() {
            return TextUtils.isEmpty(name) ? symbol : name;
        }

        /**
         * A non-empty percent string means the colour comes from the status code via
         * AStockContract. Otherwise it comes from the numeric ratio through ColorConfigs.
         */
        public int getChangeColor() {
            if (!TextUtils.isEmpty(percent)) {
                return AStockContract.getChangeColor(status);
            }
            return ColorConfigs.getColor(ratio);

        }

        /**
         * Returns "--" for a null or empty percent and appends a missing percent sign. For
         * example, "1.5" becomes "1.5%", while "1.5%" is returned unchanged.
         */
        public String getPercent() {
            if (TextUtils.isEmpty(percent)) {
                return "--";
            }

            if (!percent.endsWith("%")) {
                return percent + "%";
            }

            return percent;
        }

    }

    /**
     * Wraps a header list so it can be carried as a row of its own.
     */
    public static class HeaderItem {

        List<String> headers;

        public List<String> getHeaders() {
            return headers;
        }

        public void setHeaders(List<String> headers) {
            this.headers = headers;
        }

        public HeaderItem(List<String> headers) {
            this.headers = headers;
        }
    }


    // Groups earnings or dividends items by their date; other item types yield null.
    public static Map<String, MarketTodayData<Item>> convert(List<? extends Item> data, List<String> headers) {
        // The kind of the whole list is decided by its first element alone. A null or empty list
        // also returns null, because the || test short-circuits before get(0).
        if (CollectionUtil.isEmpty(data)
                || !(data.get(0) instanceof MarketTodayData.Earnings)
                && !(data.get(0) instanceof MarketTodayData.Dividends))
            return null;

        // A HashMap keeps no order of dates, so callers must sort the keys themselves if order
        // matters. A null date becomes a null key, which HashMap allows.
        Map<String, MarketTodayData<Item>> dataHash = new HashMap<>();
        for (Item e : data) {
            String date;
            // Earnings are keyed by report date and everything else by execute date, which relies
            // on the first-element check above.
            if (e instanceof Earnings) {
                date = ((Earnings) e).getReportDate();
            } else {
                date = ((Dividends) e).getExecuteDate();
            }

            // Example: earnings dated A, A, B give two entries. A holds two items in input order,
            // B holds one, and all entries point at the same headers list instance.
            if (dataHash.containsKey(date)) {
                dataHash.get(date).getItems().add(e);
            } else {
                MarketTodayData<Item> m = new MarketTodayData<>();
                m.setHeaders(headers);
                m.setItems(new ArrayList<Item>());
                m.getItems().add(e);
                dataHash.put(date, m);
            }
        }

        return dataHash;
    }

    public static class Earnings extends MarketTodayData.Item {
        /**
         * The anonymous TypeToken subclass captures the full generic type once per class. This
         * makes Gson build Earnings items rather than base Item objects.
         */
        private static final Type type = new TypeToken<MarketTodayData<Earnings>>() {
        }.getType();

        String expectedEps;
        String reportDate;
        String actualEps;

        public String getExpectedEps() {
            return expectedEps;
        }

        public void setExpectedEps(String expectedEps) {
            this.expectedEps = expectedEps;
        }

        public String getReportDate() {
            return reportDate;
        }

        public void setReportDate(String reportDate) {
            this.reportDate = reportDate;
        }

        public String getActualEps() {
            return actualEps;
        }

        public void setActualEps(String actualEps) {
            this.actualEps = actualEps;
        }

        public static MarketTodayData<Earnings> fromJson(String msg) {
            return GsonHelper.fromJson(msg, type);
        }

        /**
         * Colours by actual minus expected EPS when both parse as numbers. For example, actual
         * "1.20" and expected "1.00" give 0.2. Otherwise it uses the colour for 0.0. The base rule
         * based on percent and status is not used.
         */
        @Override
        public int getChangeColor() {
            if (canDiffEps()) {
                double actualEpsValue = NumberUtil.parseDouble(actualEps);
                double expectedEpsValue = NumberUtil.parseDouble(expectedEps);
                return ColorConfigs.getColor(actualEpsValue - expectedEpsValue);
            } else {
                return ColorConfigs.getColor(0.0);
            }

        }

        /**
         * Parses only to validate both values and throws the results away. NullPointerException is
         * caught because Double.parseDouble throws it for a null string, so a missing EPS value
         * returns false.
         */
        public boolean canDiffEps() {
            try {
                Double.parseDouble(actualEps);
                Double.parseDouble(expectedEps);
                return true;
            } catch (NumberFormatException | NullPointerException e) {
                return false;
            }
        }

    }

    /**
     * The execute date is the grouping key used by convert for dividends.
     */
    public static class Dividends extends MarketTodayData.Item {
        private static final Type type = new TypeToken<MarketTodayData<Dividends>>() {
        }.getType();

        String executeDate;
        String currency;
        String amount;

        public String getExecuteDate() {
            return executeDate;
        }

        public void setExecuteDate(String executeDate) {
            this.executeDate = executeDate;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public static MarketTodayData<Dividends> fromJson(String msg) {
            return GsonHelper.fromJson(msg, type);
        }

    }

    /**
     * Price fields are doubles, so a missing JSON value reads as 0.0.
     */
    public static class Ipo extends MarketTodayData.Item {
        private static final Type type = new TypeToken<MarketTodayData<Ipo>>() {
        }.getType();

        @SerializedName("date")
        String date;
        @SerializedName("listedPrice")
        double listedPrice;
        @SerializedName("latestPrice")
        double latestPrice;
        @SerializedName("totalChangeRate")
        double totalChangeRate;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public double getListedPrice() {
            return listedPrice;
        }

        public void setListedPrice(double listedPrice) {
            this.listedPrice = listedPrice;
        }

        public double getLatestPrice() {
            return latestPrice;
        }

        public void setLatestPrice(double latestPrice) {
            this.latestPrice = latestPrice;
        }

        public double getTotalChangeRate() {
            return totalChangeRate;
        }

        public void setTotalChangeRate(double totalChangeRate) {
            this.totalChangeRate = totalChangeRate;
        }

        public static MarketTodayData<Ipo> fromJson(String msg) {
            return GsonHelper.fromJson(msg, type);
        }

        /**
         * NumberUtil formats the rate with an explicit sign; the expected scale of the stored
         * value is whatever NumberUtil assumes.
         */
        public String getTotalChangeRateText() {
            return NumberUtil.doubleToSignedPercentageString(totalChangeRate);
        }

    }

    /**
     * Holds 52-week high, low and last price as raw strings, as received.
     */
    public static class Week52New extends MarketTodayData.Item {
        private static final Type type = new TypeToken<MarketTodayData<Week52New>>() {
        }.getType();

        @SerializedName("week52High")
        String week52High;
        @SerializedName("week52Low")
        String week52Low;
        @SerializedName("lastPrice")
        String lastPrice;


        public String getWeek52High() {
            return week52High;
        }

        public void setWeek52High(String week52High) {
            this.week52High = week52High;
        }

        public String getWeek52Low() {
            return week52Low;
        }

        public void setWeek52Low(String week52Low) {
            this.week52Low = week52Low;
        }

        public String getLastPrice() {
            return lastPrice;
        }

        public void setLastPrice(String lastPrice) {
            this.lastPrice = lastPrice;
        }


        public static MarketTodayData<Week52New> fromJson(String msg) {
            return GsonHelper.fromJson(msg, type);
        }

        /**
         * Uses getName, so the contract's name falls back to the symbol when the name is empty.
         */
        public IBContract toContract() {
            return new IBContract(getSymbol(), getName(), getMarket());
        }

    }

    /**
     * Holds volume, amount, price and result exactly as the server sends them, without parsing.
     */
    public static class Additional extends MarketTodayData.Item {
        private static final Type type = new TypeToken<MarketTodayData<Additional>>() {
        }.getType();

        @SerializedName("volume")
        String volume;
        @SerializedName("amount")
        String amount;
        @SerializedName("price")
        String price;
        @SerializedName("result")
        String result;

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public static MarketTodayData<Additional> fromJson(String msg) {
            return GsonHelper.fromJson(msg, type);
        }

    }

    /**
     * Adds a reason and a term to the base item, both kept as strings.
     */
    public static class Suspension extends MarketTodayData.Item {
        private static final Type type = new TypeToken<MarketTodayData<Suspension>>() {
        }.getType();

        @SerializedName("reason")
        String reason;
        @SerializedName("term")
        String term;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public static MarketTodayData<Suspension> fromJson(String msg) {
            return GsonHelper.fromJson(msg, type);
        }

    }

    /**
     * Adds only a reason string to the base item.
     */
    public static class Resumed extends MarketTodayData.Item {
        private static final Type type = new TypeToken<MarketTodayData<Resumed>>() {
        }.getType();

        @SerializedName("reason")
        String reason;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public static MarketTodayData<Resumed> fromJson(String msg) {
            return GsonHelper.fromJson(msg, type);
        }

    }

    /**
     * Adds one detail string to the base item.
     */
    public static class Bonus extends MarketTodayData.Item {
        private static final Type type = new TypeToken<MarketTodayData<Bonus>>() {
        }.getType();

        @SerializedName("detail")
        String detail;

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public static MarketTodayData<Bonus> fromJson(String msg) {
            return GsonHelper.fromJson(msg, type);
        }

    }

    /**
     * Adds no fields of its own; it exists so that fromJson has a TypeToken producing Purchase
     * instances.
     */
    public static class Purchase extends MarketTodayData.Item {
        private static final Type type = new TypeToken<MarketTodayData<Purchase>>() {
        }.getType();

        public static MarketTodayData<Purchase> fromJson(String msg) {
            return GsonHelper.fromJson(msg, type);
        }
    }

    /**
     * One entry of the summary list. Its id is compared case-insensitively with TodayItemType
     * strings to choose how count and name are shown.
     */
    public static class TodayItem {

        String id;
        String name;
        int count;
        int status;
        int purchaseCount = 0;
        int toBeListedCount = 0;
        int standardPurchaseCount = 0;
        int standardToBeListedCount = 0;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getPurchaseCount() {
            return purchaseCount;
        }

        public void setPurchaseCount(int purchaseCount) {
            this.purchaseCount = purchaseCount;
        }

        public int getToBeListedCount() {
            return toBeListedCount;
        }

        public void setToBeListedCount(int toBeListedCount) {
            this.toBeListedCount = toBeListedCount;
        }

        public int getStandardPurchaseCount() {
            return standardPurchaseCount;
        }

        public void setStandardPurchaseCount(int standardPurchaseCount) {
            this.standardPurchaseCount = standardPurchaseCount;
        }

        public int getStandardToBeListedCount() {
            return standardToBeListedCount;
        }

        public void setStandardToBeListedCount(int standardToBeListedCount) {
            this.standardToBeListedCount = standardToBeListedCount;
        }

        /**
         * For the IPO id it returns "purchase/count"; for example, purchaseCount 3 and count 10
         * give "3/10". An omnibus account uses standardPurchaseCount for the first part. Any other
         * id shows only count.
         */
        public String getCountString(Account account) {
            if (TodayItemType.IPOS.equalsIgnoreCase(id)) {
                int purchase = account != null && account.isOmnibus() ? standardPurchaseCount : purchaseCount;
                return new StringBuilder().append(purchase).append("/").append(count).toString();
            } else {
                return String.valueOf(count);
            }
        }

        /**
         * The IPO entry always shows a fixed localized label and ignores the server name. Other
         * entries return the server name, which may be null.
         */
        public String getName() {
            if (TodayItemType.IPOS.equalsIgnoreCase(id)) {
                return ResourceUtil.getString(R.string.common_ipos_offeringlisted);
            }
            return name;
        }

    }

    /**
     * Top-level summary parsed straight from JSON, with no generic type and so no TypeToken
     * needed.
     */
    public static class Today {

        String name;
        List<TodayItem> items;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<TodayItem> getItems() {
            return items;
        }

        public void setItems(List<TodayItem> items) {
            this.items = items;
        }

        public static Today fromJson(String json) {
            return GsonHelper.fromJson(json, Today.class);
        }

        /**
         * True for a null list as well as an empty one, so it can guard the lookups below.
         */
        public boolean isEmpty() {
            return CollectionUtil.isEmpty(items);
        }


        /**
         * Returns the first item whose id equals "top" ignoring case, or null if there is none. It
         * iterates items directly, so items must be non-null, which isEmpty can check.
         */
        public TodayItem getRiseItem() {
            for (TodayItem item : items) {
                if (TodayItemType.TOP.equalsIgnoreCase(item.id)) {
                    return item;
                }
            }
            return null;
        }


        /**
         * Mirrors getRiseItem for the "drop" id, with the same non-null items precondition.
         */
        public TodayItem getDownItem() {
            for (TodayItem item : items) {
                if (TodayItemType.DROP.equalsIgnoreCase(item.id)) {
                    return item;
                }
            }
            return null;
        }

    }

}
