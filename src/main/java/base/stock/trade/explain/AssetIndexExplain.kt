/*
 * Builds the explanation entries shown for an account's asset figures. Five getters each pair an
 * account-type title and subtitle with the same entry list from getAssetIndex. That method reads
 * the current account state through several models and services and picks one of four layouts:
 * cash or margin account, each split by whether omnibus or virtual mode is in use.
 * appendDisclaimerString joins a smaller disclaimer line onto some entry texts. Nothing is cached,
 * so every read reflects the state at that moment.
 */
package base.stock.trade.explain

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan

import base.stock.data.SegType
import base.stock.tiger.trade.R
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.trade.ui.dialogs.RemarkPopupWindow

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.data.Explain
import com.quaroza.stock.data.ExplainText

object AssetIndexExplain {

    /**
     * Declared with a getter rather than an initializer, so each read builds a fresh ExplainText
     * and a fresh list. The entry list does not depend on which of the five getters is read; only
     * the two string resources do.
     */
    val EXPLAIN_CASH_ACCOUNT: ExplainText get() {
        return ExplainText(
            R.string.common_cash_account,
            R.string.mobile_comm_common_cash_account_cant_margin_trading,
            getAssetIndex()
        )
    }

    /**
     * Uses the same title and text resources as EXPLAIN_MARGIN_ACCOUNT_VIRTUAL, so the two
     * currently yield identical content.
     */
    val EXPLAIN_MARGIN_ACCOUNT_OM: ExplainText get() {
        return ExplainText(
            R.string.common_margin_account,
            R.string.common_margin_account_supports_margin_trade,
            getAssetIndex()
        )
    }

    val EXPLAIN_MARGIN_ACCOUNT_LIMIT: ExplainText get() {
        return ExplainText(
            R.string.common_margin_account_restricted,
            R.string.common_margin_account_restricted_cannot_conduct_1,
            getAssetIndex()
        )
    }

    val EXPLAIN_MARGIN_ACCOUNT_IB: ExplainText get() {
        return ExplainText(
            R.string.common_margin_account,
            R.string.common_margin_account_can_be_used_1,
            getAssetIndex()
        )
    }

    val EXPLAIN_MARGIN_ACCOUNT_VIRTUAL: ExplainText get() {
        return ExplainText(
            R.string.common_margin_account,
            R.string.common_margin_account_supports_margin_trade,
            getAssetIndex()
        )
    }

    /**
     * Returns a new list whose entries appear in the order of the add calls. isCashAccount on the
     * assets chooses between the cash and margin layouts. Within each, omnibus or virtual mode
     * takes one layout and any other mode takes another. Flags for TradeUp, license, position P&L
     * support and fund assets then add, drop or swap single entries.
     */
    private fun getAssetIndex(): MutableList<Explain> {
        val totalAssets = ElmeRioDataModel.getAssets(false)
        // Read once here and used for one text in the cash branch and two in the margin omnibus
        // branch; the leverage choice further down queries it again.
        val hasOmnibusFundAsset = ElmeRioDataModel.hasOmnibusFundAsset()
        val res = mutableListOf<Explain>()

        if (totalAssets.isCashAccount()) {
            // Omnibus and virtual mode share this layout. This check asks ElmeRioModel, while the
            // funds-in-transit check below asks the trade service.
            if (ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()) {
                res.add(Explain(
                    Explain.Str(R.string.common_total_assets_2),
                    Explain.Str(R.string.common_total_assets_of_the_account)))
                res.add(Explain(
                    Explain.Str(R.string.common_daily_pl),
                    Explain.Str(R.string.common_daily_pltodays_realized_pltodays_floating)))
                // When position P&L is supported, a total P&L entry is added. Unless the SEC cost
                // algorithm reports unrealized P&L as unsupported, unrealized and realized entries
                // follow with texts chosen by that algorithm, so this block adds one or three
                // entries.
                if (PositionSettingsModel.isPositionPnlSupported()) {
                    res.add(Explain(
                        Explain.Str(R.string.common_pl_5),
                        Explain.Str(R.string.common_total_pampl_of_holding_stocks)))
                    val costType = PositionSettingsModel.getCostAlgo(SegType.SEC)
                    if (!costType.unsupportedUnrealPnl()) {
                        res.add(Explain(
                            Explain.Str(R.string.mobile_comm_common_unrealized_pl),
                            Explain.Str(costType.getUnrealPnlExplain(SegType.SEC))))
                        res.add(Explain(
                            Explain.Str(R.string.mobile_comm_common_realized_pl),
                            Explain.Str(costType.getRealPnlExplain(SegType.SEC))))
                    }
                } else {
                    // Without position P&L support only unrealized P&L appears, with the
                    // disclaimer appended as a smaller second line.
                    res.add(Explain(
                        Explain.Str(R.string.mobile_comm_common_unrealized_pl),
                        appendDisclaimerString(Explain.Str(R.string.common_unrealized_profit_and_loss_of))))
                }
                res.add(Explain(
                    Explain.Str(R.string.common_total_securities_value),
                    Explain.Str(R.string.common_the_sum_of_the_absolute)))
                // The label and the text are chosen by different flags, the label by isUsingFdOrNd
                // and the text by hasOmnibusFundAsset, so all four pairings can occur.
                res.add(Explain(
                    Explain.Str(if (TigerAccountModel.isUsingFdOrNd()) R.string.common_cash_balance else R.string.mobile_comm_common_est_cash_balance),
                    Explain.Str(if (hasOmnibusFundAsset) R.string.common_total_cash_in_cash_account_3 else R.string.common_total_cash_in_cash_account)))
                // TradeUp with a Marsco account shows available funds for trading in place of
                // buying power; exactly one of the two entries is added.
                if (KernelService.getAndroidService().isTradeUp() && AccountKernelModel.isMarsco()) {
                    res.add(Explain(
                        Explain.Str(R.string.common_available_funds_for_trading),
                        Explain.Str(R.string.common_available_funds_for_trading_represents)))
                } else {
                    res.add(Explain(
                        Explain.Str(R.string.common_buying_power),
                        Explain.Str(R.string.mobile_comm_common_buying_power_explain)))
                }
                res.add(Explain(
                    Explain.Str(R.string.common_frozen_funds),
                    Explain.Str(R.string.common_locked_funds_refer_to_unavailable)))
                // Requires the license to equal "TBHK" exactly, omnibus use as reported by the
                // trade service, and not TradeUp, so TradeUp never shows funds in transit.
                if (KernelService.getTradeService().currentLicense == "TBHK" && KernelService.getTradeService().isUsingOmnibus() && !KernelService.getAndroidService().isTradeUp()) {
                    res.add(Explain(
                        Explain.Str(R.string.mobile_comm_common_funds_in_transit),
                        Explain.Str(R.string.mobile_comm_common_funds_in_transit_explain)))
                }
                // TradeUp adds instant funding, GFV status and settled cash, in that order. Worked
                // count: with no position P&L support, a non-Marsco account, a license other than
                // TBHK and no TradeUp, this branch yields seven entries; TradeUp with the same
                // account yields ten.
                if (KernelService.getAndroidService().isTradeUp()) {
                    res.add(Explain(
                        Explain.Str(R.string.common_instant_funding),
                        Explain.Str(R.string.common_each_ach_deposit_takes_approximately)
                    ))
                    res.add(Explain(
                        Explain.Str(R.string.common_gfv_status),
                        Explain.Str(R.string.common_a_gfv_good_faith_violation_1)))
                    res.add(Explain(
                        Explain.Str(R.string.common_settled_cash),
                        Explain.Str(R.string.common_settled_cash_is_the_term)))
                }
            } else {
                // Other cash modes always yield six entries. TradeUp adds daily P&L and its own
                // cash text and drops frozen funds, while any other build keeps frozen funds and
                // uses a different cash text.
                res.add(Explain(
                    Explain.Str(R.string.common_total_assets_2),
                    Explain.Str(R.string.common_total_assets_cash_balance)))
                res.add(Explain(
                    Explain.Str(R.string.mobile_comm_common_unrealized_pl),
                    Explain.Str(R.string.common_unrealized_pl_explain)))
                // Daily P&L appears in this layout only under TradeUp.
                if (KernelService.getAndroidService().isTradeUp()) {
                    res.add(Explain(
                        Explain.Str(R.string.common_daily_pl),
                        Explain.Str(R.string.common_daily_pampl_is_the_profit))
                    )
                    res.add(Explain(
                        Explain.Str(R.string.common_cash_balance),
                        Explain.Str(R.string.common_cash_amount_is_the_sum)))
                } else {
                    res.add(Explain(
                        Explain.Str(R.string.common_cash_balance),
                        Explain.Str(R.string.common_equal_to_the_sum_of)))
                }
                res.add(Explain(
                    Explain.Str(R.string.common_total_securities_value),
                    Explain.Str(R.string.common_sum_of_absolute_value_of)))
                res.add(Explain(
                    Explain.Str(R.string.common_available_cash),
                    Explain.Str(R.string.common_available_funds_for_trading_represents_1)))
                if (!KernelService.getAndroidService().isTradeUp()) {
                    res.add(Explain(
                        Explain.Str(R.string.common_frozen_funds),
                        Explain.Str(R.string.common_locked_funds_refer_to_unavailable)))
                }
            }
        } else {
            // Margin account in omnibus or virtual mode.
            if (ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual()) {
                // The body is built by RemarkPopupWindow.popupRemarkSpannable from the base text
                // and PrimeMarginExplainComments.textNetLiquidationMap(), not passed as a plain
                // resource string like the other entries.
                res.add(Explain(
                    Explain.Str(R.string.mobile_comm_common_est_total_assets_of_security),
                    RemarkPopupWindow.popupRemarkSpannable(
                        Explain.Str(R.string.common_total_assets_are_the_sum),
                        PrimeMarginExplainComments.textNetLiquidationMap()
                    )))
                res.add(Explain(
                    Explain.Str(R.string.common_daily_pl),
                    Explain.Str(R.string.common_daily_pltodays_realized_pltodays_floating)))
                // Same P&L block as in the cash branch, adding one or three entries.
                if (PositionSettingsModel.isPositionPnlSupported()) {
                    res.add(Explain(
                        Explain.Str(R.string.common_pl_5),
                        Explain.Str(R.string.common_total_pampl_of_holding_stocks)))
                    val costType = PositionSettingsModel.getCostAlgo(SegType.SEC)
                    if (!costType.unsupportedUnrealPnl()) {
                        res.add(Explain(
                            Explain.Str(R.string.mobile_comm_common_unrealized_pl),
                            Explain.Str(costType.getUnrealPnlExplain(SegType.SEC))))
                        res.add(Explain(
                            Explain.Str(R.string.mobile_comm_common_realized_pl),
                            Explain.Str(costType.getRealPnlExplain(SegType.SEC))))
                    }
                } else {
                    res.add(Explain(
                        Explain.Str(R.string.mobile_comm_common_unrealized_pl),
                        appendDisclaimerString(Explain.Str(R.string.common_unrealized_profit_and_loss_of))))
                }
                res.add(Explain(
                    Explain.Str(R.string.common_total_securities_value),
                    Explain.Str(R.string.common_the_total_value_of_securities_1)))
                // Unlike the cash branch, both the label and the text follow isUsingFdOrNd here,
                // so they always change together.
                res.add(Explain(
                    Explain.Str(if (TigerAccountModel.isUsingFdOrNd()) R.string.common_cash_balance else R.string.mobile_comm_common_est_cash_balance),
                    Explain.Str(if (TigerAccountModel.isUsingFdOrNd()) R.string.common_cash_amount_is_the_sum else R.string.mobile_comm_common_est_cash_balance_explain)))
                res.add(Explain(
                    Explain.Str(R.string.common_frozen_funds),
                    Explain.Str(R.string.common_locked_funds_refer_to_unavailable)))
                // Checks ElmeRioModel.isUsingOmnibus alone, so in virtual mode instant funding is
                // left out even under TradeUp.
                if (KernelService.getAndroidService().isTradeUp() && ElmeRioModel.isUsingOmnibus()){
                    res.add(Explain(
                        Explain.Str(R.string.common_instant_funding),
                        Explain.Str(R.string.common_each_ach_deposit_takes_approximately)))
                }
                // The texts for available funds and for max buying power both switch on the
                // fund-asset flag read at the top.
                res.add(Explain(
                    Explain.Str(R.string.common_avl_funds),
                    Explain.Str(if (hasOmnibusFundAsset) R.string.common_available_funds_are_used_to_1 else R.string.common_available_funds_are_used_to_2)
                ))
                res.add(Explain(
                    Explain.Str(R.string.common_max_bp_1),
                    Explain.Str(if (hasOmnibusFundAsset) R.string.mobile_comm_common_max_bp_explain else R.string.common_maximum_buying_power_is_the)))
                // Same funds-in-transit condition as in the cash branch.
                if (KernelService.getTradeService().currentLicense == "TBHK" && KernelService.getTradeService().isUsingOmnibus()  && !KernelService.getAndroidService().isTradeUp()) {
                    res.add(Explain(
                        Explain.Str(R.string.mobile_comm_common_funds_in_transit),
                        Explain.Str(R.string.mobile_comm_common_funds_in_transit_explain)))
                }

                // The leverage text comes from base.stock.trade.ui.R rather than the R used
                // elsewhere. It is picked first by TBHK and then by whether a fund asset exists,
                // giving four possible texts.
                res.add(Explain(
                    Explain.Str(R.string.common_leverage),
                    Explain.Str(
                        when {
                            TigerAccountModel.isTBHK() -> {
                                if (ElmeRioDataModel.hasOmnibusFundAsset())
                                    base.stock.trade.ui.R.string.mobile_comm_common_mobile_comm_common_leverage_explain_fund_opened_tbhk
                                else base.stock.trade.ui.R.string.mobile_comm_common_mobile_comm_common_leverage_explain_fund_no_open_tbhk
                            }
                            else -> {
                                if (ElmeRioDataModel.hasOmnibusFundAsset()) {
                                    base.stock.trade.ui.R.string.common_leverage_is_an_important_indicator_1
                                } else base.stock.trade.ui.R.string.common_leverage_is_an_important_indicator_2
                            }
                        }
                    )))
                // Worked count: without position P&L support, without TradeUp and with a license
                // other than TBHK, this branch yields ten entries and ends with T-trading left.
                res.add(Explain(
                    Explain.Str(R.string.common_t_trading_left),
                    Explain.Str(R.string.common_t_trading_left_indicates_the)))
            } else {
                // Other margin modes always yield these ten entries in this order, with no flag
                // checks; only daily P&L carries the disclaimer.
                res.add(Explain(
                    Explain.Str(R.string.common_total_assets_2),
                    Explain.Str(R.string.common_total_assets_cash_balance)))
                res.add(Explain(
                    Explain.Str(R.string.mobile_comm_common_unrealized_pl),
                    Explain.Str(R.string.common_unrealized_pl_explain)))
                res.add(Explain(
                    Explain.Str(R.string.common_cash_balance),
                    Explain.Str(R.string.common_equal_to_the_sum_of)))
                res.add(Explain(
                    Explain.Str(R.string.common_daily_pl),
                    appendDisclaimerString(Explain.Str(R.string.common_todays_realized_pampl_todays))))
                res.add(Explain(
                    Explain.Str(R.string.common_t_trading_left),
                    Explain.Str(R.string.common_ttrading_also_known_as_intraday_1)))
                res.add(Explain(
                    Explain.Str(R.string.common_buying_power),
                    Explain.Str(R.string.common_purchasing_power_is_the_estimated)))
                res.add(Explain(
                    Explain.Str(R.string.common_total_securities_value),
                    Explain.Str(R.string.common_sum_of_absolute_value_of)))
                res.add(Explain(
                    Explain.Str(R.string.common_leverage),
                    Explain.Str(R.string.common_equals_to_the_total_value)))
                res.add(Explain(
                    Explain.Str(R.string.common_margin_requirements),
                    Explain.Str(R.string.common_margin_requirements_for_margin_trading)))
                res.add(Explain(
                    Explain.Str(R.string.common_avl_funds),
                    Explain.Str(R.string.common_estimated_amounts_of_available_funds)))
            }
        }
        return res
    }

    /**
     * Puts the given text and the disclaimer on two lines and shrinks the disclaimer to 12 with
     * the dip flag of AbsoluteSizeSpan set. trimIndent removes the raw string's blank first and
     * last lines and its common eight-space indent, so the result is the text, a line break, then
     * the disclaimer.
     */
    fun appendDisclaimerString(text: String): SpannableStringBuilder {
        val disclaimer = Explain.Str(R.string.common_the_number_is_for)
            // Worked offsets: for a 10-character text the break sits at index 10, and the span
            // runs from 11 up to 11 plus the disclaimer length. These offsets hold only when
            // neither string contains a line break, because otherwise trimIndent finds a smaller
            // common indent and leaves the spaces in place. EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge out of the span.
            return SpannableStringBuilder("""
        $text
        $disclaimer
        """.trimIndent()).apply {
                // the disclaimer starts after the text and the line break
                setSpan(AbsoluteSizeSpan(12, true), text.length + 1, text.length + 1 + disclaimer.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
    }
}
