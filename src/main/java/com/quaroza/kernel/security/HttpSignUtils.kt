/*
 * Adds signature headers to requests for the oauth and geo hosts. HttpSignInterceptor picks
 * requests by host and hands each one to signRequest. signRequest joins the method, path, sorted
 * query, a body digest and three x-ca headers with newlines, then signs that string with
 * SHA1.computeHmacSha under the app secret. It returns the signature together with those three
 * headers. The key pair comes from the Android service, and a fixed pair replaces it on some test
 * servers.
 */
package com.quaroza.kernel.security

import android.net.Uri

import base.stock.tools.L
import base.stock.tools.MD5
import base.stock.tools.SHA1
import base.stock.tools.component.AndroidUtil
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.data.network.OnlineTestConfig
import com.quaroza.kernel.data.quote.BaseQuoteTime

import java.util.UUID

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

object HttpSignUtils {
  class HttpSignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
      val request = chain.request()
      // Hosts match either by prefix or by equality with the hosts parsed from the two oauth base
      // URLs; requests to any other host pass through unchanged.
      val host = request.url.host
      // 确保 oauth 后台及 geo 接口带签名
      if (host.startsWith("oauth") || host.startsWith("test-oauth") || host.startsWith("geo") ||
          host == Uri.parse(Api.BASE_OAUTH_URL).host || host == Uri.parse(Api.BASE_BROKER_OAUTH_URL).host) {
        val signHeader = signRequest(request)
        val requestBuilder = request.newBuilder()
        if (!CollectionUtil.isEmpty(signHeader)) {
          for ((key, value) in signHeader) {
            requestBuilder.addHeader(key, value)
          }
        }
        return chain.proceed(requestBuilder.build())
      }
      return chain.proceed(request)
    }
  }

  fun signRequest(request: Request): Map<String, String> {
    val url = request.url
    // Names are sorted so parameter order does not change the signature, and each value is
    // percent-encoded: ?b=2&a=x y gives a=x%20y&b=2. queryParameterNames is a set and
    // queryParameter returns the first value, so a repeated name is signed only once.
    val queries = url.queryParameterNames.sorted().joinToString("&") { name ->
      "$name=${Uri.encode(url.queryParameter(name))}" // 注意：这里需要编码
    }
    val bodyToSign = getBodyToSign(request)
    val timeStamp = BaseQuoteTime.getRealServerTime()
    // Requests to /device/init get a nonce derived from the device id and this timestamp; all
    // others get a random UUID.
    val uuid =
      if (url.toString().contains("/device/init")) getDeviceIdNonce(timeStamp.toString())
      else UUID.randomUUID().toString()

    val httpSignPair = KernelService.getAndroidService().getHttpSignPair()
    var appKey = httpSignPair.first
    var appSecret = httpSignPair.second
    // On a server that OnlineTestConfig treats as test, the fixed pair is used unless the server
    // name contains qa16 (exact case) or itfs (any case).
    if (OnlineTestConfig.isTest(KernelPrefs.getConnectServer()) && !KernelPrefs.getConnectServer()
        .contains("qa16") && !KernelPrefs.getConnectServer().contains("itfs", true)) {
      appKey = "<test-app-key>"
      appSecret = "<test-app-secret>"
    }
    val headerToSign = listOf(
      "x-ca-key:${appKey}",
      "x-ca-nonce:$uuid",
      "x-ca-timestamp:$timeStamp"
    )
    val strHeader = headerToSign.joinToString("\n")
    val path = url.toUri().path
    // For GET /a?x=1 with no body this gives GET, /a, x=1, an empty line, then the three header
    // lines; a null path counts as empty.
    val strSign = listOf(
      request.method,
      path ?: "",
      queries,
      bodyToSign,
      strHeader
    ).joinToString("\n")
    L.d("HttpSignUtils", "strSign:$strSign")
    val result: MutableMap<String, String> = mutableMapOf(
      "x-ca-signature" to SHA1.computeHmacSha(appSecret, strSign)
    ).apply {
      // Each header line is split at its colon back into name and value, so the result holds
      // x-ca-signature plus the same key, nonce and timestamp that were signed.
      for (h in headerToSign) {
        val array = h.split(":")
        set(array[0], array[1])
      }
    }
    return result
  }

  /**
   * Inserts dashes before hex digits 8, 12, 16 and 20, which gives a 32-digit digest the
   * 8-4-4-4-12 layout of a UUID.
   */
  private fun getDeviceIdNonce(timeStamp: String): String {
    val md5 = MD5.getMD5(AndroidUtil.getDeviceId() + timeStamp) // device_id_nonce = md5(xDeviceId+timestamp)。
    return buildString {
      val split = listOf(8, 12, 16, 20)
      md5.forEachIndexed { i, c ->
        if (split.contains(i)) this.append('-')
        this.append(c)
      }
    }
  }

  private fun getBodyToSign(request: Request): String {
    val body = request.body ?: return ""
    if (body.contentType()?.type != "application") return ""

    return when {
      body.contentType()!!.subtype == "x-www-form-urlencoded" -> {
        val buffer = Buffer()
        body.writeTo(buffer)
        val body = buffer.readUtf8()
        body.split("&").sorted().joinToString("&")
      }
      body.contentType()!!.subtype == "json" -> {
        val buffer = Buffer()
        body.writeTo(buffer)
        val body = buffer.readUtf8()
        MD5.getMD5(body) ?: ""
      }
      else -> ""
    }
  }
}
