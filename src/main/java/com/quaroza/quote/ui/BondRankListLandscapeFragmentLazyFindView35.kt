/*
 * Each invoke returns a newly built View, made by reflection from the context in the shared holder
 * when Volatiles.isOnlineVersion() is true; otherwise it throws IllegalStateException.
 */
package com.quaroza.quote.ui

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class BondRankListLandscapeFragmentLazyFindView35(private val ctx: Ref.ObjectRef<Context>) :
  Function0<View> {
  override fun invoke(): View {
    val context = ctx.element
    if (Volatiles.isOnlineVersion()) {
      // Build the view through its first public constructor, passing the context where it fits
      val con = View::class.java.constructors.first()
      // Parameters the context cannot fill receive whatever getDefaultValueByClass returns for
      // their type, so a constructor with no Context parameter still gets called.
      val parameters = con.parameterTypes.map {
        if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass()
      }.toTypedArray()
      return con.newInstance(*parameters) as View
    } else {
      throw IllegalStateException("当前状态不应该调用lazyFind")
    }
  }
}
