/*
 * Creates a PinnedSectionRecyclerView reflectively when invoked, filling Context-compatible
 * parameters with the referenced context and defaulting the rest. The declared return type is
 * nullable, but Constructor.newInstance either returns an instance or throws.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView

import kotlin.jvm.internal.Ref

/**
 *  create the instance through its first public constructor, only allowed in the online version
 */
class PinnedSectionRecyclerViewQuickLazy(private val ctx : Ref.ObjectRef<*>) : () -> PinnedSectionRecyclerView? {
    override fun invoke(): PinnedSectionRecyclerView? {
        val  context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }

        val cl = PinnedSectionRecyclerView::class.java
        // first() throws NoSuchElementException if the class exposes no public constructor;
        // otherwise it takes whichever constructor the reflection array lists first.
        val constructor = cl.constructors.first()
        val parameterMap = constructor.parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) { //is or sub class
                context
            } else {
                getDefaultValueByClass(it)
            }
        }
        return (constructor.newInstance(*parameterMap.toTypedArray())) as PinnedSectionRecyclerView?
    }

}
