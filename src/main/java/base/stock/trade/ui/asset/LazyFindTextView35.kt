/*
 * Returns a new TextView built by reflection each time invoke runs, so every call yields a
 * separate instance made with the Context the reference holds at that call.
 */
package base.stock.trade.ui.asset

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

// Builds the view through its first public constructor: parameters that accept the context get it, the rest get default values.
class LazyFindTextView35(val ctx: Ref.ObjectRef<*>) : Function0<Any?> {
    override fun invoke(): Any {
        val context = ctx.element as Context?
        return if (Volatiles.isOnlineVersion()) {
            TextView::class.java.constructors.first().let { constructor ->
                constructor.newInstance(
                    *TextView::class.java.constructors.first().parameterTypes.map {
                        if (it.isAssignableFrom(context!!.javaClass)) {
                            context
                        } else {
                            // For example, with a constructor taking Context, AttributeSet and
                            // int, the Context slot gets the context and the other two get
                            // whatever getDefaultValueByClass returns for their types.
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
