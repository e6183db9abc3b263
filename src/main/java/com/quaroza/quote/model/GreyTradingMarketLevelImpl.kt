/*
 * Answers the MarketLevel questions for grey trading with fixed values. Only trade detail,
 * five-level depth with its middle text, distribution and isGreyTrading are true; every other
 * depth, level-2, option and OTC flag is false.
 */
package com.quaroza.quote.model

import base.stock.data.contract.Contract
import base.stock.tools.ResourceUtil
import com.quaroza.common.MarketLevel
import com.quaroza.service.quote.R

class GreyTradingMarketLevelImpl : MarketLevel {
    /**
     * No method reads the contract, so null and non-null contracts get the same answer.
     */
    override fun showOptionTick(contract: Contract?) = false

    override fun showSIDepth(contract: Contract?) = false

    override fun showAUDepth(contract: Contract?) = false

    override fun showDigiccyLv2Forty(contract: Contract?) = false

    override fun showNZDepth(contract: Contract?) = false

    override fun showTen(contract: Contract?) = false

    override fun showUsLv2Forty(contract: Contract?) = false

    override fun showTradeDetail(contract: Contract?) = true

    override fun showFutureLv2Ten(contract: Contract?) = false

    /**
     * The tab label is read from resources on every call, so it follows the current locale rather
     * than being cached.
     */
    override fun customFiveTabText(contract: Contract?): String = ResourceUtil.getString(R.string.common_depth)

    override fun showOptionLv2(contract: Contract?) = false

    override fun showFiveMiddleText(contract: Contract?) = true

    override fun showFive(contract: Contract?) = true

    override fun isGreyTrading() = true

    /**
     * Unlike most members here, both OTC checks take a non-null Contract, so callers must not pass
     * null.
     */
    override fun showOTCLv1(contract: Contract): Boolean = false

    override fun showOTCLv2(contract: Contract): Boolean = false

    override fun showDistribution(contract: Contract?) = true
}
