/*
 * Builds the explanation content for the fund segment's asset figures, with wording chosen by
 * account type. getEXPLAIN_FUND_ASSET reads whether the SegType.FUND assets belong to a cash
 * account, picks a header resource pair on that basis and passes it the entry list from
 * getAssetIndex. getAssetIndex reads the same flag again itself, so both read ElmeRioDataModel
 * when called. Each entry pairs two string resources, and several descriptions first pass through
 * AssetIndexExplain.appendDisclaimerString.
 */
package base.stock.trade.explain

import base.stock.data.SegType
import base.stock.tiger.trade.R
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel

import com.quaroza.stock.data.Explain
import com.quaroza.stock.data.ExplainText

object TBSGFundAssetIndexExplain {

    /**
     * Cash and margin accounts get different header resources but share the one list builder.
     * toMutableList hands ExplainText a new mutable copy of the list.
     */
    fun getEXPLAIN_FUND_ASSET(): ExplainText {
        return if (ElmeRioDataModel.getAssets(SegType.FUND).isCashAccount) {
            ExplainText(
                R.string.common_cash_account,
                R.string.common_cash_account_cannot_use_margin,
                getAssetIndex().toMutableList()
            )
        } else {
            ExplainText(
                R.string.common_margin_account,
                R.string.common_under_margin_account_the_fund,
                getAssetIndex().toMutableList()
            )
        }
    }

    /**
     * Returns entries in display order: six shared entries, then three more for a cash account (9
     * in total) or five more for a margin account (11 in total).
     */
    private fun getAssetIndex(): List<Explain> {
        val res = ArrayList<Explain>()
        ElmeRioDataModel.hasOmnibusFundAsset()
        // Read once here and reused by every branch below, so all entries in one list agree on the
        // account type.
        val isCashAccount = ElmeRioDataModel.getAssets(SegType.FUND).isCashAccount
        res.add(Explain(
            Explain.Str(R.string.common_total_fund_assets),
            Explain.Str(if (isCashAccount) R.string.common_total_fund_assets_are_the else R.string.common_it_refers_to_the_sum)))
        res.add(Explain(
            Explain.Str(R.string.common_ydas_earning),
            AssetIndexExplain.appendDisclaimerString(Explain.Str(R.string.common_dod_earnings_are_day_on))))
        res.add(Explain(
            Explain.Str(R.string.common_hpr),
            AssetIndexExplain.appendDisclaimerString(Explain.Str(R.string.common_the_current_pampl_refers_to))))
        res.add(Explain(
            Explain.Str(R.string.common_accum_revenue),
            AssetIndexExplain.appendDisclaimerString(Explain.Str(R.string.common_profit_and_loss_since_inception))))
        res.add(Explain(
            Explain.Str(R.string.common_total_fund_value),
            AssetIndexExplain.appendDisclaimerString(Explain.Str(R.string.common_total_fund_value_represents_the))))
        // Label and description are chosen separately: the label follows isUsingFdOrNd only, while
        // the description checks the cash-account flag first. Example: a cash account with
        // isUsingFdOrNd true gets the common_cash_balance label with the
        // common_total_cash_in_cash_account_4 text.
        res.add(Explain(
            Explain.Str(if (TigerAccountModel.isUsingFdOrNd()) R.string.common_cash_balance else R.string.mobile_comm_common_est_cash_balance),
            Explain.Str(
                if (isCashAccount) {
                    R.string.common_total_cash_in_cash_account_4
                } else if (TigerAccountModel.isUsingFdOrNd()) {
                    R.string.common_cash_amount_is_the_sum
                } else {
                    R.string.mobile_comm_common_est_cash_balance_explain
                }
            )
        ))
        // Cash accounts list buying power, then frozen funds, then assets in transit. Margin
        // accounts list assets in transit first and use the _1 variant of the frozen-funds text.
        if (isCashAccount) {
            res.add(
                Explain(
                    Explain.Str(R.string.common_buying_power),
                    Explain.Str(R.string.mobile_comm_common_buying_power_explain)
                )
            )
            res.add(
                Explain(
                    Explain.Str(R.string.common_frozen_funds),
                    AssetIndexExplain.appendDisclaimerString(Explain.Str(R.string.common_locked_funds_refer_to_frozen))
                )
            )
            res.add(
                Explain(
                    Explain.Str(R.string.mobile_comm_common_assets_in_transit),
                    AssetIndexExplain.appendDisclaimerString(Explain.Str(R.string.mobile_comm_common_assets_in_transit_descriptio))
                )
            )
        } else {
            res.add(
                Explain(
                    Explain.Str(R.string.mobile_comm_common_assets_in_transit),
                    AssetIndexExplain.appendDisclaimerString(Explain.Str(R.string.mobile_comm_common_assets_in_transit_descriptio))
                )
            )
            res.add(Explain(
                Explain.Str(R.string.common_frozen_funds),
                AssetIndexExplain.appendDisclaimerString(Explain.Str(R.string.common_locked_funds_refer_to_frozen_1))))
            res.add(
                Explain(
                    Explain.Str(R.string.mobile_comm_common_available_funds),
                    Explain.Str(R.string.common_available_funds_are_used_to_1)
                )
            )
            res.add(
                Explain(
                    Explain.Str(R.string.common_max_bp_1),
                    Explain.Str(R.string.mobile_comm_common_max_bp_explain)
                )
            )
            // The leverage text comes from base.stock.trade.ui.R, not the trade-module R used
            // elsewhere. isTBHK selects the HK pair or the other pair, and hasOmnibusFundAsset
            // then picks the opened or not-opened variant within that pair.
            res.add(
                Explain(
                    Explain.Str(R.string.common_leverage),
                    Explain.Str(
                        if (TigerAccountModel.isTBHK()) {
                            val isOpenedHKFund = ElmeRioDataModel.hasOmnibusFundAsset()
                            if (isOpenedHKFund) {
                                base.stock.trade.ui.R.string.mobile_comm_common_mobile_comm_common_leverage_explain_fund_opened_tbhk
                            } else {
                                base.stock.trade.ui.R.string.mobile_comm_common_mobile_comm_common_leverage_explain_fund_no_open_tbhk
                            }
                        } else {
                            val isOpenedSGFund = ElmeRioDataModel.hasOmnibusFundAsset()
                            if (isOpenedSGFund) {
                                base.stock.trade.ui.R.string.common_leverage_is_an_important_indicator_1
                            } else {
                                base.stock.trade.ui.R.string.common_leverage_is_an_important_indicator_2
                            }
                        }
                    )
                )
            )
        }
        return res
    }
}
