/*
 * Combines a buy or sell orientation with an optional attribute, where "CDP" marks a special kind
 * of sell. Three shared instances cover every case, and the from factories map orders or
 * orientations onto them. Values returned by these factories can therefore be compared by identity
 * with BUY, SELL or CDP_SELL.
 */
package com.quaroza.kernel.data.trade;

import android.text.TextUtils;

import base.stock.tools.ResourceUtil;

import com.quaroza.tigerkernel.R;

public class OrderSide {
    public final static OrderSide BUY = new OrderSide(OrderOrientation.BUY, null);
    public final static OrderSide SELL = new OrderSide(OrderOrientation.SELL, null);
    public final static OrderSide CDP_SELL = new OrderSide(OrderOrientation.SELL, "CDP");
    public final OrderOrientation orientation;
    public final String attr;

    /**
     * The constructor is private, so only the three constants ever exist.
     */
    private OrderSide(OrderOrientation orientation, String attr) {
        this.orientation = orientation;
        this.attr = attr;
    }

    public String getDisplayName() {
        // A buy never checks attr; only a sell can show the CDP label.
        if (orientation == OrderOrientation.BUY) return orientation.getDisplayName();
        else if (TextUtils.equals(attr, "CDP"))
            return ResourceUtil.getString(R.string.mobile_comm_common_cdp_sell);
        return orientation.getDisplayName();
    }

    public boolean isCDP() {
        return TextUtils.equals(attr, "CDP");
    }

    public static OrderSide from(Order order) {
        if (order == null) return BUY;
        // A null order defaults to BUY. A selling order gives CDP_SELL when it is flagged CDP, and
        // SELL otherwise.
        return order.getOrientation() == OrderOrientation.SELL ? order.isCDP() ? CDP_SELL : SELL
                : BUY;
    }

    public static OrderSide from(OrderOrientation orientation) {
        // Any orientation other than SELL, including null, maps to BUY. This overload cannot
        // detect CDP.
        return orientation != OrderOrientation.SELL ? BUY : SELL;
    }

    public static OrderSide from(OrderOrientation orientation, String attr) {
        return orientation != OrderOrientation.SELL ? BUY : TextUtils.equals(attr, "CDP") ? CDP_SELL
                : SELL;
    }
}
