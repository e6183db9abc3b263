/*
 * Supplies a HKShortAnalysisShortDetailHeader on demand as a zero-argument function, building it
 * by reflection from the Context held in a shared reference. The reference is read on every
 * invoke, so whatever it holds at call time is used. When Volatiles.isOnlineVersion() is false,
 * invoke throws IllegalStateException instead.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context
import base.stock.tools.defaultValueByClass
import base.stock.tools.Volatiles
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class HKShortAnalysisSingleFragmentSpecialInlinedLazyFind11(private val ctx:Ref.ObjectRef<Any>) : Lambda<HKShortAnalysisShortDetailHeader>(0), Function0<HKShortAnalysisShortDetailHeader> {
    // Creates the view through its first public constructor: the context where it fits, default values elsewhere
    override fun invoke(): HKShortAnalysisShortDetailHeader {
        // This cast runs before the version check, so a non-Context element fails here in either
        // branch.
        val context = ctx.element as Context
        return if (Volatiles.isOnlineVersion())
            (HKShortAnalysisShortDetailHeader:: class.java.constructors.first().newInstance(*HKShortAnalysisShortDetailHeader:: class.java.constructors.first().parameterTypes.map { if(it.isAssignableFrom(context::class.java)) context else it.defaultValueByClass }.toTypedArray())) as HKShortAnalysisShortDetailHeader
        else
            throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
