package base.stock.tiger.trade.data.contra

import androidx.annotation.AttrRes
import androidx.annotation.StringRes

/**
 * One cell of a contract's fundamentals table: label, value, an optional superscript (e.g. the
 * currency) and an optional info icon (theme attribute, -1 for none).
 */
data class ContraOutstandingFundamentalData(
    @StringRes val titleRes: Int,
    val content: String?,
    val superscript: String? = null,
    @AttrRes val icon: Int = -1
)
