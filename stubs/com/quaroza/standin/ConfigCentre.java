// Stand-in for the broker SDK's config centre (Api.SERVER_CONFIG_URL + "/get", read by
// RouteModel.forceUpdateServerUrl into DomainConfig and then ServerUri): answers, for every business
// name the SDK reads (DomainConfig.toServerUri), this machine's address of the stand-in that serves
// it: the account/oauth server, the quote server, the trade server, and the MQTT broker for the push
// entries (host/port/protocol in "addition"). Names no stand-in serves (web pages, community, news,
// analytics, ...) point at the account server too, which answers 404 for paths it does not know,
// so that no base keeps an address the code names. "quote-live-gateway" (quote requests over MQTT)
// is given with enable=false: the SDK then asks for charts over HTTP.
// The SDK is pointed here by the system property "quaroza.config.url" (Api.CONFIG_URL_ONLINE).
package com.quaroza.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ConfigCentre extends StandInHttp {

    static final String[] OAUTH = {"oauth", "oauth-global", "baas-auth", "tesseract", "hq-perm", "customer", "account",
            "bff-mobile", "customerInfobase", "membership", "marketing", "campaign", "upgrade", "virtual-account", "gcs-chat",
            "web-ams", "esop-api", "esop-web-api", "community-host", "community-broadcast", "news2", "community-video-upload",
            "www", "portal", "portal-activity", "web-ipo-v1", "portal-server", "ticket", "token-android",
            "host-app-analytics-tigerbbs", "web-community", "web-community-2", "web-community-list", "tiger-community-list",
            "news-list", "live-list", "community-push", "stockgame", "theme", "quaroza-community", "live", "score-mall",
            "pdf-reader", "bi-stream", "tip-ranks", "gm", "sensors", "abTest", "college", "securities", "space-pay", "ssp-web",
            "backend-activity", "crypto-web", "wechat-channel", "mntReport", "logan", "ipip"};
    static final String[] QUOTE = {"quote", "hqlist", "grey-quote", "stock", "depth", "option", "optionlist", "option-geek",
            "option-depth", "watchlist", "alert", "push2", "eps", "future-contract", "future-quote", "econdata-host",
            "bffApiHub", "community-list"};
    static final String[] TRADE = {"api", "apilist", "trade", "omnibuslist", "baas-trade", "virtual-trade", "fund-bussiness", "fa",
            "cash-plus"};
    static final String[] PUSH = {"push", "crypto-push"};

    ConfigCentre(String host, int port, String oauth, String quote, String trade, String mqttHost, int mqttPort) throws java.io.IOException {
        super("config", host, port);
        get("/get", r -> domainConfig(oauth, quote, trade, mqttHost, mqttPort));
    }

    private static Map<String, Object> domainConfig(String oauth, String quote, String trade, String mqttHost, int mqttPort) {
        List<Object> items = new ArrayList<>();
        for (String n : OAUTH) items.add(item(n, oauth, null));
        for (String n : QUOTE) items.add(item(n, quote, null));
        for (String n : TRADE) items.add(item(n, trade, null));
        String push = GSON.toJson(map("host", mqttHost, "port", mqttPort, "protocol", "tcp"));
        for (String n : PUSH) items.add(item(n, "tcp://" + mqttHost + ":" + mqttPort, push));
        items.add(item("quote-live-gateway", "tcp://" + mqttHost + ":" + mqttPort,
                GSON.toJson(map("host", mqttHost, "port", mqttPort, "protocol", "tcp", "enable", false))));
        return map("items", items);
    }

    private static Map<String, Object> item(String business, String url, String addition) {
        Map<String, Object> entry = map("domainName", url, "region", "", "license", "");
        if (addition != null) entry.put("addition", addition);
        List<Object> list = new ArrayList<>();
        list.add(entry);
        return map("businessName", business, "domainConfigList", list);
    }
}
