/*
 * Order validity periods (day or good-till-cancelled) with localized labels, plus a lenient parser
 * that maps null, empty, unknown or differently cased names to NONE.
 */
package com.quaroza.kernel.data.trade;

import base.stock.tools.ResourceUtil;

import com.quaroza.tigerkernel.R;

// 订单有效期
public enum OrderValidTime {
    DAY, GTC,
    NONE;

    public String getDisplayName() {
        switch (this) {
            case DAY:
                return ResourceUtil.getString(R.string.common_valid_for_the_day);
            case GTC:
                return ResourceUtil.getString(R.string.common_gtc_2);
            case NONE:
            default:
                return "";
        }
    }
    public static OrderValidTime get(String name) {
        // Only NONE is matched ignoring case. For example, "gtc" fails the exact match below and
        // returns NONE.
        if (name == null || name.length() <= 0 || name.equalsIgnoreCase(NONE.name())) {
            return NONE;
        }
        for (OrderValidTime orderType : values()) if (orderType.name().equals(name)) return orderType;
        return NONE;
    }
}
