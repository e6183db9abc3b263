/*
 * Wraps a tweet as the article a comment belongs to; objectId falls back to 0.
 */
package com.quaroza.kernel.data.community

class ContentArticle(
        var tweetAuthor: User?,
        var tweetType: Int?,
        var tweetId: Long?,
        var tweetJson: String
) {

    val articleUser: User?
        get() = tweetAuthor

    val objectType: Int
        get() = 1

    val objectId: Long
        get() = tweetId ?: 0L
}
