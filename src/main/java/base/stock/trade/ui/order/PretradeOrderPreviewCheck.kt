package base.stock.trade.ui.order

import base.stock.tiger.trade.service.PretradeService
import base.stock.tiger.trade.toPretradeOrderParams
import base.stock.tools.orFalse
import base.stock.trade.ui.dialogs.OrderPreTradeCheckDialog

import com.quaroza.kernel.data.trade.Order

suspend fun StockDetailOrdersAdapter.pretradeOrderPreviewCheck(order: Order) {
    // No payload: nothing to decide on, the order is left unplaced.
    PretradeService.postOrderPretradePreview(order.toPretradeOrderParams()).await().data?.run {
        // A null isPass counts as failing. A failing order shows the dialog, whose callback keeps
        // this adapter and order.
        if (isPass.orFalse()) {
            placeOrder(order)
        } else {
            OrderPreTradeCheckDialog().showPreCheckDialog(
                    activity,
                    this@run,
                    pretradeOrderPreviewCallback(this@pretradeOrderPreviewCheck, order)
            )
        }
    }
}
