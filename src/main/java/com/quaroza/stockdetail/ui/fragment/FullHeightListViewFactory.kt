/*
 * Builds a FullHeightListView by reflection and fills its constructor arguments from the held
 * context. The constructor used is the first entry of FullHeightListView's public constructors.
 * Any parameter whose type accepts the context's runtime class receives the context, and every
 * other parameter receives getDefaultValueByClass's value. When Volatiles.isOnlineVersion() is
 * false, it throws IllegalStateException instead of building a view.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.fullheight.FullHeightListView

import kotlin.jvm.internal.Ref

internal class FullHeightListViewFactory constructor(private val ctx: Ref.ObjectRef<Context?>) : () -> FullHeightListView {
    override fun invoke(): FullHeightListView {
        // The context is read from the Ref at each invoke, so a context set after the factory was
        // created is still used.
        val ctx: Context? = this.ctx.element
        if (Volatiles.isOnlineVersion()) {
            val constructor = FullHeightListView::class.java.constructors.first()
            return constructor.newInstance(*FullHeightListView::class.java.constructors.first().parameterTypes.map{ paramType ->
                when {
                    // The ctx!! check throws a NullPointerException if the Ref still holds null
                    // when invoke runs.
                    paramType.isAssignableFrom(ctx!!::class.java) -> ctx   // context 需要是赋值相谷的问题
                    else -> paramType.getDefaultValueByClass()
                }
            }.toTypedArray()) as FullHeightListView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
