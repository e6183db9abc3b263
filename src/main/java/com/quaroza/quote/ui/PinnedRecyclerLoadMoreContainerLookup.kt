/*
 * Builds a PinnedRecyclerLoadMoreContainer on demand by reflection, filling its constructor
 * arguments from a shared context reference. Calls are allowed only when
 * Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.quote.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.loadmore.PinnedRecyclerLoadMoreContainer

import kotlin.jvm.internal.Ref

class PinnedRecyclerLoadMoreContainerLookup(
    private val ctx: Ref.ObjectRef<Context>,
) : () -> PinnedRecyclerLoadMoreContainer {
    override fun invoke(): PinnedRecyclerLoadMoreContainer {
        // The holder is read at call time, not when the lookup is created.
        val c = ctx.element
        return if (Volatiles.isOnlineVersion()) {
            // Build the view through its first public constructor, passing the context where it fits
            val constructor = PinnedRecyclerLoadMoreContainer::class.java.constructors.first()
            // first() throws NoSuchElementException if the class has no public constructor.
            val params = PinnedRecyclerLoadMoreContainer::class.java.constructors.first().parameterTypes
                .map { cls -> if (cls.isAssignableFrom(c.javaClass)) c else getDefaultValueByClass(cls) }
                .toTypedArray()
            // newInstance wraps any exception thrown by the constructor in
            // InvocationTargetException.
            constructor.newInstance(*params) as PinnedRecyclerLoadMoreContainer
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
