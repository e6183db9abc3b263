package com.quaroza.kernel.services;

import android.app.Activity;
import android.util.LruCache;

import androidx.appcompat.app.AppCompatActivity;

import base.stock.consts.Event;

import com.google.gson.JsonObject;
import com.quaroza.common.PtrAnimationDrawableConfig;
import com.quaroza.kernel.data.ContentExposure;
import com.quaroza.kernel.data.SymbolMedia;
import com.quaroza.kernel.data.community.AnalystRelevantInformation;
import com.quaroza.kernel.data.community.CardDataPage;
import com.quaroza.kernel.data.community.CollegeContentExposure;
import com.quaroza.kernel.data.community.OptionCollegeResponse;
import com.quaroza.kernel.data.community.OptionLearning;
import com.quaroza.kernel.data.community.StockGptBean;
import com.quaroza.kernel.data.community.TweetOrderPermissionBean;
import com.quaroza.kernel.data.community.User;
import com.quaroza.kernel.retrofit.ResponseData;

import java.util.List;

import java8.util.concurrent.CompletableFuture;
import retrofit2.Response;

/**
 * Community services (user, exposures, read marks, searches) for the other modules
 * (KernelService.getCommunityService()).
 */
public interface ICommunityService {
    void updateApi();

    void loadUserInfo();

    User getUser();

    String getName();

    String getAvatar();

    void logout();

    void clearData();

    void downloadShareQrImage();

    String getShareQrImageContent();

    String getShareQrImageLink(String utmSource);

    void subTradeTips();

    void readRewardInfo();

    void setCommunityTab(String communityOrNews);

    String getLastQuery();

    void setLastQuery(String lastQuery);

    boolean hasRightToKSnapshot();

    void directPay(String directPayData, Activity activity);

    void autoFollowMedia(String key);

    void actionShare(String symbol, String platform);

    void onSelectQueryResult(String type, String targetId, String name, String positionInSection,
                             String searchVerCode, String searchRequestId, String tabName, boolean isClick);

    void suggestStock(Event event, String keyword);

    /**
     * Stock suggestions for a keyword within a scene (e.g. "FCN") and markets ("US,HK"), with or
     * without options; the result is broadcast as event. The default ignores scene and filters.
     */
    default void suggestStock(Event event, String keyword, String scene, String markets, boolean withOption) {
        suggestStock(event, keyword);
    }

    void suggestValuationAnalysis(Event event, String keyword, String markets);

    void loadCommunityDetail(Event event, String key);

    LruCache<Long, TweetOrderPermissionBean> getOrderPermissionCache();

    void getTweetOrderSharedState(List<Long> orderIds, Event event);

    CompletableFuture<Boolean> getOrderSharingWatchlistTips(AppCompatActivity activity, String key);

    /**
     * Whether the order-sharing feed of a symbol (contract key) has posts the user has not read.
     * Without a community module nothing is unread.
     */
    default CompletableFuture<Boolean> getOrderSharingSymbolFeedUnRead(AppCompatActivity activity, String key) {
        return CompletableFuture.completedFuture(false);
    }

    /**
     * The shared orders posted on a symbol's feed. Without a community module there are none.
     */
    default CompletableFuture<List<Object>> getFeedSymbolOrders(String symbol) {
        return CompletableFuture.completedFuture(java.util.Collections.emptyList());
    }

    CompletableFuture<CollegeContentExposure> loadContentExposure();

    CompletableFuture<List<ContentExposure>> loadContextExpose(String symbol, String market);

    CompletableFuture<StockGptBean> loadStockGpt(String symbol);

    CompletableFuture<SymbolMedia> loadSymbolMedia(String symbol);

    CompletableFuture<Boolean> needShowNoticeRedDot(String symbol);

    void notifyTagNoticeRead(String symbol);

    boolean isNewsRead(String id);

    boolean isTweetRead(String id);

    void notifyNewsRead(String id);

    void notifyTweetRead(String id);

    CompletableFuture<Response<JsonObject>> getLiveAd(String symbol);

    CompletableFuture<Response<JsonObject>> getExposureSymbolMerged(String symbol, String market, boolean withTradeFeed);

    CompletableFuture<Response<JsonObject>> quoteExposureOffline(String exposureId);

    CompletableFuture<Response<JsonObject>> quoteExposurePriority(String exposureId);

    CompletableFuture<ResponseData<CardDataPage>> getFeedOptTransactionOrders(String query, int pageSize, Long startFromTime);

    CompletableFuture<AnalystRelevantInformation> getAnalystRelevantInformation(String symbol);

    CompletableFuture<PtrAnimationDrawableConfig> getStockRecommend();

    CompletableFuture<ResponseData<OptionLearning>> getOptionLearning();

    CompletableFuture<OptionCollegeResponse> getOptionCollege();
}
