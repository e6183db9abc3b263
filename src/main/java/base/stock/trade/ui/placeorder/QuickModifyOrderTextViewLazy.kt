/*
 * Builds a TextView by reflection from the context held in a Ref, and throws IllegalStateException
 * unless Volatiles reports the online version.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class QuickModifyOrderTextViewLazy(private val ctx: Ref.ObjectRef<*>) : () -> TextView {
    override fun invoke(): TextView {
        // The cast happens before the version check, so a wrong element type fails with
        // ClassCastException first.
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val constructor = TextView::class.java.constructors.first()
        return constructor.newInstance(
            *constructor.parameterTypes.map {
                // Parameters that accept the context's class get the context, and the rest get a
                // per-type default.
                if (it.isAssignableFrom(context.javaClass)) context
                else getDefaultValueByClass(it)
            }.toTypedArray()
        ) as TextView
    }
}
