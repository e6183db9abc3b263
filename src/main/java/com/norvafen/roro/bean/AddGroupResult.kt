/*
 * Pairs an integer code with one StockAllGroupBean.DataBean value in an immutable data class.
 */
package com.norvafen.roro.bean

import com.torteren.lib_api.entity.bean.group.StockAllGroupBean

data class AddGroupResult(
    val code: Int,
    val data: StockAllGroupBean.DataBean
)
