/*
 * Acts as a zero-argument factory that builds a HorizontalLegendView by reflection, passing the
 * Context held in a Ref.ObjectRef to each constructor parameter that accepts it.
 */
package com.quaroza.option.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.chart.legend.HorizontalLegendView

import kotlin.jvm.internal.Ref

class HorizontalLegendFinder(private val ctx: Ref.ObjectRef<*>) : Function0<HorizontalLegendView> {
    override fun invoke(): HorizontalLegendView {
        // The cast runs first, so an element that is not a Context throws ClassCastException even
        // when the version check would also fail.
        val ctx = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }

        val ctor = HorizontalLegendView::class.java.constructors.first()
        val params = HorizontalLegendView::class.java.constructors.first().parameterTypes.map {
            // Pass the context where the parameter accepts it, a default value otherwise
            if(it.isAssignableFrom(ctx.javaClass)) ctx
            else getDefaultValueByClass(it)
        }.toTypedArray()
        return ctor.newInstance(*params) as HorizontalLegendView
    }
}
