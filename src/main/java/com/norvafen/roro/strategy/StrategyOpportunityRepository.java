/*
 * Loads strategy-opportunity JSON from CommonService.getSignalOpportunity by endpoint and maps it
 * with Gson into sorted strategies, signal results or performance data. fetchPayload sits under
 * every fetch except the payment-notes call. It normalizes the endpoint, serves a cached payload
 * no older than 20 seconds, and shares one pending request among callers; otherwise it starts a
 * new request that fills the cache when it emits. The cache and in-flight maps are read and
 * written only under this object's monitor, and forceRefresh skips both of them.
 */
package com.norvafen.roro.strategy;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torteren.lib_api.entity.bean.account.PaymentsBean;
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.serive.CommonService;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StrategyOpportunityRepository {

    /**
     * The age limit is inclusive: an entry stored 20,000 ms ago is still served, while one stored
     * 20,001 ms ago is refetched.
     */
    private static final long CACHE_TTL_MILLIS = 20_000L;

    private final CommonService service;
    private final Gson gson = new Gson();
    /**
     * Holds the last emitted payload for each normalized endpoint, with the time it was stored.
     */
    private final Map<String, CacheEntry> cache = new HashMap<>();
    /**
     * Holds requests that have started but not terminated, so concurrent callers can join one
     * network call.
     */
    private final Map<String, Observable<JsonObject>> inFlight = new HashMap<>();

    /**
     * Lets code in this package supply its own service.
     */
    StrategyOpportunityRepository(CommonService service) {
        this.service = service;
    }

    public StrategyOpportunityRepository() {
        this(RetrofitManager.getInstance().getCommonService());
    }

    public Observable<List<StrategyOpportunityStrategy>> fetchStrategies(boolean forceRefresh) {
        return fetchPayload("strategies", forceRefresh)
                .map(new Function<JsonObject, List<StrategyOpportunityStrategy>>() {
                    @Override
                    public List<StrategyOpportunityStrategy> apply(JsonObject payload) {
                        // A null payload object turns into a null list, which sortedStrategies
                        // returns as an empty list.
                        StrategyOpportunityStrategiesPayload strategiesPayload = gson.fromJson(payload, StrategyOpportunityStrategiesPayload.class);
                        return StrategyOpportunityDisplayRules.sortedStrategies(strategiesPayload == null ? null : strategiesPayload.strategies());
                    }
                });
    }

    public Observable<List<StrategyOpportunitySignal>> fetchSignals(String endpoint, boolean forceRefresh) {
        return fetchSignalResult(endpoint, forceRefresh)
                .map(new Function<StrategyOpportunitySignalResult, List<StrategyOpportunitySignal>>() {
                    @Override
                    public List<StrategyOpportunitySignal> apply(StrategyOpportunitySignalResult result) {
                        return result.signals;
                    }
                });
    }

    public Observable<StrategyOpportunitySignalResult> fetchSignalResult(String endpoint, boolean forceRefresh) {
        return fetchPayload(endpoint, forceRefresh)
                .map(new Function<JsonObject, StrategyOpportunitySignalResult>() {
                    @Override
                    public StrategyOpportunitySignalResult apply(JsonObject payload) {
                        StrategyOpportunitySignalPayload signalPayload = gson.fromJson(payload, StrategyOpportunitySignalPayload.class);
                        // An empty payload yields a result built from null signals and an empty
                        // note, not an error.
                        if (signalPayload == null) {
                            return new StrategyOpportunitySignalResult(null, "");
                        }
                        return new StrategyOpportunitySignalResult(signalPayload.signals(), signalPayload.note());
                    }
                });
    }

    public Observable<StrategyOpportunityPerformance> fetchPerformance(String endpoint, boolean forceRefresh) {
        return fetchPayload(endpoint, forceRefresh)
                .map(new Function<JsonObject, StrategyOpportunityPerformance>() {
                    @Override
                    public StrategyOpportunityPerformance apply(JsonObject payload) {
                        // Performance is read from the same payload shape as the signals.
                        StrategyOpportunitySignalPayload signalPayload = gson.fromJson(payload, StrategyOpportunitySignalPayload.class);
                        return signalPayload == null ? null : signalPayload.performance();
                    }
                });
    }

    public Observable<String> fetchStrategyFundNotes(final String languageTag) {
        // Goes straight to the payments service on every call; this path has no cache.
        return service.getPayments()
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .map(new Function<PaymentsBean, String>() {
                    @Override
                    public String apply(PaymentsBean paymentsBean) {
                        return StrategyOpportunityDisplayRules.strategyFundNotes(paymentsBean, languageTag);
                    }
                });
    }

    public Observable<JsonObject> fetchPayload(String endpoint, boolean forceRefresh) {
        final String normalizedEndpoint = StrategyOpportunityDisplayRules.normalizeEndpoint(endpoint);
        synchronized (this) {
            CacheEntry entry = cache.get(normalizedEndpoint);
            long now = System.currentTimeMillis();
            // A fresh cached payload is replayed at once without touching the network.
            if (!forceRefresh && entry != null && now - entry.createdAtMillis <= CACHE_TTL_MILLIS) {
                return Observable.just(entry.payload);
            }

            Observable<JsonObject> pending = inFlight.get(normalizedEndpoint);
            // Callers without forceRefresh reuse the pending request instead of sending a
            // duplicate.
            if (!forceRefresh && pending != null) {
                return pending;
            }

            Observable<JsonObject> request = service.getSignalOpportunity(normalizedEndpoint)
                    .compose(RxAdapter.schedulersTransformer())
                    .compose(RxAdapter.exceptionTransformer())
                    .doOnNext(new Consumer<JsonObject>() {
                        @Override
                        public void accept(JsonObject payload) {
                            synchronized (StrategyOpportunityRepository.this) {
                                cache.put(normalizedEndpoint, new CacheEntry(payload, System.currentTimeMillis()));
                            }
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public void run() {
                            synchronized (StrategyOpportunityRepository.this) {
                                inFlight.remove(normalizedEndpoint);
                            }
                        }
                    })
                    .cache();

            inFlight.put(normalizedEndpoint, request);
            return request;
        }
    }

    private static class CacheEntry {
        final JsonObject payload;
        final long createdAtMillis;

        CacheEntry(JsonObject payload, long createdAtMillis) {
            this.payload = payload;
            this.createdAtMillis = createdAtMillis;
        }
    }
}
