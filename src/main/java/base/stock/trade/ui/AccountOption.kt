package base.stock.trade.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One entry of the account functions grid ("all functions"): its label ([titleRes], or [title]
 * when the label is not a fixed string), icon and the red dots it may carry.
 *
 * @param key the function's key in the server's function configuration
 * @param itemId / [tipsNum] id of the unread counter (DotHelper) shown as "+n"
 * @param jumpName whether to flag the entry as a new feature
 * @param tipsNumCallback whether to show the running campaign's dot
 * @param tipsStrValCallback text of a custom dot, or null for none
 */
class AccountOption(
    @StringRes val titleRes: Int = 0,
    @DrawableRes val iconRes: Int = 0,
    val itemId: Int? = null,
    val key: String? = null,
    val title: String? = null,
    val tipsNum: Int? = null,
    val jumpName: (() -> Boolean)? = null,
    val tipsNumCallback: (() -> Boolean)? = null,
    val tipsStrValCallback: (() -> String?)? = null
) {
    /** Set when the function's state failed to load; the entry then shows an error mark. */
    var showError: Boolean = false

    val redDotConst: Int?
        get() = tipsNum ?: itemId

    val showCampaignRedDot: (() -> Boolean)?
        get() = tipsNumCallback

    val idsShowNewFunRedDot: (() -> Boolean)?
        get() = jumpName

    val redDotStr: (() -> String?)?
        get() = tipsStrValCallback
}
