package com.quaroza.kernel.data;

import base.stock.tools.GsonHelper;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A trade of the user in a stock, drawn as a buy / sell mark on the chart: when it happened
 * (ms) and its type as the chart marks it: "B" (bought), "S" (sold) or "T" (both on that bar).
 */
public class TradeRecord {

    private long timestamp;
    private String type;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** Parses the server's JSON array of records; a malformed or empty body gives an empty list. */
    public static List<TradeRecord> listFromJson(String json) {
        List<TradeRecord> list = GsonHelper.fromJson(json, new TypeToken<ArrayList<TradeRecord>>() {}.getType());
        return list != null ? list : new ArrayList<>();
    }
}
