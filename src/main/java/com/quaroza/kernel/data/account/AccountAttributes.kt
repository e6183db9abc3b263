package com.quaroza.kernel.data.account

/**
 * 代表账户某些特殊属性对应的状态
 */
data class AccountAttributes(
    /**** 自动货币转换(多币种账户) ****/
    val FUND_AUTO_SWEEP: Boolean,

    /**** 永久受限类型 ****/
    val PERMANENT_RESTRICT: Boolean,

    /**** syep账户 ****/
    val SYEP: Boolean,
)
