/*
 * Supplies a StockDetailBoard on demand as a zero-argument function: invoke takes a Context from
 * the shared reference, passes Volatiles.isOnlineVersion(), then builds the board by reflection.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/** Builds the view through its first public constructor, passing the context wherever a parameter accepts it. */
class HKShortAnalysisAllFragmentLazyFind26(internal val ctx: Ref.ObjectRef<*>): Lambda<com.quaroza.stockdetail.ui.widget.StockDetailBoard>(0), () -> com.quaroza.stockdetail.ui.widget.StockDetailBoard {
  override fun invoke(): com.quaroza.stockdetail.ui.widget.StockDetailBoard {
    // The element is read at each call, so the value last stored in the shared reference is used;
    // a null or non-Context element makes this cast throw.
    val context = ctx.element as Context
    if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
    val constructor = com.quaroza.stockdetail.ui.widget.StockDetailBoard::class.java.constructors.first()
    return constructor.newInstance(*constructor.parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it) }.toTypedArray()) as com.quaroza.stockdetail.ui.widget.StockDetailBoard
  }
}
