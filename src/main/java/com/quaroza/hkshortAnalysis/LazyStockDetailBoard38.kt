/*
 * Supplies a StockDetailBoard the same way LazyStockDetailBoard29 does: the Context comes from the
 * shared ref, and reflection builds the board only when Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stockdetail.ui.widget.StockDetailBoard

import kotlin.jvm.internal.Ref

public final class LazyStockDetailBoard38(
    private val ctx: Ref.ObjectRef<*>)
        : Function0<StockDetailBoard> {
    public override fun invoke(): StockDetailBoard {
        // A new board is built on every invoke and nothing is cached, so a caller that needs one
        // instance must keep the result.
        val ctx = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the view through its first constructor, passing the context wherever it fits
            val ctor = StockDetailBoard::class.java.constructors.first()
            val ctorParam = StockDetailBoard::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(ctx.javaClass)) ctx else it.getDefaultValueByClass() }.toTypedArray()
            return ctor.newInstance(*ctorParam) as StockDetailBoard
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
