/*
 * Picks which explanation content to show from the integer currentMode and, for some modes, the
 * contract's market or instrument type. It then hands that content either to initWithExplainText
 * or straight to the adapter. Both currentMode and contract come from the base activity, as do
 * adapter and layoutHeader. Modes with no branch add nothing, and so do modes 4 and 7 when the
 * contract passes none of their checks.
 */
package com.quaroza.stockdetail.ui.activity

import android.os.Bundle

import base.stock.tools.gone

import com.quaroza.stock.ui.AbsIndexExplainActivity
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.explain.FundamentalExplain
import com.quaroza.stockdetail.ui.explain.GlobalIndexExplain
import com.quaroza.stockdetail.ui.explain.InsiderHotTradingStock
import com.quaroza.stockdetail.ui.explain.OmnibusInnerTransferExplain
import com.quaroza.stockdetail.ui.explain.OptionFundamentalExplain
import com.quaroza.stockdetail.ui.explain.PhotoExplain
import com.quaroza.stockdetail.ui.explain.QuoteExplain
import com.quaroza.stockdetail.ui.explain.ShortEveryDayExplainUS
import com.quaroza.stockdetail.ui.explain.ShortExplain
import com.quaroza.stockdetail.ui.explain.StockFinancingExplain
import com.quaroza.stockdetail.ui.explain.TipranksAnalystGradeExplain

class IndexExplainActivity : AbsIndexExplainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, because the selection reads currentMode, contract, adapter
        // and layoutHeader.
        initDataWithMode()
    }

    private fun initDataWithMode() {
        // Unlisted values such as 8, 9, 13 or 14 match no branch and leave the list unchanged.
        when (currentMode) {
            1 -> {
                // contract is nullable, and comparing to true treats null as false, so mode 1 with
                // no contract shows the US/HK quote text.
                if (contract?.isCn() == true) {
                    initWithExplainText(QuoteExplain.getQuoteExplain_CN())
                } else {
                    initWithExplainText(QuoteExplain.getQuoteExplain_USHK())
                }
            }
            2 -> {
                // Checks run in order and the first match wins; a contract that is not CN, HK, UK
                // or bond, or a null one, gets the US text.
                if (contract?.isCn() == true) {
                    initWithExplainText(FundamentalExplain.explain_CN)
                } else if (contract?.isHk() == true) {
                    // Every branch here except CN passes its text through fold() before display.
                    initWithExplainText(FundamentalExplain.explain_HK.fold())
                } else if (contract?.isUk() == true) {
                    initWithExplainText(FundamentalExplain.explain_UK.fold())
                } else if (contract?.isBond() == true) {
                    initWithExplainText(FundamentalExplain.explain_BOND.fold())
                } else {
                    initWithExplainText(FundamentalExplain.explain_US.fold())
                }
            }
            3 -> {
                initWithExplainText(PhotoExplain.getExplain_Photo())
            }
            4 -> {
                // Only HK and US contracts get text; any other market or a null contract leaves
                // this mode empty.
                if (contract?.isHk() == true) {
                    initWithExplainText(ShortExplain.getExplain_HK())
                } else if (contract?.isUs() == true) {
                    initWithExplainText(ShortExplain.getExplain_US())
                }
            }
            5 -> {
                // Modes 5, 10, 11, 12, 15, 16 and 17 skip initWithExplainText and add their items
                // directly to the adapter.
                adapter.addAll(OptionFundamentalExplain.getOptionFundamentalExplain())
            }
            6 -> {
                initWithExplainText(GlobalIndexExplain.explain_Index)
            }
            7 -> {
                if (contract?.isWAR() == true) {
                    initWithExplainText(FundamentalExplain.explain_WAR.fold())
                } else if (contract?.isIOPT() == true) {
                    initWithExplainText(FundamentalExplain.explain_IOPT.fold())
                }
            }
            10 -> {
                // The header is hidden for modes 10, 11, 12, 15 and 17, but stays visible for the
                // other direct-list modes, 5 and 16.
                layoutHeader.gone()
                adapter.addAll(TipranksAnalystGradeExplain.getTipranksAnalystGradeExplain())
            }
            11 -> {
                layoutHeader.gone()
                adapter.addAll(InsiderHotTradingStock.getInsiderHotTradingStock(context))
            }
            12 -> {
                layoutHeader.gone()
                adapter.addAll(StockFinancingExplain.getStockFinancingExplain())
            }
            15 -> {
                layoutHeader.gone()
                adapter.addAll(OmnibusInnerTransferExplain.getOmnibusInnerTransferExplain())
            }
            16 -> {
                adapter.addAll(OptionFundamentalExplain.getHKOptionFundamentalExplain())
            }
            17 -> {
                // Mode 17 is the only one that replaces the screen title.
                setTitle(R.string.common_short_data_indicators)
                layoutHeader.gone()
                adapter.addAll(ShortEveryDayExplainUS.getUShortSellingExplain())
            }
        }
    }
}
