/*
 * Creates a Chart reflectively when invoked, using the Context in a shared Ref.ObjectRef, and
 * refuses with IllegalStateException unless Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.quote.ui

import android.content.Context
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import com.quaroza.chart.Chart
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class BondZoneChartFinder(private val ctx:Ref.ObjectRef<Context>):Function0<Chart> {

    override fun invoke(): Chart{
        val context = ctx.element

        if (Volatiles.isOnlineVersion()) {
            // Build the view through its first public constructor, passing the context where accepted
            val constructor = Chart::class.java.constructors.first()

            // Class.getConstructors() gives no fixed order, so which constructor comes first, and
            // thus the argument list built below, depends on the runtime.
            return constructor.newInstance(
                *Chart::class.java.constructors.first().parameterTypes
                    .map {
                        if (it.isAssignableFrom(context.javaClass)) {
                            context
                        } else {
                            it.getDefaultValueByClass()
                        }
                    }.toTypedArray()
            ) as Chart
        }
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
