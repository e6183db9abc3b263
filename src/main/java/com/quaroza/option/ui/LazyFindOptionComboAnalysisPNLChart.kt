/*
 * Instantiates an OptionComboAnalysisPNLChart on demand by reflection, filling constructor
 * parameters the context fits with the Context from a shared reference and all other parameters
 * with getDefaultValueByClass values; it throws IllegalStateException unless
 * Volatiles.isOnlineVersion() returns true.
 */
package com.quaroza.option.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.OptionComboAnalysisPNLChart
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class LazyFindOptionComboAnalysisPNLChart(val ctxRef: Ref.ObjectRef<Any?>) : Lambda<OptionComboAnalysisPNLChart>(0), Function0<OptionComboAnalysisPNLChart> {
    override fun invoke(): OptionComboAnalysisPNLChart {
        val context = ctxRef.element as Context
        // The throw happens before any constructor lookup, so no chart is created in this state.
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first public constructor, passing the context where it fits and defaults elsewhere
        OptionComboAnalysisPNLChart::class.java.let { clazz ->
            return (clazz.constructors.first()).newInstance(*clazz.constructors.first().parameterTypes.map {
                if (it.isAssignableFrom(context::class.java)) context else it.getDefaultValueByClass()
            }.toTypedArray()) as OptionComboAnalysisPNLChart
        }
    }
}
