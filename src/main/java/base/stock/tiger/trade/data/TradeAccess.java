/*
 * Wraps a trade token and serializes the whole object to JSON through GsonHelper.
 */
package base.stock.tiger.trade.data;

import base.stock.tools.GsonHelper;

public class TradeAccess {
    String tradeToken;

    /**
     * This is static, so it does not override Object.toString().
     */
    public static String toString(TradeAccess access){
        return GsonHelper.toJson(access);
    }

    public String getTradeToken() {
        return tradeToken;
    }

    public TradeAccess(String tradeToken) {
        this.tradeToken = tradeToken;
    }
}
