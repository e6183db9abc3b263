package base.stock.tiger.trade.data;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import base.stock.data.ListTableItem;
import base.stock.data.Region;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.TimeUtil;

/**
 * A dividend paid (positive amount) or charged (negative) on a holding. As a row of the P&L
 * detail's dividend list it shows date, currency and amount, newest first.
 */
public class Dividend implements ListTableItem {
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

    /** The bare JSON list form; never null, as above. */
    public static List<Dividend> listFromJson(String json) {
        List<Dividend> list = json == null ? null : GsonHelper.listFromJson(json, Dividend.class);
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

    @Override
    public CharSequence getColumn1() {
        return getDateText();
    }

    @Override
    public CharSequence getColumn2() {
        return currency == null ? "" : currency;
    }

    @Override
    public CharSequence getColumn3() {
        return NumberUtil.formatNumberAsOrigin(amount);
    }

    @Override
    public CharSequence getColumn4() {
        return "";
    }

    /** Newest first, as the trade rows: a later timestamp compares as smaller; other items as 0. */
    @Override
    public int compareTo(ListTableItem o) {
        return o instanceof Dividend ? Long.compare(((Dividend) o).timestamp, timestamp) : 0;
    }
}
