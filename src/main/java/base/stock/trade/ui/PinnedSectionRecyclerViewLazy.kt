/*
 * Supplies a PinnedSectionRecyclerView on demand through reflection, reading the context from the
 * shared ref at call time.
 */
package base.stock.trade.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import kotlin.jvm.internal.Ref

class PinnedSectionRecyclerViewLazy(private val contextRef: Ref.ObjectRef<Context>) : () -> PinnedSectionRecyclerView? {

    override fun invoke(): PinnedSectionRecyclerView? {
        val context = contextRef.element
        // Throws unless Volatiles.isOnlineVersion() is true, before any view is created.
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Built through the first public constructor: the context where it fits, defaults elsewhere
        val constructor = PinnedSectionRecyclerView::class.java.constructors.first()
        // Each constructor parameter whose type can hold the context gets it; every other
        // parameter gets getDefaultValueByClass for its type.
        val v = PinnedSectionRecyclerView::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it) }.toTypedArray()
        return constructor.newInstance(*v) as PinnedSectionRecyclerView?
    }
}
