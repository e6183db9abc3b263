/*
 * Produces a TextView by reflection when invoked, passing the context from the shared ref wherever
 * a parameter accepts it, and throws unless Volatiles.isOnlineVersion() is true.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class QuickModifyOrderFragmentLazyFind59(private val ctx: Ref.ObjectRef<Any?>) : Function0<TextView> {
    override fun invoke(): TextView {
        // A null element is allowed by this cast but fails at the !! below once a parameter is
        // checked.
        val context = ctx.element as Context?
        if (Volatiles.isOnlineVersion()) {
            val clazz = TextView::class.java
            // Instantiate via the first public constructor: the context where it fits, defaults elsewhere
            val constructor = clazz.constructors.first()
            val args = constructor.parameterTypes.map { type ->
                if (type.isAssignableFrom(context!!.javaClass)) context
                else getDefaultValueByClass(type)
            }.toTypedArray()
            // Nothing is cached in this class, so every invoke returns a distinct TextView.
            return constructor.newInstance(*args) as TextView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
