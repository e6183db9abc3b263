package base.stock.trade.ui

import base.stock.tiger.trade.TradePrefs
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.IStockDialog

/**
 * 继续下单
 */
internal class DayTradeRiskContinueListener(private val order: Order) : (IStockDialog<Boolean>) -> Unit {
    /**
     * Continue lets the order go ahead despite the day-trade warning.
     */
    override fun invoke(dialog: IStockDialog<Boolean>) {
        order.forceDayTrading = true
        // The dismiss listener stores the checkbox only after this runs, so store it here first;
        // personal settings are synced when the ticked box has turned the alert off.
        TradePrefs.setDayTradeRemainingRiskAlert(!dialog.isDisableRemindChecked())
        if (!TradePrefs.isDayTradeRemainingRiskAlert()) {
            AccountKernelModel.updatePersonalSetting()
        }
    }
}
