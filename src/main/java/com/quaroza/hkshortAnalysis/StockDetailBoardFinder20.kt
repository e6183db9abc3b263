/*
 * Produces a new StockDetailBoard on every invoke call from the Context in the shared ObjectRef,
 * throwing IllegalStateException unless Volatiles.isOnlineVersion() is true. Each constructor
 * parameter is filled by type before the board is instantiated.
 */
package com.quaroza.hkshortAnalysis

import kotlin.jvm.functions.Function0

class StockDetailBoardFinder20(protected val ctx: kotlin.jvm.internal.Ref.ObjectRef<*>) : Function0<com.quaroza.stockdetail.ui.widget.StockDetailBoard> {
    override fun invoke() : com.quaroza.stockdetail.ui.widget.StockDetailBoard {
        val context = ctx.element as android.content.Context
        if (!base.stock.tools.Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // build the view through its first public constructor, passing the context where it fits and defaults elsewhere
        val javaClass = com.quaroza.stockdetail.ui.widget.StockDetailBoard::class.java
        val clazz  = javaClass.constructors.first()
        val types: Array<Any?> = clazz.parameterTypes.map {
            // For a constructor taking (Context, AttributeSet), the first slot receives the
            // context and the second gets getDefaultValueByClass's result for AttributeSet.
            if (it!!.isAssignableFrom(context!!.javaClass)) {
                context
            } else {
                base.stock.tools.getDefaultValueByClass(it!!)
            }
        }.toTypedArray()
        return clazz.newInstance(*types) as com.quaroza.stockdetail.ui.widget.StockDetailBoard
    }
}
