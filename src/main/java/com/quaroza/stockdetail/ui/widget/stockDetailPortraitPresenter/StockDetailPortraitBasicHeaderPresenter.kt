/*
 * Supplies the portrait header state for regular stock details, adding China-market status icons
 * and titles, trade-currency rules, and fractional-share, overnight and contra flags. Most checks
 * combine the contract with the possibly null `contractInfo` and with account and trade-service
 * state, so the results can change between calls. A null `contractInfo` turns financing,
 * fractional-share, overnight and contra off. The click handlers pass the same contract and info
 * to the shared permission dialogs.
 */
package com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter

import android.app.Activity
import android.text.TextUtils

import base.stock.data.Currency
import base.stock.tools.orFalse

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quotechart.R
import com.quaroza.stockdetail.ui.popup.PermissionIconDialogs

open class StockDetailPortraitBasicHeaderPresenter(contract: StockDetail) :
    AbStockPortraitBasicHeaderPresenter<StockDetail>(contract) {

    /**
     * For China contracts the getter clears and refills the same backing list on every read, so
     * any list a caller kept from an earlier read changes too. The first icon shows the quote
     * level. The tradeability icon (buyable, close-only or untradeable) is added only for
     * non-index contracts when omnibus is not in use. All other contracts use the base list.
     */
    override var marketStatusIconList: ArrayList<Int> = arrayListOf()
        get() {
            field.clear()
            if (contract.isCn) {
                if (AccountKernelModel.getInstance().isAQuoteLv1) {
                    field.add(R.attr.cnLevel1Icon)
                } else {
                    field.add(R.attr.cnLevel0Icon)
                }
                if (!contract.isIndex && !KernelService.getTradeService().isUsingOmnibus()) {
                    if (KernelService.getTradeService().isCurrentAccountCnBuySell(contract, contractInfo)) {
                        field.add(R.attr.aStockBuyableIcon)
                    } else if (KernelService.getTradeService().isCurrentAccountCnOnlyClose(contract, contractInfo)) {
                        field.add(R.attr.aStockSellableIcon)
                    } else {
                        field.add(R.attr.aStockUntradeableIcon)
                    }
                }
                return field
            }
            return super.marketStatusIconList
        }

    /**
     * The empty-currency, BK-detail and index checks run before any market check. Example: an HK
     * contract whose currency matches `CNH` returns the contract's own currency value, while an HK
     * index returns "".
     */
    override fun getTradeCurrency(): String {
        return when {
            contract.tradeCurrency.isNullOrEmpty() -> ""
            contract.hasBKDetail() -> ""
            contract.isIndex -> ""
            contract.isUk || contract.isSi -> {
                contract.tradeCurrency
            }
            contract.isHk -> {
                if (Currency.CNH.isSameName(contract.tradeCurrency)) {
                    contract.tradeCurrency
                } else ""
            }
            contract.isNz -> {
                contract.tradeCurrency
            }
            contract.isAu -> {
                contract.tradeCurrency
            }
            else -> ""
        }
    }

    /**
     * A contract on its IPO day counts as un-shortable on top of the base rule.
     */
    override fun isIbUnShortable(): Boolean {
        return super.isIbUnShortable() || contract.isTodayIPO
    }

    /**
     * Financing is hidden for delisted contracts, digital currencies, BK-detail contracts and
     * indexes, and when the contract info is missing or carries an error message.
     */
    override fun isFinancing(): Boolean {
        return !contract.isDelisted() && contractInfo != null && TextUtils.isEmpty(contractInfo?.errorMsg) && !contract.isDigiccy() && !contract.hasBKDetail() && !contract.isIndex()
    }

    /**
     * Uses the same buy/close/untradeable order as the icon list, but unlike the icon list it does
     * not exclude indexes.
     */
    override fun getMarketStatusTitle(): Int {
        return if (contract.isCn && !KernelService.getTradeService().isUsingOmnibus()) {
            if (KernelService.getTradeService().isCurrentAccountCnBuySell(contract, contractInfo)) {
                R.string.common_buyable
            } else if (KernelService.getTradeService().isCurrentAccountCnOnlyClose(contract, contractInfo)) {
                R.string.common_close
            } else {
                R.string.common_unable_to_trade
            }
        } else {
            super.getMarketStatusTitle()
        }
    }

    /**
     * All five conditions must hold; missing contract info counts as no fractional-share support.
     */
    override fun isShowFracShareMiniIcon(): Boolean {
            return contract.isUs() && contract.isStock()
                    && contractInfo?.supportFractionalShare ?: false && KernelService.getTradeService().hasFracShareAbility() && AccountKernelModel.isFracShareTradeEnable()
        }

    override fun getShowOvernight(): Boolean {
        return contractInfo?.canUsOvernightTrading.orFalse()
    }

    /**
     * Needs contract-level contra support plus either an existing contra status or contra being
     * available to open.
     */
    override fun getShowContra(): Boolean {
        return contractInfo?.canContraTrading.orFalse() && (KernelService.getTradeService().hasContraStatus() || KernelService.getTradeService().isOpenContraAvailable())
    }

    override fun onClickFinancing(activity: Activity) {
        PermissionIconDialogs.showFinancingTips(activity, contract, contractInfo, isUnShortable())
    }

    override fun onClickMarketOrSplitOrShortable(id: Int, activity: Activity) {
        PermissionIconDialogs.showQuoteTipsDialog(activity, id, contract, contract, contractInfo)
    }

    override fun onClickFractionalShare(activity: Activity) {
        PermissionIconDialogs.showFractionalShareTips(activity, contractInfo)
    }
}
