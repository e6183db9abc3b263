/*
 * Models one snapshot of market data. It holds the lists and single blocks that make it up:
 * contract categories, indices, ranking topics, boards, ETFs, money flow, heat map, index quotes
 * and an up/down count. Gson reads and writes the whole tree through toString and fromJson.
 * Boards, blocks, ETFs and hot quotes come instead from hand-written org.json parsers that read
 * positional arrays. After loading, addRITopic, addDataSet and updateFutureQuoteSingleData change
 * the lists in place. StockItem and MarketBaseItem turn three ranking keys plus a RankingItem into
 * column text and colors, falling back to a theme color or the common_22 string.
 */
package com.quaroza.kernel.data.quote;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Pair;

import base.stock.data.Region;
import base.stock.data.config.ColorConfigs;
import base.stock.data.contract.AStockContract;
import base.stock.data.contract.Contract;
import base.stock.data.contract.FutureContract;
import base.stock.data.contract.FutureQuote;
import base.stock.data.contract.HKStockContract;
import base.stock.data.contract.SecType;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.data.CollectionUtil;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.tigerkernel.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketDataset {


    /**
     * Row-type tags for list items, numbered 0 to 17 with no gaps. MarketBaseItem.type holds one
     * of them. StockItem constructors without a type argument, and setRIData, use ITEM_TYPE_REAL.
     */
    public static final int ITEM_TYPE_REAL = 0;
    public static final int ITEM_TYPE_HEADER = 1;
    public static final int ITEM_TYPE_CONCEPT = 2;
    public static final int ITEM_TYPE_BOARD = 3;
    public static final int ITEM_TYPE_REAL_AH = 4;
    public static final int ITEM_TYPE_ETF = 5;
    public static final int ITEM_TYPE_ETF_V2 = 6;
    public static final int ITEM_TYPE_CONNECT = 7;
    public static final int ITEM_TYPE_FUTURE = 8;
    public static final int ITEM_TYPE_DIGICCY = 9;
    public static final int ITEM_TYPE_ADR = 10;
    public static final int ITEM_TYPE_IMPORTANT_INDEX = 11;
    public static final int ITEM_TYPE_HK_WARRANT_RATIO = 12;
    public static final int ITEM_TYPE_HK_TODAY = 13;
    public static final int ITEM_TYPE_INDUSTRY_DATA = 14;
    public static final int ITEM_TYPE_REAL_OPTION = 15;
    public static final int ITEM_TYPE_OPTION_BULK = 16;
    public static final int ITEM_TYPE_GLOBAL_DATA = 17;
    /**
     * One past the highest tag (17), so it equals the number of item types. A new type would take
     * 18 and raise this count to 19.
     */
    public static final int ITEM_TYPE_COUNT = 18;


    public Region region;
    String market;
    /**
     * The list fields start empty so the add methods and addDataSet can append without null
     * checks. A setter or Gson given null or a missing field can still leave one null.
     */
    private List<Category> categories = new ArrayList<>();
    private List<DigiccyCategory> digiccyCategories = new ArrayList<>();
    private List<Index> indices = new ArrayList<>();
    private List<Topic> topics = new ArrayList<>();
    private List<Topic> etfTopics = new ArrayList<>();
    private List<Board> boards = new ArrayList<>();
    private List<Board> concepts = new ArrayList<>();
    private List<ETF> etf = new ArrayList<>();
    /**
     * Unlike the list fields around it, this has no initializer and stays null until setMarketwide
     * or Gson fills it.
     */
    private List<MarketWide> marketwide;
    /* 大数据热门热力图 */
    private HeatMap heatMap;
    private GlobalData globalData;
    private DataVane dataVane;
    private TigerIndex tigerIndex;
    private ImportantIndex importantIndex;
    private BulkOrder optionBulk;
    private WarrantRatioPair warrantRatioPair;
    private MarketTodayData.Today today;
    private UpDownSummary summary;
    private int delay;

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<DigiccyCategory> getDigiccyCategories() {
        return digiccyCategories;
    }

    public void setDigiccyCategories(List<DigiccyCategory> digiccyCategories) {
        this.digiccyCategories = digiccyCategories;
    }

    public List<Index> getIndices() {
        return indices;
    }

    public void setIndices(List<Index> indices) {
        this.indices = indices;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getDelay() {
        return delay;
    }

    public List<Board> getBoards() {
        return boards;
    }

    public void setBoards(List<Board> boards) {
        this.boards = boards;
    }

    public BulkOrder getOptionBulk() {
        return optionBulk;
    }

    public void setConcepts(List<Board> concepts) {
        this.concepts = concepts;
    }

    public List<ETF> getEtf() {
        return etf;
    }

    public void setEtf(List<ETF> etf) {
        this.etf = etf;
    }

    public List<MarketWide> getMarketwide() {
        return marketwide;
    }

    public void setMarketwide(List<MarketWide> marketwide) {
        this.marketwide = marketwide;
    }

    public HeatMap getHeatMap() {
        return heatMap;
    }

    public void setHeatMap(HeatMap heatMap) {
        this.heatMap = heatMap;
    }

    public GlobalData getGlobalData() {
        return globalData;
    }

    public void setGlobalData(GlobalData globalData) {
        this.globalData = globalData;
    }

    public DataVane getDataVane() {
        return dataVane;
    }

    public void setDataVane(DataVane dataVane) {
        this.dataVane = dataVane;
    }

    public TigerIndex getTigerIndex() {
        return tigerIndex;
    }

    public void setTigerIndex(TigerIndex tigerIndex) {
        this.tigerIndex = tigerIndex;
    }

    public ImportantIndex getImportantIndex() {
        return importantIndex;
    }

    public void setImportantIndex(ImportantIndex importantIndex) {
        this.importantIndex = importantIndex;
    }

    public WarrantRatioPair getWarrantRatioPair() {
        return warrantRatioPair;
    }

    public void setWarrantRatioPair(WarrantRatioPair warrantRatioPair) {
        this.warrantRatioPair = warrantRatioPair;
    }

    public MarketTodayData.Today getToday() {
        return today;
    }

    public void setToday(MarketTodayData.Today today) {
        this.today = today;
    }

    public UpDownSummary getSummary() {
        return summary;
    }

    public void setSummary(UpDownSummary summary) {
        this.summary = summary;
    }

    public List<Topic> getEtfTopics() {
        return etfTopics;
    }

    public void setEtfTopics(List<Topic> etfTopics) {
        this.etfTopics = etfTopics;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }


    /**
     * Serializes the whole dataset, nested lists included, through GsonHelper. fromJson below
     * reads the same shape back into a new instance.
     */
    public static String toString(MarketDataset data) {
        return GsonHelper.toJson(data);
    }

    public static MarketDataset fromJson(String json) {
        return GsonHelper.fromJson(json, MarketDataset.class);
    }

    /**
     * Visits every category and every contract in it, skipping null categories, empty contract
     * lists, null contracts and contracts without a future part. It sets the quote on each
     * contract whose future code equals contractCode, so several matches all share the same quote
     * object. contractCode must be non-null because equals is called on it.
     */
    public void updateFutureQuoteSingleData(String contractCode, FutureQuote quote) {
        for (Category category : categories) {
            if (category != null && !CollectionUtil.isEmpty(category.getContracts())) {
                for (IBContract contract : category.getContracts()) {
                    if (contract != null && contract.getFutureContract() != null) {
                        if (contractCode.equals(contract.getFutureContract().getContractCode())) {
                            contract.setFutureQuote(quote);
                        }
                    }
                }
            }
        }
    }

    public void addIndex(Index index) {
        indices.add(index);
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void addTopic(Topic topic) {
        topics.add(topic);
    }

    public void addRITopic(Topic riTopic) {
        // replace an existing RI topic and insert the new one before the first hot-list topic
        for (Topic item : topics) {
            if (item.isRITopic()) {
                // Only the first RI topic found is removed. The break right after remove leaves
                // the for-each before its iterator advances again, which avoids a
                // ConcurrentModificationException.
                topics.remove(item);
                break;
            }
        }
        // index ends at the position of the first topic whose type is TYPE_TOPIC, or at
        // topics.size() when none has it. Example: types [ranking, topic, etfTopic] stop the loop
        // at the second element with index 1, so the RI topic is inserted at 1, ahead of that
        // topic.
        int index = 0;
        Iterator<Topic> iterator = topics.iterator();
        // next() is called inside the condition, so the matching element is consumed without
        // raising index. A topic whose type is null simply counts as a non-match.
        while (iterator.hasNext() && !Topic.TYPE_TOPIC.equals(iterator.next().type)) {
            index++;
        }
        // When no TYPE_TOPIC entry exists, index equals size and the new topic is appended at the
        // end instead.
        if (topics.size() > index) {
            topics.add(index, riTopic);
        } else {
            topics.add(riTopic);
        }
    }

    public void addETFTopic(Topic topic) {
        etfTopics.add(topic);
    }

    public void addBoard(Board board) {
        boards.add(board);
    }

    public void setOptionBulk(BulkOrder optionBulk) {
        this.optionBulk = optionBulk;
    }

    public void addConcepts(Board concept) {
        concepts.add(concept);
    }

    public List<Board> getConcepts() {
        return concepts;
    }

    public void addETF(ETF etfItem) {
        etf.add(etfItem);
    }

    public void addCategory(Category category) {
        categories.add(category);
    }

    /**
     * Merges a follow-up dataset into this one. Topic items and hots, board items and ETF blocks
     * are appended to the first element of the matching list here, taking only the first element
     * of each incoming list. Indices are appended in full. A null dataset is ignored.
     */
    public void addDataSet(MarketDataset dataset) {
        if (dataset != null) {
            try {
                // Both sides must already hold a topic, so if this dataset has none the incoming
                // topics are dropped rather than adopted. Example: a first topic with 20 items
                // merged with an incoming first topic of 20 items ends with 40, in arrival order.
                if (!CollectionUtil.isEmpty(dataset.getTopics()) && !CollectionUtil.isEmpty(topics)) {
                    topics.get(0).getItems().addAll(dataset.getTopics().get(0).getItems());
                    // hots is not initialized in Topic, so a null list on either side throws here.
                    // The catch below then stops the merge, and whatever was appended before that
                    // point stays.
                    topics.get(0).getHots().addAll(dataset.getTopics().get(0).getHots());
                }
                if (!CollectionUtil.isEmpty(dataset.getIndices())) {
                    indices.addAll(dataset.getIndices());
                }
                if (!CollectionUtil.isEmpty(dataset.getBoards()) && !CollectionUtil.isEmpty(boards)) {
                    boards.get(0).getItems().addAll(dataset.getBoards().get(0).getItems());
                }
                if (!CollectionUtil.isEmpty(dataset.getEtf()) && !CollectionUtil.isEmpty(etf)) {
                    etf.get(0).getHotETFList().addAll(dataset.getEtf().get(0).getHotETFList());
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * True only when a first topic exists and its hasMore reports another page; an empty or null
     * topics list gives false.
     */
    public Boolean topicsDataHasMoreData() {
        return !CollectionUtil.isEmpty(topics) && topics.get(0) != null && topics.get(0).hasMore();
    }


    /**
     * One hot-ETF entry, built from a positional JSON array rather than by Gson.
     */
    public static class ETFBlock {
        String id;
        String name;
        HotETF hotETF;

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

        public HotETF getHotETF() {
            return hotETF;
        }

        public void setHotETF(HotETF hotETF) {
            this.hotETF = hotETF;
        }

        /**
         * Reads positions 0, 1 and 2 as id, name and the nested hot-ETF object. A null array
         * yields a block with every field null. Missing id or name positions read as empty strings
         * through optString.
         */
        public static ETFBlock fromJson(JSONArray array) {
            ETFBlock block = new ETFBlock();
            if (array != null) {
                block.id = array.optString(0);
                block.name = array.optString(1);
                JSONObject jsonHotETF = array.optJSONObject(2);
                block.hotETF = HotETF.fromJson(jsonHotETF);
            }
            return block;
        }
    }


    /**
     * A group of hot-ETF blocks; addDataSet appends extra pages to hotETFList of the first ETF in
     * the list.
     */
    public static class ETF {
        String id;
        String name;
        List<ETFBlock> hotETFList;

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

        public List<ETFBlock> getHotETFList() {
            return hotETFList;
        }

        public void setHotETFList(List<ETFBlock> hotETFList) {
            this.hotETFList = hotETFList;
        }

        /**
         * Reads id and name, then turns each element of "data" into an ETFBlock in order. When
         * "data" is absent, hotETFList stays null. A null jsonObject returns an ETF with all
         * fields null.
         */
        public static ETF fromJson(JSONObject jsonObject) {
            ETF etf = new ETF();
            if (jsonObject != null) {
                etf.id = jsonObject.optString("id");
                etf.name = jsonObject.optString("name");
                JSONArray data = jsonObject.optJSONArray("data");
                if (data != null) {
                    List<ETFBlock> hotETFList = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        // optJSONArray gives null for a non-array element, and ETFBlock.fromJson
                        // then returns an empty block, so the list keeps one entry per element.
                        hotETFList.add(ETFBlock.fromJson(data.optJSONArray(i)));
                    }
                    etf.hotETFList = hotETFList;
                }
            }
            return etf;
        }
    }


    /**
     * Quote fields are kept as the strings received, so the display getters only append symbols
     * and never reformat numbers.
     */
    public static class HotETF {
        String symbol;
        String status;
        String name;
        String lastPrice;
        String changeValue;
        String changePercent;

        public String getChangePercent() {
            return changePercent;
        }

        public void setChangePercent(String changePercent) {
            this.changePercent = changePercent;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLastPrice() {
            return lastPrice;
        }

        public void setLastPrice(String lastPrice) {
            this.lastPrice = lastPrice;
        }

        public String getChangeValue() {
            return changeValue;
        }

        public void setChangeValue(String changeValue) {
            this.changeValue = changeValue;
        }

        /**
         * Copies six string fields by key, with absent keys becoming empty strings through
         * optString. The object itself must be non-null because it is read without a check.
         */
        public static HotETF fromJson(JSONObject jsonObject) {
            HotETF hotETF = new HotETF();
            hotETF.changePercent = jsonObject.optString("changePercent");
            hotETF.symbol = jsonObject.optString("symbol");
            hotETF.status = jsonObject.optString("status");
            hotETF.name = jsonObject.optString("name");
            hotETF.lastPrice = jsonObject.optString("lastPrice");
            hotETF.changeValue = jsonObject.optString("changeValue");
            return hotETF;
        }

        /**
         * Appends a percent sign to the raw value, e.g. "1.25" becomes "1.25%". A null value gives
         * "null%".
         */
        public String getChangeRatioString() {
            return changePercent + "%";
        }

        public String getChangeValueString() {
            return changeValue;
        }

    }

    /**
     * A money-flow total, its timestamp and its per-channel breakdown in data. Gson fills it
     * through fromJsonArray.
     */
    public static class MarketWide {
        List<MarketConnect> data;
        long datetime;
        String id;
        String name;
        double moneyFlowTotal;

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

        public long getDatetime() {
            return datetime;
        }

        public void setDatetime(long datetime) {
            this.datetime = datetime;
        }

        public double getMoneyFlowTotal() {
            return moneyFlowTotal;
        }

        public void setMoneyFlowTotal(double moneyFlowTotal) {
            this.moneyFlowTotal = moneyFlowTotal;
        }

        public List<MarketConnect> getData() {
            return data;
        }

        public void setData(List<MarketConnect> data) {
            this.data = data;
        }

        /**
         * Gson type token for ArrayList<MarketWide>, needed because generic list types are erased
         * at runtime.
         */
        public static final Type TYPE_TOKEN_LIST = new TypeToken<ArrayList<MarketWide>>() {
        }.getType();

        /**
         * Re-serializes the org.json array to text and parses that with Gson. A null array gives a
         * new empty list instead of null.
         */
        public static List<MarketWide> fromJsonArray(JSONArray jsonArray) {
            if (jsonArray != null) {
                return GsonHelper.fromJson(jsonArray.toString(), TYPE_TOKEN_LIST);
            }
            return new ArrayList<>();
        }
        public String getDateString() {
            return TimeUtil.toDate(datetime);
        }

        /**
         * Builds styled text from moneyFlowTotal. NumberUtil returns the number text with its unit
         * as first and the unit alone as second. The whole text takes the sign color, and the
         * trailing unit characters shrink to 65% size.
         */
        public Spannable getFlowAmountSpannable() {
            Pair<String, String> pair = NumberUtil.doubleBigToStringWithUnit(moneyFlowTotal, false, false);
            String amountString = pair.first;
            String amountUnit = pair.second;
            // Stays 0 when the unit is empty, so the size span then covers an empty range and only
            // the color applies.
            int amountUnitLength = 0;
            if (!TextUtils.isEmpty(amountUnit)) {
                amountUnitLength = amountUnit.length();
            }
            Spannable spannable = new SpannableString(amountString);
            if (!TextUtils.isEmpty(amountString)) {
                ForegroundColorSpan fgSpan = new ForegroundColorSpan(
                        ColorConfigs.getColor(moneyFlowTotal));
                // The color comes from the sign of moneyFlowTotal itself, not from the formatted
                // text.
                spannable.setSpan(fgSpan, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.65f);
                // Treats the unit as the tail of amountString. Example: a 7-character amountString
                // with a 1-character unit gets the smaller size on the range 6 to 7 only.
                spannable.setSpan(sizeSpan, amountString.length() - amountUnitLength, amountString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return spannable;
        }
        public String getFlowTitleString() {
            // An id of "southbound_quota", compared ignoring case, picks the flow-to-HK title.
            // Every other id, null included, picks the flow-to-A-share title.
            return ResourceUtil.getString("southbound_quota".equalsIgnoreCase(id) ? R.string.common_net_flow_to_hk : R.string.common_net_flow_to_ashare);
        }
    }

    /**
     * One channel of a MarketWide entry. The string getters return "" when data is null, so
     * callers can bind them without checks.
     */
    public static class MarketConnect {
        String id;
        String name;
        ConnectData data;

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

        public ConnectData getData() {
            return data;
        }

        public void setData(ConnectData data) {
            this.data = data;
        }

        /**
         * Concatenates the channel name with a string resource; a null name shows as "null".
         */
        public String getNameWithRemain() {
            return name + ResourceUtil.getString(R.string.common_of_quota);
        }
        public String getNameWithNetInflow() {
            return name + ResourceUtil.getString(R.string.common_net_inf_1);
        }
        public String getBalanceString() {
            if (data != null) {
                // Formats the daily balance with a unit through NumberUtil, passing 2 for both
                // numeric arguments.
                return NumberUtil.doubleBigToStringWithUnit(data.getDailyBalance(), 2, 2);
            }
            return "";
        }

        public String getInflowString() {
            if (data != null) {
                return NumberUtil.doubleBigToStringWithUnit(data.getMoneyFlow(), 2, 2);
            }
            return "";
        }


        /**
         * A missing data block counts as zero inflow rather than failing.
         */
        public double getInflow() {
            double inflow = 0;
            if (data != null) {
                inflow = data.getMoneyFlow();
            }
            return inflow;
        }

        public String getRemainderString() {
            if (data != null) {
                // Caps the remainder at 1 before formatting, e.g. 1.3 is shown as 1 while 0.42
                // passes unchanged. Values below zero are not clamped.
                double remainder = Math.min(data.getRemainder(), 1);
                return NumberUtil.doubleToPercentageString(remainder);
            }
            return "";
        }
    }

    /**
     * Raw per-channel numbers filled by Gson. MarketConnect reads moneyFlow, dailyBalance and
     * remainder from here.
     */
    public static class ConnectData {
        long datetime;
        double moneyFlow;
        double dailyBalance;
        double remainder;

        public long getDatetime() {
            return datetime;
        }

        public void setDatetime(long datetime) {
            this.datetime = datetime;
        }

        public double getMoneyFlow() {
            return moneyFlow;
        }

        public void setMoneyFlow(double moneyFlow) {
            this.moneyFlow = moneyFlow;
        }

        public double getDailyBalance() {
            return dailyBalance;
        }

        public void setDailyBalance(double dailyBalance) {
            this.dailyBalance = dailyBalance;
        }

        public double getRemainder() {
            return remainder;
        }

        public void setRemainder(double remainder) {
            this.remainder = remainder;
        }

    }

    /**
     * Heat-map block with an id, a name and one entry per industry, each carrying change rate and
     * market value.
     */
    public static class HeatMap {
        String id;
        String name;
        List<HeatMapItem> data;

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

        public List<HeatMapItem> getData() {
            return data;
        }

        public void setData(List<HeatMapItem> data) {
            this.data = data;
        }

        /**
         * Parses the string as one HeatMap object, whose data field carries the item list, rather
         * than as a bare array.
         */
        public static HeatMap fromJsonArray(String jsonArrayString) {
            return GsonHelper.fromJson(jsonArrayString, HeatMap.class);
        }

        public static class HeatMapItem {
            String industryId;
            String bkCode;
            String industry;
            double changeRate;
            double marketValue;

            public String getIndustryId() {
                return industryId;
            }

            public void setIndustryId(String industryId) {
                this.industryId = industryId;
            }

            public double getMarketValue() {
                return marketValue;
            }

            public void setMarketValue(double marketValue) {
                this.marketValue = marketValue;
            }

            public String getIndustry() {
                return industry;
            }

            public void setIndustry(String industry) {
                this.industry = industry;
            }

            public double getChangeRate() {
                return changeRate;
            }

            public void setChangeRate(double changeRate) {
                this.changeRate = changeRate;
            }

            public String getBkCode() {
                return bkCode;
            }

            public void setBkCode(String bkCode) {
                this.bkCode = bkCode;
            }
        }

    }


    /**
     * Two optional index quotes plus id and name. isEmpty is the check for neither quote being
     * present.
     */
    public static class TigerIndex {
        private IndexBean data;
        private IndexBean tiger50;
        private String id;
        private String name;

        public IndexBean getData() {
            return data;
        }

        public void setData(IndexBean data) {
            this.data = data;
        }

        public IndexBean getTiger50() {
            return tiger50;
        }

        public void setTiger50(IndexBean tiger50) {
            this.tiger50 = tiger50;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public static TigerIndex fromJson(String json) {
            return GsonHelper.fromJson(json, TigerIndex.class);
        }

        /**
         * True only when both data and tiger50 are null; one present quote makes it non-empty.
         */
        public boolean isEmpty() {
            if (data == null && tiger50 == null) {
                return true;
            }
            return false;
        }
    }

    /**
     * A list of IndexBean quotes with a name and id, built by Gson through fromJson.
     */
    public static class ImportantIndex {
        private List<IndexBean> data;
        private String name;
        private String id;

        public List<IndexBean> getData() {
            return data;
        }

        public void setData(List<IndexBean> data) {
            this.data = data;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public static ImportantIndex fromJson(String json) {
            return GsonHelper.fromJson(json, ImportantIndex.class);
        }
    }

    /**
     * An index quote. Change values are computed from latestPrice and preClose on each call, not
     * stored.
     */
    public static class IndexBean {
        private String symbol;
        private double latestPrice;
        private double preClose;
        private String name;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public double getLatestPrice() {
            return latestPrice;
        }

        public void setLatestPrice(double latestPrice) {
            this.latestPrice = latestPrice;
        }

        public double getPreClose() {
            return preClose;
        }

        public void setPreClose(double preClose) {
            this.preClose = preClose;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Signed change and percentage separated by a space. Example: latestPrice 105 with
         * preClose 100 gives the change 5 with its sign, followed by the percentage NumberUtil
         * derives from the same two prices.
         */
        public String getChangeAndRationString() {
            return NumberUtil.formatPriceWithSign(latestPrice - preClose) + " " + NumberUtil.doubleToPercentageString(latestPrice, preClose);
        }

        /**
         * Negative when below the previous close, e.g. 98 minus 100 gives −2.
         */
        public double getChange() {
            return latestPrice - preClose;
        }

        /**
         * Creates a new contract on each call, with the region derived from the symbol by
         * Region.getRegionBySymbol.
         */
        public IBContract toIBContract() {
            return new IBContract(symbol, name, Region.getRegionBySymbol(symbol));
        }
    }

    /**
     * Holds a name and its latest summary. toJson and fromJson round-trip it through GsonHelper.
     */
    public static class DataVane {
        String name;
        LatestSummary latestSummary;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public LatestSummary getLatestSummary() {
            return latestSummary;
        }

        public void setLatestSummary(LatestSummary latestSummary) {
            this.latestSummary = latestSummary;
        }

        public String toJson() {
            return GsonHelper.toJson(this);
        }

        public static DataVane fromJson(String jsonString) {
            return GsonHelper.fromJson(jsonString, DataVane.class);
        }
    }

    public static class LatestSummary {
        String name;
        int index;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * A named group of contracts. updateFutureQuoteSingleData replaces the future quotes inside
     * contracts in place.
     */
    public static class Category {
        String categoryId;
        String categoryName;
        List<IBContract> contracts;


        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public List<IBContract> getContracts() {
            return contracts;
        }

        public void setContracts(List<IBContract> contracts) {
            this.contracts = contracts;
        }

        /**
         * Parses the same JSON array twice, once as FutureContract and once as FutureQuote, and
         * pairs them by position into new future IBContracts. Each contract is tagged with
         * categoryId and categoryName. A null array, or no parsed contracts, gives a new empty
         * list.
         */
        public static List<IBContract> optHotContracts(JsonArray jsonArray, String categoryId, String categoryName) {
            if (jsonArray != null) {
                List<FutureContract> contractList = FutureContract.listFromJson(jsonArray.toString());
                List<FutureQuote> quoteList = FutureQuote.listFromJson(jsonArray.toString());
                if (!CollectionUtil.isEmpty(contractList)) {
                    List<IBContract> contracts = new ArrayList<>();
                    for (int i = 0; i < contractList.size(); i++) {
                        FutureContract contract = contractList.get(i);
                        // The quote at position i belongs to the contract at i, so the quote list
                        // must be at least as long as the contract list.
                        FutureQuote quote = quoteList.get(i);
                        IBContract ibContract = IBContract.newFutureContract(categoryId, categoryName);
                        ibContract.setFutureContract(contract);
                        ibContract.setFutureQuote(quote);
                        contracts.add(ibContract);
                    }
                    return contracts;
                }
            }
            return new ArrayList<>();
        }
    }

    /**
     * Category id, name and security type as sent, read by Gson through fromJson.
     */
    public static class CategoryInfo {
        String categoryId;
        String name;
        String securityType;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSecurityType() {
            return securityType;
        }

        public void setSecurityType(String securityType) {
            this.securityType = securityType;
        }

        public static CategoryInfo fromJson(String json) {
            return GsonHelper.fromJson(json, CategoryInfo.class);
        }
    }

    /**
     * Titles for the pre-market and post-market rankings, with string-resource defaults.
     */
    public static class PrePostTitle {
        private String postRankTitle;
        private String preRankTitle;

        public void setPostRankTitle(String title) {
            this.postRankTitle = title;
        }

        public void setPreRankTitle(String title) {
            this.preRankTitle = title;
        }

        /**
         * Only null falls back to the resource; an empty string set by the caller is returned as
         * it is.
         */
        public String getPostRankTitle() {
            if (postRankTitle == null) {
                return ResourceUtil.getString(R.string.common_post_1);
            } else {
                return postRankTitle;
            }
        }

        /**
         * Same fallback rule as getPostRankTitle, using the pre-market resource.
         */
        public String getPreRankTitle() {
            if (preRankTitle == null) {
                return ResourceUtil.getString(R.string.common_pre);
            } else {
                return preRankTitle;
            }
        }
    }

    /**
     * A ranking list with paging, column headers and column keys. Its type string decides the
     * display name in getName(Region) and whether addRITopic treats it as the RI entry.
     */
    public static class Topic {
        public static final String TYPE_TOPIC = "topic";
        public static final String TYPE_RI = "RIRanking";
        public static final String TYPE_RANKING = "ranking";
        public static final String TYPE_OPTION_RANKING = "optionRanking";
        public static final String TYPE_ETF_TOPIC = "etfTopic";

        /**
         * Starts empty for the no-argument constructor and for Gson, but the other constructors
         * and setItems can replace it with null.
         */
        public List<StockItem> items = new ArrayList<>();
        String id;
        String name;
        public String type;
        public List<String> headers;

        public int totalPage;
        /**
         * Column keys; setRIData reads positions 1 to 3 and ignores position 0.
         */
        public List<String> keys;
        public String sortField;
        public String sort;
        int totalCount;
        int page;
        List<Label> labels;
        /**
         * hots has no initializer, so it is null until a constructor, setter or Gson sets it.
         */
        List<StockItem> hots;
        PrePostTitle title;
        int delay;


        public Topic() {
        }

        public Topic(String name, String id, List<String> headers, List<StockItem> items) {
            this.name = name;
            this.id = id;
            this.headers = headers;
            this.items = items;
        }

        /**
         * page and totalPage default to 0 in the other constructors, which makes hasMore false for
         * them.
         */
        public Topic(String name, String id, List<String> headers, List<StockItem> items, int page, int totalPage, int totalCount) {
            this.name = name;
            this.id = id;
            this.headers = headers;
            this.items = items;
            this.page = page;
            this.totalPage = totalPage;
            this.totalCount = totalCount;
        }

        public Topic(String name, String id, List<String> headers, List<StockItem> items, List<StockItem> hots) {
            this.name = name;
            this.id = id;
            this.headers = headers;
            this.items = items;
            this.hots = hots;


        }

        public int getDelay() {
            return this.delay;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<String> getHeaders() {
            return headers;
        }

        public void setHeaders(List<String> headers) {
            this.headers = headers;
        }

        public List<String> getKeys() {
            return keys;
        }

        public void setKeys(List<String> keys) {
            this.keys = keys;
        }

        public List<StockItem> getItems() {
            return items;
        }

        public void setItems(List<StockItem> items) {
            this.items = items;
        }

        public List<StockItem> getHots() {
            return hots;
        }

        public void setHots(List<StockItem> hots) {
            this.hots = hots;
        }

        public List<Label> getLabels() {
            return labels;
        }

        public void setLabels(List<Label> labels) {
            this.labels = labels;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public PrePostTitle getTitle() {
            return title;
        }


        public static Topic fromJson(String json) {
            return GsonHelper.fromJson(json, Topic.class);
        }

        public static String toString(Topic data) {
            return GsonHelper.toJson(data);
        }

        public String getSortField() {
            return sortField;
        }

        public void setSortField(String sortField) {
            this.sortField = sortField;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        /**
         * Stamps every item with topicType and stores the second argument in each item's topicId.
         * It returns the same list, not a copy, and a null or empty list is returned unchanged.
         */
        public List<StockItem> getItemsWithTopicTypeAndRankingKey(String topicType, String topicRankkingkey) {

            if (!CollectionUtil.isEmpty(items)) {
                for (StockItem item : items) {
                    item.topicType = topicType;
                    item.topicId = topicRankkingkey;
                }
            }
            return items;
        }

        /**
         * The region argument is not used. The four known type constants map to string resources,
         * and any other type, null included, falls back to the topic's own name.
         */
        public String getName(Region region) {
            if (TYPE_TOPIC.equals(type)) {
                return ResourceUtil.getString(R.string.common_hot_list);
            } else if (Topic.TYPE_RANKING.equals(type)) {
                return ResourceUtil.getString(R.string.common_active_list);
            } else if (Topic.TYPE_OPTION_RANKING.equals(type)) {
                return ResourceUtil.getString(R.string.common_options_3);
            } else if (Topic.TYPE_RI.equals(type)) {
                return ResourceUtil.getString(R.string.mobile_comm_common_auto_invest_list);
            } else {
                return name;
            }
        }

        public void setTitle(PrePostTitle title) {
            this.title = title;
        }

        public boolean isRITopic() {
            return TYPE_RI.equals(type);
        }

        /**
         * Matches the id "package_adr" ignoring case; a null id gives false.
         */
        public boolean isAdr() {
            return "package_adr".equalsIgnoreCase(id);
        }

        /**
         * Compares page with the last page index, totalPage minus 1. Example: totalPage 3 gives
         * true for pages 0 and 1 and false for page 2; totalPage 0 gives false.
         */
        public boolean hasMore() {
            return page < totalPage - 1;
        }

        /**
         * Turns this topic into the RI type and rewrites each item for RI display, using
         * contractInfo and the column keys.
         */
        public void setRIData() {
            type = Topic.TYPE_RI;
            // The type is set before the null check, so a topic without items still becomes RI.
            if (items == null)
                return;
            for (StockItem item : items) {
                item.isRi = true;
                // Each item must carry contractInfo, whose symbol and name replace the item's own.
                item.setSymbol(item.contractInfo.symbol);
                item.setNameCN(item.contractInfo.name);
                item.type = MarketDataset.ITEM_TYPE_REAL;
                item.topicType = Topic.TYPE_RI;
                // All three keys are reset first, so positions that keys lacks end as empty
                // strings rather than old values.
                item.rankingKey0 = "";
                item.rankingKey = "";
                item.rankingKey2 = "";
                // Keys map by position: 1 to column 0, 2 to the main ranking column, 3 to the
                // fourth column. Example: keys of size 3 set rankingKey0 and rankingKey and leave
                // rankingKey2 empty. keys must be non-null whenever items is non-empty.
                if (keys.size() > 1) {
                    item.rankingKey0 = keys.get(1);
                }
                if (keys.size() > 2) {
                    item.rankingKey = keys.get(2);
                }
                if (keys.size()>3) {
                    item.rankingKey2 = keys.get(3);
                }
            }
        }


    }

    /**
     * A named list of blocks. addDataSet appends extra pages to the items of the first board.
     */
    public static class Board {
        String id;
        String name;


        public List<Block> items;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Block> getItems() {
            return items;
        }

        public void setItems(List<Block> items) {
            this.items = items;
        }

        public Board(String id, String name, List<Block> items) {
            this.id = id;
            this.name = name;
            this.items = items;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Parses a board from JSON text. When withheader is true and "headers" exists, it puts a
         * header-only Block at position 0 of items, before the data blocks. Any exception, such as
         * invalid JSON, makes the method return null.
         */
        public static Board fromJson(String json, boolean withheader) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Board board = Board.fromJson(jsonObject);
                if (withheader && jsonObject.has("headers")) {
                    JSONArray headerArray = jsonObject.optJSONArray("headers");
                    // This block has only headers set; its id, name and hotStock stay null.
                    Block headBlock = new Block();
                    List<String> headers = new ArrayList<>();
                    for (int i = 0; i < headerArray.length(); i++) {
                        headers.add(headerArray.getString(i));
                    }
                    headBlock.setHeaders(headers);
                    if (board != null && board.items != null) {
                        board.items.add(0, headBlock);
                    }
                }
                return board;
            } catch (Exception ex) {

            }
            return null;
        }

        /**
         * Reads "data" when present, otherwise "items", and with neither the board gets an empty
         * block list. Each element must itself be an array, because getJSONArray throws otherwise
         * and the method then returns null. A null object also returns null.
         */
        public static Board fromJson(JSONObject jsonObject) {
            try {
                if (jsonObject != null) {
                    String id = jsonObject.optString("id");
                    String name = jsonObject.optString("name");
                    JSONArray jsonArray = null;
                    if (jsonObject.has("data")) {
                        jsonArray = jsonObject.optJSONArray("data");
                    } else if (jsonObject.has("items")) {
                        jsonArray = jsonObject.optJSONArray("items");
                    }
                    List<Block> blockList = new ArrayList<>();
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray array = jsonArray.getJSONArray(i);
                            if (array != null) {
                                // fromJson is an instance method that ignores its receiver, so a
                                // throwaway Block is created just to call it.
                                blockList.add(new Block().fromJson(array));
                            }
                        }
                    }
                    return new Board(id, name, blockList);
                }
            } catch (Exception ex) {

            }
            return null;
        }
    }

    /**
     * A board entry with a leading hot stock. Board.fromJson fills it from a positional array, or
     * with headers only for the header row.
     */
    public static class Block {
        String id;
        String name;
        String changePercent;
        List<String> headers;
        HotStock hotStock;
        int status;
        int delay;

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public int getDelay() {
            return this.delay;
        }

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

        public String getChangePercent() {
            return changePercent;
        }

        public void setChangePercent(String changePercent) {
            this.changePercent = changePercent;
        }

        public HotStock getHotStock() {
            return hotStock;
        }

        public void setHotStock(HotStock hotStock) {
            this.hotStock = hotStock;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<String> getHeaders() {
            return headers;
        }

        public void setHeaders(List<String> headers) {
            this.headers = headers;
        }

        /**
         * Appends "%" to the raw value, so a header block with a null changePercent gives "null%".
         */
        public String getChangePercentString() {
            return changePercent + "%";
        }

        /**
         * Reads positions 0 to 3 as id, name, changePercent and a hot-stock object. getString and
         * getJSONObject throw on a missing or wrongly typed position, and the catch keeps whatever
         * was set before that. Example: a three-element array yields a block with no hotStock.
         */
        public Block fromJson(JSONArray jsonArray) {
            Block block = new Block();
            if (jsonArray != null) {
                try {
                    block.id = jsonArray.getString(0);
                    block.name = jsonArray.getString(1);
                    block.changePercent = jsonArray.getString(2);
                    JSONObject hotStockObject = jsonArray.getJSONObject(3);
                    if (hotStockObject != null) {
                        block.hotStock = HotStock.fromJson(hotStockObject);
                    }
                } catch (Exception ex) {

                }
            }
            return block;
        }

        public Boolean isBK() {
            return Contract.isBK(id);
        }

        /**
         * Classifies by the fourth character of a 6-character id: a value of 5 or more returns 2,
         * a smaller one returns 1, and ids of any other length return 0. Example: '7' at index 3
         * gives 2 and '2' gives 1. id must be non-null.
         */
        public int isIndustryOrConcept(){
            if (id.length() == 6) {
                int gicsLevel = NumberUtil.parseInt(id.substring(3, 4));
                if (gicsLevel >= 5) {
                    return 2;
                }
                return 1;
            }
            return 0;
        }
    }

    /**
     * Quote fields of one hot stock, kept as received strings plus an int status.
     */
    public static class HotStock {
        String symbol;
        String name;
        String lastPrice;
        String changeValue;
        String changePercent;
        String marketValue;
        int status;
        long serverTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getLastPrice() {
            return lastPrice;
        }

        public void setLastPrice(String lastPrice) {
            this.lastPrice = lastPrice;
        }

        public String getChangeValue() {
            return changeValue;
        }

        public void setChangeValue(String changeValue) {
            this.changeValue = changeValue;
        }

        public String getChangePercent() {
            return changePercent;
        }

        public void setChangePercent(String changePercent) {
            this.changePercent = changePercent;
        }

        public String getMarketValue() {
            return marketValue;
        }

        public void setMarketValue(String marketValue) {
            this.marketValue = marketValue;
        }

        public long getServerTime() {
            return serverTime;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Drops every plus sign from the change value and appends the percent, e.g. "+1.20" and
         * "3.50" give "1.20 3.50%". changeValue must be non-null.
         */
        public String getChangeString() {
            return changeValue.replace("+", "") + " " + changePercent + "%";
        }

        /**
         * Colors by the sign of the parsed change value.
         */
        public int getChangeColor() {
            double value = NumberUtil.parseDouble(changeValue);
            return ColorConfigs.getColor(value);
        }

        /**
         * A null object returns an empty HotStock. Absent keys read as empty strings and status as
         * 0, and serverTime is not read here.
         */
        public static HotStock fromJson(JSONObject jsonObj) {
            HotStock ht = new HotStock();
            if (jsonObj != null) {
                ht.name = jsonObj.optString("name");
                ht.symbol = jsonObj.optString("symbol");
                ht.lastPrice = jsonObj.optString("lastPrice");
                ht.changeValue = jsonObj.optString("changeValue");
                ht.changePercent = jsonObj.optString("changePercent");
                ht.marketValue = jsonObj.optString("marketValue");
                ht.status = jsonObj.optInt("status");
            }
            return ht;
        }
    }

    /**
     * A ranking row. Its column getters choose values by the three ranking keys inherited from
     * MarketBaseItem, and its price and ratio getters prefer the string fields lastPrice and
     * percent over the numeric price and ratio when these are set.
     */
    public static class StockItem extends MarketBaseItem {
        public boolean isRi =false;
        /**
         * Gson accepts both "percent" and "changePercent" as the JSON name of this field.
         */
        @SerializedName(value = "percent", alternate = {"changePercent"})
        protected String percent;
        double ratio;
        String premium;
        String premiumRatio; //溢价率
        String category;
        String group;
        int status;  // 3停牌 4退市
        RIContractInfo contractInfo;
        String lastPrice;

        int direction;
        int contribution;

        StockItem hkAdrItem;
        StockItem aItem;

        double netFlow;

        String hot;
        double riReturn1Yr;
        double riReturn2Yr;
        double riReturn3Yr;
        double riReturn5Yr;

        double priceChg52W;
        double divideRate;
        double priceChg3M;
        double priceChg6M;

        /**
         * Constructors without a type argument tag the item as ITEM_TYPE_REAL and store the name
         * in nameCn.
         */
        public StockItem(String name, String code, Region region) {
            super(region, MarketDataset.ITEM_TYPE_REAL);
            this.nameCn = name;
            this.symbol = code;
        }

        public StockItem(String name, String code, Region region, double price, double ratio) {
            super(region, MarketDataset.ITEM_TYPE_REAL);
            this.nameCn = name;
            this.symbol = code;
            this.price = price;
            this.ratio = ratio;
        }

        public StockItem(String name, String code, Region region, double price, String percent) {
            super(region, MarketDataset.ITEM_TYPE_REAL);
            this.nameCn = name;
            this.symbol = code;
            this.price = price;
            this.percent = percent;
        }

        public StockItem(int type, String name, String code, Region region, double price, String percent, String preimumRatio) {
            super(region, type);
            this.nameCn = name;
            this.symbol = code;
            this.price = price;
            this.percent = percent;
            this.premiumRatio = preimumRatio;
        }

        public StockItem(int type, String name, String code, Region region, double price, double ratio) {
            super(region, type);
            this.nameCn = name;
            this.symbol = code;
            this.price = price;
            this.ratio = ratio;
        }

        /**
         * Delegates to the price-and-ratio constructor, then adds group and category.
         */
        public StockItem(String name, String code, Region region, double price, double ratio, String group, String category) {
            this(name, code, region, price, ratio);
            this.group = group;
            this.category = category;
        }

        public double getNetFlow(){
            return netFlow;
        }


        /**
         * Always an empty immutable list, so adding headers to the result throws.
         */
        public List<String> getHeaders() {
            return Collections.emptyList();
        }

        /**
         * The base-class suspension and delisting checks also make an item inactive, beyond the
         * two status values.
         */
        public boolean isInactive() {
            return status == 3
                    || status == 4
                    || isSuspension()
                    || isDelisted();
        }

        public double getRatio() {
            return ratio;
        }

        public String getPercent() {
            return percent;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setContribution(int contribution) {
            this.contribution = contribution;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        /**
         * Only the exact value "HOT", case-sensitive, counts; null gives false.
         */
        public boolean isHot() {
            return "HOT".equals(hot);
        }

        /**
         * Appends "%" only when missing, e.g. "5.2" gives "5.2%" and "5.2%" is unchanged. Null or
         * empty is returned as it is.
         */
        public String getPremiumRatioString() {
            if (!TextUtils.isEmpty(premiumRatio)) {
                if (!premiumRatio.endsWith("%")) {
                    return premiumRatio + "%";
                }
            }
            return premiumRatio;
        }

        public StockItem getAItem() {
            return aItem;
        }

        public void setAItem(StockItem aItem) {
            this.aItem = aItem;
        }

        /**
         * Second-column text from the item's own fields, chosen by rankingKey0, as a signed
         * percentage with 2 decimals; other keys give "". rankingKey0 must not be null, because a
         * switch on a null String throws.
         */
        public String getRanking2rdColumnText(){
            switch (rankingKey0) {
                case "priceChg52W":
                    return NumberUtil.doubleToSignPercentageString(priceChg52W, 2);
                case "divideRate":
                    return NumberUtil.doubleToSignPercentageString(divideRate, 2);
                case "priceChg3M":
                    return NumberUtil.doubleToSignPercentageString(priceChg3M, 2);
            }
            return ("");
        }

        /**
         * Uses the same three keys as the text above, colored by sign. Empty or other keys fall
         * back to the theme's primary text color.
         */
        public int getRankingColumn0TextColor(Context context){
            if (!TextUtils.isEmpty(rankingKey0)) {
                switch (rankingKey0) {
                    case "priceChg52W":
                        return ColorConfigs.getColor(priceChg52W);
                    case "divideRate":
                        return ColorConfigs.getColor(divideRate);
                    case "priceChg3M":
                        return ColorConfigs.getColor(priceChg3M);

                }
            }
            return ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary);
        }

        /**
         * Returns the third-column value and its unit as a pair. It needs a rankingItem and either
         * a non-empty rankingKey or an RI item, otherwise it gives the common_22 string with no
         * unit.
         */
        public Pair<String, String> getRanking3rdColumnTextWithUnit() {

            // && binds tighter than ||, so this reads as (key non-empty and item present) or (RI
            // and item present). An RI item with an empty key reaches the switch and takes the
            // default branch.
            if (!TextUtils.isEmpty(rankingKey) && rankingItem != null || isRi && rankingItem != null) {
                switch (rankingKey) {
                    case "amount":
                        return NumberUtil.doubleBigToStringWithUnit(rankingItem.getAmount(), false, false);
                    case "volume":
                        return NumberUtil.doubleBigToStringWithUnit(rankingItem.getVolume(), false, false);
                    case "totalVolume": // 金融包成交量
                        // The totals are boxed Double values, split into value and unit by the
                        // pivot-based formatter.
                        return NumberUtil.toStringWithUnitByPivot(rankingItem.getTotalVolume());
                    case "totalOpenInt": // 金融包总持仓
                        return NumberUtil.toStringWithUnitByPivot(rankingItem.getTotalOpenInt());
                    default:
                        // Keys without a separate unit reuse the single-string text, paired with
                        // an empty unit.
                        return new Pair<>(getRanking3rdColumnText(), "");
                }
            } else
                return new Pair<>(ResourceUtil.getString(R.string.common_22), "");
        }

        /**
         * Extends the base version with option and future keys. Ranking-item keys are tried first.
         * If none matches, priceChg52W and riReturn3Yr are read from this item's own fields, which
         * works even without a rankingItem. Anything else gives the common_22 string.
         */
        @Override
        public String getRanking3rdColumnText() {
            if (!TextUtils.isEmpty(rankingKey) && rankingItem != null) {
                switch (rankingKey) {
                    case "turnoverRate":
                        return NumberUtil.doubleToPercentageString(rankingItem.getTurnoverRate());
                    case "amount":
                        return NumberUtil.doubleBigToStringWithUnit(rankingItem.getAmount(),false);
                    case "volume":
                        return NumberUtil.doubleBigToStringWithUnit(rankingItem.getVolume(), false);
                    case "totalVolume": // 金融包成交量
                        return NumberUtil.doubleBigToStringWithUnit(rankingItem.getTotalVolume(), false);
                    case "totalOpenInt": // 金融包总持仓
                        return NumberUtil.doubleBigToStringWithUnit(rankingItem.getTotalOpenInt(), false);
                    case "amplitude":
                        return NumberUtil.doubleToPercentageString(rankingItem.getAmplitude());
                    // All four keys display the ranking item's single changeRate value.
                    case "changeRate": // 金融包价格变动
                    case "preHourTradingChangeRate": // 美股 盘前
                    case "postHourTradingChangeRate": // 美股 盘后
                    case "overnightChangeRate":
                        return NumberUtil.doubleToSignedPercentageString(rankingItem.getChangeRate());
                    case "changeRate5Min":
                        return NumberUtil.doubleToSignedPercentageString(rankingItem.getChangeRate5Min());
                    case "callPutRatio":// 总成交 认购认沽比
                        return NumberUtil.formatNumber(rankingItem.getCallPutRatio(), 2);
                    case "impliedVol30Days":
                        return NumberUtil.doubleToPercentageString(rankingItem.getImpliedVol30Days());

                }

            }
            if (!TextUtils.isEmpty(rankingKey)) {
                switch (rankingKey) {
                    case "priceChg52W":
                        return NumberUtil.doubleToSignPercentageString(priceChg52W, 2);
                    case "riReturn3Yr":
                        return NumberUtil.doubleToSignPercentageString(riReturn3Yr, 2);
                }
            }
            return ResourceUtil.getString(R.string.common_22);
        }

        /**
         * Ranking-item keys are checked first, then keys backed by this item's fields. An empty
         * key, or any key not listed, gets the theme's primary text color.
         */
        @Override
        public int getRankingColumnTextColor(Context context) {
            if (!TextUtils.isEmpty(rankingKey) && rankingItem != null) {
                switch (rankingKey) {
                    case "changeRate":
                        return ColorConfigs.getColor(rankingItem.getChangeRate());
                    case "changeRate5Min":
                        return ColorConfigs.getColor(rankingItem.getChangeRate5Min());
                    case "cprChangeRate":
                        return ColorConfigs.getColor(rankingItem.getCprChangeRate());
                    case "iv30DChangeRate":
                        return ColorConfigs.getColor(rankingItem.getIv30DChangeRate());
                }
            }
            if (!TextUtils.isEmpty(rankingKey)) {
                switch (rankingKey) {
                    case "riReturn3Yr":
                        return ColorConfigs.getColor(riReturn3Yr);
                    case "priceChg52W":
                        return ColorConfigs.getColor(priceChg52W);
                }
            }
            return ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary);
        }

        /**
         * Fourth-column color keyed by rankingKey2, with the same fallback order and default as
         * getRankingColumnTextColor.
         */
        public int getRankingColumn2TextColor(Context context) {
            if (!TextUtils.isEmpty(rankingKey2) && rankingItem != null) {
                switch (rankingKey2) {
                    case "cprChangeRate":
                        return ColorConfigs.getColor(rankingItem.getCprChangeRate());
                    case "iv30DChangeRate":
                        return ColorConfigs.getColor(rankingItem.getIv30DChangeRate());
                }
            }
            if (!TextUtils.isEmpty(rankingKey2)) {
                switch (rankingKey2) {
                    case "riReturn3Yr":
                        return ColorConfigs.getColor(riReturn3Yr);
                }
            }
            return ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary);
        }

        /**
         * Fourth-column text keyed by rankingKey2. Rate keys become signed percentages, ratio keys
         * become numbers with 2 decimals, riReturn3Yr comes from this item, and anything else
         * gives the common_22 string.
         */
        public String getRanking4thColumnText() {
            if (!TextUtils.isEmpty(rankingKey2) && rankingItem != null) {
                switch (rankingKey2) {
                    case "changeRate":
                        return NumberUtil.doubleToSignedPercentageString(rankingItem.getChangeRate());
                    case "changeRate5Min":
                        return NumberUtil.doubleToSignedPercentageString(rankingItem.getChangeRate5Min());
                    case "cprChangeRate":
                        return NumberUtil.doubleToSignedPercentageString(rankingItem.getCprChangeRate());
                    case "iv30DChangeRate":
                        return NumberUtil.doubleToSignedPercentageString(rankingItem.getIv30DChangeRate());
                    case "ivHisVRatio":
                        return NumberUtil.formatNumber(rankingItem.getIvHisVRatio(), 2);
                    case "percentile":
                        return NumberUtil.formatNumber(rankingItem.getPercentile(), 2);
                    case "callPutRatio":
                        return NumberUtil.formatNumber(rankingItem.getCallPutRatio(), 2);
                    case "callPutOIRatio":
                        return NumberUtil.formatNumber(rankingItem.getCallPutOIRatio(), 2);
                }
            }
            if (!TextUtils.isEmpty(rankingKey2)) {
                switch (rankingKey2) {
                    case "riReturn3Yr":
                        return NumberUtil.doubleToSignPercentageString(riReturn3Yr, 2);
                }
            }
            return ResourceUtil.getString(R.string.common_22);
        }

        /**
         * True only for the eight ranking-item keys and only when a rankingItem exists.
         * riReturn3Yr gives false here, although getRanking4thColumnText formats it.
         */
        public boolean has4thColumnText() {
            if (!TextUtils.isEmpty(rankingKey2) && rankingItem != null) {
                switch (rankingKey2) {
                    case "changeRate":
                    case "changeRate5Min":
                    case "cprChangeRate":
                    case "iv30DChangeRate":
                    case "ivHisVRatio":
                    case "percentile":
                    case "callPutRatio":
                    case "callPutOIRatio":
                        return true;
                }
            }
            return false;
        }

        /**
         * A non-empty lastPrice string is parsed and formatted with the base formatter; otherwise
         * the base text is used.
         */
        @Override
        public String getPortfolioPriceText() {
            if (!TextUtils.isEmpty(lastPrice)) {
                double value = NumberUtil.parseDouble(lastPrice);
                return super.formatPrice(value);
            }
            return super.getPortfolioPriceText();
        }

        /**
         * A non-empty name takes priority over the base class's Chinese name.
         */
        @Override
        public String getNameCN() {
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
            return super.getNameCN();
        }

        /**
         * A non-empty percent string is formatted by AStockContract together with status.
         * Otherwise the numeric ratio is shown as a signed percentage.
         */
        @Override
        public String getChangeRatioString() {
            if (!TextUtils.isEmpty(percent)) {
                return AStockContract.getChangeRatio(percent, status);
            } else {
                return NumberUtil.doubleToSignedPercentageString(ratio);
            }
        }

        /**
         * Follows the same choice as the ratio text: with a percent string the color depends only
         * on status, otherwise on the sign of ratio.
         */
        @Override
        public int getChangeColor() {
            if (!TextUtils.isEmpty(percent)) {
                return AStockContract.getChangeColor(status);
            } else {
                return ColorConfigs.getColor(ratio);
            }
        }

        /**
         * A non-empty lastPrice string wins over the numeric price field.
         */
        @Override
        public double getLatestPrice() {
            if (!TextUtils.isEmpty(lastPrice)) {
                return NumberUtil.parseDouble(lastPrice);
            }
            return price;
        }

        public String getContributionString() {
            return Integer.toString(contribution);
        }

        public void setPremium(String premium) {
            this.premium = premium;
        }

        /**
         * Same rule as getPremiumRatioString, applied to premium.
         */
        public String getPremiumString() {
            if (!TextUtils.isEmpty(premium)) {
                if (!premium.endsWith("%")) {
                    return premium + "%";
                }
            }
            return premium;
        }

        public StockItem getHkAdrItem() {
            return hkAdrItem;
        }

        public void setHkAdrItem(StockItem hkAdrItem) {
            this.hkAdrItem = hkAdrItem;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }
    }

    /**
     * Source of symbol and name that setRIData copies into each RI item.
     */
    public static class RIContractInfo {
        public String symbol;
        public String market;
        public String secType;
        public String name;
    }

    /**
     * An IBContract with a row type and up to three ranking keys, each picking which RankingItem
     * field a column shows.
     */
    public static class MarketBaseItem extends IBContract {
        protected RankingItem rankingItem;
        /**
         * The keys start as empty strings so the switch statements on them do not throw.
         * setRankingKey and setRankingKey2 can still store null.
         */
        protected String rankingKey0 = "";
        protected String rankingKey = "";
        protected String rankingKey2 = "";

        protected double price;
        public String topicId;
        public String topicType;
        int type;

        public MarketBaseItem(Region region, int type) {
            this.type = type;
            this.region = region;
        }

        /**
         * With the preference on, the code is shown first and the name second; getSecondLineInfo
         * returns the other one.
         */
        @Override
        public String getFirstLineInfo() {
            if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) {
                return getCode();
            } else {
                return getNameString();
            }
        }

        @Override
        public String getSecondLineInfo() {
            if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) {
                return getNameString();
            } else {
                return getCode();
            }
        }

        /**
         * Returns the symbol after the base class's getPureSymbol.
         */
        public String getCode() {
            return getPureSymbol(symbol);
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public RankingItem getRankingItem() {
            return rankingItem;
        }

        public void setRankingItem(RankingItem rankingItem) {
            this.rankingItem = rankingItem;
        }

        public String getRankingKey() {
            return rankingKey;
        }

        public void setRankingKey(String rankingKey) {
            this.rankingKey = rankingKey;
        }

        public String getRankingKey2() {
            return rankingKey2;
        }

        public String getRankingKey0() {
            return rankingKey0;
        }

        public void setRankingKey2(String rankingKey2) {
            this.rankingKey2 = rankingKey2;
        }


        /**
         * Numeric value behind the third column for the base set of keys. It returns 0 without a
         * key or ranking item, and for any other key.
         */
        public double getRankingValue() {
            if (!TextUtils.isEmpty(rankingKey) && rankingItem != null) {
                switch (rankingKey) {
                    case "turnoverRate":
                        return rankingItem.getTurnoverRate();
                    case "amount":
                        return rankingItem.getAmount();
                    case "volume":
                        return rankingItem.getVolume();
                    case "amplitude":
                        return rankingItem.getAmplitude();
                    case "changeRate":
                    case "preHourTradingChangeRate":
                    case "postHourTradingChangeRate":
                    case "overnightChangeRate": // 美股三种拼接
                        return rankingItem.getChangeRate();
                    case "changeRate5Min":
                        return rankingItem.getChangeRate5Min();
                }
            }
            return 0;
        }

        /**
         * Base third-column text. It covers fewer keys than StockItem's override and gives the
         * common_22 string for the rest.
         */
        public String getRanking3rdColumnText() {
            if (!TextUtils.isEmpty(rankingKey) && rankingItem != null) {
                switch (rankingKey) {
                    case "turnoverRate":
                        return NumberUtil.doubleToPercentageString(rankingItem.getTurnoverRate());
                    case "amount":
                        return NumberUtil.doubleBigToStringWithUnit(rankingItem.getAmount(),false);
                    case "volume":
                        return NumberUtil.doubleBigToStringWithUnit(rankingItem.getVolume(), false);
                    case "amplitude":
                        return NumberUtil.doubleToPercentageString(rankingItem.getAmplitude());
                    case "changeRate":
                        return NumberUtil.doubleToSignedPercentageString(rankingItem.getChangeRate());
                    case "changeRate5Min":
                        return NumberUtil.doubleToSignedPercentageString(rankingItem.getChangeRate5Min());
                }
            }
            return ResourceUtil.getString(R.string.common_22);
        }

        public int getRankingColumnTextColor(Context context) {
            if (!TextUtils.isEmpty(rankingKey) && rankingItem != null) {
                switch (rankingKey) {
                    case "changeRate":
                        return ColorConfigs.getColor(rankingItem.getChangeRate());
                    case "changeRate5Min":
                        return ColorConfigs.getColor(rankingItem.getChangeRate5Min());
                }
            }
            return ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary);
        }

        /**
         * Returns NaN, not 0, when no key or ranking item is present, so callers must test the
         * result with Double.isNaN.
         */
        public double getRankingClose() {
            if (!TextUtils.isEmpty(rankingKey) && rankingItem != null) {
                return rankingItem.close;
            }
            return Double.NaN;
        }
    }

    public static class Index extends IBContract {

        /**
         * Parses a JSON array into Index objects; the anonymous TypeToken keeps the generic list
         * type for Gson.
         */
        public static List<Index> listIndexFromString(String jsonString) {
            return GsonHelper.fromJson(jsonString, new TypeToken<ArrayList<Index>>() {
            }.getType());
        }

        public Index(String name, String symbol, Region region, double latestPrice, double preClose) {
            super(symbol, name, region, latestPrice, preClose);
        }

        /**
         * The region comes from the symbol's first character: "0" gives SH, and any other start
         * gives SZ. Example: a symbol starting "000" gets SH and one starting "399" gets SZ. The
         * symbol must be non-null.
         */
        public Index(AStockContract aStockContract) {
            super(aStockContract);
            if (aStockContract.getSymbol().startsWith("0")) {
                this.setRegion(Region.SH);
            } else {
                this.setRegion(Region.SZ);
            }
        }

        public Index(HKStockContract hkStockContract) {
            super(hkStockContract);
        }

        /**
         * Appends the change ratio to the base change string, separated by a space.
         */
        @Override
        public String getChangeString() {
            return super.getChangeString() + " " + getChangeRatioString();
        }

        /**
         * Takes the change from the first source present: the A-share contract's change value,
         * then the HK contract's, then the future change, then latestPrice minus preClose. An
         * invalid change counts as a rise; zero counts as a fall.
         */
        private boolean isRise() {
            double change;
            if (aStockContract != null) {
                change = NumberUtil.parseDouble(aStockContract.getChangeValue());
            } else if (hkStockContract != null) {
                change = NumberUtil.parseDouble(hkStockContract.getChangeValue());
            } else if (isFuture()) {
                change = getChange();
            } else {
                change = this.latestPrice - this.preClose;
            }
            return NumberUtil.invalid(change) || change > 0;
        }

        /**
         * A rising index gets the red background and a falling one green. The red-down preference
         * swaps the two.
         */
        public int getBgResId() {
            boolean redDown = KernelPrefs.isRedDown();
            if (isRise()) {
                return redDown ? R.drawable.selector_item_round_rect_green : R.drawable.selector_item_round_rect_red;
            } else {
                return redDown ? R.drawable.selector_item_round_rect_red : R.drawable.selector_item_round_rect_green;
            }
        }
    }


    /**
     * A non-static inner class, so each instance is tied to an enclosing MarketDataset.
     */
    public class DigiccyItem {
        String symbol;
        String name;
        double lastPrice;
        String changeValue;
        String changePercent;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public double getLastPrice() {
            return lastPrice;
        }

        public void setLastPrice(double lastPrice) {
            this.lastPrice = lastPrice;
        }

        public String getChangeValue() {
            return changeValue;
        }

        public void setChangeValue(String changeValue) {
            this.changeValue = changeValue;
        }

        public String getChangePercent() {
            return changePercent;
        }

        public void setChangePercent(String changePercent) {
            this.changePercent = changePercent;
        }

        /**
         * Appends "%" only when missing; null and empty pass through unchanged.
         */
        public String getChangePercentString() {
            if (!TextUtils.isEmpty(changePercent)) {
                if (!changePercent.endsWith("%")) {
                    return changePercent + "%";
                }
            }
            return changePercent;
        }

        public String getLastPriceString() {
            // Formats through NumberUtil.formatPrice with both numeric arguments set to 5;
            // getChangeValueString does the same after parsing the change text.
            return NumberUtil.formatPrice(lastPrice, 5, 5);
        }

        public String getChangeValueString() {
            return NumberUtil.formatPrice(NumberUtil.parseDouble(changeValue), 5, 5);
        }

        /**
         * Colors by the sign of the parsed change value.
         */
        public int getChangeColor() {
            double value = NumberUtil.parseDouble(changeValue);
            return ColorConfigs.getColor(value);
        }

        /**
         * Builds a new contract with the names of Region.CC and SecType.CC passed as strings.
         */
        public IBContract toContract() {
            return new IBContract(symbol, name, Region.CC.name(), SecType.CC.name());
        }
    }

    public static class DigiccyCategory {
        String category;
        String categoryId;
        List<DigiccyItem> items;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public List<DigiccyItem> getItems() {
            return items;
        }

        public void setItems(List<DigiccyItem> items) {
            this.items = items;
        }

        /**
         * The TypeToken keeps the list's element type for Gson.
         */
        public static List<DigiccyCategory> fromJsonArray(String jsonString) {
            return GsonHelper.fromJson(jsonString, new TypeToken<List<DigiccyCategory>>() {
            }.getType());
        }
    }

    /**
     * Values behind the ranking columns, read by the key switches in MarketBaseItem and StockItem.
     */
    public static class RankingItem {
        String market;
        String symbol;
        String nameCN;
        double latestPrice;
        double turnoverRate;
        double amount;
        double volume;
        double amplitude;
        double changeRate5Min;
        double changeRate;
        double callPutRatio;
        double cprChangeRate;
        double impliedVol30Days;
        double iv30DChangeRate;
        double ivHisVRatio;
        double percentile;
        double close;
        /**
         * Boxed so that a value absent from the JSON stays null instead of 0.
         */
        Double totalVolume;
        Double totalOpenInt;
        Double callPutOIRatio;

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getNameCN() {
            return nameCN;
        }

        public void setNameCN(String nameCN) {
            this.nameCN = nameCN;
        }

        public double getLatestPrice() {
            return latestPrice;
        }

        public void setLatestPrice(double latestPrice) {
            this.latestPrice = latestPrice;
        }

        public double getTurnoverRate() {
            return turnoverRate;
        }

        public void setTurnoverRate(double turnoverRate) {
            this.turnoverRate = turnoverRate;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getVolume() {
            return volume;
        }

        public void setVolume(double volume) {
            this.volume = volume;
        }

        public double getAmplitude() {
            return amplitude;
        }

        public void setAmplitude(double amplitude) {
            this.amplitude = amplitude;
        }

        public double getChangeRate5Min() {
            return changeRate5Min;
        }

        public void setChangeRate5Min(double changeRate5Min) {
            this.changeRate5Min = changeRate5Min;
        }

        public double getChangeRate() {
            return changeRate;
        }

        public void setChangeRate(double changeRate) {
            this.changeRate = changeRate;
        }

        public double getImpliedVol30Days() {
            return impliedVol30Days;
        }

        public void setImpliedVol30Days(double impliedVol30Days) {
            this.impliedVol30Days = impliedVol30Days;
        }

        public double getIv30DChangeRate() {
            return iv30DChangeRate;
        }

        public void setIv30DChangeRate(double iv30DChangeRate) {
            this.iv30DChangeRate = iv30DChangeRate;
        }

        public double getCallPutRatio() {
            return callPutRatio;
        }

        public void setCallPutRatio(double callPutRatio) {
            this.callPutRatio = callPutRatio;
        }

        public double getCprChangeRate() {
            return cprChangeRate;
        }

        public void setCprChangeRate(double cprChangeRate) {
            this.cprChangeRate = cprChangeRate;
        }

        public double getIvHisVRatio() {
            return ivHisVRatio;
        }

        public void setIvHisVRatio(double ivHisVRatio) {
            this.ivHisVRatio = ivHisVRatio;
        }

        public double getPercentile() {
            return percentile;
        }

        public void setPercentile(double percentile) {
            this.percentile = percentile;
        }

        public double getClose() {
            return close;
        }

        public void setClose(double close) {
            this.close = close;
        }

        public Double getTotalVolume() {
            return totalVolume;
        }

        public void setTotalVolume(Double totalVolume) {
            this.totalVolume = totalVolume;
        }

        public Double getTotalOpenInt() {
            return totalOpenInt;
        }

        public void setTotalOpenInt(Double totalOpenInt) {
            this.totalOpenInt = totalOpenInt;
        }

        public Double getCallPutOIRatio() {
            return callPutOIRatio;
        }

        public void setCallPutOIRatio(Double callPutOIRatio) {
            this.callPutOIRatio = callPutOIRatio;
        }

        private static final Type TYPE_LIST = new TypeToken<List<RankingItem>>() {
        }.getType();

    }

    public static class Label {
        public String name;
        public String id;

        public Label(String name, String id) {
            this.name = name;
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Matches the id "package_tiger_indexes" ignoring case; a null id gives false.
         */
        public boolean isTigerIndex() {
            return "package_tiger_indexes".equalsIgnoreCase(id);
        }
    }

    /**
     * How many stocks of the market rose, fell and stayed flat today (sent as "upDownSummary").
     */
    public static class UpDownSummary {
        private int up;
        private int down;
        private int flat;

        /**
         * Counts absent from the JSON stay 0.
         */
        public static UpDownSummary fromJson(String json) {
            return GsonHelper.fromJson(json, UpDownSummary.class);
        }

        public int getUp() {
            return up;
        }

        public int getDown() {
            return down;
        }

        public int getFlat() {
            return flat;
        }

        /**
         * The string getters render each count in decimal, e.g. 1203 becomes "1203".
         */
        public String getUpString() {
            return String.valueOf(up);
        }

        public String getDownString() {
            return String.valueOf(down);
        }

        public String getFlatString() {
            return String.valueOf(flat);
        }
    }
}
