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

/** The check dialog's "continue" button: the order is placed as it stands. */
private fun pretradeOrderPreviewCallback(adapter: StockDetailOrdersAdapter, order: Order): () -> Unit = {
    adapter.placeOrder(order)
}

/**
 * An omnibus account's quick modification: the row's edited price goes into the form (signed for a
 * multi-leg order as in placeModifyOrder), then the server's pretrade check places it or shows why not.
 */
internal suspend fun StockDetailOrdersAdapter.omnibusModifyOrder(order: Order, holder: StockDetailOrdersAdapter.BaseOrderViewHolder) {
    var priceEdit = holder.priceEditor.displayValue
    if (order.isMLEG) {
        order.limitPriceFromEdit = priceEdit
        if (priceEdit != 0.0 && order.limitPrice <= 0.0) {
            priceEdit = -priceEdit
        }
    }
    order.limitPrice = priceEdit
    pretradeOrderPreviewCheck(order)
}
