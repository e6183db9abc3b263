/*
 * Lazily creates a StockTradeTickAndDistributionView when called as a Function0, reading its
 * context from an ObjectRef at call time. Outside an online version it throws
 * IllegalStateException instead of building anything.
 */
package com.quaroza.option.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stockdetail.ui.widget.StockTradeTickAndDistributionView

import kotlin.jvm.internal.Ref

internal class LazyFindStockTradeTickAndDistributionView(private val ctx: Ref.ObjectRef<*>) : Function0<StockTradeTickAndDistributionView> {

    override fun invoke(): StockTradeTickAndDistributionView {
        // The cast runs before the version check, so an element that is not a Context fails here
        // before the IllegalStateException is reached.
        val context = ctx.element as Context
        return if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        } else {
            // Builds the view through its first public constructor, passing the context
            // where it fits and default values for the other parameters
            val constructor = StockTradeTickAndDistributionView::class.java.constructors.first()
            val params = constructor.parameterTypes.map {
                if (it.isAssignableFrom(context::class.java)) {
                    context
                } else {
                    it.getDefaultValueByClass()
                }
            }.toTypedArray()
            // Any exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException.
            constructor.newInstance(*params) as StockTradeTickAndDistributionView
        }
    }
}
