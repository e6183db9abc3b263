/*
 * Fills a ServerUri with the production set of endpoint addresses, all inside one init block. That
 * block runs after the ServerUri constructor, so each assignment here replaces whatever value the
 * base class gave that field. Plain string fields hold a single base address. RegionUri and
 * LicenseUri fields wrap their address in commonUrl. Push fields carry host, port and protocol
 * separately instead of a URL. Nothing is computed or read back: constructing an instance is all
 * it takes to get these values.
 */
package com.quaroza.kernel.data.network

/**
 * There are no constructor parameters, so every instance carries the same production values;
 * choosing this class over the test one is what selects the environment.
 */
class TradeUPOnlineServerUri : ServerUri() {
    init {
        bff = "https://bff-mobile.alpha.example"
        college = "https://college.delta.example"
        securities = "https://foxtrot.example"
        brokerOauth = "https://baas-auth-sandbox.echo.example"
        // Each RegionUri is a fresh object made for one field, and only its commonUrl is set here.
        liveList = RegionUri().also {
            it.commonUrl = "https://live.bravo.example"
        }
        webIpo = RegionUri().also {
            it.commonUrl = "https://www.golf.example"
        }
        tokenApp = "http://app.mi.com/details?id=com.example.app"
        news2 = "https://stock-news.bravo.example"
        oauthlist = "https://oauth.alpha.example"
        oauth = "https://oauth.alpha.example"
        stockOption = "https://optionsgeek.alpha.example"
        webCommunity = "https://www.bravo.example"
        tigerCommunityList = RegionUri().also {
            it.commonUrl = "https://community-service.alpha.example"
        }
        optionDepth = "https://option-depth.alpha.example"
        // quote and watchlist hold the same address as two separate strings, so changing one
        // leaves the other as it is.
        quote = "https://hq.alpha.example"
        watchlist = "https://hq.alpha.example"
        status = "https://tesseract.alpha.example"
        stockGame = "https://stockgame.alpha.example"
        communityPushList = RegionUri().also {
            it.commonUrl = "https://community-push.alpha.example"
        }
        communityVideoUpload = "https://news-service.bravo.example"
        itiger = "https://www.golf.example"
        webAms = "https://www.foxtrot.example"
        api = "https://api.alpha.example"
        // portalServer and portal are two distinct RegionUri objects with equal commonUrl; a later
        // write to one does not affect the other.
        portalServer = RegionUri().also {
            it.commonUrl = "https://www.alpha.example"
        }
        portal = RegionUri().also {
            it.commonUrl = "https://www.alpha.example"
        }
        stock = "https://www.alpha.example"
        communityService = "https://community-service.bravo.example"// 社区后台服务地址
        biStream = "https://ms.alpha.example"//线上环境
        econdata = "https://econdata.alpha.example"
        cashPlus = "https://cash-plus-api.alpha.example"
        analytics = "https://analytics.bravo.example/analytics.gif"
        pdfReader = "https://pdfjs.charlie.example"
        // Port 8883 and protocol "ssl" are given as separate values, not folded into a URL string.
        push = Push().also {
            it.port = 8883
            it.protocol = "ssl"
            it.host = "live.alpha.example"
        }
        esopApi = RegionUri().also {
            it.commonUrl = "https://api.hotel.example"
        }
        webCommunityList = RegionUri().also {
            it.commonUrl = "https://india.example"
        }
        push2 = "https://push.alpha.example"
        alert = "https://alert.alpha.example"
        communityBroadcast = "https://frontend-broadcast.bravo.example"
        futureContract = "https://contract-tb.alpha.example"
        hqPermission = "https://hq-perm.alpha.example"
        option = "https://option.alpha.example"
        tipRanks = "https://tipranks.charlie.example"
        futureQuote = "https://quotes-tb.juliet.example"
        // Two base addresses are packed into one string with a semicolon and no spaces between
        // them, so splitting on ';' gives exactly two entries.
        hqlist = "https://hq.alpha.example;https://hq2.alpha.example"
        backendActivity = "https://www.golf.example"
        // gcs uses LicenseUri rather than RegionUri; as with the RegionUri fields, only commonUrl
        // is assigned.
        gcs = LicenseUri().also {  it.commonUrl = "https://gcs-sg-chat.charlie.example" }
        // The host and the port 8893 both differ from push above, while the protocol stays "ssl".
        cryptoPush = ServerUri.Push().also {
            it.port = 8893
            it.protocol = "ssl"
            it.host = "crypto-live.alpha.example"
        }
        membership = "https://marketing.alpha.example"
        campaign = "https://marketing.alpha.example"
        scoreMall = "https://s.charlie.example"//积分商城
        stockTheme = "https://stock-theme.bravo.example"
        live = "https://live.bravo.example/ipo_message"
        upgrade = "https://up.romeo.example"//线上地址
        virtualTrade = "https://virtual-order.alpha.example"
        communityList = RegionUri().also {
            it.commonUrl = "https://stock-community-frontend.alpha.example"
        }
        crypto = "https://crypto.alpha.example"
        ticket = LicenseUri().also { it.commonUrl = "https://ticket.charlie.example" }
        // Same format as hqlist, with three semicolon-separated addresses, so a split on ';'
        // yields three entries.
        omnibuslist = "https://order.alpha.example;https://order2.alpha.example;https://order3.alpha.example"
        community = "https://frontend-community.bravo.example"
        greyQuote = "https://hq-grey.alpha.example"
        esopWebApi = RegionUri().also { it.commonUrl = "https://www.hotel.example" }
        // The first of the three entries is the same address as api above.
        apilist = "https://api.alpha.example;https://api2.alpha.example;https://api3.alpha.example"

        marketing = "https://marketing.alpha.example"
        spacePay = "https://pay.kilo.example"
        depth = "https://hq-depth.alpha.example"
        // The query parameter selects the production project here, while the test class selects
        // the default project.
        sensors = "https://da.charlie.example/sa?project=production"//线上
        trade = LicenseUri().also { it.commonUrl = "https://order.alpha.example" }
        newsList = RegionUri().also {
            it.commonUrl = "https://stock-news.bravo.example"
        }
        // The first entry matches option above, and the other two follow the same semicolon
        // format.
        optionlist = "https://option.alpha.example;https://option2.alpha.example;https://option3.alpha.example"
        sspWeb = "https://ssp-web.lima.example"
        customer = LicenseUri().also { it.commonUrl = "https://customer.alpha.example" }
        account = LicenseUri().also { it.commonUrl = "https://account.alpha.example" }
        customerInfobase = "https://customer.alpha.example/infobase"
        report = "https://mnt-report.lima.example"
        webCommunity2 = "https://www.bravo.example"
        gm = "https://gm.mike.example"
        // Unlike most fields, this one is a full request URL with a query string rather than a
        // bare base address.
        abTest =
            "http://abtest-tx-beijing-01.saas.sensorsdata.cn/api/v2/abtest/online/results?project-key=YOUR_PROJECT_KEY"
        wechatChannel = "https://channel.lima.example"
        logan = "https://logan.charlie.example" // 日志回捞
    }
}
