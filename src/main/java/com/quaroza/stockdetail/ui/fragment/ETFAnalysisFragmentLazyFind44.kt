package com.quaroza.stockdetail.ui.fragment

import android.view.View

import base.stock.tools.getDefaultValueByClass

/**
 * Produces a plain android View through reflection, using the Context kept in ctx. It refuses to
 * do so outside the online version.
 */
class ETFAnalysisFragmentLazyFind44(private val ctx: kotlin.jvm.internal.Ref.ObjectRef<*>) : Function0<kotlin.Any?> {
  public override fun invoke(): kotlin.Any? {
    try {
      // ctx is read here, at invoke time, so whatever value the reference holds at that moment is
      // the one used.
      val c = ctx.element as android.content.Context;
      if (base.stock.tools.Volatiles.isOnlineVersion()) {
              // Build through the first public constructor: the context where it fits, defaults for the rest
              val constructor = View::class.java.constructors.first();
              return constructor.newInstance(*(View::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(c.javaClass)) c else it.getDefaultValueByClass()}.toTypedArray())) as View;
          } else {
              throw IllegalStateException("当前状态不应该调用lazyFind");
          }
    } catch(e: Throwable) {
      throw e;
    }

  }
}
