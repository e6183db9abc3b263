package base.stock.trade.ui

import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.StockDialogBuilder

/**
 * Fills the stock risk alert bottom sheet; continuing marks the order's symbol as alerted.
 */
class StockRiskDialogConfig(private val order: Order) : (StockDialogBuilder) -> Unit {

    override fun invoke(commonBottomSheet: StockDialogBuilder) {
        commonBottomSheet.setTitle(R.string.common_risk_alert)
        commonBottomSheet.setContent(R.string.common_dear_investor_the_stock_price_1)
        commonBottomSheet.setDisableRemindCheck(ResourceUtil.getString(R.string.common_do_not_remind_again_you_2))
        // The value is stored inverted: ticking the check saves false, which turns the stock risk
        // alert off.
        commonBottomSheet.onDismissListener = {
            TradePrefs.setStockRiskAlert(!it.isDisableRemindChecked())
        }
        commonBottomSheet.setPositiveButton(R.string.common_continue) {
            // The dismiss listener stores the checkbox only after this runs, so store it here
            // first; the personal setting is pushed when the ticked box has turned the alert off.
            TradePrefs.setStockRiskAlert(!it.isDisableRemindChecked())
            if (!TradePrefs.isStockRiskAlert()) {
                AccountKernelModel.updatePersonalSetting()
            }
            // Only Continue marks the symbol; Cancel leaves it unalerted.
            TigerAccountModel.setRiskAlerted(order.symbol)
        }
        commonBottomSheet.setNegativeButton(R.string.common_cancel)
    }
}
