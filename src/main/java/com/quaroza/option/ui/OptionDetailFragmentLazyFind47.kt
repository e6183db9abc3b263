package com.quaroza.option.ui

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Creates the view through its first public constructor, passing the context wherever a parameter accepts it
 * and a default value for every other parameter.
 */
class OptionDetailFragmentLazyFind47(private val ctx: Ref.ObjectRef<*>) : Lambda<TextView>(0), Function0<TextView> {
    override fun invoke(): TextView {
        // The holder is read on every call, so its current element is used; null or a non-Context
        // value throws here, before the version check.
        val context = ctx.element as Context
        // Outside the online version this path always fails.
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        return TextView::class.java.constructors.first().newInstance(*TextView::class.java.constructors.first().parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                it.getDefaultValueByClass()
            }
        }.toTypedArray()) as TextView
    }
}
