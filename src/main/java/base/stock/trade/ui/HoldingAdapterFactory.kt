/*
 * Builds a TradeHoldingAdapter by reflection each time it is invoked as a no-argument function,
 * taking the Context from a shared Ref.ObjectRef whose element must already be set, and throws
 * instead when Volatiles.isOnlineVersion() is false.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.portfoliosection.pro.TradeHoldingAdapter

import kotlin.jvm.internal.Ref

class HoldingAdapterFactory(val ctx: Ref.ObjectRef<*>) : Function0<TradeHoldingAdapter> {

    override fun invoke(): TradeHoldingAdapter {
        // The cast runs before the version check, so an element that is not a Context fails with
        // ClassCastException first.
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build through the first public constructor: the context where it fits, defaults elsewhere
        return TradeHoldingAdapter::class.java.constructors.first()
                .run {
                    newInstance(
                            *parameterTypes.map {
                                // This matches Context and any supertype such as Object, so every
                                // such parameter gets the same context.
                                if ((it.isAssignableFrom(context.javaClass))) {
                                    context
                                } else {
                                    getDefaultValueByClass(it)
                                }
                            }.toTypedArray()
                    ) as TradeHoldingAdapter

                }
    }
}
