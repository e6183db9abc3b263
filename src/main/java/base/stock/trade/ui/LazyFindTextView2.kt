/*
 * Reflectively constructs a new TextView on every invoke, behaving like LazyFindTextView: Context
 * from the Ref at call time, online-version check, then the constructor call.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class LazyFindTextView2(val ctx: Ref.ObjectRef<*>) : Function0<Any?> {
    override fun invoke(): Any {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Instantiate via the first public constructor: the context where it fits, defaults for the rest
        val constructor = TextView::class.java.constructors.first()
        val parameterTypes = TextView::class.java.constructors.first().parameterTypes
        val params = parameterTypes.map {
            // Any parameter type the context's class can be assigned to receives the same context,
            // including a plain Object parameter.
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                getDefaultValueByClass(it)
            }
        }.toTypedArray()
        return constructor.newInstance(*params) as TextView
    }
}
