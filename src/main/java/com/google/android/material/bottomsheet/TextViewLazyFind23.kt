package com.google.android.material.bottomsheet

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Builds the view through its first public constructor, passing the context
 * where a parameter accepts it and a default value everywhere else.
 */
class TextViewLazyFind23(private val ctx: Ref.ObjectRef<*>) : Lambda<TextView>(0), () -> TextView {
    override fun invoke(): TextView {
        val context: Context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Only public constructors are listed, in no fixed order. first() throws if the list
            // is empty.
            val constructor = TextView::class.java.constructors.first()
            val argc = constructor.parameterTypes.map {
                if (it.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    getDefaultValueByClass(it)
                }
            }.toTypedArray()
            return constructor.newInstance(*argc) as TextView
        } else {
            // Outside the online version this always throws instead of building a view.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
