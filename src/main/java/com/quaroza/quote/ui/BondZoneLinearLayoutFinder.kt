/*
 * Constructs a LinearLayout lazily from the Context in a shared Ref.ObjectRef, filling the first
 * public constructor's arguments reflectively, and throws unless Volatiles.isOnlineVersion() is
 * true.
 */
package com.quaroza.quote.ui

import android.content.Context
import android.widget.LinearLayout
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class BondZoneLinearLayoutFinder(private val ctx:Ref.ObjectRef<Context>):Function0<LinearLayout> {

    override fun invoke(): LinearLayout{
        val context = ctx.element

        if (Volatiles.isOnlineVersion()) {
            // Build the view through its first public constructor, passing the context where accepted
            val constructor = LinearLayout::class.java.constructors.first()

            return constructor.newInstance(
                *LinearLayout::class.java.constructors.first().parameterTypes
                    .map {
                        // For a (Context, AttributeSet) constructor, the Context slot takes the
                        // context and the AttributeSet slot takes getDefaultValueByClass() for
                        // AttributeSet.
                        if (it.isAssignableFrom(context.javaClass)) {
                            context
                        } else {
                            it.getDefaultValueByClass()
                        }
                    }.toTypedArray()
            ) as LinearLayout
        }
        // Reached only when the online check fails.
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
