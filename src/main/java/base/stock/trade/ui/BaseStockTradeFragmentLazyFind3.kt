/*
 * Creates a PinnedSectionRecyclerView on demand through reflection when invoked as a zero-argument
 * function, taking its Context from a shared reference holder; when Volatiles.isOnlineVersion() is
 * false, each call throws IllegalStateException.
 */
package base.stock.trade.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class BaseStockTradeFragmentLazyFind3(private val ctx: Ref.ObjectRef<*>) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        val cls = PinnedSectionRecyclerView::class.java
        val ctx = ctx.element
        val context = ctx as Context
        // Builds the view through its first public constructor, passing the context wherever it fits
        val constructor = if (Volatiles.isOnlineVersion()) {
            cls.constructors.first().let {
                it.newInstance(*cls.constructors.first().parameterTypes.map {
                    // A parameter gets the context when its type accepts the context's runtime
                    // class, for example a Context parameter given an Activity; other parameter
                    // types are filled by getDefaultValueByClass.
                    if (it.isAssignableFrom(context::class.java))
                        context
                    else
                        getDefaultValueByClass(it)
                }.toTypedArray())
            }
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        return constructor as PinnedSectionRecyclerView?
    }
}
