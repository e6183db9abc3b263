package com.quaroza.stockdetail.ui.fragment

import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.fullheight.FullHeightListView

/**
 * Creates a FullHeightListView by reflection when invoked and passes the context from ctx into the
 * constructor slots whose type accepts it.
 */
class ETFAnalysisFragmentLazyFind35(private val ctx: kotlin.jvm.internal.Ref.ObjectRef<*>) : Function0<kotlin.Any?> {
  public override fun invoke(): kotlin.Any? {
    try {
      val c = ctx.element as android.content.Context;
      if (base.stock.tools.Volatiles.isOnlineVersion()) {
              // Build through the first public constructor: the context where it fits, defaults for the rest
              val constructor = FullHeightListView::class.java.constructors.first();
              // For example, a constructor taking (Context, AttributeSet, int) gets c and then the
              // defaults for AttributeSet and int. Which constructor is picked depends on the
              // order of the public constructor array.
              return constructor.newInstance(*(FullHeightListView::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(c.javaClass)) c else it.getDefaultValueByClass()}.toTypedArray())) as FullHeightListView;
          } else {
              throw IllegalStateException("当前状态不应该调用lazyFind");
          }
    } catch(e: Throwable) {
      throw e;
    }

  }
}
