package com.quaroza.kernel.data.fund

/**
 *
 * 基金类型
 *
 */

data class ClassifyItem(

    val value: String? = null,

    val code: String? = null

)
