/*
 * Reflectively instantiates a PinnedSectionRecyclerView when invoked, using the Context stored in
 * the Ref holder. This works only while Volatiles.isOnlineVersion() is true. Although the result
 * type is nullable, this path never yields null: it either returns the new instance or throws.
 */
package base.stock.trade.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import kotlin.jvm.internal.Ref

internal class PinnedSectionRecyclerViewFactory(private val ctx: Ref.ObjectRef<out Any>): () -> PinnedSectionRecyclerView? {
    override fun invoke(): PinnedSectionRecyclerView? {
        val context = ctx.element as Context
        val currentState = Volatiles.isOnlineVersion()
        if (currentState) {
            val objectGraph = PinnedSectionRecyclerView::class.java.constructors.first()
            // Context-compatible parameters get the context, the rest get default values
            val args = PinnedSectionRecyclerView::class.java.constructors.first().
                    parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) {
                        context
                    } else {
                        it.getDefaultValueByClass()
                    } }.toTypedArray()

            // newInstance wraps any exception thrown by the constructor in
            // InvocationTargetException, which propagates to the caller.
            return objectGraph.newInstance(*args) as PinnedSectionRecyclerView?
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
