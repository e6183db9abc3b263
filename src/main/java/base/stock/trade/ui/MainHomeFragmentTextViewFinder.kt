/*
 * Constructs a TextView by reflection when invoked, using the Context from the shared ObjectRef;
 * calling it outside the online version throws IllegalStateException.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class MainHomeFragmentTextViewFinder (
    private val ctx: Ref.ObjectRef<Any>
) : Function0<TextView> {
    override fun invoke(): TextView {
        val context = ctx.element as Context
        // This guard runs after the cast, so a wrong element type shows up as ClassCastException.
        if (Volatiles.isOnlineVersion().not()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor, passing the context where it fits
        val constructor = TextView::class.java.constructors.first()
        val parameters = constructor.parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                getDefaultValueByClass(it)
            }
        }.toTypedArray()
        // newInstance wraps any exception thrown by the constructor in InvocationTargetException.
        return constructor.newInstance(*parameters) as TextView
    }
}
