/*
 * Adds a verification token to outgoing HTTP requests and reacts when the server answers with the
 * custom status 361. init registers one shared interceptor. Once onSecurityCheckComplete stores a
 * token from a check result whose code is 360, each later request through that interceptor carries
 * it as a "token" query parameter. A 361 response opens the page named in its verification-url
 * header in the inner browser, and the response is still returned to the caller unchanged.
 * onActivityResume clears loading indicators on the resumed screen.
 */
package com.quaroza.kernel.security;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import base.stock.Contexts;
import base.stock.app.BaseFragment;
import base.stock.app.BasicActivity;
import base.stock.data.config.UriConfigs;
import base.stock.tools.GsonHelper;
import base.stock.tools.network.OkHttpUtil;

import com.quaroza.kernel.data.SecurityCheck;
import com.quaroza.kernel.navigations.Navigations;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TrustController {
    public static final int HTTP_CODE_PASSED = 360;
    public static final int HTTP_CODE_MISTRUST = 361;
    private static final String PARAM_TOKEN = "token";
    private static final String HEADER_VERIFICATION_URL = "verification-url";

    /**
     * Shared by the interceptor and the static accessors; while it is null or empty, requests go
     * out unchanged.
     */
    private static String verificationToken;

    public static String getVerificationToken() {
        return verificationToken;
    }

    public static void setVerificationToken(String verificationToken) {
        TrustController.verificationToken = verificationToken;
    }

    public static void init() {
        // The interceptor field is set by the class's static initializer, which runs before any
        // static method, so it is non-null here.
        OkHttpUtil.addGlobalInterceptor(trustInterceptor);
    }

    private static Interceptor trustInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response;
            if (!TextUtils.isEmpty(verificationToken)) {
                HttpUrl httpUrl = request.url();
                HttpUrl newUrl = httpUrl.newBuilder()
                        .addQueryParameter(PARAM_TOKEN, verificationToken)
                        .build();
                Request newRequest = request.newBuilder().url(newUrl).build();
                response = chain.proceed(newRequest);
            } else {
                response = chain.proceed(request);
            }

            if (response.code() == HTTP_CODE_MISTRUST) {
                onMisTrust(response);
            }

            return response;
        }


        private void onMisTrust(Response response) {
            String url = response.header(HEADER_VERIFICATION_URL);
            // Only a verification page on one of the app's own hosts is opened.
            if (!UriConfigs.isSafeUrl(url)) {
                return;
            }
            // The new-task flag lets the start succeed even when the shared context is not an
            // activity.
            Navigations.startInnerBrowser(Contexts.getContext(), url, Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    };

    /**
     * Each value goes in by its toString form; a null map adds nothing.
     */
    private static void addHeader(Request.Builder builder, Map<String, ?> headers) {
        if (headers != null) {
            for (Map.Entry<String, ?> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue().toString());
            }
        }
    }

    public static boolean onSecurityCheckComplete(String url, String json) {
        // JSON that parses to null, or a code other than 360, leaves the stored token as it was
        // and returns false.
        SecurityCheck securityCheck = GsonHelper.fromJson(json, SecurityCheck.class);

        if (securityCheck != null && HTTP_CODE_PASSED == securityCheck.getCode()) {
            verificationToken = securityCheck.getToken();
            return true;
        }
        return false;
    }

    // undo the loading effect
    public static void onActivityResume(BasicActivity activity) {
        activity.hideLoadingDialog();
        // hide loading views in whole fragment container
        Fragment fragment = activity.getCurrentFragmentInContainer();
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).hideLoadingDialog();
        }
    }

}
