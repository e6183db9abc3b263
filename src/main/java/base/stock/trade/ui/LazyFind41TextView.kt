/*
 * Builds a TextView through reflection on each invoke, casting the element of the given
 * Ref.ObjectRef to the Context it needs.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class LazyFind41TextView(private val ctx: Ref.ObjectRef<*>) : Function0<android.widget.TextView> {

    override fun invoke(): TextView {
        val context = ctx.element as Context
        if(!Volatiles.isOnlineVersion())
            // This is reached only after the cast succeeds, and construction also needs
            // Volatiles.isOnlineVersion() to be true.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        // Instantiate through the first public constructor: the context goes where it fits, defaults elsewhere
        val const = TextView::class.java.constructors.first()
        val params = TextView::class.java.constructors.first().parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) context
            else getDefaultValueByClass(it)
        }.toTypedArray()
        // newInstance wraps a constructor failure in InvocationTargetException, and each call
        // returns a new TextView.
        return const.newInstance(*params) as TextView
    }
}
