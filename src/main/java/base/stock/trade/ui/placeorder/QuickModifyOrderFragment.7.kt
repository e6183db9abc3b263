package base.stock.trade.ui.placeorder

import android.view.View
import android.widget.TextView
import base.stock.app.BaseFragment
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.Contract
import base.stock.tiger.trade.data.omnibus.TradeQuantityData
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.orFalse
import base.stock.tools.orZero
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.MaxTradeTypePopupWindow
import base.stock.trade.ui.R
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.Order

class QuickModifyOrderFragment : BaseFragment(), View.OnClickListener {

    lateinit var order: Order
    private var stockMarket: StockMarket? = null
    private var contractInfo: ContractInfo? = null

    private fun getQuantityScale(): Int {
        return when {
            // Fractional shares allow 5 decimals; digital currency uses the contract's lot-size
            // scale, 0 when unknown.
            isTradingFracShare() -> 5
            isTradingDigiccy() -> contractInfo?.lotSizeScale ?: 0
            else -> 0
        }
    }

    private var tradeQuantityData: TradeQuantityData? = null

    private fun updateTradeCountText() {
        val tradeCount = when {
            isShortSelling() -> tradeQuantityData?.financingQtyString
            // A-share holdings show the usable salable quantity rather than the position.
            isHolding() -> if (stockMarket?.isCn == true) getHolding()?.usableSalableString else tradeQuantityData?.positionQtyString
            isMonetaryOrder() ->
                if (isBp()) {
                    tradeQuantityData?.contraTradingAmountString
                } else {
                    when {
                        isFinancing() -> tradeQuantityData?.financingCashAmountString
                        else -> tradeQuantityData?.tradeCashAmountString
                    }
                }
            isBp() -> tradeQuantityData?.contraTradingQtyString
            isFinancing() -> tradeQuantityData?.financingQtyString
            else -> tradeQuantityData?.tradeQtyString
        }
        // A missing value clears the text instead of showing null.
        getAdjustBtnBar().tradeCount = tradeCount ?: ""
    }

    override fun onClick(v: View) {
    }

    private fun computeQuantityFromQuickModify(times: Double) {
        if (isMonetaryOrder()) {
            // Amount-based orders are only prefilled on the buy side; selling by amount leaves the
            // field untouched.
            if (!isShortSelling() && !isHolding()) {
                getAdjustAmount().setNum(calcMaxTradeAmount(times))
            }
        } else {
            val quantity = when {
                // Short selling splits the maximum count with no lot rounding; flooring happens
                // below.
                isShortSelling() -> getMaxShortSellingCount() / times
                // A times of 1.0 takes the full holding as is, with no lot rounding.
                isHolding() -> if (times == 1.0) {
                    if (stockMarket?.isCn == true) {
                        getHolding()?.usableSalable ?: 0.0
                    } else {
                        getPosition()
                    }
                } else {
                    when {
                        isTradingFracShare() -> getPosition() / times
                        stockMarket?.isCn == true -> (
                                // A股，卖出的percent是按可卖数来算的
                                ((getHolding()?.usableSalable ?: 0.0) / getLotSize()).toInt() / times.toInt() * getLotSize()
                                ).toDouble()
                        else -> ((getPosition() / getLotSize()).toInt() / times.toInt() * getLotSize()).toDouble()
                    }
                }
                else -> calcMaxTradeNum(times)
            }
            // Keep the raw quantity when fractional shares are not traded, or when selling a held
            // position that is itself fractional; otherwise round down, e.g. a whole 3-share
            // fractional holding at times 2 gives 1.5, floored to 1.
            val calculatedValue = if (!isTradingFracShare() || getPosition() > 0 && !NumberUtil.isInteger(getPosition()) && isHolding()) {
                quantity
            } else {
                // 整数仓位取整
                Math.floor(quantity)
            }

            setCount(calculatedValue)
        }
    }

    private fun setCount(count: Double) {
        getAdjustTradingCount().setNum(count)
    }

    private fun updatePositionChooser(textView: TextView) {
        ViewUtil.setVisibleOrGone(
                getAdjustBtnBar(),
                if (TigerAccountModel.isUsingOmnibus() && !order.isAdditional) {
                    // Under omnibus, trailing orders never show the bar, whatever the other flags.
                    if (TigerAccountModel.isUsingOmnibus() && order.type?.isTrail.orFalse()) {
                        false
                    } else !order.isFuture && !order.isWI && !order.isOption && !order.isDigiccy && !order.isMLEG && !getOrderType().isTrail
                } else false
        )
        for (i in 0 until getAdjustBtnBar().childCount) {
            val child = getAdjustBtnBar().getChildAt(i)
            // Under omnibus, the buttons respond only on additional orders; otherwise they always
            // do.
            child.isClickable = if (TigerAccountModel.isUsingOmnibus()) order.isAdditional else true
        }

        val data = getPurchaseTypes(textView)
        if (data.isNotEmpty()) {
            // Keep the currently shown type if it is still offered, else fall back to the first
            // entry.
            val index = data.indexOfFirst { it.text == getAdjustBtnBar().tradeTypeText }
            getAdjustBtnBar().setPopWinData(data, if (index >= 0) index else 0)
        }
    }

    private fun getPurchaseTypes(textView: TextView): List<MaxTradeTypePopupWindow.TradeTypeData> {
        val data = mutableListOf<MaxTradeTypePopupWindow.TradeTypeData>()
        val asset = ElmeRioDataModel.getAssets(false)
        // Order of checks matters: a cash account wins over the account and market checks below
        // it.
        when {
            asset.isCashAccount -> {
                if (isBuying(textView)) {

                    // The contra buying power entry, when offered, comes before cash so it is
                    // listed first.
                    if (TigerAccountModel.isUsingContra()) {
                        data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.mobile_comm_common_bp), ColorConfigs.getColor(1.0)))
                    }
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_cash), ColorConfigs.getColor(1.0)))
                } else {
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_position_5), ColorConfigs.getColor(-1.0)))
                }
            }
            TigerAccountModel.isTBNZ() -> {
                if (isBuying(textView)) {
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_cash), ColorConfigs.getColor(1.0)))
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_financing), ColorConfigs.getColor(1.0)))
                } else {
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_position_5), ColorConfigs.getColor(-1.0)))
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.mobile_comm_common_shortselling), ColorConfigs.getColor(-1.0)))
                }
            }
            stockMarket?.isSi == true -> {
                if (isBuying(textView)) {
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_cash), ColorConfigs.getColor(1.0)))
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_financing), ColorConfigs.getColor(1.0)))
                } else {
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_position_5), ColorConfigs.getColor(-1.0)))
                }
            }
            else -> {
                if (isBuying(textView)) {
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_cash), ColorConfigs.getColor(1.0)))
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_financing), ColorConfigs.getColor(1.0)))
                } else {
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.common_position_5), ColorConfigs.getColor(-1.0)))
                    data.add(MaxTradeTypePopupWindow.TradeTypeData(ResourceUtil.getString(R.string.mobile_comm_common_shortselling), ColorConfigs.getColor(-1.0)))
                }
            }
        }
        return data
    }

    private fun isBuying(textView: TextView): Boolean {
        // The side is read from the localized label, so any other text counts as selling.
        return textView.text.toString() == ResourceUtil.getString(R.string.common_buy_)
    }

    private fun getSignPosition(): Double {
        return ElmeRioDataModel.getHolding(stockMarket as Contract?)?.scaledPosition.orZero()
    }
}
