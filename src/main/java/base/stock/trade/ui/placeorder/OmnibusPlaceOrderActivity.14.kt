package base.stock.trade.ui.placeorder

import android.content.Intent
import android.text.TextUtils
import base.stock.consts.Event
import base.stock.data.contract.FutureContract
import base.stock.data.contract.SecType
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.gone
import base.stock.tools.orDefault
import base.stock.tools.orFalse
import base.stock.tools.view.Toasts
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.visibleOrInvisible
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogsKt
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.BaseContractInfo
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.QuoteMarket
import com.quaroza.kernel.data.quote.GreyDetail
import com.quaroza.kernel.data.quote.MlegMarket
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.stock.navigation.ITradeNavigations

open class OmnibusPlaceOrderActivity :
        BaseOmnibusPlaceOrderActivity() {

    private fun showDotWhenEnteringCount(): Boolean {
        // The decimal dot is offered only when counts accept decimals and the extra order panel is
        // collapsed.
        return isTradingCountSupportingDecimal() && !basicOrderAddi.isExpanded
    }

    private fun onLoadMainReferContractComplete(`in`: Intent?) {
        if (IntentUtil.isSuccessWithoutError(`in`)) {
            // 把要真正交易的合约传出去，做二次验证
            if (!TextUtils.isEmpty(IntentUtil.extractMsg(`in`)) && tmpOmnibusContract != null) {
                val referFutureContract: FutureContract? = FutureContract.fromJson(IntentUtil.extractMsg(`in`))
                // Only a main future is checked against the contract it refers to. Its info is
                // loaded under the verify event, and that result decides whether the pending
                // contract is promoted.
                if (tmpOmnibusContract!!.isMainFuture && referFutureContract != null) {
                    tmpOmnibusContract!!.setReferFutureContract(referFutureContract)
                    val referContract = IBContract(
                            referFutureContract.contractCode,
                            referFutureContract.name,
                            SecType.FUT.name,
                            SecType.FUT.name
                    )
                    ElmeRioModel.loadContractInfo(referContract, Event.OMNIBUS_OPT_CONTRACT_INFO_VERIFY)
                }
            }
        } else {
            Toasts.show(IntentUtil.extractMsg(`in`))
            setNullContract()
            updateViewWhenContractSwitched()
        }
    }

    private fun onLoadOmnibusOptContractInfoVerify(`in`: Intent?) {
        if (IntentUtil.isSuccess(`in`)) {
            val contractInfo: ContractInfo? = ContractInfo.fromJson(IntentUtil.extractMsg(`in`))
            if (tmpOmnibusContract != null) {
                // The pending contract becomes current only after this check passes. The old one
                // is cleared first, then the pending slot is emptied so it can't be promoted
                // twice.
                if (!TradeDialogsKt.isInvalidOmnibusTrade(tmpOmnibusContract, contractInfo)) { // 该合约是可交易的
                    setNullContract()
                    contract = tmpOmnibusContract
                    tmpOmnibusContract = null
                    searchDrawerView.setCurrentContract(contract)
                } else {
                    showUnTradeableToast()
                }
            } else {
                showUnTradeableToast()
            }
        } else {
            Toasts.show(IntentUtil.extractMsg(`in`))
            setNullContract()
        }
        // Runs on every outcome, so the screen redraws after a contract is promoted, rejected or
        // cleared.
        updateWhenContractSwitched()
    }

    protected override fun isGreyMarket(): Boolean {
        return (contract?.isHk == true
                && contract?.isOption != true
                && orFalse(contractInfo?.greyMarketSupported))
    }

    protected override fun isUnitSharesMarket(): Boolean {
        return isHkOddLotsSell
                && contractInfo != null
                && contractInfo?.oddTradeModelBean != null
                && contractInfo?.oddTradeModelBean?.isSGXUSM == true
    }

    override fun updateContractInfo(contractInfo: ContractInfo?) {
        if (contractInfo != null && contract != null) {
            this.contractInfo = contractInfo
            updateAccountSwitchItems()
            updateRthTips(this.contractInfo!!.timestamp)
            poSecondaryInfoBottomDialog.contractInfo = contractInfo
            updateOrderSides()
            updateOrderType()
            updateMaxBuyAndShortSellingCounts()
            updateTIFWhenOmnibus()
            updatePriceAndAmountUnit(contractInfo as BaseContractInfo)
            updateGreyMarketTipsIfNeeded()
            updateMarketTradeView()
            showToggleQuantityAmountHint()
            updateBasicOrderAddi(false)
            // Made invisible rather than gone, so the layout keeps its space for unit-share and
            // multi-leg contracts.
            marketTradeView.visibleOrInvisible(!isUnitSharesMarket() && !orFalse(contract?.isMLEG))
            val quoteMarket: QuoteMarket = getQuoteMarket()
            basePanelView.setIBContract(contract, quoteMarket)
            // A non-normal quote market needs its own stock detail, fetched only if none is
            // cached.
            if (!quoteMarket.isNormal
                    && KernelService.quoteService.getStockDetailByMarket(contract?.key, quoteMarket) == null) {
                loadStockDetailData()
            }
            cryptoTipsView.visibleOrGone(contractInfo.showCryptoDerivativeTips())
        }
    }

    private fun updateGreyMarketTipsIfNeeded() {
        val supportGreyMarket: Boolean = contract!!.isHk && orFalse(contractInfo?.greyMarketSupported)
        var greyMarketTime: String? = null
        // When the grey market is supported, the tip is shown only if text exists, and the view is
        // otherwise left as it is. It is hidden only when the grey market isn't supported.
        if (supportGreyMarket) {
            if (stockMarket is StockDetail) {
                val greyMarketDetail: GreyDetail? = (stockMarket as StockDetail).greyMarketDetail
                greyMarketTime = greyMarketDetail?.greyMarketTips
                if (!TextUtils.isEmpty(greyMarketTime)) {
                    textGreyLimitTime.text = greyMarketTime
                    textGreyLimitTime.visible()
                }
            }
            return
        }
        textGreyLimitTime.gone()
    }

    private fun updateTIFWhenOmnibus() {
        if (contractInfo == null) return
        // When DAY and GTC are not both supported, a new order is pinned to GTC if GTC is
        // supported, otherwise to the other value. The picker is then locked. Modified orders keep
        // their time in force.
        if (orFalse(contractInfo?.supportTimeInForceDayAndGtc()) && !isModify) {
            timeInForceView.isEnabled = true
        } else {
            if (!isModify) timeInForceView.setTimeInForce(orDefault(contractInfo?.supportTimeInForceGtc(), false))
            timeInForceView.isEnabled = false
        }
    }

    override fun onLoadWIDetailComplete(`in`: Intent?) {
        if (IntentUtil.isSuccess(`in`)) {
            val detail: WIDetail? = WIDetail.fromJson(IntentUtil.extractMsg(`in`))
            if (detail != null && contractMatch(detail)) {
                if (contract != null && contract!!.isWI) {
                    updateAskBidInfo(detail)
                }
                if (contractInfoNotReady) {
                    ElmeRioModel.loadContractInfo(detail, Event.OMNIBUS_OPT_CONTRACT_INFO)
                }
                updateStockMarket(detail)
                basePanelView.updateWIDetailData(detail)
                if (!hasLoadPriceData) {
                    updateAllChangeableFields(true)
                }
                hasLoadPriceData = true
                checkInitialPrice(false, true)
                updateProgressBar()
                showPnlCurvePanel()
            }
        }
        // These run even when the load fails or belongs to another contract, so the progress
        // indicator never stays up.
        fakeActionBar.hideActionBarProgress()
        updateProgressBar()
        refreshComplete()
    }

    override fun onLoadOptionComplexAskBidComplete(`in`: Intent?) {
        if (IntentUtil.isSuccess(`in`)) {
            val detail: MlegMarket? = GsonHelper.fromJson(IntentUtil.extractMsg(`in`), MlegMarket::class.java)
            //不是当前合约的返回忽略
            if (detail != null && detail.symbol == contract?.symbol) {
                if (contract != null && contract!!.isMLEG) {
                    updateAskBidInfo(detail)
                }
                if (contractInfoNotReady) {
                    ElmeRioModel.loadContractInfo(contract, Event.OMNIBUS_OPT_CONTRACT_INFO)
                }
                updateStockMarket(detail)
                vQuoteViewMleg.setDetail(detail)
                // The changeable fields are filled from the first successful quote only. Later
                // refreshes leave what the user typed.
                if (!hasLoadPriceData) {
                    // A combo strategy's direction follows the sign of its mid price: above zero
                    // means BUY, zero or below means SELL. This is skipped when modifying an order
                    // or when the intent already carries an "orientation" extra, so a given
                    // direction is kept.
                    if (!isModify && !orFalse(`in`?.hasExtra("orientation"))) {
                        //组合策略的订单方向由midPrice正负决定
                        val ordOri: OrderOrientation = if (detail.midPrice > 0.0) OrderOrientation.BUY else OrderOrientation.SELL
                        switchOrientation.setOrderOrientation(ordOri)
                    }
                    updateAllChangeableFields(true)
                }
                hasLoadPriceData = true
                checkInitialPrice(false, true)
                updateProgressBar()
                showPnlCurvePanel()
            }
        }
        fakeActionBar.hideActionBarProgress()
        updateProgressBar()
        refreshComplete()
    }

    /**
     * Info that came back with an error message counts as not ready, so the next quote triggers a
     * reload.
     */
    private val contractInfoNotReady: Boolean
        get() = contractInfo == null || !TextUtils.isEmpty(contractInfo?.errorMsg)

    override fun updateNonUsStockStep(): Boolean {
        // With no contract, report the step as handled. A false return means none of these markets
        // matched.
        val currentContract = contract ?: return true
        if (currentContract.isCn) {
            // A-share orders go in lots of 100 shares.
            setCountStep(100.0)
            adjustTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s, 100)
            adjustTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
            return true
        } else if (currentContract.isHk) {
            updateHkStockCountStep()
            return true
        } else if (currentContract.isUsOption) {
            setCountStep(1.0)
            return true
        } else if (currentContract.isDigiccy && contractInfo != null) {
            setCountStep(contractInfo!! as BaseContractInfo)
            oddLotKeyboard.setStep(contractInfo!!.lotSizeScale)
            val cnt = contractInfo!!.getLotSize_2()
            adjustTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s,
                    if (isTradingCountSupportingDecimal()) NumberUtil.formatNumber(cnt, getQuantityScale()) else cnt.toInt())
            adjustTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
            return true
        } else if (currentContract.isSi && !currentContract.isDigiccy && contractInfo != null) {
            val cnt = contractInfo!!.getLotSize_2()
            setCountStep(cnt)
            adjustTradingCount.editText.hint = ResourceUtil.getString(R.string.common_min_unit_s,
                    if (isTradingCountSupportingDecimal()) NumberUtil.formatNumber(cnt, getQuantityScale()) else cnt.toInt())
            adjustTradingCount.setAutoShrinkSizeWhenHintTooLong(true)
            return true
        }
        return false
    }

    override fun onClickSubmit() {
        // Crypto derivatives must pass the trade permission check before submitting. The submit
        // action runs as its callback.
        if (contractInfo != null && contractInfo!!.isCryptoDerivative) {
            ITradeNavigations.checkBTCTradePermission(context, Runnable { doSubmitClick() }, contractInfo?.market)
        } else {
            doSubmitClick()
        }
    }
}
