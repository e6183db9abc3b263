/*
 * Acts as a zero-argument factory that builds a Chart by reflection, giving it the Context stored
 * in a Ref.ObjectRef.
 */
package com.quaroza.option.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.chart.Chart

import kotlin.jvm.internal.Ref

class ChartFinderSecond(private val ctx: Ref.ObjectRef<*>) : Function0<Chart> {
    override fun invoke(): Chart {
        val ctx = ctx.element as Context
        // When Volatiles.isOnlineVersion() returns false, the call throws IllegalStateException
        // before any reflection runs.
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val ctor = Chart::class.java.constructors.first()
        val params = Chart::class.java.constructors.first().parameterTypes.map {
            // Pass the context where the parameter accepts it, a default value otherwise
            if(it.isAssignableFrom(ctx.javaClass)) ctx
            else getDefaultValueByClass(it)
        }.toTypedArray()

        // If the constructor itself throws, newInstance reports it wrapped in
        // InvocationTargetException.
        return ctor.newInstance(*params) as Chart
    }
}
