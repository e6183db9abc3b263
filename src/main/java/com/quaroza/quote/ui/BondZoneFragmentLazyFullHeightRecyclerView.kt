/*
 * Creates a FullHeightRecyclerView reflectively when invoked, giving a deferred factory for the
 * view; calls are refused with IllegalStateException whenever Volatiles.isOnlineVersion() returns
 * false.
 */
package com.quaroza.quote.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView

import kotlin.jvm.internal.Ref

internal class BondZoneFragmentLazyFullHeightRecyclerView(private val ctx: Ref.ObjectRef<Context>) :
    () -> FullHeightRecyclerView {
    override fun invoke(): FullHeightRecyclerView {
        // Reading element here rather than in the constructor picks up whatever context the shared
        // Ref holds at invocation.
        val context = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor, passing the context where it fits
        val constructor = FullHeightRecyclerView::class.java.constructors.first()
        val args = constructor.parameterTypes.map {
            // A parameter type matches when the context's class can be assigned to it; other
            // parameters get getDefaultValueByClass values for their type.
            if (it.isAssignableFrom(context.javaClass)) context
            else it.getDefaultValueByClass()
        }.toTypedArray()
        return constructor.newInstance(*args) as FullHeightRecyclerView
    }
}
