package com.quaroza.kernel.data.trade;

import java.util.List;

/**
 * The pending change of a modified omnibus order: the new prices, quantity (totalQuantity in units
 * of 10^-totalQuantityScale), cash amount and conditions. A zero value means that field is not
 * changed.
 */
public class OrderMdfParams {
    private double price;
    private double stopPrice;
    private double totalQuantity;
    private int totalQuantityScale;
    private double totalCashAmount;
    private List<Condition> conditions;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getStopPrice() {
        return stopPrice;
    }

    public void setStopPrice(double stopPrice) {
        this.stopPrice = stopPrice;
    }

    public double getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(double totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public int getTotalQuantityScale() {
        return totalQuantityScale;
    }

    public void setTotalQuantityScale(int totalQuantityScale) {
        this.totalQuantityScale = totalQuantityScale;
    }

    public double getTotalCashAmount() {
        return totalCashAmount;
    }

    public void setTotalCashAmount(double totalCashAmount) {
        this.totalCashAmount = totalCashAmount;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

/**
 * The new quantity in shares, e.g. 15 with scale 1 is 1.5.
 */
public double scaledTotalQuantity() {
    return totalQuantity / Math.pow(10, totalQuantityScale);
}
}
