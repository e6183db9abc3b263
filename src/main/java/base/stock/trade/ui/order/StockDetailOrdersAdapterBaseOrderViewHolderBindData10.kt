/*
 * Watches the price editor's text and, on each change, recomputes the editor's step size from the
 * current price, the contract, the market and the contract info.
 */
package base.stock.trade.ui.order

import android.text.Editable

import base.stock.trade.utils.PriceStepHelper

import com.quaroza.kernel.data.BaseContractInfo
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.stock.utils.NonRecursiveTextWatcher

import kotlin.jvm.internal.Ref

internal class StockDetailOrdersAdapterBaseOrderViewHolderBindData10(
    private val holder: StockDetailOrdersAdapter.BaseOrderViewHolder,
    private val price: Ref.DoubleRef,
    private val contract: IBContract,
    private val stockMarket: StockMarket,
    private val contractInfo: ContractInfo
) :
    NonRecursiveTextWatcher() {
    override fun onTextChanged(s: Editable) {
        // The price is read from the shared ref each time the text changes, so a new value written
        // to that ref is used on the next change.
        holder.priceEditor.setStep(
            PriceStepHelper.getPriceStep(
                price.element, contract, stockMarket,
                contractInfo as BaseContractInfo
            ), false
        )
    }
}
