package base.stock.discovery.model

import com.quaroza.kernel.api.Api

/*
 * The base addresses of the discovery services' Retrofit clients, read on every request so that
 * they follow the addresses the config centre hands out (Api).
 */

/** Market rankings, unusual stocks, ETF topics (UniversalDiscoveryModel), on the quote server. */
object HostProvider : () -> String {
    override fun invoke(): String = Api.BASE_QUOTE_URL
}

/** The stock screener (CustomQuoteModel), on the quote server. */
val CustomQuoteModelHost: String
    get() = Api.BASE_QUOTE_URL

/** The custom quote screeners' support service (/support/...), behind the quote server. */
val CustomQuoteSupportModelHost: String
    get() = Api.BASE_QUOTE_URL

/** Unusual option activity (UnusualOptionModel), on the option quote server. */
object CommonManager {
    @JvmStatic
    fun getHost(): String = Api.BASE_OPTION_URL
}
