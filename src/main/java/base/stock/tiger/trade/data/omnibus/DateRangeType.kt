package base.stock.tiger.trade.data.omnibus

import androidx.annotation.StringRes

import base.stock.tiger.trade.R
import base.stock.tools.ResourceUtil

/**
 * The preset periods of the account statement.
 */
enum class DateRangeType(@StringRes val titleRes: Int) {
    ONE_WEEK(R.string.common_nearly_1_week),
    THREE_MONTH(R.string.common_nearly_3_months),
    ONE_YEAR(R.string.common_nearly_1_year),
    SINCE_THIS_YEAR(R.string.common_since_this_year);

    val title: String
        get() = ResourceUtil.getString(titleRes)

    /** The title as the statement page shows it in its header, e.g. "Statement (Nearly 1 week)". */
    val titleFormatted: String
        get() = ResourceUtil.getString(R.string.common_statement_s, title)
}
