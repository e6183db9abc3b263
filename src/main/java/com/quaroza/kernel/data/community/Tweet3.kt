package com.quaroza.kernel.data.community

/**
 * A tweet in the latest card format, which may carry the trade it shares ([orderData], e.g. the
 * star investors' sell-to-open orders shown on the option sell scenario page).
 */
open class Tweet3 : BaseTweet2<Comment>() {
    var orderData: OrderData? = null

    override fun getContentId(): String? = id ?: baseId
}
