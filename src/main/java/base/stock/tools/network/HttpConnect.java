/*
 * Builds HTTP requests for OkHttp and sends them, through one client held by each instance. Public
 * methods pick a verb and a body style (form, form-encoded map, JSON object or array, multipart,
 * file or plain text). A private builder then makes an okhttp3 Request, and process either
 * enqueues it or runs it on the calling thread. Async calls return a Call whose only action is
 * cancelling the OkHttp call. Results go to a Callback as (successful, content, error) or to a
 * Callback2 as an HttpResponse, and then to the static responseCallback hook. Static state is
 * shared by every instance: language, the response hook, the HttpGlobalConfig set by init and the
 * lazily built instance. Because a Builder reads the global config when it is constructed, init
 * has to run before any Builder or getInstance call that should see it.
 */
package base.stock.tools.network;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import base.stock.Contexts;
import base.stock.data.config.AuthConfigs;
import base.stock.tools.L;
import base.stock.tools.LanguageUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.Volatiles;
import base.stock.tools.component.AndroidUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpConnect extends Contexts {
    private static final String TAG = "HttpConnect";
    public static final int REQUEST_TIME_FAILED = Integer.MIN_VALUE;
    public static final int REQUEST_TIME_INITIAL = -1;

    public static final String HEADER_EMPTY_TOKEN = "Bearer";


    public static final String UTM_SOURCE = "utm_source";
    public static final String UTM_MEDIUM = "utm_medium";
    public static final String UTM_CAMPAIGN = "utm_campaign";
    public static final String HEADER_AUTH = "Authorization";

    public static final String KEY_ACCOUNT_DISPLAY = "account_display";
    public static final String VALUE_ACCOUNT_DISPLAY_GLOBAL = "global";                 // 全球账户
    public static final String VALUE_ACCOUNT_DISPLAY_OMNIBUS = "standard";              // 标准账户
    // Common request params
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_OS = "os";
    public static final String KEY_EDITION = "edition";
    public static final String OS = "android";
    public static final String PLATFORM = "android";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_SYSTEM_VERSION = "osVer";
    private static final String KEY_APP_VERSION = "appVer";
    private static final String KEY_APP_NAME = "appName";
    private static final String KEY_SCREEN_WIDTH = "screenW";
    private static final String KEY_SCREEN_HEIGHT = "screenH";
    private static final String KEY_DEVICE = "device";
    private static final String KEY_VENDOR = "vendor";
    private static final String KEY_UUID = "uuid";
    public static final String KEY_LANG = "lang";
    public static final String KEY_LICENSE = "license";
    public static final String KEY_REGION = "region";
    public static final String KEY_LOCATION = "location";
    public static final String APP_NAME = "MarketApp";

    public static final String KEY_ENV = "env";

    public static final String KEY_PAGE = "page";

    public static final String KEY_FEATURE = "feature";

    public static final String KEY_SHARE = "share";

    public static final String KEY_SKIN = "skin";

    /**
     * Content type for every JSON body built by newJsonBody and newJsonArrayBody; TEXT is used
     * only by the single-string newStringBody.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Static, so one value applies to every instance; while empty or null, getRequestLanguage
     * falls back to LanguageUtil.getAppLanguageAsRequestParams.
     */
    private static String language;
    private OkHttpClient client;
    /**
     * Static hook notified after the caller's callback on every HTTP response, on both callback
     * paths; transport failures (onFailure) never reach it.
     */
    private static ResponseCallback responseCallback;
    /**
     * Stays null until init is called; Builder construction and isHttpConnectParamEnabled both
     * treat null as "use the defaults".
     */
    private static HttpGlobalConfig sHttpGlobalConfig;

    /**
     * Detects cancellation only by the exact message "Canceled", which OkHttp uses for a cancelled
     * call. A null throwable, a different message or different letter case all return false.
     */
    public static boolean isCanceled(Throwable e) {
        return e != null && "Canceled".equals(e.getMessage());
    }

    public static void setLanguage(String language) {
        HttpConnect.language = language;
    }

    /**
     * Replaces any earlier hook; passing null turns the global response notification off.
     */
    public static void setResponseCallback(ResponseCallback responseCallback) {
        HttpConnect.responseCallback = responseCallback;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Only Builders created after this call pick up the new client factory. Clients that are
     * already built, including a cached getInstance result, keep their factory. addDeviceInfo
     * reads the flag on each call, so that change applies at once.
     */
    public static void init(HttpGlobalConfig config) {
        sHttpGlobalConfig = config;
    }

    /**
     * Returns false when init was never called, so addDeviceInfo then leaves URLs untouched.
     */
    public static boolean isHttpConnectParamEnabled() {
        return sHttpGlobalConfig != null && sHttpGlobalConfig.enableHttpConnectParam;
    }

    /**
     * Every request sent by this instance goes through this client, including its interceptors and
     * timeouts.
     */
    public HttpConnect(OkHttpClient client) {
        this.client = client;
    }

    // =======================
    // ==== Public begin ====
    // =======================

    public Call postForm(String url, Map<String, ?> params, final Callback callback) {
        // Sends params form-encoded through newFormBody, so a null value is sent as an empty
        // string rather than dropped.
        Request request = newHttpFormPost(url, params);
        return process(request, callback);
    }

    /**
     * Same as the form post above, plus caller headers, which are added after the body is set.
     */
    public Call postForm(String url, Map<String, ?> params, Map<String, ?> headers, final Callback callback) {
        Request request = newHttpFormPost(url, params, headers);
        return process(request, callback);
    }

    /**
     * Despite the name the body is form-encoded, not plain text. newStringBody drops entries whose
     * value is null, so {a=1, b=null} sends only a=1.
     */
    public Call postString(String url, Map<String, ?> params, final Callback callback) {
        Request request = newHttpPost(url, params);
        return process(request, callback);
    }

    /**
     * The JSON object is sent as the body with no extra URL params or headers. A null object still
     * posts, with an empty body.
     */
    public Call postJson(String url, JSONObject json, final Callback callback) {
        Request request = newJsonPost(url, json);
        return process(request, callback);
    }

    /**
     * post json 同步请求
     */
    public HttpResponse postJsonSync(String url, JSONObject json) {
        // Blocks the calling thread until the response arrives or fails, so it must not run on the
        // main thread. An IOException is returned inside the HttpResponse rather than thrown, and
        // false is passed as the global-config flag.
        Request request = newJsonPost(url, json);
        return processSync(request, false);
    }

    public Call postJson(String url, JSONObject json, Map<String, ?> headers, final Callback callback) {
        // Headers are applied to the request; passing null headers simply adds none.
        Request request = newJsonPost(url, json, headers, null);
        return process(request, callback);
    }

    /**
     * Sends a JSON array body; headers are optional and no URL params are appended.
     */
    public Call postJsonArray(String url, JSONArray json, Map<String, ?> headers, final Callback callback) {
        Request request = newJsonArrayPost(url, json, headers, null);
        return process(request, callback);
    }

    public Call postJsonArray(String url, JSONArray json, final Callback callback) {
        Request request = newJsonArrayPost(url, json, null, null);
        return process(request, callback);
    }

    public Call postJson(String url, JSONObject json, Map<String, ?> headers, Map<String, ?> params,
                         final Callback callback) {
        // Params go into the URL through StringUtil.appendParams, while the JSON object goes into
        // the body, so one call can carry both.
        Request request = newJsonPost(url, json, headers, params);
        return process(request, callback);
    }

    /** post multipart表单 */
    public Call postMultipart(String url, Map<String, ?> params, final Callback callback) {
        // Only File and String values become parts; values of any other type, such as an Integer,
        // are skipped without notice.
        Request request = newHttpMultipartPost(url, params);
        return process(request, callback);
    }

    /** 上传文件*/
    public Call uploadFile(String url, Map<String, ?> params, final Callback callback,
                           ProgressRequestHelper.ProgressRequestListener progressRequestListener) {
        // Builds the same multipart body as postMultipart but wraps it so progressRequestListener
        // hears upload progress as the body is written.
        Request request = newHttpUploadFile(url, params, progressRequestListener);
        return process(request, callback);
    }

    /**
     * Params are not sent in a body; they are handed to StringUtil.appendParams to form the
     * request URL.
     */
    public Call getString(String url, Map<String, ?> params, final Callback callback) {
        Request request = newHttpGet(url, params, null);
        return process(request, callback);
    }

    public Call getString(String url, Map<String, ?> params, Map<String, ?> headers, final Callback callback) {
        Request request = newHttpGet(url, params, headers);
        return process(request, callback);
    }

    /**
     * 接口是否需要公共的参数
     */
    public Call getString(String url, Map<String, ?> params, final Callback callback, boolean shouldAddDeviceInfo) {
        // With true, common device parameters are added through addDeviceInfoExceptParam, which
        // skips any key the params already hold with a non-null value. With false, the URL goes
        // through addDeviceInfoInternel and is left unchanged.
        Request request = newHttpGet(url, params, null, shouldAddDeviceInfo);
        return process(request, callback);
    }

    /**
     * PUT with a form body; null values become empty strings, as in postForm.
     */
    public Call putForm(String url, Map<String, ?> params, final Callback callback) {
        Request request = newHttpFormPut(url, params);
        return process(request, callback);
    }

    /**
     * PUT with a form-encoded body built by newStringBody, so null values are dropped.
     */
    public Call putString(String url, Map<String, ?> params, final Callback callback) {
        Request request = newHttpPut(url, params);
        return process(request, callback);
    }

    /**
     * DELETE that carries a form-encoded body built from params; null values are dropped.
     */
    public Call deleteString(String url, Map<String, ?> params, final Callback callback) {
        Request request = newHttpDelete(url, params);
        return process(request, callback);
    }

    /** @deprecated 新加的接口都应该使用2回调, 不要再用这个类标*/
    @SuppressWarnings("deprecation")
    @Deprecated
    private Call process(Request request, final Callback callback) {
        // The request is enqueued, so the callback runs on an OkHttp dispatcher thread, not the
        // caller's. The returned Call can only cancel it, and a cancelled call reports through the
        // failure path.
        okhttp3.Callback okCallback = wrapCallback(callback);
        okhttp3.Call okcall = client.newCall(request);
        okcall.enqueue(okCallback);

        return wrapCall(okcall);
    }

    /**
     * Runs on the calling thread. Both outcomes come back as an HttpResponse, one built from the
     * response and one from the IOException, so callers never see the exception thrown.
     */
    private HttpResponse processSync(Request request, boolean addGlobalConfig) {
        okhttp3.Call okcall = client.newCall(request);
        try {
            Response response = okcall.execute();
            return new HttpResponse(okcall, response, addGlobalConfig);
        } catch (IOException e) {
            return new HttpResponse(okcall, e);
        }
    }

    /** @deprecated 新加的接口都应该使用2回调, 不要再用这个类标*/
    @SuppressWarnings("deprecation")
    @Deprecated
    private okhttp3.Callback wrapCallback(final Callback callback) {
        // Adapts the old three-argument Callback. The whole body is read here, so the caller
        // receives text, never a stream.
        return new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call okhttpCall, final IOException e) {
                // After a transport failure or cancellation the caller gets (false, null, e); the
                // global responseCallback is not told about it.
                L.exception(e);
                if (callback != null) {
                    callback.onResponse(false, null, e);
                }
            }

            @Override
            public void onResponse(final okhttp3.Call okhttpCall, Response response) throws IOException {
                okhttpCall.request().url();

                // Reads the entire body into memory and decodes it with the platform default
                // charset, not the one named in the response's content type.
                byte[] contentBytes = response.body().bytes();
                String content = new String(contentBytes);
                boolean successful = response.isSuccessful();
                IOException exception = null;
                // An error is made only for an unsuccessful 4xx or 5xx reply with an empty body. A
                // 404 with no body gives an exception from StringUtil.getHttpErrorByCode. A 500
                // whose body is "oops" gives content "oops" with a null error. A 302 with no body
                // gives successful=false and no error, because its code is below 400.
                if (!successful && TextUtils.isEmpty(content) && response.code() >= 400 && response.code() < 600) {
                    exception = StringUtil.getHttpErrorByCode(response.code(), response.message());
                }
                if (callback != null) {
                    callback.onResponse(successful, content, exception);
                }

                // The hook gets an HttpResponse built from the response and the text already read,
                // because the body stream cannot be read a second time.
                if (HttpConnect.responseCallback != null) {
                    HttpConnect.responseCallback.onResponse(new HttpResponse(response, content));
                }

            }
        };
    }

    public Call postForm(String url, Map<String, ?> params, final Callback2 callback) {
        Request request = newHttpFormPost(url, params);
        // The Callback2 overloads go through process(request, callback), which always passes true
        // as the global-config flag to HttpResponse.
        return process(request, callback);
    }

    public Call postForm(String url, Map<String, ?> params, Map<String, ?> headers, final Callback2 callback) {
        Request request = newHttpFormPost(url, params, headers);
        return process(request, callback);
    }

    public Call postString(String url, Map<String, ?> params, final Callback2 callback) {
        Request request = newHttpPost(url, params);
        return process(request, callback);
    }

    public Call postJson(String url, JSONObject json, final Callback2 callback) {
        Request request = newJsonPost(url, json);
        return process(request, callback);
    }

    public Call postJson(String url, JSONObject json, Map<String, ?> headers, final Callback2 callback) {
        Request request = newJsonPost(url, json, headers, null);
        return process(request, callback);
    }

    public Call postFile(String url, File file, String mime, final Callback2 callback) {
        // The mime string goes through MediaType.parse; in OkHttp 3 a malformed string parses to
        // null, and the file body is then sent without a content type.
        Request request = newHttpFilePost(url, file, mime);
        return process(request, callback);
    }

    /** post multipart表单 */
    public Call postMultipart(String url, Map<String, ?> params, final Callback2 callback) {
        Request request = newHttpMultipartPost(url, params);
        return process(request, callback);
    }

    /** 上传文件*/
    public Call uploadFile(String url, Map<String, ?> params, final Callback2 callback,
                           ProgressRequestHelper.ProgressRequestListener progressRequestListener) {
        Request request = newHttpUploadFile(url, params, progressRequestListener);
        return process(request, callback);
    }

    public Call getString(String url, Map<String, ?> params, final Callback2 callback) {
        Request request = newHttpGet(url, params, null);
        return process(request, callback);
    }

    public Call getStringWithAuthHeader(String url, Map<String, ?> params, String authHeader,
                                        final Callback2 callback) {
        // The Authorization header is added only when authHeader is non-empty; otherwise the GET
        // goes out without one.
        Request request = newHttpGetWithAuthHeader(url, params, authHeader);
        return process(request, callback);
    }

    public Call getString(String url, Map<String, ?> params, Map<String, ?> headers, final Callback2 callback) {
        Request request = newHttpGet(url, params, headers);
        return process(request, callback);
    }

    public Call putString(String url, Map<String, ?> params, final Callback2 callback) {
        Request request = newHttpPut(url, params);
        return process(request, callback);
    }

    public Call putJson(String url, JSONObject body, Map<String, ?> headers, final Callback2 callback) {
        // PUT with a JSON body and optional headers; a null body still sends an empty JSON-typed
        // body.
        Request request = newHttpPut(url, body, headers);
        return process(request, callback);
    }

    public Call putForm(String url, Map<String, ?> params, final Callback2 callback) {
        Request request = newHttpFormPut(url, params);
        return process(request, callback);
    }

    public Call deleteString(String url, Map<String, ?> params, final Callback2 callback) {
        Request request = newHttpDelete(url, params);
        return process(request, callback);
    }

    public Call deleteJson(String url, JSONObject params, final Callback callback) {
        // Uses the old Callback style and sends the JSON object as the DELETE body.
        Request request = newHttpDelete(url, params);
        return process(request, callback);
    }

    public Call deleteJson(String url, JSONObject params, Map<String, ?> headers,
                           final Callback callback) {
        Request request = newHttpDelete(url, params, headers);
        return process(request, callback);
    }

    public Call deleteForm(String url, Map<String, ?> params, final Callback2 callback) {
        // DELETE with a form body in which null values are sent as empty strings.
        Request request = newHttpFormDelete(url, params);
        return process(request, callback);
    }

    // 请求文件url
    public Call getFile(String url, Map<String, ?> params, final Callback2 callback) {
        // Passes false as the global-config flag. newHttpFile sets no method, and OkHttp's
        // Request.Builder defaults to GET.
        Request request = newHttpFile(url, params);
        return process(request, callback, false);
    }

    /**拿图片*/
    public Call getImage(String url, Map<String, ?> params, final Callback2 callback2) {
        //默认不使用全局配置
        Request request = newHttpGet(url, params, null);
        // Goes through the normal GET builder, but with the global-config flag false, unlike
        // getString with a Callback2.
        return process(request, callback2, false);
    }




    /**
     * successful mirrors OkHttp's isSuccessful, a 2xx code. content is null only on transport
     * failure, and error may be null on a non-2xx reply that has a body.
     */
    public interface Callback {
        void onResponse(boolean successful, String content, Throwable error);
    }

    /**
     * Cancel-only handle returned by every async method; cancelling after completion has no effect
     * on callbacks already delivered.
     */
    public interface Call {
        void cancel();
    }
    public interface ResponseCallback {
        void onResponse(HttpResponse httpResponse);
    }

    /**
     * Receives the whole HttpResponse, for failures as well as replies, so the caller decides how
     * to read status and body.
     */
    public interface Callback2 {
        void onResponse(HttpResponse httpResponse);
    }

    /**
     * Collects timeouts, interceptors and default headers into a HttpClientFactory.Config, then
     * asks a factory to make the OkHttp client.
     */
    public static class Builder {
        /**
         * Chosen once, when the Builder is constructed: the factory from the global config if init
         * supplied one, otherwise a DefaultHttpClientFactory.
         */
        private final HttpClientFactory httpClientFactory =
                (sHttpGlobalConfig == null || sHttpGlobalConfig.httpClientFactory == null)
                        ? new DefaultHttpClientFactory()
                        : sHttpGlobalConfig.httpClientFactory;
        private final HttpClientFactory.Config.Builder configBuilder
                = new HttpClientFactory.Config.Builder();

        public Builder connectTimeout(long connectTimeout, TimeUnit timeUnit) {
            configBuilder.setConnectTimeout(connectTimeout, timeUnit);
            return this;
        }

        public Builder writeTimeout(long writeTimeout, TimeUnit timeUnit) {
            configBuilder.setWriteTimeout(writeTimeout, timeUnit);
            return this;
        }

        public Builder readTimeout(long readTimeout, TimeUnit timeUnit) {
            configBuilder.setReadTimeout(readTimeout, timeUnit);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            configBuilder.addInterceptor(interceptor);
            return this;
        }

        public Builder addHeader(String key, String value) {
            configBuilder.addHeader(key, value);
            return this;
        }

        /**
         * Each call asks the factory for a new client from the current config, so one Builder can
         * produce several independent HttpConnect instances.
         */
        public HttpConnect build() {
            return new HttpConnect(httpClientFactory.create(configBuilder.build()));
        }

    }

    /**
     * The lambda keeps a reference to the OkHttp call, so cancel works at any time after enqueue;
     * a null call turns cancel into a no-op.
     */
    private static Call wrapCall(final okhttp3.Call okcall) {
        return () -> {
            if (okcall != null) {
                okcall.cancel();
            }
        };
    }

    private Call process(Request request, final Callback2 callback) {
        return process(request, callback, true);
    }

    /**
     * isGlobalConfig is passed into HttpResponse for this request only; it does not change the
     * client or the request.
     */
    private Call process(Request request, final Callback2 callback, boolean isGlobalConfig) {
        okhttp3.Callback okCallback = wrapCallback2(callback, isGlobalConfig);
        okhttp3.Call okcall = client.newCall(request);
        okcall.enqueue(okCallback);

        return wrapCall(okcall);
    }

    /**
     * Unlike wrapCallback this reads no body here. The same HttpResponse object goes to the caller
     * first, then to the global hook, so whichever consumes the body first affects the other.
     */
    private okhttp3.Callback wrapCallback2(final Callback2 callback, boolean isGlobalConfig) {
        return new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call okhttpCall, final IOException e) {
                // Failures, cancellations included, reach only the caller's callback, as an
                // HttpResponse holding the call and the exception.
                if (callback != null) {
                    callback.onResponse(new HttpResponse(okhttpCall, e));
                }
            }

            @Override
            public void onResponse(final okhttp3.Call okhttpCall, Response response) throws IOException {
                HttpResponse httpResponse = new HttpResponse(okhttpCall, response, isGlobalConfig);
                if (callback != null) {
                    callback.onResponse(httpResponse);
                }
                if (HttpConnect.responseCallback != null) {
                    HttpConnect.responseCallback.onResponse(httpResponse);
                }

            }
        };
    }

    /**
     * Blocking GET with no headers. It returns the body text even for a non-2xx status, and null
     * only when an IOException is thrown.
     */
    public String getStringSync(String url, Map<String, ?> params) {
        Request request = newHttpGet(url, params, null);
        try {
            Response response = client.newCall(request).execute();
            return response.body().string();
        } catch (IOException e) {
            L.exception(e);
        }
        return null;
    }

    /**
     * Skips newHttpGet and its params, headers and URL hook, and fetches the URL as it is. It
     * returns null for a non-2xx reply or any exception. Try-with-resources closes the response
     * once the bytes are read.
     */
    public byte[] getImageSync(String imageUrl) {
        L.network(TAG, "GET " + imageUrl);
        Request.Builder builder = createBuilder();
        builder.url(imageUrl);
        builder.get();
        Request request = builder.build();
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                return response.body().bytes();
            }
        } catch (Exception e) {
            L.exception(e);
        }
        return null;
    }

    /** 不压缩返回内容, 以便拿到contentLength */
    public long getFileSizeSync(String fileUrl) {
        // Asking for the identity encoding stops the server from compressing the reply, so
        // Content-Length gives the real file size. A 2048-byte file returns 2048. The result is -1
        // when the header is missing, the status is not 2xx, or the call throws.
        L.network(TAG, "GET " + fileUrl);
        Request.Builder builder = createBuilder();
        builder.url(fileUrl);
        builder.addHeader("Accept-Encoding", "identity");
        builder.get();
        Request request = builder.build();
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                ResponseBody body = response.body();
                return body.contentLength();
            }
        } catch (Exception e) {
            L.exception(e);
        }
        return -1;
    }

    // =========================
    // ==== Public end ====
    // =========================

    /***
     * @param url the url
     * @param params params
     *  @param headers headers
     * @return Request
     */
    Request newHttpGet(String url, Map<String, ?> params, Map<String, ?> headers) {
        // Shared GET builder. The URL passes through addDeviceInfoInternel, then params are
        // appended through StringUtil.appendParams, then caller headers are added with addHeader.
        L.network(TAG, "GET " + url);
        String url2 = addDeviceInfoInternel(url);
        logHeaders();
        logHeaders(headers);

        Request.Builder builder = createBuilder();
        builder.url(StringUtil.appendParams(url2, params));
        builder.get();
        addHeader(builder, headers);
        return builder.build();
    }

    /**
     * Same URL handling as newHttpGet, but the only header it can add is Authorization, and only
     * when authHeader is non-empty.
     */
    Request newHttpGetWithAuthHeader(String url, Map<String, ?> params, String authHeader) {
        L.network(TAG, "GET " + url);
        String url2 = addDeviceInfoInternel(url);
        logHeaders();

        Request.Builder builder = createBuilder();
        builder.url(StringUtil.appendParams(url2, params));
        builder.get();
        if (!TextUtils.isEmpty(authHeader)) {
            Map<String, Object> headers = new HashMap<>();
            headers.put(HEADER_AUTH, authHeader);
            addHeader(builder, headers);
        }

        return builder.build();
    }

    /**
     * Common device parameters are put on the URL before the caller's params, and only for keys
     * those params do not already hold with a non-null value.
     */
    Request newHttpGet(String url, Map<String, ?> params, Map<String, ?> headers, boolean shouldAddDeviceInfo) {
        L.network(TAG, "GET " + url);
        String url2 = shouldAddDeviceInfo ? addDeviceInfoExceptParam(url, params) : addDeviceInfoInternel(url);
        logHeaders();
        logHeaders(headers);

        Request.Builder builder = createBuilder();
        builder.url(StringUtil.appendParams(url2, params));
        builder.get();
        addHeader(builder, headers);
        return builder.build();
    }

    /**
     * No method is set, so OkHttp's default GET is used; params are appended to the URL as in
     * newHttpGet.
     */
    private Request newHttpFile(String url, Map<String, ?> params){
        L.network(TAG, "FILE " + url);
        String url2 = addDeviceInfoInternel(url);
        logHeaders();
        Request.Builder builder = createBuilder();
        builder.url(StringUtil.appendParams(url2, params));
        return builder.build();
    }

    private Request.Builder createBuilder() {
        return new Request.Builder();
    }

    private Request newJsonPost(String url, JSONObject json) {
        return newJsonPost(url, json, null, null);
    }

    /**
     * PUT whose body is built by newStringBody, which is form-encoded and drops null values.
     */
    private Request newHttpPut(String url, Map<String, ?> params) {
        L.network(TAG, "PUT " + url);
        String url2 = addDeviceInfoInternel(url);
        logHeaders();
        return createBuilder().url(url2).put(newStringBody(params)).build();
    }

    /**
     * PUT whose body is built by newFormBody, which keeps null values as empty strings.
     */
    private Request newHttpFormPut(String url, Map<String, ?> params) {
        L.network(TAG, "PUT " + url);
        String url2 = addDeviceInfoInternel(url);
        logHeaders();
        return createBuilder().url(url2).put(newFormBody(params)).build();
    }

    /**
     * Headers are added before the JSON body is set; OkHttp keeps both either way.
     */
    private Request newHttpPut(String url, JSONObject body, Map<String, ?> headers) {
        L.network(TAG, "PUT " + url + " params:" + StringUtil.toString(body));
        String url2 = addDeviceInfoInternel(url);
        logHeaders();
        logHeaders(headers);

        Request.Builder builder = createBuilder();

        builder.url(url2);
        addHeader(builder, headers);

        builder.put(newJsonBody(body));
        return builder.build();
    }

    /**
     * DELETE carrying a form-encoded body in which null values are dropped.
     */
    private Request newHttpDelete(String url, Map<String, ?> params) {
        L.network(TAG, "DELETE " + url + " params:" + StringUtil.toString(params));

        String url2 = addDeviceInfoInternel(url);
        logHeaders();
        return createBuilder().url(url2).delete(newStringBody(params)).build();
    }

    /**
     * DELETE carrying a form body in which null values are sent as empty strings.
     */
    private Request newHttpFormDelete(String url, Map<String, ?> params) {
        L.network(TAG, "DELETE " + url + " params:" + StringUtil.toString(params));

        String url2 = addDeviceInfoInternel(url);
        logHeaders();
        return createBuilder().url(url2).delete(newFormBody(params)).build();
    }

    private Request newHttpDelete(String url, JSONObject body) {
        return newHttpDelete(url, body, null);
    }

    /**
     * JSON DELETE; the log line is written before the URL hook and header logging run.
     */
    private Request newHttpDelete(String url, JSONObject body, Map<String, ?> headers) {
        L.network(TAG, "POST " + url + " params:" + StringUtil.toString(body));

        String url2 = addDeviceInfoInternel(url);
        logHeaders();
        logHeaders(headers);

        Request.Builder builder = createBuilder();

        builder.url(url2);
        addHeader(builder, headers);

        builder.delete(newJsonBody(body));
        return builder.build();
    }

    /**
     * POST with a form-encoded body that drops null values, and no caller headers.
     */
    private Request newHttpPost(String url, Map<String, ?> params) {
        L.network(TAG, "POST " + url + " params:" + StringUtil.toString(params));
        String url2 = addDeviceInfoInternel(url);
        logHeaders();
        return createBuilder().url(url2).post(newStringBody(params)).build();
    }

    /**
     * Old-style Callback variant that also sends caller headers.
     */
    public Call postString(String url, Map<String, ?> params, Map<String, ?> headers,
                           final Callback callback) {
        Request req = newHttpPost(url, params, headers);
        return process(req, callback);
    }

    /**
     * POST with a form body that keeps null values as empty strings; no headers are added.
     */
    private Request newHttpFormPost(String url, Map<String, ?> params) {
        L.network(TAG, "POST " + url + " params:" + StringUtil.toString(params));
        String url2 = addDeviceInfoInternel(url);
        logHeaders();
        Request.Builder builder = createBuilder();
        builder.url(url2);
        builder.post(newFormBody(params));
        return builder.build();
    }

    /**
     * Caller headers are applied after the form body; a null map adds none.
     */
    private Request newHttpFormPost(String url, Map<String, ?> params, Map<String, ?> headers) {
        L.network(TAG, "POST " + url + " params:" + StringUtil.toString(params));
        String url2 = addDeviceInfoInternel(url);
        logHeaders();
        Request.Builder builder = createBuilder();
        builder.url(url2);
        builder.post(newFormBody(params));
        addHeader(builder, headers);
        return builder.build();
    }

    /**
     * Posts the file as the raw body under the given mime type; no params or headers are added.
     */
    private Request newHttpFilePost(String url, File file, String mime) {
        L.network(TAG, "post " + url);

        String url2 = addDeviceInfoInternel(url);
        logHeaders();
        return createBuilder().url(url2).post(newFileBody(file, mime)).build();
    }

    /**
     * Each param is logged before the body is built, so File values appear in the log by their
     * path.
     */
    private Request newHttpMultipartPost(String url, Map<String, ?> params) {
        L.network(TAG, "post " + url);

        String url2 = addDeviceInfoInternel(url);
        logMultipartParams(params);
        logHeaders();
        return createBuilder().url(url2).post(newMultiPartBody(params)).build();
    }

    /**
     * The multipart body is built first and then wrapped, so the reported progress covers the
     * whole multipart payload, boundaries included.
     */
    private Request newHttpUploadFile(String url, Map<String, ?> params, ProgressRequestHelper.ProgressRequestListener progressRequestListener) {
        L.network(TAG, "post " + url);

        String url2 = addDeviceInfoInternel(url);
        logMultipartParams(params);
        logHeaders();
        ProgressRequestHelper.ProgressRequestBody progressRequestBody = ProgressRequestHelper
                .createProgressRequestBody(newMultiPartBody(params), progressRequestListener);
        return createBuilder().url(url2).post(progressRequestBody).build();
    }

    /**
     * Posts a raw string as text/plain UTF-8, with no params or headers.
     */
    Request newStringPost(String url, String body) {
        L.network(TAG, "POST " + url + " params:" + StringUtil.toString(body));
        String url2 = addDeviceInfoInternel(url);
        logHeaders();

        Request.Builder builder = createBuilder();
        builder.url(url2);
        builder.post(newStringBody(body));
        return builder.build();
    }

    /**
     * The URL hook runs first, then params are appended to the URL, then the JSON body and headers
     * are set.
     */
    private Request newJsonPost(String url, JSONObject body, Map<String, ?> headers,
                                Map<String, ?> params) {
        L.network(TAG, "POST " + url + " params:" + StringUtil.toString(body));
        String url2 = addDeviceInfoInternel(url);

        logHeaders();
        logHeaders(headers);

        Request.Builder builder = createBuilder();
        builder.url(StringUtil.appendParams(url2, params));
        builder.post(newJsonBody(body));
        addHeader(builder, headers);
        return builder.build();
    }


    /**
     * Same steps as newJsonPost, but the body is a JSON array.
     */
    private Request newJsonArrayPost(String url, JSONArray body, Map<String, ?> headers,
                                     Map<String, ?> params) {
        L.network(TAG, "POST " + url + " params:" + StringUtil.toString(body));
        String url2 = addDeviceInfoInternel(url);

        logHeaders();
        logHeaders(headers);

        Request.Builder builder = createBuilder();
        builder.url(StringUtil.appendParams(url2, params));
        builder.post(newJsonArrayBody(body));
        addHeader(builder, headers);
        return builder.build();
    }

    /**
     * A null object becomes an empty body that is still labelled as JSON, so the request is still
     * sent.
     */
    private RequestBody newJsonBody(JSONObject json) {
        String str = "";
        if (json != null) {
            str = json.toString();
        }
        return RequestBody.create(JSON, str);
    }

    /**
     * A null array is handled like a null object in newJsonBody: empty body, JSON content type.
     */
    private RequestBody newJsonArrayBody(JSONArray json) {
        String str = "";
        if (json != null) {
            str = json.toString();
        }
        return RequestBody.create(JSON, str);
    }

    /**
     * Entries with a null value are skipped; others go in as String.valueOf-like toString text.
     * For example {a=1, b=null} gives the body a=1.
     */
    private RequestBody newStringBody(Map<String, ?> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> param : params.entrySet()) {
                Object value = param.getValue();
                if (value == null) {
                    continue;
                }
                builder.add(param.getKey(), value.toString());
            }
        }
        return builder.build();
    }

    private RequestBody newStringBody(String content) {
        return RequestBody.create(TEXT, content);
    }

    /**
     * Null values become empty strings instead of being skipped, so {a=1, b=null} gives a=1&b=.
     * Keys follow the map's own iteration order.
     */
    private RequestBody newFormBody(Map<String, ?> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                builder.add(key, value == null ? "" : value.toString());
            }
        }
        return builder.build();
    }

    /**
     * The content type comes from parsing mime, and the file's bytes are streamed as the whole
     * body.
     */
    private RequestBody newFileBody(File file, String mime) {
        return RequestBody.create(MediaType.parse(mime), file);
    }

    /**
     * Each File becomes a part named by its key. The part's filename is the file's last path
     * segment, and the content type is guessed from the extension. Strings become plain form
     * fields, and any other value type is skipped.
     */
    private RequestBody newMultiPartBody(Map<String, ?> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value instanceof File) {
                    File file = (File) value;
                    String fileName = file.toString();
                    String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if (TextUtils.isEmpty(mimeType)) {
                        mimeType = "image/*";
                    }
                    builder.addFormDataPart(key, file.getName()
                            , RequestBody.create(MediaType.parse(mimeType), file));
                } else if (value instanceof String) {
                    builder.addFormDataPart(key, (String) value);
                }
            }
        }
        return builder.build();
    }

    /**
     * UTF-8 URL-encoding of one value; on an UnsupportedEncodingException it logs and returns an
     * empty string.
     */
    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            L.exception(e);
        }
        return "";
    }

    /** 默认不拼公共参数*/
    private String addDeviceInfoInternel(String url) {
        // Returns the URL unchanged, so no request built by this class gets common device
        // parameters unless a caller adds them with addDeviceInfo or addDeviceInfoExceptParam.
        return url;
    }

    public static String addDeviceInfo(String url) {
        return addDeviceInfo(url, null);
    }

    /**
     *  超链接拼公共参数
     * @param url 原始的url
     */
    public static String addDeviceInfo(final String url, String skinName) {
        // Returns the input untouched unless init enabled the feature. Otherwise it appends
        // vendor, OS version, platform, os, app name and version, device, device id, screen size,
        // skin and lang every time, even when the URL already has them.
        if (!isHttpConnectParamEnabled()) {
            return url;
        }
        final Uri uri = Uri.parse(url);
        Set<String> queryParamKeys = uri.getQueryParameterNames();
        Uri.Builder builder = uri.buildUpon();
        String versionName = AndroidUtil.getVersionNameShort();
        String deviceId = AndroidUtil.getDeviceId();
        String utmId = AuthConfigs.getUUID();
        int screenHeight = AndroidUtil.getScreenHeight();
        int screenWidth = AndroidUtil.getScreenWidth();
        String license = Volatiles.getLicense();
        String edition = Volatiles.getEdition();
        String location = Volatiles.getLocation();
        String region = Volatiles.getRegion();
        String env = Volatiles.getEnv();
        String skin = skinName;
        builder.appendQueryParameter(KEY_VENDOR, Volatiles.getChannel());
        builder.appendQueryParameter(KEY_SYSTEM_VERSION, Build.VERSION.RELEASE);
        builder.appendQueryParameter(KEY_PLATFORM, PLATFORM);
        builder.appendQueryParameter(KEY_OS, OS);
        builder.appendQueryParameter(KEY_APP_NAME, Volatiles.getAppName());
        builder.appendQueryParameter(KEY_APP_VERSION, versionName);
        builder.appendQueryParameter(KEY_DEVICE, Build.MODEL);
        builder.appendQueryParameter(KEY_DEVICE_ID, deviceId);
        builder.appendQueryParameter(KEY_SCREEN_HEIGHT, String.valueOf(screenHeight));

        // A non-empty skinName overrides the global skin, so addDeviceInfo(url) always falls back
        // to Volatiles.getSkin().
        builder.appendQueryParameter(KEY_SKIN, TextUtils.isEmpty(skin) ? Volatiles.getSkin() : skin);
        builder.appendQueryParameter(KEY_SCREEN_WIDTH, String.valueOf(screenWidth));
        builder.appendQueryParameter(KEY_LANG, getRequestLanguage(language));
        // uuid and license are the only keys checked against the existing query. They are skipped
        // when already present, or when their value is empty, so a URL that already carries uuid
        // keeps its own.
        if (!TextUtils.isEmpty(utmId) && !queryParamKeys.contains(KEY_UUID)) {
            builder.appendQueryParameter(KEY_UUID, utmId);
        }
        // edition, region, location and env are appended only when non-empty, and without a
        // duplicate check.
        if (!TextUtils.isEmpty(edition)) {
            builder.appendQueryParameter(KEY_EDITION, edition);
        }
        if (!TextUtils.isEmpty(license) && !queryParamKeys.contains(KEY_LICENSE)) {
            builder.appendQueryParameter(KEY_LICENSE, license);
        }
        if (!TextUtils.isEmpty(region)) {
            builder.appendQueryParameter(KEY_REGION, region);
        }
        if (!TextUtils.isEmpty(location)) {
            builder.appendQueryParameter(KEY_LOCATION, location);
        }
        if (!TextUtils.isEmpty(env)) {
            builder.appendQueryParameter(KEY_ENV, env);
        }
        // Uri.Builder's string form encodes every appended value, so the result can go straight
        // into a request.
        return builder.toString();
    }

    /**
     * 接口需要拼上所有公共参数，只需要把原始链接和原始链接的params传过来
     */
    public static String addDeviceInfoExceptParam(final String url, Map<String, ?> params) {
        // Unlike addDeviceInfo, this ignores the enable flag and checks the caller's params map,
        // not the URL's query. It also appends each missing key even when the global value is
        // empty.
        final Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        String versionName = AndroidUtil.getVersionNameShort();
        String deviceId = AndroidUtil.getDeviceId();
        String utmId = AuthConfigs.getUUID();
        int screenHeight = AndroidUtil.getScreenHeight();
        int screenWidth = AndroidUtil.getScreenWidth();
        String license = Volatiles.getLicense();
        String edition = Volatiles.getEdition();
        String location = Volatiles.getLocation();
        String region = Volatiles.getRegion();
        String env = Volatiles.getEnv();

        // Each key is skipped only when params holds a non-null value for it. With {lang=en}, lang
        // is not added here and the caller's value is appended later. With {lang=null}, lang is
        // added here.
        if (!hasParam(params, KEY_VENDOR)) {
            builder.appendQueryParameter(KEY_VENDOR, Volatiles.getChannel());
        }
        if (!hasParam(params, KEY_SYSTEM_VERSION)) {
            builder.appendQueryParameter(KEY_SYSTEM_VERSION, Build.VERSION.RELEASE);
        }
        if (!hasParam(params, KEY_PLATFORM)) {
            builder.appendQueryParameter(KEY_PLATFORM, PLATFORM);
        }
        if (!hasParam(params, KEY_OS)) {
            builder.appendQueryParameter(KEY_OS, OS);
        }
        if (!hasParam(params, KEY_APP_NAME)) {
            builder.appendQueryParameter(KEY_APP_NAME, Volatiles.getAppName());
        }
        if (!hasParam(params, KEY_APP_VERSION)) {
            builder.appendQueryParameter(KEY_APP_VERSION, versionName);
        }
        if (!hasParam(params, KEY_DEVICE)) {
            builder.appendQueryParameter(KEY_DEVICE, Build.MODEL);
        }
        if (!hasParam(params, KEY_DEVICE_ID)) {
            builder.appendQueryParameter(KEY_DEVICE_ID, deviceId);
        }
        if (!hasParam(params, KEY_UUID)) {
            builder.appendQueryParameter(KEY_UUID, utmId);
        }
        if (!hasParam(params, KEY_SCREEN_HEIGHT)) {
            builder.appendQueryParameter(KEY_SCREEN_HEIGHT, String.valueOf(screenHeight));
        }
        if (!hasParam(params, KEY_SKIN)) {
            builder.appendQueryParameter(KEY_SKIN, Volatiles.getSkin());
        }
        if (!hasParam(params, KEY_SCREEN_WIDTH)) {
            builder.appendQueryParameter(KEY_SCREEN_WIDTH, String.valueOf(screenWidth));
        }
        if (!hasParam(params, KEY_LANG)) {
            builder.appendQueryParameter(KEY_LANG, getRequestLanguage(language));
        }
        if (!hasParam(params, KEY_EDITION)) {
            builder.appendQueryParameter(KEY_EDITION, edition);
        }
        if (!hasParam(params, KEY_LICENSE)) {
            builder.appendQueryParameter(KEY_LICENSE, license);
        }
        if (!hasParam(params, KEY_REGION)) {
            builder.appendQueryParameter(KEY_REGION, region);
        }
        if (!hasParam(params, KEY_LOCATION)) {
            builder.appendQueryParameter(KEY_LOCATION, location);
        }
        if (!hasParam(params, KEY_ENV)) {
            builder.appendQueryParameter(KEY_ENV, env);
        }
        return builder.toString();
    }

    /**
     * A key counts as present only when it exists with a non-null value; a null map means no keys.
     */
    private static boolean hasParam(Map<String, ?> params, String key) {
        return params != null && params.containsKey(key) && params.get(key) != null;
    }

    /**
     * Uses the given language when non-empty, else the app language from LanguageUtil; the static
     * field is not consulted.
     */
    public static String getRequestLanguage(String language) {
        return TextUtils.isEmpty(language) ? LanguageUtil.getAppLanguageAsRequestParams() : language;
    }

    /**
     * Same fallback as the overload above, but reads the static language set through setLanguage.
     */
    public static String getRequestLanguage() {
        return TextUtils.isEmpty(language) ? LanguageUtil.getAppLanguageAsRequestParams() : language;
    }

    /**
     * Uses addHeader, not header, so a repeated name is sent more than once. Every value must be
     * non-null, because toString is called on it.
     */
    public static void addHeader(Request.Builder builder, Map<String, ?> headers) {
        if (headers != null) {
            for (Map.Entry<String, ?> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue().toString());
            }
        }
    }

    /**
     * Logs every multipart param by key, File values included.
     */
    private void logMultipartParams(Map<String, ?> params) {
        if (params != null) {
            for (String key : params.keySet()) {
                L.d(TAG, "params: " + key + " " + params.get(key));
            }
        }
    }

    private void logHeaders() {
    }

    /**
     * Skips logging for null or empty header maps, so plain requests add no header log lines.
     */
    private void logHeaders(Map<String, ?> headers) {
        if (headers != null && headers.size() > 0) {
            L.d(TAG, "headers: " + StringUtil.toString(headers));
        }
    }

    /**
     * Lazily builds a shared client with the global config current at the first call; later calls
     * return that same object even after init changes the config.
     */
    public static HttpConnect getInstance() {
        if (instance == null) {
            instance = new HttpConnect.Builder().build();
        }
        return instance;
    }

    private Request newHttpPost(String url, Map<String, ?> params, Map<String, ?> headers) {
        L.network(TAG, "POST " + url + " params:" + StringUtil.toString(params));
        String url2 = addDeviceInfoInternel(url);
        logHeaders();

        Request.Builder builder = createBuilder();
        builder.url(url2);

        builder.post(newStringBody(params));
        addHeader(builder, headers);
        return builder.build();
    }

    /**
     * Shared instance cached by getInstance; it is null until the first call.
     */
    private static HttpConnect instance;

    /**
     * Process-wide settings given to init; the built object is immutable, so a change needs a new
     * config and another init call.
     */
    public static class HttpGlobalConfig {
        /**
         * Consulted by HttpConnect.Builder; null means DefaultHttpClientFactory is used.
         */
        final HttpClientFactory httpClientFactory;

        /**
         * Controls only whether addDeviceInfo appends parameters; addDeviceInfoExceptParam does
         * not read it.
         */
        final boolean enableHttpConnectParam;

        private HttpGlobalConfig(Builder builder) {
            this.httpClientFactory = builder.httpClientFactory;
            this.enableHttpConnectParam = builder.enableHttpConnectParam;
        }

        public static class Builder {
            private HttpClientFactory httpClientFactory;

            /**
             * Defaults to false, so unless it is set, addDeviceInfo returns every URL unchanged.
             */
            private boolean enableHttpConnectParam = false;

            public Builder setHttpClientFactory(HttpClientFactory httpClientFactory) {
                this.httpClientFactory = httpClientFactory;
                return this;
            }

            public Builder setEnableHttpConnectParam(boolean enableHttpConnectParam) {
                this.enableHttpConnectParam = enableHttpConnectParam;
                return this;
            }

            /**
             * Copies the builder's current values; changing the builder afterwards does not affect
             * a config already built.
             */
            public HttpGlobalConfig build() {
                return new HttpGlobalConfig(this);
            }

        }
    }
}
