/*
 * ServerUri holds the app's server endpoint configuration, read from and written back to JSON by a
 * shared Gson instance with custom adapters for the LicenseUri and RegionUri fields. Most getters
 * return a field as it is. The oauth, api, omnibus, option and quote getters pick a value in
 * order: a pinned "preferred" value first, then the first entry of a semicolon-separated list
 * field, then a single-URL field. getServerGroups pairs the list entries by index into ServerGroup
 * sets, and preferGroup pins one set into the preferred fields. shiftQuote rotates the pinned
 * quote host through its list. Static helpers parse and serialize whole configurations and record
 * the hosts of links found in a response.
 */
package com.quaroza.kernel.data.network;

import android.net.Uri;
import android.text.TextUtils;

import base.stock.tools.GsonHelper;
import base.stock.tools.L;
import base.stock.tools.Volatiles;
import base.stock.tools.data.CollectionUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.network.MqttRequestModel;
import com.quaroza.kernel.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerUri {
    /**
     * Shared by both fromJson overloads and toJson. serializeSpecialFloatingPointValues lets NaN
     * and Infinity values be written instead of making Gson throw. The two registered adapters
     * replace reflection for every LicenseUri and RegionUri field, so those fields follow whatever
     * JSON shape the adapters define.
     */
    private static final Gson SERVER_URI_GSON = new GsonBuilder()
            .serializeSpecialFloatingPointValues()
            .registerTypeAdapter(ServerUri.LicenseUri.class, new LicenseUriTypeAdapter())
            .registerTypeAdapter(RegionUri.class, new RegionUriTypeAdapter())
            .create();

    /**
     * No naming policy is set on the builder, so Gson matches these package-private fields to JSON
     * keys by their exact field names. The preferred* fields and isQuoteUrl1 are not transient
     * either, so toJson writes them and fromJson restores them.
     */
    String abTest;
    LicenseUri account;
    String alert;
    String analytics;
    String api;
    /**
     * The *list fields hold raw semicolon-separated URL strings and are split again on every call
     * to the matching get*List method. A value such as "a;b" yields two candidate servers.
     */
    String apilist;
    String backendActivity;
    String bff;
    String bffApiHub;
    String biStream;
    String brokerOauth;
    String brokerTrade;
    String campaign;
    String cashPlus;
    String college;
    String community;
    String communityBroadcast;
    RegionUri communityList;
    RegionUri communityPushList;
    String communityService;
    String communityVideoUpload;
    String crypto;
    Push cryptoPush;
    LicenseUri customer;
    String customerInfobase;
    String depth;
    /**
     * Each entry pairs a location with its own URL list. A null list here means the key was absent
     * from the parsed JSON.
     */
    List<DnsInfo> dns;
    String econdata;
    String eps;
    RegionUri esopApi;
    RegionUri esopWebApi;
    LicenseUri fa;
    LicenseUri fund;
    String futureContract;
    String futureQuote;
    LicenseUri gcs;
    String gm;
    String greyQuote;
    String hqPermission;
    String hqlist;
    String itiger;
    String live;
    RegionUri liveList;
    String location;
    String logan;
    String marketing;
    String membership;
    Push mqttRequest;
    String news2;
    RegionUri newsList;
    String oauth;
    String oauthlist;
    String omnibuslist;
    String option;
    String optionDepth;
    String optionlist;
    String pdfReader;
    RegionUri portal;
    RegionUri portalActivity;
    RegionUri portalServer;
    /**
     * These six fields override the list and single-URL fields in the matching getters while they
     * are non-empty. preferGroup sets five of them, shiftQuote sets preferredQuote, and no other
     * shown code writes them.
     */
    String preferredApi;
    String preferredOauth;
    String preferredOmnibus;
    String preferredOption;
    String preferredQuote;
    String preferredVirtual;
    Push push;
    String push2;
    String quote;
    String report;
    String scoreMall;
    String securities;
    String sensors;
    String spacePay;
    String sspWeb;
    String status;
    String stock;
    String stockGame;
    String stockOption;
    String stockTheme;
    LicenseUri ticket;
    RegionUri tigerCommunityList;
    String tipRanks;
    String tokenApp;
    LicenseUri trade;
    String upgrade;
    String virtualAccount;
    String virtualTrade;
    String watchlist;
    String webAms;
    String webCommunity;
    String webCommunity2;
    RegionUri webCommunityList;
    RegionUri webIpo;
    String wechatChannel;
    /**
     * Gson constructs ServerUri through its implicit no-arg constructor, so this initializer runs
     * first and the flag stays true unless the JSON sets it.
     */
    boolean omnibusTradePush = true;

    /**
     * Taken from the parity of the clock at construction, so about half of new instances prefer
     * the second quote host and load spreads across the first two. Gson reads and writes this
     * private field too, so a toJson and fromJson round trip keeps the same choice.
     */
    private boolean isQuoteUrl1 = (System.currentTimeMillis() & 1) == 1;

    public String getLogan() {
        return logan;
    }

    public RegionUri getEsopApi(){
        return esopApi;
    }

    public RegionUri getEsopWebApi() {
        return esopWebApi;
    }

    public String getBff() {
        return bff;
    }

    public String getBrokerOauth() {
        return brokerOauth;
    }

    public String getBrokerTrade() {
        return brokerTrade;
    }

    public String getStatus() {
        return status;
    }

    public String getHqPermission() {
        return hqPermission;
    }

    public String getGreyQuote() {
        return greyQuote;
    }

    public String getStock() {
        return stock;
    }

    public LicenseUri getTrade() {
        return trade;
    }

    public String getCommunity() {
        return community;
    }

    public String getCommunityBroadcast() {
        return communityBroadcast;
    }

    public String getPush2() {
        return push2;
    }

    public String getAlert() {
        return alert;
    }

    public String getEps() {
        return eps;
    }

    public String getNews2() {
        return news2;
    }

    public String getStockOption() {
        return stockOption;
    }

    public String getCommunityVideoUpload() {
        return communityVideoUpload;
    }

    public Push getMqttRequest() {
        return mqttRequest;
    }

    public RegionUri getPortal() {
        return portal;
    }

    public RegionUri getPortalActivity() {
        return portalActivity;
    }

    public RegionUri getWebIpo() {
        return webIpo;
    }

    public RegionUri getPortalServer() {
        return portalServer;
    }

    public LicenseUri getTicket() {
        return ticket;
    }

    public String getDepth() {
        return depth;
    }

    public String getOptionDepth() {
        return optionDepth;
    }

    public String getFutureContract() {
        return futureContract;
    }

    public String getFutureQuote() {
        return futureQuote;
    }

    public String getMembership() {
        return membership;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getOauthlist() {
        return oauthlist;
    }

    public String getApilist() {
        return apilist;
    }

    public String getOmnibuslist() {
        return omnibuslist;
    }

    public String getOptionlist() {
        return optionlist;
    }

    public String getHqlist() {
        return hqlist;
    }

    public String getTokenApp() {
        return tokenApp;
    }

    public String getEcondata() {
        return econdata;
    }

    public String getAnalytics() {
        return analytics;
    }

    public String getWebCommunity() {
        return webCommunity;
    }

    public String getWebCommunity2() {
        return webCommunity2;
    }

    public RegionUri getWebCommunityList() {
        return webCommunityList;
    }

    public RegionUri getCommunityList() {
        return communityList;
    }

    public RegionUri getTigerCommunityList() {
        return tigerCommunityList;
    }

    public RegionUri getNewsList() {
        return newsList;
    }

    public RegionUri getLiveList() {
        return liveList;
    }

    public RegionUri getCommunityPushList() {
        return communityPushList;
    }

    public String getStockGame() {
        return stockGame;
    }

    public String getStockTheme() {
        return stockTheme;
    }

    public LicenseUri getCustomer() {
        return customer;
    }

    public LicenseUri getAccount() {
        return account;
    }

    public String getCommunityService() {
        return communityService;
    }

    public String getLive() {
        return live;
    }

    public String getUpgrade() {
        return upgrade;
    }

    public String getCashPlus() {
        return cashPlus;
    }

    public String getScoreMall() {
        return scoreMall;
    }

    public String getPdfReader() {
        return pdfReader;
    }

    public String getTipRanks() {
        return tipRanks;
    }

    public String getGm() {
        return gm;
    }

    public String getSensors() {
        return sensors;
    }

    public String getAbTest() {
        return abTest;
    }

    public String getCollege() {
        return college;
    }

    public void setSecurities(String securities) {
        this.securities = securities;
    }

    public String getSecurities() {
        return securities;
    }

    public String getSpacePay() {
        return spacePay;
    }

    public String getSspWeb() {
        return sspWeb;
    }

    public String getBackendActivity() {
        return backendActivity;
    }

    public String getMarketing() {
        return marketing;
    }

    public LicenseUri getGcs() {
        return gcs;
    }

    public String getCrypto() {
        return crypto;
    }

    public String getWechatChannel() {
        return wechatChannel;
    }

    public LicenseUri getFund() {
        return fund;
    }

    public LicenseUri getFa() {
        return fa;
    }

    public List<DnsInfo> getDns() {
        return dns;
    }

    public String getCustomerInfobase() {
        return customerInfobase;
    }

    public boolean isOmnibusTradePush() {
        return omnibusTradePush;
    }

    public String getPreferredOauth() {
        return preferredOauth;
    }

    public String getPreferredApi() {
        return preferredApi;
    }

    public String getPreferredOmnibus() {
        return preferredOmnibus;
    }

    public String getPreferredVirtual() {
        return preferredVirtual;
    }

    public String getPreferredOption() {
        return preferredOption;
    }

    public String getPreferredQuote() {
        return preferredQuote;
    }

    public boolean isQuoteUrl1() {
        return isQuoteUrl1;
    }

    public String getPush() {
        if (push != null) {
            return push.getProtocol() + "://" + push.getHost() + ":" + push.getPort();
        }
        return "";
    }

    /**
     * Each call also copies the enable flag into the MqttRequestModel singleton, so that flag is
     * refreshed only when this URL is requested. When mqttRequest is null, the flag is left
     * untouched and "" is returned.
     */
    public String getMqttRequestUrl() {
        if (mqttRequest != null) {
            MqttRequestModel.INSTANCE.setEnable(mqttRequest.enable);
            // fall back to tcp when no protocol is configured
            if (TextUtils.isEmpty(mqttRequest.getProtocol())) {
                return "tcp://" + mqttRequest.getHost() + ":" + mqttRequest.getPort();
            }
            return mqttRequest.getProtocol() + "://" + mqttRequest.getHost() + ":" + mqttRequest.getPort();
        }
        return "";
    }

    public String getCryptoPush() {
        if (cryptoPush != null) {
            // Uses Push.getUrl, which has no tcp fallback, unlike getMqttRequestUrl.
            return cryptoPush.getUrl();
        }
        return "";
    }

    /**
     * Resolution order is preferredOauth, then the first entry of oauthlist, then the oauth field.
     * The result is null if none of them is set.
     */
    public String getOauth() {
        if (!TextUtils.isEmpty(preferredOauth)) {
            return preferredOauth;
        }
        List<String> list = getOauthList();
        if (list != null && list.size() >= 1) {
            return list.get(0);
        } else {
            return oauth;
        }
    }

    public String getItiger() {
        return itiger;
    }

    public String getApi() {
        if (!TextUtils.isEmpty(preferredApi)) {
            return preferredApi;
        }
        List<String> list = getApiList();
        if (list != null && list.size() >= 1) {
            return list.get(0);
        } else {
            return api;
        }
    }

    /**
     * A null license follows the same order as getOauth, ending at trade's common URL instead of a
     * single field. A non-null license skips the preferred and list values and asks trade for that
     * license's URL. Both paths return "" when trade is null.
     */
    public String getOmnibus(String license) {
        String omnibus = "";
        if (license == null) {
            if (!TextUtils.isEmpty(preferredOmnibus)) {
                return preferredOmnibus;
            }
            List<String> list = getOmnibusList();
            if (list != null && list.size() >= 1) {
                return list.get(0);
            } else {
                return trade != null ? trade.getUrl(null) : omnibus;
            }
        } else {
            return trade != null ? trade.getUrl(license) : omnibus;
        }
    }

    public String getVirtualAccount() {
        return virtualAccount;
    }

    /**
     * Unlike the other preferred getters, there is no list step here. preferGroup calls this
     * method, so it pins whatever value is current at that moment.
     */
    public String getVirtualTrade() {
        if (!TextUtils.isEmpty(preferredVirtual)) {
            return preferredVirtual;
        }
        return virtualTrade;
    }

    public String getBiStream() {
        return biStream;
    }

    public String getOption() {
        if (!TextUtils.isEmpty(preferredOption)) {
            return preferredOption;
        }
        List<String> list = getOptionList();
        if (list != null && list.size() >= 1) {
            return list.get(0);
        } else {
            return option;
        }
    }

    public String getReport() {
        return report;
    }

    public String getLocation() {
        return location;
    }

    public String getWatchlist() {
        return watchlist;
    }

    public void setWatchlist(String watchlist) {
        this.watchlist = watchlist;
    }

    /**
     * With no pinned value, isQuoteUrl1 picks the second hq entry when there is one. For example,
     * hqlist "q1;q2;q3" gives "q2" when the flag is true and "q1" when it is false. A one-entry
     * list always gives its only entry.
     */
    public String getQuote() {
        if (!TextUtils.isEmpty(preferredQuote)) {
            return preferredQuote;
        }
        List<String> list = getHqList();
        if (list != null && list.size() >= 1) {
            return isQuoteUrl1 && list.size() >= 2 ? list.get(1) : list.get(0);
        } else {
            return quote;
        }
    }

    /**
     * Moves the pinned quote to the next hq entry and wraps at the end. For "q1;q2;q3": from "q2"
     * it pins "q3", and from "q3" it pins "q1". After the first call, getQuote returns the pinned
     * value, so isQuoteUrl1 no longer matters.
     */
    public void shiftQuote() {
        String prefer = getQuote();
        List<String> list = getHqList();
        if (list != null && list.size() >= 1) {
            // If the current quote is not in the list, for example when it came from the quote
            // field, indexOf returns -1 and the rotation lands on entry 0.
            int index = list.indexOf(prefer);
            index = (index + 1) % list.size();
            prefer = list.get(index);
        }
        // With no hq list, the current single quote URL is pinned as it is, so later changes to
        // the quote field no longer reach getQuote.
        preferredQuote = prefer;
    }

    /**
     * Builds index-aligned endpoint sets, so group i uses entry i of each of the four lists.
     */
    public List<ServerUri.ServerGroup> getServerGroups() {
        List<String> oauthList = getOauthList();
        List<String> apiList = getApiList();
        List<String> omnibusList = getOmnibusList();
        List<String> optionList = getOptionList();
        // Returns null rather than an empty list when any of the four lists is missing, so callers
        // must check for null.
        if (CollectionUtil.isEmpty(oauthList)
                || CollectionUtil.isEmpty(apiList)
                || CollectionUtil.isEmpty(omnibusList)
                || CollectionUtil.isEmpty(optionList)) {
            return null;
        }
        // Extra entries in longer lists are dropped. For example, list sizes of 3, 2, 3 and 2
        // produce 2 groups.
        int groupCount = Math.min(oauthList.size(), apiList.size());
        groupCount = Math.min(groupCount, omnibusList.size());
        groupCount = Math.min(groupCount, optionList.size());
        List<ServerUri.ServerGroup> out = new ArrayList<>();
        for (int i = 0; i < groupCount; i++) {
            ServerUri.ServerGroup group;
            group = new ServerUri.ServerGroup(
                    oauthList.get(i),
                    apiList.get(i),
                    omnibusList.get(i),
                    optionList.get(i)
            );
            out.add(group);
        }
        return out;
    }

    public void setOauthlist(String oauthlist) {
        this.oauthlist = oauthlist;
    }

    public void setWebAms(String ams) {
        this.webAms = ams;
    }

    public String getWebAms() {
        return webAms;
    }

    public void setBff(String bff) {
        this.bff = bff;
    }

    public void setEsopApi(RegionUri esopApi) {
        this.esopApi = esopApi;
    }

    public void setEsopWebApi(RegionUri esopWebApi) {
        this.esopWebApi = esopWebApi;
    }

    public void setOauth(String oauth) {
        this.oauth = oauth;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setHqPermission(String hqPermission) {
        this.hqPermission = hqPermission;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public void setGreyQuote(String greyQuote) {
        this.greyQuote = greyQuote;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setTrade(LicenseUri trade) {
        this.trade = trade;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void setCommunityBroadcast(String communityBroadcast) {
        this.communityBroadcast = communityBroadcast;
    }

    public void setVirtualTrade(String virtualTrade) {
        this.virtualTrade = virtualTrade;
    }

    public void setPush2(String push2) {
        this.push2 = push2;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setNews2(String news2) {
        this.news2 = news2;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setStockOption(String stockOption) {
        this.stockOption = stockOption;
    }

    public void setCommunityVideoUpload(String communityVideoUpload) {
        this.communityVideoUpload = communityVideoUpload;
    }

    public void setItiger(String itiger) {
        this.itiger = itiger;
    }

    public void setPush(Push push) {
        this.push = push;
    }

    public void setMqttRequest(Push mqttRequest) {
        this.mqttRequest = mqttRequest;
    }

    public void setCryptoPush(Push cryptoPush) {
        this.cryptoPush = cryptoPush;
    }

    public void setPortal(RegionUri portal) {
        this.portal = portal;
    }

    public void setPortalActivity(RegionUri portalActivity) {
        this.portalActivity = portalActivity;
    }

    public void setWebIpo(RegionUri webIpo) {
        this.webIpo = webIpo;
    }

    public void setPortalServer(RegionUri server) {
        this.portalServer = server;
    }

    public void setTicket(LicenseUri ticket) {
        this.ticket = ticket;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public void setOptionDepth(String optionDepth) {
        this.optionDepth = optionDepth;
    }

    public void setFutureContract(String futureContract) {
        this.futureContract = futureContract;
    }

    public void setFutureQuote(String futureQuote) {
        this.futureQuote = futureQuote;
    }

    public void setMembership(String membership) {
        this.membership = membership;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setApilist(String apilist) {
        this.apilist = apilist;
    }

    public void setOmnibuslist(String omnibuslist) {
        this.omnibuslist = omnibuslist;
    }

    public void setOptionlist(String optionlist) {
        this.optionlist = optionlist;
    }

    public void setHqlist(String hqlist) {
        this.hqlist = hqlist;
    }

    public void setTokenApp(String tokenApp) {
        this.tokenApp = tokenApp;
    }

    public void setEcondata(String econdata) {
        this.econdata = econdata;
    }

    public void setAnalytics(String analytics) {
        this.analytics = analytics;
    }

    public void setWebCommunity(String webCommunity) {
        this.webCommunity = webCommunity;
    }

    public void setWebCommunity2(String webCommunity2) {
        this.webCommunity2 = webCommunity2;
    }

    public void setWebCommunityList(RegionUri webCommunityList) {
        this.webCommunityList = webCommunityList;
    }

    public void setCommunityList(RegionUri communityList) {
        this.communityList = communityList;
    }

    public void setTigerCommunityList(RegionUri tigerCommunityList) {
        this.tigerCommunityList = tigerCommunityList;
    }

    public void setNewsList(RegionUri newsList) {
        this.newsList = newsList;
    }

    public void setLiveList(RegionUri liveList) {
        this.liveList = liveList;
    }

    public void setCommunityPushList(RegionUri communityPushList) {
        this.communityPushList = communityPushList;
    }

    public void setStockGame(String stockGame) {
        this.stockGame = stockGame;
    }

    public void setStockTheme(String stockTheme) {
        this.stockTheme = stockTheme;
    }

    public void setCustomer(LicenseUri customer) {
        this.customer = customer;
    }

    public void setAccount(LicenseUri account) {
        this.account = account;
    }

    public void setCommunityService(String communityService) {
        this.communityService = communityService;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public void setUpgrade(String upgrade) {
        this.upgrade = upgrade;
    }

    public void setCashPlus(String cashPlus) {
        this.cashPlus = cashPlus;
    }

    public void setScoreMall(String scoreMall) {
        this.scoreMall = scoreMall;
    }

    public void setPdfReader(String pdfReader) {
        this.pdfReader = pdfReader;
    }

    public void setBiStream(String biStream) {
        this.biStream = biStream;
    }

    public void setTipRanks(String tipRanks) {
        this.tipRanks = tipRanks;
    }

    public void setGm(String gm) {
        this.gm = gm;
    }

    public void setSensors(String sensors) {
        this.sensors = sensors;
    }

    public void setAbTest(String abTest) {
        this.abTest = abTest;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public void setSpacePay(String space) {
        this.spacePay = space;
    }

    public void setSspWeb(String sspWeb) {
        this.sspWeb = sspWeb;
    }

    public void setBackendActivity(String backendActivity) {
        this.backendActivity = backendActivity;
    }

    public void setMarketing(String marketing) {
        this.marketing = marketing;
    }

    public void setGcs(LicenseUri gcs) {
        this.gcs = gcs;
    }

    public void setCrypto(String crypto) {
        this.crypto = crypto;
    }

    public void setWechatChannel(String wechatChannel) {
        this.wechatChannel = wechatChannel;
    }

    public void setFund(LicenseUri fund) {
        this.fund = fund;
    }

    public void setFa(LicenseUri fa) {
        this.fa = fa;
    }

    public void setDns(List<DnsInfo> dns) {
        this.dns = dns;
    }

    public String getBffApiHub() {
        return bffApiHub;
    }

    public void setBffApiHub(String bffApiHub) {
        this.bffApiHub = bffApiHub;
    }

    public static List<String> getSafeHostList(String responseData) {
        List<String> hostList = new ArrayList<>();
        try {
            List<String> urlList = UrlUtils.parseLinks(responseData);
            if (!CollectionUtil.isEmpty(urlList)) {
                for (String url : urlList) {
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        if (uri != null) {
                            // Uri.parse on Android returns an object for any string, so this adds
                            // getHost() as it is, even when the link has no authority part.
                            hostList.add(uri.getHost());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // keep the hosts collected so far
        }
        // Runs even after an exception or when nothing was found, so the stored value is always
        // replaced by this call's list, which may be partial or empty.
        KernelPrefs.setSafeUrl(hostList);
        return hostList;
    }

    /**
     * Parse errors are logged and turned into a null return, so callers must check for null before
     * using the result.
     */
    public static ServerUri fromJson(JsonElement object) {
        try {
            return SERVER_URI_GSON.fromJson(object, ServerUri.class);
        } catch (Exception e) {
            L.exception(e);
            return null;
        }
    }

    /**
     * Returns null instead of throwing when serialization fails. The output includes the
     * preferred* fields and isQuoteUrl1.
     */
    public static String toJson(ServerUri uri) {
        try {
            return SERVER_URI_GSON.toJson(uri);
        } catch (Exception e) {
            L.exception(e);
            return null;
        }
    }

    /**
     * Same as the JsonElement overload but parses raw text. Malformed JSON is logged and null is
     * returned.
     */
    public static ServerUri fromJson(String responseData) {
        try {
            return SERVER_URI_GSON.fromJson(responseData, ServerUri.class);
        } catch (Exception e) {
            L.exception(e);
            return null;
        }
    }

    /**
     * Checks three lists only. omnibuslist is not included, so a true result does not guarantee
     * that getServerGroups returns a non-null list.
     */
    public boolean isMultipleServers() {
        List<String> oauthList = getOauthList();
        List<String> apiList = getApiList();
        List<String> optionList = getOptionList();
        return !CollectionUtil.isEmpty(oauthList)
                && !CollectionUtil.isEmpty(apiList)
                && !CollectionUtil.isEmpty(optionList);
    }

    public List<String> getOauthList() {
        return splitSemicolonSeparatedStrings(oauthlist);
    }

    public List<String> getApiList() {
        return splitSemicolonSeparatedStrings(apilist);
    }

    public List<String> getOmnibusList() {
        return splitSemicolonSeparatedStrings(omnibuslist);
    }

    public List<String> getOptionList() {
        return splitSemicolonSeparatedStrings(optionlist);
    }

    public List<String> getHqList() {
        return splitSemicolonSeparatedStrings(hqlist);
    }

    /**
     * Returns null, not an empty list, for null or empty input. The result from Arrays.asList is
     * fixed-size, so callers cannot add or remove entries. Entries are not trimmed, so "a; b"
     * gives " b".
     */
    private static List<String> splitSemicolonSeparatedStrings(String str) {
        if (!TextUtils.isEmpty(str)) {
            // String.split drops trailing empty entries but keeps leading ones. "a;b;" gives [a,
            // b], ";a" gives ["", a], and ";" gives an empty array. This is why callers check the
            // size as well as checking for null.
            String[] temp = str.split(";");
            return Arrays.asList(temp);
        } else {
            return null;
        }
    }

    /**
     * Pins one server group into the preferred fields so that getOauth, getApi, getOmnibus(null)
     * and getOption all resolve to the same set. A null group changes nothing. If a group value is
     * empty, that getter falls back to its list and field as before.
     */
    public void preferGroup(ServerUri.ServerGroup group) {
        if (group != null) {
            preferredOauth = group.getOauth();
            preferredApi = group.getApi();
            preferredOmnibus = group.getOmnibus();
            preferredVirtual = getVirtualTrade();
            preferredOption = group.getOption();
        }
    }

    /**
     * Endpoint for a push-style connection, built from separate protocol, host and port parts.
     * When Gson creates it through the implicit constructor, enable stays true unless the JSON
     * sets it.
     */
    public static class Push {
        boolean enable = true;
        int port;
        String protocol;
        String host;

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public String getHost() {
            return host;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getUrl() {
            return protocol + "://" + host + ":" + port;
        }

        public static Push fromJson(String s) {
            return GsonHelper.fromJson(s, Push.class);
        }
    }

    /**
     * One consistent set of endpoints taken from the same index of each server list.
     * getServerGroups builds these and preferGroup reads them.
     */
    public static class ServerGroup {
        String oauth;
        String api;
        String omnibus;
        String option;

        public ServerGroup(String oauth, String api, String omnibus, String option) {
            this.oauth = oauth;
            this.api = api;
            this.omnibus = omnibus;
            this.option = option;
        }

        public String getOauth() {
            return oauth;
        }

        public void setOauth(String oauth) {
            this.oauth = oauth;
        }

        public String getApi() {
            return api;
        }

        public void setApi(String api) {
            this.api = api;
        }

        public String getOmnibus() {
            return omnibus;
        }

        public void setOmnibus(String omnibus) {
            this.omnibus = omnibus;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        /**
         * Copy constructor. It reads the four values through the getters, so passing null throws a
         * NullPointerException.
         */
        public ServerGroup(ServerGroup from) {
            this(from.getOauth(), from.getApi(), from.getOmnibus(), from.getOption());
        }
    }

    /**
     * One default URL plus optional per-license overrides. The ServerUri Gson instance handles
     * this type through LicenseUriTypeAdapter rather than by reflection.
     */
    public static class LicenseUri {
        public String commonUrl;
        private final Map<String, String> mapLicenseUrl = new HashMap<>();

        public void setCommonUrl(String url) {
            this.commonUrl = url;
        }

        /**
         * Returns the live map itself, so changes made through it bypass the empty-value checks in
         * put.
         */
        public Map<String, String> getMapLicenseUrl() {
            return mapLicenseUrl;
        }

        /**
         * Skips the entry when either the license or the URL is null or empty. A second put for
         * the same license replaces the earlier URL.
         */
        public void put(String license, String serverUrl) {
            if (!TextUtils.isEmpty(license) && !TextUtils.isEmpty(serverUrl)) {
                mapLicenseUrl.put(license, serverUrl);
            }
        }

        /**
         * Any miss falls back to commonUrl. For example, with map {A: u1} and commonUrl c,
         * getUrl("A") gives u1, while getUrl("B") and getUrl(null) both give c. The result is null
         * only if the fallback is also null.
         */
        public String getUrl(String licence) {
            // While the service reports isTradeUp, per-license entries are ignored entirely and
            // every caller gets the common URL.
            if (KernelService.getAndroidService().isTradeUp()) {
                return commonUrl;
            }

            String url;
            if (!TextUtils.isEmpty(licence)) {
                url = mapLicenseUrl.get(licence);
            } else {
                url = commonUrl;
            }

            // Also covers a license whose mapped value is empty, which can only happen through
            // direct writes to the map.
            if (TextUtils.isEmpty(url)) {
                url = commonUrl;
            }

            return url;
        }

        public String getCommonUrl() {
            return this.commonUrl;
        }
    }

    /**
     * A location name with its own list of URLs, read from the JSON "dns" array.
     */
    public static class DnsInfo {
        String location;
        List<String> urlList;

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public List<String> getUrlList() {
            return urlList;
        }

        public void setUrlList(List<String> urlList) {
            this.urlList = urlList;
        }
    }

    /**
     * Treats a configuration as usable in online builds only when getApi resolves to a non-empty
     * value through the preferred, list and single-field chain.
     */
    public boolean isGood() {
        if (!Volatiles.isOnlineVersion()) {
            // 用于测试时，不需要checkGood
            return true;
        }
        return !TextUtils.isEmpty(getApi());
    }
}
