/*
 * Holds a response with an integer code and one Data payload.
 */
package com.norvafen.roro.bean

data class UserMemberInfoResult(
    val code: Int,
    val data: Data
)
