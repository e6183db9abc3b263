package base.stock.tiger.trade.data

import base.stock.tools.GsonHelper

/**
 * The offer to upgrade a cash account to a margin account: whether to show it, whether it can be
 * taken now, the button text and the link of the upgrade flow.
 */
data class UpgradeMargin(
    val visible: Boolean = false,
    val clickable: Boolean = false,
    val btnText: String? = null,
    val link: String? = null
) {
    companion object {
        @JvmStatic
        fun fromJson(json: String?): UpgradeMargin? =
            if (json.isNullOrEmpty()) null else GsonHelper.fromJson(json, UpgradeMargin::class.java)

        @JvmStatic
        fun toJson(upgradeMargin: UpgradeMargin?): String = GsonHelper.toJson(upgradeMargin)
    }
}
