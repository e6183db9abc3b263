package base.stock.trade.ui.placeorder.ordertype

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.Currency
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.format
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.DigiccyProductInfoAdapter
import com.quaroza.kernel.data.quote.fundamental.MaterialTabData
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.utils.UIUtils
import java8.util.concurrent.CompletableFuture

class BasicOrderTypeLiteFragment : BaseOrderTypeLiteFragment() {

    private val digiccyProductInfoAdapter: DigiccyProductInfoAdapter = DigiccyProductInfoAdapter()

    /**
     * Returns true when the contract or market is absent, because no later check can run without
     * them.
     */
    private fun verifyDataFailed(showWarning: Boolean): Boolean {
        if (contract == null || stockMarket == null) {
            if (showWarning) {
                Toasts.show(base.stock.trade.ui.R.string.common_failed_to_load_quotes_please)
            }
            return true
        }
        return false
    }

    /**
     * Returns true when the order must not be submitted. Checks run cheapest first and stop at the
     * first failure. Toasts and field highlights appear only when showWarning is set.
     */
    override fun validateOrderFailed(showWarning: Boolean, includingConditionOrder: Boolean): Boolean {
        if (verifyDataFailed(showWarning)) {
            return true
        }
        if (!isOrderInfoReady) {
            if (showWarning) {
                Toasts.show(base.stock.trade.ui.R.string.mobile_comm_common_notification_switch_common_error)
            }
            return true
        }

        if (checkInputError(showWarning, showWarning, showWarning)) {
            return true
        }

        // When modifying an order, the new value must exceed what is already filled. A value equal
        // to the filled part is also rejected.
        if (isModify) {
            if (modifyOrder!!.isComplete) {
                if (showWarning) {
                    Toasts.show(base.stock.trade.ui.R.string.common_order_completed)
                }
                // A completed order closes the screen even when showWarning is false.
                activity?.finish()
                return true
            }
            if (isMonetaryOrder) {
                val amount: Double = amountFromEdit
                // A missing filled cash amount counts as 0, so the amount must then be positive.
                if (amount <= (modifyOrder?.filledCashAmount ?: 0.0)) {
                    if (showWarning) {
                        Toasts.show(base.stock.trade.ui.R.string.common_the_modified_order_amount_cannot)
                        ViewUtil.invalidEditText(vOrderAmount.editText)
                    }
                    return true
                }
            } else {
                val qty: Double = quantityFromEdit
                if (qty <= modifyOrder!!.filledQuantity) {
                    if (showWarning) {
                        Toasts.show(base.stock.trade.ui.R.string.common_quantity_of_orders_shouldnt_be)
                        ViewUtil.invalidEditText(vOrderQuantity.editText)
                    }
                    return true
                }
            }
        }

        return false
    }

    /**
     * Scrolls the nearest scrolling ancestor only, then stops. A visible top of 0 is treated as
     * already in place.
     */
    private fun scrollToVisible(view: View) {
        val r: Rect = Rect()
        view.getLocalVisibleRect(r)
        if (r.top == 0) {
            return
        }
        var viewParent = view.parent
        while (viewParent != null) {
            if (viewParent is NestedScrollView) {
                (viewParent as NestedScrollView).scrollBy(0, if (r.top > 0) -r.top else r.top)
                break
            } else if (viewParent is ScrollView) {
                viewParent.scrollBy(0, if (r.top > 0) -r.top else r.top)
                break
            }
            viewParent = viewParent.parent
        }
    }

    protected fun isInputInvalid(adjustNumEditText: AdjustNumEditText, value: Double): Boolean {
        return adjustNumEditText.isShown && !NumberUtil.isIntegerMultiple(value, adjustNumEditText.step.increaseUnit)
    }

    protected fun addLineFeed(s: String, separator: Boolean): String {
        return if (separator) s.toString() else s
    }

    protected val limitPriceString: String
        get() = if (vOrderPrice.editText.isShown) vOrderPrice.rawDisplayValueString else ""

    protected val stopPriceString: String
        get() = if (vStopPrice.editText.isShown) vStopPrice.rawDisplayValueString else ""

    /**
     * Hidden inputs are never flagged, and the step check applies only to shown fields. With an
     * increase unit of 0.05, a value of 10.03 is invalid and 10.05 is valid.
     */
    override suspend fun checkOrderPriceOrAmountInvalid(): Boolean { // 返回 true 才是成功
        var result: Boolean

        val countQuantityPair = getCountStep(quantityFromEdit)
        val lotSize: Double = countQuantityPair.reduceUnit

        // Crypto contracts and amount-based orders skip the lot-size check. With a lot size of
        // 100, a quantity of 150 is flagged and 200 passes.
        val isAmountInvalid: Boolean = !(contract?.isDigiccy ?: false) && !isAmountOrder && !NumberUtil.isIntegerMultiple(quantityFromEdit, lotSize)
        val isLimitPriceInvalid: Boolean = isInputInvalid(vOrderPrice, priceFromEdit)
        val isStopPriceInvalid: Boolean = isInputInvalid(vStopPrice, stopPriceFromEdit)
        val isTakeProfitPriceInvalid: Boolean = basicOrderAddi.showBasicOrderAddiTakeProfitPriceVariationAlert()
        val isStopLossPriceInvalid: Boolean = basicOrderAddi.showBasicOrderAddiStopLossPriceVariationAlert()
        val isBasicOrderAddiStopLossLimitPriceVariationAlert: Boolean = basicOrderAddi.showBasicOrderAddiStopLossLimitPriceVariationAlert()

        // All six checks run before this early return, so every failing field contributes its line
        // to one combined hint.
        if (!isAmountInvalid && !isLimitPriceInvalid && !isStopPriceInvalid && !isTakeProfitPriceInvalid && !isStopLossPriceInvalid && !isBasicOrderAddiStopLossLimitPriceVariationAlert) {
            return true
        }

        var hintText: String = ""
        // Tracks whether the hint already holds a message, so each later message is separated from
        // the previous one.
        var lineFeed = false
        if (isAmountInvalid) {
            hintText = ResourceUtil.getString(base.stock.trade.ui.R.string.common_cdatatrading_volume_must_be_multiple, lotSize, vOrderQuantity.numberInt)
            lineFeed = true
        }
        if (isLimitPriceInvalid) {
            hintText = addLineFeed(hintText, lineFeed)
            lineFeed = true
            hintText += ResourceUtil.getString(base.stock.trade.ui.R.string.mobile_comm_common__the_minimum_unit_is_, vOrderPrice.increaseUnitString, limitPriceString)
        }
        if (isTakeProfitPriceInvalid) {
            hintText = addLineFeed(hintText, lineFeed)
            lineFeed = true
            hintText += ResourceUtil.getString(base.stock.trade.ui.R.string.mobile_comm_common__the_minimum_unit_is_, basicOrderAddi.adjustTakeProfitTrigger.increaseUnitString, basicOrderAddi.adjustTakeProfitTrigger.displayValue)
        }
        if (isStopLossPriceInvalid) {
            hintText = addLineFeed(hintText, lineFeed)
            lineFeed = true
            hintText += ResourceUtil.getString(base.stock.trade.ui.R.string.common_cdatas_font_colorfccsfont_font, stockMarket!!.fullName,
                basicOrderAddi.adjustStopLossTrigger.increaseUnitString, basicOrderAddi.adjustStopLossTrigger.displayValue)
        }
        if (isBasicOrderAddiStopLossLimitPriceVariationAlert) {
            hintText = addLineFeed(hintText, lineFeed)
            lineFeed = true
            hintText += ResourceUtil.getString(base.stock.trade.ui.R.string.mobile_comm_common__the_minimum_unit_is_, basicOrderAddi.adjustStopLossLimitPrice.increaseUnitString, basicOrderAddi.adjustStopLossLimitPrice.displayValue)
        }
        // This message is appended last, so lineFeed is not updated afterwards.
        if (isStopPriceInvalid) {
            hintText = addLineFeed(hintText, lineFeed)
            hintText += ResourceUtil.getString(base.stock.trade.ui.R.string.common_cdatas_font_colorfccsfont_font, stockMarket!!.fullName,
                vStopPrice.increaseUnitString, stopPriceString)
        }
        // The sheet's await result decides the outcome, and a null answer counts as false.
        result = commonBottomSheet {
            message = hintText
        }.show(context).await() ?: false

        return result
    }

    /**
     * Runs only for crypto contracts. Load errors and a profile without product info leave the
     * adapter and toggles unchanged.
     */
    private fun loadProfile() {
        if (contract?.isDigiccy == true) {
            val load: CompletableFuture<MaterialTabData.DigiccyProfile> = FundamentalModel.loadDigiccyProfile(contract)
            load.scheduleUIResumed(this).whenComplete { profile, _ ->
                if (profile != null && profile.productInfo != null) {
                    digiccyProductInfoAdapter.setData(profile.productInfo)
                    toggleCryptoProductInfo(false)
                    toggleCryptoRiskDisclosure(false)
                }
            }
        }
    }

    /**
     * Each pair holds a currency name and its available amount. The name picks both the flag and
     * the title text.
     */
    class AvailableCashAdapter(private val list: List<Pair<String, Double>>) : RecyclerView.Adapter<AvailableCashAdapter.ViewHolder>() {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Views are looked up lazily on first bind, once per holder.
             */
            private val region: ImageView by lazy { itemView.findViewById<ImageView>(base.stock.trade.ui.R.id.region) }
            private val title: TextView by lazy { itemView.findViewById<TextView>(base.stock.trade.ui.R.id.title) }
            private val value: TextView by lazy { itemView.findViewById<TextView>(base.stock.trade.ui.R.id.value) }

            fun bind(data: Pair<String, Double>) {
                region.setImageResource(UIUtils.getNationalFlag(Currency.getCurrencyByName(data.first).region))
                title.text = itemView.context.getString(base.stock.trade.ui.R.string.mobile_comm_common_available_xcurrency, data.first)
                value.text = data.second.format()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(base.stock.trade.ui.R.layout.list_item_place_order_available_cash_dialog, parent, false)
            return ViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(list[position])
        }
    }

}
