package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.chart.Chart
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ETFAnalysisFragmentLazyFind26(private val ctx: Ref.ObjectRef<*>) : Lambda<Any?>(0), Function0<Any?> {
    @Suppress("SpellCheckingInspection")
    override fun invoke(): Any? {
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            val constructor = Chart::class.java.constructors.first()
            // Each Chart constructor parameter whose type accepts the context's runtime class gets
            // the context; the rest get getDefaultValueByClass for their type.
            val params = Chart::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(context::class.java)) context else it.getDefaultValueByClass() }.toTypedArray()
            return constructor.newInstance(*params) as Chart
        }
        // Reached only when isOnlineVersion is false, so no Chart is built.
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
