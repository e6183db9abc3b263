/*
 * Creates a LeftRightTextView when invoked, using the Context from the shared ObjectRef, and
 * refuses with IllegalStateException unless Volatiles.isOnlineVersion() reports the online
 * version.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.LeftRightTextView

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class LeftRightTextViewFinder80(private val ctx: Ref.ObjectRef<*>) : Function0<LeftRightTextView> {
  override operator fun invoke(): LeftRightTextView {
    val context = ctx.element as Context
    if (!Volatiles.isOnlineVersion()) {
      throw IllegalStateException("当前状态不应该调用lazyFind")
    }

    // Builds the view through its first public constructor: the context where it fits, defaults elsewhere.
    return (LeftRightTextView::class.java).constructors.first().let {
      // isAssignableFrom is checked against the context's runtime class, so any parameter typed as
      // that class or one of its supertypes receives the context.
      val args = it.parameterTypes.map { if (it.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(it) }.toTypedArray()
      it.newInstance(*args) as LeftRightTextView
    }
  }

}
