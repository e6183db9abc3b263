package base.stock.trade.ui.placeorder

import android.content.Intent
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.SegType
import base.stock.data.contract.Contract
import base.stock.tiger.trade.makeGetCouponCardListParams
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.data.omnibus.OrderCoupon
import base.stock.tiger.trade.data.omnibus.containsFreeCard
import base.stock.tiger.trade.model.AutoRepayHelper
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.TradeConnectModel
import base.stock.tools.orFalse
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.isVisible
import base.stock.tools.gone
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.KeyboardUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.TradePermissionDialogs
import base.stock.trade.utils.TradeCountStepHelper
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.TradingHour
import com.quaroza.kernel.oauth.AccountKernelModel

class OmnibusPlaceOrderActivity : BaseOmnibusPlaceOrderActivity() {

    override fun loadDataOnCreate() {
        ElmeRioModel.fetchAccountAbility()
        ElmeRioModel.loadTotalAssets()
        if (!isModify() && getContract() != null) {
            // For a new order, the active-order check runs only when no temp contract is set, or
            // when the temp contract has the same key as the current contract.
            if (getTmpContract() != null) {
                if (getTmpContract()!!.equalsKey(getContract()?.key)) {
                    ElmeRioModel.hasOmnibusActiveOrder(getContract()!!)
                }
            } else {
                ElmeRioModel.hasOmnibusActiveOrder(getContract()!!)
            }
        }
        if (getContract()?.isUs == true || getContract()?.isHk == true) {
            ElmeRioModel.loadStockRisk(Event.STOCK_RISK, getContract()!!)
            TigerAccountModel.getRiskAlert(Event.AUTH_RISK_ALERT_HAS_SHOWN, getContract()!!.symbol)
        }
        // With no contract yet, a generic loading message is shown and none of the contract loads
        // below run.
        if (getContract() == null) {
            showLoading(R.string.common_loading_2)
        }
        if (getContract() != null) {
            showLoading(R.string.common_initializing_order_)
            fakeActionBar.showActionBarProgress()
            TradeConnectModel.subTrade(getContract()!!.symbol)
            loadDetailData()
            // A max order id is needed only when placing a new order.
            if (!isModify()) {
                requestMaxOrderId()
            }
        }
        autoRepayConfigs()
    }

    private fun autoRepayConfigs() {
        AutoRepayHelper.autoRepayConfigs()
    }

    override fun loadDataOnResume() {
        loadHoldingAndOrders()
    }

    fun getMaxDiscountCard(couponOrderType: CouponOrderType) {
        // Coupon lookup is skipped when modifying an order or when verification fails.
        if (getModifyOrder() != null || verifyDataFailed(false)) {
            return
        }
        // Grey market applies only to HK contracts that are not options and whose contract info
        // reports grey market support.
        val isGreyMarket = getContract()?.isHk == true
                && getContract()?.isHKOption == false && getContractInfo()?.greyMarketSupported == true
        var totalCount = 0.0
        var totalValue = 0.0
        var order: Order? = null
        when (couponOrderType) {
            CouponOrderType.MainOrder -> {
                totalValue = getTotalValue()
                // A zero total hides the coupon entry and returns before any coupon request is
                // made.
                if (totalValue == 0.0) {
                    getChooseCouponCardView().setSelectEntryVisible(false)
                    return
                }
                order = createMainOrder(0, TradingHour.RTH)
            }
            CouponOrderType.AdditionalOrder -> {
                // A visible bracket layout takes precedence over an additional order. If neither
                // applies, order stays null and no coupon request is made.
                if (getAllOrderType().isBracket && getBracketOrderLayout().isVisible) {
                    totalValue = NumberUtil.parseDouble(getBracketTotalValue().text.toString())
                    if (totalValue == 0.0) {
                        getChooseAdditionalCouponCardView().setSelectEntryVisible(false)
                        return
                    }
                    order = createBracketOrder()
                } else if (getAllOrderType().isAdditional) {
                    totalValue = getAdditionalTotalValue()
                    if (totalValue == 0.0) {
                        getChooseAdditionalCouponCardView().setSelectEntryVisible(false)
                        return
                    }
                    order = createAdditionalOrder()
                }
            }
            else -> {}
        }
        totalCount = getTotalQuantityCompat()
        // Odd-lot pricing applies when the quantity is fractional or when this is an HK odd-lot
        // sell. For example, 1.5 shares is odd, and 100 shares is also odd under an odd-lot sell.
        val isOdd = !(NumberUtil.isInteger(totalCount) && !isHkOddLotsSell())
        order?.apply {
            val params = makeGetCouponCardListParams(this, getContractInfo()?.market ?: "",
                isOdd, isGreyMarket, totalCount, totalValue)
            // The params are stored before the request so the list query for this order type uses
            // the same params.
            getCouponViewModel().getCouponListParam(couponOrderType).value = params
            getCouponViewModel().getMaxDiscountCard(params,
                couponOrderType)
        }
    }

    override fun getMainSelectedCoupon(): OrderCoupon? {
        // A modified order takes its free card from the existing order's coupon rather than from
        // the current selection.
        return if (isModify()) {
            getCouponViewModel().orderCouponCardValue.containsFreeCard()
        } else {
            getCouponViewModel().getSelectedDiscountCard(CouponOrderType.MainOrder)?.free_card
        }
    }

    private fun updateOrderCouponTypes() {
        val couponOrderTypes = mutableListOf(
            CouponOrderType.MainOrder
        )
        val allOrderType = getAllOrderType()
        // Additional and bracket orders add a second coupon slot. Otherwise the basic order
        // addition decides which types to add.
        if (allOrderType.isAdditional || allOrderType.isBracket) {
            couponOrderTypes.add(CouponOrderType.AdditionalOrder)
        } else {
            getBasicOrderAddi().getCouponOrderTypes(couponOrderTypes)
        }
        getCouponViewModel().setCouponOrderTypes(couponOrderTypes)
    }


    private fun getAdditionalTotalValue(): Double {
        val additionalOrderType = getAdditionalOrderType_2()
        var curPrice = if (additionalOrderType.hasLimit()) getAddiLimitPrice() else getLatestPrice()
        if (additionalOrderType.isTrail) {
            if (getAddiTrailType().isDiff) {
                // The trail moves the price against the order side. With a sign of -1, a diff of 2
                // on 100 gives 98, and a percent of 5 gives 95.
                curPrice += getOrderOrientation().oppositeOrientation().sign() * getAddiTrailValue()
            } else if (getAddiTrailType().isPercent) {
                curPrice *= 1 + getOrderOrientation().oppositeOrientation().sign() * getAddiTrailValue() / 100
            }
        }
        // Options are scaled by the market multiplier before rounding. For example, 2 contracts at
        // 1.25 with a multiplier of 100 gives 250.00.
        var value = getTotalQuantity() * curPrice
        getStockMarket()?.also {
            if (it.isOption) {
                value *= it.multiplier
            }
        }
        return NumberUtil.limitDigit(value, 2)
    }

    override fun loadActiveOrders() {
        if (getContract() == null) {
            return
        }
        // Crypto orders load only when crypto trading is enabled. Otherwise no order list is
        // requested.
        if (getContract()!!.isFuture) {
            ElmeRioModel.loadOrderAllToday(SegType.FUT)
        } else if (getContract()!!.isDigiccy) {
            if (AccountKernelModel.isDigiccyTradeEnable()) {
                ElmeRioModel.loadOrderAllToday(SegType.DIGI)
            }
        } else {
            ElmeRioModel.loadOrderAllToday(SegType.SEC)
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing focus on resume keeps the condition price field from reopening its keyboard.
        ViewUtil.clearFocusOnEditText(getAdjustConditionPrice().editText)
    }

    override fun refreshDetailData() {
        if (getContract() == null) {
            return
        }
        getBasePanelView().loadChartDataIfDuringMarket()
        // Holdings and orders refresh only while the contract's region is in a market or extended
        // session.
        if (getContract()?.isHk == true && BaseQuoteTime.duringHkMarket
            || getContract()?.isCn == true && QuoteTime.isDuringExtendedMarket(
                Region.CN
            )
            || getContract()?.isUs == true && QuoteTime.isDuringExtendedMarket(Region.US)) {
            loadHoldingAndOrders()
        }
        loadStockDetailData()
        // Option and WI details are refreshed only during their region's regular market hours.
        if (getContract()?.isUsOption == true && QuoteTime.isDuringMarket(Region.US)) {
            loadOptionDetailData()
        }
        if (getContract()?.isHKOption == true && QuoteTime.isDuringMarket(Region.HK)) {
            loadOptionDetailData()
        }
        if (getContract()?.isWI == true && QuoteTime.isDuringMarket(Region.HK)) {
            loadWIDetailData()
        }
        if (getContract()?.isMLEG.orFalse()) {
            loadOptionComplexAskBid()
        }
    }

    override fun loadStockDetailData() {
        if (getContract() == null) {
            return
        }
        // The first matching branch wins, so unit-share markets take precedence over the
        // grey-market check.
        if (isUnitSharesMarket()) {
            KernelService.getQuoteService().loadUnitShareDetail(getContract()!!, Event.STOCK_UNIT_SHARE_DETAIL_DATA)
        } else if (getContract()!!.isHk && getContractInfo()?.greyMarketSupported.orFalse()) {
            KernelService.getQuoteService().loadGreyDetail(getContract()!!, Event.STOCK_GREY_DETAIL_DATA)
        } else if (getContract()!!.isOption || getContract()!!.isMLEG || getContract()!!.isWI) {
            KernelService.getQuoteService().loadRelativeStockDetail(getContract()!!, Event.STOCK_DETAIL_DATA)
        } else {
            KernelService.getQuoteService().loadStockDetailData(getContract()!!, Event.STOCK_DETAIL_DATA)
        }
        // WI and option contracts are left out here because their own loaders request contract
        // info.
        if (!getContract()!!.isWI && !getContract()!!.isOption && isContractInfoNotReady()) {
            ElmeRioModel.loadContractInfo(getContract()!!, Event.CONTRACT_INFO)
        }
    }

    // 加载期权详情
    override fun loadOptionDetailData() {
        if (getContract() == null) {
            return
        }
        KernelService.getQuoteService().loadOptionDetailData(getContract()!!, Event.OPTION_DETAIL_FUNDAMENTAL_DATA)
        if (isContractInfoNotReady()) {
            ElmeRioModel.loadContractInfo(getContract()!!, Event.OMNIBUS_OPT_CONTRACT_INFO)
        }
    }

    //  加载wi详情
    override fun loadWIDetailData() {
        if (getContract() == null) {
            return
        }
        KernelService.getQuoteService().loadWIDetailData(getContract()!!, Event.WI_DETAIL_DATA)
        // This reads the WIDetail currently held. If none is held yet, contract info is not
        // requested on this call.
        val contract: WIDetail? = KernelService.getQuoteService().getWIDetail(getContract()!!.symbol)
        if (contract != null && isContractInfoNotReady()) {
            ElmeRioModel.loadContractInfo(contract, Event.OMNIBUS_OPT_CONTRACT_INFO)
        }
    }

    override fun loadOptionComplexAskBid() {
        if (getContract() == null) {
            return
        }
        KernelService.getQuoteService().loadOptionComplexAskBid(getContract()!!, Event.OPTION_COMPLEX_ASK_BID)
        if (isContractInfoNotReady()) {
            ElmeRioModel.loadContractInfo(getContract()!!, Event.OMNIBUS_OPT_CONTRACT_INFO)
        }
    }

    override fun updateWhenAccountOrContractSwitched(contract: IBContract) {
        // The first permission check that fails shows a toast and returns, leaving the temp
        // contract unchanged. UK contracts are always rejected.
        when {
            contract.isOption
                    && TradePermissionDialogs.isOmnibusOptPermissionLimited(this, contract as Contract) -> {
                showUnTradeableToast(false)
                return
            }

            contract.isWI
                    && TradePermissionDialogs.isOmnibusWIPermissionLimited(this) -> {
                showUnTradeableToast(false)
                return
            }

            contract.isFuture
                    && TradePermissionDialogs.isOmnibusFutPermissionLimited(this, contract) -> {
                showUnTradeableToast(false)
                return
            }
            contract.isDigiccy
                    && TradePermissionDialogs.isDigiccyTradePermissionLimited(this, contract) -> {
                showUnTradeableToast(false)
                return
            }
            contract.isUk -> {
                showUnTradeableToast(true)
                return
            }
            contract.isAu && TradePermissionDialogs.isAuStockTradePermissionLimited(this, contract) -> {
                showUnTradeableToast(false)
                return
            }
        }
        setTmpOmnibusContract(contract)
        loadFutureDetails(getTmpOmnibusContract())
        // Main futures load their related contract instead of verifying contract info.
        if (getTmpOmnibusContract()!!.isMainFuture) {
            KernelService.getQuoteService().loadMainRelativeContract(getTmpOmnibusContract()!!)
        } else {
            ElmeRioModel.loadContractInfo(contract, Event.OMNIBUS_OPT_CONTRACT_INFO_VERIFY)
        }
    }

    private fun onLoadOmnibusOptContractInfo(intent: Intent) {
        // Failed responses are ignored, so the current contract info and steps stay as they are.
        if (IntentUtil.isSuccess(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            val contractInfo = ContractInfo.fromJson(msg)
            updateContractInfo(contractInfo)
            checkInitialPrice(true, false)
            // The fractional step is forced only for new orders. When modifying, the method below
            // handles the step.
            if (isTradingFracShare() && !isModify()) {
                getAdjustTradingCount().setStep(TradeCountStepHelper.getFractionalShareCountStep(), true)
                getBracketTradingCount().setStep(TradeCountStepHelper.getFractionalShareCountStep(), true)
            } else {
                updateUsStockCountStep(getTotalQuantity())
                updateBracketUsStockCountStep(getTotalBracketQuantity())
            }
            getCouponViewModel().checkLifeTimeFreeCommission(contractInfo.market ?: "",
                getContract()?.secTypeString ?: "", contractInfo.currency ?: "")
        }
    }

    override fun updateUsStockCountStep(orderSize: Double) {
        // Crypto takes precedence over fractional shares. When neither applies, a modified order
        // keeps its current step.
        if (isTradingDigiccy() && getContractInfo() != null) { // 加密货币
            getAdjustTradingCount().setStep(Contract.Step(
                    getContractInfo()!!.lotSizeScale,
                    getContractInfo()!!.lotSize_2
            ), true)
            // 加密货币数量下一有效值小数位
            getOddLotKeyboard().setStep(getContractInfo()!!.lotSizeScale)
        } else if (isTradingFracShare()) { // 碎股数量最小单位
            val step = TradeCountStepHelper.getFractionalShareCountStep()
            getAdjustTradingCount().setStep(step, true)
            // The hint shows the minimum unit on a second line, formatted to the step's decimal
            // places.
            getAdjustTradingCount().editText.hint = ResourceUtil.getString(R.string.common_min_unit_s, "\n" + NumberUtil.formatNumber(step.increaseUnit, 0, step.increaseStep))
            getAdjustTradingCount().setAutoShrinkSizeWhenHintTooLong(true)
        } else if (!isModify()) {
            super.updateUsStockCountStep(orderSize)
        }
    }

    override fun isKeyboardShown(): Boolean {
        // The odd-lot keyboard is a separate view, so it must be checked along with the base
        // keyboards.
        return super.isKeyboardShown()
                || getOddLotKeyboard().isShown
    }

    override fun hideAllKeyboards() {
        super.hideAllKeyboards()
        if (getOddLotKeyboard().isShown) {
            gone(getOddLotKeyboard())
        }
        // These fields stay closed after hiding, so a later focus does not pop up the soft
        // keyboard.
        KeyboardUtil.setNotAutoShowSoftInput(getAdjustAdditionalLimitPrice().editText)
        KeyboardUtil.setNotAutoShowSoftInput(getAdjustAdditionalStopPrice().editText)
        KeyboardUtil.setNotAutoShowSoftInput(getAdjustBracketLimitPrice().editText)
        KeyboardUtil.setNotAutoShowSoftInput(getAdjustBracketStopPrice().editText)
        KeyboardUtil.setNotAutoShowSoftInput(getBracketTradingCount().editText)
        getWapAdvancedSettingLayout().hideAllKeyboards()
    }

}
