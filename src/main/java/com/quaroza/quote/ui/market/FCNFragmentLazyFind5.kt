/*
 * Returns a fresh TextView on every invoke, built reflectively from the Context currently stored
 * in the Ref, so later changes to that Ref are seen.
 */
package com.quaroza.quote.ui.market

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class FCNFragmentLazyFind5(private val ctx: Ref.ObjectRef<Context>) : Function0<TextView> {
  /**
   * 用给定的ctx作为参数构建
   */
  override fun invoke(): TextView {
    val context = ctx.element
    if (!Volatiles.isOnlineVersion())
      throw IllegalStateException("当前状态不应该调用lazyFind")
    // findConstructor
    val c = TextView::class.java.constructors.first()
    val params = TextView::class.java.constructors.first().parameterTypes.map {
      if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass()
    }.toTypedArray()
    // newInstance throws if the filled-in arguments do not fit the chosen constructor.
    return c.newInstance(* params) as TextView
  }
}
