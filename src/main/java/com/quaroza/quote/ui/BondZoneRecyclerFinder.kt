/*
 * Creates a FullHeightRecyclerView on each invoke from the Context inside a shared Ref.ObjectRef,
 * via reflection on its first public constructor, and throws unless Volatiles.isOnlineVersion() is
 * true.
 */
package com.quaroza.quote.ui

import android.content.Context
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class BondZoneRecyclerFinder(private val ctx:Ref.ObjectRef<Context>):Function0<FullHeightRecyclerView> {

    override fun invoke(): FullHeightRecyclerView{
        val context = ctx.element

        if (Volatiles.isOnlineVersion()) {
            // Build the view through its first public constructor, passing the context where accepted
            val constructor = FullHeightRecyclerView::class.java.constructors.first()

            // Exceptions thrown by the constructor come out of newInstance wrapped in
            // InvocationTargetException, and a class with no public constructor makes first()
            // throw NoSuchElementException.
            return constructor.newInstance(
                *FullHeightRecyclerView::class.java.constructors.first().parameterTypes
                    .map {
                        // isAssignableFrom asks whether the parameter type accepts the context's
                        // class, so Context accepts an Activity instance.
                        if (it.isAssignableFrom(context.javaClass)) {
                            context
                        } else {
                            it.getDefaultValueByClass()
                        }
                    }.toTypedArray()
            ) as FullHeightRecyclerView
        }
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
