/*
 * Confirm callback that switches the fragment's trading hours to TradingHour.RTH and then logs the
 * switch_to_RTH_only action.
 */
package base.stock.trade.ui.placeorder.ordertype

import com.quaroza.kernel.data.trade.TradingHour
import com.quaroza.kernel.ui.IStockDialog

internal class SwitchToRthConfirm(private val fragment: BasicOrderTypeLiteFragment) :
    (IStockDialog<Boolean>) -> Unit {

    override fun invoke(it: IStockDialog<Boolean>) {
        fragment.setTradingHours(TradingHour.RTH)
        fragment.onActionClick("switch_to_RTH_only")
    }
}
