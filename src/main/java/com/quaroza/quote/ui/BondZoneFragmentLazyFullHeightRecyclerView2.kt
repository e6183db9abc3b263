/*
 * Reflectively constructs a FullHeightRecyclerView each time it is invoked, serving as a lazy view
 * factory; it throws IllegalStateException unless Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.quote.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView

import kotlin.jvm.internal.Ref

internal class BondZoneFragmentLazyFullHeightRecyclerView2(private val ctx: Ref.ObjectRef<Context>) :
    () -> FullHeightRecyclerView {
    override fun invoke(): FullHeightRecyclerView {
        // The shared Ref is read at call time, so a context stored after this object was created
        // is still used.
        val context = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor, passing the context where it fits
        val constructor = FullHeightRecyclerView::class.java.constructors.first()
        val args = constructor.parameterTypes.map {
            // Parameters that accept the context's class receive the context itself, and all
            // others receive their getDefaultValueByClass value.
            if (it.isAssignableFrom(context.javaClass)) context
            else it.getDefaultValueByClass()
        }.toTypedArray()
        return constructor.newInstance(*args) as FullHeightRecyclerView
    }
}
