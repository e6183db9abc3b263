/*
 * Holds the list of monitored API patterns and finds the first one matching a request URL.
 * Subclasses call matchApi from their callbacks, and reset clears the state of every monitored
 * API.
 */
package base.stock.tools.network.strategy;

import base.stock.tools.network.InterceptableApi;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import java8.util.stream.StreamSupport;

import okhttp3.HttpUrl;

public abstract class BasicStrategy implements Strategy {

    /**
     * Copy-on-write lets matchApi iterate while setMonitoringApis replaces the contents from
     * another thread.
     */
    private CopyOnWriteArrayList<InterceptableApi> monitoringApi = new CopyOnWriteArrayList<>();

    @Override
    public void setMonitoringApis(ArrayList<InterceptableApi> api) {
        // A null list leaves the current APIs in place. A non-null list replaces them.
        if (api != null) {
            monitoringApi.clear();
            monitoringApi.addAll(api);
        }
    }

    @Override
    public void reset() {
        StreamSupport.stream(monitoringApi).forEach(InterceptableApi::clear);
    }

    /**
     * Order matters: the earliest matching entry wins, and null means the URL is not monitored.
     */
    protected InterceptableApi matchApi(HttpUrl httpUrl) {
        for (InterceptableApi it : monitoringApi) {
            if (it.isMatch(httpUrl.toString())) {
                return it;
            }
        }
        return null;
    }

}
