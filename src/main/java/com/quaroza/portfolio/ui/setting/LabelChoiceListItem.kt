package com.quaroza.portfolio.ui.setting

import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.SingleChoiceListItem
import com.quaroza.portfolio.R

/**
 * One choice of where a watchlist label (e.g. the "in holding" mark) is shown: [tag] is the value
 * stored in the synced config ("all", "onlyPortfolio", "noDisplay"), content its text.
 */
class LabelChoiceListItem(val tag: String) : SingleChoiceListItem {

    @get:JvmName("contentText")
    val content: String
        get() = tag.getLabelChoiceText()

    override fun getContent(): String = content

    override fun equals(other: Any?): Boolean = other is LabelChoiceListItem && other.tag == tag

    override fun hashCode(): Int = tag.hashCode()
}

/** The text of a label choice tag; an unknown tag is shown as it is. */
fun String.getLabelChoiceText(): String = when (this) {
    "all" -> ResourceUtil.getString(R.string.common_label_show_all)
    "onlyPortfolio" -> ResourceUtil.getString(R.string.common_label_show_only_watchlist)
    "noDisplay" -> ResourceUtil.getString(R.string.common_label_show_none)
    else -> this
}
