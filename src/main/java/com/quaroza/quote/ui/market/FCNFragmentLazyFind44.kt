/*
 * Creates a new ExpandFoldView2 through reflection on each invoke, reading the Context from the
 * shared Ref only at call time.
 */
package com.quaroza.quote.ui.market

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.ExpandFoldView2
import kotlin.jvm.internal.Ref

class FCNFragmentLazyFind44(private val ctx: Ref.ObjectRef<Context>) : Function0<ExpandFoldView2> {
  /**
   * 用给定的ctx作为参数构建
   */
  override fun invoke(): ExpandFoldView2 {
    val context = ctx.element
    // Throws IllegalStateException whenever Volatiles.isOnlineVersion() is false, so nothing is
    // built then.
    if (!Volatiles.isOnlineVersion())
      throw IllegalStateException("当前状态不应该调用lazyFind")
    // findConstructor
    val c = ExpandFoldView2::class.java.constructors.first()
    val params = ExpandFoldView2::class.java.constructors.first().parameterTypes.map {
      // Parameters that accept the context's runtime class receive it; all others get
      // getDefaultValueByClass for their type.
      if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass()
    }.toTypedArray()
    return c.newInstance(* params) as ExpandFoldView2
  }
}
