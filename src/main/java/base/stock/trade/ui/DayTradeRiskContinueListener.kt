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
        // Personal settings are synced only when the local alert flag is already off.
        if (!TradePrefs.isDayTradeRemainingRiskAlert()) {
            AccountKernelModel.updatePersonalSetting()
        }
    }
}
