package com.quaroza.stockdetail.ui.fragment

import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.TabBar

/**
 * Supplies a TabBar on demand as a no-argument function. The Context comes from the shared
 * reference at call time, so it can be set after this object exists.
 */
class ETFAnalysisFragmentLazyFind32(private val ctx: kotlin.jvm.internal.Ref.ObjectRef<*>) : Function0<kotlin.Any?> {
  public override fun invoke(): kotlin.Any? {
    try {
      val c = ctx.element as android.content.Context;
      if (base.stock.tools.Volatiles.isOnlineVersion()) {
              // Build through the first public constructor: the context where it fits, defaults for the rest
              val constructor = TabBar::class.java.constructors.first();
              // A parameter typed Context, or typed as any supertype of the context's class such
              // as Object, receives c. Every other parameter gets getDefaultValueByClass for its
              // type.
              return constructor.newInstance(*(TabBar::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(c.javaClass)) c else it.getDefaultValueByClass()}.toTypedArray())) as TabBar;
          } else {
              throw IllegalStateException("当前状态不应该调用lazyFind");
          }
    } catch(e: Throwable) {
      throw e;
    }

  }
}
