/*
 * Builds a TradeOrderAdapter the same reflective way: a no-argument call reads the Context from
 * the shared holder, rejects a false Volatiles.isOnlineVersion(), then fills every constructor
 * parameter.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class OrderAdapterFactory(val ctx: Ref.ObjectRef<*>) : Function0<TradeOrderAdapter> {

    override fun invoke(): TradeOrderAdapter {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build through the first public constructor: the context where it fits, defaults elsewhere
        return TradeOrderAdapter::class.java.constructors.first()
                .run {
                    // Arguments are passed in parameter order, and when the class exposes no
                    // public constructor, first() throws NoSuchElementException before this runs.
                    newInstance(
                            *parameterTypes.map {
                                if ((it.isAssignableFrom(context.javaClass))) {
                                    context
                                } else {
                                    getDefaultValueByClass(it)
                                }
                            }.toTypedArray()
                    ) as TradeOrderAdapter

                }
    }
}
