/*
 * Holds account and capability link strings, each empty by default, which StaticConfig reads
 * through null-safe getters. The SYEP open and close links come from the private fields when they
 * are set, and otherwise from getCommonLink. getCommonLink builds a URL on
 * Api.BASE_STOCK_WEB_AMS_URL that still carries a {customer_id} placeholder for
 * StaticConfig.injectCustomerId to fill.
 */
package com.quaroza.kernel.data.config

import com.quaroza.kernel.api.Api

/**
 * 链接配置
 */
class Link {
    var opened: String = ""

    var margin: String = ""            // 开通融资融券
    var permission: String = ""        // 权限开通
    var au_stock: String = ""
    var digital_currency: String = ""  // 开通数字货币
    var future: String = ""            // 开通期货
    var digi_fut: String = ""          // 开通加密货币合约交易
    var option: String = ""            // 开通期权

    var us_otc: String = ""
    var fraction_share: String = ""
    var sg_dlc: String = ""            // 开通DLC
    var sg_ai: String = ""
    var hk_pi: String = ""
    var au_wi: String = ""

    private var syep = ""              // 开通SYEP
    private var syep_close = ""        // 关闭SYEP

    val reset_password: String = ""       // 重设密码
    val deposit: String = ""           // 充值
    val withdraw: String = ""          // 提现
    val funding_history: String = ""   // 资金变动
    val acats: String = ""             // 资产转移
    val acats_history: String = ""     // 资产转移查询
    /**
     * An empty syep falls back to the base URL plus
     * "/accounts/capability/{customer_id}/application/syep", and the close variant below appends
     * "/close".
     */
    fun getSyepLink(): String = if (syep.isNotEmpty()) syep else getCommonLink("syep")
    fun getSyepCloseLink(): String = if (syep_close.isNotEmpty()) syep_close else getCommonLink("syep", true)

    companion object {
        // 数字货币开通链接, {}中为占位符，需要替换为实际值
        @JvmStatic
        fun getDigiccyLink(): String {
            return Api.BASE_STOCK_WEB_AMS_URL + "/accounts/capability/{customer_id}/crypto/hk-crypto"
        }

        @JvmStatic
        fun getCommonLink(linkCode: String, isClose: Boolean = false): String {
            // linkCode is appended as given, so a code containing "/" adds extra path segments.
            return Api.BASE_STOCK_WEB_AMS_URL + "/accounts/capability/{customer_id}/application/" + linkCode + (if (isClose) "/close" else "")
        }
    }
}
