package com.quaroza.kernel.data.community.message

/** The top comment shown under a message-center material: its author's name and the text. */
data class MerHotCommentInfo(
    val id: Long = 0,
    val authorId: String? = null,
    val authorName: String = "",
    val text: String = "",
)
