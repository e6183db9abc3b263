/*
 * An abstract Gson-mapped base for community posts, generic over the type of its hot comments.
 * Fields take JSON keys by name, with id also read from tweetId and author also read from user.
 * Derived getters format gmtCreate for list and detail views and give the author's id.
 */
package com.quaroza.kernel.data.community

import base.stock.tools.TimeUtil

import com.google.gson.annotations.SerializedName

abstract class BaseTweet2<COMMENT_TYPE> : BaseCommunityContent() {
    @SerializedName(value = "id", alternate = ["tweetId"])
    var id: String? = null
    var title: String? = null
    var digest: String? = null
    var plainDigest: String? = null
    var viewCount: Long = 0
    var commentCount: Long = 0
    var shareLink: String? = null
    /**
     * Feeds both displayTime and detailDisplayTime.
     */
    var gmtCreate: Long = 0
    var gmtModify: Long = 0
    var likeCount: Long = 0
    var repostCount: Long = 0
    @SerializedName(value = "author", alternate = ["user"])
    var author: User2? = null
    var editable: Boolean = false
    var images: List<ImageData>? = null
    var imageCount: Int = 0
    var liked: Boolean = false
    var collected: Boolean = false
    var symbols: List<String>? = null
    var themeIds: List<String>? = null
    var warmUpFlag: Boolean = false
    var supportTopOperation: Boolean = false
    var topFlag: Boolean = false
    var highlightedFlag: Boolean = false
    var essentialFlag: Boolean = false
    var articleFlag: Boolean = false
    /**
     * The element type is fixed by each subclass through COMMENT_TYPE.
     */
    var hotComments: List<COMMENT_TYPE>? = null
    var repostId: String? = null
    var repostNewsData: NewsInfo? = null
    var repostType: Int = 0
    var rewardFlag: Boolean = false
    var videoFlag: Boolean = false
    var paperFlag: Boolean = false
    var voteFlag: Boolean = false
    var totalScore: Int = 0
    var sourceLanguage: String? = null
    var currentLanguage: String? = null

    val displayTime: String
        get() = TimeUtil.formatCommunityTime(gmtCreate)

    /**
     * A negative gmtCreate gives an empty string; any other value, zero included, is formatted as
     * yyyy-MM-dd HH:mm.
     */
    val detailDisplayTime: String
        get() = if (gmtCreate < 0) "" else TimeUtil.toString(gmtCreate, "yyyy-MM-dd HH:mm")

    /**
     * Gives an empty string when no author is set; otherwise it returns the author's id.
     */
    val authorId: String
        get() = if (author != null) author!!.id else ""
}
