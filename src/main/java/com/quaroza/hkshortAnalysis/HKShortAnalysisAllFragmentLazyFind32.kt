/*
 * Produces an HKShortAnalysisAllDetailHeader lazily through invoke, using the Context held in a
 * shared reference to fill matching constructor parameters.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/** Builds the view through its first public constructor, passing the context wherever a parameter accepts it. */
class HKShortAnalysisAllFragmentLazyFind32(internal val ctx: Ref.ObjectRef<*>): Lambda<com.quaroza.hkshortAnalysis.HKShortAnalysisAllDetailHeader>(0), () -> com.quaroza.hkshortAnalysis.HKShortAnalysisAllDetailHeader {
  override fun invoke(): com.quaroza.hkshortAnalysis.HKShortAnalysisAllDetailHeader {
    val context = ctx.element as Context
    // This check comes after the cast, so a bad reference fails with a cast error first; when the
    // check fails, no constructor is looked up and nothing is built.
    if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
    val constructor = com.quaroza.hkshortAnalysis.HKShortAnalysisAllDetailHeader::class.java.constructors.first()
    return constructor.newInstance(*constructor.parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it) }.toTypedArray()) as com.quaroza.hkshortAnalysis.HKShortAnalysisAllDetailHeader
  }
}
