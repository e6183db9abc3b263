/*
 * Describes one feed material and links it to a NewsInfo that Gson reads from the JSON key
 * newSensorInfo. getNews fills gaps in that record from the material's own id, title or text,
 * symbols and length, and changes the shared object in place on every call. objectType picks news
 * (2) over everything else. Read state is queried and recorded through
 * KernelService.communityService under the materialId string, with news and tweets tracked apart.
 */
package com.quaroza.kernel.data.community.message

import android.content.Context
import android.text.SpannableString

import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil

import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.community.NewsInfo

data class MerMaterial(val id: Int,
                       val materialId: Long,
                       val materialType: Int,
                       val objectType: Int,
                       val label: String? = null,
                       val gmtCreate: Long,
                       val hotCommentId: Long,
                       val hotCommentInfo: MerHotCommentInfo? = null,
                       val position: Int,
                       val produceTime: Long,
                       val publishStatus: Int,
                       val relationSymbols: String? = null,
                       val source: String? = null,
                       val text: String? = null,
                       val title: String? = null) {

    @SerializedName("newSensorInfo")
    private var news: NewsInfo? = null

    /**
     * This is not a constructor parameter, so it starts at 0 unless set later.
     */
    var length = 0

    fun setNews(news: NewsInfo?) {
        this.news = news
    }

    // Fills missing news fields from this material
    fun getNews(): NewsInfo? {
        // A null news gives null; otherwise the fields are written onto the same object, so the
        // fills stay on it.
        return news?.apply {
            if (length == 0) {
                length = this@MerMaterial.length
            }
            if (this.title.isNullOrEmpty()) {
                // The title falls back to text, and stays null if both are null.
                this.title = this@MerMaterial.title ?: this@MerMaterial.text
            }
            if (this.id.isNullOrEmpty()) {
                this.id = this@MerMaterial.materialId.toString()
            }
            if (this.symbols.isNullOrEmpty() && !this@MerMaterial.relationSymbols.isNullOrEmpty()) {
                // relationSymbols is wrapped whole as a one-element list and is not split.
                this.symbols = listOf(this@MerMaterial.relationSymbols)
            }
        }
    }

    fun showComment() = hotCommentId > 0 && hotCommentInfo != null

    /**
     * The author name is passed as the part to colour with the theme's tertiary text colour; with
     * no comment info this returns an empty spannable.
     */
    fun getCommentSpannable(context: Context) = if (hotCommentInfo != null)
        StringUtil.getColorTextSpannable(
                "${hotCommentInfo.authorName} ${hotCommentInfo.text}",
                ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary),
                false,
                hotCommentInfo.authorName
        )
    else
        SpannableString("")

    fun isDiscussion() = objectType == 1

    fun isNews() = objectType == 2

    /**
     * Any objectType other than 2, including 1 and unknown values, is checked as a tweet.
     */
    fun isRead() = if (isNews()) {
        KernelService.communityService.isNewsRead(materialId.toString())
    } else {
        KernelService.communityService.isTweetRead(materialId.toString())
    }

    fun notifyRead() {
        // This uses the same news/tweet split and materialId key as isRead.
        if (isNews()) {
            KernelService.communityService.notifyNewsRead(materialId.toString())
        } else {
            KernelService.communityService.notifyTweetRead(materialId.toString())
        }
    }
}
