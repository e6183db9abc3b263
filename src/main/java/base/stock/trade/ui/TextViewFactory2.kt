/*
 * Produces a TextView reflectively for lazy use, passing the ObjectRef's current context into
 * matching constructor parameters. Only the online version may call it; others get
 * IllegalStateException.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

internal class TextViewFactory2(private val ctx: Ref.ObjectRef<Context>) : Function0<TextView> {

    override fun invoke(): TextView {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            val ctor = TextView::class.java.constructors.first()
            val argTypes = TextView::class.java.constructors.first().parameterTypes
            // Context-typed parameters get the context, all others a default value for their type
            val args = argTypes.map { if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass() }
            return ctor.newInstance(*args.toTypedArray()) as TextView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
