/*
 * Fetches red-dot states from the server and writes them into the DotHelper singleton by fixed dot
 * id: IPO counts to dot 11, new-IPO tips to dot 10 and newsletter status to dot 7. URLs come from
 * DotApi, so DotApi.update() must have run first. Each request is asynchronous, and each dot
 * changes only inside its callback.
 */
package com.quaroza.stock.ui.reddot;

import android.text.TextUtils;

import base.stock.data.Region;
import base.stock.data.Response;
import base.stock.tools.GsonHelper;
import base.stock.tools.network.HttpConnect;

import com.google.gson.JsonObject;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.network.Responses;

import java.util.Map;

import org.json.JSONObject;

public class DotModel {
    // 请求IPO可认购概况并更新红点
    public static void loadIpoBuyBrief() {
        HttpConnect.getInstance().getString(DotApi.API_IPO_CALENDAR_BUY, null, (successful, result, e) -> {
            Response response = Responses.parse(successful, e, result);
            // Checks only that data is present, not a success flag. The status is true when any of
            // the CN, HK or US counts is above zero, and false when no data object can be parsed.
            if (response.data != null) {
                JsonObject jsonObject = GsonHelper.getAsJsonObject(response.data.toString(), "data");
                DotApi.IPOCalendarBuy data = DotApi.IPOCalendarBuy.fromJson(jsonObject);
                boolean status = data != null && (data.getCn() > 0 || data.getHk() > 0 || data.getUs() > 0);
                DotHelper.getInstance().setDataByID(11, status);
            }
        });
    }

    public static void updateIpoTips(boolean read) {
        // Delegates with no region, so a read post carries no market parameters.
        updateIpoTips(read, null);
    }

    public static void updateIpoTips(boolean read, Region region) {
        // 虚拟交易时不请求
        if (KernelService.getTradeService().isUsingVirtual()) return;

        String url = DotApi.getIpoNewUrl();
        // Stops when the chosen URL is null or empty, as it is before DotApi.update().
        if (TextUtils.isEmpty(url)) return;

        HttpConnect.Callback callback = (successful, result, e) -> {
            Response response = Responses.parse(successful, e, result);
            if (response.success) {
                JSONObject json = response.data.optJSONObject("data");
                if (json != null) {
                    boolean status = json.optBoolean("new") || json.optBoolean("hasNew");
                    int increment = json.optInt("increment");

                    // A positive increment sets a count on dot 10. Otherwise dot 10 gets the flag
                    // from "new" or "hasNew", and missing keys read as false.
                    if (increment > 0) {
                        DotHelper.getInstance().setNumByID(10, increment);
                    } else {
                        DotHelper.getInstance().setDataByID(10, status);
                    }
                }
            }
        };

        // When read is true, the request is a form post, with market parameters only when a region
        // is given; otherwise it is a plain GET.
        if (read) {
            HttpConnect.getInstance().postForm(url, region != null ? DotApi.makeMarketParams(region) : null, callback);
        } else {
            HttpConnect.getInstance().getString(url, null, callback);
        }
    }

    /**
     * 投資通訊
     */
    public static void updateNewsTips(int read) {
        Map<String, ?> params = DotApi.makeUpdateNewsTipsParams(read);
        // The read value travels in the params map; dot 7 follows the "updated" flag only on a
        // successful response.
        HttpConnect.getInstance().getString(DotApi.API_NEWS_LETTER_TIPS, params, (successful, result, e) -> {
            Response response = Responses.parse(successful, e, result);
            if (response.success) {
                JSONObject json = response.data.optJSONObject("data");
                if (json != null) {
                    // 有未读消息是 updated => true
                    boolean status = json.optBoolean("updated");
                    DotHelper.getInstance().setDataByID(7, status);
                }
            }
        });
    }

}
