package com.quaroza.kernel.data.membership

/** An app skin the membership grants: its id, name, type (e.g. "BLACK_GOLD") and preview image. */
data class MembershipVipAppSkin(
    val id: String? = null,
    val name: String? = null,
    val type: String? = null,
    val image: String? = null,
) {
    /** The black-gold (黑金) skin of the top membership level. */
    fun isBlackGoldSkin(): Boolean = TYPE_BLACK_GOLD.equals(type, ignoreCase = true)

    companion object {
        const val TYPE_BLACK_GOLD = "BLACK_GOLD"
    }
}

/** A skin for shared position / P&L pictures the membership grants. */
data class MembershipPositionSkin(
    val id: String? = null,
    val name: String? = null,
    val image: String? = null,
    val background: String? = null,
)
