/*
 * Holds static helpers for the portrait option-chain layout: text fallbacks, a merge of market
 * data into an IBContract, and tables that map short field keys to view ids for the call side and
 * the put side. update first writes quote fields from a StockMarket into the contract, then copies
 * the contract's display strings into an optional OptionChainContractHelper. Everything lives in
 * the companion object, so the maps and ZERO_CHANGE_TEXT are shared across all callers. They are
 * built once, when the companion is first used.
 */
package com.quaroza.option.ui.adapter

import android.widget.TextView
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionChainContractHelper
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.stockdetail.R
import java.util.HashMap

class OptionChainPortraitAdapter {

    companion object {

        /**
         * Computed once, at companion initialization, from a zero change on a zero base. It gives
         * the text used for a zero change.
         */
        val ZERO_CHANGE_TEXT: String = NumberUtil.changeToString(0.0, 0.0)

        fun getChangeColor(contract: IBContract): Int = ColorConfigs.getColor(contract.change)

        /**
         * Only empty views are filled, so text already written is never overwritten. Running this
         * after the fields are set only fills the gaps with "--".
         */
        fun resetTextViewValue(textView: TextView) {
            if (textView.text.isEmpty())
                textView.text = "--"
        }

        /**
         * A null contract makes this call do nothing. A null helper still lets the contract's
         * fields be merged.
         */
        fun update(ibContract: IBContract?, contractHelper: OptionChainContractHelper?, stockMarket: StockMarket) {
            if (null == ibContract)
                return

            // Each field takes NumberUtil's choice between the incoming market value and the
            // contract's current value, with the same false flag in every call. Volume goes
            // through getValidPositive instead of getValidDouble.
            ibContract.latestPrice = NumberUtil.getValidDouble(false, stockMarket.latestPrice, ibContract.latestPrice)
            ibContract.askPrice = NumberUtil.getValidDouble(false, stockMarket.askPrice, ibContract.askPrice)
            ibContract.bidPrice = NumberUtil.getValidDouble(false, stockMarket.bidPrice, ibContract.bidPrice)
            ibContract.volume = NumberUtil.getValidPositive(false, stockMarket.volume, ibContract.volume)
            ibContract.askSize = NumberUtil.getValidDouble(false, stockMarket.askSize, ibContract.askSize)
            ibContract.bidSize = NumberUtil.getValidDouble(false, stockMarket.bidSize, ibContract.bidSize)

            // This runs only after all six fields have been merged, so the strings are read from
            // the contract once the new values are in place.
            contractHelper?.apply {
                changeString = ibContract.changeString
                changeRatioString = ibContract.changeRatioString
                buySizeText = ibContract.buySizeText
                sellSizeText = ibContract.sellSizeText
                buyText = ibContract.buyText
                sellText = ibContract.sellText
                volumeIntText = ibContract.volumeIntText
                openCountText = ibContract.openCountText
            }
        }

        /**
         * Both maps use the same twenty keys, so a key that works for one side also works for the
         * other. Only the view ids differ.
         */
        val viewIdMapCall: HashMap<String, Int> = HashMap()
        val viewIdMapPut: HashMap<String, Int> = HashMap()

        /**
         * This block must stay below the two map declarations. Companion properties and init
         * blocks run in the order they are written, so if it were moved above them the maps would
         * not yet exist.
         */
        init {
            viewIdMapCall["LAT"] = R.id.text_option_item_call_price
            viewIdMapCall["ASK"] = R.id.text_option_item_call_sell_one
            viewIdMapCall["BID"] = R.id.text_option_item_call_buy_one
            viewIdMapCall["VOL"] = R.id.text_option_item_call_volume
            viewIdMapCall["CHA"] = R.id.text_option_item_call_change
            viewIdMapCall["CHG"] = R.id.text_option_item_call_change_ratio
            viewIdMapCall["OPE"] = R.id.text_option_item_call_open_count
            viewIdMapCall["ΔOP"] = R.id.text_option_item_call_text_open_int_change
            viewIdMapCall["BRE"] = R.id.text_option_item_call_breakeven
            viewIdMapCall["PRE"] = R.id.text_option_item_call_text_premium_rate
            viewIdMapCall["PRO"] = R.id.text_option_item_call_profit_rate
            viewIdMapCall["IV"] = R.id.text_option_item_call_implied_volaility
            viewIdMapCall["IV/"] = R.id.text_option_item_call_text_volailty_rate
            viewIdMapCall["INT"] = R.id.text_option_item_call_intrinsic
            viewIdMapCall["TIM"] = R.id.text_option_item_call_time_value
            viewIdMapCall["DEL"] = R.id.text_option_item_call_delta
            viewIdMapCall["GAM"] = R.id.text_option_item_call_gamma
            viewIdMapCall["THE"] = R.id.text_option_item_call_theta
            viewIdMapCall["VEG"] = R.id.text_option_item_call_vega
            viewIdMapCall["RHO"] = R.id.text_option_item_call_rho


            viewIdMapPut["LAT"] = R.id.text_option_item_put_price
            viewIdMapPut["ASK"] = R.id.text_option_item_put_sell_one
            viewIdMapPut["BID"] = R.id.text_option_item_put_buy_one
            viewIdMapPut["VOL"] = R.id.text_option_item_put_volume
            viewIdMapPut["CHA"] = R.id.text_option_item_put_change
            viewIdMapPut["CHG"] = R.id.text_option_item_put_change_ratio
            viewIdMapPut["OPE"] = R.id.text_option_item_put_open_count
            viewIdMapPut["ΔOP"] = R.id.text_option_item_put_text_open_int_change
            viewIdMapPut["BRE"] = R.id.text_option_item_put_breakeven
            viewIdMapPut["PRE"] = R.id.text_option_item_put_text_premium_rate
            viewIdMapPut["PRO"] = R.id.text_option_item_put_profit_rate
            viewIdMapPut["IV"] = R.id.text_option_item_put_implied_volaility
            viewIdMapPut["IV/"] = R.id.text_option_item_put_text_volailty_rate
            viewIdMapPut["INT"] = R.id.text_option_item_put_intrinsic
            viewIdMapPut["TIM"] = R.id.text_option_item_put_time_value
            viewIdMapPut["DEL"] = R.id.text_option_item_put_delta
            viewIdMapPut["GAM"] = R.id.text_option_item_put_gamma
            viewIdMapPut["THE"] = R.id.text_option_item_put_theta
            viewIdMapPut["VEG"] = R.id.text_option_item_put_vega
            viewIdMapPut["RHO"] = R.id.text_option_item_put_rho
        }

        /**
         * Display modes for which side of the chain to show. SHOW_CALL is 1 here, while the guide
         * adapter's CALL is 0, so the two sets of constants cannot be used in place of each other.
         */
        const val SHOW_ALL = 0
        const val SHOW_CALL = 1
        const val SHOW_PUT = 2
    }
}
