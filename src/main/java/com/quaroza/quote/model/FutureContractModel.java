/*
 * Requests the detail of one futures category and reports the outcome as a broadcast intent that
 * carries the caller's event, a success flag and a message. On success the payload's "data" array
 * is sent as JSON text. Otherwise the message parsed from the response is sent.
 */
package com.quaroza.quote.model;

import base.stock.consts.Event;
import base.stock.data.Response;
import base.stock.tools.L;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.network.HttpConnect;

import com.quaroza.kernel.network.Responses;
import com.quaroza.quote.network.FutureApi;

import java.util.Map;

import org.json.JSONArray;

public class FutureContractModel {

    public static void getMarketFutureCategoryDetail(final Event event, String categoryId) {
        final Map<String, ?> param = FutureApi.makeFutureCategoryDetailParams(categoryId);
        // The URL field is set only after FutureApi.update() has run. Each callback builds and
        // sends exactly one broadcast.
        HttpConnect.getInstance().getString(FutureApi.API_MARKET_FUTURES_CATEGORY_DETAIL, param, (statusOk, data, error) -> {
            final Response response = Responses.parse(statusOk, error, data);
            boolean status = response.success;
            String message = response.msg;
            if (response.success) {
                try {
                    if (response.data != null) {
                        JSONArray array = response.data.optJSONArray("data");
                        // If the array is missing or empty, the server's message stays in place
                        // and the flag is still taken from the parsed response.
                        if (array != null && array.length() > 0) {
                            message = array.toString();
                            status = true;
                        }
                    }

                } catch (Exception e2) {
                    // A failure while reading the payload is logged, and the message is replaced
                    // with the generic error text from IntentUtil.
                    L.exception(e2);
                    message = IntentUtil.getErrorMsg();
                }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, status, message));

        });
    }
}
