/*
 * Resolves host names for a DNS interceptor through DNS-over-HTTPS servers, with the Android
 * system resolver as the last fallback. initHttpDns warms a TLS connection to each DoH host on its
 * own thread. It pools the first one to finish for the HttpDnsResolver clients, moves that host to
 * the front of dnsServerArray and then builds dnsManager in that order. getIpByHostName is the
 * interceptor callback; it hands each lookup to a thread pool and waits at most one second.
 * dnsManager is set asynchronously, so a lookup made before it exists fails inside the task and
 * yields null.
 */
package com.quaroza.kernel.utils.dns

import android.content.Context
import android.text.TextUtils
import base.stock.tools.L
import base.stock.tools.network.OkHttpUtil
import com.qiniu.android.dns.DnsManager
import com.qiniu.android.dns.IResolver
import com.qiniu.android.dns.NetworkInfo
import com.qiniu.android.dns.local.AndroidDnsServer
import com.quaroza.kernel.utils.TrackUtils
import com.elmerio.dnsInterceptor.DnsInterceptor
import com.elmerio.dnsInterceptor.OnInterceptDnsRequestListener
import java8.util.concurrent.CompletableFuture
import okhttp3.Address
import okhttp3.Call
import okhttp3.Callback
import okhttp3.CertificatePinner
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.connection.RealConnection
import okhttp3.internal.connection.RealConnectionPool
import okio.Timeout
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.Callable
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import kotlin.concurrent.thread

class DnsUtil {

    /**
     * The companion itself is the listener passed to DnsInterceptor.init, so all state here is
     * process-wide.
     */
    companion object : OnInterceptDnsRequestListener {

        private lateinit var dnsManager: DnsManager

        private var currentDnsServer: String? = null

        fun isSupportDOH() = false

        /**
         * Core size 1, no upper bound and a SynchronousQueue: each submission goes straight to an
         * idle or new thread, and extra threads exit after 30 idle seconds.
         */
        private val executorService = ThreadPoolExecutor(1, Int.MAX_VALUE, 30L, TimeUnit.SECONDS, SynchronousQueue())

        private val dnsServerArray = arrayOf("dns.google", "cloudflare-dns.com")

        fun initHttpDns(context: Context, isDebugMode: Boolean): Int {
            // Returns 0 without any setup when DoH support is off.
            if (!isSupportDOH()) {
                return 0
            }
            // The same pool backs connectionPool, so a connection warmed here can be reused by the
            // resolvers' clients.
            val realConnectionPool = RealConnectionPool(TaskRunner.INSTANCE, 5, 1, TimeUnit.DAYS)
            val connectionPool = OkHttpUtil.createConnectionPool(realConnectionPool)
            // anyOf completes with whichever warm-up finishes first, success or failure, and
            // orTimeout fails it after one second; whenComplete builds the manager in every case.
            CompletableFuture.anyOf(*dnsServerArray
                    .map { initDns(realConnectionPool, it) }.toTypedArray())
                    .orTimeout(1, TimeUnit.SECONDS)
                    .whenComplete { t, e ->
                        if (t is RealConnectionResult) {
                            // Only a successful result is pooled; on timeout or error t is not a
                            // RealConnectionResult and the order stays unchanged.
                            realConnectionPool.put(t.realConnection)

                            //把第一个dns排列在第一个
                            val index = dnsServerArray.indexOf(t.host);
                            // Example: if cloudflare-dns.com wins, index is 1 and the entries swap
                            // so its resolver is queried first.
                            if (index > 0) {
                                val temp = dnsServerArray[0]
                                dnsServerArray[0] = dnsServerArray[index]
                                dnsServerArray[index] = temp
                            }
                        }

                        val resolvers = dnsServerArray.map {
                            HttpDnsResolver(it, connectionPool)
                        }
                        val dnsList = mutableListOf<IResolver>()
                        dnsList.addAll(resolvers)
                        dnsList.add(AndroidDnsServer.defaultResolver(context))
                        dnsManager = DnsManager(NetworkInfo.normal, dnsList.toTypedArray())
                    }
            return DnsInterceptor.init(this, isDebugMode)
        }

        /**
         * The future completes exceptionally on any failure, such as an empty lookup result making
         * first() throw.
         */
        private fun initDns(realConnectionPool: RealConnectionPool, host: String): CompletableFuture<RealConnectionResult> {
            val completableFuture = CompletableFuture<RealConnectionResult>()
            thread {
                try {
                    val url = "https://$host".toHttpUrl()
                    val address = createAddress(url)
                    val ip = address.dns.lookup(url.host).first()
                    // Direct route without proxy to the first address the client's default Dns
                    // returns, on the URL's port.
                    val realConnection = RealConnection(realConnectionPool, Route(address, Proxy.NO_PROXY, InetSocketAddress(ip, url.port)))
                    // Arguments are 1000 ms connect, read and write timeouts, a 15000 ms ping
                    // interval and no retry; the Call object only fills the parameter.
                    realConnection.connect(1000, 1000, 1000, 15000, false, object : Call {
                        override fun request(): Request {
                            return Request.Builder().build()
                        }

                        override fun execute(): Response {
                            return Response.Builder().build();
                        }

                        override fun enqueue(responseCallback: Callback) {

                        }

                        override fun cancel() {

                        }

                        override fun isExecuted(): Boolean {
                            return false
                        }

                        override fun isCanceled(): Boolean {
                            return false
                        }

                        override fun timeout(): Timeout {
                            return Timeout.NONE
                        }

                        override fun clone(): Call {
                            return this
                        }
                    }, EventListener.NONE)
                    completableFuture.complete(RealConnectionResult(realConnection, host))
                } catch (e: Exception) {
                    completableFuture.completeExceptionally(e)
                }
            }
            return completableFuture
        }

        /**
         * TLS factory, verifier and pinner come from a default OkHttpClient and are set only for
         * https URLs.
         */
        internal fun createAddress(url: HttpUrl): Address {
            var sslSocketFactory: SSLSocketFactory? = null
            var hostnameVerifier: HostnameVerifier? = null
            var certificatePinner: CertificatePinner? = null
            val client = OkHttpClient()
            if (url.isHttps) {
                sslSocketFactory = client.sslSocketFactory
                hostnameVerifier = client.hostnameVerifier
                certificatePinner = client.certificatePinner
            }

            return Address(url.host, url.port, client.dns, client.socketFactory, sslSocketFactory, hostnameVerifier, certificatePinner, client.proxyAuthenticator, client.proxy, client.protocols,
                    client.connectionSpecs, client.proxySelector)
        }

        fun refresh() {
            DnsInterceptor.refresh(true)
        }

        /**
         * Empty names, localhost and the DoH hosts themselves get null, so those are not sent
         * through the resolvers that depend on them.
         */
        override fun getIpByHostName(hostname: String?): String? {
            if (TextUtils.isEmpty(hostname) || hostname == "localhost" || dnsServerArray.contains(hostname)) {
                return null;
            }
            return queryDns(hostname!!)
        }

        private fun queryDns(hostName: String): String? {
            try {
                // Any error inside the task, including an uninitialized dnsManager, becomes null;
                // only the first IP is returned.
                return executorService.submit(Callable<String> {
                    try {
                        val ips = dnsManager.query(hostName)
                        if (ips.isNullOrEmpty()) {
                            return@Callable null
                        }
                        L.network("queryDns", "$hostName->${ips[0]}")
                        return@Callable ips[0]
                    } catch (e: Throwable) {
                        return@Callable null
                    }
                }).get(1000, TimeUnit.MILLISECONDS)
            } catch (e: Throwable) {
                // A timeout after 1000 ms returns null but does not cancel the task, which keeps
                // its pool thread until it ends.
                return null
            }
        }

        /**
         * Reports only a change of server: the first call just records it, a repeat does nothing,
         * and a switch from A to B sends an event with oldServer A.
         */
        fun logDnsQuery(dnsServer: String, host: String) {
            if (dnsServer == currentDnsServer) {
                return
            }
            val oldServer = currentDnsServer
            currentDnsServer = dnsServer
            if (oldServer == null) {
                return
            }
            val property = JSONObject()
            try {
                property.put("model", "DOH")
                property.put("dnsServer", dnsServer)
                property.put("host", host)
                property.put("oldServer", oldServer)
            } catch (e: Exception) {
                L.exception(e)
            }
            TrackUtils.onAppBehavior(property)
        }
    }
}
