/*
 * Supplies the cash figure a lite portfolio view can show and the label for each choice. The
 * choices and the cash balance label depend on whether the account uses contra, checked on every
 * access. The chosen item is kept in trade prefs.
 */
package base.stock.tiger.trade.model

import base.stock.tiger.trade.R
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.ResourceUtil

class CashSettingsLiteModel {

    companion object {
        const val CASH_ITEM_CASH_BALANCE = "CashBalance"
        const val CASH_ITEM_OUTSTANDING_AMOUNT = "OutstandingAmount"
        const val CASH_ITEM_OFFSET_AMOUNT = "OffsetAmount"

        private val CASH_ITEMS_CONTRA = listOf(CASH_ITEM_CASH_BALANCE, CASH_ITEM_OFFSET_AMOUNT, CASH_ITEM_OUTSTANDING_AMOUNT)
        private val CASH_ITEMS = listOf(CASH_ITEM_CASH_BALANCE)

        /**
         * With contra there are three items, cash balance first; otherwise cash balance is the
         * only one.
         */
        val dataFields
            get() = if (TigerAccountModel.isUsingContra()) CASH_ITEMS_CONTRA else CASH_ITEMS

        /**
         * Null or empty gives "", and an unknown field is returned as its own label.
         */
        fun getReadableText(dataField: String?): String {
            if (dataField.isNullOrEmpty()) return ""
            return when (dataField) {
                CASH_ITEM_CASH_BALANCE -> {
                    if (TigerAccountModel.isUsingContra()) ResourceUtil.getString(R.string.mobile_comm_common_net_amount) else ResourceUtil.getString(R.string.mobile_comm_common_amount)
                }
                CASH_ITEM_OUTSTANDING_AMOUNT -> ResourceUtil.getString(R.string.mobile_comm_common_unsettled_amount)
                CASH_ITEM_OFFSET_AMOUNT -> ResourceUtil.getString(R.string.mobile_comm_common_settled_amount)
                else -> dataField
            }
        }

        var dataField: String?
            get() {
                // An empty stored value falls back to cash balance, and without contra the stored
                // value is ignored.
                return if (TigerAccountModel.isUsingContra()) TradePrefs.getPortfolioLiteCashItem().let { if (it.isNullOrEmpty()) CASH_ITEM_CASH_BALANCE else it }
                else CASH_ITEM_CASH_BALANCE
            }
            set(value) {
                // Writes even when contra is off, so the choice comes back once contra is used.
                TradePrefs.setPortfolioLiteCashItem(value)
            }
    }
}
