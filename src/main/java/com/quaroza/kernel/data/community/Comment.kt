/*
 * Models a comment and its direct replies, keeping commentSize in step with every add or remove
 * done through these methods. A reply is accepted or looked up only when its supId equals this
 * comment's id. Local, non-serialized state lives in a lazily created LocalExtra.
 * setContentArticle writes the article into it and walks it down the reply tree. articleAuthor and
 * the author check read it back. Equality and hashing use the id alone.
 */
package com.quaroza.kernel.data.community

class Comment {

    var id: Long = 0
    var gmtCreate: Long = 0
        private set
    var gmtModify: Long = 0
    var author: User? = null
    var repliedAuthor: User? = null
    var objectId: Long = 0
    var type: Int = 0
    
    var supId: Long = 0
    var prevId: Long = 0
    var content: String? = null
    var text: String? = null
    var html: String? = null
    var likeSize: Long = 0
    var commentSize: Long = 0
    var allocateAmount = 0
        private set
    var reportSize: Int = 0
    var commentType: String = ""
    var coins: Int = 0

    /**
     * Replies to this comment; updateSubCommentsFrom can swap in another comment's list.
     */
    var subComments: MutableList<Comment> = arrayListOf()

    /**
     * The getter puts a new instance in place of null, so the !! reads in this class get a value
     * on a single thread.
     */
    @Transient
    var localExtra: LocalExtra? = null
        get() {
            if (field == null) {
                field = LocalExtra()
            }
            return field
        }

    /**
     * 0 when there is no author.
     */
    val authorId: Long
        get() = author?.id ?: 0L

    inner class LocalExtra {
        var subCommentRepostSupported = false
        var articleBelongTo: ContentArticle? = null // 当此评论是文章评论的时候，会包含对应文章
        var subCommentAllLoaded: Boolean = false    // 评论对应的全部二级评论是否已经加载完毕
        var topComment: Boolean = false

    }
    
    /**
     * With byPointer the match is by identity, otherwise by id. Only the first match is removed,
     * and commentSize drops by one.
     */
    fun removeSubComment(comment: Comment?, byPointer: Boolean): Boolean {
        if (comment == null || comment.supId != id) return false
        val iterator = subComments.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (if (byPointer) item === comment else item.id == comment.id) {
                iterator.remove()
                commentSize--
                return true
            }
        }
        return false
    }
    
    /**
     * There is no duplicate check: adding the same comment twice stores it twice and raises
     * commentSize by two.
     */
    fun addSubComment(comment: Comment?): Boolean {
        return if (comment == null || comment.supId != id) false else run {
            val result = subComments.add(comment)
            if (result) {
                commentSize++
            }
            result
        }
    }
    
    fun containSubComment(comment: Comment?, byPointer: Boolean): Boolean {
        if (comment == null || comment.supId != id) return false
        subComments.forEach {
            if (if (byPointer) it === comment else it.id == comment.id) {
                return true
            }
        }
        return false
    }
    
    /**
     * The sample's list is taken by reference, so both comments then share and change one list.
     */
    fun updateSubCommentsFrom(sample: Comment?): Boolean {
        if (sample == null || id != sample.id) return false
        subComments = sample.subComments
        commentSize = sample.commentSize
        return true
    }
    
    /**
     * Linear scan by id; -1 when absent.
     */
    fun indexOfSubComments(commentId : Long): Int {
        val subCms = subComments
        for (i in 0 until subCms.size) {
            if (subCms[i].id == commentId) {
                return i
            }
        }
        return -1
    }

    /**
     * Recursive, so every level of replies gets the same article.
     */
    fun setContentArticle(article: ContentArticle?) {
        localExtra!!.articleBelongTo = article
        for (comment in subComments) {
            comment.setContentArticle(article)
        }
    }

    val articleAuthor: User?
        get() {
            localExtra!!.articleBelongTo?.let {
                return it.articleUser
            }
            return null
        }


    /**
     * False when either author is missing.
     */
    val isCommentAuthorAlsoArticleAuthor: Boolean
        get() {
            val user = articleAuthor
            return if (author != null && user != null) {
                author!!.id == user.id
            } else false
        }

    /**
     * A null argument passes the type check but gives false, since the id is compared with null.
     * Two comments with id 0 count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Comment? && id == (other as Comment?)?.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    class Page {

        var bottom: Boolean = false
            private set
        var list: List<Comment>? = null
            private set
    }

    companion object {
        const val MAX_REPLY_COMMENT = 300
        const val MAX_COMMENT = 1000

        @JvmStatic
        fun injectTop(comments: List<Comment?>?) {
            comments?.forEach {
                it?.apply {
                    localExtra!!.topComment = true
                }
            }
        }

        @JvmStatic
        fun injectContentArticle(comment: Comment?, contentArticle: ContentArticle?) {
            comment?.setContentArticle(contentArticle)
        }

        @JvmStatic
        fun injectContentArticle(comments: List<Comment?>?, contentArticle: ContentArticle?) {
            comments?.forEach {
                it?.setContentArticle(contentArticle)
            }
        }
    }
}
