package com.quaroza.kernel.services;

import base.stock.consts.Event;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.discovery.ActiveStockConditionsResponse;
import com.quaroza.kernel.data.discovery.ActiveStockPageResponse;
import com.quaroza.kernel.data.discovery.ActiveSymbolLatestResponse;
import java.util.List;
import java8.util.concurrent.CompletableFuture;

/**
 * Discovery services (hot tags, active stocks) for the other modules (KernelService.getDiscoveryService()).
 * Implemented by DiscoveryServiceImpl.
 */
public interface IDiscoveryService {
    void loadHotTagsForGuide(Event guideHotTag);
    void loadBatchHotTagsDetailList(Event discoveryHotTagBatchDetail, List<String> map);
    CompletableFuture<ActiveSymbolLatestResponse> getActiveSymbolLatest(String symbol, String name);
    void loadAdvisorStockAnalysis(Event discoveryAdvisorStockAnalysis, IBContract contract);
    void updateApi();
    CompletableFuture<ActiveStockPageResponse> getActiveStockBySymbols(String usSymbols, String hkSymbols, String siSymbols, String auSymbols, Integer lastIndex, String queryCondition);
    CompletableFuture<ActiveStockConditionsResponse> getActiveStockConditions();
    CompletableFuture<ActiveStockPageResponse> getActiveStockByMarket(String market, Integer index, String type);
    void setProMode(boolean isPro);
    boolean isProMode();
}
