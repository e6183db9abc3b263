/*
 * Defers construction of a TextView to invoke time, taking the Context from the reference when
 * called; outside the online version it refuses with IllegalStateException.
 */
package base.stock.trade.ui.asset

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

// Builds the view through its first public constructor: parameters that accept the context get it, the rest get default values.
class LazyFindTextView32(val ctx: Ref.ObjectRef<*>) : Function0<Any?> {
    override fun invoke(): Any {
        val context = ctx.element as Context?
        return if (Volatiles.isOnlineVersion()) {
            TextView::class.java.constructors.first().let { constructor ->
                constructor.newInstance(
                    *TextView::class.java.constructors.first().parameterTypes.map {
                        // isAssignableFrom asks whether the parameter type is the context's class
                        // or a supertype of it, so a parameter typed Context or Object receives
                        // the context; a null context throws NullPointerException as soon as a
                        // parameter is checked.
                        if (it.isAssignableFrom(context!!.javaClass)) {
                            context
                        } else {
                            getDefaultValueByClass(it)
                        }
                    }.toTypedArray()
                ) as TextView
            }
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
