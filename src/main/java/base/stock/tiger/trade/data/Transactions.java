package base.stock.tiger.trade.data;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import base.stock.tools.GsonHelper;

/**
 * A deposit or withdrawal of the account. IB (FD / ND) accounts send signed amounts (positive for
 * money in); omnibus accounts send the direction in {@code type}.
 */
public class Transactions {
    private String date;
    /** Epoch milliseconds. */
    private long timestamp;
    private double amount;
    private String currency;
    /** DEPOSIT or WITHDRAW (omnibus). */
    private String type;
    private String typeDesc;
    private String description;

    private static final Type LIST_TYPE = new TypeToken<ArrayList<Transactions>>() {
    }.getType();

    /** Never null: a missing or malformed list gives an empty one. */
    public static List<Transactions> listFromJson(String json) {
        List<Transactions> list = TextUtils.isEmpty(json) ? null : GsonHelper.fromJson(json, LIST_TYPE);
        return list == null ? new ArrayList<>() : list;
    }

    /** The same from an already parsed element (null or malformed: an empty list). */
    public static List<Transactions> listFromJson(JsonElement json) {
        List<Transactions> list = json == null || json.isJsonNull() ? null : GsonHelper.fromJson(json, LIST_TYPE);
        return list == null ? new ArrayList<>() : list;
    }

    public static String listToJson(List<Transactions> list) {
        return GsonHelper.toJson(list, LIST_TYPE);
    }

    public String getDate() {
        return date;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isDeposit(boolean isIb) {
        if (isIb) {
            return amount > 0;
        }
        return type != null && type.toUpperCase().startsWith("DEPOSIT");
    }

    /** What the transfer was (e.g. the bank or channel), as the server describes it. */
    public String getTypeDesc(boolean isIb) {
        return isIb ? description : typeDesc;
    }
}
