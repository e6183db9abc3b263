package base.stock.trade.ui

/**
 * Told when an entry of the account functions grid is tapped; the entry is named by its title
 * string resource.
 */
interface OnOptionClickListener {
    fun onOptionClick(strRes: Int)
}
