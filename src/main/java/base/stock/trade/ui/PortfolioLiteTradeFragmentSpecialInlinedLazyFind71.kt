/*
 * Builds a RecyclerView on each call, by reflection, from the Context currently stored in the
 * shared reference.
 */
package base.stock.trade.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class PortfolioLiteTradeFragmentSpecialInlinedLazyFind71(private val ctx: Ref.ObjectRef<*>) : Function0<RecyclerView> {
    override fun invoke(): RecyclerView {
        // The element is read at call time, so a Context set after construction is used; a
        // non-Context element fails this cast before the version check runs.
        val c = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first public constructor, passing the context where a parameter accepts it
        val constructor = RecyclerView::class.java.constructors.first()
        return constructor.newInstance(*constructor.parameterTypes.map {
            // Only parameters that can accept the context receive it; each remaining type is
            // filled by getDefaultValueByClass.
            if (it.isAssignableFrom(c.javaClass)) c else getDefaultValueByClass(it)
        }.toTypedArray()) as RecyclerView
    }
}
