package com.quaroza.stockdetail.ui.fragment

import base.stock.tools.getDefaultValueByClass

import com.quaroza.chart.legend.HorizontalLegendView

/**
 * Builds a HorizontalLegendView on demand from the Context stored in ctx and fills the constructor
 * arguments by type.
 */
class ETFAnalysisFragmentLazyFind41(private val ctx: kotlin.jvm.internal.Ref.ObjectRef<*>) : Function0<kotlin.Any?> {
  public override fun invoke(): kotlin.Any? {
    try {
      val c = ctx.element as android.content.Context;
      if (base.stock.tools.Volatiles.isOnlineVersion()) {
              // Build through the first public constructor: the context where it fits, defaults for the rest
              val constructor = HorizontalLegendView::class.java.constructors.first();
              // newInstance wraps an exception from the view's constructor in
              // InvocationTargetException, and arguments of the wrong type raise
              // IllegalArgumentException. A class with no public constructor makes first() throw
              // NoSuchElementException.
              return constructor.newInstance(*(HorizontalLegendView::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(c.javaClass)) c else it.getDefaultValueByClass()}.toTypedArray())) as HorizontalLegendView;
          } else {
              throw IllegalStateException("当前状态不应该调用lazyFind");
          }
    } catch(e: Throwable) {
      throw e;
    }

  }
}
