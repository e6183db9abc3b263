/*
 * Supplies a TextView lazily as a no-argument function: invoke reads the Context now held by the
 * shared reference and, when Volatiles.isOnlineVersion() allows, constructs the view reflectively.
 */
package base.stock.trade.ui.asset

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

// Builds the view through its first public constructor: parameters that accept the context get it, the rest get default values.
class LazyFindTextView38(val ctx: Ref.ObjectRef<*>) : Function0<Any?> {
    override fun invoke(): Any {
        val context = ctx.element as Context?
        return if (Volatiles.isOnlineVersion()) {
            // If the chosen constructor takes no parameters, the mapped array is empty and the
            // context is never dereferenced, so a null context only fails when some parameter must
            // be checked.
            TextView::class.java.constructors.first().let { constructor ->
                constructor.newInstance(
                    *TextView::class.java.constructors.first().parameterTypes.map {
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
