/*
 * Returns a four-entry glossary about fund transfers: transfer history, the account funds are
 * withdrawn from, withdrawal currency and status.
 */
package com.quaroza.stockdetail.ui.explain

import com.quaroza.stock.data.Explain
import com.quaroza.stockdetail.R

object OmnibusInnerTransferExplain {

    fun getOmnibusInnerTransferExplain(): List<Explain> {
        val res = ArrayList<Explain>()
        res.add(Explain(Explain.Str(R.string.common_fund_transfer_history), Explain.Str(R.string.common_intraaccount_transfer_might_be_delayed_1)))
        res.add(Explain(Explain.Str(R.string.common_withdrawal_from_accounts), Explain.Str(R.string.common_funds_will_withdraw_from_this_1)))
        res.add(Explain(Explain.Str(R.string.common_withdrawal_currency), Explain.Str(R.string.common_you_can_choose_the_currency_1)))
        res.add(Explain(Explain.Str(R.string.common_status_1), Explain.Str(R.string.common_used_to_indicate_the_status_1)))
        // Every entry gets opened set to true, the opposite of the US and global-index lists.
        for (explain in res) {
            explain.opened = true
        }
        return res
    }
}
