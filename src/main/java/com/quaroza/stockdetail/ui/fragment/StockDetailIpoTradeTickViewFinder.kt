/*
 * Builds a StockTradeTickAndDistributionView by reflection when this zero-argument function is
 * invoked. The context is taken from a shared reference and passed to every constructor parameter
 * that accepts it. The call is refused with IllegalStateException unless
 * Volatiles.isOnlineVersion() returns true.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import com.quaroza.stockdetail.ui.widget.StockTradeTickAndDistributionView

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class StockDetailIpoTradeTickViewFinder(private val ctx: Ref.ObjectRef<Context>) : Lambda<StockTradeTickAndDistributionView>(0), Function0<StockTradeTickAndDistributionView> {
    public override fun invoke(): StockTradeTickAndDistributionView {
        val context = ctx.element
        // The check runs before any reflection, so in the refused state no view is constructed.
        if (Volatiles.isOnlineVersion().not()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first constructor: the context where it fits, defaults elsewhere
        return StockTradeTickAndDistributionView::class.java.constructors.first().parameterTypes.map {
            when {
                // Each parameter is matched on its own. If two parameters both accept the context,
                // both receive the same object.
                it.isAssignableFrom(context.javaClass) -> context
                else -> it.getDefaultValueByClass()
            }
        }.let {
            StockTradeTickAndDistributionView::class.java.constructors.first().newInstance(*it.toTypedArray())
        } as StockTradeTickAndDistributionView
    }
}
