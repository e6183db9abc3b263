/*
 * Registers a single update listener with Api so that each change of API configuration reaches
 * every dependent module. When the MQTT host changes, all cached MQTT connections are destroyed
 * first. After that, URLs are reset if needed and the trade, OAuth, quote, web, discovery,
 * account-opening, community and Android services each refresh their endpoints.
 */
package com.quaroza.kernel.model;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.Api;
import com.quaroza.kernel.api.QuoteApi;
import com.quaroza.kernel.api.WebApi;
import com.quaroza.kernel.dev.ApiConfigUtils;
import com.quaroza.kernel.oauth.OauthApi;

public class ApiModel {
    public static void init() {
        Api.setOnUpdateListener((isMqttHostChanged, fromSever) -> {
            // Only a changed MQTT host tears down the connections; the fromSever flag is not read
            // here.
            if (isMqttHostChanged) {
                ConnectionModel.destroy();
            }
            ApiConfigUtils.resetUrlIfNeeded();
            KernelService.getTradeService().updateTradeChannel();
            KernelService.getTradeService().updateApi();
            OauthApi.update();
            QuoteApi.update();
            WebApi.update();
            KernelService.getDiscoveryService().updateApi();
            KernelService.getOpenAccountService().updateApi();
            KernelService.getCommunityService().updateApi();
            KernelService.getAndroidService().forceModifyUri(null);
        });
    }
}
