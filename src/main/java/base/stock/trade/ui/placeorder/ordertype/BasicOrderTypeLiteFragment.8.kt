package base.stock.trade.ui.placeorder.ordertype

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.NumberUtil
import base.stock.tools.format
import base.stock.tools.formatFloor
import base.stock.tools.formatUp
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.utils.StockLogoHelper
import com.quaroza.stock.utils.formatCurrency
import kotlin.math.abs

// This excerpt is part of the BasicOrderTypeLiteFragment class. It covers computing the price,
// quantity and estimated credit, and showing the available cash and maximum buying power for the
// contract. It uses these members declared elsewhere in the class:
// private val vEstimatedShares: TextView
// private val vEstimatedCredit: TextView
// private val vAvailableCashAndMaxBuyingPowerForContract: View
// private val vAvailableCash: View
// private val vAvailableCashValueContainer: View
// private val availableCashValueIcon: ImageView
// private val vAvailableCashValue: TextView
// private val vMaxBuyingPowerForContract: View
// private val vMaxBuyingPowerForContractTitle: TextView
// private val vMaxBuyingPowerForContractValueContainer: View
// private val vMaxBuyingPowerForContractValueExplain: View
// private val vMaxBuyingPowerForContractValue: TextView
// private val priceFromEdit: Double
// private val quantityFromEdit: Double
// private val amountFromEdit: Double
// fun isAmountOrder(): Boolean
// private fun onMaxBuyingPowerForContractClick(it: View)
// class AvailableCashAdapter
class BasicOrderTypeLiteFragment : BaseOrderTypeLiteFragment() {

    fun getPriceCompat(): Double {
        return if (orderType.hasLimit()) {
            if (contract?.isMLEG == true) {
                val limitPrice = priceFromEdit
                // Only a nonzero sell-side combo limit is negated, so entering 1.2 on a sell combo
                // yields -1.2. Products built from this price are then negative, which is why the
                // credit display takes the absolute value.
                if (limitPrice == 0.0 || orderOrientation == OrderOrientation.BUY) {
                    //买净收0或买net debit时，传价格。卖净收0或卖net credit，传负的价格。
                    limitPrice
                } else {
                    -limitPrice
                }
            } else {
                priceFromEdit
            }
        } else if (orderType.isMarket) {
            if (contract?.isOption == true) {
                // 期权传价格：
                // 1、买单传卖一价格
                // 2、卖单传买一价格
                // 3、卖一或买一价为0，传最新价
                val option = stockMarket
                val virtualPrice = if (orderOrientation == OrderOrientation.BUY) option?.askPrice else option?.bidPrice
                if (virtualPrice != null && virtualPrice > 0) virtualPrice else latestPrice
            } else {
                latestPrice
            }
        } else {
            latestPrice
        }
    }

    fun getQuantityCompat(): Double {
        return if (isAmountOrder()) {
            val price = getPriceCompat()
            // A zero price yields zero quantity instead of dividing by zero. Otherwise the amount
            // divided by the price is rounded up at the scale from getQuantityScale. With a scale
            // of 0, 1000 / 30 = 33.3 becomes 34.
            if (price == 0.0) 0.0 else {
                val amount = amountFromEdit
                val newQuantity = amount / price
                NumberUtil.parseDouble(newQuantity.formatUp(0, getQuantityScale(newQuantity)))
            }
        } else {
            quantityFromEdit
        }
    }

    fun getEstimatedCredit(): Double {
        // The early return means an option with a known multiplier skips the combo and bond
        // branches. For example, 2.5 × 3 contracts × 100 = 750. An option without a multiplier
        // falls through and is left unmultiplied.
        var baseValue: Double = getPriceCompat() * getQuantityCompat()
        if (stockMarket?.isOption == true) {
            when {
                // 缓存中合约有乘数信息
                contractInfo?.multiplier != null -> {
                    baseValue *= contractInfo!!.multiplier
                    return baseValue
                }
            }
        }
        if (stockMarket?.isMLEG == true) { //期权组合，用第一条子订单每张合约乘数（合同乘数）计算预估金额
            val legsList = contractInfo?.legs
            // With no legs, or a first leg without a multiplier, 100 is assumed. A combo at 1.5 ×
            // 2 then estimates 300.
            val multiplier = legsList?.firstOrNull()?.multiplier ?: 100.0
            baseValue *= multiplier
        } else if (contract?.isBond == true) {
            // 债券乘上合约乘数，再加上按面值计算的利息
            val multiplier = contractInfo?.multiplier
            val interestPerFaceValue = contractInfo?.bondResp?.interestPerFaceValue
            val faceValue = contractInfo?.bondResp?.faceValue
            // If any of multiplier, interest or face value is missing, the estimate is 0.0 rather
            // than a partial value. Interest is quantity / faceValue × interestPerFaceValue. For
            // example, 2000 / 1000 × 5 adds 10.
            baseValue =
                if (multiplier != null && interestPerFaceValue != null && faceValue != null) {
                    val interest = interestPerFaceValue * (getQuantityCompat() / faceValue)
                    baseValue * multiplier + interest
                } else {
                    0.0
                }
        }
        return baseValue
    }

    private fun updateEstimatedShares() {
        val quantity = getQuantityCompat()
        vEstimatedShares.text = NumberUtil.formatNumber(
            quantity,
            0,
            getQuantityScale(quantity)
        )
    }

    fun updateEstimatedCredit() {
        // abs hides the negative sign that sell-side combo prices carry into the product.
        vEstimatedCredit.text = abs(getEstimatedCredit()).format().formatCurrency(Currency.getCurrencyByName(currency))
    }

    private fun updateAvailableCashAndMaxBuyingPowerForContract(
        onlyCheckOrderOrientationBuy: Boolean = false,
    ) {
        // In this mode the section is only ever hidden, never shown or refilled. A buy order
        // leaves it as the last full update left it.
        if (onlyCheckOrderOrientationBuy) {
            if (orderOrientation != OrderOrientation.BUY) {
                // 非买入单隐藏「可用现金&合约最大购买力」
                vAvailableCashAndMaxBuyingPowerForContract.gone()
            }
        } else if (contract == null || tradeQuantityData == null || orderOrientation != OrderOrientation.BUY) {
            vAvailableCashAndMaxBuyingPowerForContract.gone()
        } else if (contract?.isMLEG == true) {
            vAvailableCashAndMaxBuyingPowerForContract.gone()// 期权组合单隐藏「合约最大购买力」
        } else {
            // 可用现金
            val currencyName = currency
            // A null currency gives a null value, which hides the available-cash row below.
            val availableCashValue = currencyName?.let {
                if (ElmeRioDataModel.getAssets(contract as Contract?).isCashAccount) {
                    // 现金账户的可用现金等于可用资金
                    val availableFunds = if (TigerAccountModel.isUsingFdOrNd()) {
                        with(ElmeRioDataModel.getMainAssets()) {
                            ExchangeModel.exchange(availableFunds, this.currency.name, currencyName)
                        }
                    } else {
                        ElmeRioDataModel.getOmnibusAsset(SegType.fromContract(contract as Contract?), Currency.getCurrencyByName(it)).availableFunds
                    }
                    availableFunds
                        .formatFloor()
                        .formatCurrency(Currency.getCurrencyByName(it))
                } else {
                    tradeQuantityData?.availableCash.format().formatCurrency(Currency.getCurrencyByName(it))
                }
            }
            if (!availableCashValue.isNullOrEmpty()) {
                vAvailableCash.visible()
                vAvailableCashValue.text = availableCashValue

                if (contract?.isDigiccy == true) {
                    // 数字货币不显示可用现金明细
                    availableCashValueIcon.gone()
                    // Clearing the listener stops a handler set by an earlier render from still
                    // opening the breakdown.
                    vAvailableCashValueContainer.setOnClickListener(null)
                } else {
                    availableCashValueIcon.visible()
                    vAvailableCashValueContainer.setOnClickListener { // 可用现金明细弹窗
                        // Ignoring fast repeat taps keeps one tap from stacking several dialogs.
                        if (ViewUtil.isFastClick()) return@setOnClickListener // 快速点击
                        // The account type is read again at click time because the listener can
                        // fire long after this render.
                        val isCashAccount = ElmeRioDataModel.getAssets(contract as Contract?).isCashAccount
                        val availableCashValueList = mutableListOf<Pair<String?, Double?>>().apply {
                            if (isCashAccount) {
                                // 现金账户：展示综合账户资产信息
                                ElmeRioDataModel.getOmnibusAsset(SegType.SEC, null).assetsByCurrency
                                    .filterNot {
                                        // 过滤掉币种为空的资产
                                        it.currency.isNullOrBlank()
                                    }
                                    .forEach {
                                        add(it.currency!! to it.availableEE)
                                    }
                            } else {
                                // 非现金账户：展示当前账户资产信息
                                tradeQuantityData?.assetsByCurrency
                                    ?.forEach {
                                        add(it.currency!! to it.availableCash)
                                    }
                            }
                        }.toMutableList()
                        // With no currency rows, neither the dialog nor the tracking event
                        // happens.
                        if (availableCashValueList.isNullOrEmpty()) return@setOnClickListener
                        val availableCashValueListWithSortByCurrency = mutableListOf<Pair<String?, Double?>>().also {
                            availableCashValueList.forEach { pair ->
                                // 用户交易币种排在首位
                                if (pair.first == currency) it.add(0, pair) else it.add(pair)
                            }
                        }
                        val sectionContent: View = LayoutInflater.from(context)
                            .inflate(R.layout.layout_place_order_available_cash_dialog, null)
                        sectionContent.findViewById<RecyclerView>(R.id.available_cash_list).run {
                            layoutManager = LinearLayoutManager(this@BasicOrderTypeLiteFragment.context)
                            adapter = AvailableCashAdapter(availableCashValueListWithSortByCurrency)
                        }
                        BaseBottomDialog.newInstance {
                            setCustomView(sectionContent)
                        }.show(childFragmentManager, "")

                        TrackUtils.onActionClick(
                            "lite版下单页",
                            "可用现金",
                            mapOf(
                                "symbol_type" to contract?.secTypeString,
                                "account_type" to TrackUtils.getCurrentAccountStatsName()
                            )
                        )
                    }
                }
            } else {
                vAvailableCash.gone()
            }

            // 合约最大购买力
            // 现金账户且不支持融资，隐藏合约最大购买力
            var maxBuyingPowerForContractDialogValue = if (ElmeRioDataModel.getAssets(contract as Contract?).isCashAccount && !TigerAccountModel.isUsingContra()) {
                ""
            } else {
                tradeQuantityData?.let {
                    // A NaN buying power falls back to financingCashAmount rather than displaying
                    // NaN.
                    if (!it.availableBuyingPower.isNaN()) {
                        it.availableBuyingPower
                    } else {
                        // availableBuyingPower 为 NaN 时使用 financingCashAmount
                        it.financingCashAmount
                    }
                }.format().formatCurrency(Currency.getCurrencyByName(currency))
            }
            if (maxBuyingPowerForContractDialogValue.isNotEmpty()) {
                vMaxBuyingPowerForContract.visible()
                val symbol = (contract?.run {
                    when {
                        isMLEG -> {
                            val comboType = if (this is Order) comboTypeDesc ?: mlegName else mlegName
                            StockLogoHelper.getStockSymbol(this as Contract) + " " + comboType
                        }
                        isOption -> "$pureSymbol $right"
                        isBond -> contractInfo?.majorDescription.orEmpty()
                        else -> fullSymbol
                    }
                }).orEmpty()
                // With financing in use, the title is the generic buying-power label and the
                // symbol is not shown.
                vMaxBuyingPowerForContractTitle.text = if (TigerAccountModel.isUsingContra()) {
                    // 融资账户的最大购买力
                    getString(R.string.mobile_comm_common_buying_power)
                } else {
                    // 合约最大购买力
                    getString(R.string.mobile_comm_common_max_bp_for, symbol)
                }
                vMaxBuyingPowerForContractValue.text = maxBuyingPowerForContractDialogValue
                // 使用融资且单一合约不支持融资时，显示“i”提示
                if (contractInfo?.canContraTrading == true || !TigerAccountModel.isUsingContra()) {
                    vMaxBuyingPowerForContractValueExplain.gone()
                    vMaxBuyingPowerForContractValueContainer.setOnClickListener(null)
                } else {
                    vMaxBuyingPowerForContractValueExplain.visible()
                    vMaxBuyingPowerForContractValueContainer.setOnClickListener(::onMaxBuyingPowerForContractClick)
                }
            } else {
                vMaxBuyingPowerForContract.gone()
            }

            // The container's visibility is derived from both rows, so it must run after each row
            // has been shown or hidden above.
            vAvailableCashAndMaxBuyingPowerForContract.visibleOrGone(vAvailableCash.isVisible || vMaxBuyingPowerForContract.isVisible)
        }
    }
}
