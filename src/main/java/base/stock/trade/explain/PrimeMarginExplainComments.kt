/*
 * Supplies term-to-explanation maps of resolved strings for remark popups; AssetRiskExplain passes
 * the maintenance and overnight maps to RemarkPopupWindow.popupRemarkSpannable. Each map starts as
 * pairs of string resource ids, which are resolved through ResourceUtil.getString each time a
 * function is called. The equity-with-loan explanation changes with whether an omnibus fund asset
 * exists, via totalEquityWithLoanExplain. commentsRes uses the fixed omnibus wording instead.
 */
package base.stock.trade.explain

import androidx.annotation.StringRes
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.ResourceUtil
import base.stock.trade.ui.R

object PrimeMarginExplainComments {
    /**
     * Keys are string resource ids. A repeated key keeps one entry, so this map holds seven
     * entries in insertion order.
     */
    private val commentsRes = mutableMapOf(
            R.string.common_total_market_value_of_securitie to R.string.common_the_total_market_value_of,

            R.string.common_net_liquidation_cash_balance to R.string.common_net_liquidation_cash_balance_,

            R.string.common_accrued_dividends to R.string.common_accrued_dividends_refer_to_cash,

            R.string.common_accrued_interest to R.string.common_accrued_interest_refers_to_interest,

            R.string.common_total_equity_with_loan_valu to R.string.common_for_cash_accounts_total_equity_1,

            R.string.common_account_maintenance_margin to R.string.common_the_account_maintenance_margin_is_1,

            R.string.common_overnight_margin_req to R.string.common_overnight_margin_refers_to_the,

            R.string.common_overnight_margin_req to R.string.common_overnight_margin_refers_to_the
    )

    /**
     * associate keeps the map's insertion order. If two keys resolve to the same text, the later
     * pair replaces the earlier one.
     */
    fun textMap(): Map<String, String> =
        commentsRes.entries.associate { Pair(ResourceUtil.getString(it.key), ResourceUtil.getString(it.value)) }

    /**
     * Four entries, shown in the order declared here.
     */
    fun textNetLiquidationMap(): Map<String, String> =
        mutableMapOf(
                R.string.common_accrued_interest to R.string.common_accrued_interest_refers_to_interest,

                R.string.common_accrued_dividends to R.string.common_accrued_dividends_refer_to_cash,

                R.string.common_net_liquidation_cash_balance to R.string.common_net_liquidation_cash_balance_,

                R.string.common_total_market_value_of_securitie to R.string.common_the_total_market_value_of,
        ).entries.associate {
            Pair(ResourceUtil.getString(it.key), ResourceUtil.getString(it.value))
        }

    /**
     * Both pairs share one key, so the resulting map holds a single entry.
     */
    fun textEquityWithLoanMap(): Map<String, String> =
        mutableMapOf(
                R.string.common_total_equity_with_loan_valu to totalEquityWithLoanExplain,
                R.string.common_total_equity_with_loan_valu to totalEquityWithLoanExplain
        ).entries.associate {
            Pair(ResourceUtil.getString(it.key), ResourceUtil.getString(it.value))
        }

    fun textMaintenanceMarginMap(): Map<String, String> =
        mutableMapOf(
                R.string.common_total_equity_with_loan_valu to totalEquityWithLoanExplain,
                R.string.common_account_maintenance_margin to R.string.common_the_account_maintenance_margin_is_1
        ).entries.associate {
            Pair(ResourceUtil.getString(it.key), ResourceUtil.getString(it.value))
        }

    /**
     * The repeated overnight-margin pair updates the existing key without moving it. The map
     * therefore has three entries: equity, overnight margin, then total market value.
     */
    fun textOvernightMarginMap(): Map<String, String> =
        mutableMapOf(
                R.string.common_total_equity_with_loan_valu to totalEquityWithLoanExplain,
                R.string.common_overnight_margin_req to R.string.common_overnight_margin_refers_to_the,
                R.string.common_total_market_value_of_securitie to R.string.common_the_total_market_value_of,
                R.string.common_overnight_margin_req to R.string.common_overnight_margin_refers_to_the,
        ).entries.associate {
            Pair(ResourceUtil.getString(it.key), ResourceUtil.getString(it.value))
        }

    /**
     * Builds the same pairs as textMaintenanceMarginMap.
     */
    fun textCurrentExcessLiquidityMap(): Map<String, String> =
        mutableMapOf(
                R.string.common_total_equity_with_loan_valu to totalEquityWithLoanExplain,
                R.string.common_account_maintenance_margin to R.string.common_the_account_maintenance_margin_is_1
        ).entries.associate {
            Pair(ResourceUtil.getString(it.key), ResourceUtil.getString(it.value))
        }

    /**
     * This is re-evaluated on every access, so each map build checks ElmeRioDataModel again.
     */
    private val totalEquityWithLoanExplain: Int
        @StringRes
        get() = if (ElmeRioDataModel.hasOmnibusFundAsset()) {
            R.string.common_for_cash_accounts_total_equity_1
        } else {
            R.string.common_for_cash_accounts_total_equity
        }


    /**
     * Always returns an empty map.
     */
    fun textBPMap(): Map<String, String> = mapOf()
}
