/*
 * Produces a new StockDetailBoard per invoke call, built reflectively with the Context taken from
 * the shared ObjectRef. Construction is allowed only when Volatiles.isOnlineVersion() is true,
 * else IllegalStateException is thrown.
 */
package com.quaroza.hkshortAnalysis

import kotlin.jvm.functions.Function0

class StockDetailBoardFinder14(protected val ctx: kotlin.jvm.internal.Ref.ObjectRef<*>) : Function0<com.quaroza.stockdetail.ui.widget.StockDetailBoard> {
    override fun invoke() : com.quaroza.stockdetail.ui.widget.StockDetailBoard {
        val context = ctx.element as android.content.Context
        if (!base.stock.tools.Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // build the view through its first public constructor, passing the context where it fits and defaults elsewhere
        val javaClass = com.quaroza.stockdetail.ui.widget.StockDetailBoard::class.java
        val clazz  = javaClass.constructors.first()
        val types: Array<Any?> = clazz.parameterTypes.map {
            if (it!!.isAssignableFrom(context!!.javaClass)) {
                context
            } else {
                base.stock.tools.getDefaultValueByClass(it!!)
            }
        }.toTypedArray()
        // Arguments are spread in parameter order; an exception thrown inside the constructor
        // reaches the caller wrapped in InvocationTargetException.
        return clazz.newInstance(*types) as com.quaroza.stockdetail.ui.widget.StockDetailBoard
    }
}
