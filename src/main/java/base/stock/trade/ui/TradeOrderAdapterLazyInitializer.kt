/*
 * Acts as a lazy factory for TradeOrderAdapter, reading the context from the shared Ref only when
 * invoked, so a value set later is picked up.
 */
package base.stock.trade.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

// Creates the adapter through its first constructor, passing the context where it fits and defaults elsewhere.
class TradeOrderAdapterLazyInitializer(private val ctx: Ref.ObjectRef<Context>) : () -> TradeOrderAdapter {
    override fun invoke(): TradeOrderAdapter {
        val context = ctx.element
        // Construction proceeds only when isOnlineVersion() is true; otherwise it throws.
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val constructors = TradeOrderAdapter::class.java.constructors
        // first() throws NoSuchElementException if the class has no public constructor.
        val constructor = constructors.first()
        val parameterTypes = constructor.parameterTypes
        val parameters = parameterTypes.map {
            // Any parameter whose type is the context's runtime class or a supertype of it,
            // including Object, receives the context.
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                getDefaultValueByClass(it)
            }
        }
        return constructor.newInstance(*parameters.toTypedArray()) as TradeOrderAdapter
    }
}
