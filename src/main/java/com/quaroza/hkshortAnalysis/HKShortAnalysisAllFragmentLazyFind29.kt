/*
 * Creates a RecyclerView only when invoked, taking its Context from a shared reference and
 * stopping with IllegalStateException unless Volatiles.isOnlineVersion() returns true.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/** Builds the view through its first public constructor, passing the context wherever a parameter accepts it. */
class HKShortAnalysisAllFragmentLazyFind29(internal val ctx: Ref.ObjectRef<*>): Lambda<androidx.recyclerview.widget.RecyclerView>(0), () -> androidx.recyclerview.widget.RecyclerView {
  override fun invoke(): androidx.recyclerview.widget.RecyclerView {
    val context = ctx.element as Context
    if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
    val constructor = androidx.recyclerview.widget.RecyclerView::class.java.constructors.first()
    // A parameter type P gets the context when P.isAssignableFrom its runtime class; for (Context,
    // AttributeSet, int) and an Activity, only the first slot gets it and the other two come from
    // getDefaultValueByClass.
    return constructor.newInstance(*constructor.parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it) }.toTypedArray()) as androidx.recyclerview.widget.RecyclerView
  }
}
