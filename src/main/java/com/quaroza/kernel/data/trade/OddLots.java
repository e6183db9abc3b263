/*
 * Describes an odd-lot holding parsed from JSON: symbol, market, name, currency, share quantity
 * and an applied flag, plus a nested order summary. Gson reads instances from text. Each JSON
 * helper returns null without parsing when the text is null or empty. getIBContract turns the
 * holding into a contract by resolving the market string to a region.
 */
package com.quaroza.kernel.data.trade;

import android.text.TextUtils;

import base.stock.data.Region;
import base.stock.tools.GsonHelper;
import base.stock.tools.ResourceUtil;

import com.google.gson.reflect.TypeToken;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.tigerkernel.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OddLots {
    /**
     * A separate payload shape, read by getOrder, that carries a name and a total quantity.
     */
    public static class OddLotOrder {
        public String nameCN;
        public int totalQuantity;

        public String getNameCN() {
            return nameCN;
        }

        public void setNameCN(String nameCN) {
            this.nameCN = nameCN;
        }

        public int getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalQuantity(int totalQuantity) {
            this.totalQuantity = totalQuantity;
        }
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

    public String getNameCN() {
        return nameCN;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isApplied() {
        return isApplied;
    }

    public String symbol;
    public String market;
    public String nameCN;
    public String currency;
    public int quantity;
    /**
     * Has no setter; the value comes only from JSON or from direct field access.
     */
    public boolean isApplied;

    /**
     * Gson can create instances without calling this constructor, in which case only the fields
     * present in the JSON are set.
     */
    public OddLots(String symbol) {
        this.symbol = symbol;
    }

    public IBContract getIBContract() {
        // Builds a new contract on each call from the symbol, the name and the region resolved
        // from market.
        return new IBContract(symbol, nameCN, Region.fromString(market));
    }

    public String getQuantityWithUnit() {
        // Joins the number directly to the localized unit, for example 25 followed by the shares
        // label, with no space added.
        return quantity + ResourceUtil.getString(R.string.common_shares);
    }

    private static Type LIST_TYPE = new TypeToken<ArrayList<OddLots>>() {
    }.getType();

    public static OddLots fromJson(String json) {
        // Both null and "" return null, so callers must null-check instead of expecting an empty
        // object.
        if (!TextUtils.isEmpty(json)) {
            return GsonHelper.fromJson(json, OddLots.class);
        }
        return null;
    }

    public static List<OddLots> listFromJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            // Empty input returns null, not an empty list.
            return GsonHelper.fromJson(json, LIST_TYPE);
        }
        return null;
    }

    public static OddLotOrder getOrder(String json) {
        if (!TextUtils.isEmpty(json)) {
            return GsonHelper.fromJson(json, OddLotOrder.class);
        }
        return null;
    }

}
