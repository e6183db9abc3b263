/*
 * Builds a new FullHeightRecyclerView by reflection on every invoke, from the Context the shared
 * Ref holds at call time.
 */
package com.quaroza.quote.ui.market

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView
import kotlin.jvm.internal.Ref

class FCNFragmentLazyFind56(private val ctx: Ref.ObjectRef<Context>) : Function0<FullHeightRecyclerView> {
  /**
   * 用给定的ctx作为参数构建
   */
  override fun invoke(): FullHeightRecyclerView {
    // Read here rather than in the constructor, so a Context assigned to the Ref after this object
    // was made is still used.
    val context = ctx.element
    if (!Volatiles.isOnlineVersion())
      throw IllegalStateException("当前状态不应该调用lazyFind")
    // findConstructor
    val c = FullHeightRecyclerView::class.java.constructors.first()
    val params = FullHeightRecyclerView::class.java.constructors.first().parameterTypes.map {
      if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass()
    }.toTypedArray()
    return c.newInstance(* params) as FullHeightRecyclerView
  }
}
