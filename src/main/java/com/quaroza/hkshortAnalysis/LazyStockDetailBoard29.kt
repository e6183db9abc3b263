/*
 * Supplies a StockDetailBoard on demand from the Context in the shared ref. The board is built by
 * reflection when Volatiles.isOnlineVersion() is true and refused with IllegalStateException
 * otherwise.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stockdetail.ui.widget.StockDetailBoard

import kotlin.jvm.internal.Ref

public final class LazyStockDetailBoard29(
    private val ctx: Ref.ObjectRef<*>)
        : Function0<StockDetailBoard> {
    public override fun invoke(): StockDetailBoard {
        val ctx = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the view through its first constructor, passing the context wherever it fits
            val ctor = StockDetailBoard::class.java.constructors.first()
            // For example, a first constructor taking (Context, AttributeSet) gets ctx in slot one
            // and getDefaultValueByClass for AttributeSet in slot two.
            val ctorParam = StockDetailBoard::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(ctx.javaClass)) ctx else it.getDefaultValueByClass() }.toTypedArray()
            return ctor.newInstance(*ctorParam) as StockDetailBoard
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
