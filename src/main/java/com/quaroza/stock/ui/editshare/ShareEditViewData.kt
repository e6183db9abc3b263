/*
 * Bundles the share edit settings into one Serializable value: which share actions to show, link
 * and tracking text, and a screenshot view named by class with its JSON data.
 */
package com.quaroza.stock.ui.editshare

import java.io.Serializable

/**
 * Each field is nullable with a default, so callers set only what they need, but readers must
 * still handle an explicit null.
 */
data class ShareEditViewData(
    val isShareLinkSelect:Boolean? = false,
    val isSharePic: Boolean? = false,
    val isShareLink: Boolean? = false,
    val textBeforeShareLink: String? = "",
    val isShowCopy: Boolean? = false,
    val isShowSaveImage:Boolean? = false,
    val isShowMore:Boolean? = false,
    val isShowBrowser:Boolean? = false,
    val isShowRateApp:Boolean? = false,
    val page: String? = "",
    val component: String? = "",

    val utmSource:String? = "",
    val shareUuid:String? = "",//分享的订单号
    val shareLink:String? = "",

    val shareViewClassString:String? = "",//长截图控件名
    val shareData:String? = "",//截图控件页面json数据
    val shareBgColor: Int? = null,//背景色
    val paddingLeft: Int? = null,//内容view的四边内间距
    val paddingTop: Int? = null,
    val paddingRight: Int? = null,
    val paddingBottom: Int? = null,
    val shareTextBeforeLink:String? = "",//分享链接前面的文字
) : Serializable
