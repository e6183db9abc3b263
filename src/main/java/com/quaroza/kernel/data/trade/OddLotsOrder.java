package com.quaroza.kernel.data.trade;

import base.stock.tools.ResourceUtil;

import com.quaroza.tigerkernel.R;

import java.util.Map;

/**
 * An HK odd-lots sell order (手互转): the whole odd-lot part of a position is sold at the given
 * order type and price. Built by the place-order screen, shown by the confirm dialog and sent
 * by OddLotModel.placeOddLotStock.
 */
public class OddLotsOrder {

    private String symbol;
    private String market;
    private String nameCN;
    private String currency;
    private int quantity;
    private OrderType orderType;
    private double price;
    /** Coupons used with the order: rebate type name to coupon id. */
    private Map<String, Long> rebateReqs;

    public OddLotsOrder() {
    }

    public OddLotsOrder(String symbol) {
        this.symbol = symbol;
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

    /** The quantity followed by the share unit, e.g. "123 股". */
    public String getQuantityWithUnit() {
        return quantity + " " + ResourceUtil.getString(R.string.mobile_comm_common_share_plural);
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType = orderType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Map<String, Long> getRebateReqs() {
        return rebateReqs;
    }

    public void setRebateReqs(Map<String, Long> rebateReqs) {
        this.rebateReqs = rebateReqs;
    }

    @Override
    public String toString() {
        return "OddLotsOrder{symbol='" + symbol + "', market='" + market + "', quantity=" + quantity
                + ", orderType=" + orderType + ", price=" + price + '}';
    }
}
