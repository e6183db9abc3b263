package com.quaroza.kernel.data.community

/**
 * Base of the community contents of a feed (tweets, users, news, exposures): the card they were
 * parsed from and ids to tell them apart.
 */
open class BaseCommunityContent {
    /**
     * The card type the content came in (CardData.cardType).
     */
    var contentType: String? = null

    /**
     * The id of the card the content came in.
     */
    var baseId: String? = null

    /**
     * The card the content came in, without its payload; kept out of JSON.
     */
    @Transient
    var sourceData: CardData? = null

    open fun getContentId(): String? = baseId

    /**
     * Contents with equal ids are shown once.
     */
    open fun getDeduplicateId(): String? = getContentId()
}
