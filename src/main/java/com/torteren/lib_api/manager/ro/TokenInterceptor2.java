/*
 * Adds a multipart content type, a fixed zh-Hans language header and, when a token is stored, a
 * bearer Authorization header to each request, then saves any new LW-Token from the response.
 * Unlike TokenInterceptor, it checks the token for null, writes only the token key (not apiToken)
 * and does not react to status codes.
 */
package com.torteren.lib_api.manager.ro;

import android.util.Log;

import com.torteren.lib_common.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor2 implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String token = SPUtils.getInstance().getString("token");

        Request.Builder newRequestBuilder = originalRequest.newBuilder()
            .header("Content-Type", "multipart/form-data")
            .header("Accept", "application/json")
            .header("Lw-Language", "zh-Hans");

        if (token != null && !token.isEmpty()) {
            newRequestBuilder.header("Authorization", "Bearer " + token);
        }

        Request newRequest = newRequestBuilder.build();

        Response response = chain.proceed(newRequest);

        String newToken = response.header("LW-Token"); // 回包头
        if (newToken != null && !newToken.equals(token)) {
            SPUtils.getInstance().put("token", newToken);
            Log.v("TOKEN", "New LW-Token received");
        }

        return response;
    }
}
