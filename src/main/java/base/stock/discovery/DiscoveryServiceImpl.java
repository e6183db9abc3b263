/*
 * Implements IDiscoveryService by forwarding each call to the discovery models, APIs or
 * preferences, with no logic of its own. Loaders that take an Event pass it unchanged to
 * DiscoveryModel, and the active-stock queries return the CompletableFuture produced by
 * ActiveStockModel.Companion directly.
 */
package base.stock.discovery;

import base.stock.consts.Event;
import base.stock.discovery.model.ActiveStockModel;
import base.stock.discovery.model.DiscoveryModel;
import base.stock.discovery.network.DiscoveryApi;
import base.stock.discovery.network.EconDataApi;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.discovery.ActiveStockConditionsResponse;
import com.quaroza.kernel.data.discovery.ActiveStockPageResponse;
import com.quaroza.kernel.data.discovery.ActiveSymbolLatestResponse;
import com.quaroza.kernel.services.IDiscoveryService;

import java.util.List;

import java8.util.concurrent.CompletableFuture;

public class DiscoveryServiceImpl implements IDiscoveryService {
    @Override
    public void loadHotTagsForGuide(Event guideHotTag) {
        DiscoveryModel.loadHotTagsForGuide(guideHotTag);
    }

    @Override
    public void loadBatchHotTagsDetailList(Event discoveryHotTagBatchDetail, List<String> map) {
        DiscoveryModel.loadBatchHotTagsDetailList(discoveryHotTagBatchDetail, map);
    }

    @Override
    public CompletableFuture<ActiveSymbolLatestResponse> getActiveSymbolLatest(String symbol, String name) {
        return ActiveStockModel.Companion.getActiveSymbolLatest(symbol, name);
    }

    @Override
    public void loadAdvisorStockAnalysis(Event discoveryAdvisorStockAnalysis, IBContract contract) {
        DiscoveryModel.loadAdvisorStockAnalysis(discoveryAdvisorStockAnalysis, contract);
    }

    /**
     * Runs DiscoveryApi.update and then EconDataApi.update; if the first throws, the second is
     * skipped.
     */
    @Override
    public void updateApi() {
        DiscoveryApi.update();
        EconDataApi.update();
    }

    /**
     * Passes the four per-market symbol strings, the paging index and the condition through in the
     * same order, and supplies null for the model's final parameter.
     */
    @Override
    public CompletableFuture<ActiveStockPageResponse> getActiveStockBySymbols(String usSymbols, String hkSymbols, String siSymbols, String auSymbols, Integer lastIndex, String queryCondition) {
        return ActiveStockModel.Companion.getActiveStockBySymbols(usSymbols, hkSymbols, siSymbols, auSymbols, lastIndex, queryCondition, null);
    }

    @Override
    public CompletableFuture<ActiveStockConditionsResponse> getActiveStockConditions() {
        return ActiveStockModel.Companion.getActiveStockConditions();
    }

    @Override
    public CompletableFuture<ActiveStockPageResponse> getActiveStockByMarket(String market, Integer index, String type) {
        // Forwards market, index and type, again with null as the model's last argument.
        return ActiveStockModel.Companion.getActiveStockByMarket(market, index, type, null);
    }

    @Override
    public void setProMode(boolean isPro) {
        // Pro mode is persisted through DiscoveryPrefs, so isProMode reports true until false has
        // been stored.
        DiscoveryPrefs.setProMode(isPro);
    }

    @Override
    public boolean isProMode() {
        return DiscoveryPrefs.isProMode();
    }
}
