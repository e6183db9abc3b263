/*
 * Holds the order price that follows whichever quote shortcut the order keyboard has selected.
 * updatePriceShortcut stores the chosen PriceShortcut, and each of updateAskPrice, updateBidPrice
 * and updateLatestPrice writes into price only when the stored shortcut is of its own kind, so
 * quote updates for the other kinds are dropped. The shortcut starts as PriceShortcut.Nil. The
 * companion functions keep no state: they pick a price from a StockMarket for a given shortcut and
 * choose labels for option and MLEG contracts.
 */
package base.stock.trade.ui.placeorder.vm

import androidx.lifecycle.ViewModel
import base.stock.data.contract.Contract
import base.stock.tools.orFalse
import base.stock.tools.ResourceUtil
import base.stock.trade.ui.R
import com.quaroza.kernel.data.quote.MlegMarket
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.livedata.DistinctLiveData
import com.quaroza.stock.ui.keyboard.PriceShortcut
import kotlin.math.abs

/**
 * 下单键盘选中哪个报价联动下单面板更新下单价格
 */
class AskBidPriceViewModel : ViewModel() {

    private val _price = DistinctLiveData.Builder<Double>().allowNullableValue(false).build()
    val price: DistinctLiveData<Double> = _price

    private val _priceShortcut = DistinctLiveData.Builder<PriceShortcut?>()
            .allowNullableValue(false)
            .build(PriceShortcut.Nil)
    val priceShortcut: DistinctLiveData<PriceShortcut?> = _priceShortcut

    fun updateAskPrice(askPrice: Double) {
        // A null shortcut counts as false through orFalse, so the price is left unchanged.
        if (_priceShortcut.value?.isAsk().orFalse()) {
            _price.value = askPrice
        }
    }

    fun updateBidPrice(bidPrice: Double) {
        if (_priceShortcut.value?.isBid().orFalse()) {
            _price.value = bidPrice
        }
    }

    fun updateLatestPrice(latestPrice: Double) {
        if (_priceShortcut.value?.isLatest().orFalse()) {
            _price.value = latestPrice
        }
    }

    fun updatePriceShortcut(type: PriceShortcut) {
        _priceShortcut.value = type
    }

    /**
     * Only an exact match with PriceShortcut.LatestPrice counts here, not the isLatest() check
     * that updateLatestPrice uses.
     */
    fun isInLatestPriceMode(): Boolean {
        return _priceShortcut.value == PriceShortcut.LatestPrice
    }

    companion object {
        /**
         * True for option or MLEG contracts; a null contract gives false.
         */
        fun notRealtime(contract: Contract?): Boolean {
            return contract?.let { it.isOption() || it.isMLEG() }.orFalse()
        }

        /**
         * Returns the mid label for option or MLEG contracts and null for any other contract,
         * including a null one.
         */
        fun latestPriceActionText(contract: Contract?): String? {
            return if (contract?.let { it.isOption() || it.isMLEG() }.orFalse()) {
                ResourceUtil.getString(R.string.common_mid_1)
            } else {
                null
            }
        }

        /**
         * Ask1/Bid1 取卖一/买一价；其他情况下组合取中间价绝对值，期权取买卖中间价，否则取最新价格
         */
        fun getPrice(stockMarket: StockMarket, type: PriceShortcut): Double {
            return when (type) {
                PriceShortcut.Ask1 -> stockMarket.askPrice
                PriceShortcut.Bid1 -> stockMarket.bidPrice
                else -> {
                    // The is-check smart-casts to MlegMarket so midPrice can be read; abs turns a
                    // negative mid such as -1.25 into 1.25.
                    if (stockMarket.isMLEG() && stockMarket is MlegMarket) {
                        abs(stockMarket.midPrice)
                    } else if (stockMarket.isOption()) {
                        // Falls back in order: the mean of both sides when both are positive (ask
                        // 2.10 and bid 1.90 give 2.00), then whichever single side is positive,
                        // then latestPrice.
                        if (stockMarket.askPrice > 0 && stockMarket.bidPrice > 0)
                            (stockMarket.askPrice + stockMarket.bidPrice) / 2.0
                        else if (stockMarket.askPrice > 0)
                            stockMarket.askPrice
                        else if (stockMarket.bidPrice > 0)
                            stockMarket.bidPrice
                        else
                            stockMarket.latestPrice
                    } else if (stockMarket is StockDetail) {
                        // StockDetail supplies realLatestPrice in place of latestPrice.
                        stockMarket.realLatestPrice
                    } else {
                        stockMarket.latestPrice
                    }
                }
            }
        }
    }
}
