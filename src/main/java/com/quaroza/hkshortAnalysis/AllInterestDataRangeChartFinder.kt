/*
 * Provides a fresh LineOrBarChart typed for AllInterestDataRange each time invoke is called. It
 * takes the Context from the shared ObjectRef, which must be filled before the call. It requires
 * Volatiles.isOnlineVersion() to be true, then builds the chart by reflection.
 */
package com.quaroza.hkshortAnalysis

import kotlin.jvm.functions.Function0

class AllInterestDataRangeChartFinder(protected val ctx: kotlin.jvm.internal.Ref.ObjectRef<*>) : Function0<com.quaroza.stockdetail.ui.widget.LineOrBarChart<com.quaroza.quote.data.HKShortAnalysisData.AllInterestDataRange>> {
    override fun invoke() : com.quaroza.stockdetail.ui.widget.LineOrBarChart<com.quaroza.quote.data.HKShortAnalysisData.AllInterestDataRange> {
        val context = ctx.element as android.content.Context
        if (!base.stock.tools.Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // build the view through its first public constructor, passing the context where it fits and defaults elsewhere
        val javaClass = com.quaroza.stockdetail.ui.widget.LineOrBarChart::class.java
        val clazz  = javaClass.constructors.first()
        val types: Array<Any?> = clazz.parameterTypes.map {
            // The context is used wherever the parameter type is a supertype of its runtime class,
            // so a Context slot accepts an Activity.
            if (it!!.isAssignableFrom(context!!.javaClass)) {
                context
            } else {
                base.stock.tools.getDefaultValueByClass(it!!)
            }
        }.toTypedArray()
        return clazz.newInstance(*types) as com.quaroza.stockdetail.ui.widget.LineOrBarChart<com.quaroza.quote.data.HKShortAnalysisData.AllInterestDataRange>
    }
}
