package com.quaroza.kernel.data.quote;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import base.stock.tools.GsonHelper;

/**
 * The stock-advisor analysis of one stock (discovery, "stock advisor detail" endpoint). The server
 * sends the analysis as a list of raw items; {@link #parseItem()} turns them into
 * {@link #analysisItems}, one {@link Item} per entry that has a title or a value.
 */
public class AdvisorStockDetail {

    private String symbol;
    private String market;
    private String name;
    private String nameCN;
    private double score;
    private String rating;
    private String summary;
    private long updateTime;
    /** The raw items as the server sends them. */
    private List<Map<String, Object>> items;
    /** Filled by {@link #parseItem()}. */
    private List<Item> analysisItems;

    public static AdvisorStockDetail fromJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JsonElement element = GsonHelper.getGson().fromJson(json, JsonElement.class);
            if (element == null || !element.isJsonObject()) {
                return null;
            }
            JsonObject object = element.getAsJsonObject();
            // The detail may come bare or wrapped in a "data" object.
            if (object.has("data") && object.get("data").isJsonObject()) {
                object = object.getAsJsonObject("data");
            }
            return GsonHelper.fromJson(object, AdvisorStockDetail.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(AdvisorStockDetail detail) {
        return GsonHelper.toJson(detail);
    }

    /** Builds {@link #analysisItems} from the raw {@link #items}. */
    public void parseItem() {
        List<Item> parsed = new ArrayList<>();
        if (items != null) {
            for (Map<String, Object> raw : items) {
                if (raw == null) continue;
                Item item = new Item();
                item.title = asString(raw.get("title"));
                if (item.title == null) item.title = asString(raw.get("name"));
                item.value = asString(raw.get("value"));
                item.desc = asString(raw.get("desc"));
                if (item.desc == null) item.desc = asString(raw.get("description"));
                item.score = asDouble(raw.get("score"));
                if (item.title == null && item.value == null) continue;
                parsed.add(item);
            }
        }
        analysisItems = parsed;
    }

    private static String asString(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    private static double asDouble(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof String) {
            try {
                return Double.parseDouble((String) o);
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    public String getSymbol() { return symbol; }
    public void setSymbol(String symbol) { this.symbol = symbol; }
    public String getMarket() { return market; }
    public void setMarket(String market) { this.market = market; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNameCN() { return nameCN; }
    public void setNameCN(String nameCN) { this.nameCN = nameCN; }
    public double getScore() { return score; }
    public void setScore(double score) { this.score = score; }
    public String getRating() { return rating; }
    public void setRating(String rating) { this.rating = rating; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public List<Map<String, Object>> getItems() { return items; }
    public void setItems(List<Map<String, Object>> items) { this.items = items; }
    public List<Item> getAnalysisItems() { return analysisItems; }

    /** One analysis line: a title, its value, a description and a score. */
    public static class Item {
        public String title;
        public String value;
        public String desc;
        public double score;
    }
}
