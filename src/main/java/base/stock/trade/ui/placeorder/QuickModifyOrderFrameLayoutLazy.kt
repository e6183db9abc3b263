/*
 * Builds a FrameLayout by reflection, using the context held in a Ref. It fails unless Volatiles
 * reports the online version.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.FrameLayout

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class QuickModifyOrderFrameLayoutLazy(private val ctx: Ref.ObjectRef<*>) : () -> FrameLayout {
    override fun invoke(): FrameLayout {
        // The cast runs before the version check, so an element that is not a Context fails first
        // with ClassCastException.
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Picks whichever public constructor reflection lists first. Each parameter gets the
        // context if its type accepts it, or else the default from getDefaultValueByClass.
        val constructor = FrameLayout::class.java.constructors.first()
        return constructor.newInstance(
            *constructor.parameterTypes.map {
                if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it)
            }.toTypedArray()
        ) as FrameLayout
    }
}
