/*
 * Lazily supplies an AppCompatTextView: invoke takes the Context held in the shared ObjectRef,
 * throws IllegalStateException unless Volatiles.isOnlineVersion() is true, and only then builds
 * the view by reflection.
 */
package base.stock.trade.ui

import android.content.Context

import androidx.appcompat.widget.AppCompatTextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class AppCompatTextViewFinder83(private val ctx: Ref.ObjectRef<*>) : Function0<AppCompatTextView> {
  override operator fun invoke(): AppCompatTextView {
    val context = ctx.element as Context
    if (!Volatiles.isOnlineVersion()) {
      throw IllegalStateException("当前状态不应该调用lazyFind")
    }

    // Builds the view through its first public constructor: the context where it fits, defaults elsewhere.
    return (AppCompatTextView::class.java).constructors.first().let {
      // For a (Context, AttributeSet) signature, the first argument is the context and the second
      // is whatever getDefaultValueByClass returns for AttributeSet.
      val args = it.parameterTypes.map { if (it.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(it) }.toTypedArray()
      it.newInstance(*args) as AppCompatTextView
    }
  }

}
