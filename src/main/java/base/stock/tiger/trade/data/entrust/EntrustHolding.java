/*
 * Parses a strategy holdings list from JSON and writes it back with the same LIST_TYPE, so the
 * round trip keeps the element type. The getters expose the raw numbers, while the *Text methods
 * format asset, invest, pnl and profitRate through NumberUtil for display.
 */
package base.stock.tiger.trade.data.entrust;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;

/**
 * One strategy the user has entrusted money to: the amount invested, its current asset and P&L.
 * Status 5 means the figures are not available yet.
 */
public class EntrustHolding {
    private long strategyId;
    private String name;
    private String symbol;
    private double asset;
    private double invest;
    private double pnl;
    /** P&L over the amount invested, as a fraction. */
    private double profitRate;
    private int statusCode;

    /**
     * The anonymous TypeToken keeps the element type at runtime for both parsing and serializing.
     */
    private static final Type LIST_TYPE = new TypeToken<ArrayList<EntrustHolding>>() {
    }.getType();

    public static ArrayList<EntrustHolding> listFromJson(String json) {
        // Returns null, not an empty list, for empty input, so callers must check for null.
        return TextUtils.isEmpty(json) ? null : GsonHelper.fromJson(json, LIST_TYPE);
    }

    public static String listToString(ArrayList<EntrustHolding> list) {
        return GsonHelper.toJson(list, LIST_TYPE);
    }

    public long getStrategyId() {
        return strategyId;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public double getPnl() {
        return pnl;
    }

    public double getProfitRate() {
        return profitRate;
    }

    public String getAssetText() {
        return NumberUtil.formatNumber(asset, true);
    }

    public String getInvestText() {
        return NumberUtil.formatNumber(invest, true);
    }

    public String getPnlText() {
        return NumberUtil.formatPriceWithSign(pnl, 2, 2);
    }

    public String getProfitRateText() {
        // The value passed is the fraction itself, not one already multiplied by 100.
        return NumberUtil.doubleToPercentageString(profitRate);
    }
}
