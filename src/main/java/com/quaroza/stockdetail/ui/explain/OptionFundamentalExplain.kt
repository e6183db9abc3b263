/*
 * Builds the lists of title-and-explanation pairs for option quote fields: one for the general
 * option page and one for Hong Kong options. Each pair wraps two string resource ids in
 * Explain.Str, so no text is resolved here. Both functions create a new MutableList on every call
 * and append to it in a fixed order, so the returned order is the insertion order. A caller may
 * add, drop or reorder items without affecting later results. Neither function sets the opened
 * flag, so each entry keeps whatever default Explain gives it.
 */
package com.quaroza.stockdetail.ui.explain

import com.quaroza.stock.data.Explain
import com.quaroza.stockdetail.R

object OptionFundamentalExplain {
    /**
     * Returns 20 entries. They run from quotes, filled price and size through premium, leverage,
     * intrinsic and time value, open interest, volatility, profit margin, the two selling-return
     * entries and option style, then the Greeks ending with rho. Most explanation resources here
     * are the same ids the Hong Kong list uses, so editing one of those strings changes both
     * lists.
     */
    fun getOptionFundamentalExplain(): MutableList<Explain> {
        // A fresh list per call: reusing one list across calls would let one caller's edits show
        // up in another's result.
        val res = mutableListOf<Explain>()
        // The title matches the Hong Kong list's first entry, but the explanation resource
        // differs.
        res.add(Explain(title = Explain.Str(R.string.common_quotes),
                explain = Explain.Str(R.string.common_stock_options_which_are_part)))
        res.add(Explain(title = Explain.Str(R.string.common_filled_price),
                explain = Explain.Str(R.string.common_because_of_combo_orders_in)))
        res.add(Explain(title = Explain.Str(R.string.common_sizecontract),
                explain = Explain.Str(R.string.common_this_is_the_number_of)))
        res.add(Explain(title = Explain.Str(R.string.common_premium),
                explain = Explain.Str(R.string.common_the_change_underlying_stocks_price)))
        res.add(Explain(title = Explain.Str(R.string.common_leverage_ratio),
                explain = Explain.Str(R.string.common_leverage_ratio_delta_)))
        res.add(Explain(title = Explain.Str(R.string.common_intrinsic_value),
                explain = Explain.Str(R.string.common_for_itm_call_intrinsic_value)))
        res.add(Explain(title = Explain.Str(R.string.common_time_value),
                explain = Explain.Str(R.string.common_time_value_option_price)))
        res.add(Explain(title = Explain.Str(R.string.common_open_int),
                explain = Explain.Str(R.string.common_the_number_of_outstanding_contracts)))
        res.add(Explain(title = Explain.Str(R.string.common_iv),
                explain = Explain.Str(R.string.common_reflecting_the_markets_expected_future)))
        res.add(Explain(title = Explain.Str(R.string.common_hv),
                explain = Explain.Str(R.string.common_history_volatility_is_the_realized)))
        res.add(Explain(title = Explain.Str(R.string.common_profit_margin),
                explain = Explain.Str(R.string.common_the_probability_of_holding_an)))
        res.add(Explain(title = Explain.Str(R.string.mobile_comm_common_selling_return),
                explain = Explain.Str(R.string.mobile_comm_common_selling_return_tip)))
        res.add(Explain(title = Explain.Str(R.string.mobile_comm_common_leveraged_selling_return),
                explain = Explain.Str(R.string.mobile_comm_common_leveraged_selling_return_tip)))
        res.add(Explain(title = Explain.Str(R.string.common_option_style),
                explain = Explain.Str(R.string.common_american_style_options_can_be)))
        res.add(Explain(title = Explain.Str(R.string.common_premium),
                explain = Explain.Str(R.string.common_the_change_underlying_stocks_price)))
        // The Greeks follow in the order delta, theta, vega, gamma, rho; the Hong Kong list puts
        // gamma first instead.
        res.add(Explain(title = Explain.Str(R.string.common_delta),
                explain = Explain.Str(R.string.common_reflects_the_effect_of_changes_1)))
        res.add(Explain(title = Explain.Str(R.string.common_theta),
                explain = Explain.Str(R.string.common_reflects_the_effect_of_changes)))
        res.add(Explain(title = Explain.Str(R.string.common_vega),
                explain = Explain.Str(R.string.common_reflects_the_effect_of_volatility)))
        res.add(Explain(title = Explain.Str(R.string.common_gamma),
                explain = Explain.Str(R.string.common_reflects_the_effect_of_the)))
        res.add(Explain(title = Explain.Str(R.string.common_rho),
                explain = Explain.Str(R.string.common_rho_is_the_change_in)))
        return res
    }

    /**
     * Returns 22 entries with no keys, so each entry's meaning depends only on its position.
     * Compared with the general list, it adds previous close, the equal-underlying entry and net
     * open interest. It uses common_iv_1 rather than common_iv as the volatility title, and it
     * moves gamma ahead of delta.
     */
    fun getHKOptionFundamentalExplain(): MutableList<Explain> {
        val res = mutableListOf<Explain>()
        res.add(Explain(title = Explain.Str(R.string.common_quotes),
                explain = Explain.Str(R.string.common_the_general_minimum_fluctuation_for)))
        // Inserted right after quotes, so every later entry sits one position further down than
        // its match in the general list.
        res.add(Explain(title = Explain.Str(R.string.common_prev_close),
                explain = Explain.Str(R.string.common_note_the_yesterdays_closing_of)))
        res.add(Explain(title = Explain.Str(R.string.common_filled_price),
                explain = Explain.Str(R.string.common_because_of_combo_orders_in)))
        res.add(Explain(title = Explain.Str(R.string.common_sizecontract),
                explain = Explain.Str(R.string.common_this_is_the_number_of)))
        // Placed between size and premium; this entry has no counterpart in the general list.
        res.add(Explain(title = Explain.Str(R.string.common_equal_ua),
                explain = Explain.Str(R.string.common_equal_ua_option_contract)))
        res.add(Explain(title = Explain.Str(R.string.common_premium),
                explain = Explain.Str(R.string.common_the_change_underlying_stocks_price)))
        res.add(Explain(title = Explain.Str(R.string.common_leverage_ratio),
                explain = Explain.Str(R.string.common_leverage_ratio_delta_)))
        res.add(Explain(title = Explain.Str(R.string.common_intrinsic_value),
                explain = Explain.Str(R.string.common_for_itm_call_intrinsic_value)))
        res.add(Explain(title = Explain.Str(R.string.common_time_value),
                explain = Explain.Str(R.string.common_time_value_option_price)))
        res.add(Explain(title = Explain.Str(R.string.common_open_int),
                explain = Explain.Str(R.string.common_the_number_of_outstanding_contracts)))
        // Follows plain open interest, so the two open-interest entries stay next to each other.
        res.add(Explain(title = Explain.Str(R.string.common_net_open_int),
                explain = Explain.Str(R.string.common_since_the_hkex_provides_provides)))
        // Uses the same explanation resource as the general list's volatility entry, but a
        // different title id.
        res.add(Explain(title = Explain.Str(R.string.common_iv_1),
                explain = Explain.Str(R.string.common_reflecting_the_markets_expected_future)))
        res.add(Explain(title = Explain.Str(R.string.common_hv),
                explain = Explain.Str(R.string.common_history_volatility_is_the_realized)))
        res.add(Explain(title = Explain.Str(R.string.common_profit_margin),
                explain = Explain.Str(R.string.common_the_probability_of_holding_an)))
        res.add(Explain(title = Explain.Str(R.string.mobile_comm_common_selling_return),
                explain = Explain.Str(R.string.mobile_comm_common_selling_return_tip)))
        res.add(Explain(title = Explain.Str(R.string.mobile_comm_common_leveraged_selling_return),
                explain = Explain.Str(R.string.mobile_comm_common_leveraged_selling_return_tip)))
        res.add(Explain(title = Explain.Str(R.string.common_option_style),
                explain = Explain.Str(R.string.common_american_style_options_can_be)))
        // Gamma leads the Greeks here, unlike the general list, where it comes after vega.
        res.add(Explain(title = Explain.Str(R.string.common_gamma),
                explain = Explain.Str(R.string.common_reflects_the_effect_of_the)))
        res.add(Explain(title = Explain.Str(R.string.common_delta),
                explain = Explain.Str(R.string.common_reflects_the_effect_of_changes_1)))
        res.add(Explain(title = Explain.Str(R.string.common_theta),
                explain = Explain.Str(R.string.common_reflects_the_effect_of_changes)))
        res.add(Explain(title = Explain.Str(R.string.common_vega),
                explain = Explain.Str(R.string.common_reflects_the_effect_of_volatility)))
        res.add(Explain(title = Explain.Str(R.string.common_rho),
                explain = Explain.Str(R.string.common_rho_is_the_change_in)))
        return res
    }
}
