/*
 * Instantiates a FullHeightRecyclerView by reflection on each call, choosing the first public
 * constructor, passing the referenced Context wherever a parameter accepts it and defaults
 * elsewhere, and throwing when the online-version flag is off.
 */
package com.quaroza.quote.ui.market

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView

import kotlin.jvm.internal.Ref

class FcnFullHeightRecyclerFinder(private val ctx: Ref.ObjectRef<Context>): () -> FullHeightRecyclerView {

    override fun invoke(): FullHeightRecyclerView {
        val context = ctx.element
        val isOnline = Volatiles.isOnlineVersion()
        // The check runs before any reflection, so no view is created when it fails.
        if (!isOnline) throw IllegalStateException("当前状态不应该调用lazyFind")
        val constructor = FullHeightRecyclerView::class.java.constructors.first()
        // Pass the context where the parameter accepts it, default values otherwise
        val params = constructor?.parameterTypes?.map { clazz ->
            if (clazz.isAssignableFrom(context.javaClass)) {
                context
            } else {
                // Any parameter whose type cannot hold the context gets whatever
                // getDefaultValueByClass returns for that type.
                getDefaultValueByClass(clazz)
            }
        }?.toTypedArray()
        // Reflection exceptions from newInstance propagate to the caller unchanged in this method.
        return constructor?.newInstance(*(params ?: arrayOf())) as FullHeightRecyclerView
    }
}
