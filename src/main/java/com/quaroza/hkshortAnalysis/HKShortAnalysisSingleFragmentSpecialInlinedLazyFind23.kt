/*
 * Supplies a StockDetailBoard as a zero-argument function, reflectively constructed from the
 * Context held in a shared reference when Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context
import base.stock.tools.defaultValueByClass
import base.stock.tools.Volatiles
import com.quaroza.stockdetail.ui.widget.StockDetailBoard
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class HKShortAnalysisSingleFragmentSpecialInlinedLazyFind23(private val ctx:Ref.ObjectRef<Any>) : Lambda<StockDetailBoard>(0), Function0<StockDetailBoard> {
    // Creates the view through its first public constructor: the context where it fits, default values elsewhere
    override fun invoke(): StockDetailBoard {
        // A null or non-Context element makes this cast throw, even when the version check would
        // have led to the IllegalStateException branch.
        val context = ctx.element as Context
        return if (Volatiles.isOnlineVersion())
            (StockDetailBoard:: class.java.constructors.first().newInstance(*StockDetailBoard:: class.java.constructors.first().parameterTypes.map { if(it.isAssignableFrom(context::class.java)) context else it.defaultValueByClass }.toTypedArray())) as StockDetailBoard
        else
            throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
