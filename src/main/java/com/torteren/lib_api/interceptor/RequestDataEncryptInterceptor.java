/*
 * OkHttp interceptor that signs and encrypts outgoing GET and POST requests unless their path is
 * whitelisted. For each request it builds a JSON token describing the app and device. It computes
 * an MD5 sign over the plaintext query or body plus a millisecond timestamp and a salt, then
 * encrypts the query or body and the token with SmUtils under a fixed public key. It adds
 * language, timestamp, sign, client and token headers. Language, package name and version code are
 * read in the constructor into static fields shared by all instances.
 */
package com.torteren.lib_api.interceptor;

import android.content.Context;

import cn.hutool.core.util.ArrayUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.digest.DigestUtil;

import com.torteren.lib_api.config.SignWhitelist;
import com.torteren.lib_api.entity.TokenUser;
import com.torteren.lib_common.util.DeviceUtil;
import com.torteren.lib_common.util.GsonUtils;
import com.torteren.lib_common.util.SPUtils;
import com.torteren.lib_common.util.SmUtils;
import com.torteren.lib_common.util.klog.KLog;

import java.io.IOException;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestDataEncryptInterceptor implements Interceptor {

    private static final String HEADER_SIGN = "sign";
    private static final String HEADER_LANGUAGE = "client-language";
    private static final String HEADER_X_CLIENT = "x-client";
    private static final String HEADER_X_CLIENT_VALUE = "app";
    /**
     * token——user头部
     */
    private static final String HEADER_X_CLIENT_TOKEN_USER = "x-client-token-user";
    /**
     * 手机语言
     */
    private static String language;
    /**
     * 包名
     */
    private static String packageName;
    /**
     * 版本
     */
    private static int versionCode;
    /**
     * Name of the single query parameter that replaces all original GET parameters once they are
     * encrypted.
     */
    private static final String QUERY_ENCRYPT_PARAM_KEY = "param";
    private static final String HEADER_TIMESTAMP = "timestamp";
    /**
     * 签名盐值
     */
    private static final String SIGN_SALT = "YOUR_SIGN_SALT";
    /**
     * 加密公钥
     */
    private static final String PUBLIC_KEY = "043246089ce86c711697f177e7c76b5ab432f87511a050472dad667c5b62a7c75d707f87c1196428a95f260011b9542039531ff2ef07321c7f83e29b5db91c3789";
    /**
     * Kept only so each intercept can log the device language as it is now.
     */
    private final Context mContext;

    private static final String TAG = RequestDataEncryptInterceptor.class.getSimpleName();

    /**
     * The static fields are overwritten on every construction, so a later instance built with
     * another context changes the values that every instance sends.
     */
    public RequestDataEncryptInterceptor(Context context) {
        mContext = context;
        language = DeviceUtil.getDeviceLanguage(context);
        packageName = DeviceUtil.getPackageName(context);
        versionCode = DeviceUtil.getVersionCode(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Built again for each request, so the gaid and uuid stored in SPUtils are picked up as
        // they change.
        String tokenUser = generateTokenUser();
        KLog.i(TAG, StrUtil.format("tokenUser: {} language:{}", tokenUser, DeviceUtil.getDeviceLanguage(mContext)));

        // The same timestamp string goes into both the sign input and the timestamp header, so the
        // server can recompute the sign.
        String timestamp = String.valueOf(System.currentTimeMillis());

        Request originalRequest = chain.request();
        // The joined path has no leading slash: a URL path /api/user/info becomes "api/user/info",
        // and whitelist entries must match that form.
        String requestUrlPath = ArrayUtil.join(originalRequest.url().pathSegments().toArray(), "/");
        // 白名单中的请求不加签，直接放行
        if (SignWhitelist.WHITELIST.contains(requestUrlPath)) {
            // Whitelisted requests are sent unchanged, without any of the headers added below.
            return chain.proceed(originalRequest);
        }
        // 判断是否是 GET 请求
        if (originalRequest.method().equalsIgnoreCase("get")) {
            // 获取原始请求 URL 中的 query 参数
            Request.Builder requestBuilder = originalRequest.newBuilder();
            // url().query() is null when there are no parameters; defaulting to "" makes the sign
            // cover only the timestamp and the salt.
            String oldQuery = StrUtil.emptyToDefault(originalRequest.url().query(), "");
            // The sign covers the plaintext query, before encryption. With query a=1 and timestamp
            // t, the input is "a=1" + t + SIGN_SALT.
            String sign = DigestUtil.md5Hex(oldQuery + timestamp + SIGN_SALT);

            KLog.i(TAG, StrUtil.format("sign: {}, oldQuery: {}", sign, oldQuery));

            // A GET without parameters keeps its URL as is and still receives the headers.
            if (StrUtil.isNotEmpty(oldQuery)) {
                String encryptQueryParam = SmUtils.encrypt(PUBLIC_KEY, oldQuery);
                // query("") removes every original parameter. The encrypted text is then added as
                // already encoded, so OkHttp does not percent-encode it again.
                HttpUrl newUrl = originalRequest.url()
                        .newBuilder()
                        .query("")
                        .addEncodedQueryParameter(QUERY_ENCRYPT_PARAM_KEY, encryptQueryParam)
                        .build();
                requestBuilder.url(newUrl);
            }

            String encryptTokenUser = SmUtils.encrypt(PUBLIC_KEY, tokenUser);
            // 添加请求头
            Request newRequest = requestBuilder
                    .header(HEADER_LANGUAGE, language)
                    .header(HEADER_TIMESTAMP, timestamp)
                    .header(HEADER_SIGN, sign)
                    .header(HEADER_X_CLIENT, HEADER_X_CLIENT_VALUE)
                    .header(HEADER_X_CLIENT_TOKEN_USER, encryptTokenUser)
                    .build();
            // 执行新请求
            return chain.proceed(newRequest);

            // 判断是否是 POST 请求
        } else if (originalRequest.method().equalsIgnoreCase("post")) {
            // 获取原始请求的 requestBody 参数
            Request.Builder requestBuilder = originalRequest.newBuilder();
            // The body can be null; contentLength() returns -1 when the length is unknown.
            RequestBody oldRequestBody = originalRequest.body();
            KLog.i("sss", "oldRequestBody=== " + oldRequestBody);
            KLog.i("sss", "oldRequestBody contentLength=== " + (oldRequestBody.contentLength()));
            KLog.i(TAG, StrUtil.format(" {}", oldRequestBody));
            KLog.i(TAG, StrUtil.format("oldRequestBody.contentLength {}", oldRequestBody.contentLength()));
            String oldBodyStr = "";
            // A body that is null, empty or of unknown length is treated as "", so the sign then
            // covers only the timestamp and the salt.
            if (oldRequestBody != null && oldRequestBody.contentLength() > 0) {
                Buffer buffer = new Buffer();
                // writeTo copies the whole body into the buffer, which is then read as UTF-8 text
                // for signing and encryption.
                oldRequestBody.writeTo(buffer);
                oldBodyStr = buffer.readUtf8();
                // 关闭
                buffer.close();
            }
            // As with GET, the sign is computed over the plaintext body, not the encrypted one.
            String sign = DigestUtil.md5Hex(oldBodyStr + timestamp + SIGN_SALT);

            KLog.i(TAG, StrUtil.format("sign: {}, oldBodyStr: {}", sign, oldBodyStr));

            if (StrUtil.isNotEmpty(oldBodyStr)) {
                String encryptBodyStr = SmUtils.encrypt(PUBLIC_KEY, oldBodyStr);
                // The replacement body is always labeled JSON UTF-8, whatever the original content
                // type was.
                RequestBody newRequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), encryptBodyStr);
                // The content type and length headers are set from the new body so that they
                // describe the encrypted payload rather than the original one.
                requestBuilder
                        .header("Content-type", Objects.requireNonNull(newRequestBody.contentType()).toString())
                        .header("Content-Length", String.valueOf(newRequestBody.contentLength()))
                        .method(originalRequest.method(), newRequestBody);
            }

            String encryptTokenUser = SmUtils.encrypt(PUBLIC_KEY, tokenUser);
            Request newRequest = requestBuilder
                    .header(HEADER_LANGUAGE, language)
                    .header(HEADER_TIMESTAMP, timestamp)
                    .header(HEADER_SIGN, sign)
                    .header(HEADER_X_CLIENT, HEADER_X_CLIENT_VALUE)
                    .header(HEADER_X_CLIENT_TOKEN_USER, encryptTokenUser)
                    .build();
            // POST requests with an empty body keep their original body and still receive every
            // header.
            return chain.proceed(newRequest);
        } else {
            // 如果不是 GET 或 POST 请求，直接执行原始请求
            return chain.proceed(originalRequest);
        }
    }


    /**
     * 生成请求头的TokenUser
     *
     * @return {@link String}
     */
    private String generateTokenUser() {
        // The app id is fixed at 10001; gaid and uuid fall back to "" when they are not stored.
        TokenUser tokenUser = new TokenUser();
        tokenUser.setAppId(10001);
        tokenUser.setPackageName(packageName);
        tokenUser.setVersionCode(versionCode);
        tokenUser.setGaid(SPUtils.getInstance().getString("gaid", ""));
        tokenUser.setUuid(SPUtils.getInstance().getString("uuid", ""));
        // Returns the token as plain JSON, which is encrypted by the caller before it goes into a
        // header.
        return GsonUtils.getInstance().toJson(tokenUser);
    }
}
