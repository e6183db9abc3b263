/*
 * Switches the endpoints to QA hosts. This init block runs after the initializers of ServerUri and
 * TestServerUri. So each field assigned here replaces the inherited value, and any field not
 * assigned keeps what the parents set. License-keyed fields are rebuilt as new LicenseUri objects,
 * so none of the parents' license entries carry over.
 */
package com.quaroza.kernel.data.network

/**
 * Open so a narrower QA variant, such as QASGServerUri, can reassign a few fields on top of these.
 */
open class QAServerUri : TestServerUri() {
    init {
        bff = "https://bff-mobile-baas.brokera.example" //移动端-聚合服务-bff
        securities = "https://dev-portal.fintecha.example"//账户中心
        fund = com.quaroza.kernel.data.network.ServerUri.LicenseUri().apply {
            commonUrl = "https://cash-plus-api-web-qa-qa1.qa.brokerqa.example"
        } //基金
        alert = "https://push-dev.devhost.example" //提醒
        fa = com.quaroza.kernel.data.network.ServerUri.LicenseUri().apply {
            commonUrl = "https://fa-qa.qa.brokerqa.example"
        } // 投资顾问
        cashPlus = "https://cash-plus-api-web-qa-qa1.qa.brokerqa.example"

        webAms = "https://dev-portal.fintecha.example" //账户中心
        oauthlist = "" //账户
        oauth =
            "https://ams-auth-global-qa.brokerqa.example" //账户

        status =
            "https://oauth-qa-test.fintecha.example/tesseract"
        // Only TBSG and TBHK get dedicated hosts. TBNZ repeats the commonUrl host.
        customer = com.quaroza.kernel.data.network.ServerUri.LicenseUri().apply {
            commonUrl = "https://customer-qa-test.fintecha.example"
            put("TBSG", "https://ams-customer-sg-qa10.brokerqa.example")
            put("TBNZ", "https://customer-qa-test.fintecha.example")
            put("TBHK", "https://ams-customer-hk-qa20.brokerqa.example")
        } //查询客户信息
        // TBNZ repeats the commonUrl host, so only TBSG resolves to a different address.
        account = com.quaroza.kernel.data.network.ServerUri.LicenseUri().apply {
            commonUrl = "https://ams-account-nz-qa.brokerqa.example"
            put("TBSG", "https://ams-account-sg-qa.brokerqa.example")
            put("TBNZ", "https://ams-account-nz-qa.brokerqa.example")
        } // 开户服务
        omnibuslist = "" //交易服务
        trade =com.quaroza.kernel.data.network.ServerUri.LicenseUri().apply {
            commonUrl = "https://trade-qa13.qa.brokerqa.example"
        } // 交易服务
        hqPermission = "http://172.30.73.3:8087" //行情权限服务
        api = "https://api-test.fintecha.example" //新api-test
        // CHN and commonUrl are the same host, so every region gets this address. newsList below
        // has the same layout.
        communityList=RegionUri().apply {
            commonUrl = "https://stock-community-frontend-qa.communitya.example"
            put("CHN", "https://stock-community-frontend-qa.communitya.example")
        } //qa新frontend
        // Here CHN differs from commonUrl, so getUrl("CHN") and a lookup for any other region
        // return different hosts.
        tigerCommunityList=RegionUri().apply {
            commonUrl = "https://community-service.devhost.example"
            put("CHN", "https://test-community-service.communitya.example")
        } //qa资讯观点
        newsList=RegionUri().apply {
            commonUrl = "https://stock-news-qa.fintecha.example"
            put("CHN", "https://stock-news-qa.fintecha.example")
        } //qa 新闻资讯
        communityBroadcast = "https://broadcast-qa.communitya.example" //qa直播

    }
}
