/*
 * Reflectively creates a fresh TextView on every call from the Context held in a shared
 * Ref.ObjectRef, and throws IllegalStateException when Volatiles.isOnlineVersion() is false.
 */
package base.stock.trade.ui.order

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class LazyFindTextView11(private val ctx: Ref.ObjectRef<*>) : () -> TextView {

    override fun invoke(): TextView {
        val context = ctx.element as Context

        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }

        val constructor = TextView::class.java.constructors.first()
        // Example: a (Context) constructor gets the context, and a (Context, AttributeSet)
        // constructor also gets getDefaultValueByClass(AttributeSet).
        val params = constructor.parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass))
                context
            else getDefaultValueByClass(it)
        }.toTypedArray()
        return constructor.newInstance(*params) as TextView
    }
}
