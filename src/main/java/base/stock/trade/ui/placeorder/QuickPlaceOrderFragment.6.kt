package base.stock.trade.ui.placeorder

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import base.stock.app.BaseFragment
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.contract.Contract
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.gone
import base.stock.tools.orFalse
import base.stock.tools.visible
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R
import base.stock.trade.utils.TradeUiUtils
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.stock.ui.widget.AdjustNumEditText
import kotlin.math.abs
import kotlin.math.roundToInt

class QuickPlaceOrderFragment : BaseFragment() {

    var stockMarket: StockMarket? = null

    lateinit var contract: StockMarket

    private lateinit var contractInfo: ContractInfo


    // Real latest price of the loaded quote, falling back to the contract's latest price
    val latestPrice: Double
        get() {
            // For a StockDetail quote this reads realLatestPrice rather than latestPrice. It falls
            // back to the contract's own price only when no quote has been loaded yet.
            return if (stockMarket != null) {
                if (stockMarket is StockDetail) {
                    (stockMarket as StockDetail).realLatestPrice
                } else {
                    stockMarket!!.latestPrice
                }
            } else {
                contract.latestPrice
            }
        }

    private fun popupWarning(isPrice: Boolean) {
        // A zero-height title layout means the views are not laid out yet, so the popup would be
        // positioned against zero coordinates. In latest-price mode no warning is shown at all.
        if (getTitleLayout().height == 0 || priceViewModel.isInLatestPriceMode) {
            getPopupWarning().gone()
            return
        }

        getPopupWarning().setTextColor(Color.WHITE)

        var x = DensityUtil.dp2px(context, 55f)

        if (isPrice) {
            val adjustPrice = adjustPrice
            // No percentage is shown when either price is zero (avoids dividing by zero), when the
            // input equals the market, or for market orders.
            if (adjustPrice.displayValue == .0 ||
                latestPrice == .0 ||
                adjustPrice.displayValue == latestPrice ||
                getOrderType().isMarket
            ) {
                getPopupWarning().gone()
                return
            } else {
                getPopupWarning().setTextColor(ResourceUtil.getColor(R.color.white))

                val isTickSizeInvalid = isInputInvalid(adjustPrice, adjustPrice.displayValue)

                // cacl the price deviation. 计算 价格偏差
                val rate: Double
                // Futures prices can be negative, so the difference is divided by abs(latestPrice)
                // to keep the sign meaningful. For input 60 against latest 50 both branches give
                // 0.2 (+20%).
                if (contract.isFuture() == true) {
                    rate = (adjustPrice.displayValue - latestPrice) / abs(latestPrice)
                } else {
                    rate = adjustPrice.displayValue / latestPrice - 1
                }

                // variation
                if (isTickSizeInvalid) {
                    getPopupWarning().text = getString(
                        R.string.common_the_price_does_not_meet_1,
                        adjustPrice.increaseUnitString
                    )
                } else if (!contract.isOption().orFalse() && (rate > 0.30 || rate < -0.30)) {
                    getPopupWarning().setText(R.string.common_deviates_from_the_market_pric)
                } else {
                    val deviationRate = NumberUtil.doubleToSignPercentageString(rate)
                    // A deviation that rounds to zero is hidden instead of showing "0.00%".
                    if ("0.00%" == deviationRate) {
                        getPopupWarning().gone()
                        return
                    }
                    // Percentage text is placed just right of the screen centre. Other messages
                    // keep the 55dp left margin.
                    x = DensityUtil.getScreenWidth() / 2 + DensityUtil.dp2px(
                        context, 38f
                    )
                    getPopupWarning().text = deviationRate

                    // Deviation beyond ±10% is drawn in red. Between 10% and 30%, for example 0.2,
                    // the percentage is still shown but in red.
                    if (rate > 0.1 || rate < -0.1) {
                        getPopupWarning().setTextColor(ResourceUtil.getColor(R.color.red_f35))
                    }
                }
            }
        } else {
            // Fractional shares allow steps of 0.00001. Otherwise the quantity must be a whole
            // multiple of the lot size, for example 300 with a lot of 100.
            val minVariation =
                if (isTradingFracShare()) {
                    0.00001
                } else if (contract.isSi) {
                    contractInfo.lotSize.toDouble()
                } else {
                    stockMarket!!.lotSize
                }

            if (!NumberUtil.isIntegerMultiple(adjustNum.displayValue, minVariation)) {
                getPopupWarning().text =
                    if (isTradingFracShare()) {
                        ResourceUtil.getString(
                            R.string.common_the_entered_quantity_does_not,
                            NumberUtil.formatNumber(minVariation, 5)
                        )
                    } else {
                        ResourceUtil.getString(
                            R.string.common_the_entered_quantity_does_not,
                            minVariation.roundToInt()
                        )
                    }
            } else {
                // omnibus account
                if (position != 0.0 &&
                    adjustNum.numberInt != 0 &&
                    signPosition * orderOrientation.sign() < 0
                ) {
                    if (TigerAccountModel.isUsingOmnibus() && position < adjustNum.displayValue) {
                        getPopupWarning().setText(R.string.common_if_the_quantity_exceeds_the)
                    } else {
                        getPopupWarning().gone()
                        return
                    }
                } else {
                    getPopupWarning().gone()
                    return
                }
            }
        }

        val editText: AdjustNumEditText = if (isPrice) adjustPrice else adjustNum
        val fromView: View = getPopupWarning().parent as View

        // The quantity message in English is lifted 30dp above the field instead of 20dp.
        val positionY =
            TradeUiUtils.getLocationInTopView(
                fromView,
                editText
            )[1] - DensityUtil.dp2px(
                context, if (!isPrice && LanguageUtil.isEnglish()) 30f else 20f
            )

        if (getPopupWarning().layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = getPopupWarning().layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(x, positionY, 0, 0)
        }
        getPopupWarning().visible()
    }

    private fun popupTotalCostWarning(quantity: Double) {
        if (contract.isFuture().orFalse()) {
            getPopupWarning().gone()
            return
        } else if (!adjustNum.isShown || !oddLotKeyboard.isShown && !oddLotKeyboard.isInputMoney) {
            getPopupWarning().gone()
            return
        } else if (quantity == 0.0) {
            getPopupWarning().gone()
            return
        }
        var total = priceCompat * quantity

        // 期权做一个乘
        stockMarket?.run {
            if (isOption()) {
                // Option cost is price × quantity × multiplier, for example 2.5 × 3 × 100 = 750.
                total *= multiplier
            }
        }

        getPopupWarning().text = NumberUtil.doubleToString(total)

        val fromView = getPopupWarning().parent as View

        val position = TradeUiUtils.getLocationInTopView(
            fromView,
            adjustNum
        )
        // The popup is centred over the quantity field by moving left by textSize × length / 3.
        // For example, 30px × 6 chars / 3 = 60px.
        val x = position.get(0) + adjustNum.measuredWidth / 2 -
                (getPopupWarning().textSize * getPopupWarning().text.length / 3).toInt()
        val y = position.get(1) - DensityUtil.dp2px(
            context, 20f
        )

        if (getPopupWarning().layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = getPopupWarning().layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(x, y, 0, 0)
        }
        getPopupWarning().visible()
    }

    private fun isInputInvalid(adjustPrice: AdjustNumEditText, inputPrice: Double): Boolean {
        // A hidden price field never counts as off-tick.
        return adjustPrice.isShown && !NumberUtil.isIntegerMultiple(
            inputPrice,
            adjustPrice.step.increaseUnit
        )
    }


    private fun getHolding(): Holding? {
        return ElmeRioDataModel.getHolding(contract)
    }

    private val signPosition: Double
        get() {
            val holding = getHolding()
            return holding?.scaledPosition ?: 0.0
        }

    private fun updateQuantitiesData() {
        val quantities: List<Float>
        val data = TradePrefs.getTradeQuantityShortcut(
            contract.stringPrefsKeyForAccount()
        )
        // A missing or empty preference falls back to the defaults for this contract's shortcut
        // type. Stored values are comma-separated floats, and a non-numeric entry throws
        // NumberFormatException.
        if (null == data || 0 == data.length) {
            quantities = TradeShortcutFragment.getDefaultPrefQuantities(
                QuantityShortcutType.fromContract(contract)
            )
        } else {
            quantities = data.split(",").map {
                it.toFloat()
            }
        }

        quantitiesPopupWindow.setQuantityShortcutType(QuantityShortcutType.fromContract(contract))
        quantitiesPopupWindow.updateData(quantities)
    }

    private fun onLoadPriceDataComplete(data: Intent) {
        if (IntentUtil.isSuccessWithoutError(data)) {
            // HK non-option contracts read the grey-market quote when the contract supports it.
            val isGreyMarket =
                contract.isHk() &&
                        !contract.isOption() &&
                        contractInfo.greyMarketSupported.orFalse()

            val quoteService = KernelService.getQuoteService()
            val stockDetail = if (isGreyMarket) {
                quoteService.getGreyDetail(contract.key)
            } else {
                quoteService.getStockDetail(contract.key)
            }
            if (stockDetail != null) {
                if (contract.isOption().orFalse()) {
                    // 获取正股的买卖盘
                    val optionDetail = KernelService.getQuoteService().getOptionDetail(contract.key)
                    // For HK options the order book shown is the underlying stock's. If that quote
                    // is not cached, a load is requested and stockMarket keeps its previous value.
                    if (contract.isHKOption().orFalse() && optionDetail != null) {
                        val hkOptionQuote = KernelService.getQuoteService().getStockDetail(
                            optionDetail.underlyingSymbol
                        )
                        if (hkOptionQuote != null) {
                            stockMarket = hkOptionQuote
                        } else {
                            KernelService.getQuoteService().loadStockDetailData(
                                IBContract(optionDetail.underlyingSymbol, "").apply {
                                    region = Region.HK
                                },
                                Event.STOCK_DETAIL_DATA
                            )
                        }
                    } else {
                        stockMarket = stockDetail
                    }
                }
            }

            // Option and WI quotes never feed priceViewModel here; their own detail handlers
            // update the prices.
            if (stockDetail != null &&
                contractMatch(stockDetail) &&
                !stockDetail.isOption() && !stockDetail.isWI()
            ) {
                stockMarket = stockDetail
                priceViewModel.updateLatestPrice(stockDetail.realLatestPrice)
                priceViewModel.updateBidPrice(stockDetail.bidPrice)
                priceViewModel.updateAskPrice(stockDetail.askPrice)
            }
        }
    }

    private fun onLoadWIDetailComplete(data: Intent) {
        if (IntentUtil.isSuccess(data)) {
            val msg = IntentUtil.extractMsg(data)
            val stockDetail = WIDetail.fromJson(msg)
            if (stockDetail != null && contractMatch(stockDetail)) {
                // A matching WI detail is applied only while the current contract is itself WI.
                if (contract.isWI()) {
                    stockMarket = stockDetail
                    priceViewModel.updateLatestPrice(stockDetail.latestPrice)
                    priceViewModel.updateBidPrice(stockDetail.bidPrice)
                    priceViewModel.updateAskPrice(stockDetail.askPrice)
                }
            }
        }
    }

    protected fun contractMatch(data: Contract): Boolean = data.match(contract)

    protected fun onLoadOptionDetailComplete(data: Intent) {
        if (IntentUtil.isSuccess(data)) {
            val msg = IntentUtil.extractMsg(data)
            val detail = OptionDetail.fromJson(msg, contract.region)
            if (detail != null && contractMatch(detail)) {
                stockMarket = detail
                priceViewModel.updateAskPrice(detail.askPrice)
                priceViewModel.updateBidPrice(detail.bidPrice)
                priceViewModel.updateLatestPrice(detail.latestPrice)
            }
        }
    }

    private fun getOrderType(): OrderType {
        // The order type is parsed from the selected tab's label text.
        return OrderType.fromName(orderTypeTabs.selectedTabString)
    }

}
