/*
 * Holds one community feed card whose payload stays as raw JSON until it is decoded into typed
 * items chosen by cardType. extractCardData decodes the payload once and caches the list. Each
 * decoded item gets the card type, the card id and a metadata copy of the card as sourceData.
 * setCardDataUserFollowInvestorFlag writes a follow flag into both the cached list and the raw
 * JSON, so a later decode of the JSON agrees with the cache.
 */
package com.quaroza.kernel.data.community

import base.stock.tools.GsonHelper

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

open class CardData : BaseCommunityContent() {

    @SerializedName("cardId") var id: String? = null
    var cardType: String? = null
    var cardData: JsonElement? = null
    var lineage: String? = null
    var localExtra: LocalExtra = LocalExtra()

    /**
     * Stays null until extractCardData decodes something; once filled it is returned as is.
     */
    @Expose(deserialize = false, serialize = false)
    private var dataListExtracted: List<BaseCommunityContent>? = null

    /**
     * The cache is filled only while it is null and cardData is present, so the first successful
     * call's flag picks Tweet2 or Tweet3 for good. A null result, from an unknown type or a failed
     * parse, is tried again on the next call.
     */
    @JvmOverloads
    fun extractCardData(isTweet3: Boolean = false): List<BaseCommunityContent>? {
        if (dataListExtracted == null && cardData != null) {
            dataListExtracted = extractCommunityContent(isTweet3)
        }
        return dataListExtracted
    }

    private fun extractCommunityContent(useLatestTweetStruct: Boolean = false): List<BaseCommunityContent>? {
        // The copy has no cardData, so items point back at the card's metadata without its
        // payload; localExtra is the same instance, not a copy.
        val sourceData = CardData().apply {
            id = this@CardData.id
            cardType = this@CardData.cardType
            lineage = this@CardData.lineage
            localExtra = this@CardData.localExtra
        }

        // Only USER, USER_LIST, TWEET and TWEET_LIST are decoded; every other type, such as NEWS
        // or THEME, yields null.
        return when (cardType) {
            USER, USER_LIST -> GsonHelper.fromJson<List<User2>>(cardData, object : TypeToken<List<User2>>() {}.type)?.apply {
                forEach {
                    it.contentType = cardType
                    it.baseId = id
                    it.sourceData = sourceData
                }
            }
            TWEET ,
            TWEET_LIST -> {
                if (useLatestTweetStruct)
                    GsonHelper.fromJson<List<Tweet3>>(cardData, object : TypeToken<List<Tweet3>>() {}.type)?.apply {
                        forEach {
                            it.contentType = cardType
                            it.baseId = id
                            it.sourceData = sourceData
                        }
                    }
                else
                    GsonHelper.fromJson<List<Tweet2>>(cardData, object : TypeToken<List<Tweet2>>() {}.type)?.apply {
                        forEach {
                            it.contentType = cardType
                            it.baseId = id
                            it.sourceData = sourceData
                        }
                    }
            }
            else -> null
        }
    }

    /**
     * The cached first item is updated only if it is a Tweet2, so Tweet3 or User2 lists are left
     * as they are. The raw JSON gets the flag as the string "true" or "false" on its first element
     * and on that element's author. Errors such as a non-array payload or an empty list are caught
     * and printed.
     */
    fun setCardDataUserFollowInvestorFlag(isSubscribed: Boolean) {
        try {
            val property = "userFollowInvestorFlag"
            // update local extracted card data
            val tweet = dataListExtracted?.get(0) as? Tweet2
            tweet?.author?.userFollowInvestorFlag = isSubscribed

            // update gson extracted card data
            val authorJO = cardData?.asJsonArray?.get(0)?.asJsonObject?.apply {
                addProperty(property, "$isSubscribed")
            }?.get("author")?.asJsonObject ?: return
            authorJO.addProperty(property, "$isSubscribed")

        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    class LocalExtra {
        var position: String? = null
        var symbol: String? = null
        var arriveFrom = -1
        companion object {
            const val FEED_RECOM = 0
            const val FEED_STOCK_DETAIL = 1
            const val FEED_INSIGHTS = 2
        }
    }

    companion object {
        const val HEADLINE = "HEADLINE"
        const val HEADLINE_LIST = "HEADLINE_LIST"
        const val NEWS = "NEWS"
        const val NEWS_LIST = "NEWS_LIST"
        const val USER = "USER"
        const val USER_LIST = "USER_LIST"
        const val TWEET = "TWEET"
        const val TWEET_LIST = "TWEET_LIST"
        const val THEME = "THEME"
        const val THEME_LIST = "THEME_LIST"
        const val LIVE = "LIVE"
        const val COLLEGE_MATERIAL = "COLLEGE_MATERIAL"
    }
}
