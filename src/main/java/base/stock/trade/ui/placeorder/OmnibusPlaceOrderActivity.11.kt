package base.stock.trade.ui.placeorder

import base.stock.data.Currency
import base.stock.data.contract.Contract
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.orFalse
import base.stock.trade.ui.R
import base.stock.trade.utils.PriceStepHelper
import base.stock.trade.utils.TradeCountStepHelper
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.BaseContractInfo
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderType

class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

	override fun updateSpinnerOrderType() {
		val typeList = ArrayList<String>()
		when {
			isHkOddLotsSell() -> // 港股零股售出
			{
				// Only LMT or MKT from the config key is accepted; anything else, including a
				// missing value, falls back to MKT. The list always has one entry here, so the
				// selector ends up disabled.
				TradePrefs.getCommon("hk_odd_order_type_key")
					.let { bffConfigType ->
						typeList.add(
							if (bffConfigType in setOf(
									OrderType.LMT.name,
									OrderType.MKT.name
								)
							)
								OrderType.fromName(bffConfigType).text()
							else OrderType.MKT.text()
						)
					}
				tvOrderTypeLayout.isEnabled = typeList.size > 1
			}
			isModify -> {
				typeList.addAll(
					Order.getOmnibusModifyTypeList(
						modifyOrder,
						modifyOrder!!.isAdditional
					)
				)
				// When modifying a market or limit order, its type is locked and the list is only
				// shown.
				if (modifyOrder!!.type == OrderType.MKT || modifyOrder!!.type!!.isLimit) {
					tvOrderTypeLayout.isEnabled = false
				}
			}
			else -> {
				if (contract?.isHk.orFalse() && contractInfo?.greyMarketSupported.orFalse()) {
					typeList.add(OrderType.LIMIT_GREY.text())
				} else {
					if (contract == null) { //限价单
						typeList.add(OrderType.LMT.text())
						tvOrderTypeLayout.isEnabled = false
					} else {
						typeList.add(OrderType.LMT.text())
						if (OrderType.isOmnibusSupportMktLocal(contract!!)) {
							typeList.add(OrderType.MKT.text()) //市价单
						}
						tvOrderTypeLayout.isEnabled = true
					}
				}
			}
		}
		// CONDITION is added after every branch, so it is always last; the commission dialog
		// filters it back out.
		if (modifyOrder?.isCondition.orFalse()) {
			typeList.add(OrderType.CONDITION.text())
		}
		// The dialogs are rebuilt only when the new list is non-empty and differs from the current
		// one. Otherwise the selection just resets to the first entry.
		if (!CollectionUtil.isEmpty(typeList) && typeList != dialogOrderType.orderTypes.map { it.text() }) {
			dialogOrderType.setData(typeList.map { OrderType.fromName(it) })
			masterDialogOrderType.setData(typeList.map { OrderType.fromName(it) })
			commissionDialogOrderType.setData(typeList.filter { it != OrderType.CONDITION.text() }
				.map { OrderType.fromName(it) })
			if (initialOrderType != null) {
				// If the initial type is not offered for this contract, the first entry is
				// selected instead.
				if (typeList.contains(initialOrderType!!.text())) {
					//设置订单类型
					if (modifyOrder?.isCondition.orFalse()) {
						dialogOrderType.setSelection(typeList.indexOf(OrderType.CONDITION.text()))
						setConditionPrice(modifyOrder!!.conditionPrice)
					} else {
						dialogOrderType.setSelection(typeList.indexOf(initialOrderType!!.text()))
					}
					this.updateViewsByType()
				} else {
					dialogOrderType.setSelection(0)
				}
			} else {
				dialogOrderType.setSelection(0)
			}
		} else {
			dialogOrderType.setSelection(0)
		}
	}

	override fun updateAddiTypeList() {
	}

	override fun updateLimitPriceStep(price: Double, forceUpdate: Boolean) {
		// Returns early once updatePriceAndAmountUnit has set the min-tick flag, so this cannot
		// override the step it installed.
		if (stockMarket == null || isLimitPriceMinTickUpdated) {
			return
		}
		if (contract!!.isSi && contract!!.isStock) {
			return
		}
		var step = stockMarket!!.getPriceStep(price)
		// The market's step wins; the contract's own step is used only when the market gives
		// DEFAULT.
		if (step == Contract.Step.DEFAULT && contract != null) {
			contract!!.getPriceStep(price).run {
				if (this != Contract.Step.DEFAULT) {
					step = this
				}
			}
		}
		adjustLimitPrice.setStep(step, forceUpdate)
	}

	// 更新价格
	override fun updatePriceAndAmountUnit(contractInfo: BaseContractInfo) {
		if (contract == null) {
			return
		}
		if (!contract!!.isUs && !contract!!.isOption && !contract!!.isUk && !contract!!.isSi && !contract!!.isAu
			&& !contract!!.isNz && !contract!!.isHk && !contract!!.isDigiccy
			&& !contract!!.isCn && !contract!!.isMLEG
		) {
			return
		}

		var price = inputValue
		// The latest price seeds the step only when nothing has been entered. For GBX it is
		// scaled, so 1.25 becomes 125.0.
		if (price == 0.0 && contract?.latestPrice != 0.0) { // 有成交价
			// GBX-traded stocks: scale the latest price by 100
			price = if (Currency.GBX.isSameName(
					KernelService.getQuoteService().getStockDetail(contract!!.key)?.tradeCurrency
				)
			) {
				contract!!.latestPrice * 100
			} else {
				contract!!.latestPrice
			}
		}
		if (!contract!!.isUs && !contract!!.isSi && !contract!!.isDigiccy && !contract!!.isAu &&
			!contract!!.isNz && !contract!!.isOption && !contract!!.isHk && !contract!!.isUk && !contract!!.isCn && !contract!!.isMLEG
		) {
			return
		}

		val priceStep = PriceStepHelper.getPriceStep(
			price = price, contract = contract, stockMarket = stockMarket, contractInfo = contractInfo
		)

		val conditionPriceStep = PriceStepHelper.getPriceStep(
			price = price, contract = contract, stockMarket = stockMarket, contractInfo = contractInfo
		)
		// 初始
		adjustLimitPrice.setStep(priceStep, true)
		adjustConditionPrice.setStep(conditionPriceStep, true)
		adjustStopPrice.setStep(priceStep, true)
		adjustAdditionalLimitPrice.setStep(priceStep, true)
		adjustAdditionalStopPrice.setStep(priceStep, true)
		adjustBracketLimitPrice.setStep(priceStep, true)
		adjustBracketStopPrice.setStep(priceStep, true)

		// The updaters recompute the step from each new price, so the tick follows the price tier
		// as the user adjusts it.
		adjustLimitPrice.setStepUpdater { p ->
			PriceStepHelper.getPriceStep(
				price = p,
				contract = contract,
				stockMarket = stockMarket,
				contractInfo = contractInfo
			)
		}
		adjustConditionPrice.setStepUpdater { p ->
			PriceStepHelper.getPriceStep(
				price = p,
				contract = contract,
				stockMarket = stockMarket,
				contractInfo = contractInfo
			)
		}
		adjustStopPrice.setStepUpdater { p ->
			PriceStepHelper.getPriceStep(
				price = p,
				contract = contract,
				stockMarket = stockMarket,
				contractInfo = contractInfo
			)
		}
		adjustAdditionalLimitPrice.setStepUpdater { p ->
			PriceStepHelper.getPriceStep(
				price = p,
				contract = contract,
				stockMarket = stockMarket,
				contractInfo = contractInfo
			)
		}
		adjustAdditionalStopPrice.setStepUpdater { p ->
			PriceStepHelper.getPriceStep(
				price = p,
				contract = contract,
				stockMarket = stockMarket,
				contractInfo = contractInfo
			)
		}
		adjustBracketLimitPrice.setStepUpdater { p ->
			PriceStepHelper.getPriceStep(
				price = p,
				contract = contract,
				stockMarket = stockMarket,
				contractInfo = contractInfo
			)
		}
		adjustBracketStopPrice.setStepUpdater { p ->
			PriceStepHelper.getPriceStep(
				price = p,
				contract = contract,
				stockMarket = stockMarket,
				contractInfo = contractInfo
			)
		}

		oddLotKeyboard.setStep(contractInfo.lotSizeScale)
		if (contract!!.isDigiccy) {
			setCountStep(contractInfo)
			setBracketCountStep(contractInfo)
		} else if (isTradingFracShare()) {
			adjustTradingCount.setStep(TradeCountStepHelper.getFractionalShareCountStep(), true)
			bracketTradingCount.setStep(TradeCountStepHelper.getFractionalShareCountStep(), true)
		} else {
			updateTradeCountStep(false)
			setBracketCountStep(contractInfo.lotSize)
		}
		updateInputPrice()
		updateBracketPrice()
		val tradeCount = contractInfo.lotSize
		// For non-decimal counts the lot size is truncated for the hint, so 100.0 shows as "100".
		var minTradeCount = if (isTradingFracShare()) {
			"0.00001"
		} else if (isTradingCountSupportingDecimal()) {
			NumberUtil.formatNumber(tradeCount, quantityScale)
		} else {
			tradeCount.toInt().toString()
		}
		if (isTradingFracShare()) {
			minTradeCount = "\n$minTradeCount"
		}
		// CN contracts get no minimum-unit hint on the main count field; the bracket field always
		// gets one.
		if (!contract?.isCn.orFalse()){
			adjustTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s, minTradeCount)
		}

		bracketTradingCount.editText.hint =
			ResourceUtil.getString(R.string.common_min_unit_s, minTradeCount)

		// These flags make later updateLimitPriceStep calls return early.
		setLimitPriceMinTickUpdated(true)
		setStopPriceMinTickUpdated(true)
		setConditionPriceMinTickUpdated(true)
		setBracketLimitPriceMinTickUpdated(true)
		setBracketStopPriceMinTickUpdated(true)

	}
}
