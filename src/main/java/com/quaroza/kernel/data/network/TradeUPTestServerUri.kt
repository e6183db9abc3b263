/*
 * Supplies the test-environment counterpart of the production ServerUri subclass, assigning test
 * addresses in an init block that runs after the ServerUri constructor. Seven fields that the
 * production class sets are never assigned here, so they keep whatever ServerUri gives them:
 * brokerOauth, watchlist, communityVideoUpload, and the semicolon lists hqlist, omnibuslist,
 * apilist and optionlist. Field kinds match the production class: plain strings, RegionUri and
 * LicenseUri objects holding commonUrl, and Push objects holding host, port and protocol.
 */
package com.quaroza.kernel.data.network

/**
 * Both classes extend ServerUri, so a reference typed as ServerUri can hold either set of
 * addresses.
 */
class TradeUPTestServerUri : ServerUri() {
    init {
        bff = "https://bff-mobile-test-qa.november.example"
        college = "https://cms-dev.charlie.example"
        // liveList points at the same host as college, but as a separate RegionUri value.
        liveList = RegionUri().also {
            it.commonUrl = "https://cms-dev.charlie.example"
        }
        webIpo = RegionUri().also {
            it.commonUrl = "https://dev.papa.example"
        }
        securities = "https://app-dev.charlie.example"
        tokenApp = "http://app.mi.com/details?id=com.example.app"
        news2 = "https://stock-news-dev.charlie.example"
        oauthlist = "https://test-oauth.november.example"
        oauth = "https://test-oauth.november.example"
        stockOption = "https://stock-option-dev.oscar.example"
        webCommunity = "https://dev.bravo.example"
        tigerCommunityList = RegionUri().also {
            it.commonUrl = "https://community-service.november.example"
        }
        // optionDepth and option share one host here, while production gives them different hosts.
        optionDepth = "https://qa-option.charlie.example"
        quote = "https://hq-dev.charlie.example"
        status = "https://tesseract-dev.november.example"
        stockGame = "https://stockgame-dev.november.example"
        communityPushList = RegionUri().also {
            it.commonUrl = "https://community-push.november.example"
        }
        itiger = "https://dev.papa.example"
        webAms = "https://dev.foxtrot.example"
        api = "https://api-test.november.example"
        portalServer = RegionUri().also {
            it.commonUrl = "https://dev.papa.example"
        }
        portal = RegionUri().also {
            it.commonUrl = "https://dev.papa.example"
        }
        stock = "https://dev.papa.example"
        communityService = "https://test-community-service.bravo.example"
        biStream = "https://test-ms.november.example"
        econdata = "https://econdata-dev.quebec.example"
        cashPlus = "https://cash-plus-api-test.charlie.example"
        abTest =
            "http://abtest-tx-beijing-01.saas.sensorsdata.cn/api/v2/abtest/online/results?project-key=YOUR_PROJECT_KEY"
        analytics = "https://analytics-dev.delta.example/analytics.gif"
        pdfReader = "http://pdfjs.charlie.example"
        // The port 8883 and the protocol "ssl" are the same as in production; only the host
        // differs.
        push = ServerUri.Push().also {
            it.port = 8883
            it.protocol = "ssl"
            it.host = "qa-live.oscar.example"
        }
        esopApi = RegionUri().also {
            it.commonUrl = "https://esop-api-test.charlie.example"
        }
        webCommunityList = RegionUri().also {
            it.commonUrl = "https://dev.india.example"
        }
        push2 = "https://eps-dev.november.example"
        alert = "https://push-dev.november.example"
        communityBroadcast = "https://test-frontend-broadcast.delta.example"
        // futureContract and futureQuote share one address in this environment, while production
        // keeps them apart.
        futureContract = "https://quotes-qa.quebec.example"
        hqPermission = "https://hq-perm-dev.charlie.example"
        option = "https://qa-option.charlie.example"
        // tipRanks has the same value in both classes, as do tokenApp, abTest and logan, so
        // editing one of these here does not change production.
        tipRanks = "https://tipranks.charlie.example"
        futureQuote = "https://quotes-qa.quebec.example"
        backendActivity = "https://dev.papa.example"
        gcs = LicenseUri().also { it.commonUrl = "https://webchat-sit.oscar.example" }
        // Here cryptoPush uses port 8883, the same port as push, whereas production gives it 8893.
        cryptoPush = ServerUri.Push().also {
            it.port = 8883
            it.protocol = "ssl"
            it.host = "qa-crypto-live.charlie.example"
        }
        membership = "https://dev.papa.example"
        campaign = "https://dev.papa.example"
        scoreMall = "https://static.papa.example"
        stockTheme = "https://stock-theme-dev.charlie.example"
        live = "https://cms-dev.charlie.example/ipo_message"
        upgrade = "https://up-dev.romeo.example"
        virtualTrade = "https://virtual-order-test.charlie.example"
        communityList = RegionUri().also {
            it.commonUrl = "https://stock-community-frontend.november.example"
        }
        crypto = "https://qa-crypto.charlie.example"
        ticket = LicenseUri().also { it.commonUrl = "https://ticket-dev.charlie.example" }
        community = "https://test-frontend-community.bravo.example"
        // greyQuote reuses quote's address in this environment, while production gives it its own
        // host.
        greyQuote = "https://hq-dev.charlie.example"
        esopWebApi = RegionUri().also {
            it.commonUrl = "https://esop-test.charlie.example"
        }
        marketing = "https://test-marketing.charlie.example"
        spacePay = "https://pay-dev.kilo.example"
        depth = "https://hq-depth-dev.charlie.example"
        // Selects the default project, where production selects the production project.
        sensors = "https://da.charlie.example/sa?project=default"
        trade = LicenseUri().also { it.commonUrl = "https://order-us-test.qa.oscar.example" }
        newsList = RegionUri().also {
            it.commonUrl = "https://stock-news-dev.charlie.example"
        }
        sspWeb = "https://ssp-web-test.papa.example"
        customer = LicenseUri().also { it.commonUrl = "https://test-customer.november.example" }
        // account and customer are separate LicenseUri objects, each with only commonUrl set.
        account = LicenseUri().also { it.commonUrl = "https://ams-account-us-test.oscar.example" }
        customerInfobase = "https://test-customer.november.example/infobase"
        report = "https://mnt-report.qa.oscar.example"
        webCommunity2 = "https://dev2.bravo.example"
        gm = "https://gm-test.papa.example"
        wechatChannel = "https://channel-dev.charlie.example"
        logan = "https://logan.charlie.example" // 日志回捞
    }
}
