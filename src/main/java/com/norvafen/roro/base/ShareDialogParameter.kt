/*
 * Plain mutable holder of share-dialog settings with no logic of its own. It holds flags for
 * topic, news, push or image-only content, plus an optional title, text, URL, image lists, files,
 * thumbnail bytes and forward id. Fields left unset stay null, false or empty.
 */
package com.norvafen.roro.base

import com.torteren.lib_api.entity.bean.community.TopicsBean

class ShareDialogParameter {
    var title: String? = null
    var isTopic: Boolean = false
    var topicId: String = ""
    var isNews: Boolean = false
    var themes: List<TopicsBean.DataBean.ListBean.Theme>? = null
    var isPush: Boolean = false
    var isImageOnly: Boolean = false
    var onlineImageList: List<String>? = null
    var files: List<String>? = null
    var contexts: String? = null
    var customUrl: String? = null
    var forward_id: String? = null
    var thumbData: ByteArray? = null

    class Themes {
        var name: String? = null
        var stock_code: String? = null
    }
}
