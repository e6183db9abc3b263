/*
 * Backs the portrait stock-detail header: it holds a contract and turns account and contract state
 * into badges, icons and titles for the view. Assigning contractInfo works out the trade-status
 * badge fields once, and the view reads them later. The market-status icons and the title are
 * recomputed on each read from the account's quote entitlements for the contract's market.
 * Subclasses supply financing state and click handling, and may override the optional flags, which
 * default to off.
 */
package com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter

import android.app.Activity

import base.stock.data.Region
import base.stock.data.contract.Contract

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quotechart.R

import java.util.ArrayList

abstract class AbStockPortraitBasicHeaderPresenter<T : StockMarket>(contract: T) {
    var contract: T
    /**
     * The three trade-status fields change only when this is assigned, so they stay stale if the
     * contract is swapped through detail without assigning this again.
     */
    var contractInfo: ContractInfo? = null
        set(contractInfo) {
            field = contractInfo
            // Trade status badges only apply to omnibus stock contracts
            val hasBkDetail = contract.hasBKDetail()
            // For contracts with BK detail, indexes, digital currencies, or when omnibus trading
            // is off, every badge is cleared, whatever contractInfo holds.
            if (hasBkDetail || contract.isIndex || contract.isDigiccy || !KernelService.getTradeService().isUsingOmnibus) {
                unTradableOrOnlyClose = false
                tradeStatusIconId = 0
                tradeStatusTextId = 0
            } else {
                // Untradeable is checked before close-only, so a contract flagged both ways shows
                // the untradeable badge.
                if (contractInfo != null && !contractInfo.tradeable) {
                    tradeStatusTextId = R.string.common_unable_to_trade
                    tradeStatusIconId = R.attr.aStockUntradeableIcon
                    unTradableOrOnlyClose = true
                } else if (contractInfo != null && contractInfo.closeOnly) {
                    tradeStatusTextId = R.string.common_closed_only
                    tradeStatusIconId = R.attr.aStockSellableIcon
                    unTradableOrOnlyClose = true
                } else {
                    // This branch is also taken when contractInfo is null; for example, a CN stock
                    // with null info still gets the buyable badge.
                    unTradableOrOnlyClose = false
                    if (contract.isCn) {
                        tradeStatusIconId = R.attr.aStockBuyableIcon
                        tradeStatusTextId = R.string.common_buyable
                    } else {
                        tradeStatusIconId = 0
                        tradeStatusTextId = 0
                    }
                }
            }
        }

    private val isGreyMarket = false
    var tradeStatusIconId = 0
    var tradeStatusTextId = 0
    var unTradableOrOnlyClose = false
    /**
     * A single list instance is cleared and refilled by the marketStatusIconList getter, so a list
     * returned earlier changes on the next read.
     */
    private var statusIcons: ArrayList<Int> = ArrayList()

    abstract fun isFinancing(): Boolean
    open fun isUnShortable(): Boolean {
        // Omnibus and virtual accounts both use the omnibus shortable flag; there a null
        // contractInfo means shortable.
        val useOmniBus = KernelService.getTradeService().isUsingOmnibus || KernelService.getTradeService().isUsingVirtual
        if (useOmniBus) {
            val contractInfo = contractInfo
            return contractInfo != null && !contractInfo.isShortableInOmnibus && !contract.isIndex && !contract.isDigiccy && !contract.hasBKDetail()
        }
        // The IB path does not exclude digital currencies, unlike the omnibus path above.
        return isIbUnShortable() && !contract.isIndex && !contract.hasBKDetail()
    }

    open fun isIbUnShortable(): Boolean {
            // UK, SI, AU and NZ contracts are never reported unshortable here, CN contracts always
            // are, and other markets rely on the IB flag, with null info counting as shortable.
            val contractInfo = contractInfo
            return if (contract.isUk || contract.isSi || contract.isAu || contract.isNz) {
                false
            } else if (contract.isCn) {
                true
            } else contractInfo != null && !contractInfo.isShortableInIb
        }

    open fun isGreyMarket(): Boolean {
        return isGreyMarket
    }

    open fun getTradeCurrency(): String? {
        return ""
    }

    fun isShowSplit(): Boolean {
        // The split marker shows only when a subclass returns a nonzero icon; the base icon is 0.
        return getSplitIcon() != 0
    }

    open fun getSplitIcon(): Int {
        return 0
    }

    /**
     * The setter only swaps the backing list, and the next read clears and refills it. A read
     * gives one icon for most markets. US non-OTC contracts get one to three icons. NZ gets none
     * unless it is at level 0 or level 2, and markets not matched below get an empty list.
     */
    open var marketStatusIconList: ArrayList<Int>
        set(value) {
            statusIcons = value
        }
        get() {
        statusIcons.clear()
        // The stock detail is used only to detect US OTC contracts; a null detail is treated as
        // not OTC.
        val stockDetail = QuoteModel.getStockDetail(contract.key)
        if (contract.isHk) {
            // The limited and downgraded states are checked before full level 2, so they win when
            // several flags are set.
            if (AccountKernelModel.isHkQuoteLv2Limited()) {
                statusIcons.add(R.attr.level2DownIcon)
            } else if (AccountKernelModel.isHkQuoteLv2()) {
                statusIcons.add(R.attr.hkLevel2Icon)
            } else if (AccountKernelModel.isHkQuoteLv2Down()) {
                statusIcons.add(R.attr.level2LimitedIcon)
            } else if (AccountKernelModel.isHkQuoteLv1()) {
                statusIcons.add(R.attr.hkLevel1Icon)
            } else {
                statusIcons.add(R.attr.hkLevel0Icon)
            }
        } else if (contract.isUs) {
            if (stockDetail != null && stockDetail.isOTC) {
                if (AccountKernelModel.getInstance().isUSOTCLV2) {
                    statusIcons.add(R.attr.usOTCLevel2Icon)
                } else if (AccountKernelModel.getInstance().isUSOTCLV1) {
                    statusIcons.add(R.attr.usOTCLevel1Icon)
                } else {
                    statusIcons.add(R.attr.usOTCLevelDelayIcon)
                }
            } else {
                if (AccountKernelModel.isDelayQuote(Region.US, contract.secType)) {
                    statusIcons.add(R.attr.usLevel0Icon)
                } else if (AccountKernelModel.isUSQuoteLimited()) {
                    statusIcons.add(R.attr.USQuoteDownIcon)
                } else if (AccountKernelModel.isUsQuoteLv1Plus()) {
                    statusIcons.add(R.attr.usLevel1PIcon)
                } else if (AccountKernelModel.getInstance().isUsLv1Standard) {
                    statusIcons.add(R.attr.usLevel1Icon)
                } else {
                    statusIcons.add(R.attr.usLevel1Icon)
                }
                // The level-2 limited icon is added only when level 1 is not itself limited.
                // Otherwise ARCA and TotalView can each add their own level-2 icon.
                if (AccountKernelModel.isUSQuoteLv2Limited() && !AccountKernelModel.isUSQuoteLimited()) {
                    statusIcons.add(R.attr.USQuoteDown2Icon)
                } else {
                    if (AccountKernelModel.isUsQuoteLv2() && AccountKernelModel.hasArca()) {
                        statusIcons.add(R.attr.usArcaLevel2Icon)
                    }
                    if (AccountKernelModel.isUsQuoteLv2() && AccountKernelModel.hasTotalView()) {
                        statusIcons.add(R.attr.usTotalViewLevel2Icon)
                    }
                }
            }
        } else if (contract.isFuture) {
            // Each future check casts contract to Contract, so a future whose T is not a Contract
            // would throw here.
            if (AccountKernelModel.isFutureQuoteLv2(contract as Contract)) {
                statusIcons.add(R.attr.futureLevel2Icon)
            } else if (AccountKernelModel.isFutureQuoteLv2Limited(contract as Contract)) {
                statusIcons.add(R.attr.futureLevel2LimitedIcon)
            } else if (AccountKernelModel.isFutureQuoteLv1Limited(contract as Contract)) {
                statusIcons.add(R.attr.futureLevel1LimitedIcon)
            } else if (AccountKernelModel.isFutureQuoteLv1Plus(contract as Contract)) {
                statusIcons.add(R.attr.futureLevel1PlusIcon)
            } else if (AccountKernelModel.isFutureQuoteLv1(contract as Contract)) {
                statusIcons.add(R.attr.futureLevel1Icon)
            } else {
                statusIcons.add(R.attr.futureLevel1DelayIcon)
            }
        } else if (contract.isUk) {
            if (AccountKernelModel.isUkQuoteLv1()) {
                statusIcons.add(R.attr.ukLevel1Icon)
            } else {
                statusIcons.add(R.attr.ukLevel0Icon)
            }
        } else if (contract.isSi && !contract.isDigiccy) {
            if (AccountKernelModel.isSiQuoteLv2Limited()) {
                statusIcons.add(R.attr.siLevel2LimitedIcon)
            } else if (AccountKernelModel.isSiQuoteLv2()) {
                statusIcons.add(R.attr.siLevel2Icon)
            } else if (AccountKernelModel.isSiQuoteLv1()) {
                statusIcons.add(R.attr.siLevel1Icon)
            } else if (AccountKernelModel.isSiQuoteLv1Delay()) {
                statusIcons.add(R.attr.siLevel1DelayIcon)
            } else {
                statusIcons.add(R.attr.siLevel1DelayIcon)
            }
        } else if (contract.isAu) {
            if (AccountKernelModel.isAuLv2()) {
                statusIcons.add(R.attr.auLevel2Icon)
            } else if (AccountKernelModel.isAuLv2Limited()) {
                statusIcons.add(R.attr.auLevel2LimitIcon)
            } else {
                statusIcons.add(R.attr.auLevel0Icon)
            }
        } else if (contract.isDigiccy) {
            if (AccountKernelModel.getInstance().isDigiccyQuoteLv2) {
                statusIcons.add(R.attr.digiccyLevel2Icon)
            } else {
                statusIcons.add(R.attr.digiccyLevel1Icon)
            }
        } else if (contract.isNz) {
            if (AccountKernelModel.isNzLv0()) {
                statusIcons.add(R.attr.nzLevel0Icon)
            } else if (AccountKernelModel.isNzLv2()) {
                statusIcons.add(R.attr.nzLevel2Icon)
            }
        }
        return statusIcons
    }

    /**
     * Returns a string resource for the quote-level title, or 0 when the market matches none of
     * the branches. Unlike the icon list, SI digital currencies take the SI branch here.
     */
    open fun getMarketStatusTitle(): Int {
        val stockDetail = QuoteModel.getStockDetail(contract.key)
        return if (contract.isHk) {
            when {
                AccountKernelModel.isHkQuoteLv2Limited() -> {
                    R.string.common_l_limited_1
                }
                AccountKernelModel.isHkQuoteLv1Limited() -> {
                    R.string.common_l_limited
                }
                AccountKernelModel.isHkQuoteLv2Down() -> {
                    R.string.common_l_downgrade
                }
                AccountKernelModel.isHkQuoteLv2() -> {
                    R.string.common_l_depth_quotes
                }
                AccountKernelModel.isHkQuoteLv1() -> {
                    R.string.common_l_realtime_quotes_2
                }
                else -> {
                    R.string.common_l_basic_quotes
                }
            }
        } else if (contract.isUs) {
            // OTC titles come only from the OTC level flags. For other US contracts, a limited
            // quote is checked first, then level 2, limited level 2, standard level 1 and plain
            // level 1, with the standard title as the fallback.
            if (stockDetail != null && stockDetail.isOTC) {
                if (AccountKernelModel.getInstance().isUSOTCLV2) {
                    R.string.common_l_depth_quotes
                } else if (AccountKernelModel.getInstance().isUSOTCLV1) R.string.common_l_realtime_quotes_2 else R.string.common_delay_1
            } else if (AccountKernelModel.isUSQuoteLimited()) R.string.common_l_limited else if (AccountKernelModel.getInstance().isUsLv2) {
                R.string.common_l_depth_quotes
            } else if (AccountKernelModel.getInstance().isUSLv2Limited) {
                R.string.common_l_limited_1
            } else if (AccountKernelModel.getInstance().isUsLv1Standard) R.string.common_l_market_std_quotes else if (AccountKernelModel.getInstance().isUsLv1) R.string.common_l_data else R.string.common_l_market_std_quotes
        } else if (contract.isFuture) {
            when {
                AccountKernelModel.isFutureQuoteLv2(contract as Contract) -> {
                    R.string.common_futures_level_deep_market
                }
                AccountKernelModel.isFutureQuoteLv2Limited(contract as Contract) -> {
                    R.string.common_l_limited_1
                }
                AccountKernelModel.isFutureQuoteLv1Limited(contract as Contract) -> {
                    R.string.common_l_limited
                }
                AccountKernelModel.isFutureQuoteLv1Plus(contract as Contract) -> {
                    R.string.common_level_plus_data
                }
                AccountKernelModel.isFutureQuoteLv1(contract as Contract) -> {
                    R.string.common_l_data
                }
                else -> {
                    R.string.common_l_basic_quotes
                }
            }
        } else if (contract.isUk) {
            if (AccountKernelModel.isUkQuoteLv1()) R.string.common_l_data else R.string.common_l_basic_quotes
        } else if (contract.isSi) {
            if (AccountKernelModel.isSiQuoteLv1()) R.string.common_l_data else R.string.common_l_delayed
        } else if (contract.isAu) {
            // For AU, anything below level 2 or limited level 2 gets the manual-refresh title.
            if (AccountKernelModel.isAuLv2()) R.string.common_l_depth_quotes else if (AccountKernelModel.isAuLv2Limited()) R.string.common_l_limited_1 else R.string.common_l_manual_refresh
        } else if (contract.isNz) {
            if (AccountKernelModel.isNzLv2()) R.string.common_l_depth_quotes else if (AccountKernelModel.isNzLv0()) R.string.common_l_basic_quotes else R.string.common_l_basic_quotes
        } else 0
    }

    open fun getShowOvernight(): Boolean {
        return false
    }

    open fun getShowContra(): Boolean {
        return false
    }

    abstract fun onClickFinancing(activity: Activity)
    abstract fun onClickMarketOrSplitOrShortable(id: Int, activity: Activity)

    open fun onClickFractionalShare(activity: Activity) {}

    open fun isShowFracShareMiniIcon(): Boolean {
        return false
    }

    fun getChangeColor(): Int {
        return contract.changeColor
    }

    val latestPriceString: String
        get() {
            return contract.getLatestPriceString()
        }
    val latestPrice: Double
        get() {
            return contract.getLatestPrice()
        }
    val changeString: String
        get() {
            return contract.getChangeString()
        }
    val changeRatioString: String
        get() {
            return contract.getChangeRatioString()
        }

    /**
     * An alias for contract: assigning it replaces the contract but leaves the trade-status fields
     * unchanged.
     */
    var detail: T
        get() = contract
        set(detail) {
            contract = detail
        }

    /**
     * Assigns the constructor argument so that contract is set before any accessor reads it.
     */
    init {
        this.contract = contract
    }
}
