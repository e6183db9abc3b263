/*
 * Resolves a domain by sending a DNS wire-format query as a DNS-over-HTTPS GET to dnsServer and
 * parsing the binary reply against the random id used in the query. The client uses the connection
 * pool passed in.
 */
package com.quaroza.kernel.utils.dns

import android.util.Base64
import com.qiniu.android.dns.DnsException
import com.qiniu.android.dns.Domain
import com.qiniu.android.dns.IResolver
import com.qiniu.android.dns.NetworkInfo
import com.qiniu.android.dns.Record
import com.qiniu.android.dns.local.DnsMessage
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.net.Proxy
import java.util.Random
import java.util.concurrent.TimeUnit

class HttpDnsResolver(val dnsServer: String, connectionPool: ConnectionPool) : IResolver {

    val builder = OkHttpClient.Builder()
    val client: OkHttpClient

    init {
        builder.connectTimeout(1, TimeUnit.SECONDS)
        builder.proxy(Proxy.NO_PROXY)
        builder.pingInterval(15, TimeUnit.SECONDS)
        builder.connectionPool(connectionPool)
        client = builder.build()
    }

    @Throws(IOException::class)
    override fun resolve(domain: Domain, info: NetworkInfo): Array<Record> {
        // The mask limits the id to 0..255; the lock guards the Random shared by all instances.
        val id = synchronized(random) { 0xff and random.nextInt() }
        val questionData = DnsMessage.buildQuery(domain.domain, id)
        // A failed HTTP status or missing body gives null, which becomes DnsException.
        val answerData = queryDns(questionData, domain.domain) ?: throw DnsException(domain.domain, "cant get answer")

        return DnsMessage.parseResponse(answerData, id, domain.domain)
    }

    @Throws(IOException::class)
    private fun queryDns(question: ByteArray, domain: String): ByteArray? {
        // The query goes in the dns parameter as URL-safe Base64 without padding.
        val query = Base64.encodeToString(question, Base64.URL_SAFE or Base64.NO_PADDING).trim()
        val url = "https://$dnsServer/dns-query?dns=$query" // DNS over HTTP GET
        val request = Request.Builder().url(url).get().build()
        val response = client.newCall(request).execute()
        return response.use { if (it.isSuccessful) it.body?.bytes() else null }
    }

    companion object {
        private val random = Random()
    }
}
