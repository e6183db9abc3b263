package com.quaroza.kernel.data.trade;

/**
 * Kind of an order request sent to the trade server ("orderReqType"): a new order or a change of
 * an existing one.
 */
public enum OrderReqType {
    PLACE,
    REPLACE,
    CANCEL
}
