/*
 * Builds a KeyValueSpinner on each invoke by reflection, feeding the held context into every
 * constructor parameter it fits. It does this only when Volatiles.isOnlineVersion() is true and
 * throws otherwise.
 */
package com.quaroza.quote.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.KeyValueSpinner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class BondRankListLandscapeFragmentLazyFindKeyValueSpinner(private val ctx: Ref.ObjectRef<Context>) :
  Function0<KeyValueSpinner> {
  override fun invoke(): KeyValueSpinner {
    val context = ctx.element
    if (Volatiles.isOnlineVersion()) {
      // Build the view through its first public constructor, passing the context where it fits
      val con = KeyValueSpinner::class.java.constructors.first()
      // A parameter fits when its type is the context's class or a supertype of it, so a Context
      // parameter accepts an Activity; other parameters get getDefaultValueByClass's value.
      val parameters = con.parameterTypes.map {
        if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass()
      }.toTypedArray()
      return con.newInstance(*parameters) as KeyValueSpinner
    } else {
      throw IllegalStateException("当前状态不应该调用lazyFind")
    }
  }
}
