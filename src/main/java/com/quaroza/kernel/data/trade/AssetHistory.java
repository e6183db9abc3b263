/*
 * Holds one point of account asset history and parses lists of these points from JSON through
 * Gson. A point carries the change, change ratio, net liquidation value and cash flows for a date.
 * The field annotations let the class read two payload shapes. The date is stored as text but
 * returned as a long, either parsed as a number or read as a yy-MM-dd date. copyAssetHistory makes
 * a point for another date that keeps only the change figures and the settlement flag.
 */
package com.quaroza.kernel.data.trade;

import base.stock.tools.GsonHelper;
import base.stock.tools.TimeUtil;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AssetHistory {
    /**
     * Gson reads either "change" or "pnl" into this field and writes it back as "change".
     */
    @SerializedName(alternate = "pnl", value = "change")
    double change;  // 变化
    /**
     * Only the "pnlPercentage" key is read; a "changeRatio" key is ignored.
     */
    @SerializedName("pnlPercentage")
    double changeRatio; // 变化比例

    /**
     * Read from "netLiq" or "asset"; written as "netLiq".
     */
    @SerializedName(alternate = "asset", value = "netLiq")
    double netLiq;  //  净资产

    /**
     * Kept as text because a payload may hold either a numeric value or a yy-MM-dd string; getDate
     * handles both.
     */
    String date;

    double cashBalance;

    double deposit;

    double withdrawal;

    double grossPositionValue;

    /**
     * A value of 1 means pending settlement, as tested by isPendingSettled; any other value means
     * not pending.
     */
    int pendingSettled = 0;
    /**
     * Neither constructor sets this; callers mark it through setAdded.
     */
    boolean isAdded = false;

    public AssetHistory(double change, double changeRatio, double netLiq, String date, double cashBalance, double deposit, double withdrawal, double grossPositionValue, int pendingSettled) {
        this.change = change;
        this.changeRatio = changeRatio;
        this.netLiq = netLiq;
        this.date = date;
        this.cashBalance = cashBalance;
        this.deposit = deposit;
        this.withdrawal = withdrawal;
        this.grossPositionValue = grossPositionValue;
        this.pendingSettled = pendingSettled;
    }

    public AssetHistory() {
    }

    public AssetHistory copyAssetHistory(double netLiq, String date) {
        // Cash balance, deposit, withdrawal and gross position value become NaN. Callers must
        // check Double.isNaN before summing these fields on a copied point.
        return new AssetHistory(change, changeRatio, netLiq, date, Double.NaN, Double.NaN, Double.NaN, Double.NaN, pendingSettled);
    }

    public void setNetLiq(double netLiq) {
        this.netLiq = netLiq;
    }

    public void setCashBalance(double cashBalance) {
        this.cashBalance = cashBalance;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public void setWithdrawal(double withdrawal) {
        this.withdrawal = withdrawal;
    }

    public void setGrossPositionValue(double grossPositionValue) {
        this.grossPositionValue = grossPositionValue;
    }

    public int getPendingSettled() {
        return pendingSettled;
    }

    public void setPendingSettled(int pendingSettled) {
        this.pendingSettled = pendingSettled;
    }

    public double getChange() {
        return change;
    }

    public void setChange(double change) {
        this.change = change;
    }

    public double getChangeRatio() {
        return changeRatio;
    }

    public void setChangeRatio(double changeRatio) {
        this.changeRatio = changeRatio;
    }

    public double getNetLiq() {
        return netLiq;
    }

    /**
     * The Double overload unboxes into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setNetLiq(Double netLiq) {
        this.netLiq = netLiq;
    }

    public double getCashBalance() {
        return cashBalance;
    }

    public double getDeposit() {
        return deposit;
    }

    public double getWithdrawal() {
        return withdrawal;
    }

    public double getGrossPositionValue() {
        return grossPositionValue;
    }

    public long getDate() {
        // Numeric text is returned as it is. Any parse failure, including a null date, falls
        // through to the yy-MM-dd parser.
        try {
            return Long.parseLong(date);
        } catch (Exception e) {
            return TimeUtil.fromString(date, "yy-MM-dd");
        }
    }

    public void setDate(long date) {
        // Stored back as numeric text, so a later getDate takes the parseLong path.
        this.date = String.valueOf(date);
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public boolean isPendingSettled() {
        return pendingSettled == 1;
    }

    /**
     * The TypeToken captures the generic list type, which Gson needs to build
     * ArrayList<AssetHistory> instead of raw maps.
     */
    private static final Type TYPE_LIST = new TypeToken<ArrayList<AssetHistory>>() {
    }.getType();

    public static List<AssetHistory> listFromJson(JsonElement element) {
        return GsonHelper.fromJson(element, TYPE_LIST);
    }

    public static List<AssetHistory> listFromJson(String json) {
        return GsonHelper.fromJson(json, TYPE_LIST);
    }

}
