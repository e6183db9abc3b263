package base.stock.trade.ui.order

import base.stock.tiger.trade.model.ElmeRioModel

import com.quaroza.kernel.data.trade.Order

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class PlaceOrderExceptionHandler(
        key: CoroutineExceptionHandler.Key,
        private val order: Order
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Any uncaught exception in the coroutine falls back to placing the captured order through
     * ElmeRioModel.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ElmeRioModel.placeOrder(order)
    }
}
