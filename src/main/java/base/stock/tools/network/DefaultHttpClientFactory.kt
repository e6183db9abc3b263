/*
 * Builds OkHttpClient instances from a Config, assembling a fixed interceptor chain around
 * optional sign, encrypt and quote interceptors supplied at construction. OkHttp runs application
 * interceptors in the order they are added, so the order in create decides what each stage sees.
 * The order is: shared interceptors, the auth, header and device-info rewrite, the app
 * interceptor, header logging, signing, encryption, quote handling, and finally the trailing
 * shared interceptors. When both event listener factories are given, they are merged through
 * EventListenerArray.
 */
package base.stock.tools.network

import android.text.TextUtils

import base.stock.data.config.AuthConfigs
import base.stock.data.config.UriConfigs
import base.stock.tools.L
import base.stock.tools.Volatiles

import java.net.CookieManager
import java.net.CookiePolicy

import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class DefaultHttpClientFactory(private var appInterceptor: Interceptor?,
                               private var signInterceptor: Interceptor?,
                               private var encryptInterceptor: Interceptor?,
                               private var quoteInterceptor: Interceptor?,
                               var eventListenerFactory: EventListener.Factory? = null,
                               var quoteListenerFactory: EventListener.Factory? = null) : HttpClientFactory() {

    /**
     * The no-arg form leaves every interceptor and both listener factories null.
     */
    constructor() : this(null, null, null, null)

    override fun create(config: Config): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectionPool(connectionPool)
        for (interceptor in OkHttpUtil.interceptors()) {
            builder.addInterceptor(interceptor)
        }
        quickConfig(builder, config)
        val headers = config.headers
        // Only URLs for which UriConfigs.isSafeUrl is true and isUpgradeUrl is false are
        // rewritten; every other request passes through unchanged.
        builder.addInterceptor { chain ->
            val original = chain.request()
            val originalAuthHeader = original.header("Authorization")
            val originalUrl = original.url.toString()
            val requestBuilder = original.newBuilder()
            if (UriConfigs.isSafeUrl(originalUrl) && !UriConfigs.isUpgradeUrl(originalUrl)) {
                // The stored header is added only when the request carries no Authorization of its
                // own. A request whose Authorization is exactly "Bearer" has it removed instead.
                // For example, with a stored token and a request header of "Bearer", the first
                // test fails because the request header is not empty, so the header is dropped.
                val authHeader = AuthConfigs.getAuthHeader()
                // Request customization: add api token
                if (!TextUtils.isEmpty(authHeader) && TextUtils.isEmpty(originalAuthHeader)) {
                    requestBuilder.addHeader("Authorization", authHeader)
                } else if ("Bearer" == originalAuthHeader) {
                    requestBuilder.removeHeader("Authorization")
                }
                HttpConnect.addHeader(requestBuilder, headers)
                // The URL is replaced after the config headers are added, so the rewritten request
                // carries both the headers and the device info.
                val newUrl = HttpConnect.addDeviceInfo(originalUrl)
                requestBuilder.url(newUrl)
            }
            chain.proceed(requestBuilder.build())
        }
        // With both factories set, each call gets listeners from both, event listener first and
        // quote listener second. With only one set, that one is used alone.
        if (eventListenerFactory != null && quoteListenerFactory != null) {
            builder.eventListenerFactory(EventListenerArray.Factory(arrayOf(eventListenerFactory!!, quoteListenerFactory!!)))
        } else {
            if (eventListenerFactory != null) {
                builder.eventListenerFactory(eventListenerFactory!!)
            }
            if (quoteListenerFactory != null) {
                builder.eventListenerFactory(quoteListenerFactory!!)
            }
        }

        appInterceptor?.let { builder.addInterceptor(it) }


        // Logging sits before the sign, encrypt and quote interceptors, so the logged request
        // headers are the ones from before those later stages change the request.
        val httpLoggingInterceptor = HttpLoggingInterceptor {
            L.network("DefaultHttpClientFactory", it)
        }
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS)
        builder.addInterceptor(httpLoggingInterceptor)
        // If it's not online version, trust all ssl cert.
        if (!Volatiles.isOnlineVersion()) {
            trustAllSslVerify(builder)
        }

        //Sign
        signInterceptor?.let { builder.addInterceptor(it) }
        encryptInterceptor?.let { builder.addInterceptor(it) }
        quoteInterceptor?.let { builder.addInterceptor(it) }

        for (interceptor in OkHttpUtil.interceptorsAtEnd()) {
            builder.addInterceptor(interceptor)
        }

        // Returning null from the authenticator makes OkHttp return a 401 response as is, without
        // retrying. Each client gets its own CookieManager that accepts all cookies, so clients
        // made by separate create calls do not share cookies.
        return builder
                .authenticator { _, _ -> null }
                .cookieJar(JavaNetCookieJar(CookieManager().apply {
                    setCookiePolicy(CookiePolicy.ACCEPT_ALL)
                }))
                .dispatcher(dispatcher).build()
    }
}
