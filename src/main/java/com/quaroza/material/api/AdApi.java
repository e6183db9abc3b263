/*
 * Keeps the first-screen ad show and click report URLs, rebuilt from the news base URL, and builds
 * the parameter map that names an ad by id.
 */
package com.quaroza.material.api;

import base.stock.data.config.UriConfigs;

import com.quaroza.kernel.api.Api;

import java.util.Map;

public class AdApi {

    public static String API_FLASH_AD_SHOW;  // 广告展现
    public static String API_FLASH_AD_CLICK; // 广告点击

    /**
     * Until this runs, both URLs stay null.
     */
    public static void update() {
        String baseUrl = Api.BASE_NEWS_URL;
        API_FLASH_AD_SHOW = baseUrl + "/firstscreen/present";
        API_FLASH_AD_CLICK = baseUrl + "/firstscreen/click";
    }

    public static Map<String, ?> makeAdLogParam(String id) {
        Map<String, Object> param = UriConfigs.newParams();
        param.put("id", id);
        return param;
    }

}
