/*
 * Turns calendar JSON responses into the shapes the discovery calendar screens read, and holds the
 * Gson models for the economy calendar detail data. The per-day event maps from getCalendarEvents
 * and getCalendarEvents2 feed the colour lookups, which give each day one colour per event kind in
 * a fixed order. For the category list, getCalendarSecondMapData parses the raw day to category to
 * rows map, and getCalendarSecondListData flattens it into one list of date, title and item rows.
 * While flattening it applies the category, region, watchlist and star filters, then removes
 * headers left with nothing under them. The nested classes each parse one member of a response
 * object through GsonHelper, and a few post-process the result, such as filling titles or building
 * per-day maps.
 */
package base.stock.discovery.data;

import android.text.TextUtils;

import base.stock.discovery.R;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.discovery.CalendarSecondListData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The outer class has no instance fields; its helpers work from their arguments and return or fill
 * collections handed to them.
 */
public final class EconomyCalendarData {
    /**
     * Gson needs these TypeToken subclasses to keep the generic argument types, which erasure
     * would otherwise drop; each one matches the JSON shape that one parser reads.
     */
    static final Type TYPE_CATEGORY = new TypeToken<Map<String, ArrayList<Integer>>>() {
    }.getType();
    static final Type TYPE_CATEGORY2 = new TypeToken<Map<String, ArrayList<String>>>() {
    }.getType();
    /**
     * Day key to category key to list of rows, each row a string-to-string map;
     * getCalendarSecondMapData parses with it, so every field the row builder casts to String
     * arrives as a string.
     */
    static final Type TYPE_CATEGORY_CALENDAR_SECOND_RESPONSE = new TypeToken<Map<String, Map<String, ArrayList<Map<String, String>>>>>() {
    }.getType();
    static final Type TYPE_CATEGORY_DATA = new TypeToken<Map<String, ArrayList<CalendarSecondListData>>>() {
    }.getType();

    /**
     * Integer event kinds used in the day-to-kinds map from getCalendarEvents;
     * getCalendarEventColors walks them in this order, 1 to 4.
     */
    public static final int EVENT_ECONOMY = 1;
    public static final int EVENT_IMPORTANT = 2;
    public static final int EVENT_COMMODITY = 3;
    public static final int EVENT_MARKET = 4;
    /**
     * String category keys, matched against the category keys of the parsed calendar data and
     * against the sets built by getCalendarEvents2.
     */
    public static final String EVENT_EARNING = "earnings";
    public static final String EVENT_DIVIDE = "dividends";
    public static final String EVENT_ECONOMIC = "economics";



    /**
     * Marks int parameters meant to hold one of the EVENT_ constants; CLASS retention records it
     * in class files, but it cannot be read through reflection at runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface EVENT {

    }

    /**
     * Reads calendarCategory as day key to list of kind ids and returns it sorted by key, since a
     * TreeMap orders string keys lexically. Repeated ids in a day collapse in the set, days with
     * an empty list are left out, and null comes back for a null object or an empty map, so
     * callers must check before passing the result to getCalendarEventColors.
     */
    public static TreeMap<String, Set<Integer>> getCalendarEvents(final JsonObject jasonMap) {
        if (jasonMap == null) return null;
        Map<String, ArrayList<Integer>> map = GsonHelper.fromJson(jasonMap.get("calendarCategory"), TYPE_CATEGORY);
        if (CollectionUtil.isEmpty(map)) return null;
        TreeMap<String, Set<Integer>> result = new TreeMap<>();
        for (Map.Entry<String, ArrayList<Integer>> entry : map.entrySet()) {
            String date = entry.getKey();
            ArrayList<Integer> eventArray = entry.getValue();
            if (CollectionUtil.isEmpty(eventArray)) continue;
            Set<Integer> events = new HashSet<>();
            for (int i = 0;i < eventArray.size();i++) events.add(eventArray.get(i));
            result.put(date, events);
        }
        return result;
    }

    /**
     * Same conversion as getCalendarEvents, but over calendarData with string category names,
     * giving the input that getCalendarEventColors2 expects. Example: a key k holding [earnings,
     * earnings, dividends] becomes k mapped to the set {earnings, dividends}.
     */
    public static TreeMap<String, Set<String>> getCalendarEvents2(final JsonObject jasonMap) {
        if (jasonMap == null) return null;
        Map<String, ArrayList<String>> map = GsonHelper.fromJson(jasonMap.get("calendarData"), TYPE_CATEGORY2);
        if (CollectionUtil.isEmpty(map)) return null;
        TreeMap<String, Set<String>> result = new TreeMap<>();
        for (Map.Entry<String, ArrayList<String>> entry : map.entrySet()) {
            String date = entry.getKey();
            ArrayList<String> eventArray = entry.getValue();
            if (CollectionUtil.isEmpty(eventArray)) continue;
            Set<String> events = new HashSet<>();
            for (int i = 0; i < eventArray.size(); i++) events.add(eventArray.get(i));
            result.put(date, events);
        }
        return result;
    }

    /**
     * Returns the raw day to category to rows map that getCalendarSecondListData consumes, or null
     * when the object or its calendarData member is missing.
     */
    public static Map<String, Map<String, ArrayList<Map<String, ?>>>> getCalendarSecondMapData(final JsonObject jasonMap) {
        if (jasonMap == null || jasonMap.get("calendarData") == null) return null;
        return GsonHelper.fromJson(jasonMap.get("calendarData"), TYPE_CATEGORY_CALENDAR_SECOND_RESPONSE);
    }
    /**
     * Flattens the nested map into one display list: for each day a date row, then for each
     * enabled category a title row followed by its item rows. isEarnings, isDividend and
     * isEconomic choose the categories; regions, stars and isWatchList are handed to the item
     * filter; showType only changes the title text. Null comes back for a null or empty map,
     * otherwise a list that may be empty.
     */
    public static List<CalendarSecondListData> getCalendarSecondListData(
            final Map<String, Map<String, ArrayList<Map<String, ?>>>> map,
            boolean isEarnings, boolean isDividend, boolean isEconomic,
            final List<String> regions,
            final List<Integer> stars, boolean isWatchList, final String showType){

        if (CollectionUtil.isEmpty(map)) return null;
        List<CalendarSecondListData> dataList = new ArrayList<>();
        Set<Map.Entry<String, Map<String, ArrayList<Map<String, ?>>>>> entries = map.entrySet();
        // Size of the list right after the latest date row was added; the end of the day loop
        // compares against it to tell whether anything followed that row.
        int dateSize = 0;
        for (Map.Entry<String, Map<String, ArrayList<Map<String, ?>>>> entry : entries) {
            Map<String, ArrayList<Map<String, ?>>> value = entry.getValue();
            // A date row is added only when exactly one category is enabled and this day holds
            // rows for it, or when all three are enabled. Example: earnings alone with an empty
            // earnings list adds no date row; earnings and dividends together match none of the
            // four cases, so no date row is added, though title rows still may be.
            if((isEarnings&&!isDividend&&!isEconomic&&!CollectionUtil.isEmpty(value.get("earnings")))||
                    (!isEarnings&&isDividend&&!isEconomic&&!CollectionUtil.isEmpty(value.get("dividends")))||
                    (!isEarnings&&!isDividend&&isEconomic&&!CollectionUtil.isEmpty(value.get("economics")))||
                    (isEarnings&&isDividend&&isEconomic)){
                CalendarSecondListData timeData = new CalendarSecondListData();
                timeData.setType("date");
                timeData.setText(entry.getKey());
                dataList.add(timeData);
                dateSize = dataList.size();
            }
            // Each category key of the day is visited; keys other than the three known ones, or
            // ones whose category is off, add nothing.
            Set<Map.Entry<String, ArrayList<Map<String, ?>>>> entries1 = value.entrySet();
            for (Map.Entry<String, ArrayList<Map<String, ?>>> entry1 : entries1) {
                // The title row's text is the day key; outside the day view it is cut to its first
                // 8 characters, so a 10-character key keeps characters 0 to 7 and a key of 8 or
                // fewer characters stays whole.
                CalendarSecondListData titleData = new CalendarSecondListData();
                titleData.setText(entry.getKey());
                ArrayList<Map<String, ?>> values = entry1.getValue();
                String key = entry1.getKey();
                if ("day".equals(showType)) {
                    titleData.setText(entry.getKey());
                }else {
                    if (entry.getKey().length()>8){
                        titleData.setText(entry.getKey().substring(0,8));
                    }
                }

                // a title row with no rows after it is dropped again
                if (isEarnings&&key.equals(EVENT_EARNING)&&!CollectionUtil.isEmpty(values)) {
                    // The size is taken after the title is added, so an unchanged size after the
                    // item pass means every item was filtered out, and the last row, which is that
                    // title, is removed.
                    getCalendarSecondTitleData(key, titleData);
                    dataList.add(titleData);
                    int size = dataList.size();
                    getCalendarSecondListData(values, dataList, isEarnings, isDividend, isEconomic, key, regions, stars, isWatchList );
                    // After a title was added the list is never empty here, so the removal always
                    // has a row to take.
                    if(size==dataList.size()&&!CollectionUtil.isEmpty(dataList)){
                        dataList.remove(dataList.size()-1);
                    }
                }
                // Same steps as the earnings block, for the dividends list.
                if (isDividend&&key.equals(EVENT_DIVIDE)&&!CollectionUtil.isEmpty(values)) {
                    getCalendarSecondTitleData(key, titleData);
                    dataList.add(titleData);
                    int size = dataList.size();
                    getCalendarSecondListData(values, dataList, isEarnings, isDividend, isEconomic, key, regions, stars, isWatchList);
                    if(size==dataList.size()&&!CollectionUtil.isEmpty(dataList)){
                        dataList.remove(dataList.size()-1);
                    }
                }
                // Same steps for economics; for these rows the item pass skips the watchlist
                // filter and applies the star filter.
                if (isEconomic&&key.equals(EVENT_ECONOMIC)&&!CollectionUtil.isEmpty(values)) {
                    getCalendarSecondTitleData(key, titleData);
                    dataList.add(titleData);
                    int size = dataList.size();
                    getCalendarSecondListData(values, dataList, isEarnings, isDividend, isEconomic, key, regions, stars, isWatchList);
                    if(size==dataList.size()&&!CollectionUtil.isEmpty(dataList)){
                        dataList.remove(dataList.size()-1);
                    }
                }
            }
            // a date row with nothing after it is dropped again
            if(dateSize==dataList.size()&&!CollectionUtil.isEmpty(dataList)){
                dataList.remove(dataList.size()-1);
            }
        }
        return dataList;
    }

    /**
     * Appends one item row per non-null entry in values to dataList, keeping only those that pass
     * the region, watchlist and star checks; it returns nothing and changes only dataList. The key
     * selects the row type and which checks apply.
     */
    public static void getCalendarSecondListData(ArrayList<Map<String, ?>> values,
                                                   List<CalendarSecondListData> dataList,
                                                   boolean isEarnings, boolean isDividend,
                                                   boolean isEconomic, String key, final List<String> regions,
                                                   final List<Integer> stars, boolean isWatchList ) {
        for (Map<String, ?> value1 : values) {
            if (value1 != null) {
                CalendarSecondListData data = new CalendarSecondListData();
                // The row type follows the key only when that category's flag is on; the caller
                // passes values only for enabled categories, so one of these three applies.
                if (isEarnings&&key.equals(EVENT_EARNING)) {
                    data.setType("earnings_type");
                }
                if (isDividend&&key.equals(EVENT_DIVIDE)) {
                    data.setType("dividends_type");
                }
                if (isEconomic&&key.equals(EVENT_ECONOMIC)) {
                    data.setType("economics_type");
                }
                // Each field is cast to String; rows parsed by getCalendarSecondMapData hold only
                // strings, so the casts match that input.
                data.setDate((String) value1.get("date"));
                data.setSymbol((String) value1.get("symbol"));
                data.setMarket((String) value1.get("market"));
                // The region check runs before the remaining fields are read: a row whose market
                // is not in regions is skipped, including a row with no market unless regions
                // holds null.
                if (!regions.contains(data.getMarket())) continue;
                data.setName((String) value1.get("name"));
                data.setExpectedRevenue((String) value1.get("expectedRevenue"));
                data.setExpectedEps((String) value1.get("expectedEps"));
                data.setActualRevenue((String) value1.get("actualRevenue"));
                data.setActualEps((String) value1.get("actualEps"));
                // Only the exact strings true and false change the flag; a missing or other value
                // leaves it as the new object holds it.
                if ("false".equals(value1.get("watchlistFlag"))) {
                    data.setWatchlistFlag(false);
                } else if ("true".equals(value1.get("watchlistFlag"))) {
                    data.setWatchlistFlag(true);
                }
                // With the watchlist filter on, earnings and dividends rows not flagged as
                // watchlisted are dropped; economics rows are kept whatever their flag.
                if (isWatchList && !data.getWatchlistFlag() && !key.equals(EVENT_ECONOMIC)) {
                    continue;
                }
                data.setLabelCode((String) value1.get("labelCode"));
                data.setReportTime((String) value1.get("reportTime"));
                data.setInformationTitle((String) value1.get("informationTitle"));
                data.setInformationId((String) value1.get("informationId"));
                data.setAction((String) value1.get("action"));
                data.setCurrency((String) value1.get("currency"));
                data.setAmount((String) value1.get("amount"));
                data.setId((String) value1.get("id"));
                data.setConsensusValue((String) value1.get("consensusValue"));
                data.setActualValue((String) value1.get("actualValue"));
                data.setPreviousValue((String) value1.get("previousValue"));
                data.setPubTime((String) value1.get("pubTime"));
                data.setRevisedValue((String) value1.get("revisedValue"));
                data.setStar((String) value1.get("star"));
                // Economics rows with a star value must have that number in stars, while a row
                // with no star passes. The star is read with Integer.parseInt, so a non-numeric
                // star throws NumberFormatException out of the whole flatten call. Example: stars
                // [2, 3] keeps a row with star 3 and drops one with star 1.
                if (key.equals(EVENT_ECONOMIC) && !TextUtils.isEmpty(data.getStar())
                        && !stars.contains(Integer.parseInt(data.getStar()))) {
                    continue;
                }
                dataList.add(data);
            }
        }
    }

    /**
     * Sets the title type for the three known keys and returns the same object it was given; any
     * other key leaves its type unchanged.
     */
    public static CalendarSecondListData getCalendarSecondTitleData(String key, CalendarSecondListData titleData) {
        switch (key) {
            case EVENT_EARNING:
                titleData.setType("earnings_title");
                break;
            case EVENT_DIVIDE:
                titleData.setType("dividends_title");
                break;
            case EVENT_ECONOMIC:
                titleData.setType("economics_title");
                break;
        }
        return  titleData ;
    }

    /**
     * Flattens calendarData into a mixed list in which each day key string is followed by its
     * rows, so readers must check each element's class. Days with no rows are left out entirely,
     * and the days come in whatever order the parsed map iterates. Null comes back for a null
     * object or an empty map.
     */
    public static List<Object> getCalendarList(final JsonObject jasonMap) {
        if (jasonMap == null) return null;
        Map<String, ArrayList<CalendarSecondListData>> map = GsonHelper.fromJson(jasonMap.get("calendarData"), TYPE_CATEGORY_DATA);
        if (CollectionUtil.isEmpty(map)) return null;
        List<Object> result = new ArrayList<>();
        for (Map.Entry<String, ArrayList<CalendarSecondListData>> entry : map.entrySet()) {
            String date = entry.getKey();
            ArrayList<CalendarSecondListData> eventArray = entry.getValue();
            if (CollectionUtil.isEmpty(eventArray)) continue;
            result.add(date);
            result.addAll(eventArray);
        }
        return result;
    }


    /**
     * Gives each day an array of colours, one per category it holds, always in the order earnings,
     * dividends, economics. The array is sized to the set, so a set with an unknown name leaves
     * null at the end: {earnings, other} yields [earnings colour, null]. Days with empty sets are
     * left out, and eventMap must not be null.
     */
    public static Map<String, Integer[]> getCalendarEventColors2(Map<String, Set<String>> eventMap) {
        Map<String, Integer[]> result = new HashMap<>();
        for (Map.Entry<String, Set<String>> entry : eventMap.entrySet()) {
            Set<String> events = entry.getValue();
            if (CollectionUtil.isEmpty(events)) continue;
            Integer[] colors = new Integer[events.size()];
            String[] allEvents = {"earnings", "dividends", "economics"};
            // i walks the fixed order while j counts filled slots; the loop stops once the array
            // is full.
            for (int i = 0, j = 0; i < allEvents.length && j < colors.length; i++) {
                String event = allEvents[i];
                if (events.contains(event)) {
                    colors[j++] = getEventColor(event);
                }
            }
            result.put(entry.getKey(), colors);
        }
        return result;

    }

    /**
     * Integer counterpart of getCalendarEventColors2, walking kinds 1 to 4 in order. Example: {4,
     * 1} gives [colour of 1, colour of 4]; an id outside 1 to 4 leaves a trailing null. Days with
     * empty sets are left out, and eventMap must not be null.
     */
    public static Map<String, Integer[]> getCalendarEventColors(Map<String, Set<Integer>> eventMap) {
        Map<String, Integer[]> result = new HashMap<>();
        for (Map.Entry<String, Set<Integer>> entry : eventMap.entrySet()) {
            Set<Integer> events = entry.getValue();
            if (CollectionUtil.isEmpty(events)) continue;
            Integer[] colors = new Integer[events.size()];
            int[] allEvents = {EVENT_ECONOMY, EVENT_IMPORTANT, EVENT_COMMODITY, EVENT_MARKET};
            for (int i = 0, j = 0; i < allEvents.length && j < colors.length; i++) {
                int event = allEvents[i];
                if (events.contains(event)) {
                    colors[j++] = getEventColor(event);
                }
            }
            result.put(entry.getKey(), colors);
        }
        return result;
    }


    /**
     * Looks up the colour resource for an integer kind on each call; EVENT_MARKET and any unknown
     * value share one colour.
     */
    private static int getEventColor(final @EVENT int event) {
        switch (event) {
            case EVENT_ECONOMY:
                return ResourceUtil.getColor(R.color.chart_color_24);
            case EVENT_IMPORTANT:
                return ResourceUtil.getColor(R.color.chart_color_b15);
            case EVENT_COMMODITY:
                return ResourceUtil.getColor(R.color.pie_chart_color_1);
            case EVENT_MARKET:
            default:
                return ResourceUtil.getColor(R.color.economy_calendar_market);
        }
    }

    /**
     * Uses the same three colours as kinds 1 to 3 for earnings, dividends and economics, and the
     * kind 4 colour for any other name. A null name throws NullPointerException, since a switch on
     * a String calls methods on it.
     */
    private static int getEventColor(final String event) {
        switch (event) {
            case "earnings":
                return ResourceUtil.getColor(R.color.chart_color_24);
            case "dividends":
                return ResourceUtil.getColor(R.color.chart_color_b15);
            case "economics":
                return ResourceUtil.getColor(R.color.pie_chart_color_1);
            default:
                return ResourceUtil.getColor(R.color.economy_calendar_market);
        }
    }

    /**
     * Maps each of the six listed ids to a main future contract built with a localized name, and
     * returns null for any other id; a null id throws NullPointerException from the string switch.
     */
    public static IBContract getIBContractById(final String Id) {
        switch (Id) {
            case "GC":
                return IBContract.newFutureContract("GCmain", ResourceUtil.getString(R.string.common_nan_56));
            case "SI":
                return IBContract.newFutureContract("SImain", ResourceUtil.getString(R.string.common_nan_78));
            case "MGC":
                return IBContract.newFutureContract("MGCmain", ResourceUtil.getString(R.string.common_nan_63));
            case "CL":
                return IBContract.newFutureContract("CLmain", ResourceUtil.getString(R.string.common_nan_82));
            case "QM":
                return IBContract.newFutureContract("QMmain", ResourceUtil.getString(R.string.common_nan_79));
            case "CAD":
                return IBContract.newFutureContract("CLmain", ResourceUtil.getString(R.string.common_nan_49));
            default:
                return null;
        }
    }


    /**
     * Model for one item of respCalendarEvents; a publicationTimeStamp of 0 is always before the
     * current time in getCurrentIndex.
     */
    public static final class ImportantEvent {
        static final Type TYPE = new TypeToken<ArrayList<ImportantEvent>>() {
        }.getType();

        public String country, countryImageUrl, content;
        public long publicationTimeStamp = 0;
        public int importance;

        public ImportantEvent() {
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountryImageUrl() {
            return countryImageUrl;
        }

        public void setCountryImageUrl(String countryImageUrl) {
            this.countryImageUrl = countryImageUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getPublicationTimeStamp() {
            return publicationTimeStamp;
        }

        public void setPublicationTimeStamp(long publicationTimeStamp) {
            this.publicationTimeStamp = publicationTimeStamp;
        }

        public int getImportance() {
            return importance;
        }

        public void setImportance(int importance) {
            this.importance = importance;
        }

        /**
         * Parses the respCalendarEvents array of the response; null for a null object.
         */
        public static ArrayList<ImportantEvent> fromJson(final JsonObject jasonMap) {
            if (jasonMap == null) return null;
            return GsonHelper.fromJson(jasonMap.get("respCalendarEvents"), TYPE);
        }

        /**
         * Returns the index of the first event, in list order, whose millisecond timestamp is at
         * or after System.currentTimeMillis. When every event is past it returns the last index,
         * and an empty list gives -1, so callers must check before using the result as an index.
         * The scan does not sort, so it finds the next event only when the list is ordered by
         * time.
         */
        public static int getCurrentIndex(ArrayList<ImportantEvent> list) {
            final long currentTime = System.currentTimeMillis();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).publicationTimeStamp >= currentTime) {
                    return i;
                }
            }
            return list.size() - 1;
        }
    }


    /**
     * Model for one item of respCalendarDatas. The three value strings start as --; setters store
     * raw text and the getters pass it through NumberUtil.formatNumberString on every read.
     */
    public static final class EconomyData {
        static final Type TYPE = new TypeToken<ArrayList<EconomyData>>() {
        }.getType();

        public String country, countryImageUrl, title, interpretationUrl;
        public long publicationTimeStamp = 0;
        public boolean interpretation;
        public int importance;
        public String previousValue = "--";
        public String actualValue = "--";
        public  String predictiveValue = "--";
        ArrayList<String> influenceObject;

        public EconomyData() {
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountryImageUrl() {
            return countryImageUrl;
        }

        public void setCountryImageUrl(String countryImageUrl) {
            this.countryImageUrl = countryImageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getPublicationTimeStamp() {
            return publicationTimeStamp;
        }

        public void setPublicationTimeStamp(long publicationTimeStamp) {
            this.publicationTimeStamp = publicationTimeStamp;
        }

        public void setPreviousValue(String previousValue) {
            this.previousValue = previousValue;
        }

        public void setActualValue(String actualValue) {
            this.actualValue = actualValue;
        }

        public void setPredictiveValue(String predictiveValue) {
            this.predictiveValue = predictiveValue;
        }

        public int getImportance() {
            return importance;
        }

        public void setImportance(int importance) {
            this.importance = importance;
        }

        public String getInterpretationUrl() {
            return interpretationUrl;
        }

        public void setInterpretationUrl(String interpretationUrl) {
            this.interpretationUrl = interpretationUrl;
        }

        public boolean isInterpretation() {
            return interpretation;
        }

        public void setInterpretation(boolean interpretation) {
            this.interpretation = interpretation;
        }

        public ArrayList<String> getInfluenceObject() {
            return influenceObject;
        }

        public void setInfluenceObject(ArrayList<String> influenceObject) {
            this.influenceObject = influenceObject;
        }

        /**
         * Parses the respCalendarDatas array; null for a null object.
         */
        public static ArrayList<EconomyData> fromJson(final JsonObject jasonMap) {
            if (jasonMap == null) return null;
            return GsonHelper.fromJson(jasonMap.get("respCalendarDatas"), TYPE);
        }

        public String getPreviousValue() {
            return NumberUtil.formatNumberString(previousValue);
        }

        public String getActualValue() {
            return NumberUtil.formatNumberString(actualValue);
        }

        public String getPredictiveValue() {
            return NumberUtil.formatNumberString(predictiveValue);
        }

        /**
         * Same rule as ImportantEvent.getCurrentIndex: the first item at or after now in list
         * order, else the last index, and -1 for an empty list.
         */
        public static int getCurrentIndex(ArrayList<EconomyData> list) {
            final long currentTime = System.currentTimeMillis();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).publicationTimeStamp >= currentTime) {
                    return i;
                }
            }
            return list.size() - 1;
        }
    }


    /**
     * Holds two string lists read from one response object.
     */
    public static final class Commodity {
        /**
         * Both tokens describe the same list-of-strings type; each list is parsed with its own
         * token.
         */
        static final Type FIRST_TYPE = new TypeToken<ArrayList<String>>() {
        }.getType();
        static final Type LAST_TYPE = new TypeToken<ArrayList<String>>() {
        }.getType();

        ArrayList<String> fistList, lastList;

        public Commodity() {
        }

        public ArrayList<String> getFistList() {
            return fistList;
        }

        public void setFistList(ArrayList<String> fistList) {
            this.fistList = fistList;
        }

        public ArrayList<String> getLastList() {
            return lastList;
        }

        public void setLastList(ArrayList<String> lastList) {
            this.lastList = lastList;
        }

        /**
         * Returns a new Commodity for any non-null object; each list holds whatever GsonHelper
         * gives for its member, parsed separately from firstNoticeDayList and lastTradingDayList.
         */
        public static Commodity fromJson(final JsonObject jasonMap) {
            if (jasonMap == null) return null;

            Commodity commodity = new Commodity();
            commodity.fistList = GsonHelper.fromJson(jasonMap.get("firstNoticeDayList"), FIRST_TYPE);
            commodity.lastList = GsonHelper.fromJson(jasonMap.get("lastTradingDayList"), LAST_TYPE);

            return commodity;
        }
    }

    public static final class Market {
        static final Type TYPE = new TypeToken<ArrayList<Market>>() {
        }.getType();

        String country, countryImageUrl, holiday, content;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountryImageUrl() {
            return countryImageUrl;
        }

        public void setCountryImageUrl(String countryImageUrl) {
            this.countryImageUrl = countryImageUrl;
        }

        public String getHoliday() {
            return holiday;
        }

        public void setHoliday(String holiday) {
            this.holiday = holiday;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Parses the respCalendarHoliday array; null for a null object.
         */
        public static ArrayList<Market> fromJson(final JsonObject jasonMap) {
            if (jasonMap == null) return null;
            return GsonHelper.fromJson(jasonMap.get("respCalendarHoliday"), TYPE);
        }
    }

    public static final class Interpretation {
        int category;
        String categoryName;
        int isNew;
        long publicationTime;

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public long getPublicationTime() {
            return publicationTime;
        }

        public void setPublicationTime(long publicationTime) {
            this.publicationTime = publicationTime;
        }

        /**
         * Unlike the other parsers, this maps the whole object rather than one member, and it has
         * no null check of its own.
         */
        public static Interpretation fromJson(final JsonObject jasonMap) {
            return GsonHelper.fromJson(jasonMap, Interpretation.class);
        }
    }

    public static final class InterpretContent {
        static final Type TYPE = new TypeToken<ArrayList<InterpretContent>>() {
        }.getType();

        String lineDetail;
        int lineName;
        String title;

        public String getLineDetail() {
            return lineDetail;
        }

        public void setLineDetail(String lineDetail) {
            this.lineDetail = lineDetail;
        }

        public int getLineName() {
            return lineName;
        }

        public void setLineName(int lineName) {
            this.lineName = lineName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Parses characterContent, then sets each item's title from its lineName: 1 to 5 each pick
         * their own localized string, and any other value, 0 included, picks a shared fallback.
         * Any title present in the JSON is replaced. Null comes back for a null object or when the
         * array does not parse to a list.
         */
        public static ArrayList<InterpretContent> fromJson(final JsonObject jasonMap) {
            if (jasonMap == null) return null;
            ArrayList<InterpretContent> result = GsonHelper.fromJson(jasonMap.get("characterContent"), TYPE);
            if (result == null) return null;
            for (InterpretContent content : result) {
                switch (content.lineName) {
                    case 1:
                        content.title = ResourceUtil.getString(R.string.common_nan_73);
                        break;
                    case 2:
                        content.title = ResourceUtil.getString(R.string.common_nan_76);
                        break;
                    case 3:
                        content.title = ResourceUtil.getString(R.string.common_nan_75);
                        break;
                    case 4:
                        content.title = ResourceUtil.getString(R.string.common_nan_51);
                        break;
                    case 5:
                        content.title = ResourceUtil.getString(R.string.common_nan_69);
                        break;
                    default:
                        content.title = ResourceUtil.getString(R.string.common_nan_55);
                        break;
                }
            }
            return result;
        }
    }

    public static final class Influence {
        static final Type TYPE = new TypeToken<ArrayList<Influence>>() {
        }.getType();
        String contractId, object;
        IBContract Ibcontract;

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public String getObject() {
            return object;
        }

        public void setObject(String object) {
            this.object = object;
        }

        public IBContract getIbcontract() {
            return Ibcontract;
        }

        public void setIbcontract(IBContract ibcontract) {
            Ibcontract = ibcontract;
        }

        /**
         * Parses the influenceObject array; null for a null object.
         */
        public static ArrayList<Influence> fromJson(final JsonObject jasonMap) {
            if (jasonMap == null) return null;
            return GsonHelper.fromJson(jasonMap.get("influenceObject"), TYPE);
        }
    }

    public static final class HistoryData {
        static final Type TYPE = new TypeToken<ArrayList<HistoryData>>() {
        }.getType();
        /**
         * One shared instance is the default for all three value fields of every HistoryData, so
         * its getValue returns -- while its value stays -1. Changing it through its setters would
         * change the default everywhere; replace a field with a new HistoryValue instead.
         */
        static final HistoryValue DEFUALT_VALUE = new HistoryValue();

        HistoryValue actualValue = DEFUALT_VALUE, predictiveValue = DEFUALT_VALUE, previousValue = DEFUALT_VALUE;
        List<MarketContent> symbolMarketRefContent;
        String yearMonthDay;

        public HistoryValue getActualValue() {
            return actualValue;
        }

        public void setActualValue(HistoryValue actualValue) {
            this.actualValue = actualValue;
        }

        public HistoryValue getPredictiveValue() {
            return predictiveValue;
        }

        public void setPredictiveValue(HistoryValue predictiveValue) {
            this.predictiveValue = predictiveValue;
        }

        public HistoryValue getPreviousValue() {
            return previousValue;
        }

        public void setPreviousValue(HistoryValue previousValue) {
            this.previousValue = previousValue;
        }

        public List<MarketContent> getSymbolMarketRefContent() {
            return symbolMarketRefContent;
        }

        public void setSymbolMarketRefContent(List<MarketContent> symbolMarketRefContent) {
            this.symbolMarketRefContent = symbolMarketRefContent;
        }

        public String getYearMonthDay() {
            return yearMonthDay;
        }

        public void setYearMonthDay(String yearMonthDay) {
            this.yearMonthDay = yearMonthDay;
        }

        /**
         * Parses the chartContent array; null for a null object.
         */
        public static ArrayList<HistoryData> fromJson(final JsonObject jasonMap) {
            if (jasonMap == null) return null;
            return GsonHelper.fromJson(jasonMap.get("chartContent"), TYPE);
        }
    }

    /**
     * Fixed-point number: value scaled by ten to the minus offset, with -1 marking no value.
     */
    public static final class HistoryValue {
        int offset;
        int value = -1;

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Returns -- for the -1 marker, else value times 10 to the minus offset, formatted by
         * NumberUtil.formatNumber. Example: value 1234 with offset 2 gives 12.34 before
         * formatting, and offset 0 leaves 1234. A real value of -1 cannot be shown, since it reads
         * as the marker.
         */
        public String getValue() {
            if (value == -1) return "--";
            return NumberUtil.formatNumber(value * Math.pow(10, -offset), 1, 1);
        }
    }

    public static final class MarketContent {
        String object, marketResponse;

        public String getMarketResponse() {
            return marketResponse;
        }

        public void setMarketResponse(String marketResponse) {
            this.marketResponse = marketResponse;
        }

        public String getObject() {
            return object;
        }

        public void setObject(String object) {
            this.object = object;
        }
    }

    /**
     * Per-day map from object to market response, built from HistoryData items.
     */
    public static final class MarketHistoryData {
        /**
         * Each instance starts with its own empty map, so getMarketHistoryList can put into it
         * straight away.
         */
        Map<String, String> contentMap = new HashMap<>();
        String yearMonthDay;

        public String getYearMonthDay() {
            return yearMonthDay;
        }

        public void setYearMonthDay(String yearMonthDay) {
            this.yearMonthDay = yearMonthDay;
        }

        public Map<String, String> getContentMap() {
            return contentMap;
        }

        public void setContentMap(Map<String, String> contentMap) {
            this.contentMap = contentMap;
        }

        /**
         * Builds one entry per history item that has market content, copying its day and putting
         * each content's object to its response. Items with null or empty content are skipped, so
         * the result can be shorter than the input. Within a day, a repeated object keeps the last
         * response. The input list must not be null.
         */
        public static List<MarketHistoryData> getMarketHistoryList(List<HistoryData> historyDataArrayList) {
            ArrayList<MarketHistoryData> list = new ArrayList<>();
            for (HistoryData data : historyDataArrayList) {
                MarketHistoryData marketHistoryData = new MarketHistoryData();
                marketHistoryData.yearMonthDay = data.yearMonthDay;
                if (CollectionUtil.isEmpty(data.symbolMarketRefContent)) continue;
                for (MarketContent content : data.symbolMarketRefContent) {
                    marketHistoryData.contentMap.put(content.object, content.marketResponse);
                }
                list.add(marketHistoryData);
            }
            return list;
        }
    }

}
