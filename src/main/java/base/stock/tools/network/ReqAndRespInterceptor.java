/*
 * Times each OkHttp call and hands its result to every registered Strategy. On success a strategy
 * gets onIntercept with the response and the elapsed milliseconds. When the call throws an
 * IOException it gets onException, and the exception is then rethrown to the caller. One shared
 * instance holds the strategy list, so a strategy registered from any thread sees the calls that
 * start afterwards.
 */
package base.stock.tools.network;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import base.stock.tools.network.strategy.Strategy;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** A global OkHttp interceptor that reports every request's outcome to the registered strategies. */
public class ReqAndRespInterceptor implements Interceptor {

    private static final ReqAndRespInterceptor INSTANCE = new ReqAndRespInterceptor();
    /**
     * Copy-on-write lets intercept iterate on network threads while strategies are added or
     * removed, without a ConcurrentModificationException. registerStrategy keeps out nulls and
     * duplicates.
     */
    private final CopyOnWriteArrayList<Strategy> strategies = new CopyOnWriteArrayList<>();

    public static ReqAndRespInterceptor instance() {
        return INSTANCE;
    }

    public void registerStrategy(Strategy strategy) {
        if (strategy != null && !strategies.contains(strategy)) strategies.add(strategy);
    }

    public void unregisterStrategy(Strategy strategy) {
        strategies.remove(strategy);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            for (Strategy s : strategies) s.onException(request.url(), e);
            throw e;
        }
        // Integer division truncates nanoseconds to whole milliseconds, so 2,900,000 ns becomes 2
        // ms.
        long took = (System.nanoTime() - start) / 1_000_000;
        for (Strategy s : strategies) s.onIntercept(request.url(), response, took);
        return response;
    }
}
