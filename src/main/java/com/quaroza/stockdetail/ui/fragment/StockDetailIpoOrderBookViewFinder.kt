/*
 * Builds an OrderBookView by reflection when this zero-argument function is invoked. The
 * constructor gets the context from a shared reference wherever a parameter type accepts it. The
 * call is refused with IllegalStateException unless Volatiles.isOnlineVersion() returns true.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import com.quaroza.stockdetail.ui.widget.OrderBookView

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class StockDetailIpoOrderBookViewFinder(private val ctx: Ref.ObjectRef<Context>) : Lambda<OrderBookView>(0), Function0<OrderBookView> {
    public override fun invoke(): OrderBookView {
        val context = ctx.element
        if (Volatiles.isOnlineVersion().not()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first constructor: the context where it fits, defaults elsewhere
        return OrderBookView::class.java.constructors.first().parameterTypes.map {
            when {
                it.isAssignableFrom(context.javaClass) -> context
                else -> it.getDefaultValueByClass()
            }
        }.let {
            // This call is not guarded. A failure inside the constructor surfaces as
            // InvocationTargetException, and arguments that do not fit the parameters raise
            // IllegalArgumentException.
            OrderBookView::class.java.constructors.first().newInstance(*it.toTypedArray())
        } as OrderBookView
    }
}
