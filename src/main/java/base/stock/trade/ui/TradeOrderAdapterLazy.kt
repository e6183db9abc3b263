/*
 * Builds a TradeOrderAdapter through reflection on each invoke, so every call returns a new
 * instance fed with the ref's current context.
 */
package base.stock.trade.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class TradeOrderAdapterLazy(private val contextRef: Ref.ObjectRef<Context>) : () -> TradeOrderAdapter {

    override fun invoke(): TradeOrderAdapter {
        val context = contextRef.element
        // Calls outside the online version fail with IllegalStateException.
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Built through the first public constructor: the context where it fits, defaults elsewhere
        val constructor = TradeOrderAdapter::class.java.constructors.first()
        // Non-context parameters receive getDefaultValueByClass values.
        val v = TradeOrderAdapter::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it) }.toTypedArray()
        return constructor.newInstance(*v) as TradeOrderAdapter
    }
}
