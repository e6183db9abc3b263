/*
 * Creates a FullHeightListView reflectively, but only when Volatiles.isOnlineVersion() is true;
 * otherwise it throws IllegalStateException. The first public constructor found is called, with
 * the context passed to each parameter that can accept it and a class-based default value passed
 * to each remaining parameter.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.fullheight.FullHeightListView

import kotlin.jvm.internal.Ref

internal class FullHeightListViewFactory2 constructor(private val ctx: Ref.ObjectRef<Context?>) : () -> FullHeightListView {
    override fun invoke(): FullHeightListView {
        // The context is taken from the Ref when invoke runs, not when the factory is built.
        val ctx: Context? = this.ctx.element
        if (Volatiles.isOnlineVersion()) {
            val constructor = FullHeightListView::class.java.constructors.first()
            return constructor.newInstance(*FullHeightListView::class.java.constructors.first().parameterTypes.map{ paramType ->
                when {
                    // This throws a NullPointerException if the Ref element is still null when a
                    // parameter is checked.
                    paramType.isAssignableFrom(ctx!!::class.java) -> ctx   // context 需要是赋值相谷的问题
                    else -> paramType.getDefaultValueByClass()
                }
            }.toTypedArray()) as FullHeightListView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
