package base.stock.trade.ui.placeorder

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import base.stock.consts.Event
import base.stock.data.contract.SecType
import base.stock.tiger.trade.data.omnibus.CouponOrderType
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.GsonHelper
import base.stock.tools.orDefault
import base.stock.tools.orFalse
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.BaseContractInfo
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.data.trade.OrderType
import com.quaroza.kernel.data.trade.PlaceOrderParam
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.ui.widget.AdjustNumEditText
import java.lang.ref.WeakReference
import kotlin.math.abs

abstract class BasePlaceOrderActivity : BaseTradeActivity(), View.OnClickListener,
    OrderInfoGenerator {

    abstract fun updateAddiViews()

    abstract fun updateContractInfo(contractInfo: ContractInfo?)

    abstract fun updateLimitPriceStep(price: Double, forceUpdate: Boolean)

    abstract fun updateMaxBuyAndShortSellingCounts()

    abstract fun updateNonUsStockStep(): Boolean

    abstract fun updatePositionChooser()

    abstract fun updatePriceAndAmountUnit(contractInfo: BaseContractInfo?)

    abstract fun updateRthTips(timestamp: Long)

    abstract fun updateSpinnerOrderType()

    abstract fun updateViewWhenContractSwitched()

    abstract fun updateWhenAccountOrContractSwitched(contract: IBContract?)

    /**
     * The initial price setup counts as complete only after both the contract-info check and the
     * price-data check are set.
     */
    data class InitialPriceCheck(var contractInfoCheck: Boolean = false, var priceDataCheck: Boolean = false) {
        val isAllChecked: Boolean get() = contractInfoCheck && priceDataCheck
    }

    /**
     * Messages are handled on the main thread. Once the referenced activity is gone, 4097 and 4099
     * are not re-posted, so those polling loops end.
     */
    protected inner class POHandler(private val reference: WeakReference<BasePlaceOrderActivity>) : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // refresh the quote detail, repeating every 3s unless a CN contract is on level-0 A-share quotes
                4097 -> {
                    reference.get()?.let {
                        it.refreshDetailData()
                        val info = it.contract?.isCn() ?: false
                        // A null contract counts as non-CN, so polling continues. Polling stops
                        // only for a CN contract while level-0 A-share quotes are on.
                        if (!info || !AccountKernelModel.isAQuoteLv0()) {
                            // This message re-posts itself, so each posting of 4097 starts a loop
                            // that repeats every 3s. The 4099 loop works the same way at 9s.
                            it.mainHandler.sendEmptyMessageDelayed(4097, 3000L)
                        }
                    }
                }
                // reload holdings and active orders every 9s
                4099 -> {
                    reference.get()?.let {
                        ElmeRioModel.loadHoldings()
                        it.loadActiveOrders()
                        it.mainHandler.sendEmptyMessageDelayed(4099, 9000L)
                    }
                }
                // estimate the quantity once the prices needed by the order type are set
                4098 -> {
                    // && binds tighter than ||, so each order type is checked only against the
                    // prices it needs. A limit order with limitPrice 0.0 is skipped, and STP_LMT
                    // needs both prices non-zero. Market and AM orders need no price.
                    if ((orderType.isLimit || orderType.isStopProfit || orderType == OrderType.AL) && limitPrice != 0.0
                                    || orderType.isStop && stopPrice != 0.0
                                    || orderType == OrderType.STP_LMT && limitPrice != 0.0 && stopPrice != 0.0
                                    || orderType.isMarket || orderType == OrderType.AM) {
                        // If no order form can be built, no estimate is requested.
                        createOrderForm(false)?.let {
                            this@BasePlaceOrderActivity.isTradingFracShare().let { customizedOrder ->
                                ElmeRioModel.getEstimateQuantity(it, customizedOrder, Event.ORDER_ESTIMATE_QUANTITY)
                            }
                        }
                    }
                }
                // best discount card for the main order
                4100 -> {
                    // Only OmnibusPlaceOrderActivity handles coupon lookups. Other activities
                    // ignore 4100 and 4101.
                    if (reference.get() is OmnibusPlaceOrderActivity) {
                        (reference.get() as OmnibusPlaceOrderActivity).getMaxDiscountCard(CouponOrderType.MainOrder)
                    }
                }
                // best discount card for the additional order
                4101 -> {
                    if (reference.get() is OmnibusPlaceOrderActivity) {
                        (reference.get() as OmnibusPlaceOrderActivity).getMaxDiscountCard(CouponOrderType.AdditionalOrder)
                    }
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun getContractSecType(intent: Intent) = intent.getStringExtra("diffContract_secType")?.let {
            // An empty secType string is treated the same as a missing one and gives null.
            if (it.isNotEmpty()) SecType.get(it) else null
        }

        @JvmStatic
        fun isGreyMkt(intent: Intent) = intent.getBooleanExtra("diffContract_greyMkt", false)

        @JvmStatic
        fun isClose(intent: Intent) = intent.getBooleanExtra("is_close", false)

        @JvmStatic
        fun isModify(intent: Intent) = intent.getBooleanExtra("is_modify", false)

        @JvmStatic
        fun getOrderType(intent: Intent) = OrderType.fromName(intent.getStringExtra("order_type"), null)

        @JvmStatic
        fun isOddLots(intent: Intent) = intent.getBooleanExtra("is_hk_odd_lots_sell", false)

        @JvmStatic
        fun isModifyFracShare(intent: Intent) = intent.getBooleanExtra("is_modify_frac_share", false)

        /**
         * This is true only when the contract-empty flag is set and no account-switch contract
         * string was passed. A non-empty string from switchAccount makes it false.
         */
        @JvmStatic
        fun forcePro(intent: Intent) = intent.getBooleanExtra("is_contract_empty", false) && intent.getStringExtra("account_switch_contract").let {
                    it == null || it.isEmpty()
                }

        private fun addExtras(intent: Intent, contract: IBContract?, orientation: OrderOrientation?, orientationAttr: String? = null) {
            intent.putExtra("diffContract", IBContract.toString(contract))
            intent.putExtra("diffContract_secType", contract?.secType?.name)
            // The grey-market flag is written only for stocks. isGreyMkt reads false when it is
            // absent.
            if (contract != null && contract.isStock) {
                intent.putExtra("diffContract_greyMkt", KernelService.getQuoteService().getStockDetail(contract.getKey())?.let {
                    it.isGreyMarket().orDefault(false)
                })
            }
            // orientation_attr is written only together with orientation.
            orientation?.let {
                intent.putExtra("orientation", it.name)
                intent.putExtra("orientation_attr", orientationAttr)
            }
        }

        fun addExtras(intent: Intent, param: PlaceOrderParam) {
            addExtras(intent, param.contract, param.orderSide, param.price, param.stopPrice, param.priceShortcut, param.orderType, param.quantity, param.amount, param.requestAmount)
        }

        private fun addExtras(intent: Intent, contract: IBContract?, orientation: OrderSide?,
                      price: Double, stopPrice: Double, priceShortcut: String?, orderType: OrderType?, quantity: Double, amount: Double, requestMonetary: Boolean) {
            addExtras(intent, contract, orientation?.orientation, orientation?.attr)
            intent.putExtra("price", price)
            intent.putExtra("stopPrice", stopPrice)
            intent.putExtra("priceShortcut", priceShortcut)
            orderType?.let { intent.putExtra("order_type", it.name) }
            // NaN quantity or amount is left out, so the reader sees the extra as absent rather
            // than NaN.
            if (!quantity.isNaN()) intent.putExtra("quantity", quantity)
            if (!amount.isNaN()) intent.putExtra("amount", amount)
            intent.putExtra("request_monetary", requestMonetary)
        }

        fun addCloseExtras(intent: Intent, contract: IBContract?, position: Long, positionScale: Int) {
            // a short or empty position is closed by buying
            val orientation = if (position <= 0L) OrderOrientation.BUY else OrderOrientation.SELL
            addExtras(intent, contract, orientation)
            intent.putExtra("is_close", true)
            // The position is stored unsigned. Its direction is carried by the orientation chosen
            // above, for example -200 becomes a BUY of 200.0.
            intent.putExtra("position", abs(position).toDouble())
            intent.putExtra("position_scale", positionScale)
        }

        fun addHkOddLotsExtras(intent: Intent, contract: IBContract?, position: Double, positionScale: Int) {
            // Odd-lot orders always sell, and the position is stored as its absolute value.
            addExtras(intent, contract, OrderOrientation.SELL)
            intent.putExtra("is_hk_odd_lots_sell", true)
            intent.putExtra("position", abs(position))
            intent.putExtra("position_scale", positionScale)
        }

        fun addModifyExtras(intent: Intent, orderJson: String?, secType: SecType?, orderType: OrderType?, isModifyFracShare: Boolean) {
            // Only the secType is written, not the diffContract extras, and the order itself
            // travels as JSON.
            intent.putExtra("diffContract_secType", secType?.name)
            intent.putExtra("is_modify", true)
            intent.putExtra("order", orderJson)
            intent.putExtra("order_type", orderType?.name)
            intent.putExtra("is_modify_frac_share", isModifyFracShare)
        }

        fun <T : BasePlaceOrderActivity> switchAccount(context: Context, target: Class<T>, contract: IBContract?) {
            val intent = Intent(context, target)
            intent.putExtra("account_switch_contract", GsonHelper.toJson(contract))
            // Setting this flag together with a non-empty contract JSON keeps forcePro false for
            // the new activity.
            intent.putExtra("is_contract_empty", true)
            context.startActivity(intent)
        }

        fun addExtras(intent: Intent, isContractEmpty: Boolean) {
            intent.putExtra("is_contract_empty", isContractEmpty)
        }

        fun setInterestAndDecimal(adjustNumEditText: AdjustNumEditText, contract: IBContract?) {
            // A null contract disables both the interest-future mode and decimal-by-step mode.
            adjustNumEditText.setInterestFuture(contract?.isInterestFuture().orFalse())
            adjustNumEditText.setDecimalByStep(contract?.isFuture().orFalse())
        }
    }
}
