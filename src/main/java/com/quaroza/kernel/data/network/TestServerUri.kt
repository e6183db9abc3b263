/*
 * Assigns fixed endpoint addresses to the fields inherited from ServerUri when an instance is
 * built, replacing whatever values they held. Plain string fields get one address each. RegionUri
 * and LicenseUri fields get a commonUrl plus keyed entries added through put, and Push fields get
 * a host, port and protocol. The only value chosen at run time is oauthlist, which reads
 * KernelService.androidService during construction, so that service must be usable before any
 * instance is created. The class is open, and a subclass initializer runs after this one, so it
 * can overwrite any of these assignments.
 */
package com.quaroza.kernel.data.network

import com.quaroza.kernel.KernelService

open class TestServerUri : ServerUri() {
    init {
        bff = "https://bff-mobile-test.qa.svc-internal.example"
        college = "https://cms-dev.fin-app.example"
        liveList = RegionUri().apply {
            commonUrl = "https://cms-dev.fin-app.example"
            put("CHN", "https://cms-dev.fin-app.example")
        }
        webIpo = RegionUri().apply {
            commonUrl = "https://dev.web-portal.example"
        }
        tokenApp = "http://app.mi.com/details?id=com.quaroza.security"
        news2 = "https://stock-news-dev.fin-app.example"
        // isCHNApp is asked only once, in the constructor, so the instance keeps the /chn or
        // /global path chosen at build time even if the answer changes later.
        oauthlist = when {
            KernelService.androidService.isCHNApp() -> "https://test-oauth.fin-app.example/chn"
            else -> "https://test-oauth.fin-app.example/global"
        }
        oauth = "https://test-oauth.fin-app.example"
        stockOption = "https://stock-option-dev.svc-internal.example"
        webCommunity = "https://dev.community-site.example"
        // In tigerCommunityList, communityPushList, webCommunityList and communityList, CHN points
        // to a different host from commonUrl. In liveList and newsList the two are equal, so there
        // the choice between them makes no difference.
        tigerCommunityList = RegionUri().apply {
            commonUrl = "https://community-service.community-alt.example"
            put("CHN", "https://test-community-service.community-site.example")
        }
        optionDepth = "https://qa-option.fin-app.example"
        // quote, watchlist and greyQuote share one host but remain separate fields, so any one of
        // them can be pointed elsewhere without affecting the others.
        quote = "https://hq-dev.fin-app.example"
        watchlist = "https://hq-dev.fin-app.example"
        status = "https://dev-tesseract.fin-app.example"
        stockGame = "https://stockgame-dev.fin-app.example"
        communityPushList = RegionUri().apply {
            commonUrl = "https://community-push.community-alt.example"
            put("CHN", "https://community-push-test.community-site.example")
        }
        itiger = "https://dev.web-portal.example"
        webAms = "https://dev.securities-site.example"
        api = "https://api-dev.fin-app.example"
        // portalServer and portal hold identical entries but are separate RegionUri instances, so
        // editing one leaves the other unchanged. In both, CHN equals commonUrl, while NZL, SGP
        // and AUS each have their own host.
        portalServer = RegionUri().apply {
            commonUrl = "https://dev.web-portal.example"
            put("NZL", "https://dev-nz.fin-app.example")
            put("CHN", "https://dev.web-portal.example")
            put("SGP", "https://dev-sg.fin-app.example")
            put("AUS", "https://dev-au.fin-app.example")
        }
        portal = RegionUri().apply {
            commonUrl = "https://dev.web-portal.example"
            put("NZL", "https://dev-nz.fin-app.example")
            put("CHN", "https://dev.web-portal.example")
            put("SGP", "https://dev-sg.fin-app.example")
            put("AUS", "https://dev-au.fin-app.example")
        }
        stock = "https://dev.web-portal.example"
        communityService = "https://test-community-service.community-site.example"
        biStream = "https://test-ms.fin-app.example"
        econdata = "https://econdata-dev.futures-data.example"


        cashPlus = "https://cash-plus-api-test.fin-app.example"
        analytics = "https://analytics-dev.forum-site.example/analytics.gif"
        pdfReader = "http://pdfjs.fin-app.example"
        // 8883 is the usual port for MQTT over TLS, which fits protocol "ssl". cryptoPush uses the
        // same port and protocol with a different host.
        push = Push().apply {
            port = 8883
            protocol = "ssl"
            host = "qa-live.svc-internal.example"
        }
        esopApi = RegionUri().apply {
            commonUrl = "https://esop-api-test.fin-app.example"
            // SGP is given an explicit empty string. RegionUriTypeAdapter.write keeps the SGP key
            // because it skips only empty keys, and read turns the "" back into one put of an
            // empty string.
            put("SGP", "")
        }
        webCommunityList = RegionUri().apply {
            commonUrl = "https://dev.global-community.example"
            put("CHN", "https://dev.community-site.example")
        }
        push2 = "https://push-dev.fin-app.example"
        communityBroadcast = "https://test-frontend-broadcast.forum-site.example"
        // futureContract and futureQuote share one address, and so do optionDepth and option. Each
        // is still set on its own, so changing one leaves its twin untouched.
        futureContract = "https://quotes-qa.futures-data.example"
        hqPermission = "https://hq-perm-dev.fin-app.example"
        option = "https://qa-option.fin-app.example"
        tipRanks = "https://tipranks.fin-app.example"
        futureQuote = "https://quotes-qa.futures-data.example"
        backendActivity = "https://dev.web-portal.example"
        // gcs, ticket, fund and fa are LicenseUri values that set only commonUrl and add no keyed
        // entries.
        gcs = LicenseUri().apply {
            commonUrl = "https://webchat-sit.svc-internal.example"
        }
        // mqttRequest differs from push and cryptoPush in its port, 10100, and in using a literal
        // IPv4 address as host, so connecting to it needs no name resolution.
        mqttRequest = Push().apply {
            port = 10100
            protocol = "ssl"
            host = "172.30.73.235"
        }
        cryptoPush = Push().apply {
            port = 8883
            protocol = "ssl"
            host = "qa-crypto-live.svc-internal.example"
        }
        membership = "https://dev.web-portal.example"
        campaign = "https://dev.web-portal.example"
        scoreMall = "https://static.web-portal.example"
        stockTheme = "https://stock-theme-dev.fin-app.example"
        brokerOauth = "https://baas-auth-qa16.test.svc-internal.example"

        live = "https://cms-dev.fin-app.example/ipo_message"
        upgrade = "https://up-dev.upgrade-service.example"
        virtualTrade = "https://virtual-trade-test.fin-app.example"
        virtualAccount = "https://ams-account-hk-qa16.svc-internal.example"

        communityList = RegionUri().apply {
            commonUrl = "https://stock-community-frontend.community-alt.example"
            put("CHN", "https://test-frontend-community.community-site.example")
        }
        crypto = "https://qa-crypto.fin-app.example"
        ticket = LicenseUri().apply {
            commonUrl = "https://ticket-dev.fin-app.example"
        }
        community = "https://test-frontend-community.community-site.example"
        greyQuote = "https://hq-dev.fin-app.example"

        esopWebApi = RegionUri().apply {
            commonUrl = "https://esop-test.fin-app.example"
        }

        marketing = "https://test-marketing.fin-app.example"
        spacePay = "https://pay-dev.pay-provider.example"
        depth = "https://hq-depth-dev.fin-app.example"


        sensors = "https://da.fin-app.example/sa?project=default"


        // trade maps TBKIWI, AFSL and TBNZ to the same address as commonUrl; only TBSG and TBAU
        // get hosts of their own.
        trade = LicenseUri().apply {
            commonUrl = "https://trade-test.web-portal.example"
            put("TBKIWI", "https://trade-test.web-portal.example")
            put("TBSG", "https://trade-test-sg.fin-app.example")
            put("TBAU", "https://trade-test-au.fin-app.example")
            put("AFSL", "https://trade-test.web-portal.example")
            put("TBNZ", "https://trade-test.web-portal.example")
        }

        newsList = RegionUri().apply {
            commonUrl = "https://stock-news-dev.fin-app.example"
            put("CHN", "https://stock-news-dev.fin-app.example")
        }

        sspWeb = "https://ssp-web-test.web-portal.example"
        // customer has seven keyed entries. Besides account, it is the only field here with TBHK
        // and TBMS, and its AFSL and TBNZ entries repeat commonUrl.
        customer = LicenseUri().apply {
            commonUrl = "https://test-customer.fin-app.example"
            put("TBKIWI", "https://customer-kiwi-test.fin-app.example")
            put("TBSG", "https://customer-sg-test.fin-app.example")
            put("TBAU", "https://customer-au-test.fin-app.example")
            put("AFSL", "https://test-customer.fin-app.example")
            put("TBNZ", "https://test-customer.fin-app.example")
            put("TBHK", "https://ams-customer-hk-test.svc-internal.example")
            put("TBMS", "https://ams-customer-ms-test.svc-internal.example")
        }

        // account covers six keys and, unlike customer and trade, has no AFSL entry. Its commonUrl
        // is the same address as its TBNZ entry.
        account = LicenseUri().apply {
            commonUrl = "https://ams-account-nz-test.svc-internal.example"
            put("TBKIWI", "https://ams-account-kiwi-test.svc-internal.example")
            put("TBSG", "https://ams-account-sg-test.svc-internal.example")
            put("TBAU", "https://ams-account-au-test.svc-internal.example")
            put("TBNZ", "https://ams-account-nz-test.svc-internal.example")
            put("TBHK", "https://ams-account-hk-test.svc-internal.example")
            put("TBMS", "https://ams-account-ms-test.svc-internal.example")
        }

        customerInfobase = "https://test-customer.fin-app.example/infobase"
        report = "https://mnt-report.qa.svc-internal.example"
        fund = LicenseUri().apply {
            commonUrl = "https://cash-plus-api-test.fin-app.example"
        }
        fa = LicenseUri().apply {
            commonUrl = "https://fa-test.qa.svc-internal.example"
        }

        bffApiHub = "https://api-hub-test.qa.svc-internal.example"
        webCommunity2 = "https://dev2.community-site.example"
        gm = "https://gm-test.web-portal.example"
        abTest = ("http://abtest-tx-beijing-01.saas.sensorsdata.cn/api/v2/abtest/online/results?project-key=" +
                "YOUR_PROJECT_KEY")
        wechatChannel = "https://channel-dev.fin-app.example"
        logan = "https://logan.fin-app.example"

    }
}
