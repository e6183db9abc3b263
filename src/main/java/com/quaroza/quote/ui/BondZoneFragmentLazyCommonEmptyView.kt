/*
 * Builds a CommonEmptyView on demand through reflection, for use as a lazy factory; it throws
 * IllegalStateException when Volatiles.isOnlineVersion() is false.
 */
package com.quaroza.quote.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.CommonEmptyView

import kotlin.jvm.internal.Ref

internal class BondZoneFragmentLazyCommonEmptyView(private val ctx: Ref.ObjectRef<Context>) :
    Function0<CommonEmptyView> {
    override fun invoke(): CommonEmptyView {
        // The context is read from the Ref box at call time, so it reflects the latest value
        // stored there.
        val context = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor, passing the context where it fits
        val constructor = CommonEmptyView::class.java.constructors.first()
        val args = constructor.parameterTypes.map {
            // Any parameter whose type is the context's class or a supertype, such as Context,
            // gets the context; the rest take getDefaultValueByClass values.
            if (it.isAssignableFrom(context.javaClass)) context
            else it.getDefaultValueByClass()
        }.toTypedArray()
        return constructor.newInstance(*args) as CommonEmptyView
    }
}
