/*
 * Returns a newly reflected View on each invoke, using whatever Context the Ref holds at that
 * time, and only when Volatiles reports the online version.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class LazyFindView(val ctx: Ref.ObjectRef<*>) : Function0<Any?> {
    override fun invoke(): Any {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Instantiate via the first public constructor: the context where it fits, defaults for the rest
        val constructor = View::class.java.constructors.first()
        val parameterTypes = View::class.java.constructors.first().parameterTypes
        val params = parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                getDefaultValueByClass(it)
            }
        }.toTypedArray()
        // The cast cannot fail since the constructor belongs to View; newInstance wraps
        // constructor exceptions in InvocationTargetException.
        return constructor.newInstance(*params) as View
    }
}
