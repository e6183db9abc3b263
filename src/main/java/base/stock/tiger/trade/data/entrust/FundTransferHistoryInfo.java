/*
 * Parses one transfer record or a list of them from JSON, and offers display helpers. These format
 * the amount with its currency and render both timestamps with the same pattern through TimeUtil.
 */
package base.stock.tiger.trade.data.entrust;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.TimeUtil;

/**
 * A transfer of funds between the user's account and a strategy (advisor) account.
 */
public class FundTransferHistoryInfo {
    private long id;
    private double amount;
    private String currency;
    private String fromAccountId;
    private String toAccountId;
    private String statusDesc;
    /** Epoch milliseconds. */
    private long createdTime;
    /**
     * Rendered with the same pattern as createdTime, so it is read the same way.
     */
    private long updatedTime;

    private static final Type LIST_TYPE = new TypeToken<ArrayList<FundTransferHistoryInfo>>() {
    }.getType();

    public static FundTransferHistoryInfo parseFrom(String json) {
        // Unlike parseListFrom, this returns null for empty input.
        return TextUtils.isEmpty(json) ? null : GsonHelper.fromJson(json, FundTransferHistoryInfo.class);
    }

    /** Never null: a missing or malformed list gives an empty one. */
    public static List<FundTransferHistoryInfo> parseListFrom(String json) {
        List<FundTransferHistoryInfo> list = TextUtils.isEmpty(json) ? null : GsonHelper.fromJson(json, LIST_TYPE);
        return list == null ? new ArrayList<>() : list;
    }

    public long getId() {
        return id;
    }

    public String getIdText() {
        // The numeric id as text, so a display can show it without formatting the number.
        return String.valueOf(id);
    }

    public String getFromAccountId() {
        return fromAccountId;
    }

    public String getToAccountId() {
        return toAccountId;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getFormattedAmount() {
        return NumberUtil.formatNumber(amount, true);
    }

    public String getFormattedAmountWithCurrency() {
        // The currency follows the amount after one space only when it is present; with an empty
        // currency the text is just the formatted number.
        return getFormattedAmount() + (TextUtils.isEmpty(currency) ? "" : " " + currency);
    }

    public String getCreatedTimeText() {
        // Shows seconds, so two records from the same minute can still be told apart.
        return TimeUtil.toString(createdTime, "yyyy-MM-dd HH:mm:ss");
    }

    public String getUpdatedTimeText() {
        return TimeUtil.toString(updatedTime, "yyyy-MM-dd HH:mm:ss");
    }
}
