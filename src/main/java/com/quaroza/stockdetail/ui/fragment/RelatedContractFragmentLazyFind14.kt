/*
 * Creates a FullHeightListView by reflection on each invoke, throwing IllegalStateException unless
 * Volatiles.isOnlineVersion() returns true.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import com.quaroza.stock.ui.fullheight.FullHeightListView
import kotlin.jvm.internal.Ref

/**
 * 针对[com.quaroza.stockdetail.ui.fragment.RelatedContractFragment]
 */
class RelatedContractFragmentLazyFind14(private val ctx: Ref.ObjectRef<Context>): () -> FullHeightListView {
    override fun invoke(): FullHeightListView {
        // The ref is read here on every call rather than when this class is built, so the latest
        // Context assigned to it is the one used.
        val context = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val constructor = FullHeightListView::class.java.constructors.first()
        // Parameters whose type accepts the context's runtime class get the context, and the
        // others get getDefaultValueByClass() for their type; a (Context, AttributeSet)
        // constructor thus receives the context plus the AttributeSet fallback.
        @Suppress("UNCHECKED_CAST")
        val params = (constructor.parameterTypes.map { type ->
            if (type.isAssignableFrom(context.javaClass)) context else type.getDefaultValueByClass()
        }).toTypedArray()
        return (constructor.newInstance(*params) as FullHeightListView)
    }
}
