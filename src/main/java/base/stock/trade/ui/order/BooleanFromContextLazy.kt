/*
 * Supplies a Boolean on demand from a context held in a Ref.ObjectRef. The ref is read only when
 * invoked, so an element assigned later is still seen. The value is built reflectively only when
 * Volatiles.isOnlineVersion() is true; otherwise the call fails.
 */
package base.stock.trade.ui.order

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class BooleanFromContextLazy(private val ctx: Ref.ObjectRef<*>) : () -> Boolean {
    override fun invoke(): Boolean {
        // A null or non-Context element makes this cast throw before the version check runs.
        val context = ctx.element as Context
        return if (Volatiles.isOnlineVersion()) {
            // Build through the first public constructor: the context goes to parameters that accept it, defaults elsewhere
            java.lang.Boolean::class.java.constructors.first().let { constructor ->
                val params = constructor.parameterTypes
                    .map {
                        if (it.isAssignableFrom(context.javaClass)) {
                            context
                        } else {
                            getDefaultValueByClass(it)
                        }
                    }
                    .toTypedArray()
                constructor.newInstance(*params)
            } as Boolean
        } else {
            // Outside the online version, every call throws instead of producing a value.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
