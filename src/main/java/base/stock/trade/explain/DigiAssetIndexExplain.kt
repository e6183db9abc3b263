/*
 * Builds the cash-account explanation sheet for the digital segment. It holds five rows in fixed
 * order, from total assets through total securities value. The list is rebuilt on every access of
 * the getter. Only the position P/L description goes through
 * AssetIndexExplain.appendDisclaimerString, so only that row carries the disclaimer text.
 */
package base.stock.trade.explain

import base.stock.data.SegType
import base.stock.tiger.trade.R
import base.stock.tiger.trade.model.ElmeRioDataModel

import com.quaroza.stock.data.Explain
import com.quaroza.stock.data.Explain.Companion.Str
import com.quaroza.stock.data.ExplainText

object DigiAssetIndexExplain {
    /**
     * The sheet takes the getter's list directly, and each call receives a newly built list.
     */
    fun getEXPLAIN_DIGI_ASSET() =
            ExplainText(
                R.string.common_cash_account,
                R.string.common_cash_account_cannot_be_used,
                assetIndex
            )

    private val assetIndex: MutableList<Explain>
        get() = arrayListOf<Explain>().also {
            // The segment passed here is SegType.DIGI, unlike the futures sheets.
            ElmeRioDataModel.getAssets(SegType.DIGI).also { _ -> }

            it.add(
                Explain(
                    Str(R.string.common_total_assets_2), // 账户资产
                    Str(R.string.common_total_assets_of_the_account)
                )
            )
            it.add(
                Explain(
                    Str(R.string.common_cash_balance), // 现金余额
                    Str(R.string.common_total_cash_in_cash_account_3)
                )
            )
            // This is the only row whose description is wrapped with the disclaimer.
            it.add(
                Explain(
                    Str(R.string.common_pl_5),  // 持仓盈亏:Position P/L
                    AssetIndexExplain.appendDisclaimerString(Str(R.string.common_unrealized_profit_and_loss_of_2))
                )
            )
            it.add(
                Explain(
                    Str(R.string.common_available_cash),  // 可用资金:Available Cash：
                    Str(R.string.common_available_funds_for_trading_represents_1)
                )
            )
            it.add(
                Explain(
                    Str(R.string.common_total_securities_value), // 证券总值:Total Securities Value
                    Str(R.string.common_the_sum_of_the_absolute)
                )
            )
        }
}
