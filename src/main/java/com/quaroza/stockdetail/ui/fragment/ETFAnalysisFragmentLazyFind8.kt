/*
 * Returns a newly built TextView on each invocation, created by reflection with the Context kept
 * in a shared Ref box, after checking that Volatiles.isOnlineVersion() holds.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ETFAnalysisFragmentSpecialInlinedLazyFind8(private val ctx: Ref.ObjectRef<Any?>) :
  Lambda<Any?>(0), Function0<Any?> {
  override fun invoke(): Any? {
    val ctx = ctx.element as Context
    // Checked after the cast, so a non-Context element raises ClassCastException before this state
    // check is reached.
    if (!Volatiles.isOnlineVersion()) {
      throw IllegalStateException("当前状态不应该调用lazyFind")
    }
    // Instantiate through the first public constructor: the context goes where it fits, defaults elsewhere
    val constructor = TextView::class.java.constructors.first()
    val defaultArgs = TextView::class.java.constructors.first().parameterTypes.map {
      if (it.isAssignableFrom(ctx.javaClass)) {
        return@map ctx
      }
      return@map getDefaultValueByClass(it)
    }.toTypedArray()
    return constructor.newInstance(*defaultArgs) as TextView
  }
}
