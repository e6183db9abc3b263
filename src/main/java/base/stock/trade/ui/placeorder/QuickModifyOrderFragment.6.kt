package base.stock.trade.ui.placeorder

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import base.stock.app.BaseFragment
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.Region
import base.stock.data.contract.Contract
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.NumberUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.gone
import base.stock.tools.orDefault
import base.stock.tools.orFalse
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.account.AccountAbilities
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.ui.keyboard.FutureKeyboard
import com.quaroza.stock.ui.keyboard.PriceShortcut
import com.quaroza.stock.ui.keyboard.StockKeyboard

class QuickModifyOrderFragment() : BaseFragment(), View.OnClickListener {

    private var tradeQuantityData: TradeQuantityData? = null

    private var stockMarket: StockMarket? = null


    private var contractInfo: ContractInfo? = null

    lateinit var order: Order



    companion object {

        fun newInstance(args: Bundle): QuickModifyOrderFragment {
            val fragment = QuickModifyOrderFragment().apply { arguments = args }
            return fragment
        }

    }

    private fun onTradingCountTouch(v: View, event: MotionEvent): Boolean {
        // This is scheduled before the fast-click check, so the suffix refresh runs even for
        // ignored taps.
        adjustTrailValue.postDelayed({
            adjustTrailValue.updateSuffixState()
        }, 300)
        if (ViewUtil.isFastClick(false)) return false
        hideAllKeyboards()
        if (order.isFuture) {
            val et = adjustTradingCount.editText
            futureKeyboard.setAttachText(et, FutureKeyboard.Type.QUANTITY, false)
        } else {
            if (TigerAccountModel.isUsingOmnibus()) {
                // Only one keyboard is shown at a time. The omnibus path drops the stock keyboard,
                // and the other path clears and hides the odd-lot keyboard.
                if (stockKeyboard.isShown) stockKeyboard.hideKeyboardWithAnimation()
                val tradeCurrency = Currency.getCurrencyByName(StockMarket.getCurrencyByStockMarket(stockMarket))
                val pair = ElmeRioDataModel.getOmnibusSecAsset()
                val et = adjustTradingCount.editText
                val availablePower = availableFundsForKeyboard(pair, tradeCurrency)
                oddLotKeyboard.attachTo(et, tradeCurrency, availablePower, showDotWhenEnteringCount())
            } else {
                if (oddLotKeyboard.isShown) {
                    oddLotKeyboard.clear()
                    gone(oddLotKeyboard)
                }
                stockKeyboard.type = StockKeyboard.Type.QUANTITY
                stockKeyboard.attachTo(adjustTradingCount.editText)
            }
        }
        popupPriceWarning(adjustTradingCount, false)
        return false
    }

    private fun onTrailValueTouch(view: View, event: MotionEvent): Boolean {
        adjustTrailValue.postDelayed({
            adjustTrailValue.updateSuffixState()
        }, 300)
        // Returning false leaves the touch unconsumed, so the field still handles it normally.
        if (ViewUtil.isFastClick()) return false
        hideAllKeyboards()
        if (trailType.isPercent) {
            stockKeyboard.type = StockKeyboard.Type.PRICE
            stockKeyboard.updatePrices(latestPrice, adjustTrailValue)
        } else {
            if (order.isFuture) {
                futureKeyboard.updatePriceShortcut(latestPrice, adjustTrailValue)
                val et = adjustTrailValue.editText
                val type = if (order.isInterestFuture) FutureKeyboard.Type.INTEREST_PRICE else FutureKeyboard.Type.PRICE
                futureKeyboard.setAttachText(et, type, !OrderType.isOmnibusSupportMkt(order, contractInfo))
                futureKeyboard.showPriceType(false)
            } else {
                stockKeyboard.type = StockKeyboard.Type.PRICE
                stockKeyboard.updatePrices(latestPrice, adjustTrailValue)
            }
        }
        popupTrailValueWarning(adjustTrailValue)
        return false
    }

    private fun onAmountTouch(v: View, event: MotionEvent): Boolean {
        // Attaching only on ACTION_DOWN keeps move and up events from re-attaching the keyboard.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            hideAllKeyboards()
            v.requestFocus()
            stockKeyboard.type = StockKeyboard.Type.PRICE
            stockKeyboard.attachTo(adjustAmount.editText)
        }
        return false
    }

    private fun availableFundsForKeyboard(asset: OmnibusAsset, currency: Currency): Double {
        // Contra accounts use the buying power from the trade quantity data when it is known
        if (TigerAccountModel.isUsingContra() && !(tradeQuantityData?.availableBuyingPower ?: Double.NaN).isNaN()) {
            return tradeQuantityData!!.availableBuyingPower
        }
        if (asset.isCashAccount()) {
            // Cash accounts are limited to the cash balance held in the trade currency, not to
            // buying power.
            return asset.getCashBalanceByCurrency(currency, true)
        }
        // Buying power is held in the asset's own currency, so it is converted: 1000 at a rate of
        // 7.8 gives 7800 in the trade currency.
        val rate = asset.getExchangeRate(asset.currency, currency)
        return asset.getAvailableBuyingPower() * rate
    }

    internal fun stopRefreshPriceInput() {
        priceViewModel.updatePriceShortcut(PriceShortcut.Nil)
    }

    private fun onLoadPriceDataComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            var stockQuote: StockDetail? = null
            // The grey-market quote is used only for HK non-option orders whose contract supports
            // it.
            val isGreyMarket = order.isHk && !order.isOption && contractInfo?.greyMarketSupported.orFalse()
            if (isGreyMarket) {
                stockQuote = KernelService.getQuoteService().getGreyDetail(order.key)
            } else {
                stockQuote = KernelService.getQuoteService().getStockDetail(order.key)
            }
            if (stockQuote != null) {
                if (order.isOption.orFalse()) {
                    var optionDetail: OptionDetail? = KernelService.getQuoteService().getOptionDetail(order.getKey())
                    if (order.isHKOption.orFalse() && optionDetail != null) {
                        // For HK options the underlying's cached detail is used when present.
                        // Otherwise a load is requested with the HK region, and stockMarket keeps
                        // its old value until that arrives.
                        var stockDetail: StockDetail? = KernelService.getQuoteService().getStockDetail(optionDetail.underlyingSymbol)
                        if (stockDetail != null) {
                            stockMarket = stockDetail
                        } else {
                            var contract = IBContract(optionDetail.underlyingSymbol, "")
                            contract.region = Region.HK
                            KernelService.getQuoteService().loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
                        }
                    } else {
                        // Non-HK options take the option's own quote as stockMarket.
                        stockMarket = stockQuote
                    }
                }
            }
            // Options and WI are excluded because their prices come from the option and WI detail
            // handlers. The match check drops a quote that belongs to a different contract than
            // this order.
            if (stockQuote != null && contractMatch(stockQuote) && !stockQuote.isOption && !stockQuote.isWI) {
                stockMarket = stockQuote
                priceViewModel.updateAskPrice(stockQuote.askPrice)
                priceViewModel.updateBidPrice(stockQuote.bidPrice)
                priceViewModel.updateLatestPrice(stockQuote.realLatestPrice)
            }
        }
    }

    private fun onLoadWIDetailComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            val wiDetail = WIDetail.fromJson(msg)
            if (wiDetail != null && contractMatch(wiDetail)) {
                // A matching WI detail is still ignored unless the order itself is WI.
                if (order.isWI) {
                    stockMarket = wiDetail
                    priceViewModel.updateAskPrice(wiDetail.askPrice)
                    priceViewModel.updateBidPrice(wiDetail.bidPrice)
                    priceViewModel.updateLatestPrice(wiDetail.latestPrice)
                }
            }
        }
    }

    private fun contractMatch(contract: Contract): Boolean = contract.match(order)

    private fun onLoadOptionDetailComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            val stockDetail = OptionDetail.fromJson(msg, order.region)
            if (stockDetail != null && contractMatch(stockDetail)) {
                stockMarket = stockDetail
                priceViewModel.updateAskPrice(stockDetail.askPrice)
                priceViewModel.updateBidPrice(stockDetail.bidPrice)
                priceViewModel.updateLatestPrice(stockDetail.latestPrice)
            }
        }
    }

    private fun getAskPrice(): Double = stockMarket?.askPrice ?: 0.0

    private fun getBidPrice(): Double = stockMarket?.bidPrice ?: 0.0

    private fun updateQuantitiesData() {
        val key = order.stringPrefsKeyForAccount()
        val strData = TradePrefs.getTradeQuantityShortcut(key)
        val type = QuantityShortcutType.fromContract(order)
        // A null or empty preference falls back to the defaults for this shortcut type. A stored
        // value is comma-separated, and an entry that isn't a number makes toFloat throw.
        val data = if (strData.isNullOrEmpty()) {
            TradeShortcutFragment.getDefaultPrefQuantities(type)
        } else {
            strData.split(",").map { it.toFloat() }
        }
        quantitiesPopupWindow.quantityShortcutType = type
        quantitiesPopupWindow.updateData(data)
    }

    private fun getTrailTriggerPrice(): Double {
        var price = latestPrice
        if (trailType.isDiff) {
            // Moves the trigger away from the latest price by the trail, signed by the order
            // orientation. With a sign of +1, latest 100 and a diff trail of 0.5 give 100.5. The
            // orientation must be set, or this throws.
            price += order.orientation!!.sign() * trailValue
        } else if (trailType.isPercent) {
            // A percent trail scales the price instead: with a sign of +1, latest 100 and trail 5
            // give 100 * 1.05 = 105.
            price *= 1.0 + order.orientation!!.sign() * trailValue / 100
        }
        return price
    }

    /**
     * Trail orders use the computed trigger price and a visible limit field uses its own value.
     * Otherwise the latest price is used, which is 0.0 until a quote has arrived.
     */
    private fun getTradeCountPriceDivider(): Double {
        when {
            orderType.isTrail -> {
                return getTrailTriggerPrice()
            }
            adjustLimitPrice.editText.isShown -> {
                return adjustLimitPrice.displayValue
            }
            else -> {
                return latestPrice
            }
        }
    }

    private fun showDotWhenEnteringCount(): Boolean = isTradingCountSupportingDecimal()

    /**
     * Decimal quantities are allowed only for fractional shares or digiccy.
     */
    private fun isTradingCountSupportingDecimal(): Boolean {
        return isTradingFracShare() || isTradingDigiccy()
    }

    // Without contract support, fractional shares are only allowed when selling a fractional holding
    private fun isTradingFracShare(): Boolean {
        // Attach orders never qualify. A missing holding counts as 0.0, an integer, so selling a
        // holding of 2.5 qualifies but selling nothing does not.
        val bUnSet = order.isUs &&
                order.isStock &&
                AccountAbilities.hasFracShareAbility() &&
                AccountKernelModel.isFracShareTradeEnable() &&
                orderType.isFractionalShareSupported &&
                (!order.isAttachOrder && (contractInfo?.supportFractionalShare.orDefault(false) ||
                        (!NumberUtil.isInteger(holding?.scaledPosition ?: 0.0) &&
                                order.orientation == OrderOrientation.SELL)))
        return bUnSet

    }

    private fun isTradingDigiccy(): Boolean  {
        val isDigiccy = order.isDigiccy.orFalse()
        return isDigiccy
    }
}
