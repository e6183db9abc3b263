package com.norvafen.roro.bean

/**
 * Fields typed Any take whatever value arrives, so callers must check the runtime type before
 * using them. id, tiger_userId and tigerAccountId are Strings.
 */
data class Data(
    val addr: Any,
    val agentid: Int,
    val country_code: String,
    val country_two_code: String,
    val createdate: String,
    val creater: String,
    val diff: Any,
    val email: Any,
    val head: String,
    val id: String,
    val info: Info,
    val isdel: Boolean,
    val limits: List<Any>,
    val mobile: String,
    val name: String,
    val nick: String,
    val permissionCreateTime: String,
    val photo: String,
    val pwd: String,
    val sex: Int,
    val signUrl: Any,
    val source: Int,
    val state: Int,
    val tel: Any,
    val tigerAccountId: String,
    val tiger_userId: String,
    val trade_pwd: String,
    val trade_time: Any,
    val updatedate: Any,
    val updater: Any
)
