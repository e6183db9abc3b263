/*
 * Holds a recommended fund group and maps its id or title to a category and statistics label.
 */
package com.quaroza.kernel.data.fund

data class RecommendsItem(
        val id: Int = 0,
        val title: String = "",
        val items: List<ItemsItem>? = null) {

    val isThemeInvest: Boolean
        get() = id == 2

    val isTomorrowStar: Boolean
        get() = id == 35

    // True when the title equals one of the joined list of stable-choice titles
    val isStableChoice: Boolean
        get() = "稳健之选|穩健之選|Financial products".split("|").any { it.equals(title, true) }

    val isComposed: Boolean
        get() = id == 12

    /**
     * First matching check wins, in this order; id 2 with a stable-choice title still gets the
     * theme label, and no match gives empty.
     */
    val statsName: String
        get() = if (isThemeInvest) "主题投资tab"
            else if (isTomorrowStar) "明日之星tab"
            else if (isStableChoice) "稳健之选tab"
            else if (isComposed) "基金组合tab"
            else ""

}
