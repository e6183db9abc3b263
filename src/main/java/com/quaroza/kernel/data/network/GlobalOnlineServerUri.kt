/*
 * Builds the production endpoint set. The init block assigns fields of ServerUri with plain hosts,
 * URLs with a path or query, semicolon-separated host lists, RegionUri maps keyed by country code,
 * LicenseUri maps keyed by license code, and Push socket endpoints. Kotlin runs the superclass
 * initializer first and subclass initializers last. So these values overwrite whatever ServerUri
 * sets, and any subclass can overwrite them in turn. The only runtime input is the CHN-app flag,
 * which is read once here to pick between the two oauth host lists.
 */
package com.quaroza.kernel.data.network

import com.quaroza.kernel.KernelService

/**
 * Open so a subclass can start from these production values and reassign only the fields it
 * changes, because its init block runs after this one.
 */
open class GlobalOnlineServerUri : ServerUri() {
    init {
        // This is read only once, at construction, and only oauthlist depends on it, so a later
        // change to the flag does not switch clusters on an existing instance.
        val isCHNApp = KernelService.androidService.isCHNApp
        bff = "https://bff-mobile-baas.brokera.example" //移动端-聚合服务-bff
        college = "https://college.communitya.example" //大学

        // With RegionUri, getUrl returns the first URL stored for a region and otherwise falls
        // back to commonUrl. Here CHN and commonUrl are the same host, so every region resolves to
        // the same address.
        liveList = RegionUri().apply {
            commonUrl = "https://live.communitya.example"
            put("CHN", "https://live.communitya.example")
        } //直播列表

        // This has only a commonUrl, so getUrl returns this host for any region, including null.
        webIpo = RegionUri().apply {
            commonUrl = "https://www.ipoa.example"
        } //IPO

        tokenApp = "http://app.mi.com/details?id=com.example.security"

        news2 = "https://stock-news.communitya.example"
        // Three hosts are packed into one semicolon-separated string. The first trio is chosen
        // when isCHNApp is true and the second otherwise. The single oauth value below does not
        // depend on the flag.
        oauthlist = if (isCHNApp) "https://oauth-cn1.servicesa.example;https://oauth-cn2.servicesa.example;https://oauth-cn3.servicesa.example"  //账户服务集群 国内环境
        else "https://oauth1.servicesa.example;https://oauth2.servicesa.example;https://oauth3.servicesa.example"// 账户服务集群 海外环境
        oauth = "https://oauth1.servicesa.example" //账户服务
        stockOption = "https://optionsgeek.servicesa.example" //期权中心

        webCommunity = "https://www.communitya.example" //社区

        // Unlike liveList, CHN maps to a different host than commonUrl. getUrl("CHN") returns the
        // CHN entry, while getUrl("SGP"), getUrl(null) or any other region without an entry falls
        // back to commonUrl.
        tigerCommunityList = RegionUri().apply {
            commonUrl = "https://community-service.globala.example"
            put("CHN", "https://community-service.communitya.example")
        }//资讯观点

        optionDepth = "https://option-depth.servicesa.example" //期权深度行情
        quote = "https://hq.servicesa.example" //行情服务
        watchlist = "https://hq.servicesa.example" //自选股行情
        status = "https://tesseract-hk.servicesa.example" //tesseract
        stockGame = "https://stockgame.servicesa.example"  //小游戏
        communityPushList = RegionUri().apply {
            commonUrl = "https://community-push.globala.example"
            put("CHN", "https://stock-community-push.communitya.example")
        } //社区推送
        communityVideoUpload = "https://news-service.communitya.example"
        itiger = "https://www.portala.example"
        webAms = "https://www.securitiesa.example" //账户中心
        api = "https://api.servicesa.example"  //API网关

        // portalServer and portal hold the same five regional overrides but are separate RegionUri
        // instances, so a later put on one does not show up in the other. The CHN entry repeats
        // the commonUrl host.
        portalServer = RegionUri().apply {
            commonUrl = "https://www.portala.example"
            put("NZL", "https://www.brokernz.example")
            put("CHN", "https://www.portala.example")
            put("SGP", "https://www.brokersg.example")
            put("AUS", "https://www.brokerau.example")
            put("HKG", "https://www.brokerhk.example")
        }

        portal = RegionUri().apply {
            commonUrl = "https://www.portala.example"
            put("NZL", "https://www.brokernz.example")
            put("CHN", "https://www.portala.example")
            put("SGP", "https://www.brokersg.example")
            put("AUS", "https://www.brokerau.example")
            put("HKG", "https://www.brokerhk.example")
        }  //Portal

        stock = "https://www.portala.example"
        communityService = "https://community-service.communitya.example"
        biStream = "https://ms.fintecha.example"  // Bi
        econdata = "https://econdata.datavendor.example"
        cashPlus = "https://cash-plus-api.servicesa.example" //现金理财
        // analytics, sensors, customerInfobase, live and abTest are stored as full URLs with a
        // path or query, not as bare hosts like most fields here.
        analytics = "https://analytics.communitya.example/analytics.gif"
        pdfReader = "http://pdfjs.fintecha.example"

        // Push keeps host, port and protocol as separate fields rather than one URL string.
        // mqttRequest and cryptoPush below follow the same shape on other ports.
        push = Push().apply {
            port = 8883
            protocol = "ssl"
            host = "live.fintecha.example"
        }//推送
        mqttRequest = Push().apply {
            port = 10100
            protocol = "ssl"
            host = "quote-live.servicesa.example"
        }//mqtt主动请求服务

        // Only SGP has an override, so every other region resolves to commonUrl. esopWebApi below
        // uses the same pattern.
        esopApi = RegionUri().apply {
            commonUrl = "https://api.esopa.example"
            put("SGP", "https://api.esopa-sg.example")
        } //Esop

        webCommunityList = RegionUri().apply {
            commonUrl = "https://communityb.example"
            put("CHN", "https://www.communitya.example")
        } //观点社区

        push2 = "https://push.servicesa.example"
        communityBroadcast = "https://frontend-broadcast.communitya.example"  //直播服务

        futureContract = "https://futures.servicesa.example" //期货类别品种
        hqPermission = "https://hq-perm.servicesa.example"   //行情权限服务
        option = "https://option.servicesa.example" //期权服务
        tipRanks = "https://tipranks.fintecha.example" //股票评级 TipRanks
        futureQuote = "https://futures.servicesa.example"  //期货行情服务
        // Two hosts are packed into one semicolon-separated string, the same packing used by
        // oauthlist, omnibuslist, apilist and optionlist.
        hqlist = "https://hq1.servicesa.example;https://hq2.servicesa.example"
        backendActivity = "https://www.portala.example"
        // This is built as a local and then assigned to gcs. The seven license codes split across
        // two hosts: TBNZ and TBHK get the second host, and all the others, TFNZ included, share
        // the commonUrl host.
        val license = LicenseUri().apply {
            commonUrl = "https://gcs-sg-chat.fintecha.example"
            put("TBKIWI", "https://gcs-sg-chat.fintecha.example")
            put("TBSG", "https://gcs-sg-chat.fintecha.example")
            put("TBAU", "https://gcs-sg-chat.fintecha.example")
            put("AFSL", "https://gcs-sg-chat.fintecha.example")
            put("TFNZ", "https://gcs-sg-chat.fintecha.example")
            put("TBNZ", "https://gcs-hk-chat.fintecha.example")
            put("TBHK", "https://gcs-hk-chat.fintecha.example")
        }
        gcs = license
        cryptoPush = Push().apply {
            port = 8893
            protocol = "ssl"
            host = "crypto-live.servicesa.example"
        }//加密货币推送
        membership = "https://marketing.servicesa.example"  //会员手续费服务
        campaign="https://marketing.servicesa.example"//活动
        scoreMall= "https://s.fintecha.example"//商城
        stockTheme="https://stock-theme.communitya.example"//股票主题
        brokerOauth="https://baas-auth.brokera.example"//三方登录

        // Unlike liveList, this is a single fixed URL with a path, not a RegionUri.
        live="https://live.communitya.example/ipo_message"
        upgrade="https://up.upgradea.example"
        virtualTrade = "https://virtual-trade.servicesa.example"//虚拟交易
        virtualAccount = "https://account-virtual.servicesa.example"//虚拟账户
        communityList=RegionUri().apply {
            commonUrl = "https://stock-community-frontend.globala.example"
            put("CHN", "https://frontend-community.communitya.example")
        } //全球社区
        crypto = "https://crypto.servicesa.example"
        // This LicenseUri has a commonUrl and no license entries.
        ticket = LicenseUri().apply { commonUrl = "https://ticket.fintecha.example" } //问题反馈
        omnibuslist = "https://trade1.servicesa.example;https://trade2.servicesa.example;https://trade3.servicesa.example"
        community = "https://frontend-community.communitya.example"

        greyQuote = "https://hq-grey.servicesa.example"
        esopWebApi = RegionUri().apply {
            commonUrl = "https://www.esopa.example"
            put("SGP", "https://www.esopa-sg.example")
        } //Esop
        apilist = "https://api1.servicesa.example;https://api2.servicesa.example;https://api3.servicesa.example"
        marketing = "https://marketing.servicesa.example"
        spacePay = "https://pay.paypartner.example"
        depth = "https://hq-depth.servicesa.example" //深度行情服务
        sensors = "https://da.fintecha.example/sa?project=production"
        // The fully qualified name refers to the same LicenseUri type used unqualified for gcs.
        // AFSL and TBNZ repeat the commonUrl host, while TBKIWI, TBSG, TBAU and TBHK each get
        // their own host.
        trade = com.quaroza.kernel.data.network.ServerUri.LicenseUri().apply {
            commonUrl = "https://trade.servicesa.example"
            put("TBKIWI", "https://trade.kiwi.example")
            put("TBSG", "https://trade.brokersg.example")
            put("TBAU", "https://trade.brokerau.example")
            put("AFSL", "https://trade.servicesa.example")
            put("TBNZ", "https://trade.servicesa.example")
            put("TBHK", "https://trade.brokerhk.example")
        } //交易服务
        newsList=RegionUri().apply {
            commonUrl = "https://stock-news.communitya.example"
            put("CHN", "https://stock-news.communitya.example")
        } //新闻资讯
        optionlist = "https://option1.servicesa.example;https://option2.servicesa.example;https://option3.servicesa.example" //期权故障转移集群服务
        sspWeb = "https://ssp-web.servicesa.example"
        // This adds a TBMS key, which trade does not have. AFSL and TBNZ again repeat the
        // commonUrl host.
        customer = com.quaroza.kernel.data.network.ServerUri.LicenseUri().apply {
            commonUrl = "https://customer.servicesa.example"
            put("TBKIWI", "https://customer.kiwi.example")
            put("TBSG", "https://customer.brokersg.example")
            put("TBAU", "https://customer.brokerau.example")
            put("AFSL", "https://customer.servicesa.example")
            put("TBNZ", "https://customer.servicesa.example")
            put("TBHK", "https://customer.brokerhk.example")
            put("TBMS", "https://mscustomer.servicesb.example")
        } //查询客户信息
        // Unlike customer, this has no AFSL key. TBNZ repeats the commonUrl host.
        account = com.quaroza.kernel.data.network.ServerUri.LicenseUri().apply {
            commonUrl = "https://account.servicesa.example"
            put("TBKIWI", "https://account-kiwi.servicesb.example")
            put("TBSG", "https://account-sg.servicesb.example")
            put("TBAU", "https://account-au.servicesb.example")
            put("TBNZ", "https://account.servicesa.example")
            put("TBHK", "https://account-hk.servicesb.example")
            put("TBMS", "https://account-ms.servicesb.example")
        } // 开户服务
        // This is a plain string under customer's commonUrl host, so it does not follow customer's
        // license overrides.
        customerInfobase = "https://customer.servicesa.example/infobase"

        report = "https://mnt-report.servicesa.example"

        // This uses the same license-keyed layout as customer, including TBMS, but has no AFSL
        // key.
        fund = com.quaroza.kernel.data.network.ServerUri.LicenseUri().apply {
            commonUrl = "https://cash-plus-api.servicesa.example"
            put("TBSG", "https://cash-plus-api.brokersg.example")
            put("TBNZ", "https://cash-plus-api.servicesa.example")
            put("TBSG", "https://cash-plus-api.brokersg.example")
            put("TBAU", "https://cash-plus-api.brokerau.example")
            put("TBKIWI", "https://cash-plus-api.kiwi.example")
            put("TBMS", "https://cash-plus-api.servicesb.example")
            put("TBHK", "https://cash-plus-api.brokerhk.example")
        } //基金

        fa = com.quaroza.kernel.data.network.ServerUri.LicenseUri().apply {
            commonUrl = "https://fa.fintecha.example"
            put("TBSG", "https://fa-test.qa.brokerqa.example")
        } // 投资顾问
        webCommunity2 = "https://www.communitya.example"
        gm = "https://gm.gma.example"
        abTest ="http://abtest-tx-beijing-01.saas.sensorsdata.cn/api/v2/abtest/online/results?project-key=YOUR_PROJECT_KEY"
        wechatChannel = "https://channel.servicesa.example"

        wechatChannel = "https://channel.servicesa.example"
        logan = "https://logan.fintecha.example"
    }
}
