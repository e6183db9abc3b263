/*
 * Builds the endpoint URLs and request parameter maps used to fetch and update red-dot states, and
 * parses the payload of IPO counts. The URL fields stay null until update() builds them from the
 * base URLs in Api. So update() must run before any request uses them, and again whenever those
 * base URLs change.
 */
package com.quaroza.stock.ui.reddot;

import base.stock.data.Region;
import base.stock.data.config.UriConfigs;
import base.stock.tools.GsonHelper;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.Api;

import java.util.Map;

public class DotApi {
    public static String API_NEWS_LETTER_TIPS;
    public static String OMNIBUS_IPO_NEW;
    public static String IB_VIRTUAL_IPO_NEW;
    public static String API_IPO_CALENDAR_BUY;

    public static void update() {
        API_NEWS_LETTER_TIPS = Api.BASE_STOCK_WEB_URL + "/api/v1/newsletter/app/status";
        OMNIBUS_IPO_NEW = Api.BASE_OMNIBUS_TRADE_URL + "/ipos/new";
        IB_VIRTUAL_IPO_NEW = Api.BASE_CUSTOMER_SUPPORT_URL + "/ipo/api/v2/ipo/new";
        API_IPO_CALENDAR_BUY = Api.BASE_CUSTOMER_URL + "/ipo/api/v2/ipo/new";
    }

    /**
     * Picks the omnibus endpoint when the trade service reports omnibus mode, otherwise the IB
     * virtual one; either is null before update().
     */
    public static String getIpoNewUrl() {
        String url;
        if (KernelService.getTradeService().isUsingOmnibus()) {
            url = OMNIBUS_IPO_NEW;
        } else {
            url = IB_VIRTUAL_IPO_NEW;
        }
        return url;
    }

    public static Map<String, ?> makeUpdateNewsTipsParams(int read) {
        Map<String, Object> param = UriConfigs.newParams();
        param.put("read", read);
        return param;
    }

    /**
     * A null region or any region other than HK sends market US.
     */
    public static Map<String, ?> makeMarketParams(Region region) {
        Map<String, Object> map = UriConfigs.newParams();
        if (region != null && region.isHk()) {
            map.put("market", Region.HK.name());
        } else {
            map.put("market", Region.US.name());
        }
        return map;
    }

    /**
     * Per-market counts read from the JSON keys HK, CN and US; fromJson returns null for a null
     * object.
     */
    public static class IPOCalendarBuy {
        @SerializedName("HK")
        int hk;
        @SerializedName("CN")
        int cn;
        @SerializedName("US")
        int us;

        public int getHk() {
            return hk;
        }

        public int getCn() {
            return cn;
        }

        public int getUs() {
            return us;
        }

        public static IPOCalendarBuy fromJson(JsonObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            return GsonHelper.fromJson(jsonObject, IPOCalendarBuy.class);
        }
    }


}
