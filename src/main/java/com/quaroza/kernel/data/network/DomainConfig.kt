/*
 * Turns a Gson-parsed list of per-business address entries into endpoint lookups. Each item is
 * found by its business name. Its entries are then read in one of several ways: the first entry
 * alone, all entries joined by semicolons, or entries keyed by region or by license with a common
 * fallback. toServerUri applies these readers to a fixed table of business names to fill a
 * ServerUri. getUrlByBusinessName picks the reader from how the entries are filled and resolves it
 * against the current region or license from Volatiles. DomainConfigItem and DomainConfigEntry
 * hold the parsed data, and each entry's addition carries extra JSON read by key.
 */
package com.quaroza.kernel.data.network

import android.text.TextUtils
import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.KernelService

/**
 * Holds no state beyond its two fields, so every lookup rescans items, and a name missing from
 * items gives empty results.
 */
class DomainConfig {

    /**
     * Searched linearly by businessName in every lookup; when names repeat, only the first
     * matching item is ever read.
     */
    var items: List<DomainConfigItem> = emptyList()
    /**
     * No lookup here reads it, and the copy built by filterByBusinessName keeps its empty default.
     */
    var env: String = ""

    companion object {
        /**
         * Parsing and serialising go through GsonHelper, so field names here act as the JSON keys;
         * the parsed result is nullable.
         */
        @JvmStatic
        fun fromJson(json: String?): DomainConfig? {
            return GsonHelper.fromJson(json, DomainConfig::class.java)
        }

        @JvmStatic
        fun toJson(config: DomainConfig?): String {
            return GsonHelper.toJson(config)
        }

        /**
         * Serialises only the given item list, so the output has no env field and no wrapping
         * object.
         */
        @JvmStatic
        fun toJsonArray(items: List<DomainConfigItem>?): String {
            return GsonHelper.toJson(items)
        }
    }

    /**
     * Picks the reader from how the entries are filled. If all have a region, it resolves against
     * Volatiles.getRegion(). Otherwise, if all have a license, it resolves against
     * Volatiles.getLicenseOrHint(). Otherwise it takes the first entry's address.
     */
    fun getUrlByBusinessName(businessName: String?): String {
        if (TextUtils.isEmpty(businessName)) {
            return ""
        }
        val item = items.firstOrNull { it.businessName == businessName }
        if (CollectionUtil.isEmpty(item?.domainConfigList)) {
            return ""
        }
        // Counts entries with a non-empty region; for three entries with regions A, B and empty,
        // the count is 2, which fails the all-filled test below and falls through.
        val regionNotEmptySize = item?.domainConfigList?.filter { !TextUtils.isEmpty(it.region) }?.size ?: 0
        // Region wins over license: if every entry has both, this branch returns before licenses
        // are counted.
        if (regionNotEmptySize > 0 && item!!.domainConfigList!!.size == regionNotEmptySize) {
            return this.getRegionUrl(businessName!!).getUrl(Volatiles.getRegion()) ?: ""
        }
        // Reached only when not every entry has a region; a partly filled license list, such as
        // two of three, falls to the single-address path.
        val licenseNotEmptySize = item?.domainConfigList?.filter { !TextUtils.isEmpty(it.license) }?.size ?: 0
        if (licenseNotEmptySize > 0 && item!!.domainConfigList!!.size == licenseNotEmptySize) {
            return getLicenseUrl(businessName!!).getUrl(Volatiles.getLicenseOrHint())
        }
        // Returns the first entry's domain name and ignores any region or license it carries.
        return getSingleUrl(businessName!!)
    }

    /**
     * An empty name list returns this same instance rather than a copy.
     */
    fun filterByBusinessName(names: List<String>): DomainConfig {
        if (CollectionUtil.isEmpty(names)) {
            return this
        }
        // Keeps the original item order; names that match no item are simply absent, and
        // duplicates in names do not duplicate items.
        val filterItems: List<DomainConfigItem> = items.filter { names.contains(it.businessName) }
        val domainConfig = DomainConfig()
        domainConfig.items = filterItems
        return domainConfig
    }


    /**
     * Builds every endpoint from a fixed name table; a missing business yields an empty string, an
     * empty RegionUri or LicenseUri, an empty DNS list, or a Push built from empty text.
     */
    fun toServerUri(): ServerUri {
        val serverUri = ServerUri()
        serverUri.webAms = getSingleUrl("web-ams")
        serverUri.bff = getSingleUrl("bff-mobile")
        serverUri.esopApi = getRegionUrl("esop-api")
        serverUri.esopWebApi = getRegionUrl("esop-web-api")
        serverUri.oauth = getSingleUrl("oauth")
        serverUri.status = getSingleUrl("tesseract")
        serverUri.hqPermission = getSingleUrl("hq-perm")
        serverUri.quote = getSingleUrl("quote")
        serverUri.greyQuote = getSingleUrl("grey-quote")
        serverUri.stock = getSingleUrl("stock")
        serverUri.api = getSingleUrl("api")
        serverUri.trade = getLicenseUrl("trade")
        serverUri.community = getSingleUrl("community-host")
        serverUri.communityBroadcast = getSingleUrl("community-broadcast")
        serverUri.mqttRequest = getSinglePush("quote-live-gateway")
        serverUri.virtualTrade = getSingleUrl("virtual-trade")
        serverUri.virtualAccount = getSingleUrl("virtual-account")
        serverUri.push2 = getSingleUrl("push2")
        serverUri.alert = getSingleUrl("alert")
        serverUri.news2 = getSingleUrl("news2")
        serverUri.eps = getSingleUrl("eps")
        serverUri.option = getSingleUrl("option")
        serverUri.stockOption = getSingleUrl("option-geek")
        serverUri.communityVideoUpload = getSingleUrl("community-video-upload")
        serverUri.itiger = getSingleUrl("www")
        serverUri.push = getPushUrl("push")
        serverUri.cryptoPush = getPushUrl("crypto-push")
        serverUri.portal = getRegionUrl("portal")
        serverUri.portalActivity = getRegionUrl("portal-activity")
        serverUri.webIpo = getRegionUrl("web-ipo-v1")
        serverUri.portalServer = getRegionUrl("portal-server")
        serverUri.ticket = getLicenseUrl("ticket")
        serverUri.depth = getSingleUrl("depth")
        serverUri.optionDepth = getSingleUrl("option-depth")
        serverUri.futureContract = getSingleUrl("future-contract")
        serverUri.futureQuote = getSingleUrl("future-quote")

        serverUri.membership = getSingleUrl("membership")
        serverUri.campaign = getSingleUrl("campaign")

        // Only oauth-global entries whose region equals CHN or GLOBAL, chosen by the isCHNApp
        // flag, are joined; the other list names join all entries.
        serverUri.oauthlist = getListUrl("oauth-global", if (KernelService.getAndroidService().isCHNApp) "CHN" else "GLOBAL")
        serverUri.apilist = getListUrl("apilist")
        serverUri.omnibuslist = getListUrl("omnibuslist")
        serverUri.optionlist = getListUrl("optionlist")
        serverUri.hqlist = getListUrl("hqlist")
        serverUri.watchlist = getSingleUrl("watchlist")
        serverUri.tokenApp = getSingleUrl("token-android")
        serverUri.econdata = getSingleUrl("econdata-host")
        serverUri.analytics = getSingleUrl("host-app-analytics-tigerbbs")
        serverUri.webCommunity = getSingleUrl("web-community")
        serverUri.webCommunity2 = getSingleUrl("web-community-2")
        serverUri.webCommunityList = getRegionUrl("web-community-list")
        serverUri.communityList = getRegionUrl("community-list")
        serverUri.tigerCommunityList = getRegionUrl("tiger-community-list")
        serverUri.newsList = getRegionUrl("news-list")
        serverUri.liveList = getRegionUrl("live-list")
        serverUri.communityPushList = getRegionUrl("community-push")
        serverUri.stockGame = getSingleUrl("stockgame")
        serverUri.stockTheme = getSingleUrl("theme")
        serverUri.brokerOauth = getSingleUrl("baas-auth")
        serverUri.brokerTrade = getSingleUrl("baas-trade")
        serverUri.customer = getLicenseUrl("customer")
        serverUri.account = getLicenseUrl("account")
        serverUri.communityService = getSingleUrl("quaroza-community")
        serverUri.live = getSingleUrl("live")
        serverUri.upgrade = getSingleUrl("upgrade")

        serverUri.cashPlus = getSingleUrl("cash-plus")

        serverUri.scoreMall = getSingleUrl("score-mall")
        serverUri.pdfReader = getSingleUrl("pdf-reader")
        serverUri.biStream = getSingleUrl("bi-stream")

        serverUri.tipRanks = getSingleUrl("tip-ranks")

        serverUri.gm = getSingleUrl("gm")
        serverUri.sensors = getSingleUrl("sensors")

        serverUri.abTest = getSingleUrl("abTest")
        serverUri.college = getSingleUrl("college")
        serverUri.securities = getSingleUrl("securities")

        serverUri.spacePay = getSingleUrl("space-pay")
        serverUri.sspWeb = getSingleUrl("ssp-web")

        serverUri.backendActivity = getSingleUrl("backend-activity")
        serverUri.marketing = getSingleUrl("marketing")
        serverUri.gcs = getLicenseUrl("gcs-chat")
        serverUri.crypto = getSingleUrl("crypto-web")

        serverUri.wechatChannel = getSingleUrl("wechat-channel")

        serverUri.fund = getLicenseUrl("fund-bussiness")
        serverUri.fa = getLicenseUrl("fa")

        serverUri.dns = getDnsUrl("dns-server")

        serverUri.customerInfobase = getSingleUrl("customerInfobase")
        // Defaults to true when the business or its isSwitch value is missing, so the switch only
        // turns off with an explicit non-true value.
        serverUri.omnibusTradePush = getAdditionBoolean("omnibus-trade-push", "isSwitch", true)
        serverUri.report = getSingleUrl("mntReport")
        serverUri.logan = getSingleUrl("logan")
        serverUri.location = getSingleUrl("ipip")
        serverUri.bffApiHub = getSingleUrl("bffApiHub")

        return serverUri
    }

    /**
     * Reads the key from the first entry's addition only. For example, isSwitch "TRUE" gives true,
     * "1" or "no" gives false, and an absent or empty value gives defaultValue.
     */
    private fun getAdditionBoolean(businessName: String, additionKey: String, defaultValue: Boolean): Boolean {
        val addition = items.firstOrNull { it.businessName == businessName }?.domainConfigList?.getOrNull(0)?.getAdditionValue(additionKey)
        return if (TextUtils.isEmpty(addition)) {
            defaultValue
        } else {
            "true".equals(addition, ignoreCase = true)
        }
    }

    /**
     * Only the first entry counts, so later entries for the same business are ignored; an empty or
     * absent list gives "".
     */
    private fun getSingleUrl(businessName: String): String {
        val item = items.firstOrNull { it.businessName == businessName }
        return item?.domainConfigList?.getOrNull(0)?.domainName ?: ""
    }

    /**
     * Hands the first entry's addition JSON, or an empty string when absent, to
     * ServerUri.Push.fromJson; getPushUrl does the same.
     */
    private fun getSinglePush(businessName: String): ServerUri.Push {
        val item = items.firstOrNull { it.businessName == businessName }
        val push = item?.domainConfigList?.getOrNull(0)?.addition ?: ""
        return ServerUri.Push.fromJson(push)
    }

    /**
     * Joins every entry's domain name with semicolons, so hosts a and b give "a;b"; a missing
     * business gives "".
     */
    private fun getListUrl(businessName: String): String {
        val item = items.firstOrNull { it.businessName == businessName }
        return item?.domainConfigList?.joinToString(";") { it.domainName } ?: ""
    }

    /**
     * With a non-empty license, keeps entries whose region equals it exactly, case-sensitive; with
     * null or empty, keeps only entries without a region. For example, regions CHN, GLOBAL and CHN
     * with license CHN give two names joined by a semicolon.
     */
    private fun getListUrl(businessName: String, license: String?): String {
        val item = items.firstOrNull { it.businessName == businessName }
        return item?.domainConfigList?.filter {
            if (license.isNullOrEmpty()) {
                it.region.isEmpty()
            } else {
                it.region == license
            }
        }?.joinToString(";") { it.domainName } ?: ""
    }

    /**
     * An entry whose region is COMMON in any case, or that has neither region nor license, becomes
     * the fallback commonUrl; if several qualify, the last one wins. Every other entry is stored
     * under its region.
     */
    private fun getRegionUrl(businessName: String): RegionUri {
        val regionUri = RegionUri()
        items.firstOrNull { it.businessName == businessName }?.domainConfigList?.forEach {
            if ("COMMON".equals(it.region, true) || (it.license.isEmpty() && it.region.isEmpty())) {
                regionUri.commonUrl = it.domainName
            } else {
                regionUri.put(it.region, it.domainName)
            }
        }
        return regionUri
    }

    /**
     * Mirrors getRegionUrl but keys on license: COMMON in any case, or no license and no region,
     * sets commonUrl, and the rest are stored by license.
     */
    private fun getLicenseUrl(businessName: String): ServerUri.LicenseUri {
        val licenseUri = ServerUri.LicenseUri()
        items.firstOrNull { it.businessName == businessName }?.domainConfigList?.forEach {
            if ("COMMON".equals(it.license, true) || (it.license.isEmpty() && it.region.isEmpty())) {
                licenseUri.commonUrl = it.domainName
            } else {
                licenseUri.put(it.license, it.domainName)
            }
        }
        return licenseUri
    }

    private fun getPushUrl(business: String): ServerUri.Push {
        val item = items.firstOrNull { it.businessName == business }
        val push = item?.domainConfigList?.getOrNull(0)?.addition ?: ""
        return ServerUri.Push.fromJson(push)
    }

    /**
     * Makes one DnsInfo per entry in list order, taking location from region and the URL list from
     * addition parsed as a JSON string array.
     */
    private fun getDnsUrl(businessName: String): List<ServerUri.DnsInfo> {
        val dnsInfoList = mutableListOf<ServerUri.DnsInfo>()
        items.firstOrNull { it.businessName == businessName }?.domainConfigList?.forEach {
            val dns = ServerUri.DnsInfo()
            dns.location = it.region
            dns.urlList = GsonHelper.listFromJson(it.addition, String::class.java)
            dnsInfoList.add(dns)
        }
        return dnsInfoList
    }

}

/**
 * The addresses of one business (e.g. the quote server), one entry per region or license.
 */
class DomainConfigItem {
    /**
     * Matched by exact, case-sensitive equality against the names the lookups ask for.
     */
    var businessName: String? = null
    /**
     * Order matters: single-address readers use only index 0, while list and map readers walk the
     * entries in order.
     */
    var domainConfigList: List<DomainConfigEntry>? = null

    /**
     * One address: for a region, for a license, or for everyone; addition carries extra settings
     * as JSON.
     */
    class DomainConfigEntry {
        var domainName: String = ""
        /**
         * Empty means no region; the value COMMON marks the shared fallback in region lookups.
         */
        var region: String = ""
        /**
         * Empty means no license; the value COMMON marks the shared fallback in license lookups.
         */
        var license: String = ""
        var addition: String? = null

        /** A value of the [addition] JSON object (as text), or null when absent or unparsable. */
        fun getAdditionValue(key: String): String? {
            val json = addition
            if (json.isNullOrEmpty()) return null
            return try {
                val obj = org.json.JSONObject(json)
                // Any JSON type is turned into text, so {"isSwitch": true} yields "true" for
                // getAdditionBoolean, and an explicit JSON null counts as absent.
                if (obj.has(key) && !obj.isNull(key)) obj.get(key).toString() else null
            } catch (e: Exception) {
                null
            }
        }
    }
}
