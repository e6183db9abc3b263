package base.stock.trade.ui.placeorder

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import base.stock.app.BaseFragment
import base.stock.data.contract.Contract
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.utils.TradeCountStepHelper
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.utils.TrackUtils
import java.lang.ref.WeakReference
import kotlin.math.max

class QuickPlaceOrderFragment : BaseFragment() {

    private val updatePriceInfoInterval = 200
    private val UPDATE_PRICE_INFO_MSG = 4097
    private val POPUP_WARNING_MSG = 4098

    internal lateinit var contract: StockMarket
    private lateinit var contractInfo: ContractInfo

    var stockMarket: StockMarket? = null


    private fun updatePositionChooser() {
        if (!TigerAccountModel.isUsingOmnibus) {
            // 全球化：伞账户展示开仓平仓选择器
            ViewUtil.setVisibleOrGone(adjustBtnBar, false)
        } else {
            ViewUtil.setVisibleOrGone(adjustBtnBar, contract.isStock)
        }
        for (i in 0..(adjustBtnBar.childCount - 1)) {
            adjustBtnBar.getChildAt(i).isClickable = contract != null
        }
        val purchaseTypes = purchaseTypes
        if (purchaseTypes.isNotEmpty()) {
            var index =
                purchaseTypes.indexOfFirst { adjustBtnBar.getTradeTypeText() == it.text }
            // When the current trade type text is not in the list, the first entry is selected.
            if (index < 0) {
                index = 0
            }
            adjustBtnBar.setPopWinData(purchaseTypes, index)
        }
    }

    // 根据合约类型设置数量输入框的步长
    fun updateNumStep(forceUpdate: Boolean) {
        // Fractional-share trading overrides the per-market rules for everything except futures;
        // digital currency then steps by lotSize with lotSizeScale decimals.
        if (isTradingFracShare && !contract.isFuture) {
            if (contract.isDigiccy) {
                adjustNum.setStep(
                    Contract.Step(
                        contractInfo.lotSizeScale,
                        contractInfo.lotSize.toDouble()
                    ), forceUpdate
                )
            } else {
                val countStep = TradeCountStepHelper.getFractionalShareCountStep()
                adjustNum.setStep(countStep, forceUpdate)
            }
            return
        }

        if (contract.isDigiccy) {
            // For digital currency the step depends on the quantity currently entered.
            adjustNum.setStep(
                TradeCountStepHelper.getCountStep(adjustNum.displayValue, contract, stockMarket, contractInfo))
        } else if (contract.isUsOption || contract.isUk)
            adjustNum.setStep(Contract.Step(0, 1.0), forceUpdate)
        else if (contract.isFuture)
            adjustNum.setStep(Contract.Step(0, 1.0), forceUpdate)
        else if (contract.isUs) {
            val orderSize = adjustNum.displayValue
            // The US step depends on the current order size, so it can change as the quantity
            // grows.
            adjustNum.setStep(TradeCountStepHelper.getUsCountStep(orderSize), forceUpdate)
        } else if (contract.isCn)
            adjustNum.setStep(Contract.Step(0, 100.0), forceUpdate)
        else if (contract.isHk)
            adjustNum.setStep(Contract.Step(0, contract.lotSize.toDouble()), forceUpdate)
        else if (contract.isAu) {
            adjustNum.setStep(Contract.Step(0, contract.lotSize.toDouble()), forceUpdate)
        } else if (contract.isNz) {
            adjustNum.setStep(Contract.Step(0, contract.lotSize.toDouble()), forceUpdate)
        } else
            adjustNum.setStep(
                Contract.Step(
                    0,
                    (if (contract.lotSize > 0) contract.lotSize else 1).toDouble()
                ), forceUpdate
            )
    }

    private fun updateNumHint(latestCount: Double = adjustNum.displayValue) {
        val countStep = if (isTradingFracShare) {
            TradeCountStepHelper.getFractionalShareCountStep()
        } else {
            TradeCountStepHelper.getCountStep(latestCount, contract, stockMarket, contractInfo)
        }
        // A zero unit means no minimum is known, so the generic quantity hint is shown instead.
        if (countStep.increaseUnit != 0.0) {
            adjustNum.editText.hint = ResourceUtil.getString(
                R.string.common_min_unit_s,
                NumberUtil.formatNumber(
                    countStep.increaseUnit,
                    0,
                    max(0, countStep.increaseStep)
                )
            )
        } else {
            adjustNum.editText.hint = ResourceUtil.getString(R.string.common_quantity)
        }
    }

    /**
     * 按合约类型提供价格刻度
     *
     */
    private fun getPriceStep(price: Double): Contract.Step {
        // These contract types take their tick from the contractInfo table; all others use the
        // contract's own price step.
        if (contract.isSi || contract.isAu || contract.isNz || contract.isCn || contract.isOption) {
            return contractInfo.getStepByPrice(price)
        }
        return contract.getPriceStep(price)
    }

    override fun onPause() {
        super.onPause()
        // Clears queued refreshes and warning popups so neither runs while the fragment is paused.
        mainHandler.removeMessages(UPDATE_PRICE_INFO_MSG)
        mainHandler.removeMessages(POPUP_WARNING_MSG)
    }

    internal fun onActionClick(action: String, extras: Map<String, String>? = null) {
        val actionProps = PlaceOrderTrackHelper.generateActionPropes(
            "快捷下单页",
            this.contract as IBContract,
            action,
            extras
        )
        if (actionProps != null) {
            TrackUtils.onActionClick(actionProps)
        }
    }

    private fun onActionContentEdit(
        action: String,
        extras: Map<String, String>? = null
    ) {
        val actionProps = PlaceOrderTrackHelper.generateActionPropes(
            "快捷下单页",
            this.contract as IBContract,
            action,
            extras
        )
        if (actionProps != null) {
            TrackUtils.onActionContentEdit(actionProps)
        }
    }

    protected inner class POHandler(private val ref: WeakReference<QuickPlaceOrderFragment>) :
        Handler(
            Looper.getMainLooper()
        ) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // If the fragment has already been collected, the message is dropped and the refresh
            // loop is not re-armed.
            ref.get()?.let {
                when (msg.what) {
                    UPDATE_PRICE_INFO_MSG -> {
                        it.updatePriceInfo()
                        // Re-arms itself every 200 ms, so price info keeps refreshing until
                        // onPause removes the pending message; removing it is the only thing that
                        // stops the loop.
                        mainHandler.sendEmptyMessageDelayed(UPDATE_PRICE_INFO_MSG, updatePriceInfoInterval.toLong())
                    }
                    POPUP_WARNING_MSG -> {
                        popupWarning(true)
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(args: Bundle): QuickPlaceOrderFragment {
            val instance = QuickPlaceOrderFragment()
            instance.arguments = args
            return instance
        }

        fun newInstance(contract: StockMarket, contractInfo: ContractInfo, type: OrderType, orientation: OrderOrientation, price : Double): QuickPlaceOrderFragment {
            val args = Bundle()

            // The contract and its info travel as JSON strings under these keys; the reading side
            // must use the same keys.
            args.putString("contract", GsonHelper.toJson(contract))
            args.putString("contract_info", GsonHelper.toJson(contractInfo))
            // Enums are stored by ordinal, so reordering OrderType or OrderOrientation constants
            // changes what these arguments mean.
            args.putInt("order_type", type.ordinal)
            args.putInt("orientation", orientation.ordinal)
            args.putDouble("price", price)
            val instance = QuickPlaceOrderFragment()
            instance.arguments = args
            return instance
        }
    }
}
