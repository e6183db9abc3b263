package com.quaroza.kernel.data.fund

/** A document of a fund (prospectus, fact sheet, report): its title, type, link and date (ms). */
data class Document(
    val title: String? = null,
    val type: String? = null,
    val url: String? = null,
    val date: Long? = null,
)
