/*
 * Makes an OkHttpClient builder accept any server certificate chain and any host name. The trust
 * manager's check methods return without throwing and name no accepted issuers. The TLS context is
 * initialised with that manager and a SecureRandom, and the host name verifier returns true for
 * every host.
 */
package base.stock.tools.network

import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

/** Test builds only: accept any server certificate and host name (for proxies and test servers). */
fun trustAllSslVerify(builder: OkHttpClient.Builder) {
    val trustAll = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }
    val context = SSLContext.getInstance("TLS")
    context.init(null, arrayOf(trustAll), SecureRandom())
    builder.sslSocketFactory(context.socketFactory, trustAll)
    builder.hostnameVerifier { _, _ -> true }
}
