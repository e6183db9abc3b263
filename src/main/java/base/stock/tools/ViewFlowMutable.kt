package base.stock.tools

import kotlinx.coroutines.flow.FlowCollector

/**
 * Lets implementers emit into a [ViewFlow] that is backed by a [FlowCollector].
 */
interface ViewFlowMutable {
    /**
     * Throws ClassCastException unless this ViewFlow also implements FlowCollector.
     */
    suspend fun <T> ViewFlow<T>.emit(value: T) = (this as FlowCollector<T>).emit(value)
}
