/*
 * Adds JSON content headers, a language header and, when a token is stored, a bearer Authorization
 * header to every request. It then inspects the response to keep the stored token current and to
 * flag authorization failures. Tokens and the unauthorized flag are kept in SPUtils, and failures
 * are reported through the static callback held by RetrofitManager.
 */
package com.torteren.lib_api.manager;

import android.util.Log;

import com.torteren.lib_common.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String token = SPUtils.getInstance().getString("token");
        Log.d("TokenInterceptor", "url = " + chain.request().url().toString());

        // Maps the stored language by substring, testing CN first. "zh_CN" gives zh-Hans, "en_US"
        // gives en, and anything else, such as "zh_TW" or an empty value, gives zh-Hant. The test
        // is case-sensitive, so "EN" also falls to zh-Hant.
        String lang = SPUtils.getInstance().getString("language");
        if (lang.contains("CN")) {
            lang = "zh-Hans";
        } else if (lang.contains("en")) {
            lang = "en";
        } else {
            lang = "zh-Hant";
        }
        Log.d("language", lang);

        // header() replaces any value the caller already set under these names.
        Request.Builder newRequestBuilder = originalRequest.newBuilder()
                .header("Content-Type", "application/json;charset=UTF-8")
                .header("Accept", "application/json")
                .header("Lw-Language", lang)  // Request header
                .header("Source", "Android");

        if (!token.isEmpty()) {
            newRequestBuilder.header("Authorization", "Bearer " + token);
            // Copies the token to apiToken each time it is sent.
            SPUtils.getInstance().put("apiToken", token, true);
        }
        Request newRequest = newRequestBuilder.build();
        Response response = chain.proceed(newRequest);

        String newToken = response.header("LW-Token"); // Response header
        // A new token from the server overwrites both stored keys; a token equal to the one sent
        // writes nothing.
        if (newToken != null && !newToken.equals(token)) {
            SPUtils.getInstance().put("token", newToken, true);
            SPUtils.getInstance().put("apiToken", newToken, true);
        }

        // A 401 or a 409 sets UnauthorizedState and passes the code to the callback when one is
        // set. A 5xx is only logged, and the response is returned unchanged in every case.
        if (response.code() == 401) {
            Log.e("TokenInterceptor", "Unauthorized access 401 - token might be invalid or expired");
            SPUtils.getInstance().put("UnauthorizedState", true, true);
            if (RetrofitManager.getHttpRequestExceptionCallback() != null)
                RetrofitManager.getHttpRequestExceptionCallback().onAuthorizeCallback(401);
        } else if (response.code() == 409) {
            SPUtils.getInstance().put("UnauthorizedState", true, true);
            if (RetrofitManager.getHttpRequestExceptionCallback() != null)
                RetrofitManager.getHttpRequestExceptionCallback().onAuthorizeCallback(409);
            Log.d("TokenInterceptor", "Unauthorized access 409 - token might be invalid or expired");
        } else if (response.code() >= 500) {
            Log.d("TokenInterceptor", "服务器异常:" + response.code());
        }
        return response;
    }
}
