/*
 * Builds a new RecyclerView on each call through reflection. The context is read from the shared
 * reference only then. Creation is refused with IllegalStateException unless Volatiles reports the
 * online version.
 */
package base.stock.trade.ui.asset

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import kotlin.jvm.internal.Ref

class RecyclerViewLazyFind29(private val ctx: Ref.ObjectRef<Any>) : () -> RecyclerView {
    override fun invoke(): RecyclerView {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first constructor: the context fills matching parameters, defaults fill the rest
        val constructor = RecyclerView::class.java.constructors.first()
        val params = constructor.parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass() }.toTypedArray()
        // Reflection wraps any exception thrown by the constructor in an InvocationTargetException
        // before it reaches the caller.
        return constructor.newInstance(*params) as RecyclerView
    }
}
