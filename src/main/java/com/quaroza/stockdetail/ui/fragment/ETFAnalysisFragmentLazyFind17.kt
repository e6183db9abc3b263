package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ETFAnalysisFragmentLazyFind17(private val ctx: Ref.ObjectRef<*>) : Lambda<Any?>(0), Function0<Any?> {
    @Suppress("SpellCheckingInspection")
    override fun invoke(): Any? {
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            val constructor = TextView::class.java.constructors.first()
            // Each parameter whose type accepts the context's runtime class gets the context;
            // every other parameter gets getDefaultValueByClass for its type.
            val params = TextView::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(context::class.java)) context else it.getDefaultValueByClass() }.toTypedArray()
            return constructor.newInstance(*params) as TextView
        }
        // Reached only when isOnlineVersion is false, so no TextView is built.
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
