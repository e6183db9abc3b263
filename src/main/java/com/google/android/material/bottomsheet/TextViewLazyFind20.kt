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
class TextViewLazyFind20(private val ctx: Ref.ObjectRef<*>) : Lambda<TextView>(0), () -> TextView {
    override fun invoke(): TextView {
        // The cast happens on each call. A null element or a non-Context element throws here.
        val context: Context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            val constructor = TextView::class.java.constructors.first()
            val argc = constructor.parameterTypes.map {
                // Every parameter type that the context's runtime class fits, including Object,
                // gets the context. The rest get defaults.
                if (it.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    getDefaultValueByClass(it)
                }
            }.toTypedArray()
            return constructor.newInstance(*argc) as TextView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
