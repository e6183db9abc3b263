/*
 * Builds a plain View on each invoke, reading the Context from the shared reference and refusing
 * to run unless Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/** Builds the view through its first public constructor, passing the context wherever a parameter accepts it. */
class HKShortAnalysisAllFragmentLazyFind35(internal val ctx: Ref.ObjectRef<*>): Lambda<android.view.View>(0), () -> android.view.View {
  override fun invoke(): android.view.View {
    val context = ctx.element as Context
    if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
    // The constructors array holds only public constructors, and first() throws
    // NoSuchElementException when that array is empty.
    val constructor = android.view.View::class.java.constructors.first()
    return constructor.newInstance(*constructor.parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it) }.toTypedArray()) as android.view.View
  }
}
