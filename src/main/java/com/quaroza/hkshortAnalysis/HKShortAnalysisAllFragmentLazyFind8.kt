/*
 * Creates a TextView on demand from the Context in a shared reference, with the same
 * online-version check before any reflection runs.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/** Builds the view through its first public constructor, passing the context wherever a parameter accepts it. */
class HKShortAnalysisAllFragmentLazyFind8(internal val ctx: Ref.ObjectRef<*>): Lambda<android.widget.TextView>(0), () -> android.widget.TextView {
  override fun invoke(): android.widget.TextView {
    val context = ctx.element as Context
    if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
    val constructor = android.widget.TextView::class.java.constructors.first()
    // Every parameter whose type cannot hold the context is filled from getDefaultValueByClass,
    // and the values keep the order of parameterTypes.
    return constructor.newInstance(*constructor.parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it) }.toTypedArray()) as android.widget.TextView
  }
}
