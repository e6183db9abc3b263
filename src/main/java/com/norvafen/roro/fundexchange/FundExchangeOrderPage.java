/*
 * Pairs a total count with one list of orders. total is kept as given rather than derived from the
 * orders, and a null list becomes an empty one.
 */
package com.norvafen.roro.fundexchange;

import java.util.ArrayList;
import java.util.List;

public class FundExchangeOrderPage {
    public final int total;
    public final List<FundExchangeOrder> orders;

    public FundExchangeOrderPage(int total, List<FundExchangeOrder> orders) {
        this.total = total;
        this.orders = orders == null ? new ArrayList<>() : orders;
    }
}
