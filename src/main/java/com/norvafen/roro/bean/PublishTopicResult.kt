/*
 * Models the result of publishing a topic: a mutable result code, plus a nested immutable type
 * describing one published post with its counters, text, pictures and author details.
 */
package com.norvafen.roro.bean

class PublishTopicResult {
    /**
     * Stays -1 until some other code is assigned.
     */
    var code: Int = -1

    data class PublishTopicData(
        val id: Int,
        val title: String,
        val collect_num: Int,
        val link_num: Int,
        val browse_num: Int ,
        val forward_num: Int,
        val comment_num: Int,
        val contexts: String,
        val state: Int,
        val member_id: String,
        val forward_id: Int,
        val isdel: Boolean,
        val creater: String,
        val createdate: String,
        val updatedata: String,
        val updater: String,
        val pictures: Array<String>,
        val themes: Any,
        val member_name: String,
        val member_nick: String,
        val member_photo: String,
        val islike: String,
    )
}
