package base.stock.tiger.trade.data;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import base.stock.data.Region;
import base.stock.tools.GsonHelper;
import base.stock.tools.TimeUtil;

/**
 * A dividend paid (positive amount) or charged (negative) on a holding.
 */
public class Dividend {
    private String symbol;
    private String name;
    private String market;
    private String currency;
    private double amount;
    /** Payment time, epoch milliseconds. */
    private long timestamp;

    private static final Type LIST_TYPE = new TypeToken<ArrayList<Dividend>>() {
    }.getType();

    /** Never null: a missing or malformed list gives an empty one. */
    public static List<Dividend> listFromJson(JsonElement json) {
        List<Dividend> list = json == null || json.isJsonNull() ? null : GsonHelper.fromJson(json, LIST_TYPE);
        return list == null ? new ArrayList<>() : list;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }

    public String getCurrency() {
        return currency;
    }

    public double getAmount() {
        return amount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Region getRegion() {
        return Region.fromString(market, symbol);
    }

    public String getDateText() {
        return TimeUtil.toString(timestamp, "yyyy-MM-dd", TimeUtil.getTimeZoneByRegion(getRegion()));
    }
}
