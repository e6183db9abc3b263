/*
 * Builds a plain View by reflection from the context held in a Ref. It refuses unless Volatiles
 * reports the online version.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.view.View

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class QuickModifyOrderViewLazy(private val ctx: Ref.ObjectRef<*>) : () -> View {
    override fun invoke(): View {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Uses the first constructor that reflection lists, passing the context where the
        // parameter type accepts it and getDefaultValueByClass values elsewhere.
        val constructor = View::class.java.constructors.first()
        return constructor.newInstance(
                *constructor.parameterTypes.map {
                    if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
                }.toTypedArray()
        ) as View
    }
}
