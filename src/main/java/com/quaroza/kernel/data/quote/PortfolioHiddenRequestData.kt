package com.quaroza.kernel.data.quote

/** Request item to hide or show a watch-list group. */
data class PortfolioHiddenRequestData(
    val isHidden: Boolean,
    val groupId: String?,
)
