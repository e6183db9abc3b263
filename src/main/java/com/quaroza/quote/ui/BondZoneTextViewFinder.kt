/*
 * Makes a TextView from the Context held in a shared Ref.ObjectRef by reflectively calling its
 * first public constructor, and throws IllegalStateException unless Volatiles.isOnlineVersion() is
 * true.
 */
package com.quaroza.quote.ui

import android.content.Context
import android.widget.TextView
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

class BondZoneTextViewFinder(private val ctx:Ref.ObjectRef<Context>):Function0<TextView> {

    /**
     * Each call creates a new TextView; nothing is cached here.
     */
    override fun invoke(): TextView{
        val context = ctx.element

        if (Volatiles.isOnlineVersion()) {
            // Build the view through its first public constructor, passing the context where accepted
            val constructor = TextView::class.java.constructors.first()

            return constructor.newInstance(
                *TextView::class.java.constructors.first().parameterTypes
                    .map {
                        if (it.isAssignableFrom(context.javaClass)) {
                            context
                        } else {
                            // Non-context parameters, such as an AttributeSet or an int style
                            // attribute, take whatever getDefaultValueByClass() returns for their
                            // type.
                            it.getDefaultValueByClass()
                        }
                    }.toTypedArray()
            ) as TextView
        }
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
