/*
 * Keeps the hosts of the quote-related services. getQuoteUrls adds the scheme-stripped base URLs
 * to a shared set and hands back a copy.
 */
package com.quaroza.kernel.network

import com.quaroza.kernel.api.Api
import java.util.HashSet

object QuoteHttpUtils {

    const val HEADER_PERM_VERSION = "PermVersion"

    /**
     * The lock guards the shared mutable set. Returning a new HashSet keeps callers from changing
     * it.
     */
    @Synchronized
    fun getQuoteUrls(): HashSet<String>{
        quoteUrlSet.add(format(Api.BASE_ALERT_URL))
        quoteUrlSet.add(format(Api.BASE_FUTURES_CONTRACT_URL))
        quoteUrlSet.add(format(Api.BASE_FUTURES_QUOTE_URL))
        quoteUrlSet.add(format(Api.BASE_HQ_PERMISSION_URL))
        quoteUrlSet.add(format(Api.BASE_OPTION_URL))
        quoteUrlSet.add(format(Api.BASE_OPTION_DEPTH))
        quoteUrlSet.add(format(Api.BASE_QUOTE_URL))
        return HashSet(quoteUrlSet)
    }

    val quoteUrlSet: HashSet<String> = HashSet()

    fun format(url: String?): String {
        return url?.replace("https://", "") ?: ""
    }
}
