package com.quaroza.stock.data

/**
 * A shared trade post shown on a stock's page: the post (tweetId, its HTML content), its author,
 * and the stock's symbol (set by the page, not the server).
 */
class ExposureSymbolOrderSharing {
    var tweetId: String? = null
    var content: String? = null
    var authorId: String? = null
    var symbol: String? = null
}
