/*
 * Holds one member's account record as an immutable data class, with follower counts, device and
 * language settings, and audit fields.
 */
package com.norvafen.roro.bean

/**
 * Fields typed Any take a value of any type, so no specific type is enforced for them.
 */
data class Info(
    val authentication: Int,
    val cid: Any,
    val clientid: String,
    val createdate: String,
    val creater: String,
    val device_id: Int,
    val fans: Int,
    val following: Int,
    val id: Int,
    val language: String,
    val logonoff_duration: Int,
    val market: String,
    val member_id: String,
    val multiple_device: Boolean,
    val topic: Int,
    val trade_pwd_disabeld: Any,
    val trade_pwd_error: Int,
    val updatedate: Any,
    val updater: Any
)
