package base.stock.trade.ui.placeorder

import com.quaroza.kernel.data.IBContract

/**
 * Told when a holding or an order row of the place-order screen's positions / orders panel is
 * tapped.
 */
interface OnContractItemClickListener {
    fun onContractItemClick(contract: IBContract)
}
