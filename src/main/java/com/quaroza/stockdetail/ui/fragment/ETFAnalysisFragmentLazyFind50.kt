/*
 * Constructs a fresh FrameLayout reflectively whenever invoked, fed by the Context held in a
 * shared Ref box, and fails fast unless Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ETFAnalysisFragmentSpecialInlinedLazyFind50(private val ctx: Ref.ObjectRef<Any?>) :
  Lambda<Any?>(0), Function0<Any?> {
  override fun invoke(): Any? {
    val ctx = ctx.element as Context
    if (!Volatiles.isOnlineVersion()) {
      throw IllegalStateException("当前状态不应该调用lazyFind")
    }
    // Instantiate through the first public constructor: the context goes where it fits, defaults elsewhere
    val constructor = FrameLayout::class.java.constructors.first()
    // For a constructor (Context, AttributeSet) this yields [ctx,
    // getDefaultValueByClass(AttributeSet)]; nothing is cached, so every call builds a new view.
    val defaultArgs = FrameLayout::class.java.constructors.first().parameterTypes.map {
      if (it.isAssignableFrom(ctx.javaClass)) {
        return@map ctx
      }
      return@map getDefaultValueByClass(it)
    }.toTypedArray()
    return constructor.newInstance(*defaultArgs) as ViewGroup
  }
}
