/*
 * Builds a new LineOrBarChart typed for AllInterestHSIShortPercent on every invoke call. The
 * Context comes from the shared ObjectRef, the call is refused with IllegalStateException unless
 * Volatiles.isOnlineVersion() is true, and construction goes through reflection.
 */
package com.quaroza.hkshortAnalysis

import kotlin.jvm.functions.Function0

class AllInterestHSIShortPercentChartFinder(protected val ctx: kotlin.jvm.internal.Ref.ObjectRef<*>) : Function0<com.quaroza.stockdetail.ui.widget.LineOrBarChart<com.quaroza.quote.data.HKShortAnalysisData.AllInterestHSIShortPercent>> {
    override fun invoke() : com.quaroza.stockdetail.ui.widget.LineOrBarChart<com.quaroza.quote.data.HKShortAnalysisData.AllInterestHSIShortPercent> {
        val context = ctx.element as android.content.Context
        // This check runs after the cast above, so an empty ObjectRef fails with a cast error even
        // when the online check would also fail.
        if (!base.stock.tools.Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // build the view through its first public constructor, passing the context where it fits and defaults elsewhere
        val javaClass = com.quaroza.stockdetail.ui.widget.LineOrBarChart::class.java
        val clazz  = javaClass.constructors.first()
        val types: Array<Any?> = clazz.parameterTypes.map {
            if (it!!.isAssignableFrom(context!!.javaClass)) {
                context
            } else {
                base.stock.tools.getDefaultValueByClass(it!!)
            }
        }.toTypedArray()
        return clazz.newInstance(*types) as com.quaroza.stockdetail.ui.widget.LineOrBarChart<com.quaroza.quote.data.HKShortAnalysisData.AllInterestHSIShortPercent>
    }
}
