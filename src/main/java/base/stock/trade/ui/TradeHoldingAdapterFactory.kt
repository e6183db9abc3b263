/*
 * Builds a TradeHoldingAdapter on demand through reflection. The Context comes from the Ref
 * holder, and Volatiles.isOnlineVersion() gates creation. When allowed, it calls the first public
 * constructor, passing the context where the types fit and defaults elsewhere; otherwise it
 * throws.
 */
package base.stock.trade.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.portfoliosection.pro.TradeHoldingAdapter
import kotlin.jvm.internal.Ref

internal class TradeHoldingAdapterFactory(private val ctx: Ref.ObjectRef<out Any>): () -> TradeHoldingAdapter {
    override fun invoke(): TradeHoldingAdapter {
        // The element is read at each call, so this uses the context held when the factory is
        // invoked, not the one held when the factory was created.
        val context = ctx.element as Context
        val currentState = Volatiles.isOnlineVersion()
        if (currentState) {
            val objectGraph = TradeHoldingAdapter::class.java.constructors.first()
            // Context-compatible parameters get the context, the rest get default values
            val args = TradeHoldingAdapter::class.java.constructors.first().
                    parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) {
                        context
                    } else {
                        it.getDefaultValueByClass()
                    } }.toTypedArray()

            return objectGraph.newInstance(*args) as TradeHoldingAdapter
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
