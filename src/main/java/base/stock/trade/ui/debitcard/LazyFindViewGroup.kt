/*
 * Supplies a ViewGroup on demand by reflectively building a FrameLayout, after throwing
 * IllegalStateException unless Volatiles.isOnlineVersion() is true.
 */
package base.stock.trade.ui.debitcard

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

// Creates the view through its first public constructor, passing the context where it fits and defaults elsewhere.
class LazyFindViewGroup(private val ctx: Ref.ObjectRef<*>) : Lambda<ViewGroup>(0), kotlin.jvm.functions.Function0<ViewGroup> {
    override fun invoke(): ViewGroup {
        val context = ctx.element as Context?
if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind") else Unit
        // The declared result is ViewGroup, but the instance built here is always a FrameLayout.
        val constructor = FrameLayout::class.java.constructors.first()
        val params = constructor.parameterTypes.map { if (it.isAssignableFrom(context!!.javaClass)) context else it.getDefaultValueByClass() }.toTypedArray()
        // The cast holds because FrameLayout extends ViewGroup.
        return constructor.newInstance(*params) as ViewGroup
    }
}
