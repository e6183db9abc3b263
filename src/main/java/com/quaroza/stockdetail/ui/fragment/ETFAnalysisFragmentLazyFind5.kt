/*
 * Creates a new TextView through reflection on each invocation, using the Context stored in a
 * shared Ref box; calling it when Volatiles.isOnlineVersion() is false throws
 * IllegalStateException.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ETFAnalysisFragmentSpecialInlinedLazyFind5(private val ctx: Ref.ObjectRef<Any?>) :
  Lambda<Any?>(0), Function0<Any?> {
  override fun invoke(): Any? {
    val ctx = ctx.element as Context
    if (!Volatiles.isOnlineVersion()) {
      throw IllegalStateException("当前状态不应该调用lazyFind")
    }
    // Instantiate through the first public constructor: the context goes where it fits, defaults elsewhere
    val constructor = TextView::class.java.constructors.first()
    val defaultArgs = TextView::class.java.constructors.first().parameterTypes.map {
      // A supertype check, so a Context parameter given an Activity instance still receives it, as
      // would an Object parameter.
      if (it.isAssignableFrom(ctx.javaClass)) {
        return@map ctx
      }
      return@map getDefaultValueByClass(it)
    }.toTypedArray()
    return constructor.newInstance(*defaultArgs) as TextView
  }
}
