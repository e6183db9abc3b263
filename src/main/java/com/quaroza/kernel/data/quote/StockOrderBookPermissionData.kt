package com.quaroza.kernel.data.quote

import com.quaroza.kernel.data.account.AccountPermission

/**
 * Order book depth permission of a quote level; the companion lists hold the
 * order book sizes available at each level.
 */
class StockOrderBookPermissionData (
    var name: String,
    var sizeLimit: List<Int>,
    var permissionLevel: AccountPermission,
    var hasPermission: Boolean, //是否有权限
    var permissionLimited: Boolean,
    tipStringId: Int,
    var url: String?,
){
    /**
     * Starts as the constructor's tipStringId, but callers may reassign it later.
     */
    var tipStringNoPermission: Int = tipStringId //无权限时，显示的文字提示

    companion object {
        @JvmStatic
        val size1 = mutableListOf(1)
        val size5 = mutableListOf(1, 5)
        val size10 = mutableListOf(1, 5, 10)
        val size16 = mutableListOf(1, 5, 10, 16)
        val size17 = mutableListOf(1, 5, 10, 17)
        val size20 = mutableListOf(1, 5, 10, 20)
        val size40 = mutableListOf(1, 5, 10, 20, 40)
    }
}
