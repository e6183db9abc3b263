/*
 * OkHttp interceptor that adds an account_id query parameter to outgoing requests and reacts to
 * 401 responses. It adds the parameter only when UriConfigs.isSafeUrl accepts the URL, ignoreUrl
 * does not exclude it, the account model reports omnibus or virtual mode, and neither the query
 * nor a form body already has account_id. The response is always returned unchanged.
 */
package com.quaroza.stock.sdk;

import android.net.Uri;
import android.text.TextUtils;

import base.stock.data.config.UriConfigs;
import base.stock.tiger.trade.model.TigerAccountModel;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.oauth.OauthApi;
import com.quaroza.kernel.oauth.TokenRefreshModel;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class StockInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String url = originalRequest.url().toString();
        Request.Builder newRequestBuilder = originalRequest.newBuilder();
        // Append the current (or virtual) account id to trusted requests that don't carry one yet
        if (UriConfigs.isSafeUrl(url) && !ignoreUrl(url) &&
                (TigerAccountModel.isUsingOmnibus() || TigerAccountModel.isUsingVirtual()) &&
                !containQueryParameter(originalRequest, "account_id")) {
            String currentAccountId = KernelService.getTradeService().getActualCurrentStatus().getAccountId();
            // In virtual mode the virtual account id replaces the trade service's id, unless the
            // request already carries __v_account__, in which case the actual id is kept.
            if (TigerAccountModel.isUsingVirtual() && !containQueryParameter(originalRequest, "__v_account__")) {
                currentAccountId = TigerAccountModel.getVirtualAccount();
            }

            // A null or empty id leaves the URL untouched.
            if (!TextUtils.isEmpty(currentAccountId)) {
                // Uri.buildUpon keeps the existing query and appends the new parameter after it;
                // the builder keeps the method, headers and body.
                Uri uri = Uri.parse(originalRequest.url().toString());
                Uri.Builder builder = uri.buildUpon();
                builder.appendQueryParameter("account_id", currentAccountId);
                newRequestBuilder.url(builder.toString());
            }
        }

        Response response = chain.proceed(newRequestBuilder.build());
        // Unauthorized: let the token model check whether the current token is still valid
        if (response.code() == 401) {
            TokenRefreshModel.validateCurrentToken();
        }
        return response;
    }

    private boolean ignoreUrl(String url) {
        // Null counts as ignored; the account-switch URL must match as a prefix, while the other
        // two paths match anywhere in the URL.
        return url == null || url.startsWith(OauthApi.API_TRADE_ACCOUNT_SWITCH)
                || url.contains("/api/v3/individual/account/process")
                || url.contains("/api/v1/account/info");
    }

    /**
     * A null request yields false.
     */
    private boolean containQueryParameter(Request request, String key) {
        if (request != null) {
            HttpUrl httpUrl = request.url();
            String paramValue = httpUrl.queryParameter(key);
            if (paramValue != null) {
                return true;
            }

            RequestBody requestBody = request.body();
            // Only form-encoded bodies are searched by field name; a key inside any other body
            // type counts as absent.
            if (requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                for (int i = 0; i < formBody.size(); i++) {
                    if (TextUtils.equals(formBody.name(i), key)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

}
