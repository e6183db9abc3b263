package base.stock.trade.ui.asset

import android.content.Context
import android.view.View

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import kotlin.jvm.internal.Ref

/**
 * Reads ctx.element on each call, not at construction.
 */
class ViewLazyFind26(private val ctx: Ref.ObjectRef<Any>) : () -> View {
    override fun invoke(): View {
        val context = ctx.element as Context
        // Throws IllegalStateException unless isOnlineVersion returns true; a bad element fails
        // earlier, at the cast.
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first constructor: the context fills matching parameters, defaults fill the rest
        val constructor = View::class.java.constructors.first()
        val params = constructor.parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass() }.toTypedArray()
        return constructor.newInstance(*params) as View
    }
}
