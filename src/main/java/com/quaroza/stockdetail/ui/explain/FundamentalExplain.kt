/*
 * Builds the fundamentals glossaries for each market and instrument kind. Each is an ExplainText
 * with a shared title, a shared subtitle and a list of Explain term/definition pairs. The CN, US,
 * UK and HK properties put QuoteExplain's portrait entries first, then their market's list; UK
 * reuses the whole US list and appends one currency entry. The warrant, IOPT and bond properties
 * use only their own lists. Every getter and private builder creates new objects on each call, so
 * no state is shared between reads.
 */
package com.quaroza.stockdetail.ui.explain

import com.quaroza.stock.data.Explain
import com.quaroza.stock.data.ExplainText
import com.quaroza.stockdetail.R

object FundamentalExplain {

    /**
     * A custom getter, not a stored value: each read allocates a new ExplainText and, through
     * toMutableList, a new list. A caller's edits to the returned list therefore never reach the
     * next read. Order is portrait entries first, then the four CN terms.
     */
    val explain_CN: ExplainText
        get() = ExplainText(R.string.common_fundamental, R.string.common_definitions_of_stock_indicators_to, (QuoteExplain.getCNPortraitExplain() + getCNFundamentalExplain()).toMutableList())

    /**
     * US and HK share the US/HK portrait entries but differ after them: US appends the
     * thirteen-entry US list, HK the ten-entry HK list.
     */
    val explain_US: ExplainText
        get() = ExplainText(R.string.common_fundamental, R.string.common_definitions_of_stock_indicators_to, (QuoteExplain.getUSHKPortraitExplain() + getUSFundamentalExplain()).toMutableList())

    /**
     * UK is the US list plus one trailing currency entry, so any change to getUSFundamentalExplain
     * also changes the UK glossary. For example, 13 US entries plus 1 gives 14 entries after the
     * portrait block.
     */
    val explain_UK: ExplainText
        get() = ExplainText(R.string.common_fundamental, R.string.common_definitions_of_stock_indicators_to, (QuoteExplain.getUSHKPortraitExplain() + getUSFundamentalExplain() + getUKFundamentalExplain()).toMutableList())

    val explain_HK: ExplainText
        get() = ExplainText(R.string.common_fundamental, R.string.common_definitions_of_stock_indicators_to, (QuoteExplain.getUSHKPortraitExplain() + getHKFundamentalExplain()).toMutableList())

    /**
     * The warrant, IOPT and bond glossaries skip the portrait entries entirely and hold only their
     * instrument-specific terms.
     */
    val explain_WAR: ExplainText
        get() = ExplainText(R.string.common_fundamental, R.string.common_definitions_of_stock_indicators_to, getWarFundamentalExplain().toMutableList())

    val explain_IOPT: ExplainText
        get() = ExplainText(R.string.common_fundamental, R.string.common_definitions_of_stock_indicators_to, getIOPTFundamentalExplain().toMutableList())

    val explain_BOND: ExplainText
        get() = ExplainText(R.string.common_fundamental, R.string.common_definitions_of_stock_indicators_to, getBONDFundamentalExplain().toMutableList())


    /**
     * The CN list has four entries, PB before PE. Its ROA and ROE definitions use formula strings
     * distinct from the ones HK and US pair with the same titles.
     */
    private fun getCNFundamentalExplain(): List<Explain> {
        val res = ArrayList<Explain>()
        res.add(Explain(Explain.Str(R.string.common_pb), Explain.Str(R.string.common_the_pb_ratio_measures_the_1)))
        res.add(Explain(Explain.Str(R.string.common_pe), Explain.Str(R.string.common_the_priceearnings_ratio_pe_ratio_1)))
        res.add(Explain(Explain.Str(R.string.common_roa), Explain.Str(R.string.common_formularoadilutednet_incometotal_assets_implication_during)))
        res.add(Explain(Explain.Str(R.string.common_roe), Explain.Str(R.string.common_formularoedilutednet_incometotal_shareholders_equitynimplication_during)))
        return res
    }

    /**
     * In the HK list PE comes before PB, the reverse of the CN order. After the ratios it adds lot
     * size, flow of equity, total equity and market cap. It ends with the same forward PE and
     * forward EPS pair that closes the US list.
     */
    private fun getHKFundamentalExplain(): List<Explain> {
        val res = ArrayList<Explain>()
        res.add(Explain(Explain.Str(R.string.common_pe), Explain.Str(R.string.common_the_priceearnings_ratio_pe_ratio_1)))
        res.add(Explain(Explain.Str(R.string.common_pb), Explain.Str(R.string.common_the_pb_ratio_measures_the_1)))
        res.add(Explain(Explain.Str(R.string.common_roa), Explain.Str(R.string.common_return_on_assets_indicates_how_1)))
        res.add(Explain(Explain.Str(R.string.common_roe), Explain.Str(R.string.common_return_on_equity_indicates_a_1)))
        res.add(Explain(Explain.Str(R.string.common_lot_size), Explain.Str(R.string.common_the_minimum_trading_unit_for)))
        res.add(Explain(Explain.Str(R.string.common_flow_of_equity), Explain.Str(R.string.common_issued_shares_only_for_the)))
        res.add(Explain(Explain.Str(R.string.common_total_equity), Explain.Str(R.string.common_total_issued_shares)))
        res.add(Explain(Explain.Str(R.string.common_mkt_cap), Explain.Str(R.string.common_formula_total_market_cap_)))
        res.add(Explain(Explain.Str(R.string.mobile_comm_common_forward_pe), Explain.Str(R.string.mobile_comm_common_stockpage_forward_pe_introduction)))
        res.add(Explain(Explain.Str(R.string.mobile_comm_common_analysisfpe_forward_eps), Explain.Str(R.string.mobile_comm_common_stockpage_forward_eps_introduction)))
        return res

    }

    /**
     * A single currency entry, appended only to the UK glossary. The loop over this one-element
     * list sets opened to false, matching the US entries that precede it.
     */
    private fun getUKFundamentalExplain(): List<Explain> {
        val res = ArrayList<Explain>()
        res.add(Explain(Explain.Str(R.string.common_currency_info), Explain.Str(R.string.common_there_are_four_currencies_traded)))
        for (explain in res) {
            explain.opened = false
        }
        return res
    }

    /**
     * EPS and PE each appear twice here under the same title. The two entries differ only in their
     * definition string and the theme attribute passed as the third argument (ttmIcon or lyrIcon),
     * so the title alone does not identify an entry in this list.
     */
    private fun getUSFundamentalExplain(): List<Explain> {
        val res = ArrayList<Explain>()
        res.add(Explain(Explain.Str(R.string.common_flow_of_equity), Explain.Str(R.string.common_the_amount_of_shares_available)))
        res.add(Explain(Explain.Str(R.string.common_total_equity), Explain.Str(R.string.common_total_shares_are_calculated_by_1)))
        res.add(Explain(Explain.Str(R.string.mobile_comm_common_eps), Explain.Str(R.string.common_tiger_calculates_eps_ttm_based_1), R.attr.ttmIcon))
        res.add(Explain(Explain.Str(R.string.mobile_comm_common_eps), Explain.Str(R.string.common_tiger_calculates_eps_ltm_based), R.attr.lyrIcon))
        res.add(Explain(Explain.Str(R.string.mobile_comm_common_dividend), Explain.Str(R.string.common_the_distribution_of_profits_by)))
        res.add(Explain(Explain.Str(R.string.common_div_yield), Explain.Str(R.string.common_the_dividend_yield_is_the_1)))
        res.add(Explain(Explain.Str(R.string.common_pe), Explain.Str(R.string.common_the_priceearnings_ratio_pe_ratio_1), R.attr.ttmIcon))
        res.add(Explain(Explain.Str(R.string.common_pe), Explain.Str(R.string.common_the_priceearnings_ratio_pe_ratio), R.attr.lyrIcon))
        res.add(Explain(Explain.Str(R.string.common_pb), Explain.Str(R.string.common_the_pb_ratio_measures_the_1)))
        res.add(Explain(Explain.Str(R.string.common_roa), Explain.Str(R.string.common_return_on_assets_indicates_how_1)))
        res.add(Explain(Explain.Str(R.string.common_roe), Explain.Str(R.string.common_return_on_equity_indicates_a_1)))
        res.add(Explain(Explain.Str(R.string.mobile_comm_common_forward_pe), Explain.Str(R.string.mobile_comm_common_stockpage_forward_pe_introduction)))
        res.add(Explain(Explain.Str(R.string.mobile_comm_common_analysisfpe_forward_eps), Explain.Str(R.string.mobile_comm_common_stockpage_forward_eps_introduction)))
        // Forces opened to false on every US entry, whatever value the Explain constructor leaves.
        // The CN and HK builders skip this step, so their entries keep the constructor value.
        for (explain in res) {
            explain.opened = false
        }
        return res
    }

    /**
     * Twelve entries. Several titles (strike, entitlement ratio, expiry date, last trading day,
     * delta, OS ratio, leverage ratio, premium) reuse the warrant list's title strings but pair
     * them with different definitions.
     */
    private fun getIOPTFundamentalExplain(): List<Explain> {
        val res = ArrayList<Explain>()
        res.add(Explain(Explain.Str(R.string.common_naming_rules_for_cbbc), Explain.Str(R.string.common_example_of_chinese_name_for)))
        res.add(Explain(Explain.Str(R.string.common_type_s_of_callable_bullbear), Explain.Str(R.string.common_cbbcs_are_a_popular_investment)))
        res.add(Explain(Explain.Str(R.string.common_strike), Explain.Str(R.string.common_the_bull_bear_certificate_has)))
        res.add(Explain(Explain.Str(R.string.common_entitlement_ratio), Explain.Str(R.string.common_the_exchange_rate_of_the)))
        res.add(Explain(Explain.Str(R.string.common_expiry_date__1), Explain.Str(R.string.common_because_the_daily_financial_costs)))
        res.add(Explain(Explain.Str(R.string.common_ltd_1), Explain.Str(R.string.common_the_last_trading_day_of)))
        res.add(Explain(Explain.Str(R.string.common_call_price), Explain.Str(R.string.common_the_bull_bear_certificate_has_1)))
        res.add(Explain(Explain.Str(R.string.common_before_call_level), Explain.Str(R.string.common_as_there_is_no_otc)))

        res.add(Explain(Explain.Str(R.string.common_delta_1), Explain.Str(R.string.common_for_each_cbbc_soldbought_by)))
        res.add(Explain(Explain.Str(R.string.common_os_ratio), Explain.Str(R.string.common_there_is_no_over_the)))
        res.add(Explain(Explain.Str(R.string.common_leverage_ratio), Explain.Str(R.string.common_the_leverage_ratio_of_cbbcs)))
        res.add(Explain(Explain.Str(R.string.common_prem), Explain.Str(R.string.common_bullbear_premium_refers_to_the)))
        return res
    }

    /**
     * Thirteen entries in display order, opening with the general warrant definition and the
     * naming rules before the per-field terms. Like the CN and HK builders, it leaves opened at
     * the constructor value.
     */
    private fun getWarFundamentalExplain(): List<Explain> {
        val res = ArrayList<Explain>()
        res.add(Explain(Explain.Str(R.string.common_warrants), Explain.Str(R.string.common_warrant_also_called_wolun_are)))
        res.add(Explain(Explain.Str(R.string.common_warrant_name_regulations), Explain.Str(R.string.common_nest_round_chinese_name_example)))
        res.add(Explain(Explain.Str(R.string.common_strike), Explain.Str(R.string.common_the_holder_of_a_warrant)))
        res.add(Explain(Explain.Str(R.string.common_entitlement_ratio), Explain.Str(R.string.common_the_number_of_nesting_rounds)))
        res.add(Explain(Explain.Str(R.string.common_expiry_date__1), Explain.Str(R.string.common_warrants_have_a_set_date)))
        res.add(Explain(Explain.Str(R.string.common_ltd_1), Explain.Str(R.string.common_this_is_the_last_date)))
        res.add(Explain(Explain.Str(R.string.common_delta_1), Explain.Str(R.string.common_street_volume_is_the_number)))
        res.add(Explain(Explain.Str(R.string.common_os_ratio), Explain.Str(R.string.common_outofstock_volume_is_the_number)))
        res.add(Explain(Explain.Str(R.string.common_iv_1), Explain.Str(R.string.common_nan_282)))
        res.add(Explain(Explain.Str(R.string.common_leverage_ratio), Explain.Str(R.string.common_nan_281)))
        res.add(Explain(Explain.Str(R.string.common_eff_leverage), Explain.Str(R.string.common_this_ratio_reflects_the_theoretical)))
        res.add(Explain(Explain.Str(R.string.common_prem), Explain.Str(R.string.common_call_premium_exercise_price)))
        res.add(Explain(Explain.Str(R.string.common_breakeven_point), Explain.Str(R.string.common_nan_276)))
        return res
    }

    /**
     * Nine entries that mix mobile_comm_ and common_ title resources. Like the warrant and IOPT
     * lists, it never touches opened.
     */
    private fun getBONDFundamentalExplain(): List<Explain> {
        val res = ArrayList<Explain>()
        res.add(Explain(Explain.Str(R.string.mobile_comm_common_mid_price2), Explain.Str(R.string.mobile_comm_common_mid_price_def)))
        res.add(Explain(Explain.Str(R.string.mobile_comm_common_ytm), Explain.Str(R.string.mobile_comm_common_ytm_def)))
        res.add(Explain(Explain.Str(R.string.common_order_book), Explain.Str(R.string.mobile_comm_common_order_book_bond_def)))
        res.add(Explain(Explain.Str(R.string.mobile_comm_common_dividend_frequency), Explain.Str(R.string.mobile_comm_common_dividend_frequency_def)))
        res.add(Explain(Explain.Str(R.string.common_accrued_interest), Explain.Str(R.string.mobile_comm_common_accrued_interest_def)))
        res.add(Explain(Explain.Str(R.string.mobile_comm_common_macaulay_duration), Explain.Str(R.string.mobile_comm_common_macaulay_duration_def)))
        res.add(Explain(Explain.Str(R.string.mobile_comm_common_modified_duration), Explain.Str(R.string.mobile_comm_common_modified_duration_def)))
        res.add(Explain(Explain.Str(R.string.mobile_comm_common_convexity), Explain.Str(R.string.mobile_comm_common_convexity_def)))
        res.add(Explain(Explain.Str(R.string.mobile_comm_common_coupon_rate), Explain.Str(R.string.mobile_comm_common_coupon_rate_def)))
        return res

    }

}
