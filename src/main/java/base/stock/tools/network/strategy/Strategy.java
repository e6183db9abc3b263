package base.stock.tools.network.strategy;

import java.io.IOException;
import java.util.ArrayList;

import base.stock.tools.network.InterceptableApi;
import okhttp3.HttpUrl;
import okhttp3.Response;

/** Watches the outcome of every HTTP request, for the APIs it monitors. */
public interface Strategy {

    void setMonitoringApis(ArrayList<InterceptableApi> api);

    void reset();

    /** A response arrived after took ms. */
    void onIntercept(HttpUrl httpUrl, Response response, long took);

    /** The request failed without a response. */
    void onException(HttpUrl httpUrl, IOException e);
}
