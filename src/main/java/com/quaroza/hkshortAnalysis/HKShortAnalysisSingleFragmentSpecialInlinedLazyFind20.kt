/*
 * Supplies a LineAndBarChart of HKShortAnalysisData.ShortInterestItem as a zero-argument function,
 * built by reflection from the Context in a shared reference whenever Volatiles.isOnlineVersion()
 * is true, and refused with IllegalStateException otherwise.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context
import base.stock.tools.defaultValueByClass
import base.stock.tools.Volatiles
import com.quaroza.quote.data.HKShortAnalysisData
import com.quaroza.stockdetail.ui.widget.LineAndBarChart
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class HKShortAnalysisSingleFragmentSpecialInlinedLazyFind20(private val ctx:Ref.ObjectRef<Any>) : Lambda<LineAndBarChart<HKShortAnalysisData.ShortInterestItem>>(0), Function0<LineAndBarChart<HKShortAnalysisData.ShortInterestItem>> {
    // Creates the view through its first public constructor: the context where it fits, default values elsewhere
    override fun invoke(): LineAndBarChart<HKShortAnalysisData.ShortInterestItem> {
        val context = ctx.element as Context
        // Generic type arguments are erased at runtime, so the final cast checks only that the
        // object is a LineAndBarChart; the item type is not verified until elements are used.
        return if (Volatiles.isOnlineVersion())
            (LineAndBarChart:: class.java.constructors.first().newInstance(*LineAndBarChart:: class.java.constructors.first().parameterTypes.map { if(it.isAssignableFrom(context::class.java)) context else it.defaultValueByClass }.toTypedArray())) as LineAndBarChart<HKShortAnalysisData.ShortInterestItem>
        else
            throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
