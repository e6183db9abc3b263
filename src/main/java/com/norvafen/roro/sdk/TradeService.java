/*
 * Logs into the trading session with a PIN and reports the outcome as a broadcast. logInTrade
 * builds signed parameters, posts them, parses the reply and, on success, stores a TradeAccess
 * built from the returned token. It then broadcasts an Intent tagged with the given Event, a
 * success flag and a message.
 */
package com.norvafen.roro.sdk;

import android.content.Intent;

import base.stock.consts.Event;
import base.stock.data.Response;
import base.stock.tiger.trade.data.TradeAccess;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tiger.trade.network.HttpTrade;
import base.stock.tiger.trade.network.TradeResponses;
import base.stock.tools.L;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;

import com.quaroza.kernel.oauth.OauthApi;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeService {

    public static void logInTrade(Event event, char[] pin) {//登录交易部分
        Map<String, ?> params = OauthApi.makeLogTradeSignParams(pin, null, null, null);
        HttpTrade.instance().postString(OauthApi.API_LOG_IN_TRADE, params, resp -> {
            Response r = TradeResponses.parseTigerAuth(resp);
            String msg;
            boolean success = false;
            try {
                JSONObject json = r.data;
                // If extractTradeAccess throws, success is never set and stays false, and the
                // generic error message is broadcast instead.
                msg = r.success ? extractTradeAccess(json) : r.msg;
                success = r.success;
            } catch (Exception e) {
                L.exception(e);
                msg = IntentUtil.getErrorMsg();
            }

            Intent intent = IntentUtil.makeIntent(event, success, msg);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * Throws JSONException when "trade_token" is absent, before any access is stored. The returned
     * text is the serialized TradeAccess used as the broadcast message.
     */
    public static String extractTradeAccess(JSONObject json) throws JSONException {
        String token = json.getString("trade_token");

        TradeAccess access = new TradeAccess(token);
        String msg = TradeAccess.toString(access);

        // *Set current trade access
        TigerAccountModel.setTradeAccess(access);
        return msg;
    }


}
