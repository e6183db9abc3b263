/*
 * Creates a TradeHoldingAdapter through reflection when invoked, using whatever context the ref
 * holds at that moment rather than at construction.
 */
package base.stock.trade.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.portfoliosection.pro.TradeHoldingAdapter
import kotlin.jvm.internal.Ref

class TradeHoldingAdapterLazy(private val contextRef: Ref.ObjectRef<Context>) : () -> TradeHoldingAdapter {

    override fun invoke(): TradeHoldingAdapter {
        val context = contextRef.element
        // Outside the online version this throws IllegalStateException and nothing is created.
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Built through the first public constructor: the context where it fits, defaults elsewhere
        val constructor = TradeHoldingAdapter::class.java.constructors.first()
        // Parameter types are matched against the context's runtime class.
        val v = TradeHoldingAdapter::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it) }.toTypedArray()
        return constructor.newInstance(*v) as TradeHoldingAdapter
    }
}
