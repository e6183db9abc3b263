/*
 * Builds a RecyclerView by reflection on demand, but only when Volatiles.isOnlineVersion() is
 * true; in every other case invoke throws IllegalStateException.
 */
package base.stock.trade.ui.debitcard

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

// Creates the view through its first public constructor, passing the context where it fits
class RecyclerViewLazyFind41(private val ctx: Ref.ObjectRef<Context>) : () -> RecyclerView {
    override fun invoke(): RecyclerView {
        // The holder is read on each call, so a context assigned after construction is the one
        // used.
        val ctx = ctx.element
        if (Volatiles.isOnlineVersion()) {
            val c = RecyclerView::class.java.constructors.first()
            return c.newInstance(*(c.parameterTypes.map {
                // Parameters the context cannot fill get getDefaultValueByClass values, and !!
                // throws if the holder is still empty.
                if (it.isAssignableFrom(ctx!!::class.java)) ctx else getDefaultValueByClass(it)
            }.toTypedArray())) as RecyclerView
        }
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
