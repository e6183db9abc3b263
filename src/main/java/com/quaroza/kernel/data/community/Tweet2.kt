package com.quaroza.kernel.data.community

/**
 * A tweet (post) of the community feed, in the card format of the newer APIs; its hot comments
 * are [Comment]s.
 */
open class Tweet2 : BaseTweet2<Comment>() {
    override fun getContentId(): String? = id ?: baseId
}
