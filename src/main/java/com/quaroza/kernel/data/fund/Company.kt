package com.quaroza.kernel.data.fund

/** The fund company (manager / house) of a fund. */
data class Company(
    val id: String? = null,
    val name: String? = null,
    val logo: String? = null,
    val description: String? = null,
    val website: String? = null,
)
