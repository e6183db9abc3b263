package com.quaroza.kernel.data;

/**
 * Which board a quote is from: the normal market, the grey (pre-listing) market or the unit-share
 * (odd lot) market.
 */
public enum QuoteMarket {
    NORMAL,
    GREY,
    UNIT_SHARE;

    public boolean isNormal() {
        return this == NORMAL;
    }

    public boolean isGrey() {
        return this == GREY;
    }

    public boolean isUnitShare() {
        return this == UNIT_SHARE;
    }
}
