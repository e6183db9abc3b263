/*
 * Produces a TigerPAGView on demand by reflection. Its first public constructor receives the
 * ObjectRef's context wherever a parameter type accepts it, and a per-type default everywhere
 * else. The instance is built only when Volatiles.isOnlineVersion() holds; otherwise the call
 * throws.
 */
package base.stock.trade.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.widget.TigerPAGView
import kotlin.jvm.internal.Ref

class LazyFindTigerPAGView(
        private val ctx: Ref.ObjectRef<*>) : Function0<TigerPAGView> {

    override fun invoke(): TigerPAGView {
        // This cast runs before the version check, so a null or non-Context ref element fails here
        // in either branch.
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the instance through its first public constructor, passing the context where it fits
            return TigerPAGView::class.java.constructors.first().let { method ->
                val params = method.parameterTypes.map {
                    when {
                        // isAssignableFrom matches any parameter whose type is the context's class
                        // or a supertype of it, such as Context.
                        it.isAssignableFrom(context.javaClass) -> context
                        else -> it.getDefaultValueByClass()
                    }
                }.toTypedArray()
                method.newInstance(*params)
                as TigerPAGView
            }
        } else {
            // The exception is the only outcome when not online.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
