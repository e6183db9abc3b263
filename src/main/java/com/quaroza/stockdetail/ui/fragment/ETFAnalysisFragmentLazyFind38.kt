package com.quaroza.stockdetail.ui.fragment

import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.fullheight.FullHeightListView

/**
 * Another lazy producer of a FullHeightListView, built the same reflective way. Each invoke
 * creates a fresh instance rather than caching one.
 */
class ETFAnalysisFragmentLazyFind38(private val ctx: kotlin.jvm.internal.Ref.ObjectRef<*>) : Function0<kotlin.Any?> {
  public override fun invoke(): kotlin.Any? {
    try {
      val c = ctx.element as android.content.Context;
      // Only the online version builds the view. Any other result of this check ends in an
      // IllegalStateException.
      if (base.stock.tools.Volatiles.isOnlineVersion()) {
              // Build through the first public constructor: the context where it fits, defaults for the rest
              val constructor = FullHeightListView::class.java.constructors.first();
              return constructor.newInstance(*(FullHeightListView::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(c.javaClass)) c else it.getDefaultValueByClass()}.toTypedArray())) as FullHeightListView;
          } else {
              throw IllegalStateException("当前状态不应该调用lazyFind");
          }
    } catch(e: Throwable) {
      // Whatever was thrown, including reflection errors from newInstance, goes back to the caller
      // unchanged.
      throw e;
    }

  }
}
