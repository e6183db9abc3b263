/*
 * Returns a new StockDetailBoard each time invoke runs, after checking Volatiles.isOnlineVersion()
 * and resolving the Context stored in the shared reference.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/** Builds the view through its first public constructor, passing the context wherever a parameter accepts it. */
class HKShortAnalysisAllFragmentLazyFind5(internal val ctx: Ref.ObjectRef<*>): Lambda<com.quaroza.stockdetail.ui.widget.StockDetailBoard>(0), () -> com.quaroza.stockdetail.ui.widget.StockDetailBoard {
  override fun invoke(): com.quaroza.stockdetail.ui.widget.StockDetailBoard {
    val context = ctx.element as Context
    if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
    val constructor = com.quaroza.stockdetail.ui.widget.StockDetailBoard::class.java.constructors.first()
    // An exception thrown inside the constructor reaches the caller wrapped in
    // InvocationTargetException; the result is then cast to StockDetailBoard.
    return constructor.newInstance(*constructor.parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it) }.toTypedArray()) as com.quaroza.stockdetail.ui.widget.StockDetailBoard
  }
}
