/*
 * Lazily builds a Chart from the context held in ctx and reads that context only when invoke runs.
 * Outside the online version it throws instead of building anything.
 */
package com.quaroza.stockdetail.ui.fragment

import base.stock.tools.getDefaultValueByClass

import com.quaroza.chart.Chart

class ETFAnalysisFragmentLazyFind29(private val ctx: kotlin.jvm.internal.Ref.ObjectRef<*>) : Function0<kotlin.Any?> {
  public override fun invoke(): kotlin.Any? {
    try {
      // This cast throws when the element is null or is not a Context.
      val c = ctx.element as android.content.Context;
      if (base.stock.tools.Volatiles.isOnlineVersion()) {
              // Build through the first public constructor: the context where it fits, defaults for the rest
              val constructor = Chart::class.java.constructors.first();
              // Each call makes a new Chart. Parameters of any other type get the result of
              // getDefaultValueByClass.
              return constructor.newInstance(*(Chart::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(c.javaClass)) c else it.getDefaultValueByClass()}.toTypedArray())) as Chart;
          } else {
              throw IllegalStateException("当前状态不应该调用lazyFind");
          }
    } catch(e: Throwable) {
      throw e;
    }

  }
}
