/*
 * Supplies an ImageView on demand. When Volatiles.isOnlineVersion() holds, it builds a fresh one
 * by reflection, using the context from a shared holder; otherwise it throws
 * IllegalStateException.
 */
package com.quaroza.quote.ui

import android.content.Context
import android.widget.ImageView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class BondRankListLandscapeFragmentLazyFindImageView(private val ctx: Ref.ObjectRef<Context>) :
  Function0<ImageView> {
  override fun invoke(): ImageView {
    // The holder is read on each call, so the context set last before invoke is the one used.
    val context = ctx.element
    if (Volatiles.isOnlineVersion()) {
      // Build the view through its first public constructor, passing the context where it fits
      val con = ImageView::class.java.constructors.first()
      val parameters = con.parameterTypes.map {
        if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass()
      }.toTypedArray()
      return con.newInstance(*parameters) as ImageView
    } else {
      throw IllegalStateException("当前状态不应该调用lazyFind")
    }
  }
}
