package com.torteren.lib_api.interceptor;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Follows redirects itself (the client has followRedirects(false)) so that the request keeps its
 * headers, the token among them, on the new address. 307/308 repeat the method and body; 301,
 * 302 and 303 turn a non-GET request into a GET without body. At most MAX_REDIRECTS hops.
 */
public class RedirectInterceptor implements Interceptor {

    private static final int MAX_REDIRECTS = 5;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int hops = 0;
        while (isRedirect(response.code()) && hops < MAX_REDIRECTS) {
            String location = response.header("Location");
            if (location == null) {
                break;
            }
            HttpUrl target = response.request().url().resolve(location);
            if (target == null) {
                break;
            }
            Request.Builder builder = request.newBuilder().url(target);
            int code = response.code();
            if (code != 307 && code != 308 && !"GET".equals(request.method()) && !"HEAD".equals(request.method())) {
                builder.method("GET", null);
            }
            request = builder.build();
            response.close();
            response = chain.proceed(request);
            hops++;
        }
        return response;
    }

    private static boolean isRedirect(int code) {
        return code == 301 || code == 302 || code == 303 || code == 307 || code == 308;
    }
}
