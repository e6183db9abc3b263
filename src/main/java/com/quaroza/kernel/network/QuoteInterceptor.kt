/*
 * OkHttp interceptor that adds the PermVersion header only when the request host exactly matches
 * an entry from QuoteHttpUtils. All other requests pass on unchanged.
 */
package com.quaroza.kernel.network

import com.quaroza.kernel.data.quote.BaseQuoteTime
import okhttp3.Interceptor
import okhttp3.Response

class QuoteInterceptor : Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = request.url.host
        if(QuoteHttpUtils.getQuoteUrls().contains(host)){
            val requestBuilder = request.newBuilder()
            requestBuilder.addHeader(QuoteHttpUtils.HEADER_PERM_VERSION, BaseQuoteTime.getPermVersion())
            return chain.proceed(requestBuilder.build())
        }
        return chain.proceed(request)
    }
}
