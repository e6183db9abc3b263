/*
 * Lazily yields a TextView: each invoke reads the context holder and, if
 * Volatiles.isOnlineVersion() is true, constructs a new instance reflectively; otherwise it
 * throws.
 */
package com.quaroza.quote.ui

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class BondRankListLandscapeFragmentLazyFindTextView(private val ctx: Ref.ObjectRef<Context>) :
  Function0<TextView> {
  override fun invoke(): TextView {
    val context = ctx.element
    if (Volatiles.isOnlineVersion()) {
      // Build the view through its first public constructor, passing the context where it fits
      val con = TextView::class.java.constructors.first()
      val parameters = con.parameterTypes.map {
        if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass()
      }.toTypedArray()
      // The spread passes the mapped array as positional arguments, so its length and order follow
      // the constructor's parameter list exactly.
      return con.newInstance(*parameters) as TextView
    } else {
      throw IllegalStateException("当前状态不应该调用lazyFind")
    }
  }
}
