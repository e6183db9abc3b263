/*
 * Issues account-transfer HTTP calls and reports each outcome by broadcasting an intent built from
 * the caller's Event, a success flag and a message. Results arrive asynchronously in the
 * HttpConnect callbacks, so callers listen for the event instead of reading a return value.
 */
package base.stock.tiger.trade.model;

import base.stock.consts.Event;
import base.stock.data.Response;
import base.stock.tiger.trade.data.AccountTransfer;
import base.stock.tiger.trade.network.TradeResponses;
import base.stock.tools.StringUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.network.HttpConnect;

import com.google.gson.JsonElement;
import com.quaroza.kernel.network.Responses;
import com.quaroza.kernel.oauth.OauthApi;

import java.util.Map;

public class AccountTransferModel {

    public static void loadTransferRecords(Event event) {
        HttpConnect.getInstance().getString(OauthApi.API_ACCOUNT_TRANSFER_RECORDS, null,
                (resp) -> {
            Response response = TradeResponses.parseTigerAuth(resp);
            String msg = response.msg;
            boolean successful = response.success;
            // On success the message is replaced by the transfer_accounts list, re-serialised by
            // AccountTransfer.listToJson. If that key is absent, the broadcast reports failure but
            // keeps the server message.
            if (response.success) {
                JsonElement transferAccounts = Responses.getJsonElement(resp.getResult(), "transfer_accounts");
                if (transferAccounts != null) {
                    msg = AccountTransfer.listToJson(transferAccounts);
                } else {
                    successful = false;
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, successful, msg));
                });

    }

    public static void submitTransferRequest(Event event, String fromID, String toID) {
        // The transfer parameters are appended to the URL as a query string, and the POST body is
        // passed as null.
        Map<String, ?> params = OauthApi.makeAccountTransferParams(fromID, toID);
        String url = StringUtil.appendParams(OauthApi.API_ACCOUNT_TRANSFER_SUBMIT, params);

        HttpConnect.getInstance().postString(url, null, (resp) -> {
            Response response = TradeResponses.parseTigerAuth(resp);
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success, response.msg));
        });
    }
}
