/*
 * Produces a new RecyclerView per invoke by reflective construction with the held context, guarded
 * by Volatiles.isOnlineVersion(). In the other case no view is made and IllegalStateException is
 * thrown.
 */
package com.quaroza.quote.ui

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class BondRankListLandscapeFragmentLazyFindRecyclerView(private val ctx: Ref.ObjectRef<Context>) :
  Function0<RecyclerView> {
  override fun invoke(): RecyclerView {
    val context = ctx.element
    if (Volatiles.isOnlineVersion()) {
      // Build the view through its first public constructor, passing the context where it fits
      val con = RecyclerView::class.java.constructors.first()
      // For a (Context, AttributeSet) constructor this yields [context, the default for
      // AttributeSet].
      val parameters = con.parameterTypes.map {
        if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass()
      }.toTypedArray()
      return con.newInstance(*parameters) as RecyclerView
    } else {
      throw IllegalStateException("当前状态不应该调用lazyFind")
    }
  }
}
