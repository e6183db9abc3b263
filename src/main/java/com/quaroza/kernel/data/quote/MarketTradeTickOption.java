package com.quaroza.kernel.data.quote;

import base.stock.tools.GsonHelper;

/**
 * A page of an option contract's trade ticks, in the common trade-tick shape; the symbol (option
 * key) and period are set by the loader before it is broadcast as JSON.
 */
public class MarketTradeTickOption extends MarketTradeTick {

    public String toJson() {
        return GsonHelper.toJson(this);
    }
}
